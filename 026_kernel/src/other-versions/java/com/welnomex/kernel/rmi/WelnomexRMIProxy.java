/*
 * Base for a kernel component served over RMI. The constructor needs the static log set, then
 * loads properties and runs the subclass hooks for setup, port and remote object in that order.
 * export then installs a security manager if none exists, exports the object with socket factories
 * chosen from system properties, records the start time and calls start. goToSleep parks a thread
 * until stop sets the shutdown flag, interrupts it and ends the JVM.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.nodeauth.AMCryptoManager;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Properties;

public abstract class WelnomexRMIProxy implements WelnomexRMIIntf,Serializable
{
	protected Thread thread_ = null;
	protected boolean shutdown_ = false;

	protected String logID_ = getClass().getName();
	protected int rmiPort_ = -1;
	protected Remote remoteObj_ = null;
	protected java.util.Date startTime_ = null;
	protected Properties properties_ = null;
    /**
     * Static, so a subclass must set it, for example in a static initializer, before any instance
     * is built; the constructor checks it.
     */
    protected static Log log_ = null;
	/**
	 * Copied into the client factory only when export runs; later changes do not reach stubs
	 * already handed out.
	 */
	private int socketTimeOut_ = 180000;  // timeout in milli secs for socketSO_TIMEOUT same as rmi

	private CynServerSocketFactory serverSocFac_  = new CynServerSocketFactory(3333);
	/**
	 * Both factories use code 3333, so factories from every instance compare equal; the client
	 * timeout stays 0 until export sets it.
	 */
	private CynClientSocketFactory clientSocFac_  = new CynClientSocketFactory(3333,0);

	public WelnomexRMIProxy() throws RemoteException, java.io.IOException
	{
		try
		{
			if (log_ == null)
				throw new RemoteException("Please initialize the static variable log in the WelnomexRMIProxy Impl class");
			// Runs from the constructor, so the subclass overrides execute before the subclass's
			// own field initializers.
			init();
		}
		catch (RemoteException re)
		{
			// No need to log again
			throw re;
		}
		catch (Exception exc)
		{
			throw new RemoteException("WelnomexRMIProxy",exc);
		}
	}

	public abstract void initialize()throws Exception;
	public abstract void initializeRMIPort()throws Exception;
	public abstract void initializeRemoteObj()throws Exception;

	public abstract void start()throws Exception;



	protected void init() throws Exception
	{
		// Properties come first so the later hooks can read properties_.
		initProperties();
		initialize();
		initializeRMIPort();
		initializeRemoteObj();
	}

	protected void setSocketTimeOut(int out)
	{
			socketTimeOut_= out;
	}

	protected void initProperties() throws RemoteException
		{
			properties_ = new Properties();
			String propFileName = System.getProperty("properties.filename");
			if (propFileName == null)
			{
				throw new RemoteException("Property filename is null");
			}
			try
			{
				// Read the Decypting bypass property.
				String disPropDec = System.getProperty("disable.prop.decrypter", "false");
				
				// The following code path is for situations where we need to bypass
				// the password decryption feature, specifically for the GUI
				if (disPropDec.equalsIgnoreCase("true")) {
					ClassLoader cl = WelnomexRMIProxy.class.getClassLoader();
					// Looked up through the system class loader; if the resource is not found, no
					// file entries are loaded, but system properties are still merged below.
					URL propertiesURL = ClassLoader.getSystemResource(propFileName);
					
					// The URL could be Null if this is Kernel/HTTPD Server 
					if (propertiesURL != null) {
						java.io.InputStream inpStr = propertiesURL.openStream();
						try {
							properties_.load(inpStr);
						} finally {
							inpStr.close();
						}
					}
					
					// Now let us set these to System Properties.
					Enumeration enumer = properties_.propertyNames();
					String name;
					while (enumer.hasMoreElements()) {
						name = (String) enumer.nextElement();
						// Each file entry is also published as a system property, replacing any
						// existing value of the same name.
						System.setProperty(name, properties_.getProperty(name));
					}

				} else {
					// This is default code path to decode the Paasword to Clear Text and store it as
					// System Properties with its value as the Clear Text
					AMCryptoManager crypMgr = AMCryptoManager.getInstance();
					Properties props = crypMgr.getDecodedProps(propFileName);
					crypMgr.loadIntoSystemProperties(props);
				}
				
				// Whether the Decrypting is bypassed or not, let us consolidate all the System Properties
				// uniquely in to the Properties instance variable of this class 
				Properties systemProp = System.getProperties();
				// System properties overwrite same-named entries already in properties_.
				properties_.putAll(systemProp);
			}
			catch (Exception e)
			{
				// Any failure while loading is wrapped with the original exception's text as the
				// message.
				throw new RemoteException(e.toString(),e);
			}

		}

	public void export()throws RemoteException
	{
		try
		{
			if(System.getSecurityManager()==null)
				System.setSecurityManager(new java.rmi.RMISecurityManager());
		}
		catch (Exception exc)
		{
			log_.error("CYNK0001E",exc);
			throw new RemoteException("Could not set RMI Security Manager",exc);
		}
		if (remoteObj_ == null)
			throw new RemoteException("Remote Object not initialized");
		if (rmiPort_ == -1)
			throw new RemoteException("Remote Port not initialized");
		// The object is exported before start runs, and startTime_ is set only after a successful
		// export.
		export(remoteObj_);
        startTime_ = new java.util.Date();
		try
		{
			start();
		}
		catch (RemoteException re)
		{
			log_.error("CYNK0001E",re);
			throw re;
		}
		catch (Exception exc)
		{
			log_.error("CYNK0001E",exc);
			throw new RemoteException("Exception occured when starting client service",exc);
		}
	}

	public void export(Remote rmiObj)throws RemoteException
	{
		// Defaults to true when the property is absent.
		String prop = System.getProperty("welnomex.usecustomrmi", "true");
		String useSSL = System.getProperty("comm.use.ssl.mgmt");
		if (prop.equalsIgnoreCase("true"))
		{
			// Set before exportObject so the client factory carried by the stub holds the timeout;
			// with the default of 180000 ms, clients get a 180000 ms read timeout.
			clientSocFac_.setTimeOut(socketTimeOut_);
			String msg = "Using custom RMI with user specified time out for RMI: (ms) "+socketTimeOut_;
			log_.info("CYNK0091I",msg);
			if (useSSL!=null && useSSL.equalsIgnoreCase("true"))
				{
					String sslMsg = "Using SSL server socket for component: Kernel. All clients connecting to this component MUST connect via SSL, else the client socket may hang till the timeout expires. No user setting is required. If DCs are running on JDK1.3 then it requires installation of JSSE on DC side";
					log_.info("CYNK0091I",sslMsg);
				}
			UnicastRemoteObject.exportObject(rmiObj,rmiPort_,clientSocFac_,serverSocFac_);
		}
		else
		{
			 if (useSSL!=null && useSSL.equalsIgnoreCase("true"))
				{
					String msg = "Using SSL server socket for component: Kernel. All clients connecting to this component MUST connect via SSL, else the client socket may hang till the timeout expires. No user setting is required. If DCs are running on JDK1.3 then it requires installation of JSSE on DC side";
					log_.info("CYNK0091I",msg);
					// Without the custom-RMI setting, the custom factories are still used when SSL
					// is on.
					UnicastRemoteObject.exportObject(rmiObj,rmiPort_,clientSocFac_,serverSocFac_);
				}
				else
					UnicastRemoteObject.exportObject(rmiObj,rmiPort_);
		}
	}


	public void goToSleep()
	{
		// Remembers the sleeping thread so stop can interrupt it.
		thread_ = Thread.currentThread();
		while(true)
		{
			try
			{
				Thread.sleep(3600000);
			}
			catch (InterruptedException exc)
			{
				// An interrupt without the shutdown flag just returns to the loop and sleeps
				// again.
				if(shutdown_)
				{
					log_.info("CYNK0091I","WelnomexRMIProxy shutting down");
					// let all process get killed
					try {Thread.sleep(1000);}catch (InterruptedException ex){}
					System.exit(0);
				}
			}
		}
	}

	public String ping()throws RemoteException
	{
		// Taken from the merged properties; if absent, the text reads null in the result.
		String id = properties_.getProperty("component.id");
		String result= "Kernel "+id+" up since "+startTime_;
		return result;
	}

	public void stop()throws RemoteException
	{
		log_.info("CYNK0091I","Stopping CynRMIProxy..");
		// Set before the interrupt so the sleeping thread's catch block sees it.
		shutdown_= true;
		try
		{
			// force is true, so the object is unexported even while calls are in progress.
			UnicastRemoteObject.unexportObject(remoteObj_,true);
		}
		catch (Exception exc)
		{
			log_.error("CYNK0001E",exc);
		}
		thread_.interrupt();
		log_.info("CYNK0091I","Stopped CynRMIProxy");
		System.exit(0);
	}
	public void changeLogLevel(int level)throws RemoteException{
			Log.setLogLevelForPattern("",level);
	}

	public String getPlatformDesc()throws RemoteException
	{
		String result= System.getProperties().getProperty("os.name");
		// Yields os.name, a space, then os.version.
		result+=" ";
		result+=System.getProperties().getProperty("os.version");
		return result;
	}


	public String getIPAddress()throws RemoteException
	{
		try
		{
			String ip = InetAddress.getLocalHost().getHostAddress();
	        return ip;
		}
		catch (UnknownHostException e)
		{
			log_.error("CYNK0001E",e);
			// Returns the text Unknown if the local host name cannot be resolved.
			return "Unknown";
		}

	}
	public String getRMIPort() throws RemoteException
	{
		// Returns -1 until initializeRMIPort sets the port.
		return String.valueOf(rmiPort_);
	}

	public java.util.Date getStartTime()throws RemoteException
	{
		return startTime_;
	}


}
