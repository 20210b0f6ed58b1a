/*
 * Buffers per-request WBI timing records and hands them in batches to a WbiRequestSummary created
 * for one probe ID. add builds a record only for request type 29 and appends it under statLock1.
 * compute takes the same lock, copies the buffered records into a new list, sets that list on the
 * summary and empties the buffer, so each record goes out in exactly one batch. getWbiRequestStats
 * returns the same summary object on every call.
 */
package com.welnomex.publish;

import com.welnomex.model.WbiRequestStat;
import com.welnomex.model.WbiRequestSummary;

import java.util.ArrayList;
import java.util.Date;

/** 
 * The purpose of this class is to hold information about
 * WBI requests
 */
public class WbiRequestSummaryStats {

    private Object statLock = new Object();
    private Object statLock1 = new Object();
    private Object statLock2 = new Object();
  
    ArrayList list = new ArrayList(50); // Lock1
    private WbiRequestSummary wbiRequestSummary = null;

    protected WbiRequestSummaryStats(String octigateID) {
	wbiRequestSummary = new WbiRequestSummary(octigateID);
    }   
   
    protected void add(int requestType, String name, long respTime) {
	// Any other request type is dropped without being recorded.
	if (requestType == 29) {
	    WbiRequestStat wbiStat = new WbiRequestStat();
	    wbiStat.setRecordType(requestType);
	    wbiStat.setResponseTime(respTime);
	    wbiStat.setCurrentTime(new Date(System.currentTimeMillis()));
	    String verb = null;
	    String businessObjectName = null;
	    // A name such as "create.Customer" splits at its first dot into verb "create" and business
	    // object "Customer"; a name without a dot leaves both unset.
	    int index = name.indexOf('.');
	    if (index != -1) {
		verb = name.substring(0, index);
		wbiStat.setVerb(verb);
		businessObjectName  = name.substring(index + 1, name.length());
		wbiStat.setBusinessObject(businessObjectName);
	    }
	    synchronized (statLock1) {
		list.add(wbiStat);
	    }
	}
    }
 
    public WbiRequestSummary getWbiRequestStats() {
		synchronized(statLock){
		    return wbiRequestSummary;       
		 }
		    
    }
   
    protected void compute() {

	synchronized (statLock1) {
	    // A fresh list is handed to the summary because the buffer is cleared right afterwards and
	    // keeps being filled by add.
	    ArrayList list1 = new ArrayList(list.size());
	    for (int i=0; (i<list.size());i++) {
		list1.add(list.get(i));
	    }
	    wbiRequestSummary.setWbiStats(list1);
	    list.clear();
	}
    }
   
}
