package com.welnomex.publish;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.ConnectionPoolInfo;
import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.was.monitoring.PerfSummaryImpl;

/**
 * Stands in for a data collector's command agent (issue 11) in the test kernel: registered as
 * PPEPROBE with the collector's component ID by its own process, it answers getPerfSummary with fixed figures and
 * a trace request with onTraceRequest and every other call with
 * nothing.
 */
public class CommandAgentStandIn implements InvocationHandler, Serializable {

	public static final long TOTAL_MEMORY = 512L * 1024 * 1024;
	public static final long FREE_MEMORY = 128L * 1024 * 1024;
	public static final long SERVLET_COUNT = 42;

	/**
	 * Starts a process that registers the stand-in for the collector componentId (a collector's
	 * first join, as its command agent's is; later PPEPROBE joins of a JVM go along with its
	 * controller's) and waits until the kernel knows it.
	 */
	public static Process start(File dir, String componentId) throws Exception {
		Process p = KernelTestSupport.startProgram(dir, "cai-" + componentId,
				new String[] { "-Dkernel.rfs.address=" + System.getProperty("kernel.rfs.address"), "-Dam.kernel.dynamicconfig=false" },
				CommandAgentStandIn.class.getName(), new String[] { componentId });
		LookupAgent lookup = new LookupAgent();
		for (int i = 0; i < 150 && lookup.lookup(new ServiceAttribute("PPEPROBE", componentId)) == null; i++) {
			Thread.sleep(200);
		}
		return p;
	}

	public static void main(String[] args) throws Exception {
		cai agent = (cai) Proxy.newProxyInstance(cai.class.getClassLoader(), new Class[] { cai.class },
				new CommandAgentStandIn());
		new WelnomexService().join(agent, new ServiceAttribute("PPEPROBE", args[0]));
		Thread.sleep(Long.MAX_VALUE);
	}

	/** run when the install check asks the command agent (in this JVM) for a trace record */
	public static Runnable onTraceRequest;

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("issueTraceRequest") && onTraceRequest != null) {
			onTraceRequest.run();
			return null;
		}
		if (name.equals("getPerfSummary")) {
			return new PerfSummaryImpl(TOTAL_MEMORY, FREE_MEMORY, 7, SERVLET_COUNT, new ConnectionPoolInfo[0], 12.5, 3, 0, 4.5);
		}
		if (name.equals("getSnapshotDateTime")) {
			return new Date();
		}
		if (name.equals("hashCode")) {
			return Integer.valueOf(System.identityHashCode(proxy));
		}
		if (name.equals("equals")) {
			return Boolean.valueOf(proxy == args[0]);
		}
		if (name.equals("toString")) {
			return "command agent stand-in";
		}
		Class r = method.getReturnType();
		if (r == Boolean.TYPE) {
			return Boolean.FALSE;
		}
		if (r == Integer.TYPE) {
			return Integer.valueOf(0);
		}
		if (r == Long.TYPE) {
			return Long.valueOf(0);
		}
		if (r == Double.TYPE) {
			return Double.valueOf(0);
		}
		return null;
	}
}
