package com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls;

/**
 * A control that shows the install's tasks as a tree with a progress bar.
 */
public interface TaskTree {
}
