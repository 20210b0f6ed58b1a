package com.ibm.tivoli.itcam.install.common.installshield;

import java.awt.Color;

/**
 * Constants shared by the installer's dialogs.
 */
public class InstallConstants {

    /**
     * Background of the installer's dialogs.
     */
    public static final Color BACKGROUND = Color.WHITE;
}
