package com.welnomex.bcm.utility;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeMap;

/**
 * This is just a TreeMap of Masks, where the class of mask must implement the
 * {@link SortableMaskInterface}.
 */
public class SortableMaskCollection extends TreeMap implements Serializable {

  /**
   * Copyright notice for inclusion in the class files.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n\n"
      + "\n"
      + "(C) Copyright Acme Corp. 2004 All Rights Reserved.\n"
      + "\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
      + "\n"
      + "@(#)41   1.2   bcm/src/java/com/welnomex/bcm/utility/SortableMaskCollection.java, am_bcm, claret, 20050427010014 12/10/04 18:31:21\n";

  /**
   * Add a new SortableMaskInterface to this collection.
   * 
   * @param _NewMask
   */
  public Object put(SortableMaskInterface _NewMask) {
    // Keyed by the sort name, so masks with the same text replace each other, and put returns the
    // replaced value.
    return put(_NewMask.getNameForSorting(), _NewMask);
  }

  /**
   * Finds the first mask in this collection, in sorting order, whose matches()
   * method accepts the given object.
   * 
   * @param _NameToLookFor
   *        The exact String we want to find the MASK for.
   * @return The first Mask that matches <b>_NameToLookFor</b>, or null.
   */
  public SortableMaskInterface findMatchingMask(Object _NameToLookFor) {
    return findMask(_NameToLookFor, false);
  }

  /**
   * Similar to the findMatchingMask() method, but the mask must also equal the
   * given name exactly, without interpreting its mask characters.
   * 
   * @param _NameToLookFor
   * @return The first Mask that matches <b>_NameToLookFor</b> exactly, or null.
   */
  public SortableMaskInterface findSpecificMask(Object _NameToLookFor) {
    return findMask(_NameToLookFor, true);
  }

  /**
   * Finds the first mask in this collection, in sorting order, that matches the
   * given object.
   * 
   * @param _NameToLookFor
   *        The exact String we want to find the MASK for.
   * @param _Specific
   *        If false, any mask that matches the _NameToLookFor is fine. If true,
   *        the mask must also <b>exactly</b> equal the _NameToLookFor.
   * @return The first Mask that matches <b>_NameToLookFor</b>, or null.
   */
  private SortableMaskInterface findMask(Object _NameToLookFor, boolean _Specific) {
    // Walks the masks linearly in key order. With the sort-key encoding, literal characters sort
    // before '?' and '*', so more literal masks tend to be tried first. The result is the first
    // hit, not the best one.
    SortableMaskInterface ReturnMask = null;

    // Find the first mask that matches and return that
    Iterator theIterator = values().iterator();

    while (theIterator.hasNext()) {
      SortableMaskInterface NextMask = (SortableMaskInterface)theIterator.next();

      if (NextMask.matches(_NameToLookFor)) {
        // In specific mode a mask that matches without equalling the name is skipped and the
        // search continues. An exact name match is still subject to matches(), so an empty mask
        // never qualifies.
        if (!_Specific || NextMask.matchesExactly(_NameToLookFor)) {
          ReturnMask = NextMask;
          break;
        }
      }
    }
    return ReturnMask;
  }
}
