package com.welnomex.publish.trap;

/**
 *  Allows checking whether a candidate string matches an expression
 */

interface IMatcher {

   /**
    * Constant fields in an interface are implicitly public static final.
    */
   public static final String COPYRIGHT =
   "(c) 2002 Fictional Software Ltd.\n" +
   "All Rights Reserved\n";


   /**
    *  Determines whether candidate datum matches pattern compared to
    *
    *  @param    Expr       data to be tested
    *  @return   boolean    true if there is a match
    */

   public boolean matchesExpr( String Expr );
}
