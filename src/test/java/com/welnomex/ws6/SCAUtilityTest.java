/*
 * Builds a small WebSphere-style config tree under a temp directory and checks that
 * SCAUtility.getAssetBinaries returns exactly the two asset destinations. The tree holds two
 * assets whose asset.xml names a destination URL and one plain file, with user.install.root
 * pointed at the tree. The variable destination is expected expanded from variables.xml.
 */
package com.welnomex.ws6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;

public class SCAUtilityTest {

	@Test
	public void assetDestinationsAreReadPastTheirDtdLinkAndExpandedByTheServer() throws Exception {
		AdminService as = AdminServiceFactory.getAdminService();
		File root = Files.createTempDirectory("was").toFile();
		// The folder takes its name from the cell of the same admin service that is passed to
		// getAssetBinaries below.
		File cell = new File(root, "config/cells/" + as.getCellName());
		File assets = new File(cell, "assets");
		writeAsset(assets, "orders.jar", "${APP_INSTALL_ROOT}/orders.ear");
		writeAsset(assets, "billing.jar", "/srv/billing.ear");
		// A file with no aver/BASE/asset.xml beneath it; the expected set has no entry for it, so
		// it must contribute nothing.
		new File(assets, "notes.txt").createNewFile();
		// the server's variables, which its AdminOperations MBean expands
		Files.write(new File(cell, "variables.xml").toPath(), ("<variables:VariableMap"
				+ " xmlns:variables=\"http://www.ibm.com/websphere/appserver/schemas/5.0/variables.xmi\">\n"
				+ "  <entries symbolicName=\"APP_INSTALL_ROOT\" value=\"/opt/apps\"/>\n"
				+ "</variables:VariableMap>\n").getBytes("UTF-8"));
		// setProperty returns the previous value, or null if it was unset; the finally block puts
		// that value back so later tests see the JVM's own setting.
		String oldRoot = System.setProperty("user.install.root", root.getPath());
		try {
			Set urls = SCAUtility.getAssetBinaries(JMXDelegate.getInstance(), as);
			// Worked: ${APP_INSTALL_ROOT}/orders.ear with APP_INSTALL_ROOT=/opt/apps gives
			// /opt/apps/orders.ear, and /srv/billing.ear passes through unchanged; compared as a
			// Set, so order is not checked.
			assertEquals(new HashSet(Arrays.asList(new String[] {"/opt/apps/orders.ear", "/srv/billing.ear"})), urls);
		} finally {
			// clearProperty is used because setProperty with a null value throws
			// NullPointerException.
			if (oldRoot == null) {
				System.clearProperty("user.install.root");
			} else {
				System.setProperty("user.install.root", oldRoot);
			}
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
