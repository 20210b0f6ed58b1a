package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.GCRecord;
import com.welnomex.publish.MethodDetail;
import com.welnomex.publish.MethodDetailRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/** 
 * Provides a class that serves as a facade to the com.welnomex.eventbus package
 */
public class PsGateway implements EventPublisher, TrapConstants
{
	private static final String COPYRIGHT = "(c) 2002 Bluefin Analytics Ltd.\nAll Rights Reserved\n";

	/**
	 * Shared by every gateway instance; all logging below goes through it.
	 */
	private static Log cLog = new Log(PsGateway.class);

	/* The global static mapping between probe id and weak references to PsGateway */
	private static HashMap cGlobalRep = new HashMap();

	/* The probe id of the server associated with this Gateway instance */
	private String mProbeId; 
	
	/* The mGlobalContextEvent event to publish */
	private ContextEvent mGlobalContextEvent;

	/** 
 	* The event bus associated with the probe
 	*/
	private EventBus mEventBus;
		
	/**
	* The TrapManager which will manage starting and stoping of traps configured for
        * the server associated with this particular Pshell Gateway instance
 	*/
	private TrapManager mTrapMgr;

	/**
	 * Counts only grow; nothing in this class resets them.
	 */
	private int mUnavailableCount = 0;
	private int mAvailableCount = 0;

	private DependencyMgr mDepMgr;

	/* Create PsGateway for probe id */	
	public PsGateway(String probeId)
	{
		// Construction order matters: the event bus must be fetched before the dependency manager,
		// which is built around it.
		cLog.debugMessage(" Creating PSGateway for probe " + probeId);
		mProbeId = probeId;
		// Create the mGlobalContextEvent with the METHOD Topic
		mGlobalContextEvent = new ContextEvent("METHOD");
		// Get the event bus associated with the probeId and 
		// Get the trap manager associated with the probeId
		mEventBus = TrapFactory.getInstance().getEventBusForProbe(mProbeId);
		// Lookup by probe id, so gateways for the same probe share one trap manager.
		mTrapMgr = TrapManager.getInstanceForServer(probeId);	
		mDepMgr = new DependencyMgr(mEventBus);
	}
	
	/* Finalize - Drop the references to the event bus and trap manager
	   associated with the probe id so they can be garbage collected. */
	public void finalize()
	{
		// Only clears fields; releasing the bus and trap manager happens in stopPSGateWay.
		cLog.debugMessage("garbage collecting up PSGateway" + " for " + mProbeId);		
		mTrapMgr = null;
		mEventBus = null;
	}

	public TrapManager getTrapManager()
	{
		return mTrapMgr;
	}
		
	/* Stop the PsGateway
	   -- Releases the Event Bus for the space
 	   -- Releases the Trap Manager associated with the probe
	*/
	public void stopPSGateWay()
	{
		// Clean up PsGateway 
		cLog.debugMessage("Cleaning up PSGateway for " + mProbeId);
		// Clean up the the reference to the event bus associated with the space
		EventBusFactory.getInstance().releaseEventBusForSpace(mProbeId);
		// Stop TrapManager
		TrapManager.releaseInstanceForServer(mProbeId);
	}
	public String getProbeId()
	{
		return mProbeId;
	}


	/*
 	* Activate a given trap
 	*/
	public void activateTrap(TrapDescriptor trap)
	{
		// Fails with NullPointerException after finalize has cleared the trap manager.
		mTrapMgr.activateTrap(trap);
	}

	/**
	* Loads the traps configured for this probe and optionally registers a trap counter
	*/
	public void loadConfiguredTraps()
	{
		try
		{
			// A failure here is logged and swallowed so the optional counter below is still
			// considered.
			KernelAdaptor.loadConfiguredTraps(mProbeId);
		}
		catch(Exception kernelExc)
		{
			kernelExc.printStackTrace(System.out);
			cLog.error("ERROR", kernelExc);
			// trap activation error message
			cLog.error("ERROR", "Error loading traps");
		}

		// Defaults to false when the property is absent, so no counter is registered.
		boolean counterVal = Configurator.getInstance().getPropertyBoolean("traps.enableCounter", false);
		if(counterVal)
		{
			// Listens on the same "METHOD" topic the global context event is published under.
			TrapCounter counter = new TrapCounter("METHOD", 1000);
			mEventBus.registerEventListener(counter);
		}
	}

	/**
 	* Subscribes the dependency manager to the given resource
 	*/
	public void activateFormula(String formulaName)
	{
		mDepMgr.subscribe(formulaName);
	}

	/**
 	* Unsubscribes the dependency manager from the given resource
 	*/
	public void deactivateFormula(String formulaName)
	{
		mDepMgr.unsubscribe(formulaName);
	}

	/**
	* Sends the method Gateway Event
	*/
	public void sendMethodRecord(MethodRecord methodRecord)
	{
	    try
	    {
		// Debug block also resolves the method detail, so it adds a repository lookup per record
		// only when debug is on.
		if(cLog.isDebugEnabled())
		{
			cLog.debugMessage(" METHOD GATEWAY  CLASS TYPE = " + methodRecord.getMethodType());
			cLog.debugMessage(" METHOD GATEWAY  RECORD = " + methodRecord);
			cLog.debugMessage(" METHOD GATEWAY  RECORD = " + methodRecord.getExecutionContext());
			cLog.debugMessage(" METHOD GATEWAY  METHODID  = " + methodRecord.getMethodID());
			cLog.debugMessage(" METHOD GATEWAY  CPU TIME  = " + methodRecord.getElapsedCpu());
			cLog.debugMessage(" METHOD GATEWAY  RES TIME MILLIS  = " + methodRecord.getTimeMillis());

			MethodDetail md = MethodDetailRepository.getInstanceForServer(mProbeId).getMethodDetail(methodRecord.getMethodID());
	
			cLog.debugMessage(" METHOD GATEWAY  METHOD DETAIL  = " + md);	
			String fName = MethodDetailRepository.GetFullName(md);
			cLog.debugMessage(" METHOD FULLNAME = \"" + fName + "\" ");

		}
		// Set the Most recent Method Record	
	
		mGlobalContextEvent.setContextObject(methodRecord);
		
		// Publish the event on the event bus
		getEventBus().publishEvent(mGlobalContextEvent);
 	    }
	    catch (Throwable t)
	    {
	        // Any Throwable, including a null record or a null bus, is logged here and never
	        // reaches the caller.
	        cLog.error("ERROR", t);
		t.printStackTrace(System.err);
	    }
	}

	public void sendRequestRecord(RequestLevelRecord req)
	{
            try
            {
		if(cLog.isDebugEnabled())
		{
			cLog.debugMessage("XXXX SEND REQUEST RECORD Exec Ctx =" + req.getExecutionContext());
			cLog.debugMessage("XXXX SEND REQUEST RECORD RequestName =" + req.getRequestName());
			cLog.debugMessage("XXXX SEND REQUEST RECORD ApplicationName =" + req.getApplicationName());
			cLog.debugMessage("XXXX SEND REQUEST RECORD URL =" + req.getURL());
			cLog.debugMessage(" XXXX SEND REQUEST RECORD CPU TIME  = " + req.getCpuClock());
			cLog.debugMessage(" XXXX SEND REQUEST RECORD RES TIME MILLIS  = " + req.getTimeMillis());
			cLog.debugMessage(" BUS = " + getEventBus());
		}
		// Set the Most recent Request Record	
	
		mGlobalContextEvent.setContextObject(req);
		// The same context event object is reused for method and request records, so each call
		// overwrites the record the previous one carried.
		getEventBus().publishEvent(mGlobalContextEvent);
	    }
	    catch (Throwable t)
	    {
	        cLog.error("ERROR", t);
		t.printStackTrace(System.err);
	    }
	}

	

	/**
	* Sends the Notification of a Request Error by marking the record
	* as an error event and sending it as a request record.
	*/
	public void sendRequestErrorEvent(RequestLevelRecord req)
	{
	    	if(cLog.isDebugEnabled())
		{
			cLog.debugMessage(" PsGateway :: SEND REQUEST ERROR EVENT ");
		}
		// Enter/exit code 3 marks the record as an error before it is sent as an ordinary request
		// record.
		req.setEnterExit((short) 3);
		sendRequestRecord(req);
	}


	/**
	* Sends a server resource to the event bus after updating state
	*/
	public void sendServerResource(SRData srData)
	{
		// Runs before the try block, so a null srData throws to the caller instead of being
		// logged.
		cLog.debugMessage(" Sending server resource event " + srData.getName() + " == " + srData.getValue());
		ServerResourceEvent event = new ServerResourceEvent(srData);
		try
		{
			getEventBus().publishEvent(event); 
		}
		catch(Throwable t)
		{
			cLog.error("ERROR", t);
			t.printStackTrace(System.err);
		}
	}

	/**
	* Sends a component resource to the event bus
	*/
	public void sendComponentResource(SRData srData, String componentName)
	{
		cLog.debugMessage("Sending component server Resource Event " + srData.getName() + " value = " + srData.getValue() + " ; Component = " + componentName);
		
		ComponentResourceEvent event = new ComponentResourceEvent(srData, componentName);
		try
		{
			getEventBus().publishEvent(event); 
		}
		catch(Throwable t)
		{
			cLog.error("ERROR", t);
			t.printStackTrace(System.err);
		}
	}

	/**
	* Send garbage collector GcEvent
	*/
	public void sendGcRecord(GCRecord gcRec)
	{
		GcEvent gcEvent = new GcEvent(gcRec);
		try
		{
			getEventBus().publishEvent(gcEvent);
		}
		catch(Throwable t)
		{
			cLog.error("ERROR", t);
			t.printStackTrace(System.err);
		}
	}

	/**
	* Sends a list of server resources to the event bus
	*/
	public void sendServerResource(SRCollection srCollection)
	{
		cLog.debugMessage(" Sending server resource List " + srCollection);
		// Send All SR Data objects to the event bus		
		ArrayList srList = srCollection.getDataList();
		// Null or empty data lists are skipped without error.
		if(srList != null && srList.size() > 0)
		{
			for(int i = 0; i < srList.size(); i++)
			{
				SRData srData = (SRData)srList.get(i);
				sendServerResource(srData); 
			}
		}
			
		// In case of array in array, Resurively call on objects
		// within the collection	
		srList = srCollection.getCollectionList();	
		if(srList != null && srList.size() > 0)
		{
			for(int i = 0; i < srList.size(); i++)
			{
				SRCollection srCol = (SRCollection)srList.get(i);
				// Nested collections are walked depth first; each nested collection's data is sent
				// before its own nested collections.
				sendServerResource(srCol); // Use Recursion on datastructure 
			}
		}

	}

	/**
	* Sends the class load event to the event bus
	*/
	public void sendClassLoadEvent(int classId, MethodDetail mDetail)
	{
		ClassLoadEvent cLoadEvent = new ClassLoadEvent(classId, mDetail);
		// Unlike the other send methods, publish errors here propagate to the caller.
		getEventBus().publishEvent(cLoadEvent);
	}

	public int getAvailableCount()
	{
		return mAvailableCount;
	}

	void incrementAvailableCount()
	{
		mAvailableCount++;
	}

	public int getUnavailableCount()
	{
		return mUnavailableCount;
	}

	void incrementUnavailableCount()
	{
		mUnavailableCount++;
	}

	/**
 	* Counts an availability or unavailability notification and sends
 	* it as a server resource while the unavailable count is exactly one.
 	*/
	public void sendAvailabilityNotification(boolean type)
	{
		SRData srData;
		if(type == true)
		{
			// We've come back to the avail state...
			incrementAvailableCount();
			// The count sent is the running total after this increment, e.g. the third recovery
			// sends AVAILABLE with value 3.
			srData = new SRData("AVAILABLE" , getAvailableCount());
		}
		else
		{
			// We've gone to the unavail state
			incrementUnavailableCount();
			srData = new SRData("UNAVAILABLE", getUnavailableCount());
		}
		
		// Now just send the Srdata to the Server Resp data
		if(getUnavailableCount() == 1)
		{
			// Sent only while exactly one unavailable notification has been counted; once a second
			// one arrives, neither kind is sent again.
			sendServerResource(srData);
		}
	}

	EventBus getEventBus()
	{
		return mEventBus;
	}

	// Get Instance
	public static PsGateway getInstanceForServer(String probeId)
	{
		PsGateway psGateway = null;
		// Grab the weak ref and try to get the gateway
		WeakReference weakRef = (WeakReference)cGlobalRep.get(probeId);
		if (weakRef != null)
		{
			// The referent may already have been collected, in which case null is returned.
			psGateway = (PsGateway)weakRef.get();
		}
		return psGateway;
	}

	// Set Instance for server
	public static void setInstanceForServer(String probeId, PsGateway psGateway)
	{
		// Store a weak reference to the gateway keyed by probe id
		WeakReference weakRef = new WeakReference(psGateway);
		// Only a weak reference is held, so the caller must keep the gateway reachable or later
		// lookups return null.
		cGlobalRep.put(probeId, weakRef);
	}

	// Release Instance for server -- this is where we clean up
	public static void releaseInstanceForServer(String probeId)
	{
		PsGateway psGateway = null;
		WeakReference weakRef = (WeakReference)cGlobalRep.get(probeId);
		if (weakRef != null)
		{
			// Cleanup runs only if the gateway is still reachable; a collected gateway leaves its
			// stale map entry in place.
			psGateway = (PsGateway)weakRef.get();
		}
		if(psGateway != null) 
		{
			// The gateway is still alive so remove the entry
			cGlobalRep.remove(probeId);
			// Do any cleanup for this keyed object
			psGateway.stopPSGateWay();
		}
	}



}
