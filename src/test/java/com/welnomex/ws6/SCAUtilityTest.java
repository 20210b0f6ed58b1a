package com.welnomex.ws6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.junit.jupiter.api.Test;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

public class SCAUtilityTest {

	/** The server's AdminOperations MBean, as far as SCAUtility uses it. */
	public interface AdminOperationsMBean {
		String expandVariable(String value);
	}

	public static class AdminOperations implements AdminOperationsMBean {
		public String expandVariable(String value) {
			return value.replace("${APP_INSTALL_ROOT}", "/opt/apps");
		}
	}

	@Test
	public void assetDestinationsAreReadPastTheirDtdLinkAndExpandedByTheServer() throws Exception {
		AdminService as = AdminServiceFactory.getAdminService();
		File root = Files.createTempDirectory("was").toFile();
		File assets = new File(root, "config/cells/" + as.getCellName() + "/assets");
		writeAsset(assets, "orders.jar", "${APP_INSTALL_ROOT}/orders.ear");
		writeAsset(assets, "billing.jar", "/srv/billing.ear");
		new File(assets, "notes.txt").createNewFile();

		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName adminOps = new ObjectName("WebSphere:type=AdminOperations,process=" + as.getProcessName()
				+ ",node=" + as.getNodeName());
		server.registerMBean(new StandardMBean(new AdminOperations(), AdminOperationsMBean.class), adminOps);
		String oldRoot = System.setProperty("user.install.root", root.getPath());
		try {
			Set urls = SCAUtility.getAssetBinaries(JMXDelegate.getInstance(), as);
			assertEquals(new HashSet(Arrays.asList(new String[] {"/opt/apps/orders.ear", "/srv/billing.ear"})), urls);
		} finally {
			if (oldRoot == null) {
				System.clearProperty("user.install.root");
			} else {
				System.setProperty("user.install.root", oldRoot);
			}
			server.unregisterMBean(adminOps);
		}
	}

	/** asset.xml under <asset>/aver/<base>/, with a DOCTYPE whose DTD cannot be fetched */
	private static void writeAsset(File assets, String name, String destinationUrl) throws Exception {
		File dir = new File(assets, name + "/aver/BASE");
		dir.mkdirs();
		String xml = "<?xml version=\"1.0\"?>\n"
				+ "<!DOCTYPE asset SYSTEM \"http://dtd.invalid/asset.dtd\">\n"
				+ "<asset name=\"" + name + "\" destinationUrl=\"" + destinationUrl + "\"/>\n";
		Files.write(new File(dir, "asset.xml").toPath(), xml.getBytes("UTF-8"));
	}
}
