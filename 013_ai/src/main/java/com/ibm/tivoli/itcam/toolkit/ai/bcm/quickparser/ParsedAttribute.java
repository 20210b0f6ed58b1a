/*
 * Reads a class file's attribute tables, keeping each attribute as a constant pool name index plus
 * its raw bytes, and writes them back in the same layout. It can find an attribute by name and, on
 * request, interpret a ConstantValue or annotations attribute. Names are looked up in the shared
 * ConstantPool each time they are needed, so a written attribute is only meaningful against that
 * same pool numbering. writeAttributes casts every list element to ParsedAttribute, so it takes
 * only lists built by readAttributes or from this class.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotation;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAnnotationAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPoolEntry;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantValue;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An attribute of a parsed class, field or method, kept as its raw bytes.
 */
class ParsedAttribute implements IAttribute
{
   private ConstantPool constantPool;
   private int nameIndex;
   private byte[] value;

   ParsedAttribute(ConstantPool cp, int nameIndex, byte[] value)
   {
      this.constantPool = cp;
      this.nameIndex = nameIndex;
      this.value = value;
   }

   static List readAttributes(DataInputStream dis, ConstantPool cp) throws IOException
   {
      // Layout per entry: u2 name index, u4 byte length, then that many bytes; the table starts
      // with a u2 count.
      int count = dis.readUnsignedShort();
      List returnObject = new ArrayList(count);
      for (int i = 0; i < count; i++) {
         int nameIndex = dis.readUnsignedShort();
         byte[] value = new byte[dis.readInt()];
         dis.readFully(value);
         returnObject.add(new ParsedAttribute(cp, nameIndex, value));
      }
      return returnObject;
   }

   static void writeAttributes(DataOutputStream dos, List attributes) throws IOException
   {
      // writeShort keeps the low 16 bits of the size, matching the u2 count that readAttributes
      // reads.
      dos.writeShort(attributes.size());
      Iterator iter = attributes.iterator();
      while (iter.hasNext()) {
         ParsedAttribute next = (ParsedAttribute)iter.next();
         dos.writeShort(next.nameIndex);
         dos.writeInt(next.value.length);
         dos.write(next.value);
      }
   }

   /**
    * Resolves each attribute's name through the pool; the first match wins, and null means no
    * attribute has that name.
    */
   static IAttribute locate(List attributes, String name)
   {
      Iterator iter = attributes.iterator();
      while (iter.hasNext()) {
         IAttribute next = (IAttribute)iter.next();
         if (name.equals(next.getName())) {
            return next;
         }
      }
      return null;
   }

   public String getName()
   {
      return constantPool.getEntry(nameIndex).getStringValue();
   }

   public byte[] getValue()
   {
      return value;
   }

   public IConstantValue createConstantAttribute()
   {
      // A ConstantValue body is one u2 pool index, so a body shorter than two bytes yields null
      // instead of an index.
      if (!IConstantValue.CONSTANT_VALUE_STRING.equals(getName()) || value.length < 2) {
         return null;
      }
      // Big-endian u2; the masks undo byte sign extension, e.g. bytes 0x01 0x82 give (1 << 8) |
      // 130 = 386, where an unmasked 0x82 would be -126.
      final IConstantPoolEntry entry = constantPool.getEntry(((value[0] & 0xff) << 8) | (value[1] & 0xff));
      return new IConstantValue() {
         public String getAttributeName() {
            return IConstantValue.CONSTANT_VALUE_STRING;
         }
         public IConstantPoolEntry getConstantValue() {
            return entry;
         }
      };
   }

   /**
    * The annotation types are given in dotted form, e.g. javax.ejb.Stateless;
    * the element values are skipped.
    */
   public IAnnotationAttribute createAnnotationAttribute()
   {
      String name = getName();
      // Both the visible and the invisible annotation attributes share one body layout.
      if (!IAnnotationAttribute.VISIBLE_ANNOTATION_ATTRIBUTE_NAME.equals(name) &&
            !IAnnotationAttribute.INVISIBLE_ANNOTATION_ATTRIBUTE_NAME.equals(name)) {
         return null;
      }
      final IAnnotation[] annotations;
      try {
         DataInputStream dis = new DataInputStream(new ByteArrayInputStream(value));
         annotations = new IAnnotation[dis.readUnsignedShort()];
         for (int i = 0; i < annotations.length; i++) {
            // The type index names a field descriptor, e.g. Ljavax/ejb/Stateless; which drops its
            // first and last character and has slashes made dots.
            String descriptor = constantPool.getEntry(dis.readUnsignedShort()).getStringValue();
            final String type = descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
            annotations[i] = new IAnnotation() {
               public String getAnnotationType() {
                  return type;
               }
            };
            // Each pair's name index and value are read and discarded only so that the stream
            // lands on the next annotation.
            int pairs = dis.readUnsignedShort();
            for (int j = 0; j < pairs; j++) {
               dis.readUnsignedShort();
               skipElementValue(dis);
            }
         }
      } catch (IOException e) {
         // A body shorter than its counts claim hits end of stream, so the whole attribute gives
         // null rather than a partial array.
         return null;
      }
      return new IAnnotationAttribute() {
         public IAnnotation[] getAnnotations() {
            return annotations;
         }
      };
   }

   private static void skipElementValue(DataInputStream dis) throws IOException
   {
      // The tag byte decides how many bytes and nested values follow.
      int tag = dis.readUnsignedByte();
      switch (tag) {
      // An enum value holds two u2 indexes: type name and constant name.
      case 'e':
         dis.readUnsignedShort();
         dis.readUnsignedShort();
         break;
      // A nested annotation repeats the outer shape: type index, pair count, then name index and
      // value per pair, recursively.
      case '@':
         dis.readUnsignedShort();
         int pairs = dis.readUnsignedShort();
         for (int i = 0; i < pairs; i++) {
            dis.readUnsignedShort();
            skipElementValue(dis);
         }
         break;
      // An array holds a u2 count, then that many element values, each with its own tag.
      case '[':
         int values = dis.readUnsignedShort();
         for (int i = 0; i < values; i++) {
            skipElementValue(dis);
         }
         break;
      default:
         // constants, strings and classes: one index
         dis.readUnsignedShort();
      }
   }
}
