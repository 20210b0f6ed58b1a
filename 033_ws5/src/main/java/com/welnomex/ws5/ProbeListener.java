package com.welnomex.ws5;

import com.welnomex.command.CommandAgent;
import com.welnomex.probe.ProbeUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet hook of WebSphere 5: WSRequestProcessor passes the start and the finish of each servlet
 * service call here, and they are dispatched to the probe command agent. The request URI names the
 * request; anything that goes wrong is kept from the server's servlet call.
 */
public class ProbeListener
{
	static {
		CommandAgent.useHttpDetails(true);
	}

	public static void processServletStart(HttpServletRequest req, HttpServletResponse resp, String servletClassName) {
		try {
			if (!ProbeUtils.probeEnabled) return;
			if (req == null) return;    // no request, nothing to name it by
			String userId = ProbeUtils.getUserId(req);
			String reqURL = "";
			String reqURI = "";
			String queryString = "";
			if (req.getRequestURL() != null) reqURL = req.getRequestURL().toString();
			if (req.getRequestURI() != null) reqURI = req.getRequestURI();
			if (req.getQueryString() != null) queryString = req.getQueryString();
			CommandAgent.startHttpRequest(reqURI, reqURI, reqURL, queryString, req, userId);
		} catch (Throwable e) {
			// if anything goes wrong we catch it, so that it does not get passed up to the server
		}
	}

	public static void processServletFinish(HttpServletRequest req, HttpServletResponse resp, String servletClassName) {
		try {
			if (!ProbeUtils.probeEnabled) return;
			if (req == null) return;
			CommandAgent.finishHttpRequest("request", servletClassName, req);
		} catch (Throwable e) {
		}
	}
}
