/*
 * Routes JMX calls (queries, attribute reads and writes, invoke, listener add and remove) to the
 * WebSphere AdminService. Each public method wraps its single AdminService call in a new anonymous
 * BasePrivilegedAction and calls perform(). perform() runs the call directly, or under
 * SecurityContext.runAsSystem when server security was on at construction. The result comes back
 * through the action's m_result field. Any failure becomes a RuntimeException whose message
 * carries the full stack trace text. The AdminService and the security flag are read once in the
 * constructor and shared by every later call.
 */
package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.toolkit.twb.util.jmx.MBeanServerFacade;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.management.util.SecurityHelper;
import com.ibm.ws.security.core.SecurityContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.PrivilegedExceptionAction;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.ReflectionException;

public class WasMBeanServerFacade implements MBeanServerFacade {
	
	
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.appmon.WasMBeanServerFacade";
	private static final IExtendedLogger traceLogger = LogUtil.getTraceLogger(TRACE_LOGGER);

	/**
	 * Obtained once from AdminServiceFactory in the constructor; every operation goes through this
	 * one instance.
	 */
	private AdminService adminService;
	/**
	 * Read only in the constructor, so it fixes for this object's whole life whether actions take
	 * the direct path or the runAsSystem path.
	 */
	private boolean isSecurityEnabled;
	
	public WasMBeanServerFacade() {
		String methodName = "WasMBeanServerFacade()";
		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
	        traceLogger.entry(LogLevel.DEBUG_MIN,
	                          this,
	                          methodName);
		}
        adminService = AdminServiceFactory.getAdminService();        
        isSecurityEnabled = SecurityHelper.getHelper().isSecurityEnabled();        
		if(traceLogger.isLogging(LogLevel.DEBUG_MIN)){
	        traceLogger.entry(LogLevel.DEBUG_MIN,
	                          this,
	                          methodName);
		}
	}
	
	/**
	 * Returns the MBeanServer held by the AdminService's MBean factory, typed as Object and
	 * fetched through the same privileged path as the other calls.
	 */
	public Object getMBeanServer() {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.getMBeanFactory().getMBeanServer();
			}
		};
		return action.perform();
	}

	public Set queryNames(final ObjectName name, final QueryExp query) throws IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.queryNames(name, query);
			}
		};
		// perform() returns Object, so the cast is needed; on failure perform() throws before the
		// cast is reached.
		return (Set)action.perform();
	}

	public Object getAttribute(final ObjectName name, final String attribute)
			throws MBeanException, AttributeNotFoundException,
			InstanceNotFoundException, ReflectionException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.getAttribute(name, attribute);
			}
		};
		return action.perform();
	}

	public AttributeList getAttributes(final ObjectName name, final String[] attributes)
			throws InstanceNotFoundException, ReflectionException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.getAttributes(name, attributes);
			}
		};
		return (AttributeList)action.perform();
	}

	public void setAttribute(final ObjectName name, final Attribute attribute)
			throws InstanceNotFoundException, AttributeNotFoundException,
			InvalidAttributeValueException, MBeanException,
			ReflectionException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				adminService.setAttribute(name, attribute);
				// Returns null only because act() must return an Object, and setAttribute has no
				// result of its own.
				return null;
			}
		};
		action.perform();
	}

	public AttributeList setAttributes(final ObjectName name, final AttributeList attributes)
			throws InstanceNotFoundException, ReflectionException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.setAttributes(name, attributes);
			}
		};
		return (AttributeList)action.perform();
	}

	public Object invoke(final ObjectName name, final String operationName, final Object[] params, final String[] signature)
			throws InstanceNotFoundException, MBeanException,
			ReflectionException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				return adminService.invoke(name, operationName, params, signature);
			}
		};
		return action.perform();
	}

	public void addNotificationListener(final ObjectName name, final NotificationListener listener,
			final NotificationFilter filter, final Object handback)
			throws InstanceNotFoundException, IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				adminService.addNotificationListener(name, listener, filter, handback);
				return null;
			}
		};
		action.perform();
	}

	public void removeNotificationListener(final ObjectName name, final NotificationListener listener)
			throws InstanceNotFoundException, ListenerNotFoundException,
			IOException {
		BasePrivilegedAction action = new BasePrivilegedAction(){
			public Object act() throws Exception{
				adminService.removeNotificationListener(name, listener);
				return null;
			}
		};
		action.perform();		
	}
	
	/**
	 * Base for the one-shot actions: a subclass supplies act(), and perform() decides how to run
	 * it. The same instance is the PrivilegedExceptionAction handed to runAsSystem, and its run()
	 * stores act()'s value in m_result so perform() can read it afterwards.
	 */
	protected abstract class BasePrivilegedAction implements PrivilegedExceptionAction{
		/**
		 * Written by run() or perform(). Each public facade method creates a fresh action, so
		 * results are never shared between calls.
		 */
		public Object m_result = null;
		public abstract Object act() throws Exception;
		public Object run() {
		    final String METHOD = "run";
			try{
				// When act() fails inside runAsSystem, the exception is logged here and then
				// rethrown, so on the secured path a failed call reaches the caller as an error.
				m_result = act();
			}catch(Exception e){
			    traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			    throw new RuntimeException(getFullException(e));
			}
			return m_result;
		}
	
		/**
		 * Returns whatever the last run() or perform() stored, or null before either has run.
		 */
		public Object getResult(){
			return m_result;
		}
		public Object perform(){
	        final String methodName = "perform()";
			if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
		        traceLogger.entry(LogLevel.DEBUG_MAX,
		                          this,
		                          methodName);
			}
			try{
				// On the secured path, runAsSystem's own return value is not used; the result is
				// read from m_result, which run() filled in.
				if(isSecurityEnabled){
					SecurityContext.runAsSystem(this);
				}else{
					// On the unsecured path, act() runs under the caller's identity and its value
					// is stored directly.
					m_result = act();
				}
			}catch(Exception e){
				// Any exception that reaches here, from act() directly or out of runAsSystem, is
				// rethrown as a RuntimeException whose message is the trace text. The checked
				// exceptions the public methods declare therefore reach callers only inside this
				// message.
				throw new RuntimeException(getFullException(e));
			}
			if(traceLogger.isLogging(LogLevel.DEBUG_MAX)){
		        traceLogger.entry(LogLevel.DEBUG_MAX,
		                          this,
		                          methodName,
		                          m_result);
			}
			return m_result;
		}
		/**
		 * Renders e's stack trace into a string, appends a newline and e.toString(), and returns
		 * it, so the wrapping RuntimeException keeps the full detail in its message.
		 */
		private String getFullException(Exception e){
			// gather stack trace
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintWriter pout = new PrintWriter(bout);
			e.printStackTrace(pout);
			pout.flush(); // flush output into underlying stream
			String result = bout.toString()+"\n"+e.toString();
			return result;
		}
	} // end BasePrivilegedAction


}
