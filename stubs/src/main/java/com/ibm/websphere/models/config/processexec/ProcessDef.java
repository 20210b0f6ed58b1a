// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.processexec.ProcessDef (how a server process is started: working folder, output files).
package com.ibm.websphere.models.config.processexec;

public class ProcessDef {

    private final String workingDirectory;
    private final OutputRedirect ioRedirect;

    public ProcessDef(String workingDirectory, OutputRedirect ioRedirect) {
        this.workingDirectory = workingDirectory;
        this.ioRedirect = ioRedirect;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public OutputRedirect getIoRedirect() {
        return ioRedirect;
    }
}
