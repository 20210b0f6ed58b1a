/*
 * Holds one field entry from the XML configuration: the name of a field, an optional second field
 * name in alsoSet, and an optional callback specification. The parser fills the public fields,
 * then prepare() checks that fieldName is present and prepares the nested callback. The
 * IFindSetField getters then hand those values to the engine unchanged. Identity rests on
 * fieldName alone, so two entries naming the same field are equal even when alsoSet or callback
 * differ.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackToInstrument;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IFindSetField;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * This class represents a field that should be grabbed (read via a get method)
 * when the load callback is invoked and set on a similar object when the 
 * start callback is invoked.
 * 
 */
public class FindSetField implements XMLParser.ParsableObject, IFindSetField 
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


    public static final String ID = "@(#)39 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/FindSetField.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:45"; //$NON-NLS-1$
    public static final String MAINT = "@(#) 179065,179600,203350";
    
    public String fieldName;
    /**
     * Optional; it stays null unless the parser sets it, and getAlsoSetFieldName() passes that
     * null on.
     */
    public String alsoSet;
    public CallbackSpecification callback;
    
    
    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject#prepare()
     */
    public void prepare() throws Exception {
        // fieldName is the only required attribute, and its absence fails the whole configuration
        // with a localized message.
        if (fieldName == null) {
            throw new XML2ObjectException(MessageFormatter.getString("FINDSETFIELD_FIELDNAME_MISSING")); //$NON-NLS-1$
        }
        // The callback is optional, and when present it is prepared here so that errors in the
        // nested tag surface during the same prepare pass.
        if (callback != null) {
            callback.prepare();
        }
    }

    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IFindSetField#getFieldName()
     */
    public String getFieldName() {
        return fieldName;
    }

    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IFindSetField#getAlsoSetFieldName()
     */
    public String getAlsoSetFieldName() {
        return alsoSet;
    }

    /**
     * @see com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IFindSetField#getCallback()
     */
    public ICallbackToInstrument getCallback() {
        return callback;
    }

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof FindSetField) {
            FindSetField other = (FindSetField)o;
            // Only fieldName is compared; alsoSet and callback play no part in equality.
            bReturn = this.fieldName.equals(other.fieldName);
        }
        return bReturn;
    }
    
    public int hashCode() {
        // Hashes fieldName alone to match equals, giving 0 for a null name.
        return (this.fieldName != null)?this.fieldName.hashCode():0;
    }
    
    public String toString() {
        // super.toString() is the default Object text of class name and hash code, to which the
        // set attributes are appended, for example "  fieldName:foo  alsoSet:bar".
        StringBuffer SB = new StringBuffer(super.toString());
        if (this.fieldName != null) {
            SB.append("  fieldName:").append(this.fieldName); //$NON-NLS-1$
        }
        if (this.alsoSet != null) {
            SB.append("  alsoSet:").append(this.alsoSet); //$NON-NLS-1$
        }
        return SB.toString();
    }
}
