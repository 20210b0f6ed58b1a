package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * A class selection test which matches
 * if a class implements a specific interface.
 */
public class SelectByInterface implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep
{
    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)30 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectByInterface.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:19";
    public static final String MAINT = "@(#) 152042,160307,179065,179793,189922,205506,203350";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SelectByInterface";

    /**
     * Trace logger for this class; only equals uses it, to record an exception raised while
     * comparing.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /******************************************************************************/
    /* CLASS DATA MEMBERS                                                         */
    /* These values are available to all methods at runtime                       */
    /******************************************************************************/
	public String Implements;
    /**
     * The interface name with any leading '!' removed. Both prepare and finalPrep set it, so it is
     * filled in once either has run.
     */
    private String extendsInterfaceName;
    /**
     * True when the Implements value starts with '!'. Only finalPrep sets it, so testClass reports
     * the excluding result only after finalPrep has run.
     */
    private boolean negativeTest;

    /************************************************************************/
    /* NAME: prepare                                   ENTRY POINT CLASS    */
    /*                                                 METHOD INTERNAL      */
    /*                                             AVAILABILITY UNSELECTABLE*/
	/* PSEUDOCODE: See source code                                          */
	/************************************************************************/
	public void prepare() throws Exception
    {
    	// The Implements attribute is required. Without it, parsing fails with the
    	// IMPLEMENTS_NAME_MISSING message instead of failing later in testClass.
    	if (Implements==null)
    		throw new XML2ObjectException(MessageFormatter.getString("IMPLEMENTS_NAME_MISSING")); //$NON-NLS-1$

    	// A leading '!' marks a negative test and is not part of the name. For example,
    	// "!java.io.Serializable" gives "java.io.Serializable". An empty value passes the length
    	// check and leaves an empty name.
    	extendsInterfaceName = Implements;
        if ((Implements.length()>0)&&(Implements.charAt(0)=='!'))
        extendsInterfaceName = Implements.substring(1);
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
    	// Used only as the method name in the trace entry if the comparison throws.
    	String METHOD = "equals(Object o)";
        boolean bReturn = false;
        if (o instanceof SelectByInterface) {
        	try { 
        		SelectByInterface other = (SelectByInterface)o;
        		// Equality uses only the name with the '!' removed, so "!X" and "X" compare equal.
        		// If the comparison throws, the Throwable is caught and logged, and the method
        		// returns false.
        		bReturn = (this.extendsInterfaceName.equals(other.extendsInterfaceName));
        	} catch (Throwable e) { 
        		 if (traceLogger.isLogging(LogLevel.ERROR))
      			       traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
        	}
        }
        return bReturn;
    }
    
    
    /**
     * Built from the same stripped name as equals, so equal objects hash alike. It returns 0 while
     * the name has not been set.
     */
    public int hashCode() {
    	return (this.extendsInterfaceName!=null?this.extendsInterfaceName.hashCode():0);
    }



/************************************************************************/
/* NAME: testClass                                                      */
/*       This method is called to determine if the BCI engine           */
/*       should process the class.  It determines this based            */
/*       on whether the class implements the interface                  */
/*       or any class or interface it extends.                          */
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
/* PSEUDOCODE:                                                          */
/*  1. If the interface is implemented, return the appropriate value    */
/*  2. Otherwise, return DONT_CARE                                      */
/************************************************************************/
public byte testClass(IClassInfo loadedClass, boolean bDirectOnly)
{
    // Return codes: 3 is no decision, 1 is a match that excludes the class, and 2 is a match that
    // selects it for processing.
    byte bReturnValue = 3; // no decision unless the class matches
    // bDirectOnly is passed on unchanged, so this class does not decide how deep the interface
    // search goes.
    if (loadedClass.doesClassImplement(extendsInterfaceName, bDirectOnly))
    {
        if (negativeTest)
            bReturnValue = 1; // match, no instrumentation wanted
        else
            bReturnValue = 2; // match, instrumentation wanted
    }
    return bReturnValue;
}

	/**
	 * Repeats the '!' stripping done in prepare and also sets negativeTest. It expects Implements
	 * to be non-null, which prepare enforces.
	 */
	public void finalPrep(Object parent) {
		extendsInterfaceName = Implements;
		if ((Implements.length()>0)&&(Implements.charAt(0)=='!'))
		{
			extendsInterfaceName = Implements.substring(1);
			negativeTest = true;
		}
		
	}
}
