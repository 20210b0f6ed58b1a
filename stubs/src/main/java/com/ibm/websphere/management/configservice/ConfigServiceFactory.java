// Stand-in for the application server's com.ibm.websphere.management.configservice.ConfigServiceFactory: the configuration service answers from a small in-memory configuration, the cell, node and server that AdminServiceFactory names, the server in no cluster.
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class ConfigServiceFactory {

    static final String TYPE = "_Websphere_Config_Data_Type";
    static final String ID = "_Websphere_Config_Data_Id";
    static final String NAME = "_Websphere_Config_Data_Display_Name";

    private static ConfigService configService;

    public static synchronized ConfigService getConfigService() {
        if (configService == null) {
            configService = new InMemoryConfigService();
        }
        return configService;
    }

    /** Configuration objects in insertion order, each with its attributes. */
    static class InMemoryConfigService implements ConfigService {

        private final List objects = new ArrayList();
        private final Hashtable attributes = new Hashtable();

        InMemoryConfigService() {
            AdminService as = AdminServiceFactory.getAdminService();
            String cellPath = "cells/" + as.getCellName();
            String nodePath = cellPath + "/nodes/" + as.getNodeName();
            add("Cell", as.getCellName(), cellPath + "|cell.xml#Cell_1");
            add("Node", as.getNodeName(), nodePath + "|node.xml#Node_1");
            add("Server", as.getProcessName(), nodePath + "/servers/" + as.getProcessName() + "|server.xml#Server_1");
        }

        private void add(String type, String name, String id) {
            try {
                Hashtable keys = new Hashtable();
                keys.put(TYPE, type);
                keys.put(ID, id);
                keys.put(NAME, name);
                ObjectName on = new ObjectName("WebSphere", keys);
                AttributeList list = new AttributeList();
                list.add(new Attribute("name", name));
                objects.add(on);
                attributes.put(on, list);
            } catch (Exception e) {
                throw new IllegalStateException(e.toString());
            }
        }

        /** "Cell=c:Node=n:Server=s" names the object of the last step's type and name. */
        public ObjectName[] resolve(Session session, String containmentPath) {
            String last = containmentPath.substring(containmentPath.lastIndexOf(':') + 1);
            int eq = last.indexOf('=');
            String type = last.substring(0, eq);
            String name = last.substring(eq + 1);
            List found = new ArrayList();
            for (Iterator it = objects.iterator(); it.hasNext();) {
                ObjectName on = (ObjectName) it.next();
                if (type.equals(on.getKeyProperty(TYPE)) && name.equals(on.getKeyProperty(NAME))) {
                    found.add(on);
                }
            }
            return (ObjectName[]) found.toArray(new ObjectName[found.size()]);
        }

        /** The objects of the pattern's type, under the scope object when one is given. */
        public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) {
            // The query argument is ignored here, unlike the application server's configuration
            // service, which also filters the found objects by it.
            String type = pattern.getKeyProperty(TYPE);
            String prefix = null;
            if (scope != null) {
                String scopeId = scope.getKeyProperty(ID);
                prefix = scopeId.substring(0, scopeId.indexOf('|'));
            }
            List found = new ArrayList();
            for (Iterator it = objects.iterator(); it.hasNext();) {
                ObjectName on = (ObjectName) it.next();
                if (type != null && !type.equals(on.getKeyProperty(TYPE))) {
                    continue;
                }
                if (prefix != null && !on.getKeyProperty(ID).startsWith(prefix)) {
                    continue;
                }
                found.add(on);
            }
            return (ObjectName[]) found.toArray(new ObjectName[found.size()]);
        }

        public AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames, boolean includeMetaData) {
            AttributeList all = (AttributeList) attributes.get(configObject);
            AttributeList result = new AttributeList();
            if (all == null) {
                return result;
            }
            for (Iterator it = all.iterator(); it.hasNext();) {
                Attribute a = (Attribute) it.next();
                if (attributeNames == null) {
                    result.add(a);
                } else {
                    for (int i = 0; i < attributeNames.length; i++) {
                        if (attributeNames[i].equals(a.getName())) {
                            result.add(a);
                        }
                    }
                }
            }
            return result;
        }

        public Object getAttribute(Session session, ObjectName configObject, String attributeName) {
            AttributeList list = getAttributes(session, configObject, new String[] {attributeName}, false);
            return list.isEmpty() ? null : ((Attribute) list.get(0)).getValue();
        }

        // nothing is ever changed, so there is nothing to discard
        public void discard(Session session) {
        }
    }
}
