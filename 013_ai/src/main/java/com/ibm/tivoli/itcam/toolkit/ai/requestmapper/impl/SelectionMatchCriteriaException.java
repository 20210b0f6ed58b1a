/*
 * Builds a checked exception for a request-mapper selection whose match criterion could not be
 * evaluated, and records it in the message log as soon as it is constructed. The constructor
 * formats a localized message from the criterion text, the mapper's type and the wrapped
 * throwable's string form, then keeps the throwable. It then calls writeToLog, which emits one
 * ERROR message carrying this exception's toString(). The writtenToLog flag is the only state the
 * two share.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Responsible for the exception that occurs when a match criteria specified in
 * request mapper selection cannot be evaluated.
 */
@SuppressWarnings({"serial"})
public class SelectionMatchCriteriaException extends Exception {

    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)34 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/SelectionMatchCriteriaException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:22";
    public static final String MAINT = "@(#)  181667";

    // *****************************
    // Static Fields
    // *****************************
    public static final String MSGS_LOGGER = "CYN.msg.toolkit.ai.requestmapper.config.SelectionMatchCriteriaException";
    // Resource bundle name; paired with MSGS_LOGGER it yields the static message logger that
    // writeToLog uses.
    public static final String MSGS = "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages";

    // *****************************
    // Static Initializers
    // *****************************
     static final IExtendedLogger msgLogger =
        LogUtil.getMessageLogger(MSGS_LOGGER, MSGS);

    // *****************************
    // Instance Fields
    // *****************************
    private Throwable wrappedException;
    private IRequestMapper requestMapper;
    private String matchCriteria;
    // Starts false and is set once an ERROR message has been written, so writeToLog adds at most
    // one log entry per instance.
    private boolean writtenToLog;
    
    // *****************************
    // Constructors
    // *****************************

    /**
     * Constructor.
     * 
     * @param requestMapper request mapper on which match criteria was specified
     * @param matchCriteria the match criteria
     * @param wrappedException the exception thrown during the attempt to
     * evaluate the match criteria
     */
    public SelectionMatchCriteriaException(IRequestMapper requestMapper,
        String matchCriteria, Throwable wrappedException) {
        // requestMapper and wrappedException must be non-null, because getType() and toString()
        // are called on them while the message is built, before any field is set.
        super(MessageFormatter.getString("REQUEST_MAPPER_UNABLE_TO_EVALUATE_MATCH_CRITERIA", //$NON-NLS-1$
            new String[] {matchCriteria, requestMapper.getType(),
                wrappedException.toString()}));
        this.wrappedException = wrappedException;
        
        // Runs after super(...) so that toString() already contains the formatted message; merely
        // creating the exception logs it, even if it is never thrown.
        writeToLog();
    }
    
    private void writeToLog() {
        final String METHOD = "writeToLog()";
        if (msgLogger.isLogging(LogLevel.ERROR) && !writtenToLog) {
            msgLogger.message(LogLevel.ERROR,
                this, METHOD,
                "CANT_RESOLVE_REQUEST_MAPPER_SELECTION_MATCH_CRITERIA", //$NON-NLS-1$
                new String[]{ toString() });
            
            writtenToLog = true;
        }
    }
}
