/*
 * Starts the kernel in this JVM and checks what it serves. The stub fetched through the RFS port
 * answers ping and reports the configured ports. The HTTP codebase server returns the listed jar
 * with status 200 and refuses an unlisted file with 400. The test also looks for the threads named
 * CONTRACTMTR and AVMMANAGER. Two further tests run the RFS and codebase servers alone on a free
 * port and check that shutDown ends their thread and releases the port.
 */
package com.welnomex.kernel.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.codebase.HTTPCodebaseServer;
import com.welnomex.kernel.rfs.RFSServer;
import com.welnomex.kernel.util.KernelManager;

/**
 * The kernel started as KernelManager start starts it.
 */
public class KernelStartTest {

	@Test
	public void kernelServesItsStubOverRfsAndTheListedJarsOverHttp() throws Exception {
		Properties p = KernelTestSupport.startInJvm();

		// the RFS server hands out the stub of the kernel exported on kernel.rmi.port
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(p));
		assertTrue(kernel.ping().startsWith("Kernel kltest up since"), kernel.ping());
		// The port getters return strings, which are compared with the property values exactly as
		// they appear in the settings.
		assertEquals(p.getProperty("kernel.rmi.port"), kernel.getRMIPort());
		assertEquals(p.getProperty("kernel.rfs.port"), kernel.getTCPPort());
		assertEquals(p.getProperty("kernel.codebase.port"), kernel.getCodebaseServerPortNumber());

		// the codebase server hands out the files of codebase.security.file, and no others
		String base = "http://127.0.0.1:" + p.getProperty("kernel.codebase.port") + "/";
		HttpURLConnection conn = (HttpURLConnection) new URL(base + "kernel-test.jar").openConnection();
		assertEquals(200, conn.getResponseCode());
		InputStream in = conn.getInputStream();
		assertEquals("JAR BYTES", new String(in.readAllBytes(), "UTF-8"));
		in.close();
		conn = (HttpURLConnection) new URL(base + "schema.sql").openConnection();
		// A file that is not in the listed set is refused with status 400.
		assertEquals(400, conn.getResponseCode());

		// contract monitor and availability reporter run beside them
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		// The names of all live threads are joined into one string, so a failing assertion prints
		// every one of them.
		StringBuilder names = new StringBuilder();
		for (Thread t : threads) {
			names.append(t.getName()).append(' ');
		}
		assertTrue(names.indexOf("CONTRACTMTR") != -1, names.toString());
		assertTrue(names.indexOf("AVMMANAGER") != -1, names.toString());
	}

	@Test
	public void stoppedRfsServerEndsAndFreesItsPort() throws Exception {
		int port = KernelTestSupport.freePort();
		RFSServer server = new RFSServer(null, port, new Properties());
		assertStopFreesPort(server, server::shutDown, port);
	}

	@Test
	public void stoppedCodebaseServerEndsAndFreesItsPort() throws Exception {
		int port = KernelTestSupport.freePort();
		HTTPCodebaseServer server = new HTTPCodebaseServer(port, ".", new Properties());
		assertStopFreesPort(server, server::shutDown, port);
	}

	/** Starts the listener; a stop ends it while it waits in accept, and the port can be bound again. */
	private static void assertStopFreesPort(Thread server, Runnable shutDown, int port) throws Exception {
		// The server is a Thread. It is started here, and the socket probe below waits for its
		// listener.
		server.start();
		long end = System.currentTimeMillis() + 10000;
		// The loop connects until a connection succeeds, which shows the listener is bound before
		// shutDown runs. It retries every 100 ms and rethrows the last connect error after 10
		// seconds.
		while (true) {
			try {
				new Socket("127.0.0.1", port).close();
				break;
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) throw e;
				Thread.sleep(100);
			}
		}

		shutDown.run();
		// join waits at most 10 seconds, so a server that ignores shutDown fails the isAlive check
		// instead of hanging the test.
		server.join(10000);
		assertFalse(server.isAlive());
		// Binding the same port again throws if the server's socket is still open.
		new ServerSocket(port).close();
	}
}
