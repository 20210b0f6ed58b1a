/*
 * Signals that a symbol's expression refers back to itself, directly or through other symbols, and
 * reports it as an expression parse error carrying the explanation text supplied by the caller.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;

public class CircularityException extends ExpressionParseException
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n5724-L62\n\n(C) Copyright Examplesoft Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n";

    public static final String ID = "@(#)21 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/CircularityException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:02:59";

    public static final String MAINT = "@(#)  181667";

    /**
     * The explanation is passed unchanged to the parent parse exception.
     */
    public CircularityException(String explanation)
    {
        super(explanation);
    }
}
