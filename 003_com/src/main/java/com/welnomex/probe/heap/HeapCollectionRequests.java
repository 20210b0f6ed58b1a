/*
 * Maps a class name to a tracking-type byte. It scans the requests in list order and returns the
 * tracking type of the first one with a matching mask, or 0 when none match. Plain masks match by
 * name, while %COLLECTIONS% and %ARRAYS% match by the kind of object being looked up. That kind is
 * stored on a Request just before its masks are searched.
 */
package com.welnomex.probe.heap;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.ExcludableSortableMaskCollection;

import java.util.LinkedList;
import java.util.ListIterator;

public class HeapCollectionRequests extends LinkedList 
{
  public static final String COPYRIGHT =
     "Licensed Materials - Property of IBM\n"
		+ "\n5724-L62\n"
		+ "\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."
		+ "\n"
		+ "\nUS Government Users Restricted Rights - Use, duplication or"
		+ "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
    + "\n@(#)50 1.6 itcam.dc/ppe.probe/java/com/welnomex/probe/heap/HeapCollectionRequests.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 8/30/06 17:31:19\n\n"
    ;

  /**
   * These mask texts stand for a kind of object rather than a name pattern; createMask turns each
   * into a "*" pattern tagged with that kind.
   */
  private static final String CollectionsSpecialText = "%COLLECTIONS%";
  private static final String ArraysSpecialText  = "%ARRAYS%";

  private static class Request extends ExcludableSortableMaskCollection
  {
    private  byte TrackingType;
    /**
     * Set by findMatchingMask just before a search and read by each HeapMask.matches call; it
     * holds NORMAL_MASK, COLLECTION_MASK or ARRAY_MASK.
     */
    private  byte ObjectTypeLookingFor;
    private final HeapCollectionRequests collectionRequests;

    private static class HeapMask extends ExcludableSortableStringMask 
    {
      private static final byte NORMAL_MASK = 1;
      private static final byte COLLECTION_MASK = 2;
      private static final byte ARRAY_MASK = 3;

      private byte MaskType;
      private final Request request;
      
      private HeapMask(Request request, String _MaskString, boolean _IsExcluded, byte _MaskType) 
      {
   			super(_MaskString,true,_IsExcluded);
   			this.request = request;
   			this.MaskType = _MaskType;
      }
      
      /**
       * A normal mask matches by name through the superclass. A special mask ignores the name and
       * matches only when the kind being looked up equals its own, so %ARRAYS% matches any array
       * and nothing else.
       */
      public boolean matches(Object _StringToTest)
      {
        if (MaskType == HeapMask.NORMAL_MASK)
          return super.matches(_StringToTest);
        else
          return MaskType == this.request.ObjectTypeLookingFor;
      }

    }

    public Request(HeapCollectionRequests requests, String _Mask,byte _CollectType)
    {
      collectionRequests = requests;
      this.addMasks(_Mask);
      TrackingType = _CollectType;
    }

    public byte getTrackingType()
    {
      return TrackingType;
    }

    @Override
    public ExcludableSortableStringMaskIntf createMask(String _MaskString,boolean _IsCaseSensitive,boolean _IsExcluded)
    {
      byte MaskType = HeapMask.NORMAL_MASK;
      if (_MaskString.equals(CollectionsSpecialText))
      {
        MaskType = HeapMask.COLLECTION_MASK;
      }
      else if (_MaskString.equals(ArraysSpecialText))
      {
        MaskType = HeapMask.ARRAY_MASK;
      }
      if (MaskType != HeapMask.NORMAL_MASK)
      {
        _MaskString="*";
      }
      return new HeapMask(this,_MaskString, _IsExcluded, MaskType);
    }

    /**
     * Holding this request's lock keeps another thread from changing ObjectTypeLookingFor while
     * this search reads it.
     */
    private boolean findMatchingMask(String _Name, byte _Type)
    {
      synchronized (this)
      {
        ObjectTypeLookingFor = _Type;
        return findMatchingMask(_Name, false);
      }
    }
  }
  
  private byte CollectionTrackingType = 1;
  private byte ArrayTrackingType = 1;

  /**
   * Inserting at the head makes the newest request win over earlier ones that match the same
   * class.
   */
  public synchronized void add(String classMask, byte trackingType)
  {
    addFirst(new Request(this, classMask, trackingType));
  }

  public synchronized byte getTrackingTypeForClass(Class theClass)
  {
    byte bReturn = 1;
    byte ObjectType = Request.HeapMask.NORMAL_MASK;
    
    // Arrays are checked first. Other classes count as COLLECTION_MASK when they implement
    // Collection or Map.
    if (theClass.isArray())
    {
      ObjectType = Request.HeapMask.ARRAY_MASK;
    }
    else if (HeapAnalysisRuntime.implementsInterface(theClass, "java.util.Collection") || 
             HeapAnalysisRuntime.implementsInterface(theClass, "java.util.Map" ))
    {
      ObjectType = Request.HeapMask.COLLECTION_MASK;
    }
    bReturn = getTrackingTypeForClass(theClass.getName(), ObjectType);
    return bReturn;
  }

  public synchronized byte getTrackingTypeForClass(String className, byte objectType)
  {
    byte bReturn = 0;
    
    // A name written with a trailing "[]" is looked up as an array, whatever kind was passed.
    if (className.endsWith("[]"))
    {
      objectType = Request.HeapMask.ARRAY_MASK;
    }
    ListIterator Iter = this.listIterator(0);
    Request NextRequest;
    
    while (Iter.hasNext())
    {
      NextRequest = (Request) Iter.next();
      if (NextRequest.findMatchingMask(className,objectType))
      {
        bReturn = NextRequest.getTrackingType();
        break;
      }
    }
    return bReturn;
  }

  /**
   * From a bare name, only a trailing "[]" can reach a special mask. For example,
   * "java.util.HashMap" is looked up as NORMAL_MASK, so a %COLLECTIONS% mask never matches it and
   * only name masks apply.
   */
  public synchronized byte getTrackingTypeForClass(String className)
  {
    return getTrackingTypeForClass(className, Request.HeapMask.NORMAL_MASK);
  }

}
