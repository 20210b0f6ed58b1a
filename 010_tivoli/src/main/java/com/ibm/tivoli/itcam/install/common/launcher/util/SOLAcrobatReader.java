/*
 * Picks the command that opens PDF files on Solaris: acroread by bare name when which finds it on
 * the PATH, else the fixed install path; when neither exists, callers get a NullPointerException.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.Frame;
import java.io.File;

/**
 * Finds Acrobat Reader on Solaris: acroread on the PATH, else its default install path.
 */
public class SOLAcrobatReader extends AcrobatReader {

    private static final String DEFAULT_PATH = "/opt/Acrobat4/bin/acroread";

    public SOLAcrobatReader(Frame parent) {
        super(parent);
    }

    public SOLAcrobatReader() {
        super();
    }

    public String readerCommand() throws NullPointerException {
        // RunExec gives "" when which cannot run, and output that is not an existing file fails
        // the check, so both fall through to the fixed path.
        String found = new RunExec().execGetOutput("which acroread").trim();
        if (found.length() > 0 && new File(found).exists()) {
            return "acroread";
        }
        if (new File(DEFAULT_PATH).exists()) {
            return DEFAULT_PATH;
        }
        throw new NullPointerException("Error finding Acrobat Reader.");
    }
}
