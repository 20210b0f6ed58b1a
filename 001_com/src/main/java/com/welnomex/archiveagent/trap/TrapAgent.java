/*
 * Controls one TrapReaderThread built from the configuration and the two reference tables given to
 * the constructor. start builds and starts a fresh reader, stop asks the current reader to shut
 * down, and restart runs stop and then start. getState reports whether the reader is alive, under
 * a key tagged with the instance number. The three lifecycle methods are synchronized on the
 * agent, so they cannot interleave with one another. Progress messages are looked up in the
 * LogMessages bundle, and entry and exit traces are written only when mid-level debug tracing is
 * enabled.
 */
package com.welnomex.archiveagent.trap;

import com.welnomex.archiveagent.common.Configuration;
import com.welnomex.archiveagent.common.RefTable;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Properties;

/**
 * TrapAgent starts, stops and reports the state of
 * its trap reader thread.
 */
public class TrapAgent
{
    public static final String MSGS_COMPONENT = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT = "CYN.trc.archiveagent";
    /**
     * Must match LogMessages.CLASS_NAME, because the message keys logged below, such as
     * CYNAA0023I, are resolved in that bundle.
     */
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
    
    private static final String copyright =
    "(c) 2002-2003 Northwind Systems Corp.\n" +
    "All Rights Reserved\n";

    private TrapReaderThread _readerThread;
    private Configuration _config;
    private RefTable      _probes;
    private RefTable      _textString;

    private String instancenum = "1";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    public TrapAgent( Configuration config, RefTable textstring, RefTable probes, int instnum )
    {
	    _config = config;
	    _probes = probes;
	    _textString = textstring;
	    // The only constructor always replaces the default "1". The value is used only in
	    // getState's key: instnum 2 gives "TrapAgent.Reader instance:2".
	    instancenum = String.valueOf( instnum );
    }
    
    public synchronized void start()
    {
        final String METHOD = "start";
        
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) ) 
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
        { 
            MSG_LOGGER.message(
                               LogLevel.INFO,
                               this,
                               METHOD,
                               "CYNAA0023I",
                               "TrapAgent"
            );
        }

        try
        {
            // Every call builds a new reader and overwrites the reference. restart calls stop
            // first, so the previous reader is asked to shut down before it is replaced.
            _readerThread = new TrapReaderThread( _config,_textString,_probes );
            _readerThread.start();
        }
        catch( Exception ex )
        {
            // A failure to build or start the reader is logged but not rethrown, so start returns
            // normally either way. If the constructor threw, the field keeps its earlier value; if
            // start threw, it holds a reader that never ran. getState then reports "not running",
            // unless an earlier reader is still alive.
            TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, ex );
            MSG_LOGGER.message(
                               LogLevel.ERROR,
                               this,
                               METHOD,
                               "CYNAA0022E",
                               "TrapAgent",
                               ex
            );
        }
        
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }        
    }
    
    /**
     * Calling stop before any start finds no reader to shut down.
     */
    public synchronized void stop()
    {
        final String METHOD = "stop";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        if ( MSG_LOGGER.isLogging( LogLevel.INFO ) )
        { 
            MSG_LOGGER.message(
                               LogLevel.INFO,
                               this,
                               METHOD,
                               "CYNAA0024I",
                               "TrapAgent"
            );
        }

        if ( _readerThread != null )
        {
            _readerThread.shutdown();
        }
        
        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
    }
 
    public synchronized void restart()
    {
        final String METHOD = "restart";

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }

        // Java monitors are reentrant, so the synchronized stop and start can be called while
        // restart holds the same lock. The stop-then-start pair therefore runs as one unit against
        // other lifecycle calls.
        stop();
        start();

        if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
    }
	public Properties getState()
	{
		Properties state = new Properties();
		boolean active = false;
		try
		{
			// Before any start, _readerThread is null and this call throws a NullPointerException.
			// The catch turns that into "not running".
			active = _readerThread.isAlive();
		}
		catch ( Exception e )
		{
			active = false;
		}
		if ( active )
		{
			state.put( "TrapAgent.Reader instance:" + instancenum, "running" );
		}
		else
		{
			state.put( "TrapAgent.Reader instance:" + instancenum, "not running" );	
		}
		return state;
	}
}
