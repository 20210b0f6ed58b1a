/*
 * Lets callers hand events to a delegate visitor without waiting for it to process them. Each
 * handle method puts the event object on a shared IQueue and returns at once. A DequeueThread,
 * started in the constructor, takes objects off that queue and passes each one to the delegate
 * handler that matches its runtime type. Request-level records are routed further by their
 * enter/exit code: 3 goes to the request-error handler and 4 to the uncaught-exception handler. An
 * ExitEvent is forwarded and then ends the thread's loop, while stop() or finalize() end it from
 * outside by setting a flag and interrupting.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class QueuedPsVisitor 
implements IPsVisitor
{
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Example Vendor Inc. 2004 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" +
    "\n" + 
    "@(#)74   1.4.1.1   itcam.ms/ppe.publish/java/com/welnomex/publish/QueuedPsVisitor.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 12/14/09 00:12:55\n";
	
	public static final String ID = "@(#)74   1.4.1.1   itcam.ms/ppe.publish/java/com/welnomex/publish/QueuedPsVisitor.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 12/14/09 00:12:55\n" ;  
	public static final String MAINT = "@(#)PM03059"; 
	
	private static Log cLog = new Log(QueuedPsVisitor.class);	
	
private static final IExtendedLogger MSG_LOGGER  = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
private static final IExtendedLogger TRC_LOGGER  = LogUtil.getTraceLogger("CYN.trc.publishserver");

/**
 * The same queue instance is given to the DequeueThread, so this object only produces into it and
 * the thread is its only consumer shown here.
 */
private IQueue mQueue;
/**
 * The DequeueThread keeps its own reference to this delegate, so clearing this field does not stop
 * the thread from dispatching to it.
 */
private IPsVisitor mDelegVisitor;
private DequeueThread mDequeueThread;
/**
 * Read once at construction and only exposed through getMaxQueueLength; nothing in this class
 * checks the queue size against it.
 */
private int mMaxQueueLength;
private int mNumDumped = 0;
/**
 * Counts every call to warnModulo; after the first WARN_COUNT calls it cycles between WARN_COUNT
 * and 2 * WARN_COUNT - 1, so the short never wraps.
 */
private short mCnt = 0;
/**
 * Threshold used by warnModulo: below it every call logs, and above it only multiples of it log.
 */
static final short WARN_COUNT = 100;

public QueuedPsVisitor( IQueue iq, IPsVisitor v )
{
	mQueue = iq;
	mDelegVisitor = v;
	// The thread receives the same queue and delegate and is started at once, so events enqueued
	// right after construction are consumed without a further call.
	mDequeueThread = new DequeueThread( this, iq, v );
	mDequeueThread.start();
	// Uses the configured property "welnomex.ps.dataSource.maxQueueLength", falling back to
	// 1000000 when it is not set.
	mMaxQueueLength = Configurator.getInstance().getPropertyInt( "welnomex.ps.dataSource.maxQueueLength", 1000000 );
}

public void finalize()
{
	//has to call finalize to let the thread stop 
	//otherwise the thread will keep waiting for events 
	mDequeueThread.stopThread();
	mQueue = null;
	mDelegVisitor = null;
	mDequeueThread = null;
}

public IQueue getQueue()
{
	return( mQueue );
}

public IPsVisitor getDelegVisitor()
{
	return( mDelegVisitor );
}

public void stop()
{
	// Objects still in the queue when the thread next checks its finished flag are never
	// dispatched to the delegate.
	mDequeueThread.stopThread();
}

public void handleHeaderInfo( WasName wasName )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling HeaderInfo ");
	// When the thread later dispatches a WasName and the delegate is a StandardPsVisitor, it also
	// renames itself after that server name.
	mQueue.enqueue( wasName );
}

public void handleClassLoadEvent( MethodDetail methodDetail )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling Class Load Event for method " + methodDetail.getMethodID() );
	mQueue.enqueue( methodDetail );
}

public void handleClassUnLoadEvent( ClassUnLoadRecord classUnLoadRecord )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling Class Un Load Event ");
	mQueue.enqueue( classUnLoadRecord );
}

public void handleAsyncMessageEvent( AsyncMessageEvent amMesg)
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " AsyncMessageEvent " );
	mQueue.enqueue( amMesg );
}

public void handleMethodLevelRecordEvent( MethodRecord mr )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling MethodLevelRecord ");
	mQueue.enqueue( mr );
}

public void handleGCRecord( GCRecord gc )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling GCRecord ");
	mQueue.enqueue( gc );
}

public void handleRequestLevelRecordEvent( RequestLevelRecord rr )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling RequestLevelRecord ");
	mQueue.enqueue( rr );
}

public void handleRequestErrorEvent( RequestLevelRecord rr )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling RequestLevelRecord ");
	// marks the record as a request error (enter/exit code 3)
	rr.setEnterExit( (short) 3 );
	// The code must be set before enqueuing, because the dequeue thread picks the handler from it;
	// without the 3 this record would reach handleRequestLevelRecordEvent instead.
	mQueue.enqueue( rr );
}

public void handleTraceRecordEvent( TraceRecord tr )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling TraceRecord ");
	mQueue.enqueue( tr );
}

public void handleDroppedRecordEvent( DroppedRecord droppedRecord )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling DroppedRecord ");
	mQueue.enqueue( droppedRecord );
}

public final void handlePSDroppedRecordEvent( PSDroppedRecord psDroppedRecord )
{
}

public void handleSamplingRateEvent( ProbeSamplingRate samplingRate )
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling SamplingRateEvent ");
	mQueue.enqueue( samplingRate );
}

public void handleMQISRStat(MQISRStat mqiSRStat)
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling MQISRStat ");
	mQueue.enqueue( mqiSRStat );		
}

public void handleCTGSRStat(CTGSRStat ctgSRStat) 
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling CTGSRStat ");
	mQueue.enqueue( ctgSRStat );				
}

public void handleRestartEvent()
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling RestartEvent ");
	// A fresh marker object is queued because the thread only needs its type; it calls
	// handleRestartEvent with no arguments.
	mQueue.enqueue( new RestartEvent() );
}

public void handleExitEvent()
{
	if (cLog.isDebugEnabled()) cLog.debugMessage( " Handling ExitEvent ");
	// The thread forwards this as handleExitEvent, then leaves its loop and drops its delegate, so
	// later queued objects are not processed.
	mQueue.enqueue( new ExitEvent() );
	// The queue is removed from the manager right after the ExitEvent is added; the thread keeps
	// its own reference, so it can still reach the ExitEvent.
	PSQueueManager.getInstance().removeQueue( mQueue );
}

public int getMaxQueueLength()
{
	return( mMaxQueueLength );
}

public int getNumDumped()
{
	return( mNumDumped );
}

public void warnBuffer() 
{
  // Throttled through warnModulo so a persistently full buffer does not log on every call.
  warnModulo( "DATA_SOURCE_QUEUE_BUFFER_EXCEEDED" );
}

public int getID()
{
   return( -1 );
}

public void cleanUp()
{
	//do nothing
}

public void handlePortalAuthAc(PortalAuthAcRecord ac)
{
	if (cLog.isDebugEnabled()) cLog.debugMessage(" Handling PortalAuthAc ");
	mQueue.enqueue(ac);
}

public void handlePortalCredentialVault(PortalCredentialVaultRecord rec)
{
	if (cLog.isDebugEnabled()) cLog.debugMessage(" Handling CredentialVault ");
	mQueue.enqueue(rec);
}

public void handlePortalContentAccess(PortalContentAccessRecord rec)
{
	if (cLog.isDebugEnabled()) cLog.debugMessage(" Handling PortalContentAccess ");
	mQueue.enqueue(rec);
}

public void handleUncaughtException(RequestLevelRecord rr)
{
	// Queued unchanged: the thread sends it to handleUncaughtException only if its enter/exit code
	// is already 4; otherwise it goes by whatever code it carries.
	mQueue.enqueue( rr );
}
	
//	Queue handler thread
static class DequeueThread 
extends Thread
{  
	IQueue mQueue;
	IPsVisitor mVisitor;
	/**
	 * Volatile because stopThread and the ExitEvent branch write it while run reads it at the top
	 * of each loop pass.
	 */
	volatile boolean mFinished;
	private final QueuedPsVisitor owner;
	
	DequeueThread( QueuedPsVisitor owner, IQueue iq, IPsVisitor v )
	{
		this.owner = owner;
		mFinished = false;
		mQueue = iq;
		mVisitor = v;
	}
  
	public void run()
	{
		// Ensures a null result from dequeue is logged only once for the life of this thread, so
		// repeated nulls do not flood the trace log.
		boolean logNullObject = true;
	
		// A temporary name; it is replaced with the server name once a WasName arrives for a
		// StandardPsVisitor delegate.
		setName("DequeueThread:: Unknown probe " + mVisitor.toString());
		while( !mFinished )
		{
			try
			{
				Object queued = mQueue.dequeue();
        
				// A null is skipped and the loop calls dequeue again, unless the finished flag was
				// set meanwhile.
				if(queued == null) {
					if(logNullObject) {
						TRC_LOGGER.log(LogLevel.WARN, this, "RUN", "Unexpected result. Dequeue returned a null object.");
						logNullObject = false;
					}

					continue;
				}

				if (cLog.isDebugEnabled()) cLog.debugMessage( "Dequeueing Object " + queued.getClass().getName() );
			
				// Types are tested in this order and the first match wins, so if one queued type
				// extends another, moving a branch would change which handler receives it.
				if( queued instanceof MethodRecord )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleMethodLevelRecordEvent( (MethodRecord)queued );
						}
					}
				}
				else if( queued instanceof AsyncMessageEvent)
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleAsyncMessageEvent( (AsyncMessageEvent)queued );
						}
					}
				}
				else if( queued instanceof RequestLevelRecord )
				{
					{
						if( mVisitor != null )
						{
							RequestLevelRecord rlr = (RequestLevelRecord)queued;
							// 3 = request error, 4 = uncaught exception
							if (rlr.getEnterExit() == 3)
								mVisitor.handleRequestErrorEvent( (RequestLevelRecord)queued );
							else if (rlr.getEnterExit() == 4)
								mVisitor.handleUncaughtException( (RequestLevelRecord)queued );	
							else
								mVisitor.handleRequestLevelRecordEvent( (RequestLevelRecord)queued );
						}	
					}
				}
				else if( queued instanceof MethodDetail )
				{		
					{
						if( mVisitor != null )
						{
							mVisitor.handleClassLoadEvent( (MethodDetail)queued );
						}
					}
				}
				else if( queued instanceof GCRecord )
				{		
					{
						if( mVisitor != null )
						{
							mVisitor.handleGCRecord( (GCRecord)queued );
						}
					}
				}
				else if( queued instanceof ClassUnLoadRecord )
				{		
					{
						if( mVisitor != null )
						{
							mVisitor.handleClassUnLoadEvent( (ClassUnLoadRecord)queued );
						}
					}
				}
				else if( queued instanceof TraceRecord )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleTraceRecordEvent( (TraceRecord)queued );
						}
					}
				}
				else if( queued instanceof DroppedRecord )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleDroppedRecordEvent( (DroppedRecord)queued );
						}
					}
				}
				else if( queued instanceof PSDroppedRecord )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handlePSDroppedRecordEvent( (PSDroppedRecord)queued );
						}
					}
				}
				else if( queued instanceof WasName )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleHeaderInfo( (WasName)queued );
							// Only a StandardPsVisitor exposes a server name, so any other
							// delegate type keeps the temporary thread name.
							if (mVisitor instanceof StandardPsVisitor)	
								setName("DequeueThread::Probe " +
								((StandardPsVisitor)mVisitor).getServerName());
						}
					}
				}	
				else if( queued instanceof MQISRStat )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleMQISRStat( (MQISRStat)queued );
						}
					}	
				}
				else if( queued instanceof CTGSRStat )
				{
					{
						if( mVisitor != null )
						{
							mVisitor.handleCTGSRStat( (CTGSRStat)queued );
						}
					}						
				}   
				else if( queued instanceof ProbeSamplingRate )
				{		
					{
						if( mVisitor != null )
						{
							mVisitor.handleSamplingRateEvent( (ProbeSamplingRate)queued );
						}
					}	
				}					                  
				else if( queued instanceof RestartEvent )
				{		
					{
						if( mVisitor != null )
						{
							mVisitor.handleRestartEvent();
						}
					}	
				}
				else if( queued instanceof PortalAuthAcRecord ) {		
					{
						if( mVisitor != null )
						{
							mVisitor.handlePortalAuthAc( (PortalAuthAcRecord)queued );
						}
					}	
				}	
				else if( queued instanceof PortalCredentialVaultRecord ) {		
					{
						if( mVisitor != null )
						{
							mVisitor.handlePortalCredentialVault( (PortalCredentialVaultRecord)queued );
						}
					}	
				}
				else if( queued instanceof PortalContentAccessRecord ) {		
					{
						if( mVisitor != null )
						{
							mVisitor.handlePortalContentAccess( (PortalContentAccessRecord)queued );
						}
					}	
				}			
				else if( queued instanceof ExitEvent )
				{
					if( mVisitor != null )
					{
						mVisitor.handleExitEvent();
					}
					// Setting the flag here ends the loop after this pass; clearing the delegate
					// means a later stopThread will not call finalize on it.
					mFinished = true;
					mVisitor = null;
				}				
				else
					cLog.warn( "WARN", "Unknown Object on QueuedVisitor Queue of type " + queued.getClass() );

			}
			catch (InterruptedException e) {
			}
			catch (Throwable t) {
				// Any other failure in a handler is logged and the loop continues, so one bad
				// event does not stop dispatching of the rest.
				TRC_LOGGER.log(LogLevel.ERROR, this, "RUN", "Error while processing the event :" + t);
				TRC_LOGGER.exception(LogLevel.ERROR, this, "RUN", t);
			}
		}
	}
  
  /**
   * The interrupt wakes a dequeue that is blocked waiting; the resulting InterruptedException is
   * swallowed in run, which then sees the flag and exits.
   */
  public void stopThread() {
  	mFinished = true ;
  	interrupt();
  	
  	// If the delegate is a StandardPsVisitor, its finalize is called directly, which stopThread
  	// can do only while the thread still holds the delegate.
  	if( mVisitor != null ) {
	  	if (mVisitor instanceof StandardPsVisitor) {
	  		StandardPsVisitor sv = ((StandardPsVisitor)mVisitor);
	  		sv.finalize();
	  	}    	
    }
  }
}

/**
 * Logs each of the first 100 calls, then every 100th call. mCnt grows on every call and, after the
 * first 100, cycles between 100 and 199, so it never wraps.
 */
public void warnModulo(String s) 
{
  //warn first a couple times then only at mod (WARN_COUNT) entries
  if((mCnt < WARN_COUNT) || ((mCnt % (WARN_COUNT)) == 0)) {
    cLog.warn("WARN", s);
  }
  mCnt += 1;
  // Example: calls 1 to 100 see mCnt 0 to 99 and log; call 101 sees 100 and logs; calls 102 to 200
  // see 101 to 199 and stay quiet; then the reset to 100 makes call 201 log, then 301, and so on.
  if(mCnt >= 2 * WARN_COUNT) {
    mCnt = WARN_COUNT;
  }
}
  
}
