package com.ibm.wsam.update.service;

import com.ibm.wsam.update.logging.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Drains one process stream on its own thread, logging each line through the msg template and
 * keeping the lines for getLines. The list is a plain ArrayList filled by run, so it is complete
 * only once the thread has finished; an error stops reading and keeps whatever was read.
 */
class StreamReaderThread extends Thread {
    private static final Logger logger = Logger.get(StreamReaderThread.class);
    private InputStream is;
    private ArrayList lines = new ArrayList();
    private String msg;

    /**
     * Constructor
     * 
     * @param is stream to read
     * @param msg displayed message template, e.g. "cmd stdout: {0}"
     */
    StreamReaderThread(InputStream is, String msg) {
        this.is = is;
        this.msg = msg;
    }

    ArrayList getLines() {
        return lines;
    }

    public void run() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            // Reading ends at end of stream; the stream itself is not closed here.
            while ((line = reader.readLine()) != null) {
                logger.info(msg, line);
                lines.add(line);
            }
        } catch (Throwable e) {
            // Reading stops silently on any error.
        }
    }
};
