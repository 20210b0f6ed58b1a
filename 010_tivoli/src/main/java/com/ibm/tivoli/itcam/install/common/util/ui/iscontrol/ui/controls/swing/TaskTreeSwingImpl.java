package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.swing;

/**
 * The task tree of a panel: the Swing task tree control used outside the wizard's frame.
 */
public class TaskTreeSwingImpl extends TaskTreeSwingImplEx {
}
