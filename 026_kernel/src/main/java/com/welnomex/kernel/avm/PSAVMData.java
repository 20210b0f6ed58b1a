package com.welnomex.kernel.avm;

import com.welnomex.common.log.Log;
import com.welnomex.model.ProbeStats;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
*<p>
* PSAVMData
*</p>
*
*<p>
* This Class contains PSAvailabilityManager Data which is used for
* setting/accessing PS Data values.
*</p>
*<p>
* 1.lastServerTTLCompletedReq:This variable captures the most recent
*							   Completed Total Request Value which is
*							   returned by Controller AVM(getTTLNoRequestById).
*							   This is used by refresh() 
*							   for computing the most recent Incremental
*							   Completed Total Request value at Probe.
*                              
*<p>
* 2.appServerTTLCompletedReq   This variable contains the cumulative Total
*							   Request Completed value at PS Probe. 
*<p>
* 3.appServerIncCompletedReq   This variable captures the recently
*							   calculated Incremental Total Completed
*						       requests value.
*<p>                            
* 4.pagingRate:				   This variable captures the recently updated
*							   PS Paging Rate received from Controller AVM(getProbeStatsById).
*<p>
* 5.activeSessions:			   This variable captures the recently updated
*							   PS Active Sessions value received from
*							   Controller AVM(getProbeStatsById).
*<p>
* 6.averageResponseTime:       This variable captures the recently updated PS
*							   Average Response Time value which is		
*							   received from Controller AVM(getProbeStatsById).
*/
public class PSAVMData implements Serializable {

    private final static String copyright =  "(c) 2002 Sample Vendor Inc.\n" +
											"All Rights Reserved\n";

	private final static String SERVERSTAT_GETTTLNOREQUESTBYID_METHOD_NAME = 
                                        "getTTLNoRequestById";

	private final static String SERVERSTAT_GETIDLIST_METHOD_NAME =
										"getIdList";

	private final static String SERVERSTAT_GETPROBESTATSBYID_METHOD_NAME =
										"getProbeStatsById";

	String probeComponentID;

	long lastAppServerTTLCompletedReq;
	long appServerTTLCompletedReq;
	long appServerIncCompletedReq;
	long pagingRate;
	int activeSessions;
	double averageResponseTime;


	//Cached class references used for the logger and method lookups
	static Class psavmDataClass;
	static Class stringClass;



	/**
	*<p>
	*Get the Component Id of the Probe corresponding to this object.
	*<p>
	*/
	public String getProbeComponentID()
	{
		return probeComponentID;
	}


	/**
	*<p>
	*Gets the most recent Total Number of Requests Value received by
	*Controller AVM.
	*<p>
	*/
	public long getLastServerTTLCompletedReq()
	{
		return lastAppServerTTLCompletedReq;
	}

	/**
	*   <p>
	*   This method gets the Cumulative Number of Total Requests Completed
	*   value at the Probe.
	*	</p>
	*	<p>
	*/
	public long getServerTTLCompletedReq()
	{
		return appServerTTLCompletedReq;
	}

	/**
	*   <p>
	*	This method gets the most recent Value of the Incremental Number
	*	of Completed Requests.
	*	</p>
	*	<p>
	*/
	public long getServerIncCompletedReq()
	{
		return appServerIncCompletedReq;
	}


	public long getPagingRate()
	{
		return pagingRate;
	}


	public int getActiveSessions()
	{
		return activeSessions;
	}

	public double getAverageResponseTime()
	{
		return averageResponseTime;
	}

	/**
	*<p>
	*Sets the component Id of the probe corresponding to this object
	*<p>
	*/
	public void setProbeComponentID(String id)
	{
		probeComponentID = id;
	}

	/**
	*<p>
	*Sets the most recent Value of Total Number of Requests.
	*<p>
	*/
	public void setLastServerTTLCompletedReq(long no)
	{
		lastAppServerTTLCompletedReq = no;
	}

	/**
	*<p>
	*Sets the cumulative Total number of Completed Requests Value for this Probe
	*<p>
	*/
	public void setServerTTLCompletedReq(long no)
	{
		appServerTTLCompletedReq = no;
	}

	/**
	*<p>
	*Sets the most recent Value of the Incremental Number of Completed Requests
	*<p>
	*/
	public void setServerIncCompletedReq(long no)
	{
		appServerIncCompletedReq = no;
	}

	/**
	*<p>
	*Sets the most recent Value of the Paging Rate
	*<p>
	*/
	public void setPagingRate(long no)
	{
		pagingRate = no;
	}

	/**
	*<p>
	*Sets the most recent Value of the Active Sessions
	*<p>
	*/
	public void setActiveSessions(int no)
	{
		activeSessions = no;
	}

	/**
	*<p>
	*Sets the most recent Value of the Average Response Time
	*<p>
	*/
	public void setAverageResponseTime(double no)
	{
		averageResponseTime = no;
	}

	/**
	*<p>
	* Method to extract PS Data and return it as a list.
	*</p>
	*
	*<p>
	*@return ArrayList of PSAVMData objects
	*<p>
	*/
	public static ArrayList extractPSAVMData(Object avmData) {
		//Get logger
        Log log = new Log(psavmDataClass == null ? psavmDataClass = classForName(
            "com.welnomex.kernel.avm.PSAVMData")
            : psavmDataClass);

		// Never null: on any failure the list holds the entries built before the failure, possibly
		// none.
		ArrayList result = new ArrayList();
		try
	    {
			Method componentIDMethod =
				avmData.getClass().getMethod(SERVERSTAT_GETIDLIST_METHOD_NAME, null);
		
			// Both by-ID getters must take exactly one String parameter; the class object is
			// cached in stringClass on first lookup.
			Method requestNoMethod =
				avmData.getClass().getMethod(SERVERSTAT_GETTTLNOREQUESTBYID_METHOD_NAME,
                                             new Class [] {stringClass == null ? 
                                                    stringClass = classForName("java.lang.String")
                                                    : stringClass});

			Method psStatsMethod =
				avmData.getClass().getMethod(SERVERSTAT_GETPROBESTATSBYID_METHOD_NAME,
											 new Class[] {stringClass == null ? 
                                                    stringClass = classForName("java.lang.String")
                                                    : stringClass});

			
			Object componentIDListValueObject =
				componentIDMethod.invoke(avmData, null);

			// The ID list must be an ArrayList of Strings; a null list throws
			// NullPointerException, which is logged and an empty list is returned.
			ArrayList componentIDList = 
				(ArrayList)componentIDListValueObject;

			
			for(int i=0;i<componentIDList.size();i++)
			{
				Object tempObj = componentIDList.get(i);

				String componentID = (String)tempObj;

				// Stats are read before the request count; a null ProbeStats fails at the first
				// getter call below and ends the whole loop, not just this entry.
				Object pStatsObject =	
					psStatsMethod.invoke(avmData,new Object[]{componentID});

				ProbeStats pStats = (ProbeStats)pStatsObject;

				Object requestCountObject = 
					requestNoMethod.invoke(avmData,new Object[]{componentID});

				// The count must come back as an Integer; it is widened to long when stored.
				int requestCount = ((Integer)requestCountObject).intValue();

				//create a new PSAVMData
				PSAVMData temp = new PSAVMData();

				//populate the PSAVMData
				temp.setProbeComponentID(componentID);

				// On a fresh entry the raw count sits in the cumulative field, and refresh() reads
				// it from there as the new total.
				temp.setServerTTLCompletedReq(requestCount);

				temp.setPagingRate(pStats.getPagingRate());

				temp.setActiveSessions(pStats.getActiveSessions());

				temp.setAverageResponseTime(pStats.getAverageResponseTime());

				result.add(temp);
			}	
		}
	    catch (InvocationTargetException ite) 
	    {
	    	// One error stops the loop, so later IDs are skipped while earlier entries stay in the
	    	// returned list.
	    	log.error("CYNK0077E",ite.getTargetException());
	    }
		catch (Exception e) {
			log.error("CYNK0077E",e);
		}
		return result;
	}

	/**
	 *Updates the value of PSAVMData object
	 */
	public void refresh(PSAVMData newPSAVMData)
	{
		//Cache LastServerTTLCompletedReq
		long lastTTL = this.getLastServerTTLCompletedReq();

		long newTTL =
		  newPSAVMData.getServerTTLCompletedReq();

		//Check if AppServer was restarted

		if(lastTTL>newTTL)
		{   //AppServer was restarted
			// Example: last 500, new 40 gives increment 40, not -460.
			this.setServerIncCompletedReq(newTTL);
			// Reads the increment just set above, so the increment must be set first.
			this.setServerTTLCompletedReq(appServerTTLCompletedReq +
												appServerIncCompletedReq);
			this.setLastServerTTLCompletedReq(newTTL);
		}
		else
		{   //AppServer was running
			// Example: last 500, new 650 gives increment 150, added to the running total.
			this.setServerIncCompletedReq(newTTL-lastTTL);
			this.setServerTTLCompletedReq(appServerTTLCompletedReq +
									 appServerIncCompletedReq);
			// Saved last so the next refresh measures from this raw count.
			this.setLastServerTTLCompletedReq(newTTL);
		}

		// These values are replaced, not accumulated.
		this.setPagingRate(newPSAVMData.getPagingRate());
		this.setActiveSessions(newPSAVMData.getActiveSessions());
		this.setAverageResponseTime(newPSAVMData.getAverageResponseTime());
	}



    /**
     * A missing class is rethrown as an Error, which escapes the Exception handler in
     * extractPSAVMData.
     */
    static Class classForName(String className)
    {
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
