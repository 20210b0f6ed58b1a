package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;

import java.io.IOException;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads ports and server entries from a serverindex.xml. Entry, endpoint and application element
 * names are matched without regard to case. Server names are matched exactly.
 */
public class ServerIndexParser {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String DEPLOYED_APPLICATIONS = "deployedApplications";
	public static final String PORT_NODENAME = "specialEndpoints";
	public static final String ENDPOINTNAME = "endPointName";
	public static final String ENDPOINT = "endPoint";
	public static final String PORT = "port";
	public static final String SERVERENTRIES = "serverEntries";
	public static final String SERVERNAME = "serverName";
	public static final String SERVERTYPE = "serverType";

	public ServerIndexParser() {
	}

	/**
	 * Collects the special endpoint ports of the entry whose serverName equals serverName. Returns
	 * null when the file cannot be parsed, and an empty WasPortInfo when no entry matches. Only
	 * direct children of the document root are searched, so matching entries must sit right under
	 * the root element.
	 */
	public WasPortInfo parse(String serverIndexFile, String serverName) {
		WasPortInfo wasPortInfo = null;
		// Using DOM parser to parse the serverindex.xml file.
		XmlDomParseUtil xmlUtil;
		try {
			xmlUtil = new XmlDomParseUtil(serverIndexFile);
			Document doc = xmlUtil.getDocument();
			Element root = doc.getDocumentElement();

			wasPortInfo = new WasPortInfo();

			NodeList serverList = root.getChildNodes();
			for (int k = 0; k < serverList.getLength(); k++) {
				Node serverNode = serverList.item(k);

				if ((serverNode.getNodeType() == Node.ELEMENT_NODE)
						&& (serverNode.getNodeName()
								.equalsIgnoreCase(SERVERENTRIES))) {
					// get serverName attribute
					Element serverElement = (Element) serverNode;
					String sname = serverElement.getAttribute(SERVERNAME);

					// Case-sensitive match. If several entries share the name, the ports of all of
					// them go into the same object.
					if (sname.equals(serverName)) {
						NodeList children = serverElement.getChildNodes();

						for (int i = 0; i < children.getLength(); i++) {
							Node child = children.item(i);

							if ((child.getNodeType() == Node.ELEMENT_NODE)
									&& (child.getNodeName()
											.equalsIgnoreCase(PORT_NODENAME))) {
								Element specialEndpoints = (Element) child;
								String portName = specialEndpoints
										.getAttribute(ENDPOINTNAME);

								String portValue = null;
								NodeList endPointList = child.getChildNodes();
								// When a specialEndpoints holds more than one endPoint, the port
								// of the last one is kept.
								for (int j = 0; j < endPointList.getLength(); j++) {
									Node endPoint = endPointList.item(j);
									if ((endPoint.getNodeType() == Node.ELEMENT_NODE)
											&& (endPoint
													.getNodeName()
													.equalsIgnoreCase(ENDPOINT))) {
										portValue = ((Element) endPoint)
												.getAttribute(PORT);
									}
								}
								// portValue stays null when there is no endPoint child, so such an
								// endpoint is left out.
								if (portName != null && portValue != null)
									wasPortInfo.setPortValue(portName,
											portValue);
							}
						}
					}
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return wasPortInfo;
	}

	/**
	 * Returns one WasServer per serverEntries element, in document order. The result is null when
	 * the file cannot be parsed, and empty when an xmi:XMI root holds no serverindex:ServerIndex.
	 */
	public Vector parse(String serverIndexFile) {
		Vector retval = null;

		// Using DOM parser to parse the serverindex.xml file.
		XmlDomParseUtil xmlUtil;
		try {
			xmlUtil = new XmlDomParseUtil(serverIndexFile);
			Document doc = xmlUtil.getDocument();
			Element root = doc.getDocumentElement();

			// The server index may be wrapped in an xmi:XMI root, e.g.:
			/**
			 * <?xml version="1.0" encoding="UTF-8"?> <xmi:XMI
			 * xmlns:xmi="http://www.omg.org/XMI"
			 * xmi:version="2.0"> <serverindex:ServerIndex name="serverindex">
			 * <serverEntries serverName="server1" serverType="APPLICATION_SERVER"> <specialEndpoints
			 * xmi:id="NamedEndPoint_1281368126796" endPointName="WC_adminhost">
			 * <endPoint xmi:id="EndPoint_1281368126796" port="9060"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126812"
			 * endPointName="BOOTSTRAP_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126812" port="9103"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126843"
			 * endPointName="SAS_SSL_SERVERAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126843" port="9410"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126859"
			 * endPointName="CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126859" port="9403"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126875"
			 * endPointName="ORB_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126875" port="9101"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126906"
			 * endPointName="CSIV2_MUTUALAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126906" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126921"
			 * endPointName="SAS_SSL_CLIENTAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126921" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126937"
			 * endPointName="CELL_DISCOVERY_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126937" port="9352"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126953"
			 * endPointName="SOAP_CONNECTOR_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126953" port="8879"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126968"
			 * endPointName="CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368126968" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368126984"
			 * endPointName="WC_adminhost_secure"> <endPoint
			 * xmi:id="EndPoint_1281368126984" port="9043"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127015"
			 * endPointName="DCS_UNICAST_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127015" port="9353"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127046"
			 * endPointName="SAS_SSL_SERVERAUTH_PORT"> <endPoint
			 * xmi:id="EndPoint_1281368127046" port="9410"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127062"
			 * endPointName="CSIV2_SSL_SERVERAUTH_MUTUALAUTH_LISTENER_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127062" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127078"
			 * endPointName="SIP_DEFAULTHOST_SECURE"> <endPoint
			 * xmi:id="EndPoint_1281368127078" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127093"
			 * endPointName="SECURITY_VIRTUAL_AUTHORIZATION_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127093" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127109"
			 * endPointName="SIB_ENDPOINT_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127109" port="7277"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127140"
			 * endPointName="IPC_CONNECTOR_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127140" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127156"
			 * endPointName="CSIV2_MUTUALAUTH_LISTENER_ADDRESS_SOCKETFACTORY"> <endPoint
			 * xmi:id="EndPoint_1281368127156" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127171"
			 * endPointName="SOAP_CONNECTOR_ADDRESS_SECURE"> <endPoint
			 * xmi:id="EndPoint_1281368127171" port="8880"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127187"
			 * endPointName="SAS_SSL_CLIENTAUTH_PORT"> <endPoint
			 * xmi:id="EndPoint_1281368127187" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127218"
			 * endPointName="DCS_UNICAST_ADDRESS_SECURE"> <endPoint
			 * xmi:id="EndPoint_1281368127218" port="9353"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127234"
			 * endPointName="CSIV2_SSL_MUTUALAUTH_LISTENER_ADDRESS_SOCKETFACTORY"> <endPoint
			 * xmi:id="EndPoint_1281368127234" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127250"
			 * endPointName="SOAP_CONNECTOR_ADDRESS_IPV6"> <endPoint
			 * xmi:id="EndPoint_1281368127250" port="8879"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127265"
			 * endPointName="IPC_CONNECTOR_ADDRESS_IPV6"> <endPoint
			 * xmi:id="EndPoint_1281368127265" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127281"
			 * endPointName="ISC_SOAP_CONNECTOR_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127281" port="8878"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127296"
			 * endPointName="ISC_CONNECTOR_ADDRESS"> <endPoint
			 * xmi:id="EndPoint_1281368127296" port="0"/>
			 * </specialEndpoints> <specialEndpoints xmi:id="NamedEndPoint_1281368127312"
			 * endPointName="CSIV2_SSL_SERVERAUTH_LISTENER_ADDRESS_IPV6"> <endPoint
			 * xmi:id="EndPoint_1281368127312" port="9403"/>
			 * </specialEndpoints> <deployedApplications>ivtApp</deployedApplications>
			 * </serverEntries> </serverindex:ServerIndex> </xmi:XMI>
			 */
			boolean foundSIndex = false;

			// Descend into the serverindex:ServerIndex element of an xmi:XMI root.
			if (root.getNodeName().equals("xmi:XMI")) {
				// Unlike entry names, these two names are compared case-sensitively and with their
				// prefixes. A root under any other name is scanned directly as the server index.
				NodeList xmiList = root.getChildNodes();

				for (int i = 0; i < xmiList.getLength(); i++) {
					Node xmiNode = xmiList.item(i);
					if ((xmiNode.getNodeType() == Node.ELEMENT_NODE)
							&& (xmiNode.getNodeName()
									.equals("serverindex:ServerIndex"))) {
						// From here on the loop below treats the ServerIndex element as the root,
						// so wrapped and unwrapped files are read the same way.
						root = (Element) xmiNode;
						foundSIndex = true;
						break;
					}
				}

				// An empty Vector, not null, so callers can tell a wrapper without a server index
				// from a parse failure.
				if (!foundSIndex)
					return new Vector();
			}

			retval = new Vector();
			NodeList serverList = root.getChildNodes();
			for (int k = 0; k < serverList.getLength(); k++) {
				// Built for every child, including text nodes. Only those built for serverEntries
				// elements are kept.
				WasServer ws = new WasServer();
				WasPortInfo wasPortInfo = new WasPortInfo();

				Node serverNode = serverList.item(k);

				if ((serverNode.getNodeType() == Node.ELEMENT_NODE)
						&& (serverNode.getNodeName()
								.equalsIgnoreCase(SERVERENTRIES))) {
					// get serverName attribute
					Element serverElement = (Element) serverNode;
					String sname = serverElement.getAttribute(SERVERNAME);
					// An absent serverType attribute is stored as an empty string.
					String stype = serverElement.getAttribute(SERVERTYPE);
					ws.setName(sname);
					ws.setServerType(stype);

					NodeList children = serverElement.getChildNodes();

					for (int i = 0; i < children.getLength(); i++) {
						Node child = children.item(i);

						if (child.getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}

						if (child.getNodeName().equalsIgnoreCase(PORT_NODENAME)) {
							Element specialEndpoints = (Element) child;
							String portName = specialEndpoints
									.getAttribute(ENDPOINTNAME);

							String portValue = null;
							NodeList endPointList = child.getChildNodes();
							for (int j = 0; j < endPointList.getLength(); j++) {
								Node endPoint = endPointList.item(j);
								if ((endPoint.getNodeType() == Node.ELEMENT_NODE)
										&& (endPoint.getNodeName()
												.equalsIgnoreCase(ENDPOINT))) {
									portValue = ((Element) endPoint)
											.getAttribute(PORT);
								}
							}
							if (portName != null && portValue != null)
								wasPortInfo.setPortValue(portName, portValue);

						} else if (child.getNodeName().equalsIgnoreCase(
								DEPLOYED_APPLICATIONS)) {
							// Only the first child node is examined, and only when it is text.
							// Application names after a comment or other node are not seen.
							Node deployedApplicationNode = child
									.getFirstChild();
							if (deployedApplicationNode != null
									&& deployedApplicationNode.getNodeType() == Node.TEXT_NODE) {
								String deployedApplication = deployedApplicationNode
										.getNodeValue();
								// Substring test, so any text containing "wps.ear" matches.
								if (deployedApplication
										.indexOf("wps.ear") != -1) {
									// a server running wps.ear is a portal server
									ws
											.setType(3);
								}
							}
						}
					}

					// Attached even when no endpoint was found, so every returned entry carries a
					// WasPortInfo.
					ws.setWpi(wasPortInfo);
					retval.add(ws);
				}
			}
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return retval;
	}

	/**
	 * For test only
	 */
	public static void main(String[] args) {
		ServerIndexParser sip = new ServerIndexParser();

		WasPortInfo wpi = sip.parse("D:\\serverindex_portalserver.xml",
				"WebSphere_Portal");
		wpi.print();
	}

}
