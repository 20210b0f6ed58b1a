package com.welnomex.ws6.monitoring;

import com.welnomex.ws50.monitoring.EJBComponent;

/**
 * An EJB module of an application deployed in a WebSphere 6 server.
 */
public class EJBComponentImpl implements EJBComponent {
}
