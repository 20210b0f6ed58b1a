/*
 * Holds the discovered attributes of one WebSphere server: cell, node and server paths, versions,
 * ports, PMI flags and validation or error state, mostly through plain accessors. loadServerXml
 * parses the server.xml under the server path, keeps the parser and builds the composite server ID
 * from it. generateAttrsProperties then reads that parser, the port info and the profile to write
 * a properties file, so it needs loadServerXml to have succeeded and setWpi and a profile to be in
 * place first. getAmhome resolves variable references lazily and caches the result back into the
 * field.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver.WasVariableMap;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasPortInfo;
import com.ibm.tivoli.itcam.install.framework.configurator.was.WasConfigException;
import com.ibm.tivoli.itcam.install.framework.configurator.was.util.JvmParameter;
import com.ibm.tivoli.itcam.install.framework.configurator.was.util.ServerXMLParser;
import com.ibm.tivoli.itcam.install.framework.configurator.was.util.WSCustomService;
import com.ibm.tivoli.itcam.install.framework.error.FrameworkException;
import com.ibm.tivoli.itcam.install.framework.message.IFMessage;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

/** This class encapsulates the runtime attributes about WebSphere server.
 */
public class WasServer
{
	public static final String COPYRIGHT =
"OCO Source Materials\n" +
"\n" +
"Licensed Materials - Property of Example Corp.\n" +
"\n" +
"5724-C02\n" +
"\n" +
"(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n" +
"\n" +
"US Government Users Restricted Rights - Use, duplication or\n" +
"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	private static final String LS = "<br>";
	private static final String FS = File.separator;
	/**
	 * Separator used between tree path segments and, for base versions not starting with "5",
	 * inside the composite server ID.
	 */
	private static final String NODESP = "|";
	
	//server properties and attributes
	private String cellName = "";
	private String cellPath = "";
	private String nodeName = "";
	private String nodePath = "";
	private String serverPath = "";
	private String name = "";
	private String fullServerName = "";
	private String serverID = "";
	private int		type = 0;	//server type
	private String serverType = "";
	private String processType = "";	//process type of this server.
	private String amhome = "";
	private String jdkType = "";
	private String jdkVersion = "";
	private String stdout = "";
	private String appSrvVersion = "";  //WAS app server version.
	private String baseWasVersion = "";  //WAS version on base machine
	
	private String dmgr_rmi = "";
	private String ws_rmi_port = "";
	// soap port
	private String soapport = "";
	
	

	private WasPortInfo wpi = null;

	private WasProfile wProfile = null;

	private ServerXMLParser sxp = null;
	
	private boolean selected = false;
	
	//Indicates if this server should be reconfigured.
	private boolean needReconfig = false;


	/**
	 * Starts at 0, equal to EC_SUCCESS; setErrorCode accepts any int without checking it.
	 */
	private int errorCode = 0;
	private String errorMsg = "";
	public static final int EC_SUCCESS = 0;
	public static final int EC_VALIDATION_FAILED = 1;
	public static final int EC_CONFIGURATION_FAILED = 2;
	public static final int EC_UNCONFIGURATION_FAILED = 3;
	
	private boolean validated = false;
	private boolean skipped = false;
	
	//Indicates if ITCAM PMI enabled
	private String ITCAMPMIEnabled = "false";	
	private String PMIEnabled = "false";
	
	//Indicates PMI level
	private String PMILevel = "";

	public WasServer()
	{
	}

	public WasServer(WasProfile wp)
	{
		this.wProfile 	= wp;
	}
	
	/**
	 * Builds a fresh object instead of calling super.clone, so only name, cell name and node name
	 * carry over. The copy has no profile, so getTreePath, getDisplayName and
	 * generateAttrsProperties on it throw NullPointerException until setWProfile is called.
	 */
	protected Object clone() throws CloneNotSupportedException
	{
		WasServer newObj = new WasServer();
		newObj.name = this.name;
		newObj.cellName = this.cellName;
		newObj.nodeName = this.nodeName;
		return newObj;
	}

	public String getCellName()
	{
		return cellName;
	}

	public void setCellName(String cellName)
	{
		this.cellName = cellName;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}
	
	/**
	 * Built only from the cell and node names, for example cell "c1" and node "n1" give
	 * "cells/c1/nodes/n1".
	 */
	public String getFullNodeName()
	{
		return new StringBuffer().append("cells").append("/")
								 .append(cellName).append("/").append("nodes").append("/")
								 .append(nodeName).toString();
	}

	public String getFullServerName()
	{
		return fullServerName;
	}

	public void setFullServerName(String serverName)
	{
		this.fullServerName = serverName;
	}
	
	/**
	 * @return WasPortInfo for this server.
	 */
	public WasPortInfo getWpi()
	{
		return wpi;
	}
	
	public void setWpi(WasPortInfo wpi)
	{
		this.wpi = wpi;
	}
	
	public String getServerType()
	{
		return serverType;
	}

	public void setServerType(String serverType)
	{
		this.serverType = serverType;
	}

	public String getCellPath()
	{
		return cellPath;
	}

	public void setCellPath(String cellPath)
	{
		this.cellPath = cellPath;
	}

	public String getNodePath()
	{
		return nodePath;
	}

	public void setNodePath(String nodePath)
	{
		this.nodePath = nodePath;
	}

	public String getServerPath()
	{
		return serverPath;
	}

	public void setServerPath(String serverPath)
	{
		this.serverPath = serverPath;
	}

	/**
	 * Resolution runs only when the value contains "${" and a profile is set, using the profile
	 * home and the full server name. The resolved text overwrites the field, so later calls return
	 * it directly; if references remain, each call tries again.
	 */
	public String getAmhome()
	{
		if (amhome != null && amhome.indexOf("${") > -1 && wProfile != null)
		{
			WasVariableMap wvm = new WasVariableMap(wProfile.getHome(), fullServerName);
			String tmp = wvm.replaceVariables(amhome);
			amhome = tmp;
		}
		return amhome;
	}
	
	/**
	 * @param wasHome was install dir
	 */
	public String getAmhome(String wasHome)
	{
		if (amhome != null && amhome.indexOf("${") > -1 && null != wasHome && wasHome.trim().length() > 0)
		{
			WasVariableMap wvm = new WasVariableMap(wasHome, fullServerName);
			String tmp = wvm.replaceVariables(amhome);
			amhome = tmp;
		}
		return amhome;
	}

	public void setAmhome(String amhome)
	{
		this.amhome = amhome;
	}

	public String getBaseWasVersion()
	{
		return baseWasVersion;
	}

	public void setBaseWasVersion(String baseWasVersion)
	{
		this.baseWasVersion = baseWasVersion;
	}

	public String getJdkType()
	{
		return jdkType;
	}

	public void setJdkType(String jdkType)
	{
		this.jdkType = jdkType;
	}

	public String getJdkVersion()
	{
		return jdkVersion;
	}

	public void setJdkVersion(String jdkVersion)
	{
		this.jdkVersion = jdkVersion;
	}

	public WasProfile getWProfile()
	{
		return wProfile;
	}

	public void setWProfile(WasProfile profile)
	{
		wProfile = profile;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
	
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getStdout() {
		return stdout;
	}

	public void setStdout(String stdout) {
		this.stdout = stdout;
	}

	public String getAppSrvVersion() {
		return appSrvVersion;
	}

	public void setAppSrvVersion(String appSrvVersion) {
		this.appSrvVersion = appSrvVersion;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * @return RMI port of dmgr process.
	 */
	public String getDmgr_rmi() {
		return dmgr_rmi;
	}

	public void setDmgr_rmi(String dmgr_rmi) {
		this.dmgr_rmi = dmgr_rmi;
	}

	public String getWs_rmi_port() {
		return ws_rmi_port;
	}

	public void setWs_rmi_port(String ws_rmi_port) {
		this.ws_rmi_port = ws_rmi_port;
	}

	public String getProcessType() {
		return processType;
	}

	public void setProcessType(String processType) {
		this.processType = processType;
	}

	public boolean isNeedReconfig() {
		return needReconfig;
	}

	public void setNeedReconfig(boolean needReconfig) {
		this.needReconfig = needReconfig;
	}
	
	/**
	 * @return Returns the sxp.
	 */
	public ServerXMLParser getSxp() {
		return sxp;
	}
	/**
	 * @param sxp The sxp to set.
	 */
	public void setSxp(ServerXMLParser sxp) {
		this.sxp = sxp;
	}
	
	public String getServerID() {
		return serverID;
	}

	/**
	 * The argument is the raw ID from server.xml, but the stored value wraps it, so name, full
	 * server name and base version must be set first. Example: name "s1", full name
	 * "cells/c/nodes/n/servers/s1", ID "Server_1" give
	 * "s1(cells/c/nodes/n/servers/s1|server.xml#Server_1)"; a base version starting with "5" uses
	 * ":" instead of "|".
	 */
	public void setServerID(String serverID) {
		String sp = NODESP;
		if(this.getBaseWasVersion().startsWith("5")){
			sp = ":";
		}
		String id = new StringBuffer().append(this.name).append("(").append(this.fullServerName).
				append(sp).
				append("server.xml#").append(serverID).append(")").toString();
		this.serverID = id;
	}
	/**
	 * @return Returns the soapport.
	 */
	public String getSoapPort() {
		return soapport;
	}
	/**
	 * @param soapport - The soapport to set.
	 */
	public void setSoapPort(String soapport) {
		this.soapport = soapport;
	}
	/**
	 * @return Returns the validated.
	 */
	public boolean isValidated() {
		return validated;
	}
	/**
	 * @param validated The validated to set.
	 */
	public void setValidated(boolean validated) {
		this.validated = validated;
	}
	/**
	 * @return Returns the skipped.
	 */
	public boolean isSkipped() {
		return skipped;
	}
	/**
	 * @param skipped The skipped to set.
	 */
	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}
	
	/**
	 * @return path of tree item that represents this server.
	 */
	public String getTreePath()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append(this.wProfile.getWSystem().getWasHome() + NODESP);
		String pName = this.wProfile.getName();
		if ( pName != null && pName.length() > 0)
			buf.append(pName + NODESP);
		
		buf.append(this.fullServerName.replace('/', '|'));
		
		return buf.toString();
	}
	
	public void setPMIEnabled(String value)
	{
		this.PMIEnabled = value;
	}
	
	public String getPMIEnabled()
	{
		return this.PMIEnabled;
	}
	
	public void setPMILevel(String level)
	{
		this.PMILevel = level;
	}
	
	public String getPMILevel()
	{
		return this.PMILevel;
	}
	
	public void setITCAMPMIEnabled(String value)
	{
		this.ITCAMPMIEnabled = value;
	}
	
	public String getITCAMPMIEnabled()
	{
		return this.ITCAMPMIEnabled;
	}
	
	/**
	 * Example: WAS home "/opt/was", profile "p1", full name "cells/c/servers/s" give
	 * "/opt/was[p1][cells/c/servers/s]"; the profile bracket is omitted when its name is empty.
	 */
	public String getDisplayName()
	{
		StringBuffer buf = new StringBuffer();
		
		buf.append(this.wProfile.getWSystem().getWasHome());
		String pName = this.wProfile.getName();
		if ( pName != null && pName.length() > 0)
			buf.append("[" + pName + "]");
		
		buf.append("[" + this.fullServerName + "]");
		
		return buf.toString();
	}
	
	/**
	 * Properties extends Hashtable, so any null value passed to setProperty throws
	 * NullPointerException and the file is never written.
	 */
	public void generateAttrsProperties(String fileName) throws Exception
	{
		Properties prop = new Properties();
		prop.setProperty("server", this.serverID);
		prop.setProperty("server.nativeStdout", this.stdout);
		prop.setProperty("java.vendor", wProfile.getFullJavaVendor());
		prop.setProperty("java.version", wProfile.getFullJavaVersion());
		
		// These locals shadow the soapport field; port info supplies the defaults, and in a
		// network deployment the topology's SOAP and bootstrap ports replace them.
		String soapport = this.wpi.getSoapPort();
		String rmiport = this.wpi.getBootStrapPort();
		if (wProfile.getWTopology().isNdEnv()){
			soapport = wProfile.getWTopology().getNdSoap();
			rmiport = wProfile.getWTopology().getNdBootstrapPort();
		}
		prop.setProperty("server.rmiport", rmiport);
		prop.setProperty("server.soapport", soapport);
		

		
		//generic JVM parameters
		Vector jvmArgs = sxp.getGenericJvmArguments();
		// Arguments are joined with single spaces; the trailing space is trimmed before storing,
		// and no arguments gives "".
		String jvmArgStr = "";
		for (int i = 0; i < jvmArgs.size(); i++)
		{
			String arg = (String)jvmArgs.elementAt(i);
			jvmArgStr = jvmArgStr + arg + " ";
		}
		prop.setProperty("server.genericJvmArguments", jvmArgStr.trim());
		
		//classpathes
		Vector classpathes = sxp.getClasspathes();
		String cpstr = "";
		
		// The separator goes before every entry except the first, for example entries "a.jar" and
		// "b.jar" give "a.jar;b.jar" on Windows and "a.jar:b.jar" elsewhere.
		String pathSP = ":";
		if (PlatformUtilities.IS_WINDOWS_OS()){
			pathSP = ";";
		}
		for (int i = 0; i < classpathes.size(); i++)
		{
			String cp = (String)classpathes.elementAt(i);
			if ( i > 0 )
				cpstr = cpstr + pathSP;
			cpstr = cpstr + cp;
		}
		prop.setProperty("server.classpath", cpstr.trim());
		
		//system properties
		Vector systemProperties = sxp.getSystemProperties();
		// Each property becomes server.systemproperty<i> with value "name=value", indexed from 0
		// in parser order.
		for (int i = 0; i < systemProperties.size(); i++)
		{
			JvmParameter jp = (JvmParameter)systemProperties.elementAt(i);
			prop.setProperty("server.systemproperty" + i, (jp.getName() + "=" + jp.getValue()));
		}
		
		//environments
		Vector environments = sxp.getEnvironments();
		// Environment entries use the same indexed "name=value" scheme under
		// server.environment<i>.
		for (int i = 0; i < environments.size(); i++)
		{
			JvmParameter jp = (JvmParameter)environments.elementAt(i);
			prop.setProperty("server.environment" + i, (jp.getName() + "=" + jp.getValue()));
		}
		
		//Custom Services
		Vector customServices = sxp.getCustomServices();
		// Each custom service contributes five keys under the prefix server.customservice<i>.,
		// indexed from 0.
		for (int i = 0; i < customServices.size(); i++)
		{
			WSCustomService wcs = (WSCustomService)customServices.elementAt(i);
			String name = "server.customservice" + i + ".";
			prop.setProperty(name + "displayName", wcs.getDisplayName());
			prop.setProperty(name + "description", wcs.getDescription());
			prop.setProperty(name + "classname", wcs.getClassname());
			prop.setProperty(name + "enable", wcs.getEnable());
			prop.setProperty(name + "classpath", wcs.getClasspath());
		}
		
		
		// The file is opened only after every property is gathered, so an earlier failure creates
		// no file; finally closes the stream even if store throws.
		FileOutputStream fos = new FileOutputStream(fileName);
		try
		{
			prop.store(fos, this.serverID);
		}
		finally
		{
			fos.close();
		}
		
	}

	/** Loads server.xml from the server path to this object.
	 */
	public boolean loadServerXml()
	{
		// Returns true even on a WasConfigException: a missing file is ignored silently and other
		// configuration errors are published as a discovery message, leaving the parser and server
		// ID unset. Only other exceptions are traced and return false.
		final String METHOD = "loadServerXml()";
		
		boolean res = true;
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		
		String serverxml = new StringBuffer().append(getServerPath())
						.append(FS).append("server.xml").toString();
		try
		{
			// This local shadows the sxp field; it reaches the field only through setSxp.
			ServerXMLParser sxp = new ServerXMLParser(serverxml);
			this.setSxp(sxp);
			
			// Runs after setSxp, so if parsing throws neither the parser nor the server ID
			// changes.
			this.setServerID(sxp.getServerID());
		}
		catch (WasConfigException wce)
		{
			if (!wce.getErrorID().equals("EC_FILE_NOT_FOUND"))
			{
				FrameworkException fe = new FrameworkException(wce.getErrorID(), serverxml);
				IFMessage ifMsg = new IFMessage(this.wProfile.getHome(), "IF_WASDISCOVERY", fe);
				ifMsg.publish();
			}
		}
		catch (Exception e)
		{
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "Can not read file: " + serverxml, e);
			res = false;
		}
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		return res;
	}
}
