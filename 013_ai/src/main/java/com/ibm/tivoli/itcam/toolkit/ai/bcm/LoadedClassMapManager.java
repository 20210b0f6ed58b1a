package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassMapManager;
import com.ibm.tivoli.itcam.toolkit.ai.threadpool.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimerTask;

/**
 * A singleton class which manages an instance of class LoadedClassMap, the
 * main data structure for orchestrating byte code manipulation.
 */
public class LoadedClassMapManager {

    public static final String COPYRIGHT =
       "Licensed Materials - Property of IBM\n\n5724-L62\n\n\u00A9 Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n"
	 + "US Government Users Restricted Rights - Use, duplication or\n"
	 + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID =
		"@(#)34 1.38 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/LoadedClassMapManager.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:03";
    public static final String MAINT = "@(#) 150689,158827,159654,160307,169134,169135,169484,171452,174839,176135,PK46525,179065,179751,184905,185130,185473,187206,184800,F188444,189922,190975,192163,F194097,194981,195973,196874,197369,202145,202083,205439,203350";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.LoadedClassMapManager";

     // Obtain a suitable logger.
    static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    // Other class data
    private LoadedClassMap theLoadedClassMap;
    private String checkpointFileName;
    private static boolean bMultipleServants = false;
    /**
     * Cached value of the wlm_dynapplenv_single_server environment variable.
     */
    private static String singleServerEnv = null;
    private boolean ioFailed;
    private static volatile LoadedClassMapManager instance;
    private IClassMapManager configInfo;
    private int pollTime; // in milliseconds
    private static final String SERIALIZE_CLASS_INFO_PROPERTY_NAME = "am.camtoolkit.gpe.serializeclassinfo";
    private static final String SINGLE_SERVER_ENV_NAME = "wlm_dynapplenv_single_server";
    private static final String CHECKPOINT_FILE_NAME = "classinfo.text.data";
    private static final byte SERIALIZE_CLASS_FALSE = 0;
    private static final byte SERIALIZE_CLASS_PROPRIETARY = 2;
    private static byte serializeClassInfo = SERIALIZE_CLASS_PROPRIETARY;  // default is true
    /**
     * Runs periodic cleanup on the shared map. Every Throwable is caught, so one failing run does
     * not kill the pool thread or cancel later runs.
     */
    private static class ManagerTimer extends TimerTask {
        private final LoadedClassMapManager owner;
        ManagerTimer(LoadedClassMapManager manager) {
            owner =manager;
        }
        public void run() {    
            String METHOD = "run()";
            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
            }
            try {
                // The map can be null if the task fires while construction is still failing
                // partway through.
                if (owner.theLoadedClassMap != null) {
                    owner.theLoadedClassMap.periodicCleanup();
                }
            }
            // Protect ourselves from any unhandled exceptions which may
            // cause this thread to die.
            catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
            }
            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
            }
        }
    }
     // End Class ManagerTimer ================================================  

    static {
        String METHOD = "static initializer";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
           traceLogger.entry(LogLevel.DEBUG_MAX, LoadedClassMapManager.class, METHOD);
        }
        try {
            // Find out how to serialize class info: "false" or "proprietary"
            String strSerializeClassInfo = System.getProperty(SERIALIZE_CLASS_INFO_PROPERTY_NAME);
            if (strSerializeClassInfo!=null) {
                if (strSerializeClassInfo.equalsIgnoreCase("false")) {
                    serializeClassInfo = SERIALIZE_CLASS_FALSE;
                } else if (strSerializeClassInfo.equalsIgnoreCase("proprietary")) {
                    serializeClassInfo = SERIALIZE_CLASS_PROPRIETARY;
                } else {
                    if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, LoadedClassMapManager.class, METHOD, "am.camtoolkit.gpe.serializeclassinfo value "+strSerializeClassInfo+" is invalid.  'true' is assumed");  
                    }
                }
            }
        } catch (Throwable t){
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, LoadedClassMapManager.class, METHOD, t);
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
           traceLogger.exit(LogLevel.DEBUG_MAX, LoadedClassMapManager.class, METHOD);
        }
    }
    

    /**
     * Construct a LoadedClassMapManager
     */
    private LoadedClassMapManager() {
        String METHOD = "LoadedClassMapManager()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }

        try {
            // With multiple servants, files left by dead processes are removed before this process
            // creates its own pid-suffixed file, so the directory does not grow with each restart.
            if (isMultipleServants()) {
                if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                    traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Cleaning up old persistence files");  
                }
                cleanupPersistenceFiles();
            }

            // Retrieve the configuration
            configInfo = BcmAnchor.getBcmAnchor().getXMLRootObject().getClassMapManager();            
            // The map runs without a checkpoint file when the config disables it or the system
            // property is "false". A null config does not count as disabled and takes the
            // persistence path.
            if ((configInfo!=null && !configInfo.isEnabled()) || (serializeClassInfo == SERIALIZE_CLASS_FALSE)) {
                // We're disabled.  Create a LoadedClassMap without a checkpoint file
                theLoadedClassMap = new LoadedClassMap();
                theLoadedClassMap.setLoadedClassMapManager(this);
            } else {
                // Retrieve any config changes message digest value and possible property file signature 
                byte[] configMessageDigest = BcmAnchor.getBcmAnchor().getConfigInfoRoot().getDigestValue();
                byte[] propConfigValue = BcmBootstrap.getBcmBootstrap().getPropertyConfigValue();

                // Combine the the configMessageDigest and propConfigValue arrays
                byte[] configValue = new byte[configMessageDigest.length+propConfigValue.length];
                System.arraycopy(configMessageDigest, 0, configValue, 0, configMessageDigest.length);
                System.arraycopy(propConfigValue, 0, configValue, configMessageDigest.length, propConfigValue.length);
                
                // Get the product maintenance level value. This number is the CRC of the
                // callback JAR files.
                long productMaintenanceValue = getProductMaintenanceValue();
                
                // A persisted map is reused only by a single servant. With multiple servants, each
                // process starts from a fresh file named with its own process id.
                if (configInfo!=null && configInfo.shouldReadPersistenceFileAtStartup() && !isMultipleServants()) {
                    readTheMap(configValue, productMaintenanceValue);
                }
                
                // If no map was read, create one and reset its persistence file.
                if (theLoadedClassMap == null) {
                    createCheckpointFileName();
                    theLoadedClassMap = new LoadedClassMap(checkpointFileName);
                    theLoadedClassMap.setLoadedClassMapManager(this);
                    // A fresh map writes the current signature and maintenance value into its
                    // file, so a later startup can tell whether the file still matches.
                    theLoadedClassMap.resetPersistenceFile(configValue, productMaintenanceValue);
                }
            }

            // Schedule the cleanup thread
            if (theLoadedClassMap!=null) {
                // Determine how often to do cleanup.
                if (configInfo!=null) {
                    // The configured poll time is in seconds. For example, 60 becomes 60000 ms, so
                    // the first cleanup runs after 300000 ms.
                    pollTime = configInfo.getPollTime()*1000;  // convert to milliseconds
                } else {
                    // When there is no config, cleanup runs every 2 minutes and the first run
                    // comes after 10 minutes.
                    pollTime = 120000; // default, in milliseconds
                }

                // Schedule a cleanup timer task
                try {
                    // If the timer cannot be scheduled, the map still works; only periodic cleanup
                    // is lost, and the failure is logged.
                    ThreadPoolManager tpm = BcmBootstrap.getBcmBootstrap().getThreadPoolManager();
                    if (tpm!=null) {
                        // First run after five poll intervals, then once every poll interval
                        tpm.scheduleAtFixedRate(new ManagerTimer(this), 5*pollTime, pollTime, false);
                    } else if (traceLogger.isLogging(LogLevel.WARN)) {
                        traceLogger.log(LogLevel.WARN, this, METHOD, "ThreadPoolManager is not available - unable to schedule LoadedClassMapManager.ManagerTimer");
                    }
                } catch (Throwable t) {
                    if (traceLogger.isLogging(LogLevel.ERROR)) {
                        traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                    }
                }
            }
        } catch (ConfigurationNotAvailable cna) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.log(LogLevel.ERROR, this, METHOD, "Unable to initialize LoadedClassMapManager because "+cna.toString());
            }
            theLoadedClassMap = new LoadedClassMap();
            theLoadedClassMap.setLoadedClassMapManager(this);
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }

    /**
     * @return instance
     **/
    public static LoadedClassMapManager getInstance() {
        // The unsynchronized first check keeps the common path lock-free; creation itself happens
        // under the class lock in getSyncInstance.
        if (instance == null) {
            instance = getSyncInstance();
        }
        return instance;
    }

    private static synchronized LoadedClassMapManager getSyncInstance() {
        // This is checked again under the lock, so two threads that both saw null still create
        // only one manager.
        if (instance == null) {
            instance = new LoadedClassMapManager();
        } 
        return instance;
    }

    /**
     * Create a new LoadedClassMap instance and read its content from the
     * checkpoint file.
     * @param configMessageDigest
     * @param productMaintenanceValue
     * @return success
     */    
    private boolean readTheMap(byte[] configMessageDigest, long productMaintenanceValue) {
        String METHOD = "readTheMap()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
        }

        boolean bResult = false;

        // Any failure while reading falls back to a map without a checkpoint file.
        try {
          // Once an I/O failure has been recorded, no file-backed map is attempted again.
          if (!ioFailed) {
             // Attempt to create a LoadedClassMap backed by the checkpoint file.
             createCheckpointFileName();
            
             if (checkpointFileName!=null) {
                 theLoadedClassMap = new LoadedClassMap(checkpointFileName);
                 // readMap is given the combined signature and the maintenance value, so a stale
                 // file can be recognised against the current config and jars.
                 theLoadedClassMap.readMap(configMessageDigest, productMaintenanceValue);
                 theLoadedClassMap.setLoadedClassMapManager(this);
             }
          }
          
          // No checkpoint file available, create the LoadedClassMap without one.
          if (theLoadedClassMap==null) {
              theLoadedClassMap = new LoadedClassMap();
              theLoadedClassMap.setLoadedClassMapManager(this);
          }

        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
              traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            
            // Create a new LoadedClassMap without a checkpoint file
            createCheckpointFileName();
            theLoadedClassMap = new LoadedClassMap();
            theLoadedClassMap.setLoadedClassMapManager(this);
            
            bResult = false;
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD, bResult);
        }
        return bResult;
    }

    /**
     * Create the checkpoint file name in the runtime directory, suffixed with
     * the process id when there are multiple servants.  A name is only created
     * when the appserver.platform property is set.
     * @return the checkpoint file name
     */
    private String createCheckpointFileName() {
        String METHOD = "createCheckpointFileName()";

        // The name is computed once and then cached. It stays null, and no file is used, while
        // appserver.platform is unset.
        if (checkpointFileName==null) {
            String AppserverPlatform = System.getProperty("appserver.platform");
            if (AppserverPlatform!=null) {
                // Store the checkpoint file in the runtime directory
                String runtimeDirectoryName = BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
                StringBuffer checkpointFileNameBuf = new StringBuffer(runtimeDirectoryName);
                checkpointFileNameBuf.append(File.separatorChar).append(CHECKPOINT_FILE_NAME);
                if (LoadedClassMapManager.isMultipleServants()) {
                    // The process id suffix keeps each servant's file apart. This is the exact
                    // form that cleanupPersistenceFiles parses back.
                    checkpointFileNameBuf.append(".").append(Integer.toString(BcmBootstrap.getCurrentProcessIdNative()));
                }
                checkpointFileName = checkpointFileNameBuf.toString();
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.log(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD,
               "checkpointFileName="+checkpointFileName);
        }
        return checkpointFileName;
    }

    /**
     * Determine if there are multiple servants.
     * @return true if there are multiple servants or they are simulated.
     */
    public static boolean isMultipleServants() {
        String METHOD = "isMultipleServants()";

        // First, retrieve and save the SINGLE_SERVER_ENV_NAME variable.
        if (singleServerEnv==null) {
            bMultipleServants = false;
            singleServerEnv = BcmBootstrap.getEnvNative(SINGLE_SERVER_ENV_NAME);
            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.log(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD,
                  SINGLE_SERVER_ENV_NAME+"="+singleServerEnv);
            }

            // Is this a multi-servant environment?
            if (singleServerEnv != null) {
                // Only the exact value "0" means multiple servants; any other value, or no value,
                // means a single server.
                if (singleServerEnv.equals("0")) {
                    bMultipleServants = true;
                }
            }
        }

        // Determine if we should simulate multiple servants.
        boolean dynCluster = Boolean.getBoolean("itcamdc.dyncluster");
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.log(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD,
              "Property itcamdc.dyncluster: " + dynCluster);
        }

        // Either actual multiple servants or simulated ones
        bMultipleServants |= dynCluster;
        return bMultipleServants;
    }

    /**
     * Obtain our existing object, if any exists.  It is possible a null object
     * may be returned -- the caller is assumed to know how to deal with a null
     * object.
     * @param theClass The java.lang.Class which is the subject the request of interest
     * @return the class info object or null
     */
    IClassInfo getClassObject(Class theClass) {
        String METHOD = "getClassObject(Class theClass)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, theClass);
        }

        LoadedClassMap.LoadedClassBase lcb = null;

        // Any failure is logged and turned into a null result; callers must accept null.
        try {
            if (theLoadedClassMap!=null) {
                lcb = theLoadedClassMap.getClassObject(theClass);
            }
        } catch (ClassMapPersistenceFile.FileDeletedException fde) {
           // Just ignore it.  Otherwise an error is output to the trace log
           // every time the file is deleted.
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, lcb);
        }
        return lcb;
    }

    /**
     * Define the passed in class in the loaded class map.
     * @param CI byte code and class loader information 
     * @return The new LoadedClassBase object or null if an error occurred.
     */
    public IClassInfo defineNewClass(BcmAnchor.ClassInfo CI) {    
        String METHOD = "defineNewClass(BcmAnchor.ClassInfo CI)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, CI);
        }
        
        LoadedClassMap.LoadedClassBase lcb = null;
        // Errors are logged and swallowed, so a failure here shows up only as a null result.
        try {
            if (theLoadedClassMap!=null) {
                lcb = theLoadedClassMap.defineNewClass(CI);
            }
        } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, lcb);
        }
        return lcb;
    }


    /**
     * Define the passed in class, loaded from a class loader, in the loaded class map.
     * @param CI byte code and class loader information 
     * @return The new LoadedClassBase object or null if no map exists.
     */
    public IClassInfo defineClassLoadedFromClassLoader(BcmAnchor.ClassInfo CI) throws Exception {    
        String METHOD = "defineClassLoadedFromClassLoader(BcmAnchor.ClassInfo CI)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, CI);
        }
        
        LoadedClassMap.LoadedClassBase lcb = null;

        // Unlike defineNewClass, exceptions from the map propagate to the caller.
        if (theLoadedClassMap!=null) {
            lcb = theLoadedClassMap.defineClassLoadedFromClassLoader(CI);
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, lcb);
        }
        return lcb;
    }

    
    /**
     * Define the passed in class in the loaded class map.
     * @param className the name of the class we're about to modify the byte code of
     * @param classBytes the the bytes we're about to modify
     * @param classLoader the class loader which loaded the class
     * @return The new LoadedClassBase object or null if an error occurred.
     */
    public IClassInfo defineNewClass(String className, byte[] classBytes, ClassLoader classLoader) {
        BcmAnchor.ClassInfo CI = new BcmAnchor.ClassInfo(className, classBytes, classLoader);
        return defineNewClass(CI);
    }

    /**
     * Calculate the CRC value for all JAR files found that should be inspected when
     * creating the persistence file.  The calculation of the CRC value for these
     * files allows us to detect a product maintenance/update changes.
     * @return The CRC value for all the applicable JAR files found.
     */
    private static long getProductMaintenanceValue() {
        String METHOD = "getProductMaintenanceValue()";

        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD);  
        }

        // The result stays 0 when the home directory is missing or when the search fails.
        long lReturnValue = 0; // assume we found no applicable files
        String home = BcmBootstrap.getBcmBootstrap().getITCAMHomeDirectory();
        File rootDirectory = new File(home);

        if (rootDirectory.exists()) {
            // The following is a collection of AspectJarEntry objects
            ArrayList listOfAllAspectJarFiles = new ArrayList();
            try {
                // Find product maintenance items to monitor and collect them into a list,
                // then compute a single CRC value over them
                searchForAspectJarFiles(rootDirectory, listOfAllAspectJarFiles, null);
                // Sorting by canonical path makes the CRC independent of the order that listFiles
                // returns, so the same set of jars always yields the same value.
                Collections.sort(listOfAllAspectJarFiles);
                lReturnValue = DirectorySearcher.getCRCValueFor(listOfAllAspectJarFiles);
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, LoadedClassMapManager.class, METHOD, t);
                }
            }
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD);  
        }
        return lReturnValue;
    }
    
    /**
     * startDirectory is the directory to start searching for aspect files
     * listOfAspectJarEntries all aspect and jar file entries found
     * directoriesSearched list of all directories searched
     * @throws IOException
     */
    private static void searchForAspectJarFiles(
      File  startDirectory,
      List  listOfAspectJarEntries,
      Set   directoriesSearched)
    throws IOException
    {
        // Save the name of each subdirectory and jar file we find within startDirectory
        File[] filesInDirectory = startDirectory.listFiles();
        // On z/OS, subdirectories named "runtime" are skipped. That is where checkpoint files
        // live, and they must not affect the maintenance value.
        String OSNAME = System.getProperty("os.name");

        if (filesInDirectory != null) {
            for (int i=0;i<filesInDirectory.length;i++) {
                if (filesInDirectory[i].isDirectory()) {
                    // On z/OS the "runtime" directory is skipped
                    if (OSNAME==null || !OSNAME.equals("z/OS") || !filesInDirectory[i].getName().equals("runtime")) {
                        // The visited set is created lazily and shared through the recursion, so
                        // each directory File is searched only once.
                        if (directoriesSearched==null) {
                            directoriesSearched = new HashSet();
                        }
                        // The check is on the File as listed, not on its canonical path.
                        if (!directoriesSearched.contains(filesInDirectory[i])) {
                            directoriesSearched.add(filesInDirectory[i]); // do not process again
                            searchForAspectJarFiles( filesInDirectory[i],
                                                     listOfAspectJarEntries,
                                                     directoriesSearched );
                        }
                    }
                } else if (filesInDirectory[i].isFile()) {
                    // Get the file name
                    String fileName = filesInDirectory[i].getName();

                    // Save all callbacks jar files
                    if (fileName.endsWith(".jar")) {
                        // Only jar files whose name contains "callback" count, for example
                        // "xyz-callback.jar". Other jars never change the maintenance value.
                        if (fileName.indexOf("callback")>=0) {
                            listOfAspectJarEntries.add(new AspectJarEntry(filesInDirectory[i]));
                        }
                    }
                }
            }
        }
    }

    /**
     * Should we delete the persistence file when the JVM terminates
     * normally?
     * @return false if running as a single servant
     */
    boolean deletePersistenceFileAtJVMTermination() {
        // Only pid-suffixed files from multiple servants are deleted at JVM exit; a single
        // servant's file is kept so it can be reused at the next startup.
        return isMultipleServants();
    }

    /**
     * Scan for old checkpoint files from prior invocations of the server.
     * Examine the various files and find out if the process which owns the current
     * file still exists.  If not, delete the file.  If so, leave the file alone.
     * 
     * A sample file name, suffixed with the decimal process id:
     * 
     *  classinfo.text.data.36316
     */
    private static void cleanupPersistenceFiles() {
        String METHOD = "cleanupPersistenceFiles()"; 
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD);  
        }

        try {
            // List all the files in the directory of interest.
            File runtimeDirectory = new File(BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName());
            if (runtimeDirectory.exists() && runtimeDirectory.isDirectory()) {
                File[] files = runtimeDirectory.listFiles();
                if (files!=null) {
                    // For each file found, determine if we should delete it
                    String baseName = CHECKPOINT_FILE_NAME;
                    for (int i=0; i<files.length; i++) {
                        String fileName = files[i].getName();
                        // A file counts only when the base name is followed directly by a dot and
                        // at least one more character. For example, "classinfo.text.data.36316"
                        // yields the suffix "36316", while the bare "classinfo.text.data" used by
                        // a single servant is never touched here.
                        if (fileName.startsWith(baseName) && fileName.length()>baseName.length() && fileName.charAt(baseName.length())=='.') {
                            String fileNameSuffix = fileName.substring(baseName.length()+1);
                            try {
                                // A suffix that is not a decimal int, such as
                                // "classinfo.text.data.bak", throws NumberFormatException; it is
                                // logged and that file is left in place, and the scan moves on to
                                // the next file.
                                int processId = Integer.parseInt(fileNameSuffix);
                                if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                                    traceLogger.log(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD,  "Looking for process id for "+fileName);  
                                }
                                // Only files whose owning process is gone are removed, so another
                                // live servant sharing the runtime directory keeps its own
                                // checkpoint file.
                                if (!BcmBootstrap.isProcessAliveNative(processId)) {
                                    // The process identified by the matching process id is no longer alive.
                                    // Delete this obsolete checkpoint file
                                    try {
                                        files[i].delete();
                                    } catch (Throwable t) {
                                        if (traceLogger.isLogging(LogLevel.ERROR)) {
                                            traceLogger.log(LogLevel.ERROR, LoadedClassMapManager.class, METHOD,  "Unable to delete obsolete checkpoint file "+fileName+" because of exception: "+t.toString());
                                        }
                                        throw t;
                                    }
                                    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                                        traceLogger.log(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD,  "Obsolete checkpoint file "+fileName+" has been deleted");  
                                    }
                                }
                            } catch (NumberFormatException nfe) {
                                // We encountered a checkpoint file which has invalid process id suffix
                                if (traceLogger.isLogging(LogLevel.ERROR)) {
                                    traceLogger.log(LogLevel.ERROR, LoadedClassMapManager.class, METHOD,  "Checkpoint file "+fileName+" has invalid suffix");  
                                }
                                if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
                                    traceLogger.exception(LogLevel.DEBUG_MID, LoadedClassMapManager.class, METHOD,  nfe);  
                                }
                            }
                        } 
                    }
                }
            }
        } catch (Throwable t) {
            // Eat it, but make sure we know about it
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, LoadedClassMapManager.class, METHOD, t);
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MIN, LoadedClassMapManager.class, METHOD);  
        }
    }
    
    /** 
     * Notify class of a new request series.  Simply pass down the request
     * to the LoadedClassMap.
     */
    public void startRequestSeries() {
        if (theLoadedClassMap!=null) {
            theLoadedClassMap.startRequestSeries();
        }
    }

    /** 
     * Notify class that the current request series has ended.  Simply pass down the request
     * to the LoadedClassMap.
     */
    public void endRequestSeries() {
        if (theLoadedClassMap!=null) {
            theLoadedClassMap.endRequestSeries();
        }
    }
    
    /**
     * Class AspectJarEntry defines an aspect or jar file.
     * It implements the Comparable interface and the Serializable interface to allow
     * sorting of an array of these entries and the ability to serialize them.
     */
    private static class AspectJarEntry implements Comparable, Serializable {
       private String fileName;
       private long   fileLength;
       private long   lastModified;

       // Constructor which takes a File object reference
       AspectJarEntry(File file)
       throws IOException
       {
           // Save the attributes of the file specified
           fileName = file.getCanonicalPath();
           fileLength = file.length();
           lastModified = file.lastModified();
       }

       /**
        * Compares this object with the specified object for order. Returns a 
        * negative integer, zero, or a positive integer as this object is less
        * than, equal to, or greater than the specified object. 
        * 
        * @param o the Object to be compared.
        * @return a negative integer, zero, or a positive integer as this object
        *         is less than, equal to, or greater than the specified object.
        */
       public int compareTo(Object o) {
          // An object of another type always sorts as less. Entries are ordered and compared only
          // by canonical path, so the sort order agrees with equals.
          int iReturn = -1; // assume we don't have a class which can match the result
          if (o instanceof AspectJarEntry) {
             AspectJarEntry other = (AspectJarEntry)o;
             iReturn = this.fileName.compareTo(other.fileName);
          }
          return iReturn;
       }

       /**
        * Indicates whether some other object is "equal to" this one.
        * 
        * @param o the reference object with which to compare.
        * @return true if this object is the same as the obj argument; false otherwise.
        */
       public boolean equals(Object o) {
          boolean bReturn = false; // assume it's not equal unless determined otherwise
          if (o instanceof AspectJarEntry) {
             AspectJarEntry other = (AspectJarEntry)o;
             bReturn = this.fileName.equals(other.fileName);
          }
          return bReturn;
       }

       /**
        * Returns a hash code value for the object described by this class. 
        * 
        * @return a hash code value for this object.
        */
       public int hashCode() {
           // The following facilitates keeping this object in a hash table
           return fileName!=null?fileName.hashCode():0;
       }
    } // end class AspectJarEntry

}
