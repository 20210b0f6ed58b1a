/*
 * Finds configuration directories and files that suit the running platform, and builds the
 * property set for a product invocation from them. A list of platform keys is built from the OS
 * name, the Java vendor, "java" plus the Java version, the '.'-separated tokens of the
 * appserver.platform system property and an optional appended value. The directory search descends
 * from each root into subdirectories whose names are prefixes of those keys; the files found are
 * then matched against masks and thinned by a name-based platform filter. getProductProperties
 * either reloads a checkpoint file in the runtime directory, or layers a bundled resource, those
 * platform files, two custom files and caller entries, then starts a background writer for the
 * checkpoint. Properties are read and written in a simple line format using the platform's default
 * charset, and PropertySet equality rests on CRC bytes that setCRCValue supplies and getCRCValue
 * waits for.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.CheckedOutputStream;

/***********************************************************************
 * The purpose of the DirectorySearcher is to allow automated searching of
 * directories, looking for platform-specific directories and for files
 * matching specific masks.
 ***********************************************************************/

public abstract class DirectorySearcher {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)44 1.30 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/DirectorySearcher.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:23";
    public static final String MAINT = "@(#) 150689,154756,155685,156429,159888,165187,167257,169003,169134,171452,176135,PK50738,179065,184905,F185972,184800,191225,F194837,197707,200174,207705,203350";
    public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.DirectorySearcher";
    /**
     * Single logger for the whole class. Trace calls are wrapped in isLogging checks, so entry and
     * exit arguments, such as the Object arrays and StringBuffers built for them, are only created
     * when that level is enabled.
     */
    private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);
    /**
     * Raw value of the appserver.platform system property, read once by the static initializer.
     * When it is null, getDirectoriesMatchingPlatformSet builds no platform keys, and the
     * name-based filtering in mergeSecondaryPropFiles and getFilesMatchingPlatformAndMasks is
     * skipped. It is package-private, so other classes in this package can read or replace it.
     */
    static String platformProperty;
    private static final String APPEND_TO_PLATFORM_PROP_KEY =
        "am.camtoolkit.gpe.config.platform.append";
    /**
     * Value of the am.camtoolkit.gpe.config.platform.append property, also read once at class
     * load. When it is non-empty, it becomes one extra platform key after the appserver.platform
     * tokens and is used exactly as given.
     */
    private static String appendToPlatformPropValue;

    static {
        String METHOD = "<clinit>";
        BcmBootstrap.registerProductClass(DirectorySearcher.class); 

        try {
            // The property reads run inside doPrivileged so that, under a security manager, only
            // this class's permissions are checked and not those of whatever code first triggers
            // class loading. Any failure is only traced; both fields then stay null, which behaves
            // as if neither property were set.
            AccessController.doPrivileged(
                new PrivilegedAction() {
                    public Object run() {
                        appendToPlatformPropValue = System.getProperty(APPEND_TO_PLATFORM_PROP_KEY);
                        platformProperty =  System.getProperty("appserver.platform");
                        return null;
                    }
                }
            );
        }
        catch (Throwable throwable)        {           
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,METHOD,throwable); 
            }
        }
    }

    /**
     * Sort orders for the directory search. FIRST places each matched directory after everything
     * found beneath it, so the deepest, most platform-specific directories come first and each
     * root comes last. LAST places a directory before its descendants, so roots come first. Any
     * other byte value reaches neither add site, so no directory is collected and an empty array
     * results.
     */
    public static final byte MOST_SPECIFIC_DIRECTORIES_FIRST = 0x01;
    public static final byte MOST_SPECIFIC_DIRECTORIES_LAST = 0x02;
    /**
     * Bound passed to both the lock acquisition and the wait in getCRCValue, so a reader gives up
     * and falls back to an empty CRC array instead of waiting without limit.
     */
    private static final long MAX_WAIT_TIME_FOR_CRC_VALUE_SET = 2000;

    /**
     * Properties whose identity comes from a CRC byte array rather than from its entries. equals
     * and hashCode look only at getCRCValue, so two sets with different contents but the same CRC
     * bytes compare equal, and hashCode stays consistent with equals because both derive from the
     * same bytes. The constructor is package-private, so instances are made inside this package,
     * for example by loadPropsFromFile and getProductProperties.
     */
    public static class PropertySet extends Properties {

            private static final long serialVersionUID = 1L;
            /**
             * Serialized form of the CRC long, stored by setCRCValue. It is null until then, or
             * until getCRCValue gives up and substitutes an empty array. It is read without the
             * lock on the fast path in getCRCValue and written under the lock.
             */
            byte [] crcValue;
            /**
             * Per-instance lock that guards crcValue and carries the wait and notify handshake
             * between setCRCValue and getCRCValue. Being transient, it is not part of the
             * serialized form of the set.
             */
            transient Lock lock;
            private int hashValue = 0;
            PropertySet() {
                lock = new Lock("PropertySet lock");
            }

            /**
             * Returns the CRC bytes set by setCRCValue, waiting on the lock for up to
             * MAX_WAIT_TIME_FOR_CRC_VALUE_SET if they are not set yet. If they are still missing
             * after the wait, or the lock fails, an empty array is stored and returned instead.
             * Once set, that empty array stays for this object, even if setCRCValue runs later.
             * hashValue is the sum of the bytes as signed values. It is added up only on the call
             * that first fills crcValue. hashCode sums the returned bytes itself, so its result
             * does not depend on which call filled crcValue.
             */
            public byte[] getCRCValue() {
                // Fast path: once crcValue is non-null, it is returned at once with no locking, on
                // this call and every later one.
                if (crcValue == null) {
                    try {
                        lock.obtainExclusive(MAX_WAIT_TIME_FOR_CRC_VALUE_SET, true);
                        try {
                            // Checked again under the lock because setCRCValue may have stored the
                            // value and sent its notify between the unlocked check and the lock
                            // acquisition. Waiting in that case would mean waiting for a notify
                            // that has already been sent, until the bound ran out.
                            if (crcValue == null) {
                                lock.waitForNotify(MAX_WAIT_TIME_FOR_CRC_VALUE_SET);
                            }
                            if (crcValue == null) {
                                crcValue = new byte[0];
                            }
                            for (int i = 0; i < crcValue.length; i++) {
                                hashValue += crcValue[i];
                            }
                        } finally {
                            // Released in finally so that a reader which gives up, or fails while
                            // summing, does not leave the lock held for setCRCValue, which takes
                            // it without a time bound.
                            lock.release();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace(System.err);
                        crcValue = new byte[0];
                    }
                }
                return crcValue;
            }

            /**
             * Hands this set and the stream to a new DirectorySearcherPropertySetClosure thread
             * and returns at once without joining it, so callers cannot assume the stream has been
             * written or closed when this returns.
             */
            void writeToFile(OutputStream stream) {
                Thread backgroundThread = new DirectorySearcherPropertySetClosure(this, stream);
                backgroundThread.start();
            }

            /**
             * Turns the CRC long into bytes by writing it through an ObjectOutputStream. The
             * stored array therefore holds the serialization stream header and block-data framing
             * as well as the 8 bytes of the long, and equals and hashCode see that whole array,
             * not the bare long.
             */
            void setCRCValue(long val) throws IOException {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(baos));
                try {
                    oos.writeLong(val);
                } finally {
                    // Closing flushes the buffered bytes into baos; calling toByteArray before the
                    // close could return a short array. Because this code runs in finally, a value
                    // is still stored and waiters are still woken when writeLong throws, provided
                    // the close itself succeeds; the exception then still reaches the caller.
                    oos.close();
                    byte [] newCRCValue = baos.toByteArray();
                    try {
                        // The value is stored and the waiters notified while holding the same lock
                        // that getCRCValue holds while it rechecks and waits. If obtaining the
                        // lock fails, the stack trace is printed and crcValue keeps its previous
                        // value.
                        lock.obtainExclusive();
                        try {
                            crcValue = newCRCValue;
                            lock.notifyAllWaiters();
                        } finally {
                            lock.release();
                        }
                    } catch (Throwable t) {
                        t.printStackTrace(System.err);
                    }
                }
            }

            /**
             * Equality is by CRC bytes alone, compared element by element; property entries are
             * never compared. Both getCRCValue calls can block for the bounded wait. Two sets
             * whose readers both timed out each hold an empty array and so compare equal, and any
             * object that is not a PropertySet is unequal.
             */
            public boolean equals(Object o) {
                boolean bReturn = false;
                if (o instanceof PropertySet) {
                    PropertySet other = (PropertySet)o;
                    byte[] thisCRCValue = this.getCRCValue();
                    byte[] otherCRCValue = other.getCRCValue();
                    if (thisCRCValue != null && otherCRCValue != null && thisCRCValue.length == otherCRCValue.length) {
                        bReturn = true;
                        for (int i = 0; i < thisCRCValue.length && bReturn; i++) {
                            bReturn = thisCRCValue[i] == otherCRCValue[i];
                        }
                    }
                }
                return bReturn;
            }

            /**
             * Sums the bytes as signed values: bytes {1, -3, 5} give 3, and an empty array gives
             * 0, so equal arrays always give equal hash codes, as equals requires.
             */
            public int hashCode() {
                byte[] thisCRCValue = this.getCRCValue();  // waits for the CRC value if needed
                int sum = 0;
                for (int i = 0; i < thisCRCValue.length; i++) {
                    sum += thisCRCValue[i];
                }
                return sum;
            }
    }

    /***********************************************************************
     * This method will return an array of File objects for all directories
     * which match the platform set represented by the platform string
     * (equivalent to the value of the appserver.platform property), and
     * which is beneath one of the specified root directories.
     ***********************************************************************/
    public static File[] getDirectoriesMatchingPlatformSet(
        String[] rootDirectories)
    {
       // Defaults to MOST_SPECIFIC_DIRECTORIES_FIRST, so the deepest matching directories lead the
       // result and each root follows its own matches.
       return getDirectoriesMatchingPlatformSet(rootDirectories, MOST_SPECIFIC_DIRECTORIES_FIRST);
    }

    /***********************************************************************
     * This method will return an array of File objects for all directories
     * which match the platform set represented by the platform string
     * (equivalent to the value of the appserver.platform property), and
     * which is beneath one of the specified root directories.
     ***********************************************************************/
    public static File[] getDirectoriesMatchingPlatformSet(
        String[] rootDirectories, byte sortOrder)
    {
        final String METHOD = "getDirectoriesMatchingPlatformSet(String[] rootDirectories, byte sortOrder)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD,rootDirectories,new Byte(sortOrder)); 
        }

        // Break out the platform string into tokens.
        String[] platformStrings = null;

        // Platform keys are built only when appserver.platform is set; otherwise platformStrings
        // stays null and is passed on as null to the recursive search.
        if(null != platformProperty) {
            StringTokenizer tokenizer =
                new StringTokenizer(
                    platformProperty,".");
            // Three fixed leading slots hold the OS name, Java vendor and Java version, followed
            // by one slot per '.'-separated token and one for a non-empty append value. Example:
            // appserver.platform "was.61" with append value "x" gives 2 + 3 + 1 = 6 slots: os,
            // vendor, java version, "was", "61", "x". No empty tokens arise, since StringTokenizer
            // skips adjacent dots.
            int numPlatformStrings = tokenizer.countTokens() + 3;
            if (null != appendToPlatformPropValue && 0 < appendToPlatformPropValue.length())
            {
                numPlatformStrings++;
            }
            platformStrings = new String[numPlatformStrings];
            String osPlatform = System.getProperty("os.name");
            if (null == osPlatform || 0 == osPlatform.length()) {
                osPlatform = "NoOSName";
            }
            // Slashes, spaces and backslashes become '-' so that each key can be compared with a
            // single directory name. For example, an os.name of "My OS/2" becomes "My-OS-2", and a
            // missing or empty value becomes the placeholder "NoOSName".
            platformStrings[0] = osPlatform.replace('/', '-').replace(' ', '-').replace('\\', '-');
            String javaVendor = System.getProperty("java.vendor");
            if (null == javaVendor || 0 == javaVendor.length()) {
                javaVendor = "NoJavaVendor";
            }
            platformStrings[1] = javaVendor.replace('/', '-').replace(' ', '-').replace('\\', '-');
            String javaVersion = System.getProperty("java.version");
            if (null == javaVersion || 0 == javaVersion.length()) {
                javaVersion = "NoJavaVersion";
            }
            // The version is not sanitized and keeps its dots, so version "1.6.0" yields the key
            // "java1.6.0"; directory names such as "java1" or "java1.6" match it as prefixes.
            platformStrings[2] = new StringBuffer().append("java").append(javaVersion).toString();
            int iToken = 3;
            while (tokenizer.hasMoreTokens()) {
                // Tokens fill the slots from index 3 in their original order, after the same
                // separator replacement as the fixed keys.
                platformStrings[iToken++] = tokenizer.nextToken().replace('/', '-').replace(' ', '-').replace('\\', '-');
            }
            if (null != appendToPlatformPropValue && 0 < appendToPlatformPropValue.length())
            {
                // The appended value goes into the extra slot reserved above, which is the last
                // one, and is used exactly as given, without separator replacement.
                platformStrings[platformStrings.length-1] = appendToPlatformPropValue;
            }
        }

        // Collects directories in the order set by sortOrder; this becomes the order of the
        // returned array.
        ArrayList listOfDirectories = new ArrayList();

        for(int iDirectoryIndex = 0 ;
            iDirectoryIndex < rootDirectories.length ;
            iDirectoryIndex++)
        {
            // For each root directory, see if there are any
            // directories which match any level of the specified
            // platform string.
            File directory = new File(rootDirectories[iDirectoryIndex]);
            // Roots that are not existing directories are logged at ERROR and skipped; they
            // contribute nothing, not even themselves.
            if (directory.isDirectory()) {
                // With LAST the root comes before everything found beneath it; with FIRST it is
                // appended after its matches, below.
                if (sortOrder == MOST_SPECIFIC_DIRECTORIES_LAST) {
                    // Add the file object first.
                    listOfDirectories.add(directory);
                }
                locateDirectoriesMatchingPlatform(directory,
                                                  listOfDirectories,
                                                  platformStrings,
                                                  sortOrder);
                if (sortOrder == MOST_SPECIFIC_DIRECTORIES_FIRST)
                {
                    listOfDirectories.add(directory);
                }
            } else {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.log(LogLevel.ERROR,DirectorySearcher.class,METHOD,
                                    "Specified product directory " + rootDirectories[iDirectoryIndex] + " is not a valid directory"); 
                }
            }
        }

        File[] returnArray = new File[listOfDirectories.size()];

        for(int i=0 ; i<returnArray.length ; i++) {
            returnArray[i] = (File)(listOfDirectories.get(i));
        }

        // The same directory can be collected twice, for instance when two roots name the same
        // path. Only the first occurrence by absolute path is kept, which preserves the chosen
        // sort order.
        returnArray = eliminateDuplicates(returnArray);

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,METHOD,returnArray); 
        }

        return returnArray;
    }

    /**
     * Recursive worker behind getDirectoriesMatchingPlatformSet. It scans the immediate
     * subdirectories of directory in sorted order. For each one whose name is a prefix of some
     * platform key, it adds that subdirectory to the shared list and recurses into it with the
     * keys from the matching one onward. The list is filled in place and shared across all
     * recursion levels, so its order is the combined visit order.
     */
    private static void locateDirectoriesMatchingPlatform(
        File directory,
        List returnListOfDirectories,
        String[] platformStrings,
        byte sortOrder)
    {
        final String METHOD = "locateDirectoriesMatchingPlatform(File directory, List returnListOfDirectories, String[] platformStrings, byte sortOrder)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, new Object[] { directory, returnListOfDirectories, platformStrings, new Byte(sortOrder) });
        }

        try {

            if (directory.isDirectory()) {

                // listFiles returns null on an I/O error or when the path is no longer a
                // directory; nothing is added then.
                File[] listOfFiles = directory.listFiles();

                if (null != listOfFiles)
                {

                    // Sorting uses File.compareTo, a comparison of path names, so siblings are
                    // visited, and therefore listed, in a stable name order rather than in the
                    // file system's order.
                    Arrays.sort(listOfFiles);

                    for(int i=0 ; i<listOfFiles.length ; i++) {

                        String fileName = listOfFiles[i].getName();

                        if (listOfFiles[i].isDirectory()) {

                            // The test is whether the key starts with the directory name, not the
                            // reverse: a directory "Win" matches the key "Windows-XP", while a
                            // directory "Windows-XP-SP2" does not.
                            for(int j = 0 ; j < platformStrings.length ; j++) {
                                if (platformStrings[j].startsWith(fileName)) {
                                    // This directory matches a portion of the
                                    // platform string - find a list of all
                                    // subdirectories which match further portions
                                    // of the platform string.
                                    String[] platformStringSubset =
                                        new String[platformStrings.length - j];
                                    // The subset starts at the matching key itself, so a nested
                                    // directory may match that same key again or any later key,
                                    // but never an earlier one. Example: with keys [os, vendor,
                                    // java1.6.0, was, 61], a directory "java1" recurses with
                                    // [java1.6.0, was, 61], so "java1/was" matches while
                                    // "java1/os" does not.
                                    System.arraycopy(platformStrings,
                                                     j,
                                                     platformStringSubset,
                                                     0,
                                                     platformStringSubset.length);
                                    // LAST adds the directory before its descendants and FIRST
                                    // adds it after them; these two mirror-image add sites produce
                                    // the two sort orders.
                                    if (sortOrder == MOST_SPECIFIC_DIRECTORIES_LAST)
                                    {
                                        returnListOfDirectories.add(listOfFiles[i]);
                                    }
                                    locateDirectoriesMatchingPlatform(
                                        listOfFiles[i],
                                        returnListOfDirectories,
                                        platformStringSubset,
                                        sortOrder);
                                    if (sortOrder == MOST_SPECIFIC_DIRECTORIES_FIRST)
                                    {
                                        returnListOfDirectories.add(listOfFiles[i]);
                                    }
                                    // Stops at the first matching key so that each subdirectory is
                                    // added and searched once, even when its name is a prefix of
                                    // several keys. The earliest matching key decides the subset
                                    // used for the recursion.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable throwable) {
            // Failures are reported, but do not stop processing.
            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                        METHOD,throwable); 
            // Directories added before the failure stay in the shared list, so the caller still
            // gets a partial result for this root.
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD,throwable); 
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,METHOD); 
        }
    }

    /**
     * Loads one custom property file from disk and, when a prefix is given, rewrites relative file
     * references among its values. Returns null when the file does not exist or cannot be opened
     * or read; such errors are reported rather than thrown.
     */
    private static Properties getCustomProperties(String customPropertyFileName, String additionalConfigFilePropPrefix)
    {
        final String METHOD = "getCustomProperties(String customPropertyFileName)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX,DirectorySearcher.class,
                           METHOD, customPropertyFileName); 
        }

        Properties returnProperties = null;
        File  customPropertyFile = new File(customPropertyFileName);
        if (customPropertyFile.exists()) {
            BufferedInputStream customInputStream = null;
            try {
                customInputStream =
                    new BufferedInputStream(
                        new FileInputStream(customPropertyFile));
                // loadPropsFromFile returns null on a read error, and this method then also
                // returns null, whether or not a prefix was supplied.
                returnProperties = loadPropsFromFile(customInputStream);

                if(null != additionalConfigFilePropPrefix &&
                   additionalConfigFilePropPrefix.length() > 0) {

                    // References are resolved against the directory holding the custom file. For a
                    // bare file name, getParentFile returns null, and new File(null, value) then
                    // treats the value as relative to the working directory.
                    File customDirectory = customPropertyFile.getParentFile();

                    // For each Property in the Properties object whose key
                    // starts with the prefix, see if its value might be a
                    // filename.  If so, see if it exists in the customDirectory -
                    // if so, the property value is set to be absolute path of
                    // this file.

                    Iterator propIter = returnProperties.entrySet().iterator();

                    while (propIter.hasNext())
                    {
                        Map.Entry mapEntry = (Map.Entry)propIter.next();
                        String propKey = (String)mapEntry.getKey();
                        String propValue = (String)mapEntry.getValue();

                        // Example: with custom file /opt/cfg/custom.properties, prefix "extra."
                        // and entry extra.file=more.properties, the value becomes that absolute
                        // path if /opt/cfg/more.properties exists. Absolute values, values that
                        // name no existing file, and keys without the prefix are left as written.
                        if (propKey.startsWith(additionalConfigFilePropPrefix)) {
                            // Determine if the property value might
                            // correspond to a file in the custom directory.
                            File testFile = new File(propValue);

                            if (!testFile.isAbsolute()) {
                                File absoluteFile = new File(customDirectory,
                                                             propValue);
                                if (absoluteFile.exists()) {
                                    // setValue on a Properties entry writes through to the table
                                    // and is not a structural change, so the iteration continues
                                    // unaffected.
                                    mapEntry.setValue(absoluteFile.getAbsolutePath());
                                }
                            }
                        }
                    }

                }
            } catch (Throwable throwable) {
                BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                            METHOD,throwable); 
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                   METHOD,throwable); 
                }
            } finally {
                // Closed here as well because the open may succeed while parsing fails.
                // loadPropsFromFile has already closed the reader, and closing the
                // BufferedInputStream a second time has no further effect.
                try {
                    if (null != customInputStream) {
                        customInputStream.close();
                    }
                } catch (Throwable throwable2) {
                    BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                METHOD,throwable2); 
                    if (traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                       METHOD,throwable2); 
                    }
                }
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX,DirectorySearcher.class,
                          METHOD, returnProperties); 
        }

        return returnProperties;
    }


    /***********************************************************************
     * This method will return a set of Properties containing the appropriate
     * Properties for the product invocation.  If the checkpoint file exists
     * and the readCheckpointFile input value is true, the properties are read
     * from that file.  Otherwise the properties delivered in the resource,
     * the matching secondary property files, the global custom property file,
     * the custom property file and the specified additional properties are
     * merged, in that order, and the checkpoint file is written.
     ***********************************************************************/
    public static PropertySet getProductProperties(
        String filenameSuffix,
        String fileMaskList,
        String resourceName,
        ClassLoader resourceNameClassLoader,
        String[] configRootDirectories,
        String customPropertyFileName,
        String globalCustomPropertFileName,
        boolean readCheckpointFile,
        String additionalConfigFilePropPrefix)
    {
        // Delegates with no additional properties, so a rebuild merges only the resource and the
        // file layers.
        return getProductProperties(filenameSuffix, fileMaskList, resourceName, resourceNameClassLoader, configRootDirectories,
                                    customPropertyFileName, globalCustomPropertFileName, readCheckpointFile,
                                    additionalConfigFilePropPrefix, null);
    }

    /***********************************************************************
     * This method will return a set of Properties containing the appropriate
     * Properties for the product invocation.  If the checkpoint file exists
     * and the readCheckpointFile input value is true, the properties are read
     * from that file.  Otherwise the properties delivered in the resource,
     * the matching secondary property files, the global custom property file,
     * the custom property file and the specified additional properties are
     * merged, in that order, and the checkpoint file is written.
     ***********************************************************************/
    public static PropertySet getProductProperties(
        String filenameSuffix,
        String fileMaskList,
        String resourceName,
        ClassLoader resourceNameClassLoader,
        String[] configRootDirectories,
        String customPropertyFileName,
        String globalCustomPropertFileName,
        boolean readCheckpointFile,
        String additionalConfigFilePropPrefix,
        Properties additionalProperties)
    {
        final String METHOD = "getProductProperties(String filenameSuffix, String fileMaskList, String resourceName, ClassLoader resourceNameClassLoader, String[] configRootDirectories, String customPropertyFileName, String globalCustomPropertFileName, boolean readCheckpointFile, String additionalConfigFilePropPrefix)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, new Object[] {filenameSuffix, fileMaskList, resourceName, resourceNameClassLoader, configRootDirectories, customPropertyFileName, globalCustomPropertFileName, new Boolean(readCheckpointFile), additionalConfigFilePropPrefix, additionalProperties }); 
        }

        // The checkpoint lives directly in the runtime directory under the suffix name: runtime
        // directory "/var/rt" and suffix "app.properties" give "/var/rt/app.properties". The same
        // file is read when reuse is allowed and rewritten when a rebuild completes.
        String runtimeDirectoryName = 
            BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
        File checkpointFile =
             new File(
                 runtimeDirectoryName +
                 File.separator +
                     filenameSuffix);
        
        // Starts as an empty set, and each failure path below also replaces it with a new empty
        // set, so the method never returns null.
        PropertySet returnProperties = new PropertySet();
        try {
            boolean propOK = false;
            // A checkpoint is reused only when it exists and the caller allows it. With
            // readCheckpointFile false, the properties are always rebuilt and the existing
            // checkpoint is overwritten at the end of the rebuild.
            if (checkpointFile.exists() && readCheckpointFile) {
                try {
                    returnProperties = loadPropsFromFile(new FileInputStream(checkpointFile));
                    // A null result is turned into an exception so that it takes the same recovery
                    // path as a thrown error.
                    if (null == returnProperties) throw new Exception();
                    propOK = true;
                } catch (Throwable throwable2) {
                    BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                METHOD,throwable2); 
                    if (traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                       METHOD,throwable2); 
                    }
                    propOK = false;
                    returnProperties = new PropertySet();
                    // The unreadable checkpoint is renamed to its name plus ".backup" only when no
                    // backup exists yet, so the first bad copy is kept. Otherwise the file stays
                    // in place and is replaced by the rebuild. A failed rename is only logged at
                    // INFO.
                    File renameToFile = new File(checkpointFile.getCanonicalPath() + ".backup");
                    if (!renameToFile.exists()) {
                        try {
                            String originalCheckpointFileName = checkpointFile.getCanonicalPath();
                            if (!checkpointFile.renameTo(renameToFile)) {
                                if (traceLogger.isLogging(LogLevel.INFO)) {
                                    traceLogger.log(LogLevel.INFO,DirectorySearcher.class,
                                                   METHOD, "Unable to rename property file " + originalCheckpointFileName + " to "
                                                            + renameToFile.getCanonicalPath()); 
                                }
                            }
                            // File objects are immutable, and renameTo does not change this one.
                            // Rebuilding it from the canonical path keeps the later checkpoint
                            // write aimed at the original name, not at the backup.
                            checkpointFile = new File(originalCheckpointFileName);
                        } catch (Throwable t2) {
                            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                        METHOD,t2); 
                            if (traceLogger.isLogging(LogLevel.ERROR)) {
                                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                               METHOD,t2); 
                            }
                        }
                    }
                }
            }
            // Rebuild order is resource, platform files, global custom file, custom file, then
            // additional properties. Each layer is copied over the earlier ones, so a key set in a
            // later layer wins.
            if (!propOK){
                if (null != resourceName) {
                    InputStream resourceInputStream = null;
                    // The supplied class loader is used for the resource if there is one;
                    // otherwise the system class loader is used. A resource that cannot be found
                    // yields a null stream and simply contributes nothing.
                    if (null != resourceNameClassLoader) {
                        resourceInputStream =
                            resourceNameClassLoader.getResourceAsStream(resourceName);
                    } else {
                        resourceInputStream = 
                            ClassLoader.getSystemResourceAsStream(resourceName);
                    }
                    if(null != resourceInputStream) {
                        BufferedInputStream bufInStream = null;
                        try {
                            bufInStream = new BufferedInputStream(resourceInputStream);
                            Properties newProperties = loadPropsFromFile(bufInStream);
                            if (null != newProperties) { 
                                returnProperties.putAll(newProperties);
                            }
                        } catch (Throwable throwable2) {
                            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                        METHOD,throwable2); 
                            if (traceLogger.isLogging(LogLevel.ERROR)) {
                                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                               METHOD,throwable2); 
                            }
                            // A failure while loading the resource restarts from an empty set, so
                            // no part of the resource is kept.
                            returnProperties = new PropertySet();
                        } finally {
                            if (null != bufInStream) {
                                bufInStream.close();
                            }
                        }
                    }
                }
                // Platform-specific files are merged into the same set in place;
                // mergeSecondaryPropFiles decides their precedence among themselves.
                mergeSecondaryPropFiles(returnProperties,
                                        fileMaskList,
                                        configRootDirectories);
                // The global file is applied before the server-specific custom file, so the custom
                // file overrides it. A null or empty name skips the layer, and a missing file
                // returns null and is also skipped.
                if (null != globalCustomPropertFileName
                    && globalCustomPropertFileName.length() > 0) {
                    Properties globalCustomProperties =
                        getCustomProperties(globalCustomPropertFileName, additionalConfigFilePropPrefix);
                    if (null != globalCustomProperties) {
                        returnProperties.putAll(globalCustomProperties);
                    }
                }
                if (null != customPropertyFileName &&
                    customPropertyFileName.length() > 0) {
                    Properties serverCustomProperties =
                        getCustomProperties(customPropertyFileName, additionalConfigFilePropPrefix);
                    if (null != serverCustomProperties) {
                        returnProperties.putAll(serverCustomProperties);
                    }
                }
                // Caller-supplied entries are applied last and override every file. Their keys and
                // values must be Strings; anything else fails the cast and ends in the outer
                // catch.
                if (additionalProperties != null) {
                    Iterator iter = additionalProperties.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry nextProp = (Map.Entry)iter.next();
                        String propName = (String)nextProp.getKey();
                        String propValue = (String)nextProp.getValue();
                        returnProperties.put(propName, propValue);
                    }
                }
                // Runs only after a rebuild, never when the checkpoint was reused. The
                // FileOutputStream is opened, truncating the file, on this thread. The write
                // itself happens on the background thread started by writeToFile, so it may still
                // be in progress when the method returns.
                returnProperties.writeToFile(new FileOutputStream(checkpointFile));
            }
        } catch (Throwable throwable) {
            // Any exception that escapes the steps above lands here: it is reported, and the set
            // built so far is returned without a checkpoint write being started.
            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                        METHOD, throwable); 
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD, throwable); 
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, returnProperties); 
        }

        return returnProperties;
    }

    /**
     * Merges every mask-matched file from the platform directories into returnProperties,
     * overwriting existing keys. Directories are searched with MOST_SPECIFIC_DIRECTORIES_LAST, so
     * general directories are read first and the most specific last; a key in
     * /cfg/Linux/a.properties therefore beats the same key in /cfg/a.properties. Within one
     * directory, files are read in sorted name order, so later names win.
     */
    private static void mergeSecondaryPropFiles(Properties returnProperties,
                                                String fileMaskList,
                                                String[] configRootDirectories)
    {
        final String METHOD = "mergeSecondaryPropFiles(Properties " +
         "returnProperties, String fileMaskList, String appServerPlatform, " +
         "String[] configRootDirectories)";
        File[] directoriesToSearch =
            getDirectoriesMatchingPlatformSet(
                configRootDirectories,
                MOST_SPECIFIC_DIRECTORIES_LAST);
        if (null != directoriesToSearch) {
            File[] filesMatchingMasks =
                getFilesMatchingMasks(directoriesToSearch, fileMaskList);
            // A null fileMaskList makes getFilesMatchingMasks return null, and then nothing is
            // merged.
            if (null != filesMatchingMasks) {
                // The name filter needs appserver.platform; without it, every matched file is
                // merged.
                if (null != platformProperty) {
                    filesMatchingMasks = 
                        filterFilesBasedOnName(filesMatchingMasks,platformProperty);
                }
                for (int i=0; i<filesMatchingMasks.length; i++) {
                    BufferedInputStream bis = null;
                    try {
                        bis =
                            new BufferedInputStream(
                                new FileInputStream(filesMatchingMasks[i]));
                        Properties tempProperties = loadPropsFromFile(bis);
                        if (null != tempProperties) {
                            Iterator iter =
                                tempProperties.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry mapEntry = (Map.Entry)iter.next();
                                // Entries are set one at a time, so each file's values overwrite
                                // what earlier files set.
                                returnProperties.setProperty(
                                    (String)mapEntry.getKey(),
                                    (String)mapEntry.getValue());
                            }
                        }
                    } catch (Throwable throwable) {
                        // A file that cannot be opened is reported and skipped; files read before
                        // and after it still count. A file that loadPropsFromFile cannot parse
                        // returns null and is skipped silently.
                        BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                    METHOD,throwable); 
                        if (traceLogger.isLogging(LogLevel.ERROR)) {
                            traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                           METHOD,throwable); 
                        }
                    } finally {
                        if (null != bis) {
                            try {
                                bis.close();
                            } catch (IOException ioe) {
                                BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                                            METHOD,ioe); 
                                if (traceLogger.isLogging(LogLevel.ERROR)) {
                                    traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                                   METHOD,ioe); 
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /***********************************************************************
     * This method will return an array of File objects for all files
     * in any of the specified directories and complying with any
     * of the masks indicated.  The mask set is represented in a list,
     * using commas as delimiters.  Returns null if no mask list is given.
     ***********************************************************************/
    public static File[] getFilesMatchingMasks(
        File[] directories,
        String fileMaskList)
    {
        final String METHOD = 
            "getFilesMatchingMasks(File[] directories, String fileMaskList)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, new Object[] { directories, fileMaskList }); 
        }

        // Shared by all directories, so files come out grouped by directory in the given directory
        // order and sorted by name within each directory.
        ArrayList listOfFiles = new ArrayList();
        File[] returnArray = null;   // stays null when no mask list is given
        if (null != fileMaskList) {

            StringTokenizer tokenizer =
                new StringTokenizer(fileMaskList, ",");

            ArrayList listOfFileMasks = new ArrayList();

            while (tokenizer.hasMoreTokens()) {
                // Masks are comma-separated and trimmed, and blank entries are dropped: "
                // a.properties , ,b.cfg" yields the two masks "a.properties" and "b.cfg". If no
                // mask remains, no file can match, and the result is an empty array rather than
                // null.
                String nextToken = tokenizer.nextToken().trim();
                if (nextToken.length() > 0) {
                    listOfFileMasks.add(nextToken);
                }
            }

            StringMask[] stringMasks = new StringMask[listOfFileMasks.size()];
            for (int j=0; j<stringMasks.length; j++) {
                String nextFileMask = (String)listOfFileMasks.get(j);
                // Each StringMask is built once and reused for every directory.
                stringMasks[j] = new StringMask(nextFileMask, true);
            }


            for(int iDirectoryIndex = 0 ;
                iDirectoryIndex < directories.length ;
                iDirectoryIndex++)
            {
                // For each directory, see if any files exist which
                // match any of the file masks.
                if(directories[iDirectoryIndex].isDirectory()) {
                    // Only the directory's own entries are searched, not its subdirectories. Array
                    // elements that are not directories are skipped without logging.
                    locateFilesMatchingMask(directories[iDirectoryIndex],
                                        listOfFiles,
                                        stringMasks);
                }
            }

            returnArray = new File[listOfFiles.size()];

            for(int i=0 ; i<returnArray.length ; i++) {
                returnArray[i] = (File)(listOfFiles.get(i));
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, returnArray); 
        }

        return returnArray;
    }

    /**
     * Appends to returnListOfFiles each entry of directory that is not itself a directory and
     * whose name matches at least one mask. Entries are taken in File.compareTo order. A failure
     * part way through is reported, and files already added stay in the list. The list must accept
     * add.
     */
    public static void locateFilesMatchingMask(
        File directory,
        List returnListOfFiles,
        StringMask[]  masks)
    {
        final String METHOD = 
            "locateFilesMatchingMask(File directory, List returnListOfFiles, " +
            "StringMask[] masks)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, new Object[] { directory, returnListOfFiles, masks }); 
        }

        try {

            if (directory.isDirectory()) {

                File[] listOfFiles = directory.listFiles();

                if (null != listOfFiles) {

                    Arrays.sort(listOfFiles);

                    for(int i=0 ; i<listOfFiles.length ; i++) {

                        if (!listOfFiles[i].isDirectory()) {

                            String fileName = listOfFiles[i].getName();

                            for(int j=0 ; j<masks.length ; j++) {

                                // One matching mask is enough; breaking here keeps a file from
                                // being added once per matching mask.
                                if (masks[j].matches(fileName)) {
                                    returnListOfFiles.add(listOfFiles[i]);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable throwable) {
            // Failures are reported, but do not stop processing.
            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                        METHOD,throwable); 
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD,throwable); 
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD); 
        }
    }

    /***********************************************************************
     * This method will return an array of File objects for all files
     * in the directories beneath the specified root directories which match
     * the platform set represented by the platform string (equivalent to the
     * value of the appserver.platform property), and which comply with any
     * of the masks indicated.  The mask set is represented in a list,
     * using commas as delimiters.
     ***********************************************************************/
    public static File[] getFilesMatchingPlatformAndMasks(
        String[] rootDirectories, String fileMaskList)
    {
        // Uses MOST_SPECIFIC_DIRECTORIES_FIRST, so files from the deepest matching directories
        // come first and files directly in each root follow them.
        return getFilesMatchingPlatformAndMasks(rootDirectories, fileMaskList, MOST_SPECIFIC_DIRECTORIES_FIRST);
    }

    /***********************************************************************
     * This method will return an array of File objects for all files
     * in the directories beneath the specified root directories which match
     * the platform set represented by the platform string (equivalent to the
     * value of the appserver.platform property), and which comply with any
     * of the masks indicated.  The mask set is represented in a list,
     * using commas as delimiters.
     ***********************************************************************/
    public static File[] getFilesMatchingPlatformAndMasks(
        String[] rootDirectories, String fileMaskList, byte sortOrder)
    {
        final String METHOD = "getFilesMatchingPlatformAndMasks(String[] rootDirectories, String fileMaskList)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, rootDirectories, fileMaskList); 
        }

        File[] arrayOfFiles = null;
        File[] allDirectories =
            getDirectoriesMatchingPlatformSet(rootDirectories, sortOrder);

        // The directory search returns an array even when nothing matches, so an empty array
        // reaches the mask step, which then returns an empty file array.
        if (null != allDirectories) {
            arrayOfFiles =
                getFilesMatchingMasks(allDirectories, fileMaskList);

            // arrayOfFiles is null only when fileMaskList was null. The platform name filter is
            // applied only when appserver.platform is set.
            if (null != arrayOfFiles) {

                if (null != platformProperty) {
                    arrayOfFiles = 
                        filterFilesBasedOnName(arrayOfFiles,platformProperty);
                }
            }

            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                // The file list is assembled only at DEBUG_MID, with one indented path per line.
                StringBuffer sb = new StringBuffer("\nFiles Matching Platforms and Masks: \n");
                if (null != arrayOfFiles) {
                    for (int i = 0; i < arrayOfFiles.length; i++) {
                        sb.append("     ").append(arrayOfFiles[i]).append("\n");
                    }
                }
                traceLogger.log(LogLevel.DEBUG_MID,DirectorySearcher.class,
                               METHOD, sb.toString()); 
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, arrayOfFiles); 
        }

        return arrayOfFiles;
    }

    /**
     * Reads simple key=value lines into a new PropertySet, using the charset from
     * getPlatformDefaultCharSet. Unlike Properties.load, it has no line continuations, no ':' or
     * whitespace separators, and no escapes beyond what normalizePropertyValue handles.
     */
    public static PropertySet loadPropsFromFile(InputStream is) {
        final String METHOD = "loadPropsFromFile(InputStream is)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, is); 
        }

        PropertySet returnProps = new PropertySet();

        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(is, getPlatformDefaultCharSet()));

            String nextLine = null;
            while((nextLine = br.readLine()) != null) {

                nextLine = nextLine.trim();

                if (nextLine.length() > 0) {

                    // A line whose first non-blank character is '#' or '!' is a comment; a comment
                    // cannot follow data on the same line.
                    if (nextLine.charAt(0) != '#' &&
                        nextLine.charAt(0) != '!') {

                        int indexOfEqual = nextLine.indexOf('=');

                        // A line needs an '=' that is neither its first nor its last character
                        // after trimming. "=v", "key=" and "key" are all skipped, so a key with an
                        // empty value is never loaded.
                        if ((indexOfEqual <= 0) || (indexOfEqual >= (nextLine.length() - 1)))
                        {
                            continue;
                        }

                        // The split is at the first '=', and both parts are trimmed: " url = a=b "
                        // gives key "url" and value "a=b".
                        String nextKey =
                            nextLine.substring(0, indexOfEqual).trim();
                        String nextValue =
                            nextLine.substring(indexOfEqual+1).trim();
                        // A key seen again later in the same stream overwrites the earlier value.
                        returnProps.setProperty(nextKey, normalizePropertyValue(nextValue));
                    }
                }
            }
        }
        catch (Throwable t) {
            BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                        METHOD,t); 
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD, t); 
            }

            // No partial result is returned on failure; callers treat null as a failed read.
            returnProps = null;
        }
        finally {
            try {
                // Closing the reader also closes the caller's stream, so callers cannot reuse it
                // afterwards.
                if (br != null) br.close();
            }
            catch (Throwable t) {
                BcmBootstrap.exceptionOccurred(DirectorySearcher.class,
                                            METHOD,t); 
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                                   METHOD, t); 
                }
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, returnProps); 
        }

        return returnProps;
    }

    /**
     * Collapses each run of backslashes to one, and turns a backslash directly before ':' into a
     * plain ':'. Trace with the characters C \ : \ \ \ t m p: the first backslash comes before ':'
     * and gives ':', the next backslash is kept while the two after it are consumed, giving
     * "C:\tmp". A null value throws NullPointerException.
     */
    public static String normalizePropertyValue(String originalPropValue) {
        final String METHOD = "normalizePropertyValue(String originalPropValue)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, originalPropValue); 
        }

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < originalPropValue.length(); i++) {

            char nextChar = originalPropValue.charAt(i);
            // Checked before the general backslash case; without this order the backslash would be
            // kept and the escape would survive as "\:".
            if (nextChar == '\\' &&
                i < (originalPropValue.length() - 1) &&
                originalPropValue.charAt(i + 1) == ':')
            {
                sb.append(':');
                i++;                        // skip the ':' following the '\'
                continue;
            }
            // Only the first backslash of a run is kept, even when the run ends in ':'. Two
            // backslashes followed by ':' give "\:", because the colon is then reached as an
            // ordinary character.
            if (nextChar == '\\')
            {
                sb.append(nextChar);         // append first '\'
                while(i < (originalPropValue.length() - 1) &&
                      originalPropValue.charAt(i + 1) == nextChar)
                {
                    // consume other '\'
                    i++;
                }
            }
            else
            {
                sb.append(nextChar);
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, sb.toString()); 
        }

        return sb.toString();
    }

    // We roll our own "store" method, and the resulting file does not
    // have escaped ":" characters as is done with the Properties.store
    // method.  This does require that the PrintWriter used be obtained
    // with the appropriate default character set (platform dependent).
    public static void storeProperties(Properties propSet,
                                       OutputStream os,
                                       String[] comments)
        throws IOException
    {
        final String METHOD = "storeProperties(Properties propSet, OutputStream os, String[] comments)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, new Object[] { propSet, os, comments }); 
        }

        PrintWriter pw = null;

        try {
            // Uses the same charset choice as loadPropsFromFile, so a file written here reads back
            // with matching character decoding.
            pw = new PrintWriter(new OutputStreamWriter(os, getPlatformDefaultCharSet()));
            if (null != comments) {
                for(int i = 0; i < comments.length; i++) {
                    pw.println("# " + comments[i]);
                    // PrintWriter never throws IOException itself. checkError reports a failed
                    // write, and it is turned into an IOException so the caller learns of it.
                    if (pw.checkError()) {
                        throw new IOException();
                    }
                }
            }
            // Entries are copied and sorted by key so the output order is stable. Keys and values
            // must be Strings, or the casts fail.
            List entryList = new ArrayList(propSet.entrySet());
            Collections.sort(entryList, new Comparator() {
                public int compare(Object o1, Object o2) {
                    int iReturn = -1;
                    Map.Entry entry1 = (Map.Entry)o1;
                    Map.Entry entry2 = (Map.Entry)o2;
                    String propKey1 = (String)entry1.getKey();
                    String propKey2 = (String)entry2.getKey();
                    // Plain String.compareTo, so the order is by UTF-16 code unit and
                    // case-sensitive: "B" sorts before "a".
                    iReturn = propKey1.compareTo(propKey2);
                    return iReturn;
                }
            });
            Iterator iter = entryList.iterator();
            while(iter.hasNext()) {
                Map.Entry nextMapEntry = (Map.Entry)iter.next();
                String propKey = (String)nextMapEntry.getKey();
                String propValue = (String)nextMapEntry.getValue();
                // Written raw, without escaping. On reload, loadPropsFromFile splits at the first
                // '=', trims values, collapses backslash runs and skips "key=" lines. Only entries
                // free of these cases read back exactly as stored.
                pw.println(propKey + "=" + propValue);
                if (pw.checkError()) {
                    throw new IOException();
                }
            }
        } finally {
            if (pw != null) {
                // Closing the writer also closes os, including after a failed write.
                pw.close();
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,METHOD); 
        }
    }

    /**
     * Charset for reading and writing property files: the file.encoding value, or ISO-8859-1 when
     * that property is absent. On z/OS the code page Cp1047 is used, whatever file.encoding says.
     */
    private static String getPlatformDefaultCharSet() {
        String returnString = System.getProperty("file.encoding");
        if (null == returnString) {
            returnString = "ISO-8859-1";
        }
        String osName = System.getProperty("os.name");
        if (osName != null && osName.equals("z/OS")) {
            returnString = "Cp1047"; 
        } 
        return returnString;
    }

    /**
     * CRC32 of the object's Java serialization, stream header included, computed as the bytes pass
     * through a CheckedOutputStream; the serialized bytes themselves are discarded. The result
     * lies in 0 to 2^32-1. 0 is also returned when serialization fails, for example when a
     * reachable field is not serializable, so 0 does not prove success.
     */
    public static long getCRCValueFor(Serializable object)
    {
        final String METHOD = "getCRCValueFor(Serializable object)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, object); 
        }

        long lReturnValue = 0;
        try {
            CRC32 crc32 = new CRC32();
            CheckedOutputStream CIS =
                new CheckedOutputStream(new BufferedOutputStream(new ByteArrayOutputStream()),
                                        crc32);
            ObjectOutputStream oos = new ObjectOutputStream(CIS);
            oos.writeObject(object);
            // Closing flushes ObjectOutputStream's own block-data buffer through the checked
            // stream, so every serialized byte is counted before getValue is read.
            oos.close();
            lReturnValue = crc32.getValue();
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD, t); 
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, lReturnValue); 
        }
        return lReturnValue;
    }

    /**
     * CRC32 of the array's contents, obtained by reading them through a CheckedInputStream.
     * Returns 0 for an empty array, and also when any error occurs, for instance a null array.
     */
    public static long getCRCValueForByteArray(byte[] byteArray)
    {
        final String METHOD = "getCRCValueForByteArray(byte[] byteArray)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, byteArray); 
        }

        long lReturnValue = 0;
        try {
            CRC32 crc32 = new CRC32();
            CheckedInputStream CIS =
                new CheckedInputStream(new BufferedInputStream(new ByteArrayInputStream(byteArray)),
                                        crc32);
            // Read bytes and increment their count to ensure
            // that all bytes have been considered as we read
            // bytes in.
            byte[] tempByteArray = new byte[byteArray.length];
            int readOffset = 0;
            // Reads until all byteArray.length bytes are consumed or the stream ends, advancing
            // readOffset by each partial read. With an empty array, the first read asks for 0
            // bytes and returns 0, and the loop ends at once.
            while (true) {
                int bytesRead =
                    CIS.read(tempByteArray, readOffset, byteArray.length - readOffset);
                if (bytesRead != -1) {
                    readOffset += bytesRead;
                    if (readOffset < byteArray.length) {
                        continue;
                    }
                }
                break;
            }
            lReturnValue = crc32.getValue();
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR,DirectorySearcher.class,
                               METHOD, t); 
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, lReturnValue); 
        }
        return lReturnValue;
    }

    /***********************************************************************
     * This method removes files whose platform portion of the name (the
     * text between the last '_' before the last '.' and that '.') starts
     * with the name of the file's directory, when an element of the
     * platformString ('.'-separated) also starts with that directory name,
     * is at least as long as the platform portion, but does not start with
     * the platform portion.  Files without a platform portion are kept.
     ***********************************************************************/
    public static File[] filterFilesBasedOnName(File[] Files,
        String platformString) {

        final String METHOD = "filterFilesBasedOnName(File[] Files, String platformString)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, Files, platformString); 
        }

        // The array is copied into a list so the list version can remove entries through its
        // iterator; the caller's array is not modified.
        List listOfFiles = new ArrayList();

        for (int i=0 ; i < Files.length ; i++) {
            listOfFiles.add(Files[i]);
        }

        filterFilesBasedOnName(listOfFiles, platformString);

        // When nothing was removed, the caller's own array is returned; otherwise a new array
        // holds the surviving files in their original order.
        File[] returnArray = Files;

        if (Files.length != listOfFiles.size()) {
            returnArray = new File[listOfFiles.size()];
            listOfFiles.toArray(returnArray);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD, returnArray); 
        }

        return returnArray;
    }

    /**
     * Removes, in place, the files whose platform portion marks them for another platform, using
     * the rule given on the array version. Example: platformString "cell.was70" and file
     * was/config_was61.properties. The portion "was61" starts with the directory name "was". The
     * key "was70" also starts with "was" and has at least five characters, but does not start with
     * "was61", so the file is removed. With the key "was61" or "was611", the file is kept.
     */
    public static void filterFilesBasedOnName(List listOfFiles,
        String platformString) {

        final String METHOD = "filterFilesBasedOnName(List listOfFiles, String platformString)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,DirectorySearcher.class,
                           METHOD, listOfFiles, platformString); 
        }

        // platforms will hold the '.'-separated elements comprising the
        // target platform.  Each element will be compared against the
        // platform portion of the file name.

        StringTokenizer tokenizer =
            new StringTokenizer(platformString, ".");
        // platforms holds the '.'-separated tokens of platformString as given. It gets no
        // separator replacement and has no OS, vendor or Java keys, unlike the directory-search
        // keys.
        String[] platforms = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            platforms[i++] = tokenizer.nextToken();
        }

        Iterator iter = listOfFiles.iterator();

        while (iter.hasNext()) {

            File nextFile = (File)iter.next();
            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                traceLogger.log(LogLevel.DEBUG_MAX,DirectorySearcher.class,
                               METHOD, "Testing file " + nextFile.getAbsolutePath()
                               + " for potential filtering"); 
            }

            // A file with no parent directory in its path is kept without testing.
            File directory = nextFile.getParentFile();

            if (null != directory) {

                String directoryName = directory.getName();

                // The maximum number of characters comparable between
                // the directory name and the file name is just
                // the length of the directory name.  Determine
                // this value now.
                int directoryNameLength = directoryName.length();

                // Collect the platform portion of the name.
                // If the platform portion cannot be identified, the file
                // is kept.

                String platformPortionOfFileName =
                    getPlatformPortionOfFileName(nextFile.getName());

                // A name with no portion, such as "a.txt" or ".hidden_x", means the file is kept.
                if (null == platformPortionOfFileName) continue;
                int lengthOfPlatformPortionOfFileName =
                    platformPortionOfFileName.length();
                // A portion shorter than the directory name, or one that does not start with it,
                // means the file is not tagged for this directory's platform family, and it is
                // kept.
                if (lengthOfPlatformPortionOfFileName < directoryNameLength) continue;

                if (!platformPortionOfFileName.substring(0,
                                                         directoryNameLength).equals(
                                                             directoryName))
                {
                    continue;
                }


                boolean filterOut = false;
                for(i=0 ; i<platforms.length ; i++) {

                    int nextPlatformLength = platforms[i].length();
                    // Keys shorter than the directory name, or not starting with it, belong to
                    // another family and are ignored.
                    if(nextPlatformLength < directoryNameLength) continue;
                    if (!platforms[i].substring(0,
                                                directoryNameLength).equals(
                                                    directoryName))
                    {
                        continue;
                    }
                    // A key in the family that is shorter than the portion is also ignored: with
                    // portion "was61", the key "was6" neither keeps nor removes the file.
                    if (platforms[i].length() < lengthOfPlatformPortionOfFileName) continue;
                    // A key in the family that does not begin with the whole portion removes the
                    // file. A key that does begin with it does not stop the loop, so with keys
                    // "was61" and "was70" the file with portion "was61" is still removed by the
                    // second key.
                    if (!platforms[i].substring(0,
                                                lengthOfPlatformPortionOfFileName).equals(
                                                    platformPortionOfFileName))
                    {
                        // We have a match, but not on
                        // current platform - eliminate
                        // this file from the set.
                        filterOut = true;
                        if (traceLogger.isLogging(LogLevel.INFO)) {
                            traceLogger.log(LogLevel.INFO,DirectorySearcher.class,
                                           METHOD, "File " + nextFile.getAbsolutePath()
                                           + " has been filtered out of configuration," +
                                           " because platform portion of name " + platformPortionOfFileName
                                           + " is a match for directory " + directoryName
                                           + " but does not match current platform "
                                           + platforms[i]); 
                        }
                        break;
                    }
                }
                if (filterOut) {
                    // Removal goes through the iterator, so the list must support Iterator.remove;
                    // a fixed-size list such as one from Arrays.asList throws
                    // UnsupportedOperationException here.
                    iter.remove();
                }
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,DirectorySearcher.class,
                          METHOD); 
        }

    }

   /***********************************************************************
    * Collect the platform portion of the name.
    * The platform portion of the file name is the text between the last
    * underscore before the last period and that period.
    *
    * If the platform portion cannot be identified, this method returns null.
    ***********************************************************************/
   private static String getPlatformPortionOfFileName(String fileName) {

        final String METHOD = "getPlatformPortionOfFileName(String fileName)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX,DirectorySearcher.class,
                           METHOD, fileName); 
        }

        String returnValue = null;
        // Examples: "config_was61.properties" gives "was61". "my_conf.v2.props" gives "conf.v2",
        // since the portion may contain dots. "file_.txt" gives an empty string. A name with no
        // underscore before its last dot gives null.
        int posOfLastDot = fileName.lastIndexOf('.');
        if (posOfLastDot > 0) {  // no dot or leading dot are both invalid
            for (int posOfUnderscore = posOfLastDot-1; posOfUnderscore >= 0; posOfUnderscore--)
            {
                if (fileName.charAt(posOfUnderscore) == '_')
                {
                    returnValue = fileName.substring(posOfUnderscore+1, posOfLastDot);
                    break;
                }
            }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX,DirectorySearcher.class,
                          METHOD, returnValue); 
        }

        return returnValue;
    }

    /**
     * Removes repeated entries by absolute path, keeping the first occurrence so the input order
     * is preserved.
     */
    private static File[] eliminateDuplicates(File[] initialArray) {

        final String METHOD = "eliminateDuplicates()";

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX,DirectorySearcher.class.getName(),
                           METHOD, initialArray); 
        }

        List filteredList = new ArrayList();
        boolean atLeastOneDeleted = false;

        HashSet set = new HashSet();

        for(int i=0 ; i<initialArray.length ; i++) {
            // getAbsolutePath does not resolve "." or ".." or symbolic links, so two different
            // spellings of one directory are both kept.
            String fileName = initialArray[i].getAbsolutePath();
            if (set.contains(fileName)) {
                atLeastOneDeleted = true;
                if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                    traceLogger.log(LogLevel.DEBUG_MAX,DirectorySearcher.class.getName(),
                                   METHOD, "Duplicate file " + fileName + " deleted from File array"); 
                }
            } else {
                set.add(fileName);
                filteredList.add(initialArray[i]);
            }
        }

        // If nothing was dropped, the input array itself is returned rather than a copy.
        File[] returnArray = initialArray;
        if (atLeastOneDeleted) {
            returnArray = new File[filteredList.size()];
            filteredList.toArray(returnArray);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX,DirectorySearcher.class.getName(),
                           METHOD, returnArray); 
        }

        return returnArray;
    }

}
