/*
 * Collects CPU, memory and bit-mode text for the host once per JVM. getInstance picks a platform
 * subclass from the os.name property and calls its initialize, which fills the three
 * package-private fields. After that, the getters and toString only return those stored strings.
 * Subclasses share generateTmpFile and readFile: they redirect a command's output into a file
 * under the temp directory and read it back as one string. For an unrecognised OS, an error is
 * logged and null is returned, and each later call tries again because _instance stays null.
 */
package com.ibm.tivoli.itcam.install.common.util.system;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Get operating system information like CPU, memory and bit mode
 */
public abstract class SystemInfo {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = 
        "@(#)71 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/system/SystemInfo.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:31:24";
    public static final String MAINT = "@(#) 191519";
    public static final String FS = java.io.File.separator;
    /**
     * Starts as "" so the getters return "" for any field a subclass leaves unset.
     */
    String cpuInfo = "";
    String memInfo = "";
    String bitMode = "";

    /**
     * Holds the first instance created. It is read and written only inside the synchronized
     * getInstance.
     */
    private static SystemInfo _instance = null;

    //singleton pattern
    public synchronized static SystemInfo getInstance() {
        final String METHOD = "getInstance()";
        // Construct the appropriate type of SystemInfo based on System property 'os.name'.
        if (_instance == null) {
            String os = System.getProperty("os.name");
            // Lowercasing lets names such as "AIX", "SunOS", "HP-UX" and "z/OS" match the prefixes
            // below.
            os = os.toLowerCase();
            
            if (os.startsWith("windows")) {
                _instance = new WindowsSystemInfo();
            }else if(os.startsWith("aix")){
                _instance = new AixSystemInfo();
            }else if(os.startsWith("linux")){
                _instance = new LinuxSystemInfo();
            }else if(os.startsWith("sunos")){
                _instance = new SolarisSystemInfo();
            }else if(os.startsWith("hp-ux")){
                _instance = new HpSystemInfo();
            }else if(os.startsWith("z/os")){
                _instance = new ZosSystemInfo();
            }else {
                TMTPlog.writeTrace(LogLevel.ERROR, "SystemInfo", METHOD, "os.name not defined in SystemInfo for: " + os);
            }
            // initialize runs inside the synchronized method, so the platform commands finish
            // before any caller receives the instance.
            if (_instance != null) {
                _instance.initialize();
            }
        }

        return _instance;
    }
    
    protected abstract void initialize();
    
    public String getBitMode(){
        return bitMode;
    }
    
    public String getCpuInfo(){
        return cpuInfo;
    }
    
    public String getMemInfo(){
        return memInfo;
    }
    
    /**
     * Only builds a name and does not create or delete a file. Example: tmpdir "/tmp" gives
     * "/tmp/SystemInfo_<millis>.txt". Two calls in the same millisecond return the same name.
     */
    protected String generateTmpFile(){
        String METHOD = "generateTmpFile()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);
        String tmpDir = System.getProperty("java.io.tmpdir");
        //make sure tmpDir end with file seperator
        if (!tmpDir.endsWith(FS))
            tmpDir = tmpDir + FS;
        String fileName = tmpDir + "SystemInfo_" + System.currentTimeMillis() + ".txt";
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, fileName);
        return fileName;
    }
    
    /**
     * lineSP is placed only between lines, never before the first or after the last, and null
     * joins lines directly. Example: lines "a" and "b" with "\n" give "a\nb". Because the check
     * tests the buffer length, an empty first line produces no separator, so "" then "b" gives
     * "b".
     */
    protected String readFile(File resultFile, String lineSP){
        String METHOD = "readFile()";
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD, resultFile);
        String res = "";
        BufferedReader reader=null;
        try{
            //ignore encoding
            reader = new BufferedReader (new FileReader(resultFile)); 
            String line;
            StringBuffer buf = new StringBuffer();
            while((line=reader.readLine())!=null){
                if(lineSP != null && buf.length() > 0 ){
                    buf.append(lineSP);
                }
                buf.append(line);
            }
            // res is set only after the whole file is read, so an IOException partway through
            // returns "" rather than partial text.
            res = buf.toString();
            reader.close();
        }catch(FileNotFoundException e){
            TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "FileNotFoundException", e);
        }catch(IOException e){
            if(reader != null){
                try{
                    reader.close();
                }catch(IOException ioe){
                    TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", ioe);
                }
            }
            TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", e);
        }
        TMTPlog.writeTraceExit(LogLevel.DEBUG_MIN, this, METHOD, res);
        return res;
    }
    
    /**
     * Each section is a header line followed by its field and "\n", in the order processor,
     * memory, bit mode.
     */
    public String toString(){
        StringBuffer buf = new StringBuffer();
        buf.append("Processor(s) information:\n");
        buf.append(cpuInfo + "\n");
        
        buf.append("Memory information:\n");
        buf.append(memInfo + "\n");
        
        buf.append("Bit Mode:\n");
        buf.append(bitMode + "\n");
        return buf.toString();
    }
    
    /**
     * On an unrecognised OS getInstance returns null, and println prints "null".
     */
    public static void main(String args[]) {
        SystemInfo si = SystemInfo.getInstance();
        System.out.println(si);
    }

}
