package com.welnomex.publish.trap;

/**
 * Class: AndMatcher
 *
 * Performs a logical AND match of the specified expression
 */
class AndMatcher implements IMatcher
{
  private static final String COPYRIGHT = "(c) 2002 Acme Labs Inc.\n"
                                        + "All Rights Reserved\n";

  private IMatcher mMatcherLeft;
  private IMatcher mMatcherRight;

    /**
     * Constructor:
     *
     * @param matchLeft   - Left operand
     * @param matchRight  - Right operand
     */
  public AndMatcher(IMatcher matchLeft, IMatcher matchRight)
  {
    mMatcherLeft  = matchLeft;
    mMatcherRight = matchRight;
  }

    /**
     * getMatcherLeft() gets the left-operand matcher
     *
     * @return the left operand matcher
     */

  public IMatcher getMatcherLeft()
  {
    return mMatcherLeft;
  }

    /**
     * getMatcherRight() gets the right-operand matcher
     *
     * @return the right operand matcher
     */

  public IMatcher getMatcherRight()
  {
    return mMatcherRight;
  }

    /**
     * matchesExpr(): return "true" if expression matches
     *
     * @return TRUE if expression matches
     */

  public boolean matchesExpr(String expr)
  {

    // Short-circuits, so the right matcher is not called when the left one fails; both operands
    // must be non-null.
    if (mMatcherLeft.matchesExpr(expr) && mMatcherRight.matchesExpr(expr))
    {
        // if both the left and right parts matched
      return true;
    }
    else
    {
      return false;
    }
  }

}
