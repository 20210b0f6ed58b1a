package com.ibm.tivoli.itcam.toolkit.ai.config;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassToDefineToSystemClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;

import java.util.List;

/**
 * Root of the byte-code modification configuration. Array-returning methods that are documented as
 * such return empty arrays rather than null, while the single-object getters marked below return
 * null when the feature is not configured.
 */
public interface IBCMConfigRoot
{
   public static final String ID = "@(#)72 1.15 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/config/IBCMConfigRoot.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/29/10 13:16:46";

   public static final String MAINT = "@(#) 150689,154859,160307,162475,157956,169971,171452,179065,179793,184067,196070,206444";

   public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Vendor Inc.\n" +
      "\n" +
      "5724-L62\n" +
      "\n" +
      "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

   /***************************************************************************
    * Determines if the specified class should be modified.
    */
   public boolean shouldClassBeModified(String className, byte [] classBytes, ClassLoader loader, String protectionDomain);

   /**
    * Overload working from already-parsed class information and the name used to load the class.
    * The loader name is passed in a StringBuffer, which the callee may read or fill.
    */
   public boolean shouldClassBeModified(IClassInfo classInfo, String nameUsedToLoadClass, StringBuffer loaderNameSB);

   /***************************************************************************
    * The collection of System based Aspects managed by the Broker and for which
    * the class modification selection criteria is maintained here for each
    */
   public List getAspects();

   /***************************************************************************
    * Returns the list of special processing components
    */
   public List getSpecialProcessingComponents();

   /***************************************************************************
    * Returns the edge requests that apply to the specified class.
    */
   public IEdgeRequest [] isClassEdgeRequest(IClassInfo classInfo, String loaderName);

   /***************************************************************************
    * Returns an array of EdgeRequest definitions. An empty array is returned if
    * NONE are defined.
    */
   public IEdgeRequest [] getAllEdgeRequests();

   /***************************************************************************
    * Returns information on the defined AsyncTrigger - StartupClass Monitoring.
    * Null indicates not configured
    */
   public IAsynchronousTriggerConfigInfo getDCStartupInfo();

   /***************************************************************************
    * Returns information on the defined AsyncTrigger - ShutdownClass Monitoring.
    * Null indicates not configured
    */
   public IAsynchronousTriggerConfigInfo getDCShutdownInfo();

   /***************************************************************************
    * Returns the application class loader config info.
    */
   public IAppClassLoaderClassNames getAppClassLoaderConfigInfo();

   /***************************************************************************
    * Returns the Class Map Manager config info. Null indicates Class Map
    * Manager is NOT active
    */
   public IClassMapManager getClassMapManager();

   /***************************************************************************
    * Returns the Exclude class collection.
    */
   public ExcludableSortableMaskCollection getClassExcludeCollection();

   /***************************************************************************
    * A list of WeaverEnvironments (IWeaverEnvironmentDef). Used for BCI Engine
    * only
    */
   public List getWeaverEnvironmentDefinitions();

   /***************************************************************************
    * Determines if the className represents the parent ClassLoader whose
    * services should be substituted with the child (application) ClassLoader.
    * The className should be the application ClassLoader's parent class (of the
    * ClassLoader that was passed in to loadClass of the delegating ClassLoader.
    */
   public boolean shouldSubstituteParentClassLoader(String className);

   /***************************************************************************
    * A list of WeaverDeployments (IWeaverDeployUnit). Used for BCI Engine only
    */
   public List getDeployUnits();

   /***************************************************************************
    * Returns null if not configured
    */
   public IExternalWeaverConfig getExternalWeaverConfig();

   /**
    * Returns the modification definitions that match the given class, across aspects.
    */
   public IClassesToModify [] getClassModifications(IClassInfo classInfo, String nameUsedToLoadClass);

   /***************************************************************************
    * Returns a list of all classes to be modified from all aspects
    * (IClassesToModify)
    */
   public List getAllClassModifications();

   /**
    * Looks up a callback method by name.
    */
   public ICallbackMethod getCallbackMethod(String methodName);

   /***************************************************************************
    * Returns the classes that contain callback methods. Empty array if none
    * are defined.
    */
   public ICallbackClass[] getCallbackClasses();

   /**
    * Looks up a callback class by its class name.
    */
   public ICallbackClass getCallbackClass(String className);

   /***************************************************************************
    * Indicates if the specified ClassLoader should be remembered by the Map
    * (assuming the Class Map option is active). The classLoaderClassName should
    * be the class name of the ClassLoader object.
    */
   public boolean shouldClassLoaderBeRemembered(ClassLoader cl, String classLoaderClassName);

   /***************************************************************************
    * Returns the dynamic classes to define. The array will be empty if none
    * are defined
    */
   public IClassToDefineToSystemClassLoader [] getDynamicClassesToDefine();

   /**
    * Names of boot classes to be redefined.
    */
   public String [] getBootClassesToRedefine();

   /***************************************************************************
    * Returned value will be null if not configured
    */
   public IClassPreLoadSearchDirectorySet getClassPreLoadSearchDirectorySet();
}
