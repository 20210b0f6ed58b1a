/*
 * Resolves jar file names to actual files by searching the directories supplied by an
 * IDynamicLoadClasspathProvider. The one static method asks the provider for its directory list
 * and scans each existing directory's listing for a regular file whose name matches exactly. It
 * keeps the first hit for each name and logs a warning for names it cannot find. Results come back
 * in the order the names were requested, or as null when nothing was found, with entry and exit
 * traced at DEBUG_MID.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicLoadClasspathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * A base class for objects that provide jar files and paths for dynamically
 * loaded classes
 *
 */
abstract class DynamicClassLoadJarFileProvider
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "\n" + //$NON-NLS-1$
        "5724-L62\n" + //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +  //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$


    public static final String ID = "@(#)38 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DynamicClassLoadJarFileProvider.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 6/25/09 16:47:11"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,184117,189922,197460";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine.xml.DynamicClassLoadJarFileProvider"; //$NON-NLS-1$
    static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * Looks up each named jar file in the directories of the provider's
     * dynamic load class path.
     * 
     * @param classpathProvider Supplies the directories to search
     * @param listOfJarFileNames Names of the jar files to find
     * @return The jar files found, or null if none were found
     */
    static File[] getDynamicClassLoadJarFile(IDynamicLoadClasspathProvider classpathProvider,
            List listOfJarFileNames)
            {
        final String METHOD = "getDynamicClassLoadJarFile(IDynamicLoadClasspathProvider classpathProvider, List listOfJarFileNames)"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, DynamicClassLoadJarFileProvider.class, METHOD, classpathProvider, listOfJarFileNames); //$NON-NLS-1$
        }
        // The directory list is fetched from the provider on each call, and a null or empty list
        // skips the search, so the method returns null.
        File[] jarClassPath = classpathProvider.getDynamicLoadJarClassPath();
        List returnFileList = new ArrayList();
        if ((jarClassPath != null) && (jarClassPath.length > 0)) {
            for (Iterator jarFileIter = listOfJarFileNames.iterator(); jarFileIter.hasNext(); ) {
                String jarFileName = (String)jarFileIter.next();
                File returnFile = null;
                // Directories are tried in classpath order and the loop ends at the first one
                // holding the name, so with directories /a and /b both containing x.jar, /a/x.jar
                // is returned.
                for (int i=0; i<jarClassPath.length && returnFile == null; i++) {
                    // Entries that do not exist or are plain files are skipped quietly instead of
                    // raising an error.
                    if (jarClassPath[i].exists() && jarClassPath[i].isDirectory())
                    {
                        File[] filesInDirectory = jarClassPath[i].listFiles();
                        // listFiles() returns null when the directory cannot be read, so such a
                        // directory is passed over.
                        if (filesInDirectory != null) {
                            for (int j=0; j<filesInDirectory.length; j++) {
                                // Matching is an exact, case-sensitive name comparison within the
                                // top level of the directory; subdirectories are neither matched
                                // nor searched.
                                if (!filesInDirectory[j].isDirectory() && filesInDirectory[j].getName().equals(jarFileName))
                                {
                                    returnFile = filesInDirectory[j];
                                    break;
                                }
                            }
                        }
                    }
                }
                
                // Names that are not found are dropped rather than kept as null slots, so asking
                // for a.jar and b.jar when only b.jar exists yields a one-element array.
                if (returnFile != null) {
                    returnFileList.add(returnFile);
                } else {
                    if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, DynamicClassLoadJarFileProvider.class, METHOD, "Unable to locate jar file " + jarFileName); //$NON-NLS-1$
                    }
                }
            }
        }
        // An empty result is returned as null rather than as a zero-length array, so callers must
        // test for null.
        File[] returnFiles = null; 
        if (returnFileList.size() > 0) {
            returnFiles = new File[returnFileList.size()];
            returnFileList.toArray(returnFiles);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, DynamicClassLoadJarFileProvider.class, METHOD, returnFiles);
        }
        return returnFiles;
    }
    
}
