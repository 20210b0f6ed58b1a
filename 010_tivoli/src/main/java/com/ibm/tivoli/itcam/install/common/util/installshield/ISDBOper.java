/*
 * Reads and writes InstallShield variables through either a WizardBean or a ProductBean, with each
 * operation overloaded for both bean types. A read resolves the expression "$V(name)" and turns a
 * null result or the literal text "null" into an empty string, so no read returns null; the
 * true/false check builds on that read. A write goes to the services' IS database, and any
 * exception is printed and swallowed.
 */
package com.ibm.tivoli.itcam.install.common.util.installshield;

import com.installshield.product.ProductBean;
import com.installshield.wizard.WizardBean;

/**
 * Description:
 * Installshield properties
 */
public class ISDBOper {
    public static final String COPYRIGHT = 
        "OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /**
     * The private constructor leaves only the static helpers usable.
     */
    private ISDBOper() {}
    
    /**
     * Example: for name "X" the string "$V(X)" is resolved; an unset variable that yields null or
     * "null" comes back as "".
     */
    public static String getISPropertyValue(WizardBean w,String name){
        String value = null;
        value = w.resolveString("$V(" + name + ")");
        if (value == null || value.equals("null")) {
            value = new String("");
        }
        return value;
    }
    
    /**
     * Same as the WizardBean form, except the resolving services are reached through getServices()
     * on the product bean.
     */
    public static String getISPropertyValue(ProductBean w,String name){
        String value = null;
        value = w.getServices().resolveString("$V(" + name + ")");
        if (value == null || value.equals("null")) {
            value = new String("");
        }
        return value;
    }
    
    /**
     * The value is trimmed and compared case-insensitively, so " TRUE " is true, and "" or any
     * other text is false.
     */
    public static boolean isISPropertyTrue(WizardBean w,String name){
        return getISPropertyValue(w,name).trim().equalsIgnoreCase("true");
    }
    
    public static boolean isISPropertyTrue(ProductBean w,String name){
        return getISPropertyValue(w,name).trim().equalsIgnoreCase("true");
    }
    
    /**
     * Any exception is caught and printed to standard error, so the caller cannot tell whether the value was stored.
     */
    public static void setISproperty(WizardBean w,String name,String value){
        try{
            w.getServices().getISDatabase().setVariableValue(name,value);
        }catch(Exception e){
            e.printStackTrace();
            
        }
    }
    
    public static void setISproperty(ProductBean w,String name,String value){
        try{
            w.getServices().getISDatabase().setVariableValue(name,value);
        }catch(Exception e){
            e.printStackTrace();
            
        }
    }
    
    /**
     * Stores the boolean as the text "true" or "false", which isISPropertyTrue reads back as the
     * same boolean.
     */
    public static void setISproperty(WizardBean w,String name,boolean value){
        try{
            if(value==true)
                w.getServices().getISDatabase().setVariableValue(name, "true");
            else
                w.getServices().getISDatabase().setVariableValue(name, "false");
        }catch(Exception e){
            e.printStackTrace();
            
        }
    }
    
    public static void setISproperty(ProductBean w,String name,boolean value){
        try{
        	if(value==true)
            w.getServices().getISDatabase().setVariableValue(name, "true");
        	else
        	w.getServices().getISDatabase().setVariableValue(name, "false");
        }catch(Exception e){
            e.printStackTrace();
            
        }
    }
}
