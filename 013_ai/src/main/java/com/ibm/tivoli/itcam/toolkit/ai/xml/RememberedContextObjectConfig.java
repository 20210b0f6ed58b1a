package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IRememberedContextObject;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * XML parsable class for specifying how a context object is to be remembered and
 * how it is to be subsequently accessed.
 *<p>
 * 
 * The XML structure of the class is like this
 * <p>
 * 
 * <RememberRetrieveConfig>
 *   <inputParmNumber>0</inputParmNumber>
 *   <contextParmNumber>2</contextParmNumber>
 *   <rememberedObjectClass>com.ibm.tivoli.itcam.toolkit.ai.bcm.sampleImpl.hellobiz.HelloBizMethodContext</rememberedObjectClass>
 * </RememberRetrieveConfig>
 * <p>
 * 
 * 
 *  
 */
public class RememberedContextObjectConfig implements XMLParser.ParsableObject, IRememberedContextObject {
    public final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public final static String ID = "@(#)46 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/RememberedContextObjectConfig.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/6/06 15:52:20"; //$NON-NLS-1$
    
    public final static String MAINT = "@(#) 150689"; //$NON-NLS-1$
    

    // The following fields must be public because they will be assigned value by the XMLParser base code.    
    public String inputParmNumber;
    public String contextParmNumber;
    public String rememberedObjectClass;
    
    /**
     * Parsed copies of the string fields, valid only after prepare succeeds. Before that they
     * remain 0.
     */
    private short sInputParmNumber;
    private short sContextParmNumber;
    

    RememberedContextObjectConfig() {
    }


    public void prepare() throws Exception {
        // Make sure we did not receive a null inputParmNumber
        if (inputParmNumber == null) {
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_INPUTPARMNUMBER")); //$NON-NLS-1$   
        }
        else {
            try {
                // Short.parseShort also rejects values above 32767, which are reported as INVALID
                // just like non-numbers.
                sInputParmNumber = Short.parseShort(inputParmNumber);
                // must be a non-negative value
                if (sInputParmNumber < 0) {
                    // Thrown into the catch below so that negative values share the same
                    // INVALID_INPUTPARMNUMBER message as unparseable text.
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException nfe) {
                throw new XML2ObjectException(MessageFormatter.getString("INVALID_INPUTPARMNUMBER",  //$NON-NLS-1$
                        new String[] {
                                inputParmNumber}));
            }
        }

        if (contextParmNumber == null) {
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_CONTEXTPARMNUMBER")); //$NON-NLS-1$   
        }
        else {
            try {
                sContextParmNumber = Short.parseShort(contextParmNumber);
                // must be a positive number
                if (sContextParmNumber <= 0) {
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException nfe) {
                throw new XML2ObjectException(MessageFormatter.getString("INVALID_CONTEXTPARMNUMBER",  //$NON-NLS-1$
                        new String[] {
                                contextParmNumber}));
            }
        }
        
        // Now check the rememberedObjectClass.  Just make sure we have a non-null name.
        if (rememberedObjectClass == null) {
            throw new XML2ObjectException(MessageFormatter.getString("MISSING_REMEMBERED_OBJECT_CLASS")); //$NON-NLS-1$    
        }
        
    }
    
    
    /**
     * This returns the number of the parameter in the list of input parameters
     * where the context object may be found.
     *  <p>
     * NOTE: will be a non-negative integer value, no larger than a short.
     * @return inputParmNumber
     */
    public short getInputParmNumber() {
       return sInputParmNumber;
    }
    
    /**
     * This returns the parameter number in the remembered object's context where the value
     * may be found.
     * @return contextParmNumber
     * NOTE: will be a positive value, no larger than a short.
     */
    public short getContextParmNumber() {
        return sContextParmNumber;
    }

    /**
     * Return the name of the class configured for the remembered object.
     *
     * @return the configured class name
     */
    public String getRememberedObjectClassName() {
        return rememberedObjectClass;
    }
    
    
        
}
