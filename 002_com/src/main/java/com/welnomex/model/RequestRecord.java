/*
 * A plain serializable holder: a producer fills it through setters and consumers read it back
 * through getters, with no checks and no links between fields. Until a setter runs, each field
 * keeps Java's default of 0, false or null. The only derived value is the start time in
 * milliseconds, computed on each call from startTime. Objects and arrays passed to setters are
 * kept by reference, so the record and the caller share them.
 */
package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One request as the publish server reports it (to the archive agent, the GPS server and query
 * clients): where it ran, its names, times (wall clocks and times in microseconds, CPU in
 * nanoseconds), sampling and monitoring level, and its trace (methodList: RequestLevelRecords,
 * MethodRecords or AsyncMessageEvents in order).
 */
public class RequestRecord implements Serializable {

	private String probeId;
	private String serverName;
	private String threadID;
	private int requestType;
	private int threadType;
	private String requestName;
	private String applicationName;
	private String url;
	private String userName;
	private String complexName;
	/**
	 * Microseconds, since getStartTimeInMillis divides it by 1000 to get milliseconds.
	 */
	private long startTime;
	private long endTime;
	private long residentTime;
	private long accumulatedCpuTime;
	private long idleTime;
	private long entryCpu;
	private long exitCpu;
	private boolean methodTraceWrapped;
	private boolean methodTraceCorrupted;
	private int monitorLevel;
	private double multiplier;
	private int multiServerRequestType;
	private boolean multiServer;
	private boolean requestSampled;
	private boolean gps;
	private int clearedSample;
	private String currentClassName;
	private String currentMethodName;
	private int lastKnownAction;
	private String lastKnownRegion;
	private byte[] messageDataSegment;
	private String additionalContextData;
	/**
	 * Raw list, so any object can be added, but every element must itself be Serializable or
	 * serializing the record throws NotSerializableException.
	 */
	private ArrayList methodList;

	public String getProbeId() {
		return probeId;
	}

	public void setProbeId(String probeId) {
		this.probeId = probeId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getThreadID() {
		return threadID;
	}

	public void setThreadID(String threadID) {
		this.threadID = threadID;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public int getThreadType() {
		return threadType;
	}

	public void setThreadType(int threadType) {
		this.threadType = threadType;
	}

	public String getRequestName() {
		return requestName;
	}

	public void setRequestName(String requestName) {
		this.requestName = requestName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setComplexName(String complexName) {
		this.complexName = complexName;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getResidentTime() {
		return residentTime;
	}

	public void setResidentTime(long residentTime) {
		this.residentTime = residentTime;
	}

	public void setAccumulatedCpuTime(long accumulatedCpuTime) {
		this.accumulatedCpuTime = accumulatedCpuTime;
	}

	public void setIdleTime(long idleTime) {
		this.idleTime = idleTime;
	}

	public void setEntryCpu(long entryCpu) {
		this.entryCpu = entryCpu;
	}

	public void setExitCpu(long exitCpu) {
		this.exitCpu = exitCpu;
	}

	public boolean isMethodTraceWrapped() {
		return methodTraceWrapped;
	}

	public void setMethodTraceWrapped(boolean methodTraceWrapped) {
		this.methodTraceWrapped = methodTraceWrapped;
	}

	public void setMethodTraceCorrupted(boolean methodTraceCorrupted) {
		this.methodTraceCorrupted = methodTraceCorrupted;
	}

	public int getMonitorLevel() {
		return monitorLevel;
	}

	public void setMonitorLevel(int monitorLevel) {
		this.monitorLevel = monitorLevel;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(double multiplier) {
		this.multiplier = multiplier;
	}

	public int getMultiServerRequestType() {
		return multiServerRequestType;
	}

	public void setMultiServerRequestType(int multiServerRequestType) {
		this.multiServerRequestType = multiServerRequestType;
	}

	public void setMultiServer(boolean multiServer) {
		this.multiServer = multiServer;
	}

	public void setClearedSample(int clearedSample) {
		this.clearedSample = clearedSample;
	}

	public String getCurrentClassName() {
		return currentClassName;
	}

	public void setCurrentClassName(String currentClassName) {
		this.currentClassName = currentClassName;
	}

	public void setCurrentMethodName(String currentMethodName) {
		this.currentMethodName = currentMethodName;
	}

	public void setLastKnownAction(int lastKnownAction) {
		this.lastKnownAction = lastKnownAction;
	}

	public void setLastKnownRegion(String lastKnownRegion) {
		this.lastKnownRegion = lastKnownRegion;
	}

	/**
	 * The array passed in is stored, not copied, so changes the caller makes to it later show in
	 * this record and in what it serializes.
	 */
	public void setMessageDataSegment(byte[] messageDataSegment) {
		this.messageDataSegment = messageDataSegment;
	}

	public void setAdditionalContextData(String additionalContextData) {
		this.additionalContextData = additionalContextData;
	}

	/**
	 * Returns the live list, not a copy: adding or removing through it changes this record, and it
	 * is null until setMethodList is called.
	 */
	public ArrayList getMethodList() {
		return methodList;
	}

	/**
	 * Stores the reference as given, null included; a later call replaces the whole list rather
	 * than merging into it.
	 */
	public void setMethodList(ArrayList methodList) {
		this.methodList = methodList;
	}

	public long getStartTimeInMillis() {
		// Integer division truncates toward zero, so a startTime of 1,500,999 microseconds gives
		// 1500 milliseconds and the last 999 microseconds are dropped.
		return startTime / 1000L;
	}

	/**
	 * Marks whether the request cleared sampling.
	 */
	public void requestSampled(boolean requestSampled) {
		// Because the name has no set prefix, JavaBeans introspection does not see this as a
		// setter and treats requestSampled as a read-only property through isRequestSampled alone.
		this.requestSampled = requestSampled;
	}

	public boolean isRequestSampled() {
		return requestSampled;
	}

	/**
	 * Marks whether the request is archived for GPS (multi-server) tracking.
	 */
	public void insertGPS(boolean gps) {
		// No getter in this class reads gps, and the insert prefix keeps this from counting as a
		// JavaBeans setter, so the flag leaves the object only by travelling with it when the
		// record is serialized.
		this.gps = gps;
	}
}
