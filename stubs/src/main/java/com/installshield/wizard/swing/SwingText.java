// Stand-in for com.installshield.wizard.swing.SwingText of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.swing;

import javax.swing.JEditorPane;

/**
 * A read-only text of a Swing panel, plain or HTML.
 */
public class SwingText extends JEditorPane {

    /**
     * @param contentType 1 plain text, 2 HTML
     * @param wrap whether long lines wrap
     */
    public SwingText(String text, int contentType, boolean wrap) {
        super(contentType == 2 ? "text/html" : "text/plain", text);
        setEditable(false);
    }
}
