package com.welnomex.publish.trap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.welnomex.kernel.KernelTestSupport;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.WelnomexService;
import com.welnomex.trapdispatcher.TrapDispatcherIntf;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.emailengine.EmailMessage;
import com.welnomex.trapdispatcher.snmp.SnmpAgentIntf;
import com.welnomex.trapdispatcher.snmp.WelnomexSnmpTrap;

/**
 * Stands in for the message dispatcher (issue 7) in the test kernel: registered as
 * MESSAGEDISPATCHER, its SNMP agent and e-mail engine keep the traps and messages they are given.
 */
public class MessageDispatcherStandIn implements TrapDispatcherIntf, Serializable {

	public static final List<WelnomexSnmpTrap> SNMP_TRAPS = new ArrayList<WelnomexSnmpTrap>();
	public static final List<EmailMessage> EMAILS = new ArrayList<EmailMessage>();
	public static final List<Properties> EMAIL_DETAILS = new ArrayList<Properties>();

	private static WelnomexService service;

	private static String serviceId;

	public static synchronized void register() throws Exception {
		if (serviceId == null) {
			KernelTestSupport.startInJvm();
			service = new WelnomexService();
			serviceId = service.join(new MessageDispatcherStandIn(), new ServiceAttribute("MESSAGEDISPATCHER", "mdtest"));
		}
	}

	/** leaves the kernel, so that other programs' tests in this JVM find their own dispatcher */
	public static synchronized void leave() throws Exception {
		if (serviceId != null) {
			service.leave(serviceId);
			serviceId = null;
		}
	}

	static class Snmp implements SnmpAgentIntf, Serializable {
		public void sendSnmpTrap(WelnomexSnmpTrap trap) {
			synchronized (SNMP_TRAPS) {
				SNMP_TRAPS.add(trap);
			}
		}

		public void sendTestTrap(String description) {
		}

		public void setSnmpPeerParameters(String ipAddress, int port, String communityString) {
		}

		public Object dumpState() {
			return null;
		}
	}

	static class Email implements EmailEngineIntf, Serializable {
		public EmailMessage createEmailMessageFromTemplate(String from, String to, String cc, String bcc,
				String templateName, Properties detail, ArrayList attachmentList) {
			EmailMessage m = new EmailMessage();
			m.setFrom(from);
			m.setTo(to);
			m.setSubject(templateName);
			synchronized (EMAILS) {
				EMAIL_DETAILS.add(detail);
			}
			return m;
		}

		public void send(EmailMessage emailMessage) {
			synchronized (EMAILS) {
				EMAILS.add(emailMessage);
			}
		}

		public Object dumpState() {
			return null;
		}
	}

	public EmailEngineIntf getEmailEngine() {
		return new Email();
	}

	public SnmpAgentIntf getSnmpAgent() {
		return new Snmp();
	}

	public void shutdown() {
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
		return "mdtest";
	}

	public void changeLogLevel(int newLogLevel) {
	}

	public ArrayList getMonitoredResources() {
		return new ArrayList();
	}

	public void updatedSystemConfig(SystemConfig config) {
	}

	public void removedSystemConfig(SystemConfig config) {
	}
}
