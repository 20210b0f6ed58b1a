package com.welnomex.pollingagent;

/**
 * <code>PAConstants</code> defines constants
 *  @version @(#)57  1.1  itcam.ms/pollingagent/java/com/welnomex/pollingagent/PAConstants.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 6/17/05 02:18:32
 * 
 */
public class PAConstants {
	public static final String COPYRIGHT =
			"Licensed Materials - Property of IBM\n" +
			"5724-L62\n" +
			"\n" +
			"(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
			"\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
			"\n" +
			"@(#)57  1.1  itcam.ms/pollingagent/java/com/welnomex/pollingagent/PAConstants.java, itcam.ms-pollingagent, itcam_wr_7103, 20120727FP3LA2 6/17/05 02:18:32\n";


	/**
	 * component name for the message logger
	 */
	public static final String MSGS_COMPONENT = "CYN.msg.pollingagent";
	/**
	 * component name for the trace logger
	 */
	public static final String TRACE_COMPONENT = "CYN.trc.pollingagent";
    
   	/**
	 * resource bundle for polling agent log messages
	 */
	public static final String POLLINGAGENT_MSGS= "com.ibm.tivoli.pollingagent.resource.LogMessages";


}
