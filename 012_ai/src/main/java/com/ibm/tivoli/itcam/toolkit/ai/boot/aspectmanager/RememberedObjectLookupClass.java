package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Builds IRememberedObject instances through a constructor of a given class.
 * The class and the constructor are held through weak references.
 */
public class RememberedObjectLookupClass {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n"
            + "(C) Copyright Example Vendor 2006 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	public static final String ID = "@(#)13 1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/RememberedObjectLookupClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 12/12/07 12:11:55";

	public static final String MAINT = "@(#) 151044,165187,169134,180800";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.RememberedObjectLookupClass";

	private static ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	/**
	 * Both the class and its constructor are held weakly, so this lookup never keeps the class
	 * loaded.
	 */
	private WeakReference theClassRef;

	private WeakReference theConstructorRef;

	private Class[] constructorArgs;

    static {
        com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap
            .registerProductClass(
                RememberedObjectLookupClass.class);
	}

	/**
	 * Constructor for a RememberedObjectLookupClass. The constructor definition
	 * should match the IRememberedObject interface.
	 * 
	 * @param theClass
	 *            The IRememberedObject class for this type.
	 * @param constructorArgs
	 *            The arguments for locating a Constructor in theClass.
	 * @throws NoSuchMethodException If no constructor could be obtained from the given class for the specified parameters types.
	 */
	public RememberedObjectLookupClass(Class theClass, Class[] constructorArgs) 
	    throws Exception {
	    final String METHOD = "RememberedObjectLookupClass(Class theClass, Class[] constructorArgs)";
		
	    if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, theClass,
					constructorArgs);
		}
	    
		theClassRef = new WeakReference(theClass);
		// The constructor is resolved eagerly, so an unmatched signature fails construction with
		// NoSuchMethodException.
		theConstructorRef = new WeakReference( getConstructor(theClass,constructorArgs) );
		// The argument types are kept strongly so the constructor can be resolved again after its
		// weak reference is cleared.
		this.constructorArgs = constructorArgs;
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
		    traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Builds a new Object of the constructor style for the class this
	 * RememberedObjectLookup class represents.
	 * 
	 * @param args
	 *            The arguments needed to call the constructor.
	 * @return A Object or null, if the object failed to build or could not be
	 *         found.
	 */
	public IRememberedObject buildObject(Object[] args) {
		final String METHOD = "buildObject(Object[] args)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD,
					args);
		}
		IRememberedObject returnObject = null;
		try{
		    // If the cached constructor was collected but the class survives, it is looked up
		    // again. It is not stored back, so each later call looks it up anew.
		    Constructor c = (Constructor) theConstructorRef.get();
			if( c == null ){
				Class theClass = (Class) theClassRef.get();
			    if( theClass != null ){
			        c = getConstructor(theClass,constructorArgs);
				}
			}
			// A collected class leaves c null, and the method returns null instead of throwing.
			if( c != null ){
				returnObject = (IRememberedObject) c.newInstance(args);
			}
		}catch (Throwable e) {
		    com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap.exceptionOccurred(getClass(),METHOD, e);
		    if (traceLogger.isLogging(LogLevel.ERROR)) {
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
		    }
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}

		return returnObject;
	}
	
	private Constructor getConstructor( final Class theClass, final Class[] constructorArgs) 
			throws NoSuchMethodException{
	    // The lookup runs privileged so that getConstructor's member-access check is made against
	    // this code's permissions, not the caller's.
	    Object constructorObject = 
	        AccessController.doPrivileged(
	            new PrivilegedAction(){	            
	                public Object run(){
	                    /* If the Constructor is not found an exception will be thrown therefore an
	                     * exception is returned.
	                     */
	                    Object returnObject = null; 
	                    try{
	                        returnObject = theClass.getConstructor(constructorArgs) ;
	                    }catch( NoSuchMethodException t){
	                        // A checked exception cannot leave PrivilegedAction.run, so it is
	                        // returned as the result and rethrown below.
	                        returnObject = t;
	                    }
	                    return returnObject;
	            }
	        });
	    
	    // Only public constructors are found, because Class.getConstructor is used.
	    if( constructorObject != null && constructorObject instanceof NoSuchMethodException){
	        throw (NoSuchMethodException)constructorObject;
	    }
	    return (Constructor)constructorObject;
	}

}
