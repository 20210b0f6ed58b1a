/*
 * Receives context events from the bus, picks out the entry and exit events of one method or
 * request, and republishes them under the topic "listenTopic:name". It also republishes any other
 * event that arrives for the same execution context while that method or request is still open.
 * For each execution context a MethodState counts nested entries: a matching entry raises it, a
 * matching exit lowers it, and the state is dropped at zero. A request event can also match
 * through the URL matcher set by setRequestResourceMatch. Republishing reuses one outbound event
 * object whose context object is replaced before each publish, and activate() and deactivate()
 * register and unregister this listener with the bus.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;

import java.util.HashMap;

public class MethodContextListener implements EventListener, EventPublisher {
	private static final String COPYRIGHT = "(c) 2002 Northwind Labs\nAll Rights Reserved\n";
	private static Log cLog =  new Log(MethodContextListener.class);
	private ContextEvent mContextEvent;
	private ContextEvent mMatchEvent;
	private IMatcher mMatcher;
	private String mListenTopic;
	private EventBus mBus;
	/**
	 * Keyed by ExecutionContext, so lookups depend on that class's equals and hashCode; it is a
	 * plain HashMap with no locking of its own.
	 */
	private HashMap mMethodStateMap;
	
	class MethodState {
		/**
		 * Starts at 1 because a state is only created on its first matching entry.
		 */
		int mStackCount = 1;
		
		boolean isFinished() {
			return( mStackCount <= 0 );		
		}
		
		void incrementCount() {
			mStackCount++;
		}
		
		void decrementCount() {
			mStackCount--;
		}
		
	}
		
	public MethodContextListener( EventBus bus, String listenTopic, String fullMethodName, int methodId ) {
		MethodRecord mlr = new MethodRecord();
		mlr.setMethodID( methodId );
		
		mBus = bus;
		mListenTopic = listenTopic;	
		// The outbound event and the match template share the same record object and topic; for
		// example topic T and method a.B.c give "T:a.B.c".
		mContextEvent = new ContextEvent( new StringBuffer().append(listenTopic).append(":").append(fullMethodName).toString(), mlr );
		mMatchEvent = new ContextEvent( new StringBuffer().append(listenTopic).append(":").append(fullMethodName).toString(), mlr );
		cLog.debugMessage( new StringBuffer().append("<init> :: Listening to topic ").append(listenTopic).append(" ; Publishing ").append(mContextEvent.getEventTopic()).toString() );
		mMethodStateMap = new HashMap();
	}
	
	public MethodContextListener( EventBus bus, String listenTopic, String requestName ) {
		RequestLevelRecord rlr = new RequestLevelRecord();
		rlr.setRequestName( requestName );
		
		mListenTopic = listenTopic;	
		mContextEvent = new ContextEvent( new StringBuffer().append(listenTopic).append(":").append(requestName).toString(), rlr );
		mMatchEvent = new ContextEvent( new StringBuffer().append(listenTopic).append(":").append(requestName).toString(), rlr );
		mMethodStateMap = new HashMap();
		mBus = bus;
	}
	
	/**
	 * Returns the topic listened to, not the combined topic that is published.
	 */
	public String getEventTopic() { return mListenTopic; }
	
	public void setRequestResourceMatch( String resourceMatch ) {
		mMatcher = TrapFactory.createMatcher( resourceMatch );
	}
	
	/**
	 * True only for a request event when a matcher has been set and the request URL is non-null
	 * and matches it; every other case is false.
	 */
	public boolean matchesRequestResource( ContextEvent ctxEvent ) {
		if( ctxEvent.isRequest() ) {
			if( mMatcher != null ) {
				RequestLevelRecord rlr = ctxEvent.getRequestRecord();		
		        if( rlr.getURL() != null && mMatcher.matchesExpr( rlr.getURL() ) ) {
			        return true;
		        }
				else {                                     
			        return false;
				}
			}
			else {
				return false;
			}
		}
		else {
			return false;
		}
	}
	
	public void onEvent(SystemEvent event) {
		ContextEvent contextEvent = (ContextEvent) event;
		ExecutionContext execCtx = contextEvent.getExecutionContext();
		
		cLog.debugMessage( new StringBuffer().append("MethodContextListener recieves Event ").append(event.getEventTopic()).toString() );

		// Nested calls on one context stack up: entry, entry, exit, exit takes the count 1, 2, 1,
		// 0, and the state is removed at 0. An exit with no state changes nothing but is still
		// republished.
		if( mMatchEvent.matchesEvent(contextEvent) || matchesRequestResource(contextEvent) ) {
			if( cLog.isDebugEnabled() ) cLog.debugMessage( new StringBuffer().append("onEvent-- Match ").append(mListenTopic).toString() );
			if( contextEvent.isEntry() ) {
				if( cLog.isDebugEnabled() ) cLog.debugMessage( new StringBuffer().append("onEvent-- Entry ").append(execCtx).toString() );
				MethodState newState = getMethodState(execCtx);
				if(newState == null) {
					cLog.debugMessage("onEvent--Creating MethodState ");
					newState = new MethodState();
					addMethodState(execCtx, newState);
				}
				else {
					newState.incrementCount();
					if( cLog.isDebugEnabled() ) cLog.debugMessage(new StringBuffer().append("onEvent--incrementing count on MethodState ").append(newState.mStackCount).toString());
				}
			}
			else {
				cLog.debugMessage( "onEvent-- Exit ");
				MethodState checkState = getMethodState(execCtx);
				if (checkState != null) {
					checkState.decrementCount();
					if( cLog.isDebugEnabled() ) cLog.debugMessage(new StringBuffer().append("onEvent--decrementing count on MethodState ").append(checkState.mStackCount).toString());
					if (checkState.isFinished())
						removeMethodState(execCtx);
				}
			}		
			publishContextEvent( contextEvent );
		}
		else {
			// Events that do not match are forwarded only while this context has an open matched
			// method or request.
			MethodState checkState = getMethodState( execCtx );
			if( cLog.isDebugEnabled() ) cLog.debugMessage(new StringBuffer().append("onEvent--not Match  Check State ").append(checkState).toString());
			if( checkState != null ) {
				if( !checkState.isFinished() ) 
					publishContextEvent( contextEvent );
			}
		}
	}
	
	MethodState getMethodState( ExecutionContext execContext) {		
		return (MethodState) mMethodStateMap.get(execContext);
	}
	
	void addMethodState( ExecutionContext execContext, MethodState methState) {
		mMethodStateMap.put(execContext, methState);
	}
	
	void removeMethodState( ExecutionContext execContext) {
		mMethodStateMap.remove(execContext);
	}

	public void publishContextEvent( ContextEvent methodEvent ) {
		// Only the payload is copied; the topic and record of the outbound event stay as built in
		// the constructor.
		mContextEvent.setContextObject( methodEvent.getContextObject() );
		
		if( cLog.isDebugEnabled() )
			cLog.debugMessage( new StringBuffer().append("MCL --- Publishing Event ").append(mContextEvent.getEventTopic()).append(" from topic ").append(methodEvent.getEventTopic()).append(" With context Object ").append(mContextEvent.getContextObject()).toString() );

		getEventBus().publishEvent( mContextEvent );
	}
	
	EventBus getEventBus() { return mBus; }	
	
	public void activate() {
		cLog.debugMessage( new StringBuffer().append("MethodContextListener activating for topic ").append(mListenTopic).toString() );
		getEventBus().registerEventListener( this );
	}
	
	public void deactivate() {
		cLog.debugMessage( new StringBuffer().append("MethodContextListener de-activating for topic ").append(mListenTopic).toString() );
		getEventBus().unRegisterEventListener( this );
	}
	
}
