/*
 * Turns heap readings into a percentage of the maximum heap and republishes them. The outer
 * listener receives readings on one topic. The inner listener keeps the latest maximum from
 * another topic. onEvent divides each reading by that cached maximum, writes the result into one
 * reused data object and publishes the same event again. activate registers both listeners, and
 * deactivate removes them.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventListener;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.eventbus.SystemEvent;
import com.welnomex.pmi.SRData;

public class HeapUsedPublisher implements EventListener, EventPublisher {

   private EventBus mBus;
   /**
    * One event instance, wrapping mPctHeapUsedData, is published for every reading, with its value
    * overwritten in place.
    */
   private ServerResourceEvent mPctHeapUsedEvent;
   private SRData mPctHeapUsedData;
   private MaxAllowableHeapListener mMaxHeapListener;
   private static Log cLog = new Log( HeapUsedPublisher.class );

   public HeapUsedPublisher(EventBus bus) {
      mBus = bus;
      mPctHeapUsedData = new SRData("pmi.percentHeapUsed", 0.0);
      mPctHeapUsedEvent = new ServerResourceEvent( mPctHeapUsedData );
      mMaxHeapListener = new MaxAllowableHeapListener();
   }

   public String getEventTopic() {
      return "PMI_HEAP_USED_TOPIC";
   }

   public void onEvent(SystemEvent p_event) {
      try {
         ServerResourceEvent heapUsedEvent = (ServerResourceEvent) p_event;
         SRData data = heapUsedEvent.getSRData();
         long maxHeap =  mMaxHeapListener.getMaxHeapSize();
         // Zero means no MAX_HEAP_SIZE event has arrived yet, so the reading is dropped and
         // nothing is published.
         if ( maxHeap != 0 ) {
            double pctUsed = (data.getValue() / maxHeap) * 100;
            mPctHeapUsedData.setValue( pctUsed );
            if ( cLog.isDebugEnabled() ) {
               cLog.debugMessage( "Free Object Space = " + data.getValue() + " Max Heap = " + maxHeap + " Percent Used = " + pctUsed );
            }
            mBus.publishEvent( mPctHeapUsedEvent );
         }
      } catch ( ClassCastException classCast ) {
         // An event that is not a ServerResourceEvent is logged here and not passed on.
         cLog.error( "ERROR", classCast );
      }
   }

   public void activate() {
      mBus.registerEventListener( this );
      mBus.registerEventListener( mMaxHeapListener );
   }

   public void deactivate() {
      mBus.unRegisterEventListener( this );
      mBus.unRegisterEventListener( mMaxHeapListener );
   }

   class MaxAllowableHeapListener implements EventListener {

      /**
       * Zero until the first MAX_HEAP_SIZE event; the cast in onEvent drops any fraction.
       */
      long mMaxAllowableHeap;

      public String getEventTopic() {
         return "MAX_HEAP_SIZE";
      }

      public long getMaxHeapSize() {
         return mMaxAllowableHeap;
      }

      public void onEvent(SystemEvent p_event) {
         ServerResourceEvent mxEvent = (ServerResourceEvent) p_event;
         SRData mxData = mxEvent.getSRData();
         mMaxAllowableHeap = (long) mxData.getValue();
      }
   }
}
