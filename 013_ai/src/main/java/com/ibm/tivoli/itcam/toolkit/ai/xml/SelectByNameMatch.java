package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * A class selection test which matches a class's name
 * with a mask pattern.
 */
public class SelectByNameMatch implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep
{
    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)31 1.8 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByNameMatch.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:20";
    public static final String MAINT = "@(#) 152042,160307,179065,179793,F188444,189922,205506,203350";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SelectByNameMatch";

    /**
     * Trace logger for this class; no method in this class writes to it.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /******************************************************************************/
    /* CLASS DATA MEMBERS                                                         */
    /* These values are available to all methods at runtime                       */
    /******************************************************************************/
	public String Matches;
    /**
     * The Matches value with any leading '!' removed. Only prepare sets it, and equals and
     * hashCode use it.
     */
    private String referencedClass;
    /**
     * Compiled in finalPrep from the value without its '!'. testClass needs this mask, so
     * finalPrep must run before any class is tested.
     */
    private StringMask mask;
    /**
     * Only finalPrep sets it, from a leading '!' on Matches.
     */
    private boolean negativeTest;

    /************************************************************************/
    /* NAME: prepare
    /*                                                                      */
    /*                                             AVAILABILITY UNSELECTABLE*/
	/* PSEUDOCODE: See source code                                          */
	/************************************************************************/
	public void prepare() throws Exception
    {
    	// The Matches attribute is required. Without it, parsing fails with the
    	// MATCHES_NAME_MISSING message.
    	if (Matches==null)
    		throw new XML2ObjectException(MessageFormatter.getString("MATCHES_NAME_MISSING")); //$NON-NLS-1$

        // For example, "!com.foo.*" gives "com.foo.*". An empty value is kept as an empty name.
        referencedClass = Matches;
        if ((Matches.length()>0)&&(Matches.charAt(0)=='!'))
        referencedClass = Matches.substring(1);
        
    }

    /************************************************************************/
    /* NAME: equals                                                         */
    /*                                                 METHOD INTERNAL      */
    /*                                             AVAILABILITY UNSELECTABLE*/
    /* INPUT:                                                               */
    /*   Object o - the object to compare with                              */
    /*                                                                      */
    /* OUTPUT:                                                              */
    /*   bReturn = boolean - true if this object and the other object       */
    /*               (after casting) contain the same information           */
    /* PSEUDOCODE: See source code                                          */
    /************************************************************************/
    public boolean equals(Object o) {
    	String METHOD = "equals(Object o)";
        boolean bReturn = false;
        if (o instanceof SelectByNameMatch) {
        	SelectByNameMatch other = (SelectByNameMatch)o;
        	// Two tests are equal when their masks match with the '!' removed, so a negative test
        	// and a positive test on the same mask compare equal.
        	bReturn = (this.referencedClass.equals(other.referencedClass));
        }
        return bReturn;
    }
    
    
    /**
     * Consistent with equals because it uses the same stripped name. It returns 0 before prepare.
     */
    public int hashCode() {
    	return (this.referencedClass!=null?this.referencedClass.hashCode():0);
    }


    
/************************************************************************/
/* NAME: testClass                                                      */
/*       This method is called to determine if the BCI engine           */
/*       should process the class.  It determines this based            */
/*       on the name of the class only.                                 */
/*                                               METHOD BEHAVIOR:       */
/*                                             INTERNAL: Yes            */
/*                                           AVAILABILITY: Contract     */
/*                                            (see ITestClassForBCI in  */
/* INPUT:                                     BCIEngineBase)            */
/*   IClassInfo loadedClass -- an interface for which                   */
/*                             class information can be obtained        */
/*   boolean    bDirectOnly -- If true, then  super classes of          */
/*                             not directly implemented interfaces      */
/*                             should not be matched                    */
/* OUTPUT:                                                              */
/*   return value - A byte value saying whether the class should        */
/*        be processed or not (see ClassSelectionRequests)              */
/************************************************************************/
public byte testClass(IClassInfo loadedClass, boolean bDirectOnly)
{
	// Return codes: 3 is no decision, 1 is a match that excludes the class, and 2 is a match that
	// selects it.
	byte bReturnValue = 3; // no decision unless the class matches
	// Only the class name is tested; bDirectOnly plays no part here.
	if (mask.matches(loadedClass.getClassName()))
	{
		if (negativeTest)
			bReturnValue = 1; // match, no instrumentation wanted
		else
			bReturnValue = 2; // match, instrumentation wanted
	}
	return bReturnValue;
}

	/**
	 * Builds the mask from Matches without its leading '!' and records whether the test is
	 * negative. It expects Matches to be non-null, which prepare enforces.
	 */
	public void finalPrep(Object parent) {	
		String sMask = Matches;
		if ((Matches.length()>0)&&(Matches.charAt(0)=='!'))
		{
			sMask = Matches.substring(1);
			negativeTest = true;
		}
		// The second argument is passed to StringMask as true; its meaning is defined by
		// StringMask.
		mask = new StringMask(sMask, true);
	}
}
