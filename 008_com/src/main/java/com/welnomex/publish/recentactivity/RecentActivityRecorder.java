/*
 * Keeps, for each probe ID, a bounded in-memory history of finished requests so recent activity
 * can be served per probe. Callers feed either a synchronous method trace, whose first and last
 * entries are the start and end records, or a pair of async start and end records. Each input is
 * turned into a RequestRecord and appended to that probe's list, and the oldest entry is evicted
 * once the configured cap is reached. Readers get a copy of the list, and a probe disconnect drops
 * that probe's history. One shared instance is created lazily; every method that touches the map
 * synchronizes on it, while the two record builders only read their arguments.
 */
package com.welnomex.publish.recentactivity;

import com.welnomex.common.log.Log;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.publish.Configurator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;

public class RecentActivityRecorder {
    
    /**
     * Keyed by probe ID; each value is a LinkedList of RequestRecord, oldest first. The lists
     * inside are read and changed only under this recorder's lock.
     */
    private Hashtable recentRequests = new Hashtable(10);
     
    // by default last 100 requests
    private int maxRecordCount = 100;
    
    /**
     * Volatile, so the unlocked null check in getInstance sees a fully built recorder once
     * createInstance has set it.
     */
    private static volatile RecentActivityRecorder instance = null;
    private static Log log = new Log(RecentActivityRecorder.class);
    
    // Singleton
    public RecentActivityRecorder() {
        // The cap comes from configuration with 100 as the fallback and is fixed once the shared
        // instance exists.
        maxRecordCount = Configurator.getInstance().getPropertyInt("com.welnomex.ps.recent_activity_max_requests",100);
    }
    
    public static RecentActivityRecorder getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }
    
    private static synchronized void createInstance() {
        // Rechecked under the class lock, so two threads that both saw null in getInstance still
        // create only one recorder.
        if (instance == null) {
            instance = new RecentActivityRecorder();
        }
    }
    
    /*
     * ArrayList contains list of methodTrace (MethodLevelRecords)
     */
    public synchronized void recordRequest(String octigateID, ArrayList methodTrace) {
        
        // get and the later put run under this object's lock, together with the list changes,
        // so only one list is created per probe.
        LinkedList requestRecordList = (LinkedList) recentRequests.get(octigateID);
        if (requestRecordList == null) {
            requestRecordList = new LinkedList();
        }
        recentRequests.put(octigateID, requestRecordList);
        
        // Eviction runs before appending. With a cap of 100, the 101st call finds size 100, drops
        // the oldest entry and ends at 100 again. The drop happens even when the new record then
        // fails to build.
        if (requestRecordList.size() >= maxRecordCount) {
            requestRecordList.removeFirst();
        }

        RequestRecord requestRecord = createRequestRecord(octigateID, methodTrace);
        // A null record means the trace could not be used and has already been logged, so nothing
        // is appended.
        if (requestRecord != null) {
            requestRecordList.addLast(requestRecord);
        }
        
    }

    /**
     * @param complexName
     * @param octigateID
     * @param asyncClientStartRLR
     * @param asyncClientEndRLR
     */
    public synchronized void recordAsyncRequest(String complexName, String octigateID, RequestLevelRecord asyncClientStartRLR, RequestLevelRecord asyncClientEndRLR) {
                    
        LinkedList requestRecordList = (LinkedList) recentRequests.get(octigateID);
        if (requestRecordList == null) {
            requestRecordList = new LinkedList();
        }
        recentRequests.put(octigateID, requestRecordList);
        
        // Async and synchronous records share one list per probe under the same cap, so each kind
        // can evict the other's oldest entries.
        if (requestRecordList.size() >= maxRecordCount) {
            requestRecordList.removeFirst();
        }

        RequestRecord asyncRequestRecord = createAsyncRequestRecord(complexName,
                                                                    octigateID,
                                                                    asyncClientStartRLR,
                                                                    asyncClientEndRLR);
        // Null when the start record is missing or building failed.
        if (asyncRequestRecord != null) {
            requestRecordList.addLast(asyncRequestRecord);
        }
    }

    /*
     * called to clear the stored/cached requests when the probe disconnects.
     */ 
    public synchronized void probeDisconnected(String octigateID) {
        // Clearing empties the stored list; copies handed out by getRecentActivity are unaffected.
        LinkedList requestRecordList = (LinkedList) recentRequests.remove(octigateID);
        // Null for a probe that was never recorded or was already removed, and then there is
        // nothing to clear.
        if (requestRecordList != null) {
            requestRecordList.clear();
        }	
    }
    
    
    /*
     * returns the last N request records
     */
    public synchronized LinkedList getRecentActivity(String octigateID) {
        LinkedList requestRecordList = (LinkedList) recentRequests.get(octigateID);
        // return empty list
        if (requestRecordList == null) {
            // An unknown probe gets a fresh empty list that is not stored in the map.
            requestRecordList=new LinkedList();
        }
            
        // A copy, so later recording does not change the list while the caller reads it.
        return new LinkedList(requestRecordList);
    } 

    /*
     *  ArrayList contains list of methodTrace (MethodLevelRecords)
     */ 
    private RequestRecord createRequestRecord(String octigateID, ArrayList methodList) {
        
        try {
        
            // The first element is taken as the start record and the last as the end. An empty or
            // null list, or an element of another type, throws here and becomes the null return
            // below. With one element, start and end are the same record, so every time comes out
            // 0.
            RequestLevelRecord reqStart = (RequestLevelRecord) methodList.get(0);
            RequestLevelRecord reqEnd = (RequestLevelRecord) methodList.get(methodList.size()-1);
        
            long residentTime = reqEnd.getWallClockInMicroSecond() - reqStart.getWallClockInMicroSecond();
            long accumulatedCpuTime = reqEnd.getCpuClock()  - reqStart.getCpuClock();
        
            RequestRecord request = new RequestRecord();

            request.setProbeId(octigateID);
            // Concatenation turns the thread ID into its String form.
            request.setThreadID(reqStart.getThreadID()+"");
            request.setRequestType(reqStart.getRequestType());
            request.setStartTime(reqStart.getWallClockInMicroSecond());
            request.setResidentTime(residentTime);
            request.setAccumulatedCpuTime(accumulatedCpuTime); // cpu in nanosecond
        
            // Example: a resident time of 5000 µs and a CPU time of 3,000,000 ns, which is 3000
            // µs, give an idle time of 2000 µs.
            request.setIdleTime(residentTime - (accumulatedCpuTime/1000)); // convert ns to microsecond
            request.setUrl(reqStart.getURL());
            request.setRequestName(reqStart.getRequestName());
            request.setApplicationName(reqStart.getApplicationName());
            request.setEndTime(reqEnd.getWallClockInMicroSecond());
            request.setUserName(reqStart.getUserName());
            request.setMethodTraceCorrupted(reqStart.isMethodTraceCorrupted());
            request.setMethodTraceWrapped(reqStart.isMethodTraceWrapped());
        
            return request;
        } catch (Exception e) {
            // The inner catch keeps a failure while logging from escaping, so the caller still
            // gets null.
            try {
                log.warn("WARN", "Exception occured in recent activity recorder for probe :"+octigateID);
                log.warn("WARN", e);
            } catch (Throwable t) {
            
            }
        
            return null;
        }
    }
        
    /**
     * @param complexName
     * @param octigateID
     * @param asyncClientStartRLR
     * @param asyncClientEndRLR
     * @return the request record, or null if it could not be created
     */
    public RequestRecord createAsyncRequestRecord(String complexName, String octigateID, RequestLevelRecord asyncClientStartRLR, RequestLevelRecord asyncClientEndRLR) {
            
        try {
            RequestLevelRecord reqStart = asyncClientStartRLR;
            // A missing start record returns null without logging. A missing end record throws at
            // the subtraction below and is logged.
            if (reqStart == null) {
                return null;
            }
            
            long residentTime = asyncClientEndRLR.getWallClockInMicroSecond() - reqStart.getWallClockInMicroSecond();
        
            RequestRecord asyncRequest = new RequestRecord();
            asyncRequest.setProbeId(octigateID);
            // Async records put the message ID in the thread ID slot and the destination name in
            // the request name. Unlike synchronous records, they set no CPU, idle or end time.
            asyncRequest.setThreadID(reqStart.getMessageId());
            asyncRequest.setRequestType(reqStart.getRequestType());
            asyncRequest.setStartTime(reqStart.getWallClockInMicroSecond());
            asyncRequest.setResidentTime(residentTime);
            asyncRequest.setRequestName(reqStart.getDestinationName());
            asyncRequest.setStartTime(reqStart.getWallClockInMicroSecond());
            asyncRequest.setUserName(reqStart.getUserName());
            asyncRequest.setMonitorLevel(reqStart.getModLevel());
            asyncRequest.setThreadType(reqStart.getThreadType());
            asyncRequest.setComplexName(complexName);
                
            return asyncRequest;
        } catch (Exception e) {
            try {
                log.warn("WARN", "Exception occured in recent activity recorder for probe :"+octigateID);
                log.warn("WARN", e);
            } catch (Throwable t) {
            
            }
        
            return null;
        }
    }
    
    public void dumpRecentActivity() {
    
    }
    
}
