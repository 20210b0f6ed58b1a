/*
 * Runs one engine reader thread for a numbered agent instance. It feeds each new
 * PmiJmxEngineReaderThread the shared configuration, text-string table and probe table. start
 * launches a fresh thread, stop signals the current one, and restart chains the two while holding
 * this object's lock. getState checks the latest thread's liveness without locking and returns it
 * as a one-entry Properties. Its log messages name the component "PmiAgent", while its state key
 * uses "PmiJmxEngineAgent".
 */
package com.welnomex.archiveagent.pmi;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class PmiJmxEngineAgent {

    private static final String copyright = "(c) 2002 Sample Vendor Inc.\n" +
                                                            "All Rights Reserved\n";

    
    /**
     * Set by each start that constructs a thread and never reset, so it always points at the most
     * recently created reader, or null before the first.
     */
    private PmiJmxEngineReaderThread _readerThread;
    private Configuration _config;
    private RefTable _probes;
    private String instancenum = "1";
    private RefTable _textstring;
    
    // constants for the messages 
    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";   //$NON-NLS-1$
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";  //$NON-NLS-1$
    public static final String ARCHIVEAGENT_MSGS =  "com.ibm.tivoli.archiveagent.resource.LogMessages"; //$NON-NLS-1$

    //aquire handle to loggers 
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
	    MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /**
     * Stores references only; no thread exists until start. An instance number of 3 becomes the
     * key suffix "3".
     */
    public PmiJmxEngineAgent(Configuration config,RefTable textstring, RefTable probes, int instanceNumber) {
	_config = config;
	_probes = probes;
	_textstring = textstring;
	instancenum = String.valueOf(instanceNumber);
    }
    
    public synchronized void start() {
           
        final String METHOD="start";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "start", "CYNAA0023I", //$NON-NLS-1$
    "PmiAgent"); //$NON-NLS-1$
        }

	// Thread construction and launch share one try, so an exception from either leaves the error
	// in the trace and message logs. In that case the previous thread reference remains.
	try {
	    _readerThread = new PmiJmxEngineReaderThread(_config,_textstring, _probes);
	    _readerThread.start();
    } catch (Exception e) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e); //$NON-NLS-1$
        MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E",  "PmiAgent", e); //$NON-NLS-1$
        
    }

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
    }
	    
	public synchronized void stop() {
	          
	    final String METHOD="stop";
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    
	    if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
		MSG_LOGGER.message(LogLevel.INFO, this, "stop", "CYNAA0024I", "PmiAgent"); //$NON-NLS-1$
	    }
	    // Skips the shutdown call when start has never produced a thread, so stop before start
	    // only logs.
	    if (_readerThread != null) {
	        _readerThread.shutdown();
	    }
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	}
	    
	public synchronized void restart() {
	    
	        final String METHOD="restart";
	        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD); 
	        }
	        
	    // Order matters: stopping first signals the old thread before the field is overwritten,
	    // after which this agent can no longer reach it.
	    this.stop();
	    this.start();
	    
	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
	          TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	    }
	    
	
	}

	public Properties getState()
	{
		Properties state= new Properties();
		boolean alive = false;
		try {
			// Before the first start this throws a NullPointerException. Unlike the other agents,
			// the stack trace is printed to standard error before the instance is reported as not
			// running.
			alive = _readerThread.isAlive();
		} catch (Exception e) {
                        e.printStackTrace();
			alive=false;
		}
		// For instance 3 with a live thread, the entry is "PmiJmxEngineAgent.Reader instance:3" =
		// "running"; any other outcome stores "not running".
		if (alive)
			state.put("PmiJmxEngineAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"running"); //$NON-NLS-1$
		else
			state.put("PmiJmxEngineAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"not running"); //$NON-NLS-1$
		return state;
	}	     



}
