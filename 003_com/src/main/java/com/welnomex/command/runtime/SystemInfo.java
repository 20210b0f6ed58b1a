package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * The host the application server runs on, as the command agent returns it (getSystemInfo).
 */
public interface SystemInfo extends Serializable {

    /**
     * @return the name of the operating system, for example "z/OS"
     */
    public String getOSName();
}
