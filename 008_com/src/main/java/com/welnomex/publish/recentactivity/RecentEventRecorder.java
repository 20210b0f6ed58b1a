package com.welnomex.publish.recentactivity;

import com.welnomex.common.log.Log;
import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.publish.Configurator;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * Keeps a bounded, oldest-first list of async message events per probe ID, shared through one
 * instance.
 */
public class RecentEventRecorder {
    
    private Hashtable recentEvents = new Hashtable(10);
     
    // by default last 50 events
    private int maxRecordCount = 50;
    
    private static volatile RecentEventRecorder instance = null;
    private static Log log = new Log(RecentEventRecorder.class);
    
    // Singleton
    public RecentEventRecorder() {
        // get maxRecordCount
        maxRecordCount = Configurator.getInstance().getPropertyInt("com.welnomex.ps.recent_activity_max_events",50);
    }
    
    public static RecentEventRecorder getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }
    
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new RecentEventRecorder();
        }
    }
    
    public synchronized void recordEvent(String octigateID, AsyncMessageEvent asyncMessageEvent) {
        
        LinkedList asyncMessageEventList = (LinkedList) recentEvents.get(octigateID);
    
        if (asyncMessageEventList == null) {
            asyncMessageEventList = new LinkedList();
        }
        // Re-put on every call; get and put run under the instance lock, so a list is not lost.
        recentEvents.put(octigateID, asyncMessageEventList);
        
        // The oldest event is dropped even when the new event is null, so a null event shrinks the
        // list by one.
        if (asyncMessageEventList.size() >= maxRecordCount) {
            asyncMessageEventList.removeFirst();
        }
	
	if (asyncMessageEvent != null) {	       
	    asyncMessageEventList.addLast(asyncMessageEvent);
	}              
    }
    
    /*
     * called to clear the stored/cached events when the probe disconnects.
     */ 
    public synchronized void probeDisconnected(String octigateID) {
        // Clearing empties the stored list; copies handed out by getRecentEvents are unaffected.
        LinkedList asyncMessageEventList = (LinkedList) recentEvents.remove(octigateID);
        if (asyncMessageEventList != null) {
            asyncMessageEventList.clear();
        }	
    }
    
    
    /*
     * returns the last N events
     */
    public synchronized LinkedList getRecentEvents(String octigateID) {
        LinkedList asyncMessageEventList = (LinkedList) recentEvents.get(octigateID);
	    
        // return empty list
        if (asyncMessageEventList == null) {
            asyncMessageEventList = new LinkedList();
        }
            
        // A copy of the stored list is returned, or an unstored empty list for an unknown probe.
        return new LinkedList(asyncMessageEventList);
    }     
     
    public void dumpRecentEvents() {
    }
}
