package com.welnomex.publish.trap;

/**
 *  The basic Action interface
 */

public interface IAction {

   /**
    * Constant fields in an interface are implicitly public static final.
    */
   public static final String COPYRIGHT =
   "(c) 2002 Fictional Software Ltd.\n" +
   "All Rights Reserved\n";

   /**
    *  performs the Action
    *  @param alrtLogEntry AlertLogEntry corresponding to this invocation
    */

   public void doAction(AlertLogEntry alrtLogEntry);

   /**
    *  gets the value of the span of time over which action
    *  is not repeated
    *  @return int value of span of time
    */

   public int getSuppressionTime();

   /**
    *  Sets value of span of time range
    *  @param duration  int corresponding to span of time
    */

   public void   setSuppressionTime( int duration);

   /**
    *  Tests if suppression is enabled.
    */
   boolean isSuppressionEnabled();


   /**
    *  Evaluates whether suppression applies
    */
   boolean suppressionQualified();

}
