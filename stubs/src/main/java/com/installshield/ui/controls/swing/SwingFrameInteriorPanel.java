// Stand-in for com.installshield.ui.controls.swing.SwingFrameInteriorPanel of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls.swing;

import javax.swing.JPanel;

/**
 * The interior of a dialog's frame in the graphical wizard; the dialog's handler fills it.
 */
public class SwingFrameInteriorPanel extends JPanel {

    /**
     * @return the Swing container to fill
     */
    public Object getNativeComponent() {
        return this;
    }
}
