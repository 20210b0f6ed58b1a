/*
 * Pairs a passport string and a visa string with a sendEndRecord flag that starts true; equals
 * matches another context only when both strings are equal, ignores the flag, and returns false
 * for null or any other type.
 */
package com.welnomex.publish.sam;

public class GpsExecutionContext {

    private static final String COPYRIGHT = "(c) 2002-2003 Sample Software Ltd.\n"
    + "All Rights Reserved\n";

   public String passport;
   public String visa;
   public boolean sendEndRecord = true;
   public boolean equals ( Object aObj ) {
      boolean retVal = false;
      if ( aObj instanceof GpsExecutionContext ) {
         GpsExecutionContext execContext = (GpsExecutionContext) aObj;
         if( !execContext.passport.equals ( passport ) ) {
            retVal = false;
         }
         else {  if ( ! execContext.visa.equals ( visa ) ) {
                       retVal = false;
                    }
                    else {
                        retVal = true;
                    }
                 }
      }
      return retVal;
   } 


}
