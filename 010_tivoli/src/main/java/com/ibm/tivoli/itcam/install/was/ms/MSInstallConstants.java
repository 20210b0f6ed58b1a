package com.ibm.tivoli.itcam.install.was.ms;

/**
 * Names of the install settings and wizard variables of the managing server's installer.
 */
public class MSInstallConstants {

    /**
     * "true": this installer installs the managing server.
     */
    public static final String NEED_INSTALL_MS = "true";

    /**
     * "true" when the wizard only wrote a response file and that succeeded.
     */
    public static final String RESPONSE_CREATE_SUCCESSFUL = "false";

    public static final String IS_ROOT = "IS_ROOT";

    public static final String ITM_HOME = "ITM_HOME";

    public static final String TEPS_BASED_INSTALL = "TEPS_BASED_INSTALL";

    public static final String TEPS_DB2_SELECTED = "TEPS_DB2_SELECTED";

    public static final String TEPS_EWAS_USER_FOUND = "TEPS_EWAS_USER_FOUND";

    /**
     * The ids of the messages the install steps reported, separated by commas.
     */
    public static final String CYNMSG_ID_LIST = "CYNMSG_ID_LIST";
}
