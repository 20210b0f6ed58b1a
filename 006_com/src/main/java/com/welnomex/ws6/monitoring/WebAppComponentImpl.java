package com.welnomex.ws6.monitoring;

import com.welnomex.ws50.monitoring.WebAppComponent;

/**
 * A web module of an application deployed in a WebSphere 6 server.
 */
public class WebAppComponentImpl implements WebAppComponent {
}
