// Stand-in for the application server's configuration interface com.ibm.websphere.management.configservice.ConfigService (finds configuration objects and reads their attributes).
package com.ibm.websphere.management.configservice;

import com.ibm.websphere.management.Session;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.management.QueryExp;

public interface ConfigService {

    ObjectName[] resolve(Session session, String containmentPath);

    ObjectName[] queryConfigObjects(Session session, ObjectName scope, ObjectName pattern, QueryExp query);

    AttributeList getAttributes(Session session, ObjectName configObject, String[] attributeNames, boolean includeMetaData);

    Object getAttribute(Session session, ObjectName configObject, String attributeName);

    void discard(Session session);
}
