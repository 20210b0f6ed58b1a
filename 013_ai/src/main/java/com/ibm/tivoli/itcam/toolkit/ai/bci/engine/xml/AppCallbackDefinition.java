/*
 * Binds an application callback definition read from XML. prepare requires both type and
 * callbackName. getCallbackMethod later turns callbackName into an ICallbackMethod through the
 * configuration root and caches the result on the instance. Identity for equals and hashCode rests
 * on type alone, so prepare must have succeeded before instances go into hashed collections.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppCallbackDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class AppCallbackDefinition extends EnableableXMLTag
                                   implements XMLParser.ParsableObject, IAppCallbackDefinition {
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    public static final String ID = "@(#)12 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppCallbackDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:19";
    public static final String MAINT = "@(#) 179065,179600,181312,203350";

    public String type;
    public String callbackName;
    private ICallbackMethod callbackMethod;

    /**
     * Runs the parent's checks first, then checks type before callbackName, so an element missing
     * both reports only the type message.
     */
    public void prepare() throws Exception
    {
        super.prepare();
        if (type == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCALLBACKDEFINITION_TYPE_MISSING")); //$NON-NLS-1$
        }

        if (callbackName == null)
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCALLBACKDEFINITION_CALLBACKNAME_MISSING")); //$NON-NLS-1$
        }

    }
    
    /**
     * The lookup runs on any call that finds no cached method; once a non-null result is stored,
     * later calls return it without touching bcmConfigRoot, even if a different root is passed. A
     * null lookup result is not cached, so the next call looks up again. Synchronization keeps
     * concurrent first calls from racing on the field.
     */
    public synchronized ICallbackMethod getCallbackMethod(IBCMConfigRoot bcmConfigRoot)
    {
        if (callbackMethod == null)
        {
            callbackMethod = bcmConfigRoot.getCallbackMethod(callbackName);
        }
        return callbackMethod;
    }

    /**
     * Two definitions with the same type but different callbackName compare equal, which matches
     * hashCode using type alone.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppCallbackDefinition) {
            AppCallbackDefinition other = (AppCallbackDefinition)o;
            bReturn = this.type.equals(other.type);
        }
        return bReturn;
    }

    public int hashCode() {
        return type.hashCode();
    }

    public String toString()
    {
        StringBuffer SB = new StringBuffer(super.toString());
        if (type != null)
        {
            SB.append("  type:").append(type); //$NON-NLS-1$
        }

        if (callbackName != null)
        {
            SB.append("  callbackName:").append(callbackName); //$NON-NLS-1$
        }
        
        return SB.toString();
    }

}
