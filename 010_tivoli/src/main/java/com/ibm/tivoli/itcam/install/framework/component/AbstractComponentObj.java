/*
 * Shared base for checkers and validators: holds a settable name and offers static shortcuts to
 * the wizard's string resolution and services, each forwarding to the wizard bean stored by
 * InitInstallShieldServiceAction.execute.
 */
package com.ibm.tivoli.itcam.install.framework.component;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 *  This is the base class for component objects such as checkers and
 *  validators.
 *  
 * 
 */

public class AbstractComponentObj {
    public final static String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n"
            + "5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 "
            + " All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /**
     * Base name of a message bundle; it is static and non-final, so a change is seen by every
     * subclass.
     */
    protected static String resourceBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    protected String name;

    /*
     * This function provides a proxy call to InstallShield's resolveString
     * function.
     */
    public static String resolveString(String message) {
        // Before InitInstallShieldServiceAction.execute has run, this returns an empty string and
        // the two service getters below return null.
        return InitInstallShieldServiceAction.ssResolveString(message);
    }

    public static WizardServices getServices() {
        return InitInstallShieldServiceAction.ssGetServices();
    }

    public static Service getService(String name) throws ServiceException {
        return InitInstallShieldServiceAction.ssGetService(name);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
