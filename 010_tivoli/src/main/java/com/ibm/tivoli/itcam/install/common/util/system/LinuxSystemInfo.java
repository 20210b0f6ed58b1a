/*
 * Fills the shared SystemInfo fields on Linux. CPU and memory text are read straight from
 * /proc/cpuinfo and /proc/meminfo, with their lines rejoined by "\n". Bit mode comes from getconf
 * LONG_BIT, which is run through a temporary result file like the other platforms.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class LinuxSystemInfo extends SystemInfo {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = 
        "@(#)69 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/LinuxSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:20";
    
    protected void initialize(){
        final String METHOD = "initialize()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        // No command is needed for CPU or memory. If a /proc file cannot be opened, readFile logs
        // the error and the field becomes "".
        cpuInfo = this.readFile(new File("/proc/cpuinfo"), "\n");
        memInfo = this.readFile(new File("/proc/meminfo"), "\n");
        bitMode = this.getSysBitMode();
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    /**
     * LONG_BIT is the bit width of a C long, such as "64", read back from the temporary file.
     */
    private String getSysBitMode(){
        final String METHOD = "getSysBitMode()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        String cmd = "/usr/bin/getconf LONG_BIT > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
    }
}
