/*
 * For each active probe, reads the probe's cumulative request count and derives how many requests
 * arrived since the previous update. The cumulative counts stay in totalRequestCount between
 * calls, and the per-probe differences go into deltaRequestCount. update returns those differences
 * with a timestamp. The getters read the deltas and time left by the most recent update.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.welnomex.model.ProbeRequestCountRecord;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class ProbeRequestCount implements Serializable, Cloneable {

	
	  private transient HashMap totalRequestCount = new HashMap();
	  private HashMap deltaRequestCount = new HashMap();
	  static transient Log log = new Log(ProbeRequestCount.class);
	  private long time;
	  
	  /**
	   * Update ProbeRequestCount Map by Probe Id. 
	   * 
	   */
	  protected synchronized ProbeRequestCountRecord update() {
		  
		  log.debugMessage("Method update entry");
		  
		  int requestCount = 0;
		  int deltaCount = 0;
		  Integer oldGrandTotal = null;
		  
		  String probeId = null;
		  
		  BasePsVisitor psVisitor = null;
		  
		  ArrayList probeList = BasePsVisitor.getActiveServers();
		  int size = probeList.size();
		  
		  // The delta map is reused and cleared each cycle, so it holds only probes seen in the
		  // current update.
		  deltaRequestCount.clear();
		  
		  // The previous totals are kept only for lookup. The new map starts empty, so a probe
		  // missing from this cycle loses its stored total.
		  HashMap oldTotalHashMap = totalRequestCount;
		  totalRequestCount = new HashMap(size);
		  
		  time = System.currentTimeMillis();
		  
		  for(int i=0; i<size; i++) {
			  
			  probeId = (String)probeList.get(i);

			  psVisitor = BasePsVisitor.getInstanceForServer(probeId);
			  
			  // Probes without a visitor get no entry in either map.
			  if(psVisitor != null) {
				  
				  requestCount = psVisitor.getNumRequests();

				  oldGrandTotal = (Integer)oldTotalHashMap.get(probeId);
				  // With a previous total of 120 and a current count of 150, the delta is 30. If
				  // there is no previous total, or the count fell (previous 150, current 20), the
				  // whole current count (20) counts as the delta.
				  if(oldGrandTotal != null && requestCount >= oldGrandTotal.intValue()) {
					  deltaCount = (requestCount - oldGrandTotal.intValue());

				  } else {
					  deltaCount = requestCount;
				  }

				  totalRequestCount.put(probeId, new Integer(requestCount));
				  
				  deltaRequestCount.put(probeId, new Integer(deltaCount));
				  
				  if(log.isDebugEnabled()) {
					  log.debugMessage("Probe " + probeId + " has Request count of " + requestCount);
				  }
				  
			  }
		  }
		  
		  log.debugMessage("Method update exit");
		  
		  return new ProbeRequestCountRecord(deltaRequestCount, time);
		  
	  }
	  
	
	  /**
	   * An id that was absent from the last update reports 0.
	   */
	  public int getDeltaRequestCountById(String componentId) throws RemoteException {
		  
		  Integer value = (Integer)deltaRequestCount.get(componentId);
		  return (value == null) ? 0 : value.intValue();
	  }
	  
	  public Set getIdList() throws RemoteException {
		  return deltaRequestCount.keySet();
	  }
	  
	  public HashMap getDeltaRequestCountMap () throws RemoteException {
		  return deltaRequestCount;
	  }
	  
	  public long getTimeInMillis() throws RemoteException {
		  
		  return time;
	  }
	  
	  /**
	   * super.clone() copies fields shallowly, so the clone shares both maps with this object;
	   * null is returned if cloning throws.
	   */
	  public Object getClone() {
                        try {
                                Object obj = super.clone();
                                return obj;
                        } catch(Exception ex) {
                        }
                        return null;
                }
	  
	  
}
