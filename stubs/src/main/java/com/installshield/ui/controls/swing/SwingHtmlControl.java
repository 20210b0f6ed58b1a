// Stand-in for com.installshield.ui.controls.swing.SwingHtmlControl of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls.swing;

import javax.swing.JEditorPane;

/**
 * A Swing control that shows HTML.
 */
public class SwingHtmlControl extends JEditorPane {

    public SwingHtmlControl() {
        super("text/html", "");
    }
}
