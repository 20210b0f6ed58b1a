/*
 * Holds the settings for one application-server configuration run: platform and server identity,
 * connection and home-directory values, and nine vectors of Parameter entries. These cover JVM
 * arguments, environment variables, system properties, custom services, PMI settings, custom PMI,
 * shared libraries, class path and security policy. All state is plain fields set and read through
 * accessors, with no validation and no required call order. toString renders the object as a
 * readable report and casts every vector element to Parameter, so the vectors must hold only
 * Parameter objects.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.util.Vector;

public class Configuration {

	public static final String COPYRIGHT ="OCO Source Materials\n\n" +
			"Licensed Materials - Property of IBM\n\n" +
			"5724-C02\n\n" +
			"(C) Copyright IBM Corp. 2003, 2006  All Rights " +
			"Reserved.\n\nUS Government Users Restricted Rights - " +
			"Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with " +
			"IBM Corp.\n";
	
	public static final String ID = 
		"@(#)05 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/Configuration.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:58";
String os;
   String osVersion;
   String appServer;
   String appServerVersion;
   String singleOrCluster;
   String Domain;
   /**
    * Each list starts as an empty Vector, so toString works before any setter runs. The matching
    * setters replace the reference and may set it to null, which toString tolerates.
    */
   Vector jvmArgs = new Vector();
   Vector envVars = new Vector();
   Vector sysProps = new Vector();
   Vector pmiSets = new Vector();
   Vector custServs = new Vector();
   Vector pmiCustom = new Vector();
   Vector sharedLib = new Vector();
   Vector classPath = new Vector();
   Vector securityPolicy = new Vector();

   boolean overWriteSecurityPloicy;
   boolean saveConfig;

   /**
    * These location and connection values, like Domain, are only stored for callers; toString
    * prints none of them.
    */
   String msHome; //monitor server home directory
   String cyHome; //itcam welnomex home
   String appServerHome;
   String hostName;
   String nodeName;
   String appServerName;
   String clusterName;
   String admincellname;
   /**
    * Stays 0 until setRmiPort is called.
    */
   int rmiPort;
   String userName;
   String password;
   String patchLevel;

    public void setPatchLevel(String p) {
	patchLevel = p;
    }

   public void setUserName(String u) {userName = u;}
   public void setPassword(String p) {password = p;}
   public void setMsHome(String msHome) {this.msHome = msHome;}
   public void setAppServerHome(String h) {appServerHome = h;}
   public void setCyHome(String cyh) { cyHome = cyh;}
   public void setHostName(String host) {hostName = host;}
   public void setNodeName(String node) {nodeName = node; }
   public void setClusterName(String c) {clusterName = c;}
   public void setAppServerName(String an) {appServerName = an;}
   public void setRmiPort(int r) { rmiPort = r;}
   public void setOverWriteSecurityPloicy(boolean o){ overWriteSecurityPloicy = o;}
   public void setSaveConfig(boolean s) { saveConfig = s;}
   public void setAdminCellName(String c) {admincellname = c;}
    
    public String getPatchLevel() { return patchLevel;}
    public boolean getOverWriteSecurityPloicy() { return overWriteSecurityPloicy;}
    public boolean getSaveConfig() { return saveConfig;}
    public String getMsHome() { return msHome;}
    public String getCyHome() { return cyHome;}
    public String getAppServerHome() { return appServerHome;}
    public String getHostName() { return hostName;}
    public String getNodeName() { return nodeName;}
    public String getClusterName() { return clusterName;}
    public String getAppServerName() { return appServerName;}
    public int getRmiPort() { return rmiPort;}
    public String getUserName() { return userName;}
    public String getPassword() { return password;}
    public String getAdminCellName() {return admincellname;}
	 
    /**
     * Builds the report by string concatenation. It starts with a header of OS, server and
     * topology type, then adds one section per vector with one line per entry: name and value
     * always, class and place only when non-null. The first six sections print their heading even
     * when the vector is empty or null. The shared-library, class-path and security-policy
     * sections are left out entirely when their vector is null or empty. An element that is not a
     * Parameter raises ClassCastException.
     */
    public String toString() {

	String s = "Configuration : \n\n";
	// Unset header values print as the text null, e.g. with only os set to Linux this line reads
	// "OS : Linux null".
	s += "OS : " + os + " " + getOsVersion() + "\n\n";
	s += "App Server : " + getAppServer() + " " + getAppServerVersion() + "\n\n";
	s += "Type : " + getSingleOrCluster() + "\n\n";
	int i = 0;
	


	s += "JVM Args : \n\n";
	// The null test lets a vector replaced by setJvmArgs(null) be skipped while its heading still
	// prints.
	for (i = 0; (jvmArgs != null) && (i < jvmArgs.size()); i++) {
	    s+="Name === " + ((Parameter) jvmArgs.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) jvmArgs.elementAt(i)).getValue();
	    // Optional parts are appended only when present, so an entry with name a, value b and no
	    // class or place renders as "Name === a    Value === b".
	    if ( (((Parameter) jvmArgs.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) jvmArgs.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) jvmArgs.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) jvmArgs.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	


	s += "\nEnv Vars : \n\n";
	for (i = 0; (envVars != null) && (i < envVars.size()); i++) {

	    s+="Name === " + ((Parameter) envVars.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) envVars.elementAt(i)).getValue();
	    if ( (((Parameter) envVars.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) envVars.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) envVars.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) envVars.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	
	


	s += "\nSys Props : \n\n";
	for (i = 0; (sysProps != null) && (i < sysProps.size()); i++) {
	    s+="Name === " + ((Parameter) sysProps.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) sysProps.elementAt(i)).getValue();
	    if ( (((Parameter) sysProps.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) sysProps.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) sysProps.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) sysProps.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	


	s += "\nCust Service : \n\n";
	for (i = 0; (custServs != null) && (i < custServs.size()); i++) {
	    s+="Name === " + ((Parameter) custServs.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) custServs.elementAt(i)).getValue();
	    if ( (((Parameter) custServs.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) custServs.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) custServs.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) custServs.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	

	s += "\nPMI Settings : \n\n";
	for (i = 0; (pmiSets != null) && (i < pmiSets.size()); i++) {
	    s+="Name === " + ((Parameter) pmiSets.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) pmiSets.elementAt(i)).getValue();
	    if ( (((Parameter) pmiSets.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) pmiSets.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) pmiSets.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) pmiSets.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	
	s += "\nPMI Custom : \n\n";
	for (i = 0; (pmiCustom != null) && (i < pmiCustom.size()); i++) {
	    s+="Name === " + ((Parameter) pmiCustom.elementAt(i)).getName();
	    s+="    Value === " + ((Parameter) pmiCustom.elementAt(i)).getValue();
	    if ( (((Parameter) pmiCustom.elementAt(i)).getClassName()) != null) {
		s+="    Class === " + ((Parameter) pmiCustom.elementAt(i)).getClassName();
	    }
	    if ( (((Parameter) pmiCustom.elementAt(i)).getPlace()) != null) {
		s+="    Place === " + ((Parameter) pmiCustom.elementAt(i)).getPlace();
	    }
	    s += "\n";
	}
	
	// The empty branch means an absent or empty shared-library list adds nothing to the report,
	// not even a heading.
	if ((sharedLib == null) || (sharedLib.size()<=0)) {;}
	else {
	    s += "\nShared Library Settings : \n\n";
	    for (i = 0; (sharedLib != null) && (i < sharedLib.size()); i++) {
		s+="Name === " + ((Parameter) sharedLib.elementAt(i)).getName();
		s+="    Value === " + ((Parameter) sharedLib.elementAt(i)).getValue();
		if ( (((Parameter) sharedLib.elementAt(i)).getClassName()) != null) {
		    s+="    Class === " + ((Parameter) sharedLib.elementAt(i)).getClassName();
		}
		if ( (((Parameter) sharedLib.elementAt(i)).getPlace()) != null) {
		    s+="    Place === " + ((Parameter) sharedLib.elementAt(i)).getPlace();
		}
		s += "\n";
	    }
	}
	

	// As with shared libraries, the class-path heading appears only when there is at least one
	// entry.
	if ((classPath == null) || (classPath.size()<=0)) {;}
	else {
	    s += "\nClassPath Settings : \n\n";
	    for (i = 0; (classPath != null) && (i < classPath.size()); i++) {
		s+="Name === " + ((Parameter) classPath.elementAt(i)).getName();
		s+="    Value === " + ((Parameter) classPath.elementAt(i)).getValue();
		if ( (((Parameter) classPath.elementAt(i)).getClassName()) != null) {
		    s+="    Class === " + ((Parameter) classPath.elementAt(i)).getClassName();
		}
		if ( (((Parameter) classPath.elementAt(i)).getPlace()) != null) {
		    s+="    Place === " + ((Parameter) classPath.elementAt(i)).getPlace();
		}
		s += "\n";
	    }
	}
	

	// Security policy entries follow the same rule: no heading when the list is null or empty.
	if ((securityPolicy == null) || (securityPolicy.size()<=0)) {;}
	else {
	    s += "\nSecurity Policy Settings : \n\n";
	    for (i = 0; (securityPolicy != null) && (i < securityPolicy.size()); i++) {
		s+="Name === " + ((Parameter) securityPolicy.elementAt(i)).getName();
		s+="    Value === " + ((Parameter) securityPolicy.elementAt(i)).getValue();
		if ( (((Parameter) securityPolicy.elementAt(i)).getClassName()) != null) {
		    s+="    Class === " + ((Parameter) securityPolicy.elementAt(i)).getClassName();
		}
		if ( (((Parameter) securityPolicy.elementAt(i)).getPlace()) != null) {
		    s+="    Place === " + ((Parameter) securityPolicy.elementAt(i)).getPlace();
		}
		s += "\n";
	    }
	}
	
	return s;
    }

	public String getOs() {
		return os;
	}

	public String getAppServer() {
		return appServer;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getAppServerVersion() {
		return appServerVersion;
	}

	public String getSingleOrCluster() {
		return singleOrCluster;
	}

	/**
	 * Returns the live vector, not a copy, so adding Parameter entries to it changes what toString
	 * prints.
	 */
	public Vector getJvmArgs() {
		return jvmArgs;
	}

	public Vector getEnvVars() {
		return envVars;
	}

	public Vector getSysProps() {
		return sysProps;
	}

	public Vector getPmiSets() {
		return pmiSets;
	}

	public Vector getPmiCustom() {
		return pmiCustom;
	}

	public Vector getSecurityPolicy() {
		return securityPolicy;
	}

	public Vector getSharedLib() {
		return sharedLib;
	}

	public Vector getClassPath() {
		return classPath;
	}

	public Vector getCustServs() {
		return custServs;
	}

	public String getDomain() {
		return Domain;
	}

	public void setDomain(String domain) {
		Domain = domain;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public void setAppServer(String appServer) {
		this.appServer = appServer;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public void setAppServerVersion(String appServerVersion) {
		this.appServerVersion = appServerVersion;
	}

	public void setSingleOrCluster(String singleOrCluster) {
		this.singleOrCluster = singleOrCluster;
	}

	/**
	 * Stores the caller's reference as is, so later changes made through that reference show here;
	 * null is accepted.
	 */
	public void setJvmArgs(Vector jvmArgs) {
		this.jvmArgs = jvmArgs;
	}

	public void setEnvVars(Vector envVars) {
		this.envVars = envVars;
	}

	public void setSysProps(Vector sysProps) {
		this.sysProps = sysProps;
	}

	public void setPmiSets(Vector pmiSets) {
		this.pmiSets = pmiSets;
	}

	public void setPmiCustom(Vector pmiCustom) {
		this.pmiCustom = pmiCustom;
	}

	public void setSecurityPolicy(Vector securityPolicy) {
		this.securityPolicy = securityPolicy;
	}

	public void setCustServs(Vector custServs) {
		this.custServs = custServs;
	}

	public void setSharedLib(Vector sharedLib) {
		this.sharedLib = sharedLib;
	}

	public void setClassPath(Vector classPath) {
		this.classPath = classPath;
	}
	 
}
