/*
 * Builds a serializable snapshot of a controller object whose concrete class is not known here.
 * Values are read by looking up public no-argument methods by name and invoking them reflectively.
 * extractControllerAVMData is the entry point: it reads the component ID, enabled flag and mod
 * level, then fills in the optional properties, DC info table, heartbeat table, first-join flag,
 * new-version flag and command agent ID through the static extract helpers. Those helpers catch
 * every failure and fall back to null or false, so a missing method gives a default instead of an
 * exception. changed(ControllerAVMData, Object) extracts a fresh snapshot and compares it with
 * isEquals.
 */
package com.welnomex.kernel.avm;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

public class ControllerAVMData implements Serializable {

	private static final String copyright = "2012";
	private static final String CONTROLLERAVM_GETCOMPONENTID_METHOD_NAME = "getComponentID";
	private static final String CONTROLLERAVM_ISPROBEENABLED_METHOD_NAME = "isProbeEnabled";
	private static final String CONTROLLERAVM_GETMODLEVEL_METHOD_NAME = "getModLevel";
	private static final String CONTROLLERAVM_GETPROPERTIES_METHOD_NAME = "getProperties";
	private static final String CONTROLLERAVM_CHANGED_METHOD_NAME = "changed";
	private static final String CONTROLLERAVM_DCINFO_METHOD_NAME = "getDCInfo";
	public static final String MSGS_COMPONENT = "CYN.msg.kernel";
	public static final String TRACE_COMPONENT = "CYN.trc.kernel";
	public static final String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";
	private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
			MSGS_COMPONENT, ARCHIVEAGENT_MSGS);
	private static final IExtendedLogger TRC_LOGGER = LogUtil
			.getTraceLogger(TRACE_COMPONENT);

	// When set, missing reflective methods are reported by printing the
	// exception; the flag is read from a system property
	private static boolean logControllerExceptions_ = false;

	static {
		try {

			// Boolean.getBoolean is true only when the system property exists and equals "true",
			// ignoring case, so an absent property leaves missing-method reports silent.
			logControllerExceptions_ = Boolean
					.getBoolean("logcontroller.exceptions");

		} catch (Throwable t) {
			t.printStackTrace();
		}
		;
	}

	String probeComponentID;
	boolean isEnabled;
	int modLevel;
	Properties props;
	String version_;
	/**
	 * Holds whatever getDCInfo returned; setDCInfoTable also copies its RELEASE_LEVEL entry into
	 * version_.
	 */
	Hashtable dcInfoTable_;
	Hashtable commandAgentHB_;
	boolean isFirstDCJoin_ = false;
	boolean isNewVersion_ = false;
	String commandAgentCompID_ = null;

	public String getProbeComponentID() {
		return this.probeComponentID;
	}

	public boolean isEnabled() {
		return this.isEnabled;
	}

	public int getMODLevel() {
		return this.modLevel;
	}

	public void setProbeComponentID(String id) {
		this.probeComponentID = id;
	}

	public void setIsEnabled(boolean data) {
		this.isEnabled = data;
	}

	public void setMODLevel(int data) {
		this.modLevel = data;
	}

	public final Properties getProperties() {
		return this.props;
	}

	public final void setProperties(Properties properties) {
		this.props = properties;
	}
	public boolean isNewVersion(){
	return isNewVersion_;
	}
	/**
	 * version_ is refreshed only for a non-null table, so passing null keeps the previous version
	 * string.
	 */
	public void setDCInfoTable(Hashtable tbl) {
		dcInfoTable_ = tbl;
		if (dcInfoTable_ != null) {
			version_ = (String) dcInfoTable_.get("RELEASE_LEVEL");
		}
	}

	public final Hashtable getDCInfoTable() {
		return dcInfoTable_;
	}
	
	public Hashtable getCommandAgentHB(){
		return commandAgentHB_;
	}
	
	
	public String getCommandAgentCompID(){
		return commandAgentCompID_;
	}

	public final String getDCVersion() {
		return version_;
	}
	
	public boolean isFirstDCJoin(){
		return isFirstDCJoin_;
	}

	/**
	 * Gives null when there is no table or no entry for the key; a non-String value throws
	 * ClassCastException, which is printed and also gives null.
	 */
	public String getDCInfoProperty(String key) {
		String result = null;
		try{
		if(dcInfoTable_ == null){
			return result;
		}
		result = (String) dcInfoTable_.get(key);
		}catch(Throwable t){
			t.printStackTrace();
		}
		return result;
	}

	/*
	 * Returns the instance of the ControllerAVMData object given the generic
	 * avmData object which is software-version specific
	 */
	public static ControllerAVMData extractControllerAVMData(Object avmData) {
		String METHOD = "extractControllerAVMData";
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,
					"com.welnomex.kernel.avm.ControllerAVMData", METHOD, avmData);
		}

		ControllerAVMData result = null;

		try {
			// A null parameter-type array means a no-argument lookup; if any of these three
			// methods is missing, NoSuchMethodException reaches the outer catch and the method
			// returns null.
			Method componentIDMethod = avmData.getClass().getMethod(
					CONTROLLERAVM_GETCOMPONENTID_METHOD_NAME, null);
			Method probeEnabledMethod = avmData.getClass().getMethod(
					CONTROLLERAVM_ISPROBEENABLED_METHOD_NAME, null);
			Method modLevelMethod = avmData.getClass().getMethod(
					CONTROLLERAVM_GETMODLEVEL_METHOD_NAME, null);
			Object componentIDValue = componentIDMethod.invoke(avmData, null);
			Object probeEnabledValue = probeEnabledMethod.invoke(avmData, null);
			Object modLevelValue = modLevelMethod.invoke(avmData, null);
			// invoke boxes primitive return values, so the Boolean and Integer casts work for
			// primitive getters; a null mod level becomes -1.
			String probeID = componentIDValue == null ? null : (String) componentIDValue;
			boolean enabled = probeEnabledValue == null ? false : ((Boolean) probeEnabledValue)
					.booleanValue();
			int modLevel = modLevelValue == null ? -1 : ((Integer) modLevelValue).intValue();
			Object propertiesValue = null;
			Properties localProps = null;
			// If the getter returns null, an empty Properties is used; if it is missing,
			// localProps stays null, and isEquals then counts it as different from any snapshot
			// that has properties.
			try {
				Method propertiesMethod = avmData.getClass().getMethod(
						CONTROLLERAVM_GETPROPERTIES_METHOD_NAME, null);
				propertiesValue = propertiesMethod.invoke(avmData, null);
				if (propertiesValue == null) {
					localProps = new Properties();
				} else {
					localProps = (Properties) propertiesValue;
				}
			} catch (Exception e) {
				// the getProperties method may be missing in the CONTROLLER
				// avm; the properties are then left unset and the rest of
				// the extraction goes on
			}
			// Only a non-null component ID produces an instance; otherwise the caller gets null.
			if (probeID != null) {
				result = new ControllerAVMData();
				result.setProbeComponentID(probeID);
				result.setIsEnabled(enabled);
				result.setMODLevel(modLevel);
				result.setProperties(localProps);
				result.setDCInfoTable(extractDCInfoTable(avmData));
				result.commandAgentHB_ = extractCommandAgentHeartBeatInfo(avmData);
				result.isFirstDCJoin_ = extractFirstDCJoin(avmData);
				result.isNewVersion_ = isNewVersionObj(avmData);
				result.commandAgentCompID_  = extractCommandAgentID(avmData);
			}
			if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,
						"com.welnomex.kernel.avm.ControllerAVMData", METHOD,
						result);

			}

			return result;
		} catch (InvocationTargetException ite) {
			TRC_LOGGER.exception(LogLevel.ERROR,
					"com.welnomex.kernel.avm.ControllerAVMData",
					"extractControllerAVMData", ite);
		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR,
					"com.welnomex.kernel.avm.ControllerAVMData",
					"extractControllerAVMData", e);
		}
		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,
					"com.welnomex.kernel.avm.ControllerAVMData", METHOD, result);

		}
		return result;
	}
	
	/**
	 * Gives true whenever a public no-argument changed method exists and invoking it does not
	 * throw; the value it returns is not consulted.
	 */
	public static boolean isNewVersionObj(Object obj){
		boolean result = false;
		try{
			Method changedMeth = obj.getClass().getMethod(CONTROLLERAVM_CHANGED_METHOD_NAME, null);
			Boolean changed =(Boolean)  changedMeth.invoke(obj , null);
		  	return true;
		}catch(NoSuchMethodException nsh){
		  	return result;
		}catch(Throwable exc){
		}
		return result;
    }
	
	/**
	 * A missing disableFirst method is printed only when logControllerExceptions_ is set; any
	 * other failure is always printed.
	 */
	public static void disableFirst(Object obj){
		try{
			Method meth = obj.getClass().getMethod("disableFirst", null);
			 meth.invoke(obj , null);
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
	}
	public static void setFirstDCJoin(Object obj, boolean val){
		try{
			// The lookup uses the primitive boolean type, so the target must declare a boolean
			// parameter; invoke unboxes the Boolean argument.
			Method meth = obj.getClass().getMethod("setFirstDCJoin", Boolean.TYPE);
			 meth.invoke(obj ,  new Boolean(val));
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
	}
	public static boolean extractFirstDCJoin(Object obj){
		boolean result = false;
		try{
			Method meth = obj.getClass().getMethod("getFirstDCJoin", null);
			Boolean val = (Boolean)  meth.invoke(obj , null);
			// A null return makes booleanValue throw NullPointerException, which the Throwable
			// catch prints, leaving false.
			result = val.booleanValue();
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
		return result;
	}

	/**
	 * A null argument returns null without any lookup; a missing getDCInfo also yields null.
	 */
	public static Hashtable extractDCInfoTable(Object leaseExt) {
		Hashtable result=null;
		try{
		  	if(leaseExt==null){
		  		return result;
		  	}
		  	Method dcInfoMeth = leaseExt.getClass().getMethod(CONTROLLERAVM_DCINFO_METHOD_NAME, null);
		  	result =(Hashtable)  dcInfoMeth.invoke(leaseExt, null);
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
		return result;

	}
	
	public static String extractCommandAgentID(Object leaseExt){
		String result = null;
		try{
		  	if(leaseExt==null){
		  		return result;
		  	}
		  	Method commandAgentIDMeth = leaseExt.getClass().getMethod("getCommandAgentID", null);
		  	result = (String) commandAgentIDMeth.invoke(leaseExt, null);
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
		return result;
	}
	
	public static Hashtable extractCommandAgentHeartBeatInfo(Object leaseExt){
		Hashtable result=null;
		try{
		 	if(leaseExt==null){
		  		return result;
		  	}
		  	Method heartBeatInfoMeth = leaseExt.getClass().getMethod("getProbeHeartBeatInfo", null);
		  	result =(Hashtable)  heartBeatInfoMeth.invoke(leaseExt, null);
		}catch(NoSuchMethodException nsh){
		  	if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}
		}catch(Throwable exc){
		  	exc.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the target's own changed() value; a missing method, a null object or a null return
	 * all end in false.
	 */
	public static boolean changed(Object obj) {
		try {
			Method changedMeth = obj.getClass().getMethod(CONTROLLERAVM_CHANGED_METHOD_NAME, null);
			Boolean changed = (Boolean)changedMeth.invoke(obj, null);
			return changed.booleanValue();
		} catch (NoSuchMethodException nsh) {
			if(logControllerExceptions_){
		  		nsh.printStackTrace();
		  	}

		} catch (Throwable exc) {
			exc.printStackTrace();
		}
		return false;
	}

	/**
	 * Cases: new null gives false whatever old is; old null and new present gives true; both
	 * present re-extracts the new object, and a null extraction counts as changed.
	 */
	public static boolean changed(ControllerAVMData oldObj, Object newObj) {
		boolean result = false;
		if (newObj != null && oldObj == null) // old=null, new=obj
			result = true;
		else if (newObj != null && oldObj != null) // old=obj, new=obj
		{
			ControllerAVMData newConData = ControllerAVMData.extractControllerAVMData(newObj);
			result = newConData == null || !oldObj.isEquals(newConData);
		}
		return result;
	}

	/**
	 * Equal means same ID, flag and level, properties both null or of the same size, and every key
	 * of this.props mapping to an equal non-null string in other. For example {a=1} against {a=2}
	 * passes the size test, but the loop finds the values differ and gives false.
	 */
	private boolean isEquals(ControllerAVMData other) {
		boolean result = true;
		
		if (this.probeComponentID.equals(other.probeComponentID) 
				&& this.isEnabled == other.isEnabled 
				&& this.modLevel == other.modLevel 
				&& (this.props == null || other.props == null ? this.props == other.props
						: this.props.size() == other.props.size())) {
			Iterator iter = (this.props == null ? new Properties() : this.props).keySet().iterator();
			String key, val, otherVal;
			while (result && iter.hasNext()) {
				key = (String) iter.next();
				val = this.props.getProperty(key);
				otherVal = other.props.getProperty(key);
				if (val == null || otherVal == null || !val.equals(otherVal)) {
					result = false;
				}
			}
		} else {
			result = false;
		}
		return result;
	}
	
}
