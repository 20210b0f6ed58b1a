package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * In order to facilitate the transactional view of application resource usage,
 * aspects will tag valuable context properties onto the ARM call
 * context. These property keys will be defined in this interface, which is
 * intended to be implemented by all application aspects.
 * The ARM transaction names will also be defined here, as well as some defined
 * transaction identifiers that we will use when defining the generic aspects
 * within the product.
 * 
 * These constants were designed to be used with ARM. Since appropriate
 * names may differ in Turbo mode, these aspect level constants will not be
 * used. Instead, in turbo mode, we will use the IArmTranDefinition to name the
 * transactions.
 */
public interface IAspectConstants {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)01 1.12.2.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAspectConstants.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/14/10 12:44:52";

    /**
     * The family, transaction-name, property and id constants below are compile-time constants, so
     * callers inline them; changing a value needs those callers recompiled.
     */
    public static final String MAINT = "@(#) 151044,165942,165779,180012,180028,184196,196765,201379,206687,209689";

    /**
     * ARM Aspect Family names
     */
    // SERVLET family
    public static final String ASPECT_CONSTANT_SERVLET_FAMILY_NAME = "SERVLET";

    // EJB family
    public static final String ASPECT_CONSTANT_EJB_FAMILY_NAME = "EJB";

    // JNDI family
    public static final String ASPECT_CONSTANT_JNDI_FAMILY_NAME = "JNDI";

    // J2C family
    public static final String ASPECT_CONSTANT_J2C_FAMILY_NAME = "J2C";

    // JDBC family
    public static final String ASPECT_CONSTANT_JDBC_FAMILY_NAME = "JDBC";

    // JMS family
    public static final String ASPECT_CONSTANT_JMS_FAMILY_NAME = "JMS";

    // CUSTOM family
    public static final String ASPECT_CONSTANT_CUSTOM_REQUEST_FAMILY_NAME = "CUSTOM";
    
    // SCA family
    public static final String ASPECT_CONSTANT_SCA_FAMILY_NAME = "SCA";

    // EntryExit family
    public static final String ASPECT_CONSTANT_ENTRY_EXIT_FAMILY_NAME = "EntryExit";

    // Heap family
    public static final String ASPECT_CONSTANT_HEAP_FAMILY_NAME = "Heap";

    // Lock family
    public static final String ASPECT_CONSTANT_LOCK_FAMILY_NAME = "Lock";

    // Catch family
    public static final String ASPECT_CONSTANT_CATCH_FAMILY_NAME = "Catch";

    // ORB Interceptors family
    public static final String ASPECT_CONSTANT_ORB_FAMILY_NAME = "OrbInterceptor";

    // Web Service family
    public static final String ASPECT_CONSTANT_WEBSERVICE_FAMILY_NAME = "WebService";

    /**
     * ARM TRAN Names
     */
    // SERVLET transaction type
    public static final String ASPECT_CONSTANT_SERVLET_TRANSACTION_NAME = "ServletMethod";

    // EJB transaction type
    public static final String ASPECT_CONSTANT_EJB_TRANSACTION_NAME = "EJBBusinessMethod";

    // JNDI transaction type
    public static final String ASPECT_CONSTANT_JNDI_TRANSACTION_NAME = "JNDIlookup";

    // J2C transaction type
    public static final String ASPECT_CONSTANT_J2C_TRANSACTION_NAME = "J2Cexecute";

    // JDBC transaction types
    public static final String ASPECT_CONSTANT_JDBC_GETCONNECTION_TRANSACTION_NAME = "JDBCgetConnection";

    // JDBC transaction types
    public static final String ASPECT_CONSTANT_JDBC_DRIVER_GETCONNECTION_TRANSACTION_NAME = "JDBCgetConnectionFromDriver";
    
    /**
     * No JDBC tran id shares its name stem with this constant; the paired id is
     * ASPECT_CONSTANT_JDBC_CREATESTATEMENT_TRAN_ID, which is 6.
     */
    public static final String ASPECT_CONSTANT_JDBC_CREATESTATEMENT_TRANSACTION_NAME = "JDBCcreateStatement";
    
    public static final String ASPECT_CONSTANT_JDBC_EXECUTE_TRANSACTION_NAME = "JDBCexecute";

    public static final String ASPECT_CONSTANT_JDBC_EXECUTEQUERY_TRANSACTION_NAME = "JDBCexecuteQuery";

    public static final String ASPECT_CONSTANT_JDBC_EXECUTEUPDATE_TRANSACTION_NAME = "JDBCexecuteUpdate";

    public static final String ASPECT_CONSTANT_JDBC_PREPARESTATEMENT_TRANSACTION_NAME = "JDBCprepareStatement";

    public static final String ASPECT_CONSTANT_JDBC_CLOSE_CONNECTION_TRANSACTION_NAME = "JDBCcloseConnection";

    // JMS transaction types
    public static final String ASPECT_CONSTANT_JMS_RECEIVE_TRANSACTION_NAME = "JMSreceive";

    /**
     * The JMS send pairing is kept by name only: ASPECT_CONSTANT_JMS_SEND_TRAN_ID is 12.
     */
    public static final String ASPECT_CONSTANT_JMS_SEND_TRANSACTION_NAME = "JMSsend";

    public static final String ASPECT_CONSTANT_JMS_BROWSE_TRANSACTION_NAME = "JMSbrowse";

    public static final String ASPECT_CONSTANT_JMS_PUBLISH_TRANSACTION_NAME = "JMSpublish";

    /**
     * The onmessage transaction was added last and has id 22, which sets
     * ASPECT_CONSTANT_MAX_TRAN_ID.
     */
    public static final String ASPECT_CONSTANT_JMS_ONMESSAGE_TRANSACTION_NAME = "JMSonmessage";

    // CUSTOM transaction type
    public static final String ASPECT_CONSTANT_CUSTOM_REQUEST_TRANSACTION_NAME = "CUSTOMrequest";
    
	/**
	 * The ORB client-send transaction belongs to the OrbInterceptor family and pairs with tran id
	 * 16.
	 */
	public static final String ASPECT_CONSTANT_ORB_INTERCEPTOR_CLIENT_REQUEST_SEND_TRANSACTION_NAME = "ORBClientSend";

	public static final String ASPECT_CONSTANT_ORB_INTERCEPTOR_SERVER_REQUEST_RECEIVE_TRANSACTION_NAME = "ORBServerReceive";

	// Web Service transaction types
	public static final String ASPECT_CONSTANT_WEBSERVICE_PROVIDER_REQUEST_TRANSACTION_NAME = "WebServicesProviderRequest";
	/**
	 * The web service client request is paired with tran id 19; the provider request is paired
	 * with 18.
	 */
	public static final String ASPECT_CONSTANT_WEBSERVICE_CLIENT_REQUEST_TRANSACTION_NAME = "WebServicesClientRequest";
    
    /*
     * Property Identifiers
     * 
     * Where information can be added to the transaction, that information
     * should be added using a property name defined in this constants
     * interface. These property definitions should not be used as context or
     * identity properties on the ITurboTran definition.
     */
    // ClassName property
    public static final String ASPECT_CONSTANT_CLASS_NAME = "ClassName";

    // MethodName property
    public static final String ASPECT_CONSTANT_METHOD_NAME = "MethodName";

    // URL property
    public static final String ASPECT_CONSTANT_URL = "URL";

    // URI property
    public static final String ASPECT_CONSTANT_URI = "URI";

    // QUERYSTRING property
    public static final String ASPECT_CONSTANT_QUERYSTRING = "QUERYSTRING";

    // EJBkey property
    public static final String ASPECT_CONSTANT_EJB_KEY = "EJBKey";

    // JNDI LookupString property
    public static final String ASPECT_CONSTANT_JNDI_LOOKUP_STRING = "LookupString";

    // J2C ProductName property
    public static final String ASPECT_CONSTANT_J2C_PRODUCT_NAME = "ProductName";

    // J2C ProductVersion property
    public static final String ASPECT_CONSTANT_J2C_PRODUCT_VERSION = "ProductVersion";

    // JDBC DataSourceName property
    public static final String ASPECT_CONSTANT_JDBC_DATASOURCE_NAME = "DataSourceName";

    // JDBC SQLText property
    public static final String ASPECT_CONSTANT_JDBC_SQLTEXT_NAME = "SQLText";

    // JMS InterestedParties property
    public static final String ASPECT_CONSTANT_INTERESTED_PARTIES = "InterestedParties";

    // JMS QueueName property
    public static final String ASPECT_CONSTANT_QUEUE_NAME = "QueueName";

    // JMS TopicName property
    public static final String ASPECT_CONSTANT_TOPIC_NAME = "TopicName";

    // Custom CustomParmString property
    public static final String ASPECT_CONSTANT_CUSTOM_PARM_STRING = "CustomParmString";

    // Custom CustomRequestName property
    public static final String ASPECT_CONSTANT_CUSTOM_REQUEST_NAME = "CustomRequestName";

    // JNDI Provider URL property
    public static final String ASPECT_CONSTANT_JNDI_PROVIDER_URL = "JNDIProviderURL";

    // JMS Provider property
    public static final String ASPECT_CONSTANT_JMS_PROVIDER_URL = "JMSProviderURL";

    // SCA Application Name property    
    public static final String ASPECT_CONSTANT_APPLICATION_NAME = "ApplicationName";

    
    /**
     * Transaction type (ARM Tran Id)
     */
    // SERVLET transaction type
    public static final short ASPECT_CONSTANT_SERVLET_TRAN_ID = 1;

    // EJB transaction type
    public static final short ASPECT_CONSTANT_EJB_TRAN_ID = 2;

    // JNDI transaction type
    public static final short ASPECT_CONSTANT_JNDI_TRAN_ID = 3;

    // J2C transaction type
    public static final short ASPECT_CONSTANT_J2C_TRAN_ID = 4;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_GETCONNECTION_TRAN_ID = 5;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_CREATESTATEMENT_TRAN_ID = 6;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_EXECUTE_TRAN_ID = 7;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_EXECUTEQUERY_TRAN_ID = 8;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_EXECUTEUPDATE_TRAN_ID = 9;

    // JDBC transaction types
    public static final short ASPECT_CONSTANT_JDBC_PREPARESTATEMENT_TRAN_ID = 10;

    // JMS transaction types
    public static final short ASPECT_CONSTANT_JMS_RECEIVE_TRAN_ID = 11;

    /**
     * Tran ids are shorts and run without gaps from 1 through 22, so a table sized MAX_TRAN_ID + 1
     * can be indexed directly by id.
     */
    public static final short ASPECT_CONSTANT_JMS_SEND_TRAN_ID = 12;

    public static final short ASPECT_CONSTANT_JMS_BROWSE_TRAN_ID = 13;
    
    public static final short ASPECT_CONSTANT_JMS_PUBLISH_TRAN_ID = 14;

    /**
     * Id 15 belongs to the CUSTOM family's CUSTOMrequest transaction.
     */
    public static final short ASPECT_CONSTANT_CUSTOM_REQUEST_TRAN_ID = 15;

	public static final short ASPECT_CONSTANT_ORB_INTERCEPTOR_CLIENT_REQUEST_SEND_TRAN_ID = 16;

	public static final short ASPECT_CONSTANT_ORB_INTERCEPTOR_SERVER_REQUEST_RECEIVE_TRAN_ID = 17;

	// Web Service transaction types
	public static final short ASPECT_CONSTANT_WEBSERVICE_PROVIDER_REQUEST_TRAN_ID = 18;
	public static final short ASPECT_CONSTANT_WEBSERVICE_CLIENT_REQUEST_TRAN_ID = 19;

	// New trans ids need to be added here
    public static final short ASPECT_CONSTANT_JDBC_DRIVER_GETCONNECTION_TRAN_ID = 20; // JDBC driver getConnection() at vendor driver layer

    /**
     * Id 21 was added after the web service ids, so the numeric order of the ids does not follow
     * family grouping.
     */
    public static final short ASPECT_CONSTANT_JDBC_CLOSE_CONNECTION_TRAN_ID = 21;
    
    /**
     * No other id may reuse 22; ids must stay unique for each transaction type.
     */
    public static final short ASPECT_CONSTANT_JMS_ONMESSAGE_TRAN_ID = 22; // "on-message" received transaction

    // this should always be the largest used transaction id value
    public static final short ASPECT_CONSTANT_MAX_TRAN_ID = 22;

    /*
     * Callback IDs (for ApplicationManager)
     */

    public static final short CALLBACK_ID_EJB = 1;
    /**
     * Callback ids form a separate numbering from the tran ids, so, for example, EJB is 2 as a
     * tran id but 1 as a callback id.
     */
    public static final short CALLBACK_ID_SERVLET = 2;
    public static final short CALLBACK_ID_DATASOURCE = 3;
    public static final short CALLBACK_ID_SQL = 4;
    public static final short CALLBACK_ID_JCA = 5;
    public static final short CALLBACK_ID_JMS = 6;
    public static final short CALLBACK_ID_JNDI = 7;
    public static final short CALLBACK_ID_CUSTOM = 8;
    /**
     * JSF has a callback id but no family or transaction constant in this interface.
     */
    public static final short CALLBACK_ID_JSF = 9;
    
    /**
     * Must stay distinct from CALLBACK_ID_JSF; if a new callback ID takes this
     * value, CALLBACK_ID_ORB_INTERCEPTOR has to be changed to the next number.
     */
    public static final short CALLBACK_ID_ORB_INTERCEPTOR = 10;

}
