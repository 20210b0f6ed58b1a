package com.welnomex.jca;

import javax.resource.cci.ConnectionFactory;

/**
 * Defines the connection factory interface for the Welnomex JCA implementation,
 * which wraps a vendor's connection factory.
 */
public interface WelnomexConnectionFactory extends ConnectionFactory 
{
  /**
   * Returns the vendor factory that this wrapper delegates to.
   */
  public ConnectionFactory getClientConnectionFactory();
  
}
