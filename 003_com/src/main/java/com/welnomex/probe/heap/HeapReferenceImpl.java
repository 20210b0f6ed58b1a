package com.welnomex.probe.heap;

import com.welnomex.bcm.bootstrap.ObjectReferenceFinder;

/**
 *  interface to keep track of references to each object created
 *  of heap analysis type.
 */
public class HeapReferenceImpl implements HeapReference {
  
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Northwind Systems\n\n" +
    "\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)55   1.1   ppe.zprobe/src/java/com/welnomex/probe/heap/HeapReferenceImpl.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:20\n";
  
  private String className; // to store String representation of class name
  private String allocatingRequestName; // the original request issued
  private String allocatingApplicationName; //name of the application
  private String allocatingClassName; // fully qualified name of owning class
  private String allocatingMethodName; // name of allocating method
  
  private String referenceClassName; // to store String representation of referencing class name
  private String referenceAllocatingRequestName; // the original request issued
  private String referenceAllocatingApplicationName; //name of the application
  private String referenceAllocatingClassName; // fully qualified name of owning class
  private String referenceAllocatingMethodName; // name of allocating method
  
  private short allocatingRequestType; // type of the allocating request
  private short referenceAllocatingRequestType; // type of the referencing allocating request
  private int allocatingLineNumber;   //line of code in allocation method
  private int referenceAllocatingLineNumber; //line of code in allocation method
  private int currentNumberOfObjects;  // number of objects created
  private short referenceType; // type of reference object
  private int hashValue; // to save hashcode;
  
  /**
  * Creates a reference from the values held by a temporary heap reference object.
  *
  * @param tempObject    temporary object holding the allocation and reference info
  */
  protected HeapReferenceImpl(ObjectReferenceFinder.TempHeapReferenceObject tempObject) {
      // Delegates to the full constructor, so the temporary object's values get the same null
      // handling and hash computation. The reference type is narrowed from int to short here, and
      // the high bits of larger values are dropped.
      this(tempObject.getClassName(), 
              tempObject.getAllocatingRequestType(), tempObject.getAllocatingRequestName(), tempObject.getAllocatingApplicationName(), 
              tempObject.getAllocatingClassName(), tempObject.getAllocatingMethodName(), tempObject.getAllocatingLineNumber(), 
              tempObject.getCurrentNumOfObjects(), tempObject.getReferenceObjectClassName(),
              tempObject.getReferenceObjectAllocatingRequestType(), 
              tempObject.getReferenceObjectAllocatingRequestName(), tempObject.getReferenceObjectAllocatingApplicationName(), 
              tempObject.getReferenceObjectAllocatingClassName(), tempObject.getReferenceObjectAllocatingMethodName(), 
              tempObject.getReferenceObjectAllocatingLineNumber(),
              (short)tempObject.getReferenceType());
  }

  /**
  * Overloaded constructor.
  *
  * @param className                             name of the class for which this object gets created
  * @param allocatingRequestType                 what kind of request caused this object to be created
  * @param allocatingRequestName                 name of the root request
  * @param allocatingApplicationName             application name of the alloc
  * @param allocatingClassName                   name of the class that allocated the object.
  * @param allocatingMethodName                  name of the method that allocated the object.
  * @param allocatingLineNumber                  line number of the allocation statement.
  * @param currentNumberOfObjects                number of objects of this class that are active and have
  *                                              this allocating class/method info
  * @param referenceClassName                    name of the class that references this object
  * @param referenceAllocatingRequestType        what type of rquest caused this ref object to be created
  * @param referenceAllocatingRequestName        name of the root request
  * @param referenceAllocatingApplicationName    application name for the alloc
  * @param referenceAllocatingClassName          name of class that allocated the referencing object
  * @param referenceAllocatingMethodName         name of method that allocated the referencing object
  * @param referenceAllocatingLineNumber         line number of the allocation statement of the reference object
  * @param referenceType                         what type of reference this object is. ie: instance variable? put in VM datastructure?
  */
  protected HeapReferenceImpl(String className, 
                              short allocatingRequestType, String allocatingRequestName, String allocatingApplicationName, 
                              String allocatingClassName, String allocatingMethodName, int allocatingLineNumber, 
                              int currentNumberOfObjects, String referenceClassName,
                              short referenceAllocatingRequestType, String referenceAllocatingRequestName, String referenceAllocatingApplicationName, 
                              String referenceAllocatingClassName, String referenceAllocatingMethodName, int referenceAllocatingLineNumber,
                              short referenceType) {

    // The allocation-side strings are stored as given. The hash computation and equals call
    // methods on them, so a null className or allocating name throws NullPointerException here or
    // in equals.
    this.className = className;
    this.allocatingRequestType = allocatingRequestType;
    this.allocatingRequestName = allocatingRequestName;
    this.allocatingApplicationName = allocatingApplicationName;
    this.allocatingClassName = allocatingClassName;
    this.allocatingMethodName = allocatingMethodName;
    this.allocatingLineNumber = allocatingLineNumber;
    this.currentNumberOfObjects = currentNumberOfObjects;
    
    //init referencing info
    if (referenceClassName != null) {
        this.referenceClassName = referenceClassName;
    } else {
        this.referenceClassName = "";
    }

    this.referenceAllocatingRequestType = referenceAllocatingRequestType;
    
    if (referenceAllocatingRequestName != null) {
        this.referenceAllocatingRequestName = referenceAllocatingRequestName;
    } else {
        this.referenceAllocatingRequestName = "";
    }
    
    if (referenceAllocatingApplicationName != null) {
        this.referenceAllocatingApplicationName = referenceAllocatingApplicationName;
    } else {
        this.referenceAllocatingApplicationName = "";
    }
    
    if (referenceAllocatingClassName != null) {
        this.referenceAllocatingClassName = referenceAllocatingClassName;
    } else {
        this.referenceAllocatingClassName = "";
    }
    
    if (referenceAllocatingMethodName != null) {
        this.referenceAllocatingMethodName = referenceAllocatingMethodName;
    } else {
        this.referenceAllocatingMethodName = "";
    }
    
    this.referenceAllocatingLineNumber = referenceAllocatingLineNumber;
    this.referenceType = referenceType;
    
    
    // The hash is taken once, because equals and hashCode depend on fields that no method changes.
    // It XORs every field that equals compares, and a short or int field goes in as its own value.
    // Fields with equal values cancel each other, for example two identical line numbers of 42
    // give 42 ^ 42 = 0, so the hash can collide.
    hashValue = className.hashCode() ^ allocatingRequestType ^  allocatingRequestName.hashCode() ^  allocatingApplicationName.hashCode() ^  
                    allocatingClassName.hashCode() ^  allocatingMethodName.hashCode() ^  allocatingLineNumber ^  
                    this.referenceClassName.hashCode() ^ this.referenceAllocatingRequestName.hashCode() ^ this.referenceAllocatingApplicationName.hashCode() ^ 
                    this.referenceAllocatingClassName.hashCode() ^ this.referenceAllocatingMethodName.hashCode() ^ referenceAllocatingRequestType ^ 
                    referenceAllocatingLineNumber ^ referenceType;
  }

  /**
   * Overrides the hash code method.
   * 
   * Important! Updating any of the fields used in hashcode or equals
   * is very dangerous and not allowed. If you need to get copy of the
   * info to be set, you must create your own class that represents your
   * needs.
   * @return hashvalue - the hash code.
   */
   public int hashCode() {
       // currentNumberOfObjects is not part of the hash. This keeps the hash stable when
       // incrementNumberOfObjects changes the count of an object held in a hash-based collection.
       return hashValue;

   }

  /**
   * Compares two HeapReferenceImpl objects for equality.
   *
   * @param o a HeapReferenceImpl object
   * @return true     if the two objects match
   * @return false    if the two objects do not match
   */
  public boolean equals(Object o) {
    // The result is false for null or for any other type, because instanceof is false for null.
    boolean bReturn = false;

    if (o instanceof HeapReferenceImpl) {
      HeapReferenceImpl other = (HeapReferenceImpl) o;
      // Every field in the hash is compared here except the object count. Two references with
      // different counts for the same allocation and reference site are therefore equal.
      bReturn = 
          className.equals(other.className) && 
          allocatingRequestType == other.allocatingRequestType && 
          allocatingRequestName.equals(other.allocatingRequestName) && 
          allocatingApplicationName.equals(other.allocatingApplicationName) && 
          allocatingClassName.equals(other.allocatingClassName) && 
          allocatingMethodName.equals(other.allocatingMethodName) && 
          allocatingLineNumber == other.allocatingLineNumber &&
          referenceClassName.equals(other.referenceClassName) &&
          referenceAllocatingRequestType == other.referenceAllocatingRequestType && 
          referenceAllocatingRequestName.equals(other.referenceAllocatingRequestName) && 
          referenceAllocatingApplicationName.equals(other.referenceAllocatingApplicationName) && 
          referenceAllocatingClassName.equals(other.referenceAllocatingClassName) && 
          referenceAllocatingMethodName.equals(other.referenceAllocatingMethodName) &&
          referenceAllocatingLineNumber == other.referenceAllocatingLineNumber && referenceType == other.referenceType;
    }

    return bReturn;
  }

  public String getClassName() {
    return className;
  }

  public short getAllocatingRequestType() {
      return allocatingRequestType;
  }

  public String getAllocatingRequestName() {
      return allocatingRequestName;
  }

  public String getAllocatingApplicationName() {
      return allocatingApplicationName;
  }
  
  public String getAllocatingClassName() {
      return allocatingClassName;
  }

  public String getAllocatingMethodName() {
      return allocatingMethodName;
  }

  public int getAllocatingLineNumber() {
      return allocatingLineNumber;
  }

  public int getCurrentNumOfObjects() {
      return currentNumberOfObjects;
  }

  public String getReferenceObjectClassName() {
      return referenceClassName;
  }

  public short getReferenceObjectAllocatingRequestType() {
      return referenceAllocatingRequestType;
  }

  public String getReferenceObjectAllocatingRequestName() {
      return referenceAllocatingRequestName;
  }

  public String getReferenceObjectAllocatingApplicationName() {
      return referenceAllocatingApplicationName;
  }

  public String getReferenceObjectAllocatingClassName() {
      return referenceAllocatingClassName;
  }

  public String getReferenceObjectAllocatingMethodName() {
      return referenceAllocatingMethodName;
  }

  public int getReferenceObjectAllocatingLineNumber() {
      return referenceAllocatingLineNumber;
  }

  /**
   * The stored short widens to int, so the value can be negative if the cast in the first
   * constructor wrapped it.
   */
  public int getReferenceType() {
      return referenceType;
  }
  
  /**
   * Increment the number of active allocations of the current object we are the reference object for.
   */
  public void incrementNumberOfObjects() {
      // There is no synchronization, so concurrent callers can lose increments. The count is
      // outside equals and hashCode, so the object stays in place in any hash-based container.
      currentNumberOfObjects++;
  }
}
