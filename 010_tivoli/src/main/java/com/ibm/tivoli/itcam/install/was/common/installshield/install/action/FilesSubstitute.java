/*
 * Fills placeholders in an installed file with the DC input properties, then rewrites the file.
 * For each property key, each occurrence of @{key} on every line is replaced by that key's value.
 * In files ending with .properties, backslashes in the value become forward slashes first. The
 * edited lines are written back under the same name, and files ending with .sh are then made
 * executable through the file service. Read and write errors are traced at DEBUG_MIN rather than
 * thrown.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.common.util.FileUtil;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.dc.common.DcInputs;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.actions.Files;
import com.installshield.util.StringUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Replaces the @{key} placeholders in installed files with the DC input values
 */

public  class FilesSubstitute extends Files
{
	public     static final String COPYRIGHT =
		       "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";


    // The ResourceBundle for loading messages.
    private final ResourceBundle msgBundle = 
        ResourceBundle.getBundle(
          "com.ibm.tivoli.transperf.install.InstallMessages");
          

    /**
     * Handles one file per call, and the DC input properties are fetched again on each call.
     */
    protected void processedFileDuringInstall(String fileName) {


		final String METHOD = "processedFileDuringInstall(String s)";

		// Get the DC inputs
		Properties props = DcInputs.getDcInputsProperties();

        FileUtil fu = null;
        Vector fileContents = null;

        Enumeration enumeration = props.keys();

        String key = null;
        String value = null;
		
		WASlog.writeTraceEntry(LogLevel.INFO, this, 
		METHOD, fileName);

        try {
          fu = new FileUtil(fileName);
        }
        catch (Exception ex) {
		  WASlog.writeTraceException(LogLevel.DEBUG_MIN, this, 
		  METHOD, "line", ex);
        }

        // Keys come from a Hashtable enumeration in no set order, so a value that itself contains
        // @{other} is filled only if that other key is handled later.
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            value = props.getProperty(key);
            //windows, convert \ to /
            if (fileName.endsWith(".properties")){
            	// In a .properties file, value C:\app\lib for key home turns the line
            	// dir=@{home}/x into dir=C:/app/lib/x.
            	value = value.replace('\\','/');
            }

            // Replace the occurrence of the key with its value.

          fileContents = fu.getContents();          
          for (int i = 0; i < fileContents.size(); i++) {
              // Replace @{key}
              String temp = 
          	  StringUtils.replace((String) fileContents.get(i),
                                  "@{"+key+"}"         , value);
              // Use the replaced string                  
              fileContents.set(i,temp);
          }             	
        }
        
        
        try {

            // The new FileUtil takes the edited lines and is pointed at the original name, so
            // putFile overwrites the source file.
            fu = new FileUtil(fileContents);  
            fu.setFileName(fileName);        
            fu.putFile();
        }
        catch (Exception ex) {          
    		  WASlog.writeTraceException(LogLevel.DEBUG_MIN, this, 
    		  METHOD, "line", ex);

        }

        // Make shell scripts executable
        if(fileName.endsWith(".sh"))
        {
        	// If this fails, the file stays written but not executable, and only a trace records
        	// it.
        	try 
        	{
                FileService fs = (FileService)getService("fileService");
                fs.setFileExecutable(fileName);
            } 
            catch(ServiceException ex) 
            {
            	WASlog.writeTraceException(LogLevel.DEBUG_MIN, this, 
          		  METHOD, ex.getMessage(), ex);
            }
        }
        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);

    } // end processedFileDuringInstall

} // end FilesSubstitute
