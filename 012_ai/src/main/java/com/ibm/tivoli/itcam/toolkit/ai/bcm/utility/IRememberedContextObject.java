/*
 * Read-only accessors for one remembered context object of an edge request: two short parameter
 * numbers, one for the input parameter and one for the context parameter, plus the class name of
 * the object to remember. No setters are declared, so the values come from the implementation.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

/**
 * Describes an object of an edge request that should be remembered as
 * context.
 */
public interface IRememberedContextObject {

    static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n\n" +
      "5724-L62\n\n" +
      "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    static final String ID = "@(#)45 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/" +
                             "itcam/toolkit/ai/bcm/utility/IRememberedContextObject.java, " +
                             "itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:52:18";

    static final String MAINT = "@(#) 150689";

    short getInputParmNumber();
    short getContextParmNumber();
    String getRememberedObjectClassName();
}
