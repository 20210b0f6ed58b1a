/*
 * Rewrites a Parameter's value against an existing delimited value, such as a path list, according
 * to the parameter's place setting. It can prepend or append the value, moving it if it is already
 * present, clear it for none, or replace it otherwise. The same Parameter object is updated in
 * place and returned.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class ApplyConfig {
	public static final String COPYRIGHT =
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)02 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/ApplyConfig.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:51";
	
	protected Parameter modify(Parameter p, String delimiter,  String existingValue){
		final String METHOD = "modify(Parameter p, String delimiter, String existingValue)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID,this,METHOD,new Object[]{p,delimiter, existingValue});
		Parameter currentParam = p;
		p.getName();
		String value = p.getValue();
		String place = p.getPlace();
		String newValue = "";
		
		
		if (place == null)
			place = "";
		
		if (place.equalsIgnoreCase("prepend")) {
			if (existingValue == null){
				existingValue = "";
			}
			// Check if the value is there, if it is then move it to the front
			if (existingValue.indexOf(value) > -1){
				// The value is found by plain substring search, so its first occurrence anywhere
				// counts. Example: value b, delimiter :, existing a:b:c gives start 2 and end 3;
				// the delimiter after it widens end to 4, and the result is b: + a: + c = b:a:c.
				int startIndex = existingValue.indexOf(value);
				int endIndex = startIndex + value.length();
				// Only one neighbouring delimiter is removed with the value: the one after it if
				// present, otherwise the one before it, so no double delimiter is left where the
				// value was cut out.
				if (delimiter != null && existingValue.startsWith(delimiter, endIndex))
					endIndex += delimiter.length();
				else if (delimiter != null && startIndex >= delimiter.length() && existingValue.startsWith(delimiter, startIndex - delimiter.length()))
					startIndex -= delimiter.length();
				newValue = new StringBuffer().append(value).append(delimiter).append(existingValue.substring(0, startIndex)).append(existingValue.substring(endIndex)).toString();
				
			} else { // prepend the value
				
				newValue = new StringBuffer().append(value).append(delimiter).append(existingValue).toString();
			}
		} else if (place.equalsIgnoreCase("append")) {
			if (existingValue == null){
				existingValue = "";
			}
			
			// Check if the value is there, if it is then move it to the end
			if (existingValue.indexOf(value) > -1){
				// Append example: value c in a:b:c gives start 4 and end 5; no delimiter follows,
				// so the preceding one is taken and start becomes 3, giving a:b + :c = a:b:c,
				// unchanged because c was already last.
				int startIndex = existingValue.indexOf(value);
				int endIndex = startIndex + value.length();
				if (delimiter != null && existingValue.startsWith(delimiter, endIndex))
					endIndex += delimiter.length();
				else if (delimiter != null && startIndex >= delimiter.length() && existingValue.startsWith(delimiter, startIndex - delimiter.length()))
					startIndex -= delimiter.length();
				newValue = new StringBuffer().append(existingValue.substring(0, startIndex)).append(existingValue.substring(endIndex)).append(delimiter).append(value).toString();
				
			} else { // append the value
				
				newValue = new StringBuffer().append(existingValue).append(delimiter).append(value).toString();
			}
		} else if (place.equalsIgnoreCase("none")) {
			// the new value stays empty
		} else {
			
			// Any place other than prepend, append or none, including a null place turned into an
			// empty string above, discards the existing value.
			newValue = value;
		}
		
		currentParam.setValue(newValue);
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN,this,METHOD, currentParam);
		return currentParam;
	}
}
