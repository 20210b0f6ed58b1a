package com.welnomex.probe.l3trace;

/**
 * Interface through which a Java manageability agent
 * gets method call information. 
 */
public interface BCMCallback {
    
  /**
   * Interface constants are implicitly static and final, so every implementing class sees this
   * field.
   */
  public static final String COPYRIGHT = 
    "Licensed Materials - Property of Northwind Systems\n\n" +
    "\n(C) Copyright Northwind Systems 2004 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" + 
    "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
    "\n@(#)61   1.1   ppe.zprobe/src/java/com/welnomex/probe/l3trace/BCMCallback.java, am_ppe.zprobe, claret, 20051209150500 12/17/04 13:46:26\n";
  
    /**
     * Called to indicate a method been called on an instance of 
     * the class <code>className</code>. The value <code>parameters</code>
     * contains references to the parameters pass to the method with 
     * value <code>methodName</code>
     *
     * @param className The name of the class on which the method is being called
     * @param methodName The name of the method that is being called
     * @param methodSignature The type signature of the method that is being called
     * @param thisObject A reference to the <code>this</code> object that is
     * being used to call the method. If the method is static or no object reference is
     * available then this parameter may be <code>null</code>.
     * @param parameters An array of references to the parameters being passed to the 
     * called method. This may be <code>null</code>.
     */
    void methodEntry(String className, String methodName, String methodSignature, Object thisObject, Object[] parameters); 
    
    /**
     * Called to indicate a method has exited normally from an instance of 
     * the class <code>className</code>. The value <code>returnValue</code>
     * contains a reference to the return from the method with 
     * value <code>methodName</code>
     *
     * @param className The name of the class on which the method is being called
     * @param methodName The name of the method that is being called
     * @param methodSignature The type signature of the method that is being called
     * @param thisObject A reference to the <code>this</code> object that is
     * being used to call the method. If the method is static or no object reference is
     * available then this parameter may be <code>null</code>.
     * @param returnValue A reference to the values being returned from the 
     * called method. If there is no returned value then this value is <code>null</code>.
     */
    void methodExitNormal(String className, String methodName, String methodSignature, Object thisObject, Object returnValue); 
    
    /**
     * Called to indicate a method has exited with an exception from an instance of 
     * the class <code>className</code>. The value <code>throwable</code>
     * contains a reference to the exception throw by from the method with 
     * value <code>methodName</code>
     *
     * @param className The name of the class on which the method is being called
     * @param methodName The name of the method that is being called
     * @param methodSignature The type signature of the method that is being called
     * @param thisObject A reference to the <code>this</code> object that is
     * being used to call the method. If the method is static or no object reference is
     * available then this parameter may be <code>null</code>.
     * @param throwable The throwable object being thrown from the 
     * method. If there is no throwable then this value is <code>null</code>.
     */
    void methodExitException(String className, String methodName, String methodSignature, Object thisObject, Throwable throwable); 
    
    /**
     * Called to indicate an object of the java class <code>className</code>
     * has been allocated within the method <code>methodName</code>. It is unlikely
     * that this object will yet have been initialized.
     * @param className The name of the java class on which the method is being called
     * @param methodName The name of the method that has allocated the object
     * @param lineNumber The line number at which the object was allocated
     * @param createdObject The object that has just been allocated
     */    
    void objectAllocated(String className, String methodName, int lineNumber, Object createdObject);

    /**
     * Called to indicate an instance of the class <code>className</code> within 
     * the method <code>methodName</code> is about to aquire a lock on the object 
     * <code>lockObject</code>.
     * @param className The name of the java class on which the method is being called
     * @param methodName The name of the method that is requesting the lock
     * @param lockObject The object on whose lock is being requested
     */ 
    void lockBeingAcquired(String className, String methodName, Object lockObject);
    
    /**
     * Called to indicate an instance of the class <code>className</code> within 
     * the method <code>methodName</code> has been granted a lock on the object 
     * <code>lockObject</code>.
     * @param className The name of the java class on which the method is being called
     * @param methodName The name of the method that has been granted the lock
     * @param lockObject The object on whose lock has been granted
     */ 
    void lockAcquired(String className, String methodName, Object lockObject);
    
    /**
     * Called to indicate that an object is no longer locked.
     * @param className The name of the java class on which the method is being called
     * @param methodName The name of the method that has released the lock
     * @param freedObject The object on whose lock is being freed.
     */ 
    void lockFreed(String className, String methodName, Object freedObject);	  

}
