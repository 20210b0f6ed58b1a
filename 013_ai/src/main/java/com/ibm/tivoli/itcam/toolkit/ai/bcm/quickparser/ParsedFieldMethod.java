/*
 * Reads one field or method header from the class file stream in its fixed order (access flags,
 * name index, descriptor index, attribute table) and writes it back in that same order. Name and
 * descriptor stay as pool indexes and are resolved through the shared ConstantPool on each call.
 * Field and Method add no code; they differ only in which interface they declare.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IField;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IFieldMethodBase;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IMethod;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * A field or method of a parsed class: access flags, name and descriptor
 * indexes and the attributes.
 */
abstract class ParsedFieldMethod implements IFieldMethodBase
{
   private ConstantPool constantPool;
   private short accessFlags;
   int nameIndex;
   int descriptorIndex;
   private List attributes;

   ParsedFieldMethod(DataInputStream dis, ConstantPool cp) throws IOException
   {
      constantPool = cp;
      // Read signed, but writeShort writes the same 16 bits back, so high flag bits survive a
      // round trip.
      accessFlags = dis.readShort();
      nameIndex = dis.readUnsignedShort();
      descriptorIndex = dis.readUnsignedShort();
      // Must come after the three u2 values, because the attribute table follows them in the
      // stream.
      attributes = ParsedAttribute.readAttributes(dis, cp);
   }

   public String getName()
   {
      return constantPool.getEntry(nameIndex).getStringValue();
   }

   public short getAccessFlags()
   {
      return accessFlags;
   }

   public String getDescriptor()
   {
      return constantPool.getEntry(descriptorIndex).getStringValue();
   }

   public IAttribute[] getAttributes()
   {
      // An empty attribute list is returned as null, not as an empty array, so callers must check
      // for null.
      if (attributes.isEmpty()) {
         return null;
      }
      IAttribute[] returnObject = new IAttribute[attributes.size()];
      attributes.toArray(returnObject);
      return returnObject;
   }

   IAttribute locateAttribute(String name)
   {
      return ParsedAttribute.locate(attributes, name);
   }

   void write(DataOutputStream dos) throws IOException
   {
      dos.writeShort(accessFlags);
      dos.writeShort(nameIndex);
      dos.writeShort(descriptorIndex);
      ParsedAttribute.writeAttributes(dos, attributes);
   }

   /**
    * Pairs name and descriptor, e.g. main ([Ljava/lang/String;)V.
    */
   public String toString()
   {
      return getName() + " " + getDescriptor();
   }

   static class Field extends ParsedFieldMethod implements IField
   {
      Field(DataInputStream dis, ConstantPool cp) throws IOException
      {
         super(dis, cp);
      }
   }

   static class Method extends ParsedFieldMethod implements IMethod
   {
      Method(DataInputStream dis, ConstantPool cp) throws IOException
      {
         super(dis, cp);
      }
   }
}
