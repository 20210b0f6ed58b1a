package com.ibm.tivoli.itcam.toolkit.appmon.serverinfo.dd;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Entity resolver for reading the server's descriptor files: every external entity (the DTD a
 * DOCTYPE links to) resolves to an empty document, so parsing neither fetches nor needs it.
 */
public class DTDLinkBanish implements EntityResolver {

    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
