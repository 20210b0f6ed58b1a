package com.welnomex.model;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The meta data of generic (custom) requests: for each request type, the names of its context
 * items by index. They come from the generic event definitions that the data collectors use,
 * $am.home/etc/ws_instance_event.xml and $am.home/etc/j2_instance_event.xml (am.home, else
 * AM_HOME): each Type element (id) lists Context elements (index, fieldName or else
 * description), given as attributes or as child elements. A file that is missing or cannot be
 * read adds nothing.
 */
public class GenericRequestConfiguration {

	public static final String WS_EVENT_FILE = "ws_instance_event.xml";
	public static final String J2_EVENT_FILE = "j2_instance_event.xml";

	private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");

	private static GenericRequestConfiguration cInstance;

	/** request type (Integer) to HashMap of index (Integer) to context name */
	private HashMap mTypes = new HashMap();

	/**
	 * The definitions, read on first use.
	 */
	public static synchronized GenericRequestConfiguration getInstance() {
		if (cInstance == null) {
			String amHome = System.getProperty("am.home", System.getProperty("AM_HOME", "."));
			File etc = new File(amHome, "etc");
			cInstance = new GenericRequestConfiguration(new File[] { new File(etc, WS_EVENT_FILE),
					new File(etc, J2_EVENT_FILE) });
		}
		return cInstance;
	}

	/**
	 * Reads the given definition files; a later file adds to and overrides an earlier one.
	 */
	GenericRequestConfiguration(File[] files) {
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				load(files[i]);
			} else if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
				TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, "GenericRequestConfiguration", "No generic request definitions in " + files[i]);
			}
		}
	}

	/**
	 * The name of context item index of the request type, or null when the definitions have none.
	 */
	public String getContextName(int requestType, int index) {
		HashMap contexts = (HashMap) mTypes.get(Integer.valueOf(requestType));
		return (contexts == null) ? null : (String) contexts.get(Integer.valueOf(index));
	}

	private void load(File file) {
		final String METHOD = "load";
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			NodeList types = doc.getElementsByTagName("Type");
			for (int i = 0; i < types.getLength(); i++) {
				Element type = (Element) types.item(i);
				String id = value(type, "id");
				if (id == null) {
					continue;
				}
				HashMap contexts = new HashMap();
				NodeList children = type.getElementsByTagName("Context");
				for (int j = 0; j < children.getLength(); j++) {
					Element context = (Element) children.item(j);
					String index = value(context, "index");
					String name = value(context, "fieldName");
					if (name == null) {
						name = value(context, "description");
					}
					if (index != null && name != null) {
						contexts.put(Integer.valueOf(index.trim()), name.trim());
					}
				}
				mTypes.put(Integer.valueOf(id.trim()), contexts);
			}
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
		}
	}

	/**
	 * The attribute of that name, else the text of the first child element of that name.
	 */
	private static String value(Element element, String name) {
		if (element.hasAttribute(name)) {
			return element.getAttribute(name);
		}
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName())) {
				return n.getTextContent();
			}
		}
		return null;
	}
}
