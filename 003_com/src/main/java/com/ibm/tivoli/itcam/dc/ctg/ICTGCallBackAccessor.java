/*
 * Callback contract for the CTG aspects. Each method takes the class and method name being
 * reported, then the gateway or request object it concerns. Methods named before and after pair up
 * around writeObject and executeECI; the others only have a before or an after.
 */
package com.ibm.tivoli.itcam.dc.ctg;

import com.ibm.tivoli.itcam.dc.ctg.access.ICTGJavaGateway;
import com.ibm.tivoli.itcam.dc.ctg.access.ICTGRequest;

public interface ICTGCallBackAccessor
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Corp\n\n" +
		"5724-L62\n\n" +
        "(C) Copyright Example Corp. 2004, 2008 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    
    public static final String ID = "@(#)96 1.2.2.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ctg/ICTGCallBackAccessor.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/20/09 15:58:19";
	public static final String MAINT = "@(#) 157257,169377,PK76197,194025";
	
	public void beforeWriteObject (String className, String methodName, ICTGRequest eciRequest);
	public void afterWriteObject (String className, String methodName, ICTGRequest eciRequest);
	public void afterReadObject (String className, String methodName, ICTGRequest eciRequest);
	public void afterGetRc (String className, String methodName, ICTGRequest eciRequest);
	/**
	 * param1 and param2 are passed through as given; the interface alone does not say what they
	 * hold.
	 */
	public void beforeRealInstance (String className, String methodName, ICTGJavaGateway javaGateway, String param1, int param2);
	public void beforeJavaGatewayFlow (String className, String methodName, ICTGJavaGateway javaGateway);
	public void beforeExecuteECI (String className, String methodName, ICTGRequest eciRequest);
	public void afterExecuteECI (String className, String methodName, ICTGRequest eciRequest);
	/**
	 * partner is typed as Object, so implementations must check its type themselves before using
	 * it.
	 */
	public void afterSetContentsFromPartner (String className, String methodName, ICTGRequest eciRequest, Object partner);
	
}
