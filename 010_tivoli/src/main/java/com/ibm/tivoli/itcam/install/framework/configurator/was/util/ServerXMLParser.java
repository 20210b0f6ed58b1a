/*
 * Reads one application-server server.xml file into memory once, at construction, and exposes what
 * it found through getters. The constructor checks the path, allocates the result Vectors and
 * calls parseServerXml. That method walks the DOM from the process:Server element down through
 * customServices, services, processDefinition(s) and jvmEntries, filling the fields as it goes.
 * WSCustomService, PMIService and JvmParameter objects hold the per-element attributes. Nothing is
 * reparsed later; getMaxPermSize and getJvmMaxHeapSize derive sizes from the genericJvmArguments
 * tokens collected during the parse.
 */
package com.ibm.tivoli.itcam.install.framework.configurator.was.util;

import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.itcam.install.framework.configurator.was.WasConfigException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parse the <install_root>/profiles/<profile_name>/config/cell/<cell_name>/nodes/<node_name>/servers/<server_name>/server.xml.
 */
public class ServerXMLParser
{
	public final static String COPYRIGHT =
		"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - "
			+ "Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	public static final String ID = "@(#)21   1.7   itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/configurator/was/util/ServerXMLParser.java, "
		+ "itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 11:08:00";

	public static final String SERVER_NODE = "process:Server";

	public static final String XMI_NODE = "xmi:XMI";

	public static final String XMI_ID_ATTRIBUTE = "xmi:id";

	private static final String XMI_TYPE_ATTRIBUTE = "xmi:type";

	public static final String NAME_ATTRIBUTE = "name";

	public static final String VALUE_ATTRIBUTE = "value";

	public static final String DESCRIPTION_ATTRIBUTE = "description";

	// These nodes are the children of @value SERVER_NODE = "process:Server"
	public static final String CUSTOM_SERVICES_NODE = "customServices";

	public static final String PROCESS_DEFINITION_NODE = "processDefinition";

	public static final String PROCESS_DEFINITIONS_NODE = "processDefinitions";

	/**
	 * These nodes are the children of @value PROCESS_DEFINITION_NODE = "processDefinition"
	 */
	public static final String ENVIRONMENT_NODE = "environment";

	public static final String IOREDIRECT_NODE = "ioRedirect";

	public static final String JVM_ENTRIES_NODE = "jvmEntries";

	/**
	 * These nodes are the children of @value JVM_ENTRIES_NODE="jvmEntries"
	 */
	public static final String CLASSPATH_NODE = "classpath";

	public static final String SYSTEM_PROPERTIES_NODE = "systemProperties";

	/**
	 * Attribute of @value JVM_ENTRIES_NODE="jvmEntries" node.
	 */
	public static final String GENERIC_JVM_ARGUMENTS_ATTRIBUTE = "genericJvmArguments";

	/**
	 * Attribute of @value IOREDIRECT_NODE = "ioRedirect" node.
	 */
	public static final String STDOUT_FILENAME_ATTRIBUTE = "stdoutFilename";

	public static final String STDERR_FILENAME_ATTRIBUTE = "stderrFilename";

	/**
	 * Attributes of @value CUSTOM_SERVICES_NODE = "customServices";
	 */
	public static final String CS_ENABLE_ATTRIBUTE = "enable";

	public static final String CS_EXTERNALCONFIGURL_ATTRIBUTE = "externalConfigURL";

	public static final String CS_CLASSNAME_ATTRIBUTE = "classname";

	public static final String CS_DISPLAYNAME_ATTRIBUTE = "displayName";

	public static final String CS_DESCRIPTION_ATTRIBUTE = "description";

	public static final String CS_CLASSPATH_ATTRIBUTE = "classpath";

	private final static String SERVICES_NODE = "services";

	private final static String PMI_SERVICE = "pmiservice:PMIService";

	/**
	 * Attributes of PMI service <services xmi:type="pmiservice:PMIService">
	 */
	private final static String PMI_STATISTICSET = "statisticSet";

	private final static String INISPECLEVEL = "initialSpecLevel";

	private final static String PMI_SYNUPDATE = "synchronizedUpdate";

	/**
	 * Set only when a services child has an xmi:type matching PMI_SERVICE, ignoring case, and
	 * stays null otherwise. A later matching element replaces an earlier one.
	 */
	private PMIService pmiService = null;

	public static final String PM_MAXPERMSIZE = "-XX:MaxPermSize";

	public static final String JVM_MAXHEAPSIZE = "-Xmx";

	public static final String MAXIMUM_HEAPSIZE = "maximumHeapSize";

	/**
	 * Value of the maximumHeapSize attribute from jvmEntries. It stays at 256 when the attribute
	 * is absent or blank, and is reset to 256 when the text is not a plain int: "512" gives 512,
	 * but "512m" gives 256.
	 */
	private int MAXIMUM_HEAPSIZE_VALUE = 256;

	private String pathToServerXml = null;

	private String serverName = null;

	private String serverID = null;

	/**
	 * Result lists filled by parseServerXml in file order. All of them remain null when the
	 * constructor returns early for a missing file.
	 */
	private Vector customServices = null;

	private Vector genericJvmArguments = null;

	private Vector classpathes = null;

	private Vector systemProperties = null;

	private Vector environments = null;

	private String stdoutFilename = null;

	private String stderrFilename = null;

	/**
	 * A null or blank path throws EC_INVALID_PARAMETER, and an unreadable file throws
	 * EC_FILE_READ_PERMISSION. A path that is missing or is not a regular file only logs and
	 * returns, leaving every path, name and list field null, which callers must allow for.
	 */
	public ServerXMLParser(String serverxml) throws WasConfigException
	{
		String METHOD = "ServerXMLParser";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD, new Object[]{serverxml});
		if (serverxml == null || serverxml.trim().length() == 0)
		{
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Invalid parameter, Server xml is null.");
			throw new WasConfigException("EC_INVALID_PARAMETER", "Server xml is null.");
		}

		File sxFile = new File(serverxml);
		if (!sxFile.exists() || !sxFile.isFile())
		{
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, serverxml
				+ " not found! If this node is a cell manager, there is no server.xml in it. Ignore this error message please." );
			return;
		}

		if (!sxFile.canRead())
		{
			WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Can not read file " + serverxml);
			throw new WasConfigException("EC_FILE_READ_PERMISSION", "Can not read file " + serverxml);
		}

		pathToServerXml = serverxml;

		// The Vectors must exist before parseServerXml runs, since it adds to them without
		// checking for null.
		customServices = new Vector();
		genericJvmArguments = new Vector();
		classpathes = new Vector();
		systemProperties = new Vector();
		environments = new Vector();
		parseServerXml();

		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	/**
	 * Parses pathToServerXml with XmlDomParseUtil and fills the fields. Parser SAX and IO failures
	 * are rethrown as EC_FILE_READ_ERROR, as are a root that is neither process:Server nor xmi:XMI
	 * and an xmi:XMI root with no process:Server child. Element names are compared ignoring case.
	 */
	private void parseServerXml() throws WasConfigException
	{
		String METHOD = "parseServerXml";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		try
		{
			XmlDomParseUtil xmlUtil = new XmlDomParseUtil(pathToServerXml);
			Document doc = xmlUtil.getDocument();
			Element root = doc.getDocumentElement();

			// The root may be either process:Server itself or an xmi:XMI wrapper around it.
			if (root.getNodeName().equalsIgnoreCase(SERVER_NODE) || root.getNodeName().equalsIgnoreCase(XMI_NODE))
			{
				// For an xmi:XMI wrapper, the first element child named process:Server becomes the
				// root for the rest of the parse; its siblings are never read.
				if (! root.getNodeName().equalsIgnoreCase(SERVER_NODE) )
				{
					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "root node = " + root.getNodeName() );
					NodeList sNodeList = root.getChildNodes();
					Node processNode = null ;
					for (int i = 0; i < sNodeList.getLength(); i++)
					{
						Node subNode = sNodeList.item(i);
						if (subNode.getNodeType() == Node.ELEMENT_NODE) 
						{
							WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, 
								"search " + SERVER_NODE + " : " + root.getNodeName() ) ;
							if (subNode.getNodeName().equalsIgnoreCase(SERVER_NODE))
							{
								processNode = subNode;
								break;
							}
						}
					}
					if (processNode == null)
					{
						WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Invalid server xml, can not find node " + SERVER_NODE + ", "
							+ pathToServerXml);
						throw new WasConfigException("EC_FILE_READ_ERROR", "Invalid server xml, can not find node " + SERVER_NODE + ", "
							+ pathToServerXml);
					}
					root = (Element) processNode ;
				}

				// DOM getAttribute returns an empty string, not null, for a missing attribute, so
				// these fields are empty rather than null when the attributes are absent.
				serverName = root.getAttribute(NAME_ATTRIBUTE);
				serverID = root.getAttribute(XMI_ID_ATTRIBUTE);

				// parse all sub nodes: customServices, services, processDefinition
				NodeList subNodesList = root.getChildNodes();
				// Only direct element children of the server element are examined; text and
				// comment nodes are dropped by the node-type test.
				for (int i = 0; i < subNodesList.getLength(); i++)
				{
					Node subNode = subNodesList.item(i);
					if (subNode.getNodeType() == Node.ELEMENT_NODE)
					{
						// Each customServices element adds one WSCustomService, so repeated
						// elements give repeated entries in order of appearance.
						if (subNode.getNodeName().equalsIgnoreCase(CUSTOM_SERVICES_NODE))
						{
							Element csEntry = (Element) subNode;
							WSCustomService wcs = new WSCustomService();
							wcs.setXmiId(csEntry.getAttribute(XMI_ID_ATTRIBUTE));
							wcs.setEnable(csEntry.getAttribute(CS_ENABLE_ATTRIBUTE));
							wcs.setExternalConfigURL(csEntry.getAttribute(CS_EXTERNALCONFIGURL_ATTRIBUTE));
							wcs.setClassname(csEntry.getAttribute(CS_CLASSNAME_ATTRIBUTE));
							wcs.setClasspath(csEntry.getAttribute(CS_CLASSPATH_ATTRIBUTE));
							wcs.setDisplayName(csEntry.getAttribute(CS_DISPLAYNAME_ATTRIBUTE));
							wcs.setDescription(csEntry.getAttribute(CS_DESCRIPTION_ATTRIBUTE));

							customServices.add(wcs);
							WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a customServices" + wcs.toString());
						}
						else if (subNode.getNodeName().equalsIgnoreCase( SERVICES_NODE ) )
						{
							Element servicesEntry = ( Element ) subNode ;
							// services elements of any other xmi:type are passed over; only the
							// PMI service is captured.
							if (servicesEntry.getAttribute(XMI_TYPE_ATTRIBUTE).equalsIgnoreCase( PMI_SERVICE ) )
							{
								pmiService = new PMIService() ;
								pmiService.setXmiId( servicesEntry.getAttribute(XMI_ID_ATTRIBUTE) ) ;
								pmiService.setEnable( servicesEntry.getAttribute(CS_ENABLE_ATTRIBUTE) ) ;
								// These two setters run only when the attribute is present, so
								// otherwise the PMIService keeps whatever value it starts with.
								// The enable and synchronizedUpdate setters always run and receive
								// an empty string if their attribute is absent.
								if( servicesEntry.hasAttribute( INISPECLEVEL ) )
									pmiService.setInitialSpecLevel( servicesEntry.getAttribute( INISPECLEVEL ) ) ;
								if( servicesEntry.hasAttribute( PMI_STATISTICSET ) )
									pmiService.setStatisticSet( servicesEntry.getAttribute( PMI_STATISTICSET ) ) ;
								pmiService.setSynchronizedUpdate( servicesEntry.getAttribute( PMI_SYNUPDATE ) ) ;
								
								WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a pmiServices" + pmiService.toString());
							}
						}
						else if (subNode.getNodeName().equalsIgnoreCase(PROCESS_DEFINITION_NODE) 
							|| subNode.getNodeName().equalsIgnoreCase(PROCESS_DEFINITIONS_NODE) )
						{
							// Both the singular and plural element names are accepted. The
							// children of each such element are scanned for environment,
							// ioRedirect and jvmEntries.
							NodeList sNodesInPD = subNode.getChildNodes();
							for (int j = 0; j < sNodesInPD.getLength(); j++)
							{
								Node subPD = sNodesInPD.item(j);
								if (subPD.getNodeType() == Node.ELEMENT_NODE)
								{
									if (subPD.getNodeName().equalsIgnoreCase(ENVIRONMENT_NODE))
									{
										Element env = (Element) subPD;
										JvmParameter jp = new JvmParameter();
										jp.setXmiId(env.getAttribute(XMI_ID_ATTRIBUTE));
										jp.setName(env.getAttribute(NAME_ATTRIBUTE));
										jp.setValue(env.getAttribute(VALUE_ATTRIBUTE));
										if (env.hasAttribute(DESCRIPTION_ATTRIBUTE))
											jp.setDesc(env.getAttribute(DESCRIPTION_ATTRIBUTE));
										// description is copied only when present; the entry is
										// appended even if name or value is empty.
										environments.add(jp);
										WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a environment variable" + jp.toString());
									}
									else if (subPD.getNodeName().equalsIgnoreCase(IOREDIRECT_NODE))
									{
										Element ioRedirect = (Element) subPD;
										// If several ioRedirect elements appear, the last one read
										// sets both file names.
										stdoutFilename = ioRedirect.getAttribute(STDOUT_FILENAME_ATTRIBUTE);
										stderrFilename = ioRedirect.getAttribute(STDERR_FILENAME_ATTRIBUTE);
										WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, STDOUT_FILENAME_ATTRIBUTE + '=' + stdoutFilename);
										WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, STDERR_FILENAME_ATTRIBUTE + '=' + stderrFilename);
									}
									else if (subPD.getNodeName().equalsIgnoreCase(JVM_ENTRIES_NODE))
									{
										Element jvmEntries = (Element) subPD;
										String max_heap_size = jvmEntries.getAttribute( MAXIMUM_HEAPSIZE ) ;
										if( max_heap_size != null && max_heap_size.trim().length() > 0 )
										{
											try
											{
												// With several jvmEntries elements, the last one
												// that carries a non-blank maximumHeapSize decides
												// the value.
												MAXIMUM_HEAPSIZE_VALUE = Integer.parseInt( max_heap_size ) ;
											}catch( Exception e )
											{
												MAXIMUM_HEAPSIZE_VALUE = 256 ;
											}
											WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, MAXIMUM_HEAPSIZE + '=' + MAXIMUM_HEAPSIZE_VALUE ) ;
										}
										
										String jvmArgs = jvmEntries.getAttribute(GENERIC_JVM_ARGUMENTS_ATTRIBUTE);
										WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, GENERIC_JVM_ARGUMENTS_ATTRIBUTE + '=' + jvmArgs);
										if (jvmArgs != null && jvmArgs.trim().length() > 0)
										{
											// Splitting on a single space leaves empty tokens
											// where spaces repeat, and the loop drops them. For
											// example, "-Xmx512m  -Dx=1" splits into ["-Xmx512m",
											// "", "-Dx=1"] and stores two arguments. Tabs and
											// newlines are not separators.
											String[] argArray = jvmArgs.split(" ");
											for (int k=0; k<argArray.length; k++) 
											{
												String arg = argArray[k];
												if (arg != null && arg.trim().length() != 0)
													genericJvmArguments.add(arg);
											}
										}


										NodeList sNodesInJE = subPD.getChildNodes();
										for (int k = 0; k < sNodesInJE.getLength(); k++)
										{
											Node subJE = sNodesInJE.item(k);
											if (subJE.getNodeType() == Node.ELEMENT_NODE)
											{
												if (subJE.getNodeName().equalsIgnoreCase(CLASSPATH_NODE))
												{
													String classpath = null;
													// Only the first child node's value is taken as the
													// classpath text. An empty element has no child and
													// is skipped, as is whitespace-only text.
													Node textNode = subJE.getFirstChild();
													if (textNode != null)
														classpath = textNode.getNodeValue();									
													if (classpath != null && classpath.trim().length() > 0)
													{
														classpathes.add(classpath);
														WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a classpath " + classpath);
													}
												}
												else if (subJE.getNodeName().equalsIgnoreCase(SYSTEM_PROPERTIES_NODE))
												{
													// systemProperties become JvmParameter entries built
													// the same way as environment ones and appended in
													// file order.
													Element sp = (Element) subJE;
													JvmParameter jp = new JvmParameter();
													jp.setXmiId(sp.getAttribute(XMI_ID_ATTRIBUTE));
													jp.setName(sp.getAttribute(NAME_ATTRIBUTE));
													jp.setValue(sp.getAttribute(VALUE_ATTRIBUTE));
													if (sp.hasAttribute(DESCRIPTION_ATTRIBUTE))
														jp.setDesc(sp.getAttribute(DESCRIPTION_ATTRIBUTE));
													systemProperties.add(jp);
													WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found a systemProperties "
														+ jp.toString());
												}
											}
										}
									}
								}
							}
						}
					}
				}

			}
			else
			{
				// Any root other than process:Server or xmi:XMI ends the parse here, before any
				// field is set.
				WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Invalid server xml : root node = " + root.getNodeName());
				throw new WasConfigException("EC_FILE_READ_ERROR", "Invalid server xml : root node = " + root.getNodeName());
			}
		}
		catch (SAXException e)
		{
			// The caught exception goes to the trace log, but only its message travels in the
			// WasConfigException.
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "SAXException", e);
			throw new WasConfigException("EC_FILE_READ_ERROR", e.getMessage());
		}
		catch (IOException e)
		{
			WASlog.writeTraceException(LogLevel.DEBUG_MID, this, METHOD, "IOException", e);
			throw new WasConfigException("EC_FILE_READ_ERROR", e.getMessage());
		}

		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
	}

	public String getPathToServerXml()
	{
		return pathToServerXml;
	}

	public String getServerID()
	{
		return serverID;
	}

	public String getServerName()
	{
		return serverName;
	}

	/**
	 * These getters return the internal Vectors themselves, so changes made by a caller alter this
	 * parser's state. Each one is null after an early constructor return.
	 */
	public Vector getCustomServices()
	{
		return customServices;
	}

	public PMIService getPMIService()
	{
		return pmiService ;
	}
	
	public Vector getClasspathes()
	{
		return classpathes;
	}

	public Vector getEnvironments()
	{
		return environments;
	}

	public Vector getGenericJvmArguments()
	{
		return genericJvmArguments;
	}

	public Vector getSystemProperties()
	{
		return systemProperties;
	}

	public String getStderrFilename()
	{
		return stderrFilename;
	}

	public String getStdoutFilename()
	{
		return stdoutFilename;
	}

	/**
	 * Scans genericJvmArguments for a token starting with -XX:MaxPermSize and parses the text
	 * between '=' and the final character, which is treated as a unit. For "-XX:MaxPermSize=256m",
	 * '=' is at index 15, so substring(16, 19) is "256" and 256 is returned. The last matching
	 * token wins, and 0 means no match.
	 */
	public int getMaxPermSize()
	{
		WASlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, "getMaxPermSize");
		int res = 0;
		if (genericJvmArguments != null && genericJvmArguments.size() > 0)
		{
			Iterator it = genericJvmArguments.iterator();
			while (it.hasNext())
			{
				String item = (String) it.next();
				if (item != null && item.trim().length() != 0)
				{
					item = item.trim();
					if (item.startsWith(PM_MAXPERMSIZE))
					{
						int index = item.indexOf('=');
						// At least one character must follow '=', so a bare "-XX:MaxPermSize=" is
						// skipped and leaves res unchanged.
						if (index > 0 && index < (item.length() - 1))
						{
							try
							{
								// the last character is the size unit
								res = Integer.parseInt(item.substring(index + 1, item.length() - 1));
							}
							catch (Exception e)
							{
								// A token that fails to parse sets res back to 0, even if an
								// earlier token had parsed.
								res = 0;
							}
						}
					}
				}
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, "getMaxPermSize", new Integer(res));
		return res;
	}

	/**
	 * Does the same scan for -Xmx tokens, parsing the digits between the prefix and the final unit
	 * character. For "-Xmx1024m", substring(4, 8) is "1024". The last match wins, and 0 means no
	 * token or an unparseable last match.
	 */
	public int getJvmMaxHeapSize()
	{
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, "getJVMMaxHeapSize");
		int res = 0;
		if (genericJvmArguments != null && genericJvmArguments.size() > 0)
		{
			Iterator it = genericJvmArguments.iterator();
			while (it.hasNext())
			{
				String item = (String) it.next();
				if (item != null && item.trim().length() != 0)
				{
					item = item.trim();
					if (item.startsWith(JVM_MAXHEAPSIZE))
					{
						try
						{
							res = Integer.parseInt(item.substring(JVM_MAXHEAPSIZE.length(), item.length() - 1));
						}
						catch (Exception e)
						{
							res = 0;
						}
					}
				}
			}
		}
		WASlog.writeTraceExit(LogLevel.DEBUG_MIN, this, "getJVMMaxHeapSize", new Integer(res));
		return res;
	}

	/**
	 * Returns the maximumHeapSize attribute value, not a figure from the -Xmx argument; it is 256
	 * unless the file set a parseable value.
	 */
	public int getMaximumHeapSize()
	{
		return MAXIMUM_HEAPSIZE_VALUE ;
	}
	
	/**
	 * Lists path, id and name, then the collected lists. When the constructor returned early it
	 * stops after those first three lines, because the lists are null.
	 */
	public String toString()
	{
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("server.xml : " + pathToServerXml + "\n");
		sbuf.append("xml:id=" + serverID + "\n");
		sbuf.append("name=" + serverName + "\n");
		if (environments == null)
			return sbuf.toString();
		sbuf.append("environments:\n");
		for (int i = 0; i < environments.size(); i++)
		{
			sbuf.append("\t");
			JvmParameter jp = (JvmParameter) environments.elementAt(i);
			sbuf.append(jp.toString() + "\n");
		}
		sbuf.append("genericJvmArguments:\n");
		for (int i = 0; i < genericJvmArguments.size(); i++)
		{
			sbuf.append("\t");
			sbuf.append(genericJvmArguments.elementAt(i));
			sbuf.append(" ");
		}
		// The line break is added only when at least one argument was printed, because all
		// arguments share one line.
		if (genericJvmArguments.size() > 0)
			sbuf.append("\n");

		sbuf.append("classpathes:\n");
		for (int i = 0; i < classpathes.size(); i++)
		{
			sbuf.append("\t");
			sbuf.append(classpathes.elementAt(i));
			sbuf.append("\n");
		}

		sbuf.append("systemProperties:\n");
		for (int i = 0; i < systemProperties.size(); i++)
		{
			sbuf.append("\t");
			JvmParameter jp = (JvmParameter) systemProperties.elementAt(i);
			sbuf.append(jp.toString() + "\n");
		}

		return sbuf.toString();
	}
}
