package com.ibm.tivoli.itcam.toolkit.ai.osutils;

import java.util.Iterator;
import java.util.Map;

/**
 * Operating-system helpers of the toolkit.
 */
public class OsUtils {

	/**
	 * @return the environment of this process as NAME=value strings
	 */
	public static String[] getEnvVars() {
		Map env = System.getenv();
		String[] vars = new String[env.size()];
		int i = 0;
		for (Iterator iter = env.entrySet().iterator(); iter.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) iter.next();
			vars[i] = entry.getKey() + "=" + entry.getValue();
		}
		return vars;
	}
}
