/*
 * Turns the Object arrays returned by three native methods into WLM model objects for a service
 * class, a service class period and an enclave list. Each public method calls its native
 * counterpart, checks the array length and then reads the slots in a fixed order. Scalars arrive
 * wrapped in one-element boolean[], int[] or long[] arrays, and nested Object[] slots go through
 * private helpers. getHeader builds the six-int period header for both service-class readers, and
 * getIntArray flattens arrays of wrapped ints. The methods are static and keep no state between
 * calls, so they can be called in any order.
 */
package com.welnomex.command;

import com.welnomex.model.wlm.DelayDetail;
import com.welnomex.model.wlm.Enclave;
import com.welnomex.model.wlm.EnclaveList;
import com.welnomex.model.wlm.ServiceClassInfo;
import com.welnomex.model.wlm.ServiceClassPeriodHeader;
import com.welnomex.model.wlm.ServiceClassPeriodInfo;

import java.util.ArrayList;

/**
 * Reads WLM service class, service class period and enclave data
 * through native calls and converts it into model objects.
 */
public class WLMHelper {
	
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of IBM\n\n\n"
		+ "(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";	
 
	/**
	 * These are implemented in native code. Each reader below depends on the slot order and
	 * element types the matching native method returns, so a change on either side must be
	 * mirrored on the other.
	 */
	private static native Object[] getNativeServiceClassInfo(String serviceClass);
	private static native Object[] getNativeServiceClassPeriodInfo(int period, String serviceClass);
	private static native Object[] getNativeEnclaveList();

	/**
	 * Get the WLM Service Class information.
	 * 
	 * @return ServiceClassInfo the WLM ServiceClassInfo Object
	 */
	public static ServiceClassInfo getServiceClassInfo(String serviceClass){
		long[] timeStampHl = null;
		long[] timeStampTod = null;
		int[] num = null;
		int[] num2 = null;
		String field1 = null;
		String field2 = null;
		String field3 = null;
		String field4 = null;
		String field5 = null;
		String field6 = null;
		String field7 = null;
		boolean[] booleanValues = null;
		Object[] objectData = getNativeServiceClassInfo(serviceClass);
		// Returns null for a null array, an empty array or one with more than 19 slots. The reads
		// below take slots 0 to 18 in sequence.
		if (objectData == null || objectData.length <= 0 || objectData.length > 19){
			return null;
        }
		// Each read uses index++ so that every statement takes the next slot. Inserting or
		// removing a read shifts every slot after it.
		int index = 0;

		field1 = (String)objectData[index++];        //objectData[0]
		field2 = (String)objectData[index++];        //objectData[1]
		field3 = (String)objectData[index++];        //objectData[2]
		booleanValues = (boolean[])objectData[index++];     //objectData[3]
		// Only element 0 of each wrapped scalar array is used. For example, a slot holding {true}
		// gives addressSpaceType true.
		boolean addressSpaceType = booleanValues[0];
		booleanValues = (boolean[])objectData[index++];     //objectData[4]
		boolean isServiceClassGoal = booleanValues[0];
		Object[] objectData_5 = (Object[])objectData[index++];  //objectData[5]
		// Copies the nested string array from slot 5 into a list, or gives null when slot 5 is
		// null.
		ArrayList retList_5 = getServiceClass(objectData_5);
		field4 = (String)objectData[index++];        //objectData[6]
		field5 = (String)objectData[index++];        //objectData[7]
		field6 = (String)objectData[index++];        //objectData[8]
		field7 = (String)objectData[index++];        //objectData[9]
		timeStampHl = (long[])objectData[index++];   //objectData[10]
		long serviceClassTS1 = timeStampHl[0];	
		timeStampTod = (long[])objectData[index++];  //objectData[11]
		long serviceClassTS2 = timeStampTod[0];	
		String field8 = (String)objectData[index++];    //objectData[12]
		timeStampHl = (long[])objectData[index++];   //objectData[13]
		long serviceClassTS3 = timeStampHl[0];	
		String field9 = (String)objectData[index++];    //objectData[14]
		String field10 =(String)objectData[index++];    //objectData[15]
		num = (int[])objectData[index++];               //objectData[16]
		int serviceClassI1 = num[0];
		num2 = (int[])objectData[index++];              //objectData[17]
		int serviceClassI2 = num2[0];
		Object[] objectData_18 = (Object[])objectData[index++];  //objectData[18]
		// Turns each element of slot 18 into a ServiceClassPeriodHeader. A null slot gives a null
		// list.
		ArrayList retList_18 = getHeaders(objectData_18);
		
		return new ServiceClassInfo(field1,
				field2,
				field3,
				addressSpaceType,
				isServiceClassGoal,
				retList_5,
				field4,
				field5,
				field6,
				field7,
				serviceClassTS1,
				serviceClassTS2,
				field8,
				serviceClassTS3,
				field9,
				field10,
				serviceClassI1,
				serviceClassI2,
				retList_18);
	}
	
    /**
     * structure from service class name.
     * 
     * @return an ArrayList for String
     */
	private static ArrayList getServiceClass(Object[] objectData){
		if (objectData == null){
			return null;
        }
		// The list is presized to the array length. Each element is cast to String, so an element
		// of another type throws ClassCastException.
		ArrayList retVal = new ArrayList(objectData.length);
		for (int i=0; i<objectData.length; i++){
			String classname = (String)objectData[i];
			retVal.add(classname);
		}
		return retVal;
	}	
	
    /**
     * structure from ServiceClassPeriodHeader info.
     * 
     * @return an ArrayList for ServiceClassPeriodHeader
     */
	private static ArrayList getHeaders(Object[] objectData){
		if (objectData == null){
			return null;
        }
		ArrayList retVal = new ArrayList(objectData.length);
		for (int i=0; i<objectData.length; i++){
			// Each element must be an Object[] laid out as getHeader expects, with six wrapped
			// ints.
			Object[] service = (Object[])objectData[i];
			retVal.add(getHeader(service));
		}
		return retVal;
	}	

    /**
     * structure from ServiceClassPeriodHeader info.
     * 
     * @return a ServiceClassPeriodHeader instance
     */
    public static ServiceClassPeriodHeader getHeader(Object[] objectData){
    	
		// Slots 0 to 5 each hold an int[], and only element 0 of each is used. The six ints go to
		// the constructor in slot order. There is no null check, so a null array throws
		// NullPointerException.
		int[] num1 = (int[])objectData[0];
		int i1 = num1[0];
		int[] num2 = (int[])objectData[1];
		int i2 = num2[0];
		int[] num3 = (int[])objectData[2];
		int i3 = num3[0];
		int[] num4 = (int[])objectData[3];
		int i4 = num4[0];
		int[] num5 = (int[])objectData[4];
		int i5 = num5[0];
		int[] num6 = (int[])objectData[5];
		int i6 = num6[0];
		return new ServiceClassPeriodHeader(i1, i2, i3, i4, i5, i6);
    }
    
	/**
	 * Get the WLM Service Class period information.
	 * 
	 * @param period the service class period number
	 * @param serviceClass the service class name
	 * @return ServiceClassPeriodInfo the WLM ServiceClassPeriodInfo Object
	 */
	public static ServiceClassPeriodInfo getServiceClassPeriodInfo(int period,
			                                                       String serviceClass){

		long[] timeStampHl = null;  
		int[] serviceClassPeriodGoal = null;
		int[] values = null;
		Object[] objectData = getNativeServiceClassPeriodInfo(period, serviceClass);
		// Uses the same guard as the service class reader. Null, empty or more than 5 slots gives
		// null, and the reads below take slots 0 to 4.
		if (objectData == null || objectData.length <= 0 || objectData.length > 5)
			return null;
		int index = 0;
		Object[] objectData_0 = (Object[])objectData[index++];   //objectData[0]
		ServiceClassPeriodHeader headerObj = getHeader(objectData_0);
		timeStampHl = (long[])objectData[index++];         //objectData[1]
		long serviceClassPeriodTS = timeStampHl[0];

		Object[] objectData_2 = (Object[])objectData[index++];  //objectData[2]
		// Flattens slot 2 into a plain int[]. For example, {{3},{7}} becomes {3,7}.
		serviceClassPeriodGoal = getIntArray(objectData_2);
		Object[] objectData_3 = (Object[])objectData[index++];  //objectData[3]
		values = getIntArray(objectData_3);
		Object[] objectData_4 = (Object[])objectData[index++];  //objectData[4]
		ArrayList delayArray = getDelayDetails(objectData_4);

		return new ServiceClassPeriodInfo(headerObj, 
				serviceClassPeriodTS,
				serviceClassPeriodGoal,
				values,
				delayArray);
	}

	private static ArrayList getDelayDetails(Object[] objectData) {
		ArrayList retVal = null;
		// Null or empty input gives null rather than an empty list.
		if (objectData != null && objectData.length > 0){
			retVal = new ArrayList(objectData.length);
			int[] goals = null;
			String subsystem = null;
			Object[] objectData2 = null;
			for (int i=0; i<objectData.length; i++){
				objectData2 = (Object[])objectData[i];
				// Each entry is a pair: slot 0 holds the subsystem string and slot 1 holds an
				// Object[] of wrapped ints, which getIntArray flattens into the goals.
				subsystem = (String) objectData2[0];
				goals = getIntArray((Object[])objectData2[1]);
				retVal.add(new DelayDetail(subsystem, goals));
			}
		}
		return retVal;
	}

	private static int[] getIntArray(Object[] objectData) {
		// The result has one int per input element, taken from element 0 of each int[]. An empty
		// input gives a zero-length array, and a null input throws NullPointerException.
		int retVal[] = new int[objectData.length];
		int[] values = null;
		for (int i=0; i<objectData.length; i++){
			values = (int[])objectData[i];
			retVal[i] = values[0];
		}
		return retVal;
	}	

	/**
	 * Get the Enclave data
	 * 
	 * @return EnclaveList the enclave data object
	 */
	public static EnclaveList getEnclaveList(){
		String mvsJobname = null;
		String asid = null;
		String sysname = null;
		String subsystem = null;
		String subname = null;
		long[] timeStampHl = null;

		Object[] objectData = getNativeEnclaveList();
		// At least seven slots are required. Slots after index 6 are ignored.
		if (objectData == null || objectData.length < 7){
			return null;
        }
		int index = 0;

		mvsJobname = (String)objectData[index++];                 // objectData[0]
		asid = (String)objectData[index++];                       // objectData[1]
		sysname = (String)objectData[index++];                    // objectData[2]
		subsystem = (String)objectData[index++];                  // objectData[3]
		subname = (String)objectData[index++];                    // objectData[4]
		timeStampHl = (long[])objectData[index++];                // objectData[5]	
		// The timestamp arrives as a one-element long[], and only element 0 is used.
		long timeStamp = timeStampHl[0];

		Enclave[] retList_6 = null;

		Object[] objectData_6 = (Object[])objectData[index++];    //objectData[6]
		// When slot 6 is null, retList_6 stays null and EnclaveList receives null rather than an
		// empty array.
		if (objectData_6 != null){
			retList_6 = new Enclave[objectData_6.length];
			Object[] objectSub_6 = null;
			String enclaveToken = null;	
			boolean[] enclaveFlag = null;
			int[] enclaveCPUTime = null;
			for (int i=0; i<objectData_6.length; i++){
				objectSub_6 = (Object[])objectData_6[i];
				// Each enclave entry holds a wrapped boolean active flag in slot 0, the token
				// string in slot 1 and a wrapped int CPU time in slot 2.
				enclaveFlag = (boolean[])objectSub_6[0];
				boolean active = enclaveFlag[0];
				enclaveToken = (String)objectSub_6[1];	
				enclaveCPUTime = (int[])objectSub_6[2];
				int cpuTime = enclaveCPUTime[0];
				// Enclaves keep the order of the native array, and position i of the result
				// matches entry i.
				retList_6[i] = new Enclave(enclaveToken,
						active,
						cpuTime);
			}						
		}

		return new EnclaveList(mvsJobname,
				asid,
				sysname,
				subsystem,
				subname,
				timeStamp,
				retList_6);
	}
	
}
