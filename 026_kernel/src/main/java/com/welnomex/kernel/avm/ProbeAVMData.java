/*
 * Copies a probe's availability readings out of any object that offers the named no-argument
 * getters, using reflection, and keeps them in a serializable bean. extractProbeAVMData looks each
 * getter up by name on the source's runtime class and invokes it. It maps a null result to null,
 * 0, 0.0 or false and stores the value through the matching setter. The three incremental IFA/CP
 * times are read only after an optional isZAPPSupported call reports true. Any other lookup, call
 * or cast failure is logged, and the extraction returns null instead of a partly filled object.
 */
package com.welnomex.kernel.avm;

import com.welnomex.common.log.Log;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

public class ProbeAVMData implements Serializable
{
    private final static String copyright =  "(c) 2002-2003 Sample Vendor Inc.\n" +
                    						"All Rights Reserved\n";

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Acme Holdings" + "\n" +
            "5724-L62" + "\n\n" +
            "(C) Copyright Acme Holdings Ltd. 2005 All Rights Reserved." + "\n\n" +
            "US Government Users Restricted Rights - Use, duplication or" + "\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Acme Holdings Ltd." + "\n\n" +
            "@(#)31   1.4   kernel.core/src/java/com/welnomex/kernel/avm/ProbeAVMData.java, am_kernel.core, claret 12/31/04 00:54:04" + "\n";


	/**
	 * Getter names looked up on the source object; getMethod is called with a null parameter list,
	 * so each must be a public no-argument method, declared or inherited.
	 */
	private final static String PROBE_AVM_DATA_GETCOMPONENTID_METHOD_NAME =
										"getComponentID";
	private final static String PROBE_AVM_DATA_GETCONTROLLERCOMPONENTID_METHOD_NAME =
										"getControllerComponentID";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERSTARTTIME_METHOD_NAME =
										"getApplicationServerStartTime";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERUPTIME_METHOD_NAME =
										"getApplicationServerUpTime";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERINCREMENTALCPUTIME_METHOD_NAME =
										"getApplicationServerIncrementalCPUTime";
	private final static String PROBE_AVM_DATA_GETPLATFORMINCREMENTALCPUTIME_METHOD_NAME =
										"getPlatformIncrementalCPUTime";
	private final static String PROBE_AVM_DATA_GETPLATFORMTOTALCPUUTILIZATION_METHOD_NAME =
										"getPlatformTotalCPUUtilization";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERCPUUTILIZATION_METHOD_NAME =
										"getApplicationServerCPUUtilization";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERMEMORYUSAGE_METHOD_NAME =
										"getApplicationServerMemoryUsage";
	private final static String PROBE_AVM_DATA_GETAPPLICATIONSERVERDIFFERENTIALMEMORYUSAGE_METHOD_NAME =
										"getApplicationServerDifferentialMemoryUsage";
	private final static String PROBE_AVM_DATA_GETCICSDSAMEMORYUSAGE_METHOD_NAME =
										"getCicsDsaMemoryUsage";
	private final static String PROBE_AVM_DATA_GETCICSEDSAMEMORYUSAGE_METHOD_NAME =
										"getCicsEdsaMemoryUsage";
	private final static String PROBE_AVM_DATA_ISZAPPSUPPORTED_METHOD_NAME =
										"isZAPPSupported";
	private final static String PROBE_AVM_DATA_GETINCREMENTALTIMEIFAONCP_METHOD_NAME =
										"getIncrementalTimeIFAOnCP";
	private final static String PROBE_AVM_DATA_GETINCREMENTALTIMEONIFA_METHOD_NAME =
										"getIncrementalTimeOnIFA";
	private final static String PROBE_AVM_DATA_GETINCREMENTALTIMEONCP_METHOD_NAME =
										"getIncrementalTimeOnCP";

	/**
	 * Fields match the source getters one for one; each keeps its Java default (null, 0, 0.0 or
	 * false) until a setter runs.
	 */
	String probeComponentID;
	String controllerComponentID;
	Date appServerStartTime;
	long appServerUpTime;
	long appServerMemUsage;
	long appServerDiffMemUsage;

	long appServerIncCPUTime;
	long platformIncCPUTime;
	double appServerCPUUtil;
	double platformTTLCPUUtil;
	long cicsDsaMemUsage;
	long cicsEdsaMemUsage;

	/**
	 * Stays false unless isZAPPSupported reports true; the three incremental time fields below are
	 * filled only in that case and otherwise stay 0.
	 */
	boolean zappSupported;
	long incrementalTimeIFAOnCP;
	long incrementalTimeOnIFA;
	long incrementalTimeOnCP;


	/**
	 * Lazily resolved class for the logger; the check is unsynchronized, so concurrent first calls
	 * may each resolve it, always to the same class.
	 */
	static Class probeAVMDataClass;

    /**
     * Returns a new filled ProbeAVMData, or null when a required getter is missing or
     * inaccessible, throws, or returns an unexpected wrapper type; a null avmData fails at
     * getClass and ends the same way.
     */
    public static ProbeAVMData extractProbeAVMData(Object avmData) {
		//Get logger
		Log log = null;
		ProbeAVMData result = null;

		try {
 
			// classForName throws NoClassDefFoundError, an Error that the Exception handlers below
			// do not catch, so a failure here propagates to the caller.
			log = new Log(probeAVMDataClass == null ? probeAVMDataClass = classForName(
                "com.welnomex.kernel.avm.ProbeAVMData")
                : probeAVMDataClass);

			//create desired probe avm 
			result = new ProbeAVMData();

			Method getterMethod = null;
			Object value = null;

			// Each step reuses getterMethod and value; a null result becomes null for object
			// fields and 0, 0.0 or false for primitives, so an absent reading looks the same as a
			// real zero.
			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETCOMPONENTID_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setProbeComponentID(value == null ? null : (String)value);

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETCONTROLLERCOMPONENTID_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setControllerComponentID(value == null ? null : (String)value);

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERSTARTTIME_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			// The returned Date reference is stored as is, with no copy made here.
			result.setServerStartTime(value == null ? null : (Date)value);

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERUPTIME_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			// invoke boxes a primitive return, so a getter declared long arrives as Long; one
			// declared int would arrive as Integer and fail this cast, sending control to the
			// Exception handler.
			result.setServerUpTime(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERINCREMENTALCPUTIME_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setServerIncCPUTime(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETPLATFORMINCREMENTALCPUTIME_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setPlatformIncCPUTime(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERMEMORYUSAGE_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setServerMemoryUsage(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERDIFFERENTIALMEMORYUSAGE_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setServerDiffMemoryUsage(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETPLATFORMTOTALCPUUTILIZATION_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			// Utilization getters must yield a double (boxed as Double); a float result would box
			// to Float and fail the cast.
			result.setPlatformTTLCPUUtil(value == null ? 0.0 : ((Double)value).doubleValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETAPPLICATIONSERVERCPUUTILIZATION_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setServerCPUUtil(value == null ? 0.0 : ((Double)value).doubleValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETCICSDSAMEMORYUSAGE_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setCicsDsaMemoryUsage(value == null ? 0 : ((Long)value).longValue());

			getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETCICSEDSAMEMORYUSAGE_METHOD_NAME,null);
			value =	getterMethod.invoke(avmData,null);
			result.setCicsEdsaMemoryUsage(value == null ? 0 : ((Long)value).longValue());

			//the method may be missing; any failure leaves zAPP support off
			try
			{
				// Catching Throwable here means a missing method, a failing call or a non-Boolean
				// result all leave zappSupported false instead of aborting the extraction.
				getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_ISZAPPSUPPORTED_METHOD_NAME,null);
				value = getterMethod.invoke(avmData,null);
				result.setZAPPSupported(value == null ? false : ((Boolean)value).booleanValue());
			}
			catch (Throwable t)
			{
			}
			// Inside this block the three getters are required: if one is missing or throws, the
			// outer handlers discard the result and return null.
			if (result.isZAPPSupported())
			{
				getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETINCREMENTALTIMEIFAONCP_METHOD_NAME,null);
				value = getterMethod.invoke(avmData,null);
				result.setIncrementalTimeIFAOnCP(value == null ? 0 : ((Long)value).longValue());

				getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETINCREMENTALTIMEONCP_METHOD_NAME,null);
				value = getterMethod.invoke(avmData,null);
				result.setIncrementalTimeOnCP(value == null ? 0 : ((Long)value).longValue());

				getterMethod = avmData.getClass().getMethod(PROBE_AVM_DATA_GETINCREMENTALTIMEONIFA_METHOD_NAME,null);
				value = getterMethod.invoke(avmData,null);
				result.setIncrementalTimeOnIFA(value == null ? 0 : ((Long)value).longValue());
			}

		}
		catch (InvocationTargetException ite) 
		{
			// The reflective wrapper is unwrapped so that the log shows the getter's own
			// exception; the partly filled result is dropped.
			log.error("CYNK0076E",ite.getTargetException());
			return null;
		}
		catch (Exception e) {
			// Covers NoSuchMethodException, IllegalAccessException, ClassCastException and a null
			// avmData; all share the same message key and a null return.
			log.error("CYNK0076E",e);
			return null;
		}
		return result;
    }

	/**
	 * Plain accessors returning what extractProbeAVMData or a caller last stored.
	 */
	public String getProbeComponentID() { return probeComponentID; }
	public String getControllerComponentID() { return controllerComponentID; }
	public Date getServerStartTime() { return appServerStartTime; }
	public long getServerUpTime() { return appServerUpTime; }
	public long getServerMemoryUsage() { return appServerMemUsage; }
	public long getServerDiffMemoryUsage() { return appServerDiffMemUsage; }
	public long getServerIncCPUTime() { return appServerIncCPUTime; }
	public long getPlatformIncCPUTime() { return platformIncCPUTime; }
	public double getServerCPUUtil() { return appServerCPUUtil; }
	public double getPlatformTTLCPUUtil() { return platformTTLCPUUtil; }
	public long getCicsDsaMemoryUsage() { return cicsDsaMemUsage; }
	public long getCicsEdsaMemoryUsage() { return cicsEdsaMemUsage; }
	public boolean isZAPPSupported() { return zappSupported; }
	public long getIncrementalTimeIFAOnCP() { return incrementalTimeIFAOnCP; }
	public long getIncrementalTimeOnIFA() { return incrementalTimeOnIFA; }
	public long getIncrementalTimeOnCP() { return incrementalTimeOnCP; }

	
	/**
	 * Setters store values unchecked; negative or out-of-range numbers and null references are
	 * kept as given.
	 */
	public void setProbeComponentID(String id) { probeComponentID = id; }
	public void setControllerComponentID(String id) { controllerComponentID = id; }
	public void setServerStartTime(Date start) { appServerStartTime = start; }
	public void setServerUpTime(long up) { appServerUpTime = up; }
	public void setServerMemoryUsage(long mem) { appServerMemUsage = mem; }
	public void setServerDiffMemoryUsage(long mem) { appServerDiffMemUsage = mem; }
	public void setServerIncCPUTime(long time) { appServerIncCPUTime = time; }
	public void setPlatformIncCPUTime(long time) { platformIncCPUTime = time; }
	public void setServerCPUUtil(double util) { appServerCPUUtil = util; }
	public void setPlatformTTLCPUUtil(double time) { platformTTLCPUUtil = time; }
	public void setCicsDsaMemoryUsage(long data) { cicsDsaMemUsage = data; }
	public void setCicsEdsaMemoryUsage(long data) { cicsEdsaMemUsage = data; }
	public void setZAPPSupported(boolean pZappSupported) { zappSupported = pZappSupported; }
	public void setIncrementalTimeIFAOnCP(long pIncrementalTimeIFAOnCP) { incrementalTimeIFAOnCP = pIncrementalTimeIFAOnCP; }
	public void setIncrementalTimeOnIFA(long pIncrementalTimeOnIFA) { incrementalTimeOnIFA = pIncrementalTimeOnIFA; }
	public void setIncrementalTimeOnCP(long pIncrementalTimeOnCP) { incrementalTimeOnCP = pIncrementalTimeOnCP; }


    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into an unchecked
     * NoClassDefFoundError, so it can sit inside the lazy-initialization expression above.
     */
    static Class classForName(String className)
    {
        try
        {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException e) 
        {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}
