/*
 * Defines the callbacks through which decoded probe records are handed on, one handler per record
 * kind, plus an id and a cleanup hook. InitRecordReader obtains an implementation from
 * PsVisitorFactory once the init record has named the server; that visitor then receives the
 * records that follow.
 */
package com.welnomex.publish;

import com.welnomex.model.AsyncMessageEvent;
import com.welnomex.model.CTGSRStat;
import com.welnomex.model.MQISRStat;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.PortalAuthAcRecord;
import com.welnomex.model.PortalContentAccessRecord;
import com.welnomex.model.PortalCredentialVaultRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.TraceRecord;

/**
 * The abstract modifier has no effect here, since every interface is implicitly abstract.
 */
public abstract interface IPsVisitor
{
	
   /**
    * Interface fields are implicitly public, static and final, so this is a shared constant, not
    * per-implementation state.
    */
   final String COPYRIGHT =
      "(c) 2002 Example Vendor Inc."
         + "\nAll Rights Reserved\n";
	
	/**
	 * Handle HeaderInfo received from probe
	 * 
	 * @param   wasname the information about the server that sent the record.
	 */
	public void handleHeaderInfo(WasName wasname);
	
	/**
	 * Takes a MethodDetail, while the unload counterpart below takes a ClassUnLoadRecord.
	 */
	public void handleClassLoadEvent(MethodDetail m);
	
	public void handleClassUnLoadEvent(ClassUnLoadRecord methodDetail);

	public void handleMethodLevelRecordEvent(MethodRecord methodRecord);

	public void handleRequestLevelRecordEvent(RequestLevelRecord reqRecord);

	public void handleRequestErrorEvent(RequestLevelRecord reqRecord);

	public void handleTraceRecordEvent(TraceRecord traceRecord);

	public void handleDroppedRecordEvent(DroppedRecord droppedRecord);

	public void handlePSDroppedRecordEvent(PSDroppedRecord droppedRecord);

	public void handleGCRecord(GCRecord decodedGCRecord);

	public void handleRestartEvent();

	public void handleExitEvent();

	public void handleSamplingRateEvent(ProbeSamplingRate samplingRate);
	
	public void handleMQISRStat(MQISRStat mqisrStat);
	public void handleCTGSRStat(CTGSRStat ctgsrStat);
        
        /**
         * getID and cleanUp sit beside the record handlers and carry no record argument.
         */
        public int getID(); 
        public void  cleanUp() ;
        public void handleAsyncMessageEvent(AsyncMessageEvent event); 
     public void handlePortalAuthAc(PortalAuthAcRecord decodedPortalAuthAcRecord);
     public void handlePortalCredentialVault(PortalCredentialVaultRecord decodedPortalCRecord);
     public void handlePortalContentAccess(PortalContentAccessRecord decodedPortalCARecord);
}
