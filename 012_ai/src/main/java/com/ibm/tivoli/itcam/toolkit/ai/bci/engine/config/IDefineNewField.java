package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Interface of a new field added to a class. 
 * 
 */
public interface IDefineNewField extends IDefineFieldToAccess {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)01 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IDefineNewField.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/7/09 12:22:13";
    /**
     * Extends field access with what is needed to declare the field: its JavaType, static and
     * transient flags, and raw access flags as a short.
     */
    public static final String MAINT = "@(#) 179065,183075,184771,190280,194021"; 
	
	/**
	 * Get the type of the field.
	 * 
	 * @return the type of the field.
	 */
	public JavaType getType();
	
	/**
	 * Is the field static?
	 * 
	 * @return Is the field static?
	 */
	public boolean isStatic();
	
	/**
	 * Is the field transient?
	 * 
	 * @return Is the field transient?
	 */
	public boolean isTransient();
	
    /**
     * Get the access flags of the field.
     * 
     * @return The access flags of the field.
     */
	public short getAccessFlags();

}
