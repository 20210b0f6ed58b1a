package dchost;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import com.ibm.ctg.client.ECIRequest;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.websphere.servlet.event.ServletErrorEvent;
import com.ibm.websphere.servlet.event.ServletInvocationEvent;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.ws5.CtgCallBack;
import com.welnomex.ws5.WSRequestProcessor;
import com.welnomex.ws6.ProbeErrorListener;
import com.welnomex.ws6.ProbeListener;

/**
 * The host's part for the collector's hooks: an application server JVM that starts the collector
 * as AppServerHost does, waits until the managing server has configured it (the probe on), then
 * has its containers call the hooks for the scenario named, prints "hooks called: <scenario>"
 * and keeps running: ws6 (the web container's servlet invocation and error listeners), ws5 (the
 * WebSphere 5 servlet and MQ callbacks), ctg (the CICS gateway callbacks; prints each commarea,
 * "commarea <sent|received> <Commarea_Length> <bytes, non-letters as .>") or ctgshortreply (the
 * same with a reply shorter than the inbound length asked for).
 */
public class HookHost {

	public static final String JSP = "com.ibm.ws.webcontainer.jsp.servlet.JspServlet";

	public static void main(String[] args) throws Exception {
		AppServerHost.startCollector();
		while (!(ProbeUtils.isProbeEnabled() && ProbeSystem.getProbeController() != null
				&& ProbeSystem.getProbeController().getMonitoringLevel() > 1000)) {
			Thread.sleep(200);
		}
		if (args[0].equals("ws6")) {
			ws6();
		} else if (args[0].equals("ws5")) {
			ws5();
		} else if (args[0].equals("ctg")) {
			ctg();
		} else if (args[0].equals("ctgshortreply")) {
			ctgShortReply();
		}
		System.out.println("hooks called: " + args[0]);
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}

	/**
	 * The web container of WebSphere 6: a servlet; a JSP including a servlet that does not finish;
	 * a servlet whose service fails.
	 */
	static void ws6() {
		ProbeListener listener = new ProbeListener();
		HttpServletRequest cart = request("/shop/cart");
		listener.onServletStartService(new ServletInvocationEvent(cart, "shop.CartServlet", cart, null));
		listener.onServletFinishService(new ServletInvocationEvent(cart, "shop.CartServlet", cart, null));
		HttpServletRequest price = request("/shop/price");
		listener.onServletStartService(new ServletInvocationEvent(price, JSP, price, null));
		listener.onServletStartService(new ServletInvocationEvent(price, "shop.PriceServlet", price, null));
		listener.onServletFinishService(new ServletInvocationEvent(price, JSP, price, null));
		HttpServletRequest pay = request("/shop/pay");
		listener.onServletStartService(new ServletInvocationEvent(pay, "shop.PayServlet", pay, null));
		new ProbeErrorListener().onServletServiceError(new ServletErrorEvent(pay, new ServletException("card declined")));
		listener.onServletFinishService(new ServletInvocationEvent(pay, "shop.PayServlet", pay, null));
	}

	/** The callbacks of WebSphere 5: a servlet, an MQ browse (browse first with wait) and an MQ get. */
	static void ws5() {
		Map servlet = new HashMap();
		servlet.put("request", request("/shop/cart"));
		servlet.put("servletclsName", "shop.CartServlet");
		WSRequestProcessor.beforeSERVLETRequest("com.ibm.ws.webcontainer.servlet.StrictServletInstance", "doService", servlet);
		WSRequestProcessor.afterSERVLETRequest("com.ibm.ws.webcontainer.servlet.StrictServletInstance", "doService", servlet);
		int[] options = {16 | 1, 0};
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
	 * commarea, as it is written to the gateway and as its reply is read back.
	 */
	static void ctg() throws Exception {
		InstrumentedECIRequest eci = helloRequest(5);
		Map params = new HashMap();
		params.put("eciRequest", eci);
		String cls = "com.ibm.ctg.client.ECIRequest";
		CtgCallBack.beforeWriteObject(cls, "writeObject", params);
		printCommarea("sent", eci);
		// the program's answer in the data part of what went out
		byte[] reply = eci.Commarea.clone();
		System.arraycopy("WORLD".getBytes("ASCII"), 0, reply, 0, 5);
		eci.Commarea = reply;
		CtgCallBack.afterReadObject(cls, "readObject", params);
		printCommarea("received", eci);
		CtgCallBack.afterGetRc(cls, "getRc", params);
	}

	/**
	 * A synchronous ECI call that asks for its whole 8-byte commarea back and whose reply carries
	 * only 5 bytes.
	 */
	static void ctgShortReply() throws Exception {
		InstrumentedECIRequest eci = helloRequest(8);
		eci.setCommareaInboundLength(8);
		Map params = new HashMap();
		params.put("eciRequest", eci);
		String cls = "com.ibm.ctg.client.ECIRequest";
		CtgCallBack.beforeWriteObject(cls, "writeObject", params);
		eci.Commarea = "WORLD".getBytes("ASCII");
		CtgCallBack.afterReadObject(cls, "readObject", params);
		printCommarea("received", eci);
		CtgCallBack.afterGetRc(cls, "getRc", params);
	}

	/** A synchronous ECI call to ORDERS on CICSA with "HELLO" in an 8-byte commarea. */
	static InstrumentedECIRequest helloRequest(int commareaLength) throws Exception {
		InstrumentedECIRequest eci = new InstrumentedECIRequest();
		eci.Call_Type = 1;
		eci.Server = "CICSA";
		eci.Program = "ORDERS";
		eci.Commarea = "HELLO\0\0\0".getBytes("ASCII");
		eci.Commarea_Length = commareaLength;
		return eci;
	}

	static void printCommarea(String when, ECIRequest eci) {
		StringBuffer line = new StringBuffer("commarea ").append(when).append(' ').append(eci.Commarea_Length).append(' ');
		for (int i = 0; i < eci.Commarea.length; i++) {
			char c = (char) eci.Commarea[i];
			line.append(Character.isLetterOrDigit(c) ? c : '.');
		}
		System.out.println(line);
	}

	/** A request of the URI on localhost; every other getter answers null, false or 0. */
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
						if (method.getReturnType() == boolean.class) {
							return Boolean.FALSE;
						}
						if (method.getReturnType() == int.class) {
							return Integer.valueOf(0);
						}
						return name.equals("toString") ? "request " + uri : null;
					}
				});
	}
}
