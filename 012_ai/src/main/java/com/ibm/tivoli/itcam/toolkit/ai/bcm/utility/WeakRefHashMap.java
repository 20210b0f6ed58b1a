package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 
 * This is a hash map implemented in such a way that the keys are weak references. When the key gets garbage
 * collected, the entry is removed. In order to keep this class from using up more memory as keys get garbage collected,
 * every time the user does an operation on the collection it goes through the reference queue and removes entries where
 * the references are no longer valid (ie, they have been garbage collected). This is done to free memory up, so space 
 * isnt used up by entries that no longer have valid references to them.
 * 
 * The way it is implemented, only one reference queue is supported.
 */

public class WeakRefHashMap implements Map
{
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

  public static final String ID = "@(#)68 1.7.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/WeakRefHashMap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:38";
  public static final String MAINT = "@(#) 150689,159759,160441,165187,180936,185130,203350";

  public static final String TRACE_COMPONENT = "CYN.trc.toolkit.ai.bcm.utility.WeakRefHashMap";
  private static ITraceLogger TraceLogger = ProxyLogger.getTraceLogger(TRACE_COMPONENT);

  static boolean minLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MIN);
  static boolean midLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MID);
  static boolean maxLogEnabled = TraceLogger.isLogging(LogLevel.DEBUG_MAX);

  static {
	    BcmBootstrap.registerProductClass(WeakRefHashMap.class);
	  }
  
	private ReferenceQueue TheReferenceQueue;
	/**
	 * Keys are ReferenceObject wrappers that hold the key weakly; values are held strongly, so a
	 * value that refers back to its own key keeps the entry alive.
	 */
	private HashMap TheHashMap;
	private HashMap Listeners;
	private boolean autoDelete;


	public WeakRefHashMap() {

		if (minLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, "WeakRefHashMap()");
		}

		TheReferenceQueue = new ReferenceQueue();
		TheHashMap = new HashMap();
		Listeners = new HashMap();
		autoDelete = true;

		if (minLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, "WeakRefHashMap()");
		}
	}

	public WeakRefHashMap(int InitialCapacity) {

		final String METHOD = "WeakRefHashMap(int InitialCapacity)";

		if (minLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, new Integer(InitialCapacity));
		}

		TheReferenceQueue = new ReferenceQueue();
		TheHashMap = new HashMap(InitialCapacity);
		Listeners = new HashMap();
		autoDelete = true;

		if (minLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}
	}


protected void 
	clearDeletedEntries() 
	{
		final String METHOD = "clearDeletedEntries()";

		if (minLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
		}

		ReferenceObject WeakReferenceRemoved = null;

		// Runs listener callbacks on the calling thread inside whatever map operation triggered
		// the purge; a listener that calls back into this map re-enters this loop.
		while ( (WeakReferenceRemoved = (ReferenceObject)TheReferenceQueue.poll()) != null) 
		{
			// The polled reference still matches its map key after collection because equals falls
			// back to UniqueValue when both referents are null.
			TheHashMap.remove(WeakReferenceRemoved);

			// notify listeners that a key is deleted...
			Iterator ListenerIterator = Listeners.values().iterator();
			while (ListenerIterator.hasNext())
				{
					WeakReferenceDeleteListener NextListener = (WeakReferenceDeleteListener)ListenerIterator.next();
					// Only references created with the queue are ever enqueued, so the Token and
					// DataObject passed here are those given to putWithToken, put(Object, Object)
					// (token 0) or the caller's own ReferenceObject.
					NextListener.notifyKeyDeleted(WeakReferenceRemoved.Token, WeakReferenceRemoved.DataObject);
				}
		}

		if (minLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
		}

	}



//////////////////////////////////////////////////////
// The public methods of java.util.Map
	public int size() {

		final String METHOD = "size()";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();


		int iReturn = TheHashMap.size();

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn);
		}


		return iReturn;
	}


	public boolean isEmpty() {

		final String METHOD = "isEmpty()";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		boolean bReturn = TheHashMap.isEmpty();

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
		}

		return bReturn;
	}


	public boolean containsKey(Object key) {

		final String METHOD = "containsKey(Object key)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		// The lookup wrapper is not registered with the queue; it only needs to carry the key's
		// identity hash for the probe.
		boolean bReturn = TheHashMap.containsKey(new ReferenceObject(key));

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
		}

		return bReturn;
	}


	public boolean containsValue(Object value) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}


	public Object get(Object key) {

		final String METHOD = "get(Object key)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		Object returnObject = TheHashMap.get(new ReferenceObject(key));

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}

		return returnObject;
	}


	public Object put(Object key, Object value) {

		final String METHOD = "put(Object key, Object value)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key, value);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		// the value of the element needs to be retained...
		// the old wrapper is dropped so the new token and value are kept with the key...
		Object returnObject = TheHashMap.remove(new ReferenceObject(key));
		TheHashMap.put(new ReferenceObject(key, TheReferenceQueue, 0, value), value);

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}

		return returnObject;
	}


	/**
	 * The caller supplies the wrapper, so it decides whether it is registered with this map's
	 * queue; one built without the queue is never purged or reported to listeners.
	 */
	public Object put(ReferenceObject _RefObj, Object _value) {

		final String METHOD = "put(ReferenceObject _RefObj, Object value)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _RefObj, _value);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		// the value of the element needs to be retained...
		Object returnObject = TheHashMap.remove(_RefObj);
		TheHashMap.put(_RefObj, _value);

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}

		return returnObject;
	}

	public void putWithToken(Object key, Object value, int _Token)
	{
		final String METHOD = "putWithToken(Object key, Object value, int _Token)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {key, value, new Integer(_Token)});
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		// the value of the element needs to be retained...
		TheHashMap.remove(new ReferenceObject(key));
		TheHashMap.put(new ReferenceObject(key, TheReferenceQueue, _Token, value), value);

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	public void registerListener(WeakReferenceDeleteListener _NewListener)
	{

		final String METHOD = "registerListener(WeakReferenceDeleteListener _NewListener)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NewListener);
		}

		// Keyed by the listener itself, so registering the same listener twice still notifies it
		// once.
		Listeners.put(_NewListener, _NewListener);

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}



	}

	public void removeListener(WeakReferenceDeleteListener _NewListener)
	{

		final String METHOD = "removeListener(WeakReferenceDeleteListener _NewListener)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _NewListener);
		}

		Listeners.remove(_NewListener);

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}

	public Object remove(Object key) {

		final String METHOD = "remove(Object key)";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();


		Object returnObject = TheHashMap.remove(new ReferenceObject(key));
		
		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}


		return returnObject;
	}


	public void putAll(Map t) throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}
	
	
	public void clear() {

		final String METHOD = "clear()";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Cleared references of removed entries may still sit in the queue; a later purge removes
		// nothing for them but still notifies listeners.
		TheHashMap.clear();

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}

	}


	public Set keySet() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();

	}

	public Collection values() throws UnsupportedOperationException
	{
		throw new UnsupportedOperationException();
	}


	/**
	 * entrySet 
	 * 
	 * Gets a set view of the mappings contained in this Map. the mappings are based on the actual
	 * objects in the collection, and not on the weak references (which can go away to free up memory) 
	 */
	public synchronized Set
	entrySet() {

		final String METHOD = "entrySet()";

		if (maxLogEnabled) 
		{
			TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// make sure weak referenced entries are dropped...
		if (autoDelete)
			clearDeletedEntries();

		HashSet ReturnSet = new HashSet();

		Set HashTableSet = TheHashMap.entrySet();

		if (HashTableSet != null)
		{
			Iterator Iter = HashTableSet.iterator();
			while (Iter.hasNext())
			{
				Map.Entry NextMapEntry = (Map.Entry) Iter.next();
				try {
					ReferenceObject KeyReference = (ReferenceObject)NextMapEntry.getKey();

					// automatically remove the entry...  the key was null
					if ((KeyReference.get() == null) && (autoDelete))
					{
						// Removing through the iterator is the only way to drop an entry during
						// iteration without a ConcurrentModificationException.
						Iter.remove();
					}
					else
					{
						// The returned set is a snapshot holding strong references to the keys, so
						// they cannot be collected while the caller keeps it.
						MapEntry NewMapEntry = new MapEntry(KeyReference, NextMapEntry.getValue());

						ReturnSet.add(NewMapEntry);
					}
				} catch (IllegalArgumentException _Ex)
				{
					BcmBootstrap.exceptionOccurred((getClass()), METHOD, _Ex);

					if (TraceLogger.isLogging(LogLevel.ERROR)) 
					{
						TraceLogger.exception(LogLevel.ERROR, this, METHOD, _Ex);
					}
				}
			}
		}

		if (maxLogEnabled) 
		{
			TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, ReturnSet);
		}

		return ReturnSet;

	}

	public ReferenceQueue 
	getReferenceQueue()
	{
		return TheReferenceQueue;
	}

	/**
	 * With autoDelete off, nothing is purged and listeners are not notified until it is turned
	 * back on.
	 */
	protected void
	setAutoDelete(boolean _autoDelete) {
		autoDelete = _autoDelete;
	}



	public static class
	ReferenceObject
	extends WeakReference
	{							

				int Token;
				Object DataObject;
				/**
				 * Hashed with identityHashCode, so two equal but distinct key objects are
				 * different keys here.
				 */
				long UniqueValue; // identity hash of the key, so equality still works after the key has been collected


					public
						ReferenceObject(Object _key, ReferenceQueue _TheReferenceQueue, int _Token, Object _DataObject) {
						super(_key, _TheReferenceQueue);

						final String METHOD = "ReferenceObject(Object _key, ReferenceQueue _TheReferenceQueue, int _Token, Object _DataObject)";

						if (maxLogEnabled) 
						{
							TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {_key, _TheReferenceQueue, new Integer(_Token), _DataObject});
						}

						Token = _Token;
						DataObject = _DataObject;

						UniqueValue = System.identityHashCode(_key);

						if (maxLogEnabled) 
						{
							TraceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "UniqueValue = " + UniqueValue);
							TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
						}

					}

					public void
						setDataObject(Object _DataObject)
					{
						DataObject = _DataObject;
					}


					public
						ReferenceObject(Object _key) {
						super(_key);

						final String METHOD = "ReferenceObject(Object _key)";

						if (maxLogEnabled) 
						{
							TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _key);
						}

						UniqueValue = System.identityHashCode(_key);

						if (maxLogEnabled) 
						{
							TraceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "UniqueValue = " + UniqueValue);
							TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
						}

					}

					public int
						hashCode() {
						// The identity hash fits in an int, so this cast loses nothing.
						return (int)UniqueValue;
					}


					public boolean
						equals(Object _Other) {

						final String METHOD = "equals(Object _Other)";

						if (maxLogEnabled) 
						{
							TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _Other);
						}

						boolean bReturn = false;

						if (_Other instanceof WeakRefHashMap.ReferenceObject) {
							WeakRefHashMap.ReferenceObject OtherReferenceObject = (WeakRefHashMap.ReferenceObject)_Other;

							Object Key = get();
							Object OtherKey = OtherReferenceObject.get();

							// Example: keys A and B both collected, with identity hashes 17 and
							// 17, compare equal; distinct keys can share an identity hash, so such
							// entries may match each other.
							if ((Key == null) && (OtherKey == null))
								{
									// both keys are gone: compare the identity hashes taken when they were created
									bReturn = (UniqueValue == OtherReferenceObject.UniqueValue);
								}
							else
								bReturn = (Key == OtherKey);
						}

						if (maxLogEnabled) 
						{
							TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
						}

						return bReturn;
					}
	}

	/**
	 * A private class for a Set entry which represents a
	 * weak mapping between key-value pairs.  Note that
	 * the key object is retrieved by doing a get() on the key object
	 * so if its null, null is returned
	 */
	private static class
	MapEntry
	implements Map.Entry
	{
		private Object data;
		private Object actualKeyObject;
		private int HashValue;


		private
			MapEntry(ReferenceObject _key, Object _data)
		{
			final String METHOD = "MapEntry(ReferenceObject _key, Object _data)";

			if (maxLogEnabled) 
			{
				TraceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, _key, _data);
			}

			data = _data;
			// Taken once at construction, so getKey keeps returning the key even if it is later
			// collected elsewhere.
			actualKeyObject = _key.get();

			HashValue = _key.hashCode();

			if (maxLogEnabled) 
			{
				TraceLogger.log(LogLevel.DEBUG_MAX, this, METHOD, "HashValue = " + HashValue);
				TraceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
			}


		}


		public Object
			getKey()
		{
			return actualKeyObject;
		}

		public Object
			getValue()
		{
			return data;
		}


		public int
			hashCode() {
			return HashValue;
		}

		public Object
			setValue(Object _value) throws UnsupportedOperationException
		{
			throw new UnsupportedOperationException();
		}

		public String
			toString() {

			StringBuffer SB = new StringBuffer();

			try
			{
				if (actualKeyObject != null)
					SB.append("Key = <" + actualKeyObject.toString() + "> ");
				else
					SB.append("Key = <null> ");

				// A null value is printed as null.
				SB.append("Value = <" + data + ">");
			}
			catch (Throwable _Ex)
			{
				SB = new StringBuffer("Key, Value unknown because of exception " + _Ex.toString());
			}

			return SB.toString();
		}
	}


}
