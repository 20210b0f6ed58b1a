/*
 * Lifecycle contract for a secondary data collector. init receives the
 * IProbeControllerSecondaryDCManager and returns true or false, shutdown reports its outcome the
 * same way, and setRequestMapper hands the collector a RequestMapper.
 */
package com.welnomex.probe;

import com.welnomex.mapper.RequestMapper;

public interface ISecondaryDataCollector {
	
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)39 1.4 itcam.dc/ppe.probe/java/com/welnomex/probe/ISecondaryDataCollector.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:20:37\n\n";
	
	public boolean init(IProbeControllerSecondaryDCManager mgr_);
	public boolean shutdown();
        public void setRequestMapper(RequestMapper reqMapper);
}
