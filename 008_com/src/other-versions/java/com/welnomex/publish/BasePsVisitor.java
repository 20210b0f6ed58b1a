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
import java.util.Properties;

/**
 * Abstract Class implementing the servers visitor interface.
 * It declares the abstract methods of the visitor and keeps the registry of
 * visitors per server.
 *
 */

public abstract class BasePsVisitor implements IPsVisitor {

   /**
    * static protected <HashMap> containing the established visitor object for each serverName.
    *
    */
   protected static HashMap mVisitorMap = new HashMap();


   /**
    * Method for setting the established object for each serverName.
    * @param serverName Name of the active Server
    * @param visitor object of the established PSVisitor for this Server session
    *
    */
   public static void addInstanceForServer(String serverName, IPsVisitor visitor){
      // A later visitor for the same serverName replaces the earlier one; the replaced visitor is
      // not cleaned up here.
      synchronized(mVisitorMap){
         mVisitorMap.put(serverName,visitor);
      }
   }

   /**
    * Method for removing the established object for each serverName. The mapping
    * is only removed if it still belongs to the given visitor; the visitor is cleaned up
    * in any case.
    * @param serverName Name of the Server where the given visitor has established a session
    * @param visitor object of the PSVisitor who wants to
    *        remove the mapping between this object and the server.
    *
    */

   public static void releaseInstanceForServer(String serverName,
                                               IPsVisitor visitor) {
      // The lookup, the id comparison and the removal happen under one lock, so a visitor
      // registered for the same server in between is never removed by an older visitor's release.
      // If no mapping exists, currentvisitor is null and the id comparison throws.
      synchronized(mVisitorMap){
         BasePsVisitor currentvisitor = (BasePsVisitor)mVisitorMap.get(serverName);
         if(currentvisitor.getID() == visitor.getID())
            mVisitorMap.remove(serverName);
         // cleanUp runs even when the mapping now belongs to another visitor, and it runs while
         // the registry lock is held.
         visitor.cleanUp();
      }
   }

   /**
    * get a list of all servers that currently have a registered visitor
    * @return ArrayList of the server names, which indicate a running instance of
    *         a PS server under measurement
    */

   public static ArrayList getActiveServers() {
      // This read locks mVisitorMap, like the other registry accessors; the returned
      // list is a snapshot that later puts or removes do not change.
      synchronized(mVisitorMap){
         return new ArrayList(mVisitorMap.keySet());
      }
   }

   /**
    * Method for return the PSVisitor belonging to the serverName
    * @param serverName for the server <String>
    * @return  PsVisitor or null if this server is not registered
    */
   public static BasePsVisitor getInstanceForServer(String serverName){

      synchronized(mVisitorMap){
         BasePsVisitor visitor = (BasePsVisitor)mVisitorMap.get(serverName);
         return visitor;
      }
   }

   private static int idCount = 0;

   /**
    * @return a new, increasing visitor id
    */
   static synchronized int createID(){
        return ++idCount;
   }

   public abstract int getID();

   public abstract void handleHeaderInfo(WasName name);

   public abstract void handleClassLoadEvent(MethodDetail record);

   public abstract void handleClassUnLoadEvent(ClassUnLoadRecord record);

   public abstract void handleMethodLevelRecordEvent(MethodRecord record);

   public abstract void handleRequestLevelRecordEvent(RequestLevelRecord record);

   public abstract void handleRequestErrorEvent(RequestLevelRecord record);   

   public abstract void handleTraceRecordEvent(TraceRecord record);

   public abstract void handleDroppedRecordEvent(DroppedRecord dropRec);

   public abstract void handlePSDroppedRecordEvent(PSDroppedRecord pSDropRec);

   public abstract void handleGCRecord(GCRecord gCRec);

   public abstract void handleRestartEvent();

   public abstract void handleExitEvent();

   public abstract void handleSamplingRateEvent(ProbeSamplingRate rate);
   
   public abstract void handleMQISRStat(MQISRStat MQIrec);
   
   public abstract void handleCTGSRStat(CTGSRStat CTGSRrec);
    
   /**
    * Getter method : fetch the list of the actual methodTrace
    * @param context execution context of the request
    * @return ArrayList containing the MethodRecords of the method trace
    */
   public abstract ArrayList getMethodTrace(ExecutionContext context);

   /**
    * Update the JvmStat information with the new values
    *
    */
   public abstract void setPmiProbeStats( double cpu,
                                          long memUsed, 
                                          int threadCount,
                                          long jvmUpTime,
                                          long timestamp,
                    			  Properties vmId) ;
   
   protected abstract void computeResoureStats();

   protected abstract void computeProbeStatsAll();
   
   /**
    * Getter method: Fetch a snapshot for all the contained information from the mPsStats
    *
    */
   protected abstract ProbeStats getProbeStats();

   /**
    * Getter method: Fetch a snapshot for all the contained information from the mPsStats
    *
    */
   protected abstract ProbeStats getProbeStatsForKernel();

   ///
   // help function
   //

   public abstract String getServerName();

   public abstract WasName getWasName();

   public abstract AaGateway getAaGateway();

   public abstract int getNumRequests();

   abstract IPmi getPmiTask();

   abstract PsGateway getPsGateway();

   public abstract int getMethodCount();
   
   public abstract int getNumRequestErrors();

   abstract HashMap getActiveRequests() throws Exception;

   public abstract int getActiveRequestsSize() throws Exception;

   public abstract ResourceStatsManager getResourceStatsManager() throws Exception;
   
   public abstract GpsExecutionContext getGpsExecutionContext(ExecutionContext context);

   public abstract int getNumCorruptedRequests();
   
   public abstract void handleAsyncMessageEvent(AsyncMessageEvent rec);

   /**
    * Default call : do the local sampling and if needed send to AA, with wait
    * @param ehalist
    * @return true/false for failure(false) or success(true)
    */
   public abstract boolean checkForSampling(ArrayList ehalist);

   /**
    * Sending the stored ExecutionHistoryArray to AA.
    * @param aGPSList
    * @param isForced: force that the data will be sent
    * @param doWait: If the call should wait until the result comes back 
    */
   public abstract void sendGPSRequestToAA(ArrayList aGPSList,
                                           boolean isForced,
                                           boolean doWait);

   
   public abstract void handlePortalAuthAc(PortalAuthAcRecord portalAuthAcRecord);
   
   public abstract void handlePortalCredentialVault(PortalCredentialVaultRecord portalCredentialVaultRecord);
   
   public abstract void handlePortalContentAccess(PortalContentAccessRecord portalContentAccessRecord);
   
}
