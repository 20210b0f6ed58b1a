/*
 * Declares the callbacks a consumer of probe events implements, one handler per record type. These
 * cover header, class load and unload, method, request, trace, dropped, GC, sampling-rate, MQ,
 * CTG, async and portal records, plus restart and exit notices, an id accessor and a cleanup hook.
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
 * Interface implemented by all classes which need receive probe events.
 */
public interface IPsVisitor {
    String COPYRIGHT = "(c) 2002 Acme Software Inc.\nAll Rights Reserved\n";
    void handleHeaderInfo(WasName name);
    void handleClassLoadEvent(MethodDetail md);
    void handleClassUnLoadEvent(ClassUnLoadRecord classUnLoadRecord);
    void handleMethodLevelRecordEvent(MethodRecord mr);
    void handleRequestLevelRecordEvent(RequestLevelRecord rr);
    /**
     * Request errors arrive as the same RequestLevelRecord type as normal request records and are
     * told apart only by which callback receives them.
     */
    void handleRequestErrorEvent(RequestLevelRecord rr);
    void handleTraceRecordEvent(TraceRecord tr);
    void handleDroppedRecordEvent(DroppedRecord dr);
    void handlePSDroppedRecordEvent(PSDroppedRecord dr);
    void handleGCRecord(GCRecord gr);
    void handleRestartEvent();
    void handleExitEvent();
    void handleSamplingRateEvent(ProbeSamplingRate evt);
    void handleMQISRStat(MQISRStat evt);
    void handleCTGSRStat(CTGSRStat evt);
    int getID();
    void cleanUp();
    void handleAsyncMessageEvent(AsyncMessageEvent evt);
    void handlePortalAuthAc(PortalAuthAcRecord evt);
    void handlePortalCredentialVault(PortalCredentialVaultRecord evt);
    void handlePortalContentAccess(PortalContentAccessRecord evt);
    /**
     * Uncaught exceptions are also delivered as a RequestLevelRecord, through this separate
     * callback.
     */
    void handleUncaughtException(RequestLevelRecord evt);
}
