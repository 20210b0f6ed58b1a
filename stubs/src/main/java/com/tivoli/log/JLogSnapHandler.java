// Stand-in for JLog's com.tivoli.log.JLogSnapHandler (the first-failure handler that writes each event it acts on into a snapshot directory).
package com.tivoli.log;

import com.ibm.log.LogEvent;
import java.io.File;
import java.io.FileWriter;

public class JLogSnapHandler {

    /** Guards the device (the snapshot directory). */
    protected final Object deviceLock = new Object();
    protected boolean open;
    private String baseDirectory = System.getProperty("java.io.tmpdir") + File.separator + "ffdc";
    private int snapshotCount;

    public void setBaseDirectory(String baseDirectory) {
        this.baseDirectory = baseDirectory;
    }

    public void open() {
        open = true;
    }

    protected boolean shouldActionOccur(LogEvent event) {
        return true;
    }

    /** Creates the directory for the event's snapshot and returns its path. */
    protected String makeFFDCDir(LogEvent event) {
        File dir = new File(baseDirectory);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public void write(LogEvent event) throws Exception {
        synchronized (deviceLock) {
            File file = new File(makeFFDCDir(event), "snapshot" + (++snapshotCount) + ".txt");
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(String.valueOf(event));
            } finally {
                writer.close();
            }
        }
    }
}
