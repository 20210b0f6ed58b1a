package com.ibm.tivoli.itcam.install.common.util;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.CDATASection;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * This class provides utility functions to assist in XML parsing
 */
public class ParserUtil
{
	/**
	 * Three empty lines separate each notice paragraph, apart from the last two lines, which form
	 * one paragraph.
	 */
	public static final String COPYRIGHT = "OCO Source Materials" + '\n' + '\n' +
 	"Licensed Materials - Property of IBM" + '\n' + '\n' +
 	"5724-C02" + '\n' + '\n' +
 	"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved." + '\n' + '\n' +
 	"US Government Users Restricted Rights - Use, duplication or" + '\n' +
 	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp." + '\n';

	/**
	 * Returns the attributes of a <code>Node</code> as a map. If the node has no attributes, an empty <code>Map</code> is
	 * returned.
	 * @param node
	 * @return <code>Map</code> containing the attributes of the given <code>Node</code>. The key is the name of the 
	 * attribute and the value is the string contents of the attribute.
	 */
	public static Map getNodeAttributes(Node node)
	{
		HashMap map = new HashMap();

		NamedNodeMap attribs = node.getAttributes();
		for(int i = 0; i < attribs.getLength(); i++)
		{
			Node attribute = attribs.item(i);
			// Keys are qualified names, so a prefixed attribute is stored as, e.g., "xsi:type".
			map.put(attribute.getNodeName(), attribute.getNodeValue());
		}

		return map;
	}

	/**
	 * Returns the text content of the specified node. This method returns <code>null</code> if no text content exists.
	 * In addition, this method takes into account the behavior documented by {@link Node#getNodeValue()} for different
	 * node types. This method trims the text before returning the final result, except for CDATA sections.
	 * @param node, the <code>Node</code> instance to get the text value of
	 * @return the text content of the specified node
	 */
	public static String getText(Node node)
	{
		if(null == node) return null;

		// CDATA content is returned untrimmed, so whitespace inside the section is kept, e.g. "  a
		// " stays "  a ".
		if(node instanceof CDATASection) return node.getNodeValue();

		// trim spaces before and after the tag value
		String s = node.getNodeValue();
		// Element nodes have a null node value in DOM, so they yield null here. Text nodes are
		// trimmed, e.g. "  8080\n" becomes "8080".
		if(s != null) s = s.trim();
		return s;
	}
}
