/*
 * Holds one resource reference from an EJB descriptor (reference name, resource type and
 * authorization value) as plain strings, plus the DescriptionElement data. Its only behavior is
 * toString, which labels each field and prints empty text for null.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class ResourceRef extends DescriptionElement {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)57 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/ResourceRef.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:43\n\n";
    public static final String MAINT = "@(#) 206272";

    private static final long serialVersionUID = 1L;


    public String res_ref_name;
    public String res_type;
    public String res_auth;    

    /**
     * For example, res_ref_name "jdbc/X" with the other two fields null yields "resource-ref:
     * res-ref-name: jdbc/X  res-type:   res-auth:   " followed by the superclass text.
     */
    public String toString() {
        StringBuffer SB = new StringBuffer("resource-ref:  ");

        SB.append("  res-ref-name: ").append((res_ref_name !=null ? res_ref_name : ""));
        SB.append("  res-type: ").append((res_type !=null ? res_type : ""));
        SB.append("  res-auth: ").append((res_auth !=null ? res_auth : ""));        
        SB.append("  ").append(super.toString());
        return SB.toString();
    }   
}
