package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodModification;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IField;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.Utilities;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IBeanDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IClassPathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * <p>
 * This class provides a default implementation of the <code>BCMHelper</code> interface that can be used by 
 * BCI GPEs that do not need to supply their own custom <code>BCMHelper</code> implementations.
 * </p>
 **/

public class DefaultBCMHelper implements BCMHelper {

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

   public static final String ID =
      "@(#)56 1.24.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/DefaultBCMHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 11/11/11 14:08:33";
   public static final String MAINT =
      "@(#) 150689,153342.1,165187,169134,169971,179065,184067,184905,187276,F188265,F188444,190280,F194837,195824,198287,198735,206272,206377,207021,206377.2,PM51882"; 
   public static final String TRACE_COMPONENT =
      "CYN.trc.toolkit.ai.bcm.utility.DefaultBCMHelper";

   static {
      BcmBootstrap.registerProductClass(DefaultBCMHelper.class);
   }

    //tracing facilities
    private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);

    private static final String PRODUCT_PROPERTY_SUFFIX = ".product.jars";

    private String  javaClassPathValue;
    private URL     classLoaderURLs[];
    private static  String appserverPlatform;

    static {
       // The platform is read once per class load; if appserver.platform is set later, product
       // directories are still not searched.
       appserverPlatform = (String)AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
             return System.getProperty("appserver.platform");
          }});
    }
    private static final String EJB_INSTRUMENTATION_ID_PROP_KEY = "am.camtoolkit.gpe.ejb.bci.id";
    private static final String EJB_INSTRUMENTATION_ID_DEFAULT_VALUE = "EJBBusinessMethods";
    private static final String PERSISTENCE_CAPABLE_INTERFACE_PROP_KEY = "am.camtoolkit.gpe.persistence.capable.interface.name";
    private static final String PERSISTENCE_CAPABLE_INTERFACE_DEFAULT_VALUE = 
        "org.apache.openjpa.enhance.PersistenceCapable";
    private static final String PERSISTENCE_CAPABLE_METHOD_PREFIX_PROP_KEY =
        "am.camtoolkit.gpe.persistence.capable.method.prefix.";
    private static final String PERSISTENCE_CAPABLE_METHOD_PREFIX_DEFAULT_VALUE =
        "pc*,*";
    private static final String DUMMY_REMOTE_CLASS_NAME = "$$CYN.Dummy.Remote.Class$$";
    
    protected String         ejbInstrumentationId;

    private EJBMethodLocator ejbMethodLocator; 
    private EJBDescriptorLocator ejbDescriptorLocator;
    protected String         persistenceCapableInterfaceName = null;
    
    /**
     * The pairs are name mask and signature mask. Constructors and ejbFind* methods are excluded
     * with any signature; the other three only with their java.lang.Object signatures.
     */
    private StringMask[][] nonEJBMethodsToIgnore = new StringMask[][]{ {new StringMask("equals"), new StringMask("(Ljava/lang/Object;)Z")},
                                                                       {new StringMask("hashCode"), new StringMask("()I")},
                                                                       {new StringMask("<init>"),   new StringMask("*")},
                                                                       {new StringMask("toString"), new StringMask("()Ljava/lang/String;")},
                                                                       {new StringMask("ejbFind*"), new StringMask("*")} };

    private StringMask[][] persistenceCapableClassesToIgnore = null;
    
    public DefaultBCMHelper() {
       final String METHOD = "DefaultBCMHelper()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
       }

       // The id and the interface name are fixed when the object is built, from the system
       // properties as they are at that moment.
       ejbInstrumentationId = (String)AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
             return System.getProperty(EJB_INSTRUMENTATION_ID_PROP_KEY,EJB_INSTRUMENTATION_ID_DEFAULT_VALUE);
          }
       });
          
       persistenceCapableInterfaceName = (String)AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
             return System.getProperty(PERSISTENCE_CAPABLE_INTERFACE_PROP_KEY,PERSISTENCE_CAPABLE_INTERFACE_DEFAULT_VALUE);
          }
       });
       
       buildPersistenceCapableFilterTable();
       if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD);
       }
    }

    /**
     * <p>
     * This is called by the BCM runtime after construction of the object. It is a hook for the BCMHelper
     * implementation to do any necessary initialization. This default implementation does nothing.
     * </p>
     */
    public void initialize() {
    }

    protected List getURLsFromClasspathString(String classpathString) {
        
        final String METHOD = "getURLsFromClasspathString(String classpathString)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,classpathString);
        }
        
        ArrayList setOfClassPathEntries = new java.util.ArrayList();
        
        // StringTokenizer skips empty tokens, so an empty class path, or doubled separators, add
        // no entries. An entry that cannot become a URL is printed and skipped.
        StringTokenizer tokenizer = new StringTokenizer(classpathString,File.pathSeparator);
        while (tokenizer.hasMoreTokens()) {
           String nextEntry = tokenizer.nextToken();
           File nextFile = new File(nextEntry);
           
           try {
              setOfClassPathEntries.add(nextFile.toURL());
           } catch (MalformedURLException e) {
              e.printStackTrace(System.err);
           }
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,setOfClassPathEntries);
        }
        
        return setOfClassPathEntries;
    }
    
    /**
     * return the URLs that should be included in the class path for the CAM classloader
     * and the aspectmanager bootstrap class loader.
     * @return the URLs
     */
    public URL[] getURLs() {
        
        final String METHOD = "getURLs()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD);
        }
        
        // The URL list is built only once per instance, on the first call; later calls return the
        // cached array even if the class path or the directories have changed since. Once
        // javaClassPathValue is set, this block is skipped.
        if (classLoaderURLs == null && javaClassPathValue == null) {
           //java class path property value
           javaClassPathValue = System.getProperty("java.class.path");
           
            List urlList = new ArrayList();
    
            // add the toolkit's jar directory and the jars present in it
            File ourDirectory = new File(BcmBootstrap.getBcmBootstrap().getToolkitJarDirectoryName());
            if (ourDirectory.exists()) {
                List listOfOurURLs = getURLsFromDirectory(ourDirectory);
                if (listOfOurURLs != null) {
                   urlList.addAll(listOfOurURLs);
                }
            }
            
            List classPathURLs = getURLsFromClasspathString(javaClassPathValue);
            if (classPathURLs != null) {
               urlList.addAll(classPathURLs);
            }
            
            //append jar/zip files from the product jar file directories
            try {
                File[] allDirectories = getProductJarDirectories();
                if (allDirectories != null) {
                    for (int i = 0; i < allDirectories.length; i++) {
                        if (allDirectories[i].exists()) {
                            List listOfURLs = getURLsFromDirectory(allDirectories[i]);
                            if (listOfURLs != null) {
                               urlList.addAll(listOfURLs);
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // best effort - log and continue
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                   traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
                }
            }
            
            classLoaderURLs = new URL[urlList.size()];
            Iterator iter = urlList.iterator();
            int index = 0;
            while (iter.hasNext()) {
               classLoaderURLs[index++] = (URL) iter.next();
            }
        }        
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,classLoaderURLs);
        }
        
        return classLoaderURLs;
    }

    /**
     * Called to return the directories where jar files for the product are stored.
     * 
     * @return File[] representing jar directories
     */
    public File[] getProductJarDirectories() {
       return getProductJarDirectoriesStatic();
    }

    /**
     * Called to perform the actual logic that finds all the product directories
     * @return File[] representing jar directories, or null if no appserver platform is set
     */
    public static File[] getProductJarDirectoriesStatic() {

       final String METHOD = "getProductJarDirectories()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,DefaultBCMHelper.class,METHOD);
       }

       //find a list of property names that end in .product.jars
       //each property names a directory
       Properties installProperties = BcmBootstrap.getBcmBootstrap().getProductInstallProperties();
       Iterator propIterator = installProperties.entrySet().iterator();
       List listOfProductDirectories = new ArrayList();
       while(propIterator.hasNext()) {

          Map.Entry mapEntry = (Map.Entry)propIterator.next();
          String key = (String)mapEntry.getKey();
          if (key.endsWith(PRODUCT_PROPERTY_SUFFIX)) {

             //use this property to populate the list of product JAR directories
             String jarDirectoryName = (String)mapEntry.getValue();
             listOfProductDirectories.add(jarDirectoryName);
          }
       }

       String[] productDirectories = new String[listOfProductDirectories.size()];
          for (int i = 0; i < productDirectories.length; i++) {
             productDirectories[i] = (String)listOfProductDirectories.get(i);
          }
          // With no appserver.platform system property this returns null and no product directory
          // is searched, even if install properties name some; callers must allow for null.
          File[] allDirectories = null;
          if(appserverPlatform != null) {
          // Only values of install properties whose key ends in ".product.jars" are passed on; for
          // example "x.product.jars=/opt/x/lib" contributes "/opt/x/lib".
          allDirectories = DirectorySearcher.getDirectoriesMatchingPlatformSet(productDirectories);
          }
          if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,DefaultBCMHelper.class,METHOD,allDirectories);
          }
       return allDirectories;
    }

    /**
     * This default implementation treats no class as an application class.
     * @param className classname
     * @param classFileImage classImage
     * @param cl class loader loading class
     * @return false
     */
    public boolean isThisApplicationClass(String className, byte[] classFileImage, ClassLoader cl) {
        return false;
    }

    /**
     * return true iff should class be modified by BCM.
     * Always returns true.
     * @param className class name
     * @param classFileImage bytecode
     * @param cl class loader loading class
     * @param classType class type
     * @return true
     */
    public boolean shouldClassBeModified(String className, byte[] classFileImage, ClassLoader cl, String classType)
    {
       return true;
    }

    /**
     * returns the list of URLs for the directory itself and the jar and zip files in it. 
     * 
     * @param nextFile : the directory to look at
     * @return List the URLs of the set of class path entries, or null on error
     */
    protected List getURLsFromDirectory(File nextFile) {
        
        final String METHOD = "getURLsFromDirectory(File nextFile)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,nextFile);
        }
        
        List setOfClassPathEntries = new ArrayList();
    	
        try {
			// The directory is made canonical first, so each URL it yields uses a resolved
			// absolute path.
			nextFile = nextFile.getCanonicalFile();
			
			setOfClassPathEntries.add(nextFile.toURL());
        
        if (nextFile.isDirectory()) {
            String[] contentsOfDirectory = nextFile.list();
            if (contentsOfDirectory != null && contentsOfDirectory.length > 0) {
                // The names are sorted so the jar order on the class path does not depend on the
                // order the file system lists them in.
                Arrays.sort(contentsOfDirectory);
                
                for (int i = 0; i < contentsOfDirectory.length; i++) {
                    // The name is lower-cased only for the extension test; the file is built from
                    // the name as listed, so "A.JAR" keeps its case in the URL.
                    String nextDirectoryEntry = contentsOfDirectory[i].toLowerCase();
                    if (nextDirectoryEntry.endsWith(".jar") 
                            || nextDirectoryEntry.endsWith(".zip")) {
						try {
							File nextJarFile = new File(nextFile,contentsOfDirectory[i]).getCanonicalFile();
							setOfClassPathEntries.add(nextJarFile.toURL());
						} catch (Throwable e) {
			                if (traceLogger.isLogging(LogLevel.ERROR)) {
			                   traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
			                }
						}
                    }
                }
            }
        }
        } catch (Throwable e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
            }
            
            // On error the method returns null instead of a partial list, and callers check for
            // null before adding.
            setOfClassPathEntries = null;
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,setOfClassPathEntries);
        }
        
        return setOfClassPathEntries;
    }

    /**
     * returns <code>true</code> iff verifyCorrectClassLoader can reliably 
     * determine the classloader loading a class.
     * @return false
     */
    public boolean canVerifyClassLoaders() {
        return false;
    }

    /**
     * Returns the class loader that is loading the class. This default implementation
     * returns the preliminary class loader unchanged.
     * 
     * @param preliminaryClassLoader : the class loader that is loading the class
     * @param classNameBeingLoaded : name of the class being loaded
     */
    public ClassLoader verifyCorrectClassLoader(ClassLoader preliminaryClassLoader, String classNameBeingLoaded) {

       return preliminaryClassLoader;
    }

    /**
     * Returns the class loader to be used by the weaver. If the BCM configuration says the
     * parent class loader should be substituted for the type of <code>currentClassLoader</code>,
     * its parent is returned; otherwise <code>currentClassLoader</code> is returned.
     */
    public ClassLoader substituteClassLoaderForWeaver(ClassLoader currentClassLoader, String classNameBeingLoaded) {
    	
        final String METHOD = "substituteClassLoaderForWeaver(ClassLoader currentClassLoader, String classNameBeingLoaded)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID))
        {
            traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, currentClassLoader, classNameBeingLoaded);
        }
        
    	ClassLoader returnWeaver = currentClassLoader;
    	try {
            BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap().getBcmAnchor();
	    	IGPEConfigInfoRoot configInfoRoot = bcmAnchor.getConfigInfoRoot();
	    	if (configInfoRoot!=null) {
	    		IBCMConfigRoot bcmConfigRoot = configInfoRoot.getBCMConfigRoot();
	    		if (bcmConfigRoot!=null) {
	    			// The parent is used only when the configuration names this loader's exact
	    			// class. A getParent that returns null, as it does for the bootstrap loader,
	    			// is passed back as is.
	    			if (bcmConfigRoot.shouldSubstituteParentClassLoader(currentClassLoader.getClass().getName())) {
	    				returnWeaver = currentClassLoader.getParent();
	    			} 
	    		}
	    	}
	    	
		} catch (ConfigurationNotAvailable cna) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
	            traceLogger.log(LogLevel.ERROR,this,METHOD,"Unable to determine substitute parent class loader because " + cna.toString());
	        }

		} catch (Throwable t) {
			if (traceLogger.isLogging(LogLevel.ERROR)) {
	            traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
	        }

		} 
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnWeaver);
        }
		return returnWeaver;
	}

    /**
     * return true iff the implementation supports modifyClassPreWeaving.
     * @return whether method is supported or not
     */
    public boolean supportsModifyClassPreWeaving() {
        return false;
    }

    /**
     * Modifies the parsed class before weaving; not supported by this implementation.
     * 
     * @param className String
     * @param classLoader ClassLoader
     * @param parsedClass IQuicklyParsedClass
     * @return false
     */
    public boolean modifyClassPreWeaving(String className, ClassLoader classLoader, IQuicklyParsedClass parsedClass) {
        return false;
    }

    /**
     * return true iff the class should be modified by the classModification.
     * @param className String
     * @param classLoader ClassLoader
     * @param originalClassImage array of bytes
     * @param classModification IClassesToModify
     * @return boolean value
     */
    public boolean shouldClassBeModifiedBy(String className, ClassLoader classLoader, byte[] originalClassImage, IClassesToModify classModification) {
        return true;
    }

    /**
     * Called after a class was modified.
     * @param className String
     * @param classLoader ClassLoader 
     * @param originalClassImage array of bytes
     * @param finalClassImage array of bytes 
     * @param classModifications array of IClassesToModify
     * @param callbacksApplied array of ICallbackClass
     * @param configRoot IBCMConfigRoot
     * @return boolean value
     */
    public boolean classWasModified(String className, ClassLoader classLoader, byte[] originalClassImage, byte[] finalClassImage, IClassesToModify classModifications[], ICallbackClass callbacksApplied[], IBCMConfigRoot configRoot) {
        return true;
    }

    /**
     * check if ok to define class
     * @return boolean value
     */
    public boolean okToDefineClass(String className,ClassLoader classLoader,byte[] classFileImage) {
        return true;
    }

    /**
     * returns class loader for runtime
     * @param initialClassLoader the classLoader created for BCM
     * @return ClassLoader which is then used by the runtime to load classes.
     */
    public ClassLoader getClassLoaderForRuntime(ClassLoader initialClassLoader) {
        return initialClassLoader;
    }

    /**
     * Returns the class loader to which the dynamically defined class should be added.
     *
     * @param classToDefine IDynamicallyDefinedClass
     * @param defaultTargetClassLoader ClassLoader
     * @return ClassLoader to which the class should be added
     */
    public ClassLoader getClassLoaderToDefineClassTo(IDynamicallyDefinedClass classToDefine, ClassLoader defaultTargetClassLoader) {
        return defaultTargetClassLoader;
    }

    /**
     * method to return all DC jar files
     * @return File[] an array with jar files from toolkit and product directories
     */
    protected File[] getAllDCJarFiles()
    {
       return getAllDCJarFilesStatic();
    }

    /**
     * method to return all DC jar files
     *
     * @return File[] an array with jar files from toolkit and product directories
     */
    public static File[] getAllDCJarFilesStatic()
    {
       File[] allDCJarFiles = null;

       ArrayList listOfAllDCJarFiles = new ArrayList();

       //for each of the two sets (toolkit and product) of directories below
       //a) make a list of the full path names of all JAR files
       //b) filter the list by name, retaining the proper JAR file
       //c) append the result to the master list of JAR files

       // Toolkit
       File toolkitJarsDirectory = new File(BcmBootstrap.getBcmBootstrap().getToolkitJarDirectoryName());
       appendJarFilesFromDirectory(toolkitJarsDirectory, listOfAllDCJarFiles);
  
       // Product
       File[] productJarDirectories = getProductJarDirectoriesStatic();
       if (productJarDirectories != null)
       {
           for (int i = 0; i < productJarDirectories.length; i++) 
           {
               appendJarFilesFromDirectory(productJarDirectories[i],listOfAllDCJarFiles);
           }
       }

       // Filter based on the platform.
       DirectorySearcher.filterFilesBasedOnName(listOfAllDCJarFiles, appserverPlatform);

       allDCJarFiles = new File[listOfAllDCJarFiles.size()];
       listOfAllDCJarFiles.toArray(allDCJarFiles);

       return allDCJarFiles;
    }

    /**
     * method to append jar files from directory
     * @param directory the directory to search
     * @param listOfAllJarFiles the list to which jar and zip files are appended
     */
    private static void appendJarFilesFromDirectory(File directory, List listOfAllJarFiles)
    {
       if (directory.exists() && directory.isDirectory())
       {
          File[] filesInDirectory = directory.listFiles();
          if (filesInDirectory != null)
          {
             for (int i = 0; i < filesInDirectory.length; i++)
             {
                // Unlike getURLsFromDirectory, this extension match is case-sensitive, so "X.JAR"
                // is not collected here.
                if (filesInDirectory[i].exists() &&
                   !filesInDirectory[i].isDirectory() &&
                   (filesInDirectory[i].getName().endsWith(".jar") ||
                   filesInDirectory[i].getName().endsWith(".zip")))
                      listOfAllJarFiles.add(filesInDirectory[i]);
             }
          }
       }
    }

    /**
     * Parses system properties and populates an array of StringMask objects, one for
     * each system property whose name begins with the given prefix
     *
     * @param propNamePrefix
     * @return StringMask[]
     */
    protected StringMask[] getFileMasks(String propNamePrefix)
    {
        StringMask[] returnStringMaskArray = null;

        ArrayList listOfMasks = new ArrayList();

       // Get all system properties and process all of those that begin with prefix
       Properties allSysProps = (Properties)AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
             Properties returnObject = System.getProperties();
             return returnObject;
       }});

       // find the masks given on the command line in the java system properties
       if (allSysProps != null)
       {
          // The live system Properties is locked while it is iterated, so other threads that
          // change it through its synchronized methods cannot break the iteration.
          synchronized (allSysProps)
          {
             Iterator iter = allSysProps.entrySet().iterator();
             while (iter.hasNext())
             {
                Map.Entry nextProp = (Map.Entry)iter.next();
                String key = (String) nextProp.getKey();
                String value = (String) nextProp.getValue();

                // Find the -DsystemPropertyPrefix XX
                if (key != null && value != null)
                {
                   if (key.startsWith(propNamePrefix))
                      // Convert the file mask to a StringMask object and add to the list
                      listOfMasks.add(new StringMask(value));
                }
            }
          }
          // Convert the masks to an array
          returnStringMaskArray = new StringMask[listOfMasks.size()];
          listOfMasks.toArray(returnStringMaskArray);
       }

       return returnStringMaskArray;
    }

    /**
     * Searches the masks array looking for any mask that matches the file path.
     *
     * @param file
     * @param fileMasks
     * @return boolean
     */
    protected boolean foundInFileMasks(File file, StringMask[] fileMasks) 
    {
       boolean found = false;

       try
       {
          // Each mask is compared with the canonical path, so a relative path or a path with
          // symbolic links is resolved before matching. The first match stops the loop.
          for (int j = 0; j < fileMasks.length; j++)
          {
             if (fileMasks[j].matches(file.getCanonicalPath()))
             {
                found = true;
                break;
             }
          }
       } catch(IOException t) {
          t.printStackTrace(System.err);
       }
       return found;
    }

    /**
     * Returns the parent class loader of the given class loader, obtained in a privileged block.
     *
     * @param classLoader
     * @return ClassLoader
     */
    public ClassLoader getClassLoaderParent(ClassLoader classLoader)
    {

        ClassLoader returnClassLoader = (ClassLoader) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return classLoader.getParent();
              }
        });

        return returnClassLoader;
    }

    /**
     * indicate whether a class can be shared amongst class loaders
     * @param className class name
     * @param classBytes bytecode
     * @param clLoadingClass class loader loading class
     */
    public boolean canClassBeShared(String className, byte[] classBytes, ClassLoader clLoadingClass)
    {
      boolean bReturn = false;

      // Sharing is offered only while class sharing is active and the loader's class is a
      // URLClassLoader or a subclass of it.
      if (BcmBootstrap.getBcmBootstrap().isClassSharingActive())
      {
         // Class loader must extend URLClassLoader to support cross-class-loader usage.
         bReturn = Utilities.doesClassExtend(clLoadingClass.getClass(),"java.net.URLClassLoader");
      }

      return bReturn;
    }

    /**
     * Request if the function described by the String parameter 
     * is supported by this implementation of a BCMHelper.
     * 
     * @param functionName String descriptor for the function
     */
    public boolean isGenericHelperFunctionSupported(String functionName) {
        
        return false;
    }

    /**
     * Request to invoke the function described by the String parameter against
     * this implementation of a BCMHelper.
     * 
     * @param functionName String descriptor for the function
     * @param arg Object an object (if required, may be null).
     */
    public Object performGenericHelperFunction(String functionName,Object arg) {
        
        return null;
    }

    /**
     * Does the instrumentation id match what we are prepared to instrument?
     * 
     * @param instrumentationId
     */
    protected boolean isEJBInstrumentationId(String instrumentationId) {
       
       return ejbInstrumentationId.equals(instrumentationId);
    }

    
    /**
     * Returns true if the specified class (and method) is interesting,
     * i.e. should be weaved.
     * 
     * For the EJB instrumentation id, only methods that appear to be EJB
     * business methods are accepted.
     *
     * @param classInfo 
     * @param methodName
     * @param methodSignature
     * @param classLoader
     * @param classModification
     * @param methodModification
     * @param methodAttributes
     * @return boolean
     */
    public boolean shouldMethodBeModified(IClassInfo classInfo,
                                          String methodName,
                                          String methodSignature,
                                          ClassLoader classLoader,
                                          IClassesToModify classModification,
                                          IMethodModification methodModification,
                                          int methodAttributes)
    {
       final String METHOD = "shouldMethodBeModified()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,new Object[] { classInfo,methodName,methodSignature,classLoader,classModification,methodModification });
       }

       boolean bReturn = true;
       
       // Only the EJB instrumentation id is filtered here; every other id is instrumented, since
       // bReturn starts out true.
       if (isEJBInstrumentationId(classModification.getId())) {
          String className = classInfo.getClassName();
          
          // Skip static methods (8 is the static access flag) immediately
          if ((methodAttributes & 8) > 0) {
             bReturn = false;
          } else {
          
          for (int i = 0; i < nonEJBMethodsToIgnore.length; i++) {
             
             // The name mask and the signature mask must both match to exclude a method. For
             // example "equals" is excluded only with the signature (Ljava/lang/Object;)Z, so an
             // overloaded equals(String) is still considered.
             if (nonEJBMethodsToIgnore[i][0].matches(methodName) && nonEJBMethodsToIgnore[i][1].matches(methodSignature)) {
                bReturn = false;
                break;
             }
          } 
          }
          
          // If the method was not excluded by name, look more closely at the kind of bean.
          // For entity and session beans, the method must be defined on the remote (or local)
          // interface from the EJB descriptor.
          // For MessageDriven beans, we want the "onMessage" method and nothing else.
          if (bReturn) {
             
             EJBMethodLocator ejbMethodLocator = getEJBMethodLocator();
             if (classInfo.doesClassImplement("javax.ejb.EntityBean",false))  {
                
                IEJBJarXML ejbDescriptor = parseEJBDescriptor(classLoader,classInfo.getClassName());
                // A descriptor that cannot be found leaves bReturn true, so the bean's methods
                // stay instrumented.
                if (ejbDescriptor != null) {
                   String remoteClassName = getRemoteClass(ejbDescriptor,classInfo,IBeanDefinition.ENTITY_BEAN);
                   // If the descriptor has no matching bean definition, bReturn stays true, so the
                   // method is instrumented anyway; only a debug trace is written.
                   if (remoteClassName != null) {
                      // The dummy name means the bean declares neither a remote nor a local
                      // interface, so none of its methods counts as a business method.
                      if (!remoteClassName.equals(DUMMY_REMOTE_CLASS_NAME)) {
                      int locationClass = ejbMethodLocator.isMethodDefinedInClass(remoteClassName,classLoader,methodName,methodSignature);
                      // Only METHOD_NOT_FOUND from isMethodDefinedInClass rejects the method; every
                      // other value counts as found on the interface.
                      if (locationClass != EJBMethodLocator.METHOD_NOT_FOUND) {
                         bReturn = true;
                      } else {
                         bReturn = false;
                      }
                   } else {
                      bReturn = false;
                   }
                   } else {
                      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                         traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Class " + className + " cannot locate remote class in EJB descriptor");
                      }
                   }
                }
             } else if (classInfo.doesClassImplement("javax.ejb.SessionBean",false)) {
                IEJBJarXML ejbDescriptor = parseEJBDescriptor(classLoader,classInfo.getClassName());
                if (ejbDescriptor != null) {
                   String remoteClassName = getRemoteClass(ejbDescriptor,classInfo,IBeanDefinition.SESSION_BEAN);
                   if (remoteClassName != null) {
                      if (!remoteClassName.equals(DUMMY_REMOTE_CLASS_NAME)) {
                      int locationClass = ejbMethodLocator.isMethodDefinedInClass(remoteClassName,classLoader,methodName,methodSignature);
                      if (locationClass != EJBMethodLocator.METHOD_NOT_FOUND) {
                         bReturn = true;
                      } else {
                         bReturn = false;
                      }
                   } else {
                      bReturn = false;
                   }
                   } else {
                      if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                         traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Class " + className + " cannot locate remote class in EJB descriptor");
                      }
                   }
                }
             } else if (classInfo.doesClassImplement("javax.ejb.MessageDrivenBean",false)) {
                
                // Exactly onMessage(javax.jms.Message) returning void is accepted; every other
                // method of a message-driven bean, including overloads, is rejected.
                if (methodName.equals("onMessage") && methodSignature.equals("(Ljavax/jms/Message;)V")) {
                   bReturn = true;                
                } else {
                   bReturn = false;
                }
                
                // EJB 3.0 entity check
             } else if (classInfo.doesAnnotationMatch("javax.persistence.Entity",false) 
                        || classInfo.doesAnnotationExtend("javax.persistence.Entity",false) 
                        || classInfo.doesAnnotationImplement("javax.persistence.Entity",false)) {

                //Check if the method belongs to a class implementing the PersistenceCapable interface
                //and hence should be ignored
                if (classInfo.doesClassImplement(persistenceCapableInterfaceName, false)) {
                    // The loop does not stop at the first match; later matches only set bReturn
                    // false again and log once more.
                    for (int i = 0; i < persistenceCapableClassesToIgnore.length; i++) {
                        if (persistenceCapableClassesToIgnore[i][0].matches(methodName) &&
                            persistenceCapableClassesToIgnore[i][1].matches(methodSignature)) {
                            bReturn = false;

                            if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                                StringBuffer logString = new StringBuffer();
                                logString.append("Class ");
                                logString.append(className);
                                logString.append(" method ");
                                logString.append(methodName);
                                logString.append(" is not instrumented, as it is a PersistenceCapable method");
                                String message = logString.toString();

                                traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, message);
                            }
                        }
                    }
                }

                //if the known PersistenceCapable methods filter above did not filter the method, we need to do
                //an extra check to determine that this method belongs to a JPA entity class
                if (bReturn) {
                   bReturn = isEJB3EntityBusinessMethod(classInfo,methodName,methodSignature, classLoader);
                }
             } else if ((classInfo.doesAnnotationMatch("javax.ejb.Stateless",false) 
                         || classInfo.doesAnnotationExtend("javax.ejb.Stateless",false) 
                         || classInfo.doesAnnotationImplement("javax.ejb.Stateless",false)
                         || classInfo.doesAnnotationMatch("javax.ejb.Stateful",false) 
                         || classInfo.doesAnnotationExtend("javax.ejb.Stateful",false) 
                         || classInfo.doesAnnotationImplement("javax.ejb.Stateful",false))) {
                // EJB 3.0 session bean: business methods are those defined on a remote interface
              bReturn = isEJB3SessionBusinessMethod(classInfo,methodName,methodSignature, classLoader);
                
             }  else {
                if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                   traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Class " + className + " is being instrumented for EJB, but does not implement EJB interfaces");
                }
             }
             
          }
          if (!bReturn) {
             if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Class " + className + " method " + methodName + " will not be instrumented, as it appears not to be a business method");
             }
          }
          
       } 
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,bReturn);
       }

       return bReturn;
    }

    /**
     * The locators are created lazily. Both getters are synchronized, so concurrent callers share
     * a single instance.
     */
    protected synchronized EJBMethodLocator getEJBMethodLocator() {
       if (ejbMethodLocator == null) {
          ejbMethodLocator = new EJBMethodLocator();
       }
       return ejbMethodLocator;
    }
    
    protected synchronized EJBDescriptorLocator getEJBDescriptorLocator() {
       if (ejbDescriptorLocator == null) {
          ejbDescriptorLocator = new EJBDescriptorLocator();
       }
       return ejbDescriptorLocator;
    }

    protected IEJBJarXML parseEJBDescriptor(ClassLoader classLoader, final String ejbClassName) {
       
       final String METHOD = "parseEJBDescriptor()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,classLoader,ejbClassName);
       }

       IEJBJarXML returnObject = null;
       try {
          EJBDescriptorLocator ejbDescLocator = getEJBDescriptorLocator();
          // The jar that contains the class is tried first. Only when that gives no descriptor is
          // a single-entry class loader searched instead.
          URL ejbJarURL = determineEJBJarFileURL(classLoader,ejbClassName);
          if (ejbJarURL != null) {
             returnObject = ejbDescLocator.getEJBDescriptor(ejbJarURL);
          }
       
          if (returnObject == null) {
             URLClassLoader classLoaderToSearch = determineEJBClassLoader(classLoader,ejbClassName);
             if (classLoaderToSearch != null) {
                returnObject = ejbDescLocator.getEJBDescriptor(classLoaderToSearch);
                }
             }
       } catch (Throwable t) {
          if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
             traceLogger.exception(LogLevel.DEBUG_MID,this,METHOD,t);
          }
       }
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnObject);
       }
       return returnObject;
    }
    
    /*
     * find the class loader that we can search for the EJB descriptor
     */
    private URLClassLoader determineEJBClassLoader(ClassLoader classLoader, String ejbClassName) throws Exception {
       
       final String METHOD = "determineEJBClassLoader()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,classLoader,ejbClassName);
       }
       
       URLClassLoader returnClassLoader = null;
       /*
        * break out the classpath into its components, and look through them.
        */
       URL[] urls = getURLsFromClassLoader(classLoader);
       if (urls != null) {
          final String resourceName = ejbClassName.replace('.','/') + ".class";
          
          for (int i = 0; i < urls.length; i++) {
             // A null parent restricts the lookup to this one entry, so a match shows the class is
             // in urls[i] itself and not in some parent loader.
             final URLClassLoader tryClassLoader = new URLClassLoader(new URL[] {urls[i]},null);
             InputStream is = (InputStream) AccessController.doPrivileged(new PrivilegedExceptionAction() {
             public Object run() throws Exception {
                InputStream is = null;
                ClassLoader originalContextCL = Thread.currentThread().getContextClassLoader();
                try {
                   /*
                    * the context class loader is set to the class loader being searched
                    * while the resource is looked up, and restored afterwards.
                    */
                   Thread.currentThread().setContextClassLoader(tryClassLoader);
                   is = tryClassLoader.getResourceAsStream(resourceName);
                } finally {
                   Thread.currentThread().setContextClassLoader(originalContextCL);
                }
                
                return is;
                };
             });
                
             // The first entry that holds the class wins. The stream is opened only to test that
             // the class is there, and is closed straight away.
             if (is != null) {
                returnClassLoader = tryClassLoader;
                try {
                   is.close();
                } catch (Throwable t) {
                   // ignore - best effort
                }
                break;
             } else {
                try {
                   tryClassLoader.close();
                } catch (Throwable t) {
                   // ignore - best effort
                }
             }
          }
       }
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnClassLoader);
       }      
       return returnClassLoader;
    }
    
    private URL determineEJBJarFileURL(ClassLoader classLoader, final String ejbClassName) throws Exception {
       
       final String METHOD = "determineEJBJarFileURL()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,classLoader,ejbClassName);
       }
       URL returnURL = null;
       
       /*
        * break out the classpath into its components, and look through them.
        */
       URL[] urls = getURLsFromClassLoader(classLoader);
       if (urls != null) {
          final String resourceName = ejbClassName.replace('.','/') + ".class";
             
          for (int i = 0; i < urls.length; i++) {
             String protocol = urls[i].getProtocol();
             /*
              * find the first jar file that contains this class - it should be
              * the ejb jar (assuming that the EJB class is unique in the path).
              */
             
             if (protocol != null && protocol.equals("file")) {
                // getFile keeps any URL escaping, which is decoded before the JAR is opened.
                final String jarFileName = URLDecoder.decode(urls[i].getFile().replace("+", "%2B"), "UTF-8");
                
                Boolean result = (Boolean)AccessController.doPrivileged(new PrivilegedExceptionAction() {
                  public Object run() throws Exception {
                     boolean result = false;
                  try {
                      if (jarFileName.endsWith(".jar")) {
                           JarFile jarFile = new JarFile(jarFileName);
                           try {
                           ZipEntry zipEntry = jarFile.getEntry(resourceName);
                           
                           if (zipEntry != null) {
                           InputStream is = jarFile.getInputStream(zipEntry);
                           if (is != null) {
                              result = true;
                              is.close();
                           }}
                           zipEntry = null;
                           } finally {
                           // The jar is closed whether or not an exception is thrown.
                           if (jarFile != null) {
                              jarFile.close();
                           }
                           jarFile = null;
                           }
                      }
                  } catch (Exception ex) {
                     // ignore - best effort
                    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                    traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Class " + resourceName + "present in " + jarFileName + " cannot be read to determine EJB descriptor");
                    }
                  }
                  return result?Boolean.TRUE:Boolean.FALSE;
                }});
                
                if (result) {
                   returnURL = urls[i];
                   break;
                }
             }
          }
       }
       
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnURL);
       }
       return returnURL;
    }
    
    /*
     * Obtain the remote interface for a given class, searching up the superclass chain.
     * The remote interface will be used as the method mask information for determining
     * if the method is a real EJB business method.  If no remote interface is found
     * then we return null.
     */
    private String getRemoteClass(IEJBJarXML ejbDescriptor, IClassInfo startClass, byte beanType) {
       
       final String METHOD = "getRemoteClass1()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,new Object[] { ejbDescriptor, startClass, new Byte(beanType)});
       }
       
       String remoteClassName = null;

       IClassInfo currentClass = startClass;
       while (currentClass != null && remoteClassName == null) {
          remoteClassName = getRemoteClass(ejbDescriptor,currentClass.getClassName(),beanType);
          if (remoteClassName == null) {
             currentClass = currentClass.getSuperClass();
             // The search climbs superclasses until a definition matches, but stops before
             // java.lang.Object, which never has a bean definition.
             if (currentClass == null || currentClass.getClassName().equals("java.lang.Object")) {
                break;
             }
          } else {
             break;
          }
       }
       
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,remoteClassName);
       }
       
       return remoteClassName;
    }
    
    /*
     * Given an ejbDescriptor and an implementation class, get the remote (or local)
     * interface for this class.
     */
    private String getRemoteClass(IEJBJarXML ejbDescriptor, String implementationClass, byte beanType) {
       
       final String METHOD = "getRemoteClass2()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,new Object[] { ejbDescriptor, implementationClass, new Byte(beanType)});
       }
       
       String remoteClassName = null;
       
       IBeanDefinition[] beanDefinitions = ejbDescriptor.getBeanDefinitions();
       if (beanDefinitions != null) {
          for (int i = 0; i < beanDefinitions.length; i++) {
             // Matching needs both the bean type and the exact fully qualified ejb-class; the
             // first such definition is used and the remote interface takes precedence over the
             // local one.
             if (beanDefinitions[i].getBeanType() == beanType) {
                String ejbClass = beanDefinitions[i].getEJBClass();
                if (ejbClass != null && ejbClass.equals(implementationClass)) {
                   remoteClassName = beanDefinitions[i].getRemote();
                   if (remoteClassName == null) {
                      remoteClassName = beanDefinitions[i].getLocal();
                      if (remoteClassName == null) {
                         /*
                          * Neither a remote nor a local interface is defined; return
                          * a dummy class name so that no method of the bean is treated
                          * as a business method.
                          */
                         remoteClassName = DUMMY_REMOTE_CLASS_NAME;
                      }
                   }
                   break;
                }
             }
          }
       }
       
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,remoteClassName);
       }
       return remoteClassName;
    }

    /**
     * Return an array URLs that results from splitting up the classpath for a given
     * class loader.  For a URLClassLoader, we can just use its getURLs() method.
     * For a class loader implementing IClassPathProvider, its class path string
     * is split up ourselves.
     * 
     * The getURLs method looks for the following:
     * - A ClassLoader that implements IClassPathProvider.
     * - A URLClassLoader.
     */
    public URL[] getURLsFromClassLoader(ClassLoader classLoader) throws Exception {
       
       final String METHOD = "getURLsFromClassLoader()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,classLoader);
       }
       
       URL[] returnClassPath = null;
       // IClassPathProvider is checked before URLClassLoader, so a loader that is both uses its
       // own class path string.
       if (classLoader instanceof IClassPathProvider) {
          
          IClassPathProvider provider = (IClassPathProvider)classLoader;
          // The class path string is split on the platform path separator, the same as
          // java.class.path, and every token becomes a file URL even if no such file exists.
          String classPathString = provider._cyn_getClassPath();
          if (classPathString != null) {
          StringTokenizer tokenizer = new StringTokenizer(classPathString,File.pathSeparator);
          // The array is sized from countTokens before tokenizing, so it is filled exactly. For a
          // loader that is neither kind, or a provider whose class path is null, the result is
          // null.
          returnClassPath = new URL[tokenizer.countTokens()];
          int i = 0;
          while (tokenizer.hasMoreTokens()) {
             String nextToken = tokenizer.nextToken();
             returnClassPath[i++] = new File(nextToken).toURL();
          }
          }
       } else if (classLoader instanceof URLClassLoader) {
          URLClassLoader urlCL = (URLClassLoader)classLoader;
          returnClassPath = urlCL.getURLs();
       } 
       
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,returnClassPath);
       }
       return returnClassPath;
    }
    
    private boolean isEJB3SessionBusinessMethod(IClassInfo classInfo, String methodName, String methodSignature, ClassLoader classLoader) {
       final String METHOD = "isEJB3SessionBusinessMethod()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,new Object[] { classInfo, methodName, methodSignature, classLoader } );
       }
       boolean bReturn = true;
       try {
       EJBMethodLocator ejbMethodLocator = this.getEJBMethodLocator();
       
       IClassInfo[] interfaces = classInfo.getImplementedInterfaces();
       // Only the first interface annotated as Remote decides the result. If there is none, or if
       // lookup throws, the method stays instrumented.
       for (int i = 0; i < interfaces.length; i++) {
          /*
           * check if this interface is a remote interface.
           */
          if (interfaces[i].doesAnnotationExtend("javax.ejb.Remote",false) ||
                interfaces[i].doesAnnotationImplement("javax.ejb.Remote",false) || 
                interfaces[i].doesAnnotationMatch("javax.ejb.Remote",false) ) {
             /* 
              * see if the method is implemented on the available interface.
              */
             int locationClass = ejbMethodLocator.isMethodDefinedInClass(interfaces[i].getClassName(),classLoader,methodName,methodSignature);
             if (locationClass != EJBMethodLocator.METHOD_NOT_FOUND) {
                bReturn = true;
             } else {
                bReturn = false;
             }
             break;
          }
       }
       } catch (Throwable t) {
          if (traceLogger.isLogging(LogLevel.ERROR)) {
             traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
          }
       }
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,bReturn);
       }
       return bReturn;
    }
    
    private boolean isEJB3EntityBusinessMethod(IClassInfo classInfo, String methodName, String methodSignature, ClassLoader classLoader){
       final String METHOD = "isEJB3EntityBusinessMethod()";
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.entry(LogLevel.DEBUG_MID,this,METHOD,new Object[] { classInfo, methodName, methodSignature, classLoader } );
       }
       boolean bReturn = true;
       try {
          JavaType methodReturnType = JavaType.getReturnFromMethodSignature(methodSignature);
          JavaType[] argTypes = JavaType.getParmsFromMethodSignature(methodSignature);
          
          /*
           * check if it is a getter or setter.
           */
          if (((methodName.startsWith("get") && argTypes.length == 0 && !methodReturnType.getExternalRepresentation().equals("void")) ||
               (methodName.startsWith("set") && argTypes.length == 1 && methodReturnType.getExternalRepresentation().equals("void"))) &&
               (methodName.length() > 3)) {
             
             // The rest of the name is compared with the field names, ignoring case. For example
             // getName matches a field "name" and also one called "NAME".
             String pastGetSet = methodName.substring(3);
             
             EJBMethodLocator ejbMethodLocator = this.getEJBMethodLocator();
          
             EJBMethodLocator.ClassInfo ci = ejbMethodLocator.getClassInfo(classInfo.getClassName(),classLoader);
             if (ci != null) {
                IField[] fields = ci.getFields();
                if (fields != null) {
                   for (int i = 0; i < fields.length; i++) {
                      int accessFlags = fields[i].getAccessFlags();
                      // only non-static fields (8 is the static access flag)
                      if ((accessFlags & 8) == 0 && pastGetSet.equalsIgnoreCase(fields[i].getName())) {
                         bReturn = false;
                         if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) { 
                            traceLogger.log(LogLevel.DEBUG_MIN,this,METHOD,"Method " + methodName + " with signature " + methodSignature + " in class " + classInfo.getClassName() + " is not instrumented, as it is a getter or setter");
                         }
                         break;
                      }
                   }
                }
             }
          }
       } catch (Throwable t) {
          if (traceLogger.isLogging(LogLevel.ERROR)) {
             traceLogger.exception(LogLevel.ERROR,this,METHOD,t);
          }
       }
       if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
          traceLogger.exit(LogLevel.DEBUG_MID,this,METHOD,bReturn);
       }
       return bReturn;
    }
    
    private void buildPersistenceCapableFilterTable() {
        final String METHOD = "buildPersistenceCapableFilterTable()";
        if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.entry(LogLevel.DEBUG_MID,this, METHOD);
        }

       // Copy all system properties and process all of those that begin with prefix
       Properties copySysProps = (Properties)AccessController.doPrivileged(new PrivilegedAction() {
          public Object run() {
             Properties copySysProps = new Properties();
             
             Properties sysProps = System.getProperties();
             synchronized (sysProps) {
                copySysProps.putAll(sysProps);
             }
             
             return copySysProps;
       }});

       List listOfFilters = new ArrayList();
       
       final String propNamePrefix = PERSISTENCE_CAPABLE_METHOD_PREFIX_PROP_KEY;
       
       Iterator iter = copySysProps.entrySet().iterator();
       while (iter.hasNext()) {
            Map.Entry nextProp = (Map.Entry)iter.next();
            String key = (String) nextProp.getKey();
            String value = (String) nextProp.getValue();

            if (key.startsWith(propNamePrefix)) {
                StringMask[] nextMethodNameAndSig = createMethodStringMasks(value);
                if (nextMethodNameAndSig != null) {
                    // A property value must split on commas into exactly two masks, method name
                    // then signature; any other count is logged and dropped, because the lookup in
                    // shouldMethodBeModified reads index 0 and index 1 of each pair.
                    if (nextMethodNameAndSig.length != 2) {
                       if (traceLogger.isLogging(LogLevel.ERROR)) { 
                          traceLogger.log(LogLevel.ERROR,this,METHOD,"Property " + key + "=" + value + " is invalid format for PC filter");
                       }
                    } else {
                        listOfFilters.add(nextMethodNameAndSig);
                    }
                }
            }
       }
       
       // Add the default
       if (listOfFilters.isEmpty()) {
           listOfFilters.add(createMethodStringMasks(PERSISTENCE_CAPABLE_METHOD_PREFIX_DEFAULT_VALUE));
       }


       persistenceCapableClassesToIgnore = new StringMask[listOfFilters.size()][];
       listOfFilters.toArray(persistenceCapableClassesToIgnore);
       
           
       if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.exit(LogLevel.DEBUG_MID,this, METHOD);
        }
       
    }
    
    private StringMask[] createMethodStringMasks(String delimitedMasks) {
        StringTokenizer tokenizer = new StringTokenizer(delimitedMasks, ",");
        // The array is sized from countTokens before tokenizing, so it is always filled exactly.
        // An empty or all-comma string gives a zero-length array, which the caller then rejects as
        // not being two masks.
        StringMask[] returnValue = new StringMask[tokenizer.countTokens()];
        int index = 0;
        while(tokenizer.hasMoreTokens()) {
            String nextToken = tokenizer.nextToken();
            returnValue[index++] = new StringMask(nextToken);
        }
        
        return returnValue;
    }
}
