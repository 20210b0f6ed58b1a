package com.welnomex.proxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.server.UnicastRemoteObject;
import java.util.Map;
import java.util.Properties;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

/**
 * The proxy for the tests: started as the README starts it (com.welnomex.proxy.Server start,
 * -Dwelnomex.home with the shipped etc/proxy.properties on a free port) against the kernel of the
 * test JVM; and collectors behind it, exported over RMI in the test JVM.
 */
public class ProxyTestSupport {

	public static final String SERVER = "com.welnomex.proxy.Server";

	/**
	 * A proxy home (dir/etc/proxy.properties): the shipped settings with a free port, the test
	 * kernel's RFS address and the given ping failures.
	 */
	public static int writeHome(File dir, int maxPingFailure) throws Exception {
		return writeHome(dir, maxPingFailure, new Properties());
	}

	/**
	 * As writeHome, with the given settings added.
	 */
	public static int writeHome(File dir, int maxPingFailure, Properties extra) throws Exception {
		Properties kernel = KernelTestSupport.startInJvm();
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/proxy.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		int port = KernelTestSupport.freePort();
		p.setProperty("proxy.rmi.port", String.valueOf(port));
		p.setProperty("kernel.rfs.address", "127.0.0.1:" + KernelTestSupport.rfsPort(kernel));
		p.setProperty("max.ping.failure", String.valueOf(maxPingFailure));
		p.putAll(extra);
		new File(dir, "etc").mkdirs();
		KernelTestSupport.store(p, new File(dir, "etc/proxy.properties"));
		return port;
	}

	public static String[] settings(File dir) {
		return new String[] { "-Dwelnomex.home=" + dir.getAbsolutePath() };
	}

	/**
	 * Starts the proxy and waits until its three services are found at the kernel.
	 */
	public static Process start(File dir, int port) throws Exception {
		Process proxy = KernelTestSupport.startProgram(dir, "proxy", settings(dir), SERVER, new String[] { "start" });
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			if (find("KERNELPROXY", port) != null && find("COMMANDAGENTPROXY", port) != null
					&& find("PROBECONTROLLERPROXY", port) != null) {
				return proxy;
			}
			if (!proxy.isAlive()) {
				break;
			}
			Thread.sleep(300);
		}
		proxy.destroyForcibly();
		throw new IllegalStateException(KernelTestSupport.output(dir, "proxy"));
	}

	/**
	 * As the collector's JoinProxyTask finds a proxy service: among the kernel's services of the
	 * name, the one of the configured proxy host and port.
	 */
	public static ServiceProxy find(String serviceName, int port) throws Exception {
		ServiceProxyList list = new LookupAgent().getAllProxies(serviceName);
		while (list != null && list.hasNext()) {
			ServiceProxy proxy = list.next();
			ServiceAttribute attr = (proxy == null) ? null : proxy.getServiceAttribute();
			if (attr != null && attr.getPort() == port && "127.0.0.1".equals(attr.getHost())) {
				return proxy;
			}
		}
		return null;
	}

	/**
	 * A collector's service exported over RMI: it answers the named methods of its remote interface
	 * with the given values (an Answer is called with the arguments); the calls are counted under
	 * their names. Returns the exported object (a MarshalledObject of it holds its stub).
	 */
	public static Remote collector(Class remoteInterface, final Map answers, final Map calls) throws Exception {
		Remote service = (Remote) Proxy.newProxyInstance(ProxyTestSupport.class.getClassLoader(),
				new Class[] { remoteInterface }, new InvocationHandler() {
					public Object invoke(Object self, Method m, Object[] args) {
						String name = m.getName();
						if (name.equals("hashCode")) {
							return Integer.valueOf(System.identityHashCode(self));
						}
						if (name.equals("equals")) {
							return Boolean.valueOf(self == args[0]);
						}
						if (name.equals("toString")) {
							return "collector";
						}
						synchronized (calls) {
							Integer n = (Integer) calls.get(name);
							calls.put(name, Integer.valueOf(n == null ? 1 : n.intValue() + 1));
						}
						Object answer = answers.get(name);
						return (answer instanceof Answer) ? ((Answer) answer).answer(args) : answer;
					}
				});
		UnicastRemoteObject.exportObject(service, 0);
		return service;
	}

	public interface Answer {
		Object answer(Object[] args);
	}

	/**
	 * What a probe controller sends with its join (the proxy reads it through
	 * ControllerAVMDataWrapper): the component ID of its command agent.
	 */
	public static class ControllerLease implements java.io.Serializable {
		private final String probeId;

		public ControllerLease(String probeId) {
			this.probeId = probeId;
		}

		public String getComponentID() {
			return probeId;
		}

		public boolean isProbeEnabled() {
			return true;
		}

		public int getModLevel() {
			return 1;
		}
	}

	public static File home(String prefix) throws Exception {
		return Files.createTempDirectory(prefix).toFile();
	}
}
