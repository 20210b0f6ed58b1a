// Stand-in for the application server's EJB container interface com.ibm.websphere.csi.EJBKey (identifies one EJB instance; its text form pairs a call's start with its end).
package com.ibm.websphere.csi;

public interface EJBKey {
}
