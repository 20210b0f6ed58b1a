package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;

import java.util.regex.Pattern;

/**
 * Path checks for install input. matchCharsInPath uses a whitelist regex; isValidPathString uses a
 * blacklist of characters. The two treat an empty path differently.
 */
public class ErrorCheckingUtil
{
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of ExampleCorp\n\n5724-C02\n\n(C) Copyright ExampleCorp 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCorp\n";
	/**
	 * The Unix list also rejects space, backslash and colon. The Windows list leaves them out
	 * because they are normal in Windows paths.
	 */
	public static final String SPC_LIST_UNIX = " `!@#$%^&*()+=[]{}|\\:;'\"<>,?";

	public static final String SPC_LIST_WIN = "`!@#$%^&*()+=[]{}|;'\"<>,?";
	
	/**
	 * Pattern.matches must cover the whole string, so the reluctant +? still has to consume every
	 * character. An empty string never matches.
	 */
	public static final String NORMAL_WIN_PATH_PATTERN = "[a-zA-Z0-9\\~\\:\\.\\-\\_\\ \\\\]+?";
	public static final String NORMAL_UNIX_PATH_PATTERN = "[a-zA-Z0-9\\.\\-\\_\\ \\/]+?";

	/**
	 * Matches the value from a String, return true if the String matches the pattern
	 * @param value the string to check
	 * @param pattern the regular expression the whole string must match
	 * @return true if the whole string matches the pattern
	 */
	public static boolean checkCharInString(String value,String pattern){
	    boolean res = false;
	    res = Pattern.matches(pattern,value);
	    return res;
	}
	
	/***
	 * Checks that the path only contains the characters allowed by the
	 * path pattern of the target OS
	 */
	public static boolean matchCharsInPath(String path){
				
	    if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
	        // When IS_OS400_REMOTE_INSTALL() is true, the Unix pattern applies even though the JVM
	        // runs on Windows.
	        if (InstallContext.IS_OS400_REMOTE_INSTALL())
	        {
	        	return checkCharInString(path, NORMAL_UNIX_PATH_PATTERN);
	        }
	        return checkCharInString(path, NORMAL_WIN_PATH_PATTERN);
	        
	    }else{
			return checkCharInString(path, NORMAL_UNIX_PATH_PATTERN);	        
	    }
	}
	
	

	/**
	 * Validate if the path string is valid according to OS
	 */
	public static boolean isValidPathString(String path) {
		
		String METHOD = "isValidPathString(String path)";
		boolean revl = true;		

		// Null or empty counts as valid here, while matchCharsInPath rejects an empty path.
		if (path == null || path.length() == 0){
			return revl;
		}

		if(System.getProperty("os.name").toLowerCase().indexOf("windows") > -1){
			for(int i = 0; i < path.length(); i++) {				
				char ch = path.charAt(i);
				if (SPC_LIST_WIN.indexOf(ch)>=0){
					revl = false;							
					break;
				}
			}
		}else {	
			for(int i = 0; i < path.length(); i++) {				
				char ch = path.charAt(i);
				if (SPC_LIST_UNIX.indexOf(ch)>=0){
					revl = false;							
					break;
				}
			}
		}
		
		return revl;
	}	


	/**
	 * @param args not used
	 */
	public static void main(String[] args){
	    System.out.println(checkCharInString("C:\\Program Files\\ExampleCorp\\itcam\\WebSphere\\MS",NORMAL_WIN_PATH_PATTERN));
	    System.out.println(checkCharInString("/opt/ExampleCorp/itcam/WebSphere/MS",NORMAL_UNIX_PATH_PATTERN));
	}
}
