/*
 * Command-line tool that removes one probe's configuration through a remote kernel. It takes the
 * kernel host and port from the kernel.rfs.address system property and looks up the probe by its
 * controller ID. It then rewrites the probe's component IDs to generic form. Finally it loads the
 * kernel manager and kernel classes through an HTTP class loader built on kernel.codebase and
 * calls removeProbeConfig by reflection. Failures end the JVM with these exit codes: 1 for usage
 * or a missing address, 2 for a bad port, 3 for an unknown probe, and 4 for any exception during
 * lookup or removal.
 */
package com.ibm.tivoli.itcam.dc.install;

import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigAgent;
import com.welnomex.kernel.common.ServiceAttribute;

import java.lang.reflect.Method;

public class ProbeUnconfigurator
{
	public static final String ID = "@(#)55 1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/install/ProbeUnconfigurator.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 9/8/09 22:55:51";
	public static final String MAINT = "";

	/**
	 * Host and port parsed from kernel.rfs.address. They are set in unconfigure before the
	 * reflective getKernel call reads them.
	 */
	private static String               kernelHost;
	private static int                  kernelRFSPort;

	// The configuration is removed as the user it was read as (ProbeConfigAgent: the kernel's
	// default user); under "probeadmin", as written, the kernel holds none and removes nothing.
	private static final String               user          = "welnomex";
	private static String               mode;

	/**
	 * The probe's controller ID is the only argument used; any further arguments are ignored.
	 */
	public static void main(String[] args)
	{
		if (args == null | args.length == 0) {
			System.err.println("Usage: ProbeUnconfigurator <PROBE_ID>");
			System.exit(1);
		}
		String probeID = args[0];

		unconfigure(probeID);
	}


    /**
     * Removes the configuration of the given probe through the kernel.
     * 
     * @param	probeid		Controller component ID of the probe to be unregistered
     */
    protected static void unconfigure(String probeid) {
    	String rfsAddress = System.getProperty("kernel.rfs.address");
    	String kernelCodebase = System.getProperty("kernel.codebase");
    	if (rfsAddress == null) {
    		System.out.println("ProbeUnconfigurator: kernel.rfs.address not set");
    		System.out.println("ProbeUnconfigurator: Probe will not be unconfigured");
    		System.exit(1);
    	}

        // For "kernelhost:9000" the split gives two tokens, so the host is "kernelhost" and the
        // port is 9000. With no colon only one token exists, and with "a:1:2" the port is 1 and
        // the rest is ignored.
        String tokens[] = rfsAddress.split(":");
        kernelHost = tokens[0];
        try
        {
            // A missing port goes to the same catch as a non-numeric one, so both end with exit
            // code 2.
            if (tokens.length < 2) {
                throw new NumberFormatException();
            }
            kernelRFSPort = Integer.parseInt(tokens[1]);
        } catch (NumberFormatException nfe)
        {
            System.out.println("ProbeUnconfigurator: invalid rfs port found in "+rfsAddress);
            System.exit(2);
        }
        
        try
        {
			ProbeConfigAgent probeConfigAgent = new ProbeConfigAgent();
			ProbeConfig probeConfig = null;
			// The lookup uses the controller component ID given on the command line.
			probeConfig = probeConfigAgent.getProbeConfigByControllerID(probeid);
			if (probeConfig == null) {
				System.out.println("ProbeUnconfigurator: Probe with ID " + probeid + " not found in MS");
				System.exit(3);
			}
			
			// convert the probe's component IDs to generic IDs
			String gControllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
			String gProbeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
			// The generic IDs replace the originals on this same config object before it is passed
			// to the kernel.
			probeConfig.setControllerComponentID(gControllerID);
			probeConfig.setProbeComponentID(gProbeID);


        	// establish a kernel proxy
            HTTPClassLoader httpClassLoader = new HTTPClassLoader(
                    kernelCodebase,
                    Thread.currentThread().getContextClassLoader()); 

        	// by reflection:
        	// kernel = KernelManager.getKernel(kernelHost, kernelRFSPort);
        	// kernel.removeProbeConfig(probeConfig, user);
        	Class kernelManagerClass = httpClassLoader.getClass("com.welnomex.kernel.util.KernelManager");
        	Class parms[] = new Class[2];
        	parms[0] = String.class;
        	// Integer.TYPE selects a getKernel overload that takes a primitive int; Method.invoke
        	// unboxes the Integer argument below to match it.
        	parms[1] = Integer.TYPE;
        	Method getKernelMethod = kernelManagerClass.getMethod("getKernel", parms);
        	Object [] args = new Object[2];
        	args[0] = new String(kernelHost);
        	args[1] = new Integer(kernelRFSPort);
        	// The receiver is null, so getKernel is invoked as a static method.
        	Object kernel = getKernelMethod.invoke(null, args);

        	Class kernelClass = httpClassLoader.getClass("com.welnomex.kernel.core.Kernel");
        	// Both slots of parms and args are overwritten here and below, reusing the arrays from
        	// the getKernel call.
        	parms[0] = ProbeConfig.class;
        	parms[1] = String.class;
        	Method removeProbeConfigMethod = kernelClass.getMethod("removeProbeConfig", parms);
        	args[0] = probeConfig;
        	args[1] = user;
        	// A null or non-Integer result fails here or on the next line, and the catch below
        	// then ends the run with exit code 4.
        	Integer retCode = (java.lang.Integer)removeProbeConfigMethod.invoke(kernel, args);
        	int rc = retCode.intValue();
			// Only a return code of 1 counts as success; any other value prints a failure message,
			// but the method still returns normally.
			if (rc == 1) {
				System.out.println("ProbeUnconfigurator: removeProbeConfig succeeded.");
			} else {
				System.out.println("ProbeUnconfigurator: removeProbeConfig failed");
				System.out.println("ProbeUnconfigurator: DC may need to be manually unconfigured in VE");
			}
		} catch (Throwable x) {
			System.out.println("ProbeUnconfigurator: Exception");
			x.printStackTrace();
			System.exit(4);
		}
    }


}
