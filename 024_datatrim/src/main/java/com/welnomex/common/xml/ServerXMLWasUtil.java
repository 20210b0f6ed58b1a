package com.welnomex.common.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the settings the collector needs from the application server's server.xml: the initial
 * heap size of its JVM (the initialHeapSize of its jvmEntries, in megabytes).
 */
public class ServerXMLWasUtil {

	private long initialHeapSize = -1;

	/**
	 * Reads the file; a file that is missing or cannot be parsed leaves every setting unknown.
	 */
	public ServerXMLWasUtil(String serverXmlPath) {
		if (serverXmlPath == null || !new File(serverXmlPath).isFile()) {
			return;
		}
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new File(serverXmlPath));
			NodeList jvmEntries = doc.getElementsByTagNameNS("*", "jvmEntries");
			for (int i = 0; i < jvmEntries.getLength() && initialHeapSize == -1; i++) {
				String value = ((Element) jvmEntries.item(i)).getAttribute("initialHeapSize");
				if (value != null && value.trim().length() > 0) {
					initialHeapSize = Long.parseLong(value.trim());
				}
			}
		} catch (Exception e) {
			initialHeapSize = -1;
		}
	}

	/**
	 * @return the initial heap size in megabytes, or -1 when server.xml does not set it
	 */
	public long getInitialHeapSize() {
		return initialHeapSize;
	}
}
