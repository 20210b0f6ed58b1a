/*
 * Answers the collector's questions about the hosting process from the JVM itself. The product is
 * J2SE with the JVM's version and VM name, and the working directory serves as both the startup
 * folder and the install root. There is no admin port, no transports and no server config, and
 * file browsing is handed to RemoteFileSystem.
 */
package dchost;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.ibm.tivoli.itcam.dc.DCConstants;
import com.welnomex.command.runtime.AppServerInfo;
import com.welnomex.command.runtime.AppServerInfoImpl;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.RemoteFileSystem;
import com.welnomex.probe.AppServerLite;

/**
 * The host's description of itself that the collector asks (named by
 * itcam61.dc.appserver.lite.impl): a plain Java server whose product is its JVM, started in its
 * working directory, whose files the managing server may browse.
 */
public class PlainServerLite implements AppServerLite {

	/**
	 * Nothing to prepare: every answer is read from system properties on each call.
	 */
	public void initialize() {
	}

	public int getAdminServerPort() {
		// DCConstants.UNDEFINED_INT marks that this host has no admin server port.
		return DCConstants.UNDEFINED_INT;
	}

	public AppServerInfo getAppServerInfo() {
		// Built fresh on each call from the getters below, so it reflects the system properties as
		// they stand at that moment.
		AppServerInfoImpl info = new AppServerInfoImpl();
		info.setProductName(getProductName());
		info.setProductVersion(getProductVersion());
		info.setProductEdition(getProductEdition());
		info.setStartupDirectory(getStartupDirectory());
		return info;
	}

	public String getProductName() {
		return "J2SE";
	}

	public String getProductVersion() {
		return System.getProperty("java.version");
	}

	public String getProductEdition() {
		return System.getProperty("java.vm.name");
	}

	public String getAppServerPlatform() {
		// Null unless the JVM was started with the appserver.platform property set.
		return System.getProperty("appserver.platform");
	}

	public String getStartupDirectory() {
		// The absolute form of the working directory; getAppInstallRoot and getRootBinaries both
		// rest on it.
		return new File(System.getProperty("user.dir")).getAbsolutePath();
	}

	public ArrayList getTransports() {
		return new ArrayList();
	}

	public ArrayList getRootBinaries(int depth) {
		ArrayList roots = new ArrayList();
		// A single root, the startup folder, listed down to the depth asked for.
		roots.add(RemoteFileSystem.getRemoteFile(getStartupDirectory(), depth));
		return roots;
	}

	public RemoteFile getRemoteFile(String absolutePathName, int depth) {
		return RemoteFileSystem.getRemoteFile(absolutePathName, depth);
	}

	public RemoteFile getRemoteFile(RemoteFile parentRemoteFile, int depth, boolean performMD5) {
		return RemoteFileSystem.getRemoteFile(parentRemoteFile, depth, performMD5);
	}

	public String getAppInstallRoot() {
		// The same as the startup directory, because the host has no separate install folder.
		return getStartupDirectory();
	}

	public Set getServerConfigInfo() {
		return new HashSet();
	}
}
