package com.ibm.tivoli.itcam.toolkit.ai.xml;

import java.util.Vector;

/**
 * XML parsable class for specifying a set of class loader name masks
 * and loaded class name masks.
 * <p>
 *
 * The XML structure of the class is like this
 * <p>
 *
 * <RememberedClassLoaderNameMasks>
 *   <classLoaderNameMask>
 *     <classLoaderNameMask>li*</classLoaderNameMask>
 *   </classLoaderNameMask>
 * </RememberedClassLoaderNameMasks>
 * <p>
 *
 */



public class RememberedClassLoaderNameMasks implements XMLParser.ParsableObject
{
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public final static String ID        = "@(#)82 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RememberedClassLoaderNameMasks.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/4/07 23:55:19"; //$NON-NLS-1$
    public final static String MAINT     = "@(#) ";  //$NON-NLS-1$

    public Vector classLoaderNameMask = new Vector();
    public Vector loadedClassNameMask = new Vector();

	public RememberedClassLoaderNameMasks()
	{
	}


	/**
	 * Each child is prepared in turn. The first exception aborts, leaving later children
	 * unprepared.
	 */
	public void prepare()
		throws Exception
	{
	   for(int i=0; i<classLoaderNameMask.size(); i++)
	     ((XMLParser.ParsableObject)classLoaderNameMask.get(i)).prepare();
	   for(int i=0; i<loadedClassNameMask.size(); i++)
	     ((XMLParser.ParsableObject)loadedClassNameMask.get(i)).prepare();     
	}
   
	/**
	 * Get the class name of objects appearing in classLoaderNameMask.
	 * This method is used during xml parsing only
	 * @return the class name
	 */
   public String getclassLoaderNameMaskClassName() 
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.xml.RememberedClassLoaderNameMask";
   }

   /**
    * Get the class name of objects appearing in loadedClassNameMask
    * This method is used during xml parsing only
    * @return the class name
    */
   public String getloadedClassNameMaskClassName() 
   {
      return "com.ibm.tivoli.itcam.toolkit.ai.xml.RememberedLoadedClassNameMask";
   }
   
   /**
    * True when the loader name matches any loader mask, or otherwise when the class name matches
    * any loaded-class mask. The scan stops at the first match. With both lists empty the result is
    * false.
    */
   boolean doesItMatch(String classLoaderName, String className)
   {
      boolean bReturn = false;
      
      for(int i=0; !bReturn && i<classLoaderNameMask.size(); i++) 
      {
	// The casts assume the parser filled the vectors only with the classes named by the getters
	// above.
	bReturn = ((RememberedClassLoaderNameMask)classLoaderNameMask.get(i)).doesItMatch(classLoaderName);
      }      
      if(!bReturn)
      {
	for(int j=0; !bReturn && j<loadedClassNameMask.size(); j++) 
	{
	   bReturn = ((RememberedLoadedClassNameMask)loadedClassNameMask.get(j)).doesItMatch(className);
	}
      }
      return bReturn;
   }
}
