/*
 * Pairs an integer query type with a list of results; the no-argument constructor leaves an empty
 * list and type zero.
 */
package com.welnomex.publish;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryResult implements Serializable
{
 
    private static final String COPYRIGHT = "(c) 2002 Sample Vendor Inc.\nAll Rights Reserved\n";

    int queryType;
    ArrayList theResult = new ArrayList();

public QueryResult() {}
         
public QueryResult(int queryType, ArrayList theResult) {
       this.queryType = queryType;
       // Stores the caller's list itself rather than a copy, so a null argument stays null.
       this.theResult = theResult;
     }
  
     public int getQueryType() {
         return queryType;
     }
     
     public ArrayList getResult() {
         return theResult;
     }
        
   }
