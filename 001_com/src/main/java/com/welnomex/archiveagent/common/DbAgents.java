/*
 * Runs the archive agent process: it loads a Configuration, builds three database reference tables
 * and starts a configured number of each kind of agent thread. main() then blocks on standard
 * input until the user types quit or input ends, and then stops every agent. The per-type Vectors
 * are the shared record of running agents: start() fills them, stop() drains them, and getState()
 * reads them. start() and stop() are synchronized on the instance, so one cannot interleave with
 * the other. The process exit status reports whether construction and startup succeeded.
 */
package com.welnomex.archiveagent.common;

import com.welnomex.archiveagent.availability.AvailabilityAgent;
import com.welnomex.archiveagent.memory.MemoryAgent;
import com.welnomex.archiveagent.pmi.PmiAgent;
import com.welnomex.archiveagent.pmi.PmiJmxEngineAgent;
import com.welnomex.archiveagent.pmi.smf.SmfDailyAgent;
import com.welnomex.archiveagent.polling.PollingAgent;
import com.welnomex.archiveagent.requestdata.RequestDataAgent;
import com.welnomex.archiveagent.trap.TrapAgent;
import com.welnomex.common.util.FileUtil;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * process manager
 */
public class DbAgents {
    private static final String copyright = "(c) 2002 Acme Widgets Inc.\n"
        + "All Rights Reserved\n";

    /**
     * Scratch variables reused by the loops in start(), stop() and getState(). After any loop each
     * one holds only the last agent it touched, so the Vectors below are the authoritative list of
     * running agents.
     */
    private AvailabilityAgent    _availabilityAgent;
    private PmiAgent             _pmiAgent;
    private RequestDataAgent     _requestDataAgent;
    private PmiJmxEngineAgent    _pmiJmxEngineAgent;
    private MemoryAgent          _memoryAgent;
    private SmfDailyAgent        _smfDailyAgent = null;
    private TrapAgent            _trapAgent = null;
    private PollingAgent         _pollingAgent;
    
    /**
     * Built once in the constructor and handed to every reference table and every agent, so all of
     * them read the same settings.
     */
    private Configuration        _config;
    /**
     * Created in start() before any agent. Availability and memory agents get only _probes. PMI,
     * JMX engine and trap agents get _textString and _probes. Request data agents get all three
     * tables, and polling agents get none.
     */
    private RefTable             _textString;
    private RefTable             _probes;
    private RefTable             _imsthreads;

    public  static final String  MSGS_COMPONENT = "CYN.msg.archiveagent";
    public  static final String  TRACE_COMPONENT = "CYN.trc.archiveagent";
    public  static final String  ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";
    
    private static final IExtendedLogger MSG_LOGGER = 
        LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = 
        LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** running agents, by type */
    private Vector               _availabilityAgents = new Vector();
    private Vector               _pmiAgents = new Vector();
    private Vector               _pmiJmxEngineAgents = new Vector();
    private Vector               _requestDataAgents = new Vector();
    private Vector               _memoryAgents = new Vector();
    private Vector               _smfDailyAgents = new Vector();
    private Vector               _trapAgents = new Vector();
    private Vector               _pollingAgents = new Vector();
    
    /**
     * These defaults only matter until start() runs. start() overwrites every count from the
     * configuration except _pmiJmxEngineAgentsCount, so exactly three JMX engine agents are
     * started whatever the configuration says.
     */
    private int                  _availabilityAgentsCount = 3;
    private int                  _pmiAgentsCount = 3;
    private int                  _pmiJmxEngineAgentsCount = 3;
    private int                  _requestDataAgentsCount = 2;
    private int                  _memoryAgentsCount = 3;
    private int                  _smfDailyAgentsCount = 1;
    private int                  _trapAgentsCount = 2;
    private int                  _pollingAgentsCount = 1;

    /**
     * constructor
     */
    public DbAgents() throws Exception {
        // Only the configuration is loaded here, and nothing touches the database until start().
        // An exception from Configuration propagates to main(), which then exits with status 1.
        _config                 = new Configuration();

    }

    /** main routine */
    public static void main(String args[]) {
        final String METHOD = "main";
        int exitCode = 0;
        try {
            // trace message if tracing is on
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                                 "com.welnomex.archiveagent.common.DbAgents",
                                 METHOD, args);
            }
            // If the constructor or start() throws, control jumps to the outer catch and stop() is
            // never called. Any agents already started by then keep running until System.exit ends
            // the process.
            DbAgents dbAgents  = new DbAgents();
            dbAgents.start();
            // NOTE: all our services should be started by now, so this
            // thread really has nothing to do.  Now we wait on some
            // kind of input from the console to shut things down.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
                String text = null;
                // Reads lines until end of input (readLine returns null) or a line that equals
                // quit after trimming and lowercasing. For example, "  QUIT " ends the wait, but
                // "quit now" does not.
                do {
                    text = reader.readLine();
                } while (text != null && text.trim().toLowerCase().equals("quit") == false);
                
                // Reached on both exit paths of the loop, so closing standard input also shuts the
                // agents down.
                dbAgents.stop();
            }
            catch (IOException ioe) {
                // An IOException while reading skips stop(), and exitCode stays 0 because only the
                // outer catch sets it to 1.
                TRC_LOGGER.exception(LogLevel.ERROR, "com.welnomex.archiveagent.common.DbAgents",
                                     "main", ioe);
            }
        }
        catch (Exception t) {
            TRC_LOGGER.exception( LogLevel.ERROR, "com.welnomex.archiveagent.common.DbAgents", "main", t);
            exitCode = 1;
        }
        // trace message if tracing is on
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                            "com.welnomex.archiveagent.common.DbAgents", METHOD);
        }
        // The process exits with a non-zero status when construction or start() threw, and with
        // status 0 otherwise.
        System.exit(exitCode);
    }

    /**
     * get quit message
     */
    private static String getQuitMessage() {
        // Looks up the key formed by the class name plus ".QUIT" in the bundle returned by
        // FileUtil. Any failure, such as a missing bundle or key, is traced and turns the result
        // into an empty string, so callers always receive a non-null value.
        final String METHOD = "getQuitMessage";
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,
                "com.welnomex.archiveagent.common.DbAgents", METHOD);
        }
        String message = "";
        try {
            ResourceBundle resource = FileUtil.getResourceBundle();
            String key = "com.welnomex.archiveagent.common.DbAgents";
            message = resource.getString(key + ".QUIT");
        } catch (Exception e) {
            TRC_LOGGER.exception( LogLevel.ERROR,
                "com.welnomex.archiveagent.common.DbAgents",
                "getQuitMessage", e);
            message = "";
        }
        if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                "com.welnomex.archiveagent.common.DbAgents", METHOD, message);
        }
        return message;
    }
    
    
    /**
     * Set up the reference tables and start the agents.
     */
    public synchronized void start() throws SQLException {

        final String METHOD = "start";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // The tables must exist before the agent loops below, because each agent receives them in
        // its constructor. Each table is given its table name, key column, value column and a
        // sequence block size from the configuration.
        _textString = new TextStringRefTable(
            _config, "TEXTSTRING", "ID", "TEXTSTRING",
             _config.TEXTSTRING_SEQ_BLOCK);
        _probes = new CommonRefTable(
            _config, "PROBES", "ID", "PROBEID",
             _config.PROBES_SEQ_BLOCK);
        _imsthreads = new CommonRefTable(
            _config, "IMSTHREADS", "REQUESTID", "THREADID",
            _config.IMSTHREADS_SEQ_BLOCK);

        // These counts come from the configuration on every call. A count of zero or less makes
        // the matching loop run no times, so that agent type is simply not started.
        _availabilityAgentsCount = _config.AVAILABILITY_AGENT_COUNT;
        _pmiAgentsCount          = _config.PMI_AGENT_COUNT;
        _memoryAgentsCount       = _config.MEMORY_AGENT_COUNT;
        _requestDataAgentsCount  = _config.REQUEST_AGENT_COUNT;
        _smfDailyAgentsCount     = _config.SMF_AGENT_COUNT;
        _trapAgentsCount         = _config.TRAP_AGENT_COUNT;
        _pollingAgentsCount      = _config.POLLING_AGENT_COUNT;
        
        // Each loop creates agent number i (0 to count-1), records it in its Vector and only then
        // starts it. If a start() call throws, the agent is therefore already listed and stop()
        // would still reach it.
        for (int i = 0; i < _availabilityAgentsCount; i++) {
            _availabilityAgent    = new AvailabilityAgent ( _config, _probes, i);
            _availabilityAgents.add(_availabilityAgent);
            _availabilityAgent.start();
        }
        
        for (int i = 0; i < _pmiAgentsCount; i++) {
            _pmiAgent = new PmiAgent (
                 _config, _textString, _probes, i);
            _pmiAgents.add(_pmiAgent);
            _pmiAgent.start();
        }
        
        for (int i = 0; i < _pmiJmxEngineAgentsCount; i++) {
            _pmiJmxEngineAgent = new PmiJmxEngineAgent (
                 _config, _textString, _probes, i);
            _pmiJmxEngineAgents.add(_pmiJmxEngineAgent);
            _pmiJmxEngineAgent.start();
        }
        
        for (int i = 0; i < _memoryAgentsCount; i++) {
            _memoryAgent          = new MemoryAgent (_config, _probes, i);
            _memoryAgents.add(_memoryAgent);
            _memoryAgent.start();
        }
        
        for (int i = 0; i < _requestDataAgentsCount; i++) {
            _requestDataAgent     = new RequestDataAgent (
                 _config, _textString, _probes, _imsthreads, i);
            _requestDataAgents.add(_requestDataAgent);
            _requestDataAgent.start();
        }
        
        for (int i = 0; i < _smfDailyAgentsCount; i++) {
            // Unlike the other types, the SMF agent is obtained from SmfDailyAgent.getInstance()
            // rather than constructed. It takes the configuration as an argument to start()
            // instead of to a constructor.
            _smfDailyAgent      = SmfDailyAgent.getInstance();
            _smfDailyAgents.add(_smfDailyAgent);
            _smfDailyAgent.start(_config);
        }
        
        for (int i = 0; i < _trapAgentsCount; i++) {
            _trapAgent          = new TrapAgent(
                 _config, _textString, _probes, i);
            _trapAgents.add(_trapAgent);
            _trapAgent.start();
        }
        
        for (int i = 0; i < _pollingAgentsCount; i++) {
            _pollingAgent          = new PollingAgent(
                 _config, i);
            _pollingAgents.add(_pollingAgent);
            _pollingAgent.start();
        }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                            "com.welnomex.archiveagent.common.DbAgents",METHOD);
        }
    }

    /**
     * Stop all agents.
     */
    public synchronized void stop() {
        
        final String METHOD = "stop";
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
        }

        // Each type is stopped in Vector order and its Vector is then cleared. A second call to
        // stop() therefore finds every Vector empty and does nothing.
        for (int i = 0; i < _availabilityAgents.size(); i++) {
            _availabilityAgent = (AvailabilityAgent) _availabilityAgents.get(i);
            _availabilityAgent.stop();
        }
        _availabilityAgents.clear();
        
        for (int i = 0; i < _pmiAgents.size(); i++) {
           _pmiAgent = (PmiAgent) _pmiAgents.get(i);
            _pmiAgent.stop();
        }
        _pmiAgents.clear();
        
        for (int i = 0; i < _pmiJmxEngineAgents.size(); i++) {
            _pmiJmxEngineAgent = (PmiJmxEngineAgent) _pmiJmxEngineAgents.get(i);
            _pmiJmxEngineAgent.stop();
        }
        _pmiJmxEngineAgents.clear();
        
        for (int i = 0; i < _memoryAgents.size(); i++) {
            _memoryAgent          = (MemoryAgent) _memoryAgents.get(i);
            _memoryAgent.stop();
        }
        _memoryAgents.clear();
        
        for (int i = 0; i < _requestDataAgents.size(); i++) {
           _requestDataAgent     = (RequestDataAgent) _requestDataAgents.get(i);
            _requestDataAgent.stop();
        }
        _requestDataAgents.clear();
        
        for (int i = 0; i < _smfDailyAgents.size(); i++) {
           _smfDailyAgent     = (SmfDailyAgent) _smfDailyAgents.get(i);
            _smfDailyAgent.stop();
        }
        _smfDailyAgents.clear();
        
        // The shutdown order differs from the startup order: polling agents are stopped before
        // trap agents here, although trap agents are started first.
        for (int i = 0; i < _pollingAgents.size(); i++) {
           _pollingAgent     = (PollingAgent) _pollingAgents.get(i);
            _pollingAgent.stop();
        }
        _pollingAgents.clear();
        
        for (int i = 0; i < _trapAgents.size(); i++) {
           _trapAgent             = (TrapAgent) _trapAgents.get(i);
            _trapAgent.stop();
        }
        _trapAgents.clear();
        
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,
                            "com.welnomex.archiveagent.common.DbAgents",METHOD);
        }
    }
    
    /**
     * Return state information from the agents.
     */
    public Properties getState() {
        // Each agent's Properties are merged into one result with putAll. When two agents report
        // the same key, the agent visited later wins: types are visited in the order below, and
        // agents within a type by Vector index.
        Properties state = new Properties();
        try {
            // All loops share one try block. The first exception from any agent's getState() ends
            // collection, and the properties gathered up to that point are returned.
            for (int i = 0; i < _availabilityAgents.size(); i++) {
                _availabilityAgent = (AvailabilityAgent) _availabilityAgents.get(i);
                state.putAll(_availabilityAgent.getState());
        }
            
            for (int i = 0; i < _pmiAgents.size(); i++) {
                _pmiAgent = (PmiAgent) _pmiAgents.get(i);
                state.putAll(_pmiAgent.getState());
            }

            for (int i = 0; i < _pmiJmxEngineAgents.size(); i++) {
                _pmiJmxEngineAgent = (PmiJmxEngineAgent) _pmiJmxEngineAgents.get(i);
                state.putAll(_pmiJmxEngineAgent.getState());
            }
            
            for (int i = 0; i < _memoryAgents.size(); i++) {
                _memoryAgent          = (MemoryAgent) _memoryAgents.get(i);
                state.putAll(_memoryAgent.getState());
            }
            
            for (int i = 0; i < _requestDataAgents.size(); i++) {
                _requestDataAgent     = (RequestDataAgent) _requestDataAgents.get(i);
                state.putAll(_requestDataAgent.getState());
            }
            
            for (int i = 0; i < _smfDailyAgents.size(); i++) {
                _smfDailyAgent     = (SmfDailyAgent) _smfDailyAgents.get(i);
                state.putAll(_smfDailyAgent.getState());
            }
            
            for (int i = 0; i < _pollingAgents.size(); i++) {
                _pollingAgent     = (PollingAgent) _pollingAgents.get(i);
                state.putAll(_pollingAgent.getState());
            }
            
            for (int i = 0; i < _trapAgents.size(); i++) {
                _trapAgent             = (TrapAgent) _trapAgents.get(i);
                state.putAll(_trapAgent.getState());
            }

        } catch (Exception e) {
            // ignored; return whatever state was collected so far
        }
        return state;
    }

}
