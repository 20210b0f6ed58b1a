/*
 * Models one callback class entry read from XML configuration: the parser fills the public string
 * fields and the four Vectors of child tag objects. The get...ClassName methods return the fully
 * qualified class name for each Vector's elements. prepare checks that the required name is
 * present and that the two true/false flags are valid, prepares every child, and then runs the
 * enableable base. finalPrep then links the entry to its enclosing CallbackClassSet and resolves
 * its jar files, so the flag and class-loader getters fall back to the set's defaults only after
 * that call. Derived arrays and the mask field name are built lazily under the object lock and
 * cached in transient fields.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmAnchorIntf;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.ConfigurationNotAvailable;
import com.ibm.tivoli.itcam.toolkit.ai.config.IRuntimeConfiguration;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CallbackClass extends EnableableXMLTag implements XMLParser.RequiresFinalPrep, ICallbackClass {

// ----------------------------------------------------------------------
// Constant definitions
// ----------------------------------------------------------------------

   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   public static final String ID = "@(#)27 1.9 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:30";

   public static final String MAINT = "@(#) 179065,179600,181667,183141,184117,F188444,191238,197460,203350";

   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine.xml.CallbackClass";

   /**
    * Shared by all instances; only locateRequestMapper writes to it, when the runtime
    * configuration cannot be reached.
    */
   private static ITraceLogger traceLogger = ProxyLogger
         .getTraceLogger(TRACE_LOGGER);

// ----------------------------------------------------------------------
// Instance variables
// ----------------------------------------------------------------------

   private static final long serialVersionUID = 1L;

   /**
    * Required: prepare rejects null. It is also the only value compared by equals and hashCode.
    */
   public String name;

   /**
    * Optional. When set, getActiveCallbackConsumerMaskFieldName derives the mask field name from
    * it.
    */
   public String familyName;

   /**
    * Null means inherit from the parent set; otherwise it must be "true" or "false" in any case,
    * as prepare enforces.
    */
   public String defineMissingClass;

   /**
    * Null means use the parent set's defaultDefineToClassLoader.
    */
   public String defineToClassLoader;

   /**
    * Identifier passed to the runtime configuration by locateRequestMapper; null skips the lookup.
    */
   public String requestMapper;

   /**
    * Same rules as defineMissingClass, read by shouldSearchForBestClassLoader.
    */
   public String defineMissingBestClassLoaderSearch;

   /**
    * Elements must be CallbackMethod instances: getCallbackMethods copies them into a
    * CallbackMethod array, and toArray throws ArrayStoreException for any other type.
    */
   public Vector callbackMethod;

   /**
    * Holds CallbackClassReference elements, which getReferenceValues flattens to their strings.
    */
   public Vector reference;

   /**
    * Holds CallbackReferencedClass elements, which getIndirectlyReferencedClasses flattens to
    * their strings.
    */
   public Vector referencedClass;

   /**
    * Holds JarFileDef elements. Their jarFile strings feed both getJarFile and getJarFileNames.
    */
   public Vector jarFile;

   /**
    * Lazily built cache. Because it is transient, it is rebuilt after deserialization.
    */
   private transient String activeCallbackBooleanFieldName;

   /**
    * Snapshot taken on the first getICallbackMethods call; later changes to callbackMethod are not
    * reflected.
    */
   private transient ICallbackMethod[] callbackMethodArray;

   /**
    * Null until finalPrep receives a CallbackClassSet. While it is null, the inherited flags read
    * as false and the class loader name reads as null.
    */
   private CallbackClassSet parent;

   private transient File[] jarFileInternal;

   /**
    * Separates "not yet resolved" from "resolved to null", so a null jarFileInternal is not
    * recomputed on every call.
    */
   private transient boolean createdJarFile;

   private transient String[] referenceValues;

   private transient String[] referencedClassArray;

// ----------------------------------------------------------------------
// Constructors
// ----------------------------------------------------------------------

   public CallbackClass() {
      callbackMethod = new Vector();
      reference = new Vector();
      referencedClass = new Vector();
      jarFile = new Vector();
   }

   public String getcallbackMethodClassName() {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackMethod";
   }

   public String getreferenceClassName() {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackClassReference";
   }

   public String getjarFileClassName() {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.JarFileDef";
   }

   public String getreferencedClassClassName() {
      return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackReferencedClass";
   }

   /**
    * Checks run in order (name, then defineMissingClass, then defineMissingBestClassLoaderSearch),
    * so only the first problem is reported. Children are prepared after that, and the base class
    * last.
    */
   public void prepare() throws Exception {

      // Verify that the name is present.

      if (name == null) {
         throw new XML2ObjectException(MessageFormatter
               .getString("CALLBACKCLASS_NAME_MISSING"));
      }

      // Verify that the defineMissingClass is either true or false (if it is
      // present).

      if (defineMissingClass != null && !defineMissingClass.equalsIgnoreCase(
            "true") && !defineMissingClass.equalsIgnoreCase("false")) {
         throw new XML2ObjectException(MessageFormatter
               .getString("CALLBACKCLASS_DEFINEMISSINGCLASS_INVALID",
                     new String[] { defineMissingClass }));
      }

      // Verify that the defineMissingBestClassLoaderSearch is either true or
      // false (if it is present).

      if (defineMissingBestClassLoaderSearch != null && !defineMissingBestClassLoaderSearch
            .equalsIgnoreCase("true")
            && !defineMissingBestClassLoaderSearch.equalsIgnoreCase("false")) {
         throw new XML2ObjectException(MessageFormatter
               .getString("CALLBACKCLASS_DEFINEMISSINGCLASS_INVALID",
                     new String[] { defineMissingBestClassLoaderSearch }));
      }

      for (int i = 0; i < callbackMethod.size();) {
         // Every child in each Vector must implement ParsableObject, or the cast throws
         // ClassCastException.
         XMLParser.ParsableObject nextMethod = (XMLParser.ParsableObject) callbackMethod.get(i);
         nextMethod.prepare();
         i++;
      }

      for (int i = 0; i < reference.size(); i++) {
         XMLParser.ParsableObject nextRef = (XMLParser.ParsableObject) reference.get(i);
         nextRef.prepare();
      }

      for (int i = 0; i < referencedClass.size(); i++) {
         XMLParser.ParsableObject nextRefdClass = (XMLParser.ParsableObject) referencedClass.get(i);
         nextRefdClass.prepare();
      }

      for (int i = 0; i < jarFile.size(); i++) {
         XMLParser.ParsableObject nextJarFile = (XMLParser.ParsableObject) jarFile.get(i);
         nextJarFile.prepare();
      }

      super.prepare();
   }

   public boolean equals(Object obj) {
      boolean bReturn = false;
      if (obj instanceof CallbackClass) {
         CallbackClass other = (CallbackClass) obj;
         // Identity is the name alone, so two entries with the same name but different methods
         // compare equal.
         bReturn = name.equals(other.name);
      }
      return bReturn;
   }

   public int hashCode() {
      // Consistent with equals: a null name hashes to 0.
      return name != null ? name.hashCode() : 0;
   }

   /**
    * Returns a new array on each call. toArray fills the exactly sized array in place, so three
    * methods give a length-3 array in XML order.
    */
   public CallbackMethod[] getCallbackMethods() {
      CallbackMethod[] returnObject = new CallbackMethod[callbackMethod.size()];
      callbackMethod.toArray(returnObject);
      return returnObject;
   }

   public String getClassName() {
      return name;
   }

   public String getFamilyName() {
      return familyName;
   }

   /**
    * With familyName "servlet" the result is "_cyn_active_servlet". With no familyName it returns
    * null and retries on each later call.
    */
   public synchronized String getActiveCallbackConsumerMaskFieldName() {

      if (activeCallbackBooleanFieldName == null) {
         if (familyName != null) {
            StringBuffer sb = new StringBuffer("_cyn_active_");
            sb.append(familyName);
            activeCallbackBooleanFieldName = sb.toString();
         }
      }
      return activeCallbackBooleanFieldName;
   }

   /**
    * Unlike getCallbackMethods, every caller shares the same cached array instance.
    */
   public synchronized ICallbackMethod[] getICallbackMethods() {
      if (callbackMethodArray == null) {
         callbackMethodArray = new ICallbackMethod[callbackMethod.size()];
         callbackMethod.toArray(callbackMethodArray);
      }
      return callbackMethodArray;
   }

   public void finalPrep(Object parent) {

      // A parent of any other type leaves the current parent unchanged.
      if (parent instanceof CallbackClassSet) {
         this.parent = (CallbackClassSet) parent;
      }

      // Resolving jars here, once parent may be set, matters because getJarFile caches its first
      // result permanently, even when that result is null.
      getJarFile();
   }

   /**
    * The entry's own value wins. For example, "TRUE" gives true. When it is null the parent set
    * decides, and with no parent the answer is false.
    */
   public boolean shouldDefineClassIfMissing() {
      boolean bReturn = false;
      if (defineMissingClass != null) {
         bReturn = defineMissingClass.equalsIgnoreCase("true");
      } else if (parent != null) {
         bReturn = parent.shouldDefineClassIfMissing();
      }
      return bReturn;
   }

   /**
    * The entry's own name wins; otherwise the set default is used, and null is returned when
    * neither exists.
    */
   public String getDefineToClassLoaderName() {
      String returnValue = null;
      if (defineToClassLoader != null) {
         returnValue = defineToClassLoader;
      } else if (parent != null) {
         returnValue = parent.getDefineToClassLoaderName();
      }
      return returnValue;
   }

   /**
    * Computed once. A non-null result needs a parent whose dynamic load classpath is non-empty;
    * otherwise null is cached. The jar names are collected in XML order and resolved by
    * DynamicClassLoadJarFileProvider against the parent.
    */
   public synchronized File[] getJarFile() {
      if (!createdJarFile) {
         if (parent != null && jarFile != null) {
            File[] jarClassPath = parent.getDynamicLoadJarClassPath();

            if (jarClassPath != null && jarClassPath.length > 0 && parent != null && jarFile != null) {
               List listOfJarFileNames = new ArrayList();
               for (int i = 0; i < jarFile.size(); i++) {
                  JarFileDef nextJarFileDef = (JarFileDef) jarFile.get(i);
                  listOfJarFileNames.add(nextJarFileDef.jarFile);
               }
               jarFileInternal = DynamicClassLoadJarFileProvider
                     .getDynamicClassLoadJarFile(parent, listOfJarFileNames);
            }
         }
         createdJarFile = true;
      }
      return jarFileInternal;
   }

   /**
    * Built once from the reference Vector in order. A reference tag with no value contributes a
    * null element.
    */
   public synchronized String[] getReferenceValues() {

      if (referenceValues == null) {
         referenceValues = new String[reference.size()];
         for (int i = 0; i < referenceValues.length; i++) {
            referenceValues[i] = ((CallbackClassReference) reference.get(i)).reference;
         }
      }
      return referenceValues;
   }

   /**
    * Appends only the attributes that are set. jarFile is never null after construction, so the
    * Vector's own string form is always printed.
    */
   public String toString() {
      StringBuffer SB = new StringBuffer(super.toString());

      if (name != null) {
         SB.append("  name:").append(name);
      }
      if (familyName != null) {
         SB.append("  familyName:").append(familyName);
      }
      if (defineMissingClass != null) {
         SB.append("  defineMissingClass:").append(defineMissingClass);
      }
      if (defineToClassLoader != null) {
         SB.append("  defineToClassLoader:").append(defineToClassLoader);
      }
      if (jarFile != null) {
         SB.append("  jarFile:").append(jarFile);
      }
      return SB.toString();
   }

   /**
    * Built once in Vector order, the same way as getReferenceValues.
    */
   public synchronized String[] getIndirectlyReferencedClasses() {

      if (referencedClassArray == null) {
         referencedClassArray = new String[referencedClass.size()];
         for (int i = 0; i < referencedClassArray.length; i++) {
            referencedClassArray[i] = ((CallbackReferencedClass) referencedClass
                  .get(i)).referencedClass;
         }
      }
      return referencedClassArray;
   }

   /**
    * Returns null when requestMapper is unset, when the configuration is unavailable (logged at
    * ERROR if enabled), or when the runtime configuration has no mapper for that id.
    */
   public IRequestMapper locateRequestMapper() {
      final String METHOD = "locateRequestMapper()";

      IRequestMapper returnObject = null;
      if (requestMapper != null) {
         try {
            BcmAnchorIntf bcmAnchor = BcmBootstrap.getBcmBootstrap()
                  .getBcmAnchor();
            IRuntimeConfiguration runtimeConfig = bcmAnchor.getConfigInfoRoot()
                  .getRuntimeConfiguration();
            returnObject = runtimeConfig.getRequestMapper(requestMapper);

         } catch (ConfigurationNotAvailable cna) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.log(LogLevel.ERROR, this, METHOD,
                     "Unable to locate request mapper because " + cna.toString());
            }
         }
      }
      return returnObject;
   }

   /**
    * Resolved the same way as shouldDefineClassIfMissing: own value first, then the parent set's
    * default, else false.
    */
   public boolean shouldSearchForBestClassLoader() {
      boolean bReturn = false;
      if (defineMissingBestClassLoaderSearch != null) {
         bReturn = defineMissingBestClassLoaderSearch.equalsIgnoreCase("true");
      } else if (parent != null) {
         bReturn = parent.shouldSearchForBestClassLoader();
      }
      return bReturn;
   }

   /**
    * Recomputed on each call and not cached. "a.jar" and "b.jar" join as "a.jar:b.jar" or
    * "a.jar;b.jar", depending on the platform path separator. No jar entries give "".
    */
   public String getJarFileNames() {
      StringBuffer SB = new StringBuffer();
      for (int i = 0; i < jarFile.size(); i++) {
         JarFileDef nextJarFile = (JarFileDef) jarFile.get(i);
         if (i > 0) {
            SB.append(File.pathSeparatorChar);
         }

         SB.append(nextJarFile.jarFile);
      }
      return SB.toString();
   }
}
