package com.welnomex.publish.trap;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.common.log.Log;
import com.welnomex.model.TrapActionDetail;
import com.welnomex.model.TrapActionHistory;
import com.welnomex.publish.QueuedProducer;

/**
 * ArchiveQueueHandle class, pushes TrapHistory into Archive agent Q
 */
public class ArchiveQueueHandle
{
    //
    // private attributes
    //

    private static Log cLog = new Log(ArchiveQueueHandle.class);

    /**
     * Created lazily and shared by every instance, so all handles write to one queue.
     */
    private static QueuedProducer mTrapHistoryQueuedProducer = null;

    /**
     * Convert an alert log entry into trap history and enqueue it.
     *
     * @param logEntry The log entry to enqueue.
     */
    public void enqueueAlertLog(AlertLogEntry logEntry, TrapActionDetail actionDetail, short actionType)
    {
        // Create a trap history object from the alert log entry
        TrapActionHistory actionHistory = new TrapActionHistory();

        // Only these fields are carried over; trap name, request, resource and threshold are not
        // archived.
        actionHistory.setTrapInstanceId(logEntry.getTrapInstanceId());
        actionHistory.setTrapDefnId(logEntry.getTrapDefnId());                  
        actionHistory.setTriggerTime( logEntry.getTrapDate() );
        actionHistory.setProbeId( logEntry.getProbeId() );
        actionHistory.setOffendingValue( logEntry.getOffendingValue() );
        actionHistory.setOffendingContent( logEntry.getOffendingContent() );
        actionHistory.setNumHits( logEntry.getNumberOfHits() );
        actionHistory.setSeverity( logEntry.getSeverity() );
        actionHistory.setCpuTime( logEntry.getRequestCpuTime());
        actionHistory.setResidentTime( logEntry.getRequestResidentTime() );
        actionHistory.setActionDetail(actionDetail);
        actionHistory.setActionType(actionType);
        actionHistory.setSuppressed(logEntry.isSuppressed());

        // Add debug message
        if (cLog.isDebugEnabled())
        {
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- TrapInstanceId = " + actionHistory.getTrapInstanceId());
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- TrapDefnId = " + actionHistory.getTrapDefnId());
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- TrapTriggerTime = " + actionHistory.getTriggerTime());
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- ProbeId = " + actionHistory.getProbeId() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- OffendingValue = " + actionHistory.getOffendingValue() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- OffendingContent = " + actionHistory.getOffendingContent() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- NumHits = " + actionHistory.getNumHits() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- Severity = " + actionHistory.getSeverity() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- CPU time = " + actionHistory.getCpuTime() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- Resident time = " + actionHistory.getResidentTime() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- ActionDetail = " + actionHistory.getActionDetail() );
            cLog.debugMessage( "ArchiveQueueHandle.enqueueAlertLog()  -- ActionType = " + actionHistory.getActionType() );
        }

        // Enqueue the trap history   
        enqueueTrapHistory(actionHistory);
    }

    /**
     * Serialize some trap history into a message and place it onto the
     * archive agent queue.
     *
     * @param trapHistory The Trap History data object.
     */
    public synchronized void enqueueTrapHistory(TrapActionHistory trapHistory)
    {
        // A communication failure is logged and the history is dropped without retry or rethrow.
        try
        {
           // Enqueue message 
           QueuedProducer producer = getQueuedProducer();
           // Locks the shared producer because the method lock only covers this instance, and
           // other instances use the same producer.
           synchronized (producer)
           {
              getQueuedProducer().enqueue(trapHistory);
           }
        }
    
        catch (ArchiveAgentExceptionCommunication aaExc)
        {
            cLog.error("AA_COMM_ERR", aaExc);
        }
    }

    /**
     * Get the queue handle for TrapHistory messages, creating it on
     * first use.
     *
     * @return QueuedProducer
     *       The handle for the TrapHistory queue.
     */
    public static synchronized QueuedProducer getQueuedProducer()
    {
        // The check runs under the class lock, so only one producer is ever built.
        if (mTrapHistoryQueuedProducer == null)
        {
            mTrapHistoryQueuedProducer = new QueuedProducer( "trap_actionHistory" );
        }

        return mTrapHistoryQueuedProducer;
    }
}
