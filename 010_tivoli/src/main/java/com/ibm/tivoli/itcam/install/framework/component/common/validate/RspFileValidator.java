/*
 * Validates a response-file path entered in the installer through a chain of checks, each of which
 * runs only if every earlier one passed. The path must not be blank and must have no space on
 * UNIX. It may contain only allowed characters and must not name an existing directory. An
 * existing file must be confirmed for overwrite and be writable, and the parent path must be
 * writable or creatable. Each failing check shows its own error dialog, so valiateResponseFile
 * itself only returns true or false. The last check proves the path can be created by making the
 * missing directories with java.io.File and deleting them again.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.validate;

import com.ibm.tivoli.itcam.install.common.util.ErrorCheckingUtil;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.Vector;

public class RspFileValidator extends AbstractValidator{


	public static final String COPYRIGHT = ("OCO Source Materials\n\n" +
			"Licensed Materials - Property of IBM\n\n" +
			"5724-C02\n\n" +
			"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n");
	
	
	private static String CLASS_NAME = RspFileValidator.class.getName();
	private static final String FS = File.separator;
	private static final String LS = System.getProperty("line.separator");
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	private static ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    private static ResourceBundle installBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");
	
	public boolean validate(Vector argv, boolean showmessage) {
		return false;
	}	
	
	public static boolean valiateResponseFile(String rspPath) {
	       final String METHOD = "silentExecuteCancelDialog";
	       WASlog.writeTraceEntry(LogLevel.INFO, CLASS_NAME, METHOD);

	       boolean ret = true;
	       // ret gates every later step, so once it is false nothing else runs.
	       ret = isEmpthorBlank(rspPath);

	       // check for spaces on UNIX systems
	       
	       if (ret)
	    	   if (PlatformUtilities.IS_UNIX_OS()) {
	               // Example: "/tmp/my rsp.txt" has a space at index 7, so it is rejected on UNIX.
	               // Other systems skip this test.
	               if (rspPath.indexOf(" ") > 0) {
	                   WASlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "Path name contains space : " + rspPath);
	                   InstallUtilities.showErrorMsg(rBundle.getString("noSpacesAllowed"));
	                   ret = false;
	               }
	    	   }

	        if (ret){
	            ret = ErrorCheckingUtil.isValidPathString(rspPath);
	            if(!ret){
	                WASlog.writeTrace(LogLevel.ERROR, CLASS_NAME, METHOD, "Path name contains special chars : " + rspPath);
	                String err = null;
	                // The message pattern receives one argument, the list of forbidden characters.
	                // The UNIX list adds space, backslash and colon, which the Windows list leaves
	                // out.
	                MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(installBundle.getString("BWMCR8636E")));
	                Object[] objs = null;
	                if (PlatformUtilities.IS_WINDOWS_OS()){
	                	objs = new String[] {"`!@#$%^&*()+=[]{}|;'\"<>,?"};
	                }else{
	                	objs = new String[] {" `!@#$%^&*()+=[]{}|\\:;'\"<>,?"};
	                }
	                err = form.format(objs);
	                InstallUtilities.showErrorMsg(err);
	            
	            }
	        }

	       if (ret)
	           ret = isExistingDir(rspPath);
	       if (ret) {
	            // check to see if rspFile already exists if we've
	            // come this far, and give the user the ability to
	            // overwrite or cancel.
	            File rspFile = new File(rspPath);
	            // An existing writable file triggers a prompt before it is overwritten. A response
	            // equal to 1 makes validation fail, and any other response lets it continue.
	            if (rspFile.exists() && rspFile.canWrite()) {
	                int response = InstallUtilities.showYesNoMsg(rBundle.getString("CYNCR8627I"));
	                if (1 == response)
	                    ret = false;
	            }else if (rspFile.exists() && !rspFile.canWrite()) {
	                // An existing file that cannot be written fails without a prompt.
	                InstallUtilities.showErrorMsg(rBundle.getString("EC_FILE_WRITE_PERMISSION") + rspPath);
	                WASlog.writeTrace(LogLevel.ERROR,CLASS_NAME,METHOD,rBundle.getString("EC_FILE_WRITE_PERMISSION") + rspPath);
	                ret = false;
	            }
	        }
	       if (ret)
	           ret = isDirectoryWritable(rspPath);

	       WASlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, METHOD);
	       return ret;
	       
	   }
	
	/**
	 * A null or whitespace-only path shows InvalidResponseFileName and returns false.
	 */
	private static boolean isEmpthorBlank(String path) {
		final String METHOD = "isEmpthorBlank";
		boolean ret = true;

		WASlog.writeTraceEntry(LogLevel.INFO, CLASS_NAME, METHOD);
		if ((path == null) || (path.trim().length()==0)) {
			InstallUtilities.showErrorMsg(rBundle.getString("InvalidResponseFileName"));
			ret = false;
		}
		WASlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, METHOD);
		return ret;
	}
	
	/**
	 * A path naming an existing directory is rejected with the same message as a blank one. A
	 * missing path or a plain file passes.
	 */
	private static boolean isExistingDir(String path) {
		final String METHOD = "isExistingDir";
		boolean ret = true;

		WASlog.writeTraceEntry(LogLevel.INFO, CLASS_NAME, METHOD);
		File pathFile = new File(path);
		if (pathFile.exists() && pathFile.isDirectory()) {
			InstallUtilities.showErrorMsg(rBundle.getString("InvalidResponseFileName"));
			ret = false;
		}
		WASlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, METHOD);
		return ret;
	}

    private static boolean isDirectoryWritable(String destination) {
        
        final String METHOD = "isDirectoryWritable";
        WASlog.writeTraceEntry(LogLevel.INFO, CLASS_NAME, METHOD);

        try {

            // This first step looks only at the immediate parent. If the parent exists but cannot
            // be written, the check fails before anything is created.
            File des = new File(destination);
            // need to get the parent directory
            des = des.getParentFile();
        
            // A bare file name has no parent, so des is null and only the path below is tried.
            if (des != null && des.exists() && !des.canWrite()){
                InstallUtilities.showErrorMsg(rBundle.getString("EC_DIRECTORY_WRITE_PERMISSION") + des.getAbsolutePath());
                WASlog.writeTrace(LogLevel.ERROR,CLASS_NAME,METHOD,rBundle.getString("EC_DIRECTORY_WRITE_PERMISSION") + des.getAbsolutePath());
                return false;
            }

            // try to create the missing path as directories, then remove them again
            Stack parents = new Stack();
            // Collects every path that does not yet exist, from the full path upward, stopping at
            // the first existing ancestor or at the root. Example: for /a/b/c.rsp with only /a
            // present, the stack holds /a/b/c.rsp and then /a/b.
            String cur = destination;
            File curFile = new File(cur);
            while ( cur != null && !curFile.exists() ) {
                parents.push(cur);
                cur = curFile.getParent();
                if (cur != null)
                    curFile = new File(cur);
            }
            
            Vector created = new Vector();
            boolean res = true;
            // Popping yields the shallowest path first, so each mkdir finds its parent already in
            // place. In the example, /a/b is made, then /a/b/c.rsp, which briefly exists as a
            // directory. The first failure stops the loop and sets res to false.
            while ( !parents.isEmpty()) {
                String parent = (String)parents.pop();
                File parentFile = new File(parent);
                if ( !parentFile.mkdir() ) {
                    res = false;
                    WASlog.writeTrace(LogLevel.ERROR,CLASS_NAME,METHOD,rBundle.getString("EC_DIRECTORY_CREATE_PERMISSION") + parentFile.getAbsolutePath());
                    InstallUtilities.showErrorMsg(rBundle.getString("EC_DIRECTORY_CREATE_PERMISSION") + parentFile.getAbsolutePath());
                    break;
                }
                created.addElement(parent);
            }
            // Deletes what was made in reverse order, deepest first, so each directory is empty
            // when it is removed. Only paths this call created are touched, including after a
            // failure.
            for (int i = created.size() - 1; i >= 0; i--) {
                File deleteDirectory = new File((String)(created.elementAt(i)));
                deleteDirectory.delete();
            }
            WASlog.writeTraceExit(LogLevel.INFO, CLASS_NAME, METHOD);
            return res;

        } catch (Exception e) {

            // Any unexpected exception shows CYNCR8631E and makes validation fail.
            InstallUtilities.showErrorMsg(rBundle.getString("CYNCR8631E"));
            WASlog.writeTraceException(LogLevel.INFO,CLASS_NAME, METHOD,"",e);
         
            return false;
        }
    }

	public static void main(String[] args) {

	}

}
