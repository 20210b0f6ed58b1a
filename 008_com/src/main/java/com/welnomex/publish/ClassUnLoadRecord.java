/*
 * Collects method ids in a list, either added one by one or supplied whole.
 */
package com.welnomex.publish;

import java.util.ArrayList;

public class ClassUnLoadRecord
{
   private ArrayList methodList ;

   /**
    * Keeps the caller's list itself rather than a copy, so later changes by either side are
    * shared.
    */
   public ClassUnLoadRecord(ArrayList methodList)
   {
      this.methodList = methodList;
   }

   public ClassUnLoadRecord()
   {
      methodList= new ArrayList();
   }

   public ArrayList getmethodList()
   {
      return methodList;
   }

   public void addMethodID(Integer id)
   {
        methodList.add(id);
   }
}
