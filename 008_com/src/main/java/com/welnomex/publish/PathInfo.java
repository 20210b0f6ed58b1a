/*
 * Serializable holder of a method name, a parent sequence number and a wall-clock value, filled
 * either by the three-argument constructor or by the setters.
 */
package com.welnomex.publish;

import java.io.Serializable;

public class PathInfo implements Serializable
{
   private static final String  copyright = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";

   /**
    * Starts as an empty string, so an instance built with no arguments returns "" rather than
    * null, with both int fields at 0.
    */
   String                       methodName = "";
   int parentSeqNo;
   int wallClock;

   public PathInfo()
   {
   }

   public  PathInfo ( String   name,
                      int      seqNo,
                      int      wallClock)
   {
        methodName       = name;
        parentSeqNo      = seqNo;
        this.wallClock   = wallClock;
   }
   public  String    getMethodName()   { return  methodName;   }
   public  int       getParentSeqNo()  { return  parentSeqNo;  }
   public  int       getWallClock()    { return  wallClock;    }

   public  void      setMethodName (String value) { methodName = value;   }
   public  void      setParentSeqNo (int value)   { parentSeqNo = value;  }
   public  void      setWallClock (int value)     { wallClock = value;    }
}
