// Stand-in for the application server's com.ibm.websphere.management.configservice.ConfigServiceProxy (the deployment manager's configuration service reached through an AdminClient); answers from the same in-memory configuration as ConfigServiceFactory.
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.Session;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

public class ConfigServiceProxy implements ConfigService {

    private final ConfigService local = ConfigServiceFactory.getConfigService();

    /**
     * The client is ignored, unlike the server's class, which reaches the deployment manager's
     * configuration service through it.
     */
    public ConfigServiceProxy(AdminClient client) {
    }

    public ObjectName[] resolve(Session session, String containmentPath) {
        return local.resolve(session, containmentPath);
    }

    public ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query) {
        return local.queryConfigObjects(session, scope, pattern, query);
    }

    public AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames, boolean includeMetaData) {
        return local.getAttributes(session, configObject, attributeNames, includeMetaData);
    }

    public Object getAttribute(Session session, ObjectName configObject, String attributeName) {
        return local.getAttribute(session, configObject, attributeName);
    }

    public void discard(Session session) {
        local.discard(session);
    }
}
