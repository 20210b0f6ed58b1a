/*
 * Holds the edge requests parsed from XML configuration and answers two queries over them: which
 * requests match a loaded class and resource type, and which requests are enabled. prepare()
 * passes on to each held request, and the two queries then use those requests' own checks.
 * getAllEdgeRequests() builds its answer once and reuses it. Every instance equals every other, so
 * a hash-based set keeps at most one of them.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

import java.util.ArrayList;
import java.util.Vector;

class CustomEdgeRequests implements XMLParser.ParsableObject
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n"; //$NON-NLS-1$
	public static final String ID = "@(#)18 1.5.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/CustomEdgeRequests.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:58"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 150689,154859,160307,157956,189922,203350"; //$NON-NLS-1$
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.CustomEdgeRequests"; //$NON-NLS-1$
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

	/**
	 * Elements are expected to be EdgeRequest objects; the loops below cast each one and would
	 * throw ClassCastException on any other type.
	 */
	public Vector edgeRequest = new Vector();

    public void prepare() throws Exception
    {
    	// Prepare each contained edge request.
    	for (int i = 0; i < edgeRequest.size(); ++i)
        {
    		EdgeRequest next = (EdgeRequest)edgeRequest.get(i);
    		next.prepare();
        }
    }

    /**
     * returns the class name of included edge requests
     * @return Name of the class
     */
    public String getedgeRequestClassName()
    {
    	// Fully qualified name of the element type kept in edgeRequest, matching the casts done
    	// throughout this class.
    	return "com.ibm.tivoli.itcam.toolkit.ai.xml.EdgeRequest"; //$NON-NLS-1$
    }

    /**
     * This class will be equal to any other instance of this class.
     *
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj)
	{
		// Equality ignores content: any two instances are equal, and hashCode() returns the same
		// class-based value for all of them, keeping the two consistent.
		boolean bReturn = false;
		if (obj instanceof CustomEdgeRequests)
		{
			bReturn = true;
		}
		return bReturn;
	}

	public int hashCode()
	{
		return CustomEdgeRequests.class.hashCode();
	}

	IEdgeRequest[] getEdgeRequestMatching(IClassInfo loadedClass, String resourceType)
	{
		// Returns null, not an empty array, when no request matches; the list is only allocated on
		// the first match, so callers must check for null.
		IEdgeRequest[] returnObject = null;

		ArrayList listOfMatchingEdgeRequests = null;
		for (int i = 0; i < edgeRequest.size(); ++i)
	    {
			EdgeRequest next = (EdgeRequest)edgeRequest.get(i);
			if (next.isMatch(loadedClass, resourceType))
			{
				if (listOfMatchingEdgeRequests == null)
				{
					listOfMatchingEdgeRequests = new ArrayList();
				}
				listOfMatchingEdgeRequests.add(next);
			}
	    }

		// Check if the ArrayList is populated.
		if ((listOfMatchingEdgeRequests != null) && (listOfMatchingEdgeRequests.size() > 0))
		{
			returnObject = new IEdgeRequest[listOfMatchingEdgeRequests.size()];
			listOfMatchingEdgeRequests.toArray(returnObject);
		}

		return returnObject;
	}
    /**
     * Cache of enabled requests, filled by the first getAllEdgeRequests() call and not rebuilt
     * afterwards.
     */
    private IEdgeRequest[] arrayOfEdgeRequests;

    /**
     * Get all the enabled edge request.
     *
     * @return IEdgeRequest[] of configured edge requests.
     */
    public synchronized IEdgeRequest[] getAllEdgeRequests()
    {
    	// Built once under the lock; requests added or enabled later are not reflected. With no
    	// enabled requests the result is an empty array rather than null.
    	if (arrayOfEdgeRequests == null)
    	{
    		ArrayList listOfEnabledEdgeRequests = new ArrayList();
    		for (int i = 0; i < edgeRequest.size(); ++i)
    		{
    			EdgeRequest next = (EdgeRequest)edgeRequest.get(i);
    			if (next.isEnabled())
    			{
    				listOfEnabledEdgeRequests.add(next);
    			}
    		}
    		IEdgeRequest[] newArrayOfEdgeRequests = new IEdgeRequest[listOfEnabledEdgeRequests.size()];
    		listOfEnabledEdgeRequests.toArray(newArrayOfEdgeRequests);
    		arrayOfEdgeRequests = newArrayOfEdgeRequests;
    	}
    	return arrayOfEdgeRequests;
    }
}
