package com.welnomex.ws50.monitoring;

import java.io.Serializable;

/**
 * An application deployed in a WebSphere 5 or later server, with its EJB and web components.
 */
public interface Application extends Serializable {
}
