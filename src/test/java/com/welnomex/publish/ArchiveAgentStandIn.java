package com.welnomex.publish;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.Producer;
import com.welnomex.archiveagent.pmi.smf.SmfDailyService;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.kernel.KernelTestSupport;

/**
 * Stands in for the archive agent (issue 5) in the test kernel: registered as ARCHIVEAGENT, it
 * hands the publish server producers that keep what they are given, by queue type.
 */
public class ArchiveAgentStandIn implements ArchiveAgentService, Serializable {

	private static final Map<String, List<Object>> RECEIVED = new HashMap<String, List<Object>>();

	private static WelnomexService service;

	private static String serviceId;

	public static synchronized void register() throws Exception {
		if (serviceId == null) {
			KernelTestSupport.startInJvm();
			service = new WelnomexService();
			serviceId = service.join(new ArchiveAgentStandIn(), new ServiceAttribute("ARCHIVEAGENT", "aatest"));
		}
	}

	/** leaves the kernel, so that other programs' tests in this JVM find their own archive agent */
	public static synchronized void leave() throws Exception {
		if (serviceId != null) {
			service.leave(serviceId);
			serviceId = null;
		}
	}

	/** a copy of what the producers of the queue type were given */
	public static List<Object> received(String queueType) {
		synchronized (RECEIVED) {
			List<Object> l = RECEIVED.get(queueType);
			return l == null ? new ArrayList<Object>() : new ArrayList<Object>(l);
		}
	}

	public Producer getProducer(String queue) {
		return new KeepingProducer(queue);
	}

	/** public: the kernel sends the availability of the collectors to a producer by reflection */
	public static class KeepingProducer implements Producer, Serializable {
		private final String queue;

		KeepingProducer(String queue) {
			this.queue = queue;
		}

		public void enqueue(Object object) {
			synchronized (RECEIVED) {
				List<Object> l = RECEIVED.get(queue);
				if (l == null) {
					l = new ArrayList<Object>();
					RECEIVED.put(queue, l);
				}
				l.add(object);
			}
		}

		public void close() {
		}
	}

	public Consumer getConsumer(String queue) {
		return null;
	}

	public Consumer getInProcessConsumer(String queue) {
		return null;
	}

	public SmfDailyService getSmfDailyService() {
		return null;
	}

	public void setComponentID(String cid) {
	}

	public void startService() {
	}

	public void stopService() {
	}

	public void restartService() {
	}

	public Object dumpState() {
		return new HashMap();
	}

	public String ping() {
		return "aatest";
	}

	public void changeLogLevel(int newLogLevel) {
	}

	public ArrayList getMonitoredResources() {
		return new ArrayList();
	}
}
