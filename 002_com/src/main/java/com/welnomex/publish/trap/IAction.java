/*
 * Contract for a trap action: it runs against an alert log entry and carries a suppression time, a
 * suppression check and a disable flag.
 */
package com.welnomex.publish.trap;

public interface IAction
{
  public static final String
     COPYRIGHT = "(c) 2002 Northwind Labs\nAll Rights Reserved\n";

  public void doAction( AlertLogEntry log );
  public int getSuppressionTime();
  public void setSuppressionTime( int time );
  public boolean isSuppressionEnabled();
  public boolean suppressionQualified();
  public void setDisableAction( boolean sup );
  public boolean isDisableAction();
}
