/*
 * Declares what an EJB helper answers about one method, given the same identifying strings and the
 * Class on each call. isThisEJBBusinessMethod reports whether the method counts as a business
 * method as one of three byte decisions rather than a boolean. The getApplicationName overloads
 * and getDefaultApplicationName resolve which application name to report, one form taking an
 * explicit fallback name.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

public interface IAspectHelper {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)14 1.3.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IAspectHelper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/16/10 17:19:21";

    public static final String MAINT = "@(#) 159654,180028,201149,F208991";

    /**
     * Returns true/false converted to byte DontCare/True/False
     * 
     * @param applicationName
     * @param moduleName
     * @param ejbName
     * @param ejbMethod
     * @param type
     * @return one of the DECISION_* values
     */
    public byte isThisEJBBusinessMethod(String applicationName,
                                        String moduleName, String ejbName,
                                        String ejbMethod, Class type);

    /**
     * The three decision values are the distinct bytes 0, 1 and 2, so a caller compares the result
     * of isThisEJBBusinessMethod with each constant rather than treating it as true or false.
     */
    public final static byte DECISION_DONTCARE = 0;

    public final static byte DECISION_TRUE = 1;

    public final static byte DECISION_FALSE = 2;

    public String getApplicationName(String applicationName,
                                     String moduleName, String ejbName,
                                     String ejbMethod, String parmString,
                                     Class type);

    public String getApplicationName(String applicationName,
                                     String moduleName, String ejbName,
                                     String ejbMethod, String parmString,
                                     Class type, String defaultApplicationName);

    /**
     * Takes the same six inputs as the first getApplicationName overload, so its result can be
     * passed as defaultApplicationName to the seven-argument form.
     */
    public String getDefaultApplicationName(String applicationName,
                                            String moduleName, String ejbName,
                                            String ejbMethod, String parmString,
                                            Class type);
}
