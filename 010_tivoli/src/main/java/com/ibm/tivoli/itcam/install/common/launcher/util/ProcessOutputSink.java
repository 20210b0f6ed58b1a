/*
 * A daemon thread that polls the process's streams and reads only what available reports, so a
 * read does not wait. It sleeps 100 ms when a pass reads nothing. It ends when a pass reads
 * nothing and the process is no longer alive, when stopit sets the volatile flag, or on an I/O
 * error or interrupt, which are traced.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads and drops what a process writes, so the process never blocks on a full pipe.
 */
public class ProcessOutputSink extends Thread {

    private final Process process;
    private final int streams;
    private volatile boolean stopped = false;

    /**
     * @param streams 1 the standard output, 2 the standard and the error output
     */
    public ProcessOutputSink(Process process, int streams) {
        this.process = process;
        this.streams = streams;
        setDaemon(true);
    }

    public void run() {
        InputStream out = process.getInputStream();
        InputStream err = process.getErrorStream();
        byte[] buffer = new byte[4096];
        try {
            while (!stopped) {
                boolean read = drain(out, buffer);
                if (streams > 1) {
                    // Any streams value above 1 adds the error stream; the or keeps read true if
                    // either stream gave bytes.
                    read = drain(err, buffer) || read;
                }
                if (!read) {
                    if (!process.isAlive()) {
                        break;
                    }
                    Thread.sleep(100);
                }
            }
        } catch (IOException e) {
            MessageTrace.trace("process output: " + e.getMessage());
        } catch (InterruptedException e) {
            MessageTrace.trace("process output interrupted");
        }
    }

    /**
     * Stops reading.
     */
    public void stopit() {
        stopped = true;
    }

    private static boolean drain(InputStream in, byte[] buffer) throws IOException {
        int available = in.available();
        if (available <= 0) {
            return false;
        }
        in.read(buffer, 0, Math.min(available, buffer.length));
        return true;
    }
}
