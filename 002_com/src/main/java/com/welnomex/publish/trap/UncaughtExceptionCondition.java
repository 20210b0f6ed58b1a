/*
 * Trap condition that accepts an event only when it carries an exception-type request record whose
 * class name matches a configured pattern. satisfiesCondition casts the event to ContextEvent,
 * checks that its context object is a RequestLevelRecord with request type 103, reads its
 * "ClassName" context data and passes that to an IMatcher. The matcher is built by TrapFactory in
 * setExceptionClassName, so that setter must run before any event is tested. The description text
 * is fixed, and the satisfying content is always null.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.RequestLevelRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class UncaughtExceptionCondition implements TrapCondition, TrapConstants
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of Examplesoft\n5724-L62\n\n"+
	"(C) Copyright Examplesoft 2006 All Rights Reserved.\n\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n" +
	"* @(#)37  1.1  ppe.publish/src/java/com/welnomex/publish/trap/UncaughtExceptionCondition.java, am_ppe.publish, itcam61 6/8/06 16:32:26\n";
	
	
	private static final IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger( "CYN.msg.publishserver",
						"com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger( "CYN.trc.publishserver" );
	private ConditionDesc mDescriptor;
	private double mSatisfyingValue;
	private String mExceptionClassName;
	private IMatcher mMatcher=null;

	public boolean satisfiesCondition(SystemEvent event) {
		final String METHOD="satisfiesCondition( SystemEvent event )";
		
		if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN)){
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("System Event is : ").append(event).append(" TOPIC: ").append( event.getEventTopic()).toString());
		}
		// Assumes every event here is a ContextEvent; any other SystemEvent raises a
		// ClassCastException out of this method.
		ContextEvent methodEvent = (ContextEvent)event;
		Object contextObj = methodEvent.getContextObject();
		// instanceof is false for null, so a missing context object also leads to false here.
		if (!(contextObj instanceof RequestLevelRecord)){
			if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN) ){
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("context object is not instance of RLR: ").append(contextObj).toString());
			}
			return false;
		}
		RequestLevelRecord rlr = (RequestLevelRecord) contextObj;
		// Only records whose request type equals 103 can satisfy the condition; all others return
		// false before the class name is read.
		if(rlr.getRequestType() != 103) {
			if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN) ) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("RLR is not of exception type: ").append(rlr.getRequestType()).toString());
			}
			return false;
		}
		// This is null if the record has no "ClassName" entry, and it is passed to the matcher
		// unchanged.
		String clzName = rlr.getContextData("ClassName");
		if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ){
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, new StringBuffer().append("ClzName is  : ").append(clzName).toString());
		}
		// Requires setExceptionClassName to have been called first, because mMatcher starts as
		// null.
		if(mMatcher.matchesExpr(clzName) ){
			if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ){
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"returning true");
			}
			return true;
		}
		if(TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) ){
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,"returning false");
		}
		return false;
	}
	
	public String getDescription() {
		return "Class to handle uncaught excpetion traps";
	}
	
	/**
	 * Ignores its argument; getDescription always returns the same fixed text.
	 */
	public void setDescription(String description) {
	}
	
	public ConditionDesc getDescriptor() {
		return mDescriptor;
	}
	
	public void setDescriptor(ConditionDesc desc) {
		mDescriptor = desc;
	}
	
	public String getSatisfyingContent() {
		return null;
	}
	
	public double getSatisfyingValue() {
		return mSatisfyingValue;
	}
	public String getExceptionClassName(){
		return mExceptionClassName;
	}
	/**
	 * Stores the name as given for getExceptionClassName and rebuilds the matcher on every call,
	 * replacing any earlier one.
	 */
	public void setExceptionClassName(String excClazName){
		mExceptionClassName = excClazName;
		// "*" matches any exception class
		if(excClazName != null && excClazName.equals("*") ) excClazName="";
		mMatcher = TrapFactory.createMatcher(excClazName);
	}
}
