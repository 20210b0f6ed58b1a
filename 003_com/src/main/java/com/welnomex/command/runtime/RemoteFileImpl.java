package com.welnomex.command.runtime;

import com.welnomex.probe.ProbeSystem;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Describes one file, directory or archive entry as plain fields filled in by RemoteFileSystem; no
 * getter touches the disk, so every value is a snapshot taken when the object was built.
 */
public class RemoteFileImpl implements RemoteFile
{
   private static final long serialVersionUID = -4171668603903692289L; 
   public static final String COPYRIGHT = "Licensed Materials - Property of ACME\n\n5724-L62\n\n(C) Copyright ACME Corp. 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ACME Corp.\n\n@(#)45 1.7.1.6 itcam.dc/ppe.probe/java/com/welnomex/command/runtime/RemoteFileImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/15/10 12:39:23\n\n";

   public RemoteFileImpl()
   {
      this(null);
   }

   public RemoteFileImpl(String name)
   {
      fileName = name;
      absolutePath = null;
      path = null;
      parent = null;
      files = null;
      md5Hash = null;
      lastModified = 0;
      length = 0;
      // FILE_UNKNOWN is the "not yet classified" marker that getFileType checks; any other value,
      // including one set through setFileType, is returned as it stands.
      type = FILE_UNKNOWN; /* file type not yet determined */
      separatorChar = File.separatorChar;
      directory = false;
      _exists = false;
      
      // The install root is made canonical so that its prefix lines up with canonical paths built
      // from it; if canonicalisation fails, the raw root string is kept.
      // Outside a started collector (RemoteFileSystem run as a command) there is no application
      // server and so no install root.
      if (ProbeSystem.getAppServer() != null) {
      try {
         appInstallRoot = new File(ProbeSystem.getAppServer().getAppInstallRoot()).getCanonicalFile().getAbsolutePath();
      }
      catch (Exception e) {
         appInstallRoot = ProbeSystem.getAppServer().getAppInstallRoot();          
      }
      }
   }

   /**
    * Runs the one-argument constructor first, which already asks ProbeSystem for a root; that
    * value is then replaced by the canonical form of installRoot.
    */
   public RemoteFileImpl(String name, String installRoot)
   {
       this(name);
       
       try {
          appInstallRoot = new File(installRoot).getCanonicalFile().getAbsolutePath();
       }
       catch (Exception e) {
          appInstallRoot = installRoot;          
       }
   }
       
   /**
    * Set the file name
    * 
    * @param value The file name
    */
   public void setFileName(String value)
   {
      fileName = value;
   }

   /**
    * Obtain the file name
    * 
    * @return The file name
    */
   public String getFileName()
   {
      return fileName;
   }

   /**
    * Set the absolute path
    * 
    * @param value - The absolute path
    */
   public void setAbsolutePath(String value)
   {
      absolutePath = value;
   }

   /**
    * Obtain the abolute path
    * 
    * @return The absolute path
    */
   public String getAbsolutePath()
   {
      return absolutePath;
   }

   /**
    * Set the path
    * 
    * @param value The path (absolute or relative)
    */
   public void setPath(String value)
   {
      path = value;
   }

   /**
    * Obtain the path
    * 
    * @return The path (absolute or relative)
    */
   public String getPath()
   {
      return path;
   }

   /**
    * Set the last modified time (epoch time)
    * 
    * @param value The last modified time (epoch time)
    */
   public void setLastModified(long value)
   {
      lastModified = value;
   }

   /**
    * Obtain the last modified time (epoch time)
    * 
    * @return The last modified time (epoch time)
    */
   public long getLastModified()
   {
      return lastModified;
   }

   /**
    * Set the parent path
    * 
    * @param value - The parent path
    */
   public void setParent(String value)
   {
      parent = value;
   }

   /**
    * Obtain the parent path
    * 
    * @return The parent path
    */
   public String getParent()
   {
      return parent;
   }

   /**
    * Obtain if this remote file is a directory
    * 
    * @return true if this remote file is a directory
    */
   public boolean getDirectory()
   {
      return directory;
   }

   /**
    * Set if this remote file is a directory
    * 
    * @param value true if this remote file is a directory
    */
   public void setDirectory(boolean value)
   {
      directory = value;
   }
   
   /**
    * Obtain if this remote file is an Entry
    * 
    * @return true if this remote file is an Entry
    */
   public boolean getArchiveEntry() {
	   return archiveEntry;
   }
   
   /**
    * Set if this remote file is an Entry
    * 
    * @param value true if this remote file is an Entry
    */
   public void setArchiveEntry(boolean value) {
	   archiveEntry = value;
   }

   /**
    * Set the list of files in this remote file 
    * 
    * @param value The list of files in this remote file
    */
   public void setFiles(RemoteFileImpl[] value)
   {
      files = value;
   }

   /**
    * Obtain the handles to all the internal files
    * 
    * @return The list of files in this remote file 
    */
   public RemoteFile[] getFiles()
   {
      return files;
   }

   /**
    * Obtain if this remote file exists
    * 
    * @return true if this remote file exists
    */
   public boolean getExists()
   {
      return _exists;
   }

   /**
    * Set if this remote file exists
    * 
    * @param value true if this remote file exists
    */
   public void setExists(boolean value)
   {
      _exists = value;
   }

   /**
    * Obtain the MD5 hash for this file
    * 
    * @return The MD5 hash for this remote file
    */
   public String getMD5String()
   {
      return md5Hash;
   }

   /**
    * Set the MD5 hash for this file
    * 
    * @param value The MD5 hash for this file
    */
   public void setMD5Hash(String value)
   {
      md5Hash = value;
   }

   /**
    * Get the length (in bytes) of the file
    * 
    * @return the length (in bytes) of the file
    */
   public long getLength()
   {
      return length;
   }

   /**
    * Set the length (in bytes) of the file
    * 
    * @param value The length (in bytes) of the file
    */
   public void setLength(long value)
   {
      length = value;
   }

   /**
    * Get the OS separator character for the file
    * 
    * @return the OS specific separator character for the file
    */
   public char getSeparatorChar()
   {
      return separatorChar;
   }

   /**
    * Obtain the file type
    * 
    * @return the file type code, determined from the file name on the first call
    */
   public int getFileType()
   {
      // The type is worked out once and cached, so later changes to the name, path or directory
      // flag do not reclassify an already typed file.
      if (FILE_UNKNOWN != type) return type;
      // Archive entries share the archive's absolute path, so their own entry name is used
      // instead; a null absolutePath (or fileName for an entry) throws here.
      String lowercase = archiveEntry ? fileName.toLowerCase() : absolutePath.toLowerCase();

      // Order matters: an archive extension wins even for a directory, so an exploded "x.war"
      // folder is FILE_WAR, and a folder ending in "properties" is DIR_PROPERTIES before the plain
      // directory case.
      if (lowercase.endsWith(".jar"))
         type = FILE_JAR;
      else if (lowercase.endsWith(".ear"))
         type = FILE_EAR;
      else if (lowercase.endsWith(".war"))
         type = FILE_WAR;
      else if (directory && (lowercase.endsWith("\\properties") || lowercase.endsWith("/properties")))
         type = DIR_PROPERTIES;
      else if (directory)
         type = FILE_OTHER;
      else if (lowercase.endsWith(".class"))
         type = FILE_CLASS;
      else if (lowercase.endsWith(".jpg"))
         type = FILE_JPG;
      else if (lowercase.endsWith(".gif"))
         type = FILE_GIF;
      else if (lowercase.endsWith(".png"))
         type = FILE_PNG;
      else if (lowercase.endsWith(".html"))
         type = FILE_HTML;
      else if (lowercase.endsWith(".htm"))
         type = FILE_HTML;
      else if (lowercase.endsWith(".jsp"))
         type = FILE_JSP;
      else if (lowercase.endsWith(".properties"))
         type = FILE_PROPERTIES;
      else type = FILE_OTHER;
      return type;
   }

   /**
    * Set the file type
    * 
    * @param fileType The file type code
    */
   public void setFileType(int fileType)
   {
      type = fileType;
   }

   /**
    * Obtain if this remote file is a directory
    * 
    * @return true if this remote file is a directory
    */
   public boolean isDirectory()
   {
      return directory;
   }

   /**
    * Obtain if this remote file is an Entry
    * 
    * @return true if this remote file is an Entry
    */
   public boolean isArchiveEntry() {
	   return archiveEntry;
   }
   
   /**
    * Check to see if this file exists
    * 
    * @return true if this remote file exists
    */
   public boolean exists()
   {
      return _exists;
   }

   /**
    * Obtain the string representation of the remote file, in this case the absolute path
    * 
    * @return The absolute path for this remote file
    */
   public String toString() {
      return getAbsolutePath();
   }


   /**
    * Obtain a string representation of the file structure
    * 
    * @return A string representation of the file structure
    */
   public String dump() {

      // Calling getFileType here can fix the cached type as a side effect.
      StringBuffer buf = new StringBuffer();
      buf.append(" Binary Information: \n");
      buf.append("   Name          : " + fileName + "\n");

      buf.append("   Exists        : " + _exists + "\n");
      buf.append("   isDirectory   : " + isDirectory() + "\n");
      buf.append("   fileType      : " + getFileType() + "\n");
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date(lastModified));
      // Calendar.MONTH counts from 0, so one is added to print January as month 1.
      buf.append("   Modified Date : " + cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH) + "\n");
      buf.append("   Modified Time : " + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + "." + cal.get(Calendar.SECOND) + "\n");

      if (isDirectory()){
         buf.append("   Size          : N/A\n");
      }
      else{
         buf.append("   Size          : " + length + "\n");
      }

      // A directory reports its own path as its location, while a file reports its parent
      // directory.
      buf.append("   Location      : " + (isDirectory() ? absolutePath : parent) + "\n");
      buf.append("   MD5           : " + (isDirectory() ? "N/A" : md5Hash) + "\n");

      return buf.toString();

   }

   public String getAppInstallRoot() {
      return appInstallRoot;
   }

   /**
    * Strips the install root prefix, so "/opt/app/lib/a.jar" with root "/opt/app" becomes
    * "/lib/a.jar"; paths outside the root, or a null root, come back unchanged.
    */
   private String convertToRelativePath(String absolutePath) {
         if (appInstallRoot == null) {
        	 return absolutePath;
         }
         if (absolutePath.startsWith(appInstallRoot)) {
        	 return absolutePath.substring(appInstallRoot.length());
         }
         
         return absolutePath;
   }
   
   protected String fileName;
   protected String absolutePath;
   protected String path;
   protected String parent;
   protected String md5Hash;
   protected char separatorChar;
   protected long lastModified;
   protected long length;
   protected boolean directory;
   protected boolean archiveEntry;
   protected boolean _exists;
   protected int type;
   protected RemoteFileImpl[] files;
   private String appInstallRoot;
}
