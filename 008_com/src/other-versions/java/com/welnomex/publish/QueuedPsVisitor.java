/*
 * Lets callers hand off parsed probe messages without waiting for them to be processed. Each
 * handler enqueues its object on an IQueue and returns, and a DequeueThread started by the
 * constructor takes objects off that queue and calls the matching method on the delegate visitor,
 * choosing it by the object's runtime type. Error records are marked by setting their enter/exit
 * value to 3 before they are enqueued, so the thread can route them back to
 * handleRequestErrorEvent. An ExitEvent is forwarded to the delegate and then ends the thread's
 * loop. Repeated buffer warnings are throttled through warnModulo.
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

/**
 *   This class implements IPsVisitor.  It accepts parsed messages from the 
 * server and pushes them on a queue to be dequeued by another thread.
 **/
public class QueuedPsVisitor implements IPsVisitor {

	public static final String COPYRIGHT = 
	"Licensed Materials - Property of Example Corp\n" + 
	"5724-L62\n\n" + 
	"(C) Copyright Example Corp. 2004 All Rights Reserved.\n\n" + 
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
	"@(#)74  1.2  ppe.publish/src/java/com/welnomex/publish/QueuedPsVisitor.java, am_ppe.publish, itcam6, 20070630_FP6 6/21/05 01:48:10\n";

	static private Log cLog = new Log(QueuedPsVisitor.class);

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger("CYN.msg.publishserver",
            "com.ibm.tivoli.publish.resource.LogMessages");
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");  
	private IQueue mQueue;
	private IPsVisitor mDelegVisitor;
	private DequeueThread mDequeueThread;
	/**
	 * Read once at construction, defaulting to 1000000 when the property is not set; the enqueue
	 * calls in this class do not check it.
	 */
	private int mMaxQueueLength;
	private int mNumDumped = 0;
	/**
	 * Counts calls to warnModulo; warnModulo uses it to throttle repeated buffer
	 * warnings.
	 */
	private short mCnt = 0;   //to avoid too many buffer warn msgs

	/**
	 *   Create a new QueuedPsVisitor using the specified delegate
	 * 
	 * @param queue The queue used by this QueuedPsVisitor
	 * @param visitor The delegate visitor to do work
	 * @see PSQueueManager
	 **/
	public QueuedPsVisitor(IQueue queue, IPsVisitor visitor) {
		mQueue = queue;
		mDelegVisitor = visitor;
		// The thread works on the queue and visitor passed in, not on the fields, so clearing the
		// fields later does not affect it.
		mDequeueThread = new DequeueThread(queue,visitor);
		mDequeueThread.start();
		mMaxQueueLength = Configurator.getInstance().getPropertyInt("welnomex.ps.dataSource.maxQueueLength", 1000000);
	}

	/**
	 * Runs when the object is garbage-collected; stopping the thread also finalizes the delegate
	 * if it is a StandardPsVisitor.
	 */
	public void finalize() {
		mDequeueThread.stopThread();
		mQueue = null;
		mDelegVisitor = null;
		mDequeueThread = null;
	}

	/**
	 *   Get this QueuedPsVisitor's queue
	 * 
	 * @return The IQueue
	 **/
	public IQueue getQueue() {
		return mQueue;
	}

	/**
	 *   Get the delegate IPsVisitor
	 * 
	 * @return The IPsVisitor
	 **/
	public IPsVisitor getDelegVisitor() {
		return mDelegVisitor;
	}
	//
	//---------- Implementation of IPsVisitor ----------
	//
	
    public void stop(){    	
    	// Ends the dequeue thread but keeps the queue and delegate references, unlike finalize.
    	mDequeueThread.stopThread();
	}

	/**
	 * Like the other handlers, this runs on the caller's thread and only enqueues; the delegate
	 * sees the object later, on the DequeueThread.
	 */
	public void handleHeaderInfo(WasName cr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling HeaderInfo ");
		mQueue.enqueue(cr);
	}

	public void handleClassLoadEvent(MethodDetail ce) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling Class Load Event for method "+ce.getMethodID());
		mQueue.enqueue(ce);
	}

	public void handleClassUnLoadEvent(ClassUnLoadRecord clre) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling Class Un Load Event ");
		mQueue.enqueue(clre);
	}

	public void handleAsyncMessageEvent(AsyncMessageEvent jmsEvent) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" AsyncMessageEvent ");
		mQueue.enqueue(jmsEvent);
	}
	
	public void handleMethodLevelRecordEvent(MethodRecord mr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling MethodLevelRecord "); 
		mQueue.enqueue(mr);
	}

	public void handleGCRecord(GCRecord gcRecord) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling GCRecord ");
		mQueue.enqueue(gcRecord);
	}

	public void handleRequestLevelRecordEvent(RequestLevelRecord rlr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling RequestLevelRecord ");
		mQueue.enqueue(rlr);
	}

	public void handleRequestErrorEvent(RequestLevelRecord rlr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling RequestLevelRecord ");
		// The caller's record is changed in place; the value 3 is what the dequeue thread checks
		// to call handleRequestErrorEvent instead of handleRequestLevelRecordEvent.
		rlr.setEnterExit((short) 3);  
		mQueue.enqueue(rlr);
	}

	public void handleTraceRecordEvent(TraceRecord tr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling TraceRecord ");
		mQueue.enqueue(tr);
	}
    
	public void handleDroppedRecordEvent(DroppedRecord dr) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling DroppedRecord ");
		mQueue.enqueue(dr);
	}
    
	public void handleSamplingRateEvent(ProbeSamplingRate prs) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling SamplingRateEvent ");
		mQueue.enqueue(prs);
	}
    
	public void handleMQISRStat(MQISRStat mqigratord) {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling MQISRStat ");
		mQueue.enqueue(mqigratord);
	}
    
    public void handleCTGSRStat(CTGSRStat ctggrator)
    {
        if (cLog.isDebugEnabled())
            cLog.debugMessage(" Handling CTGSRStat ");
        mQueue.enqueue(ctggrator);
    }
    
	/**
	 * Nothing is enqueued, so these records are discarded here, and final keeps subclasses from
	 * changing that.
	 */
	public final void handlePSDroppedRecordEvent(PSDroppedRecord psdr) {
	}

	public void handleRestartEvent(){
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling RestartEvent ");
		// The RestartEvent carries no data; the dequeue thread turns it back into a
		// handleRestartEvent call.
		mQueue.enqueue(new RestartEvent());
	}
    
	public void handleExitEvent() {
		if (cLog.isDebugEnabled())
		    cLog.debugMessage(" Handling ExitEvent "); 
		// The ExitEvent is enqueued before the queue is removed from the manager, so the dequeue
		// thread still receives it and can end.
		mQueue.enqueue(new ExitEvent());

        // Remove this queue from the queue manager
        PSQueueManager.getInstance().removeQueue(mQueue);
	}

	public int getMaxQueueLength() {
		return mMaxQueueLength;
	}
	
	public int getNumDumped() {
		return mNumDumped;
	}

	public void warnBuffer() {
		warnModulo("DATA_SOURCE_QUEUE_BUFFER_EXCEEDED");
	}
	
	/**
	 * Always -1 for this visitor.
	 */
	public int getID() {
		return -1;
	}
	
	public void cleanUp() {
		return;
	}
	/**
	 * Number of warnings logged in a row before throttling starts, and the interval between logged
	 * warnings after that.
	 */
	static final short WARN_COUNT = 100;
	/**
	 * Logs the first WARN_COUNT warnings and then every WARN_COUNT-th call; once past WARN_COUNT,
	 * mCnt cycles between WARN_COUNT and 2 * WARN_COUNT, so the short never wraps.
	 */
	public void warnModulo(String warnStr) {
		
		// Calls with mCnt 0 to 99 all log; after that only mCnt 100 logs, since the value 200 is
		// reset to 100 straight away. So the 101st call logs, calls 102 to 200 do not, the 201st
		// logs, and so on.
		if (mCnt < WARN_COUNT ||  (mCnt % WARN_COUNT) == 0) {
			cLog.warn("WARN", warnStr);
		}
		mCnt++;
		if (mCnt >= 2 * WARN_COUNT) {
			mCnt = WARN_COUNT;
		}
	}

    /**
     * Same enqueue-only pattern as the other handlers; the portal records are dispatched by type
     * in DequeueThread.
     */
    public void handlePortalAuthAc(PortalAuthAcRecord pr){
        if (cLog.isDebugEnabled())
            cLog.debugMessage(" Handling PortalAuthAc ");
        mQueue.enqueue(pr);
    }

    public void handlePortalCredentialVault(PortalCredentialVaultRecord pc) {
        if (cLog.isDebugEnabled())
            cLog.debugMessage(" Handling CredentialVault ");
        mQueue.enqueue(pc);
    }
    
    public void handlePortalContentAccess(PortalContentAccessRecord pc) {
        if (cLog.isDebugEnabled())
            cLog.debugMessage(" Handling PortalContentAccess ");
        mQueue.enqueue(pc);
    }

    /**
     * This class runs a separate thread to dequeue the messages from
     * the QueuedPsVisitor's queue and pass them to the delegate visitor.
     */
    static class DequeueThread extends Thread {
      IQueue mQueue;
      IPsVisitor mVisitor;
      /**
       * Volatile so that a stopThread call from another thread is seen by the run loop at its next
       * check.
       */
      volatile boolean mFinished;

      /**
       *   Create a new DequeueThread
       * 
       * @param queue The queue to dequeue from
       * @param visitor The delegate visitor
       **/
      DequeueThread(IQueue queue,IPsVisitor visitor) {
          mFinished = false;
          mQueue=queue;
          mVisitor=visitor;
      }

      /**
       * Checks mFinished before each dequeue; the first matching instanceof branch wins, so a
       * message matching two of the listed types goes only to the earlier branch.
       */
      public void run() {
        Object msg;
        IPsVisitor nullVisitor = null;
        // The name uses the delegate's toString until header information arrives and the thread is
        // renamed below.
        this.setName("DequeueThread:: Unknown probe "+mVisitor.toString());
        while (true) {
            try {
                if (mFinished)
                    break;
                
                msg = mQueue.dequeue();
                if(cLog.isDebugEnabled())
                    cLog.debugMessage("Dequeueing Object " + msg.getClass().getName());
                
                if (msg instanceof MethodRecord) {
                    if (mVisitor != null) {
                        mVisitor.handleMethodLevelRecordEvent((MethodRecord) msg);
                    }
                } else if (msg instanceof AsyncMessageEvent) {
                    if (mVisitor != null) {
                        mVisitor.handleAsyncMessageEvent((AsyncMessageEvent) msg);
                    }
                } else if (msg instanceof RequestLevelRecord) {
                    if (mVisitor != null) {
                        RequestLevelRecord rlr = (RequestLevelRecord) msg;
                        // Value 3 is set only by handleRequestErrorEvent before enqueueing.
                        if (rlr.getEnterExit() == 3) {
                            mVisitor.handleRequestErrorEvent((RequestLevelRecord) msg);
                        } else {
                            mVisitor.handleRequestLevelRecordEvent((RequestLevelRecord) msg);
                        }
                    }
                } else if (msg instanceof MethodDetail) {
                    if (mVisitor != null) {
                        mVisitor.handleClassLoadEvent((MethodDetail) msg);
                    }
                } else if (msg instanceof GCRecord) {
                    if (mVisitor != null) {
                        mVisitor.handleGCRecord((GCRecord) msg);
                    }
                } else if (msg instanceof ClassUnLoadRecord) {
                    if (mVisitor != null) {
                        mVisitor.handleClassUnLoadEvent((ClassUnLoadRecord) msg);
                    }
                } else if (msg instanceof TraceRecord) {
                    if (mVisitor != null) {
                        mVisitor.handleTraceRecordEvent((TraceRecord) msg);
                    }
                } else if (msg instanceof DroppedRecord) {
                    if (mVisitor != null) {
                        mVisitor.handleDroppedRecordEvent((DroppedRecord) msg);
                    }
                } else if (msg instanceof PSDroppedRecord) {
                    if (mVisitor != null) {
                        mVisitor.handlePSDroppedRecordEvent((PSDroppedRecord) msg);
                    }
                } else if (msg instanceof WasName) {
                    if (mVisitor != null) {
                        mVisitor.handleHeaderInfo((WasName) msg);
                        // Once a StandardPsVisitor has handled header information, its server name
                        // is used in the thread name.
                        if (mVisitor instanceof StandardPsVisitor) {
                            this.setName("DequeueThread::Probe " + ((StandardPsVisitor) mVisitor).getServerName());
                        }
                    }
                } else if (msg instanceof MQISRStat) {
                    if (mVisitor != null) {
                        mVisitor.handleMQISRStat((MQISRStat) msg);
                    }
                } else if (msg instanceof CTGSRStat) {
                    if (mVisitor != null) {
                        mVisitor.handleCTGSRStat((CTGSRStat) msg);
                    }
                } else if (msg instanceof ProbeSamplingRate) {
                    if (mVisitor != null) {
                        mVisitor.handleSamplingRateEvent((ProbeSamplingRate) msg);
                    }
                } else if (msg instanceof RestartEvent) {
                    if (mVisitor != null) {
                        mVisitor.handleRestartEvent();
                    }
                } else if (msg instanceof PortalAuthAcRecord) {
                    if (mVisitor != null) {
                        mVisitor.handlePortalAuthAc((PortalAuthAcRecord)msg);
                    }
                } else if (msg instanceof PortalCredentialVaultRecord) {
                    if (mVisitor != null) {
                        mVisitor.handlePortalCredentialVault((PortalCredentialVaultRecord)msg);
                    }
                } else if (msg instanceof PortalContentAccessRecord) {
                    if (mVisitor != null) {
                        mVisitor.handlePortalContentAccess((PortalContentAccessRecord)msg);
                    }
                } else if (msg instanceof ExitEvent) {
                    if (mVisitor != null) {
                        mVisitor.handleExitEvent();
                    }

                    // Stop the loop and drop the delegate visitor
                    mFinished = true;
                    // With the delegate dropped and mFinished set, the next loop check breaks out
                    // and the thread ends.
                    mVisitor = nullVisitor;
                } else {
                    // Unrecognised objects are logged and skipped; the loop carries on.
                    cLog.warn("WARN", "Unknown Object on QueuedVisitor Queue of type " + msg.getClass());
                }
            } catch (InterruptedException interrupt) {
            } catch (Throwable t) {
                // Any other failure is logged and the loop continues, so one bad message does not
                // end the thread; an interrupt is swallowed above, and the loop then re-checks
                // mFinished.
                cLog.error("ERROR", t);
            }
        }
      }

      public void stopThread(){
    	  // The flag is set before the interrupt, so a thread woken from a blocking dequeue sees
    	  // it and leaves the loop.
    	  mFinished = true;
    	  this.interrupt(); 
          if (mVisitor!= null && mVisitor instanceof StandardPsVisitor){
              StandardPsVisitor standardVisitor = (StandardPsVisitor)mVisitor;
              standardVisitor.finalize();
          }
      }
    }//end class DequeueThread

}
