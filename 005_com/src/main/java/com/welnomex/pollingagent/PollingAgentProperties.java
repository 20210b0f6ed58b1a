/*
 * Loads the polling agent's configuration on each construction from a classpath properties
 * resource layered over the system properties, and exposes the parsed values through
 * package-private getters. The constructor calls loadProperties. That method exits the process if
 * the resource is missing or unreadable, fills defaults for the bind host and component ID, and
 * decrypts the database password. getLog and classForName provide a lazily created shared Log for
 * this class.
 */
package com.welnomex.pollingagent;

import com.welnomex.common.log.Log;
import com.welnomex.common.uuid.UUIDGenerator;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Properties used by the Polling Agent component for initialization.
 * 
 */
public class PollingAgentProperties  implements Serializable {
	private static final String copyright =
            "(c) 2002 Welnomex Systems Corp.\n" +
            "All Rights Reserved\n" ;

    /** The name of the system property naming the properties resource */
    static final String PA_PROP_RESOURCE_PROP     = "pollingagent.propResource";

    /** Default properties resource name */
    static final String PA_PROP_RESOURCE_DEFAULT  = "pa.properties";

    /**
     * Holds every system property plus the resource entries. load() runs after putAll, so a key in
     * the file overrides a system property of the same name.
     */
    private Properties properties = null;
	private int	serverPortNumber;
	private String	serverHost;
    private static Log log = null;
    private boolean loaded = false;
    /**
	 * @returns Properties 
	 * 
	 */
	Properties getProperties() { return properties; }
    /**
	 * @returns int 
	 * 
	 */
	int       getServerPortNumber()  { return serverPortNumber; }
    /**
	 * @returns String 
	 * 
	 */
	String    getServerHost()        { return serverHost; }

	private String componentID;
	/**
	 * @returns String 
	 * 
	 */
	String	getComponentID()  {
		return componentID;
	}
	private String jdbcDriverName;
	/**
	 * @returns String 
	 * 
	 */
	String	getJDBCDriverName() {
		return jdbcDriverName;
	}
	private String dbURL;
	/**
	 * @returns String 
	 * 
	 */
	String	getDBURL() {
		return dbURL;
	}
	private String	dbUser;
	/**
	 * @returns String 
	 * 
	 */
	String	getDBUser() {
		return dbUser;
	}
	private String	dbPassword;
	/**
	 * @returns String 
	 * 
	 */
	String	getDBPassword() {
		return dbPassword;
	}

	/**
	 * Loads the properties.
	 * 
	 * 
	 */
	PollingAgentProperties() { 

		loadProperties();
	}

    /**
	 * loadProperties method
	 * 
	 * 
	 */
	private void loadProperties() {

		(pollingAgentPropertiesClass == null ? (pollingAgentPropertiesClass = classForName("com.welnomex.pollingagent.PollingAgentProperties")) : pollingAgentPropertiesClass).getClassLoader();

		// The resource name can be overridden with the pollingagent.propResource system property;
		// otherwise pa.properties is used.
		String propResource = System.getProperty(PA_PROP_RESOURCE_PROP, PA_PROP_RESOURCE_DEFAULT);
		// Resolved through the system class loader; a missing resource yields a null URL and is
		// reported below as a file not found.
		URL propertiesURL = ClassLoader.getSystemResource( propResource );
    	   

		Properties sysProps = System.getProperties();

		try {
			properties = new Properties();
			properties.putAll( sysProps );
			if ( propertiesURL == null )
				throw new FileNotFoundException( propResource );
			InputStream in = propertiesURL.openStream();
			try {
				properties.load(in);
			} finally {
				in.close();
			}

		} catch ( FileNotFoundException e ) {
			System.err.println("Properties File not found"  +  e);
			// Exits with code -1, so a caller never receives a partly loaded configuration when
			// the resource cannot be read.
			System.exit( -1 );
		} catch ( IOException e1 ) {
			System.err.println("Unexpected IOexception while reading properties file" + e1);
			System.exit( -1 );
		}



		// serverPortNumber has no default. If it is absent or not numeric, new Integer throws
		// NumberFormatException out of the constructor.
		serverPortNumber = new Integer( properties.getProperty("serverPortNumber") ).intValue();

		serverHost = properties.getProperty("am.socket.bindIp");
		if ( serverHost == null )
			serverHost = "0.0.0.0";
        
		componentID = properties.getProperty("componentID");
		// A missing componentID is replaced with a freshly generated UUID in hex, so each load
		// without the key yields a different ID.
		if ( componentID == null )
			componentID = UUIDGenerator.getInstance().generateHexRep(UUIDGenerator.getInstance().generateUUID());
		jdbcDriverName = properties.getProperty("JDBC_DRIVER_NAME");
		dbURL          = properties.getProperty("DB_URL");
		dbUser         = properties.getProperty("DB_USER");
		dbPassword     = properties.getProperty("DB_PASSWORD");
		try {
			// A null password stays null; otherwise it is decrypted. If decrypt throws
			// RemoteException, the raw property value is kept.
			dbPassword = dbPassword == null ? dbPassword 
					: AMCryptoManager.getInstance().decrypt(dbPassword);
		} catch( RemoteException e ){ /* ignore it */ }
	}
        /**
	 * getLog method
	 * @returns Log 
	 * 
	 */
	public static Log getLog() {
            // Created on the first call and reused afterwards. The class object is resolved lazily
            // through classForName in the same way.
            if ( log == null )
                log = new Log( pollingAgentPropertiesClass == null ? 
                               (pollingAgentPropertiesClass = classForName("com.welnomex.pollingagent.PollingAgentProperties")) : 
                                   pollingAgentPropertiesClass);
            return log;
        }
	static Class pollingAgentPropertiesClass;

	/**
	 * @param s 
	 * @return Class
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
			// callers need no throws clause.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
