package com.ibm.tivoli.itcam.dc.event;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.management.Base;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;

/**
 * A host for the tests (the collector's JVM): starts the collector as AppServerHost does, waits
 * until the probe is enabled at its configured monitoring level, then hands servlet requests (GET /shop/order of application shop;
 * as many as its argument says, one without it) to the collector's TurboEventListener, as the
 * instrumented web container does, and keeps running.
 */
public class ServletRequestHost {

	public static void main(String[] args) throws Exception {
		Base.getInstance().initialize();
		long end = System.currentTimeMillis() + 120000;
		while (!(ProbeUtils.isProbeEnabled() && ProbeSystem.getProbeController() != null
				&& ProbeSystem.getProbeController().getMonitoringLevel() > 1000) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
				ServletRequestHost.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] a) {
						if (method.getName().equals("getRequestURI")) {
							return "/shop/order";
						}
						if (method.getReturnType() == boolean.class) {
							return Boolean.FALSE;
						}
						if (method.getReturnType() == int.class) {
							return Integer.valueOf(0);
						}
						return null;
					}
				});
		TurboEventListener listener = new TurboEventListener();
		for (int i = args.length > 0 ? Integer.parseInt(args[0]) : 1; i > 0; i--) {
			listener.servletStartEvent(ITurboAspectEventListener.EDGE_REQUEST, (short) 1,
					ThreadContextStore.getInstance().getContextForCurrentThread(), "shop.OrderServlet", "service",
					"http://127.0.0.1:9080/shop/order", "/shop/order", null, request, "shop", null, null, null);
			listener.servletStopEvent(ITurboAspectEventListener.EDGE_REQUEST, (short) 1,
					ThreadContextStore.getInstance().getContextForCurrentThread(), "shop.OrderServlet", "service",
					"http://127.0.0.1:9080/shop/order", "/shop/order", null, "shop", ITurboAspectEventListener.ARM_STATUS_GOOD,
					null, null);
		}
		System.out.println("REQUEST DONE");
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}
}
