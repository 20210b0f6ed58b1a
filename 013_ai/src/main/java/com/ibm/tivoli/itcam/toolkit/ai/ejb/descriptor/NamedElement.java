/*
 * Abstract base that adds a display name and two icon strings to DescriptionElement. The
 * constructor is protected, so only subclasses create instances. getDisplayName returns the raw
 * field, which can be null, while toString substitutes empty text for null values.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

public abstract class NamedElement extends DescriptionElement {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)55 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/NamedElement.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:41";
    public static final String MAINT = "@(#) 206272";
    private static final long serialVersionUID = 1;
    
    public String display_name;
    public String small_icon;
    public String large_icon;
    
    protected NamedElement() {
    }
        
    public String getDisplayName() {
        return display_name;
    }
    
    /**
     * For example, display_name "Bean" with both icons null gives "display-name: Bean  small-icon:
     * large-icon:  " followed by the superclass text.
     */
    public String toString() {
        StringBuffer SB = new StringBuffer("display-name: ");
        SB.append((display_name !=null ? display_name : "")).append("  small-icon:");
        SB.append((small_icon !=null ? small_icon : "")).append("  large-icon:");
        SB.append((large_icon !=null ? large_icon : "")).append("  ").append(super.toString());
        return SB.toString();
    }
    
}
