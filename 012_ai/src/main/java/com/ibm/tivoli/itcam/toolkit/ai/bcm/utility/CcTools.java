package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.UnsupportedEncodingException;

/**
 * Registers itself with the bootstrap when the class is initialized and converts system properties
 * into platform-encoded bytes.
 */
public class CcTools {

    public static final String COPYRIGHT = 
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - " +
        "Use, duplication or\ndisclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.\n";
    
    public static final String ID               = "@(#)97 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/CcTools.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 14:01:19";
    public static final String MAINT            = "@(#) 150689,159759,165187";
    public static final String TRACE_COMPONENT  = "CYN.trc.toolkit.ai.bcm.utility.CcTools";
 
    /** trace logger */
    private static ITraceLogger TraceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);
 
    static  {
        // register this class with the bootstrap
        BcmBootstrap.registerProductClass(CcTools.class);
    }

    /**
     * Obtain property bytes, encoded in the platform default character set. <p>
     * 
     * @param key
     *            key for a specified property
     * 
     * @return bytes - of the property, or null if the property is not set
     */
    public static byte[] getPropertyBytes(String key) {
        // On an unknown charset, the error is reported and the method returns null, the same
        // result as an unset property.
        final String METHOD = "getPropertyBytes(String key)";

        if (TraceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            TraceLogger.entry(LogLevel.DEBUG_MAX, CcTools.class, METHOD, key);
        }
 
        byte[] result = null;
 
        try {
            String value = System.getProperty(key);
 
            if (value != null) {
                // On z/OS the bytes are EBCDIC (Cp1047) no matter what file.encoding says, since
                // that check comes after the file.encoding lookup.
                result = value.getBytes(getPlatformDefaultCharSet());
            }
        } catch (UnsupportedEncodingException e) {
            // report the exception and continue
            BcmBootstrap.exceptionOccurred(CcTools.class, METHOD, e);
            TraceLogger.exception(LogLevel.ERROR, CcTools.class, METHOD, e);
        }
 
        if (TraceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            TraceLogger.exit(LogLevel.DEBUG_MAX, CcTools.class, METHOD, result);
        }
 
        return result;
    }

    /**
     * Use the 'best-guess' default character set of the current platform: the
     * file.encoding property, ISO-8859-1 if that is not set, or Cp1047 on z/OS. <p>
     * 
     * @return String - the platform default character set
     */
    private static String getPlatformDefaultCharSet() {
 
        String returnString = System.getProperty("file.encoding");
 
        if (returnString == null) {
            returnString = "ISO-8859-1";
        }
 
        String osName = System.getProperty("os.name");
 
        // Must stay after the file.encoding lookup so that z/OS always overrides it; an exact,
        // case-sensitive match on the name is required.
        if ( (osName != null) && (osName.equals("z/OS")) ) {
            returnString = "Cp1047";
        }
 
        return returnString;
    }
 

}
