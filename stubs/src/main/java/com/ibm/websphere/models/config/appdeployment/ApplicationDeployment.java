// Stand-in for the application server's configuration model interface com.ibm.websphere.models.config.appdeployment.ApplicationDeployment (where an application's binaries are installed).
package com.ibm.websphere.models.config.appdeployment;

public interface ApplicationDeployment {

    String getBinariesURL();
}
