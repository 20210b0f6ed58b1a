/*
 * Decides whether a CICS Transaction Gateway request, described by gateway, server, program and
 * transaction id, matches one filter rule. The constructor keeps each non-empty argument, trimmed,
 * and adds that field's bit to a mask. match() uses the mask to pick which fields to compare. Each
 * compared field goes through wildmatch, where '*' matches any run of characters and every other
 * character is literal. Fields left out of the rule are ignored, and the rule matches only when
 * every field it holds matches.
 */
package com.ibm.tivoli.itcam.dc.ctg;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CtgFilterEntry {

  public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n\n" +
	"5724-L62\n\n" +
    "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  public static final String ID = "@(#)18   1.4.1.1   itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ctg/CtgFilterEntry.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/29/09 13:45:39";
  public static final String MAINT = "@(#) 174768,174946, 203754";

  //
  // Trace and Logging constants 
  //
    
  public static final String MSGS_COMPONENT = "CYN.msg.datacollector.ctg.CtgFilter";
  public static final String TRACE_COMPONENT = "CYN.trc.datacollector.ctg.CtgFilter";

  public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";
  
  /**
   * Message and trace loggers are static, so every entry shares them; match, wildmatch and
   * debug_msg write only at DEBUG_MAX.
   */
  public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
      MSGS_COMPONENT, DATACOLLECTOR_MSGS);

  public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
      TRACE_COMPONENT);

  /**
   * Filter values are null when their constructor argument was null or empty; otherwise they hold
   * the trimmed text and may contain '*' wildcards.
   */
  String _gateway  = null;
  String _server = null;
  String _program = null;
  String _transid = null;
  
  /**
   * Sum of the bits below for the fields that are set. The bits are distinct powers of two, so
   * adding them works like OR; gateway plus program gives 1 + 4 = 5.
   */
  private int mask = 0;
  private int NONE_MASK     = 0;
  private int GATEWAY_MASK   = 1;
  private int SERVER_MASK    = 2;
  private int PROGRAM_MASK   = 4;
  private int TRANSID_MASK   = 8;
  
  /**
   * A whitespace-only argument passes the empty check, so it still sets its bit but is stored as
   * the empty string after trim.
   */
  public CtgFilterEntry (String gateway,String server,String program,String transid) {
	  
	  if ((gateway != null) && (!gateway.equals(""))) {
	    _gateway = gateway.trim();
	    mask += GATEWAY_MASK;
	  }  
	    
	  if ((server != null) && (!server.equals(""))) {
	    _server = server.trim();
	    mask += SERVER_MASK;
	  }
	    
	  if ((program != null) && (!program.equals(""))) {
	    _program = program.trim();
		  mask += PROGRAM_MASK;
	    }
	    
	  if ((transid != null) && (!transid.equals(""))) {
	    _transid = transid.trim();
		  mask += TRANSID_MASK;
	    }
	    	    
  }
  
  /**
   * Incoming values are compared as given, untrimmed. Returns false when the rule holds no fields.
   */
  public boolean match(String gateway, String server, String program,String transid) {	  
	  
      final String method = "match(String gateway, String server, String program, String transid)";
      
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
          String logMessage = 
                  new StringBuffer()
                      .append("match gateway=").append(gateway)
                      .append(",server=").append(server)
                      .append(",program=").append(program)
                      .append(",transid=").append(transid).toString();
          
          TRC_LOGGER.log(LogLevel.DEBUG_MAX, CtgFilterEntry.class.getName(), method, logMessage);
          logMessage = this.toString();
          TRC_LOGGER.log(LogLevel.DEBUG_MAX, CtgFilterEntry.class.getName(), method, logMessage);
      }
            
	  boolean rc = false;
	  
	  /*
	   * Check which fields are populated in the filter entry and compare
	   * each of them; any field that does not match makes the result false.
	   *
	   */
	  if (mask == NONE_MASK ) {
	    //should never get here, we should not have and empty filter definition
	    rc = false;
	  } else {
		  // The chain covers all fifteen non-zero masks, so each field named in the rule is
		  // checked and no others. The non-short-circuit & calls every listed match_ method even
		  // after one fails, so each one writes its own trace lines.
		  if (mask == GATEWAY_MASK) { //gateway only
	        rc = match_gateway(gateway);
		  } else {
		    if (mask == (GATEWAY_MASK + SERVER_MASK)) { //gateway and server
		      rc = match_gateway(gateway) & 
		           match_server(server);
		    } else {
			 if (mask == (GATEWAY_MASK + PROGRAM_MASK)) { //gateway and program
		        rc = match_gateway(gateway) & 
	                 match_program(program);
			 } else {
				 if (mask == (GATEWAY_MASK + TRANSID_MASK)) { //gateway and transid
		              rc = match_gateway(gateway) & 
	                       match_transid(transid);
				 } else {
			        if (mask == (GATEWAY_MASK + SERVER_MASK + PROGRAM_MASK)) {//gateway server and program
			          rc = match_gateway(gateway) & 
		                   match_server(server) &
		                   match_program(program);
			        } else {
			            if (mask == (GATEWAY_MASK + SERVER_MASK + TRANSID_MASK)) {//gateway server and transid
			  	          rc = match_gateway(gateway) & 
		                       match_server(server) &
		                       match_transid(transid);
			            } else {
				            if (mask == (GATEWAY_MASK + PROGRAM_MASK + TRANSID_MASK)) { //gateway program and transid
				          	    rc = match_gateway(gateway) & 
				                  match_program(program) &
				                  match_transid(transid);
				            } else {
				            	if (mask == (GATEWAY_MASK + SERVER_MASK + PROGRAM_MASK + TRANSID_MASK)) { //gateway server program and transid
				    	    	            rc = match_gateway(gateway) & 
							                      match_server(server) &
							                      match_program(program) &
							                      match_transid(transid);
				            	} else {
				                    if (mask == (SERVER_MASK)) { //server only
				                  	   rc = match_server(server);
				                    } else {
				                        if (mask == (SERVER_MASK + PROGRAM_MASK)) { //server and program
				                      	   rc = match_server(server) &
				                      	        match_program(program);
				                        } else {
				                            if (mask == (SERVER_MASK + TRANSID_MASK)) { //server and transid
				                         	   rc = match_server(server) &
				                         	        match_transid(transid);
				                            } else {
				                                if (mask == (SERVER_MASK + PROGRAM_MASK + TRANSID_MASK)) { //server, program and transid
				                         	       rc = match_server(server) &
				                         	            match_program(program) &
				                         	            match_transid(transid);
				                                } else {
				                                    if (mask == (PROGRAM_MASK)) { //program only
					                                  rc = match_program(program);
				                                    } else {    
				                                    	if (mask == (PROGRAM_MASK + TRANSID_MASK)) { //program and transid
				                                          rc = match_program(program) &
				                                               match_transid(transid);
				                                    	} else {
				                                            // With mask 8 only the transaction id is compared;
				                                            // rc stays false if no branch applies.
				                                            if (mask == (TRANSID_MASK)) { //transid only
				                        	                  rc = match_transid(transid);
				                                            }          
				                                    	}
    				                                }
				                                }
				                            }					   
				                        }   
				                    }            
				            	}  
					          	}
			          	}
			        }
          }   
      }
        
       
		  
	  }
	  }
	  }
  
	  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
	      String logMessage = 
	                  new StringBuffer()
	                      .append("match=").append(rc).toString();
	          
	      TRC_LOGGER.log(LogLevel.DEBUG_MAX, CtgFilterEntry.class.getName(), method, logMessage);
	  }
	  
	  return rc;
  }
  
  /**
   * The four helpers pass the caller's value and this entry's stored pattern to wildmatch. match
   * calls a helper only when that field's bit is set, so the stored pattern is non-null there.
   */
  boolean match_gateway(String gateway) {	
	  return wildmatch(gateway,_gateway);
  }
  
  boolean match_server(String server) {
	  return wildmatch(server,_server);
  }
  
  boolean match_program(String program) {
	  return wildmatch(program,_program);
  }
  
  boolean match_transid(String transid) {
	  return wildmatch(transid,_transid);
  }
  
  /**
   * A pattern of exactly "*" matches anything, even a null value. Otherwise a null or empty value
   * never matches. The pattern becomes a regex with quoted literal parts, so '.' or '+' in a
   * filter match only themselves. String.matches needs the whole value to match, so "AB*C" matches
   * "ABXYC" but not "ABXYCD".
   */
  boolean wildmatch(String value, String comparand) {
	   
	  final String method = "wildmatch";
	  debug_msg(method,"value=" + value+",comparand="+comparand);
	  
	  boolean rc = false;
	  
	  if ("*".equals(comparand)) {
		  return true;
	  }
	  
	  if ((value != null) && (! "".equals(value))){

	  int asterisk = -1;
	  int currpos = 0;
	  // comparand must be non-null here; match only calls this for fields whose bit is set.
	  final int endpos = comparand.length();
	  StringBuffer compbuff = new StringBuffer();
	  // turn each '*' wildcard into the regex ".*"
	  while ((asterisk = comparand.indexOf('*',currpos)) >= 0) {
		compbuff.append(Pattern.quote(comparand.substring(currpos,asterisk)));
		compbuff.append(".*");
		currpos = asterisk + 1;
	  }
	  // Appends whatever text follows the last '*'. For "AB*C" the loop emits quoted "AB" then ".*"
	  // and this step adds quoted "C".
	  if (currpos < endpos) {
		compbuff.append(Pattern.quote(comparand.substring(currpos)));
	  }
	  // The local parameter is reused to hold the regex; the entry's stored field keeps the
	  // original text.
	  comparand = compbuff.toString();
	   
	  try {
	    rc = value.matches(comparand);
	  } catch (java.util.regex.PatternSyntaxException pse) {
		debug_msg(method,"caught PatternSyntaxException: " + pse.getMessage());
		rc = false;
	  }
	  debug_msg(method,"rc="+rc);
	  } else { //value null or empty: no match
		  rc = false;
	  }
	  
	  
	  
	  return rc;
  }
  
  /**
   * When DEBUG_MAX tracing is on, the message also goes to standard output besides the trace log.
   */
  public void debug_msg(String method,String message) {
	  
	  
	  
	  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {  
	    
		  TRC_LOGGER.log(LogLevel.DEBUG_MAX, CtgFilterEntry.class.getName(), method, message);
		  
		  System.out.println(method + ":" + message);
	  }
	    
  }
  
  /**
   * Used by match's trace output; unset fields print as null and the mask as its decimal sum.
   */
  public String toString() {  
	  return new String("CtgFilterEntry: Gateway=" + _gateway +
			  ",Server="  + _server +
			  ",Program=" + _program +
			  ",transid=" + _transid +
			  " Mask="    + mask);
  }
  
}
