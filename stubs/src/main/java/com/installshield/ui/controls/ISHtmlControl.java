// Stand-in for com.installshield.ui.controls.ISHtmlControl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * A control of a dialog that shows text or HTML.
 */
public interface ISHtmlControl extends ISControl {

    /**
     * @param type 1 plain text, 2 HTML
     */
    void setContentType(int type);

    void setText(String text);
}
