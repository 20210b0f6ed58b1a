/*
 * Runs one reader thread that collects from the PMI source for a numbered agent instance. It
 * passes the shared configuration, a text-string table and a probe table to each new
 * PmiReaderThread. start creates and launches that thread, stop asks it to shut down, and restart
 * runs both in order under the same lock. getState reports, without locking, whether the latest
 * thread is alive, under a key built from the instance number.
 */
package com.welnomex.archiveagent.pmi;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class PmiAgent {

    private static final String copyright = "(c) 2002 Sample Vendor Inc.\n" +
                                                            "All Rights Reserved\n";

    
    private PmiReaderThread _readerThread;
    private Configuration _config;
    private RefTable _probes;
    private String instancenum = "1";
    /**
     * Table handed through unchanged to every reader thread this agent creates, alongside the
     * probe table.
     */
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
     * The constructor argument order is text table, then probes, while the reader thread's
     * constructor receives the same two in that order too. The instance number 4 is stored as "4".
     */
    public PmiAgent(Configuration config,RefTable textstring, RefTable probes, int instanceNumber) {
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

	// Every call makes a fresh thread object even if an earlier one is still running. Construction
	// or start failures are only logged, never thrown to the caller.
	try {
	    _readerThread = new PmiReaderThread(_config,_textstring, _probes);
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
	    // The reference survives stop, so getState after a stop asks the old thread whether it is
	    // still alive.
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
	        
	    // Synchronized methods are reentrant, so restart can call both while holding the monitor.
	    // That also keeps concurrent start or stop calls out until the new thread is launched.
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
			// Runs without the lock, so it may see the thread from just before or just after a
			// concurrent restart. A null reference throws and is caught as not running.
			alive = _readerThread.isAlive();
		} catch (Exception e) {
			alive=false;
		}
		// For example, instance 1 with a finished thread yields "PmiAgent.Reader instance:1" =
		// "not running".
		if (alive)
			state.put("PmiAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"running"); //$NON-NLS-1$
		else
			state.put("PmiAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"not running"); //$NON-NLS-1$
		return state;
	}	     



}
