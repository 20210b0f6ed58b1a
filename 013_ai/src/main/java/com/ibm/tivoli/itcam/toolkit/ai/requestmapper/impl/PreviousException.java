package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

/**
 * The PreviousException exception represents a failure by the parser when it first
 * encountered the expression in question.  It does not bother to reparse the
 * expression because it encountered previous problems in the expression.
 */
public class PreviousException extends Exception {
    public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" +
            "\n" +
            "5724-L62\n" +
            "\n" +
            "(C) Copyright Examplesoft Ltd. 2004, 2006 All Rights Reserved.\n" +
            "\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n";
    public static final String ID = "@(#)33 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/PreviousException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:20";
    public static final String MAINT = "@(#)  181667";

    /**
     * The explanation comes ready-formatted; in the code shown it names the method and its
     * argument text.
     */
    public PreviousException(String explanation) {
        super( explanation );
    }
}
