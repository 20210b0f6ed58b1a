/*
 * Runs KernelManager commands through KernelTestSupport and checks their printed output, whose end
 * shows the exit code. The kernels under test run either in a separate process or in this JVM. One
 * test covers ping, status, debugmin and stop, and then expects ping to report that the kernel is
 * not running. Others generate key stores with keytool. They check that a secured kernel answers
 * only a component whose certificate is in its store, that ServerLoginHelper refuses a repeated
 * login and a login signed with another key from the store, and that thread pool settings can be
 * set and read back.
 */
package com.welnomex.kernel.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.security.AccessControlException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.common.util.LUMUtil;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.nodeauth.ServerLoginHelper;

/**
 * The KernelManager commands against a running kernel.
 */
public class KernelManagerTest {

	private static final String MANAGER = "com.welnomex.kernel.util.KernelManager";

	/**
	 * Runs KernelManager with no extra JVM options. The input argument goes to
	 * KernelTestSupport.run with the command arguments; the set commands below pass their
	 * comma-separated values through it.
	 */
	private static String manager(File dir, String name, String[] args, String input) throws Exception {
		return KernelTestSupport.run(dir, name, new String[0], MANAGER, args, input);
	}

	@Test
	public void pingStatusLogLevelAndStop() throws Exception {
		File dir = Files.createTempDirectory("kmgr").toFile();
		Properties p = KernelTestSupport.kernelProperties("klproc", 30, dir);
		Process kernel = KernelTestSupport.startKernelProcess(dir, p);
		String port = p.getProperty("kernel.rfs.port");
		try {
			String out = manager(dir, "ping", new String[] { "ping", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel klproc up since"), out);

			LUMUtil.initializeLUMClient();
			out = manager(dir, "status", new String[] { "status", "127.0.0.1", port }, null);
			assertTrue(out.contains("KERNEL Rmi Port  : " + p.getProperty("kernel.rmi.port")), out);
			// The expected license line is computed in this JVM with LUMUtil, after initializing
			// its client, and must match the line status printed.
			assertTrue(out.contains("KERNEL License  : " + LUMUtil.getDisplayMessage(LUMUtil.getLUMStatus())), out);

			out = manager(dir, "debugmin", new String[] { "debugmin", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel logging level is now DEBUGMIN."), out);

			out = manager(dir, "stop", new String[] { "stop", "127.0.0.1", port }, null);
			assertTrue(out.contains("Kernel stopped."), out);
			// After stop, the kernel process must end on its own within 20 seconds with exit value
			// 0; if it does not, its output is shown.
			assertTrue(kernel.waitFor(20, TimeUnit.SECONDS), KernelTestSupport.output(dir, "kernel"));
			assertEquals(0, kernel.exitValue());

			out = manager(dir, "ping2", new String[] { "ping", "127.0.0.1", port }, null);
			// With the kernel gone, ping must say so and end with exit 255.
			assertTrue(out.contains("Kernel is not running.") && out.endsWith("exit 255"), out);
		} finally {
			kernel.destroyForcibly();
		}
	}

	private static void keyStore(File file, String alias) throws Exception {
		// keytool adds an RSA key pair and a self-signed certificate under alias to a JKS store,
		// creating the file if needed. Its output is drained before waitFor so that the process
		// does not block on a full pipe.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath(),
				"-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-keystore", file.getAbsolutePath(), "-storetype", "JKS", "-storepass", "secret", "-keypass",
				"secret", "-dname", "CN=" + alias).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
	}

	private static String[] nodeauth(File store) {
		// These are the JVM options of a client: the key store to log in with, its passwords, and
		// the user ID mgmtcomp.
		return new String[] { "-Dkeystore.location=" + store.getAbsolutePath(), "-Dkeystore.storepass=secret",
				"-Dkeystore.keypass=secret", "-Dnodeauth.userid=mgmtcomp" };
	}

	@Test
	public void securedKernelHandsItsStubOnlyToComponentsItTrusts() throws Exception {
		File dir = Files.createTempDirectory("ksec").toFile();
		File trusted = new File(dir, "ms.jks");
		File other = new File(dir, "other.jks");
		keyStore(trusted, "mgmtcomp");
		// Both stores hold a key under the same alias mgmtcomp but with different key pairs, so
		// only the certificate tells them apart.
		keyStore(other, "mgmtcomp");
		Properties p = KernelTestSupport.kernelProperties("klsec", 30, dir);
		p.setProperty("security.enabled", "true");
		p.setProperty("keystore.location", trusted.getAbsolutePath());
		p.setProperty("keystore.storepass", "secret");
		p.setProperty("keystore.keypass", "secret");
		p.setProperty("nodeauth.userid", "mgmtcomp");
		KernelTestSupport.store(p, new File(dir, "kltest.properties"));
		Process kernel = KernelTestSupport.startProgram(dir, "kernel",
				new String[] { "-Dproperties.filename=kltest.properties" }, MANAGER, new String[] { "start" });
		String port = p.getProperty("kernel.rfs.port");
		try {
			// the RFS server hands out a login stub: a component whose certificate is in the
			// kernel's key store logs in and gets the kernel's stub
			String out = "";
			long end = System.currentTimeMillis() + 60000;
			// The kernel needs time to start in its own process. Ping is retried every 500 ms for
			// up to a minute until the reply contains "up since".
			while (!out.contains("up since") && System.currentTimeMillis() < end) {
				Thread.sleep(500);
				out = KernelTestSupport.run(dir, "ping", nodeauth(trusted), MANAGER,
						new String[] { "ping", "127.0.0.1", port });
			}
			assertTrue(out.contains("Kernel klsec up since"), out + KernelTestSupport.output(dir, "kernel"));

			// one with another certificate is refused
			out = KernelTestSupport.run(dir, "ping2", nodeauth(other), MANAGER, new String[] { "ping", "127.0.0.1", port });
			assertTrue(out.contains("certificate of mgmtcomp is not trusted") && out.endsWith("exit 255"), out);
		} finally {
			kernel.destroyForcibly();
		}
	}

	/** A login stub that records the login it is given and checks it as its component would. */
	public static class RecordingLoginStub implements Remote {
		Object[] login;

		public MarshalledObject login(X509Certificate cert, byte[] signature, String uid, String pswd, String ipadd)
				throws Exception {
			// The arguments are recorded before the check, so the test can resend exactly the same
			// login afterwards.
			login = new Object[] { cert, signature, uid, pswd, ipadd };
			ServerLoginHelper.getInstance().login(cert, signature, uid, pswd, ipadd);
			return null;
		}
	}

	@Test
	public void loginIsTakenOnceAndOnlyForTheCertificateOfItsUserId() throws Exception {
		File store = new File(Files.createTempDirectory("klogin").toFile(), "ms.jks");
		keyStore(store, "mgmtcomp");
		keyStore(store, "other");
		System.setProperty("keystore.location", store.getAbsolutePath());
		System.setProperty("keystore.storepass", "secret");
		System.setProperty("keystore.keypass", "secret");
		ServerLoginHelper.setUserId("mgmtcomp");
		RecordingLoginStub stub = new RecordingLoginStub();
		// getServerStub logs in through the stub, which records that login and passes it once to
		// ServerLoginHelper.
		ServerLoginHelper.getInstance().getServerStub(stub);

		// the same login sent again is refused
		Object[] l = stub.login;
		// Sending the recorded certificate, signature, user, password and address a second time
		// must fail with "already taken".
		AccessControlException e = assertThrows(AccessControlException.class, () -> ServerLoginHelper.getInstance()
				.login((X509Certificate) l[0], (byte[]) l[1], (String) l[2], (String) l[3], (String) l[4]));
		assertTrue(e.getMessage().contains("already taken"), e.getMessage());

		// the holder of another trusted certificate cannot log in under mgmtcomp
		KeyStore ks = KeyStore.getInstance("JKS");
		ks.load(new FileInputStream(store), "secret".toCharArray());
		Signature sig = Signature.getInstance("SHA256withRSA");
		// Signs the UTF-8 bytes of "mgmtcomp" with the private key stored under alias other. The
		// login below then pairs a valid signature with a certificate that is in the store but is
		// not the one for mgmtcomp.
		sig.initSign((PrivateKey) ks.getKey("other", "secret".toCharArray()));
		sig.update("mgmtcomp".getBytes("UTF-8"));
		byte[] signature = sig.sign();
		e = assertThrows(AccessControlException.class, () -> ServerLoginHelper.getInstance().login(
				(X509Certificate) ks.getCertificate("other"), signature, "mgmtcomp", (String) l[3], "127.0.0.2"));
		assertTrue(e.getMessage().contains("certificate of mgmtcomp is not trusted"), e.getMessage());
	}

	@Test
	public void threadPoolSettingsAreReadAndChanged() throws Exception {
		Properties p = KernelTestSupport.startInJvm();
		File dir = Files.createTempDirectory("kpool").toFile();
		String port = p.getProperty("kernel.rfs.port");

		String out = manager(dir, "setthreads", new String[] { "setThreadProperties", "127.0.0.1", port },
				"40,-1,-1,-1,-1,-1");
		assertTrue(out.endsWith("exit 0"), out);
		out = manager(dir, "getthreads", new String[] { "getThreadProperties", "127.0.0.1", port }, null);
		assertTrue(out.contains("Values: 40,5,5,5,180000,600000"), out);

		// pool C is the RFS server's
		out = manager(dir, "setpools", new String[] { "setRFSCBSPoolProps", "127.0.0.1", port },
				"C,12,-1,-1,-1,-1,-1");
		assertTrue(out.endsWith("exit 0"), out);
		out = manager(dir, "getpools", new String[] { "getRFSCBSPoolProps", "127.0.0.1", port }, null);
		assertTrue(out.contains("## RFS Pool ID: C"), out);
		// The values are searched only after the header of pool C, so lines from other pools
		// cannot satisfy the check.
		assertTrue(out.substring(out.indexOf("## RFS Pool ID: C")).contains("Values: 12,5,5,5,60000,600000"), out);
	}
}
