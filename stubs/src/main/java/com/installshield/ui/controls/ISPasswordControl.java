// Stand-in for com.installshield.ui.controls.ISPasswordControl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A password field of a dialog.
 */
public interface ISPasswordControl extends ISControl {

    String getText();

    void setText(String text);
}
