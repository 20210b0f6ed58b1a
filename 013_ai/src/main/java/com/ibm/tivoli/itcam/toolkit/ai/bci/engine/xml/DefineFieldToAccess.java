package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineFieldToAccess;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewFieldGetSetMethod;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * This class is used to automatically generate a method to get or set a field
 * on an object created by the woven byte codes. 
 *
 */
public class DefineFieldToAccess extends EnableableXMLTag implements 
XMLParser.ParsableObject, IDefineFieldToAccess, XMLParser.RequiresFinalPrep
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "\n" + //$NON-NLS-1$
        "5724-L62\n" + //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n" +  //$NON-NLS-1$
        "\n" +  //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$


    public static final String ID = "@(#)67 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/DefineFieldToAccess.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:43"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 194021,203350";


    private static final long serialVersionUID = 1L;
    /**
     * Required by prepare(); it is the identity used by equals() and hashCode().
     */
    public String name;
    
    public String newImplementedInterface;
    public String validateInterface;
	
	private transient boolean bGotFlags;
	private transient boolean bValidateInterface;
    
    public DefinedFieldGetterMethod getterMethod;
    public DefinedFieldSetterMethod setterMethod;
    
    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception {
        super.prepare();
        if (name == null) {
            throw new XML2ObjectException(MessageFormatter.getString("DEFINEFIELD_NAME_MISSING")); //$NON-NLS-1$
        }
        if (getterMethod != null) {
            getterMethod.prepare();
        }
        if (setterMethod != null) {
            setterMethod.prepare();
        }
        // Only "true" or "false" are accepted, in any case; anything else fails at parse time so
        // getFlags() never sees an unexpected value.
        if ((validateInterface != null) &&
                ((!validateInterface.equalsIgnoreCase("true")) && //$NON-NLS-1$
                        (!validateInterface.equalsIgnoreCase("false")))) //$NON-NLS-1$
        {
        	throw new XML2ObjectException("Invalid validateInterface value: " + validateInterface); //$NON-NLS-1$
        }
    }

    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineFieldToAccess#getFieldName()
     */
    public String getFieldName() {
        return name;
    }
    
    
    /**
     * Handle the need for synchronization
     */
    protected synchronized void getFlags()
    {
    	// Computed once and cached; synchronized so concurrent callers see a single consistent
    	// result.
    	if (!bGotFlags) {
    		// An absent validateInterface attribute means validation is on.
    		bValidateInterface = true;
    		if (validateInterface != null) {
    			if (validateInterface.equalsIgnoreCase("true")) { //$NON-NLS-1$
    				bValidateInterface = true;
    			} else {
    				bValidateInterface = false;
    			}
    		}
    		bGotFlags = true;
    	}

    }

    public boolean equals(Object o) {
        boolean bReturn = false;
        // Only an object of the same class is compared by name, so a DefineField and a
        // DefineFieldToAccess are never equal either way round.
        if (o != null && o.getClass() == this.getClass()) {
            DefineFieldToAccess other = (DefineFieldToAccess)o;
            // Assumes prepare() has run; a null name would throw NullPointerException here.
            bReturn = this.name.equals(other.name);
        }
        return bReturn;
    }
    
    public int hashCode() {
        // Null-safe so hashing works even before prepare() has checked the name.
        return (this.name != null)?this.name.hashCode():0;
    }

    public String toString() {
        StringBuffer SB = new StringBuffer(super.toString());
        if (this.name != null) {
            SB.append("  name:").append(this.name); //$NON-NLS-1$
        }
        return SB.toString();
    }

    public String getNewImplementedInterfaceName() {
        return newImplementedInterface;
    }

    public IDefineNewFieldGetSetMethod getGetterMethod() {
        return getterMethod;
    }

    public IDefineNewFieldGetSetMethod getSetterMethod() {
        return setterMethod;
    }
    
    
    /** 
     * This method returns true if the class must actually implement
     * the specified interface (e.g. it doesn't already implement
     * and interface starting with this interface).
     * 
     * By default, this property is set to "true", but it can be
     * turned off by setting the value of this field with the
     * "validateInterface" XML attribute.
     */
    public boolean shouldVerifyNewImplementedInterface()
    {
    	// Ensures the cached flag is computed even if finalPrep() was never called.
    	getFlags();
    	return bValidateInterface;
    }

	/**
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.RequiresFinalPrep#finalPrep(java.lang.Object)
	 */
	public void finalPrep(Object parent)
	{
		/* Process the flags for this object now, rather than just
		 * in time
		 */
		getFlags();
	}
}
