/*
 * Tracks the live instances of one tracked class made at one allocation site, keeping a weak-keyed
 * map from each object to an entry holding its creation time and size. newObjectAllocated adds
 * entries, and when the map reports that a key has gone, notifyKeyDeleted gives that entry's
 * bookkeeping size back to TrackedClass. notifyGCHasOccurred records the live count, the time and
 * a high-water mark in a ten-slot circular history, which getDetailData reads along with
 * per-object ages to build a HeapDetailImpl. A dummy tracker, made by the one-argument
 * constructor, stores one shared entry for every object and reports no sizes or ages. Trackers and
 * entries both charge their own measured size through TrackedClass.okToAllocateObject, whose
 * MaxHeapExceeded stops their creation.
 */
package com.welnomex.probe.heap;

import com.welnomex.bcm.bootstrap.HeapObjectTrackerIntf;
import com.welnomex.bcm.utility.WeakRefHashMap;
import com.welnomex.bcm.utility.WeakReferenceDeleteListener;

import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.Map;

// This class is used to track instances of an object, and retain the allocation
// information for each object.
// 
// In order to track all of the objects, a MAP is used that contains a weak
// reference to the data Object.  Upon "garbage collection" having occured, a callback
// is made allowing us to update any statistics related to garbage collection

class HeapObjectTracker implements WeakReferenceDeleteListener, HeapObjectTrackerIntf
{

		public static final String COPYRIGHT = 
				"Licensed Materials - "
				+ "Property of Northwind Labs\n"
				+ "\n\n"
				+ "(C) Copyright "
				+ "Northwind Labs 2004"
				+ " All Rights Reserved.\n"
				+ "\n"
				+ "US Government Users Restricted Rights"
				+ " - Use, duplication or\n"
				+ "disclosure restricted by GSA ADP Schedule"
				+ " Contract with Northwind Labs.\n"
				+ "\n"
				+ "@(#)54   1.1   "
				+ "ppe.zprobe/src/java/com/welnomex/probe/heap/HeapObjectTracker.java, am_ppe.zprobe,"
				+ " claret, 20051209150500"
				+ " 12/17/04 13:46:19\n";		
	

		/**
		 * Per-object record for non-dummy trackers; its superclass holds the reference to the
		 * tracked object and the token key, and newObjectAllocated stores the same instance as
		 * both map key and value.
		 */
		static class ObjectEntry extends WeakRefHashMap.ReferenceObject implements HeapObjectTrackerIntf.ObjectEntry
		{
		  private int ObjectKey;
			
			private long TimeCreated;
			private int ObjectSize;
			private final HeapObjectTracker tracker;


			/**
			 * Used only for the dummy tracker's shared entry: no queue and no size check, and
			 * creation time and size stay zero.
			 */
			private ObjectEntry(HeapObjectTracker tracker, java.lang.Object _key)
			{
				super(_key);
				this.tracker = tracker;
			}

			/**
			 * testSize runs before any field is set, so a MaxHeapExceeded leaves no entry and
			 * newObjectAllocated drops the object. setDataObject(this) makes the entry its own
			 * data object, which is what notifyKeyDeleted later casts back.
			 */
			private ObjectEntry(HeapObjectTracker tracker, int _ObjectSize, int _Key, ReferenceQueue _TheReferenceQueue, Object _Data) throws MaxHeapExceeded
			{
				super(_Data, _TheReferenceQueue, _Key, null);

				this.tracker = tracker;
				testSize();
				this.setDataObject(this);

				TimeCreated = System.currentTimeMillis();

				ObjectSize = _ObjectSize;
				ObjectKey = _Key;
			}
			
			/**
			 * The first entry is measured once and cached in the static SizeOfObjectEntry; each
			 * later call only asks whether that many bytes may be charged, and the constructor
			 * ignores the boolean, so only the exception blocks creation.
			 */
			private boolean testSize() throws MaxHeapExceeded
			{
				if (SizeOfObjectEntry == 0)
				{
					SizeOfObjectEntry = TrackedClass.getObjectSize(this);
				}

				return TrackedClass.okToAllocateObject(SizeOfObjectEntry);
			}

			/**
			 * Bookkeeping size of the entry itself, not the tracked object's size; this is what
			 * notifyKeyDeleted releases.
			 */
			protected int getSize() { return SizeOfObjectEntry; }

			/**
			 * The int token is widened to long here.
			 */
			protected long getObjectKey() { return ObjectKey; }

			protected long getObjectSize() { return ObjectSize; }
			public HeapObjectTrackerIntf getHeapObjectTracker() {
				return tracker;
			}
			protected long getTimeCreated() { return TimeCreated; }
		}

		/**
		 * Number of GC samples kept in each history array; getDetailData compares the newest and
		 * oldest samples within this window.
		 */
		private static final int HistorySize = 10;

		/**
		 * Cached sizes shared by all trackers; zero means not yet measured.
		 */
		private static int SizeOfHeapObjectTracker = 0;
		private static int SizeOfObjectEntry = 0;

		/**
		 * The single entry stored against every object of a dummy tracker.
		 */
		private ObjectEntry DummyObjectEntry;

		private TrackedClass TheTrackedClass;
		private short AllocatingRequestType;
		private String AllocatingRequestName;
		private String AllocatingApplicationName;
		private String AllocatingClassName;
		private String AllocatingMethodName;
		private int LineNumber;
		private int SizeOfEachObject;
		private byte PrimitiveArrayType;
		private boolean IsCollectionClass;
		private boolean IsPrimitiveArray;
		private boolean IsObjectArray;
		/**
		 * This tracker registers itself as the map's listener in the constructor, so each removed
		 * key reaches notifyKeyDeleted.
		 */
		private WeakRefHashMap AllObjects = new WeakRefHashMap();

		private boolean isDummy;

		private int NumLiveObjectHighWaterMark;
		/**
		 * In all three history arrays -1 marks a slot not yet written, and HistoryIndex is the
		 * next slot to write.
		 */
		private int[] NumLiveObjectHistory;
		private long[] WhenGCOccuredHistory;
		private int [] NumLiveHighWaterMarkHistory;
		private int HistoryIndex;
		
		public String getClassName()
		{
			return TheTrackedClass.getClassName();
		}
		
		public short getAllocatingRequestType() {
			return AllocatingRequestType;
		} 
		
		public String getAllocatingRequestName() {
			return AllocatingRequestName;
		}
		
		public String getAllocatingApplicationName() {
			return AllocatingApplicationName;
		}
		
		public String getAllocatingClassName() {
			return AllocatingClassName;
		}
		
		public String getAllocatingMethodName() {
			return AllocatingMethodName; 
		}
		
		public int getAllocatingLineNumber() {
			return LineNumber;
		}
		
	// Creates a dummy tracker that carries no allocation-site information
		protected HeapObjectTracker(TrackedClass _TheTrackedClass) throws MaxHeapExceeded
		{
			// Classifies the tracked class once: arrays whose component type is one of the eight
			// primitives set IsPrimitiveArray, any other array (including arrays of arrays) sets
			// IsObjectArray, and non-arrays ask TrackedClass whether they are collection classes.
			AllObjects.registerListener(this);

			TheTrackedClass = _TheTrackedClass;

			Class TheClass = _TheTrackedClass.getTheClass();

			if (TheClass.isArray())
			{
				Class ComponentType = TheClass.getComponentType();
				if ((ComponentType == int.class ) ||
						(ComponentType == boolean.class) ||
						(ComponentType == byte.class) ||
						(ComponentType == short.class) ||
						(ComponentType == long.class) ||
						(ComponentType == char.class) ||
						(ComponentType == double.class) ||
						(ComponentType == float.class))
				{
					IsPrimitiveArray = true;
				}
				else
				{
					IsObjectArray = true;
				}
			}
			else
			{
				IsCollectionClass = TheTrackedClass.isCollectionClass();
			}

			// isDummy is true during construction; the full constructor sets it false after
			// this(...) returns, so the dummy entry is created in both cases.
			isDummy = true;
			DummyObjectEntry = new ObjectEntry(this, new Object());

			NumLiveObjectHistory = new int[HistorySize];
			WhenGCOccuredHistory = new long[HistorySize];
			NumLiveHighWaterMarkHistory = new int[HistorySize];
			
			// Real counts and times are never negative, so getDetailData tests for >= 0 to tell
			// written slots from empty ones.
			for (int i = 0; i < NumLiveObjectHistory.length; i++)
			{
				NumLiveObjectHistory[i] = NumLiveHighWaterMarkHistory[i] = -1;
				WhenGCOccuredHistory[i] = -1;
			}

			// A MaxHeapExceeded here propagates to whoever called either constructor.
			testSize();
			HistoryIndex = 0;
		}

		protected HeapObjectTracker(TrackedClass _TheTrackedClass,
																short _AllocatingRequestType,
																String _AllocatingRequestName,
																String _AllocatingApplicationName,
																String _AllocatingClassName,
																String _AllocatingMethodName,
																int _LineNumber,
																int _SizeOfEachObject) throws MaxHeapExceeded
		{
			this(_TheTrackedClass);
			isDummy = false;

			AllocatingClassName = _AllocatingClassName;
			AllocatingMethodName = _AllocatingMethodName;
			LineNumber = _LineNumber;
			SizeOfEachObject = _SizeOfEachObject;

			AllocatingRequestName = _AllocatingRequestName;
			AllocatingApplicationName = _AllocatingApplicationName;
			AllocatingRequestType = _AllocatingRequestType;
		}

		private boolean testSize() throws MaxHeapExceeded
		{
			if (SizeOfHeapObjectTracker == 0)
			{
				// The first tracker measures itself and adds a fixed 160 bytes; the static cache
				// then serves every later tracker.
				SizeOfHeapObjectTracker = TrackedClass.getObjectSize(this) + 160;
			}

			return TrackedClass.okToAllocateObject(SizeOfHeapObjectTracker);
		}

		protected HeapDetail getDetailData()
		{
			// The newest sample sits one slot before HistoryIndex, wrapping: with HistoryIndex 0
			// it is slot 9.
			int CurrentIndex = HistoryIndex;
			if (--CurrentIndex < 0)
				CurrentIndex = HistorySize-1;

			int NumLiveObjectsCurrent = 0;
			int NumLiveObjectsPrior = 0;
			int NumLiveObjectsHighWaterMarkCurrent = 0;
			int NumLiveObjectsHighWaterMarkPrior = 0;
			long CurrentToPriorTimeSpan = 0;
			long AverageAgeOnHeap = 0;

			if (NumLiveObjectHistory[CurrentIndex] >= 0)
			{
				NumLiveObjectsCurrent = NumLiveObjectHistory[CurrentIndex];

				// Tricky... if the circular buffer has looped back upon itself, then the
				// oldest entry will actually be found at the next slot to be written, otherwise,
				// the OLDEST entry is found at offset 0
				int OldestIndex = HistoryIndex;
				// After 3 GCs HistoryIndex is 3, slot 3 is still -1, so the oldest is slot 0.
				// After 12 GCs slots 0 and 1 were overwritten, HistoryIndex is 2, and slot 2 holds
				// the third GC, the oldest kept. After one GC oldest equals current, giving a zero
				// span.
				if (NumLiveObjectHistory[OldestIndex] < 0)
					OldestIndex = 0;
				NumLiveObjectsPrior = NumLiveObjectHistory[OldestIndex];

				CurrentToPriorTimeSpan = WhenGCOccuredHistory[CurrentIndex] - WhenGCOccuredHistory[OldestIndex];

				NumLiveObjectsHighWaterMarkCurrent = NumLiveHighWaterMarkHistory[CurrentIndex];
				NumLiveObjectsHighWaterMarkPrior = NumLiveHighWaterMarkHistory[OldestIndex];
			}

			// Now, compute the oldest age and average age of the live objects
			long TotalObjectAge = 0;
			long OldestObjectAge = -1;
			long CurrentTime = System.currentTimeMillis();
			int NumObjects = 0;

			// A dummy tracker skips the loop, leaving OldestObjectAge at -1 and the average at 0;
			// ages are milliseconds since each entry was created.
			for (Iterator ObjectIterator = getIteratorForAllObjects(); !isDummy && ObjectIterator.hasNext(); )
			{
				Map.Entry NextObjectMapEntry = (Map.Entry)ObjectIterator.next();
				ObjectEntry NextObjectEntry = (ObjectEntry)NextObjectMapEntry.getValue();
				long AgeOfObject = (CurrentTime - NextObjectEntry.getTimeCreated());
				if (AgeOfObject > OldestObjectAge)
					OldestObjectAge = AgeOfObject;
				TotalObjectAge += AgeOfObject;
				NumObjects++;
			}

			// Integer division truncates: ages 100 and 251 give an average of 175.
			if (NumObjects > 0)
				AverageAgeOnHeap = TotalObjectAge / NumObjects;
			
			return new HeapDetailImpl(TheTrackedClass.getClassName(), AllocatingRequestType,
																AllocatingRequestName,
																AllocatingApplicationName,
																AllocatingClassName,
																AllocatingMethodName,
																LineNumber,
																AllObjects.size(),
																getTotalSizeOfAllObjects(),
																NumLiveObjectsCurrent,
																CurrentToPriorTimeSpan,
																NumLiveObjectsPrior,
																NumLiveObjectsHighWaterMarkCurrent,
																NumLiveObjectsHighWaterMarkPrior,
																AverageAgeOnHeap,
																OldestObjectAge);
		}

		protected long getTotalSizeOfAllObjects()
		{
			long TotalSize = 0;
			
			if (!isDummy)
			{
				// Either sums each entry's recorded size, or multiplies the fixed per-object size
				// by the count, widened to long before multiplying so large counts don't overflow
				// int.
				if (TheTrackedClass.collectingIndividualObjectSizes())
				{
			  // Iterate over the list of all objects, adding up the total size for each
					for (Iterator AllObjectIterator = getIteratorForAllObjects(); AllObjectIterator.hasNext(); )
					{
						Map.Entry NextMapEntry = (Map.Entry)AllObjectIterator.next();
						ObjectEntry NextObjectEntry = (ObjectEntry)NextMapEntry.getValue();
						TotalSize += NextObjectEntry.getObjectSize();
					}
				}
				else
				{
					TotalSize = (long)SizeOfEachObject * AllObjects.size();
				}
			}

			return TotalSize;
		}

		public String toString()
		{
			return "HeapObjectTracker."
				+ "  TrackedClass = " + TheTrackedClass.getClassName()
				+ "  AllocatingRequestType=" + AllocatingRequestType
				+ "  AllocatingRequestName=" + AllocatingRequestName
				+ "  AllocatingApplicationName=" + AllocatingApplicationName
				+ "  AllocatingClassName=" + AllocatingClassName
				+ "  AllocatingMethodName=" + AllocatingMethodName;
		}
		
		protected final int getCurrentNumberOfObjects() { return AllObjects.size(); }

		protected final void newObjectAllocated(Object _Object, int _ObjectSize, int _ObjectToken)
		{
			try
			{
				// A dummy tracker stores the shared entry under the caller's token; a non-dummy
				// tracker in quiesce mode records nothing. Every exception is swallowed, so a
				// failure here never reaches the allocating code.
				if (isDummy)
				{
					AllObjects.putWithToken(_Object, DummyObjectEntry, _ObjectToken);
				}
				else if (!TrackedClass.QuiesceMode)
				{
					ObjectEntry NewObjectEntry = new ObjectEntry(this, _ObjectSize, _ObjectToken, AllObjects.getReferenceQueue(), _Object);
					AllObjects.put(NewObjectEntry, NewObjectEntry);
				}
			}
			catch (MaxHeapExceeded _MHE) {}
			catch (Throwable _Ex) {}
		}

		public void notifyKeyDeleted(long _DeletedObjectToken, Object _DataObject)
		{
			ObjectEntry ObjEntry = (ObjectEntry)_DataObject;
			// Dummy trackers never charge a per-entry size, so they release none.
			if (!isDummy)
				TrackedClass.heapFreed(ObjEntry.getSize());
		}

		protected ObjectEntry isObjectBeingTracked(Object _Object)
		{
			return (ObjectEntry)AllObjects.get(_Object);
		}
		
		protected Iterator getIteratorForAllObjects()
		{
			return AllObjects.entrySet().iterator();
		}

		/**
		 * Records one sample and advances the ring, wrapping: with HistoryIndex 9 it writes slot 9
		 * and becomes 0. The high-water mark only reflects counts seen at these samples, not peaks
		 * between them.
		 */
		protected synchronized int notifyGCHasOccurred()
		{
			int TotalObjects = AllObjects.size();
			NumLiveObjectHistory[HistoryIndex] = TotalObjects;
			WhenGCOccuredHistory[HistoryIndex] = System.currentTimeMillis();

			if (TotalObjects > NumLiveObjectHighWaterMark)
				NumLiveObjectHighWaterMark = TotalObjects;
			NumLiveHighWaterMarkHistory[HistoryIndex] = NumLiveObjectHighWaterMark;

			if (++HistoryIndex >= HistorySize)
				HistoryIndex = 0;

			return TotalObjects;
		}

		/**
		 * A dummy tracker never matches; otherwise every identifying field must match, with
		 * strings compared by ==.
		 */
		public boolean equals(int _AllocatingRequestType,
												String _AllocatingRequestName,
												String _AllocatingApplicationName,
												String _AllocatingClassName,
												String _AllocatingMethodName,
												int _LineNumber)
		{
			boolean bReturn = false;

			if (!isDummy)
			{
				bReturn = ((_LineNumber == LineNumber) &&
									 (_AllocatingRequestType == AllocatingRequestType) &&
									 (_AllocatingRequestName == AllocatingRequestName) &&
									 (_AllocatingApplicationName == AllocatingApplicationName) &&
									 (_AllocatingClassName == AllocatingClassName) &&
									 (_AllocatingMethodName == AllocatingMethodName));
			}

			return bReturn;
		}

		/**
		 * Releases the tracker's own charge plus one entry charge for each object still in the
		 * map.
		 */
		protected void finalize()
		{
			TrackedClass.heapFreed(SizeOfHeapObjectTracker);
			TrackedClass.heapFreed(AllObjects.size() * SizeOfObjectEntry);
		}

}
