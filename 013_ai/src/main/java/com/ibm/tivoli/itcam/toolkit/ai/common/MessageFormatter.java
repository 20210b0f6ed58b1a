/*
 * Looks up message texts by key in a resource bundle and, when arguments are given, fills them
 * into the text's numbered placeholders with java.text.MessageFormat. The key-only overloads use
 * one bundle that is loaded once for the class. The overloads taking a ResourceBundle let callers
 * supply their own. Each lookup writes entry and exit trace records, but only when the trace
 * logger is at its most detailed level.
 */
package com.ibm.tivoli.itcam.toolkit.ai.common;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class MessageFormatter   {
	public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Vendor\n" +
	"\n" +
	"5724-L62\n" +
	"\n" +
	"(C) Copyright Example Vendor 2006 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public static final String ID =
    	"@(#)93 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/common/MessageFormatter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/7/06 11:20:13";

    public static final String MAINT = "@(#) 150689";
    
     // ----------------------------------------------------------------------
    // Trace
    // ----------------------------------------------------------------------
    public static final String TRACE_LOGGER = 
        "CYN.trc.toolkit.ai.common.MessageFormatter";
	
    /**
     * Shared by every overload. The isLogging checks against it keep the trace argument arrays
     * from being built when tracing is off.
     */
    private static final IExtendedLogger traceLogger =
        LogUtil.getTraceLogger(TRACE_LOGGER);

    /**
     * Loaded once, at class initialization, with the default locale. If the bundle cannot be
     * found, the class fails to initialize and none of its methods can be used.
     */
    private static ResourceBundle rb = 
    	ResourceBundle.getBundle("com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages");

        
    public static String getString(String key, String[] arg) {
        return getString(rb, key, arg);
    }
    
    public static String getString(String key) {
        return getString(rb, key);
    }
    
    public static String getString(ResourceBundle rb, String key, String[] arg) {
        String METHOD = "getString(ResourceBundle rb, String key, String[] arg)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, 
            		            MessageFormatter.class,
                                    METHOD, new Object[] {rb, key, arg});
        }
        String returnString =  "";
        // ResourceBundle.getString throws MissingResourceException for an unknown key instead of
        // returning, so a bad key reaches the caller.
        String s = rb.getString(key);
        if (s != null ) {
            // Placeholders {0}, {1}, ... index into arg. For the text "File {0} has {1} lines" and
            // arg {"a.txt", "3"}, the result is "File a.txt has 3 lines". Single quotes act as
            // escapes in the pattern, so a literal apostrophe must be doubled.
            MessageFormat formatter = new MessageFormat(s);
            returnString = formatter.format(arg);
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, 
            		            MessageFormatter.class,
                                    METHOD, returnString);
        }
        return returnString;
    }
    
    public static String getString(ResourceBundle rb, String key) {
        String METHOD = "getString(ResourceBundle rb, String key, String[] arg)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, 
            		            MessageFormatter.class,
                                    METHOD, rb, key);
        }
        String returnString =  "";
        // Unlike the formatting overload, this returns the text as stored, so braces and single
        // quotes appear literally.
        String s = rb.getString(key);
        if (s != null ) {
            returnString = s;
        }
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, 
            		            MessageFormatter.class,
                                    METHOD, returnString);
        }
        return returnString;
    }
    
}
