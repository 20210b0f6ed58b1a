package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

/**
 * Base for file-processing actions, holding the interp attribute and the optional condition that
 * subclass parse methods set directly through these protected fields; condition stays null when no
 * condition child is present.
 */
public class Action {

    public static final String COPYRIGHT =
        "OCO Source Materials\n" +
        '\n' +
        "Licensed Materials - Property of IBM\n" +
        '\n' +
        "5724-C02\n" +
        '\n' +
        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
        '\n' +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    protected Condition condition;

    protected String interp;

    public String getInterp() {
        return interp;
    }

    public Condition getCondition() {
        return condition;
    }
}
