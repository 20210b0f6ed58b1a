package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;

/**
 * Action that queues its delegate action so it is performed on a shared
 * background thread.
 **/
public class QueuedAction extends TrapAction 
{
  private static final String COPYRIGHT
    = "(c) 2002 Acme Widgets Ltd.\nAll Rights Reserved\n";
    
  private IAction            mDelegAction;
  private static Log  cLog
    = new Log(QueuedAction.class);
  /**
   * One queue and one dequeue thread are shared by all QueuedAction instances, so every delegate
   * runs on that single thread in the order the queue hands entries out.
   */
  private static SimpleQueue cQueue
    = new SimpleQueue();
  private static Thread       cDequeueThread
    = null;
  private static Object       createThreadLock
    = new Object();
  
  
  //----------------------------------------------------------------------------
  //  QueuedAction()
  /**
   * Wraps the given action and starts the shared dequeue thread if needed.
   *
   * @param delegate the action to perform once the queued entry is dequeued
   */
  //----------------------------------------------------------------------------
  public QueuedAction( IAction  delegate )
  {
    mDelegAction
      = delegate;
      
    // The lock makes sure that only one dequeue thread is started, even when the first instances
    // are built concurrently; the thread takes its daemon status from the constructing thread.
    // A thread that ended after an interrupt is replaced.
    synchronized( createThreadLock )
    {
      if( cDequeueThread == null || !cDequeueThread.isAlive() )
      {
        cDequeueThread = new Thread(new DequeueTask());
        cDequeueThread.setName( "QueuedAction.DequeueThread" );
        cDequeueThread.start();
      }
    }
  }
  //----------------------------------------------------------------------------  
  
    
  //----------------------------------------------------------------------------
  //  doAction()
  /**
   * Queues the Alert Log Entry so that the delegate action handles it on the
   * dequeue thread.
   *
   * @param logEntry a reference to the log entry to handle
   *
   * @see com.welnomex.publish.trap.AlertLogEntry
   */
  //----------------------------------------------------------------------------
  public void  doAction( AlertLogEntry  logEntry )
  {
    if( cLog.isDebugEnabled() )
      cLog.debugMessage( "Enqueue Action "+ mDelegAction +" For Trap "+
                          logEntry.getTrapName() );
                          
    // Pairs the delegate with the entry now, so the dequeue thread runs the delegate that was set
    // when the entry was queued.
    ActionTuple  tuple
      = new ActionTuple( mDelegAction, logEntry );
    
    cQueue.enqueue( tuple );
  }
  //----------------------------------------------------------------------------
  
  
  //----------------------------------------------------------------------------
  //  setSuppressionTime()
  /**
   * Sets the amount of time to suppress repeating of this alert action
   *
   * @param suppressionTime the time to suppress this alert. Expressed in method
   * execution cycles.
   **/
  //----------------------------------------------------------------------------
  public void setSuppressionTime( int suppressionTime )
  {
    // A null delegate is ignored here, but doAction queues it as it is.
    if( mDelegAction != null )
    {
      mDelegAction.setSuppressionTime( suppressionTime );
    }
  }
  
  
  class DequeueTask
    implements Runnable
  {
    public void run()
    {
		
      // The loop ends only when the thread is interrupted; dequeue then returns null.
      while( true )
      {
        try
        {
          
          ActionTuple  tuple
            = (ActionTuple)cQueue.dequeue();
          if( tuple == null )
            return;
            
          if( cLog.isDebugEnabled() )
            cLog.debugMessage( "DequeueTask performing action "+ tuple.mAction
                                             +" for trap "+ tuple.mLogEntry.getTrapName() );

          tuple.mAction.doAction( tuple.mLogEntry );
        }
        catch( Throwable unexpected )
        {
                  cLog.error( "ERROR", unexpected );
        }
      }
    }
  }
  
  
  class ActionTuple
  {
    IAction        mAction;
    AlertLogEntry  mLogEntry;
    
    ActionTuple( IAction action, AlertLogEntry logEntry )
    {
      mAction     
        = action;
        
      mLogEntry   
        = logEntry;
    }
  }

}
