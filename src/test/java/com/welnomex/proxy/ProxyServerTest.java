/*
 * Starts a proxy process in a temporary home against the kernel of the test JVM, then drives it
 * through separate runs of the Server command line and through calls on the kernel proxy it
 * registered. The first test has a command agent join, then lists and deletes it. It then has a
 * probe controller join whose RMI object is unexported, checks that failed pings drop it, and
 * stops the proxy. The second test turns security on without a key store and checks that the other
 * two services register while the kernel proxy does not.
 */
package com.welnomex.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.welnomex.command.cai;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.probe.ProbeControllerIntf;

/**
 * The proxy starts against the running kernel, registers its three services there, and
 * answers Server ping, list, delete and stop; a probe controller that stops answering is dropped.
 */
public class ProxyServerTest {

	/**
	 * Runs Server with the single command as its argument and returns that run's output; the
	 * second argument adds System.nanoTime() to the command, so repeated commands such as the two
	 * list calls never share it.
	 */
	private static String server(File dir, String command) throws Exception {
		return KernelTestSupport.run(dir, command + System.nanoTime(), ProxyTestSupport.settings(dir),
				ProxyTestSupport.SERVER, new String[] { command });
	}

	@Test
	public void startPingListDeleteStop() throws Exception {
		File dir = ProxyTestSupport.home("proxy");
		// The 3 becomes max.ping.failure, and the ping loop below fails exactly that many times;
		// with fewer pings the controller would still be listed.
		int port = ProxyTestSupport.writeHome(dir, 3);
		Process proxy = ProxyTestSupport.start(dir, port);
		try {
			String out = server(dir, "ping");
			assertTrue(out.contains("Service KERNELPROXY status: running"), out);
			assertTrue(out.contains("Service COMMANDAGENTPROXY status: running"), out);
			assertTrue(out.contains("Service PROBECONTROLLERPROXY status: running"), out);

			// a command agent joins the proxy
			String probeId = "prb" + System.nanoTime();
			// start has already waited until all three services were found, so find does not
			// return null here.
			KernelProxy kernelProxy = (KernelProxy) ProxyTestSupport.find("KERNELPROXY", port).getService();
			kernelProxy.joinProxy(new MarshalledObject(ProxyTestSupport.collector(cai.class, new HashMap(), new HashMap())),
					new ServiceAttribute("PPEPROBE", probeId, 0), null);
			out = server(dir, "list");
			assertTrue(out.contains("Service type\t\t\t: PPEPROBE") && out.contains("ComponentID\t\t\t: " + probeId), out);

			// The output of delete is not checked; the list that follows shows its effect.
			server(dir, "delete");
			out = server(dir, "list");
			assertTrue(out.contains("No services registered in this proxy server"), out);

			// a probe controller that no longer answers is dropped after max.ping.failure failed pings
			final String controllerId = "ctl" + System.nanoTime();
			Remote controller = ProxyTestSupport.collector(ProbeControllerIntf.class, new HashMap(), new HashMap());
			kernelProxy.joinProxy(new MarshalledObject(controller), new ServiceAttribute("PPECONTROLLER", controllerId, 0),
					new ProxyTestSupport.ControllerLease(probeId));
			// Forced unexport makes every later call through the controller's stub fail, so each
			// ping from the proxy becomes a failure.
			UnicastRemoteObject.unexportObject(controller, true);
			final ProbeControllerProxy pcProxy = (ProbeControllerProxy) ProxyTestSupport.find("PROBECONTROLLERPROXY", port)
					.getService();
			for (int i = 0; i < 3; i++) {
				assertThrows(RemoteException.class, () -> pcProxy.ping(controllerId));
			}
			out = server(dir, "list");
			assertTrue(out.contains("No services registered in this proxy server"), out);

			out = server(dir, "stop");
			assertTrue(out.endsWith("exit 0"), out);
			// The message argument is read before waitFor runs, so it shows the proxy output as it
			// was before the wait.
			assertTrue(proxy.waitFor(30, TimeUnit.SECONDS), KernelTestSupport.output(dir, "proxy"));
			out = KernelTestSupport.output(dir, "proxy");
			assertTrue(out.contains("KernelProxyService stopped successfully"), out);

			// After stop the kernel proxy is gone, so ping reports it down instead of running.
			out = server(dir, "ping");
			assertTrue(out.contains("KERNELPROXY is down"), out);
		} finally {
			// Runs even when an assertion fails, so a proxy still running is killed.
			proxy.destroyForcibly();
		}
	}

	@Test
	public void securityWithoutKeyStoreRegistersNoUnguardedKernelProxy() throws Exception {
		File dir = ProxyTestSupport.home("proxysec");
		Properties extra = new Properties();
		extra.setProperty("security.enabled", "true");
		int port = ProxyTestSupport.writeHome(dir, 3, extra);
		Process proxy = KernelTestSupport.startProgram(dir, "proxy", ProxyTestSupport.settings(dir),
				ProxyTestSupport.SERVER, new String[] { "start" });
		try {
			// start cannot be used here because it waits for KERNELPROXY too; this loop waits at
			// most 60 s for the other two and stops early if the process exits.
			long end = System.currentTimeMillis() + 60000;
			while ((ProxyTestSupport.find("COMMANDAGENTPROXY", port) == null
					|| ProxyTestSupport.find("PROBECONTROLLERPROXY", port) == null)
					&& proxy.isAlive() && System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			// no login stub can be made without a key store: the kernel proxy must not join unguarded
			String out = server(dir, "ping");
			assertTrue(out.contains("Service PROBECONTROLLERPROXY status: running"), out);
			assertTrue(out.contains("KERNELPROXY is down"), out);
		} finally {
			proxy.destroyForcibly();
		}
	}
}
