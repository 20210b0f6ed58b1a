package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.model.ExecutionContext;
import com.welnomex.publish.psHelper;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

/*
 * Every inflight request gets its own TimerTask on a shared java.util.Timer,
 * which checks it once a second.
 */
public class InflightCondition implements TrapCondition
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Contoso\n" +
    "5724-L62\n\n" +
    "(C) Copyright Contoso Group 2005 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Contoso Group\n\n" +
    "@(#)37   1.3   ppe.publish/src/java/com/welnomex/publish/trap/InflightCondition.java, am_ppe.publish, claret 12/30/04 20:39:30\n";

    private static Log cLog = new Log( InflightCondition.class );

    // Message logger.
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.publishserver",
                                                                                "com.ibm.tivoli.publish.resource.LogMessages" );

    // Trace logger.
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.publishserver" );
	
	/**
	 * Bounds declared for wait periods; this class does not enforce them.
	 */
	public static final int MIN_WAIT_PERIOD = 500;
	public static final int MAX_WAIT_PERIOD = 15000;

    // The event descriptor associated with this condition.
    private ConditionDesc mDescriptor;

    // The duration
    private long mDuration;
    private HashMap mMarkerMap;
    /**
     * Shared across all conditions; weak keys let a condition's marker map be dropped once the
     * condition itself is unreachable.
     */
    private static WeakHashMap mMapList = new WeakHashMap();
    private String mTrapName;
    private boolean mTrapTriggered;

    // Nested Request type for which trap needs to be published.
    // -1 indicates no value was provided
    private int mNestedRequestType = -1;

    // Flag: true -> request for which trap needs to be published
    // is currently in scope.
    //     false -> otherwise.
    private boolean mNestedRequestScope;

    /**
     * Each condition has its own timer, which runs one background thread.
     */
    private Timer cCheckTimer;

    /**
     * Returns the nested request type.
     * 
     * @return Returns the nested request type.
     */
    public int getNestedRequestType()
    {
        return mNestedRequestType;
    }

    /**
     * Sets the nested request type.
     * 
     * @param pType
     *            the nested request type to set.
     */
    public void setNestedRequestType( int pType )
    {
        mNestedRequestType = pType;
    }

    /**
     * Returns whether the request for which trap needs to be published is in
     * current scope or not.
     * 
     * @return Returns true -> if request is in scope false -> otherwise
     */
    public boolean isNestedRequestScope()
    {
        return mNestedRequestScope;
    }

    /**
     * Sets the scope value of the request for which trap needs to be published.
     * 
     * @param pScope
     *            the scope value to set.
     */
    public void setNestedRequestScope( boolean pScope )
    {
        mNestedRequestScope = pScope;
    }

    /**
     * Returns whether the trap for this condition has been triggered in the
     * past.
     * 
     * @return Returns true if trap has been triggered in the past false
     *         otherwise.
     */
    public boolean isTrapTriggered()
    {
        return mTrapTriggered;
    }

    /**
     * Sets the status to indicate whether the trap for this condition has been
     * triggered in the past.
     * 
     * @param pTrapTriggered
     *            The status to set.
     * 
     */
    public void setTrapTriggered( boolean pTrapTriggered )
    {
        mTrapTriggered = pTrapTriggered;
    }

    public InflightCondition( long duration )
    {
        mDuration  = duration;
        mMarkerMap = new HashMap();
        mMapList.put( this, mMarkerMap );
        cCheckTimer = new Timer();
    }

    /**
     * Tracks method entry and exit per execution context; traps are published as a side effect, so
     * it always returns false.
     */
    public boolean satisfiesCondition( SystemEvent event )
    {
        final String       METHOD = "satisfiesCondition( SystemEvent event )";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        ContextEvent       methodEvent;
        InflightMarker     marker;

        methodEvent = (ContextEvent) event;
        marker      = getMarker( methodEvent.getExecutionContext() );
     
        // A marker is only created on an entry event; exits without a marker are ignored.
        if( marker == null )
        { 
          if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
          {
              TRC_LOGGER.log( LogLevel.DEBUG_MIN, 
              this,
              METHOD,
              "InflightCondition -- creating new Inflight Marker !! for method " + methodEvent.getId() );
          }

            if( methodEvent.isEntry() )
            {
                // Start the once-a-second checks 4 seconds before
                // the duration runs out.
                long delay = mDuration - 4000;
                if( delay < 0 )
                {
                    delay = 0;
                }
                InflightMarker newMarker = new InflightMarker( this, this, methodEvent.getExecutionContext(), methodEvent.getId(), mDuration );
                newMarker.incrementStack();
                try
                {
                    getCheckTimer().scheduleAtFixedRate( newMarker, delay, 1000 );
                }
                catch( IllegalStateException ise )
                {
                    // A cancelled timer rejects new tasks, so a fresh timer replaces it and
                    // scheduling is retried once.
                    cCheckTimer = new Timer();
                    getCheckTimer().scheduleAtFixedRate( newMarker, delay, 1000 );
                }
                addMarker( methodEvent.getExecutionContext(), newMarker );

                // Set the type of nested request for which trap needs
                // to be published.
                newMarker.setMarkerNestedRequestType( getNestedRequestType() );

            }
        }
        else
        {
            // Check first whether a nested request is to be processed.
            if( getNestedRequestType() == -1
                    || !methodEvent.isRequest()
                    || methodEvent.getRequestRecord().getRequestType() != getNestedRequestType() )
            {
                // Only events for the method that opened the marker change its depth, so recursion
                // unwinds before the marker is removed.
                if( marker.getStartMethod() == methodEvent.getId() )
                {
                    if( methodEvent.isExit() || methodEvent.isError() )
                    {
                        short stack = marker.decrementStack();
                        // Depth reaching zero means the outermost call of the start method has
                        // returned.
                        if( stack <= 0 )
                        {
                            if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                            {
                                TRC_LOGGER.log( LogLevel.DEBUG_MIN, 
                                                this,
                                                METHOD,
                                                "InflightCondition -- removing Inflight Marker !! for method event " + methodEvent.getId() );
                            }
                            InflightMarker inflight = removeMarker( methodEvent.getExecutionContext() );
							
							// The timer task may already have published and removed the marker;
							// this check keeps one alert per request.
							if (inflight == null || !inflight.markRequestFinished())
							{
								// we already handled this we don't want to generate another alert
								return false;
							}
							
							// set flag saying we finished handling this request already
							inflight.setRequestFinished(true);
							
                            long curTime = 0;
                            if( inflight != null )
                            {
                                curTime = System.currentTimeMillis()
                                        - marker.getStartTime();
                                // On normal exit a trap is published only when no nested type is
                                // set and the elapsed time reached the limit.
                                if( curTime >= inflight.getMaxDuration()
                                        && getNestedRequestType() == -1 )
                                {
                                    publishTrap( methodEvent.getExecutionContext() );
                                }
                            }
                        }
                    }
                    else
                    {
                        marker.incrementStack();
                    }
                }
            }
            else
            {
                methodEvent.getRequestRecord();

                if( methodEvent.isEntry() )
                {

                    // Set the start time to the current time to publish
                    // the correct start time.
                    marker.mStartTime = System.currentTimeMillis();

                    // Set the marker flag indicating that the request
                    // is in scope.
                    marker.setMarkerNestedRequestScope( true );
                }
                else
                {
                    // Check whether this is the request for which the
                    // trap must be published. If so, publish the trap and
                    // reset the request type.
                    long curTime = System.currentTimeMillis()
                            - marker.getStartTime();

                    // Publishes only if the nested request is still in scope, so the timer task
                    // and this exit do not both publish for it.
                    if( curTime >= marker.getMaxDuration()
                            && marker.clearMarkerNestedRequestScope() )
                    {
                        publishTrap( methodEvent.getExecutionContext() );
                    }

                    // Reset the flag indicating that the request
                    // is now out of scope.
                    marker.setMarkerNestedRequestScope( false );
                }
            }
        }
      

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }

        return( false );
    }

    InflightMarker getMarker( ExecutionContext ctx )
    {
        synchronized( mMarkerMap )
        {
            return (InflightMarker) mMarkerMap.get( ctx );
        }
    }

    void addMarker( ExecutionContext ctx, InflightMarker marker )
    {
        synchronized( mMarkerMap )
        {
            mMarkerMap.put( ctx, marker );
        }
    }

    InflightMarker removeMarker( ExecutionContext ctx )
    {
        InflightMarker inflight;
        synchronized( mMarkerMap )
        {
            inflight = (InflightMarker) mMarkerMap.remove( ctx );
        }

        return( inflight );
    }

    /**
     * Publishes a trap carrying the last element of the context's inflight method trace, on the
     * bus for the context's server name.
     */
    public void publishTrap( ExecutionContext ctx )
	{
        final String METHOD = "publishTrap(ExecutionContext ctx)";

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        TrapEvent trapEvent = new TrapEvent( mTrapName );
        trapEvent.setTrapCondition( this );
        ContextEvent ctxEvent = new ContextEvent( "METHOD", ctx );
        ArrayList methodTrace = psHelper.getInflightMethodTrace( ctx );
        // An empty method trace throws IndexOutOfBoundsException here.
        Object lastObj = methodTrace.get( methodTrace.size() - 1 );
        ctxEvent.setContextObject( lastObj );
        trapEvent.setTrapValue( ctxEvent );
        String busSpace = ctx.getServerName();
        EventBus bus = EventBusFactory.getInstance()
                .getEventBusForSpace( busSpace );

        bus.publishEvent( trapEvent );

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
    }

    public String getDescription()
    {
        return( "Application" );
    }

    public ConditionDesc getDescriptor()
    {
        return mDescriptor;
    }

    void setDescriptor( ConditionDesc desc )
    {
        mDescriptor = desc;
    }

    public String getTrapName()
    {
        return( mTrapName );
    }

    public void setTrapName( String trapName )
    {
        mTrapName = trapName;
    }

    public String getSatisfyingContent()
    {
        return( null );
    }

    public double getSatisfyingValue()
    {
        return( mDuration );
    }

    static WeakHashMap getMapList()
    {
        return( mMapList );
    }

    /**
     * Created lazily if still null.
     */
    Timer getCheckTimer()
    {
        if( cCheckTimer == null )
        {
            cCheckTimer = new Timer();
        }
        return( cCheckTimer );
    }

    /**
     * Timer task holding the state of one inflight request; runs once a second on the condition's
     * timer.
     */
    static class InflightMarker extends TimerTask
    {
        InflightCondition mTrapCondition;
        ExecutionContext mExecCtx;
        long mStartTime;
        long mMaxDuration;
        int mStartMethod;
        short mStack;
        boolean mMarkerNestedRequestScope;
		int mMarkerNestedRequestType;
		boolean mRequestFinished;

        public InflightMarker(InflightCondition condition, InflightCondition trapCond,
                ExecutionContext execCtx, int methodId, long duration)
        {
            mMarkerNestedRequestType = -1;
	    // Set by whichever of run or the exit path handles the request first; the other then does
	    // nothing.
	    mRequestFinished = false;
            mStartTime = System.currentTimeMillis();
            mTrapCondition = trapCond;
            mExecCtx = execCtx;
            mMaxDuration = duration;
            mStartMethod = methodId;
        }

        ExecutionContext getExecCtx()
        {
            return mExecCtx;
        }

        InflightCondition getTrapCondition()
        {
            return mTrapCondition;
        }

        int getStartMethod()
        {
            return mStartMethod;
        }

        long getStartTime()
        {
            return mStartTime;
        }

        long getMaxDuration()
        {
            return mMaxDuration;
        }

        short incrementStack()
        {
            mStack++;
            return mStack;
        }

        /**
         * Unchecked: more exits than entries take the depth below zero, which the caller treats
         * like zero.
         */
        short decrementStack()
        {
            mStack--;
            return mStack;
        }

        /**
         * Returns whether the request for which trap needs to be published is in
         * current scope or not.
         * 
         * @return Returns true -> if request is in scope. false -> otherwise
         */
        boolean isMarkerNestedRequestScope()
        {
            return mMarkerNestedRequestScope;
        }

        /**
         * Sets the scope value of the request for which trap needs to be
         * published.
         * 
         * @param pScope
         *            The scope value to set.
         */
        synchronized void setMarkerNestedRequestScope( boolean pScope )
        {
            mMarkerNestedRequestScope = pScope;
        }

        private synchronized boolean clearMarkerNestedRequestScope()
        {
            boolean inScope = mMarkerNestedRequestScope;
            mMarkerNestedRequestScope = false;
            return inScope;
        }

        /**
         * Returns the nested request type.
         * 
         * @return Returns the nested request type.
         */
        int getMarkerNestedRequestType()
        {
            return mMarkerNestedRequestType;
        }

        /**
         * Sets the nested request type.
         * 
         * @param pType
         *            The nested request type to set.
         */
        void setMarkerNestedRequestType( int pType )
        {
            mMarkerNestedRequestType = pType;
        }
		
		/**
		 * Sets the status to indicate whether the request finished or not.
		 * 
		 * @param finished
		 *            The status to set.
		 * 
		 */
		void setRequestFinished(boolean finished)
		{
		    mRequestFinished = finished;
		}

		/**
		 * Returns the status of the "request finished" flag
		 *
		 * @return Returns the finished flag.
		 */	
		boolean isRequestFinished()
		{
		    return mRequestFinished;
		}

		private synchronized boolean markRequestFinished()
		{
		    if( mRequestFinished )
		    {
		        return false;
		    }
		    mRequestFinished = true;
		    return true;
		}
		
        /**
         * Runs on the timer thread while satisfiesCondition runs on request threads; the finished
         * and scope flags are tested and cleared under the marker's lock, so only one of them
         * publishes.
         */
        public void run()
        {
            final String METHOD = "run()";
            if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            {
              TRC_LOGGER.entry( LogLevel.DEBUG_MIN, this, METHOD );
            }

			// Cancel only stops later runs, so this run still goes on to check the age.
			if(isRequestFinished())
			{
				cancel();
			}
			
            long now = System.currentTimeMillis();
            long age = now - getStartTime();
            // With a nested type set, the task keeps running after the limit and publishes each
            // time the nested request is in scope.
            if( age >= getMaxDuration() )
            {
                // Now, check if a nested request type has been
                // specified.
                if( getMarkerNestedRequestType() != -1 )
                {
                    // Check whether the request for which the trap
                    // must be published is in scope.
                    if( clearMarkerNestedRequestScope() )
                    {
                        // This is the request for which the trap must be
                        // published.
                        getTrapCondition().publishTrap( getExecCtx() );

                        // Reset the flag indicating that the request
                        // is now out of scope.
                        setMarkerNestedRequestScope( false );
                    }
                }
                else
                {
                    // Without a nested type the task fires once: it cancels itself, marks the
                    // request finished and removes the marker before publishing.
                    cancel();

					if(!markRequestFinished())
					{
						// the original method exit has already handled this request, so we don't need to do anything.						
						return;
					}
					
					setRequestFinished(true);
                    getTrapCondition().removeMarker( getExecCtx() );
                    getTrapCondition().publishTrap( getExecCtx() );
                }
            }
        }
    }
}
