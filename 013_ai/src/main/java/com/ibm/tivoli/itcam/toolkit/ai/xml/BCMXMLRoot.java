/*
 * Holds the configuration read from XML as one public field per section, and answers the engine's
 * configuration queries by delegating to whichever sections are present. After parsing, prepare
 * must run so that each present section and each list entry can validate itself and build its
 * working state. Each query checks its section for null and falls back to a fixed default: true
 * for class filtering, false for boolean matches, null for most lookups, and an empty array for
 * boot classes. The array of classes to define to the system class loader is built once and then
 * cached.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassToDefineToSystemClassLoader;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicLoadClasspathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackClassSet;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.ClassesToModify;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DynamicClassLoadClassPath;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAppClassLoaderClassNames;
import com.ibm.tivoli.itcam.toolkit.ai.config.IAsynchronousTriggerConfigInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassMapManager;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassPreLoadSearchDirectorySet;
import com.ibm.tivoli.itcam.toolkit.ai.config.IExternalWeaverConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BCMXMLRoot
  implements XMLParser.ParsableObject, IBCMConfigRoot, IDynamicLoadClasspathProvider
{
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)12 1.17 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/BCMXMLRoot.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:47";
  public static final String MAINT = "@(#) 150689,154859,160307,162475,169971,171452,179065,179793,184067,189922,196070,206444,203350";
  public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.BCMXMLRoot";
  private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.BCMXMLRoot");
  private static final long serialVersionUID = 1L;
  public WeaveFilterSet weaveFilters;
  public AspectSet aspects;
  public SpecialProcessingSet specialBCIProcessing;
  public CustomEdgeRequests customEdgeRequests;
  public BCMClassExcludes classExcludes;
  public DCStartupInfo dcStartup;
  public DCStartupInfo dcShutdown;
  public AppClassLoaderSet applicationClassLoaders;
  public ClassMapManager classMapManager;
  public ClassPreLoadSearchDirectorySet classPreLoadSearchDirectorySet;
  public WeaverEnvironmentSet weaverEnvironments;
  public DeployUnits deployUnits;
  public SubstituteParentClassLoaderSet substituteParentClassLoaders;
  public ExternalWeaverConfig externalWeaverConfig;
  public CallbackClassSet callbackClasses;
  /**
   * Entries must be ClassesToModify instances, because prepare casts them to
   * XMLParser.ParsableObject and getClassModifications casts them to ClassesToModify. The list
   * starts empty, so with no entries every lookup returns a zero-length array.
   */
  public SortableList classesToModify = new SortableList();
  public DynamicClassLoadClassPath dynamicClassPath;
  public RememberedClassLoaderNameMasks rememberedClassLoaders;
  public BootClassRedefineConfig redefineBootClasses;
  /**
   * Entries must implement both XMLParser.ParsableObject and IClassToDefineToSystemClassLoader,
   * because prepare casts them to the first and getDynamicClassesToDefine copies them into an
   * array of the second.
   */
  public Vector defineDynamicJavaSystemClass = new Vector();

  /**
   * Array snapshot of defineDynamicJavaSystemClass, built on the first getDynamicClassesToDefine
   * call and reused after that. It is transient, so it is left out of default serialization.
   */
  private transient IClassToDefineToSystemClassLoader[] defineToSysClassLoader = null;

  /**
   * Runs prepare on each present section, then on every entry of the two lists, then on the last
   * three sections, skipping any section that parsing left null. An exception from any prepare
   * stops the chain and propagates, so later sections stay unprepared.
   */
  public void prepare()
    throws Exception
  {
    int i;
    if (this.weaveFilters != null) this.weaveFilters.prepare();
    if (this.aspects != null) this.aspects.prepare();
    if (this.specialBCIProcessing != null) this.specialBCIProcessing.prepare();
    if (this.customEdgeRequests != null) this.customEdgeRequests.prepare();
    if (this.dcStartup != null) this.dcStartup.prepare();
    if (this.dcShutdown != null) this.dcShutdown.prepare();
    if (this.applicationClassLoaders != null) this.applicationClassLoaders.prepare();
    if (this.classMapManager != null) this.classMapManager.prepare();
    if (this.classPreLoadSearchDirectorySet != null) this.classPreLoadSearchDirectorySet.prepare();
    if (this.classExcludes != null) this.classExcludes.prepare();
    if (this.weaverEnvironments != null) this.weaverEnvironments.prepare();
    if (this.substituteParentClassLoaders != null) this.substituteParentClassLoaders.prepare();
    if (this.externalWeaverConfig != null) this.externalWeaverConfig.prepare();
    if (this.deployUnits != null) this.deployUnits.prepare();
    if (this.callbackClasses != null) this.callbackClasses.prepare();

    for (i = 0; i < this.classesToModify.size(); ++i)
      ((XMLParser.ParsableObject)this.classesToModify.get(i)).prepare();
    for (i = 0; i < this.defineDynamicJavaSystemClass.size(); ++i) {
      ((XMLParser.ParsableObject)this.defineDynamicJavaSystemClass.get(i)).prepare();
    }

    if (this.dynamicClassPath != null) this.dynamicClassPath.prepare();
    if (this.rememberedClassLoaders != null) this.rememberedClassLoaders.prepare();
    if (this.redefineBootClasses != null) this.redefineBootClasses.prepare();
  }

  /**
   * Names the entry class for the classesToModify field, following the get<field>ClassName
   * pattern; the casts in prepare and getClassModifications depend on entries being of this type.
   */
  public String getclassesToModifyClassName()
  {
    return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.ClassesToModify";
  }

  /**
   * Names the entry class for defineDynamicJavaSystemClass, following the same get<field>ClassName
   * pattern.
   */
  public String getdefineDynamicJavaSystemClassClassName() {
    return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.DefineClassToSystemClassLoader";
  }

  /**
   * With no weaveFilters section, every class is eligible for modification; otherwise the filters
   * decide.
   */
  public boolean shouldClassBeModified(String className, byte[] classBytes, ClassLoader classLoader, String parentClassName)
  {
    if (this.weaveFilters != null) return this.weaveFilters.shouldClassBeModified(className, classBytes, classLoader, parentClassName);
    return true;
  }

  /**
   * Uses the same true default as the byte-array overload, and passes newClassType straight
   * through to the filters.
   */
  public boolean shouldClassBeModified(IClassInfo loadedClass, String parentClassName, StringBuffer newClassType)
  {
    if (this.weaveFilters != null) return this.weaveFilters.shouldClassBeModified(loadedClass, parentClassName, newClassType);
    return true;
  }

  /**
   * Returns the aspects section's own list object rather than a copy, or null when that section is
   * absent.
   */
  public List getAspects()
  {
    if (this.aspects != null) return this.aspects.aspect;
    return null;
  }

  public List getSpecialProcessingComponents()
  {
    if (this.specialBCIProcessing != null) return this.specialBCIProcessing.getSpecialProcessingComponents();
    return null;
  }

  /**
   * Returns null when there is no customEdgeRequests section; otherwise returns whatever that
   * section's matching lookup gives.
   */
  public IEdgeRequest[] isClassEdgeRequest(IClassInfo loadedClass, String parentClassName)
  {
    IEdgeRequest[] returnObject = null;

    if (this.customEdgeRequests != null)
    {
      returnObject = this.customEdgeRequests.getEdgeRequestMatching(loadedClass, parentClassName);
    }
    return returnObject;
  }

  public IEdgeRequest[] getAllEdgeRequests()
  {
    if (this.customEdgeRequests != null)
    {
      return this.customEdgeRequests.getAllEdgeRequests();
    }
    return null;
  }

  /**
   * Returns the field directly, so the result is null when no startup section was parsed; the
   * shutdown getter below works the same way.
   */
  public IAsynchronousTriggerConfigInfo getDCStartupInfo()
  {
    return this.dcStartup;
  }

  public IAsynchronousTriggerConfigInfo getDCShutdownInfo()
  {
    return this.dcShutdown;
  }

  public IAppClassLoaderClassNames getAppClassLoaderConfigInfo()
  {
    return this.applicationClassLoaders;
  }

  public IClassMapManager getClassMapManager()
  {
    return this.classMapManager;
  }

  public ExcludableSortableMaskCollection getClassExcludeCollection()
  {
    if (this.classExcludes != null) {
      return this.classExcludes.getIncludeExcludeMasks();
    }
    return null;
  }

  public List getWeaverEnvironmentDefinitions()
  {
    if (this.weaverEnvironments != null) {
      return this.weaverEnvironments.getDefinitions();
    }
    return null;
  }

  /**
   * Requires the deployUnits section to be present, because unlike the other getters this one has
   * no null fallback.
   */
  public List getDeployUnits() {
    return this.deployUnits.getDeployUnit();
  }

  /**
   * Defaults to false, so without the section no class loader's parent is substituted.
   */
  public boolean shouldSubstituteParentClassLoader(String classLoaderClassName)
  {
    if (this.substituteParentClassLoaders != null) return this.substituteParentClassLoaders.shouldSubstituteParentClassLoader(classLoaderClassName);
    return false;
  }

  public IExternalWeaverConfig getExternalWeaverConfig()
  {
    return this.externalWeaverConfig;
  }

  /**
   * This method is synchronized on this root, as are getClassModifications and
   * getDynamicClassesToDefine. It returns null when there is no callback section.
   */
  public synchronized ICallbackMethod getCallbackMethod(String name)
  {
    if (this.callbackClasses != null) {
      return this.callbackClasses.getCallbackMethod(name);
    }
    return null;
  }

  /**
   * Scans every classesToModify entry in list order and collects those whose matches accepts the
   * class and parent name, keeping that order. For example, with three entries where the first and
   * third match, the result holds those two. When nothing matches, it returns a zero-length array,
   * never null.
   */
  public synchronized IClassesToModify[] getClassModifications(IClassInfo CI, String parentClassName)
  {
    IClassesToModify[] returnObject = null;

    ArrayList listOfClassesToModify = new ArrayList();
    for (int i = 0; i < this.classesToModify.size(); ++i) {
      ClassesToModify nextClass = (ClassesToModify)this.classesToModify.get(i);
      if (!(nextClass.matches(CI, parentClassName)))
        continue;
      listOfClassesToModify.add(nextClass);
    }

    returnObject = new IClassesToModify[listOfClassesToModify.size()];
    listOfClassesToModify.toArray(returnObject);

    return returnObject;
  }

  /**
   * Returns the field itself, so changes the caller makes to the list affect later
   * getClassModifications results.
   */
  public List getAllClassModifications() {
    return this.classesToModify;
  }

  public ICallbackClass[] getCallbackClasses()
  {
    if (this.callbackClasses != null) {
      return this.callbackClasses.getCallbackClasses();
    }
    return null;
  }

  public File[] getDynamicLoadJarClassPath() {
    File[] jarClassPath = null;
    if (this.dynamicClassPath != null) jarClassPath = this.dynamicClassPath.getJarClassPath();
    return jarClassPath;
  }

  /**
   * Searches getCallbackClasses linearly for an exact, case-sensitive class name match, and the
   * first match wins. Returns null when there is no callback section or no entry matches.
   */
  public ICallbackClass getCallbackClass(String callbackClassName)
  {
    ICallbackClass returnObject = null;
    ICallbackClass[] allCallbacks = getCallbackClasses();
    if (allCallbacks == null) {
      return null;
    }

    for (int i = 0; i < allCallbacks.length; ++i) {
      if (allCallbacks[i].getClassName().equals(callbackClassName))
      {
        returnObject = allCallbacks[i];
        break;
      }
    }
    return returnObject;
  }

  /**
   * Matches on the runtime class name of the loader object, not on the loader instance.
   * classLoader must be non-null whenever the rememberedClassLoaders section exists.
   */
  public boolean shouldClassLoaderBeRemembered(ClassLoader classLoader, String className)
  {
    if (this.rememberedClassLoaders != null) return this.rememberedClassLoaders.doesItMatch(classLoader.getClass().getName(), className);
    return false;
  }

  /**
   * The first call copies the Vector into a cached array sized to its current count, so entries
   * added later are not seen. Synchronization keeps concurrent first calls from building two
   * arrays, and toArray throws ArrayStoreException if an entry does not implement
   * IClassToDefineToSystemClassLoader.
   */
  public synchronized IClassToDefineToSystemClassLoader[] getDynamicClassesToDefine()
  {
    if (this.defineToSysClassLoader == null) {
      this.defineToSysClassLoader = new IClassToDefineToSystemClassLoader[this.defineDynamicJavaSystemClass.size()];
      this.defineDynamicJavaSystemClass.toArray(this.defineToSysClassLoader);
    }
    return this.defineToSysClassLoader;
  }

  /**
   * Returns an empty array rather than null when no boot-class section exists, so callers can loop
   * without checking for null.
   */
  public String[] getBootClassesToRedefine()
  {
    if (this.redefineBootClasses != null) return this.redefineBootClasses.getBootClassesToRedefine();
    return new String[0];
  }

  public IClassPreLoadSearchDirectorySet getClassPreLoadSearchDirectorySet()
  {
    return this.classPreLoadSearchDirectorySet;
  }
}
