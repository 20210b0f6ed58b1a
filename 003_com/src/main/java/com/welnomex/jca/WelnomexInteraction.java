package com.welnomex.jca;

import javax.resource.cci.Interaction;

/**
 * Defines the interaction interface for the Welnomex JCA implementation,
 * which wraps a vendor's interaction.
 */
public interface WelnomexInteraction extends Interaction
{
  /**
   * Returns the vendor interaction that this wrapper delegates to.
   */
  public Interaction getClientInteraction();

  /**
   * Returns the wrapped connection that created this interaction.
   */
  public WelnomexConnection getCynConnection();
}
