/*
 * Passes only request exits to the rate publisher it extends. qualifyEvent accepts an event only
 * when it is a ContextEvent that is both a request and an exit. getEventWallClock gives that
 * event's wall clock in milliseconds. Both constructors hand the bus, topics and period to the
 * base class, then call enableLessOperator; the shorter one listens on "METHOD".
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.SystemEvent;

public class RequestRatePublisher extends EventRatePublisher
{
	private static Log  cLog
		= new Log( RequestRatePublisher.class ); 
   
   public RequestRatePublisher(
      EventBus    eventBus,
      String      listenTopic,
      String         publishTopic,
      long        countPeriod
   )
   {
      super( eventBus, listenTopic, publishTopic, countPeriod );
      enableLessOperator();
   }
   
   
   public RequestRatePublisher(
      EventBus    eventBus,
      String      publishTopic,
      long        countPeriod
   )
   {
      super( eventBus, "METHOD", publishTopic, countPeriod );
      enableLessOperator();
   }
   
   
   protected boolean  qualifyEvent( SystemEvent  event )
   {     
      try
      {
         // An event that is not a ContextEvent fails this cast, lands in the catch and is
         // rejected.
         ContextEvent  ctxEvent = ( ContextEvent )event;
   	   
   	   if( cLog.isDebugEnabled() )
   	   {
            cLog.debugMessage( "Qualifying Event " + ctxEvent.getEventName() + " :: " + ( ctxEvent.isEntry() ? "ENTER" : "EXIT" ) );      
   	   }
   	   // only the exit of a request qualifies
         if( !ctxEvent.isRequest() )
         {
            return false;
         }
         
         if( ctxEvent.isExit() )
         {
            return true;
         }
         
         return false;
      }
      
      catch( ClassCastException  exception )
      {
         return false;
      }
   }
   
   protected long getEventWallClock( SystemEvent  event )
   {
      try
      {
         ContextEvent  ctxEvent
            = ( ContextEvent )event;
         
         long  timeMicro
            = ctxEvent.getEventWallClockMicroSecond();
            
         // Integer division truncates to whole milliseconds, e.g. 2500999 microseconds gives 2500.
         return timeMicro / 1000;
      }
      
      catch( ClassCastException  exception )
      {
         // An event that is not a context event reports a wall clock of 0.
         return 0;
      }
   }
  
}
