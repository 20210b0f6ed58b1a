// Stand-in for com.installshield.ui.controls.ISControl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A control of a dialog.
 */
public interface ISControl {

    void setVisible(boolean visible);
}
