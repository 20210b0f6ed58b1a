/*
 * Decides whether an HP-UX host meets the kernel tuning minimums a DB2 install needs.
 * checkHpSettings first reads three patch flags from InstallContext and only traces the missing
 * ones. It then calls checkHpKernelSetting for 19 parameters in a fixed order and stops at the
 * first failure. Each setting is looked up in /stand/system by its uppercase name, then by its
 * lowercase name. If neither is found, findHPKenel queries the running kernel through the sysdef
 * command and then kctune. In every path, a value that does not parse as a decimal or 0x-prefixed
 * hex number counts as a pass.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.precheck;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.framework.component.AbstractChecker;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class checks for HP system settings required for DB2 to run.<br>
 *
 */
public class DB2HpSettingsChecker extends AbstractChecker {

    public static final String COPYRIGHT = "OCO Source Materials"
            + "\n\nLicensed Materials - Property of Acme Ltd."
            + "\n\n5724-C02"
            + "\n\n(C) Copyright Acme Ltd. 2003, 2006  All Rights Reserved."
            + "\n\nUS Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n";

    /**
     * Supplies message BWMCR8357E, which is the error shown to the user for every failed or
     * unreadable kernel setting.
     */
    private static final ResourceBundle rBundle = 
        ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

    /**
     * Minimum values; a setting passes when its parsed value is greater than or equal to the
     * matching constant.
     */
    private static final int HP_MIN_MAXUPRC = 512;
    private static final int HP_MIN_MAXFILES = 256;
    private static final int HP_MIN_NPROC = 1024;
    private static final int HP_MIN_NFLOCKS = 8192;
    private static final int HP_MIN_NINODE = 2048;
    private static final int HP_MIN_NFILE = 8192;
    private static final int HP_MIN_MSGSEG = 32767;
    private static final int HP_MIN_MSGMNB = 65535;
    private static final int HP_MIN_MSGMAX = 65535;
    private static final int HP_MIN_MSGTQL = 256;
    private static final int HP_MIN_MSGMAP = 258;
    private static final int HP_MIN_MSGMNI = 256;
    private static final int HP_MIN_MSGSSZ = 16;
    private static final int HP_MIN_SEMMNI = 512;
    private static final int HP_MIN_SEMMAP = 514;
    private static final int HP_MIN_SEMMNS = 1024;
    private static final int HP_MIN_SEMMNU = 1024;
    /**
     * 1024 * 1024 * 256 = 268,435,456, which still fits in an int whose maximum is 2,147,483,647.
     */
    private static final int HP_MIN_SHMMAX = 1024 * 1024 * 256;
    private static final int HP_MIN_SHMSEG = 16;
    private static final int HP_MIN_SHMMNI = 300;

    private static final char COMMENT_MARKER = '#';
    private int currentLineNumber = 0;
    private Vector fileV = new Vector();

    /**
     *
     * This checks HP systems settings required for DB2 to run.
     *
     * The HP machine must have appropriate values for kernel params.
     * Missing DB2 patches are only traced; each kernel parameter is checked
     * against its minimum value and the check stops at the first failure.
     *
     * @return true if all checked kernel settings meet their minimum values, false otherwise.
     */
    public static boolean checkHpSettings() 
    {
        final String METHOD="checkHpSettings()";
        // Each trace call builds a new instance only to identify the logging source, so these
        // calls share no state.
        TMTPlog.writeTraceEntry(LogLevel.INFO, new DB2HpSettingsChecker(), METHOD);

        boolean status = true;
        String tmp = null;

        /////////////////////////////
        // Check if the DB2 patches for HP         //
        // are installed.                          //
        /////////////////////////////
        try {
        // If getSettingValue returns null, equals throws NullPointerException, the remaining patch
        // lookups are skipped and control goes to the catch block below.
        tmp=InstallContext.getSettingValue("HP_PHSS_26560_Installed");
        if (tmp.equals("false")) {
        		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "DB2 patch HP PHSS 26560 NOT found, db2 install may fail!");	
        	} 
        tmp=InstallContext.getSettingValue("HP_PHKL_28489_Installed");
        if (tmp.equals("false")) {
        		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "DB2 patch HP PHKL 28489 NOT found, db2 install may fail!");	
        	} 
        tmp=InstallContext.getSettingValue("HP_PHCO_27434_Installed");
         if (tmp.equals("false")) {
        		TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "DB2 patch HP PHCO 27434 NOT found, db2 install may fail!");	
        	} 
        } catch(Exception err)	{
        	// A patch problem is only traced and never changes status, so the kernel checks below
        	// always run.
        	TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
            "Exception while trying to access InstallContext, there may be db2 required patches missing on the system, db2 install may fail!" +
            err.getMessage());
        }
        
        // The order of these calls sets which failure the user sees, because each failed check
        // returns at once and later settings are never examined.
        status = checkHpKernelSetting("MAXFILES", "maxfiles", HP_MIN_MAXFILES);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        // An early return skips the exit trace, which is written only when every setting passes.
        if (!status) return false;

        status = checkHpKernelSetting("MAXUPRC", "maxuprc", HP_MIN_MAXUPRC);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGMAP", "msgmap", HP_MIN_MSGMAP);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGMAX", "msgmax", HP_MIN_MSGMAX);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGMNB", "msgmnb", HP_MIN_MSGMNB);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGMNI", "msgmni", HP_MIN_MSGMNI);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGSEG", "msgseg", HP_MIN_MSGSEG);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                "after checking setting status is: " + status);
        if (!status) return false;

        status = checkHpKernelSetting("MSGSSZ", "msgssz", HP_MIN_MSGSSZ);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("MSGTQL", "msgtql", HP_MIN_MSGTQL);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("NFILE", "nfile", HP_MIN_NFILE);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("NFLOCKS", "nflocks", HP_MIN_NFLOCKS);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("NINODE", "ninode", HP_MIN_NINODE);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("NPROC", "nproc", HP_MIN_NPROC);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("SEMMNI", "semmni", HP_MIN_SEMMNI);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("SEMMNS", "semmns", HP_MIN_SEMMNS);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("SEMMNU", "semmnu", HP_MIN_SEMMNU);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        //
        // The SHMMAX value lower case is 'shmmax'
        status = checkHpKernelSetting("SHMMAX", "shmmax", HP_MIN_SHMMAX);
        // The minimum here is 268,435,456, so a hex value of 0x10000000 passes exactly and
        // 0x4000000 (67,108,864) fails.
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("SHMMNI", "shmmni", HP_MIN_SHMMNI);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        status = checkHpKernelSetting("SHMSEG", "shmseg", HP_MIN_SHMSEG);
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "after checking setting status is: " + status);

        if (!status) return false;

        TMTPlog.writeTraceExit(LogLevel.INFO, new DB2HpSettingsChecker(), METHOD);
        // status is always true here, because every false result has already returned.
        return status;  // Return boolean value
    }

    /**.
     * This method checks if a certain kernel setting is greater than or equal
     * to a certain value.  If the given setting is not valid (i.e., less than
     * the supplied minimum), then an error message is displayed to the user.
     *
     * @param settingUppercase the uppercase kernel setting to validate in /stand/system file
     * @param settingLowercase the lowercase kernel setting to validate in /stand/system file
     * @param settingValue the minimum acceptable value
     * @return true if setting is greater than or equal to value, false otherwise.
     *
     */
    public static boolean checkHpKernelSetting(String settingUppercase,
                                               String settingLowercase, 
                                               int settingValue) 
    {
        final String METHOD="checkHpKernelSetting";
        // Takes both spellings because /stand/system may list a parameter in either case, while
        // the kernel-query fallback uses only the uppercase name.
        TMTPlog.writeTraceEntry(LogLevel.INFO, new DB2HpSettingsChecker(), METHOD, 
                "settingUppercase = " + settingUppercase + 
                ",settingLowercase = " + settingLowercase + 
                ", settingValue = " + settingValue);
        FileUtil f = null;
        String s = null;

        // Look the setting up in /stand/system
        try {
            // A failure to read the file is caught below as IOException and reported as a failed
            // check, not as a pass.
            f = new FileUtil("/stand/system");
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                    "checking /stand/system for db2 kernel parameter prereq: " + 
                    settingLowercase);
            // First try uppercase
            s = f.getLine(settingUppercase);
            // A null from getLine is treated as "no such line", so the lowercase spelling is tried
            // next.
            if (s == null) {
                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                        "didn't find the setting in uppercase, trying lowercase");
                // Try using lowercase
                s = f.getLine(settingLowercase);
                // Neither spelling is in the file, so the running kernel is asked through sysdef
                // and then kctune. The error message is shown only if neither command confirms the
                // minimum.
                if (s == null) {
                    // Not in the file, query the running kernel with sysdef, then kctune
                    if (findHPKenel("sysdef", settingUppercase, settingValue)) {
                        return true;
                    }
                    else if (findHPKenel("kctune", settingUppercase, settingValue)) {
                        return true;
                    }
                    // The same message key is used for a missing, unreadable or too-small setting,
                    // so the user cannot tell these cases apart.
                    InstallUtilities.showErrorMsg(rBundle.getString("BWMCR8357E"));
                    TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "setting not found: " + settingLowercase);
                        return false;
                }
                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                        "got line from file containing " + settingLowercase + ": " + s);
            }

        } catch (IOException e) {
            // The file cannot be read, report the failed check
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                    "Error checking kernel settings in file /stand/system for db2 kernel parameter prereq: " + 
                    settingLowercase);
            // Returns false without trying sysdef or kctune, because the fallback runs only when
            // the file was read but the setting was absent.
            InstallUtilities.showErrorMsg(rBundle.getString("BWMCR8357E"));
            return false;
        }

        // s is never null here, since each null lookup path above has already returned.
        TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                "got line from file containing " + settingLowercase + ": " + s);

        // check if the value is within the limit
        if (s != null) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                    "found new HpSettingsChecker() setting for " + settingLowercase + ":" + s);
            StringUtil su = new StringUtil(s);
            // Splits the matched line into words; the comparison below only runs when the line has
            // exactly a name and a value.
            Vector v = su.getWordVector(" ");
            TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD,
                    "expecting line to contain 4 blank separated words");
            // Any other word count skips the comparison, and the method ends with true, so such
            // lines pass.
            if (v.size() == 2) {
                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                        "found 2 blank separated words");
                // The second word is the value, e.g. "maxuprc 600" gives "600".
                s = (String) v.elementAt(1);
                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                        "2nd word: " + s);
                long i = 0;
                // This next piece of code must be in a try block, because not all go tests are comparing
                // against a number. Some are comparing against * which will not parse.
                try {
                    // A 0x or 0X prefix is parsed as hex, e.g. "0x10000000" becomes 268,435,456;
                    // anything else is parsed as decimal.
                    i = (s.startsWith("0x") || s.startsWith("0X")) ? Long.parseLong(s.substring(2), 16) : Long.parseLong(s);
                } catch (Exception e) {
                    TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "exception converting to int, new HpSettingsChecker() is probably due to *, will continue");
                    // A value such as "*" throws NumberFormatException and is accepted as a pass.
                    return true; // If it's not a number, we're all good.
                }

                TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                        "i = " + i);
                // For example, maxuprc 256 is below the minimum of 512, so the error is shown and
                // false is returned.
                if (i < settingValue) {

                    InstallUtilities.showErrorMsg(rBundle.getString("BWMCR8357E"));
                    return false;
                } else {
                    TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                            "settingValue = " + settingValue + ", i = " + i);
                }
            }
        }
        
        // Reached when the value meets its minimum or the line did not have exactly two words.
        return true;
    }
    
    /**
     * Runs cmd, finds the lowercase name in its output and compares the first word after it
     * against settingValue. Returns false when the command gives no output or the name is absent.
     */
    public static boolean findHPKenel(String cmd, String findString, int settingValue)
    {
  	    final String METHOD = "findHPKenel";
        String output = ExecCmdEx.runScript(cmd);
        if (output == null)
        {
      	return false;
        }
        
      // Uses the first occurrence of the lowercase name anywhere in the output, even inside a
      // longer word.
      int index1 = output.indexOf(findString.toLowerCase());
      if (index1 == -1)
      {
    	 return false;
      }
      
      // Skips past the name; uppercase and lowercase names have the same length, so
      // findString.length() is the right offset.
      String value = output.substring(index1+findString.length()).trim();
      int index2 = value.indexOf(" ");
      // The value may be the last word of the output
      String kenelValue = ((index2 == -1) ? value : value.substring(0, index2)).split("\\s")[0];
      long i = 0;
      // This next piece of code must be in a try block, because not all go tests are comparing
      // against a number. Some are comparing against * which will not parse.
      try {
          // Parsed the same way as in checkHpKernelSetting, so "0x4000000" becomes 67,108,864,
          // which is below the SHMMAX minimum.
          i = (kenelValue.startsWith("0x") || kenelValue.startsWith("0X")) ? Long.parseLong(kenelValue.substring(2), 16) : Long.parseLong(kenelValue);
      } catch (Exception e) {
          TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
                  "exception converting to int, new HpSettingsChecker() is probably due to *, will continue");
          // An unparseable value, including an empty one, counts as a pass, so the caller returns
          // true.
          return true; // If it's not a number, we're all good.
      }

      TMTPlog.writeTrace(LogLevel.DEBUG_MAX, new DB2HpSettingsChecker(), METHOD, 
              "settingValue = " + settingValue + ", i = " + i);
      // The comparison is inclusive, matching checkHpKernelSetting: a value equal to the minimum
      // passes.
      if (i >= settingValue) {
    	  return true;
      }
      else {
    	  return false;
      }
        
    }

    
    private static boolean isDB2UnsupportHP()
    {
    	final String METHOD = "isDB2UnsupportHP";
    	// Field 3 of uname -a is the OS release, so the output is the release string only.
    	String cmd = "uname -a | cut -d ' ' -f 3";
    	boolean retval = true;
        String output = ExecCmdEx.runScript(cmd);
        if (output == null)
        {
      	// No output from the command is treated as "not this release".
      	return false;
        }
        
      // Matches the release text 11.23 anywhere in the output.
      int index1 = output.indexOf("11.23");
      if (index1 == -1)
      {
    	 return false;
      }
    	
        // retval is never changed, so any output containing 11.23 gives true.
        return retval;
    }
}
