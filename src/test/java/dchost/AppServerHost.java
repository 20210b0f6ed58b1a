package dchost;

import com.ibm.tivoli.itcam.toolkit.ai.management.Base;

/**
 * The host's part: an application server JVM, run with the toolkit's agent and the collector's
 * settings, starts the data collector through the toolkit's management base and keeps running.
 * It names its own description (PlainServerLite) for the collector to answer with.
 */
public class AppServerHost {

	public static void main(String[] args) throws Exception {
		startCollector();
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}

	static void startCollector() throws Exception {
		// what the server tells the collector about itself (product, start folder, its files)
		if (System.getProperty("itcam61.dc.appserver.lite.impl") == null) {
			System.setProperty("itcam61.dc.appserver.lite.impl", PlainServerLite.class.getName());
		}
		Base.getInstance().initialize();
	}
}
