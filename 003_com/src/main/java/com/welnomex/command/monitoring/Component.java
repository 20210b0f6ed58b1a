package com.welnomex.command.monitoring;

import java.io.Serializable;

/**
 * A deployed component of an application: an EJB module or a web module.
 */
public interface Component extends Serializable {
}
