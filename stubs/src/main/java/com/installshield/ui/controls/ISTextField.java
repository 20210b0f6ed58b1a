// Stand-in for com.installshield.ui.controls.ISTextField of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A text field of a dialog.
 */
public interface ISTextField extends ISControl {

    String getText();

    void setText(String text);
}
