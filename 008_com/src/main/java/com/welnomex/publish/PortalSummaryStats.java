/*
 * Accumulates a request count and total response time for each named portal page and portlet.
 * compute later drains those totals into a published summary. add updates a per-name Stat while
 * holding the map's monitor and then the Stat's. compute reads and resets each Stat under the same
 * two monitors, in the same order. It then turns the counts into average response times and swaps
 * a new PortalRequestSummary into the field that getPortalStats reads.
 */
package com.welnomex.publish;

import com.welnomex.model.PortalRequestSummary;
import com.welnomex.model.ResourceStat;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class PortalSummaryStats
{
  private Hashtable portalPages;
  private Hashtable portlets; 
   
  private Object portletLock;
  private Object portalLock;
  private static byte PORTAL_RESOURCE_STAT_TYPE = 14;
  private static byte PORTLET_RESOURCE_STAT_TYPE = 13;
  private static int PORTAL_REQUEST_TYPE = 47;
  private static int PORTLET_REQUEST_TYPE = 23;


  // Guards portalStats, which is shared between queries and compute
  private Object portalStatLock;
  private PortalRequestSummary portalStats;
  private String octigateID;
    
  protected PortalSummaryStats(String octigateID)
  {
    portalPages = new Hashtable(50);
    portlets = new Hashtable(200);
    portalLock= new Object();
    portletLock = new Object();
    this.octigateID = octigateID;
    portalStats = new PortalRequestSummary(octigateID); 
    portalStatLock= new Object();
  }

  /**
   * Only PORTLET_REQUEST_TYPE and PORTAL_REQUEST_TYPE are recorded; any other request type returns
   * without touching either map.
   */
  protected void add(int requestType, String name, long respTime)
  {
    Hashtable map = null;

    if(requestType == PORTLET_REQUEST_TYPE) {
      map = portlets;
    } else if(requestType == PORTAL_REQUEST_TYPE) {
      map = portalPages;
    } else {
      //requestType not matched - invalid
      return;
    }

    boolean insertnew = false;
    // Lookup and put are done under the map lock, so a new name gets exactly one Stat.
    synchronized(map) {
    Stat stat = (Stat)map.get(name);
    if(stat == null) {
      stat = new Stat();
      insertnew = true;
    } 
 
    synchronized(stat) {
      stat.add(respTime);
      if(insertnew)
        map.put(name,stat);
    }
    }
  }
    
  public PortalRequestSummary getPortalStats() 
  {
    
    synchronized(portalStatLock) {
      return portalStats;
    }
  }

  /**
   * Drains every Stat and publishes one summary per call, so each call reports only the requests
   * added since the previous call. For example, a page with 4 requests totalling 1000 ms yields an
   * average of 250 and a count of 4.
   */
  protected void compute() 
  {
    Enumeration keys = null;
    String name = null;
    long totalTime = 0;
    int count = 0;
    Stat stat = null;
    ArrayList portalList = new ArrayList(portalPages.size() + 5);
    ArrayList portletList = new ArrayList(portlets.size() + 5);
              
    //compute each of the portals and portlets
    keys = portalPages.keys();
    while(keys.hasMoreElements()) {
      name = (String) keys.nextElement();
      stat =  (Stat) portalPages.get(name);
      // Names with no Stat entry are skipped, so nothing is reported for them.
      if(stat == null) {
        continue;
      }
 
      ResourceStat rs = new ResourceStat(PORTAL_RESOURCE_STAT_TYPE,name);

      // The read, reset and removal happen as one step with respect to add, so each response time
      // falls into exactly one cycle. A name whose count was already 0 is removed, so an idle name
      // disappears after one empty cycle.
      synchronized(portalPages) {
      synchronized(stat) {
        count = stat.count;
        totalTime = stat.totalTime;
        stat.reset();
        if(count == 0) 
          portalPages.remove(name);
      }
      }

      if(count != 0) {
        // Integer division truncates the average: 1000 ms over 3 requests gives 333.
        rs.setAvgRespTime(totalTime / count);
        rs.setCount(count);
        portalList.add(rs);
      }
    }
 
    // Portlets go through the same drain, reset and remove steps as portal pages, under the
    // portlets map lock.
    keys = portlets.keys();
    while(keys.hasMoreElements()) {
      name = (String) keys.nextElement();
      stat =  (Stat) portlets.get(name);
      if(stat == null) {
        continue;
      }

      ResourceStat rs = new ResourceStat(PORTLET_RESOURCE_STAT_TYPE,name);

      synchronized(portlets) {
      synchronized(stat) {
        count = stat.count;     
        totalTime = stat.totalTime;
        stat.reset();
        if(count == 0) 
          portlets.remove(name);
      }
      }

      if(count != 0) {  
        rs.setAvgRespTime(totalTime / count);
        rs.setCount(count);
        portletList.add(rs);
      }
    }

    // The summary is built without holding portalStatLock and installed with a single assignment
    // under it. getPortalStats therefore returns either the previous complete summary or the new
    // one.
    PortalRequestSummary summary = new PortalRequestSummary(octigateID);
    summary.resetTime();
    summary.setPortalStats(portalList);
    summary.setPortletStats(portletList);
    synchronized(portalStatLock) {
      portalStats = summary;
    }
  }

  /**
   * Holds the running count and total response time since the last reset. Both add and compute
   * change it only while holding this object's monitor.
   */
  private class Stat {
    public int count;
    public long totalTime;

    public void reset() {
      totalTime = 0;
      count = 0;
    }
    
    public void add(long respTime) {
      totalTime += respTime;
      count ++;
    }

    public double getCount() {
      return count;
    }

    public long getTotalTime() {
      return totalTime;
    }
  }
}
