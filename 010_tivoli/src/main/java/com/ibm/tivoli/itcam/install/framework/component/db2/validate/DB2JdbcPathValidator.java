/*
 * Checks that a directory holds the DB2 JDBC driver files for a given driver type. The static
 * validateJdbcPath does all the work and returns false at the first missing item. When showmessage
 * is true, it also shows an error text resolved from a key in AbstractValidator.resourceBundle.
 * Each failure is traced through TMTPlog. The Vector-based validate override ignores its arguments
 * and always returns false.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Vector;

public class DB2JdbcPathValidator extends AbstractValidator {
    private static final String CLASS_NAME = DB2JdbcPathValidator.class.getName();
    public static final String COPYRIGHT = "OCO Source Materials\n" + "\n" +
            "Licensed Materials - Property of ExampleVendor\n" + "\n" +
            "5724-C02\n" + "\n" +
            "(C) Copyright ExampleVendor 2003, 2006" +
            "  All Rights Reserved.\n" + "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with ExampleVendor.\n";

    //determine file path delimiter, "\" or "/", by Operating System
    private final static String FS = File.separator;
    private final static String DB2_JDBCDRIVER = "db2java.zip";
    
    public boolean validate(Vector argv, boolean showmessage) {
        // Not implemented for this class.
       return false;
    } 
    
    /**
     * Returns true only when the files required for jdbcType exist under jdbcPath. A null or blank
     * jdbcType counts as type4. Any other value, compared without case, selects the single
     * db2java.zip check, so "TYPE2" or "foo" both look for jdbcPath + "/db2java.zip".
     */
    public static boolean validateJdbcPath(String jdbcPath, boolean showmessage, String jdbcType)
    {
       final String METHOD = "validateJdbcPath";
       if (jdbcType == null || jdbcType.trim().length()==0) { 
    	   // default to type4 when not specified
    	   jdbcType = "type4";
       }
              
       //see if the jdbcPath directory was set
       if ((jdbcPath == null) || (jdbcPath.length() == 0)) {
           // An empty or null path fails before any file check and uses key CYNCR8088I, which
           // differs from the keys used for missing files.
           TMTPlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "jdbcPath was set to null");
           if (showmessage) {
    	  		InstallUtilities.showErrorMsg(AbstractValidator.resolveString(
                        "$L(" +  
                         AbstractValidator.resourceBundle +
                        ", " + "CYNCR8088I" + ")"));
           }
           return false;           
       }
       // Type4 needs both db2jcc.jar and db2jcc_license_cu.jar. A missing one of either gives the
       // same key CYNCR9104E, so the message does not say which jar is absent.
       if (jdbcType.equalsIgnoreCase("type4")){
    	   // check two jars(db2jcc.jar, db2jcc_license_cu.jar)
    	   File file = new File(jdbcPath + "/db2jcc.jar");
           if (!file.exists()) {
               if (showmessage) {
    	  		    InstallUtilities.showErrorMsg(resolveString(
                        "$L(" +  
                         AbstractValidator.resourceBundle +
                        ", " + "CYNCR9104E" + ")"));
               }
               TMTPlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, "validateJdbcPath", "jdbcPath = " + jdbcPath);
               return false;
           }
           file = new File(jdbcPath + "/db2jcc_license_cu.jar");
           if (!file.exists()) {
               if (showmessage) {
    	  		    InstallUtilities.showErrorMsg(resolveString(
                        "$L(" +  
                         AbstractValidator.resourceBundle +
                        ", " + "CYNCR9104E" + ")"));
               }
               TMTPlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, "validateJdbcPath", "jdbcPath = " + jdbcPath);
               return false;
           }
       }
       else{
    	   File file = new File(jdbcPath + "/" + DB2_JDBCDRIVER);
           if (!file.exists()) {
               if (showmessage) {
    	  		    InstallUtilities.showErrorMsg(resolveString(
                        "$L(" +  
                         AbstractValidator.resourceBundle +
                        ", " + "CYNCR9700E" + ")"));
               }
               TMTPlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, "validateJdbcPath", "jdbcPath = " + jdbcPath);
               return false;
           }
       }

       // File.exists is also true for a directory of that name, so only the presence of each entry
       // is checked, not that it is a readable archive.
       return true;
    }
}
