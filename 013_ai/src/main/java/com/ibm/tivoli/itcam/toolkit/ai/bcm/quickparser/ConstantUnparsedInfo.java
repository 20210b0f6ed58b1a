package com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Constant pool entries of the later class file versions (MethodHandle 15, MethodType 16,
 * Dynamic 17, InvokeDynamic 18, Module 19, Package 20).  Nothing looks into them; their bytes are
 * kept so that the pool keeps its slot numbering and is written back unchanged.
 */
class ConstantUnparsedInfo extends ConstantPoolEntry
{
   private byte type;
   private byte[] data;

   ConstantUnparsedInfo(byte type, DataInputStream dis) throws IOException {
      this.type = type;
      int length;
      switch (type) {
      case 15:
         length = 3;   // reference kind (u1), reference index (u2)
         break;
      case 17:
      case 18:
         length = 4;   // bootstrap method index (u2), name and type index (u2)
         break;
      default:
         length = 2;   // one index (u2)
      }
      data = new byte[length];
      dis.readFully(data);
   }

   public byte getType() {
      return type;
   }

   void write(DataOutputStream dos) throws IOException {
      dos.writeByte(type);
      dos.write(data);
   }
}
