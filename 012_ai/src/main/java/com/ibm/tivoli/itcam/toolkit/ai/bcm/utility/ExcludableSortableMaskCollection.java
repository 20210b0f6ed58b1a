package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Keys are the masks' sort names, so iteration and "first match" follow sort order. Every value
 * must implement ExcludableSortableStringMaskIntf, because the lookups and getStringForList cast
 * to it without checking.
 */
public class ExcludableSortableMaskCollection extends SortableMaskCollection {

  /**
   * This class provides the essential methods to generate and compare masks
   * that may contain wildcard characters. It also allows for those masks to be
   * sorted and to be flagged as excluded.
   */
  public static class ExcludableSortableStringMask extends SortableStringMask
    implements ExcludableSortableStringMaskIntf {

    /**
     * This boolean indicates whether any string that matches this mask should
     * be considered "excluded" or not.
     */
    private boolean excluded = false;

    /**
     * Constructor for any string mask that should be NOT be excluded by default.
     * 
     * @param _Mask
     *        The mask string. Can contain mask characters, * or ?.
     * @param _IsCaseSensitive
     *        Set to TRUE if matching against a string will be case sensitive,
     *        false otherwise.
     */
    public ExcludableSortableStringMask(String _Mask, boolean _IsCaseSensitive) {
      super(_Mask, _IsCaseSensitive);
    }

    /**
     * Constructor for a string mask whose exclusion flag is given explicitly.
     * 
     * @param _Mask
     *        The mask string. Can contain mask characters, * or ?.
     * @param _IsCaseSensitive
     *        Set to TRUE if matching against a string will be case sensitive,
     *        false otherwise.
     * @param _IsExcluded
     *        Whether or not strings matching this mask should be considered
     *        excluded by default.
     */
    public ExcludableSortableStringMask(String _Mask, boolean _IsCaseSensitive, boolean _IsExcluded) {
      // The exclusion flag is set after the super constructor, so the sort key is computed from
      // the mask alone. An excluded and an included mask with the same text therefore share a key,
      // and a later put replaces the earlier one.
      super(_Mask, _IsCaseSensitive);
      excluded = _IsExcluded;
    }

    /**
     * Returns whether or not strings matching this mask should be considered
     * excluded by default.
     * 
     * @return boolean
     */
    public boolean isExcluded() {
      return excluded;
    }

    /**
     * Sets whether or not strings matching this mask should be considered
     * excluded by default.
     * 
     * @param _IsExcluded
     */
    public void setExcluded(boolean _IsExcluded) {
      excluded = _IsExcluded;
    }
  }

  /**
   * Adds the exclusion flag to the sortable mask contract. Collection values are cast to this
   * type, so masks that only implement SortableMaskInterface fail at lookup time.
   */
  public interface ExcludableSortableStringMaskIntf extends SortableMaskInterface {

    boolean isExcluded();

    void setExcluded(boolean _IsExcluded);
  }

  /**
   * Finds a mask that matches the given string and returns whether or not the
   * mask is enabled (is not excluded).
   * 
   * @param _Name
   *        The exact String we want to find the mask for.
   * @param _SpecificRequest
   *        If true, then only a mask that also equals the string exactly is
   *        accepted. This is useful, for example, if you're building up a
   *        static list of parameters and you want to see if a particular
   *        parameter name has been added to the list without interpreting it
   *        as a mask.
   * @return TRUE if this object contains a MASK that was added as ENABLED and
   *         that matches the given string; FALSE otherwise.
   */
  public boolean findMatchingMask(String _Name, boolean _SpecificRequest) {
    ExcludableSortableStringMaskIntf MatchingMask = null;

    // Only the first mask in sort order is consulted. A matching excluded mask that sorts earlier
    // hides any later enabled mask.
    if (!_SpecificRequest) {
      MatchingMask = (ExcludableSortableStringMaskIntf)findMatchingMask(_Name);
    } else {
      MatchingMask = (ExcludableSortableStringMaskIntf)findSpecificMask(_Name);
    }

    // No match and an excluded match both give false, so callers cannot tell them apart.
    if (MatchingMask == null) {
      return false;
    } else {
      return !MatchingMask.isExcluded();
    }

  }

  /**
   * Builds a comma-separated list in sort order, prefixing excluded masks with '!'. For example,
   * an included "a*" and an excluded "b" give "a*,!b". Commas and '!' are not escaped, so the
   * output cannot be parsed back reliably if a mask contains them.
   */
  public String getStringForList() {
    Iterator MasksIter = values().iterator();
    StringBuffer MaskStringBuffer = new StringBuffer();

    while (MasksIter.hasNext()) {
      ExcludableSortableStringMaskIntf NextMethodMask = (ExcludableSortableStringMaskIntf)MasksIter
          .next();

      if (MaskStringBuffer.length() > 0) {
        MaskStringBuffer.append(',');
      }
      if (NextMethodMask.isExcluded()) {
        MaskStringBuffer.append('!');
      }
      MaskStringBuffer.append(NextMethodMask.toString());
    }
    return MaskStringBuffer.toString();
  }

  public ExcludableSortableStringMaskIntf createMask(String _MaskString, boolean _IsCaseSensitive,
      boolean _IsExcluded) {
    return createMaskStatic(_MaskString, _IsCaseSensitive, _IsExcluded);
  }

  public static ExcludableSortableStringMaskIntf createMaskStatic(String _MaskString,
      boolean _IsCaseSensitive, boolean _IsExcluded) {
    return new ExcludableSortableStringMask(_MaskString, _IsCaseSensitive, _IsExcluded);
  }

  /**
   * Creates an ExcludableSortableStringMask, whether or not it should be
   * excluded is determined by whether or not the first character in the _Mask
   * parameter is an exclamation point (the ! character).
   * 
   * @param _MaskString
   *        The mask string. Can contain mask characters, * or ?. Should not
   *        contain an exclamation point, but if it does it will not be used as
   *        part of the mask.
   * @param _IsCaseSensitive
   *        Set to TRUE if comparing names against this mask should be case
   *        sensitive, false otherwise.
   */
  public ExcludableSortableStringMaskIntf createMask(String _MaskString, boolean _IsCaseSensitive) {
    return createMaskStatic(_MaskString, _IsCaseSensitive);
  }

  public static ExcludableSortableStringMaskIntf createMaskStatic(String _MaskString,
      boolean _IsCaseSensitive) {
    boolean isExcluded = false;

    // The length check of at least 2 means a lone "!" stays a literal mask, not an excluded empty
    // mask. A null string passes through unchanged to the constructor.
    if (_MaskString != null && _MaskString.length() >= 2 && _MaskString.charAt(0) == '!') {
      isExcluded = true;
      _MaskString = _MaskString.substring(1);
    }

    return createMaskStatic(_MaskString, _IsCaseSensitive, isExcluded);
  }

  /**
   * Separators are ';', ',' and space, so a mask cannot contain any of them. Masks built here are
   * always case sensitive, and duplicate masks collapse to one map entry.
   */
  protected void addMasks(String _ListOfMasks) {
    StringTokenizer Tokenizer = new StringTokenizer(_ListOfMasks, ";, ");

    while (Tokenizer.hasMoreTokens()) {
      String NextToken = Tokenizer.nextToken();

      boolean IsExcluded = false;
      // The tokenizer never returns empty tokens, so charAt(0) is in range. A lone "!" becomes an
      // excluded empty mask, and an empty mask matches nothing.
      if (NextToken.charAt(0) == '!') {
        IsExcluded = true;
        NextToken = NextToken.substring(1);
      }

      this.put(createMask(NextToken, true, IsExcluded));
    }
  }
}
