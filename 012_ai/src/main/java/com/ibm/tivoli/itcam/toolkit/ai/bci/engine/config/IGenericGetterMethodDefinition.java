/*
 * Declares the settings for one generic getter method to be defined on a class. Implementations
 * supply the values through these getters: whether it is enabled, its name and return type, a
 * request mapper name, a context name with its engine parameters and key, and an interface to add.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Definition of a generic getter method.
 */
public interface IGenericGetterMethodDefinition {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)74 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IGenericGetterMethodDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/10/10 12:26:07";
    public static final String MAINT = "@(#) 205847";
    
    public boolean isEnabled();
    
    public String getName();
    
    /**
     * The return type is a plain String, unlike the JavaType used for callback methods.
     */
    public String getReturnType();

    public String getRequestMapperName();
    
    public String getContextName();
    
    public String[] getContextEngineParms();
    
    public String getContextKey();
    
    public String getNewImplementedInterfaceName();
}
