/*
 * Serves as the shared base for the getter and setter method tags of a defined field. The XML
 * parser fills the public name field, prepare() rejects a tag without it, and equality combines
 * that name with the type each subclass reports through getType(). Return and argument types stay
 * null here until a subclass overrides them.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewFieldGetSetMethod;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * This is the base class used for DefinedFieldGetterMethod and
 * DefinedFieldSetterMethod
 *
 */
public abstract class DefinedFieldMethod implements XMLParser.ParsableObject, IDefineNewFieldGetSetMethod
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "\n" + //$NON-NLS-1$
        "5724-L62\n" + //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" +  //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$


    public static final String ID = "@(#)81 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DefinedFieldMethod.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:44"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 184117,203350";
    
    public String name;
    
    
    
    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception
    {
        // The name is the only attribute checked here, and a missing one stops the configuration
        // with a localized message instead of yielding a method with no name.
        if (name == null) {
            throw new XML2ObjectException(MessageFormatter.getString("DEFINEFIELD_NAME_MISSING")); //$NON-NLS-1$
        }
    }


    
    /** 
     * This method returns null; subclasses may override it.
     * @see IDefineNewFieldGetSetMethod#getReturnType()
     */
    public String getReturnType()
    {
        return null;
    }

    
    /**
     * This method returns null; subclasses may override it.
     * @see IDefineNewFieldGetSetMethod#getArgumentType()
     */
    public String getArgumentType()
    {
        return null;
    }

    

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof DefinedFieldMethod) {
            DefinedFieldMethod other = (DefinedFieldMethod)o;
            // Both the name and getType() must match, with the types compared by reference, so a
            // getter and a setter for the same field name stay distinct when their getType()
            // results differ.
            bReturn = this.name.equals(other.name) && (getType() == other.getType());
        }
        return bReturn;
    }

    
    public int hashCode() {
        // Hashes the name alone, which keeps equal objects with equal hashes because equals
        // requires equal names; a null name hashes to 0.
        return (this.name != null)?this.name.hashCode():0;
    }





	/**
	 * @see IDefineNewFieldGetSetMethod#getName()
	 */
	public String getName()
	{
		return name;
	}

	
}
