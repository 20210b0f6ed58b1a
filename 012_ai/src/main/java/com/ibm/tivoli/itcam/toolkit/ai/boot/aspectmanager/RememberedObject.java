package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Properties;

/**
 * Base decorator that holds its object only weakly, so remembering an object never keeps it
 * reachable. Attached objects are held strongly.
 */
public abstract class RememberedObject implements IRememberedObject {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n"
            + "(C) Copyright Example Vendor 2006 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	public static final String ID = "@(#)12 1.8 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/RememberedObject.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/5/09 16:59:44";

	public static final String MAINT = "@(#) 151044,165187,180964,184117,193972,198661";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.boot.aspectmanager.RememberedObject";

	private static ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	private WeakReference refToOriginalObject;

	private WeakReference refToLinkedObject;

	private HashMap attachedObjects;

	private static IThreadContextStore tcs = ThreadContextStore.getInstance();

	static {
		com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap
				.registerProductClass(
                        RememberedObject.class);
	}

	/**
	 * Basic constructor for RememberedObject.
	 * 
	 * @param originalObject
	 *            The Object this class is decorating.
	 */
	public RememberedObject(Object originalObject) {
        this( originalObject, false );
    }
    
	/**
     * Basic constructor for RememberedObject.
     * 
     * @param originalObject
     *            The Object this class is decorating.
	 * @param saveInCache  
	 * 			  Indicate if the RememberObject should be stored in the Thread Context Cache.
     */
	public RememberedObject(Object originalObject, boolean saveInCache) {
		final String METHOD = "RememberedObject(Object originalObject, boolean saveInCache)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, originalObject,
					new Boolean( saveInCache ) );
		}

		// Weak reference: getOriginalObject returns null once the decorated object has been
		// collected.
		refToOriginalObject = new WeakReference(originalObject);

		// The thread context store may be null, in which case nothing is cached even when
		// saveInCache is set.
		if ( tcs != null && saveInCache ) { 
			tcs.addToRememberedObjectCache(this);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * @return The original object, or null if it has been collected.
	 */
	public Object getOriginalObject() {
		return refToOriginalObject.get();
	}

	/**
	 * @return A string representation of the Original Object.
	 */
	public String getResourceName() {
		// Returns an empty string, not null, when the original object is gone.
		String resourceName = "";
		Object obj = getOriginalObject();
		if ( obj != null ) { 
			resourceName = obj.toString();
		}
		return resourceName;
	}

	/**
	 * Associates an object with this decorating object. This method is
	 * thread-safe in that it will synchronize on itself to protect the
	 * attachedObjects map.
	 * 
	 * @param key
	 *            The key the attached object will be associated with.
	 * @param attachedObject
	 *            The object that will be attached to the decorating object.
	 */
	public synchronized void attachObject(String key, Object attachedObject) {
		final String METHOD = "attachObject(String key, Object attachedObject)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger
					.entry(LogLevel.DEBUG_MID, this, METHOD, key, attachedObject);
		}

		// The map is created lazily on first attach; instances with no attachments never allocate
		// one.
		if (attachedObjects == null) {
			attachedObjects = new HashMap();
		}

		// HashMap accepts a null key and value; a repeated key replaces the earlier attachment.
		attachedObjects.put(key, attachedObject);

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Retrieves an previously attached object by key. This method is
	 * thread-safe in that it will synchronize on itself to protect the
	 * attachedObjects map.
	 * 
	 * @param key
	 *            The key the attached object will be associated with.
	 * @return The attached object (null if there is no attached object)
	 */
	public synchronized Object getAttachedObject(String key) {
		final String METHOD = "getAttachedObject(String key)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, key);
		}

		Object returnObj = null;
		// No attachments yet and a missing key both give null.
		if (attachedObjects != null) {
			returnObj = attachedObjects.get(key);
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD,
					returnObj);
		}

		return returnObj;
	}

    public void setLookupText(String lookupText) {
        // not used for this implementation
    }
    
    public String getLookupText() {
        // not used for this implementation
        return null;
    }
    
    public Properties getAdditionalProperties() {
        // not used for this implementation
        return null;
    }
    
    /**
     * Always reports ownership in this base class.
     */
    public boolean isObjectOwned( String fieldName, Object refToObject ) {
        // not used for this implementation
        return true;
    }
    
    public boolean isArrayObjectOwned( String fieldName, 
                                       int index, 
                                       Object refToArray ) {
        // not used for this implementation
        return true;
    }

}
