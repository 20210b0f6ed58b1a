/*
 * Exposes the agent's record intake as a remote object: each putData call from a client goes
 * straight to the owning SmfDailyAgent, and ping answers true to show the object can be reached.
 */
package com.welnomex.archiveagent.pmi.smf;

import com.welnomex.model.SmfDailyRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class SmfDailyServiceImpl extends UnicastRemoteObject implements SmfDailyService, Serializable 
{
    private static final String copyright = "(c) 2002 Example Software Ltd.\nAll Rights Reserved\n";
    /**
     * Transient, so it is left out when this object is serialized; only the constructor sets it.
     */
    private transient SmfDailyAgent _agent = null;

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

    /**
     * Extending UnicastRemoteObject exports the object during construction, which is where the
     * declared RemoteException can come from.
     */
    public SmfDailyServiceImpl(SmfDailyAgent agent) throws RemoteException 
    {
	_agent = agent;
    }

    public void putData(SmfDailyRecord record) throws RemoteException 
    {
        final String METHOD= "putData";

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, record);

	// The agent catches exceptions from its writer, so failures there do not reach the remote
	// caller.
	_agent.putData(record);

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
    }


    public boolean ping() throws RemoteException 
    {
	return true;
   } 
}
