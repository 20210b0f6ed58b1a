/*
 * Runs one memory reader thread for a numbered agent instance. start builds and launches a new
 * MemoryReaderThread from the shared configuration and probe table, stop asks the current thread
 * to shut down, and restart runs stop then start. The three lifecycle methods lock this object so
 * they never overlap. getState reads the thread's liveness without that lock and reports it as one
 * property keyed by the instance number.
 */
package com.welnomex.archiveagent.memory;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

public class MemoryAgent {

    private static final String copyright = "(c) 2002 Sample Vendor Inc.\n" +
                                                            "All Rights Reserved\n";

    
    /**
     * Null until a start constructs a thread. Each later start that builds a thread replaces it,
     * and stop does not clear it.
     */
    private MemoryReaderThread _readerThread;
    private Configuration _config;

    // constants for the messages 
    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";   //$NON-NLS-1$
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";  //$NON-NLS-1$
    public static final String ARCHIVEAGENT_MSGS =  "com.ibm.tivoli.archiveagent.resource.LogMessages"; //$NON-NLS-1$

    //aquire handle to loggers 
    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
	    MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    private RefTable _probes=null;
    private String instancenum = "1";

    /**
     * The instance number is kept as text for the state key, so 2 becomes "2"; the field's default
     * of "1" is always overwritten here.
     */
    public MemoryAgent(Configuration config, RefTable probes, int instanceNumber) {
	_config = config;
	_probes = probes;
	instancenum = String.valueOf(instanceNumber);
    }
    
    public synchronized void start() {
           
        final String METHOD="start";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }
        
        if (MSG_LOGGER.isLogging(LogLevel.INFO)) {
            MSG_LOGGER.message(LogLevel.INFO, this, "start", "CYNAA0023I", //$NON-NLS-1$
    "MemoryAgent"); //$NON-NLS-1$
        }

	// A failure to build or launch the thread is logged to both loggers and not rethrown, so the
	// caller learns of it only through getState.
	try {
	    _readerThread = new MemoryReaderThread(_config, _probes);
	    _readerThread.start();
    } catch (Exception e) {
        TRC_LOGGER.exception(LogLevel.ERROR, this, "start", e); //$NON-NLS-1$
        MSG_LOGGER.message(LogLevel.ERROR, this, "start", "CYNAA0022E",  "MemoryAgent", e); //$NON-NLS-1$
        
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
		MSG_LOGGER.message(LogLevel.INFO, this, "stop", "CYNAA0024I", "MemoryAgent"); //$NON-NLS-1$
	    }
	    // The null check covers stop being called before any start. A second stop sends shutdown
	    // to the same thread again.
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
	        
	    // Both calls re-enter the monitor that restart already holds, so no other lifecycle call
	    // can run between the stop and the new start.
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
		// With no thread yet, the NullPointerException lands in the catch and the instance is
		// reported as not running.
		try {
			alive = _readerThread.isAlive();
		} catch (Exception e) {
			alive=false;
		}
		// For instance 2 with a live thread, the result holds the single entry "MemoryAgent.Reader
		// instance:2" = "running".
		if (alive)
			state.put("MemoryAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"running"); //$NON-NLS-1$
		else
			state.put("MemoryAgent.Reader instance:"+instancenum, //$NON-NLS-1$
					"not running"); //$NON-NLS-1$
		return state;
	}	     
}
