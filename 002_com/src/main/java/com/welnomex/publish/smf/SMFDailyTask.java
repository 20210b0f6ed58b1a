/*
 * Runs a periodic daily-statistics poll of SMF providers on a daemon Timer, owned by a lazily
 * created singleton. start() registers a listener on the DAILY_STATS_ARCHIVE_INTERVAL property and
 * schedules DailyIncrementalTimerTask at a fixed rate of that many minutes, with the first slot
 * aligned to a multiple of the interval after the previous midnight. Each run looks up the probe
 * IDs for its scheduled time, polls each probe's daily collection and stores a SmfDailyRecord
 * through the archive agent's SmfDailyService. The shared resetData flag, set by the scheduling
 * methods and read by the poll, marks the midnight run so its records are flagged and provider
 * data is reset.
 */
package com.welnomex.publish.smf;

import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.pmi.smf.SmfDailyService;
import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.SmfDailyRecord;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.smf.SmfAgentFactory;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.IConfigCB;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SMFDailyTask {
	
	
	public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Vendor\n" +
	"5724-L62\n" +
	"\n" +
	"(C) Copyright Example Vendor 2004 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n" +
	"\n" +
	"@(#)09  1.2  ppe.publish/src/java/com/welnomex/publish/smf/SMFDailyTask.java, am_ppe.publish, claret, 20050427010014 3/17/05 16:47:15\n";
	public static final String MAINT = "@(#) PK28351";
	private final static IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver","com.ibm.tivoli.publish.resource.LogMessages");
	private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	private static Log _log = new Log(SMFDailyTask.class);

	/**
	 * Set once by createInstance; getInstance hands the same object to every caller after that.
	 */
	private static SMFDailyTask instance = null;

	/**
	 * The task currently scheduled on timer; cancelled and replaced on every reschedule, so at
	 * most one task from this object is pending on the timer at a time.
	 */
	private TimerTask timerTask = null;

	private ArchiveAgentService AAService;

	/**
	 * Cached archive-agent service, reused while ping() succeeds and cleared and looked up again
	 * when it fails; pollSmfInfo reads this field rather than the lookup's return value.
	 */
	SmfDailyService smfDailyService = null;

	/**
	 * Daemon timer, so a pending schedule does not keep the JVM alive; replaced by a new Timer
	 * whenever scheduling finds it unusable.
	 */
	private Timer timer = null;

    private String psID;

    /**
     * Guarded by the synchronized start, stop and scheduling methods; reschedule and
     * checkToReschedule do nothing while it is false.
     */
    private boolean timerRunning = false;

    //Set when the current run is the last one before midnight, so the collected data gets reset
    private boolean resetData = false;
    
    private int count = 0;

    
    /**
     * The component id is read once here and passed as the owner id for every provider lookup in
     * getGenericProbeIDList.
     */
    private SMFDailyTask()
    {
    	psID = Configurator.getInstance().getComponentId();
    	timer = new Timer(true);

    }
        
	/**
	 * Rechecks null under the class lock, so two first callers of getInstance that both saw null
	 * still build one instance.
	 */
	private synchronized static void createInstance()
	{
		if (instance == null) {
			instance = new SMFDailyTask();			
		}
	}
	
	public static SMFDailyTask getInstance()
	{
		if(instance == null)
		{
			createInstance();
		}
		return instance;
	}

	/**
	 * Calls while already running return at once; the flag is set before the listener is
	 * registered, and a failed registration is swallowed so the timer is scheduled anyway.
	 */
	public synchronized void start()
	{
		if (timerRunning)
		{
			return;
		}
		this.timerRunning = true;
		
		try
		{
			//Register the global prop listeners...
			registerPropListener();
		}
		catch ( Exception e)
		{
			//Ignore it for the time being
		}
		//Regardless what here we need to schedule the timer task...


		scheduleDailyTimer();

	}
	public synchronized boolean isTimerScheduled()
	{
		return timerRunning;
	}

	/**
	 * stop must clear timerRunning first, otherwise start would see the flag still set and return
	 * without rescheduling.
	 */
	public synchronized void restart()
	{
		stop();
		start();
	}

	/**
	 * Cancels only the task; the Timer and its daemon thread stay in place for a later start.
	 */
	public synchronized void stop()
	{
		this.timerRunning = false;

		try
		{
			//unRegister the global prop listeners...
			unRegisterPropListener();
		}
		catch ( Exception e)
		{
			//Ignore it for the time being
		}
		if (timerTask != null)
		{
			timerTask.cancel();
		}
	}
	/**
	 * An IllegalStateException from scheduleAtFixedRate here can only come from the timer, since
	 * the task is new; the timer is then discarded and a fresh one is used. A failure on the
	 * second attempt propagates out of start.
	 */
	private synchronized void scheduleDailyTimer()
	{
		_log.warn("INFO", "Scheduling Timer for SmfDailyTask");
		try{
			timerTask = new DailyIncrementalTimerTask(this);
			// The period is the interval in minutes converted to milliseconds, using long
			// arithmetic; 15 minutes gives 900,000 ms.
			timer.scheduleAtFixedRate(timerTask, getInitialScheduleTimeForDailyStats(), getSleepTime()*60L*1000L);
		}
		catch(java.lang.IllegalStateException  ill)
		{
			//The timer may already be cancelled, so make a new one
			try{
				_log.warn("WARN", "IllegalStateException while trying to schedule SMFInfo Daily timer ");
			}
			catch(Throwable t)
			{
				//Ignore this
			}
			try{
				timer.cancel();
			}
			catch (Throwable t)
			{
				//Nothing to do about this exception
			}
			timerTask = new DailyIncrementalTimerTask(this);
			timer = new Timer(true);
			timer.scheduleAtFixedRate(timerTask, getInitialScheduleTimeForDailyStats(), getSleepTime()*60L*1000L);
		
		}		
	  
	}
	/**
	 * Invoked from the property callback, so the new interval and a newly aligned first run take
	 * effect without restarting; any exception is logged and swallowed by the outer catch.
	 */
	private synchronized void reschedule()
	{
		if(! timerRunning)
		{
			//The timer is not running, so 
			// dont do anything...
			return;
		}
		
		_log.warn("INFO", "reschedule:ReScheduling Timer for SmfDailyTask");
		try
		{
			if(timerTask != null)
			{
				timerTask.cancel();
			}
		}
		catch(Exception e)
		{
			_log.warn("WARN", "Exception while stopping SMf Daily task (to reschedule).");
		}
		try{
		try{
			timerTask = new DailyIncrementalTimerTask(this);
			timer.scheduleAtFixedRate(timerTask, getInitialScheduleTimeForDailyStats(), getSleepTime()*60L*1000L);
		}
		catch(java.lang.IllegalStateException  ill)
		{
			//The timer may already be cancelled, so make a new one
			try{
				_log.warn("WARN", "IllegalStateException while trying to schedule SMFInfo Daily timer ");
			}
			catch(Throwable t)
			{
				//Ignore this
			}
			try{
				timer.cancel();
			}
			catch (Throwable t)
			{
				//Nothing to do about this exception
			}
			timerTask = new DailyIncrementalTimerTask(this);
			timer = new Timer(true);
			timer.scheduleAtFixedRate(timerTask, getInitialScheduleTimeForDailyStats(), getSleepTime()*60L*1000L);
		}
		}	  
		catch (Exception e)
		{
			_log.error("ERROR", "Exception while rescheduling SMFDaily task.");
		}	
	}
	/**
	 * Runs on the timer thread after each poll. Only when getResetTimerDate returns a date is the
	 * current task cancelled and a new one started on midnight; cancelling the task that is
	 * running only stops its later repetitions.
	 */
	private synchronized void checkToReschedule(long currentExecutionTime)
	{
		if(! timerRunning)
		{
			//The timer is not running, so 
			// dont do anything...
			return;
		}
		
		Date rescheduleDate = getResetTimerDate(currentExecutionTime);

		
		if(rescheduleDate == null)
		{
		

			return;
		}
		
		_log.warn("INFO", "ReScheduling Timer for SmfDailyTask");
		try
		{
			if(timerTask != null)
			{
				timerTask.cancel();
			}
		}
		catch(Exception e)
		{
			_log.warn("WARN", "Exception while stopping SMf Daily task.");
		}
		try{
		
			timerTask = new DailyIncrementalTimerTask(this);
			// The reschedule uses the midnight date from getResetTimerDate rather than a fresh
			// alignment, so the first run of the new task lands exactly at midnight.
			timer.scheduleAtFixedRate(timerTask, rescheduleDate, getSleepTime()*60L*1000L);
		}
		catch(java.lang.IllegalStateException  ill)
		{
			//The timer may already be cancelled, so make a new one
			try{
				_log.warn("WARN", "IllegalStateException while trying to schedule SMFInfo Daily timer ");
			}
			catch(Throwable t)
			{
				//Ignore this
			}
			try{
				timer.cancel();
			}
			catch (Throwable t)
			{
				//Nothing to do about this exception
			}
			timerTask = new DailyIncrementalTimerTask(this);
			timer = new Timer(true);
			timer.scheduleAtFixedRate(timerTask, rescheduleDate, getSleepTime()*60L*1000L);	
		}
	}
	/**
	 * Needs a positive interval, since it divides by it. Example with 15 minutes at 10:07: delta
	 * is 607 minutes, 607/15 is 40 slots, so the first run is 41*15 = 615 minutes, 10:15. At
	 * 23:50: 1430/15 is 95, and 96*15 = 1440 reaches midnight, so the run is set to midnight with
	 * resetData true.
	 */
	private Date getInitialScheduleTimeForDailyStats()
	{
		int time = getSleepTime();
		long currentTime;
		long nextDailyStatTime;
		long previousDailyStatTime;
		long firstRun = 0;
		Calendar cal = Calendar.getInstance();
		// Hour 24 on a lenient Calendar rolls over to 00:00 of the next day, giving the coming
		// midnight.
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		currentTime = System.currentTimeMillis();
		nextDailyStatTime = cal.getTime().getTime();
		previousDailyStatTime = nextDailyStatTime - (24 * 60 * 60 * 1000);
			long delta = (currentTime - previousDailyStatTime)/(1000*60);
		long numOfrunsPossible = delta/time;
		// The slot product is int arithmetic before it is added to the long, so it stays exact
		// only for intervals under 35,792 minutes.
		firstRun = previousDailyStatTime + ((numOfrunsPossible+1) * time * 60 * 1000 );
	
		// If the next slot would fall past midnight, the first run is pulled back to midnight
		// itself.
        // resetData is cleared first, so a schedule computed here flags a midnight reset only when
        // its first run is at midnight itself.
        resetData = false;
		if(firstRun >= nextDailyStatTime)
		{
			resetData = true;
			firstRun = nextDailyStatTime;
		}
		Date date = new Date(firstRun);
		return date;
	}	

	/**
	 * Clears resetData first, so a run that is more than one interval before midnight leaves the
	 * flag false. Example with 15 minutes: a run scheduled at 23:45 is exactly one interval out,
	 * so the flag is set and the fixed-rate timer itself fires at midnight. With 25 minutes, a run
	 * at 23:45 is 15 minutes out, so midnight is returned for a reschedule.
	 */
	private Date getResetTimerDate(long currentExecutionTime)
	{
		int time = getSleepTime();
		long nextDailyStatTime ;
		long firstRun = 0;
		resetData = false;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 24);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	
		nextDailyStatTime = cal.getTime().getTime();
	
	
		// The current clock is compared with the run's scheduled time, so this catches a run whose
		// scheduled slot is the upcoming midnight.
		if(nextDailyStatTime == currentExecutionTime)
		{
			//current schedule cycle, so do nothing
			return null;

		}
		
	

		
		if( (nextDailyStatTime - currentExecutionTime) == (time * 60 * 1000) )
		{
			//this is the last run before midnight,
			// so just reset data and return

			resetData = true;

			return null;		
		}

		if((nextDailyStatTime - currentExecutionTime) < (time * 60 * 1000) )
		{
		    //Less than one interval left until midnight, so the next run happens at midnight

			firstRun = nextDailyStatTime ;
			resetData = true;

			return new Date(firstRun);

		}
		return null;
	}	

	  
	/**
	 * Read fresh from the configuration on every call, defaulting to 15 minutes, so all schedule
	 * arithmetic picks up a changed value at once.
	 */
	public int getSleepTime()
	{
		// get from prop
		return Configurator.getInstance().getPropertyInt("DAILY_STATS_ARCHIVE_INTERVAL",15);
	}


	/**
	 * Returns null, leaving the field null, when the lookup finds no ARCHIVEAGENT proxy or the
	 * proxy yields no service.
	 */
	private SmfDailyService getAASmfDailyService() throws Exception {
		if (smfDailyService != null) { // make sure the cached service is still alive
			try {
				smfDailyService.ping();
				return smfDailyService;
			}
			catch (Exception exx) {
				smfDailyService = null;
			}
		}
		LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
		String serviceName = "PPEPROBE";
		ServiceAttribute serviceAttribute = new ServiceAttribute("ARCHIVEAGENT", null);
		ServiceProxy serviceProxy = lookupAgent.lookup(serviceAttribute);
		if (serviceProxy == null) {
			_log.warn("WARN","serviceProxy is null for ARCHIVEAGENT");
			return null;
		}
		ArchiveAgentService AAService = (ArchiveAgentService)serviceProxy.getService();
		if (AAService != null) {
			smfDailyService = AAService.getSmfDailyService();
			return smfDailyService;
		}
		_log.warn("WARN","ArchiveAgentService is null for ARCHIVEAGENT");
		return null;
	}

	/**
	 * Gives an empty list when the lookup throws; a null returned by the lookup is passed on, and
	 * getDailySMFData treats it as nothing to poll.
	 */
	private ArrayList getGenericProbeIDList(String incrementalKey)
	{
		ArrayList probeIDList = new ArrayList();
		try {
				LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
				probeIDList = lookupAgent.getAllSMFProviders(psID,incrementalKey);

			} catch (Exception e) {
				_log.warn("WARN", "unable to get GenericProbeIDList");
				_log.warn("WARN", e);
			}
			return probeIDList;
	}


	/**
	 * The key is built from the scheduled time, not the clock, so a late run still asks for its
	 * own slot; 14:15 formats with a 12-hour time part, 02:15 PM.
	 */
	private void doSMFDailyIncrementalPoll(long currentExecutionTime)
	{
		//Get the list of probe IDs to poll, keyed by the scheduled execution time

		SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy.MM.dd hh:mm a", Locale.ENGLISH);
		String key = dateFormater.format(new Date(currentExecutionTime));
		

		ArrayList list = getGenericProbeIDList(key);
		getDailySMFData(list);

}

	/**
	 * Probes are polled one after another on the timer thread; pollSmfInfo catches its own errors,
	 * so one failing probe does not stop the rest.
	 */
	private void getDailySMFData(ArrayList probeIds)
	{
		if(probeIds == null)
			return;

		_log.warn("INFO", " size of probesID list is " + probeIds.size());

		for(int i = 0; i < probeIds.size(); i++)
		{

			String probeID = (String)probeIds.get(i);

			pollSmfInfo(probeID);

		}
		

	}

	/**
	* Polls the daily SMF collection of the given probe and stores it through the archive agent.
	*/
	private void pollSmfInfo(String probeID)
	{
		final String METHOD = "pollSmfInfo(String probeID)";
		SRCollection collection = null;

		try{
			collection = SmfAgentFactory.getInstance().getDailyCollection(probeID);

			if (collection == null)
			{
				//failed to get collection
				if(MSG_LOGGER.isLogging(LogLevel.WARN))
				{
					MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0085W", probeID);
				}
				_log.warn("WARN", "Received null SMF Info for daily poll on " + probeID);
			}
			else
			{

				getAASmfDailyService();
				if (smfDailyService == null) {
					if(MSG_LOGGER.isLogging(LogLevel.WARN))
					{
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNP0086E", probeID);
					}
					try
					{
						_log.error("ERROR", "got null for SmfDailyService ");
					}
					catch(Throwable t)
					{
						//Ignore this exception
					}
				}
				else
				{		
				//START_SMF_METRICS
					long ejbVolume = 0;
					long servletVolume = 0;
					long transactionVolume = 0;

					try {

						// A missing data item raises an exception that the catch below handles;
						// volumes parsed before the failure keep their values and the rest stay 0,
						// so if servletvolume is missing the record still carries ejbVolume with
						// zero servlet and transaction counts.
						ejbVolume = Long.parseLong(collection.findData("ejbmethodvolume").getString());
						
						servletVolume = Long.parseLong(collection.findData("servletvolume").getString());
						
						SRCollection ss = collection.findCollection("serversection");
						if(ss == null )
						{
							// Without a server section there are no transaction counts.
							transactionVolume = 0;
						}
						else if((ss.findData("serversection.numglobaltransaction") == null) || (ss.findData("serversection.numlocaltransaction") == null))
						{
							transactionVolume = 0;
						}
						else
						{
                            // The transaction volume is the sum of the global and local
                            // transaction counts.
                            transactionVolume = Long.parseLong(ss.findData("serversection.numglobaltransaction").getString()) + Long.parseLong(ss.findData("serversection.numlocaltransaction").getString());
						}

					} 
					catch (Exception e) {
						TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Exception while trying to parse SMF data");
						TRC_LOGGER.exception(LogLevel.ERROR,this, METHOD, e);
						MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNP0087E", probeID);
						try
						{
							_log.error("ERROR", "Exception while trying to parse SMF data");
							_log.error("ERROR", e);
						}
						catch(Throwable t)
						{
							//Ignore this execption
						}
					}
				//END_SMF_METRICS
				SmfDailyRecord record = new SmfDailyRecord();
				// set data to the SmfDailyRecord
				record.setEjbVolume(ejbVolume);
				record.setTransactionVolume(transactionVolume);
				record.setServletVolume(servletVolume);
				// Strips the last dot-separated part, so a.b.c becomes a.b; an id with no dot
				// throws here, which the outer catch logs and no record is stored.
				String genericProbeID = probeID.substring(0, probeID.lastIndexOf("."));
				record.setProbeID(genericProbeID);
				record.setDate(collection.getDate());
				record.setXmlString(collection.toXml());
				record.setProbeStartTime(collection.getProbeStartTime());
				// resetData is read without the lock, so the value is whatever the last scheduling
				// computation left.
				if(resetData)
				{
					record.setMidNightPolling(true);
				}
				smfDailyService.putData(record);
			  }
			}


		}
		catch(Exception e)
		{
			try{
				_log.error("ERROR", "Error while trying to get daily SMFRecords for probe "  + probeID );
				_log.error("ERROR", e);
			}
			catch(Throwable t)
			{
				//Ignore this execption
			}
		}

		//Finally call reset on the smf provider
		try{
			// The reset runs on every midnight poll even when no collection or service was
			// available or storing failed, so provider data is cleared regardless.
			if(resetData)
			{
				resetSMFData(probeID);
			}
		}
		catch(Exception excep)
		{
			try
			{
				_log.error("ERROR", "Exception while trying to resetSMFData for probe "  + probeID);
				_log.error("ERROR", excep);
			}
			catch(Throwable t)
			{
				//Ignore this execption
			}
		}
    }

	private void resetSMFData(String probeID) throws Exception
	{
		SmfAgentFactory.getInstance().resetData(probeID);	
	}

	/**
	 * Each call replaces the shared static callback, and unRegisterPropListener removes whichever
	 * one was registered last.
	 */
	private void registerPropListener()
	{
		configCB = new SmfDailyConfigCB();
		Configurator.getInstance().registerConfigCB("DAILY_STATS_ARCHIVE_INTERVAL",configCB);
	}

	private void unRegisterPropListener()
	{
		if(configCB != null)
		{
			Configurator.getInstance().unRegisterConfigCB("DAILY_STATS_ARCHIVE_INTERVAL",configCB);

		}

	}

	private static IConfigCB configCB;
		
	class SmfDailyConfigCB implements IConfigCB
	{
		public void updateProperty(String propName, String propValue)
		{
			SMFDailyTask.this.updateSmfDailyProperty(propName, propValue);
		}	
	}

	/**
	 * Both arguments are ignored; reschedule rereads the interval through getSleepTime.
	 */
	private void updateSmfDailyProperty(String propName, String propValue)
	{
		try {
			reschedule();
		}
		catch(Exception e)
		{
			try{
			
				_log.error("ERROR", "Exception while rescheduling SMFDaily task.");
			}
			catch(Exception ex)
			{
				//Ignore this
			}
		}
	}


/**
 * Static nested class holding an explicit owner, so a new task can be created for each schedule
 * while all share the owner's state.
 */
static class DailyIncrementalTimerTask extends TimerTask {

		private final SMFDailyTask owner;
		DailyIncrementalTimerTask(SMFDailyTask own) {
			this.owner = own;
		}

		/**
		 * The poll and the reschedule check sit in separate try blocks, so the midnight alignment
		 * still happens when polling throws. Both use scheduledExecutionTime, the slot time, not
		 * the actual start time.
		 */
		public void run() {
			try
			{
				long currentExecutionTime = this.scheduledExecutionTime();
				owner.doSMFDailyIncrementalPoll(currentExecutionTime);
			}
			catch(Exception e)
			{
				try
				{
					_log.error("ERROR", "Error while trying to get daily incremental SMFRecords ");
					_log.error("ERROR", e);
				}
				catch(Throwable t)
				{
					//Ignore this execption
				}	
			}
			try
			{
				long currentExecutionTime = this.scheduledExecutionTime();
				owner.checkToReschedule(currentExecutionTime);
			}
			catch(Exception e)
			{
				try
				{
					_log.error("ERROR", "Error while trying to re-schedule daily SMF incremental polling ");
					_log.error("ERROR", e);
				}
				catch(Throwable t)
				{
					//Ignore this execption
				}	
			}	
	
		}
	
}



}
