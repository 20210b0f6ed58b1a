package com.ibm.tivoli.itcam.install.common.launcher.util;

/**
 * What a command run by RunExec wrote.
 */
public class RunExecResult {

    /**
     * The standard output.
     */
    public String stdOut = "";
}
