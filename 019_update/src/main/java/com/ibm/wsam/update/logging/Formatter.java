/*
 * Builds one log line from a timestamp, a component name and a message, appending a stack trace
 * when a Throwable is given.
 */
package com.ibm.wsam.update.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public class Formatter {
	
	Locale locale;
	DateFormat dateFormat;
	ResourceBundle resourceBundle;
	
	public Formatter(ResourceBundle resourceBundle){
		this.resourceBundle = resourceBundle;
		dateFormat =  DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM);
	}
	
	public String format( int logLevel, String componentName, String className, String key, Object[] paramValues, Throwable t ) {
		StringBuffer logMessage = new StringBuffer();
		
		Date now = new Date();

		
		// Gives lines like "(<date time>), updateFiles,  Copied 3 files": the space after the
		// comma plus the one added before the message leaves two.
		logMessage.append("(" + dateFormat.format(now) + "), ");
		
		logMessage.append(componentName + ", ");
		// the key is used directly as the message pattern
		String pattern = key;
		String message = null;

		if (paramValues!=null) {
			// MessageFormat treats single quotes as escapes, so "Can''t open {0}" becomes "Can't
			// open x", while the else branch keeps "''" doubled.
			message = MessageFormat.format(pattern, paramValues);
		} else {
			message = pattern;
		}
			
		logMessage.append(" " + message);
		
		if (t!=null) {
			try {
				StringWriter stringWriter = new StringWriter();
				PrintWriter printWriter = new PrintWriter( stringWriter);
				// The trace follows the message text with no separator; an exception while
				// rendering it is ignored and the line is returned without the trace.
				t.printStackTrace( printWriter);
				printWriter.close();
				logMessage.append( stringWriter.toString());
			} catch (Exception ex) {
			}
		}
				
		return logMessage.toString();
	}
	
}
