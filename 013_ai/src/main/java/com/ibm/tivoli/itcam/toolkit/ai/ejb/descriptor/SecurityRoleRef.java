/*
 * Holds a security role reference as two strings, the role name used and the role it links to, on
 * top of DescriptionElement. toString lists both with labels, prints empty text for null and then
 * adds the superclass text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class SecurityRoleRef extends DescriptionElement {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)60 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/SecurityRoleRef.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:45\n\n";
    public static final String MAINT = "@(#) 206272";

    private static final long serialVersionUID = 1L;


    /**
     * These two public fields are independent, and nothing here checks that the link names a
     * declared security role.
     */
    public String role_name;
    public String role_link;

    public String toString() {
        StringBuffer SB = new StringBuffer("security-role-ref:  ");

        SB.append("  role-name: ").append((role_name !=null ? role_name : ""));
        SB.append("  role-link: ").append((role_link !=null ? role_link : ""));        
        SB.append("  ").append(super.toString());
        return SB.toString();
    }   
}
