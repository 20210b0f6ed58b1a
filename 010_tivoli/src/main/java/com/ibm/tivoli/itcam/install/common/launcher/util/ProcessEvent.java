package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.util.EventObject;

/**
 * What happened to a process a CommandProcessor runs.
 */
public class ProcessEvent extends EventObject {

    private final int id;

    /**
     * @param id 0 launched, 1 ended, 2 failed
     */
    public ProcessEvent(Object source, int id) {
        super(source);
        this.id = id;
    }

    public int getID() {
        return id;
    }
}
