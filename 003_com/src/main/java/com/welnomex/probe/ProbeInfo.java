/*
 * Collects a snapshot of the probe's settings and state through one setter per field, and gives it
 * back only as text. There are no getters, so toString is the only reader apart from Java
 * serialization. Fields never set keep Java defaults, which toString prints as null, 0 or false.
 * Setters do no checking and may be called in any order or more than once; the last value wins.
 */
package com.welnomex.probe;

import java.io.Serializable;
import java.util.Date;

/**
 * The probe's settings and state, filled by ProbeSystem.getProbeInfo and returned by the probe
 * controller's dumpState to its remote callers, which print it.
 */
public class ProbeInfo implements Serializable {

	/**
	 * The config and id file names, the library name and the home directory are kept as plain
	 * strings; no path is checked or resolved.
	 */
	private String probeConfigFileName;
	private String probeIdFileName;
	private String probeLibraryName;
	private String welnomexHome;
	/**
	 * Date fields hold the caller's object by reference, so a change to that Date after the setter
	 * call shows up in the printed value.
	 */
	private Date controllerStartTime;
	private String commandAgentId;
	/**
	 * Ports are plain ints and print as numbers, while the matching port ranges are kept as text
	 * exactly as the caller gives them.
	 */
	private int commandAgentPort;
	private String commandAgentPortRange;
	private String controllerId;
	private int controllerPort;
	private String controllerPortRange;
	private int classHashSize;
	private int methodHashSize;
	private int publishFrequency;
	private int eventQueueSizeLimit;
	private int eventPacketSize;
	/**
	 * Held as a long and appended without any unit conversion.
	 */
	private long psRetryFrequency;
	private int wakeupQueueLength;
	private boolean oracleDriver;
	/**
	 * The field name starts with a capital letter, and toString prints the label DB2Driver as it
	 * stands.
	 */
	private boolean DB2Driver;
	private int numberOfCpu;
	private int numberOfCpuOnline;
	private int cpuSpeed;
	private String cpuType;
	private long totalMemory;
	private int processId;
	private String serverName;
	private String adminServerName;
	private String productName;
	private String productVersion;
	private String productEdition;
	/**
	 * probeEnabled and probeLevel are independent; nothing here ties a level to the enabled flag.
	 */
	private boolean probeEnabled;
	private int probeLevel;
	private String kernelCodeBase;
	private String connectedKernel;
	private String securityPolicyFileLocation;
	private Date probeStartTime;
	private int probePlatform;
	private String probeIPAddress;
	private boolean probeConfigured;
	/**
	 * Printed through its own toString, or as null when unset.
	 */
	private VersionInfo versionInfo;
	private boolean commandAgentAlive;
	private boolean eventAgentAlive;
	/**
	 * Set only together with excludeList, through setIncludeExcludeList.
	 */
	private String includeList;
	private String excludeList;

	/**
	 * Each setter below just assigns its argument, with no validation or copying; a null or
	 * negative value is stored and printed as given.
	 */
	public void setProbeConfigFileName(String probeConfigFileName) {
		this.probeConfigFileName = probeConfigFileName;
	}

	public void setProbeIdFileName(String probeIdFileName) {
		this.probeIdFileName = probeIdFileName;
	}

	public void setProbeLibraryName(String probeLibraryName) {
		this.probeLibraryName = probeLibraryName;
	}

	public void setWelnomexHome(String welnomexHome) {
		this.welnomexHome = welnomexHome;
	}

	public void setControllerStartTime(Date controllerStartTime) {
		this.controllerStartTime = controllerStartTime;
	}

	public void setCommandAgentId(String commandAgentId) {
		this.commandAgentId = commandAgentId;
	}

	public void setCommandAgentPort(int commandAgentPort) {
		this.commandAgentPort = commandAgentPort;
	}

	public void setCommandAgentPortRange(String commandAgentPortRange) {
		this.commandAgentPortRange = commandAgentPortRange;
	}

	public void setControllerId(String controllerId) {
		this.controllerId = controllerId;
	}

	public void setControllerPort(int controllerPort) {
		this.controllerPort = controllerPort;
	}

	public void setControllerPortRange(String controllerPortRange) {
		this.controllerPortRange = controllerPortRange;
	}

	public void setClassHashSize(int classHashSize) {
		this.classHashSize = classHashSize;
	}

	public void setMethodHashSize(int methodHashSize) {
		this.methodHashSize = methodHashSize;
	}

	public void setPublishFrequency(int publishFrequency) {
		this.publishFrequency = publishFrequency;
	}

	public void setEventQueueSizeLimit(int eventQueueSizeLimit) {
		this.eventQueueSizeLimit = eventQueueSizeLimit;
	}

	public void setEventPacketSize(int eventPacketSize) {
		this.eventPacketSize = eventPacketSize;
	}

	public void setPsRetryFrequency(long psRetryFrequency) {
		this.psRetryFrequency = psRetryFrequency;
	}

	public void setWakeupQueueLength(int wakeupQueueLength) {
		this.wakeupQueueLength = wakeupQueueLength;
	}

	public void setOracleDriver(boolean oracleDriver) {
		this.oracleDriver = oracleDriver;
	}

	/**
	 * The parameter shadows the field of the same name, so the this qualifier is what makes the
	 * assignment reach the field.
	 */
	public void setDB2Driver(boolean DB2Driver) {
		this.DB2Driver = DB2Driver;
	}

	public void setNumberOfCpu(int numberOfCpu) {
		this.numberOfCpu = numberOfCpu;
	}

	public void setNumberOfCpuOnline(int numberOfCpuOnline) {
		this.numberOfCpuOnline = numberOfCpuOnline;
	}

	public void setCpuSpeed(int cpuSpeed) {
		this.cpuSpeed = cpuSpeed;
	}

	public void setCpuType(String cpuType) {
		this.cpuType = cpuType;
	}

	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}

	public void setProcessId(int processId) {
		this.processId = processId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setAdminServerName(String adminServerName) {
		this.adminServerName = adminServerName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public void setProductEdition(String productEdition) {
		this.productEdition = productEdition;
	}

	public void setProbeEnabled(boolean probeEnabled) {
		this.probeEnabled = probeEnabled;
	}

	public void setProbeLevel(int probeLevel) {
		this.probeLevel = probeLevel;
	}

	public void setKernelCodeBase(String kernelCodeBase) {
		this.kernelCodeBase = kernelCodeBase;
	}

	public void setConnectedKernel(String connectedKernel) {
		this.connectedKernel = connectedKernel;
	}

	public void setSecurityPolicyFileLocation(String securityPolicyFileLocation) {
		this.securityPolicyFileLocation = securityPolicyFileLocation;
	}

	public void setProbeStartTime(Date probeStartTime) {
		this.probeStartTime = probeStartTime;
	}

	/**
	 * Stored as a bare int code; toString prints the number, not a platform name.
	 */
	public void setProbePlatform(int probePlatform) {
		this.probePlatform = probePlatform;
	}

	public void setProbeIPAddress(String probeIPAddress) {
		this.probeIPAddress = probeIPAddress;
	}

	public void setProbeConfigured(boolean probeConfigured) {
		this.probeConfigured = probeConfigured;
	}

	public void setVersionInfo(VersionInfo versionInfo) {
		this.versionInfo = versionInfo;
	}

	public void setCommandAgentAlive(boolean commandAgentAlive) {
		this.commandAgentAlive = commandAgentAlive;
	}

	public void setEventAgentAlive(boolean eventAgentAlive) {
		this.eventAgentAlive = eventAgentAlive;
	}

	/**
	 * Both lists are replaced in one call, so passing null for one clears it even when only the
	 * other is meant to change.
	 */
	public void setIncludeExcludeList(String includeList, String excludeList) {
		this.includeList = includeList;
		this.excludeList = excludeList;
	}

	/**
	 * Builds one line per field, each begun by a newline and two spaces, so the text starts with
	 * ProbeInfo: and has no trailing newline. For example, after setProcessId(42) alone, that line
	 * reads processId = 42, every String line ends in = null and every boolean line ends in =
	 * false.
	 */
	public String toString() {
		// StringBuffer.append writes the text null for a null String or Object, so unset fields
		// never throw here.
		StringBuffer buf = new StringBuffer("ProbeInfo:");
		buf.append("\n  probeConfigFileName = ").append(probeConfigFileName);
		buf.append("\n  probeIdFileName = ").append(probeIdFileName);
		buf.append("\n  probeLibraryName = ").append(probeLibraryName);
		buf.append("\n  welnomexHome = ").append(welnomexHome);
		buf.append("\n  controllerStartTime = ").append(controllerStartTime);
		buf.append("\n  commandAgentId = ").append(commandAgentId);
		buf.append("\n  commandAgentPort = ").append(commandAgentPort);
		buf.append("\n  commandAgentPortRange = ").append(commandAgentPortRange);
		buf.append("\n  controllerId = ").append(controllerId);
		buf.append("\n  controllerPort = ").append(controllerPort);
		buf.append("\n  controllerPortRange = ").append(controllerPortRange);
		buf.append("\n  classHashSize = ").append(classHashSize);
		buf.append("\n  methodHashSize = ").append(methodHashSize);
		buf.append("\n  publishFrequency = ").append(publishFrequency);
		buf.append("\n  eventQueueSizeLimit = ").append(eventQueueSizeLimit);
		buf.append("\n  eventPacketSize = ").append(eventPacketSize);
		buf.append("\n  psRetryFrequency = ").append(psRetryFrequency);
		buf.append("\n  wakeupQueueLength = ").append(wakeupQueueLength);
		buf.append("\n  oracleDriver = ").append(oracleDriver);
		buf.append("\n  DB2Driver = ").append(DB2Driver);
		buf.append("\n  numberOfCpu = ").append(numberOfCpu);
		buf.append("\n  numberOfCpuOnline = ").append(numberOfCpuOnline);
		buf.append("\n  cpuSpeed = ").append(cpuSpeed);
		buf.append("\n  cpuType = ").append(cpuType);
		buf.append("\n  totalMemory = ").append(totalMemory);
		buf.append("\n  processId = ").append(processId);
		buf.append("\n  serverName = ").append(serverName);
		buf.append("\n  adminServerName = ").append(adminServerName);
		buf.append("\n  productName = ").append(productName);
		buf.append("\n  productVersion = ").append(productVersion);
		buf.append("\n  productEdition = ").append(productEdition);
		buf.append("\n  probeEnabled = ").append(probeEnabled);
		// The include and exclude lists are printed here, between probeEnabled and probeLevel,
		// rather than at the end where their fields are declared.
		buf.append("\n  includeList = ").append(includeList);
		buf.append("\n  excludeList = ").append(excludeList);
		buf.append("\n  probeLevel = ").append(probeLevel);
		buf.append("\n  kernelCodeBase = ").append(kernelCodeBase);
		buf.append("\n  connectedKernel = ").append(connectedKernel);
		buf.append("\n  securityPolicyFileLocation = ").append(securityPolicyFileLocation);
		buf.append("\n  probeStartTime = ").append(probeStartTime);
		buf.append("\n  probePlatform = ").append(probePlatform);
		buf.append("\n  probeIPAddress = ").append(probeIPAddress);
		buf.append("\n  probeConfigured = ").append(probeConfigured);
		// Appending an Object follows String.valueOf: null prints as null, otherwise the object's
		// toString output is inserted.
		buf.append("\n  versionInfo = ").append(versionInfo);
		buf.append("\n  commandAgentAlive = ").append(commandAgentAlive);
		buf.append("\n  eventAgentAlive = ").append(eventAgentAlive);
		// The text is built afresh on each call, so it reflects every setter called up to that
		// point.
		return buf.toString();
	}
}
