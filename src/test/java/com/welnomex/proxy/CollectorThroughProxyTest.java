package com.welnomex.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.rmi.MarshalledObject;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.welnomex.command.cai;
import com.welnomex.kernel.common.JoinAgent;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.probe.ProbeControllerIntf;
import com.welnomex.probe.nodeauth.LoginStubIntf;

/**
 * Job 2: a data collector behind the firewall joins through the proxy's KernelProxy and the
 * kernel, as its JoinProxyTask does; the managing server finds it at the kernel, and its calls
 * reach the collector's probe controller and command agent through the proxy by component ID.
 */
public class CollectorThroughProxyTest {

	// component IDs of a collector: generic ID and process ID
	private String octigateId = "ctl" + System.nanoTime() + ".4711";
	private String probeId = "prb" + System.nanoTime() + ".4711";
	private Map calls = new HashMap();
	private Remote controller;
	private Remote commandAgent;

	private void exportCollector() throws Exception {
		Map answers = new HashMap();
		answers.put("getProbeId", probeId);
		answers.put("getAppServerName", "server1");
		answers.put("ping", "running");
		controller = ProxyTestSupport.collector(ProbeControllerIntf.class, answers, calls);
		answers = new HashMap();
		answers.put("getAppServerName", "server1");
		answers.put("getThreadName", new ProxyTestSupport.Answer() {
			public Object answer(Object[] args) {
				return "thread-" + args[0];
			}
		});
		commandAgent = ProxyTestSupport.collector(cai.class, answers, calls);
	}

	private static ServiceProxy waitForLookup(ServiceAttribute attr) throws Exception {
		LookupAgent agent = new LookupAgent();
		long end = System.currentTimeMillis() + 30000;
		ServiceProxy proxy = agent.lookup(attr);
		while (proxy == null && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			proxy = agent.lookup(attr);
		}
		return proxy;
	}

	private static boolean listed(KernelProxy kernelProxy, String componentID) throws Exception {
		ServiceProxyList list = kernelProxy.listAllServices();
		while (list.hasNext()) {
			if (componentID.equals(list.next().getServiceAttribute().getComponentID())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void collectorJoinsThroughProxyAndAnswersThroughIt() throws Exception {
		File dir = ProxyTestSupport.home("proxyjoin");
		int port = ProxyTestSupport.writeHome(dir, 3);
		Process proxy = ProxyTestSupport.start(dir, port);
		JoinAgent joinAgent = new JoinAgent();
		try {
			exportCollector();
			// the collector's side (JoinProxyTask): the proxy's services at the kernel, a join of
			// its probe controller and command agent with KernelProxy, then of the controller with
			// the kernel through the probe controller proxy
			KernelProxy kernelProxy = (KernelProxy) ProxyTestSupport.find("KERNELPROXY", port).getService();
			ServiceProxy pcProxy = ProxyTestSupport.find("PROBECONTROLLERPROXY", port);
			ServiceAttribute controllerAttr = new ServiceAttribute("PPECONTROLLER", octigateId, 0);
			ProxyTestSupport.ControllerLease lease = new ProxyTestSupport.ControllerLease(probeId);
			assertEquals(octigateId, kernelProxy.joinProxy(new MarshalledObject(controller), controllerAttr, lease));
			assertEquals(probeId, kernelProxy.joinProxy(new MarshalledObject(commandAgent),
					new ServiceAttribute("PPEPROBE", probeId, 0), null));
			String serviceId = joinAgent.join(pcProxy, controllerAttr, null);

			// the managing server's side: the collector's controller at the kernel leads to the proxy
			ServiceProxy found = waitForLookup(new ServiceAttribute("PPECONTROLLER", octigateId));
			assertNotNull(found);
			ProbeControllerProxy pc = (ProbeControllerProxy) ((ServiceProxy) found.getService()).getService();
			assertEquals(probeId, pc.getProbeId(octigateId));
			assertEquals("running", pc.ping(octigateId));
			pc.setMonitoringLevel(octigateId, 2);
			assertEquals(Integer.valueOf(1), calls.get("setMonitoringLevel"));

			// and the proxy's command agent proxy at the kernel to the collector's command agent
			CommandAgentProxy ca = (CommandAgentProxy) ProxyTestSupport.find("COMMANDAGENTPROXY", port).getService();
			assertEquals("server1", ca.getAppServerName(probeId));
			assertEquals("thread-7", ca.getThreadName(probeId, 7));

			// leaving the proxy with the controller's ID drops its command agent as well
			joinAgent.leave(serviceId);
			kernelProxy.leaveProxy(octigateId);
			assertFalse(listed(kernelProxy, probeId));
			RemoteException e = assertThrows(RemoteException.class, () -> ca.getAppServerName(probeId));
			assertTrue(e.getMessage().contains("Can't get datacollector stub for octigateID :" + probeId), e.getMessage());
		} finally {
			proxy.destroyForcibly();
		}
	}

	@Test
	public void controllerThatStopsAnsweringPingsIsDropped() throws Exception {
		File dir = ProxyTestSupport.home("proxyping");
		// max.ping.failure 1: the proxy allows twice that
		int port = ProxyTestSupport.writeHome(dir, 1);
		Process proxy = ProxyTestSupport.start(dir, port);
		try {
			exportCollector();
			KernelProxy kernelProxy = (KernelProxy) ProxyTestSupport.find("KERNELPROXY", port).getService();
			kernelProxy.joinProxy(new MarshalledObject(controller), new ServiceAttribute("PPECONTROLLER", octigateId, 0),
					new ProxyTestSupport.ControllerLease(probeId));
			kernelProxy.joinProxy(new MarshalledObject(commandAgent), new ServiceAttribute("PPEPROBE", probeId, 0), null);
			ProbeControllerProxy pc = (ProbeControllerProxy) ProxyTestSupport.find("PROBECONTROLLERPROXY", port)
					.getService();
			assertEquals("running", pc.ping(octigateId));

			// the collector goes away: the first failed ping keeps it, the second drops it and its
			// command agent
			UnicastRemoteObject.unexportObject(controller, true);
			assertThrows(RemoteException.class, () -> pc.ping(octigateId));
			assertTrue(listed(kernelProxy, octigateId));
			assertThrows(RemoteException.class, () -> pc.ping(octigateId));
			assertFalse(listed(kernelProxy, octigateId));
			assertFalse(listed(kernelProxy, probeId));
			RemoteException e = assertThrows(RemoteException.class, () -> pc.getProbeId(octigateId));
			assertTrue(e.getMessage().contains("Can't get datacollector stub for octigateID :" + octigateId), e.getMessage());
		} finally {
			proxy.destroyForcibly();
		}
	}

	@Test
	public void proxyLogsInToTheLoginStubOfACollector() throws Exception {
		File dir = ProxyTestSupport.home("proxylogin");
		File store = new File(dir, "proxy.jks");
		Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getAbsolutePath(),
				"-genkeypair", "-alias", "cyaneaproxy", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
				"-keystore", store.getAbsolutePath(), "-storetype", "JKS", "-storepass", "secret", "-keypass",
				"secret", "-dname", "CN=cyaneaproxy").redirectErrorStream(true).start();
		keytool.getInputStream().readAllBytes();
		assertEquals(0, keytool.waitFor());
		Properties nodeauth = new Properties();
		nodeauth.setProperty("keystore.location", store.getAbsolutePath());
		nodeauth.setProperty("keystore.storepass", "secret");
		nodeauth.setProperty("keystore.keypass", "secret");
		int port = ProxyTestSupport.writeHome(dir, 3, nodeauth);
		Process proxy = ProxyTestSupport.start(dir, port);
		try {
			exportCollector();
			// the collector joins with a login stub that hands out its controller to a component
			// that signs its user id with the key of its certificate
			final MarshalledObject delegate = new MarshalledObject(controller);
			Map answers = new HashMap();
			answers.put("login", new ProxyTestSupport.Answer() {
				public Object answer(Object[] args) {
					try {
						X509Certificate cert = (X509Certificate) args[0];
						Signature sig = Signature.getInstance("SHA256withRSA");
						sig.initVerify(cert.getPublicKey());
						sig.update(((String) args[2]).getBytes("UTF-8"));
						return sig.verify((byte[]) args[1]) ? delegate : null;
					} catch (Exception e) {
						return null;
					}
				}
			});
			Remote loginStub = ProxyTestSupport.collector(LoginStubIntf.class, answers, calls);
			KernelProxy kernelProxy = (KernelProxy) ProxyTestSupport.find("KERNELPROXY", port).getService();
			kernelProxy.joinProxy(new MarshalledObject(loginStub), new ServiceAttribute("PPECONTROLLER", octigateId, 0),
					new ProxyTestSupport.ControllerLease(probeId));
			assertEquals(Integer.valueOf(1), calls.get("login"));

			// the proxy keeps the controller, not the login stub
			ProbeControllerProxy pc = (ProbeControllerProxy) ProxyTestSupport.find("PROBECONTROLLERPROXY", port)
					.getService();
			assertEquals(probeId, pc.getProbeId(octigateId));
		} finally {
			proxy.destroyForcibly();
		}
	}
}
