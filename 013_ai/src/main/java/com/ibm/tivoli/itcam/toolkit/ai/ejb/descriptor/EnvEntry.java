/*
 * Holds one environment entry from an EJB descriptor as three plain strings (its name, type and
 * value), on top of whatever DescriptionElement holds. Its only behavior is toString, which labels
 * each field, prints empty text for null and then appends the superclass text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public class EnvEntry extends DescriptionElement {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)50 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/EnvEntry.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:38\n\n";
    public static final String MAINT = "@(#) 206272";

    private static final long serialVersionUID = 1L;


    /**
     * These are public, mutable fields that stay null until assigned, and nothing in this class
     * checks or converts the type or the value.
     */
    public String env_entry_name;
    public String env_entry_type;
    public String env_entry_value;    

    /**
     * Null fields print as empty text, so none of these three values ever shows up as the word
     * null.
     */
    public String toString() {
        StringBuffer SB = new StringBuffer("env-entry:  ");

        SB.append("  env_entry_name: ").append((env_entry_name !=null ? env_entry_name : ""));
        SB.append("  env-entry-type: ").append((env_entry_type !=null ? env_entry_type : ""));
        SB.append("  env-entry-value: ").append((env_entry_value !=null ? env_entry_value : ""));
        
        SB.append("  ").append(super.toString());
        return SB.toString();
    }
}
