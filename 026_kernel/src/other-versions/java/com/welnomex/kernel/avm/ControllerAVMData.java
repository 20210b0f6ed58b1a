/*
 * Reads a controller's probe settings (component ID, enabled flag and mod level) by reflection
 * from any object that exposes getComponentID, isProbeEnabled and getModLevel. These are kept in a
 * serializable bean. extractControllerAVMData resolves all three methods before invoking any, so a
 * missing one aborts before any call is made. A null component ID yields no object at all, while a
 * null flag or level falls back to false or -1.
 */
package com.welnomex.kernel.avm;

import com.welnomex.common.log.Log;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
*<p>
* ControllerAVMData
*</p>
*
*<p>
* This Class contains Controller AVM Data which is used for
* setting/accessing Controller AVM Values.
*</p>
*/
public class ControllerAVMData implements Serializable {

    private final static String copyright =  "(c) 2002 Sample Vendor Inc.\n" +
											"All Rights Reserved\n";

	private final static String CONTROLLERAVM_GETCOMPONENTID_METHOD_NAME =
										"getComponentID";

	private final static String CONTROLLERAVM_ISPROBEENABLED_METHOD_NAME =
										"isProbeEnabled";

	private final static String CONTROLLERAVM_GETMODLEVEL_METHOD_NAME =
										"getModLevel";


	String probeComponentID;

	boolean isEnabled;
	/**
	 * Holds -1 when the source's getModLevel returned null during extraction; otherwise holds the
	 * value as given.
	 */
	int modLevel;

	//Cached class reference used to create the logger
	static Class controllerAVMDataClass;


	public String getProbeComponentID()
	{
		return probeComponentID;
	}


	public boolean isEnabled()
	{
		return isEnabled;
	}

	public int getMODLevel()
	{
		return modLevel;
	}

	public void setProbeComponentID(String id)
	{
		probeComponentID = id;
	}

	public void setIsEnabled(boolean data)
	{
		isEnabled = data;
	}

	public void setMODLevel(int data)
	{
		modLevel = data;
	}

	/**
	 * Reads the controller AVM values from the given object by reflection.
	 * Returns null if no component ID is available or an error occurs.
	 */
	public static ControllerAVMData extractControllerAVMData(Object avmData) {
		//Get logger
        Log log = new Log(controllerAVMDataClass == null ? controllerAVMDataClass = classForName(
            "com.welnomex.kernel.avm.ControllerAVMData")
            : controllerAVMDataClass);

		ControllerAVMData result = null;
		try
	    {
			// Public no-argument lookups; a NoSuchMethodException for any of them reaches the
			// Exception handler and leaves result null.
			Method componentIDMethod =
				avmData.getClass().getMethod(CONTROLLERAVM_GETCOMPONENTID_METHOD_NAME, null);
		
			Method isEnabledMethod =
				avmData.getClass().getMethod(CONTROLLERAVM_ISPROBEENABLED_METHOD_NAME,
				                             null);
	
			Method modLevelMethod =
				avmData.getClass().getMethod(CONTROLLERAVM_GETMODLEVEL_METHOD_NAME,
											 null);
			Object componentIDValue =
				componentIDMethod.invoke(avmData, null);
			Object isEnabledValue =
				isEnabledMethod.invoke(avmData, null);
			Object modLevelValue =
				modLevelMethod.invoke(avmData, null);

			String probeID = componentIDValue == null ? null :
				              (String)componentIDValue;
			boolean enabled = isEnabledValue == null ? false :
				               ((Boolean)isEnabledValue).booleanValue();	
			// The cast expects an Integer, so getModLevel must return int or Integer; any other
			// type throws ClassCastException and the method returns null.
			int modLevel = modLevelValue == null ? -1 :
				           ((Integer)modLevelValue).intValue();	

			//set cag controller avm value
			if (probeID != null)
			{
				// The object is built only when an ID exists; a flag or level read without an ID
				// is dropped and null is returned.
				result = new ControllerAVMData();
				result.setProbeComponentID(probeID);
				result.setIsEnabled(enabled);
				result.setMODLevel(modLevel);
			}
	
	    }
	    catch (InvocationTargetException ite)
	    {
	    	// result is assigned only after every call and cast has succeeded, so on either
	    	// handler the method logs and returns null.
	    	log.error("CYNK0075E",ite.getTargetException());
	    }
		catch (Exception e) {
			log.error("CYNK0075E",e);
		}	

		return result;
	}

    /**
     * Same name-to-class helper as in the other classes: ClassNotFoundException becomes
     * NoClassDefFoundError, which escapes the Exception handlers in extractControllerAVMData.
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
