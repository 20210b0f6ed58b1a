// Stand-in for com.installshield.ui.controls.ISPanel of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * The panel of a dialog and its controls.
 */
public interface ISPanel {

    /**
     * @return the control of the id, or null
     */
    ISControl getControl(String id);

    ISHtmlControl getISHtmlControl(String id);

    ISCheckBox getCheckBoxControl(String id);
}
