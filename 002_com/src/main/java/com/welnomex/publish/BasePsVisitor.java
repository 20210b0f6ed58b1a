/*
 * Abstract base for per-server event visitors, plus a static registry keyed by probe id that all
 * subclasses share. A visitor is registered with addInstanceForServer and found with
 * getInstanceForServer. getActiveServers lists the registered ids, and releaseInstanceForServer
 * removes an entry. The removal compares the IDs issued by createID, so a replaced visitor cannot
 * unregister its successor. All registry access synchronizes on mVisitorMap. The abstract methods
 * declare the event handlers (class loads, method and request records, GC, dropped records, portal
 * events) and the statistics accessors that subclasses implement.
 */
package com.welnomex.publish;

import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.ProbeStats;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;
import com.welnomex.publish.sam.GpsExecutionContext;
import com.welnomex.publish.trap.PsGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public abstract class BasePsVisitor implements IPsVisitor {
  
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" + "5724-L62\n" + "\n"
          + "(C) Copyright IBM Corp. 2004-2009 All Rights Reserved.\n" + "\n"
          + "US Government Users Restricted Rights - Use, duplication or\n"
          + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n"
          + "@(#)";
  public static final String MAINT = "@(#) [PK79516]";
  
  /**
   * Maps a probe id string to its visitor; a later add for the same id replaces the earlier entry.
   */
  protected static HashMap mVisitorMap = new HashMap();
  /**
   * Last ID handed out; only read and written inside createID, which holds the class lock rather
   * than the map lock.
   */
  private static int idCount = 0;
  
  /**
   * Overwrites any visitor already registered for this id without cleaning it up; that visitor is
   * only cleaned up when it is itself released.
   */
  public static void addInstanceForServer(String probeId, IPsVisitor visitor) {
    synchronized (mVisitorMap) {
      mVisitorMap.put(probeId, visitor);
    }
  }
  
  public static void releaseInstanceForServer(String probeId, IPsVisitor visitor) {
    /*
     *    Only remove the visitor from the map if it is the one currently registered for the
     *    probe.  The released visitor is cleaned up regardless.
     */
    synchronized (mVisitorMap) {
      // The cast expects every registered value to be a BasePsVisitor, although
      // addInstanceForServer accepts any IPsVisitor.
      BasePsVisitor currentvisitor = (BasePsVisitor)mVisitorMap.get(probeId);
      // Example: visitor 3 is registered for a probe, then visitor 4 replaces it; releasing
      // visitor 3 finds ID 4 here, so the entry stays.
      if (currentvisitor != null && currentvisitor.getID() == visitor.getID())
        mVisitorMap.remove(probeId);
      
      // cleanUp runs whether or not the entry was removed, and it runs while the map lock is held,
      // so other registry calls wait until it returns.
      visitor.cleanUp();
    }
  }
  
  /**
   * Returns a snapshot of the ids; visitors may be released after it returns, so lookups on these
   * ids can yield null.
   */
  public static ArrayList getActiveServers() {
    synchronized (mVisitorMap) {
      return new ArrayList(mVisitorMap.keySet());
    }
  }
  
  /**
   * The first call returns 1 and each later call returns one more; the int increment wraps to
   * negative after Integer.MAX_VALUE calls.
   */
  static synchronized int createID() {
    return ++idCount;
  }
  
  public abstract void handleHeaderInfo(WasName wasname);
  
  public abstract void handleClassLoadEvent(MethodDetail methoddetail);
  
  public abstract void handleClassUnLoadEvent(ClassUnLoadRecord classunloadrecord);
  
  public abstract void handleMethodLevelRecordEvent(MethodRecord methodrecord);
  
  public abstract void handleRequestLevelRecordEvent(RequestLevelRecord requestlevelrecord);
  
  public abstract void handleRequestErrorEvent(RequestLevelRecord requestlevelrecord);
  
  public abstract void handleTraceRecordEvent(TraceRecord tracerecord);
  
  public abstract void handleDroppedRecordEvent(DroppedRecord droppedrecord);
  
  public abstract void handlePSDroppedRecordEvent(PSDroppedRecord psDroppedRecord);
  
  public abstract void handleGCRecord(GCRecord gcrecord);
  
  public abstract void handleRestartEvent();
  
  public abstract void handleExitEvent();
  
  public abstract void handleSamplingRateEvent(ProbeSamplingRate probesamplingrate);
  
  public abstract void handleMQISRStat(MQISRStat mqisrstat);
  
  public abstract void handleCTGSRStat(CTGSRStat ctgsrstat);
  
  public abstract int getID();
  
  public abstract void cleanUp();
  
  /**
   * Returns null for an id with no registered visitor; the lock covers only the lookup, not the
   * caller's later use of the visitor.
   */
  public static BasePsVisitor getInstanceForServer(String probeId) {
    BasePsVisitor visitor = null;
    synchronized (mVisitorMap) {
      visitor = (BasePsVisitor)mVisitorMap.get(probeId);
    }
    return visitor;
  }
  
  public abstract void setPmiProbeStats(double CPUUsage, long heapMemoryUsage, int threadCount,
      long upTime, long processCpuTime, Properties l_pmiProps);
  
  protected abstract void computeResoureStats();
  
  protected abstract void computeProbeStatsAll();
  
  /**
   * Called for each active probe by AVMProbeStatsService.update in this package to build its
   * statistics snapshot.
   */
  protected abstract ProbeStats getProbeStats();
  
  protected abstract ProbeStats getProbeStatsForKernel();
  
  public abstract String getServerName();
  
  public abstract WasName getWasName();
  
  public abstract AaGateway getAaGateway();
  
  public abstract long getNumRequests();
  
  abstract IPmi getPmiTask();
  
  abstract IPmi getPmiJmxEngineTask();
  
  public abstract ArrayList getMethodTrace(ExecutionContext executioncontext);
  
  abstract PsGateway getPsGateway();
  
  public abstract int getMethodCount();
  
  public abstract int getNumRequestErrors();
  
  abstract Map getActiveRequests() throws Exception;
  
  public abstract int getActiveRequestsSize() throws Exception;
  
  public abstract ResourceStatsManager getResourceStatsManager() throws Exception;
  
  public abstract com.welnomex.publish.sam.GpsExecutionContext getGpsExecutionContext(
      ExecutionContext executioncontext);
  
  public abstract int getNumCorruptedRequests();
  
  public abstract int getNumRequestDropLowMem();
  
  public abstract int getNumMethodsDropLowMem();
  
  public abstract void handleAsyncMessageEvent(AsyncMessageEvent asyncmessageevent);
  
  public abstract boolean checkForSampling(ArrayList methodTrace);
  
  public abstract void sendGPSRequestToAA(ArrayList methodTrace, boolean clearedSampling, boolean gpsSampled);
  
  public abstract void handlePortalAuthAc(PortalAuthAcRecord portalauthacrecord);
  
  public abstract void handlePortalCredentialVault(
      PortalCredentialVaultRecord portalcredentialvaultrecord);
  
  public abstract void handlePortalContentAccess(
      PortalContentAccessRecord portalcontentaccessrecord);
}
