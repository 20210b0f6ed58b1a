package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.Vector;

/**
 * If a class load delegate specifies it will dynamically load classes, if
 * will use the specified jar files, located in one of the "path" directories.
 * (Unless the jar files were specified with a totally qualified path name.)
 * 
 * This class represents information about the directories in which it should
 * be looking for the jar files required when the classes are dynamically
 * loaded. 
 * 
 */
public class DynamicClassLoadClassPath implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep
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


    public static final String ID = "@(#)36 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DynamicClassLoadClassPath.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/9/08 19:22:50"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,191238";
    
    /**
     * Holds DynamicClassLoadClassPathEntry objects, as named by getpathClassName();
     * getJarClassPath() casts each one.
     */
    public Vector path = new Vector();

    private File classPath[];
    private boolean gotClassPath;
    
    /**
     * prepare parses the child paths
     */
    public void prepare() throws Exception {
        for (int i=0; i<path.size(); i++) {
            ((XMLParser.ParsableObject)path.get(i)).prepare();
        }
    }

    /**
     * Tells the XML parser which class to instantiate for each "path" child element.
     */
    public String getpathClassName() {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DynamicClassLoadClassPathEntry"; //$NON-NLS-1$
    }
    
	/**
	 * Returns the path of directories to search for JAR files to resolve
	 * classes to be loaded.
	 * 
	 * @return Path of directories to search for JAR files to resolve
	 * classes to be loaded.
	 */
	public synchronized File[] getJarClassPath()
	{
		if (!gotClassPath) {
			// With no path entries, classPath stays null and callers receive null rather than an
			// empty array.
			if (path.size() > 0) {
				classPath = new File[path.size()];
				for (int i=0; i<classPath.length; i++) {
					classPath[i] = new File(((DynamicClassLoadClassPathEntry)path.get(i)).path);
				}
			}
			// Set even when nothing was built, so an empty path is not recomputed on every call.
			gotClassPath = true;
		}
		return classPath;
	}
	
	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.RequiresFinalPrep#finalPrep(java.lang.Object)
	 */
	public void finalPrep(Object parent)
	{
		// Builds the cache at load time instead of on first use.
		getJarClassPath();
	}

}
