/*
 * Wraps an object as a remembered page whose name is the page name once a non-null one has been
 * set, and the construction-time URI otherwise. The static locateRememberedPage walks the thread
 * context store's stack from its iterator. It returns the page stored at the first level whose
 * transaction id is 24. It reads that id from the turbo field or from the level's transaction
 * definition, depending on turboMode.
 */
package com.ibm.tivoli.itcam.wsportal.intf;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IArmTranWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IThreadContextStore;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.RememberedObject;

import java.util.Iterator;

public class WPSRememberedPage extends RememberedObject implements IWPSRememberedPage{
	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n\n" +
    "5724-L62\n\n" +
    "(C) Copyright Examplesoft Inc. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n"; 
	public static final String ID = "@(#)86 1.1 itcam.dc/ppe.probe_ws/java/com/ibm/tivoli/itcam/wsportal/intf/WPSRememberedPage.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 11/6/08 12:58:45";
	public static final String MAINT = "@(#) 155211,184067,PK72644,191853";
	public static final String TRACE_LOGGER = "CYN.trc.wasportal.WPSRememberedPage";
	public static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
	private String URI;
	private String pageName;
	private Object originalObject;

	public WPSRememberedPage(Object originalObject, String URI){
		super(originalObject);
		this.originalObject = originalObject;
		String METHOD = "WPSRememberedPage(Object originalObject, String URI)";
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, originalObject, URI);
		}
		this.URI = URI;		
		if(traceLogger.isLogging(LogLevel.DEBUG_MID)){
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD);
		}
	}

	public String getResourceName(){
		// Setting the page name back to null makes the URI the name again. For example, with URI
		// "/a", getResourceName gives "/a", then "Home" after setPageName("Home"), then "/a" again
		// after setPageName(null).
		if(pageName != null){
			return pageName;
		}
		else{
			return URI;
		}
	}
	
	public void setPageName(String pageName){
		this.pageName = pageName;
	}
	
	public static IWPSRememberedPage locateRememberedPage(boolean turboMode, IThreadContextStore tcs){
		String method = "locateRememberedPage(boolean turboMode, IThreadContextStore tcs)";
		IWPSRememberedPage returnObject = null;
		// Any Throwable raised during the walk, including one from a null tcs, is reported and
		// swallowed. The caller then gets null instead of an exception.
		try{
		    // Search down the stack for the first level with transaction id 24
			Iterator iter = tcs.getStackIterator();
			for (; iter.hasNext();){
			    IThreadContextStore.IThreadStackLevel nextStackLevel = (IThreadContextStore.IThreadStackLevel) iter.next();
			    short tranId;
			    if (turboMode) tranId = nextStackLevel.getTurboTranId();
			    else {
			        IArmTranWrapper nextTran = nextStackLevel.getTranDef();
			        // In non-turbo mode, a level that has no transaction definition is skipped,
			        // and the search goes on to the next level.
			        if (null == nextTran) continue;
			        tranId = nextTran.getTranId();
			    }
			    // Only the first level with id 24 is examined. If its context slot 2 does not hold
			    // a page, the loop still breaks and null is returned, without looking any deeper.
			    if (tranId == 24) {
					Object contextObject = nextStackLevel.getContextInfo(2);
					if(contextObject instanceof IWPSRememberedPage){
						returnObject = (IWPSRememberedPage)contextObject;
					}
					break;
				}
			}
		}
		catch(Throwable tt){
			// The inner try keeps a failure during reporting or logging from escaping the method.
			try{
				BcmBootstrap.exceptionOccurred(WPSRememberedPage.class, method, tt);
				if(traceLogger.isLogging(LogLevel.ERROR))
				{
					traceLogger.exception(LogLevel.ERROR, WPSRememberedPage.class, method, tt);
				}
			}
			catch(Throwable t1){}
		}
		return returnObject;
	}
}
