/*
 * Builds the archive agent's configuration. It reads a classpath resource, named by the system
 * property archiveagent.propResource or defaulting to aa.properties, on top of a copy of the
 * system properties. From the result it derives the valid queue types, server port, data-trimmer
 * flag, export host and component id. All loading happens in the constructor, so each new instance
 * re-reads the file. A missing or unreadable file ends the JVM. Consumers use the queue types,
 * host and port to validate and connect.
 */
package com.welnomex.archiveagent;

import com.welnomex.common.util.ConfigUtil;
import com.welnomex.common.uuid.UUIDGenerator;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;

/**
 * Environment class for ArchiveAgent: loads the agent's properties.
*/
public class ArchiveAgentProperties implements Serializable
{

    private static final String copyright = 
    "(c) 2002 Example Vendor Inc.\nAll Rights Reserved\n";

    /**
     * System property whose value overrides the resource name that is loaded; when it is unset the
     * default below is used.
     */
    static final String AA_PROP_RESOURCE_PROP = "archiveagent.propResource";
    static final String AA_PROP_RESOURCE_DEFAULT = "aa.properties";

    // DB data delete time keys
    public static final String MEMORY_DATA_DELETE_TIME = "MEMORY_DATA_DELETE_TIME";
    public static final String GC_DATA_DELETE_TIME = "GC_DATA_DELETE_TIME";
    public static final String SR_OVERVIEW_DATA_DELETE_TIME = "SR_OVERVIEW_DATA_DELETE_TIME";
    public static final String IMS_THREAD_DATA_DELETE_TIME = "IMS_THREAD_DATA_DELETE_TIME";
    public static final String WEBSERVER_CHART_DATA_DELETE_TIME = "WEBSERVER_CHART_DATA_DELETE_TIME";

    /** properties, etc. */
    private HashSet validQueueTypes;    

    /** @return the validQueueTypes */
    HashSet getValidQueueTypes() 
    {    return validQueueTypes;      }
    /**
     * Holds the system properties plus the file's entries; it stays null only if loading exits the
     * process first.
     */
    private Properties properties       = null;
    public Properties getProperties() 
    {    return properties;      }
    private int  serverPortNumber;
    int getServerPortNumber() { return serverPortNumber; }
    private String serverHost;
    String getServerHost() 
    {    return serverHost;   }
    private boolean loaded = false;

    /** the component id for this archiveagent */
    private String componentID;
    String getComponentID() 
    {    return componentID;      }

    /**
     * Keeps "true" unless the file or a system property sets ENABLE_DATATRIMMER.
     */
    private String datatrimmer = "true";

    /**
     * @return the data trimmer enabled setting
     */
    String getDataTrimmerEnabled() 
    {    return datatrimmer;    }


    // Message component and message props
    public static final String MSGS_COMPONENT    = "CYN.msg.archiveagent";
    public static final String TRACE_COMPONENT   = "CYN.trc.archiveagent";
    public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

    /** Default Ctor. */
    ArchiveAgentProperties()
    {

        loadProperties();

    }

    /** Initial properties loading. */
    private void loadProperties()
    {

        (archiveAgentPropertiesClass != null ? archiveAgentPropertiesClass :
        (archiveAgentPropertiesClass = classForName("com.welnomex.archiveagent.ArchiveAgentProperties"))).getClassLoader();
        String propResource = System.getProperty(AA_PROP_RESOURCE_PROP, AA_PROP_RESOURCE_DEFAULT);

        // locate the properties resource (name configurable via system property)
        URL propertiesURL = ClassLoader.getSystemResource (propResource);

        // copy sys props to our propHash
        Properties systemProp = System.getProperties();
        try
        {

            // getSystemResource returns null for a missing resource, so one is thrown here to
            // share the not-found handling below.
            if(propertiesURL == null)
            {
                throw new FileNotFoundException(propResource);
            }

            // read our properties from that file to propHash
            properties = new Properties();
            // System properties are copied in first, so any key the file also defines is
            // overwritten by the file's value.
            properties.putAll(systemProp); 
            InputStream propertiesStream = propertiesURL.openStream();
            try
            {
                properties.load(propertiesStream);
            }
            finally
            {
                // Closing in finally releases the stream even when load fails; the IOException
                // still reaches the handler below.
                propertiesStream.close();
            }

        }

        catch (FileNotFoundException e1)
        {

            TRC_LOGGER.exception(LogLevel.ERROR, this, "loadProperties", e1);
            MSG_LOGGER.message(LogLevel.FATAL, this, "loadProperties", "CYNAA0028E", e1);
            System.err.println("Properties File not found" + e1);
            // Both load failures end the process with status -1, so the code after this point can
            // assume properties is non-null.
            System.exit(-1);

        }       

        catch (IOException e2)
        {

            TRC_LOGGER.exception(LogLevel.ERROR, this, "loadProperties", e2);
            MSG_LOGGER.message(LogLevel.FATAL, this, "loadProperties", "CYNAA0029E", e2);
            System.err.println("Unexpected IOexception while reading properties file" + e2);
            System.exit(-1);

        }

        // set up the valid queue type info
        validQueueTypes = new HashSet();

        // assume anything starting with "queues." names a valid queue type
        Enumeration e = properties.propertyNames();
        while(e.hasMoreElements())
        {

            String propertyName = (String) e.nextElement();
            // Keys shaped like "queues.<type>.<rest>" name queue types. indexOf starts at 7, the
            // length of "queues.". For "queues.gc.size", i is 9 and the type is "gc". "queues.gc"
            // has no second dot, so i is -1 and nothing is added.
            if(propertyName.startsWith("queues."))
            {

                // find next '.'
                int i = propertyName.indexOf('.', 7);
                if(i > 0)
                {

                    String queueType = propertyName.substring(7, i);
                    validQueueTypes.add(queueType);

                }

            }

        }

        // serverPortNumber must be present and numeric; a missing key passes null to Integer,
        // which throws NumberFormatException out of the constructor.
        serverPortNumber = new Integer(properties.getProperty("serverPortNumber")).intValue();

        datatrimmer = properties.getProperty("ENABLE_DATATRIMMER", "true");

        try
        {

            // If the export IP cannot be found, the error is only logged and serverHost stays
            // null.
            serverHost = ConfigUtil.getExportIp(TRC_LOGGER);

        } 

        catch(Exception ex)
        {


            TRC_LOGGER.log(LogLevel.ERROR, this, "loadProperties", "Exception while retrieving export ip " );
            TRC_LOGGER.exception(LogLevel.ERROR, this, "loadProperties", ex);


        }

        // Without a configured componentID, a random UUID in hex form is generated, so each
        // instance gets a different id.
        componentID = properties.getProperty("componentID");
        if(componentID == null)
        {

            componentID = UUIDGenerator.getInstance().generateHexRep(UUIDGenerator.getInstance().generateUUID());

        }

    }

    /** Load a class by name. */
    static Class classForName(String className)
    {
        // A missing class becomes a NoClassDefFoundError, so callers need not handle a checked
        // exception.
        try
        {    return Class.forName(className);    }
        catch (ClassNotFoundException e)
        {    throw new NoClassDefFoundError(e.getMessage());    }
    }
    /**
     * Lazily filled cache used by loadProperties so that the class lookup by name runs only once.
     */
    static Class archiveAgentPropertiesClass;    

}
