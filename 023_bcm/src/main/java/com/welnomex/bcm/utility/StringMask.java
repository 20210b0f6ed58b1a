package com.welnomex.bcm.utility;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Matching is lazy. Segments and the mask type are computed on the first matches() call, which
 * mutates state, so shared instances are not thread-safe during the first match.
 */
public class StringMask implements Serializable {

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
      + "@(#)44   1.2   bcm/src/java/com/welnomex/bcm/utility/StringMask.java, am_bcm, claret, 20050427010014 12/10/04 18:31:25\n";

  /**
   * The unchanged mask string that was passed to the constructor.
   */
  private String Mask;

  private ArrayList Segments;

  private boolean isCaseSensitive = false;

  /**
   * This int describes the type of the mask:
   * <ol>
   * <li>Normal mask: Multiple pattern segments, each could be *, ?, or a
   * literal string segment, matched segment by segment.</li>
   * <li>Non-generic: a case-sensitive mask without mask characters. No
   * segments; matched with equals().</li>
   * <li>Asterisk only: One segment only, an asterisk. Everything matches.</li>
   * <li>Asterisk beginning only: Two segments and the first is an asterisk. An
   * example may be *.txt. This only needs an endsWith() call.</li>
   * <li>Asterisk end only: Two segments and the last segment is an asterisk and
   * the first isn't. This only needs a startsWith() call.</li>
   * </ol>
   */
  private int MaskType;

  private static final int MASK_TYPE_NORMAL = 1;

  private static final int MASK_TYPE_NONGENERIC = 2;

  private static final int MASK_TYPE_ASTERISK_ONLY = 3;

  private static final int MASK_TYPE_ASTERISK_AT_START_ONLY = 4;

  private static final int MASK_TYPE_ASTERISK_AT_END_ONLY = 5;

  /**
   * Standard Constructor for any string mask.
   * 
   * @param _Mask
   *        The mask string. Can contain mask characters, * or ?.
   * @param _isCaseSensitive
   *        Set to TRUE if matching against a string will be case sensitive,
   *        false otherwise.
   */
  public StringMask(String _Mask, boolean _isCaseSensitive) {
    this.Mask = _Mask;

    this.isCaseSensitive = _isCaseSensitive;

    // While Segments stays empty and the type is not NONGENERIC, matches() rebuilds. An empty mask
    // never builds, because matches() checks the length first.
    this.Segments = new ArrayList();
    
    // Is on default
    MaskType = MASK_TYPE_NORMAL;

    // Don't buildSegments, only do that if we need to (at least on our first
    // matches() call
  }

  public String getMask() {
    return this.Mask;
  }

  /**
   * @see #StringMask(String, boolean)
   * @param _Mask
   *        The mask string. Can contain mask characters, * or ?.
   */
  public StringMask(String _Mask) {
    this(_Mask, true);
  }

  public static boolean containsGenericMaskChars(String _StringToTest) {
    if ((_StringToTest.indexOf("*") < 0) && (_StringToTest.indexOf("?") < 0)) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Tests the given string against the rules defined by this mask. For example,
   * *.txt matches any String that ends in ".txt". An empty mask matches
   * nothing.
   * 
   * @param _StringToTest
   * @return
   */
  public boolean matches(Object _StringToTest) {
    boolean bResult = false;

    if (Mask.length() > 0) {
      // A NONGENERIC mask has no segments, so the type check stops it being rebuilt on every call.
      if ((Segments.size() == 0) && (MaskType != MASK_TYPE_NONGENERIC)) {
        // The segments are built lazily on first use
        buildSegments();
      }

      String StringToTest = _StringToTest.toString();

      switch (MaskType) {

        case MASK_TYPE_NORMAL:
          bResult = matchesSegments(StringToTest, 0);
          break;

        case MASK_TYPE_NONGENERIC:
          // NONGENERIC is only chosen for case-sensitive masks, so equals() keeps the case rule.
          bResult = Mask.equals(StringToTest);
          break;

        case MASK_TYPE_ASTERISK_ONLY:
          // A lone asterisk matches everything
          bResult = true;
          break;

        case MASK_TYPE_ASTERISK_AT_START_ONLY:
          String SecondSegment = (String)Segments.get(1);
          bResult = StringToTest.endsWith(SecondSegment);
          break;

        case MASK_TYPE_ASTERISK_AT_END_ONLY:
          String FirstSegment = (String)Segments.get(0);
          bResult = StringToTest.startsWith(FirstSegment);
          break;
      }
    }

    return bResult;
  }

  public boolean matchesExactly(Object _StringToTest) {
    // Uses a case-sensitive equals() even for case-insensitive masks. The argument must not be
    // null.
    return Mask.equals(_StringToTest.toString());
  }

  /**
   * This method does exactly what it says. Recursive!!!!
   * 
   * @param _StringToTest
   *        The remaining part of the string to match.
   * @param _SegmentNumber
   *        This is the segment that we're currently viewing.
   * @return Returns TRUE if the segments from _SegmentNumber on match the given
   *         string.
   */
  private boolean matchesSegments(String _StringToTest, int _SegmentNumber) {
    boolean bReturn = false;

    StringBuffer Work = new StringBuffer(_StringToTest);

    // When we finally get beyond all the last of the segments, see if there
    // are any characters left.
    if (_SegmentNumber >= Segments.size()) {
      if (Work.length() == 0) {
        bReturn = true;
      }
    } else {
      // Get the next segment in the list
      String NextSegment = (String)Segments.get(_SegmentNumber);

      // Segments are never empty, since buildSegments only adds non-empty strings, so charAt(0) is
      // safe.
      switch (NextSegment.charAt(0)) {

        case '*':
          if (_SegmentNumber == (Segments.size() - 1)) {
            // If we're the last segment in the list, then viola! we match!
            bReturn = true;
          } else {
            // Try each suffix of the remaining string against the following
            // segments
            StringBuffer NewSB = new StringBuffer();

            char[] Chars = new char[Work.length()];

            // If the remaining text is empty, the do loop still runs once with an empty suffix,
            // letting '*' match zero characters. Otherwise '*' tries suffixes from the longest
            // down to length 1 and never tries the empty suffix, so a '*' in the middle of the
            // mask never matches an empty tail. The search is exponential in the number of '*'
            // segments.
            if (Work.length() > 0) {
              Work.getChars(0, Work.length(), Chars, 0);
            }

            int i = 0;

            do {
              NewSB.delete(0, NewSB.length());
              NewSB.append(Chars, i, (Chars.length - i));

              bReturn = matchesSegments(NewSB.toString(), _SegmentNumber + 1);
              if (bReturn == true) {
                break;
              } else {
                i++;
              }

            } while (i < Chars.length);
          }
          break;

        case '?':
          // A '?' consumes exactly one character. With nothing left, it fails.
          if (Work.length() > 0) {
            // If we're the last segment in the mask, and we have more than one
            // character left to test, then return FALSE since it doesn't match.
            if (_SegmentNumber == (Segments.size() - 1)) {
              if (Work.length() == 1) {
                bReturn = true;
              } else {
                bReturn = false;
              }
            } else {
              Work.replace(0, 1, "");
              bReturn = matchesSegments(Work.toString(), _SegmentNumber + 1);
            }
          }
          break;

        default:
          int SizeOfPattern = NextSegment.length();

          // We need to compare the current string with the segment
          if ((Work.length() >= SizeOfPattern)
              && ((_SegmentNumber != (Segments.size() - 1)) || (Work.length() == SizeOfPattern))) {
            // If we're not the last segment OR if we're the last segment and
            // the remaining working string is the same length as the segment
            // description, we can only be true if the two strings match
            if (compareStrings(NextSegment, Work.toString(), SizeOfPattern, isCaseSensitive)) {
              if (_SegmentNumber == (Segments.size() - 1)) {
                // We were the last segment in the list so we match
                bReturn = true;
              } else {
                // We match; run the comparisons on the string without the
                // matched characters
                StringBuffer newSB = new StringBuffer();
                if (Work.length() > SizeOfPattern) {
                  char[] WorkChars = new char[Work.length() - SizeOfPattern];
                  Work.getChars(SizeOfPattern, SizeOfPattern + WorkChars.length, WorkChars, 0);
                  newSB.append(WorkChars);
                }
                bReturn = matchesSegments(newSB.toString(), _SegmentNumber + 1);
              }
            }
          }
          break;
      }
    }

    return bReturn;
  }

  /**
   * Compares the first _NumberOfChars characters of _String1 and _String2.
   * Both strings must be at least _NumberOfChars long.
   * 
   * @param _String1
   * @param _String2
   * @param _NumberOfChars
   * @param _isCaseSensitive
   * @return TRUE if the first _NumberOfChars characters of both strings are
   *         equal.
   */
  private static boolean compareStrings(String _String1, String _String2, int _NumberOfChars,
      boolean _isCaseSensitive) {
    String CompareString1;
    String CompareString2;

    CompareString1 = _String1.substring(0, _NumberOfChars);
    CompareString2 = _String2.substring(0, _NumberOfChars);

    // The prefixes are taken before upper-casing, since upper-casing can change the length for
    // some characters. Upper-casing uses the default locale.
    if (!_isCaseSensitive) {
      CompareString1 = CompareString1.toUpperCase();
      CompareString2 = CompareString2.toUpperCase();
    }

    String SubString1, SubString2;

    SubString1 = CompareString1;
    SubString2 = CompareString2;

    return SubString1.equals(SubString2);
  }

  /**
   * Builds up an ArrayList of substrings that represent this StringMask.
   */
  private void buildSegments() {
    // Start from an empty segment list
    Segments.clear();

    // Case-insensitive masks always use segment matching, even with no wildcards, because equals()
    // would be case sensitive. For example, "Abc" case-insensitive becomes one literal segment.
    if (containsGenericMaskChars(this.Mask) || (!this.isCaseSensitive)) {
      MaskType = MASK_TYPE_NORMAL;

      StringBuffer Work = new StringBuffer(Mask);

      int i = 0;

      while (i < Work.length()) {
        switch (Work.charAt(i)) {

          case '*':
          case '?':
            Segments.add(new String(new char[] { Work.charAt(i) }));
            i++; // go past the mask character
            break;

          default:
            int StartPos, j;
            StartPos = i; // Save where we started
            StringBuffer NewSegment = new StringBuffer();

            j = i;

            // Iterate until we hit the next generic mask char
            while ((j < Work.length())
                && (Work.charAt(j) != '*' && Work.charAt(j) != '?')) {
              NewSegment.append(Work.charAt(j));
              j++;
            }

            // Continue after the literal segment
            i = j;
            Segments.add(NewSegment.toString());
            break;
        }
      }

      // Detect the special mask types that can be matched more cheaply.
      if (Segments.size() == 1) {
        String FirstSegment = (String)Segments.get(0);
        if (FirstSegment.equals("*")) {
          MaskType = MASK_TYPE_ASTERISK_ONLY;
        }
      } else if (Segments.size() == 2 && isCaseSensitive) {
        // Only for case-sensitive masks, since endsWith() and startsWith()
        // compare case-sensitively.
        String FirstSegment = (String)Segments.get(0);
        String SecondSegment = (String)Segments.get(1);
        
        if (FirstSegment.equals("*")) {
          if (!SecondSegment.equals("*") && !SecondSegment.equals("?")) {
            MaskType = MASK_TYPE_ASTERISK_AT_START_ONLY;
          }
        } else if (SecondSegment.equals("*")) {
          if (!FirstSegment.equals("*") && !FirstSegment.equals("?")) {
            MaskType = MASK_TYPE_ASTERISK_AT_END_ONLY;
          }
        }
      }
    } else {
      MaskType = MASK_TYPE_NONGENERIC;
    }
  }

  public String toString() {
	  return this.Mask.toString();
  }
}
