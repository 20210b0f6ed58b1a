/*
 * Holds one application class selection set built by the XML parser: an id, the enableSignature
 * text, optional user and system ClassSets, and vectors of instrumenter-name and
 * callback-definition tags. prepare() checks enableSignature and then cascades prepare() to every
 * child, so it must run before lookups. Lookups send the class type "application" to the user set
 * and any other type to the system set. Instrumenter names are copied once into a cached array on
 * first request and reused.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppCallbackDefinition;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppClassSelection;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppClassSelectionSet;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class AppClassSelectionSet extends EnableableXMLTag implements XMLParser.ParsableObject, IAppClassSelectionSet {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)18 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassSelectionSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:25";
    public static final String MAINT = "@(#) 179065,179600,203350";
    
    /**
     * Sole identity for equals and hashCode; other fields are ignored when comparing.
     */
    public String id;
    /**
     * prepare() accepts null or "true"/"false" in any case; signaturesEnabled() treats null as
     * false.
     */
    public String enableSignature;
    /**
     * Used for classType "application"; may be null, in which case lookups return null or false.
     */
    public ClassSet userClasses;
    /**
     * Used for every classType other than "application"; may be null.
     */
    public ClassSet systemClasses;
    /**
     * Elements are AppClassInstrumenterClassName tags, matching the class named by
     * getappClassInstrumenterClassName and the cast in getAppClassInstrumenterClasses.
     */
    public Vector appClassInstrumenter = new Vector();
    /**
     * Elements are AppCallbackDefinition tags, searched by their type in getCallbackDefinition.
     */
    public Vector callback = new Vector();
    
    //This array of Strings is built when requested by the client, the first time the client asks.
    //It is cached afterwards.
    private String appClassInstrumenterArray[];

    /**
     * Names the element class for the appClassInstrumenter vector, following the
     * get<field>ClassName pattern; it must match the cast used when reading that vector.
     */
    public String getappClassInstrumenterClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppClassInstrumenterClassName";
    }

    public String getcallbackClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppCallbackDefinition";
    }
    
    /**
     * Two sets are equal only when both ids are non-null and equal, so sets with null ids never
     * compare equal.
     */
    public boolean equals(Object o)
    {
        boolean bReturn = false;
        if (o instanceof AppClassSelectionSet)
        {
            AppClassSelectionSet other = (AppClassSelectionSet)o;
            if ( (id != null) && (other.id != null) )
            {
                bReturn = id.equals(other.id);
            }
        }
        return bReturn;
    }
    public int hashCode()
    {
        // Hashes only id, so objects equal by id share a hash; null id hashes to 0.
        return (id != null) ? id.hashCode() : 0;
    }
    
    public boolean signaturesEnabled()
    {
        boolean bReturn = false;
        if (enableSignature != null)
        {
            // "TRUE" or "True" enable signatures; any other text gives false.
            bReturn = enableSignature.equalsIgnoreCase("true");
        }
        return bReturn;
    }
    
    public IAppClassSelection getClassSelectionFor(String className, String classType)
    {
        // classType must not be null. Only the exact, case-sensitive "application" selects
        // userClasses; "system" or any other value selects systemClasses.
        if (classType.equals("application"))
        {        
            if (userClasses != null)
            {
                return userClasses.getClassSelectionFor(className);
            }            
            return null;
        }
        else
        {
            if (systemClasses != null)
            {
                return systemClasses.getClassSelectionFor(className);
            }            
            return null;
        }        
    }
    
    public boolean classSelectionsExist(String classType)
    {
        // Uses the same routing as getClassSelectionFor, and returns true only when the chosen set
        // exists and has at least one entry.
        if (classType.equals("application"))
        {        
            if (userClasses != null)
            {
                return userClasses.getNumClassSelectionEntries() > 0;
            }            
            return false;
        }
        else
        {
            if (systemClasses != null)
            {
                return systemClasses.getNumClassSelectionEntries() > 0;
            }            
            return false;
        }  
    }
    
    /**
     * Synchronized so that concurrent first calls build the array only once. Every call returns
     * the same cached array instance, and elements added to the vector after the first call are
     * not reflected.
     */
    public synchronized  String[] getAppClassInstrumenterClasses() 
    {
        //Build list of app class instrumenters, but just once and cache it.
        if (appClassInstrumenterArray == null)
        {
            // Keeps document order: two instrumenter tags give a length-2 array holding their
            // appClassInstrumenter strings in the order parsed.
            appClassInstrumenterArray = new String[appClassInstrumenter.size()];
            for(int i=0; i < appClassInstrumenter.size(); i++)
            {
                AppClassInstrumenterClassName next = (AppClassInstrumenterClassName)appClassInstrumenter.get(i);
                appClassInstrumenterArray[i] = next.appClassInstrumenter;
            }
        }
        return appClassInstrumenterArray;
    }
    
    /**
     * Linear scan where the first match wins, so only the earliest callback of a duplicated type
     * is returned; returns null when no type matches.
     */
    public IAppCallbackDefinition getCallbackDefinition(String callbackType)
    {
        IAppCallbackDefinition returnObject = null;
        for (int i=0; i < callback.size(); i++)
        {
            AppCallbackDefinition nextCallbackDefinition = (AppCallbackDefinition)callback.get(i);
            if (nextCallbackDefinition.type.equals(callbackType))
            {
                returnObject = nextCallbackDefinition;
                break;
            }
        }
        return returnObject;
    }
        
    public void prepare()
    	throws Exception
    {        
        // Validation runs before any child is prepared; for example, enableSignature "yes" throws
        // XML2ObjectException carrying the message key and the offending value.
        if ( (enableSignature != null) && 
             (!enableSignature.equalsIgnoreCase("true")) &&
             (!enableSignature.equalsIgnoreCase("false")) ) {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSSELECTIONSET_ENABLESIGNATURE_INVALID",
                                                                     new String[] { enableSignature }));
        }
        // Children are prepared in a fixed order: user classes, system classes, instrumenters,
        // then callbacks. The first exception stops the remaining preparation.
        if (userClasses != null) {
            userClasses.prepare();
        }
        if (systemClasses != null) {
            systemClasses.prepare();
        }
        int i;
        for (i = 0; i < appClassInstrumenter.size(); i++) {
            ((XMLParser.ParsableObject)appClassInstrumenter.get(i)).prepare();
        }
        for (i = 0; i < callback.size(); i++) {
            ((XMLParser.ParsableObject)callback.get(i)).prepare();
        }
    }
    public String toString()
    {
        // Appends id and enableSignature to the superclass text, skipping whichever is null.
        StringBuffer SB = new StringBuffer(super.toString());
        if (id != null)
        {
            SB.append("  id:").append(id);
        }
        if (enableSignature != null)
        {
            SB.append("  enableSignature:").append(enableSignature);
        }
        return SB.toString();
    }
}
