package com.ibm.tivoli.itcam.dc.mp;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.model.mp.MPData;
import com.welnomex.model.mp.MPInfo;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.publish.pe_lookup;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClass;
import com.ibm.tivoli.itcam.dc.level3.IInstrumentedClassManager;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Pluggable interface to export method profiled data to PS for
 * further handling.
 */
public class PSExporter implements MethodProfileExporter
{
    /*
     * The data sent to PS is the model object com.welnomex.model.mp.MPData.
     * The proxy obtained from pe_lookup.lookup() is called via reflection
     * on its "sendMethodProfilingData" method.
     */
    public static final String ID = "@(#)20 1.6.1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/mp/PSExporter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/15/09 19:35:06";
    public static final String MAINT = "@(#) PK43084,195794,198080,201508";

    private final String PS_MP_METHOD_NAME = "sendMethodProfilingData";

    // Set for loading CYND messages
    public static final String MSGS_COMPONENT = "CYN.msg.shared.datacollector.mp.PSExporter";

    // Set for tracing
    public static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector.mp.PSExporter";

    // The resource bundle that contains the messages
    public static final String DATACOLLECTOR_MSGS = "com.ibm.tivoli.probe.resource.LogMessages";

    // Provide a logger to log the messages and make it available
    // to the entire class
    public static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
            MSGS_COMPONENT, DATACOLLECTOR_MSGS);

    public static final IExtendedLogger TRC_LOGGER = LogUtil
            .getTraceLogger(TRACE_COMPONENT);

    private HTTPClassLoader httpClassLoader = null;

    /**
     * The DC triggers the exporter to export Method Profile data
     * 
     * <pre>
     *      This is invoked by DC
     * </pre>
     * 
     * @param mpDataMap
     *            Method profile data
     */
    public void export(Map mpDataMap)
    {
        final String METHOD = "export(Map mpDataMap)";
        MethodProfileMgr mpMgr = MethodProfileMgr.getInstance();
        IInstrumentedClassManager classManager = mpMgr.getClassManager();
        ArrayList list = new ArrayList();
        String methodSig = null;
        IInstrumentedClass instrumentedClass = null;
        MPInfo mpInfo = null;

        // Iterate all the method profile data and add it into list
        for (Iterator iter = mpDataMap.values().iterator(); iter.hasNext();)
        {
            StringBuffer methodPath = new StringBuffer();
            MethodProfileData mpData = (MethodProfileData) iter.next();

            // A method id of 0 is skipped; the stack also reports 0 when it is empty.
            if (mpData.getMethodId() == 0)
                continue;

            instrumentedClass = classManager
                    .getInstrumentedClassForMethodId(mpData.getMethodId());

            // Ids with no instrumented class cannot be turned into a method path, so they are left
            // out of the export.
            if (instrumentedClass == null)
                continue;

            methodSig = instrumentedClass.getSignatureOfMethod(mpData
                    .getMethodId());
            // The path is class name, a dot, the method name, then the first group of the pattern
            // match on the signature, or nothing when the signature does not match.
            methodPath.append(instrumentedClass.getName()).append('.')
                    .append(instrumentedClass
                            .getNameOfMethod(mpData.getMethodId()))
                    .append(
                            MethodProfileMgr.re.match(methodSig) ? MethodProfileMgr.re
                                    .getParen(0)
                                    : "");
            mpInfo = new MPInfo(methodPath.toString(), mpData.getCpuTime(),
                    mpData.getClockTime(), mpData.getHits());
            list.add(mpInfo);
        }

        // The list may be empty; an MPData is still built, but it is only sent if a proxy is
        // found.
        MPData modelData = new MPData(
                ProbeSystem.getCommandAgentId(), 0, mpMgr.getSamplingInterval(),
                System.currentTimeMillis(), list);

        try
        {
            // Get Proxy from kernel
            Object p = null;
            // Any Throwable from the lookup is logged and treated as no proxy, so export simply
            // returns without sending.
            try
            {
                p = this.getPSProxy();

            }
            catch (Throwable t)
            {
            	if (TRC_LOGGER.isLogging(LogLevel.ERROR))
            		TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, t);
            }
            if (p == null)
            {
            	if (TRC_LOGGER.isLogging(LogLevel.WARN))
            		TRC_LOGGER.log(LogLevel.WARN, this, METHOD, "Unable to get the PS proxy from kernel, proxy == null");
            	return;
            }

            // The send method is found by reflection with a Serializable parameter type, so the
            // proxy class need not be visible at compile time. The Serializable class is loaded
            // once and kept in a static field.
            Method sendMP = p.getClass().getMethod(PS_MP_METHOD_NAME,
                    new Class[]
                    { java.io.Serializable.class});

            sendMP.invoke(p, new Object[]
            { modelData });
        }
        catch (Exception exc)
        {
            TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, exc);
            MSG_LOGGER
                    .message(LogLevel.ERROR, this, METHOD, "CYND4065E", exc);
        }

    }

    /**
     * @return the probe server proxy returned by pe_lookup.lookup()
     * @throws Throwable if the proxy lookup fails
     */
    private Object getPSProxy() throws Throwable
    {
        // do not cache proxy this time
    	boolean donotSaveId = true;
        
        // With the file downloader active, the lookup runs with an HTTP class loader for the
        // kernel codebase set as the context loader, and the original loader is restored in the
        // finally block even if the lookup throws.
        if (FileDownLoader.useFileDownLoader())
        {
			Thread thr = Thread.currentThread();
			ClassLoader currClassLoader = thr.getContextClassLoader();
			try
			{
				// only one thread at a time may create the httpClassLoader
				synchronized (this.getClass())
				{
					if (httpClassLoader == null)
					{
						String kernelCodebase = System
								.getProperty("kernel.codebase");
						httpClassLoader = new HTTPClassLoader(kernelCodebase,
								this.getClass().getClassLoader());
					}
					if (httpClassLoader != null)
						thr.setContextClassLoader(httpClassLoader);
				}
				// Passing true asks the lookup not to save the proxy id, so every export performs
				// a fresh lookup.
				return pe_lookup.lookup(donotSaveId);
			} finally
			{
				thr.setContextClassLoader(currClassLoader);
			}
		}
		else
		{
			return pe_lookup.lookup(donotSaveId);
		}
		
    }

}
