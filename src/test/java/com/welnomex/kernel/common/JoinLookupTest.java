/*
 * Tests service join, lookup and leave against the kernel that KernelTestSupport.startInJvm starts
 * once per JVM, with 2-second leases and one missed renewal allowed. Component and service IDs
 * carry System.nanoTime so that tests sharing that kernel do not find each other's services.
 * waitForLookup polls for a service to appear or to vanish, because a join or an expiry is not
 * seen at once.
 */
package com.welnomex.kernel.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.MarshalledObject;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.util.KernelManager;

/**
 * A service joins the kernel, is looked up and leaves; a lease that is not renewed
 * expires.
 */
public class JoinLookupTest {

	/**
	 * Looks up every 200 ms for up to 30 s, until a result is present (or absent) as asked. It
	 * returns the last result either way, so a timeout shows up as a failed assertion by the
	 * caller.
	 */
	private static ServiceProxy waitForLookup(LookupAgent agent, ServiceAttribute attr, boolean present)
			throws Exception {
		long end = System.currentTimeMillis() + 30000;
		ServiceProxy proxy = agent.lookup(attr);
		while ((proxy != null) != present && System.currentTimeMillis() < end) {
			Thread.sleep(200);
			proxy = agent.lookup(attr);
		}
		return proxy;
	}

	@Test
	public void serviceJoinsIsLookedUpAndLeaves() throws Exception {
		KernelTestSupport.startInJvm();
		String componentID = "md" + System.nanoTime();

		WelnomexService service = new WelnomexService();
		// join returns the service ID, which is checked against the proxy and used to leave.
		String serviceID = service.join("dispatcher stub", new ServiceAttribute("MESSAGEDISPATCHER", componentID));

		LookupAgent agent = LookupAgentFactory.getInstance().getLookupAgent();
		ServiceAttribute wanted = new ServiceAttribute("MESSAGEDISPATCHER", componentID);
		ServiceProxy proxy = waitForLookup(agent, wanted, true);
		assertNotNull(proxy);
		assertEquals("dispatcher stub", proxy.getService());
		assertEquals(serviceID, proxy.getServiceAttribute().getServiceID());

		boolean listed = false;
		ServiceProxyList all = agent.getAllProxies("MESSAGEDISPATCHER");
		while (all.hasNext()) {
			// Uses |= so the whole list is walked; the list also holds dispatchers joined by other
			// tests.
			listed |= componentID.equals(all.next().getServiceAttribute().getComponentID());
		}
		assertTrue(listed);

		service.leave(serviceID);
		// No polling is done here, so leave must take effect on the lookup immediately.
		assertNull(agent.lookup(wanted));
	}

	@Test
	public void leaseThatIsNotRenewedExpires() throws Exception {
		KernelTestSupport.startInJvm();
		// startInJvm only returns the cached properties when the kernel is already running, and
		// those give the RFS port.
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(KernelTestSupport.startInJvm()));
		ServiceAttribute attr = new ServiceAttribute("EMAILENGINE", "mail" + System.nanoTime());
		attr.setServiceID("svc" + System.nanoTime());

		// one join and no renewal: the contract monitor removes it after the lease and its grace
		ServiceContract contract = kernel.join(new MarshalledObject("mail stub"), attr, null, true);
		// The 2000 ms duration comes from the 2-second lease that startInJvm configures.
		assertEquals(2000, contract.getDuration());
		LookupAgent agent = new LookupAgent();
		assertNotNull(agent.lookup(attr));
		// Without renewal, the entry is gone within the 30-second poll.
		assertNull(waitForLookup(agent, attr, false));
	}

	@Test
	public void lookupHandsOutEveryPollingAgentInTurn() throws Exception {
		Kernel kernel = KernelManager.getKernel("127.0.0.1", KernelTestSupport.rfsPort(KernelTestSupport.startInJvm()));
		Set<String> joined = new HashSet<String>();
		for (int i = 0; i < 3; i++) {
			ServiceAttribute attr = new ServiceAttribute("POLLINGAGENT", "pa" + i + "-" + System.nanoTime());
			attr.setServiceID("svc" + System.nanoTime());
			kernel.join(new MarshalledObject("polling agent stub"), attr, null, true);
			joined.add(attr.getComponentID());
		}

		// a lookup by service name alone goes round all the polling agents, not the first two only
		Set<String> handedOut = new HashSet<String>();
		// Twice the number of all polling agents, including those left by earlier tests, gives a
		// rotation enough calls to pass each one more than once.
		int rounds = 2 * kernel.getAllProxies("POLLINGAGENT").size();
		for (int i = 0; i < rounds; i++) {
			handedOut.add(kernel.lookup(new ServiceAttribute("POLLINGAGENT")).getServiceAttribute().getComponentID());
		}
		assertTrue(handedOut.containsAll(joined), handedOut + " lacks some of " + joined);
	}

	@Test
	public void probeJoinsAfterAnotherServiceOfTheProcessLeft() throws Exception {
		KernelTestSupport.startInJvm();
		String componentID = "dc" + System.nanoTime();
		WelnomexService controller = new WelnomexService();
		// The controller joins and leaves at once, so that a later join under the same component
		// ID comes after it.
		controller.leave(controller.join("controller stub", new ServiceAttribute("PROBECONTROLLER", componentID)));

		// the probe's join starts its own heartbeat, not one folded into the controller's ended one
		new WelnomexService().join("probe stub", new ServiceAttribute("PPEPROBE", componentID));
		assertNotNull(waitForLookup(new LookupAgent(), new ServiceAttribute("PPEPROBE", componentID), true));
	}
}
