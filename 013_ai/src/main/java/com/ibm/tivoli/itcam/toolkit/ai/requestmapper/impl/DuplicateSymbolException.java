package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;

/**
 * This exception is thrown whenever a configuration item attempts redefining
 * a symbol name.  This indicates an error in the configuration files.
 */
public class DuplicateSymbolException extends Exception
{
    // Identification Strings
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "\n"
        + "5724-L62\n"
        + "\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID =
        "@(#)23 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/DuplicateSymbolException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:03";
    public static final String MAINT = "@(#)  181667";


    /**
     * Typical constructor, specifying the symbol being used that was already
     * in use (and thus caused this error) and the configuration object that
     * created the error.
     *
     * @param requestMapper Configuration object creating the error.
     * @param symbolName Duplicated symbol causing error.
     */
    public DuplicateSymbolException( IRequestMapper requestMapper,
                                     String symbolName )
    {
        // requestMapper must be non-null, because its type string is placed into the message along
        // with the symbol name.
        super( MessageFormatter.getString("REQUEST_MAPPER_DUPLICATE_SYMBOL", new String[]{symbolName, requestMapper.getType()}));
    }
}
