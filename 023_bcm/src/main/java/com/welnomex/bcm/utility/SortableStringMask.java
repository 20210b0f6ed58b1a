package com.welnomex.bcm.utility;

public class SortableStringMask extends StringMask implements SortableMaskInterface {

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
      + "@(#)43   1.2   bcm/src/java/com/welnomex/bcm/utility/SortableStringMask.java, am_bcm, claret, 20050427010014 12/10/04 18:31:23\n";

  /**
   * Field initialisers run after the StringMask constructor, so getMask() is already set here. A
   * null mask would throw at this point.
   */
  private String Name;

  /**
   * The mask string with its generic mask characters replaced, used as the
   * sort key. See {@link #createSortableMaskString(String)}.
   */
  private String NameForSorting = createSortableMaskString(getMask());

  /**
   * Replaces a '*' in the sort key.
   */
  private final static char REPLACE_ASTERISK = 254;

  /**
   * Replaces a '?' in the sort key.
   */
  private final static char REPLACE_QUESTION_MARK = 253;

  /*
   * Appended to the end of every sort key.
   */
  private final static char REPLACE_END = 255;

  /**
   * Standard Constructor for any string mask.
   * 
   * @param _Mask
   *        The mask string. Can contain mask characters, * or ?.
   * @param _IsCaseSensitive
   *        Set to TRUE if matching against a string will be case sensitive,
   *        false otherwise.
   */
  public SortableStringMask(String _Mask, boolean _IsCaseSensitive) {
    super(_Mask, _IsCaseSensitive);
  }

  /**
   * Returns the String that should be used for sorting masks of this type in a
   * sorted map.
   * 
   * @return
   */
  public String getNameForSorting() {
    // Masks that differ only in case get different keys, whatever their case sensitivity.
    return NameForSorting;
  }

  /**
   * This method creates a NameForSorting value and returns it.
   * <p>
   * For each char in the mask String:
   * <ul>
   * <li>If a * is hit, it is replaced with REPLACE_ASTERISK.</li>
   * <li>If a ? is hit, it is replaced with REPLACE_QUESTION_MARK.</li>
   * </ul>
   * Finally REPLACE_END is appended.
   * 
   * @param _Mask
   *        This method ASSUMES that _Mask is NOT NULL!!!
   * @return A sortable mask string.
   */
  public static String createSortableMaskString(String _Mask) {
    // Turns '*' into char 254 and '?' into 253, then appends 255. Literals below those values
    // therefore sort ahead of wildcards. For example, "a*" becomes 'a', 254, 255.
    StringBuffer SBForSorting = new StringBuffer(_Mask);

    // Replace the generic mask characters with their sorting characters
    for (int i = 0; i < SBForSorting.length(); i++) {
      if (SBForSorting.charAt(i) == '*') {
        SBForSorting.setCharAt(i, REPLACE_ASTERISK);
      } else if (SBForSorting.charAt(i) == '?') {
        SBForSorting.setCharAt(i, REPLACE_QUESTION_MARK);
      }
    }

    // Add the End character
    SBForSorting.append(REPLACE_END);
    return SBForSorting.toString();
  }
}
