/*
 * Picks a Browser subclass by platform test, with the Linux one as the fallback for any platform
 * not matched. It splits the browser command at whitespace, appends the URL as the last argument
 * and starts the process. The process's input is closed, and two daemon threads read and discard
 * its output and error, so openURL returns at once and those threads do not keep the JVM running.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Opens a URL in the web browser the platform's Browser class finds.
 */
public class BrowserLauncher {

    /**
     * Starts the browser with the URL and returns without waiting for it.
     *
     * @throws IOException when no browser is found or it cannot be started
     */
    public static void openURL(String url) throws IOException {
        String command = getBrowser().getBrowserCommand();
        if (command == null) {
            throw new IOException("no web browser found");
        }
        Vector words = new Vector();
        // Splitting first and then appending keeps a URL that holds blanks as one argument, since
        // exec with an array runs no shell.
        StringTokenizer st = new StringTokenizer(command);
        while (st.hasMoreTokens()) {
            words.add(st.nextToken());
        }
        words.add(url);
        MessageTrace.trace("running " + words);
        Process p = Runtime.getRuntime().exec((String[]) words.toArray(new String[words.size()]));
        // Closing the input gives the browser end of stream on its standard input.
        p.getOutputStream().close();
        drain(p.getInputStream());
        drain(p.getErrorStream());
    }

    private static void drain(final InputStream in) {
        Thread t = new Thread() {
            public void run() {
                byte[] buf = new byte[1024];
                try {
                    // Reads until end of stream and discards the bytes; an I/O error ends the loop
                    // the same way.
                    while (in.read(buf) != -1) {
                    }
                } catch (IOException e) {
                    // nothing more to read
                } finally {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    private static Browser getBrowser() {
        if (PlatformUtilities.IS_WINDOWS_OS()) {
            return new WINBrowser();
        } else if (PlatformUtilities.IS_AIX_OS()) {
            return new AIXBrowser();
        } else if (PlatformUtilities.IS_HPUX_OS() || PlatformUtilities.IS_HPUX_IA64_OS() || PlatformUtilities.IS_HPUX_IA64N_OS()) {
            return new HPUXBrowser();
        } else if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS() || PlatformUtilities.IS_SOL_IX86_OS()
                || PlatformUtilities.IS_SOL_IX86_64_OS()) {
            return new SOLBrowser();
        }
        return new LINBrowser();
    }
}
