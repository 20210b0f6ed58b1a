package com.welnomex.ws50.monitoring;

/**
 * A web module of an application deployed in a WebSphere 5 or later server.
 */
public interface WebAppComponent extends com.welnomex.command.monitoring.WebAppComponent {
}
