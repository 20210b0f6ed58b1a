/*
 * Parses a filter file of comma-separated key=value rules into exclude and include lists, then
 * decides whether a request, identified by gateway, server, program and transid, is excluded. All
 * parsing happens in the constructor, and after that match only reads the two vectors. match
 * returns true only when an exclude entry matches and no include entry does, so includes act as
 * exceptions to excludes. main runs test, which tries a fixed set of sample requests against a
 * file named on the command line.
 */
package com.ibm.tivoli.itcam.dc.ctg;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class CtgFilter{

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Acme\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright Acme Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n" +
		"@(#) 17 1.2@(#)\n";
	
	/** Identifies the source code file. */
	public static final String ID =
		"@(#) 17 1.2@(#)";
	
	public static final String MAINT = "@(#)PK41113";
	
	public static final String MSGS_COMPONENT ="CYN.msg.datacollector.ctg.CtgFilter";
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector.ctg.CtgFilter";
	
	public static final String DATACOLLECTOR_MSGS ="com.ibm.tivoli.probe.resource.LogMessages";
	public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	
	/**
	 * Entries from lines with Type=E, kept in file order; match stops at the first one that
	 * matches.
	 */
	Vector excludes;
	Vector includes;
	
	/**
	 * Does not throw when the file cannot be read: the error is traced, and the lists keep
	 * whatever was parsed before it, so a missing file makes match return false for every request.
	 */
	public CtgFilter(String filename) {
		String CLASS = CtgFilter.class.getName();

		String method ="CtgFilter(filename)";
		String line = null;
		String gateway = null;
		String server = null;
		String program = null;
		String transid = null;
		String type = null;
		includes = new Vector();
		excludes = new Vector();
		
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(filename),getPlatformDefaultCharSet()));
			while (null != (line = in.readLine())) {
				// These are reset for each line so that keys from one rule never carry over into
				// the next.
				gateway = null;
				server  = null;
				program = null;
				transid = null;
				type = null;
				
				line = line.trim();
				
				// Lines are trimmed first, so an indented "#" line still counts as a comment.
				if (line.startsWith("#") || line.equals("") ) continue;
				StringTokenizer pairs = new StringTokenizer(line, ",");
				
				// parse each key=value token
				while(pairs.hasMoreTokens()) {
					String pair = pairs.nextToken();
					// Individual tokens are not trimmed: "program =X" gives the key "program ",
					// which fails the keyword checks. A token such as "program=" splits to one
					// element, because trailing empty strings are dropped, and "a=b=c" splits to
					// three; both are syntax errors.
					String[] kv = pair.split("=");
					if (kv.length != 2) {
						MSG_LOGGER.message(LogLevel.ERROR,CLASS, method, "CYND5238E", "Filter syntax error:" + pair);
						// The break abandons the rest of the line but keeps the fields already
						// read. For "type=E,server=S,bad,program=P" an exclude entry is still
						// added, with server S and program null.
						break;
					} else if (kv[0].equalsIgnoreCase("type")) {
						// The type letter is matched ignoring case and stored as written, which is
						// why the check further down also ignores case.
						if (kv[1].equalsIgnoreCase("E") || kv[1].equalsIgnoreCase("I")) {
							type = kv[1];
						} else {
							MSG_LOGGER.message(LogLevel.ERROR,CLASS, method, "CYND5238E", "Invalid Type specifier, Type="+kv[1]);
							break;
						}
					} else if (kv[0].equalsIgnoreCase("gateway")) {
						gateway = kv[1];
					} else if (kv[0].equalsIgnoreCase("server")) {
						server  = kv[1];
					} else if (kv[0].equalsIgnoreCase("program")) {
						program = kv[1];
					} else if (kv[0].equalsIgnoreCase("transid")) {
						transid = kv[1];
					} else {
						MSG_LOGGER.message(LogLevel.ERROR,CLASS, method, "CYND5238E", "Unrecognized keyword:"+kv[0]);
						break;
					}
				}
				// A line without a valid type adds no entry, even if its other keys were parsed.
				if(type==null){
					MSG_LOGGER.message(LogLevel.ERROR,CLASS, method, "CYND5238E", "Type not specified");
				}else{
					// Keys missing from the line are passed to the entry as null.
					CtgFilterEntry entry = new CtgFilterEntry(gateway,server,program,transid);
					if (type.equalsIgnoreCase("E") ) {
						excludes.add(entry);
					} else {
						includes.add(entry);
					}
				}
			}
		} catch(Exception x) {
			// The "not found" text is logged for any exception from opening, decoding or reading
			// the file.
			TRC_LOGGER.log(LogLevel.INFO, CLASS, method,"ctg filter file "+filename+" not found");
			TRC_LOGGER.exception(LogLevel.DEBUG_MIN, "com.ibm.tivoli.itcam.dc.CtgFilter", "CtgFilter", x);
		} finally {
			if (in != null) {
				try {
					// Closing happens in finally so the file is released after a parse error as
					// well; a failure to close is ignored.
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * Example: if an exclude entry matches and no include entry matches, the result is true; if an
	 * include entry also matches, it is false; if no exclude entry matches, the result is false
	 * and the includes are never read.
	 */
	public boolean match(String gateway, String server, String program, String transid) {
		
		String method = "match(String gateway, String server, String program, String transid) ";
		boolean exclude_rc = false;
		boolean include_rc = false;
		boolean rc = false;

		// Check for exclude filters
		int count = 0;
		debug(method,"match gateway="+gateway+",server="+server+",program="+program+",transid="+transid);
		Enumeration e = excludes.elements();
		while (e.hasMoreElements()) {
			count++;
			CtgFilterEntry entry = (CtgFilterEntry)e.nextElement();
			exclude_rc = entry.match(gateway,server,program,transid);
			if (exclude_rc) {
				debug(method,"Type=E match on: " +
					entry._gateway + "," + entry._server + "," + entry._program + "," + entry._transid
					+ " = " +exclude_rc);
				// The first matching exclude sets the result and ends the scan; later exclude
				// entries are not examined.
				rc = true;
				break;
			}
		}
		
		debug(method,"Examined " + count + " excludes");	
		count = 0;
		
		// Only need to inspect include list if we have a match on exclude
		if (exclude_rc) {
			
			// The include scan runs only after an exclude match, so an include list with no
			// matching exclude has no effect.
			e = includes.elements();
			debug(method,"Include filter size=" + includes.size() );
			while (e.hasMoreElements()) {
				count++;
				CtgFilterEntry entry = (CtgFilterEntry)e.nextElement();
				include_rc = entry.match(gateway,server,program,transid);
				if (include_rc) {
					
					debug(method,"Type=I match on: " +
						entry._gateway + "," + entry._server + "," + entry._program + "," + entry._transid
						+ " = " +include_rc); 
					// One matching include is enough to turn the exclusion back off.
					rc = false;
					break;
				}
			}
			debug(method , "Examined " + count + " includes");
		}
		
		debug(method ,"CtgFilter match: " + gateway + "," + server + "," + program + "," + transid );
		debug(method ,"CtgFilter exclude=" + rc );
		return rc;
	}

	/**
	 * Writes to standard output as well as to the trace, and only when DEBUG_MAX tracing is
	 * enabled, so it costs one level check otherwise.
	 */
	public static void debug(String method,String logMessage) {
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {	
	        
        	System.out.println(method+":"+logMessage);
        	
            TRC_LOGGER.log(LogLevel.DEBUG_MAX,CtgFilter.class.getName(),method,logMessage);
        
		}
	}
	
	/**
	 * Sends each sample request through match and prints the request and its result; it is only
	 * called from main.
	 */
	private void test() {
		// gateway,server,program,transid
		String[][] requests = {
				{"local:","CICS31","CYN$ECI1",""} , 
				{"tcp:/127.0.0.1:2006","CICS31","CYN$ECI2",""},
				{"tcp:/127.0.0.1:2007","CICS23","CYN$ECI3",""},
				{"tcp:/127.0.0.1:2006","CICS23","CYN$ECI4",""},
				{"tcp:/127.0.0.1:2007","CICS23","CYN$ECI5",""},
				{"tcp:/gateway-host.example:1949","CICS23","CYN$ECI6",""},
				{"tcp:/gateway-host.example:1949","CICS24","CYN$ECI7",""},
				{"tcp:/gateway-host.example:1949","CICS251","CYN$ECI2","CPRM"},
		};
		
		for (int i=0; i < requests.length; i++) {
			System.out.println(requests[i][0]+","+requests[i][1]+","+requests[i][2]+","+requests[i][3]);
			boolean rc = match(requests[i][0],requests[i][1],requests[i][2],requests[i][3]);
			System.out.println("rc="+rc+"\n");
		}
	}
	
	public static void main(String[] args) {
		String filename = null;
		// Without a file name argument it prints a notice and returns without building a filter.
		if (args.length == 0) {
			System.out.println("File Required");
			return;
		}
		
		filename = args[0];
		try {
			CtgFilter filter = new CtgFilter(filename);
			filter.test();
		} catch(Exception x){
			x.printStackTrace();
		}
	}
  
	/**
	 * The "file.encoding" is defaulted to "ISO-8859-1" if encoding is not set
	 * Charset "Cp1047" is corresponding to z/OS codepage, otherwise return file encoding
	 * return CharSet corresponding to the platform
	 */
	static String getPlatformDefaultCharSet(){
	    String returnString = System.getProperty ("file.encoding");
	    if (returnString == null) returnString = "ISO-8859-1";
	    String osName = System.getProperty ("os.name");		    
	    // The os.name comparison is exact and case-sensitive; when it succeeds it replaces any
	    // file.encoding value.
	    if (null != osName && osName.equals("z/OS")) {
			returnString = "Cp1047";
		}
	    return returnString;
	 }// end getPlatformDefaultCharSet
	
}
