/*
 * A Vector that can reorder its own elements in place by ascending priority. Elements that
 * implement ISortableTag supply their priority through getPriority. Any other element takes the
 * default priority: 5 from the no-argument sort, or whatever value the caller passes. The only
 * state involved is the vector's own contents, which the comparator reads but never changes.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.config.ISortableTag;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class SortableList extends Vector
{
	/******************************************************************************/
	/* COPYRIGHT NOTICE                                                           */
	/******************************************************************************/
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n5724-L62\n\n(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/******************************************************************************/
	/* VERSION DATA                                                               */
	/* This value is available to all methods at runtime                          */
	/******************************************************************************/
	public static final String ID = "@(#)27 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/SortableList.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:25";
	public static final String MAINT = "@(#) 158408,179065,189922,203350";

	/******************************************************************************/
	/* CLASS CONSTANT VALUES                                                      */
	/* This value is available to all methods at runtime                          */
	/******************************************************************************/
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.SortableList";

	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);


	/******************************************************************************/
	/* CLASS CONSTANTS                                                            */
	/* These values are available to all methods at runtime                       */
	/******************************************************************************/

	/** The version ID for this class */
	private static final long serialVersionUID = 1L;

	/**
	 * Priority given to non-sortable elements when sort() is called without an argument; a tag
	 * reporting 5 ties with them.
	 */
	private static final int DEFAULT_PRIORITY = 5;

	/************************************************************************/
	/* NAME: sort                                                           */
	/*                                                                      */
	/* PURPOSE:                                                             */
	/*   Sorts the list by ascending priority, using the default priority   */
	/*                                                                      */
	/* INPUT: none                                                          */
	/*                                                                      */
	/* OUTPUT: none                                                         */
	/************************************************************************/
	public void sort()
	{
		// Delegates, so both overloads share one comparator and one fallback rule.
		sort(DEFAULT_PRIORITY);
	}


	/************************************************************************/
	/* NAME: sort                                                           */
	/*                                                                      */
	/* PURPOSE:                                                             */
	/*   Sorts the list by ascending priority                               */
	/*                                                                      */
	/* INPUT:                                                               */
	/*   int defaultPriority -- priority used for elements that are not     */
	/*                          sortable tags or whose priority can't be    */
	/*                          read                                        */
	/*                                                                      */
	/* OUTPUT: none                                                         */
	/************************************************************************/
	public void sort(final int defaultPriority)
	{
		// Collections.sort is stable, so elements whose priorities are equal, including all
		// non-sortable ones, keep their original relative order. For example, [A(7), x, B(2)] with
		// default 5 becomes [B(2), x, A(7)].
		Collections.sort(this, new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				// Both priorities start at the default so that any element that is not an
				// ISortableTag, or whose read fails, still gets a usable value.
				int prio1 = defaultPriority;
				int prio2 = defaultPriority;

				// Both reads share one try block, so if the first element's getPriority throws,
				// the second element is also left at the default even if it is a sortable tag.
				try
				{
					if (o1 instanceof ISortableTag)
					{
						ISortableTag ist1 = (ISortableTag)o1;
						prio1 = ist1.getPriority();
					}
					if (o2 instanceof ISortableTag)
					{
						ISortableTag ist2 = (ISortableTag)o2;
						prio2 = ist2.getPriority();
					}
				}
				catch (Throwable t)
				{
					// The failure is only logged, and then only when ERROR tracing is on. The
					// comparison goes on with whatever priorities were already read, so one bad
					// element never aborts the sort.
					if (traceLogger.isLogging(LogLevel.ERROR))
						traceLogger.exception(LogLevel.ERROR,this,"sort(final int defaultPriority)", t); //$NON-NLS-1$
				}

				// Defaults to "less than" and is overridden only for the equal and greater cases.
				// For example, 3 vs 7 gives -1, 7 vs 3 gives 1, and 5 vs 5 gives 0. Comparing
				// instead of subtracting keeps the sign right even for extreme values such as
				// Integer.MIN_VALUE.
				int iReturn = -1;
				if (prio1 == prio2)
					iReturn = 0;
				else
				{
					if (prio1 > prio2)
						iReturn = 1;
				}
				return iReturn;
			}
		});
	}
}
