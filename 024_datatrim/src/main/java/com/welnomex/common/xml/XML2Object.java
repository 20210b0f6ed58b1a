package com.welnomex.common.xml;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Fills an object from an XML file by the names of its public fields.
 * <p>
 * The root element stands for the object itself. An attribute, or a child element holding only
 * text, sets the public String field of that name (the text trimmed). A child element named after
 * a public array field adds a new element object to the end of that array and fills it from the
 * child element; one named after another public object field fills that object (made when the
 * field is null). Names without a matching field are skipped, their child elements are read into
 * the current object.
 */
public class XML2Object {

	public static void convert(String filename, Object o) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		Document document = factory.newDocumentBuilder().parse(new File(filename));
		fill(o, document.getDocumentElement());
	}

	private static void fill(Object o, Element element) throws Exception {
		NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			Node attribute = attributes.item(i);
			setString(o, attribute.getNodeName(), attribute.getNodeValue());
		}
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element childElement = (Element) child;
			String name = childElement.getNodeName();
			if (hasElementChildren(childElement) || childElement.getAttributes().getLength() > 0) {
				fill(getObject(o, name), childElement);
			} else {
				String text = childElement.getTextContent().trim();
				Object target = getObject(o, name);
				if (target == o) {
					setString(o, name, text);
				}
			}
		}
	}

	private static boolean hasElementChildren(Element element) {
		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the object that the element name stands for in o: a new array element, the object
	 *         of an object field, or o itself for String, primitive and unknown names
	 */
	private static Object getObject(Object o, String name) throws Exception {
		Field f = findField(o, name);
		if (f == null) {
			return o;
		}
		Class type = f.getType();
		if (type.isPrimitive() || type == String.class) {
			return o;
		}
		if (type.isArray()) {
			Class elementType = type.getComponentType();
			if (elementType.isPrimitive() || elementType == String.class) {
				return o;
			}
			Object oldArray = f.get(o);
			int length = (oldArray == null) ? 0 : Array.getLength(oldArray);
			Object newArray = Array.newInstance(elementType, length + 1);
			if (oldArray != null) {
				System.arraycopy(oldArray, 0, newArray, 0, length);
			}
			Object element = elementType.newInstance();
			Array.set(newArray, length, element);
			f.set(o, newArray);
			return element;
		}
		Object value = f.get(o);
		if (value == null) {
			value = type.newInstance();
			f.set(o, value);
		}
		return value;
	}

	private static void setString(Object o, String name, String value) throws Exception {
		Field f = findField(o, name);
		if (f != null && f.getType() == String.class) {
			f.set(o, value);
		}
	}

	private static Field findField(Object o, String name) {
		try {
			return o.getClass().getField(name);
		} catch (NoSuchFieldException e) {
			return null;
		}
	}
}
