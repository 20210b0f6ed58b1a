package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * The application server product, its startup directory, transports and deployed counts, as
 * the command agent and the probe controller return it (getAppServerInfo). Callers only pass
 * it on.
 */
public interface AppServerInfo extends Serializable {
}
