package com.welnomex.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A request start (enterExit 1) or end (2) seen by a data collector, or a request-level event of
 * it (exceptions: 4). Wall clock in microseconds, CPU in nanoseconds; the time difference to the
 * probe's clock (microseconds) is kept so that method clocks can be shifted alike. A request's trace
 * is a list that starts with its start record and goes on with the records of nested requests and
 * methods; seq and depth are set when the trace is stored.
 * Besides the common names (request, application, URL, user), some request types carry details of
 * their own (see getAdditionalInfo) and generic (custom) requests carry named context items (see
 * addContextData).
 */
public class RequestLevelRecord implements Serializable {

	private String octigateID;
	private int requestType;
	private short enterExit;
	private int threadID;
	private int threadType;
	private byte stackDepth;
	private long wallClockInMicroSecond;
	private long cpuClock;
	private long timeDiff;
	private byte modLevel;
	private int seq;
	private int depth;
	private String requestName;
	private String applicationName;
	private String url;
	private String userName;
	private ExecutionContext executionContext;
	private String messageId;
	private byte[] messageDataSegment;
	private String destinationName;
	private boolean sampled;
	private boolean methodTraceWrapped;
	private boolean methodTraceCorrupted;
	private boolean multiServerRequest;
	private boolean probeSwitchedLevels;
	private boolean destructiveGet;
	private boolean imsRecord;
	private boolean gpsCicsRequest;
	private boolean genericRequestType;
	private int multiServerRequestType;
	private boolean multipleConnectCalls;
	private byte mqActionType;
	private String queueName;
	private String gatewayName;
	private String eisName;
	private String serverName;
	private String selector;
	private String queueManager;
	private String functionName;
	private String optionString;
	private String operation;
	private String emailServerUrl;
	private String emailSubject;
	private String providerUrl;
	private String lookUpName;
	private String origTermName;
	private ArrayList contextNames;
	private ArrayList contextValues;
	private boolean genericRequestMetaData = true;
	private LockContentionDetails lockContentionDetails;

	public String getOctigateID() {
		return octigateID;
	}

	public void setOctigateID(String octigateID) {
		this.octigateID = octigateID;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public short getEnterExit() {
		return enterExit;
	}

	public void setEnterExit(short enterExit) {
		this.enterExit = enterExit;
	}

	public int getThreadID() {
		return threadID;
	}

	public void setThreadID(int threadID) {
		this.threadID = threadID;
	}

	public int getThreadType() {
		return threadType;
	}

	public void setThreadType(int threadType) {
		this.threadType = threadType;
	}

	public byte getStackDepth() {
		return stackDepth;
	}

	public void setStackDepth(byte stackDepth) {
		this.stackDepth = stackDepth;
	}

	public long getWallClockInMicroSecond() {
		return wallClockInMicroSecond;
	}

	public long getCpuClock() {
		return cpuClock;
	}

	public void setCpuClock(long cpuClock) {
		this.cpuClock = cpuClock;
	}

	public long getTimeDiff() {
		return timeDiff;
	}

	public void setTimeDiff(long timeDiff) {
		this.timeDiff = timeDiff;
	}

	public byte getModLevel() {
		return modLevel;
	}

	public void setModLevel(byte modLevel) {
		this.modLevel = modLevel;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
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

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public ExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void setExecutionContext(ExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public byte[] getMessageDataSegment() {
		return messageDataSegment;
	}

	public void setMessageDataSegment(byte[] messageDataSegment) {
		this.messageDataSegment = messageDataSegment;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	public boolean isSampled() {
		return sampled;
	}

	public void setSampled(boolean sampled) {
		this.sampled = sampled;
	}

	public boolean isMethodTraceWrapped() {
		return methodTraceWrapped;
	}

	public void setMethodTraceWrapped(boolean methodTraceWrapped) {
		this.methodTraceWrapped = methodTraceWrapped;
	}

	public boolean isMethodTraceCorrupted() {
		return methodTraceCorrupted;
	}

	public void setMethodTraceCorrupted(boolean methodTraceCorrupted) {
		this.methodTraceCorrupted = methodTraceCorrupted;
	}

	public boolean isMultiServerRequest() {
		return multiServerRequest;
	}

	public void setMultiServerRequest(boolean multiServerRequest) {
		this.multiServerRequest = multiServerRequest;
	}

	public boolean getProbeSwitchedLevels() {
		return probeSwitchedLevels;
	}

	public boolean isDestructiveGet() {
		return destructiveGet;
	}

	public void setDestructiveGet(boolean destructiveGet) {
		this.destructiveGet = destructiveGet;
	}

	public boolean isIMSRecord() {
		return imsRecord;
	}

	public void setIMSRecord(boolean imsRecord) {
		this.imsRecord = imsRecord;
	}

	public boolean isGpsCicsRequest() {
		return gpsCicsRequest;
	}

	public boolean isGenericRequestType() {
		return genericRequestType;
	}

	/**
	 * The part this request plays in a multi-server (GPS) request: 1 or 2 for the two kinds of
	 * start, 0 for none. Nothing sets it yet, so it is 0.
	 */
	public int getMultiServerRequestType() {
		return multiServerRequestType;
	}

	public byte getMQActionType() {
		return mqActionType;
	}

	public void setMQActionType(byte mqActionType) {
		this.mqActionType = mqActionType;
	}

	public String getQueueName() {
		return queueName;
	}

	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}

	public String getEISName() {
		return eisName;
	}

	public void setEISName(String eisName) {
		this.eisName = eisName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setSelector(String selector) {
		this.selector = selector;
	}

	public void setQueueManager(String queueManager) {
		this.queueManager = queueManager;
	}

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public void setOptionString(String optionString) {
		this.optionString = optionString;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setEmailServerUrl(String emailServerUrl) {
		this.emailServerUrl = emailServerUrl;
	}

	public void setEmailSubject(String emailSubject) {
		this.emailSubject = emailSubject;
	}

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	public void setLookUpName(String lookUpName) {
		this.lookUpName = lookUpName;
	}

	public void setOrigTermName(String origTermName) {
		this.origTermName = origTermName;
	}

	/**
	 * Sets the wall clock from seconds and microseconds: 2 s and 500 us give 2000500.
	 */
	public void setWallClock(int sec, int usec) {
		this.wallClockInMicroSecond = (sec * 1000000L) + usec;
	}

	/**
	 * Sets the wall clock in microseconds.
	 */
	public void setWallClock(long wallClockInMicroSecond) {
		this.wallClockInMicroSecond = wallClockInMicroSecond;
	}

	public long getTimeMillis() {
		return wallClockInMicroSecond / 1000L;
	}

	public void setProbeSwitchLevels(boolean probeSwitchedLevels) {
		this.probeSwitchedLevels = probeSwitchedLevels;
	}

	/**
	 * Marks the record as a GPS request that passed a CICS gateway.
	 */
	public void setGpsCicsRequest() {
		this.gpsCicsRequest = true;
	}

	/**
	 * Marks the record as a generic (custom) request, whose request type is its event sub type and
	 * whose details are context data.
	 */
	public void setGenericRequestType() {
		this.genericRequestType = true;
	}

	/**
	 * Whether the trace of this request holds more than one GPS connect call. Nothing sets it
	 * yet, so it is false.
	 */
	public boolean hasMultipleConnectCalls() {
		return multipleConnectCalls;
	}

	/**
	 * Stores one context item of a generic request. Its name is the one the generic request
	 * definitions give to this request type and index; an item that has no name there is not
	 * stored, and hasGenericRequestMetaData() reports false from then on.
	 */
	public void addContextData(int index, String value) {
		String name = GenericRequestConfiguration.getInstance().getContextName(requestType, index);
		if (name == null) {
			genericRequestMetaData = false;
			return;
		}
		if (contextNames == null) {
			contextNames = new ArrayList();
			contextValues = new ArrayList();
		}
		contextNames.add(name);
		contextValues.add(value);
	}

	/**
	 * False once a context item was met that the generic request definitions do not name.
	 */
	public boolean hasGenericRequestMetaData() {
		return genericRequestMetaData;
	}

	/**
	 * The value of the context item of that name, or null.
	 */
	public String getContextData(String name) {
		if (contextNames == null) {
			return null;
		}
		int i = contextNames.indexOf(name);
		return (i < 0) ? null : (String) contextValues.get(i);
	}

	/**
	 * The context items as name=value pairs joined by ';', in the order they came, or null when
	 * there are none.
	 */
	public String getAdditionalContextData() {
		if (contextNames == null || contextNames.isEmpty()) {
			return null;
		}
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < contextNames.size(); i++) {
			if (i > 0) {
				buff.append(';');
			}
			buff.append(contextNames.get(i)).append('=').append(contextValues.get(i));
		}
		return buff.toString();
	}

	/**
	 * The details that only some request types carry (JMS server, queue and selector, MQ queue
	 * manager, function and options, CICS operation, JCA EIS, mail server and subject, JNDI
	 * provider and lookup name, gateway, destination and terminal), as name=value pairs joined by
	 * ';', or null when the record has none.
	 */
	public String getAdditionalInfo() {
		StringBuffer buff = new StringBuffer();
		appendInfo(buff, "server", serverName);
		appendInfo(buff, "queueManager", queueManager);
		appendInfo(buff, "queue", queueName);
		appendInfo(buff, "selector", selector);
		appendInfo(buff, "function", functionName);
		appendInfo(buff, "option", optionString);
		appendInfo(buff, "operation", operation);
		appendInfo(buff, "eis", eisName);
		appendInfo(buff, "mailServer", emailServerUrl);
		appendInfo(buff, "subject", emailSubject);
		appendInfo(buff, "provider", providerUrl);
		appendInfo(buff, "lookup", lookUpName);
		appendInfo(buff, "gateway", gatewayName);
		appendInfo(buff, "destination", destinationName);
		appendInfo(buff, "terminal", origTermName);
		return (buff.length() == 0) ? null : buff.toString();
	}

	private static void appendInfo(StringBuffer buff, String name, String value) {
		if (value == null || value.length() == 0) {
			return;
		}
		if (buff.length() > 0) {
			buff.append(';');
		}
		buff.append(name).append('=').append(value);
	}

	/**
	 * The lock owner of a lock contention record (type 44); made on first use.
	 */
	public LockContentionDetails getLockContentionDetails() {
		if (lockContentionDetails == null) {
			lockContentionDetails = new LockContentionDetails();
		}
		return lockContentionDetails;
	}

	/**
	 * Who held the lock a request waited for: the owner's request and, once its method id is
	 * resolved, its class and method.
	 */
	public static class LockContentionDetails implements Serializable {

		private String lockOwningRequestName;
		private String lockOwningApplicationName;
		private byte lockOwningRequestType;
		private String lockOwningClassName;
		private String lockOwningMethodName;

		public void setLockOwningRequestName(String lockOwningRequestName) {
			this.lockOwningRequestName = lockOwningRequestName;
		}

		public void setLockOwningApplicationName(String lockOwningApplicationName) {
			this.lockOwningApplicationName = lockOwningApplicationName;
		}

		public void setLockOwningRequestType(byte lockOwningRequestType) {
			this.lockOwningRequestType = lockOwningRequestType;
		}

		public String getLockOwningClassName() {
			return lockOwningClassName;
		}

		public void setLockOwningClassName(String lockOwningClassName) {
			this.lockOwningClassName = lockOwningClassName;
		}

		/**
		 * The owner's method id as text until it is resolved, then its method name.
		 */
		public String getLockOwningMethodName() {
			return lockOwningMethodName;
		}

		public void setLockOwningMethodName(String lockOwningMethodName) {
			this.lockOwningMethodName = lockOwningMethodName;
		}
	}
}
