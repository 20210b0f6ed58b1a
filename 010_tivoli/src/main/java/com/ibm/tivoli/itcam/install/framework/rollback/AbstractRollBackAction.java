/*
 * Defines the shared contract for rollback steps: each subclass receives its arguments in a Vector
 * and either returns a success flag or throws RollBackException.
 */
package com.ibm.tivoli.itcam.install.framework.rollback;

import java.util.Vector;

public abstract class AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public abstract boolean run(java.util.Vector inParameter) throws RollBackException;
}
