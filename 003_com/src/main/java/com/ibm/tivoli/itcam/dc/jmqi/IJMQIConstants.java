package com.ibm.tivoli.itcam.dc.jmqi;

/**
 * This interface holds constants for the JMQI callbacks.
 */
public interface IJMQIConstants {
    /**
     * Source code info
     */
    String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
                       "5724-L62\n\n" +
                       "(C) Copyright IBM Corp. 2010 All Rights Reserved.\n\n" +
                       "US Government Users Restricted Rights - Use, duplication or\n" +
                       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
                       "@(#)53 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jmqi/IJMQIConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/8/10 10:42:53\n\n";

    String ID = "@(#)53 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jmqi/IJMQIConstants.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/8/10 10:42:53";

    /**
     * MAINT is a plain comma-separated list of identifiers with no other structure.
     */
    String MAINT = "205696,205745,206627";

    /**
     * Family name shared by the JMQI callbacks; the transaction names and tran ids below are
     * expected to stay paired one to one, MQGETBROWSE with 2001 through MQPUT1 with 2004.
     */
    String JMQI_CALLBACK_FAMILY_NAME = "MQASPECTS";
    /**
     * The MQGETBROWSE transaction name for JMQI
     */
    String JMQI_CALLBACK_MQGET_BROWSE_TRANSACTION_NAME = "JMQI_MQGETBROWSE";
    /**
     * The MQGET transaction name for JMQI
     */
    String JMQI_CALLBACK_MQGET_TRANSACTION_NAME = "JMQI_MQGET";
    /**
     * The MQPUT transaction name for JMQI
     */
    String JMQI_CALLBACK_MQPUT_TRANSACTION_NAME = "JMQI_MQPUT";
    /**
     * The MQPUT1 transaction name for JMQI
     */
    String JMQI_CALLBACK_MQPUT1_TRANSACTION_NAME = "JMQI_MQPUT1";
    /**
     * The JMQI Queue Manager name param
     */
    String JMQI_CALLBACK_QUEUE_MANAGER_NAME = "MQQueueManagerName";
    /**
     * The JMQI Queue name param
     */
    String JMQI_CALLBACK_QUEUE_NAME = "MQQueueName";

    /**
     * The tran id for a JMQI MQGETBROWSE Matched Point
     */
    short JMQI_CALLBACK_MQGET_BROWSE_TRANID = 2001;

    /**
     * The tran id for a JMQI MQGET Matched Point
     */
    short JMQI_CALLBACK_MQGET_TRANID = 2002;

    /**
     * The tran id for a JMQI MQPUT Matched Point
     */
    short JMQI_CALLBACK_MQPUT_TRANID = 2003;

    /**
     * The tran id for a JMQI MQPUT1 Matched Point
     */
    short JMQI_CALLBACK_MQPUT1_TRANID = 2004;

}
