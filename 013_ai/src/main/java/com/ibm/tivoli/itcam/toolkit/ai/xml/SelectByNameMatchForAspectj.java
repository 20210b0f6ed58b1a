package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.LegacyClassNameMask;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * A class selection test which matches a class's name
 * with a legacy class name mask.
 */
public class SelectByNameMatchForAspectj implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest
{
    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)75 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByNameMatchForAspectj.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:22";
    public static final String MAINT = "@(#) 181312,189922,203350";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SelectByNameMatchForAspectj";

    /**
     * Trace logger for this class; equals uses it to record an exception from the comparison.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /******************************************************************************/
    /* CLASS DATA MEMBERS                                                         */
    /* These values are available to all methods at runtime                       */
    /******************************************************************************/
	public String Matches;
    /**
     * Built in prepare; testClass needs it, so prepare must run first.
     */
    private LegacyClassNameMask mask;
    /**
     * Set in prepare when Matches starts with '!'. Unlike the other selection tests, this class
     * has no finalPrep step.
     */
    private boolean negativeTest;

    /**
     * Package-private constructor, so only code in this package can create instances directly.
     */
    SelectByNameMatchForAspectj()
    {
    	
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
        boolean bReturn = false;
        if (o instanceof SelectByNameMatchForAspectj) {
        	try {
        		SelectByNameMatchForAspectj other = (SelectByNameMatchForAspectj)o;
        		// Compares the raw Matches strings, including any '!', so "!X" and "X" are
        		// different here. A null Matches raises an exception, which is logged, and the
        		// result is false.
        		bReturn = (this.Matches.equals(other.Matches));
        	} catch (Exception e) {
        		String METHOD = "equals(Object o)";
        		if (traceLogger.isLogging(LogLevel.ERROR))
       			       traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
        	}
        }
        return bReturn;
    }

    /**
     * Uses the same raw Matches value as equals, and returns 0 when it is null.
     */
    public int hashCode() {
    	return (this.Matches!=null?this.Matches.hashCode():0);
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
	 * Checks the attribute, strips the '!', and compiles the mask in one step. For example,
	 * "!org.aspectj.*" gives a negative test on "org.aspectj.*".
	 */
	public void prepare() throws Exception {
		if (Matches==null)
    		throw new XML2ObjectException(MessageFormatter.getString("MATCHES_NAME_MISSING")); //$NON-NLS-1$
		String sMask = Matches;
		if ((Matches.length()>0)&&(Matches.charAt(0)=='!'))
		{
			sMask = Matches.substring(1);
			negativeTest = true;
		}
		// The mask is built from the string with the '!' removed, so the '!' is never treated as
		// part of the pattern.
		mask = new LegacyClassNameMask(sMask);		
	}
	
}
