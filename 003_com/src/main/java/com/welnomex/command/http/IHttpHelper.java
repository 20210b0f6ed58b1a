/*
 * Contract for the helper that HttpSessionsAnalizer gets from ProbeUtils.getHttpHelper() and
 * forwards to. It covers session registration, active-session and user-name maps, request lookups,
 * the three session functions that take an input map and return a set, a request-mapper flag, and
 * a pair of calls that raise and lower a remote session count.
 */
package com.welnomex.command.http;

import com.welnomex.command.RequestInfo;
import com.welnomex.mapper.MappedRequest;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;

import java.util.Map;
import java.util.Set;

public interface IHttpHelper {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+ "5724-L62\n\n"
		+ "(C) Copyright IBM Corp. 2009 All Rights Reserved.\n\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+ "@(#)92   1.3.1.1   itcam.dc/ppe.probe/java/com/welnomex/command/http/IHttpHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/7/09 16:01:24\n\n";

	  static final String ID = "@(#)92   1.3.1.1   itcam.dc/ppe.probe/java/com/welnomex/command/http/IHttpHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/7/09 16:01:24";
	  static final String MAINT ="@(#) 196276 ";
  //For HttpActiveSessionAnalizer
  public RequestInfo getRequestInfo(int index);
  public void registerHTTPSession(Object session);
  public Map getActiveSessionsMap();
  public Map getSessionUserNamesMap();
  public int getLiveServletSessionCount();
  public String getUserId(Object session);
  public MappedRequest getMappedRequest(String url,Object httpRequest,IRequestMapperContextEngine contextEngine);

  //For HttpSessionAnalizer
  public Set functionGetHttpSession(Map inputs);
  public Set functionGetHttpSessionAttribute(Map inputs);
  /**
   * HttpSessionsAnalizer hands this set straight back to its own caller, and returns null instead
   * when no helper is registered.
   */
  public Set functionInvalidateHttpSession(Map inputs);
  public boolean isRequestMapperInUse();
  //For Remote Session Count
  public void incrementSessionCount();
  public void decrementSessionCount();
}
