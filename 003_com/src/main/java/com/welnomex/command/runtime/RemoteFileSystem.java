package com.welnomex.command.runtime;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Builds RemoteFileImpl trees from the local file system, optionally descending into directories
 * and archives and adding MD5 hashes.
 */
public class RemoteFileSystem
{
   // ~ Static fields/initializers ---------------------------------------------
   public static final String COPYRIGHT = "Licensed Materials - Property of ACME\n\n5724-L62\n\n(C) Copyright ACME Corp. 2004, 2010 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ACME Corp.\n\n@(#)46 1.15 itcam.dc/ppe.probe/java/com/welnomex/command/runtime/RemoteFileSystem.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/28/10 06:39:22\n\n";

   /** Logging component for messages */
   public static final String MSGS_COMPONENT = "CYN.msg.datacollector";

   /** Logging component for trace */
   public static final String TRACE_COMPONENT = "CYN.trc.datacollector";

   /** Logging bundle for messages */
   public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

   /** Message logger */
   public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,
         DATACOLLECTOR_MSGS);

   /** Trace logger */
   public static final IExtendedLogger TRC_LOGGER = LogUtil
         .getTraceLogger(TRACE_COMPONENT);

   // ~ Methods ----------------------------------------------------------------
   /**
    * Returns the file structure for the given filename without contents
    * 
    * @param filename
    *            The physical file name in the local server
    * @return A file structure, with no contents
    */
   public static RemoteFileImpl
         getRemoteFile(String filename)
   {
      // Stats the named file only, with no canonicalisation and no descent into children.
      File metaFile = new File(filename);
      RemoteFileImpl result = new RemoteFileImpl(filename);
      result.fileName = metaFile.getName();
      result.absolutePath = metaFile.getAbsolutePath();
      result.path = metaFile.getPath();
      result.parent = metaFile.getParent();
      result.lastModified = metaFile.lastModified();
      result.length = metaFile.length();
      result.directory = metaFile.isDirectory();
      result._exists = metaFile.exists();

      return result;
   }

   /**
    * Obtain the file structure to a certain depth
    * 
    * @param rootFile
    *            The name of the file
    * @param depth
    *            The depth at the file should contain (0 means this node only)
    * @return The remote file structure
    */
   public static RemoteFileImpl
         getRemoteFile(String rootFile, int depth)
   {
      return getRemoteFile(rootFile, depth, "");
   }

   /**
    * Obtain the file structure to a certain depth
    * 
    * @param rootFile
    *            The name of the file
    * @param depth
    *            The depth at the file should contain (0 means this node only)
    * @param assetInstallDir - install_dir of WAS for asset type
    * @return The remote file structure
    */
   public static RemoteFileImpl
         getRemoteFile(String rootFile, int depth, String assetInstallDir)
   {
      try {
         // The simplest case
         if (depth == 1) {
            // With depth 1 the simple variant is used, which never opens archives and never
            // computes hashes.
            return getRemoteFile(new File(rootFile).getCanonicalFile(), depth);
         }
         // A non-empty install dir picks the asset variant, marking the root as FILE_ASSET so it is
         // opened as an archive.
         if(assetInstallDir!= null && assetInstallDir.length()>0)
         {
            return getRemoteFile(new File(rootFile).getCanonicalFile(), depth, null, true, assetInstallDir);
         }           
         return getRemoteFile(new File(rootFile).getCanonicalFile(), depth, null);
      }
      catch (IOException e) {
         // Canonicalisation failures are logged and turn into a null result.
         TRC_LOGGER.exception(LogLevel.ERROR,
                              "com.welnomex.command.runtime.RemoteFileSystem",
                              "getRemoteFile",
                              e);
      }

      return null;
   }

   /**
    * Obtain the file structure to the full depth, but filter out the file listed
    * 
    * @param rootFile
    *            The name of the file
    * @param depth
    *            The depth at the file should contain (0 means this node only)
    * @param filterFileNames 
    *            filter out the file listed
    * @return The remote file structure
    */
   public static RemoteFileImpl
         getRemoteFile(String rootFile, int depth, String[] filterFileNames)
   {
      try {
         // The simplest case
         if (depth == 1 && filterFileNames == null) {
            // As above, depth 1 without a filter list skips archive listing.
            return getRemoteFile(new File(rootFile).getCanonicalFile(),
                                 depth);
         }
         return getRemoteFile(new File(rootFile).getCanonicalFile(),
                              depth,
                              (MessageDigest) null,
                              filterFileNames);
      }
      catch (IOException e) {
         TRC_LOGGER.exception(LogLevel.ERROR,
                              "com.welnomex.command.runtime.RemoteFileSystem",
                              "getRemoteFile",
                              e);
      }
      return null;
   }

   /**
    * Obtain the file structure for the given remote file, optionally with MD5 hashes
    * 
    * @param file The remote file to resolve
    * @param depth The depth at the file should contain (0 means this node only)
    * @param performMD5 true if MD5 hashes should be calculated
    * @return The remote file structure, or null on failure
    */
   public static RemoteFileImpl getRemoteFile(RemoteFile file, int depth,
         boolean performMD5)
   {
      try {
         // Only the absolute path of the given description is reused; the tree is rebuilt from
         // disk, and the argument itself is not changed.
         String physicalFileName = file.getAbsolutePath();

         if (performMD5)
         {
            // One digest instance is shared by the whole traversal; getDigestString resets it
            // before each use, so it must not be shared across threads.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            RemoteFileImpl result = null;
            // An asset-typed description keeps its asset handling and its install root through the
            // rebuild.
            if (file.getFileType() == RemoteFile.FILE_ASSET)
            {
               result = getRemoteFile(new File(physicalFileName).getCanonicalFile(),
                     depth,
                     md5,
                     true,
                     file.getAppInstallRoot());
            }
            else
            {
               result = getRemoteFile(new File(physicalFileName).getCanonicalFile(),
                        depth,
                        md5);
            }
            return result;
         }
         else {
            return getRemoteFile(new File(physicalFileName).getCanonicalFile(),
                                 depth,
                                 (MessageDigest) null);
         }

      }
      catch (IOException e) {
         TRC_LOGGER.exception(LogLevel.ERROR,
                              "com.welnomex.command.runtime.RemoteFileSystem",
                              "getRemoteFile",
                              e);
      }
      catch (Exception e) {
         TRC_LOGGER.exception(LogLevel.ERROR,
                              "com.welnomex.command.runtime.RemoteFileSystem",
                              "getRemoteFile",
                              e);
      }

      return null;
   }

   /**
    * Obtain the remote object structure for a JAR Entry with the given JAR file and JAR Entry.
    * 
    * @param jar The JAR file.
    * @param entry The JAREntry for which we want to retrieve a RemoteFile object.
    * @return RemoteFile that represents the JarEntry
    */
   private static RemoteFileImpl
         getRemoteJarEntry(File jar, JarEntry entry, String assetInstallDir)
   {
	   RemoteFileImpl result; 
	  
	   if(assetInstallDir!= null && assetInstallDir.length()>0) {
		   result = new RemoteFileImpl(entry.getName(),assetInstallDir);
	   } else {
		   result = new RemoteFileImpl(entry.getName());
	   }
       // An entry takes the archive's path as both its absolute path and parent; the entry name
       // stays in fileName, which getFileType uses for entries.
       result.absolutePath = jar.getAbsolutePath();
       result.archiveEntry =true;
       result.parent = jar.getAbsolutePath();
       result.lastModified = entry.getTime();
       // JarEntry.getSize returns -1 when the size is unknown, and that value is stored unchanged.
       result.length = entry.getSize();
       result.directory = entry.isDirectory();
       // Entries are marked as existing because they were just enumerated from the archive.
       result._exists = true;

       return result;
   }

   /**
    * Obtain the remote object structure for a JAR Entry with the given JAR file and JAR Entry.
    * 
    * @param jar The JAR file.
    * @param entry The JAREntry for which we want to retrieve a RemoteFile object.
    * @return RemoteFile that represents the JarEntry
    */
   private static RemoteFileImpl
         getRemoteJarEntry(File jar, JarEntry entry)
   {
      return getRemoteJarEntry(jar, entry, "");
   }

   /**
    * Obtain the remote object structure for the given file and the given depth. If the depth is set
    * to bigger than 0 and the file is a directory, the internal objects will be also traversed. If
    * the depth is set to less than 0, the entire structure is traversed.
    * 
    * @param metaFile
    *            The physical file
    * @param depth
    *            The desired depth to traverse through the structure.
    * 
    * @return The remote object structure
    */
   private static RemoteFileImpl getRemoteFile(File metaFile, int depth)
   {
      RemoteFileImpl result = new RemoteFileImpl(metaFile.getName());
      result.fileName = metaFile.getName();
      result.absolutePath = metaFile.getAbsolutePath();
      result.path = metaFile.getPath();
      result.parent = metaFile.getParent();
      result.lastModified = metaFile.lastModified();
      result.length = metaFile.length();
      result.directory = metaFile.isDirectory();
      result._exists = metaFile.exists();

      // The simplest case, where the file does not exist (shouldn't occur)
      if (!result.exists()) {
         return result;
      }

      // Dealing with Folders
      if (result.isDirectory()) {
         // Only files in case of depth=0
         if ((depth == 0) && (result.getFileType() != RemoteFile.FILE_EAR)
         	&& (result.getFileType() != RemoteFile.FILE_WAR) && (result.getFileType() != RemoteFile.DIR_PROPERTIES)) {
            return result;
         }
         // listFiles returns null on an I/O or permission error; files then stays null rather than
         // empty.
         File[] list = (metaFile).listFiles();
         if (list != null) {
	         RemoteFileImpl[] files = new RemoteFileImpl[list.length];
	
	         for (int i = 0; i < list.length; i++) {
	            files[i] = getRemoteFile(list[i], depth - 1);
	         }
	         result.setFiles(files);
         }
      }

      return result;
   }

   /**
    * Obtain the remote object structure for the given file and the given depth. If the depth is set
    * to bigger than 0 and the file is a directory, the internal objects will be also traversed. If
    * the depth is set to less than 0, the entire structure is traversed.
    * 
    * @param metaFile The physical file
    * @param depth The desired depth to traverse through the structure.
    * @param digest The digest used for MD5 hashes, or null for none
    * @param isAssetType true if the file should be marked as an asset
    * @param assetInstallDir The install directory used for the created entries
    * @return The remote object structure
    */
   private static RemoteFileImpl getRemoteFile(File metaFile, int depth, MessageDigest digest, boolean isAssetType, String assetInstallDir)
   {

      RemoteFileImpl result;
      if(assetInstallDir != null && assetInstallDir.length() > 0) {
         result = new RemoteFileImpl(metaFile.getName(), assetInstallDir);
      } else {
         result = new RemoteFileImpl(metaFile.getName());            	 
      }
      // The asset type must be set before any getFileType call, or the name-based type would be
      // cached instead.
      if(isAssetType) {
         result.setFileType(RemoteFile.FILE_ASSET);
      }
      result.fileName = metaFile.getName();
      result.absolutePath = metaFile.getAbsolutePath();
      result.path = metaFile.getPath();
      result.parent = metaFile.getParent();
      result.lastModified = metaFile.lastModified();
      result.length = metaFile.length();
      result.directory = metaFile.isDirectory();
      result._exists = metaFile.exists();

      // The simplest case, where the file does not exist (shouldn't occur)
      if (!result.exists()) {
         return result;
      }
      // For the rest of the files that do exist, there are three cases to deal:
      // folders, JAR files and other files

      // Dealing with Folders
      if (result.isDirectory()) {
         // Only files in case of depth=0
         if ((depth == 0) && (result.getFileType() != RemoteFile.FILE_EAR)
         	&& (result.getFileType() != RemoteFile.FILE_WAR) && (result.getFileType() != RemoteFile.FILE_ASSET) 
         	&& (result.getFileType() != RemoteFile.DIR_PROPERTIES)) {
            return result;
         }

         File[] list = (metaFile).listFiles();
         if (list != null) {
	         RemoteFileImpl[] files = new RemoteFileImpl[list.length];
	
	         for (int i = 0; i < list.length; i++) {
	            // Children are never typed as assets, but they inherit the install dir.
	            files[i] = getRemoteFile(list[i], depth - 1, digest, false, assetInstallDir);
	         }
	         result.setFiles(files);
         }
      }
      // Dealing with files
      else if (result.exists()) {
         switch (result.getFileType()) {

         	case RemoteFile.FILE_ASSET :
            case RemoteFile.FILE_EAR :
            case RemoteFile.FILE_JAR :
            case RemoteFile.FILE_WAR :
            {
               JarFile jar = null;
               try {
                  // The "false" argument turns off signature verification when the archive is
                  // opened.
                  jar = new JarFile(metaFile, false);
                  Enumeration e = jar.entries();
                  int size = jar.size();
                  // This break leaves the switch with files unset; the jar is closed in the
                  // finally block.
                  if (size == 0){
                     break;
                  }
                  // The array is sized from jar.size(), which assumes the enumeration yields
                  // exactly that many entries.
                  RemoteFileImpl[] files = new RemoteFileImpl[size];
                  int i = 0;
                  while (e.hasMoreElements()) {
                     JarEntry entry = (JarEntry) e.nextElement();
                     files[i] = getRemoteJarEntry(metaFile, entry, assetInstallDir);
                     if(digest != null) {
	
	                     try {
	                        InputStream in = jar.getInputStream(entry);
	                        // Hashing an entry resets the shared digest, which is safe only
	                        // because each hash is finished before the next begins.
	                        files[i].setMD5Hash(getDigestString(digest, in));
	                        in.close();
	                     }
	                     catch (Exception digestException) {
	                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
	                           TRC_LOGGER.exception(LogLevel.ERROR,
	                              "com.welnomex.command.runtime.RemoteFileSystem",
	                              "getRemoteFile()",
	                              digestException);
	                        }
	                     }
                     	}
                     i++;
                  }
                  jar.close();
                  // Listing every entry can be costly for large archives.
                  result.setFiles(files); /* Expensive */
               }
               catch (IOException e) {
                  // Java.util.zip.ZipException or File not Found,
                  // Security violation
                  // Ignoring, since at least we got the name, location and size
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                     TRC_LOGGER.exception(LogLevel.ERROR,
                        "com.welnomex.command.runtime.RemoteFileSystem",
                        "getRemoteFile()",
                        e);
                  }
               }
               finally {
                  if (jar != null) {
                     try {
                        jar.close();
                     }
                     catch (IOException closeException) {
                     }
                  }
               }
               break;
            }
            // Ordinary files need nothing beyond their metadata.
            default : /* Fall Through */

         }
      }

      // Directories are hashed as well; opening a directory stream fails, and the exception is
      // only printed.
      if(digest != null) {
         try {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(metaFile.getAbsolutePath()));
            result.setMD5Hash(getDigestString(digest, in));
            in.close();
         }
         catch (Exception e) {
            // A hashing failure leaves md5Hash null.
            e.printStackTrace();
         }
      }

      return result;
   }

   /**
    * Obtain the remote object structure for the given file and the given depth. If the depth is set
    * to bigger than 0 and the file is a directory, the internal objects will be also traversed. If
    * the depth is set to less than 0, the entire structure is traversed.
    * 
    * @param metaFile The physical file
    * @param depth The desired depth to traverse through the structure.
    * @param digest The digest used for MD5 hashes, or null for none
    * @return The remote object structure
    */
   private static RemoteFileImpl getRemoteFile(File metaFile, int depth, MessageDigest digest)
   {
   	return getRemoteFile(metaFile, depth, digest, false, "");
   }

   /**
    * Check if this file is in the filter list
    * 
    * @param file file to check
    * @param filters filtered file names
    * @return true if this file is filtered
    */
   private static boolean isFiltered(File file, String[] filters){
   	TRC_LOGGER.log(LogLevel.DEBUG_MID,
   			"com.welnomex.command.runtime.RemoteFileSystem",
   			"isFiltered",
   			file);
   	
   	boolean isfilter = false;
   	// A null filter list filters nothing.
   	for (int i = 0; filters != null && i < filters.length; i++) {
   		// A filter "dir:name" matches a file called name that has a path segment equal to dir; a
   		// filter without a colon matches on the file name alone.
   		int index = filters[i].indexOf(":");
   		String filterName = null;
   		String prefix = null;
   		if(index < 0){
   			prefix = null;
   			filterName = filters[i];
   		}else{
   			prefix = filters[i].substring(0,index);
   			filterName = filters[i].substring(index+1);
   		}
			
			if(prefix == null){
				if(file.getName().equals(filters[i])){
					isfilter = true;
					break;
				}
			}else{
				// The ">= 0" test accepts the segment anywhere in the path, including at the very
				// start.
				if(file.getAbsolutePath().indexOf(File.separator+prefix+File.separator) >= 0 && file.getName().equals(filterName)){
					isfilter = true;
					break;
				}
			}
   	}
   	
   	TRC_LOGGER.exit(LogLevel.DEBUG_MID,
			"com.welnomex.command.runtime.RemoteFileSystem",
			"isFiltered",
			isfilter);
    return isfilter;
   }
   
   /**
    * Obtain the remote object structure for the given file and the given depth. If the depth is set
    * to bigger than 0 and the file is a directory, the internal objects will be also traversed. If
    * the depth is set to less than 0, the entire structure is traversed.
    * 
    * @param metaFile The physical file
    * @param depth The desired depth to traverse through the structure.
    * @param digest The digest used for MD5 hashes, or null for none
    * @param filterFileNames file names to leave out of the structure
    * @return The remote object structure
    */
   private static RemoteFileImpl getRemoteFile(File metaFile, int depth, MessageDigest digest,
   		String[] filterFileNames ){

      RemoteFileImpl result = new RemoteFileImpl(metaFile.getName());
      result.fileName = metaFile.getName();
      result.absolutePath = metaFile.getAbsolutePath();
      result.path = metaFile.getPath();
      result.parent = metaFile.getParent();
      result.lastModified = metaFile.lastModified();
      result.length = metaFile.length();
      result.directory = metaFile.isDirectory();
      result._exists = metaFile.exists();

      // The simplest case, where the file does not exist (shouldn't occur)
      if (!result.exists()) {
         return result;
      }
      // For the rest of the files that do exist, there are three cases to deal:
      // folders, JAR files and other files

      // Dealing with Folders
      if (result.isDirectory()) {
         // Only files in case of depth=0
         if ((depth == 0) && (result.getFileType() != RemoteFile.FILE_EAR)
         	&& (result.getFileType() != RemoteFile.FILE_WAR) && (result.getFileType() != RemoteFile.FILE_ASSET)
         	&& (result.getFileType() != RemoteFile.DIR_PROPERTIES)) {
            return result;
         }

         File[] list = (metaFile).listFiles();
         if (list != null) {
	         List fileList = new ArrayList(); 
	         for (int i = 0; i < list.length; i++) {
	         	// Filtered entries are dropped before recursion, so their subtrees are never
	         	// visited.
	         	if(!isFiltered(list[i], filterFileNames)){
	         		fileList.add(getRemoteFile(list[i], depth - 1, digest, filterFileNames)); 
	         	}
	         }
	         
	         RemoteFileImpl[] files = new RemoteFileImpl[fileList.size()];
	         for(int i=0; i<fileList.size(); i++){
	         	files[i] = (RemoteFileImpl)fileList.get(i);
	         }         
	         result.setFiles(files);
         }
      }
      // Dealing with files
      else if (result.exists()) {
         // Unlike the asset variant, FILE_ASSET is not opened as an archive here.
         switch (result.getFileType()) {

            case RemoteFile.FILE_EAR :
            case RemoteFile.FILE_JAR :
            case RemoteFile.FILE_WAR :
            {
               JarFile jar = null;
               try {
                  jar = new JarFile(metaFile, false);
                  Enumeration e = jar.entries();
                  int size = jar.size();
                  if (size == 0)
                     break;
                  RemoteFileImpl[] files = new RemoteFileImpl[size];

                  int i = 0;
                  while (e.hasMoreElements()) {
                     JarEntry entry = (JarEntry) e.nextElement();

                     // Entries are built without an install dir, so each asks ProbeSystem for its
                     // root.
                     files[i] = getRemoteJarEntry(metaFile, entry);
                     if(digest != null){
	                     try {
	                        InputStream in = jar.getInputStream(entry);
	                        files[i].setMD5Hash(getDigestString(digest, in));
	                        in.close();
	                     }
	                     catch (Exception digestException) {
	                        digestException.printStackTrace();
	                     }
                     }
                     i++;
                  }
                  jar.close();
                  result.setFiles(files); /* Expensive */
               }
               catch (IOException e) {
                  // Java.util.zip.ZipException or File not Found,
                  // Security violation
                  // Ignoring, since at least we got the name, location and size
                  e.printStackTrace();
               }
               finally {
                  if (jar != null) {
                     try {
                        jar.close();
                     }
                     catch (IOException closeException) {
                     }
                  }
               }

               break;
            }

            default : /* Fall Through */

         }
      }

      if(digest != null){
         try {
            // Calculate the MD5 to the file itself
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(metaFile.getAbsolutePath()));
            result.setMD5Hash(getDigestString(digest, in));
            in.close();
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }

      return result;
   }

   
   /**
    * Calculate the digest for the given input stream
    * 
    * @param digest
    *            The reference MessageDigest
    * @param in
    *            the input stream from which the information is ready
    * @return The digest string
    */
   private static String getDigestString(MessageDigest digest, InputStream in) throws IOException
   {
      // Whatever available() returns is thrown away; the buffer is always 8192 bytes.
      int defaultBufferSize = in.available();
      defaultBufferSize = 8192;
      byte buffer[] = new byte[defaultBufferSize];
      // The reset clears any state left in the shared digest before this stream is read.
      digest.reset();
      int count = 0;
      // The loop reads to end of stream; the caller owns the stream and closes it.
      while ((count = in.read(buffer, 0, defaultBufferSize)) != -1) {
         digest.update(buffer, 0, count);
      }
      String result = md5toHex(digest.digest());
      return result;

   }

   /**
    * Convert the MD5 hash from bytes to a string hex representation
    * 
    * @param bytes
    *            The raw (no string) bytes corresponding to the MD5 hash
    * @return The string indicated
    */
   private static String md5toHex(byte[] bytes)
   {
   	
      char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f' };
      StringBuffer sb = new StringBuffer(bytes.length * 2);

      for (int i = 0; i < bytes.length; i++) {
         // The mask after the shift clears sign-extended bits, so byte -1 (0xff) becomes "ff".
         sb.append(hexChars[(((int) bytes[i]) >> 4) & 0xf]);
         sb.append(hexChars[((int) bytes[i]) & 0xf]);
      }
      return sb.toString();
   }

   /**
    * Dump a remote file structure into a printstream
    * 
    * @param out
    *            The printstream to send the information
    * @param file
    *            The remote file structure to be traced
    * @param indent
    *            The initial indent
    */
   public static void dumpTree(PrintStream out, RemoteFile file, int indent)
   {
      // The indent is passed down but never used, so nested entries print without indentation.
      out.print(file.dump());

      RemoteFile[] files = file.getFiles();

      if (files != null) {
         for (int i = 0; i < files.length; i++) {
            dumpTree(out, files[i], indent + 1);
         }
      }
   }

   public static void main(String[] args)
   {
      RemoteFile file;

      // Depth 0 here stats the named file only, with no children.
      file = getRemoteFile(args[0], 0);
      // The tree with hashes replaces the first, unhashed description and is printed.
      file = getRemoteFile(file, 0, true);
      dumpTree(System.out, file, 0);
   }

}
