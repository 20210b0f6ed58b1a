package com.welnomex.publish.trap;

class StringMatcher implements IMatcher {

   private static final String COPYRIGHT =
         "(c) 2002 Sample Soft Inc.\nAll Rights Reserved\n";    

   // ******************************************************************
   // Data
   // ******************************************************************

   /** String to match to*/
   private String mMatchStr;

   // ******************************************************************
   // Constructors
   // ******************************************************************

   /**
    * Creates a matcher for the given string
    * @param matchStr  String to look for
    */
   public StringMatcher(String matchStr) {
    mMatchStr = matchStr;
   }

   // ******************************************************************
   // Operations
   // ******************************************************************

   /**
    * Returns the match string associated with this matcher
    * @return String
    */
   public String getMatchString() {
    return mMatchStr;
   }

   /**
    * Perform match of target str passed in to the expr
    * @param expr  Expression against which to match
    * @return boolean <code>true</code> if match
    */
   public boolean matchesExpr(String expr) {
    // A null expression never matches. mMatchStr is not checked; a null match string makes indexOf
    // throw NullPointerException.
    if(null != expr) {
      // Matching is a case-sensitive substring test, so "abc" matches "xabcx"; an empty match
      // string matches any non-null expression.
      int index = expr.indexOf(mMatchStr);
      if(index != -1) {
       return true;
      }
      else {
       return false;
      }
    }
    return false;
   }
}
