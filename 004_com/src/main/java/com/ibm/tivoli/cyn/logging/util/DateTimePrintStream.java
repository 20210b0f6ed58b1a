package com.ibm.tivoli.cyn.logging.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

/**
 * A print stream that prefixes printed lines with the current date and time.
 */
public class DateTimePrintStream extends PrintStream {
	
	public static final String COPYRIGHT = ("Licensed Materials - "
		+ "Property of IBM\n\n5724-L62\n\n"
		+ "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n");

	/**
	 * Contains current version of this component
	 */
	public static final String ID = "@(#)";


	/**
	 * Contains maintenance log #0
	 */
	public static final String MAINT = "@(#)";
	
	public DateTimePrintStream(OutputStream out, boolean autoFlush) {
		super(out, autoFlush);
		
	}
 
    /** Prints out the date in front of string */
    public void println(String s) {
    	// Only println(String) gets the date prefix; other print and println overloads write
    	// without it.
    	super.println(new Date()+":  "+s);	
    }
    
    /** Prints out the status string without date*/
    public void printStatus(String s) {
    	// Same as println but skips the date, for status lines that must appear unchanged.
    	super.println(s);

    }

}
