// Stand-in for com.installshield.ui.controls.ISFrame of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls;

/**
 * The frame of a dialog: its buttons, its controls and its interior.
 */
public interface ISFrame {

    String getTitle();

    /**
     * @param name "next", "back", "cancel"
     */
    ISButton getButton(String name);

    /**
     * @return the control of the id, or null
     */
    ISControl getControl(String id);

    /**
     * @return the panel inside the frame (a SwingFrameInteriorPanel in the graphical wizard)
     */
    Object getFrameInterior();
}
