package com.welnomex.sam.gps;

import java.util.Date;
import java.util.Set;
import java.util.TreeMap;

/**
 * Interface for the GPS Monitor serviceability dump of state information.
 */
public interface GpsServiceabilityIntf {

	/**
	 * Get the kernel host to which we are connected.
	 * @return String Kernel Host to which we are connected.
	 */
	String getContactedKernel();

	/**
	 * Get the kernel codebase
	 * @return String kernel codebase.
	 */
	String getKernelCodebase();

	/**
	 * Get the kernel policy file.
	 * @return String kernel policy file.
	 */
	String getPolicyFile();

	/**
	 * Get the token map
	 * @return TreeMap which stores token and its events.
	 */
	TreeMap getTokenMap();
	
	/**
	 * Get the UoE map
	 * @return TreeMap which stores UoE and its tokens.
	 */
	TreeMap getUoEMap();

	/**
	 * Dump the token map
	 * @return String version of the Gps Token Map.
	 */
	String dumpTokenMap();
	
	/**
	 * Dump the UoE map
	 * @return String version of the Gps UoE Map
	 */
	String dumpUoEMap();

	/**
	 * Get the policy set ids this service is serving.
	 * @return Set policy store IDs
	 */
	Set getPsIds();

	/**
	 * Get the number of tokens.
	 * @return int of tokens
	 */
	int getNoOfTokens();
	
	/**
	 * Get the number of UoEs.
	 * @return int of UoEs
	 */
	int getNoOfUoes();

	/**
	 * Get the startTime for the remote monitor
	 * @return Date remote monitor start time
	 */
	Date getStartTime();

}

// End of file GpsServiceabilityIntf.java
