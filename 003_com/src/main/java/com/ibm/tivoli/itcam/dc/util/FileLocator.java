/*
 * Finds configuration and runtime files on disk for the data collector. locateDCConfigFile walks
 * platform-named directories under an etc folder, from the most specific name down to its
 * alphabetic stem, either as sibling folders or as a nested chain. It returns the first file whose
 * name has the given prefix and suffix. locateMatchingFile and locateFileinConfigDirectoryDir hand
 * directory and mask matching to DirectorySearcher, while locateFileAtRuntimeDir scans the
 * bootstrap runtime directory for an exact name. The methods share only the static trace logger
 * and class name, and most return null when nothing matches.
 */
package com.ibm.tivoli.itcam.dc.util;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class FileLocator{

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n@(#)34 1.4.1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/util/FileLocator.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 7/20/09 12:28:35\n\n";
	public static final String MAINT = "@(#) F198640";

	private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
	/**
	 * Entry and exit records are written only when DEBUG_MIN is enabled, but the per-directory
	 * search messages in locateDCConfigFile are passed to entry without that check.
	 */
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	/**
	 * className holds the fully qualified name used in every trace entry and exit.
	 */
	private static String className = FileLocator.class.getName();


/**
 * Locates the config file for DC.
 * So the file could be existing at levels hierarchically above the platform specific level.
 * The file searched will be in etc directory.
 *
 * This method looks for the exact match but if it does not 
 * find it then will search hierarchically above till it does not.
 * It will try to find a match at every level. 
 */
	public static String locateDCConfigFile(String dcHome, String platformString, String prefix, String suffix, boolean flatSearch) {
		String methodName = "locateDCConfigFile";
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName);
		}
		
		// Base for every search: dcHome plus etc, ending in a separator so platform names can be
		// appended directly.
		String dcConfigDir = dcHome + File.separator + "etc" + File.separator;

		// The index of the first digit splits platformString into an alphabetic stem and version
		// digits; for "aix533" it is 3, so the stem is "aix".
		int iFirstDigit = -1;
		int length = platformString.length();
		for (int i = 0; i < length; i++) {
			if (Character.isDigit(platformString.charAt(i))) {
				iFirstDigit = i;
				break;
			}
		}

		// With no digit there is nothing to trim, so the method returns the directory
		// etc/platformString itself, not a file, without checking that it exists and without the
		// exit trace.
		if (iFirstDigit == -1) {
			dcConfigDir += platformString;
			return dcConfigDir;
		}
		
		File tempDir = null;
		boolean found = false;
		
		String dcConfigFile = null;
		
		// Flat mode tries sibling directories, dropping one trailing character per pass: for
		// "aix533" it looks in etc/aix533, etc/aix53, etc/aix5 and finally etc/aix, stopping at
		// the first directory holding a match.
		if (flatSearch) {
			for (int i = length; i >= iFirstDigit && !found; i--) {
				tempDir = new File(dcConfigDir + platformString.substring(0, i));
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName, "FLAT - Dir searched: " + tempDir);
				
				if (tempDir.isDirectory()) {
					File[] listOfFiles = tempDir.listFiles();
					if (listOfFiles != null) {
						for (int j = 0; j < listOfFiles.length; j++) {
							String fileName = listOfFiles[j].getName();
							// The first listed name with both prefix and suffix wins; listFiles
							// gives no ordering guarantee, so with several matches in one
							// directory the chosen file depends on the file system.
							if (fileName.startsWith(prefix) && fileName.endsWith(suffix)) {
								dcConfigFile = tempDir + File.separator + fileName;
								found = true;
								break;
							}
						}
					}
				}
			}
		} else {
			// subDirs holds every prefix from the stem to the full name, one per length: for
			// "aix533" that is aix, aix5, aix53, aix533.
			String[] subDirs = new String[length - iFirstDigit + 1];

			for (int i = 0; i < (length - iFirstDigit + 1); i++) {
				subDirs[i] = platformString.substring(0, iFirstDigit + i);
			}

			// Nested mode joins the first i - iFirstDigit + 1 prefixes into a path, starting at
			// the deepest: etc/aix/aix5/aix53/aix533/, then etc/aix/aix5/aix53/, up to etc/aix/.
			for (int i = length; i >= iFirstDigit && !found; i--) {
				String tempDirName = dcConfigDir;
				for (int k = 0; k < (i - iFirstDigit + 1); k++) {
					tempDirName += subDirs[k] + File.separator;
				}
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName, "NESTED - Dir searched: " + tempDirName);
				
				tempDir = new File(tempDirName);
				if (tempDir.isDirectory()) {
					File[] listOfFiles = tempDir.listFiles();
					if (listOfFiles != null) {
						for (int j = 0; j < listOfFiles.length; j++) {
							String fileName = listOfFiles[j].getName();
							if (fileName.startsWith(prefix) && fileName.endsWith(suffix)) {
								dcConfigFile = tempDir + File.separator + fileName;
								found = true;
								break;
							}
						}
					}
				}
			}
		}

		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, dcConfigFile);
		}
		
		// Null when no searched directory held a matching file.
		return dcConfigFile;
	}
	
	
/**
 * Searches the platform matching directories below rootDir for files
 * matching the pattern and returns the one with the longest absolute path.
 */
	public static String locateMatchingFile(String rootDir, String pattern) { 	
		String methodName = "locateMatchingFile";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName);
		}
		
		// Null arguments end the search at once with a null result.
		if(rootDir == null || pattern == null)
		{
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
				TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, "null string in method arguments");
			}				
			return null;
		}
		
		// The root is wrapped in a one-element array because DirectorySearcher takes an array of
		// roots.
		String[] dcEtcDirRoot = new String[1];
		dcEtcDirRoot[0] = rootDir;
		
		String matchingFile = null;
		
		File[] possibleMatchDirs = DirectorySearcher.getDirectoriesMatchingPlatformSet(dcEtcDirRoot);
		
		if(possibleMatchDirs != null && possibleMatchDirs.length > 0)
		{				
			for(int i=0;i<possibleMatchDirs.length;i++)
			{
				TRC_LOGGER.log(LogLevel.INFO, className, methodName, "Path Searched: " + i + " " + possibleMatchDirs[i]);
			}
			
			File[] possibleMatchingFiles = DirectorySearcher.getFilesMatchingMasks(possibleMatchDirs, pattern);
			
			if(possibleMatchingFiles != null)
			{
				int maxDirLength = -1;
				int index = -1;
				int currentLength = -1;
				
				for(int i=0;i<possibleMatchingFiles.length;i++)
				{
					TRC_LOGGER.log(LogLevel.INFO, className, methodName, "File being searched " + i + " " + possibleMatchingFiles[i].getAbsolutePath());					
					currentLength = possibleMatchingFiles[i].getAbsolutePath().length();
					
					// Strict comparison keeps the earliest file when lengths tie: lengths 20, 35,
					// 35 select index 1.
					if(currentLength > maxDirLength)
					{
						maxDirLength = currentLength;
						index = i;
					}
				}
				
				if(index != -1)
				{
					// index stays -1 only for an empty array, which leaves the result null.
					matchingFile = possibleMatchingFiles[index].getAbsolutePath();
				}
			}
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, matchingFile);
		}		
		return matchingFile;		
	}

	
/**
 * Returns absolute file name for the file searched.
 * Method is only intended to be used with files at 
 * runtime location.
 */

	
	public static String locateFileAtRuntimeDir(String fileSearched) {
		
		String methodName = "locateFileAtRuntimeDir(String fileName)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName);
		}
		
		String runtimeDirName = BcmBootstrap.getBcmBootstrap().getRuntimeDirectoryName();
		String absoluteFileName = null;
		// The name is trimmed before comparing, so fileSearched must not be null; the match
		// against directory entries is an exact, case-sensitive equals.
		fileSearched = fileSearched.trim();
		
		File tempDir = new File(runtimeDirName);
		if (tempDir.isDirectory()) {				//looking for file at runtime dir
			File[] listOfFiles = tempDir.listFiles();
			if (listOfFiles != null) {
				for (int j = 0; j < listOfFiles.length; j++) {
					String fileName = listOfFiles[j].getName();					
					if (fileName != null)			//matching with file searched
					{
						if(fileName.equals(fileSearched))
						{
							// The result joins the bootstrap's runtime directory name with the
							// entry name, so it is absolute only if that directory name is.
							absoluteFileName = runtimeDirName + File.separator + fileName;
							break;
						}
					}
				}
			}
		}
		
		TRC_LOGGER.log(LogLevel.INFO, className, methodName, "File searched is " + fileSearched + " and its absolute path is " + absoluteFileName);
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, absoluteFileName);
		}						
		return absoluteFileName;		
	}
	
	public static String locateFileinConfigDirectoryDir(String fileMask) {
		
		String methodName = "locateFileinConfigDirectoryDir(String fileMask)";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.entry(LogLevel.DEBUG_MIN, className, methodName, fileMask);
		}		
		
		String returnString = null;
		
		// Only the first file DirectorySearcher returns is used, so its ordering decides which
		// match wins when several configuration directories hold one.
		String[] configDirectories = BcmBootstrap.getBcmBootstrap().getConfigurationDirectories();		
		File[] matchingFiles = DirectorySearcher.getFilesMatchingPlatformAndMasks(configDirectories, fileMask);
		if((matchingFiles != null) && (matchingFiles.length > 0))
		{
			returnString = matchingFiles[0].getAbsolutePath();
		}
		
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
			TRC_LOGGER.exit(LogLevel.DEBUG_MIN, className, methodName, returnString);
		}				
		
		return returnString;
	}
	
	
}
