package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

/**
 * Exception thrown when a symbol value cannot be resolved.
 */
@SuppressWarnings({"serial"})
public class SymbolResolutionException extends Exception {
    
    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)36 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/SymbolResolutionException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:25";
    public static final String MAINT = "@(#)  181667";

    // *****************************
    // Instance Fields
    // *****************************
    private Throwable wrappedException;

    // *****************************
    // Constructors
    // *****************************
    
    /**
     * Constructor.
     * 
     * @param requestMapper request mapper needing the symbol
     * @param symbolName name of symbol
     * @param wrappedException the exception that caused the problem retrieving
     * the symbol 
     */
    SymbolResolutionException(IRequestMapper requestMapper, String symbolName,
            Throwable wrappedException) {
        // The message is formatted before the field is set, so a null requestMapper or
        // wrappedException throws NullPointerException at construction.
        super(MessageFormatter.getString(
            "REQUEST_MAPPER_UNABLE_TO_GET_SYMBOL_VALUE", //$NON-NLS-1$
            new String[] {symbolName, requestMapper.getType(),
                wrappedException.toString()}));
        // symbolName and requestMapper appear only in the message text; neither is stored.
        this.wrappedException = wrappedException;
    }
}
