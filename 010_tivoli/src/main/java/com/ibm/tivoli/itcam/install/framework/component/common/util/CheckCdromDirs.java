/*
 * Checks that directories hold DB2, WebSphere Application Server, refresh pack, fix pack or WCP
 * installation images by looking for marker files, marker text, required subdirectories and, on
 * Unix, execute permission on the installer. Each check takes a prompting flag: without it a
 * failed check returns false at once; with it InstallUtilities.showWarningCancelMsg asks for the
 * media, a status of 0 checks again and any other status returns false. The *NoPrompting methods
 * call their matching check with prompting set to false. Every execute-permission check reads
 * attributes through the static FileService stored by setFileService, and is skipped while that
 * service is null. A ServiceException while reading attributes yields true when not prompting or
 * when the user cancels.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.util.FileAttributes;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.IOException;
import java.util.ResourceBundle;

public class CheckCdromDirs extends AbstractComponentObj{

	public static final String COPYRIGHT =
    "OCO Source Materials"                                     +"\n"  +
    "\n"                                                              +
    "Licensed Materials - Property of Example Corp"            +"\n"  +
    "\n"                                                              +
    "5724-C02"                                                 +"\n"  +
    "\n"                                                              +
    "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved."   +"\n"  +
    "\n"                                                              +
    "US Government Users Restricted Rights - Use, duplication or"+"\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp."   +"\n";

	/**
	 * Used for the WAS and refresh-pack paths; the DB2, fix pack and WCP paths append a literal
	 * "/" instead, which java.io.File also accepts on Windows.
	 */
	private static final  String FS = File.separator;
	/**
	 * Shared by every check and replaced only through setFileService; while it is null the
	 * execute-permission reads are skipped and only the existence checks decide the result.
	 */
	private static FileService fileService = null;
	/**
	 * Encoding name handed to FileUtil when the WAS license file is read; the WCP check uses
	 * FileUtil's one-argument constructor and passes no encoding.
	 */
	private final static String ISO_8859_1 = "8859_1";
	
	/**
	 * Private constructor: every member is static, so the class is used only through its static
	 * methods.
	 */
	private CheckCdromDirs()
	{
	}

  	/*
   * check for the DB2 cdrom
   *
   * @return true if db2 data present else false
   */
  public static boolean checkDb2DirNoPrompting(String db2Dir)
  {
  	// With prompting off, a missing installer or a failed edition or release check returns false
  	// immediately, but a ServiceException while reading execute attributes returns true.
  	return checkDb2Dir(db2Dir,false);
  }

  /*
   * check for the WAS cdrom
   *
   * @return true if the WAS data present else false
   */
  public static boolean checkWasDirNoPrompting(String wasDir)
  {
  	// With prompting off this still returns true if reading the installer's attributes throws a
  	// ServiceException, because checkWasDir treats that case as a pass.
  	return checkWasDir(wasDir,false);
  }

  /*
   * check for the WAS Refresh Pack cdrom
   *
   * @return true if the WAS data present else false
   */
  public static boolean checkWasRfpDirNoPrompting(String wasRfpDir)
  {
  	// Fails at once unless the update installer and the maintenance directory are both present.
  	return checkWasRfpDir(wasRfpDir,false);
  }

   /*
     * check for the WAS fix pack 1
     *
     * @return true if the fix pack 1 data present else false
     */
    public static boolean checkWasFp1DirNoPrompting(String fp1Dir)
    {
    	// Requires updateWizard plus a fixpacks entry starting with was51_; any shortfall returns
    	// false without a prompt.
    	return checkWasFp1Dir(fp1Dir,false);
    }

    /*
     * check for the WAS fix pack 2
     *
     * @return true if the fix pack 2 data present else false
     */
    public static boolean checkWasFp2DirNoPrompting(String fp2Dir)
    {
    	// Same shape as the first fix pack check but looks for the was511_ prefix.
    	return checkWasFp2Dir(fp2Dir,false);
    }
  /*
   * check for the WCP cdrom
   *
   * @return true if the WCP data present else false
   */
  public static boolean checkWcpDirNoPrompting(String wcpDir)
  {
  	// Returns false as soon as version.txt is absent or lacks the expected version line.
  	return checkWcpDir(wcpDir,false);
  }



  /**
   * check for the DB2 cdrom
   * @param db2Dir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the DB2 data present else false
   */
  public static boolean checkDb2Dir(String db2Dir, boolean prompting)
  {
    final String METHOD = "checkDb2Dir";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,db2Dir);
    // getBundle sits outside the try, so a missing bundle propagates to the caller, while a
    // missing key looked up inside the try lands in the generic catch below.
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    String line=null;
    // line doubles as the found flag: it holds the installer path once seen, and the loop ends
    // whenever a pass finishes or continues with it set.
    while(null==line) {
      TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("Trying dir: ").append(db2Dir).toString());
      try {
      	String filename = null;
      	// The marker is the installer itself, setup.exe on Windows and db2setup elsewhere, so on
      	// non-Windows this is the same path checked again as execFilename further down.
      	if(PlatformUtilities.IS_WINDOWS_OS())
              filename = new StringBuffer().append(db2Dir).append("/setup.exe").toString();
        else
        	filename = new StringBuffer().append(db2Dir).append("/db2setup").toString();
        boolean fileExists = CheckCdromDirs.checkIfFileExists(filename);
        if (fileExists)
        {
        	TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", exists").toString());
        	// Storing the path ends the loop after this pass unless a later step returns first.
        	line=filename;
        }
        else
        {
        	TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", does not exist").toString());
        }

        // A confirmed prompt (status 0) does not restart here; control falls through to the
        // edition and permission checks in this same pass with line still null, so the loop
        // repeats afterwards.
        if (null==line) {
          if(!prompting) return false;
          int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("DB2CDROMLABEL")).toString());
          if(status!=0) return false;
        }
        
        // Only on the w32-ix86 platform are the edition and release inspected. CheckCdrom must
        // receive the path and platform before CheckDB2Cdrom() runs, and the edition and release
        // getters are read only after it.
        if (PlatformUtilities.getPlatform().equalsIgnoreCase("w32-ix86"))
        {
          CheckCdrom.setDb2CdPath(db2Dir);
          CheckCdrom.setOs(PlatformUtilities.getPlatform());
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("set DB cdrom dir " ).append(db2Dir).toString());
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("set the platform " ).append(PlatformUtilities.getPlatform()).toString());
          CheckCdrom.CheckDB2Cdrom();
          String db2edition = CheckCdrom.getDb2Edition();
          // A null or empty edition, or any edition other than exactly ESE (case-sensitive
          // equals), returns false without prompting, even when prompting is true.
          if(db2edition == null || db2edition.length() == 0) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,"Get DB2 edition failed, the return value is null");
            return false;
          }
          else if (!db2edition.equals("ESE")) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,"DB2 edition is not ESE");
            return false;
          }
          else {
              TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("DB2 edition is  " ).append(db2edition).toString());
              int db2releaseI = CheckCdrom.getDb2ReleaseI();
              // 0 is treated as the failure value; otherwise the release must be at least 8107, so
              // 8106 returns false and 8107 passes. Neither failure prompts the user.
              if(db2releaseI == 0){
                TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("Get DB2 release failed. db2release is" ).append(db2releaseI).toString());
                return false;
              }
              if(db2releaseI < 8107) {
                TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("DB2 release is" ).append(db2releaseI).append(", DB2 version should be higher than 8.1.7").toString());
                return false;
              }
              else {
                TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("DB2 release is" ).append(db2releaseI).toString());
              }             
          }
        }
        
        /*
         * On Unix style operating systems maintain that
         * in order for the file to be executed the
         * file must have execute permissions
         */
         if(!PlatformUtilities.IS_UNIX_OS()) {
           //skip the execute permission check on non-Unix systems
           continue;
         }

         // Rebuilt with db2setup whatever the platform, since this point is reached only when
         // IS_UNIX_OS is true.
         String execFilename = new StringBuffer().append(db2Dir).append("/db2setup").toString();
         boolean execFileExists = CheckCdromDirs.checkIfFileExists(execFilename);
         if (execFileExists)
         {
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(execFilename).append(", exists").toString());

           // IS_UNIX_OS is already known true here, so only a null fileService skips the attribute
           // read; getFileAttributes can throw the ServiceException handled below.
           if (PlatformUtilities.IS_UNIX_OS() && fileService != null) {
             FileAttributes fa = fileService.getFileAttributes(execFilename);
             // 32 is the execute attribute
             if (fa.getAttributeState(32)) {
              TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("Execute permissions for ").append(execFilename).toString());
             }
             else {
              TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("The user does not have execute permissions for ").append(execFilename).toString());
              // After the user confirms the permission warning, the permission is not read again;
              // control goes to the loop condition.
              if (!prompting)
                return false;
              int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("DB2CDROMPERMS"));
              if (status != 0)
                return false;
             }
           }
         }
         else
         {
           // A missing installer prompts for the media; after a confirmation the loop repeats only
           // if line is still null.
           if(!prompting) return false;
           int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("DB2CDROMLABEL")).toString());
           if(status!=0) return false;
         }

      } catch(ServiceException se) {
      	// Failing to read attributes counts as a pass: true is returned when not prompting or when
      	// the user cancels, and a confirmation falls back to the loop condition.
      	TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CheckCdromDirs.class.getName(), METHOD,
                new StringBuffer().append("The install user does not have execute permissions on the DB2 installer. got exception: ").append(se.getMessage()).toString(),se);
      	if (!prompting)
      		return true;
        int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("DB2CDROMPERMS"));
        if (status != 0){
      		//Currently  we return true, if throw a ServiceException when get the file attribute.
          return true;
        }
      } catch(Exception e) {
      	// Catches every other exception, including runtime ones such as a missing message key or a
      	// failure inside CheckCdrom, and treats it like a missing image.
      	TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("got exception: ").append(e.getMessage()).toString());
        if(!prompting) return false;
        int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("DB2CDROMLABEL")).toString());
        if(status!=0) return false;
      }
    }// end while loop
    TMTPlog.writeTraceExit(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,"found db2 dir");
    return true;
  }


  /**
   * check for the DB2 cdrom
   * @param db2Dir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the DB2 data present else false
   */
  public static boolean checkDb2DirCdrom(String db2Dir, boolean prompting)
  {
    final String METHOD = "checkDb2DirCdrom";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,db2Dir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    String line=null;
    while(null==line) {
      TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("Trying dir: ").append(db2Dir).toString());
      try {
          // Accepts the image when a doc entry exists (file or directory, since checkIfFileExists
          // uses File.exists) and the directory also holds a .tar.Z or .tar.gz archive.
          String filename = new StringBuffer().append(db2Dir).append("/doc").toString();
          boolean fileExists = CheckCdromDirs.checkIfFileExists(filename);
          if (fileExists)
          {
              TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", exists").toString());
              // line receives the archive's bare file name, not a path; only whether it is null
              // matters, because the method returns a boolean.
              line = getImageFileName(db2Dir);
              if(line == null){
                  TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, "can not get the tar files!");
              }
          }
          else
          {
              TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", does not exist").toString());
          }
          if (null==line) {
              if(!prompting) return false;
              int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("DB2CDROMLABEL")).toString());
              if(status!=0) return false;
              // Unlike checkDb2Dir, a confirmed prompt restarts the pass directly, and there is no
              // edition or execute-permission check.
              continue;
          }

      } catch(Exception e) {
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("got exception: ").append(e.getMessage()).toString());
          if(!prompting) return false;
          int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("DB2CDROMLABEL")).toString());
          if(status!=0) return false;
      }
    }// end while loop
    TMTPlog.writeTraceExit(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,"found db2 dir");
    return true;
  }

  /**
   * check for the WAS cdrom
   * @param wasDir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the WAS data present else false
   */

  public static boolean checkWasDir(String wasDir, boolean prompting)
  {
    final String METHOD = "checkWasDir";
    // Text looked for in the license file; the image passes only when FileUtil.getLine returns
    // non-null for it, and null counts as no match.
    final String WAS_STRING = "WebSphere Application Server V 7.0";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,wasDir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    String line=null;
    while(null==line) {
      try {
        // License.txt is tried first and non_IBM_license.txt only when it is absent; filename
        // keeps whichever path was tried last, so the traces name that one.
        String filename = new StringBuffer().append(wasDir).append(FS).append("License.txt").toString();
        boolean fileExists = CheckCdromDirs.checkIfFileExists(filename);
        if(!fileExists) {
         filename = new StringBuffer().append(wasDir).append(FS).append("non_IBM_license.txt").toString();
         fileExists = CheckCdromDirs.checkIfFileExists(filename);
        }
        if (fileExists)
       {
         TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", exists").toString());
         TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, "Not on Linux");
         // The license file is read with the 8859_1 encoding; the trace before it is written on
         // every platform.
         FileUtil wascdrom = new FileUtil(filename,ISO_8859_1);
         TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, "got the fileutil");
         line = wascdrom.getLine(WAS_STRING);
         TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("line= ").append(line).toString());
         TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("got line: ").append(line).toString());
        }
        else
        {
          TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", does not exist").toString());
        }
        if (null == line) {
          // This trace is also written when neither license file exists, not only when the text
          // was missing.
          TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, "the file was found, but did not have the correct contents");
          // A confirmation does not restart the pass: on non-Unix the continue below re-tests
          // line, and on Unix the installer check still runs with line null.
          if(!prompting) return false;
          int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASCDROMLABEL")).toString());
          if(status!=0) return false;
        }

        /*
         * On Unix style operating systems maintain that
         * in order for the file to be executed the
         * file must have execute permissions
         */
        if(!PlatformUtilities.IS_UNIX_OS()) {
          //skip further processing on WAS cdrom image dir
          continue;
        }

        // The execute check targets WAS/install under the image directory, joined with the
        // platform separator.
        String execFilename = new StringBuffer().append(wasDir).append(FS).append("WAS").append(FS).append("install").toString();
        boolean execFileExists = CheckCdromDirs.checkIfFileExists(execFilename);
        if (execFileExists)
        {
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(execFilename).append(", exists").toString());

          // IS_UNIX_OS is already true here, so only a null fileService skips the permission read.
          if (PlatformUtilities.IS_UNIX_OS() && fileService != null) {
             FileAttributes fa = fileService.getFileAttributes(execFilename);
             // 32 is the execute attribute
             if (fa.getAttributeState(32)) {
              TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("Execute permissions for ").append(execFilename).toString());
             }
             else {
              TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("The user does not have execute permissions for ").append(execFilename).toString());
              if (!prompting)
                return false;
              int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASCDROMPERMS"));
              if (status != 0)
                return false;
             }
          }
        }
        else
        {
          // A missing installer fails even when the license text matched; after a confirmation the
          // loop ends if line is already set.
          if(!prompting) return false;
          int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASCDROMLABEL")).toString());
          if(status!=0) return false;
        }

      } catch(ServiceException se) {
        // Same rule as in checkDb2Dir: true when not prompting or when the user cancels.
        TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CheckCdromDirs.class.getName(), METHOD,
          new StringBuffer().append("The install user does not have execute permissions on the WebSphere fixpack installer. got exception: ").append(se.getMessage()).toString(),se);
        if (!prompting)
          return true;
        int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASCDROMPERMS"));
        if (status != 0){
            //Currently  we return true, if throw a ServiceException when get the file attribute.
          return true;
        }
      } catch(IOException e) {
        // Only IOException is caught here, so any other exception, runtime ones included, reaches
        // the caller.
        TMTPlog.writeTraceException(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("got exception: ").append(e.getMessage()).toString(), e);
        if(!prompting) return false;
        int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASCDROMLABEL")).toString());
        if(status!=0) return false;
      }
    }// end while loop
    // No trace-exit record is written on this success path, unlike the DB2 and WCP checks.
    return true;
  }



  /**
   * check for the WAS Refresh Pack directory
   * @param wasRfpDir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the WAS data present else false
   */

  public static boolean checkWasRfpDir(String wasRfpDir, boolean prompting)
  {
    // Unlike the loop-based checks, this one reads the installer path once. The while loop below
    // checks the image and rechecks after each accepted prompt.
    final String METHOD = "checkWasRfpDir";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,wasRfpDir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    boolean fileExists=false;
    try {
    	String filename = null;
      	// The installer is update.exe on Windows and update elsewhere; this same path is later
      	// checked for execute permission.
      	if(PlatformUtilities.IS_WINDOWS_OS())
              filename = new StringBuffer().append(wasRfpDir).append(FS).append("update.exe").toString();
        else
          filename = new StringBuffer().append(wasRfpDir).append(FS).append("update").toString();

      fileExists = CheckCdromDirs.checkIfFileExists(filename);
      TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,
                         new StringBuffer().append("file: ").append(filename).append(", exists = ").append(fileExists).toString());

      // Always entered at least once. Inside the loop the file
      // must exist and a "maintenance" subdirectory must sit beside it.
      fileExists = false;
      while (!fileExists)
      {
         fileExists = CheckCdromDirs.checkIfFileExists(filename);
         // The maintenance path is rebuilt on every pass so media inserted after a prompt is seen.
         File inDir = new File(new StringBuffer().append(wasRfpDir).append(FS).append("maintenance").toString());
         // Example: update present but maintenance missing, or maintenance being a plain file,
         // fails the pass and leads to a prompt.
         if (fileExists && !inDir.isDirectory())
         {
            fileExists = false;
         }
         if (!fileExists)
         {
            if (!prompting)
               return false;
            int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASRFPCDROMLABEL")).toString());
            if (status != 0)
               return false;
         }
      }

      /**
       * On Unix style operating systems maintain that
       * in order for the file to be executed the
       * file must have execute permissions
       */
      if (PlatformUtilities.IS_UNIX_OS() && fileService != null) {
         // Runs once, after the loop; when the execute attribute is set the method returns true
         // directly.
         FileAttributes fa = fileService.getFileAttributes(filename);
         // 32 is the execute attribute
         if (fa.getAttributeState(32)) {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("Execute permissions for ").append(filename).toString());
           return true;
         }
         else {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("The user does not have execute permissions for ").append(filename).toString());
           if (!prompting)
            return false;
           // A confirmed warning does not recheck the permission; control reaches the final return
           // true.
           int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASRFPCDROMPERMS"));
           if (status != 0)
            return false;
         }
      }

    } catch(ServiceException se) {
        // Every way out of this handler returns true: without prompting, after a cancel, or after
        // a confirmation that falls through to the final return.
        TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CheckCdromDirs.class.getName(), METHOD,
          new StringBuffer().append("The install user does not have execute permissions on the WebSphere refresh pack installer. got exception: ").append(se.getMessage()).toString(),se);
          if (!prompting)
            return true;
          int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASRFPCDROMPERMS"));
          if (status != 0){
            //Currently  we return true, if throw a ServiceException when get the file attribute.
            return true;
          }
      }
    // Reached on non-Unix systems, when fileService is null, and after a confirmed permission
    // warning.
    return true;
  }

  /**
   * check for the WAS fix pack 1 directory
   * @param wasFp1Dir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the WAS data present else false
   */

  public static boolean checkWasFp1Dir(String wasFp1Dir, boolean prompting)
  {
    final String METHOD = "checkWasFp1Dir";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,wasFp1Dir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    boolean fileExists=false;
    try {
    	String filename = null;
      	if(PlatformUtilities.IS_WINDOWS_OS())
              filename = new StringBuffer().append(wasFp1Dir).append("/updateWizard.bat").toString();
        else
          filename = new StringBuffer().append(wasFp1Dir).append("/updateWizard.sh").toString();

      fileExists = CheckCdromDirs.checkIfFileExists(filename);
      TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,
                         new StringBuffer().append("file: ").append(filename).append(", exists = ").append(fileExists).toString());

      // Forces at least one pass through the loop; the value traced just above is not used again.
      fileExists = false;
      while (!fileExists)
      {
         fileExists = CheckCdromDirs.checkIfFileExists(filename);
         File inDir = new File(new StringBuffer().append(wasFp1Dir).append(FS).append("fixpacks").toString());
         // Three outcomes: script missing, fixpacks not a directory, or both present; only the
         // last goes on to scan the directory entries.
         if (fileExists && !inDir.isDirectory())
         {
            fileExists = false;
         }
         else if (fileExists)
         {
            fileExists = false;
            // At least one entry whose name starts with was51_ is needed; the scan keeps going
            // after a match so each match is traced. For example was511_x.zip does not match,
            // because its sixth character is 1, not an underscore.
            String files[] = inDir.list();
            for (int i=0;i<files.length;i++) {
               if (files[i].startsWith("was51_")) {
                  fileExists = true;
                  TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,
                  new StringBuffer().append("was51_ fixpack file, ").append(files[i]).append(", exists").toString());
               }
            }
         }

         if (!fileExists)
         {
            if (!prompting)
               return false;
            int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASFP1CDROMLABEL")).toString());
            if (status != 0)
               return false;
         }

      }

      /**
       * On Unix style operating systems maintain that
       * in order for the file to be executed the
       * file must have execute permissions
       */
      if (PlatformUtilities.IS_UNIX_OS() && fileService != null) {
         // Runs once after the loop with the same permission handling as checkWasRfpDir, using the
         // WASFP1CDROMPERMS message.
         FileAttributes fa = fileService.getFileAttributes(filename);
         // 32 is the execute attribute
         if (fa.getAttributeState(32)) {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("Execute permissions for ").append(filename).toString());
           return true;
         }
         else {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("The user does not have execute permissions for ").append(filename).toString());
           if (!prompting)
            return false;
           int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASFP1CDROMPERMS"));
           if (status != 0)
            return false;
         }
      }

    } catch(ServiceException se) {
        // As in checkWasRfpDir, every way out of this handler ends in true.
        TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CheckCdromDirs.class.getName(), METHOD,
          new StringBuffer().append("The install user does not have execute permissions on the WebSphere fixpack installer. got exception: ").append(se.getMessage()).toString(),se);
          if (!prompting)
            return true;
          int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASFP1CDROMPERMS"));
          if (status != 0){
            //Currently  we return true, if throw a ServiceException when get the file attribute.
            return true;
          }
     }
    return true;
  }

  /**
   * check for the WAS fix pack 2 directory
   * @param wasFp2Dir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the WAS data present else false
   */

  public static boolean checkWasFp2Dir(String wasFp2Dir, boolean prompting)
  {
    final String METHOD = "checkWasFp2Dir";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,wasFp2Dir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    boolean fileExists=false;
    try {
    	String filename = null;
        if(PlatformUtilities.IS_WINDOWS_OS())
                filename = new StringBuffer().append(wasFp2Dir).append("/updateWizard.bat").toString();
        else
            filename = new StringBuffer().append(wasFp2Dir).append("/updateWizard.sh").toString();

      fileExists = CheckCdromDirs.checkIfFileExists(filename);
      TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,
                         new StringBuffer().append("file: ").append(filename).append(", exists = ").append(fileExists).toString());

      // Forces at least one pass through the loop; the traced result above is not reused.
      fileExists = false;
      while (!fileExists)
      {
         fileExists = CheckCdromDirs.checkIfFileExists(filename);
         File inDir = new File(new StringBuffer().append(wasFp2Dir).append(FS).append("fixpacks").toString());
         if (fileExists && !inDir.isDirectory())
         {
            fileExists = false;
         }
         else if (fileExists)
         {
            fileExists = false;
            String files[] = inDir.list();
            for (int i=0;i<files.length;i++) {
               // Requires an entry starting with was511_; a was51_ file such as was51_a.zip does
               // not match, because this prefix is one character longer.
               if (files[i].startsWith("was511_")) {
                  fileExists = true;
                  TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,
                  new StringBuffer().append("was511_ fixpack file, ").append(files[i]).append(", exists").toString());
               }
            }
         }

         if (!fileExists)
         {
            if (!prompting)
               return false;
            int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WASFP2CDROMLABEL")).toString());
            if (status != 0)
               return false;
         }
      }

      /**
       * On Unix style operating systems maintain that
       * in order for the file to be executed the
       * file must have execute permissions
       */
      if (PlatformUtilities.IS_UNIX_OS() && fileService != null) {
         // Same single permission check after the loop as in the other fix pack check, using the
         // WASFP2CDROMPERMS message.
         FileAttributes fa = fileService.getFileAttributes(filename);
         // 32 is the execute attribute
         if (fa.getAttributeState(32)) {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("Execute permissions for ").append(filename).toString());
           return true;
         }
         else {
           TMTPlog.writeTrace( LogLevel.INFO, CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("The user does not have execute permissions for ").append(filename).toString());
           if (!prompting)
            return false;
           int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASFP2CDROMPERMS"));
           if (status != 0)
            return false;
         }
      }

    } catch(ServiceException se) {
        TMTPlog.writeTraceException(LogLevel.DEBUG_MID, CheckCdromDirs.class.getName(), METHOD,
          new StringBuffer().append("The install user does not have execute permissions on the WebSphere fixpack installer. got exception: ").append(se.getMessage()).toString(),se);
          if (!prompting)
            return true;
          int status = InstallUtilities.showWarningCancelMsg(msgBundle.getString("WASFP2CDROMPERMS"));
          if (status != 0){
            //Currently  we return true, if throw a ServiceException when get the file attribute.
            return true;
          }
     }
    return true;
  }

  /**
   * check for the WCP directory
   * @param wcpDir - directory to check
   * @param prompting - whether or not to prompt the user
   *
   * @return true if the WCP data present else false
   */

  public static boolean checkWcpDir(String wcpDir, boolean prompting)
  {
    final String METHOD = "checkWcpDir";
    TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,wcpDir);
    ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
    // Traced once before the loop, so later passes after a prompt do not log the directory again.
    TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("Trying dir: ").append(wcpDir).toString());
    String line=null;
    while(null==line) {
     try {
        // The marker is version.txt directly under the image directory.
        String filename = new StringBuffer().append(wcpDir).append("/version.txt").toString();
        boolean fileExists = CheckCdromDirs.checkIfFileExists(filename);
        if (fileExists)
        {
          TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", exists").toString());
          FileUtil wascdrom = new FileUtil(filename);
          // Requires a line matching the literal <version>6.0</version> text; FileUtil is built
          // without an encoding argument here.
          line = wascdrom.getLine("<version>6.0</version>");
          TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("got line: ").append(line).toString());
        }
       else
       {
          TMTPlog.writeTrace( LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(), METHOD, new StringBuffer().append("file: ").append(filename).append(", does not exist").toString());
          // A missing file prompts and, on confirmation, restarts the pass at once via continue.
          if (!prompting)
             return false;
          int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WCPCDROMLABEL")).toString());
          if (status != 0)
             return false;
          continue;
       }
       // File present but no matching line: after a confirmation the while condition starts a new
       // pass.
       if (null==line) {
            if(!prompting) return false;
            int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WCPCDROMLABEL")).toString());
            if(status!=0) return false;
       }
      } catch(IOException e) {
        // Only IOException reaches this handler; any other exception propagates to the caller.
        TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,new StringBuffer().append("got exception: ").append(e.getMessage()).toString());
        if(!prompting) return false;
        int status = InstallUtilities.showWarningCancelMsg(new StringBuffer().append(msgBundle.getString("insertCdrom")).append(msgBundle.getString("WCPCDROMLABEL")).toString());
        if(status!=0) return false;
      }
    }// end while loop
    TMTPlog.writeTraceExit(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),METHOD,"found wcp dir");
    return true;
  }


  /**
   * Returns true if the file exists, else returns false
   * @param filename the name of the file to check
   *
   */
  private static boolean checkIfFileExists(String filename)
  {
    TMTPlog.writeTrace(LogLevel.DEBUG_MID,CheckCdromDirs.class.getName(),"checkIfFileExists()",new StringBuffer().append("Trying file: ").append(filename).toString());
    // File.exists also returns true for directories, so callers cannot tell a marker file from a
    // directory of the same name; checkDb2DirCdrom's doc check accepts either.
    File f = new File(filename);
    if (f.exists())
    {
        return true;
    }
    else
    {
       return false;
    }
  }


  /**
   * Sets the file service used to check execute permissions
   * @param fileService the file service
   */
  public static void setFileService(FileService fileService) {
     // Static and shared: the value set here applies to every later check from any caller until
     // replaced, and passing null turns the permission checks off.
     CheckCdromDirs.fileService = fileService;
  }

	/**
	 * Returns the bare name of a .tar.Z or .tar.gz entry in imageDir, or null when imageDir is not
	 * a directory or holds no such entry; with several matches the last one in File.list order
	 * wins, and that order is not specified.
	 */
	private static String getImageFileName(String imageDir)
	{
	    String fileName=null;
	    File inDir = new File(imageDir);
	    if (!inDir.isDirectory())
	    {
	        return null;
	    }
	    String files[] = inDir.list();
	    for (int i=0;i<files.length;i++)
	    {
	        // The suffix match is case-sensitive, so an entry named archive.TAR.GZ is ignored.
	        if (files[i].endsWith(".tar.Z") || files[i].endsWith(".tar.gz"))
	        {
	            fileName = files[i];
	        }
	    }

	    return fileName;
	}
	
}
