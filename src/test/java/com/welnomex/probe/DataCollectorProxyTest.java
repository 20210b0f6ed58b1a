package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.command.CommandAgentProxyWrapper;
import com.welnomex.command.cai;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.proxy.KernelProxy;

/**
 * The join through the firewall proxy: a collector with proxy.host and proxy.port set joins
 * the proxy's KernelProxy with its probe controller and command agent, and the kernel with the
 * wrappers that call them through the proxy; the managing server's calls to what it finds at the
 * kernel reach the collector through the proxy.
 */
public class DataCollectorProxyTest {

	/** The proxy started as the README starts it, with the shipped settings on a free port. */
	private static Process startProxy(File dir, int rfsPort, int port) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/proxy.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("proxy.rmi.port", String.valueOf(port));
		p.setProperty("kernel.rfs.address", "127.0.0.1:" + rfsPort);
		p.setProperty("java.rmi.server.hostname", "127.0.0.1");
		new File(dir, "etc").mkdirs();
		KernelTestSupport.store(p, new File(dir, "etc/proxy.properties"));
		return KernelTestSupport.startProgram(dir, "proxy", new String[] { "-Dwelnomex.home=" + dir.getAbsolutePath() },
				"com.welnomex.proxy.Server", new String[] { "start" });
	}

	private static ServiceProxy findProxyService(Kernel kernel, String name, int port) throws Exception {
		ServiceProxyList list = kernel.getAllProxies(name);
		while (list != null && list.hasNext()) {
			ServiceProxy proxy = list.next();
			ServiceAttribute attr = proxy == null ? null : proxy.getServiceAttribute();
			if (attr != null && attr.getPort() == port) {
				return proxy;
			}
		}
		return null;
	}

	private static boolean listedAtProxy(KernelProxy kernelProxy, String componentId) throws Exception {
		ServiceProxyList list = kernelProxy.listAllServices();
		while (list.hasNext()) {
			if (componentId.equals(list.next().getServiceAttribute().getComponentID())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void collectorJoinsThroughTheProxyAndAnswersThroughIt() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		File proxyDir = Files.createTempDirectory("dcproxy").toFile();
		int proxyPort = KernelTestSupport.freePort();
		Process proxy = DataCollectorTestSupport.endWithThisJvm(startProxy(proxyDir, kernel.rfsPort, proxyPort));
		DataCollectorTestSupport.Collector c = null;
		try {
			long end = System.currentTimeMillis() + 60000;
			ServiceProxy kp = null;
			while ((kp = findProxyService(kernel.kernel(), "KERNELPROXY", proxyPort)) == null
					&& System.currentTimeMillis() < end && proxy.isAlive()) {
				Thread.sleep(300);
			}
			assertNotNull(kp, KernelTestSupport.output(proxyDir, "proxy"));
			KernelProxy kernelProxy = (KernelProxy) kp.getService();

			c = DataCollectorTestSupport.prepare(kernel.rfsPort, DataCollectorTestSupport.props("proxy.host",
					"127.0.0.1", "proxy.port", String.valueOf(proxyPort)));
			DataCollectorTestSupport.configure(c, 1002);
			DataCollectorTestSupport.start(c, "dchost.AppServerHost");

			// at the kernel: the wrappers that call the collector through the proxy
			Object controller = c.waitForService("PPECONTROLLER", c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			assertTrue(controller instanceof ProbeControllerProxyWrapper, controller.getClass().getName());
			Object agent = c.waitForService("PPEPROBE", c.probeComponentId(), 90);
			assertNotNull(agent, c.output());
			assertTrue(agent instanceof CommandAgentProxyWrapper, agent.getClass().getName());

			// at the proxy: the collector's own services
			assertTrue(listedAtProxy(kernelProxy, c.controllerComponentId()));
			assertTrue(listedAtProxy(kernelProxy, c.probeComponentId()));

			// the managing server's calls reach the collector through the proxy
			ProbeControllerIntf pc = (ProbeControllerIntf) controller;
			assertEquals(1002, pc.getMonitoringLevel());
			assertEquals(c.probeComponentId(), pc.getProbeId());
			assertEquals("server1", ((cai) agent).getAppServerName());
		} finally {
			if (c != null) {
				c.stop();
			}
			proxy.destroyForcibly();
			kernel.stop();
		}
	}
}
