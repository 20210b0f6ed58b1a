package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Runs a command, waits for it and keeps its exit status and the lines it wrote. Each constructor
 * takes, beside the command, the form of it that goes to the trace (with passwords left out).
 * A command that cannot be started gets status -1 and the exception's text as its error output.
 */
public class ExecCmd {

    public static final String CLASS_NAME = ExecCmd.class.getName();

    private int status = -1;
    private final Vector stdout = new Vector();
    private final Vector stderr = new Vector();
    private boolean stdOutOn = true;
    private boolean stdErrOn = true;

    /**
     * @param cmd the command line, split at blanks
     */
    public ExecCmd(String cmd, String traceCmd) {
        run(null, cmd, null, null, traceCmd);
    }

    public ExecCmd(String[] cmd, String[] traceCmd) {
        run(cmd, null, null, null, join(traceCmd));
    }

    /**
     * @param env the environment ("NAME=value"), or null for this JVM's
     */
    public ExecCmd(String[] cmd, String[] env, String[] traceCmd) {
        run(cmd, null, env, null, join(traceCmd));
    }

    /**
     * @param dir the working directory, or null for this JVM's
     */
    public ExecCmd(String[] cmd, String[] env, File dir, String[] traceCmd) {
        run(cmd, null, env, dir, join(traceCmd));
    }

    /**
     * @param stdOutOn whether the standard output lines are traced
     * @param stdErrOn whether the error output lines are traced
     */
    public ExecCmd(String[] cmd, String[] env, File dir, String[] traceCmd, boolean stdOutOn, boolean stdErrOn) {
        this.stdOutOn = stdOutOn;
        this.stdErrOn = stdErrOn;
        run(cmd, null, env, dir, join(traceCmd));
    }

    public ExecCmd(String[] cmd, String[] traceCmd, boolean stdOutOn, boolean stdErrOn) {
        this.stdOutOn = stdOutOn;
        this.stdErrOn = stdErrOn;
        run(cmd, null, null, null, join(traceCmd));
    }

    /**
     * @return the exit status of the command
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the lines of the standard output
     */
    public Vector getStdout() {
        return stdout;
    }

    /**
     * @return the lines of the error output
     */
    public Vector getStderr() {
        return stderr;
    }

    /**
     * Writes the standard output to the trace.
     */
    public void printStdout() {
        for (int i = 0; i < stdout.size(); i++) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, "printStdout", (String) stdout.get(i));
        }
    }

    /**
     * Writes the error output to the trace.
     */
    public void printStderr() {
        for (int i = 0; i < stderr.size(); i++) {
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, "printStderr", (String) stderr.get(i));
        }
    }

    private void run(String[] cmd, String cmdLine, String[] env, File dir, String traceCmd) {
        final String METHOD = "run";
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, "command: " + traceCmd);
        try {
            Process process = cmd != null ? Runtime.getRuntime().exec(cmd, env, dir) : Runtime.getRuntime().exec(cmdLine, env, dir);
            process.getOutputStream().close();
            Thread err = readLines(process.getErrorStream(), stderr);
            readLines(process.getInputStream(), stdout).join();
            err.join();
            status = process.waitFor();
        } catch (IOException e) {
            stderr.add(e.getMessage());
        } catch (InterruptedException e) {
            stderr.add(e.toString());
        }
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, "status: " + status);
        if (stdOutOn) {
            printStdout();
        }
        if (stdErrOn) {
            printStderr();
        }
    }

    private static Thread readLines(final InputStream in, final Vector lines) {
        Thread reader = new Thread() {
            public void run() {
                try {
                    BufferedReader r = new BufferedReader(new InputStreamReader(in));
                    String line;
                    while ((line = r.readLine()) != null) {
                        lines.add(line);
                    }
                    r.close();
                } catch (IOException e) {
                    lines.add(e.getMessage());
                }
            }
        };
        reader.start();
        return reader;
    }

    private static String join(String[] words) {
        if (words == null) {
            return "";
        }
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < words.length; i++) {
            s.append(i > 0 ? " " : "").append(words[i]);
        }
        return s.toString();
    }
}
