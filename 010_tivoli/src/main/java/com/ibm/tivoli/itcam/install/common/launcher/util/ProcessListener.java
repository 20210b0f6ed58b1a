package com.ibm.tivoli.itcam.install.common.launcher.util;

/**
 * Hears what happens to a process a CommandProcessor runs.
 */
public interface ProcessListener {

    void processLaunched(ProcessEvent event);

    void processEnded(ProcessEvent event);

    void processFailed(ProcessEvent event);
}
