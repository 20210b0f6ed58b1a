package com.welnomex.kernel.nodeauth;

import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.AccessControlException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** 
 * Secure Socket Factory for Management Components based on SUN JSSE.
 * 
 */
public class AMSecureSocketFactory 
{
	
	
	/** Class Constants */
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n5724-L62\n\n"+
		"(C) Copyright Example Corp. 2005 All Rights Reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n\n";
	
	/** Singleton Self reference */
	private static AMSecureSocketFactory instance_ = null;
	/**
	 * Static and overwritten by every constructor call with the "nodeauth.userid" property, which
	 * may be null.
	 */
	private static String userId_ = null;
	
	/** Access ctontrolled Attributes */
	private transient String welnomexHome_ = null;
	private transient String keystoreType_ = "JKS";
	private transient String keystoreProv_ = null;
	private transient String keystoreLoc_ = null;
	private transient String keystorePaswd_ = null;
	private transient String keyPaswd_ = null;
	private transient KeyStore keyStore_ = null;
	/** Algorithm used to get key/trust manager factories */
	private transient String algorithm_ = null;
	/** Key manager factory, used to create key managers per user keystore */
	private transient KeyManagerFactory keyMgrFac_ = null;
	/** An appropriate key manager for the specified algorithm and identity store */
	private transient KeyManager[] keyMgrs_ = null;
	/** Array of trusted certificates */
	private transient X509Certificate[] trustedPubCertList_ = null;
	private transient TrustManagerFactory trustMgrFac_ = null;
	/** Array of trust managers, for now we create only one trust manager */
	private transient TrustManager[] trustMgrs_ = null;
	/** One server socket per user */
	private transient ServerSocketFactory serSocFac_ = null;
	/** one client socket per user */
	private transient SocketFactory clientSocFac_ = null;
	/** SSL context under which to create server and client socket factories */
	private transient SSLContext context_ = null;
	/** 
	 * Specifies whether different certificates need to be used (depending on 
	 * key store location configuration or not. If this is true then socket
	 * factories are used per user, otherwise only one factory is used across 
	 * all the users.
	 */
	private boolean multipleContextMode_ = false;
	
	public static final String WELNOMEX_DC    = "cyaneadc";
	public static final String WELNOMEX_PROXY = "cyaneaproxy";
	public static final String MGMT         = "mgmt";
	public static final String DC           = "dc";
	public static final String PROXY        = "proxy";
	public static final String MGMT_TO     = "mgmtto";
	public static final String DC_TO       = "dcto";
	public static final String PROXY_TO    = "proxyto";
	
	/**
	 * Read once when the class loads, so setting "security.enabled" afterwards has no effect on
	 * isSecurityEnabled().
	 */
	private static boolean isSecurityEnabled_ = false;
	static
	{
		try
		{
			String secPrp = System.getProperty("security.enabled");
			if (secPrp != null && secPrp.equalsIgnoreCase("true") )
			{
				isSecurityEnabled_ = true;
			}
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
		}
	}
	
	public static boolean isSecurityEnabled()
	{
		return isSecurityEnabled_;
	}
	
	/**
	 * Returns the singleton instance of this class
	 */
	public static AMSecureSocketFactory getInstance()
	{
		// Double-checked creation. If the constructor throws, instance_ stays null and the next
		// call runs the whole constructor again.
		if (instance_ == null)
		{
			synchronized(AMSecureSocketFactory.class)
			{
				if (instance_ == null)
				{
					instance_ = new AMSecureSocketFactory();
				}				
			}
		}
		return instance_;
	}
	
	/**
	 * Returns the associated server socket factory that was 
	 * initialized for this instance of AMSecureSocketFactory
	 */
	public ServerSocketFactory getServerSocketFactory()
	{
		// In multiple context mode every call builds a fresh TLS context over the same key and
		// trust managers, so each caller gets its own factory. If that fails, the shared factory
		// built at start-up is returned instead. An exception is thrown only when no shared
		// factory exists.
		if (multipleContextMode_)
		{
			synchronized(this)
			{
				try
				{
					SSLContext cntx = SSLContext.getInstance("TLS");
					cntx.init(keyMgrs_, trustMgrs_, null);
					ServerSocketFactory serSocFac = cntx.getServerSocketFactory();
					return serSocFac;
				}
				catch(Throwable exc)
				{
					if (serSocFac_  != null)
					{
						return serSocFac_;
					}
					else
					{
						exc.printStackTrace();
						throw new AccessControlException("No SSL compatible server socket implementation available, "+
							"if you are using JDK 1.3, then please download JSSE extension and install it following "+
							"JDK documentation: "+exc.getMessage());
					}
				}	
			}				
		}
		else
		{
			// Single context mode: every caller shares the one factory built by
			// initializeSocketFactories.
			return serSocFac_;
		}
	}
	
	/**
	 * Returns the associated client socket factory that was 
	 * initialized for this instance of AMSecureSocketFactory
	 */
	public SocketFactory getClientSocketFactory()
	{
		// Same scheme as getServerSocketFactory, applied to client sockets.
		if (multipleContextMode_)
		{
			synchronized(this)
			{
				try
				{
					SSLContext cntx = SSLContext.getInstance("TLS");
					cntx.init(keyMgrs_, trustMgrs_, null);
					SocketFactory socFac = cntx.getSocketFactory();
					return socFac;
				}
				catch(Throwable exc)
				{
					if (clientSocFac_  != null)
					{
						return clientSocFac_;
					}
					else
					{
						exc.printStackTrace();
						throw new AccessControlException("No SSL compatible client socket implementation available, "+
							"if you are using JDK 1.3, then please download JSSE extension and install it based "+
							"on JDK documentation: "+exc.getMessage());
					}
				}
			}
		}
		else
		{
			return clientSocFac_;
		}
	}
	
	/**
	 * Each setting is taken from the "comm." property first and falls back to the general keystore
	 * property. A failure anywhere aborts construction with AccessControlException.
	 */
	private AMSecureSocketFactory() throws AccessControlException
	{
		//Get the userid
		userId_ = System.getProperty("nodeauth.userid");
		if (userId_ == null)
		{
		}
		
		//Key store type
		keystoreType_ = System.getProperty("comm.keystore.type","JKS");
		
		//Key store provider
		keystoreProv_ = System.getProperty("comm.keystore.provider");
		if (keystoreProv_ == null)
		{
			//use key store provider specific to user
			String prov = System.getProperty("keystore.provider");
			if (prov != null)
			{
				keystoreProv_ = prov;
			}
		}
		
		//Key store location
		keystoreLoc_ = System.getProperty("comm.keystore.location");
		// The general keystore location names the universal store, so "_Comm" is appended to it.
		// For example, "/opt/WelnomexDCStore" becomes "/opt/WelnomexDCStore_Comm". A
		// "comm.keystore.location" value is used exactly as given.
		if (keystoreLoc_ == null)
		{
			//use key store location specific to user
			String loc = System.getProperty("keystore.location");
			if (loc != null)
			{
				//This loc is location of universal key store, so add a string for SSL communication
				keystoreLoc_ = loc+"_Comm";
			}
		}
		
		//Key store password, password must always be an encrypted string
		keystorePaswd_ = System.getProperty("comm.keystore.storepass");
		// Both password properties hold encrypted text and are stored only after AMCryptoManager
		// decrypts them.
		if (keystorePaswd_ == null)
		{
			//use key store password specific to user
			String pass = System.getProperty("keystore.storepass");
			if (pass != null)
			{
				keystorePaswd_ = AMCryptoManager.getInstance().getDecryptedValue(pass);
			}
		}
		else
		{
			//get the communication specific store password (which should be encrypted)
			keystorePaswd_ = AMCryptoManager.getInstance().getDecryptedValue(keystorePaswd_);
		}
        
        //Key password, password must always be an encrypted string, no communication key password
		keyPaswd_ = System.getProperty("comm.keystore.keypass");
        if (keyPaswd_ == null)
		{
			//use key password specific to user
			String pass = System.getProperty("keystore.keypass");
			// Unlike the store password, the general key password is passed to decryption even
			// when the property is absent.
			keyPaswd_ = AMCryptoManager.getInstance().getDecryptedValue(pass);
		}
		else
		{
			//get the communication specific key password (which should be encrypted)
			keyPaswd_ = AMCryptoManager.getInstance().getDecryptedValue(keyPaswd_);
		}
		
		// All three are required. Without them no keystore can be opened, so the instance is never
		// created.
		if (keystoreLoc_ == null || keystorePaswd_ == null || keyPaswd_ == null)
		{
			String mesg = "Communication KeyStore Location or storepaswd or key pasword are not defined";
			throw new AccessControlException(mesg);
		}
		
		// Only a value of "true" (trimmed, any case) turns on per-call contexts. Anything else
		// keeps the single shared factory.
		String mode = System.getProperty("comm.multiple.context.mode");
		if (mode != null)
		{
			if (mode.trim().equalsIgnoreCase("true"))
			{
				multipleContextMode_ = true;
			}
		}
		
		// Ok, now initialize all the SSL specific parameters
		initializeSSLParams();
		System.out.println("INFO: Secure Socket Factory successfully initialized");
		System.out.flush();
	}
		
	
	/**
	 * Initializes the SSL parameters upon successful completion SSL
	 * server socket and client socket factories are initialized.
	 */
	private void initializeSSLParams() throws AccessControlException
	{
		// Order matters. The keystore must be loaded before the key manager factory is initialised
		// from it, and trustedPubCertList_ must be filled before the trust manager is asked for
		// it. The socket factories need both manager arrays.
		loadKeyStore();
		initializeKeyMgr();
		initializeTrustMgr();
		initializeSocketFactories();
	}
	
	/** 
	 * Load key store and get all the trusted certificates
	 */
	private void loadKeyStore() throws AccessControlException
	{
		InputStream inpStr = null;
		try
		{
			if (keystoreProv_ != null)
			{
				keyStore_ = KeyStore.getInstance(keystoreType_, keystoreProv_);
			}
			else
			{
				keyStore_ = KeyStore.getInstance(keystoreType_);
			}
			 
			// The stream is closed in the finally block whether or not loading succeeds.
			inpStr = new FileInputStream (keystoreLoc_);
			keyStore_.load(inpStr,keystorePaswd_.toCharArray());
			X509Certificate[] result = null;
			ArrayList tempList = new ArrayList();
			// The certificate of every alias is collected, key entries included. These
			// certificates form the whole set of peers the trust manager accepts.
			Enumeration aliasList = keyStore_.aliases();
			while (aliasList.hasMoreElements())
			{
				String alias = (String) aliasList.nextElement();
				X509Certificate cert = (X509Certificate) keyStore_.getCertificate(alias);
				tempList.add(cert);
			}
			
			// An empty store leaves trustedPubCertList_ null. isKeyStoreCertificate then returns
			// false for every peer.
			if (tempList.size() > 0)
			{
				trustedPubCertList_ = new X509Certificate[tempList.size()];
				trustedPubCertList_ = (X509Certificate[]) tempList.toArray(trustedPubCertList_);
			}
		}
		catch(Throwable exc)
		{
			// Any loading error, including a wrong store password, is reported only as
			// AccessControlException carrying the cause's message.
			String mesg = "Welnomex; Exception when initializing SSL params: "+exc.getMessage();
			throw new AccessControlException(mesg);
		}
		finally
		{
			try
			{
				if (inpStr != null)
				{
					inpStr.close();
				}
			}
			catch(Throwable exc)
			{
				//DO NOT DO ANYHTING
			}
		}		
	}
	
	
	/**
	 * Initialize the key manager and create appropriate key managers
	 * @throws AccessControlException In case of any error
	 */
	private void initializeKeyMgr() throws AccessControlException
	{
		// Tried in order: the configured algorithm (default "IbmX509"), then "sunx509", then the
		// platform default. The exception reports whichever default was tried last.
		algorithm_ = System.getProperty("comm.keymgr.algorithm","IbmX509");
		try
		{
			keyMgrFac_ = KeyManagerFactory.getInstance(algorithm_);
		}
		catch(Throwable exc)
		{
			//try default SUN X509
			try
			{
				algorithm_ = "sunx509";
				keyMgrFac_ = KeyManagerFactory.getInstance(algorithm_);
			}
			catch(Throwable el)
			{
				//One more try, try default algorithm
				try
				{
					algorithm_ = KeyManagerFactory.getDefaultAlgorithm();
					keyMgrFac_ = KeyManagerFactory.getInstance(algorithm_);
				}
				catch(Throwable et)
				{
					et.printStackTrace();
					throw new AccessControlException("No key manager implementation available for the algorithm: ibmx509, "+
						"sunx509 or "+algorithm_+ " Exc: "+et.getMessage());
				}
			}
		}
		try
		{
			// This password unlocks the private keys, which is separate from the store password
			// used in loadKeyStore.
			keyMgrFac_.init(keyStore_,keyPaswd_.toCharArray());
			keyMgrs_ = keyMgrFac_.getKeyManagers();
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			throw new AccessControlException("Error when getting key managers, keypassword may be "+
				"incorrect: "+e.getMessage());
		}		
	}
	
	/**
	 * Initialize the trust managers, trust manager would be looked up in the key store and certificate 
	 * associated to all the aliases would be trusted so secure SSL communication can be established
	 * only between the processes whose certificates are in the key store
	 */
	private void initializeTrustMgr() throws AccessControlException
	{
		try
		{
			// The trust manager is an inner class that reads trustedPubCertList_ when each check
			// runs, not a copy taken here.
			TrustManager[] trustSelfCerts = { new AMSecureTrustMgr() };
			trustMgrs_ = trustSelfCerts;
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
			throw new AccessControlException("Error when getting trust managers: "+exc.getMessage());
		}
	}
	
	private void initializeSocketFactories() throws AccessControlException
	{
		try
		{
			//Get server socket factory
			context_ = SSLContext.getInstance("TLS");
			// A null SecureRandom lets the TLS context pick its default random source. Client and
			// server factories come from this one context.
			context_.init(keyMgrs_, trustMgrs_, null);
			serSocFac_ = context_.getServerSocketFactory();
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
			throw new AccessControlException("No SSL compatible server socket implementation available, "+
				"if you are using JDK 1.3, then please download JSSE extension and install it: "+
				exc.getMessage());
		}		
		
		try
		{
			//Now, get the client socket factory
			clientSocFac_ = context_.getSocketFactory();
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
			throw new AccessControlException("No SSL compatible client socket implementation available, "+
				"if you are using JDK 1.3, then please download JSSE extension and install it: "+
				exc.getMessage());
		}
	}	
	
	/**
	 *  A main routine for stand alone execution
	 */
	public static void main(String[] argv)
	{
		try
		{
			// The "isClient" property selects the client, but a first argument overrides it:
			// "client" starts the client and any other value starts the server.
			boolean startClient = (System.getProperty("isClient") != null);
		if (argv != null && argv.length > 0)
			{
				if (argv[0].equalsIgnoreCase("client"))
				{
					startClient = true;
				}
				else
				{
					startClient = false;
				}
			}
	
			// Setup system properties 
			if (System.getProperty("welnomex.home") == null)
			{
				System.setProperty("welnomex.home", "C:\\jdoe\\work\\WSAMSrc\\security\\TestProj");
			}
			
			if (System.getProperty("keystore.location") == null)
			{
				System.setProperty("keystore.location", "C:\\jdoe\\work\\WSAMSrc\\security\\TestProj\\CyaneaDCStore");
			}
			
			if (System.getProperty("keystore.storepass") == null)
			{
				System.setProperty("keystore.storepass", "CHANGE_ME_PASSWORD");
			}
			
			if (System.getProperty("keystore.keypass") == null)
			{
				System.setProperty("keystore.keypass", "CHANGE_ME_PASSWORD");
			}	
			
			if (System.getProperty("nodeauth.userid") == null)
			{
				System.setProperty("nodeauth.userid", WELNOMEX_DC);
			}	
			
			// Built here first so that a configuration error surfaces before any thread starts.
			AMSecureSocketFactory.getInstance();
	
			if (!startClient)
			{
				ServerThread servThr = new ServerThread();
				servThr.start();
			}
			else
			{
				//wait till server listens
				Thread.sleep(2000);  
				ClientThread clnThr = new ClientThread(); 
				clnThr.start();	
			}			
		}
		catch(Throwable exc)
		{
			exc.printStackTrace();
		}
	}
	
	/** 
	 * Dumb server listener for testing. This routine is used in typical SocketServerFactory.
	 */
	static class ServerThread extends Thread
	{
		private ServerSocket serSock_;
		
		public ServerThread()
		{			
		}
		
		public void run()
		{
			try
			{
				AMSecureSocketFactory helper = AMSecureSocketFactory.getInstance();
				// Port 5000 is also the port ClientThread connects to.
				serSock_ = helper.getServerSocketFactory().createServerSocket(5000);
				
				doListen();
			}
			catch(Throwable exc)
			{
				exc.printStackTrace();
			}
		}
		
		/** 
		 * Accepts incoming connections one after another, answers each request line
		 * and closes the connection. Sockets are closed when an error ends the loop.
		 */
		private void doListen() throws Exception
		{
			int counter = 0;
			Socket sock = null;
			try
			{
				while (true)
				{
					sock = serSock_.accept();
					
					try
					{
					BufferedReader reader = new BufferedReader(new InputStreamReader(sock.getInputStream()));
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(sock.getOutputStream()));
					// The request content is ignored. Reading one line only waits for the client
					// to send something before answering.
					reader.readLine();		
					String answer = "I am an AM SSL server \n"; 
		
					writer.write(answer);
					writer.flush();
		
					sock.close();	
					}
					catch(Exception exc)
					{
						exc.printStackTrace();
						try
						{
							sock.close();
						}
						catch(Throwable exc2)
						{
							//nothing is doone
						}
					}
				}
			}
			finally
			{
				// Only the last accepted socket can still be open here; earlier ones were closed
				// inside the loop.
				if (sock != null)
				{
					try
					{
						sock.close();
					}
					catch(Throwable exc)
					{
						//nothing is doone
					}
				}
				
				if (serSock_ != null)
				{
					try
					{
						serSock_.close();
					}
					catch(Throwable exc)
					{
						//nothing is doone
					}
				}
			}
		}				
	}
	
	/**
	 * Implementation of trust manager, This routine will be invoked when server receives
	 * client connection, and when client initiates the connection it can ony establish connection
	 * with the juste authorized user ids
	 */
	class AMSecureTrustMgr implements X509TrustManager
	{
		/**
		 * Returns all the certificates corresponding to trusted pubic keys
		 */
		public X509Certificate[] getAcceptedIssuers()
		{
			// May be null when the keystore held no aliases.
			return trustedPubCertList_;
		}
		
		public void checkClientTrusted(java.security.cert.X509Certificate[] certs,String authType)
		{
			// Every certificate in the chain, not just the leaf, must pass verifyCertificate. A
			// missing or empty chain is rejected.
			if (certs != null && certs.length > 0)
			{
				for (int i = 0; i< certs.length; i++)
				{
					verifyCertificate(certs[i]);
				}
			}
			else
			{
				throw new AccessControlException("No client certificate presented");
			}
		}
		
		public void checkServerTrusted(java.security.cert.X509Certificate[] certs,String authType)
		{
			if (certs != null && certs.length > 0)
			{
				for (int i = 0; i< certs.length; i++)
				{
					verifyCertificate(certs[i]);
				}
			}
			else
			{
				throw new AccessControlException("No server certificate presented");
			}	
		}
		
		/**
		 * Returns true if the certificate is one of the certificates in the key store
		 */
		private boolean isKeyStoreCertificate(X509Certificate cert)
		{
			// Certificate equality compares the encoded certificates, so a peer must present
			// exactly a certificate stored in the keystore.
			X509Certificate[] known = trustedPubCertList_;
			if (known == null || cert == null)
			{
				return false;
			}
			for (int i = 0; i < known.length; i++)
			{
				if (known[i] != null && known[i].equals(cert))
				{
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Verifies that the certificate is in the key store, self signed, currently valid and
		 * that its subject names a management component, otherwise it is treated as improper certificate
		 */
		private void verifyCertificate(X509Certificate cert) throws AccessControlException
		{
			try
			{
				if (!isKeyStoreCertificate(cert))
				{
					throw new AccessControlException("Certificate not found in key store: "+
						(cert != null ? cert.getSubjectDN().getName() : null));
				}
				
				//Verify the signature
				cert.verify(cert.getPublicKey());
					
				//Not Before/Not After dates
				Date date = new Date();
				cert.checkValidity(date);
				
				String subject = cert.getSubjectDN().getName();
				// A plain substring test on the whole subject name. For example, "CN=mgmtserver"
				// matches "mgmt", and "dc" or "proxy" alone do not qualify.
				if (subject.indexOf(AMSecureSocketFactory.WELNOMEX_DC)!= -1 ||
					subject.indexOf(AMSecureSocketFactory.WELNOMEX_PROXY) != -1 ||
					subject.indexOf(AMSecureSocketFactory.MGMT) != -1)
				{
					//This is management component
				}
				else
				{
					throw new AccessControlException("Improper Certificate: "+subject);
				}
				
			}
			catch(Throwable exc)
			{
				exc.printStackTrace();
				// Every failure, including the checks above, reaches the caller as this one
				// AccessControlException with the cause's message appended.
				throw new AccessControlException("Error when verifying certificate in trust managers, please check if "+
					"the certificate stores are not tampered: "+exc.getMessage());
			}
		}
	}
	
	/** 
	 * Dumb client for testing, queries the test server.
	 */
	static class ClientThread extends Thread
	{
		private Socket clientSock_;
		
		public void run()
		{
			try
			{
				AMSecureSocketFactory helper = AMSecureSocketFactory.getInstance();
				// Port 5000 is the port ServerThread listens on.
				clientSock_ = helper.getClientSocketFactory().createSocket("localhost",5000);
		
				doQuery();
			}
			catch(Throwable exc)
			{
				exc.printStackTrace();
				if (clientSock_ != null)
				{
					try
					{
						clientSock_.close();
					}
					catch(Throwable exc2)
					{
						//nothing is done
					}
				}
			}
		}
		
		private void doQuery() throws Exception
		{
			BufferedWriter writer = new BufferedWriter(
				new OutputStreamWriter(clientSock_.getOutputStream()));
			BufferedReader reader = new BufferedReader(
				new InputStreamReader(clientSock_.getInputStream()));
			
			String cmd = "Who are you? "+"\n";
			writer.write(cmd);
			writer.flush();
			// Waits for the server's one-line answer. The socket is then closed here, or by run
			// when it catches an exception.
			reader.readLine();
			clientSock_.close();
		}		
	}
}
