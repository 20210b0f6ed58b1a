/*
 * Discovers the profiles under an install home and holds what is known about each one. The static
 * parse method first picks the registry file path, which is either properties/profileRegistry.xml
 * or the WS_PROFILE_REGISTRY value from wasprofile.properties. It then hands that file to
 * discoverProfiles, which turns each usable profile element into a WasProfile and builds its
 * WasTopology through discoverServers. A profile is kept only if that topology has app servers of
 * the requested type; otherwise the profile's observers get a WasConfigException. The static
 * getProfilePath and getProfileNames methods run the profile command and scrape its console
 * output, and getWasSoap falls back to the topology, so discoverServers must run before it.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.common.util.StringUtil;
import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.component.was.util.GlobalSecurityParser;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasUtility;
import com.ibm.tivoli.itcam.install.framework.configurator.was.WasConfigException;
import com.ibm.tivoli.itcam.install.framework.configurator.was.util.WasUtils;
import com.ibm.tivoli.itcam.install.framework.error.FrameworkException;
import com.ibm.tivoli.itcam.install.framework.message.IFMessage;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WasProfile extends Observable implements Cloneable{
	public static final String COPYRIGHT = "OCO Source Materials\n\n" +
		"Licensed Materials - Property of IBM\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	private static final String FS = File.separator;
	/**
	 * Line break that getProfilePath cuts at; output that uses only "\n" is not cut by it.
	 */
	private static final String LS = "\r\n";
	/**
	 * Separator between the lines of the HTML tooltip built by getTooltip.
	 */
	private static final String BR = "<br>";
	private static final String PROFILE_REGISTRY = "profileRegistry.xml";
	private static final String WASPROFILE_PROP = "wasprofile.properties";
	private static final String WS_PROFILE_REGISTRY = "WS_PROFILE_REGISTRY";
	/**
	 * Placeholder in the WS_PROFILE_REGISTRY value that parse replaces with the install home
	 * passed in.
	 */
	private static final String VAR_WS_INSTALL_ROOT = "${was.install.root}";
	
	private static final String CLASSNAME = WasProfile.class.getName();
	
	
	private String name = "";
	private String home = "";
	private String javaHome = "";
	
	private String javaType = "";
	private String fullJavaVendor = "";
	private String javaVersion = "";
	private String fullJavaVersion = "";
	private String javaDataModel = "32";
	
	private WasSystem wSystem = null;
	
	private WasProduct wProduct = null;
	private String version = "";
	private String baseVersion = "";
	
	private String wasHost = "";
	private String wasSoap = "";
	private String wasUser = "";
	private String wasPasswd = "";
	
	/**
	 * The default here is overwritten by discoverProfiles with whatever WasUtils reads from the
	 * profile path.
	 */
	private String connType = "SOAP";
	
	private boolean gsEnabled = false;
	private boolean j2sEnabled = false;
	
	private boolean useClientProps = false;

	/**
	 * Stays 0 until set; discoverProfiles sets 1, then may change it to 2 or 4 from the augmentor
	 * templates.
	 */
	private int type = 0;         //WAS, WBIS, or WESB
	/**
	 * discoverProfiles copies the caller's requested type into this field.
	 */
	private int searchType = 1;  //used to find servers required by user, default find is for WAS

	private WasTopology wTopology = null;

	private boolean selected = false;
	private boolean validated = false;
	
	/**
	 * Two profiles match when their home paths are equal. This overloads rather than overrides
	 * Object.equals, so only calls with a WasProfile-typed argument reach it, and a null argument
	 * throws.
	 */
	public boolean equals(WasProfile wp){
		return this.home.equals(wp.getHome());
		
	}
	
	/**
	 * With a product named P at version 6.1 and profile AppSrv01, this gives "P v6.1
	 * profile:AppSrv01". For a version starting with "5", it gives only "P v5.1". With no product,
	 * it returns an empty string.
	 */
	public String getDisplayName(){
		StringBuffer res = new StringBuffer();
		if(this.wProduct != null){
			res.append(this.wProduct.getPName()+" v"+this.wProduct.getPVersion());
			if(!this.wProduct.getPVersion().startsWith("5"))
				res.append(" profile:"+this.getName());			
		}
		return res.toString();

	}
	
	/**
	 * Builds an HTML block with one entry per <br>. The host:port entry appears only when both
	 * parts are non-empty, and reading the port through getWasSoap may fill it in from the
	 * topology.
	 */
	public String getTooltip(){
		StringBuffer res = new StringBuffer();
		
		res.append(this.getDisplayName()+BR); //Product & version
		res.append(this.getHome()+BR); //profile
		
		if(wasHost!=null && wasSoap!=null
				&& wasHost.length()>0 && wasSoap.length()>0)
			res.append(wasHost+":"+wasSoap+BR);
		
		if(wasUser!=null && wasUser.length()>0){
			res.append(wasUser);
		}
		
		return "<html>"+res.toString()+"</html>";
		
	}

   	/**
   	 * Same as the four-argument parse, but with no observer attached to the profiles it finds.
   	 */
   	public static Vector parse(String wasHome, int type, WasSystem ws){
   		return parse(wasHome, type, ws, null);
   	}

   	/**
   	 * Returns null when the registry file cannot be reached. Otherwise it returns the result of
   	 * discoverProfiles, which may be an empty Vector.
   	 */
   	public static Vector parse(String wasHome, int type, WasSystem ws, Observer profileObserver){
   		final String METHOD = "parse(String wasHome, int type)";

   		Vector profiles = null;
   		
		// Default registry location; it is used unless wasprofile.properties supplies a
		// WS_PROFILE_REGISTRY value.
		String prPath = wasHome+FS+"properties"+FS+PROFILE_REGISTRY;

		String wpPath = wasHome+FS+"properties"+FS+WASPROFILE_PROP;
		File wasprofileProp = new File(wpPath);
		
		WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
				"Checking " + WASPROFILE_PROP + " : "+wpPath);
		
		if(wasprofileProp==null || !wasprofileProp.exists() || !wasprofileProp.canRead()){
			// A missing or unreadable properties file is reported and then ignored, and discovery
			// falls back to the default registry path.
			if(wasprofileProp!=null){	//Log exception
		    	FrameworkException fe = null;
		    	if(!wasprofileProp.exists())
		    		fe = new FrameworkException("EC_FILE_NOT_FOUND",  wasprofileProp.getAbsolutePath());
		    	else if(!wasprofileProp.canRead())
		    		fe = new FrameworkException("EC_FILE_READ_PERMISSION",  wasprofileProp.getAbsolutePath());
		    	IFMessage ifMsg = new IFMessage(wasHome, "IF_WASDISCOVERY", fe);
		    	ifMsg.publish();
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
					"Can not access "+WASPROFILE_PROP + " : "+wpPath+", use default path to "+PROFILE_REGISTRY+".");

		}else{
			// Only the WS_PROFILE_REGISTRY key matters. Its value replaces the default path even
			// when the value is blank.
			Properties prop = new Properties();
			FileInputStream fis = null;
			try{
				fis = new FileInputStream(wasprofileProp);
				prop.load(fis);
				if(prop.containsKey(WS_PROFILE_REGISTRY)){
					prPath = prop.getProperty(WS_PROFILE_REGISTRY);
					WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, WS_PROFILE_REGISTRY+" = "+prPath);
					if(prPath!=null && prPath.trim().length()>0){
						// With home /opt/was, the value
						// "${was.install.root}/properties/profileRegistry.xml" becomes
						// "/opt/was/properties/profileRegistry.xml".
						if(prPath.indexOf(VAR_WS_INSTALL_ROOT)>=0){
							StringUtil su = new StringUtil(prPath);
							su.replaceSubStringAll(VAR_WS_INSTALL_ROOT, wasHome);
							prPath = su.getValue();
						}
					WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
							"After var replace "+WS_PROFILE_REGISTRY+" = "+prPath);
					}
				}
				else{
					WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
							WASPROFILE_PROP + " does not contain key "+WS_PROFILE_REGISTRY);
					WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
							"use default path to "+PROFILE_REGISTRY);
				}
			}catch(Exception e){
				// prop.load runs before prPath is reassigned, so a failure to load leaves the
				// default path in place.
				WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
						"Can not load "+WASPROFILE_PROP + " : "+wpPath+", use default path to "+PROFILE_REGISTRY+".");
			}finally{
				if(fis!=null){
					try{
						// Runs whether or not loading failed, so the stream is released on both
						// paths.
						fis.close();
					}catch(IOException e){
					}
				}
			}
		}

		File profileRegistry = new File(prPath);
		// A missing or unreadable registry is reported through an IFMessage, and parse then
		// returns null instead of a list.
		if(profileRegistry==null || !profileRegistry.exists() || !profileRegistry.canRead()){
			if(profileRegistry!=null){	//Log exception
		    	FrameworkException fe = null;
		    	if(!profileRegistry.exists())
		    		fe = new FrameworkException("EC_FILE_NOT_FOUND",  profileRegistry.getAbsolutePath());
		    	else if(!profileRegistry.canRead())
		    		fe = new FrameworkException("EC_FILE_READ_PERMISSION",  profileRegistry.getAbsolutePath());
		    	IFMessage ifMsg = new IFMessage(wasHome, "IF_WASDISCOVERY", fe);
		    	ifMsg.publish();
			}
			WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
					"Can not access WAS Profile Registry : "+prPath);
		}
		else{
   		profiles = discoverProfiles(wasHome, profileRegistry, type, ws, profileObserver);
		}
   		return profiles;
   	}

   	private static Vector discoverProfiles(String wasHome, File profileRegistry, int type, WasSystem ws, Observer profileObserver){
		final String METHOD = "discoverProfiles(File profileRegistry, int type)";
		// Never null: profiles that are skipped or rejected simply leave this Vector shorter.
		Vector retVal = new Vector();
		
		try {
			XmlDomParseUtil xmlUtil = new XmlDomParseUtil(profileRegistry.getAbsolutePath());
			Document doc = xmlUtil.getDocument();

			Element root = doc.getDocumentElement();
			Element subElement;

			// handle the profiles
			NodeList sList = root.getChildNodes();

			// Only direct children of the root element are examined, and only those named
			// "profile", ignoring case.
			for(int k=0;k<sList.getLength();k++){
				Node sNode = sList.item(k);
				if(sNode.getNodeType() == Node.ELEMENT_NODE &&
						sNode.getNodeName().equalsIgnoreCase("profile")){
					subElement = (Element)sNode;
					
					String name = subElement.getAttribute("name");
					String path = subElement.getAttribute("path");
					// The Java home is always derived from the install home, not read from the
					// registry entry.
					String javaHome = wasHome+FS+"java";
					String templ = subElement.getAttribute("template");

					// Templates ending in "dmgr" or "management" are skipped and never reported to
					// observers.
					if(templ.endsWith("dmgr") || templ.endsWith("management"))	continue;

   					File f = new File(path);
   					// Registry entries whose path is not an existing directory are also skipped
   					// silently.
   					if(!f.exists() || !f.isDirectory()) continue;
					
   					WasProfile profile = new WasProfile();
   					// The observer is attached before any notification can be sent, so it receives
   					// the informObservers call made further down.
   					if(profileObserver!=null) profile.addObserver(profileObserver);
   					
   					profile.setName(name);
   					profile.setHome(path);
   					profile.setJavaHome(javaHome);
   					// Starts at 1. Every augmentor child is checked in order and the last match
   					// wins, so ".esbserver" followed by ".bpc" leaves the type at 4.
   					profile.setType(1); // WAS
   					profile.setWSystem(ws);

   					profile.setSearchType(type);
   					
   					profile.setWasHost(WasUtils.getWsadminHost(path));
   					profile.setConnType(WasUtils.getWsadminConnectionType(path));
    				
					if(subElement.hasChildNodes()==true){
						NodeList aList = subElement.getChildNodes();
						for(int m=0;m<aList.getLength();m++){
							Node aNode = aList.item(m);
							if(aNode.getNodeType() == Node.ELEMENT_NODE &&
							        aNode.getNodeName().equalsIgnoreCase("augmentor")){
								Element augmentor = (Element) aNode;
								String template = augmentor.getAttribute("template");
								if(template.endsWith(".esbserver"))
									profile.setType(2); // WESB
								else if(template.endsWith(".bfm") || 
										template.endsWith(".bpc"))
									profile.setType(4); // WBI

							}
						}
					}

					boolean supported = true;
					
					if(supported){
						// Type 1 takes both versions from ws.getWASProduct(). Other types take the
						// version from ws.getWBIProduct() and the base version from
						// ws.getWASProduct().
						if(profile.type==1){
							profile.setWProduct(ws.getWASProduct());
							String ver = profile.getWProduct().getPVersion();
							profile.version = ver;
							profile.baseVersion = ver;
						}else{
							profile.setWProduct(ws.getWBIProduct());
							profile.version = profile.getWProduct().getPVersion();
							profile.baseVersion = ws.getWASProduct().getPVersion();
						}
	   					WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
	   							"Found a profile : " + profile);
						// Builds the topology filtered by the requested type, replacing any
						// earlier one; the checks below read it.
						profile.discoverServers(type);
						WasTopology wt = profile.getWTopology();
						if(wt!=null){
							Vector servers = wt.getAppServersByType(type);
							if(servers!=null && !servers.isEmpty()){
								// The security flags are read only for profiles that are kept, and
								// only after the topology exists.
								profile.checkGSStatus();
								profile.checkJ2SStatus();
								retVal.add(profile);
							}else{
								supported = false;
								WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
										"can not found server in same type, user selected type : "+type);
							}
						}else{
							supported = false;
							WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
									"can not found server in same type, user selected type : "+type);
						}
					}

					// A rejected profile is not added to the result. Its observers receive a
					// WCEC_DIFFERENT_PROFILE_TYPE exception, and an EC_INVALID_TYPE message is
					// published for the install home.
					if(!supported){
						WasConfigException wce = new WasConfigException("WCEC_DIFFERENT_PROFILE_TYPE","");
						profile.informObservers(wce);
		            	FrameworkException fe = new FrameworkException("EC_INVALID_TYPE", wasHome);
		    	    	IFMessage ifMsg = new IFMessage(wasHome, "IF_WASDISCOVERY", fe);
		    	    	ifMsg.publish();
					}
   				}
			}//loop..
		}catch(SAXException e){
			// Only parse and read errors are caught here. The profiles gathered before the error
			// are still returned, and runtime exceptions propagate to the caller.
			WASlog.writeTraceException(LogLevel.DEBUG_MID, CLASSNAME, METHOD, "SAXException: ", e);			
		}catch(IOException e){
			WASlog.writeTraceException(LogLevel.DEBUG_MID, CLASSNAME, METHOD, "IOException: ", e);			
		}

   		return retVal;
   	}
   	
    /**
     * Must run before checkGSStatus or checkJ2SStatus, and before getWasSoap can fill an empty
     * port; each call discards the previous topology.
     */
    public void discoverServers(int type){
		final String METHOD = "discoverServers()";
		WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
				"Begin to discover servers instance in the profile : "+this);
		WasTopology wt = new WasTopology(this, type);
		this.wTopology = wt;
		WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, 
				"End servers instance discovery in the profile : "+this);
    }
    
    /**
     * Uses the cell name of the first app server in the topology. With no topology or no servers,
     * gsEnabled keeps its current value.
     */
    public void checkGSStatus(){
		final String METHOD = "checkGSStatus";
   		WasTopology wt = this.wTopology;

   		if(wt!=null){
   			Vector wsList = wt.getAppServers();
   			if(wsList.size()>0){
   				WasServer ws = (WasServer)wsList.elementAt(0);
   				String cellName = ws.getCellName();
   				gsEnabled = GlobalSecurityParser.isWSGSEnabled(this.home, cellName);
   			}
   		}
    }
    
    /**
     * Uses the same first-server cell lookup as checkGSStatus, but sets j2sEnabled from the J2S
     * check.
     */
    public void checkJ2SStatus(){
		final String METHOD = "checkJ2SStatus";
   		WasTopology wt = this.wTopology;

   		if(wt!=null){
   			Vector wsList = wt.getAppServers();
   			if(wsList.size()>0){
   				WasServer ws = (WasServer)wsList.elementAt(0);
   				String cellName = ws.getCellName();
   				j2sEnabled = GlobalSecurityParser.isWSJ2SEnabled(this.home, cellName);
   			}
   		}
    }
    
    /**
     * Returns null when getProfilePath finds nothing. Otherwise only home, name and Java home are
     * set, and the type stays 0.
     */
    public static WasProfile parseProfile(String wasHome, int type, String profileName){
    	WasProfile retVal = null;
		String profileHome = getProfilePath(wasHome, profileName);
		if(null!=profileHome && profileHome.length()>0){
			retVal = new WasProfile();
			retVal.setHome(profileHome);
			retVal.setName(profileName);
			retVal.setJavaHome(wasHome+FS+"java");
		}
    	return retVal;
    }
    
    /**
     * Returns an empty string when the script reports "-1" or nothing matches. If the command is
     * echoed after the first character of the output, the text after it is trimmed and cut at the
     * first CRLF. For example, "...cmd\r\n/opt/was/profiles/A\r\nok" yields "/opt/was/profiles/A".
     */
    public static String getProfilePath(String wasHome, String profileName){
    	String retVal = "";
    	String cmd = WasUtility.getWsProfileCommand(wasHome);
    	cmd += " -getPath -profileName "+profileName;
    	String output = ExecCmdEx.runScript(cmd);
    	if(null!=output && !output.equals("-1")){
    		int index = output.indexOf(cmd);
    		if(index>0 && index+cmd.length()<output.length()){
    			retVal = output.substring(index+cmd.length());
    			if(retVal!=null){
    				retVal = retVal.trim();

    				index = retVal.indexOf(LS);
    				if(index>0)
    					retVal = retVal.substring(0,index);
    			}
    		}else{
    			// If the command is not echoed, the path is taken from the first occurrence of the
    			// install home to the end of the output, trimmed.
    			index = output.indexOf(wasHome);
    			if(index>=0){
    				retVal = output.substring(index);
    				if(retVal!=null) retVal = retVal.trim();
    			}
    		}
    	}
    	return retVal;
    }

    /**
     * Reads the list between the last "[" and the last "]" of the command output. It returns null
     * when those brackets are absent, out of order, adjacent or enclose only blanks.
     */
    public static String[] getProfileNames(String wasHome){
    	String[] retVal = null;
    	String cmd = WasUtility.getWsProfileCommand(wasHome);
    	cmd += " -listProfiles";
    	String output = ExecCmdEx.runScript(cmd);
    	if(null!=output && !output.equals("-1")){
    		int begin = output.lastIndexOf("[");
    		int end = output.lastIndexOf("]");
    		if(begin>=0 && end>0 && (end-begin)>1){
    			String names = output.substring(begin+1, end);
    			if(names!=null && names.trim().length()>0){
    				names = names.trim();
    				// Text without ", " becomes a single name, even if it contains a comma
    				// followed by something else.
    				if(names.indexOf(", ")==-1){
    					retVal = new String[1];
    					retVal[0] = names;
    				}else{
        				// The delimiters are the two separate characters comma and space, so "[A,
        				// B]" yields {"A", "B"}, and a name containing a space would be split into
        				// two.
        				StringTokenizer st = new StringTokenizer(names, ", ");
        				retVal = new String[st.countTokens()];
        				int i=0;
        				while(st.hasMoreTokens()){
        					String tmp = st.nextToken();
        					retVal[i++] = tmp;
        				}
    				}
    			}
    		}
    	}
    	return retVal;
    }
    
    
    /**
     * Builds a fresh instance rather than calling super.clone. Only name, home, Java home and type
     * are copied; every other field is back at its default, and no observers are attached.
     */
    protected Object clone() throws CloneNotSupportedException{
    	WasProfile newObj = new WasProfile();
    	newObj.name = this.name;
    	newObj.home = this.home;
    	newObj.javaHome = this.javaHome;
    	newObj.type = this.type;
    	return newObj;
    }

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getJavaHome() {
		return javaHome;
	}

	public void setJavaHome(String javaHome) {
		this.javaHome = javaHome;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isGsEnabled() {
		return gsEnabled;
	}

	public void setGsEnabled(boolean gsEnabled) {
		this.gsEnabled = gsEnabled;
	}

	
	public boolean isJ2sEnabled() {
		return j2sEnabled;
	}
	public void setJ2sEnabled(boolean enabled) {
		j2sEnabled = enabled;
	}
	public String getWasHost() {
		return wasHost;
	}

	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	public String getWasPasswd() {
		return wasPasswd;
	}

	public void setWasPasswd(String wasPasswd) {
		this.wasPasswd = wasPasswd;
	}

	/**
	 * Lazily fills an empty port with the first SOAP port the topology lists for this profile's
	 * type and caches it in the field. Without a topology, the port stays empty.
	 */
	public String getWasSoap() {
		if((this.wasSoap==null || this.wasSoap.trim().length()==0) && this.wTopology!=null){
	   		Vector ports = this.wTopology.getSoapPortsByType(this.type);
	   		if(ports!=null && ports.size()>0)
	   			wasSoap = (String)ports.elementAt(0);
		}
		return wasSoap;
	}

	public void setWasSoap(String wasSoap) {
		this.wasSoap = wasSoap;
	}

	public String getWasUser() {
		return wasUser;
	}

	public void setWasUser(String wasUser) {
		this.wasUser = wasUser;
	}

	public WasProduct getWProduct() {
		return wProduct;
	}

	public void setWProduct(WasProduct product) {
		wProduct = product;
	}

	public WasSystem getWSystem() {
		return wSystem;
	}

	public void setWSystem(WasSystem system) {
		wSystem = system;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isValidated() {
		return validated;
	}

	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	public WasTopology getWTopology() {
		return wTopology;
	}


	public void setWTopology(WasTopology topology) {
		wTopology = topology;
	}


	public String getBaseVersion() {
		return baseVersion;
	}


	public void setBaseVersion(String baseVersion) {
		this.baseVersion = baseVersion;
	}


	public String getVersion() {
		return version;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public String getJavaType() {
		return javaType;
	}


	public void setJavaType(String javaType) {
		this.javaType = javaType;
	}


	public String getJavaVersion() {
		return javaVersion;
	}


	public void setJavaVersion(String javaVersion) {
		this.javaVersion = javaVersion;
	}


	public String getJavaDataModel() {
		return javaDataModel;
	}


	public void setJavaDataModel(String javaDataModel) {
		this.javaDataModel = javaDataModel;
	}


	public String getFullJavaVendor() {
		return fullJavaVendor;
	}


	public void setFullJavaVendor(String fullJavaVendor) {
		this.fullJavaVendor = fullJavaVendor;
	}


	public String getFullJavaVersion() {
		return fullJavaVersion;
	}


	public void setFullJavaVersion(String fullJavaVersion) {
		this.fullJavaVersion = fullJavaVersion;
	}


	public boolean isUseClientProps() {
		return useClientProps;
	}


	public void setUseClientProps(boolean useClientProps) {
		this.useClientProps = useClientProps;
	}

    /**
     * "true" in any letter case gives true; any other text, or null, gives false.
     */
    public void setUseClientProps(String useClientProps) {
        if(null!=useClientProps)
            setUseClientProps(useClientProps.equalsIgnoreCase("true"));
        else
            setUseClientProps(false);
    }

	public int getSearchType() {
		return searchType;
	}


	public void setSearchType(int searchType) {
		this.searchType = searchType;
	}


	public String getConnType() {
		return connType;
	}


	public void setConnType(String connType) {
		this.connType = connType;
	}

	public void print() {
		System.out.println();
		System.out.println("      ProfileName="+name);
		System.out.println("      ProfileHome="+home);
		System.out.println("      JavaHome="+javaHome);
		System.out.println();
   }
   
   /**
    * This is the text embedded in the discovery trace messages.
    */
   public String toString(){
		StringBuffer res = new StringBuffer();
		res.append("ProfileName="+name);
		res.append(", ProfileType="+type);
		res.append(", ProfileHome="+home);
		res.append(", JavaHome="+javaHome);
		return res.toString();
   }
   /**
    * setChanged must come first, because Observable.notifyObservers does nothing unless the object
    * is marked changed.
    */
   public void informObservers(WasConfigException wce){
		this.setChanged();
		this.notifyObservers(wce);
   }
}
