/*
 * Holds the parsed class preload search directory elements and turns them into an array of
 * directory names. prepare passes preparation on to each element, and getSearchDirs builds a
 * cached vector of names on its first call, then copies it into an array on every call. The cache
 * is built only once, so elements added to classPreLoadSearchDirectory after the first
 * getSearchDirs call never show up in the result.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.config.IClassPreLoadSearchDirectorySet;

import java.util.Vector;

public class ClassPreLoadSearchDirectorySet implements XMLParser.ParsableObject, IClassPreLoadSearchDirectorySet
{
  private static final long serialVersionUID = 1;

  
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
                                         "\n" + //
                                         "5724-L62\n" + //
                                         "\n" + //
                                         "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + //
                                         "\n" + //
                                         "US Government Users Restricted Rights - Use, duplication or\n" + //
                                         "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  public static final String ID = "@(#)34 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ClassPreLoadSearchDirectorySet.java, gpe, itcam_wr_7103, 20120727FP3LA2 9/30/08 11:56:41";
  public static final String MAINT = "@(#) 190660";

  /*************************************************************************************************
   * 
   * class members
   * 
   *************************************************************************************************/
  public Vector classPreLoadSearchDirectory = new Vector();
  /**
   * Stays null until the first getSearchDirs call. It is volatile so that a vector published by
   * buildSearchDirsVector is seen by other threads without taking the lock.
   */
  private volatile Vector searchDirs;

  /*************************************************************************************************
   * 
   * Method implementation for {@link XMLParser.ParsableObject #prepare}
   * 
   *************************************************************************************************/
  public void prepare() throws Exception
  {
    // prepare all of the sub objects
    for (int i = 0; i < classPreLoadSearchDirectory.size(); i++)
    {
    	// Each element must implement ParsableObject. A ClassCastException here stops prepare and
    	// leaves the later elements unprepared.
    	XMLParser.ParsableObject next = (XMLParser.ParsableObject)classPreLoadSearchDirectory.get(i);
      next.prepare();
    }
  }

  /*************************************************************************************************
   * 
   * Returns the name of the class used for the classPreLoadSearchDirectory elements.
   * 
   *************************************************************************************************/
  public String getclassPreLoadSearchDirectoryClassName()
  {
    // The class named here must be ClassPreLoadSearchDirectory or a subclass of it, because
    // buildSearchDirsVector casts every element to that type.
    return "com.ibm.tivoli.itcam.toolkit.ai.xml.ClassPreLoadSearchDirectory";
  }

  /*************************************************************************************************
   * 
   * Method implementation for {@link IClassPreLoadSearchDirectorySet #getSearchDirs}
   * 
   *************************************************************************************************/
  public String[] getSearchDirs()
  {
     // This is an unsynchronized fast path, so after the first build no call takes the lock.
     if (searchDirs == null)
       buildSearchDirsVector();
  
    // Each call fills a new array, so a caller that changes the returned array does not change the
    // cached vector.
    return (String[])searchDirs.toArray(new String[searchDirs.size()]);
  }
  
  /*************************************************************************************************
   * 
   * private
   * 
   *************************************************************************************************/
  private synchronized void buildSearchDirsVector()
  {
    // The check is repeated under the lock because two threads can both see null at the fast path,
    // and the second one must not rebuild.
    if (searchDirs == null) 
    {
      // The names are collected in a local vector and published only when complete, so readers on
      // the fast path never see a half-filled vector.
      Vector newDirs = new Vector();
      for (int i = 0; i < classPreLoadSearchDirectory.size(); i++)
      {
        ClassPreLoadSearchDirectory nextDirName = (ClassPreLoadSearchDirectory)classPreLoadSearchDirectory.get(i);
        // Names keep the element order, and duplicate or null names are added unchanged.
        newDirs.add(nextDirName.getDirectoryName());
      }
      searchDirs = newDirs;
    }
  }
}
