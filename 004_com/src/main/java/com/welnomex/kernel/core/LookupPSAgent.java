package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.KernelConstant;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class LookupPSAgent implements KernelConstant {

	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "5724-L62\n" + "\n"
			+ "(C) Copyright Acme 2005,2008,2009,2010 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme.\n"
			+ "\n"
			+ "@(#)30   1.1   kernel.core/src/java/com/welnomex/kernel/core/LookupPSAgent.java, am_kernel.core, itcam61_fp5 3/29/09 19:12:26\n";

	public static final String ID = "@(#)30   1.1   kernel.core/src/java/com/welnomex/kernel/core/LookupPSAgent.java, am_kernel.core, itcam61_fp5 3/29/09 19:12:26";

	public static final String MAINT = "@(#) 195020 195301 207015 PM49946";

	Hashtable psRoundRobin; // worker group hashtable

	Hashtable subnetGroup;

	Hashtable subnetGroupForHostname;

	Hashtable psSubnetGroup; // point publish group key, list of hostname

	Hashtable psGroup; // point publish group key, list of serviceID

	Object publishLock = new Object();

	private final static String pKey = "group";

	private static boolean ifSubnet = false;

	private boolean autodetectFallback = false;

	private final static String ROUNDROBIN_POLICY = "roundrobin";

	private final static String SUBNET_POLICY = "subnet";

	// Max # of subnet.policy.groupX policies that the user can define.
	private final static int MAX_SUBNET_POLICY = 100;

	private static boolean autodetect = true;

	/**
	 * Initializes the subnet policy variables from the given properties.
	 */
	public LookupPSAgent(Properties properties) throws Exception, IOException {
		initDCPSAlgorithmProps(properties);
	}

	public boolean ifSubnetPolicy() {
		return ifSubnet;

	}

	public boolean isAutoDetectOn() {
		return autodetect;
	}

	/**
	 * Reads the lookup policy. If the subnet policy is used with
	 * autodetect=false, the subnet policy groups are built from the
	 * subnet.policy.groupX properties.
	 */
	private void initDCPSAlgorithmProps(Properties properties)
			throws KernelInitializationException {

		final String METHOD = "initDCPSAlgorithmProps";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		subnetGroup = new Hashtable();
		subnetGroupForHostname = new Hashtable();
		psSubnetGroup = new Hashtable();
		psRoundRobin = new Hashtable();

		/*
		 * Load Algorithm properties from kernel properties
		 */

		String policy = properties.getProperty("policy", ROUNDROBIN_POLICY);
		String detect = properties
				.getProperty("subnet.policy.autodetect", "true");

		// Any value other than "false" leaves autodetect on. The field is static, so the last
		// instance built decides it for all instances.
		autodetect = !detect.trim().equalsIgnoreCase("false");

		if (policy.trim().equalsIgnoreCase(SUBNET_POLICY)) {
			ifSubnet = true;

			String str = null;

			if (!autodetect) {

				MSG_LOGGER
						.message(LogLevel.INFO, this, METHOD, "CYNK0073I");
				// Only group1 through group100 are read, and a missing number does not end the
				// scan, so group1 and group5 alone still form two groups named "group1" and
				// "group5".
				for (int i = 1; i <= MAX_SUBNET_POLICY; i++) {
					str = properties.getProperty(SUBNET_POLICY + ".policy."
							+ pKey + i);
					if (str != null) {

						if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
							TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, SUBNET_POLICY + ".policy."
									+ pKey + i + "=" + str);

						// A property that is present but empty makes no group, so it counts as not
						// defined in the empty check below.
						if (!str.equals("")) {

							StringTokenizer tok = new StringTokenizer(str, ",");

							/*
							 * Composes a subnet group
							 */

							ArrayList ipVec = new ArrayList();
							ArrayList hostVec = new ArrayList();

							while (tok.hasMoreElements()) {
								String st = tok.nextToken().trim();
								ipVec.add(st);// holds subnet ip
								// policy
								boolean leadingStar = false;

								/*
								 * If subnet policy entry in the property file =
								 * "*", then newStr is set to .*
								 */
								if (st.startsWith("*"))
									leadingStar = true;

								// The pattern is split on "*" and ".*" is added after each piece,
								// giving a regular expression for host names. For example, "*.lab"
								// becomes ".lab.*" and then ".*.lab.*" because of the leading
								// star. A dot inside the pieces stays a regex dot and matches any
								// character.
								StringTokenizer tk = new StringTokenizer(st,
										"*");
								String newStr = "";
								while (tk.hasMoreElements()) {
									newStr = newStr + tk.nextElement().toString();
									newStr += ".*";
								}

								if (leadingStar)
									newStr = ".*" + newStr;
								hostVec.add(newStr); // holds hostname
								// subnet policy
							}

							// Both tables use the same key, "group" plus the property number, so
							// an IP match and a host name match point to the same group.
							subnetGroup.put(pKey + String.valueOf(i), ipVec);
							subnetGroupForHostname.put(pKey + String.valueOf(i),
									hostVec);

						}
					}
				}// end of for loop

				// With no usable group, autodetect is turned back on. Because the field is static,
				// this also changes the value that later lookups and other instances see.
				if (subnetGroup.size() == 0) {

					if (MSG_LOGGER.isLogging(LogLevel.WARN))
						MSG_LOGGER.message(LogLevel.WARN, this, METHOD, "CYNK0076W");

					// If there is no subnet policy specified in the property
					// file, sets autodetect property to "true" in order to
					// make it work properly

					autodetect = true;

				} else {

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "subnetGroup=" + subnetGroup.toString());
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "subnetGroupForHostname=" + subnetGroupForHostname.toString());

				}

			} else {

				MSG_LOGGER
						.message(LogLevel.INFO, this, METHOD, "CYNK0074I");

			}
		} else {
			ifSubnet = false;
			MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0075I");
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

	/**
	 * Looks up a publish server proxy using the subnet policy. If none is
	 * found with autodetect=false, the groups are rebuilt with autodetect and
	 * the lookup is retried.
	 */
	public ServiceProxy getPSServiceProxy(ServiceAttribute attr,
			Hashtable regDB, Hashtable indexByServiceID) {

		final String METHOD = "getPSProxy";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		ServiceProxy sProxy = null;

		try {
			// The flag is set only after a fallback to autodetected groups. The next call first
			// rebuilds the groups with the configured setting, so the fallback lasts for one
			// lookup only.
			if (autodetectFallback) {
				createPSGroups(regDB, autodetect);
				autodetectFallback = false;
			}
			sProxy = lookupPSBySubnetPolicy(attr, autodetect, regDB,
					indexByServiceID);

			// When the configured policy finds nothing, the groups are rebuilt with autodetect and
			// the lookup is tried once more.
			if (sProxy == null && !autodetect) {
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD,
						"CYNK0077W");

				createPSGroups(regDB, true);
				autodetectFallback = true;
				sProxy = lookupPSBySubnetPolicy(attr, true, regDB,
						indexByServiceID);
			}
			if (sProxy != null) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
				return sProxy;
			} else
				MSG_LOGGER.message(LogLevel.INFO, this, METHOD, "CYNK0078W");
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
		return sProxy;
	}

	/**
	 * This method will return the group key for that host based on subnet
	 * policy. If no group key will be found, it will return null.
	 * 
	 * @param ipAdd
	 * @param ifDC
	 * @param isAutoDetect
	 * @return
	 */
	public String getGroupKeyForSubnetMatch(String ipAdd, boolean ifDC,
			boolean isAutoDetect) {

		final String METHOD = "getGroupKeyForSubnetMatch";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[] {});

		try {

			String matchedKey = null;
			// Both the IP and the host name are resolved from the same input. The IP is used for
			// octet scoring and the canonical host name for the configured host name patterns. A
			// failed lookup ends in the catch block and returns null.
			String ip = InetAddress.getByName(ipAdd).getHostAddress();
			String host = InetAddress.getByName(ipAdd).getCanonicalHostName();

			if (isAutoDetect) {
				if (psSubnetGroup == null || psSubnetGroup.size() == 0) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "psSubnetGroup is null.");
					return null;
				}
			} else {

				if (subnetGroup == null || subnetGroup.size() == 0) {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "subnetGroup is null.");
					return null;
				}
			}

			boolean foundKey = false;
			String newStr = "";

			/*
			 * Make sure autodetect is set to false. If it is set to true, it
			 * will skip the Hostname and entry point Subnet Policy comparison
			 * and directly go to subnet policy IP matching.
			 */
			if (!isAutoDetect) {
				// Host name patterns are tried first, and only when autodetect is off. Hashtable
				// key order is unspecified, so when patterns from several groups match, which
				// group wins is not fixed.
				if (subnetGroupForHostname != null
						&& subnetGroupForHostname.size() != 0) {
					Enumeration e = subnetGroupForHostname.keys();
					while (e.hasMoreElements()) {
						String key = (String) e.nextElement();

						ArrayList vec = (ArrayList) subnetGroupForHostname
								.get(key);
						for (int i = 0; i < vec.size(); i++) {

							if (!foundKey) {
								newStr = (String) vec.get(i);

								if (host.matches(newStr)) {

									matchedKey = key;
									foundKey = true;

									if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
										TRC_LOGGER.log(LogLevel.DEBUG_MAX, this,
												METHOD,
												"Hostname matched - matchedKey="
														+ matchedKey + " host="
														+ host + "  newStr="
														+ newStr + " ip=" + ip
														+ " ifDC=" + ifDC
														+ " isAutodetect="
														+ isAutoDetect
														+ " subnetGroupForHostname="
														+ subnetGroupForHostname.toString());

									// This break leaves only the pattern loop. The foundKey check
									// stops the remaining groups from being tested.
									break;
								} else
									continue;
							} else
								break;

						}
					}
				} else {
					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "subnetGroupForHostname is null. Cannot perform hostname "
								+ "based search. It will only do IP address "
								+ "based comparison.");
				}
			}

			if (matchedKey == null) {
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX,
							this,
							METHOD,
							"Hostname did not match. Performing IP based search. "
									+ "host=" + host + " ip=" + ip + " ifDC="
									+ ifDC + " isAutodetect=" + isAutoDetect
									+ " subnetGroupForHostname="
									+ subnetGroupForHostname.toString());

				int maxPoints = 0;

				StringTokenizer ipTok = new StringTokenizer(ip, ".");
				ArrayList ipArr = new ArrayList();

				while (ipTok.hasMoreElements())
					ipArr.add(ipTok.nextToken());

				Enumeration e = null;
				if (isAutoDetect)
					e = psSubnetGroup.keys();
				else
					e = subnetGroup.keys();

				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();

					ArrayList vec = null;
					if (isAutoDetect)
						vec = (ArrayList) psSubnetGroup.get(key);
					else
						vec = (ArrayList) subnetGroup.get(key);

					for (int i = 0; i < vec.size(); i++) {
						StringTokenizer tok = new StringTokenizer(
								(String) vec.get(i), ".");

						// An entry is scored only when it has as many dot-separated parts as the
						// IP. Other entries are ignored.
						if (tok.countTokens() == ipArr.size()) {
							int points = 0;
							boolean skipIP = false;
							boolean first = false;
							boolean second = false;
							int j = 0;

							/*
							 * This will set value for points based on the IP
							 * address matching. The higher the matching value,
							 * the higher the point.
							 * 
							 * Example: If there are 7 ip address segments
							 * and 1st,2nd,3rd,4th and 7th digits are the same,
							 * then points would be x = 7+1 = 8 (added)
							 * x=8-1=7 (added) x=7-1=6 (added) x=6-1=5 (added) x=5-1=4
							 * (not added because it did not match) x=4-1=3
							 * (not added because it did not match) x=3-1=2
							 * (added) POINTS = 8+7+6+5+2 = 28
							 * 
							 * The ip that has the highest points will be the
							 * key matched ip.
							 * 
							 * Note if autodetect = false,and the IP address
							 * does not match, it will skip processing and move
							 * to the next IP.
							 */
							int x = ipArr.size() + 1;
							int k = 0;

							while (tok.hasMoreTokens()) {
								String groupOctet = tok.nextToken();

								String ipOctet = (String) ipArr.get(k);

								/*
								 * A matching octet adds x points, a "*" adds
								 * one point. Matches of the first and second
								 * octets are recorded for the Data Collector
								 * check below.
								 */
								if (groupOctet.equals(ipOctet)) {
									if (j == 0)
										first = true;
									if (j == 1)
										second = true;
									points += x;
								} else if (groupOctet.equals("*")) {
									points++;
								}

								/*
								 * Logic for autodetect = false.
								 * 
								 * If the octet does not match, skipIP is set
								 * to true.
								 * 
								 * This means that Data Collector and Publish
								 * server IP octets should match.
								 */
								else {
									if (!isAutoDetect)
										skipIP = true;
								}

								x--;
								j++;
								k++;
							}

							/*
							 * If autodetect = true and the host is a Data
							 * Collector, this ip is skipped when its points
							 * are not higher than the current maximum or when
							 * the first two ip octets do not match.
							 */

							if (isAutoDetect
									&& ifDC
									&& (points <= maxPoints || !first || !second)) {

								if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
									TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "points=" + points + " maxPoints="
											+ maxPoints + " first=" + first
											+ " second=" + second + ""
											+ "First two digits of ip " + vec.get(i).toString()
											+ " does not match for autodetect=true for DC host "
											+ ip + " This ip will be skipped.");

							} else {
								// The score must be strictly greater, so on a tie the entry seen
								// first keeps the key. Without autodetect, a single mismatching
								// octet that is not "*" rules the entry out.
								if (points > maxPoints && !skipIP) {
									maxPoints = points;
									matchedKey = key;

									if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
										TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "key=" + key + " host= " + ip
												+ " subnetIP=" + vec.get(i).toString()
												+ " maxPoints=" + maxPoints);
								}
							}
						}
					}
				}
			}

			// A group is returned for a Data Collector only if some publish server was placed in
			// it. Otherwise the caller gets null.
			if (ifDC && psGroup != null && matchedKey != null && !psGroup
					.containsKey(matchedKey)) {

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "There is no PS in psGroup for the key "
							+ matchedKey + " for DC host " + ip
							+ " Returning null.");

				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

				return null;
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
				TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Matched Key=" + matchedKey);

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

			return matchedKey;

		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
			return null;

		}
	}

	/**
	 * Method to dynamically generate publish groups
	 * 
	 */
	public void createPSGroups(Hashtable regDB) {
		createPSGroups(regDB, autodetect);
	}

	/**
	 * Method to dynamically generate publish groups
	 * 
	 */
	public void createPSGroups(Hashtable regDB, boolean isAutoDetect) {
		final String METHOD = "createPSGroups";

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

		psGroup = new Hashtable();
		psSubnetGroup = new Hashtable();
		// The registry is read through a shallow clone, so changes made to it during the build do
		// not disturb the enumeration.
		Hashtable lclone = (Hashtable) regDB.clone();
		int k = 1;
		RegistrationKey key = null;
		ArrayList temp = new ArrayList();
		Enumeration e;

		e = lclone.keys();
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			// Under autodetect, each distinct publish host becomes its own one-host group,
			// numbered group1, group2 and so on in enumeration order.
			if (key.getServiceAttribute().getServiceName().equalsIgnoreCase(
					"PPEPUBLISH")
					&& !temp.contains(key.getServiceAttribute().getHost())) {
				ArrayList sVec = new ArrayList();
				sVec.add(key.getServiceAttribute().getHost());
				temp.add(key.getServiceAttribute().getHost());
				psSubnetGroup.put(pKey + String.valueOf(k), sVec);
				k++;
			}
		}

		temp.clear();

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "psSubnetGroup=" + psSubnetGroup.toString());

		e = lclone.keys();
		while (e.hasMoreElements()) {
			key = (RegistrationKey) e.nextElement();
			if (key.getServiceAttribute().getServiceName().equalsIgnoreCase(
					"PPEPUBLISH")) {
				// The group is looked up with ifDC set to false, so the psGroup check is skipped
				// while psGroup is still being filled.
				String psKey = getGroupKeyForSubnetMatch(key
						.getServiceAttribute().getHost(), false, isAutoDetect);

				if (psKey != null) {

					ArrayList vec = (ArrayList) psGroup.get(psKey);
					if (vec != null)
						vec.add(key.getServiceAttribute().getServiceID());
					else {
						vec = new ArrayList();
						vec.add(key.getServiceAttribute().getServiceID());
					}
					psGroup.put(psKey, vec);
				} else {
					// A publish server whose host matches no group is left out of psGroup and is
					// never handed out.
					TRC_LOGGER.log(
									LogLevel.WARN,
									this,
									METHOD,
									"Could not find any host match in the subnet policies "
											+ "for publish server on host "
											+ key.getServiceAttribute()
													.getHost()
											+ " Subnet policies: "
											+ subnetGroup.toString()
											+ " This publish server will be skipped "
											+ "and will not be assigned to any Data Collector.");
				}
			}
		}

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
			TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "psGroup=" + psGroup.toString());

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

	}

	public ServiceProxy lookupPSBySubnetPolicy(ServiceAttribute attr,
			boolean isAutoDetect, Hashtable regDB, Hashtable indexByServiceID)
			throws RemoteException {
		final String METHOD = "lookupPSBySubnetPolicy";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, attr);

		try {
			ServiceProxy result = null;
			String dcMatchedGroupKey = null;
			RegistrationKey key = null;

			synchronized (publishLock) {

				// psGroup is read here without a null check, so createPSGroups must have run
				// before this method is called.
				if (psGroup.size() == 0) {

					MSG_LOGGER
							.message(LogLevel.INFO, this, METHOD, "CYNK0079W");

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

					return null;
				}
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "psGroup=" + psGroup.toString());

				if (isAutoDetect) {
					if (psSubnetGroup.size() == 0)
						return null;

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "psSubnetGroup=" + psSubnetGroup.toString());
				}

				// Get dcMatchedGroupKey Key
				if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Finding a group key for DC");

				dcMatchedGroupKey = getGroupKeyForSubnetMatch(
						attr.getHost(), true, isAutoDetect);

				if (dcMatchedGroupKey == null) {
					TRC_LOGGER.log(
									LogLevel.WARN,
									this,
									METHOD,
									"Could not find any publish server for DC host "
											+ attr.getHost()
											+ " lookupPsBySubnetPolicy METHOD "
											+ "is returning null.");

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
						TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

					return null;
				} else {

					if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX))
						TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "Matched DC Group Key="
								+ dcMatchedGroupKey);
				}

				// Round robin within a group: the first service ID that is not among the last
				// workers is chosen and recorded. A service ID already used is kept as the
				// candidate to reuse.
				if (psRoundRobin.containsKey(dcMatchedGroupKey)) {
					KernelRMIDelegate.ServiceProvider provider = (KernelRMIDelegate.ServiceProvider) psRoundRobin
							.get(dcMatchedGroupKey);
					Vector lastWorker = provider.lastWorker();
					String firstServiceID = null;
					ArrayList psList = (ArrayList) psGroup
							.get(dcMatchedGroupKey);

					if (psList != null && psList.size() > 0) {
						for (int j = 0; j < psList.size(); j++) {

							String serviceID = (String) psList.get(j);

							if (!lastWorker.contains(serviceID)) {
								key = (RegistrationKey) indexByServiceID
										.get(serviceID);

								if (key != null) {
									result = new ServiceProxy(
											(MarshalledObject) regDB.get(key),
											key.getServiceAttribute(), key
													.getServiceContract());
									if (result != null)
										provider.addWorker(serviceID);
									if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
										MSG_LOGGER
												.message(
														LogLevel.DEBUG_MID,
														this,
														"lookupPSBySubnetPolicy",
														"CYNK0017I",
														key
																.getServiceAttribute()
																.toStringArray());

									}

									break;
								}
							} else if (firstServiceID == null)
								firstServiceID = serviceID;
						}
					}

					// all the psList are the last worker
					// reset the list and pick a new worker
					if (result == null) {
						// When every server in the group has already been used, the history is
						// cleared and the first one skipped is chosen again, which starts a new
						// cycle.
						provider.removeAll();
						key = (RegistrationKey) indexByServiceID
								.get(firstServiceID);
						if (key != null) {
							result = new ServiceProxy((MarshalledObject) regDB
									.get(key), key.getServiceAttribute(), key
									.getServiceContract());
							if (result != null)
								provider.addWorker(firstServiceID);
							if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MID))
								MSG_LOGGER.message(LogLevel.DEBUG_MID, this, "lookupPSBySubnetPolicy",
										"CYNK0017I", key.getServiceAttribute()
												.toStringArray());
						}

					}
				} else {
					ArrayList psList = (ArrayList) psGroup
							.get(dcMatchedGroupKey);

					if (psList != null && psList.size() > 0) {
						// On the first lookup for a group, its first server is chosen, and a
						// provider that records it is stored so later lookups rotate.
						String serviceID = (String) psList.get(0);
						KernelRMIDelegate.ServiceProvider provider = new KernelRMIDelegate.ServiceProvider();
						key = (RegistrationKey) indexByServiceID.get(serviceID);
						if (key != null) {
							result = new ServiceProxy(
									(MarshalledObject) regDB.get(key), key
											.getServiceAttribute(), key
											.getServiceContract());
							if (MSG_LOGGER.isLogging(LogLevel.DEBUG_MID))
								MSG_LOGGER.message(LogLevel.DEBUG_MID, this, "lookupPSBySubnetPolicy",
										"CYNK0017I", key
												.getServiceAttribute()
												.toStringArray());

							if (result != null) {
								provider.addWorker(serviceID);
								psRoundRobin.put(dcMatchedGroupKey, provider);
							}
						}
					}
				}
			}

			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, result);
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

			return result;
		} // end try() block

		catch (Exception e) {

			TRC_LOGGER.exception(LogLevel.ERROR, this,
					"lookupPSBySubnetPolicy", e);
			// Any failure, including one in the group matching, reaches the caller as a
			// RemoteException that carries only the text of the original exception.
			throw new RemoteException(e.toString());
		}

	}
}
