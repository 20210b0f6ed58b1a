package com.welnomex.probe;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.dc.serviceprovider.IPortalEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;

/**
 * The event agent of a host JVM that tests the collector's hooks (dchost.HookHost, run under the
 * toolkit's agent, which BcmBootstrap needs): a recording event agent service provider registered
 * with the toolkit's BcmBootstrap under the name the collector's classes look it up by, with the
 * probe enabled. The collector's classes keep the first provider they find, so there is one per
 * JVM. Each call is recorded with its arguments; int results are 1, other results the type's
 * default.
 */
public class RecordingEventAgent implements InvocationHandler {

	private static RecordingEventAgent instance;

	private final List calls = Collections.synchronizedList(new ArrayList());

	public static synchronized RecordingEventAgent install() {
		if (instance == null) {
			instance = new RecordingEventAgent();
			Object provider = Proxy.newProxyInstance(RecordingEventAgent.class.getClassLoader(),
					new Class[] {IPortalEventAgentServiceProvider.class}, instance);
			BcmBootstrap.getBcmBootstrap().registerServiceProvider((IEventAgentServiceProvider) provider);
		}
		ProbeSystem.setProbeEnabled(true);
		return instance;
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("getServiceProviderName")) {
			return IEventAgentServiceProvider.class.getName();
		}
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			}
			return name.equals("hashCode") ? (Object) Integer.valueOf(System.identityHashCode(proxy)) : "RecordingEventAgent";
		}
		List call = new ArrayList();
		call.add(name);
		if (args != null) {
			call.addAll(Arrays.asList(args));
		}
		calls.add(call);
		Class type = method.getReturnType();
		if (type == Integer.TYPE) {
			return Integer.valueOf(1);
		}
		if (type == Boolean.TYPE) {
			return name.equals("isServiceProviderEnabled") ? Boolean.TRUE : Boolean.FALSE;
		}
		if (type == Long.TYPE) {
			return Long.valueOf(0);
		}
		return null;
	}

	/** The recorded calls in call order, each the method name followed by the arguments. */
	public List calls() {
		synchronized (calls) {
			return new ArrayList(calls);
		}
	}

	public void clear() {
		calls.clear();
	}
}
