/*
 * Reads an XML install-configuration file into a Configuration object and can write a
 * Configuration back out as XML of the same element layout. Reading is a recursive walk over a
 * Xerces DOM tree. Instance fields carry state between calls: whether the walk is inside an OS
 * element, which parameter list is active, and the Parameter being filled. Writing is static:
 * lines are built into a shared static array through writeXML and writeParameters, then printed to
 * a file in one pass. Lists are handed to the Configuration as each matching container element is
 * closed.
 */
package com.ibm.tivoli.itcam.install.was.config.applyconfig.cyn;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigParser {
    public static final String COPYRIGHT =
        "OCO Source Materials\n\nLicensed Materials - Property of Example Corp\n\n5724-C02\n\n" +
        "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    public static final String ID =
        "@(#)04 1.1 itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/was/config/applyconfig/cyn/ConfigParser.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 1/24/08 00:54:56";

    /**
     * Result object filled in place by parseConfig; getConfiguration returns this same instance,
     * so a second parse on one ConfigParser adds to values already set.
     */
    Configuration configuration = new Configuration();
    /**
     * Set to true by any attribute of an OS element and cleared when the OS element closes; most
     * settings below are captured only while it is true.
     */
    boolean osConfig = false;
    /**
     * Each of these lists collects Parameter objects for one container element and is passed by
     * reference to the Configuration when that container closes.
     */
    Vector jvmArgs = new Vector();
    Vector envVars = new Vector();
    Vector sysProps = new Vector();
    Vector custServs = new Vector();
    Vector pmiSets = new Vector();
    Vector pmiCustom = new Vector();
    Vector sharedLib = new Vector();
    Vector classPath = new Vector();
    Vector securityPolicy = new Vector();

    /**
     * Parameter currently being filled from a Parameter element's attributes; it is replaced with
     * a fresh instance once it has been stored.
     */
    Parameter param = new Parameter();
    /**
     * Selects the target list for the next Parameter: 1 JVMArguments, 2 EnvVariables, 3
     * SysProperties, 4 CustServices, 5 PmiSettings, 6 PmiCustom, 7 SharedLibSettings, 8 ClassPath,
     * 9 SecurityPolicy; 0 means none yet.
     */
    int paramType = 0;

    //To construct display strings .....
    static String [] displayStrings = new String[1000];
    /**
     * Next free slot in the static displayStrings array of 1000 lines; it is shared by all callers
     * of writeXML and is only ever increased.
     */
    static int numberDisplayLines = 0;

    /**
     * Indent prefixes for the nesting levels of the generated XML, from the root element (level 1)
     * down to Parameter lines (level 6).
     */
    static String indent1 = "";
    static String indent2 = "   ";
    static String indent3 = "       ";
    static String indent4 = "           ";
    static String indent5 = "               ";
    static String indent6 = "                  ";

    public void ConfigParser() {
    }


    /**
     * Parses the file at the given URI and returns the filled Configuration, or null after logging
     * if parsing or the walk throws.
     */
    public Configuration getConfiguration(String uri){
        String METHOD = "getConfiguration(String uri)";

        try {
            DOMParser parser = new DOMParser();
            // Do not resolve external entities or load external DTDs
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            // The URI is passed straight to the parser as a system identifier, so it can be a file
            // path or a URL.
            parser.parse(uri);
            Document document = parser.getDocument();
            // Starting from the Document node lets parseConfig move to the root element itself
            // with an empty indent.
            parseConfig((Node)document,"");
            return configuration;
        } catch (Exception e) {
            WASlog.writeTraceException(LogLevel.WARN, this, "getConfiguration(String uri)", "Exception", e);
            WASlog.writeTrace(LogLevel.ERROR, this, "getConfiguration(String uri)", "Exception occured while tryig to read configuration file "+uri);

        }
        return null;
    }

    /**
     * Recursive pre-order walk; opening tags set the context, attributes fill values, children are
     * visited, then closing actions hand finished lists to the Configuration. Only element and
     * document nodes do anything; text, comments and other node types are ignored.
     */
    public void parseConfig(Node node, String indent) {

        String METHOD = "parseConfig(Node node, String indent)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD, new Object[]{node, indent});

        // Nothing to parse for a null node
        if (node == null){
            WASlog.writeTraceExit(LogLevel.DEBUG_MAX, this, METHOD);
            return;
        }
        int i;
        int type = node.getNodeType();
        switch (type) {
        case Node.ELEMENT_NODE:
            // Element names are trimmed before comparison; installation type is recorded only
            // inside an OS element.
            if (node.getNodeName().trim().equals("SingleInstallation")) {
                if (osConfig == true) {
                    configuration.setSingleOrCluster("Single");
                }
            } else if (node.getNodeName().trim().equals("ClusterInstallation")) {
                if (osConfig == true) {
                    configuration.setSingleOrCluster("Cluster");
                }
            }

            // Select the list that following Parameter elements belong to
            if (node.getNodeName().trim().equals("JVMArguments")) {
                if (osConfig == true) {
                    this.paramType = 1;
                }
            } else if (node.getNodeName().trim().equals("EnvVariables")) {
                if (osConfig == true) {
                    this.paramType = 2;
                }
            } else if (node.getNodeName().trim().equals("SysProperties")) {
                if (osConfig == true) {
                    this.paramType = 3;
                }
            } else if (node.getNodeName().trim().equals("CustServices")) {
                if (osConfig == true) {
                    this.paramType = 4;
                }
            } else if (node.getNodeName().trim().equals("PmiSettings")) {
                if (osConfig == true) {
                    this.paramType = 5;
                }
            } else if (node.getNodeName().trim().equals("PmiCustom")) {
                if (osConfig == true) {
                    this.paramType = 6;
                }
            } else if (node.getNodeName().trim().equals("SharedLibSettings")) {
                if (osConfig == true) {
                    this.paramType = 7;
                }
            } else if (node.getNodeName().trim().equals("ClassPath")) {
                if (osConfig == true) {
                    this.paramType = 8;
                }
            } else if (node.getNodeName().trim().equals("SecurityPolicy")) {
                if (osConfig == true) {
                    this.paramType = 9;
                }
            }

            // Attributes are copied into an array first; an element without attributes gives
            // length 0 and skips the attribute loop.
            int length = node.getAttributes() != null ? node.getAttributes().getLength() : 0;
            Attr [] storeAttrs  = new Attr[length];

            for(int ii=0;ii<length;ii++){
                storeAttrs [ii] = (Attr)node.getAttributes().item(ii);
            }
            for (i = 0; i < storeAttrs .length; i++) {
                Attr attr = storeAttrs [i];
                // Every attribute here belongs to the current element, so the owner test checks
                // the element's own tag. An OS element with no attributes never sets osConfig.
                if (attr.getOwnerElement().getTagName().trim().equals(
                        "OS")) {
                    osConfig = true;
                    if ((osConfig == true)
                            && (attr.getNodeName().trim()).equals("name")) {
                        configuration.setOs(attr.getNodeValue());
                    }
                    if ((osConfig == true)
                            && (attr.getNodeName().trim())
                                    .equals("version")) {
                        configuration.setOsVersion(attr
                                .getNodeValue());
                    }
                }
                // AppServer name and version are captured whether or not an OS element has been
                // seen.
                if (attr.getOwnerElement().getTagName().trim().equals("AppServer")) {
                    if (attr.getNodeName().trim().equals("name")) {
                        configuration.setAppServer(attr.getNodeValue());
                    }
                    if (attr.getNodeName().trim().equals("version")) {
                        configuration.setAppServerVersion(attr.getNodeValue());
                    }
                }

                // Parameter attributes are read only inside an OS element; an unknown attribute
                // name is ignored.
                if (osConfig == true && attr.getOwnerElement().getTagName().trim().equals("Parameter")) {

                    if (attr.getNodeName().trim().equals("name")) {
                        param.setName(attr.getNodeValue());
                    }
                    if (attr.getNodeName().trim().equals("value")) {
                        param.setValue(attr.getNodeValue());
                    }
                    if (attr.getNodeName().trim().equals("class")) {
                        param.setClassName(attr.getNodeValue());
                    }
                    if (attr.getNodeName().trim().equals("place")) {
                        param.setPlace(attr.getNodeValue());
                    }
                }
            }
            // A Parameter is stored only if it got a name. For example, inside OS,
            // <JVMArguments><Parameter name="a" value="b"/></JVMArguments> sets paramType to 1,
            // fills name a and value b, and adds the Parameter to jvmArgs.
            if (param.getName() != null) {
                // With paramType 0 or any value outside 1 to 9, no case matches and the named
                // Parameter is dropped, though a new one is still created below.
                switch (paramType) {
                case 1: {
                    jvmArgs.add(param);
                    break;
                }
                case 2: {
                    envVars.add(param);
                    break;
                }
                case 3: {
                    sysProps.add(param);
                    break;
                }
                case 4: {
                    custServs.add(param);
                    break;
                }
                case 5: {
                    pmiSets.add(param);
                    break;
                }
                case 6: {
                    pmiCustom.add(param);
                    break;
                }
                case 7: {
                    sharedLib.add(param);
                    break;
                }
                case 8: {
                    classPath.add(param);
                    break;
                }
                case 9: {
                    securityPolicy.add(param);
                    break;
                }

                }

                // A fresh object is needed because the stored one is kept by reference in a list;
                // reusing it would change entries already added.
                param = new Parameter();
            }

            NodeList children = node.getChildNodes();
            if (children != null) {
                length = children.getLength();
                // The indent grows by four spaces per level and is passed down, but nothing in the
                // walk prints it.
                indent += "    ";
                for (i = 0; i < length; i++) {
                    parseConfig(children.item(i), indent);
                }
            }
            break;
        case Node.DOCUMENT_NODE:
            // The document node itself has no attributes or settings; only its root element is
            // walked.
            parseConfig(((Document) node).getDocumentElement(), "");
            break;
        }
        // Runs after all children are processed, so each list is complete when it is handed to the
        // Configuration.
        if (type == Node.ELEMENT_NODE) {

            // Leaving OS stops collection of installation type and Parameters until another OS
            // element with an attribute is met.
            if (node.getNodeName().trim().equals("OS")) {
                osConfig = false;
            }
            if (node.getNodeName().trim().equals(
                    "JVMArguments")) {
                configuration.setJvmArgs(jvmArgs);
            }
            if (node.getNodeName().trim().equals("EnvVariables")) {
                configuration.setEnvVars(envVars);
            }
            if (node.getNodeName().trim().equals("SysProperties")) {
                configuration.setSysProps(sysProps);
            }
            if (node.getNodeName().trim().equals("CustServices")) {
                configuration.setCustServs(custServs);
            }
            if (node.getNodeName().trim().equals("PmiSettings")) {
                configuration.setPmiSets(pmiSets);
            }
            if (node.getNodeName().trim().equals("PmiCustom")) {
                configuration.setPmiCustom(pmiCustom);
            }
            if (node.getNodeName().trim().equals("SharedLibSettings")) {
                configuration.setSharedLib(sharedLib);
            }
            if (node.getNodeName().trim().equals("ClassPath")) {
                configuration.setClassPath(classPath);
            }
            if (node.getNodeName().trim().equals("SecurityPolicy")) {
                configuration.setSecurityPolicy(securityPolicy);
            }
        }
    }

    /**
     * Builds the XML text for the given Configuration into displayStrings and then writes every
     * stored line to outFileName, replacing any existing file. Because numberDisplayLines is not
     * reset, lines from earlier calls stay in front of the new ones.
     */
    public static void writeXML(Configuration c, String outFileName){
        String METHOD = "parseConfig(Node node, String indent)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, ConfigParser.class, METHOD, new Object[]{c, outFileName});


        // Each getter's list feeds one section; a null list gives an empty section because
        // writeParameters skips null.
        Vector jvmArgs = c.getJvmArgs();
        Vector sysProps = c.getSysProps();
        Vector envVars = c.getEnvVars();
        Vector custServs = c.getCustServs();
        Vector pmiCusts = c.getPmiCustom();
        Vector sharedLib = c.getSharedLib();
        Vector classPath = c.getClassPath();
        Vector securityPolicy = c.getSecurityPolicy();

        // Each line is stored at numberDisplayLines and the counter is then moved on; the order of
        // these steps is the order of lines in the file.
        displayStrings[numberDisplayLines] = indent1+"<?xml version=\"1.0\" encoding=\"" + "UTF-8" + "\"?>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent1+ "<InstallConfig name=\"....\" xmlns=\"....\" date=\"2004-03-19\">";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent2+"<product>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"<name>WSAM</name>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"<version>3.2</version>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent2+"</product>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent2+"<ApplicationServers>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"<AppServer name=\""+ c.getAppServer()+"\" version=\""+c.getAppServerVersion()+"\" >\"";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"<OS name=\""+ c.getOs() +"\" version=\"" + "1"   +"\">";
        numberDisplayLines++;
         // getSingleOrCluster must not be null here; any value other than "single" in any case,
         // such as "Cluster", gives the cluster element.
         if(c.getSingleOrCluster().equalsIgnoreCase("single")){
          displayStrings[numberDisplayLines] = indent4+"<SingleInstallation>";
         }
           else{
           displayStrings[numberDisplayLines] = indent4+"<ClusterInstallation>";
         }
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<JVMArguments>";
        numberDisplayLines++;
        // Only the JVM arguments are wrapped in an extra Mandatory element.
        displayStrings[numberDisplayLines] = indent5+"<Mandatory>  ";
        numberDisplayLines++;
        writeParameters(jvmArgs);
        displayStrings[numberDisplayLines] = indent5+"</Mandatory> ";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"</JVMArguments>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<EnvVariables>";
        numberDisplayLines++;
        writeParameters(envVars);
        displayStrings[numberDisplayLines] = indent5+"</EnvVariables>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<SysProperties>";
        numberDisplayLines++;
        writeParameters(sysProps);
        displayStrings[numberDisplayLines] = indent5+"</SysProperties>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<CustServices>";
        numberDisplayLines++;
        writeParameters(custServs);
        displayStrings[numberDisplayLines] = indent5+"</CustServices>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<PmiCustom>";
        numberDisplayLines++;
        writeParameters(pmiCusts);
        displayStrings[numberDisplayLines] = indent5+"</PmiCustom>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<SharedLibSettings>";
        numberDisplayLines++;
        writeParameters(sharedLib);
        displayStrings[numberDisplayLines] = indent5+"</SharedLibSettings>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<ClassPath>";
        numberDisplayLines++;
        writeParameters(classPath);
        displayStrings[numberDisplayLines] = indent5+"</ClassPath>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent5+"<SecurityPolicy>";
        numberDisplayLines++;
        writeParameters(securityPolicy);
        displayStrings[numberDisplayLines] = indent5+"</SecurityPolicy>";
         numberDisplayLines++;
        // The closing tag is chosen by the same test as the opening one, so the two always match.
        if(c.getSingleOrCluster().equalsIgnoreCase("single")){
          displayStrings[numberDisplayLines] =indent4+"</SingleInstallation>";
         }
         else{
        displayStrings[numberDisplayLines] = indent4+"</ClusterInstallation>";
         }
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"</OS>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent3+"</AppServer>";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent2+" </ApplicationServers> ";
        numberDisplayLines++;
        displayStrings[numberDisplayLines] = indent1+" </InstallConfig> ";
        numberDisplayLines++;


        String type = "Single";

        if (!  c.getSingleOrCluster() .equalsIgnoreCase("single"))
            type = "Cluster";

        // Only the file output is inside this try; a failure is logged and the method returns
        // without throwing.
        try {
            String os = c.getOs();
            if ( os.indexOf("Windows")!= -1)
              os="Windows";

             // The false flag opens the file for overwrite rather than append.
             FileWriter fileW = new FileWriter( outFileName, false  );
            BufferedWriter buffW = new BufferedWriter(fileW);
            PrintWriter prW = new PrintWriter(buffW);
            //To display all the lines created so far
            for (int i=0; i<numberDisplayLines;i++)
                   prW.println (displayStrings [i]);

            // Closing the PrintWriter also closes the wrapped writers; the later close calls act
            // on streams already closed.
            prW.flush();
            prW.close();
            buffW.close();
            fileW.close();
        }
        catch (Exception e) {
            WASlog.writeTrace(LogLevel.ERROR, ConfigParser.class, METHOD, "Unable to write the concrete configuration xml file "+    outFileName   );
            WASlog.writeTraceException(LogLevel.WARN, ConfigParser.class, METHOD, "Exception", e);
        }
    }

    /**
     * Appends one line to displayStrings for each Parameter in v and advances numberDisplayLines
     * per line, so writeXML's next tag follows directly.
     */
    private static void writeParameters(Vector v) {
        String METHOD = "writeParameters(Vector v)";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, ConfigParser.class, METHOD, v);

        // A null list writes nothing and leaves the counter unchanged.
        if (v != null) {
            Parameter p;
            int vSize = v.size();

            for (int i = 0; i < vSize; i++) {
                p = (Parameter) v.elementAt(i);
                String name = p.getName();
                String value = p.getValue();
                String className = p.getClassName();
                String place = p.getPlace();


                // Each piece leaves its attribute value's quote open, and the next piece closes it
                // with its leading quote. For name a, value b, class c and no place, the line
                // becomes <Parameter name="a" value="b" class="c" />.
                displayStrings[numberDisplayLines] = indent6+"<Parameter name=\"" + name + "\" value=\"" + value;
                // Class and place are written only when set; a null name or value is still
                // written, and string concatenation turns it into the text null.
                if(className != null)
                displayStrings[numberDisplayLines] +=  "\" class=\"" + className ;
                if(place != null)
                displayStrings[numberDisplayLines] += "\" place=\"" + place;
                // This final piece closes the last open attribute value and the element.
                displayStrings[numberDisplayLines]+="\" />" ;
                numberDisplayLines++;
            }
        }
    }
}
