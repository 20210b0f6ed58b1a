/*
 * Turns intercepted application-server calls into begin/end events for the probe, one static
 * before/after hook pair per call family: servlet service, EJB container invoke, JMS handle
 * operations, MQ queue and session calls, JDBC statements, JCA execution and JNDI lookups. Each
 * hook receives the intercepted class name, the method name and a map of captured values under
 * fixed string keys. It picks the matching branch, pulls names out of that map and forwards them
 * to ProbeListener or ProbeUtils, so each before hook and its after hook must see the same keys to
 * report matching data. The MQ pair also shares a per-thread start time, from which afterMQRequest
 * derives an elapsed time for SRDataParser. Errors inside each hook's body are caught as
 * Throwable, logged and printed, and are not rethrown to the intercepted call.
 */
package com.welnomex.ws5;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.log.ProbeLogger;
import com.welnomex.probe.sr.RawMQData;
import com.welnomex.probe.sr.SRDataParser;
import com.ibm.ejs.container.EJBMethodInfoImpl;
import com.ibm.ejs.j2c.ResourceAdapterDD;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.websphere.csi.EJBKey;

import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.Name;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds only static hooks and helpers, so it is called by class name and never needs an instance.
 */
public class WSRequestProcessor {
	
	private static Hashtable queueNameCache=new Hashtable();
	
	public WSRequestProcessor() {
	}

	/**
	 * Handles only StrictServletInstance.doService and hands the map's "request", "response" and
	 * "servletclsName" values to ProbeListener.processServletStart. Any other class and method
	 * pair is printed to standard output instead. The two debug lines run before the enabled
	 * check, so they are written whatever the probe state.
	 */
	public static void beforeSERVLETRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.beforeSERVLETRequest() STARTS #############");
		debug("**WSRequestProcessor.beforeSERVLETRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			// A null classname or methodName throws here inside the try, so the catch below logs
			// it and nothing is started.
			if (classname.equals("com.ibm.ws.webcontainer.servlet.StrictServletInstance") && methodName.equals("doService"))
			{
				// A missing "request" entry yields null, and the getRequestURI call on the next
				// line then throws, so processServletStart is skipped. A value of another type
				// fails the cast in the same way.
				HttpServletRequest httpRequest = (HttpServletRequest) uri.get("request");
				debug( "Request  : " + httpRequest.getRequestURI());					
				HttpServletResponse httpResponse= (HttpServletResponse) uri.get("response");
				debug( "Request  : " + httpRequest.getRequestURI());				
				String servletClsName = (String) uri.get("servletclsName");
				ProbeListener.processServletStart(httpRequest, httpResponse, servletClsName);
			}
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		} catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in beforeSERVLETRequest() function");
			e.printStackTrace();
		}
		debug("############# WSRequestProcessor.beforeSERVLETRequest() ENDS #############");
	}
	
	/**
	 * Mirror of beforeSERVLETRequest that reads the same three map keys and ends the servlet event
	 * through ProbeListener.processServletFinish. The interceptor must fill the map the same way
	 * for both hooks so the finish matches the start.
	 */
	public static void afterSERVLETRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.afterSERVLETRequest() STARTS #############");
		debug("**WSRequestProcessor.afterSERVLETRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		
		try {
			if (classname.equals("com.ibm.ws.webcontainer.servlet.StrictServletInstance") && methodName.equals("doService"))
			{
				HttpServletRequest httpRequest = (HttpServletRequest) uri.get("request");
				debug( "Request  : " + httpRequest.getRequestURI());					
				HttpServletResponse httpResponse= (HttpServletResponse) uri.get("response");
				debug( "Request  : " + httpRequest.getRequestURI());				
				String servletClsName = (String) uri.get("servletclsName");
				ProbeListener.processServletFinish(httpRequest, httpResponse, servletClsName);
			}
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		} catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in beforeSERVLETRequest() function");
			e.printStackTrace();
		}
		debug("############# WSRequestProcessor.afterSERVLETRequest() ENDS #############");
	}
	
	
	/**
	 * Starts an EJB request when EJSContainer runs preInvoke_internal or
	 * preInvokeForStatelessSessionCreate. The bean class and method come from the "preMethInfo"
	 * entry, and the instance key is the toString form of the "key" entry.
	 */
	public static void beforeEJBRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.beforeEJBRequest() STARTS ############# ");
		debug("**WSRequestProcessor.beforeEJBRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			if (classname.equals("com.ibm.ejs.container.EJSContainer") && (methodName.equals("preInvoke_internal") || methodName.equals("preInvokeForStatelessSessionCreate")))
			{
				EJBMethodInfoImpl preMethInfo = (EJBMethodInfoImpl) uri.get("preMethInfo");
				EJBKey keyId = (EJBKey)uri.get("key");
				String clsName = preMethInfo.getBeanClassName();
				String methName = preMethInfo.getMethodName();
				// afterEJBRequest builds its key the same way, so ProbeUtils receives identical
				// strings for a begin and its end.
				String key = keyId.toString();	
				debug("ClassName = " + clsName + ", Method Name = " + methName + " KEY = " + key );
				ProbeUtils.beginEJBRequest(clsName, methName, key);
			}
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		}
		catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in beforeEJBRequest() function");
			e.printStackTrace();
		}
		debug( "############# WSRequestProcessor.beforeEJBRequest() ENDS ############# " );
	}
	
	/**
	 * Ends the EJB request for postInvoke or postInvokeForStatelessSessionCreate. It reads the
	 * method info from "postMethInfo", not "preMethInfo", and takes the key from the same "key"
	 * entry as the before hook.
	 */
	public static void afterEJBRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.afterEJBRequest() STARTS ############# ");
		debug("**WSRequestProcessor.afterEJBRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			if (classname.equals("com.ibm.ejs.container.EJSContainer") && (methodName.equals("postInvoke") || methodName.equals("postInvokeForStatelessSessionCreate")))
			{
				EJBMethodInfoImpl postMethInfo = (EJBMethodInfoImpl) uri.get("postMethInfo");
				EJBKey keyId = (EJBKey)uri.get("key");
				String clsName = postMethInfo.getBeanClassName();
				String methName = postMethInfo.getMethodName();
				String key = keyId.toString();	
				debug("ClassName = " + clsName + ", Method Name = " + methName + " KEY = " + key );
				ProbeUtils.endEJBRequest(clsName, methName, key);
			}
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		}
		catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in afterEJBRequest() function");
			e.printStackTrace();
		}
		debug( "############# WSRequestProcessor.afterEJBRequest() ENDS ############# ");
	}
	
	
	
	/**
	 * Maps four JMS handle operations to ProbeUtils type constants: queue send to JMS_SEND,
	 * consumer receive to JMS_RECEIVE, browser getEnumeration to JMS_BROWSE and topic publish to
	 * JMS_PUBLISH. Each call passes the type, a destination name and a provider string to
	 * beginJMSRequest.
	 */
	public static void beforeJMSRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.beforeJMSRequest() STARTS #############");
		debug("**WSRequestProcessor.beforeJMSRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			
			if (classname.equals("com.ibm.ejs.jms.JMSQueueSenderHandle") && methodName.equals("send"))
			{
				javax.jms.Queue queue = (javax.jms.Queue) uri.get("Queue"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				// Despite its name, provUrl holds the provider name reported by the connection's
				// metadata, not a URL.
				String provUrl = conn.getMetaData().getJMSProviderName();
				String queueName = queue.getQueueName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.beginJMSRequest(ProbeUtils.JMS_SEND, queueName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSMessageConsumerHandle") && methodName.equals("receive"))
			{
				// The receive path gets its destination name already as a String at
				// uri["qtMap"]["qt"]. Its connection sits two maps deep, at
				// uri["qtconnInfoMap"]["qtSessionhdlMap"]["qtconnHdl"], and a missing level throws
				// into the catch below.
				Map qMap =(Map) uri.get("qtMap");
				String qtName = (String)qMap.get("qt");
				Map connMap1 = (Map)uri.get("qtconnInfoMap");
				Map connMap = (Map) connMap1.get("qtSessionhdlMap");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				debug("qtName = " + qtName + ", provUrl = " + provUrl);
				ProbeUtils.beginJMSRequest(ProbeUtils.JMS_RECEIVE, qtName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSQueueBrowserHandle") && methodName.equals("getEnumeration"))
			{
				javax.jms.Queue queue = (javax.jms.Queue) uri.get("Queue"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				String queueName = queue.getQueueName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.beginJMSRequest(ProbeUtils.JMS_BROWSE, queueName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSTopicPublisherHandle") && methodName.equals("publish"))
			{
				javax.jms.Topic topic = (javax.jms.Topic) uri.get("Topic"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				// The topic name goes into the same variable the queue branches use and is passed
				// as the destination under JMS_PUBLISH.
				String queueName = topic.getTopicName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.beginJMSRequest(ProbeUtils.JMS_PUBLISH, queueName, provUrl);
				
			}
			
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
			
		} catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in beforeJMSRequest() function");
			e.printStackTrace();
		}
		debug("############# WSRequestProcessor.beforeJMSRequest() ENDS #############");
	}
	
	/**
	 * Runs the same four branches with the same map keys as beforeJMSRequest but calls
	 * endJMSRequest. Each end therefore carries the same type, destination and provider as its
	 * begin.
	 */
	public static void afterJMSRequest(String classname, String methodName, Map uri) {
		debug("############# WSRequestProcessor.afterJMSRequest() STARTS #############");
		debug("**WSRequestProcessor.afterJMSRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			
			if (classname.equals("com.ibm.ejs.jms.JMSQueueSenderHandle") && methodName.equals("send"))
			{
				javax.jms.Queue queue = (javax.jms.Queue) uri.get("Queue"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				String queueName = queue.getQueueName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.endJMSRequest(ProbeUtils.JMS_SEND, queueName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSMessageConsumerHandle") && methodName.equals("receive"))
			{
				Map qMap =(Map) uri.get("qtMap");
				String qtName = (String)qMap.get("qt");
				Map connMap1 = (Map)uri.get("qtconnInfoMap");
				Map connMap = (Map) connMap1.get("qtSessionhdlMap");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				debug("qtName = " + qtName + ", provUrl = " + provUrl);
				ProbeUtils.endJMSRequest(ProbeUtils.JMS_RECEIVE, qtName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSQueueBrowserHandle") && methodName.equals("getEnumeration"))
			{
				javax.jms.Queue queue = (javax.jms.Queue) uri.get("Queue"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				String queueName = queue.getQueueName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.endJMSRequest(ProbeUtils.JMS_BROWSE, queueName, provUrl);
			}
			
			else if(classname.equals("com.ibm.ejs.jms.JMSTopicPublisherHandle") && methodName.equals("publish"))
			{
				javax.jms.Topic topic = (javax.jms.Topic) uri.get("Topic"); 
				Map connMap = (Map) uri.get("connInfo");
				javax.jms.Connection conn =  (javax.jms.Connection)connMap.get("qtconnHdl");
				String provUrl = conn.getMetaData().getJMSProviderName();
				String queueName = topic.getTopicName();		
				debug("queueName = " + queueName + ", provUrl = " + provUrl);
				ProbeUtils.endJMSRequest(ProbeUtils.JMS_PUBLISH, queueName, provUrl);
				
			}
			
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
			
		} catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in afterJMSRequest() function");
			e.printStackTrace();
		}
		debug("############# WSRequestProcessor.afterJMSRequest() ENDS #############");
	}
	
	
	
	
	// the start time of the MQ call on each thread
	private static ThreadLocal start_time=new ThreadLocal() {
		protected Object initialValue() {
			return new Long(0);
		}
	};
	
	
	/**
	 * Classifies an MQ call into a numeric request type and begins it through
	 * ProbeUtils.beginMQRequest. MQQueue get/getMsg2Int gives 7 or 13, MQQueue put/putMsg2 gives
	 * 10, MQQueueManager put/putMsg2 gives 11, and session verbs take codes 0 to 9 from the table
	 * below.
	 */
	public static void beforeMQRequest(String classname, String methodName, Map uri) {
		
		// reqType starts at 0, which is also the MQBACK code, so a session method missing from the
		// table below begins a request with type 0.
		byte reqType=0;
		String qname=null;
		String qmgr=null;
		// The start time is stamped before the enabled check, so it is refreshed even while the
		// probe is off. It is kept per thread, so the elapsed time recorded in afterMQRequest runs
		// from the most recent beforeMQRequest call on the same thread.
		start_time.set(new Long(System.currentTimeMillis()));
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			// Debug traces are written only inside a recognised class branch, so calls on any
			// other class reach only the println at the end.
			if (("com.ibm.mq.MQQueue").equals(classname))
			{
				debug("############# WSRequestProcessor.beforeMQRequest() STARTS #############");
				debug("**WSRequestProcessor.beforeMQRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
				
				if(("get").equals(methodName) || ("getMsg2Int").equals(methodName))
				{
					MQGetMessageOptions msgoptions =(MQGetMessageOptions) uri.get("msgoptions");
					// For example, options 2052 include 2048, so 2052 & 2048 is nonzero and the
					// type is 13. Options 4 pass none of the three tests and give 7.
					int subType = (int) msgoptions.options;
					debug("beforeMQRequest : subType = " + subType);
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					// Options holding a browse flag (16, 32 or 2048), alone or with other flags such
					// as wait or syncpoint, give reqType 13; all others give 7. The same test is
					// repeated in afterMQRequest, so the begin and end calls carry the same reqType.
					if((subType & 16) != 0 || (subType & 32) != 0 || (subType & 2048) != 0)
					{
						reqType=13;
					}
					else
					{
						reqType=7;						
					}
					debug("beforeMQRequest GET: qname ="+ qname +" and qmgr = " + qmgr);
					ProbeUtils.beginMQRequest(qmgr, qname, reqType);
					
					debug("############# WSRequestProcessor.beforeMQRequest() ENDS #############");
					
				}
				
				else if(("put").equals(methodName) || ("putMsg2").equals(methodName))
				{
					// An MQQueue method other than the get and put names matches neither inner
					// branch, so nothing is begun for it.
					reqType=10;
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					debug("beforeMQRequest PUT: qname ="+ qname +" and qmgr = " + qmgr);
					ProbeUtils.beginMQRequest(qmgr, qname, reqType);
					debug("############# WSRequestProcessor.beforeMQRequest() ENDS #############");
				}
			}
			
			else if(("com.ibm.mq.MQQueueManager").equals(classname))
			{
				debug("############# WSRequestProcessor.beforeMQRequest() STARTS #############");
				debug("**WSRequestProcessor.beforeMQRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
				
				// Here only put and putMsg2 begin a request, yet the STARTS and ENDS traces are
				// still written for any MQQueueManager method.
				if(("put").equals(methodName) || ("putMsg2").equals(methodName))
				{
					reqType=11;
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					debug("beforeMQRequest PUT1: qname ="+ qname +" and qmgr = " + qmgr);
					ProbeUtils.beginMQRequest(qmgr, qname, reqType);
					
				}
				
				debug("############# WSRequestProcessor.beforeMQRequest() ENDS #############");
			}
			
			else if (("com.ibm.mq.MQSESSIONClient").equals(classname) || ("com.ibm.mq.server.MQSESSION").equals(classname))
			{
				debug("beforeMQRequest :  Getting Queue Manager MQSESSIONClient");
				// Where the queue manager name sits depends on the call. MQSESSIONClient connect
				// and disconnect calls, and every MQSESSION call, hold it inside a map under
				// "queuemanager" with key "qmgr". Other MQSESSIONClient calls hold it directly as
				// a String under "queuemanager".
				if(("com.ibm.mq.MQSESSIONClient").equals(classname) && (("MQCONN").equals(methodName) || ("MQCONNX").equals(methodName) || ("MQDISC").equals(methodName)))
				{
					Map mgrMap = (Map) uri.get("queuemanager");
					qmgr = (String) mgrMap.get("qmgr") ;
				}				
				else if(("com.ibm.mq.MQSESSIONClient").equals(classname))
				{
					qmgr = (String) uri.get("queuemanager");
				}
				else if(("com.ibm.mq.server.MQSESSION").equals(classname))
				{
					Map mgrMap= (Map) uri.get("queuemanager");
					qmgr = (String) mgrMap.get("qmgr");
				}
				debug("beforeMQRequest :  qmgr = "+ qmgr + "methodName = " + methodName);
				
				// The same verb-to-code table is repeated in afterMQRequest, so a begin and its
				// end always share a code.
				if(("MQBACK").equals(methodName)) { reqType=0; }
				else if(("MQBEGIN").equals(methodName)){ reqType=1; }
				else if(("MQOPEN").equals(methodName)) { reqType=9; }
				else if(("MQINQ").equals(methodName)) { reqType=8; }
				else if(("MQCLOSE").equals(methodName)) { reqType=2; }
				else if(("MQCMIT").equals(methodName)) { reqType=3; }
				else if(("MQCONN").equals(methodName)) { reqType=4; }
				else if(("MQCONNX").equals(methodName)) { reqType=5; }
				else if(("MQDISC").equals(methodName)) { reqType=6; }
				
				debug("beforeMQRequest : queueName = " + qname + " and reqType = "+ reqType);
				// Session calls carry no queue name, so qname is still null when it is passed
				// here.
				ProbeUtils.beginMQRequest(qmgr, qname, reqType);
			}
			
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		}
		catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in beforeMQRequest() function");
			e.printStackTrace();
		}
	}
	
	/**
	 * This is the after-hook counterpart of beforeMQRequest. Besides ending the probe request,
	 * every handled branch adds a RawMQData entry carrying the elapsed time since the thread's
	 * start_time.
	 */
	public static void afterMQRequest(String classname, String methodName, Map uri) {
		// subType is assigned only in the get branch; other branches never read it.
		int subType;
		byte reqType=0;
		Object mqObject=null;
		String qname=null;
		String qmgr=null;
		// The enabled check comes first here, while beforeMQRequest stamps start_time before its
		// own check. If no beforeMQRequest has run on this thread, start_time still holds its
		// initial 0, and every elapsed time below equals the current clock reading in
		// milliseconds.
		if (isProbeEnabled() == false) {
			return;
		}
		
		try{
			if (("com.ibm.mq.MQQueue").equals(classname))
			{
				debug("############# WSRequestProcessor.afterMQRequest() STARTS #############");
				debug("**WSRequestProcessor.afterJMSRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
				
				if(("get").equals(methodName) || ("getMsg2Int").equals(methodName))
				{
					
					// The "mqObject" entry is handed to endMQRequest. In the session branch no
					// entry is read, so null is passed there.
					mqObject = uri.get("mqObject");
					MQGetMessageOptions msgoptions =(MQGetMessageOptions) uri.get("msgoptions");
					subType = (int) msgoptions.options;
					debug("afterMQRequest : subType = " + subType);
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					if((subType & 16) != 0 || (subType & 32) != 0 || (subType & 2048) != 0)
					{
						reqType=13;
					}
					else
					{
						reqType=7;						
					}
					debug("afterMQRequest GET: qname = "+ qname +" and qmgr = " + qmgr);
					ProbeUtils.endMQRequest(qmgr, qname, reqType, mqObject);
					
					// The elapsed time is the current clock minus this thread's start_time. For
					// example, a start of 1000 and a current reading of 1250 give 250 ms in the
					// RawMQData entry.
					SRDataParser.getInstance().addMQData(new RawMQData(reqType, qname, qmgr, System.currentTimeMillis()-((Long) start_time.get()).longValue()));
					
					debug("############# WSRequestProcessor.afterMQRequest() ENDS #############");
					
				}
				
				else if(("put").equals(methodName) || ("putMsg2").equals(methodName))
				{
					reqType=10;
					mqObject = uri.get("mqObject");
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					debug("afterMQRequest PUT : qname = "+ qname +" and qmgr = " + qmgr);
					ProbeUtils.endMQRequest(qmgr, qname, reqType, mqObject);
					SRDataParser.getInstance().addMQData(new RawMQData(reqType, qname, qmgr, System.currentTimeMillis()-((Long) start_time.get()).longValue()));
					debug("############# WSRequestProcessor.afterMQRequest() ENDS #############");
				}
			}
			
			else if(("com.ibm.mq.MQQueueManager").equals(classname))
			{
				debug("############# WSRequestProcessor.afterMQRequest() STARTS #############");
				debug("**WSRequestProcessor.afterJMSRequest(): classname=" + classname + " methodName=" + methodName + " uri="+ uri);
				
				// As in beforeMQRequest, only put and putMsg2 record anything for MQQueueManager;
				// other methods just write the debug traces.
				if(("put").equals(methodName) || ("putMsg2").equals(methodName))
				{
					reqType=11;
					mqObject = uri.get("mqObject");
					qname = (String) uri.get("queuename");
					qmgr = (String) uri.get("queuemanager");
					debug("afterMQRequest PUT1: qname = "+ qname +" and qmgr = " + qmgr);
					ProbeUtils.endMQRequest(qmgr, qname, reqType, mqObject);
					SRDataParser.getInstance().addMQData(new RawMQData(reqType, qname, qmgr, System.currentTimeMillis()-((Long) start_time.get()).longValue()));
					
				}
				debug("############# WSRequestProcessor.afterMQRequest() ENDS #############");
				
			}	
			
			else if (("com.ibm.mq.MQSESSIONClient").equals(classname) || ("com.ibm.mq.server.MQSESSION").equals(classname))
			{
				debug("afterMQRequest :  Getting Queue Manager MQSESSIONClient ");
				if(("com.ibm.mq.MQSESSIONClient").equals(classname) && (("MQCONN").equals(methodName) || ("MQCONNX").equals(methodName) || ("MQDISC").equals(methodName)))
				{
					Map mgrMap = (Map) uri.get("queuemanager");
					qmgr = (String) mgrMap.get("qmgr") ;
				}				
				else if(("com.ibm.mq.MQSESSIONClient").equals(classname))
				{
					qmgr = (String) uri.get("queuemanager");
				}
				else if(("com.ibm.mq.server.MQSESSION").equals(classname))
				{
					Map mgrMap= (Map) uri.get("queuemanager");
					qmgr = (String) mgrMap.get("qmgr");
				}
				debug("afterMQRequest :  qmgr = "+ qmgr);
				
				if(("MQBACK").equals(methodName)) { reqType=0; }
				else if(("MQBEGIN").equals(methodName)){ reqType=1; }
				else if(("MQOPEN").equals(methodName)) { reqType=9; }
				else if(("MQINQ").equals(methodName)) { reqType=8; }
				else if(("MQCLOSE").equals(methodName)) { reqType=2; }
				else if(("MQCMIT").equals(methodName)) { reqType=3; }
				else if(("MQCONN").equals(methodName)) { reqType=4; }
				else if(("MQCONNX").equals(methodName)) { reqType=5; }
				else if(("MQDISC").equals(methodName)) { reqType=6; }
				debug("afterMQRequest : queueName = " + qname + " and reqType = "+ reqType);
				// In this branch the RawMQData entry is added before endMQRequest runs, the
				// reverse of the queue branches. Both calls receive a null queue name.
				SRDataParser.getInstance().addMQData(new RawMQData(reqType, qname, qmgr, System.currentTimeMillis()-((Long) start_time.get()).longValue()));
				ProbeUtils.endMQRequest(qmgr, qname, reqType, mqObject);
			}
			
			else System.out.println( "Unknown Method Name " + classname + "." + methodName);
		}
		catch (java.lang.Throwable e) {			
			log("BCM : Going to throw Execption in afterMQRequest() function");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs with no probe-enabled check and returns quietly when "radapter", "props" or "mcf" is
	 * absent. When the adapter's managed connection factory class, after trimming, is
	 * WSManagedConnectionFactoryImpl, it writes the "mcf" string into the Properties object from
	 * the map as "dataSourceName".
	 */
	public static void beforeDatasource(String classname, String methodName, Map uri) {
		try
		{ 
			ResourceAdapterDD radapter = (ResourceAdapterDD)uri.get("radapter");
			if(radapter == null)
			{
				return;
			}
			else
			{
				Properties props = (Properties)uri.get("props");
				if(props == null)
				{
					return;
				}
				else
				{
					String mcf = (String)uri.get("mcf");
					if(mcf==null)
					{
						return;
					}
					else
					{
						// A null factory class name throws on trim, and the catch below logs it
						// without changing props.
						if((radapter.getManagedConnectionFactoryClass()).trim().equals("com.ibm.ws.rsadapter.spi.WSManagedConnectionFactoryImpl"))
						{
							props.setProperty("dataSourceName", mcf);	
						}
					}
				}
			}
		}
		
		catch (java.lang.Throwable e) 
		{			
			log("BCM : Going to throw Execption in beforeDatasource function" + e);
			e.printStackTrace();
			
		}
	}
	
	/**
	 * Begins a SQL request from the map's "sqlstring" and "datasourcename" entries. The initial "
	 * " is always overwritten, even with null when the entry is missing.
	 */
	public static void beforeJdbcStatement(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try {
			String DS = " ";
			String val=(String) uri.get("sqlstring");
			DS = (String) uri.get("datasourcename");
			ProbeUtils.beginSQLRequest(val, DS);
			
		} catch (Throwable e) {
			log("BCM : Going to throw Execption in beforeJdbcStatement() function");
			e.printStackTrace();
		}
	}
	
	
	public static void afterJdbcStatement(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try {
			String DS = " ";
			DS =(String) uri.get("datasourcename");
			// The SQL text is read here from "sqlText", a different key from the "sqlstring" used
			// by beforeJdbcStatement, so the interceptor must supply it under each key.
			String val = (String) uri.get("sqlText");
			ProbeUtils.endSQLRequest(val,DS);	   
		} catch (Throwable e) {
			log("BCM : Going to throw Execption in afterJdbcStatement() function");
			e.printStackTrace();
		}
	}
	
	public static void beforeJcaExecute(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			// The EIS name joins product name and version with one space. For example, "Foo" and
			// "1.0" give "Foo 1.0", and a missing version gives "Foo null". The first argument to
			// ProbeUtils is always a single space.
			String eisname = ((String)uri.get("eisproductname"))+" "+((String) uri.get("eisproductversion"));
			ProbeUtils.beginJCARequest(" ",eisname); 
			
		} catch (java.lang.Throwable e) 
		{			
			log("BCM : Going to throw Execption in beforeJCA() function");
			e.printStackTrace();
		}
	}
	public static void afterJcaExecute(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			// Builds the EIS name exactly as beforeJcaExecute does, so the begin and end calls
			// receive the same string.
			String eisname = ((String)uri.get("eisproductname"))+" "+(String)uri.get("eisproductversion");
			ProbeUtils.endJCARequest(" ",eisname);
			
		} catch (java.lang.Throwable e)
		{			
			log("BCM : Going to throw Execption in beforeJCA() function");
			e.printStackTrace();
		}
	}
	
	/**
	 * Begins a JNDI lookup by string name. The provider URL comes from the JVM system property
	 * named by Context.PROVIDER_URL, and is null when that property is unset.
	 */
	public static void beforeJndiLookupS(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			String val = (String)uri.get("jndiname");
			String lurl = null ;
			lurl = System.getProperty(Context.PROVIDER_URL);
			ProbeUtils.beginJNDIRequest(val,lurl);
		}
		catch (java.lang.Throwable e)
		{			
			log("BCM : Going to throw Execption in beforeJndiLookupS() function");
			e.printStackTrace();
		}
	}
	public static void afterJndiLookupS(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try{
			// Uses the same "jndiname" key and system-property URL as beforeJndiLookupS, so the
			// end call repeats the begin's values.
			String val = (String)uri.get("jndiname");
			Hashtable env = (Hashtable)uri.get("env");
			String lurl = null ;
			lurl = System.getProperty(Context.PROVIDER_URL);
			ProbeUtils.endJNDIRequest(val,lurl); 
		}
		catch (java.lang.Throwable e)
		{					
			log("BCM : Going to throw Execption in beforeJndiLookupS() function");
			e.printStackTrace();
		}
	}
	
	/**
	 * Lookup variant that takes a javax.naming.Name under "nameobject" and reports its toString
	 * form. A missing entry throws on toString, so no request is begun.
	 */
	public static void beforeJndiLookupN(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try {
			String val = ((Name)uri.get("nameobject")).toString();
			Hashtable env = (Hashtable)uri.get("env");
			String lurl = null;
			lurl = System.getProperty(Context.PROVIDER_URL);
			ProbeUtils.beginJNDIRequest(val,lurl);
		}
		catch (java.lang.Throwable e)
		{			
			log("BCM : Going to throw Execption in beforeJndiLookupN() function");
			e.printStackTrace();
		}
	}
	
	public static void afterJndiLookupN(String classname, String methodName, Map uri) {
		if (isProbeEnabled() == false) {
			return;
		}
		try {
			// Same Name-to-string conversion and provider URL as beforeJndiLookupN, keeping begin
			// and end values equal.
			String val = ((Name)uri.get("nameobject")).toString();;
			Hashtable env = (Hashtable)uri.get("env");
			String lurl = null;
			lurl = System.getProperty(Context.PROVIDER_URL);
			ProbeUtils.endJNDIRequest(val,lurl);
		}
		catch (java.lang.Throwable e)
		{			
			log("BCM : Going to throw Execption in beforeJndiLookupN() function");
			e.printStackTrace();
		}
	}
	
	/**
	 * Every hook except beforeDatasource consults this before doing its work.
	 */
	public static boolean isProbeEnabled() {
		return ProbeSystem.isProbeEnabled();
	}
	
	/**
	 * The prefix is joined to the message without a space, so "x" is written as "[BCM] INFOx".
	 */
	public static void log(String logMessage) {
		ProbeLogger.getInstance().writeLog("[BCM] INFO" + logMessage);
	}
	
	/**
	 * Writes through the level-1 overload with a "DEBUG" tag and the message wrapped in a
	 * one-element array.
	 */
	public static void debug(String logMessage) {
		ProbeLogger.getInstance().writeLog(1, "DEBUG", new Object[] { "[BCM] DEBUG:: "  + logMessage});
	}
	
	/**
	 * Uses level -2 with an "ERROR" tag and the same one-element array form as debug.
	 */
	public static void error(String errorMessage) {
		ProbeLogger.getInstance().writeLog(-2, "ERROR", new Object[] { "[BCM] ERROR:: "  + errorMessage });
	}
	
	/**
	 * Counts warnModulo calls; it is shared by all threads and increases once per call whether or
	 * not that call logs.
	 */
	static int cWarnCtr = 0;
	public static void warnModulo(String errorMessage) {
		// logs the first 1000 warnings, then only every 1000th
		if (cWarnCtr < 1000 || cWarnCtr % 1000 == 0) {
			error(errorMessage);
		}
		cWarnCtr++;
	}
	
}
