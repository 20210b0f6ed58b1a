package com.welnomex.kernel.nodeauth;

import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.security.AccessControlException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Node authentication between the managing server's components. Each component holds a key
 * store (keystore.location, keystore.storepass and keystore.keypass, the passwords encrypted)
 * with its own key under its user id (nodeauth.userid) and the certificates of the components
 * it trusts.
 * <p>
 * A component that hands out a login stub instead of its stub checks each login here: the
 * certificate must be valid and the one in the key store under the user id, and the signature
 * must be the user id and the time of the login signed with the certificate's key; a login is
 * taken once, and only while recent. The address of a component that logged in is trusted from
 * then on (code base downloads). A component that receives a login stub calls getServerStub to log
 * in with its own certificate and get the stub of the remote component.
 */
public class ServerLoginHelper
{
	private static String userId_ = null;
	private static volatile ServerLoginHelper instance_ = null;

	/** Addresses of the components that logged in. */
	private static Hashtable trustedIPs_ = new Hashtable();

	/** How far the time a login was signed at may be from this component's clock, in ms. */
	private static final long LOGIN_WINDOW = 5 * 60 * 1000L;

	/** The signed text of each login taken in the last LOGIN_WINDOW, with its time. */
	private static Hashtable takenLogins_ = new Hashtable();

	private static SecureRandom random_ = new SecureRandom();

	private KeyStore keyStore_ = null;

	/**
	 * The user id under which this component logs in; must be set before getInstance.
	 */
	public static void setUserId(String uid)
	{
		userId_ = uid;
	}

	public static ServerLoginHelper getInstance() throws AccessControlException
	{
		if (instance_ == null)
		{
			synchronized (ServerLoginHelper.class)
			{
				if (instance_ == null)
				{
					instance_ = new ServerLoginHelper();
				}
			}
		}
		return instance_;
	}

	public static boolean isSecurityEnabled()
	{
		String secPrp = System.getProperty("security.enabled");
		return (secPrp != null && secPrp.trim().equalsIgnoreCase("true"));
	}

	/**
	 * True unless codebase.security.enabled is false: then any address may download code.
	 */
	public static boolean isCodeBaseSecEnabled()
	{
		String prp = System.getProperty("codebase.security.enabled", "true");
		return !prp.trim().equalsIgnoreCase("false");
	}

	/**
	 * True when a component logged in from this address.
	 */
	public static boolean isIPTrusted(String ipadd)
	{
		return (ipadd != null && trustedIPs_.containsKey(ipadd));
	}

	private ServerLoginHelper() throws AccessControlException
	{
		String loc = System.getProperty("keystore.location");
		String pass = System.getProperty("keystore.storepass");
		if (loc == null || pass == null)
		{
			throw new AccessControlException("KeyStore location or storepass are not defined");
		}
		InputStream inpStr = null;
		try
		{
			keyStore_ = KeyStore.getInstance(System.getProperty("keystore.type", "JKS"));
			inpStr = new FileInputStream(loc);
			keyStore_.load(inpStr, AMCryptoManager.getInstance().getDecryptedValue(pass).toCharArray());
		}
		catch (Throwable exc)
		{
			throw new AccessControlException("Welnomex; Exception when loading the key store: " + exc.getMessage());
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
			catch (Throwable exc)
			{
			}
		}
	}

	private static String signatureAlgorithm(String keyAlgorithm)
	{
		if (keyAlgorithm.equalsIgnoreCase("EC"))
		{
			return "SHA256withECDSA";
		}
		return "SHA256with" + keyAlgorithm;
	}

	/**
	 * Checks a login; returns normally when it passes, throws otherwise.
	 *
	 * @param cert certificate of the component logging in
	 * @param signature its user id and pswd signed with its key
	 * @param uid its user id
	 * @param pswd the time of the login: ms times 1000000 plus a random number below 1000000
	 * @param ipadd its address, trusted once the login passes
	 */
	public void login(X509Certificate cert, byte[] signature, String uid, String pswd, String ipadd)
			throws Exception
	{
		if (cert == null || signature == null || uid == null || pswd == null)
		{
			throw new AccessControlException("Login refused: certificate, signature, user id and time are required");
		}
		cert.checkValidity();
		if (!cert.equals(keyStore_.getCertificate(uid)))
		{
			throw new AccessControlException("Login refused: certificate of " + uid + " is not trusted");
		}
		long now = System.currentTimeMillis();
		long signedAt = Long.parseLong(pswd) / 1000000L;
		if (Math.abs(now - signedAt) > LOGIN_WINDOW)
		{
			throw new AccessControlException("Login refused: login of " + uid + " is not recent");
		}
		PublicKey pubKey = cert.getPublicKey();
		Signature sig = Signature.getInstance(signatureAlgorithm(pubKey.getAlgorithm()));
		sig.initVerify(pubKey);
		sig.update((uid + ":" + pswd).getBytes("UTF-8"));
		if (!sig.verify(signature))
		{
			throw new AccessControlException("Login refused: signature of " + uid + " does not match");
		}
		synchronized (takenLogins_)
		{
			for (Iterator it = takenLogins_.values().iterator(); it.hasNext();)
			{
				if (((Long) it.next()).longValue() < now - LOGIN_WINDOW)
				{
					it.remove();
				}
			}
			if (takenLogins_.put(uid + ":" + pswd, Long.valueOf(signedAt)) != null)
			{
				throw new AccessControlException("Login refused: login of " + uid + " was already taken");
			}
		}
		if (ipadd != null)
		{
			trustedIPs_.put(ipadd, uid);
		}
	}

	/**
	 * Logs in through the login stub of a remote component with this component's certificate
	 * and returns the stub of the component.
	 */
	public MarshalledObject getServerStub(Remote loginStub) throws Exception
	{
		if (userId_ == null)
		{
			throw new AccessControlException("No user id set for the login");
		}
		X509Certificate cert = (X509Certificate) keyStore_.getCertificate(userId_);
		String keyPass = AMCryptoManager.getInstance().getDecryptedValue(System.getProperty("keystore.keypass"));
		PrivateKey key = (PrivateKey) keyStore_.getKey(userId_, keyPass == null ? null : keyPass.toCharArray());
		if (cert == null || key == null)
		{
			throw new AccessControlException("No key and certificate for " + userId_ + " in the key store");
		}
		// the time of the login, with a random part so that two logins in one ms differ
		String stamp = String.valueOf(System.currentTimeMillis() * 1000000L + random_.nextInt(1000000));
		Signature sig = Signature.getInstance(signatureAlgorithm(key.getAlgorithm()));
		sig.initSign(key);
		sig.update((userId_ + ":" + stamp).getBytes("UTF-8"));
		byte[] signature = sig.sign();

		String ipadd = System.getProperty("nodeauth.ip");
		if (ipadd == null)
		{
			ipadd = InetAddress.getLocalHost().getHostAddress();
		}

		// the login stubs of the kernel, the data collector and the proxy share this method
		Method meth = loginStub.getClass().getMethod("login", new Class[] {
			X509Certificate.class, byte[].class, String.class, String.class, String.class });
		try
		{
			return (MarshalledObject) meth.invoke(loginStub, new Object[] {
				cert, signature, userId_, stamp, ipadd });
		}
		catch (InvocationTargetException ite)
		{
			Throwable cause = ite.getTargetException();
			if (cause instanceof Exception)
			{
				throw (Exception) cause;
			}
			throw ite;
		}
	}
}
