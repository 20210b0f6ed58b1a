package com.welnomex.jca;

import javax.resource.cci.Connection;

/**
 * Defines the connection interface for the Welnomex JCA implementation, which wraps
 * a vendor's JCA connection.
 */
public interface WelnomexConnection extends Connection
{
  /**
   * Returns the vendor connection that this wrapper delegates to.
   */
  public Connection getClientConnection();
}
