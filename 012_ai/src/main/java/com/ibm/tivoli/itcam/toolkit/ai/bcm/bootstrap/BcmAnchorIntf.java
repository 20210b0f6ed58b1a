package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicallyDefinedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IReInstrumentationInfo;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.NotificationObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IFieldSetter;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IGPEConfigInfoRoot;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.LockException;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextMethodInvoker;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Methods the collector calls on the class-instrumentation anchor: class instrumentation,
 * configuration, edge request registration, re-instrumentation and parsing helpers. The
 * IS_SYSTEM_CLASS_* bytes are the only values for the isSystemClassState parameters: 0 means the
 * implementation must decide for itself, 1 means a system class, and 2 means not a system class.
 */
public interface BcmAnchorIntf {
  /**
   * Copyright.
   */
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Northwind Software\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Northwind Software 2004, 2009 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Software\n";

  /**
   * Identity marker string.
   */
  public static final String ID = 
		"@(#)19 1.26 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/BcmAnchorIntf.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:08";

  /**
   * Maintenace string.
   */
  public static final String MAINT = "@(#) 150689,154859,167440,171452,172084,179065,180800,181388,182874,183075,F185972,186199,187276,187889,F188444,189922,191238,193953,F194097,195696,199650,200174,206272,203350";

  /**
   * Indicates that it is unknown whether a class is a system class.
   * It is the responsibility of the interface implementation to 
   * determine whether the class is a system class or not.
   */
  public static final byte IS_SYSTEM_CLASS_UKNOWN = 0;
  
  /**
   * Indicates that the class is a system class.
   */
  public static final byte IS_SYSTEM_CLASS_YES = 1;

  /**
   * Indicates that the class is not a system class.
   */
  public static final byte IS_SYSTEM_CLASS_NO = 2;

  /**
   * instrument the class
   * @param className the className before the substitutions
   */
  public abstract byte[] instrumentClass(String className, byte[] classBytes, ClassLoader loader, int redefineId, int numReferencedClasses,
		  Class classBeingRedefined);
  
  /**
   * instrument the class bytes
   */
  public abstract byte[] instrumentClass(byte[] classBytes, String nameInSourceCode, 
          ClassLoader loader);
  
  /*
   * First time verification method to instrument the class bytes if the class is a class/classloader
   * of importance to the collector.
   */
  public abstract byte[] instrumentClass(
    String className, byte [] classBytes, ClassLoader loader, 
    byte isSystemClassState, int offset, int length, Class classBeingRedefined);
  
  /*
   * If the class is important but not for BCI, mark as application class,
   * which will now be visible to the bootstrap class loader.
   */
  public abstract byte[] markAsApplicationClass(
    String className, byte [] classBytes, ClassLoader loader, 
    byte isSystemClassState, int offset,
            int length);
  
  /**
   * Get a message string
   * @param msgKey message key
   */
  public abstract String getMessageString(String msgKey);

    
  /**
   * set the class loader for the collector class
   */
  public abstract void notifyStartDataCollectorClassLoader(ClassLoader loader);

  
  /**
   * notify the anchor that the collector is active
   * @param aregs holds notification arguments
   */
  public abstract void notifyStartDataCollector(NotificationObject aregs);
  
  /**
   * Retrieves an edge request by key.
   */
  public abstract IEdgeRequest getEdgeRequest(String key);
  
  /**
   * return the shutdown configuration information
   */
  public abstract IAsynchronousTriggerConfigInfo getShutdownConfigInfo();
  
  /**
   * Returns the configuration information root object from the GPE.
   * 
   * @return the configuration information root object
   * @throws ConfigurationNotAvailable 
   */
  public abstract IGPEConfigInfoRoot getConfigInfoRoot() throws ConfigurationNotAvailable;
  
  /**
   * for diagnostic purposes, log info about the class
   * @param className the fully-qualified class name
   * @param classBytes the original class bytes
   */
  public void logClassDiagnostics(String className,
          ClassLoader loader, byte[] classBytes);

  /**
   * for diagnostic purposes, write pre and post-instrumentation class files.
   * 
   * @param fqClassName the fully-qualified class name
   */
  public String writePrePostClassFile(String fqClassName, byte [] preInstrBytes, byte [] postInstrBytes);
  
  /**
   * get a list of class loaders to be remembered
   * @return non-null but possibly empty
   */
  public ClassLoader [] getRememberedClassLoaders();
  
  /**
   * return whether we should attempt to get startup/shutdown permission for the
   * target server.  If true, we should have a seed class loader.
   */
  public boolean startupShutdownPermissionRequired();
  

  /**
   * This method instruments application classes in BCM mode.
   * @param className the fully qualified class name in Java binary format
   * @return true if the class could be instrumented, false if no instrumentation needs to happen or instrumentation is not happening
   */
  public boolean instrumentAppClass(String className, String url, boolean lastTry) ;
  
  /******************************************************************
   *          Custom edge requests and event listeners              *
   * 
   * The following methods are currently only of interest for     *
   * the custom event handler infrastructure.  The anchor is able  *
   * to map IEdgeRequest <--> String keys.                         *
   *****************************************************************/
  

  /**
   * Get the next unique number for a custom edge request.
   * 
   * @return the next unique custom edge request number
   * @throws LockException 
   */
  public long getNextCustomEdgeRequestNumber() throws LockException;
  
  /**
   * Register an IEdgeRequest with the anchor, so that the anchor may
   * use the key to identify custom event handlers during shutdwon.
   * 
   * @param key the edge request key
   * @param er the edge request
   */
  public void registerEdgeRequest(String key, IEdgeRequest er);
  
  /**
   * Return the key under which the given edge request is registered.
   * @param er the edge request
   */
  public String getKeyForEdgeRequest(IEdgeRequest er);

  /**
   * register re-instrumentation info with the anchor
   * @param dottedName
   * @param loader
   * @param info
   */
  public void registerReInstrumentationInfo(String dottedName, ClassLoader loader, IReInstrumentationInfo info);
  
  /**
   * get re-instrumentation info
    * @param clazz
    */
  public IReInstrumentationInfo getReInstrumentationInfo(Class clazz);
  
  /**
   * re-instrument a list of classes
   * @param classes a list of string classnames in binary format
   * @return true if new transformer registered or new aspects are detected
   */
  public boolean reinstrumentClasses(List classes);
  
  /**
   * return whether re-instrumentation is supported
   */
  public boolean isReinstrumentationSupported();

  /**
   * return whether we should store class-fetched classes to a temporary location
   */
  public boolean shouldCacheClasses();
  
  /**
   * return whether caching is enabled, the directory exists, and is readable
   */
  public boolean isClassCacheAvailableForFetch();

  /**
   * return whether we are allowed to define class fields
   */
  public boolean allowedToDefineClassFields();
  
  /**
   * check whether to skip the step of adding serialversionUID
   */
  public boolean allowedToDefineSerialVersionField();

  
  /** 
   * return whether we are allowed to define class methods
   */
  public boolean allowedToDefineClassMethods();

  /**
   * returns the name of the instrumented cache directory or null if none
   */
  public String getInstrumentedCacheDirectoryName();
  
  /**
   * Not documented here; paired with enableBCI.
   */
  public void disableBCI();

  public void enableBCI();
  
  /**
   * get the classloader of the collector runtime components
   */
  public ClassLoader getRuntimeClassLoader();

  /**
   * Defines a dynamically generated callback class in the given loader; the boolean reports
   * whether the definition succeeded.
   */
  public boolean defineCallbackClass(IDynamicallyDefinedClass dynamicClass, ClassLoader loader);

  /**
   * initialize the BCM anchor
   */
  public boolean initialize();

  /**
   * Get the class loader for XML parser implementations
   */
  public ClassLoader getXMLParserClassLoader();
  
  /*
   * Create a field setter to set the contents of a field at a later time.
   * @param clazz the class containing the field
   * @param fieldName the field's name
   * @return the setter
   */
  public IFieldSetter createFieldSetter(Class clazz, String fieldName) throws Exception;

  /**
   * register a decider plugin
   * @param decider
   */
  public void registerAppInstrumentationDecider(IAppInstrumentationDecider decider);

  /*
   * Create a method invoker for the given method.
   * @param methodName the method name
   * @param method the method object to be invoked
   * @param loader the class loader to which the method belongs
   */
  public IContextMethodInvoker createContextMethodInvoker(String methodName, Method method, ClassLoader loader) throws Exception;

  /**
   * check with anchor to see if the class can be instrumented
   * @param className
   * @param isSystemClassState
   */
  public boolean isInstrumentationNecessary(String className, byte isSystemClassState);

  /**
   * Use the quick parser infrastructure to efficiently parse the class for items of interest
   * to Probe Point Finding
   */
  public IQuicklyParsedClass parseClass(InputStream is) throws Exception;

  /**
   * Quick parse an EJB XML descriptor
   */
  public IEJBJarXML parseEJBXMLDescriptor(InputStream is) throws Exception;
}
