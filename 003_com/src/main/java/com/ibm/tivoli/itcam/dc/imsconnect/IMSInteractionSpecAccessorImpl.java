package com.ibm.tivoli.itcam.dc.imsconnect;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 *
 * An IMSInteractionSpecAccessorImpl fetches the value of the 
 *  interactionVerb attribute of an InteractionSpec object
 *  and returns it as an integer value.
 *  The interactionVerb attribute is one of: 
 *     * SYNC_SEND  
 *     * SYNC_SEND_RECEIVE  
 *     * SYNC_RECEIVE 
 *     * SYNC_SEND_ACK  
 *     * SYNC_SEND_NAK  
 *     * SYNC_PURGE  
 *     * ASYNC_SEND  
 *     * ASYNC_RECEIVE  
 *     * ASYNC_PURGE  
 */
public class IMSInteractionSpecAccessorImpl implements
		IIMSInteractionSpecAccessor {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n\n"
			+ "5724-L62\n\n" + "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
	public static final String ID = "@(#)57 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/imsconnect/IMSInteractionSpecAccessorImpl.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 11/28/07 19:45:08";
	public static final String MAINT = "@(#) F157217,163082,180800";

	private final static String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
	private final static IExtendedLogger TRC_LOGGER 			 = LogUtil
												.getTraceLogger(TRACE_COMPONENT);
	/**
	 * Returns the value of the interactionVerb attribute of the
	 *  passed InteractionSpec object, as an integer.
	 * If it cannot figure out the value of the interactionVerb
	 *  attribute, it simply returns -1.
	 *
	 * @param spec the InteractionSpec object to read
	 * @return The value of the interactionVerb attribute if it is available, else -1.
	 */
	public int getInteractionVerb(final Object spec)
	{
		String METHOD = "getInteractionVerb(Object spec)";

	    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
	    {
	      TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, spec);
	    }//TRACE : Entry

		int iReturn = -1;

	    try
		  {
	    	// the privileged action hands back either the verb or the Throwable it caught
	    	Object returnObject = AccessController.doPrivileged(
	                new PrivilegedAction() 
	                {
	                    public Object run() 
	                    {
	                    	Object returnObject = null;

	                    	Object[] dummyParmList = new Object[0];
							Method getInteractionVerbMethod;
							try 
							{
								getInteractionVerbMethod = spec.getClass().getMethod("getInteractionVerb", null);
								returnObject = (Integer) getInteractionVerbMethod.invoke(spec, dummyParmList);
							} 
							catch (Throwable t) 
							{
							    // The Throwable is handed back rather than thrown because
							    // PrivilegedAction.run cannot throw checked exceptions.
							    returnObject = t;
							}
	                        return returnObject;
	                    }
	                });
	    	
			if (returnObject != null &&
					returnObject instanceof Throwable) 
			{
				// Rethrowing routes every failure, including a null spec or a missing method, to
				// the single catch below, which leaves iReturn at -1.
				throw (Throwable)returnObject;
			}
	    	// A method returning null reaches here as null and the unboxing throws, which also
	    	// ends with -1.
	    	Integer intSpec = (Integer)returnObject;
	    	iReturn = intSpec.intValue();
      } 
		catch (Throwable t)
		{
	    	if (TRC_LOGGER.isLogging(LogLevel.ERROR))
	    	{
	    		TRC_LOGGER.exception(LogLevel.ERROR, 
							    			this, METHOD, t);
	    	}//TRACE : Exception
      }

        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) 
        {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, iReturn);
        }//TRACE : Exit
		
	    return iReturn;

	}

}
