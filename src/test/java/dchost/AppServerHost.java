package dchost;

import com.ibm.tivoli.itcam.toolkit.ai.management.Base;

/**
 * The host's part: an application server JVM, run with the toolkit's agent and the collector's
 * settings, starts the data collector through the toolkit's management base and keeps running.
 */
public class AppServerHost {

	public static void main(String[] args) throws Exception {
		Base.getInstance().initialize();
		Object forever = new Object();
		synchronized (forever) {
			forever.wait();
		}
	}
}
