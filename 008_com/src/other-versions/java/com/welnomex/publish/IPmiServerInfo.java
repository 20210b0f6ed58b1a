package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class encapsulates the information regarding the PMI Server.
 * It keeps a registry of instances indexed by the OctigateId of the server.
 *
 */

public class IPmiServerInfo implements Serializable
{
	private static final String copyright = "(c) 2002 Example Vendor Inc."
		+ "\nAll Rights Reserved\n";

	//	 A key value pair  , where Key : OctigateId of the server, 
	// value: WeakReference of the IPmiServerInfo for the server
	private static HashMap cGlobalInstances = new HashMap();

	/**
	 * The class literal is looked up once by name and cached in pmiServerInfoClass, so later reads
	 * reuse the same Class object.
	 */
	private static Log log =
		new Log((IPmiServerInfo.pmiServerInfoClass == null)
				? (IPmiServerInfo.pmiServerInfoClass =
							classForName("com.welnomex.publish.PmiServerInfo"))
				: IPmiServerInfo.pmiServerInfoClass);

	/**
	 * Default of 13 is replaced by whatever each constructor passes in, so it only holds until
	 * setArchiveSize runs.
	 */
	protected int ARCHIVE_SIZE = 13;
	protected int SLEEP_LENGTH = 300;

	/**
	 * Starts as an empty string rather than null when the two-argument constructor is used, so
	 * getPortNumber never returns null unless it is set to null.
	 */
	protected String mPortNumber = "";
	protected WasName mWasName;
	protected ArrayList mPmiInfoArchive = null;

	/**
	 * Constructor
	 * @param pName        WasName object. 
	 * @param pArchiveSize ARCHIVE_SIZE.
	 */
	public IPmiServerInfo(WasName pName, int pArchiveSize)
	{
		setArchiveSize(pArchiveSize);
		mWasName = pName;
		// Capacity is one more than the archive size, for example 14 slots for a size of 13, so
		// the list can hold one extra entry before it grows.
		mPmiInfoArchive = new ArrayList(getArchiveSize() + 1);
		// Registering replaces any earlier entry for the same OctigateId; the map holds only a
		// weak reference, so it does not keep this instance alive.
		setInstanceForServer(mWasName.getOctigateId(), this);
	}

	/**
	 * Constructor
	 * @param pName        WasName object. 
	 * @param portNumber   portNumber for the server. 
	 * @param pArchiveSize ARCHIVE_SIZE.
	 * @param sleepTime    sleep length.
	 */

	public IPmiServerInfo(
		WasName pName,
		String portNumber,
		int pArchiveSize,
		int sleepTime)
	{
		// Sleep time and archive size are set before the archive list is sized, because the
		// capacity below is read back through getArchiveSize.
		setSleepTime(sleepTime);
		setArchiveSize(pArchiveSize);
		mWasName = pName;
		mPortNumber = portNumber;
		mPmiInfoArchive = new ArrayList(getArchiveSize() + 1);
		setInstanceForServer(mWasName.getOctigateId(), this);
	}

	/**
	 * set Archive size for the servers.
	 */
	public void setArchiveSize(int pSize)
	{
		ARCHIVE_SIZE = pSize;
	}

	/**
	 * get Archive size for the servers.
	 */
	public int getArchiveSize()
	{
		return ARCHIVE_SIZE;
	}

	/**
	 * set SleepTime.
	 */
	public void setSleepTime(int pSize)
	{
		SLEEP_LENGTH = pSize;
	}

	/**
	 * get SleepTime.
	 */
	public int getSleepTime()
	{
		return SLEEP_LENGTH;
	}

	/**
	 * Flush the Archive and release the registered instance.
	 */
	public void stop()
	{
		// Flush all the data in the Archive.
		mPmiInfoArchive.clear();
		// Only removes the registry entry if it still points to this instance, so stopping an
		// older instance leaves a newer one for the same server registered.
		releaseInstanceForServer(mWasName.getOctigateId(), this);
	}

	/**
	 * Registers this instance for its server.
	 */
	public void start()
	{
		// Re-registers after a stop; calling it on a registered instance just replaces the entry
		// with a fresh weak reference to the same object.
		setInstanceForServer(mWasName.getOctigateId(), this);
	}

	/**
	 * @return   the Admin Server Name for the server.
	 */
	public String getAdminServerName()
	{
		return mWasName.getAdminServerName();
	}

	/**
	 * @return   the Node Name for the server.
	 */
	public String getNodeName()
	{
		return mWasName.getNodeName();
	}

	/**
	 * @return   the Port Number for the server.
	 */
	public String getPortNumber()
	{
		return mPortNumber;
	}

	/**
	 * @return   the App Server  Name.
	 */
	public String getAppServerName()
	{
		return mWasName.getAppServerName();
	}

	/**
	 * @return   the ArrayList for the server.
	 */
	public ArrayList getPmiInfoArchive()
	{
		// Returns the live list, not a copy, so callers that change it change this instance's
		// archive.
		return mPmiInfoArchive;
	}

	/**
	 * @return   the OctigateId of the  server.
	 */
	public String getOctigateId()
	{
		return mWasName.getOctigateId();
	}

	/**
	 * sets the name of the Admin Server.
	 */
	public void setAdminServerName(String pName)
	{
		mWasName.setAdminServerName(pName);
	}

	/**
	 * sets the name of the Node.
	 */
	public void setNodeName(String pName)
	{
		mWasName.setNodeName(pName);
	}

	/**
	 * sets the Port Number.
	 */
	public void setPortNumber(String pName)
	{
		mPortNumber = pName;
	}

	/**
	 * sets the name of the AppServer.
	 */
	public void setAppServerName(String pName)
	{
		mWasName.setAppServerName(pName);
	}

	/**
	 * sets the ArrayList.
	 */
	public void setPmiInfoArchive(ArrayList pList)
	{
		mPmiInfoArchive = pList;
	}

	/**
	 * @return  the WasName for the AdminServer.
	 */
	public WasName getWasName()
	{
		return mWasName;
	}

	/**
	 * Adds a pmi info object of the Server; does nothing in this class.
	 * @param pStats the server Stats
	 */

	public void addToArchive(Object pStats) throws Exception
	{}

	/**
	 * @param probeOctigateId octigate id of the probe
	 * @return the instance.
	 */
	
	public static IPmiServerInfo getInstanceForServer(String probeOctigateId)
	{
		// Returns null both when no entry exists and when the registered instance has already been
		// garbage collected.
		IPmiServerInfo psInstance = null;

		//Get the weak reference to IPmiServerInfo for the server
		WeakReference wrRef =
			(WeakReference) cGlobalInstances.get(probeOctigateId);

		if (wrRef != null)
		{
			psInstance = (IPmiServerInfo) wrRef.get();
		}
		
		return psInstance;
	}

	/**
	  * Sets the instance for the OctigateId
	     * 
	     * @param      probeOctigateId    octigate id of the pmi server
	     * @param      instance           an instance of the class.
	     */
	public static void setInstanceForServer(
		String probeOctigateId,
		IPmiServerInfo instance)
	{
		// create a weak reference to the instance
		WeakReference wrRef = new WeakReference(instance);

		// store the weak reference in the map indexed by server
		cGlobalInstances.put(probeOctigateId, wrRef);
	}

	/**
	     * Releases the instance for the OctigateId
	     * 
	     * @param      probeOctigateId    octigate id of the pmi server
	     * @param      instance           an instance of the class.
	     */
	public static void releaseInstanceForServer(
		String probeOctigateId,
		IPmiServerInfo instance)
	{
		IPmiServerInfo psInstance = null;

		//Get the weak reference to IPmiServerInfo for the server
		WeakReference wrRef =
			(WeakReference) cGlobalInstances.get(probeOctigateId);

		if (wrRef != null)
		{
			psInstance = (IPmiServerInfo) wrRef.get();
		}

		// Release the HashMap Value.
		if (psInstance != null && psInstance == instance)
		{
			// Matched by identity, not equals, so a different instance for the same server id is
			// left untouched.
			cGlobalInstances.remove(probeOctigateId);
		}
	}

	// Cached class object, looked up by name
	static Class pmiServerInfoClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class shows up as an
	 * Error rather than a checked exception.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException x)
		{
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

}
