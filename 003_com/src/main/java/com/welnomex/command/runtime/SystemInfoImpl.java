/*
 * Gathers a snapshot of host facts into one mutable object. CPU count, online CPUs, CPU speed, CPU
 * type and total memory come from ProbeSystem. OS name, version, architecture and path separator
 * come from the Properties passed to the constructor. Getters return whatever the constructor or a
 * later setter stored, and toString renders every field as labelled lines.
 */
package com.welnomex.command.runtime;

import com.welnomex.probe.ProbeSystem;

import java.util.Properties;

public class SystemInfoImpl implements SystemInfo
{
    public final static String COPYRIGHT = 
       "Licensed Materials - Property of Example Vendor Inc.\n\n" +
       "\n" +
       "(C) Copyright Example Vendor Inc. 2005 All Rights Reserved.\n" +
       "\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" +
       "\n" +
       "@(#)21   1.2   ppe.zprobe/src/java/com/welnomex/command/runtime/SystemInfoImpl.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:05:29\n";

    /**
     * These are OS-level text fields. The constructor does not fill nodeName or osRelease, so they
     * stay null until setNodeName or setOSRelease is called.
     */
    private String osName; 
    private String nodeName;
    private String osRelease;
    private String osVersion;
    private String machineType;
    private int numberOfCPUs;
    private int numberOnline;    
    private int cpuSpeed;
    private String cpuType;
    /**
     * This is a byte count from ProbeSystem. No setter exists for it, so it always keeps the
     * constructor's value.
     */
    private long totalMemory;
    private String pathSeparator;

    /**
     * systemProps must be non-null, because getProperty is called on it directly. Missing keys
     * fall back to "unknown", except path.separator, which falls back to ":". With an empty
     * Properties, getOSName returns "unknown" and getPathSeparator returns ":".
     */
    public SystemInfoImpl(Properties systemProps) {
        // The CPU and memory values are read once here, so later hardware changes are not seen
        // unless a setter overwrites them.
        this.numberOfCPUs = ProbeSystem.getNumberOfCPUs();
    	this.numberOnline = ProbeSystem.getNumberOfCPUsOnline();
    	this.cpuSpeed = ProbeSystem.getCPUSpeed();
    	this.cpuType = ProbeSystem.getCPUType();
    	this.totalMemory = ProbeSystem.getTotalMemory();
    	this.osName = systemProps.getProperty("os.name", "unknown");
        this.osVersion = systemProps.getProperty("os.version", "unknown");
        this.machineType = systemProps.getProperty("os.arch", "unknown");
        this.pathSeparator = systemProps.getProperty("path.separator", ":");
    }    


    public String getOSName() {
        return this.osName;
    }
    
    public String getNodeName() {
        return this.nodeName;
    }
    
    public String getOSRelease() {
        return this.osRelease;
    }
    
    public String getOSVersion() {
        return this.osVersion;
    }
    
    public String getMachineType() {
        return this.machineType;
    }
    
    public String getPathSeparator() {
        return this.pathSeparator;
    }
    
    public void setOSName(String osName) {
        this.osName = osName;
    }
    
    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
    
    public void setOSRelease(String osRelease) {
        this.osRelease = osRelease;
    }
    
    public void setOSVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    
    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }
    
    public int getNumberOfCPUs() {
        return this.numberOfCPUs;
    }
    
    public int getNumberOfCPUsOnline() {    
    	return this.numberOnline;
    }
    
    public int getCPUSpeed() {    	
    	return this.cpuSpeed;
    }

    public String getCPUType() {    
    	return this.cpuType;
    }
    
    public long getTotalBytesOfMemory() {
	return this.totalMemory;
    }
    
    public void setNumberOfCPUs(int numberOfCPUs) {
        this.numberOfCPUs = numberOfCPUs;
    }
    
    public void setNumberOfCPUsOnline(int numberOnline) {
    	this.numberOnline = numberOnline;
    }
    
    public void setCPUSpeed(int cpuSpeed) {
    	this.cpuSpeed = cpuSpeed;
    }
    
    public void setCPUType(String cpuType) {
    	this.cpuType = cpuType;
    }
    
    
    /**
     * Null fields print as the text "null", which is what nodeName and osRelease show when they
     * were never set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("SystemInfo\n");
        
        sb.append(" osName = " + this.osName + "\n");
        sb.append(" nodeName = " + this.nodeName + "\n");
        sb.append(" osRelease = " + this.osRelease + "\n");
        sb.append(" osVersion = " + this.osVersion + "\n");
        sb.append(" machineType = " + this.machineType + "\n");
        sb.append(" numberOfCPUs = " + this.numberOfCPUs + "\n");
	sb.append(" numberOnline = " + this.numberOnline + "\n");
        sb.append(" cpuSpeed = " + this.cpuSpeed + "\n");
        sb.append(" cpuType = " + this.cpuType + "\n");
        sb.append(" totalBytes = " + this.totalMemory + "\n");
	// Integer division by 1,048,576 drops the remainder. For example, 3,221,225,472 bytes prints
	// 3072, and anything below one MiB prints 0.
	sb.append(" totalMegs = " + (this.totalMemory / (1024 * 1024)) + "\n");
        
        return sb.toString();
    }

}
