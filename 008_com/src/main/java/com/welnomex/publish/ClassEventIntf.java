/*
 * Describes a class-level event. A single set call fills every field at once, and separate getters
 * read each field back.
 */
package com.welnomex.publish;

public interface ClassEventIntf {

   public static final String copyright =

      "(c) 2002 Welnomex Systems Corp.\n" +
      "All Rights Reserved\n";

   /**
    * Method names, signatures and ids arrive as separate arrays.
    */
   public void set(String className, int classType, String[] methodNames,
               String[] methodSignatures, int[] methodIds);

   public String getClassName();

   public int getClassType();

   public String[] getMethodNames();

   public String[] getMethodSignatures();

   public int[] getMethodIds();
}
