/*
 * Runs one process-wide agent that owns a remote service object and a background writer thread for
 * daily SMF records. getInstance builds the single agent on first use, and its constructor builds
 * the SmfDailyServiceImpl that remote callers use. That service passes each record to putData,
 * which hands it to the writer. A start method must run before records can be written, since
 * putData, getState and stop all work on the writer it creates. Failures are logged rather than
 * thrown, so callers see them only in the logs and in getState.
 */
package com.welnomex.archiveagent.pmi.smf;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.common.log.Log;
import com.welnomex.model.SmfDailyRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class SmfDailyAgent
{
    private static final String copyright = "(c) 2002 Example Software Ltd.\nAll Rights Reserved\n";
    private static Log _log = new Log(SmfDailyAgent.class);
    /**
     * Replaced by each start call and read by putData, getState and stop; null until a start
     * method has run.
     */
    private SmfWriterThread _writerThread;
    
    /**
     * Volatile so a thread that sees a non-null value in getInstance's unlocked check also sees
     * the fully built agent.
     */
    private static volatile SmfDailyAgent instance = null;
    /**
     * Stays null if building the service failed, in which case getService tries again.
     */
    private volatile SmfDailyServiceImpl service = null;

    public static final String MSGS_COMPONENT  = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    static private final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger (
                                                        MSGS_COMPONENT, 
                                                        ARCHIVEAGENT_MSGS
                                                      );

    static private final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger (
                                                        TRACE_COMPONENT
                                                      );

    private SmfDailyAgent() 
    {
	createService();
    }

    private synchronized void createService()
    {
        final String METHOD = "createService";
	try 
        {
           if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
              TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	   // Construction can throw RemoteException when the remote object is exported; the catch
	   // below logs it and leaves service null so a later getService call retries.
	   if (service == null)
	      service = new SmfDailyServiceImpl(this);
	}
	catch(Exception e) 
        {
           TRC_LOGGER.exception(LogLevel.ERROR, this, "createService", e);
           MSG_LOGGER.message(LogLevel.ERROR, this, "createService", "CYNAA0022E", "SmfDailyAgent", e);
	}
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    public static SmfDailyAgent getInstance() 
    {
       final String METHOD = "getInstance";
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.pmi.smf.SmfDailyAgent", METHOD);

	// The unlocked check keeps the common path free of locking; createInstance checks again under
	// the class lock so two racing callers build only one agent.
	if(instance == null) 
	    createInstance();

       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.pmi.smf.SmfDailyAgent", METHOD);

       return instance;
    }

    private static synchronized void createInstance() 
    {
       final String METHOD = "createInstance";

       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
          TRC_LOGGER.entry(LogLevel.DEBUG_MID, "com.welnomex.archiveagent.pmi.smf.SmfDailyAgent", METHOD);

	if(instance == null) 
	    instance = new SmfDailyAgent();
    }

    public SmfDailyServiceImpl getService() 
    {
	// Null here means the earlier attempt failed; this retries and still returns null if the retry
	// fails too.
	if(service == null) 
            createService();

	return service;
    }

    public synchronized void start(Configuration _config)
    {
        final String METHOD = "start";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, _config);


	try 
	{
	    // Each call builds a new writer from the given configuration and replaces the reference,
	    // so later putData and stop calls reach only the newest writer.
	    _writerThread = new SmfWriterThread(_config);
	   _writerThread.start();
	}
	catch(Exception e) 
	{
           TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e);
           MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E", "SmfDailyAgent", e);
	}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    public synchronized void start() 
    {
        final String METHOD = "start";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	try 
	{
	    // Same as the configured start, except that the writer is built with its no-argument
	    // constructor.
	    _writerThread = new SmfWriterThread();
	    _writerThread.start();
	}
	catch(Exception e) 
	{
           TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e);
           MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E", "SmfDailyAgent", e);
	}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public synchronized void stop() 
    {
        final String METHOD = "stop";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

        if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
           MSG_LOGGER.message(LogLevel.INFO, this, "stop", "CYNAA0024I", "SmfDailyAgent");
 
	// There is no writer to shut down if neither start method has run.
	if (_writerThread != null)
	    _writerThread.shutdown();

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    public void putData(SmfDailyRecord record) 
    {
        final String METHOD = "putData";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);

	try 	
        {
	    // Before any start call _writerThread is null, and the exception that follows is only
	    // traced below, so the record is not written and the caller is not told.
	    _writerThread.putData(record);
	}
	catch(Exception e) 
	{
           TRC_LOGGER.exception(LogLevel.ERROR, this, "putData", e);
	}

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public Properties getState() 
    {
	Properties state = new Properties();
	boolean alive = false;
	
	try {
	    // A null writer throws here and is reported as not running, the same as a writer whose
	    // thread has ended.
	    alive = _writerThread.isAlive();
	}
	catch(Exception e) 
	{
	    alive = false;
	}

	if(alive) 
	{
	    state.put("SmfDailyAgent.Writer", "running");
	}
	else 
	{
	    state.put("SmfDailyAgent.Writer", "not running");
	}
	return state;
    }
}
