package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.Configurator;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 *         <p>
 * 
 *         A publisher that takes a stream of subscribed events and converts it
 *         into a rate per minute.
 * 
 *         The idea is to receive incoming events and base a count until a
 *         sufficient amount of time has elapsed then publish the results at a
 *         frequency determined by (mCountPeriod).
 *         </p>
 *  
 */
public class EventRatePublisher implements EventListener, EventPublisher
{

	private static Log cLog = new Log(EventRatePublisher.class);

	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	private EventBus mBus;
	private String mListenTopic;
	private String mPublishTopic;
	private long mCountPeriod;
	private long mLastCheckTime;
	private int mCurrentCount;
	private SRData mRateData;
	private ServerResourceEvent mRateEvent;
	
	/**
	 * When set, rates are also computed periodically by a timer task
	 */
	private boolean mLessOperator = false;
	private Timer mTimer;
	/**
	 * Both values are replaced in the constructor by configuration properties that default to
	 * 60000 ms; 65 s applies only if the fields are read before construction finishes.
	 */
	long mInitialDelay = 65 * 1000;
	long mInterval = 65 * 1000;

	/**
	 * <p>
	 * Constructs a new <code>EventRatePublisher</code> instance.
	 * </p>
	 * 
	 * @param bus
	 *            source of events
	 * @param listenTopic
	 *            events we're looking for
	 * @param publishTopic
	 *            topic published when rate event fires
	 * @param countPeriod
	 *            time between rate events in milliseconds
	 *  
	 */
	public EventRatePublisher(EventBus bus, String listenTopic, String publishTopic, long countPeriod)
	{
		mBus = bus;
		mListenTopic = listenTopic;
		mPublishTopic = publishTopic;
		mCountPeriod = countPeriod;
		mCurrentCount = 0;
		mLastCheckTime = 0;
		mRateData = new SRData(publishTopic, 0.0);
		mRateEvent = new ServerResourceEvent(mRateData);
		
		mInitialDelay = Configurator.getInstance().getPropertyInt("am.ps.req.frequency.starttime", 60000);
		mInterval = Configurator.getInstance().getPropertyInt("am.ps.req.frequency.timedelay", 60000);
	}

	/**
	 * <p>
	 * Get the listener topic this class received events on.
	 * </p>
	 * 
	 * @return the topic we're listening for on the bus
	 *  
	 */
	public String getEventTopic()
	{
		return mListenTopic;
	}

	/**
	 * <p>
	 * Returns true if the event meets the criteria for this instance. Override
	 * in subclasses to handle filtering events.
	 * </p>
	 * 
	 * @param event
	 *            event to qualify
	 * @return true if this event qualifies
	 *  
	 */
	protected boolean qualifyEvent(SystemEvent event)
	{
		return true;
	}

	/**
	 * <p>
	 * Returns the time of the event in System.currentTimeMillis() format.
	 * </p>
	 * 
	 * @param event
	 * @return in System.currentTimeMillis()
	 *  
	 */
	protected long getEventWallClock(SystemEvent event)
	{
		// Uses the time of receipt, not a time carried by the event; subclasses can override this
		// to use the event's own timestamp.
		return System.currentTimeMillis();
	}

	/**
	 * <p>
	 * Called by event bus when an event matching the publish topic is fired
	 * 
	 * Override getEventWallclock() and qualifyEvent() to support apps that only
	 * want to do rates on some of the incoming events.
	 * </p>
	 * 
	 * @param event
	 *            event which matches topic of listener
	 *  
	 */
	public void onEvent(SystemEvent event)
	{
		final String METHOD = "onEvent( SystemEvent event )";
		
		if (qualifyEvent(event))
		{
			// in less-operator mode a timer also publishes the rate
			if (isEnableLessOperator() && mTimer ==null)
			{
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.log(LogLevel.DEBUG_MID, this, METHOD, "Starting timer task");
				
				TimerTask task = new CheckActivityTimerTask(this);			
				mTimer = new Timer();
				mTimer.scheduleAtFixedRate(task, mInitialDelay, mInterval);		
			}			
			long now = getEventWallClock(event);
			long totalTime = now - mLastCheckTime;
			// The difference equals now only while mLastCheckTime is still 0. The first event
			// therefore just starts the window and is not counted.
			if (totalTime == now)
			{
				mLastCheckTime = now;
				return;
			}
			synchronized (this)
			{
				mCurrentCount ++ ;
			}
			if (totalTime >= mCountPeriod)
			{
				if (isEnableLessOperator())
				{
					// In this mode the counting and publishing go through the synchronized
					// processData, so it does not race with the timer. processData rereads the
					// clock and ignores the times passed in.
					processData(now, totalTime);
				}
				else
				{
					// Adding 0.5 before the int cast rounds to the nearest whole number. For
					// example, 7 events in 80000 ms gives 5.25, which rounds to 5.
					double dblRate = 60 * 1000 * (double) (mCurrentCount) / (double) (totalTime);
					int intRate = (int) (dblRate + 0.5);
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
					{
						TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " Time passed is " + totalTime / 1000 + " over period  " + mCountPeriod
								/ 1000 + " ; Current count is " + mCurrentCount + " ; DblRate is " + dblRate + " int Rate = " + intRate + " Event Topic is : "
								+ event.getEventTopic());
					}
					mCurrentCount = 0;
					mLastCheckTime = now;
					publishRate(intRate);
				}
			}
		}
	}

	/**
	 * <p>
	 * Publish a new rate value.
	 * </p>
	 * 
	 * @param intRate
	 *  
	 */
	public void publishRate(int intRate)
	{
		// One SRData and one event object are reused for every publish, so a listener that keeps
		// the event will see later values overwrite it.
		mRateData.setValue(intRate);
		mBus.publishEvent(mRateEvent);
	}

	/**
	 * <p>
	 * Register with the event bus to listen for events.
	 * </p>
	 *  
	 */
	public void activate()
	{
		mBus.registerEventListener(this);
	}

	/**
	 * <p>
	 * Unregister with the event bus to stop listen for events.
	 * </p>
	 *  
	 */
	public void deactivate()
	{
		mBus.unRegisterEventListener(this);
		if (mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
	}

	public void enableLessOperator()
	{
		mLessOperator = true;
	}

	public boolean isEnableLessOperator()
	{
		return mLessOperator;
	}

	public synchronized void processData(long pNow, long pTotalTime)
	{
		final String METHOD = "processData(long, long)";

		long now = System.currentTimeMillis();
		long totalTime = now - mLastCheckTime;

		// Catches the case where the timer or another caller has published since the caller last
		// checked the window, so the same window is not published twice.
		if (totalTime < mCountPeriod)
		{
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "Total time is : " + totalTime + " CountPeriod is " + mCountPeriod);
			return;
		}

		double dblRate = 60 * 1000 * (double) (mCurrentCount) / (double) (totalTime);
		int intRate = (int) (dblRate + 0.5);

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
		{
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, " Time passed is " + totalTime / 1000 + " over period  " + mCountPeriod / 1000
					+ " ; Current count is " + mCurrentCount + " ; DblRate is " + dblRate + " int Rate = " + intRate);
		}
		mCurrentCount = 0;
		mLastCheckTime = now;
		publishRate(intRate);
	}

	/**
	 * 
	 * Implements timer for checking interval
	 */
	static class CheckActivityTimerTask extends TimerTask
	{
		private final EventRatePublisher publisher;

		CheckActivityTimerTask(EventRatePublisher publisher)
		{
			this.publisher = publisher;
		}

		/**
		 * Publishes a rate even when no events arrive, so the rate can fall to 0. Without this, an
		 * idle stream would never trigger onEvent and the last rate would stay in place.
		 */
		public void run()
		{
			final String METHOD = "run()";	
			
			long now = System.currentTimeMillis();
			long totalTime = now - publisher.mLastCheckTime;
			
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
				TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, new Date(now) + " " + totalTime);

			if (totalTime >= publisher.mCountPeriod)
			{
				publisher.processData(now, totalTime);
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

		}
	}
}
