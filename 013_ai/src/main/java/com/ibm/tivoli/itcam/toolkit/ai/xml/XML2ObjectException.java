package com.ibm.tivoli.itcam.toolkit.ai.xml;

/**
 * An exception which will simply indicate that some sort of problem occurred
 * while trying to convert from an xml document to an object.
 */

public class XML2ObjectException extends Exception {


  //***************************************************************************
  //                               Constants
  //***************************************************************************
  public static final String COPYRIGHT = 
  "Licensed Materials - Property of IBM\n\n" +
  "5724-L62\n\n" +
  "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
  "US Government Users Restricted Rights - Use, duplication or\n" +
  "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = 
  "@(#)38 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XML2ObjectException.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:51:39";

  public static final String MAINT = 
  "@(#) 150689";

  /**
   * Thrown for any failure while turning an XML document into an object: parse errors, I/O errors,
   * and errors setting values on the target.
   */
  public XML2ObjectException() {}

  /**
   * The message is the only detail kept; no cause is attached.
   */
  public XML2ObjectException(String s) {
    super(s);
  }


}
