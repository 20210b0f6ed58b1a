package com.ibm.tivoli.itcam.toolkit.ai.config;

import java.util.List;

/**
 * The methods of one class that an abstract aspect selects.
 */
public interface IAbstractAspectMethodSelection
{
   public String getClassNameMask();

   /**
    * The method name masks (Strings).
    */
   public List getMethodNameMasks();

   public boolean includeTrivialMethods();
}
