package com.welnomex.publish.trap;

/**
 * Holds metric accumulation details.
 */
class AccumMetric
{
  private static final String COPYRIGHT = "(c) 2002 Acme Labs Inc.\n"
                                        + "All Rights Reserved\n";

  //
  // For metrics in which we actually have to accumulate a value
  // over time, these maintain the start value (at what we started
  // to watch the metric), the current value (what it is when we
  // get to looking at it -- this always adds to what it was before,
  // and so indicates what we have accumulated), and whether the
  // metric has previously determined it is hit already since we
  // started.
  //
  private double mStartValue = 0.0;
  /**
   * Only changed through the setter, so it is the caller that must keep it at or above the start
   * value.
   */
  private double mAccumValue = 0.0;
  /**
   * Set through setIsHitAlready; nothing here clears it, so a reused instance keeps the old flag.
   */
  private boolean mHitAlready = false;

  // Start method code; -1 when unset
  private int mStartMethod = -1;

  public AccumMetric()
  {
  }

  public double getStartValue()             { return mStartValue;         }
  public void setStartValue(double startValue) { mStartValue = startValue; }

  public double getAccumValue()             { return mAccumValue; }
  public void setAccumValue(double accumValue)    { mAccumValue = accumValue; }

  public boolean isHitAlready()             { return mHitAlready; }
  public void setIsHitAlready(boolean hitAlready) { mHitAlready = hitAlready; }

  public int getStartMethod()             { return mStartMethod; }
  public void setStartMethod(int startMethod) { mStartMethod = startMethod; }

}
