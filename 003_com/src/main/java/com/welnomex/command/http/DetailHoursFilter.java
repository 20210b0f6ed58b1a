/*
 * Treats the data as a millisecond timestamp and passes it when it is older than the input's
 * hours. With filter 2, a stamp from 3 hours ago differs by 10800000, above 7200000, so it passes.
 */
package com.welnomex.command.http;

class DetailHoursFilter extends DetailLongFilter {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+"@(#)10 1.2 itcam.dc/ppe.probe/java/com/welnomex/command/http/DetailLongFilter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/9/06 08:10:19\n\n";

  DetailHoursFilter(String filterName) {
	super(filterName);
  }

  public boolean compare(Long data, Long filter) {
    long oldStamp = data.longValue();
    long nowStamp = System.currentTimeMillis();
    long hoursDiff = filter.longValue();
    return (nowStamp - oldStamp) > (hoursDiff * 60 * 60 * 1000);
  }
}
