/*
 * Parses a Java class file from a stream into its parts, lets callers inspect and edit them, and
 * serializes them back to bytes. The constructor reads the sections in class-file order, and
 * writeClass emits them in that same order. The single ConstantPool is shared with every field,
 * method and attribute, which resolve their names and descriptors through its indexes. Edits such
 * as defineNewClassAttribute, deleteField and deleteMethod change the in-memory lists and pool, so
 * they show up only in bytes produced by a later writeClass call.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPoolEntry;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IField;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.ParsedClassValidationException;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * A class file as read by FastClassParser.  Class names are returned in
 * dotted form.
 */
class QuicklyParsedClass implements IQuicklyParsedClass
{
   public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.quickparser.QuicklyParsedClass";
   private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

   /**
    * The standard class-file magic number, checked when reading and written back first when
    * serializing.
    */
   private static final int MAGIC = 0xCAFEBABE;
   /**
    * The JVM access flag that marks an interface; isInterface tests this bit in accessFlags.
    */
   private static final int ACC_INTERFACE = 0x0200;

   private int minorVersion;
   private int majorVersion;
   /**
    * Every other structure here points into this pool by index, so its entries must stay where
    * they are for those indexes to remain valid.
    */
   private ConstantPool constantPool;
   private int accessFlags;
   private int thisClassIndex;
   private int superClassIndex;
   /**
    * Each value is a constant-pool index of a class entry, not a name; getInterfaceNames resolves
    * them when it is called.
    */
   private int[] interfaceIndexes;
   private List fields;
   private List methods;
   private List attributes;

   /**
    * Each read consumes the stream in class-file order, so reordering any step would misread every
    * section after it; a stream that does not start with the magic number is rejected before
    * anything else is read.
    */
   QuicklyParsedClass(DataInputStream dis) throws FastClassParser.InvalidClassFormat, IOException
   {
      if (dis.readInt() != MAGIC) {
         throw new FastClassParser.InvalidClassFormat("Not a class file");
      }
      minorVersion = dis.readUnsignedShort();
      majorVersion = dis.readUnsignedShort();
      // The pool has to be read before the fields, methods and attributes, because they are built
      // against it and look up their names through it.
      constantPool = new ConstantPool(dis);
      accessFlags = dis.readUnsignedShort();
      thisClassIndex = dis.readUnsignedShort();
      superClassIndex = dis.readUnsignedShort();
      // The count is an unsigned 16-bit value, so the array size ranges from 0 to 65535.
      interfaceIndexes = new int[dis.readUnsignedShort()];
      for (int i = 0; i < interfaceIndexes.length; i++) {
         interfaceIndexes[i] = dis.readUnsignedShort();
      }
      int count = dis.readUnsignedShort();
      fields = new ArrayList(count);
      for (int i = 0; i < count; i++) {
         fields.add(new ParsedFieldMethod.Field(dis, constantPool));
      }
      count = dis.readUnsignedShort();
      methods = new ArrayList(count);
      for (int i = 0; i < count; i++) {
         methods.add(new ParsedFieldMethod.Method(dis, constantPool));
      }
      // Class-level attributes come last in the file, after all methods.
      attributes = ParsedAttribute.readAttributes(dis, constantPool);
   }

   public int getAccessFlags()
   {
      return accessFlags;
   }

   public String getClassName()
   {
      return getClassNameAt(thisClassIndex);
   }

   /**
    * Null for java.lang.Object, which has no super class.
    */
   public String getSuperClassName()
   {
      // Index 0 is never a valid pool entry, so the class file uses it to mean there is no
      // superclass.
      if (superClassIndex == 0) {
         return null;
      }
      return getClassNameAt(superClassIndex);
   }

   public String[] getInterfaceNames()
   {
      String[] names = new String[interfaceIndexes.length];
      for (int i = 0; i < names.length; i++) {
         names[i] = getClassNameAt(interfaceIndexes[i]);
      }
      return names;
   }

   private String getClassNameAt(int index)
   {
      // Pool class names use slashes, for example java/lang/String, and this returns
      // java.lang.String; a null name is passed through as null.
      String name = constantPool.getEntry(index).getClassName();
      return name == null ? null : name.replace('/', '.');
   }

   public boolean isInterface()
   {
      // Example: flags 0x0601 AND 0x0200 is 0x0200, which is nonzero, so the class is an
      // interface.
      return (accessFlags & ACC_INTERFACE) != 0;
   }

   public int getNumAttributes()
   {
      return attributes.size();
   }

   /**
    * Returns, for each method that has an attribute of the given name, the
    * method name plus descriptor mapped to that attribute.
    */
   public HashMap locateMethodsAttribute(String attributeName)
   {
      HashMap returnObject = new HashMap();
      Iterator iter = methods.iterator();
      while (iter.hasNext()) {
         ParsedFieldMethod method = (ParsedFieldMethod)iter.next();
         IAttribute attr = method.locateAttribute(attributeName);
         if (attr != null) {
            // The key joins name and descriptor with no separator, for example "run()V". Overloads
            // therefore get distinct keys, and a method that lacks the attribute is left out.
            returnObject.put(method.getName() + method.getDescriptor(), attr);
         }
      }
      return returnObject;
   }

   public IAttribute locateAttribute(String name)
   {
      // Class-level attributes are searched first, then each method in file order, and the first
      // match wins.
      IAttribute returnObject = ParsedAttribute.locate(attributes, name);
      Iterator iter = methods.iterator();
      while (returnObject == null && iter.hasNext()) {
         returnObject = ((ParsedFieldMethod)iter.next()).locateAttribute(name);
      }
      return returnObject;
   }

   public IField[] getFields()
   {
      IField[] returnObject = new IField[fields.size()];
      // The array is sized to the list, so toArray fills it in place; the returned array is new,
      // but its elements are the live objects.
      fields.toArray(returnObject);
      return returnObject;
   }

   public IMethod[] getMethods()
   {
      IMethod[] returnObject = new IMethod[methods.size()];
      methods.toArray(returnObject);
      return returnObject;
   }

   public byte[] writeClass()
   {
      final String METHOD = "writeClass()";
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      try {
         dos.writeInt(MAGIC);
         dos.writeShort(minorVersion);
         dos.writeShort(majorVersion);
         // The pool is written with any entries added by defineNewClassAttribute, so new attribute
         // name indexes resolve in the output.
         constantPool.write(dos);
         dos.writeShort(accessFlags);
         dos.writeShort(thisClassIndex);
         dos.writeShort(superClassIndex);
         dos.writeShort(interfaceIndexes.length);
         for (int i = 0; i < interfaceIndexes.length; i++) {
            dos.writeShort(interfaceIndexes[i]);
         }
         dos.writeShort(fields.size());
         for (int i = 0; i < fields.size(); i++) {
            ((ParsedFieldMethod)fields.get(i)).write(dos);
         }
         dos.writeShort(methods.size());
         for (int i = 0; i < methods.size(); i++) {
            ((ParsedFieldMethod)methods.get(i)).write(dos);
         }
         // Written last, so any attribute appended by defineNewClassAttribute appears after the
         // original ones.
         ParsedAttribute.writeAttributes(dos, attributes);
         dos.flush();
      } catch (IOException e) {
         // A ByteArrayOutputStream does not fail; an entry that cannot be written does.
         if (traceLogger.isLogging(LogLevel.ERROR)) {
            traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
         }
         // The caller gets null rather than partial bytes when any section fails to write.
         return null;
      }
      return baos.toByteArray();
   }

   public int defineNewClassAttribute(String attrName, byte[] bytez)
   {
      // An existing UTF-8 entry with the same text is reused, so the pool grows only when the name
      // is new.
      int nameIndex = constantPool.locateUtf8(attrName);
      if (nameIndex < 0) {
         nameIndex = constantPool.defineNewEntry(new ConstantUtf8Info(attrName));
      }
      // Adding the same name twice gives the class two attributes; nothing checks for duplicates.
      attributes.add(new ParsedAttribute(constantPool, nameIndex, bytez));
      return nameIndex;
   }

   /**
    * The class names of the constant pool's class entries, array types
    * included, sorted and without this class.
    */
   public String[] getReferencedClassNames()
   {
      TreeSet names = new TreeSet();
      // Pool indexes start at 1, because entry 0 is unused in the class-file format.
      for (int i = 1; i < constantPool.getNumEntries(); i++) {
         IConstantPoolEntry entry = constantPool.getEntry(i);
         if (entry.getType() == IConstantPoolEntry.CONSTANT_TYPE_CLASS && i != thisClassIndex) {
            // The TreeSet removes duplicates and sorts the names in dotted form; array class
            // entries keep their descriptor form, such as [Ljava.lang.String;.
            names.add(entry.getClassName().replace('/', '.'));
         }
      }
      String[] returnObject = new String[names.size()];
      names.toArray(returnObject);
      return returnObject;
   }

   public boolean deleteField(String fieldName, String fieldDesc)
   {
      return delete(fields, fieldName, fieldDesc);
   }

   public boolean deleteMethod(String methodName, String methodDesc)
   {
      return delete(methods, methodName, methodDesc);
   }

   private static boolean delete(List list, String name, String descriptor)
   {
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
         ParsedFieldMethod next = (ParsedFieldMethod)iter.next();
         // Both name and descriptor must match, so deleting one overload leaves the others in
         // place.
         if (next.getName().equals(name) && next.getDescriptor().equals(descriptor)) {
            // Only the first matching entry is removed; the iterator's remove avoids a
            // concurrent-modification failure on the list.
            iter.remove();
            return true;
         }
      }
      return false;
   }

   public void validate() throws ParsedClassValidationException
   {
      // The pool is checked first; after that, each method's name and descriptor indexes are
      // checked against it, and the first bad method is reported in the exception.
      constantPool.validate();
      for (int i = 0; i < methods.size(); i++) {
         ParsedFieldMethod method = (ParsedFieldMethod)methods.get(i);
         if (!constantPool.validateIndex(method.nameIndex) ||
               !constantPool.validateIndex(method.descriptorIndex)) {
            throw new ParsedClassValidationException((IMethod)method, "invalid name or descriptor index");
         }
      }
   }

   public String toString()
   {
      return getClassName();
   }
}
