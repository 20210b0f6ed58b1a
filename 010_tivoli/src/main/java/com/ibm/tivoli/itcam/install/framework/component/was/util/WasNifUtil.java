/*
 * Finds the .nifregistry XML file on this machine and removes the entries in it that point at a
 * given WAS home. getNifRegistryFile probes fixed Unix paths, or Windows directories on the drive
 * of the user's home. removeWasHome calls it, parses the file with external entities and external
 * DTD loading switched off, and drops each top-level product or pak element whose installrooturi
 * resolves to the same absolute path. It then writes the whole document back over the file. A
 * missing registry counts as success, while a parse or write failure returns false.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.util;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WasNifUtil {
    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    private static final String FS = File.separator;
    /**
     * Probed in this order; the first path that exists is used.
     */
    public static final String[] UNIX_NIFREGISTRY = { "/opt/.ibm/.nif/.nifregistry", "/usr/.ibm/.nif/.nifregistry" };
    
    public static final String PRODUCT_ENTRY = "product";
    
    public static final String PAK_ENTRY = "pak";
    
    public static final String ROOTURI = "installrooturi";
    
    /**
     * Only installrooturi values starting with this prefix are turned into files; any other scheme
     * is skipped.
     */
    public static final String URI_FILEHEAD = "file://";
    
    public WasNifUtil() {

    }
    
    /**
     * Returns the registry path, or null when none of the candidates exists; Windows is detected
     * by "Windows" appearing in os.name.
     */
    public String getNifRegistryFile() {
        final String METHOD = "searchWasHomes()";        
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        
        String osname = System.getProperty("os.name");
        String  nifFile = null;
        
        if (osname.indexOf("Windows") == -1){
            for(int i=0; i < UNIX_NIFREGISTRY.length; i++){
                File f = new File(UNIX_NIFREGISTRY[i]);
                    if(f.exists()){
                    nifFile = UNIX_NIFREGISTRY[i];
                    break;
                }
            }
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Unix .nifregistry : " + nifFile);
        }	else {
            String userHome = System.getProperty("user.home");

            // The registry lives in the Windows directory on the drive of the user's home
            if(userHome != null && userHome.length() > 0){
                // Example: a home of C:\Users\x gives drive C, so C:\WINDOWS\.nifregistry is tried
                // first, then C:\WINNT\.nifregistry.
                String driveLetter = userHome.substring(0, 1);
                File f = new File(driveLetter + ":" + FS + "WINDOWS"+FS+".nifregistry");
                if (f.exists()){
                    nifFile = driveLetter + ":" + FS + "WINDOWS"+FS+".nifregistry";
                } else {
                    f = new File(driveLetter + ":" + FS + "WINNT"+FS+".nifregistry");
                    if (f.exists()){
                        nifFile = driveLetter + ":" + FS + "WINNT"+FS+".nifregistry";
                    }
                }
            }
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Windows .nifregistry : " + nifFile);
        }

        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD+" return : "+nifFile);
        return nifFile;
    }    
    
    /**
     * The match is a plain string comparison of absolute paths, so a relative wasHome resolves
     * against the working directory, and case or link differences prevent a match.
     */
    public boolean removeWasHome(String wasHome){
        final String METHOD = "removeWasHome";
        boolean ret = false;
        TMTPlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);        
        String nifFile = getNifRegistryFile();
        
        if(nifFile==null || nifFile.trim().length()==0){
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, ".nifregistry not found, return true.");
            return true;    
        }
                
        File whFile = new File(wasHome);
        String wasHomePath = whFile.getAbsolutePath();

        boolean found = false;
    	
    	DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // If the parser rejects one of these features, only the stack trace is printed and
            // parsing still goes ahead.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch(ParserConfigurationException pce) {
            pce.printStackTrace();
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch(ParserConfigurationException pce) {
            pce.printStackTrace();
        }

        Document doc = null;
        try {
            doc = db.parse(nifFile);
        } catch(SAXException e){
           e.printStackTrace();
        } catch(DOMException dom){
           dom.printStackTrace();
        } catch(IOException ioe){
           ioe.printStackTrace();
        }
        // A parse failure leaves doc null, and the method returns false without touching the file.
        if (doc == null) {
            return ret;
        }

        Element root = doc.getDocumentElement();        

        // Only direct children of the root element are examined; nested elements are never
        // searched.
        NodeList nodeList = root.getChildNodes();
            
        for(int k=0;k<nodeList.getLength();k++){
            Node subNode = nodeList.item(k);
            if(subNode.getNodeType()==Node.ELEMENT_NODE && 
                    (subNode.getNodeName().equalsIgnoreCase(PRODUCT_ENTRY) 
                    || subNode.getNodeName().equalsIgnoreCase(PAK_ENTRY ))){
                
                Element product = (Element)subNode;
                String uriStr = product.getAttribute(ROOTURI);

                if(uriStr!=null && uriStr.startsWith(URI_FILEHEAD)){
					try{
						URI uri = new URI(uriStr);
						File f = new File(uri);
						TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Found Was Home in .nifregistry : " + f.getAbsolutePath());
						
                        if (f.getAbsolutePath().equals(wasHomePath)){
							TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Same with WAS Home to remove, so remove it.");
							root.removeChild(subNode);
							found=true;
							// The child list is live, so removing a node shifts later nodes down
							// by one; stepping k back makes the next pass look at the node that
							// moved into this index.
							k--;
						} else {
							TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, "Same with WAS Home to remove.");
						}

					}catch(URISyntaxException e){
					}
                }
            }
        }                 
            
        // The document is written back even when nothing matched, so a true result means the file
        // was rewritten, not that an entry was removed.
        DOMSource source = new DOMSource(doc);
        TransformerFactory tFactory = TransformerFactory.newInstance();
        try {
            Transformer transformer = tFactory.newTransformer();
            // newTransformer without a stylesheet copies the DOM unchanged, overwriting the
            // registry in place.
            StreamResult result = new StreamResult(new File(nifFile));
            transformer.transform(source, result);
            ret = true;
        } catch (TransformerConfigurationException e) {
            e.printStackTrace();
        } catch (TransformerException e) {
            e.printStackTrace();
        } 
                             
        return ret;
    }
    
    
    public static void main(String[] args) {

    }
}
