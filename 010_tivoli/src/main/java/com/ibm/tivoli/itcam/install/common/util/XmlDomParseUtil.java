/*
 * Builds a DOM parser that is neither namespace-aware nor validating, parses the named file once
 * in the constructor and keeps the result, so each instance holds one fixed document for
 * getDocument.
 */
package com.ibm.tivoli.itcam.install.common.util;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses an XML file (the application server's configuration files) into a DOM document.
 * Referenced DTDs are not loaded.
 */
public class XmlDomParseUtil {

    private final Document document;

    public XmlDomParseUtil(String fileName) throws SAXException, IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            // A factory that does not know this feature throws ParserConfigurationException, which
            // the catch below passes on as a SAXException.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // Malformed XML gives a SAXException and an unreadable file an IOException; either way
            // no instance is made.
            document = builder.parse(new File(fileName));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
    }

    public Document getDocument() {
        return document;
    }
}
