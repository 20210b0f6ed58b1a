package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotation;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotationAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser.FastClassParser;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassMapManager;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * The classes the toolkit has seen: for each, its super class, interfaces
 * and annotations (from its class file) and the weave decision made for it.
 * The matching of class selections walks the hierarchy through this map;
 * classes not seen yet are read through the class loader of the class that
 * refers to them.  With a persistence file, each class defined is written to
 * it, and a map read from it at startup reuses the earlier weave decisions
 * of unchanged classes.
 */
class LoadedClassMap
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.LoadedClassMap";
   static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /** className -> List of LoadedClassBase (one per class loader) */
   private final HashMap classes = new HashMap();
   private ClassMapPersistenceFile persistenceFile;
   private LoadedClassMapManager manager;
   /** the request series cache of each thread */
   private final ThreadLocal requestSeriesCache = new ThreadLocal();
   private StringMask[] excludeMasks;
   /** the file the map was read from, kept for diagDump */
   private ClassMapPersistenceFile readFrom;

   /**
    * A map that is not persisted.
    */
   LoadedClassMap()
   {
   }

   /**
    * A map persisted to the named file.
    */
   LoadedClassMap(String checkpointFileName)
   {
      persistenceFile = new ClassMapPersistenceFile(checkpointFileName);
   }

   /**
    * A map read from the named file, for inspection only; nothing is written.
    */
   LoadedClassMap(String fileName, boolean readOnly)
   {
      persistenceFile = new ClassMapPersistenceFile(fileName);
      try {
         addRecords(persistenceFile.read());
      } catch (Exception e) {
         throw new IllegalArgumentException(e.toString());
      }
      readFrom = persistenceFile;
      if (readOnly) {
         persistenceFile = null;
      }
   }

   void setLoadedClassMapManager(LoadedClassMapManager manager)
   {
      this.manager = manager;
      if (persistenceFile != null && manager.deletePersistenceFileAtJVMTermination()) {
         persistenceFile.deleteOnExit();
      }
   }

   /**
    * Starts the persistence file anew.
    */
   void resetPersistenceFile(byte[] configValue, long productMaintenanceValue)
   {
      final String METHOD = "resetPersistenceFile(byte[] configValue, long productMaintenanceValue)";
      if (persistenceFile != null) {
         try {
            persistenceFile.reset(configValue, productMaintenanceValue);
         } catch (Exception e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) {
               traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
            }
            persistenceFile = null;
         }
      }
   }

   /**
    * Reads the persistence file.  When it was written for another
    * configuration or product level (or cannot be read), the map starts
    * empty and the file anew.
    */
   void readMap(byte[] configValue, long productMaintenanceValue) throws Exception
   {
      final String METHOD = "readMap(byte[] configValue, long productMaintenanceValue)";
      List records = null;
      try {
         records = persistenceFile.read();
      } catch (Exception e) {
         if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
            traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, "Class map file not used: " + e.toString());
         }
      }
      if (records != null &&
            Arrays.equals(configValue, persistenceFile.getConfigValue()) &&
            productMaintenanceValue == persistenceFile.getProductMaintenanceValue()) {
         addRecords(records);
         persistenceFile.openForAppend();
      } else {
         persistenceFile.reset(configValue, productMaintenanceValue);
      }
   }

   private void addRecords(List records)
   {
      synchronized (classes) {
         Iterator iter = records.iterator();
         while (iter.hasNext()) {
            ClassMapPersistenceFile.Record record = (ClassMapPersistenceFile.Record) iter.next();
            LoadedClassBase lcb = new LoadedClassBase(this, record.className, null);
            lcb.superClassName = record.superClassName;
            lcb.interfaceNames = record.interfaceNames;
            lcb.annotationNames = record.annotationNames;
            lcb.isInterface = (record.flags & ClassMapPersistenceFile.FLAG_INTERFACE) != 0;
            lcb.wasInstrumented = (record.flags & ClassMapPersistenceFile.FLAG_INSTRUMENTED) != 0;
            lcb.crcCached = (record.flags & ClassMapPersistenceFile.FLAG_CRC_CACHED) != 0;
            lcb.weaveState = record.weaveState;
            lcb.crcValue = record.crcValue;
            putEntry(lcb, true);
         }
      }
   }

   /**
    * Adds an entry; a persisted entry of the same name is replaced by it.
    */
   private void putEntry(LoadedClassBase lcb, boolean replaceAll)
   {
      List entries = (List) classes.get(lcb.className);
      if (entries == null || replaceAll) {
         entries = new ArrayList(1);
         classes.put(lcb.className, entries);
      } else {
         for (Iterator iter = entries.iterator(); iter.hasNext();) {
            LoadedClassBase next = (LoadedClassBase) iter.next();
            if (next.loaderRef == null || next.getClassLoader() == lcb.getClassLoader()) {
               lcb.takeCachedDecisionFrom(next);
               iter.remove();
            }
         }
      }
      entries.add(lcb);
   }

   /**
    * Defines (or redefines) the class being loaded and remembers its
    * parsed form in the ClassInfo.  It is written to the persistence file
    * once its weave decision is cached (setCachedClassCRCValue).
    */
   LoadedClassBase defineNewClass(BcmAnchor.ClassInfo CI) throws Exception
   {
      IQuicklyParsedClass parsedClass = CI.parsedClass;
      if (parsedClass == null) {
         parsedClass = new FastClassParser().parseClass(new ByteArrayInputStream(CI.classFileImage));
         CI.parsedClass = parsedClass;
      }
      LoadedClassBase lcb = new LoadedClassBase(this, CI.className, CI.classLoader);
      lcb.fill(parsedClass);
      if (CI.originalClassFileImage != null) {
         lcb.pendingCrcValue = CI.getClassFileCRCValue();
      }
      synchronized (classes) {
         putEntry(lcb, false);
      }
      CI.loadedClassBase = lcb;
      LoadedClassMapCache cache = (LoadedClassMapCache) requestSeriesCache.get();
      if (cache != null) {
         cache.save(lcb);
      }
      return lcb;
   }

   LoadedClassBase defineClassLoadedFromClassLoader(BcmAnchor.ClassInfo CI) throws Exception
   {
      return defineNewClass(CI);
   }

   /**
    * The entry of a class already loaded; it is defined from its class file
    * when the map does not know it.
    */
   LoadedClassBase getClassObject(Class theClass) throws ClassMapPersistenceFile.FileDeletedException
   {
      LoadedClassBase lcb = lookup(theClass.getName(), theClass.getClassLoader());
      if (lcb != null && lcb.toBePersisted) {
         persistChecked(lcb);
      }
      return lcb;
   }

   /**
    * Finds the class as seen from the loader: an entry of the loader itself
    * or of one of its parents, else a persisted one; else the class file is
    * read through the loader (the system loader for null) and defined.
    *
    * @return null when the class file cannot be found or read
    */
   LoadedClassBase lookup(String className, ClassLoader loader)
   {
      final String METHOD = "lookup(String className, ClassLoader loader)";
      LoadedClassMapCache cache = (LoadedClassMapCache) requestSeriesCache.get();
      if (cache != null) {
         LoadedClassBase cached = cache.locate(className);
         if (cached != null && cached.isVisibleFrom(loader)) {
            return cached;
         }
      }
      LoadedClassBase found = null;
      synchronized (classes) {
         List entries = (List) classes.get(className);
         if (entries != null) {
            for (int i = 0; i < entries.size() && found == null; i++) {
               LoadedClassBase next = (LoadedClassBase) entries.get(i);
               if (next.loaderRef != null && next.isVisibleFrom(loader)) {
                  found = next;
               }
            }
            for (int i = 0; i < entries.size() && found == null; i++) {
               LoadedClassBase next = (LoadedClassBase) entries.get(i);
               if (next.loaderRef == null) {
                  found = next;
               }
            }
         }
      }
      if (found == null) {
         try {
            byte[] bytes = readClassFile(className, loader);
            if (bytes != null) {
               IQuicklyParsedClass parsedClass = new FastClassParser().parseClass(new ByteArrayInputStream(bytes));
               found = new LoadedClassBase(this, className, loader);
               found.fill(parsedClass);
               found.toBePersisted = true;
               synchronized (classes) {
                  putEntry(found, false);
               }
            }
         } catch (Throwable t) {
            if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
               traceLogger.exception(LogLevel.DEBUG_MID, this, METHOD, t);
            }
         }
      }
      if (found != null) {
         found.timeOfLastAccess = System.currentTimeMillis();
         if (cache != null) {
            cache.save(found);
         }
      }
      return found;
   }

   private static byte[] readClassFile(String className, ClassLoader loader) throws Exception
   {
      String resourceName = className.replace('.', '/') + ".class";
      InputStream is = loader != null ? loader.getResourceAsStream(resourceName)
                                      : ClassLoader.getSystemResourceAsStream(resourceName);
      if (is == null) {
         return null;
      }
      try {
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         byte[] buffer = new byte[8192];
         int count;
         while ((count = is.read(buffer)) > 0) {
            baos.write(buffer, 0, count);
         }
         return baos.toByteArray();
      } finally {
         is.close();
      }
   }

   private void persist(LoadedClassBase lcb)
   {
      try {
         persistChecked(lcb);
      } catch (ClassMapPersistenceFile.FileDeletedException fde) {
         // The file was removed; the map goes on without it.
      }
   }

   private void persistChecked(LoadedClassBase lcb) throws ClassMapPersistenceFile.FileDeletedException
   {
      final String METHOD = "persist(LoadedClassBase lcb)";
      lcb.toBePersisted = false;
      if (persistenceFile == null || isExcluded(lcb.className)) {
         return;
      }
      try {
         persistenceFile.append(lcb.toRecord());
      } catch (ClassMapPersistenceFile.FileDeletedException fde) {
         persistenceFile = null;
         throw fde;
      } catch (Throwable t) {
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
         }
      }
   }

   private boolean isExcluded(String className)
   {
      if (excludeMasks == null) {
         StringMask[] masks = null;
         try {
            IClassMapManager config = BcmAnchor.getBcmAnchor().getXMLRootObject().getClassMapManager();
            if (config != null) {
               masks = config.getClassesToExcludeFromMap();
            }
         } catch (Throwable t) {
            // No configuration: nothing is excluded.
         }
         excludeMasks = masks != null ? masks : new StringMask[0];
      }
      for (int i = 0; i < excludeMasks.length; i++) {
         if (excludeMasks[i].matches(className)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Drops the entries of class loaders that are gone.
    */
   void periodicCleanup()
   {
      synchronized (classes) {
         Iterator iter = classes.values().iterator();
         while (iter.hasNext()) {
            List entries = (List) iter.next();
            for (Iterator entryIter = entries.iterator(); entryIter.hasNext();) {
               LoadedClassBase next = (LoadedClassBase) entryIter.next();
               if (next.loaderRef != null && next.loaderRef.get() == null) {
                  entryIter.remove();
               }
            }
            if (entries.isEmpty()) {
               iter.remove();
            }
         }
      }
   }

   /**
    * While a thread is in a request series, the classes it looks up are
    * kept in a cache of its own; series may nest.
    */
   void startRequestSeries()
   {
      LoadedClassMapCache cache = (LoadedClassMapCache) requestSeriesCache.get();
      if (cache == null) {
         requestSeriesCache.set(new LoadedClassMapCache());
      } else {
         cache.recreate();
      }
   }

   void endRequestSeries()
   {
      LoadedClassMapCache cache = (LoadedClassMapCache) requestSeriesCache.get();
      if (cache != null && cache.destroy() <= 0) {
         requestSeriesCache.set(null);
      }
   }

   int size()
   {
      synchronized (classes) {
         int count = 0;
         Iterator iter = classes.values().iterator();
         while (iter.hasNext()) {
            count += ((List) iter.next()).size();
         }
         return count;
      }
   }

   /**
    * Prints the header of the persistence file and every class, sorted by
    * name.
    */
   void diagDump(PrintStream out)
   {
      TreeMap sorted = new TreeMap();
      synchronized (classes) {
         sorted.putAll(classes);
      }
      if (readFrom != null) {
         StringBuffer digest = new StringBuffer();
         byte[] configValue = readFrom.getConfigValue();
         for (int i = 0; i < configValue.length; i++) {
            digest.append(Integer.toHexString((configValue[i] & 0xff) | 0x100).substring(1));
         }
         out.println("Class map file: " + readFrom.getFileName());
         out.println("Configuration digest: " + digest);
         out.println("Product maintenance value: " + Long.toHexString(readFrom.getProductMaintenanceValue()));
      }
      out.println("Loaded class map: " + size() + " classes");
      Iterator iter = sorted.values().iterator();
      while (iter.hasNext()) {
         List entries = (List) iter.next();
         for (int i = 0; i < entries.size(); i++) {
            out.println(entries.get(i).toString());
         }
      }
   }

   /**
    * One class of the map.
    */
   static class LoadedClassBase implements IClassInfo
   {
      private final LoadedClassMap map;
      final String className;
      final WeakReference loaderRef;
      String superClassName;
      String[] interfaceNames = new String[0];
      String[] annotationNames = new String[0];
      boolean isInterface;
      byte weaveState = CLASS_WEAVE_UNKNOWN;
      boolean wasInstrumented;
      boolean crcCached;
      long crcValue;
      long pendingCrcValue;
      boolean toBePersisted;
      long timeOfLastAccess = System.currentTimeMillis();

      /**
       * @param loader the defining class loader; null for an entry read from
       *   the persistence file, which is seen from every loader
       */
      LoadedClassBase(LoadedClassMap map, String className, ClassLoader loader)
      {
         this.map = map;
         this.className = className;
         this.loaderRef = loader != null ? new WeakReference(loader) : null;
      }

      void fill(IQuicklyParsedClass parsedClass)
      {
         superClassName = parsedClass.getSuperClassName();
         interfaceNames = parsedClass.getInterfaceNames();
         isInterface = parsedClass.isInterface();
         IAttribute annotations = parsedClass.locateAttribute(IAnnotationAttribute.VISIBLE_ANNOTATION_ATTRIBUTE_NAME);
         List names = new ArrayList();
         if (annotations != null) {
            IAnnotationAttribute attr = annotations.createAnnotationAttribute();
            IAnnotation[] list = attr != null ? attr.getAnnotations() : null;
            for (int i = 0; list != null && i < list.length; i++) {
               names.add(list[i].getAnnotationType());
            }
         }
         annotationNames = (String[]) names.toArray(new String[names.size()]);
      }

      void takeCachedDecisionFrom(LoadedClassBase other)
      {
         if (other.crcCached && !crcCached) {
            crcCached = true;
            crcValue = other.crcValue;
            weaveState = other.weaveState;
            wasInstrumented = other.wasInstrumented;
         }
      }

      ClassLoader getClassLoader()
      {
         return loaderRef != null ? (ClassLoader) loaderRef.get() : null;
      }

      /**
       * Whether a class of the loader sees this entry: its loader is the
       * given one or one of its parents.
       */
      boolean isVisibleFrom(ClassLoader loader)
      {
         if (loaderRef == null) {
            return true;
         }
         ClassLoader mine = getClassLoader();
         for (ClassLoader next = loader; next != null; next = next.getParent()) {
            if (next == mine) {
               return true;
            }
         }
         return false;
      }

      ClassMapPersistenceFile.Record toRecord()
      {
         ClassMapPersistenceFile.Record record = new ClassMapPersistenceFile.Record();
         record.className = className;
         record.superClassName = superClassName;
         record.interfaceNames = interfaceNames;
         record.annotationNames = annotationNames;
         record.flags = (byte) ((isInterface ? ClassMapPersistenceFile.FLAG_INTERFACE : 0) |
                                (wasInstrumented ? ClassMapPersistenceFile.FLAG_INSTRUMENTED : 0) |
                                (crcCached ? ClassMapPersistenceFile.FLAG_CRC_CACHED : 0));
         record.weaveState = weaveState;
         record.crcValue = crcValue;
         return record;
      }

      public String getClassName()
      {
         return className;
      }

      /**
       * As the class selections ask it: with directOnly the class's own
       * interfaces count only, else also the interfaces of its super classes
       * and the interfaces those interfaces extend.
       */
      public boolean doesClassImplement(String interfaceName, boolean directOnly)
      {
         for (int i = 0; i < interfaceNames.length; i++) {
            if (interfaceNames[i].equals(interfaceName)) {
               return true;
            }
         }
         if (directOnly) {
            return false;
         }
         IClassInfo[] interfaces = getImplementedInterfaces();
         for (int i = 0; i < interfaces.length; i++) {
            if (interfaces[i] != null && interfaces[i].doesClassImplement(interfaceName, false)) {
               return true;
            }
         }
         IClassInfo superClass = getSuperClass();
         return superClass != null && superClass.doesClassImplement(interfaceName, false);
      }

      /**
       * With directOnly the super class itself counts only, else every class
       * above it too.
       */
      public boolean doesClassExtend(String name, boolean directOnly)
      {
         if (superClassName == null) {
            return false;
         }
         if (superClassName.equals(name)) {
            return true;
         }
         if (directOnly) {
            return false;
         }
         IClassInfo superClass = getSuperClass();
         return superClass != null && superClass.doesClassExtend(name, false);
      }

      public boolean classIsInterface()
      {
         return isInterface;
      }

      public byte shouldClassBeWoven()
      {
         return weaveState;
      }

      public void setShouldClassBeWoven(byte weaveState)
      {
         this.weaveState = weaveState;
      }

      /**
       * Whether the decision cached for this class was made for a class file
       * with this CRC.
       */
      public boolean doesCachedClassExist(long crc)
      {
         return crcCached && crcValue == crc;
      }

      /**
       * Caches the weave decision for the class file with this CRC and writes
       * the class to the persistence file.
       */
      public void setCachedClassCRCValue(long crc, boolean weaveIt)
      {
         crcCached = true;
         crcValue = crc;
         weaveState = weaveIt ? CLASS_WEAVE_YES : CLASS_WEAVE_NO;
         wasInstrumented = weaveIt;
         map.persist(this);
      }

      public void clearCachedClassCRCValue()
      {
         crcCached = false;
         crcValue = 0;
      }

      public boolean wasClassInstrumented()
      {
         return wasInstrumented;
      }

      /**
       * The CRC of the class file this entry was defined from, or 0.
       */
      long getClassFileCRCValue()
      {
         return pendingCrcValue;
      }

      public IClassInfo getSuperClass()
      {
         if (superClassName == null) {
            return null;
         }
         return map.lookup(superClassName, getClassLoader());
      }

      public IClassInfo[] getImplementedInterfaces()
      {
         IClassInfo[] returnObject = new IClassInfo[interfaceNames.length];
         for (int i = 0; i < returnObject.length; i++) {
            returnObject[i] = map.lookup(interfaceNames[i], getClassLoader());
         }
         return returnObject;
      }

      /**
       * Whether one of the class's interfaces carries the annotation; without
       * directOnly also the interfaces those extend.
       */
      public boolean doesAnnotationImplement(String annotationName, boolean directOnly)
      {
         IClassInfo[] interfaces = getImplementedInterfaces();
         for (int i = 0; i < interfaces.length; i++) {
            if (interfaces[i] != null &&
                  (interfaces[i].doesAnnotationMatch(annotationName, true) ||
                   (!directOnly && interfaces[i].doesAnnotationImplement(annotationName, false)))) {
               return true;
            }
         }
         return false;
      }

      /**
       * Whether the super class carries the annotation; without directOnly
       * also the classes above it.
       */
      public boolean doesAnnotationExtend(String annotationName, boolean directOnly)
      {
         IClassInfo superClass = getSuperClass();
         if (superClass == null) {
            return false;
         }
         return superClass.doesAnnotationMatch(annotationName, true) ||
                (!directOnly && superClass.doesAnnotationExtend(annotationName, false));
      }

      /**
       * Whether the class carries an annotation matching the mask ('*' at
       * the start and/or end); without directOnly also its super classes.
       */
      public boolean doesAnnotationMatch(String annotationName, boolean directOnly)
      {
         StringMask mask = new StringMask(annotationName, true);
         for (int i = 0; i < annotationNames.length; i++) {
            if (mask.matches(annotationNames[i])) {
               return true;
            }
         }
         return !directOnly && doesAnnotationExtend(annotationName, false);
      }

      public String toString()
      {
         StringBuffer sb = new StringBuffer(className);
         if (isInterface) {
            sb.append(" (interface)");
         }
         if (superClassName != null) {
            sb.append(" extends ").append(superClassName);
         }
         if (interfaceNames.length > 0) {
            sb.append(" implements ").append(Arrays.asList(interfaceNames));
         }
         if (annotationNames.length > 0) {
            sb.append(" annotations ").append(Arrays.asList(annotationNames));
         }
         sb.append(" weave=").append(weaveState == CLASS_WEAVE_YES ? "yes" : weaveState == CLASS_WEAVE_NO ? "no" : "unknown");
         if (crcCached) {
            sb.append(" crc=").append(Long.toHexString(crcValue));
         }
         if (wasInstrumented) {
            sb.append(" instrumented");
         }
         return sb.toString();
      }
   }
}
