package com.ibm.tivoli.itcam.install.common.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Singleton utility class for the services
 */
public class ServicesUtil
{
	public static final String COPYRIGHT = "OCO Source Materials" + '\n' + '\n' +
 	"Licensed Materials - Property of IBM" + '\n' + '\n' +
 	"5724-C02" + '\n' + '\n' +
 	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved." + '\n' + '\n' +
 	"US Government Users Restricted Rights - Use, duplication or" + '\n' +
 	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + '\n';
	
	public static final String ID = "@(#)66 1.1 itcam.installer/ecam/src/common/java/com/ibm/tivoli/itcam/install/common/util/ServicesUtil.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 04:21:03";
	
	/**
	 * Built once on first use; the services file is read only at that time, so later edits are not
	 * seen.
	 */
	private static ServicesUtil _instance = null;

	/**
	 * Get the singleton instance of ServicesUtil class. If the system services file could
	 * not be read, the instance is still returned and isInitFailed() reports true.
	 * 
	 */
	public static synchronized ServicesUtil getInstance()
	{
		if(_instance == null)
		{
			_instance = new ServicesUtil();
		}

		return _instance;
	}
	
	/**
	 * The InitFailed flag to show if reading the services file failed.
	 */
	public boolean isInitFailed()
	{
		return initFailed;
	}
	
	/**
	 * The path to the services file that was looked up.
	 */
	public String getServicesFilePath()
	{
		return servicesFilePath;
	}
	
	/**
	 * Check whether the tcp port exists.
	 */
	public boolean isTcpPortExists(int port)
	{
		String portname = port + "/tcp";
		// Keys have the form "port/protocol", e.g. 80 becomes "80/tcp". The String overloads do
		// not normalize the port text, so " 80" or "080" never match.
		return portMap.containsKey(portname);
	}
	
	/**
	 * Check whether the tcp port exists.
	 */
	public boolean isTcpPortExists(String port)
	{
		String portname = port + "/tcp";
		return portMap.containsKey(portname);
	}

	/**
	 * Check whether the udp port exists.
	 */
	public boolean isUdpPortExists(int port)
	{
		String portname = port + "/udp";
		return portMap.containsKey(portname);
	}
	
	/**
	 * Check whether the udp port exists.
	 */
	public boolean isUdpPortExists(String port)
	{
		String portname = port + "/udp";
		return portMap.containsKey(portname);
	}
	
	/**
	 * Get the name for the tcp port, or null if it does not exist.
	 */
	public String getTcpPortName(int port)
	{
		String res = null;
		if(isTcpPortExists(port) == true)
		{
			PortInfo pi = (PortInfo)portMap.get(port + "/tcp");
			if(pi != null)
			{
				res = pi.getName();
			}
		}
		return res;
	}

	/**
	 * Get the name for the tcp port, or null if it does not exist.
	 */
	public String getTcpPortName(String port)
	{
		String res = null;
		if(isTcpPortExists(port) == true)
		{
			PortInfo pi = (PortInfo)portMap.get(port + "/tcp");
			if(pi != null)
			{
				res = pi.getName();
			}
		}
		return res;
	}

	/**
	 * Get the name for the udp port, or null if it does not exist.
	 */
	public String getUdpPortName(int port)
	{
		String res = null;
		if(isUdpPortExists(port) == true)
		{
			PortInfo pi = (PortInfo)portMap.get(port + "/udp");
			if(pi != null)
			{
				res = pi.getName();
			}
		}
		return res;
	}

	/**
	 * Get the name for the udp port, or null if it does not exist.
	 */
	public String getUdpPortName(String port)
	{
		String res = null;
		if(isUdpPortExists(port) == true)
		{
			PortInfo pi = (PortInfo)portMap.get(port + "/udp");
			if(pi != null)
			{
				res = pi.getName();
			}
		}
		return res;
	}
	
	private HashMap portMap = null;
	private boolean initFailed = false;
	private String  servicesFilePath = "";
	
	private ServicesUtil()
	{
		final String METHOD = "ServicesUtil()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);

		// get os property
		String os = System.getProperty("os.name");

		// get home property
		String userHome = System.getProperty("user.home");
		// set default for *nix
		String servicesPath = "/etc/services";
		if(os.toLowerCase().startsWith("windows"))
		{
			// drive letter of the user home, e.g. "C:"
			userHome = userHome.substring(0, 2);
			// Only an exact "windows 2000" uses the WINNT directory; every other Windows name uses
			// WINDOWS.
			if(os.equalsIgnoreCase("windows 2000"))
			{
				servicesPath = userHome + "/WINNT/system32/drivers/etc/services";
			}
			else
			{
				servicesPath = userHome + "/WINDOWS/system32/drivers/etc/services";
			}
		}
		// Recorded before reading, so the path is reported even when initFailed is set.
		servicesFilePath = servicesPath;
		// get the services file
		File f = new File(servicesPath);

		BufferedReader reader = null;
		// Created before the try, so lookups see an empty map rather than null if the file cannot
		// be read.
		portMap = new HashMap();
		try 
		{
			// begin reading in file ignoring comment lines, and set contents in data structure
			reader = new BufferedReader(new FileReader(f));		
			String line = null;
			
			while((line = reader.readLine()) != null)
			{
				line = line.trim();
				// skip blank lines
				if(line.length() == 0)
					continue;
				// skip lines that start with '#'
				if(line.startsWith("#"))
					continue;
				// only process valid lines
				StringTokenizer st = new StringTokenizer(line);
				// A usable line needs at least a service name and a port/protocol token. Aliases
				// and trailing comments after the second token are ignored, e.g. "http 80/tcp www
				// # web" maps "80/tcp" to "http".
				if(st.countTokens() < 2)
					continue;
				// get the name and port/protocol part
				String name = st.nextToken();
				String port = st.nextToken();
				if(port == null)
					continue;
				else
					port = port.toLowerCase();
				// create corresponding PortInfo object, and add to map
				portMap.put(port, new PortInfo(port, name));
				
			}
			reader.close();
		} 
		catch (FileNotFoundException e) 
		{
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "FileNotFoundException", e);
			initFailed = true;
		} 
		catch (IOException e) 
		{
			// On a read error, entries parsed before the failure remain in the map.
			if(reader != null)
			{
				try 
				{
					reader.close();
				} 
				catch (IOException e1) 
				{
					TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", e1);
				}
			}
			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, "IOException", e);
			initFailed = true;
		}
	}

	/**
	 * Inner class to handle name and port info.
	 */
	class PortInfo
	{
		private String port = "";
		private String name = "";
		
		PortInfo(String port, String name)
		{
			this.port = port;
			this.name = name;
		}
		/**
		 * @return the name
		 */
		protected String getName() {
			return name;
		}
		/**
		 * @param name the name to set
		 */
		protected void setName(String name) {
			this.name = name;
		}
		/**
		 * @return the port
		 */
		protected String getPort() {
			return port;
		}
		/**
		 * @param port the port to set
		 */
		protected void setPort(String port) {
			this.port = port;
		}
		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() 
		{
			return "name=" + name + ", port=" + port;
		}
		
	}

	public static void main(String[] args) 
	{
		try
		{
			ServicesUtil su = ServicesUtil.getInstance();
			Iterator i = su.portMap.keySet().iterator();
			while(i.hasNext())
			{
				// Each value prints through PortInfo.toString, e.g. "name=http, port=80/tcp".
				System.out.println(su.portMap.get(i.next()));
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
