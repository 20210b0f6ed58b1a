package com.ibm.tivoli.itcam.dc.util;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class ConfigurationResolver 
{
	public static final String ID="@(#)95 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/util/ConfigurationResolver.java, am_ppe.probe, itcam_wr_7102, 201102241319 7/24/09 16:31:34";	
	

/**
 * Test entry point. It sets fixed home directories and writes a property file under c:/temp.
 */
public static void main(String args[])
{
	//setup normal environment.
	System.setProperty("itcam61.home" ,"c:/ibm/itm/tmaitm6/wasdc/7.1/");
	System.setProperty("itcam.home" ,"c:/ibm/itm/tmaitm6/wasdc/7.1/");
	System.setProperty("am.home", "c:/ibm/itm/tmaitm6/wasdc/7.1/itcamdc");

	//do initialization of class variables
	initialize();
	propertyFileResolve("dc_config.properties" ,"c:/temp/datacollector.properties");	 
}

private static final String TRACE_COMPONENT =
    "CYN.trc.shared.datacollector.configurationResolver";

private static final IExtendedLogger TRC_LOGGER =
	LogUtil.getTraceLogger(TRACE_COMPONENT);
private static final String CRPROPSFILEBASENAME =
	"configurationResolver.properties";
private static final String CONFIGURATION_RESOLVER_TEMPLATE_FILE_NAME =
	"configurationResolver.templateFileName";
private static final String USEROVERRIDEFILE =
	"itcamdc.configuration.override.file";
private static final String ITCAMDCHOME	= "ITCAMDCHOME";
	

private static String CLASS = ConfigurationResolver.class.getName();


private static String crPropsFileName = null;

private static Properties crConfigProperties = null;

//ITCAM home directory
private static String itcamHome = null;

//itcamdc etc directory under the ITCAM home directory
private static String itcamdcEtcDir = null;

/**
 * Initialize the configuration resolver properties.
 * Loads them from configurationResolver.properties in the runtime directory
 * and, if that file can't be read, first builds it from the base file
 * in the itcamdc etc directory.
 * @return true if the properties were loaded, false if they were already
 * initialized or could not be loaded
 */
private synchronized static boolean initialize() {

	final String METHOD = "initialize()";
	
	boolean success = false;
	
	// The non-null properties object is the "already initialized" marker. It is set before
	// loading, so a failed load is not retried and leaves the properties empty.
	if ( crConfigProperties != null) {
		//initialize has already been run
		return success;
	}

	crConfigProperties = new Properties();
	
	//get Itcam401 home dir
	itcamHome = System.getProperty("itcam.home");

	//get itcam401 DC etc dir
	itcamdcEtcDir = 
		itcamHome + File.separator + "itcamdc" 
		+ File.separator + "etc";

	//build the file name of configurationResolver.properties
	//this is where the ITCAMDC variable inputs are defined
	crPropsFileName = itcamHome + File.separator + "runtime" 
		+ File.separator + CRPROPSFILEBASENAME;

	File crPropsFile = new File(crPropsFileName);
	

	//if the configurationResolver.properties file can't be read, build it
	if (!crPropsFile.canRead())
		buildCrPropsFile(crPropsFileName);

	// read the data
	try {
		// The FileInputStream is handed off and not closed here. If buildCrPropsFile failed, this
		// throws FileNotFoundException, which is logged, and initialize returns false.
		crConfigProperties =
			DirectorySearcher.loadPropsFromFile(new FileInputStream(crPropsFileName));
		// A null result from loadPropsFromFile is replaced by empty properties, so later
		// getProperty calls do not hit a null object.
		if (crConfigProperties == null) 
			//nothing loaded, use empty properties
			crConfigProperties = new Properties();
		else
			success = true;
	}
	catch (FileNotFoundException e) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, e);
	}
	return success;
}

/**
 * Builds the configurationResolver.properties file from the base file in the
 * itcamdc etc directory, substituting the ITCAMDCHOME variable.
 * @param crPropsFileName the file to write
 */
private static void buildCrPropsFile(String crPropsFileName)
{
	String METHOD = "buildCrPropsFile";

	TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD, 
			crPropsFileName);

	try {
		Properties itcamHomeProps = new Properties();
		//put the itcam401dc variable in itcamHomeProps
		itcamHomeProps.put(ITCAMDCHOME, itcamHome);
		Properties crPropsBaseProps = new Properties();
		String crPropsBaseFilePath =
			FileLocator.locateMatchingFile(itcamdcEtcDir, CRPROPSFILEBASENAME);
		FileInputStream crPropsBaseFIS = new FileInputStream(crPropsBaseFilePath);
		//put the properties from the template or example file into baseProps
		crPropsBaseProps = DirectorySearcher.loadPropsFromFile(crPropsBaseFIS);
		// The output goes to the runtime directory, the location initialize reads from next.
		Properties crProps = substProps(crPropsBaseProps, itcamHomeProps);
		//We need to write the values to the RT directory
		DirectorySearcher.storeProperties(crProps ,new FileOutputStream(crPropsFileName) ,null);
	} catch (FileNotFoundException e) {
		TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
	} catch (IOException e) {
		TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
	}
	TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD);
	return;
}

/**
 * A method to build the passed in property file from its template and
 * write it to the given path.
 *
 * @param propFileName property file simple filename for use as a lookup into the
 * property file to indicate what type of input file to build - see CRPROPSFILEBASENAME
 * for the normal content of the file containing these values.
 * @param propFileFullPath the file to write
 * @return boolean indicating the results of the build
 */
public static boolean propertyFileResolve(String propFileName, String propFileFullPath)
{
	String METHOD = "propertyFileResolver(String propFileDescriptiveName, String propFileFullPath)";

	boolean success = false;

	TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD, propFileName, propFileFullPath);

	// This check holds the same class lock as initialize, so a load in progress is waited for.
	synchronized (ConfigurationResolver.class) {
	if (crConfigProperties == null)
	{
		initialize();
	}
	}

	Properties p = buildProperties(propFileName);

	try {
		String [] commentStrings = {
			"file built from template file "
				+ p.getProperty(CONFIGURATION_RESOLVER_TEMPLATE_FILE_NAME),
			"see comments in that file for documentation of the properties.",
			(new Date()).toString()};
		// The file at propFileFullPath is overwritten. The date comment makes the output differ on
		// every run.
		DirectorySearcher.storeProperties(p ,new FileOutputStream(propFileFullPath), commentStrings);
		success = true;
		if (TRC_LOGGER.isLogging(LogLevel.INFO))
			TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD, 
				"created new file: " + propFileName + " as " + propFileFullPath);
	} catch (FileNotFoundException e) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, e);
	} catch (IOException e) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, e);
	}
	TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD, success);
	return success;
}

/**
 * A method to build a properties file by reading and file and substituting values for variables
 * inside it.
 * This is used to build the datacollector.properties file from the template file
 * @param propFileName - a property file name for use as a lookup into the
 * property file to find the template file name for this config file
 * @return a new Properties with the values loaded from the file name and with
 * variables in the input file substituted with values obtained from the configurationResolver.properties
 * file or from a given file passed into ITCAM401DC through system variable itcamdc.inputs.
 */
private static Properties buildProperties(String propFileName)
{
	final String METHOD = "buildProperties()";
	
	Properties newProps = new Properties();
	Properties inputs = new Properties();
	Properties template;

	TRC_LOGGER.entry(LogLevel.DEBUG_MID, CLASS, METHOD, propFileName);

	//get standard ConfigurationResolver variableInputs.file
	String crInputsFile =
		crConfigProperties.getProperty("variableInputs.file");
	//If it was found, attempt to load the values
	if ( (crInputsFile != null) 
	   && (!"".equals(crInputsFile)) ) {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, 
			"Loading ConfigurationResolver variableInputs.file: "
				+ crInputsFile);
		inputs = getInputs(crInputsFile);
	}

	// get the Java system property itcamdc.inputs, which may define an
	// alternate variable inputs file.
 	String systemInputsFile=System.getProperty("itcamdc.inputs");
	if ( (systemInputsFile != null) 
	   && (!"".equals(systemInputsFile)) ) {
		TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, 
			"Loading itcamdc.inputs: "
				+ systemInputsFile);

		Properties sysInputs = getInputs(systemInputsFile);
		if (sysInputs.size() > 0) {
			// put the contents of this file into the existing
			// inputs object, which may already have been initialized
			// from the contents of the ConfigurationResolver
			// variableInputs.file input file.
			inputs.putAll(sysInputs);
		}
	}

	// The build continues without inputs: every @{name} stays literal in the output.
	if (inputs.size() == 0) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
			"Can't locate configuration inputs to build: " + propFileName +
			" no substitutions will be performed.");
	}

	template = getTemplateProps(propFileName);
	if (template.size() == 0) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
				"Can't locate template to build: " + propFileName + "; "
				+ "Empty property file will be created.");
		// An empty template yields an empty file, not a failure; propertyFileResolve still returns
		// true.
		newProps = template;
	}
	else
		newProps = substProps(template, inputs);
	TRC_LOGGER.exit(LogLevel.DEBUG_MID, CLASS, METHOD, newProps);
	return newProps;
}
	
/**
 * Gets the template properties for the given property file
 * @return properties with the values in the configuration template file
 * plus the name of the template file used; empty properties if no template
 * could be loaded.
 */
private static Properties getTemplateProps(String propFileName) {
	String METHOD =
		"getTemplateProps(String propFileName)";
	String templateFileFullName = null;
	templateFileFullName = crConfigProperties.getProperty(propFileName + ".templateFile");
	Properties template = null;
	if (templateFileFullName != null) {
		//open the template file

		FileInputStream templateFileStream = null;
		try {
			// "_*" marks a platform-specific name resolved under am.home/etc. It only counts if it
			// appears after the first character (index > 0).
			if (templateFileFullName.indexOf("_*") > 0) {
				//determine the platform specific file name
				templateFileFullName = getPlatformSpecificFile(null ,templateFileFullName);
				if (templateFileFullName != null) {
					templateFileStream =
						new FileInputStream(templateFileFullName);
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.log(LogLevel.DEBUG_MID, CLASS, METHOD,
							"using template file: " + templateFileFullName);
				}
			}
			else {
				File templateFile = new File(templateFileFullName);
				// Relative names are searched for under the itcamdc etc directory. Absolute names
				// are opened directly.
				if (templateFile.isAbsolute()) {
					templateFileStream =
						new FileInputStream(templateFile);
				}
				else {
					templateFileFullName =
						FileLocator.locateMatchingFile(itcamdcEtcDir
							,templateFileFullName);
					if ((templateFileFullName != null) &&
						(templateFileFullName.length() > 0)) {
						templateFile = new File(templateFileFullName);
						templateFileStream =
							new FileInputStream(templateFile);
					}
				}
			} 
			if (templateFileStream != null) {

				template =
					DirectorySearcher.loadPropsFromFile(templateFileStream);

				//We need to put the name of the template file we're using back into the props
				//This is needed in case we want to write the file back to the client
				//The client should see what file we used.
				template.setProperty(CONFIGURATION_RESOLVER_TEMPLATE_FILE_NAME,
									templateFileFullName);
			}
			else
				TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
						"could not find template file for "
						+ propFileName);

		} catch (IOException e) {
			TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, e);
			
			TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
					"IOException building property file: "
					+ propFileName);
		}
	}
	else
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
				"template file definition not found for "
				+ propFileName);
	// Callers never receive null: any failure gives empty properties.
	if (template == null) {
		template = new Properties();
	}
	return template;
}

private static Properties getInputs(String dcInputsFile) {
	String METHOD = "getInputs(dcInputsFile)";
	Properties inputs = null;

	try {
		File inputFile = new File(dcInputsFile);
		FileInputStream inputStream = null;
		// Relative input file names resolve against itcamHome/runtime, the same place as
		// configurationResolver.properties.
		if (!inputFile.isAbsolute()) {
			//it is not absolute, use job/runtime dir
			//build OS specific name.
			String inputName =
				itcamHome + File.separator + "runtime" + File.separator
					+ dcInputsFile;
			inputStream =
				new FileInputStream(inputName);
		}
		else
			inputStream = new FileInputStream(dcInputsFile);
		inputs = DirectorySearcher.loadPropsFromFile(inputStream);
	} catch (FileNotFoundException fnfe) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
				"error loading dc inputs file");
		TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, fnfe);

	}
	if (inputs == null)
		inputs = new Properties();

	// check to see if there is an overrides file; if so, load the
	// contents of that into the inputs object, replacing any
	// initialized property values from the defined inputs file.
	String overRideFilename;

	try {
		overRideFilename= System.getProperty(USEROVERRIDEFILE);

		// if the override file name is not defined or empty, ignore it.
		// A missing override file is caught and logged by the exception handler.
		if ( (overRideFilename != null) &&
			(!"".equals(overRideFilename)) ) {
			Properties overRides=
			DirectorySearcher.
				loadPropsFromFile(new FileInputStream(overRideFilename));
			if (overRides != null) {
				// Override values replace same-named keys already loaded. Because this runs for
				// every getInputs call, the override file is applied on top of both input sources.
				inputs.putAll(overRides);
			}
		}
	}
	catch (FileNotFoundException fnfe) {
		TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
			"error loading dc input overrides file");
		TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, fnfe);
	}

	return inputs;
}
/**
 * A method to do the work of substituting @{name} variables in the
 * template properties with the values of that name from the inputs.
 * @param template the properties containing variables
 * @param inputs the variable values
 * @return Properties with substituted values
 */
private static Properties substProps(Properties template, Properties inputs) {
	String METHOD =
		"substProps(Properties template, Properties inputs) ";
	TRC_LOGGER.entry(LogLevel.DEBUG_MAX, CLASS, METHOD, template, inputs);
	Properties newProps = new Properties();
	if (template != null && inputs != null) {
		Enumeration enumerator = template.keys();
		while (enumerator.hasMoreElements()) {
			String key = (String) enumerator.nextElement();
			String value = template.getProperty(key);
			boolean didSubst = false;
			int atBracket = -1;
			int endBracket = -1;
			int startPos = 0;
			String varProp = null;
			StringBuffer newStr = new StringBuffer(value);
			// Scans for @{name}. A known name is replaced and the scan restarts at the same
			// startPos, so substituted values that contain @{...} are expanded too. Values that
			// reference each other in a cycle would loop forever.
			while ((atBracket = newStr.indexOf("@{", startPos))
				>= 0
				&& (endBracket = newStr.indexOf("}", atBracket))
					> startPos) {
				varProp = newStr.substring(atBracket + 2, endBracket);
				if (inputs.containsKey(varProp)) {
					//substitute value for the key
					String newValue = inputs.getProperty(varProp);
					newStr.replace(atBracket, endBracket + 1, newValue);
					didSubst = true;
				} else
					startPos += 2;
			}
			if (didSubst) {
				newProps.put(key, newStr.toString());
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, CLASS, METHOD, "Old value: " + value + " " + "new value: " + newStr.toString());
			} else
				newProps.put(key, value);
		}
	}
	TRC_LOGGER.exit(LogLevel.DEBUG_MAX, CLASS, METHOD, newProps);
	return newProps;
}

/**
 * Converts a file spec with the _* string in it into the platform specific
 * file found in the search directory.
 * @param srchDir the directory to search; am.home/etc if null
 * @param fileName the simple file name with the platform value still to replace
 * @return the canonical path of the first matching file, or null if none
 */
private static String getPlatformSpecificFile(String srchDir, String fileName)
{
	String methodName = "getPlatformSpecificFile(String srchDir, String fileName)";
	
	if (srchDir == null) {
		// If am.home is unset, the path begins with the literal text "null".
		srchDir = System.getProperty("am.home") + File.separator + "etc";
	}
	String returnFileName = null;

	//build the list of files using the directories and the file name
    File [] dcConfigFiles = DirectorySearcher.getFilesMatchingPlatformAndMasks(
    		new String [] { srchDir }, fileName, (byte) 1);
    if ( dcConfigFiles.length > 0 ) {
    	try {
    		//use the canonical path of the first matching file
    		File templateConfFile = dcConfigFiles[0];
    		returnFileName = templateConfFile.getCanonicalPath();
    	} catch (IOException e) {
    		TRC_LOGGER.exception(LogLevel.ERROR, CLASS, methodName, e);
    	}
    }
	return returnFileName;
}

static public final String COPYRIGHT =
	"Licensed Materials - Property of IBM\n"
		+ "\n"
		+ "5724-L62\n"
		+ "\n"
		+ "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n"
		+ "\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
		+ "\n"
		+ "@(#)95 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/util/ConfigurationResolver.java, am_ppe.probe, itcam_wr_7102, 201102241319 7/24/09 16:31:34\n"
		+ "\n";

public static final String MAINT = "@(#)F196024,F197369,198667";
}
