/*
 * Pairs a connection factory object, passed to the RememberedObject base, with the lookup text
 * under which it was found, and exposes that text through two getters and a setter. Tracing
 * depends on a shared static flag: the class gets its trace logger from ProxyLogger with a
 * callback that records whether maximum-detail debug logging is on. The constructor logs entry and
 * exit only when that flag is set. Loading the class also registers it with the bootstrap.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.callbacks.captureJNDI;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObject;
import com.ibm.tivoli.itcam.toolkit.ai.boot.rememberedobjects.IRememberedJ2CConnectionFactory;

public class RememberedJ2CConnectionFactory extends RememberedObject implements IRememberedJ2CConnectionFactory {
    
//  ===========================================================
//  Static constants
//  ===========================================================
    public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
//  ----------------------------------------------------------
//  Identification of source and last update
//  ----------------------------------------
    public static final String ID =
    "@(#)96 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/callbacks/captureJNDI/RememberedJ2CConnectionFactory.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/18/10 16:58:32";
//  ----------------------------------------------------------
//  Maintenance history
//  -------------------
    public static final String MAINT = "@(#) 179065,183141,190669,205808";
//  ----------------------------------------------------------    
//  Trace logger i.d.
//  -----------------
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.callbacks.captureJNDI.RememberedJ2CConnectionFactory";
//  ===========================================================
//  Dynamic tracing
//  ===========================================================
    private static ITraceLogger traceLogger =
        ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient()
            {
                // Called by ProxyLogger when the named logger reports that it is initialized; it
                // caches the DEBUG_MAX check so each constructor tests a boolean instead of
                // querying the logger.
                public void notifyTraceLoggerInitialized(ITraceLogger traceLogger)
                {       
                    // The flag is shared by every instance, so it is written under the class
                    // monitor.
                    synchronized(RememberedJ2CConnectionFactory.class)
                    {
                        maxTrace = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                    }
                }
            });
    
    /**
     * Has no initializer, so a value the callback sets while traceLogger is being initialized
     * above is not reset here; until the callback runs it stays false and constructors skip
     * tracing.
     */
    private static boolean maxTrace;
//  ===========================================================
//  Class Variables
//  ===========================================================
    
//  +----------------------------------------------------------
//  |
//  | Static initializer
//  |
//  +----------------------------------------------------------  
    static
    {
        // Registers this class with the bootstrap once, when the class is first initialized.
        BcmBootstrap.registerProductClass(RememberedJ2CConnectionFactory.class);
        
    }
    /**
     * Holds one lookup text per instance; it may be null, since neither the constructor nor the
     * setter checks it.
     */
    private String connectionFactoryLookupName;
//  ===========================================================
//  Constructors
//  ===========================================================
    public RememberedJ2CConnectionFactory(Object cf, String lookupText) {
        
        super(cf);
        final String METHOD = "RememberedJ2CConnectionFactory(Object cf, String connectionFactoryLookupName)";
        if (maxTrace) traceLogger.entry(LogLevel.DEBUG_MAX,this,METHOD,cf,lookupText);
         
        // Stored as given, with no copy or validation.
        connectionFactoryLookupName = lookupText;
        
        if (maxTrace) traceLogger.exit(LogLevel.DEBUG_MAX,this,METHOD);
    }
    
    public void setLookupText(String lookupText) {
        // Both getters read this field, so a later call here changes what each of them returns.
        connectionFactoryLookupName = lookupText;
    }
    public  String getLookupText() {
         return connectionFactoryLookupName;
     }
    /**
     * Returns the same value as getLookupText.
     */
    public String getConnectionFactoryLookupName () {
        return connectionFactoryLookupName;
    }
}
