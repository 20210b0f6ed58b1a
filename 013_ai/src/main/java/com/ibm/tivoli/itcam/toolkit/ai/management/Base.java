package com.ibm.tivoli.itcam.toolkit.ai.management;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IBootShutdownInterestedParty;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeComponentConfigInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The data collector's side of the toolkit.  The toolkit's start trigger
 * calls initialize(): it offers the MBean manager as a service and starts the
 * runtime components of the configuration, in their order.  A component
 * with a static getInstance() is that instance, else a new one; an
 * IAppEnvironmentInitializer is initialized and started.
 */
public class Base
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.management.Base";
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   private static Base instance;

   private boolean initialized;
   /** component name -> component */
   private final Hashtable runtimeComponents = new Hashtable();

   private Base()
   {
   }

   public static synchronized Base getInstance()
   {
      if (instance == null) {
         instance = new Base();
      }
      return instance;
   }

   /**
    * Runs once; a second call does nothing.
    */
   public synchronized void initialize()
   {
      final String METHOD = "initialize()";
      if (initialized) {
         return;
      }
      initialized = true;
      BcmBootstrap bootstrap = BcmBootstrap.getBcmBootstrap();
      bootstrap.registerServiceProvider(MBeanManager.getInstance());
      List components = null;
      try {
         BcmAnchorIntf anchor = bootstrap.getBcmAnchor();
         IRuntimeConfiguration runtimeConfiguration = anchor.getConfigInfoRoot().getRuntimeConfiguration();
         if (runtimeConfiguration != null) {
            components = runtimeConfiguration.getRuntimeComponents();
         }
      } catch (Exception e) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
         }
      }
      for (Iterator iter = components != null ? components.iterator() : null; iter != null && iter.hasNext();) {
         IRuntimeComponentConfigInfo component = (IRuntimeComponentConfigInfo) iter.next();
         if (component.isEnabled()) {
            startComponent(component);
         }
      }
   }

   private void startComponent(IRuntimeComponentConfigInfo component)
   {
      final String METHOD = "startComponent(IRuntimeComponentConfigInfo component)";
      try {
         ClassLoader loader = Thread.currentThread().getContextClassLoader();
         Class componentClass = Class.forName(component.getClassName(), true,
               loader != null ? loader : Base.class.getClassLoader());
         Object instance;
         try {
            Method getInstance = componentClass.getMethod("getInstance", new Class[0]);
            instance = getInstance.invoke(null, new Object[0]);
         } catch (NoSuchMethodException nsme) {
            instance = componentClass.newInstance();
         }
         runtimeComponents.put(component.getComponentName(), instance);
         if (instance instanceof IAppEnvironmentInitializer) {
            IAppEnvironmentInitializer initializer = (IAppEnvironmentInitializer) instance;
            initializer.initialize(new HashMap());
            initializer.start();
         }
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }
   }

   /**
    * The runtime component of the given name, or null.
    */
   public Object getRuntimeComponent(String name)
   {
      return runtimeComponents.get(name);
   }

   /**
    * Loads the native library named by toolkit.native.library.name from the
    * library path.
    *
    * @return false when no name is set
    */
   public boolean loadNativeLibrary()
   {
      String libraryName = System.getProperty(BcmBootstrap.TOOLKIT_PROP_NATIVE_LIBRARY_NAME);
      if (libraryName == null) {
         return false;
      }
      System.loadLibrary(libraryName);
      return true;
   }

   public void registerShutdownInterestedParty(IBootShutdownInterestedParty interestedParty)
   {
      BcmBootstrap.getBcmBootstrap().registerShutdownInterestedParty(interestedParty);
   }
}
