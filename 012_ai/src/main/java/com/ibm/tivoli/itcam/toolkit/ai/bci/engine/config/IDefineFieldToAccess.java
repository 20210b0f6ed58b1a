package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Interface of a field to be accessed in a class. 
 * 
 */
public interface IDefineFieldToAccess {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    /**
     * An existing field is reached through the optional getter and setter wrappers. The class may
     * also be made to implement a new interface, which can be checked when
     * shouldVerifyNewImplementedInterface returns true.
     */
    public static final String ID = "@(#)66 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IDefineFieldToAccess.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 4/2/09 10:41:58";
    public static final String MAINT = "@(#) 194021";
    
    /**
     * Get the name of the field being used / referenced.
     * 
     * @return the name of the field.
     */
    public String getFieldName();

    /**
     * Flag denoting if the definition is enabled.
     * 
     * @return is the definition enabled?
     */
    public boolean isEnabled();
    
    /**
     * Get the name of the interface that should be added to the implements
     * clause for the class.
     * 
     * @return The name of the interface to implement.
     */
    public String getNewImplementedInterfaceName();

    /**
     * Get the getter method to wrap the field.
     *
     * @return The field's getter method object.
     */
    public IDefineNewFieldGetSetMethod getGetterMethod();

    /**
     * Get the setter method to wrap the field.
     *
     * @return The field's setter method object.
     */
    public IDefineNewFieldGetSetMethod getSetterMethod();

    /**
     * Should the instrumentation verify the new implemented interface?
     * 
     * @return True if the new implemented interface should be verified.
     */
    public boolean shouldVerifyNewImplementedInterface();

}
