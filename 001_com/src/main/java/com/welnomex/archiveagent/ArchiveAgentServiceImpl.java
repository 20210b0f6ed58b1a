package com.welnomex.archiveagent;

import com.welnomex.archiveagent.pmi.smf.SmfDailyService;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Forwarding impl class for ArchiveAgentService 
 *
 * A Servicer helper does the real work.
 */ 
public class ArchiveAgentServiceImpl implements ArchiveAgentService, Serializable
{

	private static final String copyright = 
	"(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

    private ArchiveAgentProperties _properties;
    private String _cid;

    // Message component and message props
    public static final String MSGS_COMPONENT    = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT   = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** Ctor. */
    ArchiveAgentServiceImpl( ArchiveAgentProperties properties )
    {
		_properties = properties;
	}

	/** Create a Consumer instance.
	 * @param queue string
	 * @return a new Consumer instance for each call
	 */
	public Consumer getConsumer(String queue) 
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication 
    {    
        return new ConsumerImpl(queue, _properties, _cid);     
    }

	/** Create an in-process Consumer instance.
	 * @param queue string
	 * @return a new InProcessConsumer instance for each call
	 */
	public Consumer getInProcessConsumer(String queue) 
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication 
    {    
        return new InProcessConsumerImpl(queue, _properties, _cid);     
    }

	/**
	 * Create a Producer instance.
	 * @param queue string
	 * @return a new Producer instance for each call
	 */
	public Producer getProducer(String queue) 
        throws ArchiveAgentExceptionInvalidQueueType, ArchiveAgentExceptionCommunication 
    {    
        return new ProducerImpl(queue, _properties, _cid);     
    }

    /** Fetch the SmfDailyService from the servicer
     * @return the api to communicate with that 
     */
    public SmfDailyService getSmfDailyService() throws ArchiveAgentExceptionCommunication
    {
        try
        {

            String METHOD = "getSmfDailyService";
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {     TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);     }

            MarshalledObject mObject = getServicer().getSmfDailyService();
            SmfDailyService s = (SmfDailyService) mObject.get();
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
            {     TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, s);     }

            return s;

        }

        catch(Exception e)
        {    throw new ArchiveAgentExceptionCommunication(e);     }

    }

	/** set a component id. */
	public void setComponentID(String cid)
	{
		_cid = cid;
	}

	/** Start the server
	 * @throws RemoteException
	 */  
	public void startService() throws RemoteException 
    {   getServicer().start();     }

	/** Stop the server
	 * @throws RemoteException
	 */
	public void stopService() throws RemoteException
    {   getServicer().stop();      }

	/** Restart the server
	 * @throws RemoteException
	 */
	public void restartService() throws RemoteException
    {   getServicer().restart();     }

	/** Get server diagnostic info
	 * @throws RemoteException
	 */
	public Object dumpState()  throws RemoteException 
    {   return getServicer().dumpState();     }

	/** Ping the server
	 * @throws RemoteException
	 */
	public String ping() throws RemoteException
    {   return getServicer().ping();     }

	/** Change the server's loglevel
	 * @param level new level
	 * @throws RemoteException
	 */    
	public void changeLogLevel( int level ) throws RemoteException
{   getServicer().changeLogLevel( level );      }

    /** Retrieve the resources we monitor
     */
    public ArrayList getMonitoredResources() throws RemoteException
	{	
		return getServicer().getMonitoredResources();
	}

	/** Create a servicer
	 * @return the servicer
	 */
    private Servicer getServicer() 
	{ 
		return new Servicer(_properties, _cid);
	}

}
