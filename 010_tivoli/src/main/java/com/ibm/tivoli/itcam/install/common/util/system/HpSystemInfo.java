/*
 * Fills the shared SystemInfo fields on HP-UX, using the same pattern of redirecting a shell
 * command into a temporary file and reading it back. CPU text joins the processor lines from
 * ioscan with a speed line from cstm. Memory text is the "Physical" line from dmesg. Bit mode
 * comes from getconf KERNEL_BITS. initialize, which is called once by SystemInfo.getInstance, runs
 * the three lookups in order.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class HpSystemInfo extends SystemInfo {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = 
        "@(#)68 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/HpSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:17";
    
    protected void initialize(){
        final String METHOD = "initialize()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        cpuInfo =  this.getSysCpuInfo();
        memInfo =  this.getSysMemInfo();
        bitMode =  this.getSysBitMode();
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    /*
     * Processor list from ioscan, followed by the processor speed reported by cstm.
     * A trailing zero speed line is dropped.
     */
    private String getSysCpuInfo(){
        final String METHOD = "getSysCpuInfo()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        String cmd = "ioscan -fnk | grep -i Processor > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        // The ioscan lines are kept one per line. The added "\n" separates them from the speed
        // text appended next, and the trimming below relies on it.
        res = this.readFile(rf, "\n");
        res += "\n";
        
        resFileName = this.generateTmpFile();
        // awk prints fields 5 to 7 with field 7 divided by 1000000 and "MHz" attached. For
        // example, 1000000000 becomes "1000MHz", which gives the "Processor Speed: 0MHz" form
        // tested below.
        cmd = "echo \"selclass qualifier cpu;info;wait;infolog\" | cstm | grep \"Processor Speed\" | awk '{print $5\" \"$6\" \"$7/1000000 \"MHz\"}' > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        rf = new File(resFileName);
        
        // The speed output is read with a null separator, so several speed lines are concatenated
        // and only the very end of the whole text is tested below.
        res += this.readFile(rf, null);
        
        final String endStr = "Processor Speed: 0MHz";
        // The extra 1 also removes the "\n" added after the ioscan lines. Example:
        // "cpu0\nProcessor Speed: 0MHz" has 26 characters, and 26 - 21 - 1 = 4 leaves "cpu0".
        if(res.endsWith(endStr)){
            res = res.substring(0, res.length() - endStr.length() - 1);
        }
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
        
    }
    
    private String getSysMemInfo(){
        final String METHOD = "getSysMemInfo()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        // Memory is taken from the kernel message buffer. Matching lines are joined without a
        // separator.
        String cmd = "/usr/sbin/dmesg | grep Physical > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
    }
    
    private String getSysBitMode(){
        final String METHOD = "getSysBitMode()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        // KERNEL_BITS reports the width of the running kernel. The value is read back without line
        // separators.
        String cmd = "/usr/bin/getconf KERNEL_BITS > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
    }
}
