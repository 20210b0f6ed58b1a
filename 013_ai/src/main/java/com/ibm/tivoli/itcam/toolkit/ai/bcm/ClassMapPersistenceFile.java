package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The file a loaded class map is persisted to, so that a restarted server
 * knows its classes (and the weave decisions made for them) before it loads
 * them again.
 *
 * Layout (DataOutputStream): the int MAGIC, the int VERSION, the length and
 * bytes of the configuration digest, the long product maintenance value, then
 * one record per class until the end of the file: the class name, the super
 * class name ("" for none), the interface names and the annotation names
 * (each a short count followed by the names), a flags byte (1 interface,
 * 2 instrumented, 4 weave decision cached), the weave state byte and the CRC
 * of the class file.  A class defined again is appended again; the last
 * record of a name wins.
 */
class ClassMapPersistenceFile
{
   static final int MAGIC = 0x434d4150;   // "CMAP"
   static final int VERSION = 1;

   static final byte FLAG_INTERFACE = 1;
   static final byte FLAG_INSTRUMENTED = 2;
   static final byte FLAG_CRC_CACHED = 4;

   /**
    * Thrown when the file has been deleted while the map was using it; the
    * map then stops writing to it.
    */
   static class FileDeletedException extends Exception
   {
      FileDeletedException(String fileName)
      {
         super("Class map persistence file " + fileName + " has been deleted");
      }
   }

   /**
    * One class as stored in the file.
    */
   static class Record
   {
      String className;
      String superClassName;
      String[] interfaceNames;
      String[] annotationNames;
      byte flags;
      byte weaveState;
      long crcValue;
   }

   private final File file;
   private byte[] configValue;
   private long productMaintenanceValue;
   private DataOutputStream out;
   private boolean deleted;
   private long validLength = -1;

   ClassMapPersistenceFile(String fileName)
   {
      file = new File(fileName);
   }

   String getFileName()
   {
      return file.getPath();
   }

   byte[] getConfigValue()
   {
      return configValue;
   }

   long getProductMaintenanceValue()
   {
      return productMaintenanceValue;
   }

   /**
    * Starts the file anew with the given header.
    */
   synchronized void reset(byte[] configValue, long productMaintenanceValue) throws IOException
   {
      close();
      File parent = file.getAbsoluteFile().getParentFile();
      if (parent != null && !parent.exists()) {
         parent.mkdirs();
      }
      this.configValue = configValue;
      this.productMaintenanceValue = productMaintenanceValue;
      out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, false)));
      out.writeInt(MAGIC);
      out.writeInt(VERSION);
      out.writeInt(configValue.length);
      out.write(configValue);
      out.writeLong(productMaintenanceValue);
      out.flush();
      deleted = false;
   }

   /**
    * Reads the header and all records.  A record cut short at the end (a
    * server stopped while writing) is dropped.
    *
    * @throws IOException when the file is not a class map file
    */
   synchronized List read() throws IOException
   {
      List records = new ArrayList();
      DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      long fileLength = file.length();
      try {
         if (in.readInt() != MAGIC || in.readInt() != VERSION) {
            throw new IOException(file.getPath() + " is not a class map file");
         }
         configValue = new byte[in.readInt()];
         in.readFully(configValue);
         productMaintenanceValue = in.readLong();
         while (true) {
            validLength = fileLength - in.available();
            Record record = new Record();
            try {
               record.className = in.readUTF();
            } catch (EOFException eof) {
               break;
            }
            try {
               record.superClassName = in.readUTF();
               if (record.superClassName.length() == 0) {
                  record.superClassName = null;
               }
               record.interfaceNames = readNames(in);
               record.annotationNames = readNames(in);
               record.flags = in.readByte();
               record.weaveState = in.readByte();
               record.crcValue = in.readLong();
            } catch (EOFException eof) {
               break;
            }
            records.add(record);
         }
      } finally {
         in.close();
      }
      return records;
   }

   /**
    * Continues writing at the end of a file that was read.
    */
   synchronized void openForAppend() throws IOException
   {
      if (validLength >= 0 && validLength < file.length()) {
         RandomAccessFile raf = new RandomAccessFile(file, "rw");
         try {
            raf.setLength(validLength);
         } finally {
            raf.close();
         }
      }
      out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
   }

   synchronized void append(Record record) throws IOException, FileDeletedException
   {
      if (out == null || deleted) {
         return;
      }
      if (!file.exists()) {
         deleted = true;
         close();
         throw new FileDeletedException(file.getPath());
      }
      out.writeUTF(record.className);
      out.writeUTF(record.superClassName != null ? record.superClassName : "");
      writeNames(out, record.interfaceNames);
      writeNames(out, record.annotationNames);
      out.writeByte(record.flags);
      out.writeByte(record.weaveState);
      out.writeLong(record.crcValue);
      out.flush();
   }

   synchronized void close()
   {
      if (out != null) {
         try {
            out.close();
         } catch (IOException e) {
         }
         out = null;
      }
   }

   void deleteOnExit()
   {
      file.deleteOnExit();
   }

   private static String[] readNames(DataInputStream in) throws IOException
   {
      String[] names = new String[in.readUnsignedShort()];
      for (int i = 0; i < names.length; i++) {
         names[i] = in.readUTF();
      }
      return names;
   }

   private static void writeNames(DataOutputStream out, String[] names) throws IOException
   {
      if (names == null) {
         out.writeShort(0);
         return;
      }
      out.writeShort(names.length);
      for (int i = 0; i < names.length; i++) {
         out.writeUTF(names[i]);
      }
   }
}
