package com.welnomex.publish;

/**
 * any one who is interested in getting the property change notifications should implement this.
 *
 */
public interface IConfigCB {

	public static final String COPYRIGHT =
  "(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";

  /**
   * Called with the name and new value of a property the implementer registered for.
   */
  public abstract void updateProperty(String propName, String propValue);
}
