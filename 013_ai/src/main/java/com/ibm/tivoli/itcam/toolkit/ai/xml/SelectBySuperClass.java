package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

/**
 * A class selection test which matches
 * if a class extends a specific class.
 */
public class SelectBySuperClass implements XMLParser.ParsableObject, ISingleStringFieldTag, ClassSelectionBase.ClassSelectionTest, XMLParser.RequiresFinalPrep
{
    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)32 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SelectBySuperClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:23";
    public static final String MAINT = "@(#) 152042,160307,179065,179793,189922,205506,203350";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SelectBySuperClass";

    /**
     * Trace logger for this class; only equals uses it.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /******************************************************************************/
    /* CLASS DATA MEMBERS                                                         */
    /* These values are available to all methods at runtime                       */
    /******************************************************************************/
	public String Extends;
    /**
     * The superclass name with any leading '!' removed. Both prepare and finalPrep set it.
     */
    private String extendsClassName;
    /**
     * Only finalPrep sets it, so a negative test reports its excluding result only after finalPrep
     * has run.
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
    	// The Extends attribute is required. Without it, parsing fails with the
    	// EXTENDS_NAME_MISSING message.
    	if (Extends==null)
    		throw new XML2ObjectException(MessageFormatter.getString("EXTENDS_NAME_MISSING")); //$NON-NLS-1$

        // For example, "!javax.servlet.GenericServlet" gives "javax.servlet.GenericServlet". An
        // empty value stays empty.
        extendsClassName = Extends;
        if ((Extends.length()>0)&&(Extends.charAt(0)=='!'))
        extendsClassName = Extends.substring(1);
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
        if (o instanceof SelectBySuperClass) {
        	try {
        		SelectBySuperClass other = (SelectBySuperClass)o;
        		// Compares the stripped names, so "!X" equals "X". If the comparison throws, the
        		// Throwable is logged and the method returns false.
        		bReturn = (this.extendsClassName.equals(other.extendsClassName));
        	} catch (Throwable e) {
       		 if (traceLogger.isLogging(LogLevel.ERROR))
    			       traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
        	}
        }
        return bReturn;
    }

    /**
     * Consistent with equals because it uses the same stripped name. It returns 0 before the name
     * is set.
     */
    public int hashCode() {
    	return (this.extendsClassName!=null?this.extendsClassName.hashCode():0);
    }

/************************************************************************/
/* NAME: testClass                                                      */
/*       This method is called to determine if the BCI engine           */
/*       should process the class.  It determines this based            */
/*       on whether the class extends the class.                        */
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
    // bDirectOnly is passed on unchanged to the superclass search.
    if (loadedClass.doesClassExtend(extendsClassName, bDirectOnly))
    {
        if (negativeTest)
            bReturnValue = 1; // match, no instrumentation wanted
        else
            bReturnValue = 2; // match, instrumentation wanted
    }
    return bReturnValue;
}

	/**
	 * Repeats the stripping done in prepare and also sets negativeTest. It expects Extends to be
	 * non-null, which prepare enforces.
	 */
	public void finalPrep(Object parent) {	
		extendsClassName = Extends;
        if ((Extends.length()>0)&&(Extends.charAt(0)=='!'))
        {
        	extendsClassName = Extends.substring(1);
        	negativeTest = true;
        }
	}
}
