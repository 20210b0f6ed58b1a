/*
 * Holds one method-modification rule parsed from XML configuration, made of method-identification
 * entries in identify and callback specifications in callback. The parser calls prepare to
 * validate the children, then finalPrep to attach the owning ClassesToModify and build the cached
 * selector and callback arrays. Each MethodSelector wraps one identification entry, and when its
 * mask matches it can switch off other class modifications in the root configuration. The
 * IMethodModification getters pick callbacks out of callback by their numeric type.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackToInstrument;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IMethodModification;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskInterface;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.BCMXMLRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MethodsToModify implements XMLParser.ParsableObject, IMethodModification, XMLParser.RequiresFinalPrep {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Software Co.\n\n5724-L62\n\n(C) Copyright Example Software Co. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Software Co.\n";
    public static final String ID =
        "@(#)59 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/MethodsToModify.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:50";
	public static final String MAINT="@(#) 179065,179600,F188444,191238,203350";

    private static final long serialVersionUID = 1L;

    /**
     * Key for equals and hashCode; two rules are equal only when both ids are non-null and equal.
     */
    public String id;
    /**
     * Entries are cast to XMLParser.ParsableObject in prepare, and to MethodIdentify when
     * selectors are built and when define-if-missing entries are collected.
     */
    public Vector identify=new Vector();
    /**
     * Entries are cast to CallbackSpecification; prepare allows at most one each of types 1 to 4,
     * while types 5 to 8 may repeat.
     */
    public Vector callback=new Vector();
    /** Initially UNDEFINED. Loaded the first time it is requested. */
    private transient ClassesToModify.IMethodSelector[] methodSelectors;
    /** Initially UNDEFINED. Loaded the first time it is requested. */
    private transient ICallbackToInstrument[] catchCallbacks;
    /**
     * Set by finalPrep; a selector reads parent.parent when its mask matches, so finalPrep must
     * have run before any selector's matches is called.
     */
    private ClassesToModify parent;
    /** Initially UNDEFINED. Loaded the first time it is requested. */
    private transient ICallbackToInstrument[] callCallbacks;

	/** Inner class for returning method selection info to the caller. */
	private class MethodSelector implements ClassesToModify.IMethodSelector {
		private boolean selected;
		private SortableMaskInterface mask;
		/**
		 * Ids of class modifications to disable when this selector's mask matches; may be null.
		 */
		private DisableIfMatched[] disableIfMatched;
		/**
		 * Access-flag bits to look for; zero or below means any access is accepted, see
		 * matchesAccessFlags.
		 */
		private int access;
	
		MethodSelector(boolean selected, SortableMaskInterface mask, DisableIfMatched[] disableIfMatched, int access) {
			this.selected=selected;
			this.mask=mask;
			this.disableIfMatched=disableIfMatched;
			this.access=access;
		}
	
		public boolean isSelected() {
			return selected;
		}
	
		public IMethodModification getMethodToModify() {
			return MethodsToModify.this;
		}
	
		public String getNameForSorting() {
			return mask.getNameForSorting();
		}
	
		/**
		 * Matching has a side effect: on a mask match, every ClassesToModify in the root whose id
		 * equals a disableIfMatched entry is disabled before the result is returned.
		 */
		public boolean matches(Object _StringToTest) {
			//See if there is a mask match
			boolean matches = mask.matches(_StringToTest);
			if (matches){
				//If the mask matched, also check to see if we need to disable a class
				if (disableIfMatched != null){
					//Disable every class modification whose id is named by a disableIfMatched entry
					BCMXMLRoot xmlConfigRoot=parent.parent;
					// With no root configuration the match result is still returned, but nothing
					// is disabled.
					if (xmlConfigRoot!=null){
						List listOfClassesToModify = xmlConfigRoot.getAllClassModifications();
						int i;
						for (i=0; i<disableIfMatched.length; i++){
							String nextClassModificationToDisable = disableIfMatched[i].disableIfMatched;
							Iterator iter = listOfClassesToModify.iterator();
							while (iter.hasNext())
							{
								ClassesToModify nextClassModification = (ClassesToModify)iter.next();
								// Class modifications without an id are never disabled.
								if (nextClassModification.id != null){
									if (nextClassModification.id.equals(nextClassModificationToDisable)){
										nextClassModification.setEnabled(false);
									}//endif have a class modification that matches
								}//endif there is a class modification id
							}//endwhile
						}//end for
					}//endif
				}//endif
			}//endif
			return matches;
		}
	
		public boolean matchesExactly(Object _StringToTest) {
			return mask.matchesExactly(_StringToTest);
		}
	
		public String getMask() {
			return mask.getMask();
		}
	
		/**
		 * Example: with this.access 0x0001 and a method access of 0x0009 the AND gives 0x0001, so
		 * it matches; a method access of 0x0002 gives 0 and fails. One shared bit is enough.
		 */
		public boolean matchesAccessFlags(int access){
		    if (this.access>0){
		        return ((this.access&access)>0);
		    }
		    return true;
		}
	}

    @Override
	public void prepare() throws Exception
    {
        for(int i=0;i<identify.size();i++)
        {
            ((XMLParser.ParsableObject)identify.get(i)).prepare();
        }
        // Each callback is prepared before its type is read. Example: types 1, 2, 2 pass the first
        // two checks, and the second type 2 throws XML2ObjectException; types 5 to 8 are not
        // checked.
        boolean gotBefore=false,gotAfter=false,gotException=false, gotAround=false;
        // callback types: 1 = before, 2 = after, 3 = exception, 4 = around
        for(int i=0;i<callback.size();i++)
        {
        	CallbackSpecification nextCallback = (CallbackSpecification) callback.get(i);
            nextCallback.prepare();
            if (nextCallback.getCallbackType() == 2)
            {
            	if (gotAfter)
            		throw new XML2ObjectException(MessageFormatter.getString("METHODSTOMODIFY_DUPLICATE_AFTER"));
            	gotAfter = true;
            }
            if (nextCallback.getCallbackType() == 1)
            {
            	if (gotBefore)
            		throw new XML2ObjectException(MessageFormatter.getString("METHODSTOMODIFY_DUPLICATE_BEFORE"));
            	gotBefore = true;
            }
            if (nextCallback.getCallbackType() == 3)
            {
            	if (gotException)
            		throw new XML2ObjectException(MessageFormatter.getString("METHODSTOMODIFY_DUPLICATE_EXCEPTION"));
            	gotException = true;
            }
            if (nextCallback.getCallbackType() == 4)
            {
            	if (gotAround)
            		throw new XML2ObjectException(MessageFormatter.getString("METHODSTOMODIFY_DUPLICATE_AROUND"));
            	gotAround = true;
            }
        }
    }

    /**
     * The parent is stored before the caches are built, and building all three here leaves later
     * getter calls only reading the cached arrays.
     */
    public void finalPrep(Object parent) {
        this.parent=(ClassesToModify)parent;
        getMethodSelectors();
        getCatchCallbacks();
        getCallCallbacks();
    }

    @Override
	public boolean equals(Object o)
    {
        boolean bReturn=false;
        if (o instanceof MethodsToModify)
        {
            MethodsToModify other=(MethodsToModify)o;
            // A rule with a null id is equal to nothing, itself included, and its hashCode is 0.
            bReturn=(id!=null && other.id!=null && id.equals(other.id));
        }
        return bReturn;
    }

    @Override
	public int hashCode()
    {
        return (id!=null ? id.hashCode() : 0);
    }

    /**
     * Return the class name (as a string) of the MethodIdentify class.
     * @return the name
     */
    public String getidentifyClassName()
    {
        // Names the class of the identify entries; it must agree with the MethodIdentify casts in
        // getMethodSelectors and getDefineIfMissing.
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.MethodIdentify";
    }

    /**
     * Return the class name (as a string) of the CallbackSpecification class.
     * @return the name
     */
    public String getcallbackClassName()
    {
        // Names the class of the callback entries; it must agree with the CallbackSpecification
        // casts in prepare and getCallback.
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackSpecification";
    }

    //--------------------------------------------------------------
    // IMethodModification implementation
    //--------------------------------------------------------------
    public ICallbackToInstrument getBeforeCallback()
    {
        return getCallback((byte) 1);
    }
    public ICallbackToInstrument getAfterCallback()
    {
        return getCallback((byte) 2);
    }
    public ICallbackToInstrument getExceptionCallback()
    {
        return getCallback((byte) 3);
    }
    public ICallbackToInstrument getAroundCallback()
    {
        return getCallback((byte) 4);
    }
    /**
     * Returns the first callback whose type equals type, or null if there is none; after prepare
     * there is at most one of each type 1 to 4.
     */
    private ICallbackToInstrument getCallback(byte type)
    {
        ICallbackToInstrument returnObject=null;
        for(int i=0;i<callback.size();i++)
        {
        	CallbackSpecification nextCallback = (CallbackSpecification) callback.get(i);
            if (nextCallback.getCallbackType() == type)
            {
                returnObject=nextCallback;
                break;
            }
        }
        return returnObject;
    }
    /**
     * On first call, builds one MethodSelector per identify entry in the same order and caches the
     * array. The field is transient, so after deserialization it is null and is rebuilt here.
     * Changes to identify after caching are not reflected.
     */
    synchronized ClassesToModify.IMethodSelector[] getMethodSelectors()
    {
    	if (methodSelectors == null)
    	{
        	List listOfMethodSelectors = new ArrayList();
            for(int i=0;i<identify.size();i++)
            {
            	MethodIdentify nextMI = (MethodIdentify) identify.get(i);
    			SortableMaskInterface mask=nextMI.getStringMask();
                MethodSelector ms=new MethodSelector(nextMI.isSelected(),mask,nextMI.getDisableIfMatched(),nextMI.getMatchingAccessFlags());
                listOfMethodSelectors.add(ms);
            }
            methodSelectors = new ClassesToModify.IMethodSelector[listOfMethodSelectors.size()];
            listOfMethodSelectors.toArray(methodSelectors);
    	}
        return methodSelectors;
    }
    
    public List getMethodIdentificationObjects()
    {
    	// Returns the live identify vector rather than a copy, so changes made by a caller alter
    	// this rule.
    	return identify;
    }
    
    /**
     * Collects type 5 callbacks in list order. With none, the cached result is a zero-length array
     * rather than null, so the list is still scanned only once.
     */
    public synchronized ICallbackToInstrument[] getCatchCallbacks()
    {
    	if (catchCallbacks == null)
    	{
    		List catchCallbackList = new ArrayList();
        	Iterator iter = callback.iterator();
	        while (iter.hasNext())
	        {
	        	ICallbackToInstrument next = (ICallbackToInstrument)iter.next();
	        	// 5 = catch callback
	        	if (next.getCallbackType() == 5)
	        	{
	        		catchCallbackList.add(next);
	        	}
	        }
	        catchCallbacks = new ICallbackToInstrument[catchCallbackList.size()];
	        catchCallbackList.toArray(catchCallbacks);
    	}
        return catchCallbacks;
    }
    
    /**
     * Appends each identify entry whose defineIfMissing is true to the caller's list, without
     * clearing it first.
     */
    void getDefineIfMissing(List addToList)
    {
    	for(int i=0;i<identify.size();i++)
    	{
        	MethodIdentify mi = (MethodIdentify)identify.get(i);
        	if (mi.defineIfMissing())
        		addToList.add(mi);
        }
    }
    
    /**
     * Collects callbacks of types 6, 7 and 8 in list order and caches them the same way as
     * getCatchCallbacks.
     */
    public synchronized ICallbackToInstrument[] getCallCallbacks()
    {
    	if (callCallbacks == null)
    	{
    		List callCallbackList = new ArrayList();
        	Iterator iter = callback.iterator();
	        while (iter.hasNext())
	        {
	        	ICallbackToInstrument next = (ICallbackToInstrument)iter.next();
	        	// 6, 7, 8 = call site callbacks
	        	if (next.getCallbackType() == 6 ||
	        		next.getCallbackType() == 7 ||
	        		next.getCallbackType() == 8)
	        	{
	        		callCallbackList.add(next);
	        	}
	        }
	        callCallbacks = new ICallbackToInstrument[callCallbackList.size()];
	        callCallbackList.toArray(callCallbacks);
    	}
        return callCallbacks;
    }
    

}
