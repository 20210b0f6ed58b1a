// Stand-in for com.installshield.ui.controls.swing.AbstractSwingProgress of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.ui.controls.swing;

/**
 * Base of the Swing controls that show the install's progress.
 */
public abstract class AbstractSwingProgress {

    /**
     * Called once the control's definition is read.
     */
    protected void initControl() {
    }
}
