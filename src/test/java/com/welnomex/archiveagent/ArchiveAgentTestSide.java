package com.welnomex.archiveagent;

import java.io.File;
import java.util.Properties;

import com.welnomex.kernel.KernelTestSupport;

/**
 * The archive agent's service object for other programs' tests: an ArchiveAgentServiceImpl as the
 * archive agent joins the kernel with it, whose producers (ProducerImpl) connect to a server socket
 * that the test plays (127.0.0.1, or am.socket.exportip, on the given port).
 */
public class ArchiveAgentTestSide {

	public static synchronized ArchiveAgentService service(int port, String queueType) throws Exception {
		Properties p = new Properties();
		p.setProperty("serverPortNumber", String.valueOf(port));
		p.setProperty("queues." + queueType + ".size", "1024");
		File classes = new File(ArchiveAgentTestSide.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		String resource = "aaside" + port + ".properties";
		KernelTestSupport.store(p, new File(classes, resource));
		String before = System.getProperty(ArchiveAgentProperties.AA_PROP_RESOURCE_PROP);
		System.setProperty(ArchiveAgentProperties.AA_PROP_RESOURCE_PROP, resource);
		try {
			return new ArchiveAgentServiceImpl(new ArchiveAgentProperties());
		} finally {
			if (before == null) {
				System.clearProperty(ArchiveAgentProperties.AA_PROP_RESOURCE_PROP);
			} else {
				System.setProperty(ArchiveAgentProperties.AA_PROP_RESOURCE_PROP, before);
			}
		}
	}
}
