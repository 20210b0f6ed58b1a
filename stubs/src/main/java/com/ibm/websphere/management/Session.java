// Stand-in for the application server's com.ibm.websphere.management.Session (a configuration work session).
package com.ibm.websphere.management;

import java.io.Serializable;

public class Session implements Serializable {
}
