/*
 * Shared names and numeric keys for the web-service client-send probe: WSLegacyEventMapper
 * implements this interface and uses the integer ids to fetch the handler, message context and
 * response state from the thread context store.
 */
package com.ibm.tivoli.itcam.dc.webservice;

//Web Service Constant Definition

public interface IWSAspectConstants {

    String COPYRIGHT =
    	"Licensed Materials - Property of IBM\n\n" +
    	"5724-N95\n\n" +
		"(C) Copyright IBM Corp. 2007, 2008 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    String ID =
        "@(#)52 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/webservice/IWSAspectConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/17/09 21:35:43";


    String MAINT = "193929";


    String WSASPECT_CONSTANT_FAMILY_NAME = "WEBSERVICE";

    String WSASPECT_CONSTANT_SEND_TRANNAME = "WSCLIENTSEND";

    String WSASPECT_CONSTANT_HANDLER = "WSHANDLER";

    String WSASPECT_CONSTANT_MESSAGECONTEXT = "MESSAGE_CONTEXT";

    int WSASPECT_CONSTANT_HANDLER_ID = 1500;

    int WSASPECT_CONSTANT_MSGCTX_ID = 1501;

    short WSASPECT_CONSTANT_SEND_TRANID = 1400;

    /**
     * Key for an Integer response state; the mapper treats a missing value as STATE_SUCCESS.
     */
    int WSASPECT_CONSTANT_STATE_ID = 1502;

    // response message state
    int STATE_SUCCESS = 0;
    int STATE_FAULT = 1;
    /**
     * Handled like STATE_FAULT: both route to handleFault.
     */
    int STATE_FAULT_RESP = 2;

}
