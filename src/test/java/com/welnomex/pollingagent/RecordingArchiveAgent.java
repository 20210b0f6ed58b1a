package com.welnomex.pollingagent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.welnomex.archiveagent.ArchiveAgentExceptionCommunication;
import com.welnomex.archiveagent.ArchiveAgentExceptionInvalidQueueType;
import com.welnomex.archiveagent.ArchiveAgentService;
import com.welnomex.archiveagent.Consumer;
import com.welnomex.archiveagent.Producer;
import com.welnomex.archiveagent.pmi.smf.SmfDailyService;

/**
 * An archive agent service for the polling agent's tests, joined to the kernel as
 * "ARCHIVEAGENT" in the test's JVM: what the polling agent enqueues on the "polling" queue of
 * the copy it looks up lands in ENQUEUED.
 */
public class RecordingArchiveAgent implements ArchiveAgentService, Serializable {

	public static final BlockingQueue ENQUEUED = new LinkedBlockingQueue();

	public Producer getProducer(final String queue) throws ArchiveAgentExceptionInvalidQueueType {
		if (!"polling".equals(queue)) {
			throw new ArchiveAgentExceptionInvalidQueueType(queue);
		}
		return new Producer() {
			public void enqueue(Object object) {
				ENQUEUED.add(object);
			}

			public void close() {
			}
		};
	}

	public Consumer getConsumer(String queue) throws ArchiveAgentExceptionInvalidQueueType {
		throw new ArchiveAgentExceptionInvalidQueueType(queue);
	}

	public Consumer getInProcessConsumer(String queue) throws ArchiveAgentExceptionInvalidQueueType {
		throw new ArchiveAgentExceptionInvalidQueueType(queue);
	}

	public SmfDailyService getSmfDailyService() throws ArchiveAgentExceptionCommunication {
		throw new ArchiveAgentExceptionCommunication(new Exception("no SMF service"));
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
		return null;
	}

	public String ping() {
		return "running";
	}

	public void changeLogLevel(int newLogLevel) {
	}

	public ArrayList getMonitoredResources() {
		return null;
	}
}
