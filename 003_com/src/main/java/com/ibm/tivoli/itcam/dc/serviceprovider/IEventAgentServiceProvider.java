/*
 * Declares the event agent's whole contract: begin/end or start/finish pairs for IIOP, HTTP, EJB,
 * SQL, JCA, JMS, mail, JNDI, JDO, MQ and web-service calls, plus GPS correlation calls and class,
 * lock and method records. It also declares sampling and trace controls, listener registration and
 * the agent thread's lifecycle and priority. Only signatures are given here, so pairing, threading
 * and the meaning of the int and boolean results depend on the implementation behind the
 * IServiceProvider.
 */
package com.ibm.tivoli.itcam.dc.serviceprovider;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.IServiceProvider;

/**
 * The event agent: takes the request, resource and trace events of the collector's listeners
 * and queues them for the network agent, which sends them to the publish server.
 */
public interface IEventAgentServiceProvider extends IServiceProvider {

	public int getEnv();

	/**
	 * Returns an int, while finishIIOPServerRequest takes no argument, so nothing from the start
	 * call is passed back to end it; the IIOP client pair below has the same shape.
	 */
	public int startIIOPServerRequest(String className, String methodName);

	public int finishIIOPServerRequest();

	public void startGpsInvokeRequest();

	public void endGpsInvokeRequest();

	/**
	 * Overloaded for an int or a String token; completeGpsReceiveRequest has the same two forms,
	 * so a caller can use whichever form of token it holds.
	 */
	public void startGpsReceiveRequest(int token);

	public void startGpsReceiveRequest(String token);

	public void completeGpsReceiveRequest(int token);

	public void completeGpsReceiveRequest(String token);

	public void startGpsCicsInvokeRequest(String gateway);

	public int getNumPendingRequests();

	public int startHttpRequest(Object requestObject, String requestName, String applicationName, String url, String userId);

	public int finishHttpRequest(String requestName, String applicationName, String url);

	public int errorHttpRequest(String requestName, String applicationName, String err);

	public void issueTraceRequest();

	public int startIIOPClientRequest(String className, String methodName);

	public int finishIIOPClientRequest();

	/**
	 * Method IDs, names and signatures come as three separate arrays with no count, unlike
	 * sendMQIRecord, which also passes arrLength for its arrays.
	 */
	public boolean sendClassEvent(int classID, String className, int[] methodIDs, String[] methodNames, String[] signatures);

	public boolean sendClassUnloadEvent(int classID, String className, int[] methodIDs);

	public boolean appendL3Event(byte type, int methodID);

	public void getThreadTimes(Object threadTimes);

	/**
	 * Clock time arrives split into two ints, timeSec and timeUSec, beside a long CPU time.
	 */
	public boolean appendPendingEntryEvent(int methodId, long cpuTime, int timeSec, int timeUSec);

	public void enableEntryExitTrace();

	public void disableEntryExitTrace();

	public int beginEJBRequest(byte[] startEJBEventBlock, int count);

	public int endEJBRequest();

	public boolean appendLockAnalysisEvent(byte eventType, String lockObjectClassName, int methodId, byte owningRequestType, String owningRequestName, String owningApplName, int owningMethodId, int threadId);

	public void setSamplingRates(int[] levels, int useDefault);

	public void sendCTGRecord(String gatewayName, String serverName, String progName, long snapShotTime, int count, long avgTimeTaken);

	public void sendException(String ex, String cn, String mn, String st);

	public void sendMQIRecord(String mgrName, String queueName, long snapShotTime, byte[] type, int[] count, long[] avgTimeTaken, int arrLength);

	public void beginSQLRequest(String sql, String poolName);

	public void endSQLRequest(String sql, String poolName);

	public void beginJCARequest(String poolName, String prodName);

	public void endJCARequest(String poolName, String prodName);

	public void beginJMSRequest(int jmsType, String queName, String provUrl, String sel);

	public void endJMSRequest(int jmsType, String queName, String provUrl, String sel);

	public void beginMailRequest(String subject, String mailServURL);

	public void endMailRequest(String subject, String mailServURL);

	public void beginJNDIRequest(String lookupname, String url);

	public void endJNDIRequest(String lookupname, String url);

	public void beginJDORequest(String className, String methodName, String argumentString);

	public void endJDORequest(String className, String methodName, String argumentString);

	public void setPSStatusEvent(String status);

	public void beginMQRequest(String queueMgrName, String queueName, int type);

	/**
	 * Takes two more arguments than beginMQRequest, a nonGPSToken byte array and a gpsSend flag,
	 * so only the end call carries them.
	 */
	public void endMQRequest(String queueMgrName, String queueName, int type, byte[] nonGPSToken, boolean gpsSend);

	/**
	 * genericStartEvent takes its context values as Strings but genericExceptionEvent takes
	 * Objects, and genericStopEvent needs only the id, so the id is the only value a stop call
	 * shares with its start.
	 */
	public int genericStartEvent(int id, int nCtxProps, String[] ctxValues);

	public void genericExceptionEvent(int id, int nCtxProps, Object[] ctxValues);

	public int genericStopEvent(int id);

	public void sendDroppedEventRecord();

	public void wsHelperClientRequest(String appName, String requestName, String url);

	public void wsHelperClientResponse(String appName, String requestName, String url);

	public void wsHelperClientFault(String appName, String faultCode, String faultString);

	public void wsHelperProviderRequest(String appName, String requestName, String url);

	public void wsHelperProviderResponse(String appName, String requestName, String url);

	public void wsHelperProviderFault(String appName, String faultCode, String faultString);

	/**
	 * Listeners are added and removed one at a time by passing the listener object itself.
	 */
	public void registerListener(IEventAgentNotificationListener newListener);

	public void deregisterListener(IEventAgentNotificationListener listener);

	public int getThreadPriority();

	public void setThreadPriority(int prio);

	/**
	 * isAlive, startEventAgent and stopEventAgent, together with the thread priority pair above,
	 * mirror the lifecycle methods of INetworkAgentServiceProvider.
	 */
	public boolean isAlive();

	public void startEventAgent();

	public void stopEventAgent();
}
