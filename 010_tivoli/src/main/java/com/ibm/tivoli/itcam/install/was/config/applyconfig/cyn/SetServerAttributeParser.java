/*
 * Gathers the settings to apply to one application server through setter calls, then serialises
 * them as key=value lines under a "server." prefix. Callers set the server name, JVM arguments,
 * classpath, system properties, environment entries, shared libraries, custom services, PMI data
 * and variables first. They then call writeToString, or writeToFile, which replaces the target
 * file through a temporary copy. write() puts a smaller subset of the same keys into a private
 * Properties table instead. The collections are Hashtables, so numbered keys such as
 * server.systemproperty0 follow hash order, not insertion order.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

public class SetServerAttributeParser {
	public static final String COPYRIGHT = 
		"OCO Source Materials\n\n"+
		"Licensed Materials - Property of Example Vendor\n\n"+
		"5724-C02\n\n"+
		"(C) Copyright Example Vendor Ltd. 2003, 2006  All Rights Reserved.\n\n"+
		"US Government Users Restricted Rights - Use, duplication or\n"+
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor Ltd.\n";
	
	public static final String ID = "@(#)96 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/SetServerAttributeParser.java, itcam.installer, itcam_wr_71 1/24/08 00:54:37";

	/**
	 * Name-to-value maps filled by the setters. Hashtable refuses null keys and values, which is
	 * why the setters turn a null value into an empty string.
	 */
	public Hashtable systemProps = new Hashtable();
	public Hashtable environmentVars = new Hashtable();
	public Hashtable sharedlibPaths = new Hashtable();
	public Hashtable customServices = new Hashtable();
	public String classpath = null;
	public String cmdLineArgs = null;
	public Properties pmiSettings = new Properties();
	
	private String msHome = null;  //AM_Monitoring_Server_HOME
	private String dcHome = null;  //AM_Installation_HOME
	
	public String serverName = null;
	/**
	 * Target of write(); only that method fills it.
	 */
	private Properties props = new Properties();
	private Hashtable variables = new Hashtable();

	private String	version	= null;
	/**
	 * Holds the "enabled" and "pmiSetting" entries from updatePmiSettings. appendPmi writes
	 * nothing while it is empty.
	 */
	private Properties pmi = new Properties();
	private String pmiBackupFile = null;
	private boolean restorePmi = false;

	public SetServerAttributeParser(String server) {
		this.serverName = server;
	}

	private SetServerAttributeParser() {
	}
	
	public void setDcHome(String dcHome){
		this.dcHome = dcHome;
	}
	
	public void setMsHome(String msHome){
		this.msHome = msHome;
	}
	
	public void setServerName(String server) {
		this.serverName = server;
	}
	
	/**
	 * The key am.ms.home goes into the monitoring server home field and never reaches systemProps.
	 * A null value is stored as an empty string, and a null var throws NullPointerException from
	 * equals.
	 */
	public boolean setSystemProperty(String var, String value) {
		if (var.equals("am.ms.home")) 
		{
		  this.msHome = value;
		  return true;
		}
		if (value!=null)
			systemProps.put(var, value);
		else 
			systemProps.put(var, "");
		return true;
	}
	
	/**
	 * A repeated name replaces the earlier value. The numbered key each entry gets is decided only
	 * when writing.
	 */
	public boolean setEnvVariable(String var, String value) {
		if (value!=null)
			environmentVars.put(var, value);
		else
			environmentVars.put(var, "");
		return true;
	}

	/**
	 * Both arguments must be non-null because Properties rejects nulls, and a repeated name
	 * replaces the earlier level.
	 */
	public boolean setPmiSettings(String name, String level) {
		pmiSettings.put(name, level);
		return true;
	}
	
	/**
	 * Every string argument must be non-null, since each goes into a Properties table. Services
	 * are keyed by display name, so a second call with the same name replaces the first. enable is
	 * stored as "true" or "false".
	 */
	public boolean setCustomService(String serviceName,
							    String description,
								String className,
							    boolean enable,
							    String classpath) {
		
		CustomService cs = new CustomService();
		cs.attrs.put( "displayName", serviceName ); //$NON-NLS-1$
		cs.attrs.put( "description", description ); //$NON-NLS-1$
		cs.attrs.put( "classname", className ); //$NON-NLS-1$
		cs.attrs.put( "enable", enable+"" ); //$NON-NLS-1$ //$NON-NLS-2$
		cs.attrs.put( "classpath", classpath ); //$NON-NLS-1$
		
		customServices.put( serviceName, cs.attrs );
		
		return true;
	}
	
	public boolean setClasspath(String path) {
		this.classpath = path;
		return true;
	}
	
	public boolean setCommandLineArgs(String argument) {
		this.cmdLineArgs = argument;
		return true;
	}

	/**
	 * The key gets a library. prefix and is written without the server prefix, e.g. var foo
	 * becomes library.foo. A null value throws NullPointerException.
	 */
	public boolean setSharedLibraryVariable(String serverName,
									    String var,
										String value) {
		sharedlibPaths.put( "library."+var, value );		 //$NON-NLS-1$
		return true;
	}
	/**
	 * Returns the text before /servers/, e.g. cells/c/nodes/n/servers/s gives cells/c/nodes/n. A
	 * name without that marker makes substring(0, -1) throw.
	 */
	private String getNodeForServer(String serverName) {
		int index = serverName.indexOf( "/servers/" ); //$NON-NLS-1$
		return serverName.substring( 0, index );
	}

	public boolean setAppServerVersion( String version )
	{
		this.version = version;
		return true;
	}

	/**
	 * Null values become empty strings. These entries are written last, numbered server.variable0,
	 * server.variable1 and so on.
	 */
	public boolean setVariable(String varName, String varValue) {
		if (varValue!=null)
			variables.put(varName, varValue);
		else
			variables.put(varName, "");
		return true;
	}

	public String getPmiBackupFile() {
		return this.pmiBackupFile;
	}
	
	public void setPmiBackupFile(String pmiBackupFile) {
		this.pmiBackupFile = pmiBackupFile;
	}

	/**
	 * enabled is stored as the string true or false and a null setting as an empty string, so both
	 * entries exist after the first call.
	 */
	public boolean updatePmiSettings(boolean enabled, String pmiSetting) {
		final String  method = "updatePmiSettings(boolean enabled, String pmiSetting) "; //$NON-NLS-1$
		pmi.put("enabled", enabled+"");
		if(pmiSetting==null)
			pmi.put("pmiSetting", "");
		else
			pmi.put("pmiSetting", pmiSetting);
		return true;
	}
	
	/**
	 * Shares pmiBackupFile with setPmiBackupFile, so whichever call comes last sets the path that
	 * writeToString prints.
	 */
	public boolean restorePmiSettings(boolean needRestore, String backFileName) {
		this.restorePmi = needRestore;
		this.pmiBackupFile = backFileName;
		return true;
	}

	public void writeToFile(String fileName ) {
		File f = null;
		FileOutputStream fs = null;
		try {
			// The whole text is built in memory first, and getBytes below encodes it with the
			// platform default charset.
			String content = writeToString();
			f = new File(fileName);
			// Any existing file is replaced only once the new content is fully written. Errors are
			// printed and rethrown.
			File tmp = new File(fileName + ".tmp");
			fs = new FileOutputStream(tmp);
			
			fs.write(content.getBytes());
			// The stream is closed before the rename, then set to null so the finally block
			// doesn't close it a second time.
			fs.close();
			fs = null;
			// The old file is deleted first because File.renameTo may fail when the target exists.
			// If either step fails, the temporary file stays on disk and an IOException is raised.
			if ((f.exists() && !f.delete()) || !tmp.renameTo(f)) {
				throw new IOException("Cannot replace " + fileName);
			}
			
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RuntimeException(t);
		} finally {
			try {
				if (fs!=null) {
					fs.close();
				}
			} catch (Throwable t)
			{
			}
		}
	}
	
	/**
	 * Fills the private props table rather than producing text. Properties rejects null values, so
	 * serverName, cmdLineArgs and classpath must all be set before this call, whereas
	 * writeToString accepts nulls there. It leaves out the version, PMI enable, restore, backup,
	 * install root and variable entries.
	 */
	public void write()
	{
		String serverpropName = "server"; //$NON-NLS-1$
		writeServerName( serverpropName, props );
		
		String serverPrefix = serverpropName + "."; //$NON-NLS-1$
		writeCmdLine( serverPrefix, props );
		writeProperties( serverPrefix + "systemproperty", systemProps, props ); //$NON-NLS-1$
		writeProperties( serverPrefix + "environment", environmentVars, props ); //$NON-NLS-1$
		writeSharedLibraries( props );
		writeCustomServices( serverPrefix, props );
		writePmiSettings( serverPrefix, props );
		writeClasspath( serverPrefix, props );
	}
	
	/**
	 * Builds the text line by line in call order, except that the version line is inserted at
	 * offset 0 and so comes first. Example: with version 6.1, server s1 and nothing else set, the
	 * text reads server.version=6.1, server=s1, server.genericJvmArguments=, server.classpath=,
	 * server.restorepmi=false, server.pmibackup=null, server.am.install.root=null.
	 */
	public String writeToString()
	{
		String serverpropName = "server";  //$NON-NLS-1$
		StringBuffer buff = new StringBuffer();
		
		writeServerName( serverpropName, buff );
		
		String serverPrefix = serverpropName + "."; //$NON-NLS-1$
		writeCmdLine( serverPrefix, buff );
		writeClasspath( serverPrefix, buff );
		writeProperties( serverPrefix + "systemproperty", systemProps, buff ); //$NON-NLS-1$
		writeProperties( serverPrefix + "environment", environmentVars, buff ); //$NON-NLS-1$
		writeSharedLibraries( buff );
		writeCustomServices( serverPrefix, buff );
		writePmiSettings( serverPrefix, buff );
		write_AM_Install_HOME(serverPrefix, systemProps, buff);
		insertAppServerVersion( serverPrefix, 0, buff );
		appendPmi( serverPrefix, buff );
		writeProperties( serverPrefix + "variable", variables, buff ); //$NON-NLS-1$
		return buff.toString();
	}
	
	private class CustomService {
		private Properties attrs = new Properties();
	}
	
	/**
	 * Numbers the entries from 0 under the prefix, each value being name=value. For example,
	 * prefix server.environment and entry PATH=/bin give key server.environment0 with value
	 * PATH=/bin.
	 */
	private void writeProperties( String prefix,
								  Hashtable fromProps,
								  Properties props )
	{
		int count = 0;
		Enumeration keys = fromProps.keys();
		String name = null;
		String value = null;
		while( keys.hasMoreElements() ) {
			name = (String)keys.nextElement();
			value = (String)fromProps.get( name );
			props.put( prefix + count, name+"="+value ); //$NON-NLS-1$
			count++;
		}
	}
	
	
	private void writeSharedLibraries( Properties props ) {
		Enumeration keys = sharedlibPaths.keys();
		String name = null;
		String value = null;
		while(keys.hasMoreElements()) {
			name = (String)keys.nextElement();
			value = (String)sharedlibPaths.get( name );
			props.put( name, value );
		}
	}
	
	/**
	 * Joins module=level pairs with colons in enumeration order, e.g. jvm=high and web=low give
	 * jvm=high:web=low. No key is written when no levels were set.
	 */
	private void writePmiSettings( String serverPrefix,
									 Properties props ) {
		StringBuffer levels = new StringBuffer();
		if (pmiSettings.size()!=0) {
			// writing pmi settings
			Enumeration e = pmiSettings.keys();
			String n = null;
			String v = null;
			while(e.hasMoreElements()) {
				if ( levels.length()>0 )
					levels.append( ":" ); //$NON-NLS-1$
				n = (String)e.nextElement();
				v = pmiSettings.getProperty( n );
				levels.append( n+"="+v ); //$NON-NLS-1$
			}
			props.put( serverPrefix + "pmiservice.initialSpecLevel", //$NON-NLS-1$
							  levels.toString() );
		}
	}

	private void writeServerName( String serverPropName, Properties props )
	{
		props.put( serverPropName, serverName);
	}
	
	private void writeCmdLine( String serverPrefix, Properties props )
	{
		props.put( serverPrefix + "genericJvmArguments", cmdLineArgs ); //$NON-NLS-1$
	}
	
	private void writeClasspath( String serverPrefix, Properties props )
	{
		props.put( serverPrefix + "classpath", classpath ); //$NON-NLS-1$
	}
	
	/**
	 * Each service gets its own index, so its attributes land under keys such as
	 * server.customservice0.displayName. Which service gets which index follows hash order.
	 */
	private void writeCustomServices(String serverPrefix, Properties props) {
		int count = 0;
		Enumeration keys = customServices.elements();
		Properties cs = null;
		while( keys.hasMoreElements() ) {
			cs = (Properties)keys.nextElement();
			writeCustomService( serverPrefix + "customservice" + count + ".", cs, props ); //$NON-NLS-1$ //$NON-NLS-2$
			count++;
		}
	}

	private void writeCustomService( String prefix, Properties fromProps, Properties props )
	{
		Enumeration keys = fromProps.keys();
		String name = null;
		String value = null;
		while( keys.hasMoreElements() ) {
			name = (String)keys.nextElement();
			value = fromProps.getProperty( name );
			props.put( prefix + name, value );
		}
	}
	
	/**
	 * Uses the same numbering as the Properties variant but writes text lines, e.g.
	 * server.systemproperty0=a=1, so each line holds two equals signs.
	 */
	private void writeProperties( String prefix,
								  Hashtable fromProps,
								  StringBuffer buff )
	{
		int count = 0;
		Enumeration keys = fromProps.keys();
		String name = null;
		String value = null;
		while( keys.hasMoreElements() ) {
			name = (String)keys.nextElement();
			value = (String)fromProps.get( name );
			buff.append( prefix + count + "=" + name+"="+value +"\n"); //$NON-NLS-1$ //$NON-NLS-2$
			count++;
		}
	}
	
	//write the agent installation home, falling back to the itcam61.home system property
	private void write_AM_Install_HOME(String prefix, Hashtable fromProps, StringBuffer buff) {
		
		String am_install_root = this.dcHome;
		
		// A null or blank install home falls back to the itcam61.home entry collected through
		// setSystemProperty. When neither exists, the line reads am.install.root=null.
		if( am_install_root==null||am_install_root.trim().length()==0)
		{
			am_install_root = (String) fromProps.get("itcam61.home");
		}
		
		//replace the '\' to '\\'
		am_install_root = relaceSplashInStr(am_install_root);
		
		buff.append( prefix + "am.install.root" + "=" + am_install_root +"\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
	}
	
	//replace the '\' to '\\', dropping empty path segments
	private String relaceSplashInStr(String str)
	{
		//directly return if the str is null or empty
		if(str==null || str.trim().length()==0)
			return str;
		
		// Translate single backslash to double backslash.
		if(str.indexOf("\\")>0){
			// Runs only when the first backslash sits after index 0, so a path that starts with a
			// backslash comes back unchanged. Example: C:, IBM and dc joined by single backslashes
			// become the same three parts joined by double backslashes.
			StringTokenizer st = new StringTokenizer(str,"\\");
			if(st!=null && st.countTokens()!=0){
				String res = "";
				while(st.hasMoreTokens()){
					String item = st.nextToken();
					// Blank segments, which come from doubled or trailing backslashes, are
					// skipped, and the separator goes only between kept parts.
					if(item!=null && item.trim().length()!=0){
						if(res.length()>0)
							res += "\\\\";
						res +=item;
					}
				}
				
				return res;
			}else
				return str;
		}
		else
			return str;

	}
	
	private void writeSharedLibraries( StringBuffer buff ) {
		Enumeration keys = sharedlibPaths.keys();
		String name = null;
		String value = null;
		while(keys.hasMoreElements()) {
			name = (String)keys.nextElement();
			value = (String)sharedlibPaths.get( name );
			buff.append( name + "=" + value + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Unlike the Properties variant, this always adds restorepmi and pmibackup lines. The
	 * pmibackup line reads null until a backup file is set.
	 */
	private void writePmiSettings( String serverPrefix,
									 StringBuffer buff ) {
		StringBuffer levels = new StringBuffer();
		if (pmiSettings.size()>0) {
			// writing pmi settings
			Enumeration e = pmiSettings.keys();
			String n = null;
			String v = null;
			while(e.hasMoreElements()) {
				if ( levels.length()>0 )
					levels.append( ":" ); //$NON-NLS-1$
				n = (String)e.nextElement();
				v = pmiSettings.getProperty( n );
				levels.append( n+"="+v ); //$NON-NLS-1$
			}
			buff.append( serverPrefix + "pmiservice.initialSpecLevel" + //$NON-NLS-1$
							  "=" + levels.toString() + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		buff.append(serverPrefix+"restorepmi"+"="+this.restorePmi+"\n");		 //$NON-NLS-1$ //$NON-NLS-2$
		buff.append(serverPrefix+"pmibackup"+"="+this.pmiBackupFile+"\n");  //$NON-NLS-1$ //$NON-NLS-2$
	}

	private void writeServerName( String serverPropName, StringBuffer buff )
	{
		buff.append( serverPropName + "=" + serverName + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * A null or empty argument string still yields the key with an empty value, so the line is
	 * always present; writeClasspath follows the same rule.
	 */
	private void writeCmdLine( String serverPrefix, StringBuffer buff )
	{
		if (cmdLineArgs != null && cmdLineArgs.length() > 0) {
			buff.append( serverPrefix + "genericJvmArguments=" + cmdLineArgs + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			buff.append( serverPrefix + "genericJvmArguments=" + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void writeClasspath( String serverPrefix, StringBuffer buff )
	{
		if (classpath != null && classpath.length() > 0) {
			buff.append( serverPrefix + "classpath=" + classpath + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			buff.append( serverPrefix + "classpath=" + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	private void writeCustomServices(String serverPrefix, StringBuffer buff) {
		int count = 0;
		Enumeration keys = customServices.elements();
		Properties cs = null;
		while( keys.hasMoreElements() ) {
			cs = (Properties)keys.nextElement();
			writeCustomService( serverPrefix + "customservice" + count + ".", cs, buff ); //$NON-NLS-1$ //$NON-NLS-2$
			count++;
		}
	}

	private void writeCustomService( String prefix, Properties fromProps, StringBuffer buff )
	{
		Enumeration keys = fromProps.keys();
		String name = null;
		String value = null;
		while( keys.hasMoreElements() ) {
			name = (String)keys.nextElement();
			value = fromProps.getProperty( name );
			buff.append( prefix + name + "=" + value + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Called with position 0, which puts the version line ahead of everything built so far.
	 * Nothing is inserted when no version was set.
	 */
	private void insertAppServerVersion( String serverPrefix, int position, StringBuffer buff )
	{
		if( version != null ) {
			buff.insert( position,
					serverPrefix + "version=" + version + "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * Writes only after updatePmiSettings has run. The setting goes under initialSpecLevel when
	 * the version starts with 5, and under statisticSet otherwise, including when no version is
	 * set. For example, version 6.1 with setting basic gives server.pmiservice.statisticSet=basic.
	 */
	private void appendPmi( String serverPrefix, StringBuffer buff )
	{
		if( pmi != null && pmi.size() != 0 ) {
			String enabled = pmi.getProperty("enabled"); //$NON-NLS-1$
			String pmiSetting = pmi.getProperty("pmiSetting"); //$NON-NLS-1$
			buff.append( serverPrefix + "pmiservice.enable="+enabled ); //$NON-NLS-1$
			buff.append( '\n' );

			if( version != null && version.startsWith( "5" ) ) { //$NON-NLS-1$
				buff.append( serverPrefix + "pmiservice.initialSpecLevel=" + pmiSetting ); //$NON-NLS-1$
			} else {
				buff.append( serverPrefix + "pmiservice.statisticSet=" + pmiSetting ); //$NON-NLS-1$
			}
			buff.append( '\n' );
		}
	}
}
