/*
 * Controls one polling reader thread, identified by an instance number, through start, stop and
 * restart methods that share the object's lock. start builds a new reader from the stored
 * configuration and starts it, stop asks the current reader to shut down, and restart runs stop
 * and then start. getState reports whether the reader thread is alive, under a key that carries
 * the instance number.
 */
package com.welnomex.archiveagent.polling;

import com.welnomex.archiveagent.common.Configuration;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class PollingAgent
{
    private static final String copyright = "(c) 2002 Example Software Ltd.\nAll Rights Reserved\n";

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

    private PollingReaderThread _readerThread;
    private Configuration _config;
    /**
     * The constructor always overwrites this default. The text becomes the suffix of the getState
     * key, so instance 3 gives the key "PollingAgent.Reader instance:3".
     */
    private String instancenum = "1";

    public PollingAgent(Configuration config, int instanceNumber) 
    {
	_config = config;
	instancenum = String.valueOf(instanceNumber);

    }


    public synchronized void start() 
    {
	final String METHOD = "start";
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	if (MSG_LOGGER.isLogging(LogLevel.INFO)) 
           MSG_LOGGER.message(LogLevel.INFO, this, "start", "CYNAA0023I", "PollingAgent");

	try 
        {
	    // A new reader is built on each call; if construction throws, the field keeps its previous
	    // reader.
	    _readerThread = new PollingReaderThread(_config);
	    _readerThread.start();
	}
	catch(Exception e) 
        {
	    TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e);
            MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E", "PollingAgent", e);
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
           MSG_LOGGER.message(LogLevel.INFO, this, "stop", "CYNAA0024I", "PollingAgent");
 
	// There is no reader to shut down if start has never run or its thread creation failed.
	if (_readerThread != null)
	    _readerThread.shutdown();
	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }

    public synchronized void restart() 
    {
	final String METHOD = "restart";

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

	// Java locks are reentrant, so calling the synchronized stop and start from here does not
	// block. stop does not wait for the old thread to end, so it may still be finishing its
	// current pass while the new one starts.
	stop();
	start();

	if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

    public Properties getState() 
    {
	Properties state = new Properties();
	boolean alive = false;
	
	try 
        {
	    // A null reader throws here and is reported as not running.
	    alive = _readerThread.isAlive();
	}
	catch(Exception e) 
	{
	    alive = false;
	}

	if(alive) 
	{
	    state.put("PollingAgent.Reader instance:" + instancenum, "running");
	}
	else 
	{
	    state.put("PollingAgent.Reader instance:" + instancenum, "not running");
	}
	return state;
    }
}
