/*
 * Launches one external command with the configured arguments, feeds its two output streams to the
 * handler on two threads and returns its exit status once both streams end.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.util.ProcessOutputHandler;

import java.io.IOException;
import java.io.InputStream;

/**
 * Runs an install command with its arguments and hands its standard and error output to a
 * ProcessOutputHandler while it runs.
 */
public class ProcessHandler {

    private ProcessOutputHandler handler;
    private String installCommand;
    private String[] installArguments = new String[0];

    public void setProcessOutputHandler(ProcessOutputHandler handler) {
        this.handler = handler;
    }

    public void setInstallCommand(String installCommand) {
        this.installCommand = installCommand;
    }

    public void setInstallArguments(String[] installArguments) {
        this.installArguments = installArguments;
    }

    /**
     * Runs the command and waits for it.
     *
     * @return the command's exit status
     */
    public int exec() throws IOException, InterruptedException {
        // The command sits at index 0 and the arguments follow, so "setup" with {"-silent"} gives
        // {"setup", "-silent"}; no shell is involved.
        String[] cmd = new String[installArguments.length + 1];
        cmd[0] = installCommand;
        System.arraycopy(installArguments, 0, cmd, 1, installArguments.length);
        WASlog.writeTrace(LogLevel.DEBUG_MID, this, "exec()", "running " + installCommand);
        final Process process = Runtime.getRuntime().exec(cmd);
        // Closing standard input gives the child end of input at once.
        process.getOutputStream().close();
        // Standard error is drained on its own thread while this thread reads standard output, so
        // neither pipe fills up and stalls the child.
        Thread err = new Thread() {
            public void run() {
                handle(process.getErrorStream(), true);
            }
        };
        err.start();
        handle(process.getInputStream(), false);
        // Joining first means all error output is handled before the exit status returns.
        err.join();
        return process.waitFor();
    }

    private void handle(InputStream in, boolean error) {
        // Without a handler the output is still read to its end and discarded.
        if (handler == null) {
            try {
                byte[] buf = new byte[4096];
                while (in.read(buf) != -1) {
                    // discard
                }
            } catch (IOException e) {
                WASlog.writeTrace(LogLevel.DEBUG_MID, this, "handle()", "reading output failed: " + e);
            }
            return;
        }
        if (error) {
            handler.processErrorData(in);
        } else {
            handler.processOutputData(in);
        }
    }
}
