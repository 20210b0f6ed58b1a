package com.welnomex.kernel.rmi;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.JLogUtil;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import com.welnomex.kernel.util.InvokeMethods;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RMISecurityManager;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Date;
import java.util.Properties;

/**
 * WelnomexRMIProxy implements common functionality for server programs.
 * The programs must implement the WelnomexRMIIntf interface and extend
 * WelnomexRMIProxy. The WelnomexRMIProxy is responsible to load, read all
 * component's properties and export the RMI java objects.  The
 * properties and the RMI java object must be set by the according
 * java classes which extend the WelnomexRMIProxy.
 * This class implements Serializable.
 */

public abstract class WelnomexRMIProxy implements WelnomexRMIIntf, Serializable {

	public static final String COPYRIGHT =
	"Licensed Materials - Property of Exampleco\n" +
	"5724-L62\n\n" +
	"(C) Copyright Exampleco 2008 All Rights Reserved.\n\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n\n" +
	"\n" ;

	public static final String ID = "@(#)63 " +
		"1.16.2.2 " +
		"itcam.ms/kernel.core/java/com/welnomex/kernel/rmi/WelnomexRMIProxy.java, " +
		"itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 " +
		"1/13/12 13:45:10";

	public final static String MAINT = "@(#)PM50392";

    /**
     * Starting thread. It is also used as thread to block the  proxy  and
     * keep it up and running after the  initialization.
     */

    protected Thread thread_ = null;

    /**
     * Log of the server program; the subclass sets it to a log of its own class.
     */

    protected static Log log_ = new Log(WelnomexRMIProxy.class);

    /**
     * It is set to true when  the  WelnomexRMIProxy  receive  the stop
     * command and the thread_ is interrupted.
     */

    protected boolean shutdown_ = false;

    /**
     * Default ID for logging purpose.
     */

    protected String logID_ = this.getClass().getName();

    /**
     * The port used by the  RMI  infrastructure,  used  to  construct
     * name and to export.
     */

    protected int rmiPort_ = -1;

    /**
     * Java remote object. RMI client  communicates  with  this  java
     * remote object.
     */

    protected Remote remoteObj_ = null;

    /**
     * Time when the component was started.
     */

    protected Date startTime_ = null;

    /**
     * Properties needed by the component.
     */

    protected Properties properties_ = null;

    // RMI socket timeout in milliseconds, applied to the client socket factory on export

    private int socketTimeOut_ = 180000;

    private CynServerSocketFactory serverSocFac_ =
    	new CynServerSocketFactory(3333);

    private CynClientSocketFactory clientSocFac_ =
    	new CynClientSocketFactory(3333,0);

    private String releaseVersion_, buildNumber_, buildDate_, ptfVersion_,
    patchLevel_;

    private String fullVersionDetails_ = "";

    /**
     * Default Constructor.
     * @throws RemoteException
     * @throws IOException
     */

    public WelnomexRMIProxy() throws RemoteException, IOException {

	try {

	    init();

	} catch (RemoteException re) {

	    throw re;

	} catch (Exception exc) {

	    throw new RemoteException("WelnomexRMIProxy", exc);
	}
    }

    /**
     * This abstract method can be used to do additional class specific initialization.
     * This method is invoked while WelnomexRMIProxy is being initialized.
     * @throws Exception
     */

    public abstract void initialize() throws Exception;

    public abstract void initializeRMIPort() throws Exception;

    public abstract void initializeRemoteObj() throws Exception;

    public abstract void start() throws Exception ;

    /**
     * Loads the version info and the properties, then calls the class specific
     * initialization methods.
     * @throws Exception
     */

    protected void init() throws Exception {

    	loadVersionInfo();

	initProperties();

	initialize();

	initializeRMIPort();

	initializeRemoteObj();
    }

    protected void setSocketTimeOut (int socketTimeOut) {
    	socketTimeOut_ = socketTimeOut;
    }

	/**
	* Loads the properties of the component into the properties_ variable.
	* @throws RemoteException
	*/
	protected void initProperties() throws RemoteException  {

	String propFileName = null;
	Properties systemProp = null;
	properties_ = new Properties ();

	propFileName = System.getProperty("properties.filename");

	if (propFileName == null){
	    throw new RemoteException ("Property filename is null");
	}

	try {
	    //In the following line, "false" refers to disable.prop.decrypter
	    //and it is not intended to be translated ...
	    String disPropDec = System.getProperty("disable.prop.decrypter", "false");
	    if (disPropDec.equalsIgnoreCase("true")) {

	    java.net.URL propertiesURL;

	    ClassLoader cl = WelnomexRMIProxy.class.getClassLoader();

	    propertiesURL = ClassLoader.getSystemResource(propFileName);

	    // The URL is null where the file is no system resource; the System properties then stay.
	    if (propertiesURL != null) {
	    java.io.InputStream inpStr = InvokeMethods.getInputStream(propertiesURL);

		try {
		    properties_.load(inpStr);
		} finally {
		    if (inpStr != null) {
		        inpStr.close();
		    }
		}
	    }

		java.util.Enumeration enumeration =properties_.propertyNames();
		while(enumeration.hasMoreElements()) {
		  String name = (String)enumeration.nextElement();
		  System.setProperty(name, properties_.getProperty(name));
		}

	    }
	    else {
	    	AMCryptoManager crypMgr =
	    		AMCryptoManager.getInstance();
	        Properties props = crypMgr.getDecodedProps(propFileName);
	        crypMgr.loadIntoSystemProperties(props);
	    }

	    // finally load system properties so that they override
	    // all else.
	    systemProp = System.getProperties();
	    properties_.putAll(systemProp);
	}
	catch (Exception e){
	    throw new RemoteException (e.toString(),e);
	}
    }

	protected void loadVersionInfo() throws IOException {

		try {
			Properties props = new Properties();
			String propFileName = System.getProperty("version.filename",
					"am-version.properties");

			if (propFileName == null || propFileName.equalsIgnoreCase("")) {
				System.out
					.println("WARN: version.filename is not properly set");
				return;
			}

			java.net.URL propertiesURL;
			propertiesURL = ClassLoader.getSystemResource(propFileName);
			java.io.InputStream inpStr = InvokeMethods
					.getInputStream(propertiesURL);

			try {
				props.load(inpStr);
			} finally {
				if (inpStr != null) {
					inpStr.close();
				}
			}

			releaseVersion_ = props.getProperty("ITCAM_RELEASE_VERSION");
			buildNumber_ = props.getProperty("ITCAM_BUILD_NUMBER", "");
			buildDate_ = props.getProperty("ITCAM_BUILD_DATE", "");
			ptfVersion_ = props.getProperty("ITCAM_PTF_VERSION", "");
			patchLevel_ = props.getProperty("ITCAM_PATCH_LEVEL", "");

			if (releaseVersion_ == null) {
				System.out.println("WARN: could not load "
						+ "version details properly");
				return;
			}

			fullVersionDetails_ = new StringBuffer()
				.append(" Version: ").append(releaseVersion_)
				.append(" BuildNumber: ").append(buildNumber_)
				.append(" BuildDate: ").append(buildDate_)
				.append(" PTFVersion: ").append(ptfVersion_)
				.append(" PatchLevel: ").append(patchLevel_)
				.toString();

			System.out.println("Version details: " + fullVersionDetails_);

		} catch (Throwable exc) {
			System.out.println("WARN: version.filename is not properly set"
					+ ", could not load version details");
			exc.printStackTrace();
		}
	}

    /**
     * export java remote object implementing WelnomexRMIIntefaces and initialize the RemoteStartingDate.
     * @throws RemoteException
     */

    public void export() throws RemoteException {

        /*
         * Set the RMI Security manager.  This is essential to dynamically
         * load classes.
         */

	try {

	    if (System.getSecurityManager() == null) {

		System.setSecurityManager(new RMISecurityManager());
	    }

	} catch (Exception exc) {
	    throw new RemoteException("Could not set RMI Security Manager", exc);
	}

	if (remoteObj_ == null)

	    throw new RemoteException ("Remote Object not initialized");

	if (rmiPort_ == -1)

	    throw new RemoteException ("Remote Port not initialized");

	export(remoteObj_);

	startTime_ = new Date();

	try {

	    start();

	} catch (RemoteException re) {

	    throw re;

	} catch (Exception exc) {

	    throw new RemoteException ("Exception occured when "+
				   "starting client service" , exc);
	}

    }

    public void export(Remote rmiObj) throws RemoteException {

    	String prop = System.getProperty("welnomex.usecustomrmi", "true");

    	String useSSL = System.getProperty("comm.use.ssl.mgmt");

    	if (prop.equals("true")) {
        	clientSocFac_.setTimeOut(socketTimeOut_);

        	String note0 = "Using custom RMI with user specified time out for RMI: (ms) "
        		+ socketTimeOut_;

        	if (useSSL != null && useSSL.equalsIgnoreCase("true")) {
                String note1 = "Using SSL server socket for component: "+            "Kernel"
                + ". " + " All clients connecting to this component MUST connect " +
                "via SSL, else the " + " client socket may hang till the timeout " +
                "expires. No user setting is required. " +
                " If DCs are running on JDK1.3 then it requires installation" +
                " of JSSE on DC side";
            }
    	UnicastRemoteObject.exportObject(rmiObj, rmiPort_, clientSocFac_,
                serverSocFac_);
    	}
    	else {
    		if (useSSL != null && useSSL.equalsIgnoreCase("true")) {
                String note1 = "Using SSL server socket for component: "+            "Kernel"
                + ". " + "All clients connecting to this component MUST connect"+
                " via SSL, else the " + "client socket may hang till the timeout "+"expires. No user setting is required. "+"If DCs are running on JDK1.3 then it requires installation "+"of JSSE on DC side";
                UnicastRemoteObject.exportObject(rmiObj, rmiPort_, clientSocFac_, serverSocFac_);
    		}
    		else {
    			UnicastRemoteObject.exportObject(rmiObj, rmiPort_);
    		}
    	}
    }

    /**
     * Using the main thread for the proxy object. Keep the Object alive
     */

    public void goToSleep() {

	thread_ = Thread.currentThread();

	while (true) {

	    try {

		Thread.sleep(60 * 60 * 1000);

	    } catch (InterruptedException e) {

		if (shutdown_) {

		    System.out.println("WelnomexRMIProxy shutting down");

		    try { Thread.sleep(1000); } catch (InterruptedException ie) {};

		    System.exit(0);
		}
	    }
	}
    }

	/**
	* Identifies the component to the caller.
	* Returns the component id, startTime_ and versioning details loaded from the property files.
	* @returns String
	*/
	public String ping() throws RemoteException  {

		String id = properties_.getProperty("component.id");
		String str = null;

		str = "Kernel " + id + " up since " + startTime_ + " "
			+ fullVersionDetails_;

		return str;
	}

	public void stop() throws RemoteException {

	shutdown_ = true;

	try {

	    UnicastRemoteObject.unexportObject(remoteObj_,true);

	} catch (Exception exc) {

	    System.out.println(exc);

	}

	// the interrupted main thread ends the process in goToSleep, after this call has answered
	thread_.interrupt();
	}

	public void changeLogLevel(int level) throws RemoteException {

	if (level >= 4 && level <= 8){
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(level), KernelConstant.MSG_LOGGER);
	}
	else if (level < 4) {
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(level), KernelConstant.TRC_LOGGER);
	}
	// levels 20 to 23 map onto trace logger levels
	else if (level == 20){
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(4), KernelConstant.TRC_LOGGER);
	}
	else if (level == 21){
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(5), KernelConstant.TRC_LOGGER);
	}
	else if (level == 22){
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(6), KernelConstant.TRC_LOGGER);
	}
	else if (level == 23){
	    JLogUtil.setLogLevel(JLogUtil.getLogLevel(8), KernelConstant.TRC_LOGGER);
	}

    }

    /**
     * returns the description of the platform.
     * @return String
     */

    public String getPlatformDesc() throws RemoteException {

	return (System.getProperties().getProperty("os.name")+
		" "+
		System.getProperties().getProperty("os.version"));
    }

    /**
     * returns the IP address.
     * @return String
     */

    public String getIPAddress()  throws RemoteException {

    	String ipAddr = null;

    	try {
        	ipAddr = System.getProperty("java.rmi.server.hostname");

        	if (ipAddr == null || ipAddr.equals(""))

        	ipAddr = InetAddress.getLocalHost().getHostAddress();

        	return ipAddr;

    	} catch (UnknownHostException e) {

	    System.out.println(e);
	    return ("Unknown");
    	}
    }

    /**
     * Returns the RMI port number.
     * @return String
     */

    public String getRMIPort() throws RemoteException {

	return String.valueOf(rmiPort_);
    }

    	/**
     * Returns the time when the component was started.
     * @return Date
     */
    public Date getStartTime() throws RemoteException {

		return startTime_;
	}

}
