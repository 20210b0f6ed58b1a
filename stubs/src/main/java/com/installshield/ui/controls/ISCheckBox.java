// Stand-in for com.installshield.ui.controls.ISCheckBox of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A check box of a dialog.
 */
public interface ISCheckBox extends ISControl {

    String getText();

    void setSelected(boolean selected);

    void setEnabled(boolean enabled);
}
