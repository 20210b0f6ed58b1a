package dchost;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;

import com.ibm.ctg.client.ECIRequest;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.tivoli.itcam.toolkit.ai.management.Base;
import com.ibm.websphere.servlet.event.ServletInvocationEvent;
import com.welnomex.probe.RecordingEventAgent;
import com.welnomex.ws5.CtgCallBack;
import com.welnomex.ws5.WSRequestProcessor;
import com.welnomex.ws6.ProbeListener;

/**
 * The host's containers calling the collector's hooks, for the tests of the hooks: an application
 * server JVM run with the toolkit's agent, whose event agent service provider is the recording one.
 * main runs the named scenario and prints each call the event agent received as a line
 * "call method arg|arg|..." (and what else the scenario prints, "commarea ..."). run() starts such
 * a JVM and returns those lines.
 */
public class HookHost {

	static final File HOME = new File(".").getAbsoluteFile().getParentFile();

	public static final String JSP = "com.ibm.ws.webcontainer.jsp.servlet.JspServlet";

	public static void main(String[] args) throws Exception {
		RecordingEventAgent agent = RecordingEventAgent.install();
		agent.clear();
		if (args[0].equals("ws6servlet")) {
			ws6Servlet();
		} else if (args[0].equals("ws5")) {
			ws5();
		} else if (args[0].equals("ctg")) {
			ctg();
		}
		List calls = agent.calls();
		for (int i = 0; i < calls.size(); i++) {
			List call = (List) calls.get(i);
			StringBuffer line = new StringBuffer("call ").append(call.get(0));
			for (int j = 1; j < call.size(); j++) {
				line.append(j == 1 ? " " : "|").append(call.get(j));
			}
			System.out.println(line);
		}
		System.exit(0);
	}

	/** The web container of WebSphere 6: a servlet, then a JSP including a servlet that does not finish. */
	static void ws6Servlet() {
		ProbeListener listener = new ProbeListener();
		HttpServletRequest cart = request("/shop/cart");
		HttpServletRequest price = request("/shop/price");
		listener.onServletStartService(new ServletInvocationEvent(cart, "shop.CartServlet", cart, null));
		listener.onServletFinishService(new ServletInvocationEvent(cart, "shop.CartServlet", cart, null));
		listener.onServletStartService(new ServletInvocationEvent(price, JSP, price, null));
		listener.onServletStartService(new ServletInvocationEvent(price, "shop.PriceServlet", price, null));
		listener.onServletFinishService(new ServletInvocationEvent(price, JSP, price, null));
	}

	/** The callbacks of WebSphere 5: a servlet, an MQ browse and an MQ get. */
	static void ws5() {
		Map servlet = new HashMap();
		servlet.put("request", request("/shop/cart"));
		servlet.put("servletclsName", "shop.CartServlet");
		WSRequestProcessor.beforeSERVLETRequest("com.ibm.ws.webcontainer.servlet.StrictServletInstance", "doService", servlet);
		WSRequestProcessor.afterSERVLETRequest("com.ibm.ws.webcontainer.servlet.StrictServletInstance", "doService", servlet);
		int[] options = {16, 0};
		for (int i = 0; i < options.length; i++) {
			Map get = new HashMap();
			MQGetMessageOptions gmo = new MQGetMessageOptions();
			gmo.options = options[i];
			get.put("msgoptions", gmo);
			get.put("queuename", "ORDERS");
			get.put("queuemanager", "QM1");
			WSRequestProcessor.beforeMQRequest("com.ibm.mq.MQQueue", "get", get);
			WSRequestProcessor.afterMQRequest("com.ibm.mq.MQQueue", "get", get);
		}
	}

	/**
	 * The gateway's request class as the toolkit instruments it: with the public fields the CICS
	 * gateway callbacks keep their state in.
	 */
	public static class InstrumentedECIRequest extends ECIRequest {
		public int cdnOrigCommAreaLength;
		public int cdnOrigCommAreaOutboundLength;
		public int cdnOrigCommAreaInboundLength;
		public int cdnOrigCommAreaBufferLength;
		public long cdnStartTime;
		public boolean cdnEndGpsCalled;
	}

	/**
	 * The CICS gateway of WebSphere 5: a synchronous ECI call with 5 bytes of data in an 8-byte
	 * commarea, as it is written to the gateway and as its reply is read back. Prints each
	 * commarea ("commarea <when> <Commarea_Length> <bytes, non-letters as .>").
	 */
	static void ctg() throws Exception {
		Base.getInstance().loadNativeLibrary();
		InstrumentedECIRequest eci = new InstrumentedECIRequest();
		eci.Call_Type = 1;
		eci.Server = "CICSA";
		eci.Program = "ORDERS";
		eci.Commarea = "HELLO\0\0\0".getBytes("ASCII");
		eci.Commarea_Length = 5;
		Map params = new HashMap();
		params.put("eciRequest", eci);
		String cls = "com.ibm.ctg.client.ECIRequest";
		CtgCallBack.beforeWriteObject(cls, "writeObject", params);
		printCommarea("sent", eci);
		// the program's answer in the data part of what went out
		byte[] reply = (byte[]) eci.Commarea.clone();
		System.arraycopy("WORLD".getBytes("ASCII"), 0, reply, 0, 5);
		eci.Commarea = reply;
		CtgCallBack.afterReadObject(cls, "readObject", params);
		printCommarea("received", eci);
		CtgCallBack.afterGetRc(cls, "getRc", params);
	}

	static void printCommarea(String when, ECIRequest eci) {
		StringBuffer line = new StringBuffer("commarea ").append(when).append(' ').append(eci.Commarea_Length).append(' ');
		for (int i = 0; i < eci.Commarea.length; i++) {
			char c = (char) eci.Commarea[i];
			line.append(Character.isLetterOrDigit(c) ? c : '.');
		}
		System.out.println(line);
	}

	/** A request of the URI on localhost; every other getter answers null. */
	static HttpServletRequest request(final String uri) {
		return (HttpServletRequest) Proxy.newProxyInstance(HookHost.class.getClassLoader(),
				new Class[] {HttpServletRequest.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						if (name.equals("getRequestURI")) {
							return uri;
						}
						if (name.equals("getRequestURL")) {
							return new StringBuffer("http://localhost" + uri);
						}
						if (name.equals("equals")) {
							return Boolean.valueOf(proxy == args[0]);
						}
						if (name.equals("hashCode")) {
							return Integer.valueOf(System.identityHashCode(proxy));
						}
						return name.equals("toString") ? "request " + uri : null;
					}
				});
	}

	/**
	 * Runs the scenario in a host JVM under the toolkit's agent and returns the lines of the calls
	 * its event agent received.
	 */
	public static List run(String scenario) throws Exception {
		File dir = Files.createTempDirectory("hookhost").toFile();
		new File(dir, "j2se.node1.server1").mkdirs();
		List cmd = new ArrayList();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getAbsolutePath());
		cmd.add("-agentpath:" + new File(HOME, "target/libam_sun_17.so").getAbsolutePath());
		cmd.add("-javaagent:" + new File(HOME, "target/toolkit-agent.jar").getAbsolutePath());
		cmd.add("-cp");
		cmd.add(new File(HOME, "target/classes").getAbsolutePath() + File.pathSeparator
				+ new File(HOME, "target/test-classes").getAbsolutePath() + File.pathSeparator
				+ new File(HOME, "target/lib").getAbsolutePath() + File.separator + "*" + File.pathSeparator
				+ new File(HOME, "etc").getAbsolutePath());
		cmd.add("-Dam.home=" + HOME.getAbsolutePath());
		cmd.add("-Ditcam61.home=" + HOME.getAbsolutePath());
		cmd.add("-Druntime.home=" + HOME.toPath().relativize(dir.toPath()).toString());
		cmd.add("-Dappserver.platform=j2se");
		cmd.add("-Dam.nodename=node1");
		cmd.add("-Dam.appserver=server1");
		cmd.add("-Dtoolkit.native.library.name=am_sun_17");
		cmd.add("-Djava.library.path=" + new File(HOME, "target").getAbsolutePath());
		cmd.add("dchost.HookHost");
		cmd.add(scenario);
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		File out = new File(dir, "host.out");
		pb.redirectOutput(out);
		Process p = pb.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		List lines = Files.readAllLines(out.toPath());
		List calls = new ArrayList();
		for (int i = 0; i < lines.size(); i++) {
			if (((String) lines.get(i)).startsWith("call ") || ((String) lines.get(i)).startsWith("commarea ")) {
				calls.add(lines.get(i));
			}
		}
		if (calls.isEmpty()) {
			throw new AssertionError("host " + scenario + " reported no call:\n" + String.join("\n", lines));
		}
		return calls;
	}
}
