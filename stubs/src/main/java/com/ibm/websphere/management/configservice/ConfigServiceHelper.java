// Stand-in for the application server's com.ibm.websphere.management.configservice.ConfigServiceHelper (reads the parts of a configuration object's name).
package com.ibm.websphere.management.configservice;

import javax.management.ObjectName;

public class ConfigServiceHelper {

    public static ConfigDataId getConfigDataId(ObjectName configObject) {
        return new ConfigDataId(configObject.getKeyProperty(ConfigServiceFactory.ID));
    }
}
