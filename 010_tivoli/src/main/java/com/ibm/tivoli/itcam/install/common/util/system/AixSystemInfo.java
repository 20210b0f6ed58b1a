/*
 * Fills the shared SystemInfo fields on AIX by running shell commands that redirect their output
 * into a temporary file and then reading that file back through readFile. CPU and memory text both
 * come from getInfo, which filters the configured device list by "proc" or "mem". Bit mode comes
 * from getconf. getInfo first collects the matching device names, then runs lsattr once for each
 * name and appends its attribute lines.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

public class AixSystemInfo extends SystemInfo {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = 
        "@(#)67 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/AixSystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:13";
    
    /**
     * Called once by SystemInfo.getInstance right after construction, and fills all three fields.
     */
    protected void initialize(){
        final String METHOD = "initialize()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        cpuInfo = getInfo("proc");
        memInfo = getInfo("mem");
        bitMode = getSysBitMode();
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    /**
     * The output is read with a null separator, so any lines are joined without breaks. If the
     * result file is missing, readFile returns "".
     */
    private String getSysBitMode(){
        final String METHOD = "getSysBitMode()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String res = "";
        String resFileName = this.generateTmpFile();
        String cmd = "/usr/bin/getconf KERNEL_BITMODE > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        res = this.readFile(rf, null);
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        return res;
    }
    
    /**
     * dev is passed to grep unquoted as a pattern, so every device line that contains it anywhere
     * is kept. Example: for devices proc0 and proc2 the result is "proc0\n" followed by proc0's
     * attribute lines and "\n", then the same for proc2.
     */
    private String getInfo(String dev){
        final String METHOD = "getInfo(String dev)";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, dev);
        String res = "";
        String resFileName = this.generateTmpFile();
        String cmd = "/usr/sbin/lsdev -C | grep " + dev + " | awk '{print $1}' > " + resFileName;
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, cmd);
        ExecCmdEx.runScript(cmd);
        
        File rf = new File(resFileName);
        
        // The device names are read back joined by "/" so they can be split again below.
        String sdevList = this.readFile(rf, "/");
        
        TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Devices id " + sdevList);
        
        if(sdevList != null && sdevList.trim().length() > 0){
            //Devices string seperate by "/"
            String[] devs  = {sdevList};
            
            // A single device has no "/", so the one-element array built above is used as it is.
            if(sdevList.indexOf("/") > 0 ){
                devs = sdevList.split("/");
            }
            
            for(int i = 0; i < devs.length; i++){
                TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, devs[i]);
                res += devs[i] + "\n";
                
                // Each device gets a fresh file name for its lsattr output. The ">" redirect
                // truncates the file first, so the read takes only this command's text.
                resFileName = this.generateTmpFile();
                cmd = "/usr/sbin/lsattr -E -l " + devs[i] + " -F'description value' > " + resFileName;
                TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "get device(" + devs[i] + ") information: " + cmd);
                ExecCmdEx.runScript(cmd);
                
                rf = new File(resFileName);
                
                String devRes = this.readFile(rf, "\n");
                res +=  devRes + "\n";
            }
        }
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        return res;
    }
}
