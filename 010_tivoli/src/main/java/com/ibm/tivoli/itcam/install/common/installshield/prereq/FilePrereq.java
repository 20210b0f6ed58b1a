/*
 * Walks the file.* keys of a prerequisite file in sorted key order and tests each path on disk.
 * Each missing path records its own failure through fail.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Iterator;

/**
 * Checks that each file.&lt;n&gt; of the prerequisite file exists.
 */
public class FilePrereq extends PrereqActionComposite {

    private final InstallContext definitions;

    public FilePrereq(InstallContext definitions) {
        this.definitions = definitions;
    }

    public void execute() {
        for (Iterator keys = definitions.getDefinitionKeys("file."); keys.hasNext();) {
            String path = definitions.getDefinition((String) keys.next());
            // A failure does not end the loop, so one run reports every missing file, not only the
            // first.
            boolean exists = new File(path).exists();
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, "execute()", path + " exists: " + exists);
            if (!exists) {
                fail("Required file not found: " + path);
            }
        }
    }
}
