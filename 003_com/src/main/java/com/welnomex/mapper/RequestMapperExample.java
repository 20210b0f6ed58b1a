package com.welnomex.mapper;

import javax.servlet.http.HttpServletRequest;

/** 6/22/06 02:19:22 java/com/welnomex/mapper/RequestMapperExample.java, itcam.dc-ppe.probe, itcam_wr_7102 1.3.1.4 */

/**
 * An <code>RequestMapperExample</code> is an example implementation for
 * mapping requests.
 * 
 */
public class RequestMapperExample implements RequestMapper {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
			+ "\n"
			+ "5724-L62\n"
			+ "\n"
			+ "(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n"
			+ "\n"
			+ "@(#)23 1.3.1.4 itcam.dc/ppe.probe/java/com/welnomex/mapper/RequestMapperExample.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/22/06 02:19:22\n"
			+ "\n";

	/**
	 * Shared immutable results returned for known actions, so matching requests allocate nothing.
	 * Buy and sell share the CRS "trade" and differ only in DRS. The welcome request is never
	 * returned by mapRequest.
	 */
	private static final MappedRequest welcomeRequest = new MappedRequestExample(
			"Welcome Page", "welcome");

	private static final MappedRequest quoteRequest = new MappedRequestExample(
			"quote", "quote");

	private static final MappedRequest buyRequest = new MappedRequestExample(
			"trade", "buy");

	private static final MappedRequest sellRequest = new MappedRequestExample(
			"trade", "sell");

	private static final MappedRequest portfolioRequest = new MappedRequestExample(
			"overview", "portfolio");

	private static final MappedRequest accountRequest = new MappedRequestExample(
			"account", "account");

	private static final MappedRequest updateRequest = new MappedRequestExample(
			"account", "updateAccount");

	/**
	 * Constructs a new <code>RequestMapperExample</code>.
	 */
	public RequestMapperExample() {
	}

	/**
	 * Return the request key for this <code>request</code>. If the request
	 * parameters indicate that this is a stock quote request, return
	 * quoteRequest. If the request parameters indicate that this is a stock
	 * purchase request, return buyRequest. And so on.
	 * 
	 * @param request
	 *            A HttpServletRequest from which to construct the request.
	 * @return The request key.
	 */
	public MappedRequest mapRequest(String servletClassName,HttpServletRequest request) {

		// Parameter lookup order is "map", then "action", then "reqname". The first non-null value
		// wins, even when it is empty.
		String action = request.getParameter("map");
		String appname = request.getParameter("appname");
		
		if (action == null) {
			action = request.getParameter("action");
			if (action == null) {
				action = request.getParameter("reqname");
				// A "reqname" value only counts when "appname" is also present and non-empty.
				// Otherwise the URI is used, with "?query" added to the CRS when there is a query
				// string, and the bare URI as the DRS.
				if (action==null || appname==null || appname.equals("")) {
					String queryString = request.getQueryString();
					if (queryString != null)
						return new MappedRequestExample(request.getRequestURI()
								+ "?" +queryString, request.getRequestURI());
					else
						return new MappedRequestExample(request.getRequestURI(),request.getRequestURI());
				}
			}
		} 
		
		// Matching is exact and case-sensitive. Any other action becomes a new object with appname
		// as the CRS, which may be null when the action came from "map" or "action".
		if ("quote".equals(action))
			return quoteRequest;
		else if ("buy".equals(action))
			return buyRequest;
		else if ("sell".equals(action))
			return sellRequest;
		else if ("portfolio".equals(action))
			return portfolioRequest;
		else if ("account".equals(action))
			return accountRequest;
		else if ("updateAccount".equals(action))
			return updateRequest;
		else 
			return new MappedRequestExample(appname, action);
	}

} // RequestMapperExample
