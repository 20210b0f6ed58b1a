package com.welnomex.ws50.monitoring;

/**
 * An EJB module of an application deployed in a WebSphere 5 or later server.
 */
public interface EJBComponent extends com.welnomex.command.monitoring.EJBComponent {
}
