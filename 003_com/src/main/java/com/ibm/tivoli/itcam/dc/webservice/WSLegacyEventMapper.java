package com.ibm.tivoli.itcam.dc.webservice;

import com.ibm.tivoli.itcam.dc.event.ILegacyEventMapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.webservice.WsGenericHandler;

import javax.xml.rpc.handler.MessageContext;

/**
 * Legacy Event Mapper to map the AspectManager Events to the Legacy Events
 * and call the corresponding Web Service handler.
 */
public class WSLegacyEventMapper implements ILegacyEventMapper,
        IWSAspectConstants {

    public static final String COPYRIGHT = IWSAspectConstants.COPYRIGHT;

    public static final String ID =
        "@(#)53 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/webservice/WSLegacyEventMapper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/17/09 21:35:45";

    public static final String MAINT = IWSAspectConstants.MAINT;

	/**
     * Maps the AspectManager Transactions to the Legacy Transactions and
     * performs the starting of the Legacy Events
     */
	public boolean mapStartEvent(String appDefName,
			String txnDefName,
			String[] contextNames,
            String[] contextValues) {

		// The name is matched case-insensitively against the same text as
		// WSASPECT_CONSTANT_SEND_TRANNAME, so "wsclientsend" also matches. A null txnDefName
		// throws NullPointerException here.
		if(txnDefName.equalsIgnoreCase("WSCLIENTSEND")) {
			//Call the Legacy Start Method for the Web Service Event
			IThreadContextStore tcs = ThreadContextStore.getInstance();
			// The handler and context are read from the current thread's store, so they must have
			// been stored on the same thread before this event fires.
			WsGenericHandler handler = (WsGenericHandler)tcs.getContextInfo(WSASPECT_CONSTANT_HANDLER_ID);
			MessageContext ctx = (MessageContext)tcs.getContextInfo(WSASPECT_CONSTANT_MSGCTX_ID);
			handler.handleRequest(ctx);
			return true;
		}
		// False tells the caller that this mapper does not handle the transaction.
		return false;
	}

	/**
     * Maps the AspectManager Transactions to the Legacy Transactions and
     * performs the stopping of the Legacy Events
     */
	public boolean mapStopEvent(String appDefName,
			String txnDefName,
			String[] contextNames,
            String[] contextValues) {

		// Uses the same name test as mapStartEvent, so every start this mapper handles has a
		// matching stop.
		if(txnDefName.equalsIgnoreCase("WSCLIENTSEND")) {
			//Call the Legacy Stop Method for the Web Service Event
			IThreadContextStore tcs = ThreadContextStore.getInstance();
			WsGenericHandler handler = (WsGenericHandler)tcs.getContextInfo(WSASPECT_CONSTANT_HANDLER_ID);
			MessageContext ctx = (MessageContext)tcs.getContextInfo(WSASPECT_CONSTANT_MSGCTX_ID);
			// The state is read as an Integer; any other type stored in this slot throws
			// ClassCastException.
			Integer responseState = (Integer)tcs.getContextInfo(WSASPECT_CONSTANT_STATE_ID);
			//a missing state is treated as success
			if(responseState == null){
			    responseState = new Integer(STATE_SUCCESS);
			}
			// Success goes to handleResponse. Both fault states go to handleFault. Any other value
			// calls no handler, but the method still returns true.
			if(responseState.intValue() == STATE_SUCCESS) {
				handler.handleResponse(ctx);
			}
			else if(responseState.intValue() == STATE_FAULT) {
				handler.handleFault(ctx);
			}
			else if(responseState.intValue() == STATE_FAULT_RESP) {
				handler.handleFault(ctx);
			}
			// True is returned whether or not a handler method ran.
			return true;
		}
		return false;
	}

}
