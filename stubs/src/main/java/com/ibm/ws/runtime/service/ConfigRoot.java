// Stand-in for the application server's com.ibm.ws.runtime.service.ConfigRoot: reads a document of the configuration folder as a resource of model objects (server.xml, serverindex.xml, variables.xml, resources.xml, cluster.xml; elements and attributes named as the model's features, namespace prefixes ignored).
package com.ibm.ws.runtime.service;

import com.ibm.ejs.models.base.resources.ConnectionFactory;
import com.ibm.ejs.models.base.resources.ConnectionPool;
import com.ibm.ejs.models.base.resources.J2EEResourceFactory;
import com.ibm.ejs.models.base.resources.J2EEResourceProvider;
import com.ibm.ejs.models.base.resources.jdbc.WAS40ConnectionPool;
import com.ibm.ejs.models.base.resources.jdbc.WAS40DataSource;
import com.ibm.websphere.models.config.process.Server;
import com.ibm.websphere.models.config.process.StreamRedirect;
import com.ibm.websphere.models.config.processexec.OutputRedirect;
import com.ibm.websphere.models.config.processexec.ProcessDef;
import com.ibm.websphere.models.config.serverindex.ServerEntry;
import com.ibm.websphere.models.config.serverindex.ServerIndex;
import com.ibm.websphere.models.config.topology.cluster.ClusterMember;
import com.ibm.websphere.models.config.topology.cluster.ServerCluster;
import com.ibm.websphere.models.config.variables.VariableMap;
import com.ibm.websphere.models.config.variables.VariableSubstitutionEntry;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConfigRoot {

    public static final int CELL = 0;
    public static final int NODE = 3;
    public static final int SERVER = 4;

    private final String root;
    private final String cell;
    private final String node;
    private final String server;

    ConfigRoot(String root, String cell, String node, String server) {
        this.root = root;
        this.cell = cell;
        this.node = node;
        this.server = server;
    }

    /**
     * The document at path (e.g. "variables.xml", "clusters/c1/cluster.xml") in the folder of
     * the scope: CELL, NODE or SERVER.
     */
    public Resource getResource(int scope, String path) throws Exception {
        File dir = new File(new File(new File(root), "cells"), cell);
        if (scope == NODE || scope == SERVER) {
            dir = new File(new File(dir, "nodes"), node);
        }
        if (scope == SERVER) {
            dir = new File(new File(dir, "servers"), server);
        } else if (scope != CELL && scope != NODE) {
            throw new IllegalArgumentException("scope " + scope);
        }
        File file = new File(dir, path);
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        Element top = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
        List roots = new ArrayList();
        if (name(top).equals("XMI")) {
            roots = children(top, null);
        } else {
            roots.add(top);
        }
        Resource resource = new ResourceImpl(URI.createFileURI(file.getAbsolutePath()));
        for (int i = 0; i < roots.size(); i++) {
            resource.getContents().add(read((Element) roots.get(i)));
        }
        return resource;
    }

    /**
     * Only Server, ServerIndex, ServerCluster and VariableMap roots are told apart, and only the
     * attributes read below are kept. Every other root is read as a resource provider with its
     * factories. The server's class instead loads any configuration document through EMF with its
     * full model.
     */
    private static org.eclipse.emf.ecore.EObject read(Element e) {
        String type = name(e);
        if (type.equals("Server")) {
            List defs = children(e, "processDefinitions");
            ProcessDef[] processDefs = new ProcessDef[defs.size()];
            for (int i = 0; i < processDefs.length; i++) {
                processDefs[i] = processDef((Element) defs.get(i));
            }
            Element out = child(e, "outputStreamRedirect");
            Element err = child(e, "errorStreamRedirect");
            Element def = child(e, "processDefinition");
            return new Server(attr(e, "name"), out == null ? null : new StreamRedirect(attr(out, "fileName")),
                    err == null ? null : new StreamRedirect(attr(err, "fileName")), processDefs,
                    def == null ? null : processDef(def));
        }
        if (type.equals("ServerIndex")) {
            List list = children(e, "serverEntries");
            ServerEntry[] entries = new ServerEntry[list.size()];
            for (int i = 0; i < entries.length; i++) {
                Element s = (Element) list.get(i);
                entries[i] = new ServerEntry(attr(s, "serverName"), attr(s, "serverShortName"), attr(s, "genericShortName"));
            }
            return new ServerIndex(entries);
        }
        if (type.equals("ServerCluster")) {
            List list = children(e, "members");
            ClusterMember[] members = new ClusterMember[list.size()];
            for (int i = 0; i < members.length; i++) {
                Element m = (Element) list.get(i);
                String weight = attr(m, "weight");
                members[i] = new ClusterMember(attr(m, "memberName"), attr(m, "nodeName"),
                        weight == null ? 2 : Integer.parseInt(weight.trim()));
            }
            return new ServerCluster(attr(e, "name"), members);
        }
        if (type.equals("VariableMap")) {
            List list = children(e, "entries");
            VariableSubstitutionEntry[] entries = new VariableSubstitutionEntry[list.size()];
            for (int i = 0; i < entries.length; i++) {
                Element v = (Element) list.get(i);
                entries[i] = new VariableSubstitutionEntry(attr(v, "symbolicName"), attr(v, "value"));
            }
            return new VariableMap(entries);
        }
        // resources.xml holds resource providers of several kinds (JDBCProvider, J2CResourceAdapter, ...)
        List list = children(e, "factories");
        J2EEResourceFactory[] factories = new J2EEResourceFactory[list.size()];
        for (int i = 0; i < factories.length; i++) {
            Element f = (Element) list.get(i);
            Element pool = child(f, "connectionPool");
            String factoryType = attr(f, "xmi:type");
            if (factoryType != null && factoryType.endsWith("WAS40DataSource")) {
                factories[i] = new WAS40DataSource(attr(f, "name"), attr(f, "jndiName"),
                        pool == null ? null : new WAS40ConnectionPool(Integer.parseInt(attr(pool, "maximumPoolSize").trim())));
            } else {
                factories[i] = new ConnectionFactory(attr(f, "name"), attr(f, "jndiName"),
                        pool == null ? null : new ConnectionPool(Integer.parseInt(attr(pool, "maxConnections").trim())));
            }
        }
        return new J2EEResourceProvider(attr(e, "name"), factories);
    }

    private static ProcessDef processDef(Element e) {
        Element io = child(e, "ioRedirect");
        return new ProcessDef(attr(e, "workingDirectory"),
                io == null ? null : new OutputRedirect(attr(io, "stdoutFilename"), attr(io, "stderrFilename")));
    }

    /** the element's name without its namespace prefix */
    private static String name(Node n) {
        String name = n.getNodeName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static Element child(Element e, String name) {
        List list = children(e, name);
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    /** the child elements of the name, all of them for null */
    private static List children(Element e, String name) {
        List result = new ArrayList();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name(n).equals(name))) {
                result.add(n);
            }
        }
        return result;
    }
}
