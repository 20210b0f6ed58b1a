// Stand-in for the application server's com.ibm.websphere.csi.J2EEName (application#module#component name of an EJB).
package com.ibm.websphere.csi;

public interface J2EEName {

    String getApplication();

    String getModule();

    String getComponent();
}
