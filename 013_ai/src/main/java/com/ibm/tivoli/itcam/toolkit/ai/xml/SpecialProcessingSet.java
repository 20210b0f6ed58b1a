package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.List;
import java.util.Vector;

/**
 * REPRESENTS A SET OF SPECIAL PROCESSING COMPONENTS
 */
class SpecialProcessingSet implements XMLParser.ParsableObject {

    /******************************************************************************/
    /* COPYRIGHT NOTICE                                                           */
    /******************************************************************************/
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    /******************************************************************************/
    /* VERSION DATA                                                               */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String ID = "@(#)32 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SpecialProcessingSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/08 12:06:34";
    public static final String MAINT = "@(#) 150689,189922";

    /******************************************************************************/
    /* CLASS CONSTANT VALUES                                                      */
    /* This value is available to all methods at runtime                          */
    /******************************************************************************/
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SpecialProcessingSet";

    /**
     * Trace logger for this class; no method in this class writes to it.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/******************************************************************************/
	/* CLASS DATA MEMBERS                                                         */
	/* These values are available to all methods at runtime                       */
	/******************************************************************************/
	public Vector bciComponent = new Vector();

	/**
	 * Names the class the parser creates for each bciComponent element. The method name follows
	 * the pattern "get" + field name + "ClassName", so renaming the field also means renaming this
	 * method.
	 */
	public String getbciComponentClassName()
	{
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.SpecialProcessingComponent";
	}


	/************************************************************************/
	/* NAME: prepare                                   ENTRY POINT CLASS    */
	/*                                                 METHOD EXTERNAL      */
	/*                                                 AVAILABILITY SELECT  */
	/* PSEUDOCODE: See source code                                          */
	/************************************************************************/
	public void prepare() throws Exception
	{
		// Prepares the components in document order. The first one that throws stops the loop, and
		// later components stay unprepared.
		for (int i=0; i<bciComponent.size(); i++)
		{
		    // The cast assumes that only SpecialProcessingComponent objects were added, as
		    // getbciComponentClassName specifies.
		    SpecialProcessingComponent next = (SpecialProcessingComponent)bciComponent.get(i);
			next.prepare();
		}
	}


	/************************************************************************/
	/* NAME: getSpecialProcessingComponents                                 */
	/*                                                 METHOD INTERNAL      */
	/*                                                 BEHAVIOR: External   */
	/*                                               AVAILABILITY           */
	/* PURPOSE:                                                             */
	/*    return the vector of special processing components                */
	/* INPUT:                                                               */
	/* OUTPUT:                                                              */
	/*    List bciComponent -- returns List of all special processing       */
	/*                         components in this set                       */
	/************************************************************************/
	List getSpecialProcessingComponents()
	{
		// Returns the live Vector rather than a copy, so changes made through the returned list
		// affect this set.
		return bciComponent;
	}
}
