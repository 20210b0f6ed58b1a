/*
 * Loads the archive agent's settings once, at construction, into public fields that other code
 * reads. The constructor builds one Properties object in layers: JVM system properties first, then
 * a main resource named by a system property, then aa_deletedata.properties. A later layer
 * replaces any key with the same name. It then parses each setting into its field, and most
 * numeric settings are required, so a missing or malformed value makes construction throw. Partway
 * through, it calls getDbAccess to learn whether the database is Oracle, so the database fields
 * must already be set at that point. getDbAccess builds a DbAccess from those fields, either
 * pooled or direct.
 */
package com.welnomex.archiveagent.common;

import com.welnomex.common.database.DbAccess;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

public class Configuration
{
    private static final String copyright = "(c) 2002 Sampleworks Ltd.\n"
            + "All Rights Reserved\n";

    public static final String COPYRIGHT = "Licensed Materials - Property of Examplecorp\n5724-L62\n\n(C) Copyright Examplecorp Inc. 2005, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Examplecorp Inc.\n\n @(#)29   1.16.1.5   itcam.ms/archiveagent/java/com/welnomex/archiveagent/common/Configuration.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 4/15/11 20:06:22 \n";

    public static final String MAINT = "@(#)193854.1, PM14336 ";
    // The System Property that names the configuration resource
    static final String AA_PROP_RESOURCE_PROP = "archiveagent.propResource";

    // The default configuration resource name
    static final String AA_PROP_RESOURCE_DEFAULT = "archiveagent.properties";

    /**
     * Each of these constants holds its own name as its value, and neither the constructor nor
     * getDbAccess reads any of them.
     */
    public static final String SERVERSTAT = "SERVERSTAT";
    public static final String VOLUMESTAT = "VOLUMESTAT";
    public static final String MEMORY_DATA = "MEMORY_DATA";
    /**
     * This instance field and METHOD_CONN_RESET_COUNT sit among the static constants but are set
     * per object from required integer properties.
     */
    public int REQUEST_CONN_RESET_COUNT;
    public int METHOD_CONN_RESET_COUNT;
    public static final String GC_DATA = "GC_DATA";
    public static final String HEAP_DATA = "HEAP_DATA";
    public static final String HEAP_COMP = "HEAP_COMP";
    public static final String PMISTATS = "PMISTATS";
    public static final String PMIJMXSTATS = "PMIJMXSTATS";
    public static final String MQI_QUEUEMGR_SR_OVERVIEW = "MQI_QUEUEMGR_SR_OVERVIEW";
    public static final String CTG_SR_OVERVIEW = "CTG_SR_OVERVIEW";
    public static final String CTG_SR_GATEWAY = "CTG_SR_GATEWAY";
    public static final String PORTALSTATS = "PORTALSTATS";
    public static final String PORTALOVERVIEW = "PORTALOVERVIEW";
    public static final String WBI_REQUEST_OVERVIEW = "WBI_REQUEST_OVERVIEW";
    public static final String WEBSERVERCHARTDATA = "WEBSERVERCHARTDATA";
    public static final String REQUEST = "REQUEST";
    public static final String IMSTHREADS = "IMSTHREADS";
    public static final String TRAP_HISTORY = "TRAP_HISTORY";
    public static final String TRAP_THREAD_DUMP = "TRAP_THREAD_DUMP";
    public static final String TRAP_STACK_TRACE = "TRAP_STACK_TRACE";
    public static final String TRAP_METHOD_DETAIL = "TRAP_METHOD_DETAIL";

    /**
     * database access configuration settings
     */
    public String JDBC_DRIVER_NAME;
    /**
     * Copied from the properties as text, so a missing key leaves null here, and getDbAccess
     * passes that null on unchanged.
     */
    public String DB_URL;
    public String DB_USER;
    public String DB_PASSWORD;
    public int DB_MAX_USE_CONNECTION;
    /**
     * Parsed as a required integer, but only the pooled branch of getDbAccess uses it.
     */
    public int DB_MAX_CONNECTIONS;
    /**
     * Becomes true only when the property is exactly the lowercase text true.
     */
    public boolean DB_USE_CONNECTION_POOL;
    /**
     * Boolean.valueOf is lenient: a missing key gives false, and so does any text other than true
     * in any letter case.
     */
    public boolean LIMIT_POOL_SIZE;
    public boolean DBCONN_KEEP_ALIVE;
    /**
     * Kept as raw text and never parsed here, so it is null when the key is absent.
     */
    public String CLOB_BLOCK_SIZE;

    public int TEXTSTRING_SEQ_BLOCK;
    public int PROBES_SEQ_BLOCK;
    public int REQUEST_SEQ_BLOCK;
    public int MPDATA_SEQ_BLOCK;
    public int TRAP_SEQ_BLOCK;
    public int IMSTHREADS_SEQ_BLOCK;
    /**
     * Forced to be positive by the constructor, and it also serves as the fallback for
     * SQL_TEXTSTRING_LENGTH.
     */
    public int TEXTSTRING_LENGTH;
    /**
     * Capped at 1000 when the database is Oracle and at 1024 otherwise. Zero or a negative value
     * becomes the cap.
     */
    public int SQL_TEXTSTRING_LENGTH;

    /**
     * variables for request data queue management
     */
    public int REQUESTDATA_READER_SLEEPTIME;
    public int REQUESTDATA_WRITER_SLEEPTIME;
    public int REQUESTDATA_BUFFER_THRESHOLD;
    public int BATCH_THRESHOLD;

    /**
     * variables for availability management
     */
    public int AVAILABILITY_READER_SLEEPTIME;

    /**
     * variables for PMI data collection management
     */
    public int PMI_READER_SLEEPTIME;

    /**
     * variables for memory data collection management
     */
    public int MEMORY_READER_SLEEPTIME;

    /**
     * variables for polling data collection management
     */
    public int POLLING_READER_SLEEPTIME;

    //Trimmer Flag
    public boolean ENABLE_DATATRIMMER = true;

    /**
     * variables for collecting agent counts
     */
    public int PMI_AGENT_COUNT;
    /**
     * The constructor parses all seven counts as required integers, so a missing one throws
     * NumberFormatException.
     */
    public int SMF_AGENT_COUNT;
    public int MEMORY_AGENT_COUNT;
    public int POLLING_AGENT_COUNT;
    public int TRAP_AGENT_COUNT;
    public int AVAILABILITY_AGENT_COUNT;
    public int REQUEST_AGENT_COUNT;

    /**
     * data deletion values
     */
    public boolean MEMORY_DATA_DELETE = true;
    /**
     * The constructor replaces these initial values from aa_deletedata.properties, and the same
     * holds for every deletion group below. There, an absent DELETE key becomes false, while an
     * absent numeric key stops construction.
     */
    public int MEMORY_DATA_ELAPSED_TIME = 2940;
    public long MEMORY_DATA_DELAY = 10;
    public long MEMORY_DATA_PERIOD = 7200000;

    public boolean GC_DATA_DELETE = true;
    public int GC_DATA_ELAPSED_TIME = 2940;
    public long GC_DATA_DELAY = 10;
    public long GC_DATA_PERIOD = 7200000;

    public boolean MQI_QUEUEMGR_SR_OVERVIEW_DELETE = true;
    public int MQI_QUEUEMGR_SR_OVERVIEW_ELAPSED_TIME = 70;
    public long MQI_QUEUEMGR_SR_OVERVIEW_DELAY = 10;
    public long MQI_QUEUEMGR_SR_OVERVIEW_PERIOD = 7200000;

    public boolean MQI_QUEUE_SR_OVERVIEW_DELETE = true;
    public int MQI_QUEUE_SR_OVERVIEW_ELAPSED_TIME = 70;
    public long MQI_QUEUE_SR_OVERVIEW_DELAY = 10;
    public long MQI_QUEUE_SR_OVERVIEW_PERIOD = 7200000;

    public boolean CTG_SR_OVERVIEW_DELETE = true;
    public int CTG_SR_OVERVIEW_ELAPSED_TIME = 70;
    public long CTG_SR_OVERVIEW_DELAY = 10;
    public long CTG_SR_OVERVIEW_PERIOD = 7200000;

    public boolean WEBSERVERCHARTDATA_DELETE = true;
    public int WEBSERVERCHARTDATA_ELAPSED_TIME = 70;
    public long WEBSERVERCHARTDATA_DELAY = 10;
    public long WEBSERVERCHARTDATA_PERIOD = 7200000;

    public boolean IMSTHREADS_DELETE = true;
    public int IMSTHREADS_ELAPSED_TIME = 60;
    public long IMSTHREADS_DELAY = 10;
    public long IMSTHREADS_PERIOD = 7200000;

    public boolean VOLUMESTAT_DELETE = true;
    public int VOLUMESTAT_ELAPSED_TIME = 60;
    public long VOLUMESTAT_DELAY = 10;
    public long VOLUMESTAT_PERIOD = 7200000;

    public boolean PORTALSTATS_DELETE = true;
    public int PORTALSTATS_ELAPSED_TIME = 60;
    public long PORTALSTATS_DELAY = 10;
    public long PORTALSTATS_PERIOD = 7200000;

    public boolean PORTALOVERVIEW_DELETE = true;
    public int PORTALOVERVIEW_ELAPSED_TIME = 60;
    public long PORTALOVERVIEW_DELAY = 10;
    public long PORTALOVERVIEW_PERIOD = 7200000;

    /**
     * Stays 5000 when none of the three property sources defines COMMIT_COUNT.
     */
    public long COMMIT_COUNT = 5000;

    public Configuration() throws Exception
    {
        Configuration.class.getClassLoader();

        // get name of the configuration resource
        String propResource = System.getProperty(Configuration.AA_PROP_RESOURCE_PROP, Configuration.AA_PROP_RESOURCE_DEFAULT);

        // get system properties to merge with archiveagent.properties
        Properties systemProp = System.getProperties();

        // get the resource URL
        URL propertiesURL = ClassLoader.getSystemResource(propResource);

        // create a new property list
        Properties properties = new Properties();

        // using putAll to concatenate system properties with archiveagent.properties
        properties.putAll(systemProp);

        InputStream inputStream = propertiesURL.openStream();

        // load adds the file's entries on top of the copied system properties in the same table.
        properties.load(inputStream);

        // close the input stream
        inputStream.close();
        // storing properties in local variables
        JDBC_DRIVER_NAME = properties.getProperty("JDBC_DRIVER_NAME");
        DB_URL = properties.getProperty("DB_URL");
        DB_USER = properties.getProperty("DB_USER");
        DB_PASSWORD = properties.getProperty("DB_PASSWORD");
        //decrypting password
        try  {
            // A missing password stays null and is not decrypted. A plain password makes decrypt
            // throw and is used as read; an encrypted one that cannot be decrypted fails construction.
            DB_PASSWORD = 
                DB_PASSWORD == null ? DB_PASSWORD : AMCryptoManager.getInstance().decrypt(DB_PASSWORD);
        } catch (RemoteException e) {                                
            if (AMCryptoManager.getInstance().isEncrypted(DB_PASSWORD))
                throw e;
        }
        
        String instanceProp;
        // A required key: when it is absent, parseInt receives null and throws
        // NumberFormatException.
        DB_MAX_CONNECTIONS = Integer.parseInt(properties.getProperty(""
                + "DB_MAX_CONNECTIONS"));

        //configurable request connection recycling
        REQUEST_CONN_RESET_COUNT = Integer.parseInt(properties.getProperty(""
                + "REQUEST_CONN_RESET_COUNT"));
        METHOD_CONN_RESET_COUNT = Integer.parseInt(properties.getProperty(""
                + "METHOD_CONN_RESET_COUNT"));

        instanceProp = properties.getProperty("DB_USE_CONNECTION_POOL");

        // equals on a null value throws NullPointerException, so this key is required. The match
        // is case-sensitive, so True or TRUE turns pooling off.
        if (instanceProp.equals("true"))
        {
            DB_USE_CONNECTION_POOL = true;
        }
        else
        {
            DB_USE_CONNECTION_POOL = false;
        }

        //Limiting Connection Pool Size
        LIMIT_POOL_SIZE = Boolean.valueOf(properties.getProperty("LIMIT_POOL_SIZE"));

        CLOB_BLOCK_SIZE = properties.getProperty("CLOB_BLOCK_SIZE");

        TEXTSTRING_SEQ_BLOCK = Integer.parseInt(properties.getProperty("TEXTSTRING_SEQ_BLOCK"));
        //Loading number of agents
        PMI_AGENT_COUNT = Integer.parseInt(properties.getProperty("PMI_AGENT_COUNT"));
        REQUEST_AGENT_COUNT = Integer.parseInt(properties.getProperty("REQUEST_AGENT_COUNT"));
        MEMORY_AGENT_COUNT = Integer.parseInt(properties.getProperty("MEMORY_AGENT_COUNT"));
        TRAP_AGENT_COUNT = Integer.parseInt(properties.getProperty("TRAP_AGENT_COUNT"));
        SMF_AGENT_COUNT = Integer.parseInt(properties.getProperty("SMF_AGENT_COUNT"));
        AVAILABILITY_AGENT_COUNT = Integer.parseInt(properties.getProperty("AVAILABILITY_AGENT_COUNT"));
        POLLING_AGENT_COUNT = Integer.parseInt(properties.getProperty("POLLING_AGENT_COUNT"));

        // For example, 0 or -3 becomes 60, while 80 stays 80.
        TEXTSTRING_LENGTH = Integer.parseInt(properties.getProperty("TEXTSTRING_LENGTH"));
        // <= 0 -> set to 60
        if (TEXTSTRING_LENGTH <= 0)
        {
            TEXTSTRING_LENGTH = 60;
        }
        // getDbAccess reads the driver, URL, user, password, pool flag, maximum connections and
        // LIMIT_POOL_SIZE, all set above. Calling it any earlier would build the DbAccess from
        // unset fields. Here it is only asked which database is in use.
        DbAccess _dba = this.getDbAccess();
		
        if (_dba.usingOracle()) {
        	//Make sure to pick a default valid value for Oracle.
        	//If there is no property found for ORACLE_SQL_TEXTSTRING_LENGTH then use the value found for TEXTSTRING_LENGTH
        	//This scenario will be hit if you are upgrading and you do not add the new properties to archiveagent.properties
            SQL_TEXTSTRING_LENGTH = Integer.parseInt(properties.getProperty("ORACLE_SQL_TEXTSTRING_LENGTH", Integer.toString(TEXTSTRING_LENGTH)));
            // Example: with the key absent and TEXTSTRING_LENGTH at 60, the result is 60. A value
            // of 1500 becomes 1000, and 0 or -5 also becomes 1000 rather than the fallback. An
            // empty value is not absent, so parseInt throws on it.
            if (SQL_TEXTSTRING_LENGTH <= 0 || SQL_TEXTSTRING_LENGTH > 1000)
            {
            	//If we have exceeded the max length for ORACLE_SQL_TEXTSTRING_LENGTH then scale back to 1000 as this is the max
            	//value for Oracle
                SQL_TEXTSTRING_LENGTH = 1000;
            }
        }
        else {
        	//Make sure to pick a default valid value for DB2.
        	//If there is no property found for DB2_SQL_TEXTSTRING_LENGTH then use the value found for TEXTSTRING_LENGTH
        	//This scenario will be hit if you are upgrading and you do not add the new properties to archiveagent.properties
            SQL_TEXTSTRING_LENGTH = Integer.parseInt(properties.getProperty("DB2_SQL_TEXTSTRING_LENGTH", Integer.toString(TEXTSTRING_LENGTH)));
            // Same rule with a cap of 1024: 2000 becomes 1024, 512 stays 512, and -1 becomes 1024.
            if (SQL_TEXTSTRING_LENGTH <= 0 || SQL_TEXTSTRING_LENGTH > 1024)
            {
            	//If we have exceeded the max length for DB2_SQL_TEXTSTRING_LENGTH then scale back to 1024 as this is the max
            	//value for DB2
            	SQL_TEXTSTRING_LENGTH = 1024;
            }
        }
        					
        // The block sizes, sleep times and thresholds below are required integers. Any absent or
        // non-numeric value throws NumberFormatException.
        PROBES_SEQ_BLOCK = Integer.parseInt(properties.getProperty("PROBES_SEQ_BLOCK"));
        REQUEST_SEQ_BLOCK = Integer.parseInt(properties.getProperty("REQUEST_SEQ_BLOCK"));
        MPDATA_SEQ_BLOCK = Integer.parseInt(properties.getProperty("MPDATA_SEQ_BLOCK"));
        TRAP_SEQ_BLOCK = Integer.parseInt(properties.getProperty("TRAP_SEQ_BLOCK"));
        IMSTHREADS_SEQ_BLOCK = Integer.parseInt(properties.getProperty("IMSTHREADS_SEQ_BLOCK"));
        //Properties for request data reading and writing
        REQUESTDATA_READER_SLEEPTIME =  Integer.parseInt(properties.getProperty("REQUESTDATA_READER_SLEEPTIME"));
        REQUESTDATA_WRITER_SLEEPTIME = Integer.parseInt(properties.getProperty("REQUESTDATA_WRITER_SLEEPTIME"));
        REQUESTDATA_BUFFER_THRESHOLD = Integer.parseInt(properties.getProperty("REQUESTDATA_BUFFER_THRESHOLD"));
        BATCH_THRESHOLD = Integer.parseInt(properties.getProperty("BATCH_THRESHOLD"));
        AVAILABILITY_READER_SLEEPTIME = Integer.parseInt(properties.getProperty("AVAILABILITY_READER_SLEEPTIME"));
        PMI_READER_SLEEPTIME = Integer.parseInt(properties.getProperty("PMI_READER_SLEEPTIME"));
        MEMORY_READER_SLEEPTIME = Integer.parseInt(properties.getProperty("MEMORY_READER_SLEEPTIME"));
        POLLING_READER_SLEEPTIME = Integer.parseInt(properties.getProperty("POLLING_READER_SLEEPTIME"));

        //Trimmer Flag
        if (properties.getProperty("ENABLE_DATATRIMMER") != null)
        {
            ENABLE_DATATRIMMER = Boolean.valueOf(properties.getProperty("ENABLE_DATATRIMMER"));
        }

        // This second resource must also be on the system class path; otherwise openStream below
        // throws NullPointerException.
        URL propertiesURL1 = ClassLoader.getSystemResource("aa_deletedata.properties");

        InputStream inputStream1 = propertiesURL1.openStream();

        // Loaded into the same Properties object, so its keys replace same-named system or
        // main-file keys. Every lookup after this sees all three sources merged.
        properties.load(inputStream1);

        // close the input stream
        inputStream1.close();

        // An absent or non-true value gives false, so a missing key turns this deletion off
        // despite the field's initial true.
        MEMORY_DATA_DELETE = Boolean.valueOf(properties.getProperty("MEMORY_DATA_DELETE")).booleanValue();

        // The ELAPSED_TIME, DELAY and PERIOD keys for each data type below are required. Absent or
        // non-numeric text throws NumberFormatException, and no Configuration is returned.
        MEMORY_DATA_ELAPSED_TIME = Integer.parseInt(properties.getProperty("MEMORY_DATA_ELAPSED_TIME"));

        MEMORY_DATA_DELAY = Long.parseLong(properties.getProperty("MEMORY_DATA_DELAY"));

        MEMORY_DATA_PERIOD = Long.parseLong(properties.getProperty("MEMORY_DATA_PERIOD"));

        GC_DATA_DELETE = Boolean.valueOf(properties.getProperty("GC_DATA_DELETE")).booleanValue();

        GC_DATA_ELAPSED_TIME = Integer.parseInt(properties.getProperty("GC_DATA_ELAPSED_TIME"));

        GC_DATA_DELAY = Long.parseLong(properties.getProperty("GC_DATA_DELAY"));

        GC_DATA_PERIOD = Long.parseLong(properties.getProperty("GC_DATA_PERIOD"));
        
        // Each group below follows the MEMORY_DATA pattern: a lenient boolean DELETE flag, then
        // three required numbers.
        MQI_QUEUEMGR_SR_OVERVIEW_DELETE = Boolean.valueOf(properties.getProperty("MQI_QUEUEMGR_SR_OVERVIEW_DELETE")).booleanValue();

        MQI_QUEUEMGR_SR_OVERVIEW_ELAPSED_TIME = Integer.parseInt(properties.getProperty("MQI_QUEUEMGR_SR_OVERVIEW_ELAPSED_TIME"));

        MQI_QUEUEMGR_SR_OVERVIEW_DELAY = Long.parseLong(properties.getProperty("MQI_QUEUEMGR_SR_OVERVIEW_DELAY"));

        MQI_QUEUEMGR_SR_OVERVIEW_PERIOD = Long.parseLong(properties.getProperty("MQI_QUEUEMGR_SR_OVERVIEW_PERIOD"));
        
        MQI_QUEUE_SR_OVERVIEW_DELETE = Boolean.valueOf(properties.getProperty("MQI_QUEUE_SR_OVERVIEW_DELETE")).booleanValue();

        MQI_QUEUE_SR_OVERVIEW_ELAPSED_TIME = Integer.parseInt(properties.getProperty("MQI_QUEUE_SR_OVERVIEW_ELAPSED_TIME"));

        MQI_QUEUE_SR_OVERVIEW_DELAY = Long.parseLong(properties.getProperty("MQI_QUEUE_SR_OVERVIEW_DELAY"));

        MQI_QUEUE_SR_OVERVIEW_PERIOD = Long.parseLong(properties.getProperty("MQI_QUEUE_SR_OVERVIEW_PERIOD"));
        
        CTG_SR_OVERVIEW_DELETE = Boolean.valueOf(properties.getProperty("CTG_SR_OVERVIEW_DELETE")).booleanValue();

        CTG_SR_OVERVIEW_ELAPSED_TIME = Integer.parseInt(properties.getProperty("CTG_SR_OVERVIEW_ELAPSED_TIME"));

        CTG_SR_OVERVIEW_DELAY = Long.parseLong(properties.getProperty("CTG_SR_OVERVIEW_DELAY"));

        CTG_SR_OVERVIEW_PERIOD = Long.parseLong(properties.getProperty("CTG_SR_OVERVIEW_PERIOD"));
        
        WEBSERVERCHARTDATA_DELETE = Boolean.valueOf(properties.getProperty("WEBSERVERCHARTDATA_DELETE")).booleanValue();
        WEBSERVERCHARTDATA_ELAPSED_TIME = Integer.parseInt(properties.getProperty("WEBSERVERCHARTDATA_ELAPSED_TIME"));
        WEBSERVERCHARTDATA_DELAY = Long.parseLong(properties.getProperty("WEBSERVERCHARTDATA_DELAY"));
        WEBSERVERCHARTDATA_PERIOD = Long.parseLong(properties.getProperty("WEBSERVERCHARTDATA_PERIOD"));

        IMSTHREADS_DELETE = Boolean.valueOf(properties.getProperty("IMSTHREADS_DELETE")).booleanValue();
        IMSTHREADS_ELAPSED_TIME = Integer.parseInt(properties.getProperty("IMSTHREADS_ELAPSED_TIME"));
        IMSTHREADS_DELAY = Long.parseLong(properties.getProperty("IMSTHREADS_DELAY"));
        IMSTHREADS_PERIOD = Long.parseLong(properties.getProperty("IMSTHREADS_PERIOD"));
        
        VOLUMESTAT_DELETE = Boolean.valueOf(properties.getProperty("VOLUMESTAT_DELETE")).booleanValue();
        VOLUMESTAT_ELAPSED_TIME = Integer.parseInt(properties.getProperty("VOLUMESTAT_ELAPSED_TIME"));
        VOLUMESTAT_DELAY = Long.parseLong(properties.getProperty("VOLUMESTAT_DELAY"));
        VOLUMESTAT_PERIOD = Long.parseLong(properties.getProperty("VOLUMESTAT_PERIOD"));
         
        PORTALSTATS_DELETE = Boolean.valueOf(properties.getProperty("PORTALSTATS_DELETE")).booleanValue();
        PORTALSTATS_ELAPSED_TIME = Integer.parseInt(properties.getProperty("PORTALSTATS_ELAPSED_TIME"));
        PORTALSTATS_DELAY = Long.parseLong(properties.getProperty("PORTALSTATS_DELAY"));
        PORTALSTATS_PERIOD = Long.parseLong(properties.getProperty("PORTALSTATS_PERIOD"));
        
        PORTALOVERVIEW_DELETE = Boolean.valueOf(properties.getProperty("PORTALOVERVIEW_DELETE")).booleanValue();
        PORTALOVERVIEW_ELAPSED_TIME = Integer.parseInt(properties.getProperty("PORTALOVERVIEW_ELAPSED_TIME"));
        PORTALOVERVIEW_DELAY = Long.parseLong(properties.getProperty("PORTALOVERVIEW_DELAY"));
        PORTALOVERVIEW_PERIOD = Long.parseLong(properties.getProperty("PORTALOVERVIEW_PERIOD"));
        
        // The null check lets COMMIT_COUNT be left out and fall back to 5000. An empty value is
        // not null, though, and parseLong still throws on it.
        COMMIT_COUNT = Long.parseLong((properties.getProperty("COMMIT_COUNT") == null ? "5000" : properties.getProperty("COMMIT_COUNT")));
    }

    /**
     * Builds a new DbAccess on every call rather than keeping one. It picks the direct or the
     * pooled constructor from DB_USE_CONNECTION_POOL, and it reads only instance fields, so the
     * constructor can call it once those fields are set.
     */
    public DbAccess getDbAccess()
    {
        if (!DB_USE_CONNECTION_POOL)
        {
            // Direct branch: DB_MAX_CONNECTIONS and LIMIT_POOL_SIZE are not passed, so their
            // values have no effect here.
            return new DbAccess(
                    JDBC_DRIVER_NAME, DB_URL, DB_USER, DB_PASSWORD);
        }
        else
        {
            //return a DbAccess object using connection pool, with LIMIT_POOL_SIZE as the second boolean argument
            return new DbAccess(
                    JDBC_DRIVER_NAME, DB_URL, DB_USER, DB_PASSWORD, DB_MAX_CONNECTIONS, LIMIT_POOL_SIZE);
        }
    }
}
