/*
 * Holds the name of one security role, extending DescriptionElement with a single string field.
 * toString prints the name with a label, empty text when it is null, and then the superclass text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class SecurityRole extends DescriptionElement {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)59 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/SecurityRole.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:44\n\n";
    public static final String MAINT = "@(#) 206272";

    private static final long serialVersionUID = 1L;


    public String role_name;
 
    /**
     * Unlike the sibling classes, the role-name label follows the type label directly, with no
     * extra two spaces in between.
     */
    public String toString() {
        StringBuffer SB = new StringBuffer("security-role:  ");

        SB.append("role-name: ").append((role_name !=null ? role_name : ""));

        SB.append("  ").append(super.toString());
        return SB.toString();
    }   
}
