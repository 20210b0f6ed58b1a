package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Re-instrumentation information for a class.
 * 
 * It holds the method IDs registered for the instrumented methods and the
 * class ID assigned to the class the first time it was instrumented.
 */
public class AppReinstrumentationInfoImpl implements IReInstrumentationInfo,
		Serializable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

	public static final String ID = "@(#)39 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/AppReinstrumentationInfoImpl.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/10/09 16:02:09";

	public static final String MAINT = "@(#) 181388,189922,195696,200174,200180,200180.1";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine."
			+ "AppReinstrumentationInfoImpl";
	/**
	 * Static, so it is never written with a serialized instance.
	 */
	static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	/** The ID of the class the first time it was instrumented. */
	private int originalClassId;

	/** Map of method name / signature keys to method IDs. */
	private Map methodMap;

    /**
   	 * Map key for a class name / class loader pair.
   	 */
   	public static class ReInstrumentationObjectKey implements Serializable {
        /**
         * Only the loader's identity hash is kept, not the loader, so the key holds no reference
         * to the class loader.
         */
        String className;

        int classLoaderHashCode;

        private int hashValue;

        public ReInstrumentationObjectKey(String pClassName,
                ClassLoader pClassLoader) {
            className = pClassName;
            // Two different loaders that happen to share an identity hash make equal keys. A null
            // loader is allowed and hashes to 0.
            classLoaderHashCode = System.identityHashCode(pClassLoader);
            // Built once here because the fields never change afterwards. A null class name throws
            // NullPointerException at this point.
            hashValue = pClassName.hashCode() ^ classLoaderHashCode;
        }

        public int hashCode() {
            return hashValue;
        }

        public boolean equals(Object pOther) {
            boolean bReturn = false;
            if (pOther instanceof ReInstrumentationObjectKey) {
                ReInstrumentationObjectKey otherKey = (ReInstrumentationObjectKey) pOther;
                // The cached hashes are compared first, as a cheap reject, before the string
                // compare.
                bReturn = hashValue == otherKey.hashValue
                        && className.equals(otherKey.className)
                        && classLoaderHashCode == otherKey.classLoaderHashCode;
            }
            return bReturn;
        }
    }

	/**
	 * Map key class for method name / signature.
	 */
	private static class MethodIdKey implements Serializable {
		
		// Fields required to build the equal key
		private String methodName; 
		/**
		 * Name and signature must both be non-null, or the constructor throws
		 * NullPointerException.
		 */
		private String methodSignature;

		// Helper fields
		private int hashValue;
		
		/**
		 * Constructor
		 * 
		 * @param pMethodName Method name
		 * @param pMethodSignature Method sigature.
		 */
		MethodIdKey(String pMethodName, String pMethodSignature) {
			methodName = pMethodName;
			methodSignature = pMethodSignature;
			// XOR is symmetric, so swapping name and signature gives the same hash. For example
			// ("a","b") and ("b","a") collide, and equals tells them apart.
			hashValue = methodName.hashCode() ^ methodSignature.hashCode();
		}

		public int hashCode() {
			return hashValue;
		}

		public boolean equals(Object pOther) {
			boolean bReturn = false;
			if (pOther instanceof MethodIdKey) {
				MethodIdKey otherKey = (MethodIdKey) pOther;
				// A differing cached hash rejects the key before any string compare.
				bReturn = hashValue == otherKey.hashValue
						&& methodName.equals(otherKey.methodName)
						&& methodSignature.equals(otherKey.methodSignature);
			}
			return bReturn;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param originalClassId The original class ID the first time this class
	 * was instrumented.
	 */
	public AppReinstrumentationInfoImpl(int originalClassId) {
		final String METHOD = "AppReinstrumentationInfoImpl()";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
		}
		this.originalClassId = originalClassId;
		// A plain HashMap with no locking, so concurrent register and lookup calls need outside
		// synchronization.
		methodMap = new HashMap();
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	/**
	 * Get a method Id for a given method name / signature.
	 * 
	 * @param pMethodName The method name.
	 * @param pMethodSignature The method signature
	 * @return Method ID. If not defined, -1 is returned.
	 */
	public int getMethodId(String pMethodName, String pMethodSignature) {
		final String METHOD = "getMethodId(String methodName, String methodSignature)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, pMethodName,
					pMethodSignature);
		}
		// -1 is the not-found result. A method explicitly registered with ID -1 looks the same as
		// an unregistered one.
		int iReturn = -1;

		// A new key is built per lookup. Its equals compares content, so it matches the key stored
		// by registerMethodId.
		Integer value = (Integer) methodMap.get(new MethodIdKey(pMethodName,
				pMethodSignature));
		if (value != null) {
			iReturn = value.intValue();
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, iReturn);
		}
		return iReturn;
	}

	/**
	 * Register a method ID for the given method name / signature. 
	 * 
	 * @param pMethodName The method name
	 * @param pMethodSignature The method signature
	 * @param methodId The method ID.
	 */
	public void registerMethodId(String pMethodName,
			String pMethodSignature, int methodId) {
		final String METHOD = "registerMethodId(String methodName, String methodSignature, int methodId)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, new Object[] {
					pMethodName, pMethodSignature, new Integer(methodId) });
		}
		// Registering the same name and signature again replaces the earlier ID.
		methodMap.put(new MethodIdKey(pMethodName, pMethodSignature),
				new Integer(methodId));
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}

	/**
	 * Get the original class ID.
	 * 
	 * @return Original class ID.
	 */
	public int getOriginalClassId() {
		return originalClassId;
	}
}
