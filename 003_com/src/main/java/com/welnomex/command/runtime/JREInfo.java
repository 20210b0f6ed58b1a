package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * The JVM the application server runs in, as the command agent and the probe controller
 * return it (getJREInfo).
 */
public interface JREInfo extends Serializable {

    /**
     * @return the initial heap size of the JVM in bytes; -1 if not known
     */
    public long getMinimumHeapSize();

    /**
     * @return the maximum heap size of the JVM in bytes; -1 if not known
     */
    public long getMaximumHeapSize();
}
