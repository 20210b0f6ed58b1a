package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Runs a command line and returns what it writes to standard output. A command that cannot be
 * run gives "".
 */
public class RunExec {

    /**
     * @param command the command line, split at blanks
     * @return the standard output
     */
    public String execGetOutput(String command) {
        return execGetResults(command).stdOut;
    }

    public RunExecResult execGetResults(String command) {
        RunExecResult result = new RunExecResult();
        try {
            Process process = Runtime.getRuntime().exec(command);
            process.getOutputStream().close();
            process.getErrorStream().close();
            result.stdOut = read(process.getInputStream());
            process.waitFor();
        } catch (IOException e) {
            MessageTrace.trace("cannot run " + command + ": " + e.getMessage());
        } catch (InterruptedException e) {
            MessageTrace.trace("interrupted: " + command);
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString();
    }
}
