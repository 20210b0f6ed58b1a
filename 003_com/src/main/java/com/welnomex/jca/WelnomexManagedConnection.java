package com.welnomex.jca;

import javax.resource.spi.ManagedConnection;

/**
 * Defines the managed connection interface for the Welnomex JCA implementation,
 * which wraps a vendor's managed connection class.
 */
public interface WelnomexManagedConnection extends ManagedConnection
{
  public ManagedConnection getClientManagedConnection();

  public WelnomexManagedConnectionFactory 
      getCynManagedConnectionFactory();
  
}
