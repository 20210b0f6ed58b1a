// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.processexec.OutputRedirect (the files a process's native output goes to).
package com.ibm.websphere.models.config.processexec;

public class OutputRedirect {

    private final String stdoutFilename;
    private final String stderrFilename;

    public OutputRedirect(String stdoutFilename, String stderrFilename) {
        this.stdoutFilename = stdoutFilename;
        this.stderrFilename = stderrFilename;
    }

    public String getStdoutFilename() {
        return stdoutFilename;
    }

    public String getStderrFilename() {
        return stderrFilename;
    }
}
