/*
 * Fills the shared SystemInfo fields on Solaris by running three commands, each redirected into a
 * temporary file that is read back through readFile. CPU text comes from psrinfo -v, memory from
 * the "Mem" lines of prtconf, and bit mode from isainfo -b. All three are read with a null
 * separator, so multi-line output is concatenated without line breaks. initialize, which
 * SystemInfo.getInstance calls once, runs them in that order.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class SolarisSystemInfo extends SystemInfo {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = 
        "@(#)70 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/SolarisSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:22";
    
    protected void initialize(){
        final String METHOD = "initialize()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        cpuInfo = this.getSysCpuInfo();
        memInfo = this.getSysMemInfo();
        bitMode = this.getSysBitMode();
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    /**
     * psrinfo -v prints several lines per processor. Because the read uses no separator, they
     * arrive as one unbroken string.
     */
    private String getSysCpuInfo(){
        final String METHOD = "getSysCpuInfo()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        String cmd = "/usr/sbin/psrinfo -v > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
    }
    
    private String getSysMemInfo(){
        final String METHOD = "getSysMemInfo()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        // grep is case-sensitive here, so only lines containing "Mem" with that capitalisation are
        // kept.
        String cmd = "/usr/sbin/prtconf | grep Mem > " + resFileName;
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
        // isainfo -b prints the bit width of the native instruction set, such as "64".
        String cmd = "/usr/bin/isainfo -b > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        
        return res;
    }
}
