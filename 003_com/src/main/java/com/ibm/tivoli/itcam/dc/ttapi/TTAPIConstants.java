/*
 * Shared names and codes for TTAPI work: the native library name, integer codes for request kinds,
 * transaction-type strings, a JMS message property name, and key names for service and port
 * details. Every field is public and static, so other code reads them directly without creating an
 * instance.
 */
package com.ibm.tivoli.itcam.dc.ttapi;

/**
 *  This class contains constants that are used as part of TTAPI operations.
 *
 */
public class TTAPIConstants {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM"
            + "\n\n"
            + "5724-L62"
            + "\n\n"
            + "(C) Copyright IBM Corp. 2008, 2010 All Rights Reserved."
            + "\n\n"
            + "US Government Users Restricted Rights - Use, duplication or"
            + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."
            + "\n\n"
            + "@(#)74 1.2.3.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/TTAPIConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 2/7/11 12:52:50"
            + "\n\n";

    // name of the native library to be loaded for the TTAPI
    public static String ttapiNativeLibName = "ttapi";

    // Description of request type
    public static int TTAPI_ALL_REQUEST = 0x0;

    /**
     * The request codes run from 1 to 7, one per request kind, and 0 stands for all kinds. Hex and
     * decimal forms are mixed, but 0x05 is simply 5.
     */
    public static int TTAPI_SERVLET_REQUEST = 0x1;

    public static int TTAPI_RMI_IIOP_REQUEST = 0x2;

    public static int TTAPI_MQ_REQUEST = 0x3;

    public static int TTAPI_WEBSERVICE_REQUEST = 0x4;

    public static int TTAPI_CICS_REQUEST = 0x05;

    public static int TTAPI_IMS_REQUEST = 0x06;

    public static int TTAPI_JMS_REQUEST = 0x07;


    // transaction type names
    public static String TTAPI_WEB_TRANSACTION = "WEB";

    public static String TTAPI_RMI_IIOP_TRANSACTION = "IIOP";

    public static String TTAPI_WEB_SERVICE_TRANSACTION = "WS";

    /**
     * The requester and provider strings are kept separate from the plain "WS" value, so the two
     * sides of a web service call can be told apart.
     */
    public static String TTAPI_WEB_SERVICE_REQUESTER_TRANSACTION =
        "WS_REQUESTER";

    public static String TTAPI_WEB_SERVICE_PROVIDER_TRANSACTION =
        "WS_PROVIDER";

    public static String TTAPI_MQI_TRANSACTION = "MQI";

    public static String TTAPI_CICS_TRANSACTION = "CICS";

    public static String TTAPI_IMS_TRANSACTION = "IMS";

    public static String TTAPI_JMS_TRANSACTION = "JMS";
    
    /**
     * Underscores stand in for dots because JMS property names must be valid Java identifiers.
     */
    public static String TTAPI_JMS_LINKID_PROPERTY_NAME = "com_ibm_tivoli_itcam_dc_ttapi_jms_linkid";
    
    public static String  TTAPI_SOA_SFID = "SFID";
    
    /**
     * These four keys form name and namespace pairs, one pair for the port and one for the
     * operation.
     */
    public static String TTAPI_SOATT_PORT_NAME = "PortName";
    public static String TTAPI_SOATT_PORT_NS = "PortNS";
    public static String TTAPI_SOATT_OPERATION_NAME = "OperationName";
    public static String TTAPI_SOATT_OPERATION_NS = "OperationNS";
    


}
