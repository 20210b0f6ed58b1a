// Stand-in for com.installshield.ui.controls.ISButton of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A button of a dialog's frame (next, back, cancel).
 */
public interface ISButton extends ISControl {

    void setEnabled(boolean enabled);
}
