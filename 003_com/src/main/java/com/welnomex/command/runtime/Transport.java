package com.welnomex.command.runtime;

import java.io.Serializable;

/**
 * A transport (host, port and protocol) on which the application server listens.
 */
public interface Transport extends Serializable {

    public String getHostname();

    public int getPort();

    /**
     * @return the protocol code, one of TransportImpl.PROTOCOL_HTTP, PROTOCOL_HTTPS and
     *         PROTOCOL_UNKNOWN
     */
    public int getProtocol();
}
