/*
 * Represents a '$'-prefixed symbol within a parsed expression and resolves it at evaluation time
 * through a symbol table. The constructor hands the text to SymbolToken, then rejects text whose
 * first character is not '$'. getValue looks the inherited value up in the helper object when that
 * helper is an ISymbolTable, and returns null otherwise. A static trace logger and three
 * debug-level flags, shared by all instances, gate the entry and exit tracing.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IllegalExpressionArgument;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.SymbolToken;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;

/**
 * An extension of SymbolToken which resolves, via a ISymbolTable symbolTable,
 * the value of the symbol.
 */
class Symbol extends SymbolToken {

    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)35 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/Symbol.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:17";
    public static final String MAINT = "@(#)  181667,197126,203350";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.impl.Symbol";
    

    // *****************************
    // Static Initializers
    // *****************************
    
    private static ITraceLogger traceLogger = null;
    /**
     * These flags stay false until the logger's init callback sets them, so entry and exit tracing
     * is skipped until then.
     */
    private static boolean debugMinEnabled = false;
    private static boolean debugMidEnabled = false;
    private static boolean debugMaxEnabled = false;

    static {
        try {
            // If obtaining the logger throws, the stack trace goes to System.err, traceLogger
            // stays null and every debug flag stays false.
            traceLogger = ProxyLogger.getTraceLogger(
                Symbol.TRACE_LOGGER,
                new ITraceLoggerInitNotifyRecipient() {
                    public void notifyTraceLoggerInitialized(ITraceLogger logger) {
                        // The lock is the Class object.
                        synchronized(Symbol.class) {
                            // Refreshes all three flags from the logger's current levels while
                            // holding the Symbol class lock.
                            debugMinEnabled = logger.isLogging(LogLevel.DEBUG_MIN);
                            debugMidEnabled = logger.isLogging(LogLevel.DEBUG_MID);
                            debugMaxEnabled = logger.isLogging(LogLevel.DEBUG_MAX);
                        }                            
                    }
                }
            );
        } catch (Throwable ex) {
            try {
                // The inner catch swallows anything thrown while printing, so the static
                // initializer never fails from here.
                ex.printStackTrace(System.err);
            } catch (Throwable a) {
            }
        }
    }

    // *****************************
    // Constructors
    // *****************************

    Symbol (String value) throws IllegalExpressionArgument {
        super(value);

        final String METHOD = "Symbol(String value)";

        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX,
                    this, METHOD, value);
        }
        
        // The syntax for symbols is $<name> where $ must be the first
        // character in the value.
        if (value.charAt(0) != '$') {
            // For example "$host" passes, while "host" throws with that text as the message
            // insert; an empty string that reaches the check fails earlier, in charAt, with
            // StringIndexOutOfBoundsException.
            throw new IllegalExpressionArgument(
                MessageFormatter.getString(
                    "REQUEST_MAPPER_INVALID_SYMBOL", //$NON-NLS-1$
                    new String[] {value}));            
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX,
                    this, METHOD, value);
        }
    }
    
    // *****************************
    // Public Methods
    // *****************************

    /**
     * Resolves the symbol to its current value through the symbol table
     * passed as the helper object.
     * 
     * @param evalHelper helper object; used as an ISymbolTable if it is one
     * @return symbol value, if found in symbol table, otherwise null
     * @throws Exception can occur when resolving symbol value
     */
    public Object getValue(Object evalHelper) throws Exception {
        final String METHOD = "getValue(Object evalHelper)";

        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID,
                    this, METHOD, evalHelper);
        }

        // Stays null when the helper is null or not an ISymbolTable, so a missing or wrong helper
        // yields null rather than an error.
        Object returnObject = null;

        if (evalHelper != null &&
                evalHelper instanceof ISymbolTable) {
            try {
                returnObject = ((ISymbolTable)evalHelper).getValue(value);
            } catch(Exception ex) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                            this, METHOD, ex);                    
                }

                // Checked exceptions from the table are logged and then rethrown unchanged.
                throw ex;
            } catch (Throwable th) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                            this, METHOD, th);                    
                }

                // Any other throwable, such as an Error, is logged and then thrown wrapped in an
                // ExceptionWrapper.
                throw new ExceptionWrapper(th);
            }
        }

        if (debugMidEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MID,
                     this, METHOD, returnObject);
        }
        
        return returnObject;
    }
    
    /**
     * @return the symbol's name
     */
    String getSymbolValue() {
        // Returns the same inherited value that toString() returns.
        return value;
    }
    
    public String toString() {
        return value;
    }
    
}
