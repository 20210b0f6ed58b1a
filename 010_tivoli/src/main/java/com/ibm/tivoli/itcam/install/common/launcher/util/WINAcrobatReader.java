package com.ibm.tivoli.itcam.install.common.launcher.util;

import java.awt.Frame;

/**
 * The PDF reader on Windows: the program Windows opens .pdf files with.
 */
public class WINAcrobatReader extends AcrobatReader {

    public WINAcrobatReader(Frame parent) {
        super(parent);
    }

    public WINAcrobatReader() {
        super();
    }

    public String readerCommand() throws NullPointerException {
        return "rundll32 shell32.dll,ShellExec_RunDLL";
    }
}
