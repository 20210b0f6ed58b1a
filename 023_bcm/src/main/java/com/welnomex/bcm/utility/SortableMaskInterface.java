package com.welnomex.bcm.utility;

/**
 * This interface defines methods that any masks have to implement in order to
 * be sorted properly in a map and compared against strings.
 */
public interface SortableMaskInterface {

  /**
   * Copyright notice for inclusion in the class files.
   */
  String COPYRIGHT = "Licensed Materials - Property of Acme\n\n"
      + "\n"
      + "(C) Copyright Acme Corp. 2004 All Rights Reserved.\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
      + "\n"
      + "@(#)42   1.2   bcm/src/java/com/welnomex/bcm/utility/SortableMaskInterface.java, am_bcm, claret, 20050427010014 12/10/04 18:31:22\n";

  /**
   * Returns the String that should be used for sorting masks of this type in a
   * sorted map. For example, a string mask implementation may replace its mask
   * characters with other characters to control the sort order.
   * 
   * @return The String that should be used for sorting masks of this type in a
   *         sorted map.
   */
  public String getNameForSorting();

  /**
   * Returns true if the given object matches the rules specified by this mask.
   * The logic of "what it means to match" is up to whoever implements it.
   * 
   * @param _StringToTest
   *        The object we want to see if it matches this mask. Any toString()
   *        conversion is done by the implementing classes.
   * @return
   */
  public boolean matches(Object _StringToTest);

  /**
   * Returns true if the given object matches exactly the mask, without
   * interpreting the mask characters.
   * @param _StringToTest
   *        The object we want to see if it matches this mask. Any toString()
   *        conversion is done by the implementing classes.
   * @return
   */
  public boolean matchesExactly(Object _StringToTest);
  
  /**
   * Returns the actual mask used to construct the interface.
   * @return String - the mask used to construct the interface.
   */
  public String getMask();
}
