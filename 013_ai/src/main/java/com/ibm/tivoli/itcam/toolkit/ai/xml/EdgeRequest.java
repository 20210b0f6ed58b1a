/*
 * Holds one custom edge request entry whose public string fields are filled from configuration,
 * checks them, and answers matching queries. prepare rejects a missing name or method and any flag
 * other than true or false. It then prepares every remembered context object before the base
 * class. methodNameMatches and getMatchingClasses each build their result on first call and cache
 * it, so the fields they read should be settled by then.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.ICustomRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.IEdgeRequest;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A custom edge request read from the configuration. It names the request,
 * the method mask and the classes that are selected, and whether method
 * arguments and the context string are passed on.
 */
class EdgeRequest extends ClassSelectionBase implements XMLParser.ParsableObject,
		IEdgeRequest {
	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright Exampleco 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)22 1.13.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/EdgeRequest.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/4/11 13:58:22";
	public static final String MAINT = "@(#) 150689,154859,157956,172084,181312,181420,181667,189922,208604,203350,210939";
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.EdgeRequest";
	private static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	public String requestName;

	public String methodName;

	public String provideArguments;

	public String provideContextString;

	/**
	 * Each element must be an XMLParser.ParsableObject, since prepare casts every one and calls
	 * its prepare; getRememberedContextObjects hands out this same Vector, not a copy.
	 */
	public Vector rememberedContextObject = new Vector();

	public String customMapper;
	public ICustomRequestMapper mapperInstance;

	public String requestMapper;

	/**
	 * Built lazily from the methodName field by methodNameMatches and reused on later calls.
	 */
	private StringMask methodNameStringMask;
	/**
	 * Cached result of getMatchingClasses; once set, later changes to the selection lists are not
	 * seen.
	 */
	private String[] matchingClassesAndInterfaces;

	public EdgeRequest() {
	}

	public void prepare() throws Exception {
		if (requestName == null) {
			throw new XML2ObjectException(MessageFormatter
					.getString("MISSING_CUSTOMEDGEREQUESTNAME"));
		}
		if (methodName == null) {
			throw new XML2ObjectException(MessageFormatter
					.getString("MISSING_CUSTOMEDGEREQUESTMETHODNAME"));
		}
		// A null flag is allowed and means unspecified; true and false are accepted in any case,
		// and any other text, such as yes, is rejected.
		if (provideArguments != null) {
			if (!provideArguments.equalsIgnoreCase("true")
					&& !provideArguments.equalsIgnoreCase("false")) {
				throw new XML2ObjectException(
						"Invalid provideArguments value");
			}
		}
		if (provideContextString != null) {
			if (!provideContextString.equalsIgnoreCase("true")
					&& !provideContextString.equalsIgnoreCase("false")) {
				throw new XML2ObjectException(
						"Invalid provideContextString value");
			}
		}

		for (int i = 0; i < rememberedContextObject.size(); i++) {
			XMLParser.ParsableObject nextConfig = (XMLParser.ParsableObject) rememberedContextObject
					.get(i);
			nextConfig.prepare();
		}
		super.prepare();
	}

	/**
	 * Names the class of the Matches entries; getMatchingClasses casts each Matches element to
	 * this class.
	 */
	public String getMatchesClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.SelectByNameMatchForAspectj";
	}

	public String getrememberedContextObjectClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.xml.RememberedContextObjectConfig";
	}

	public String getRequestName() {
		return requestName;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getCustomMapper() {
		return customMapper;
	}

	public void setCustomMapperInstance(ICustomRequestMapper mapper) {
		this.mapperInstance = mapper;
	}

	public ICustomRequestMapper getCustomMapperInstance() {
		return mapperInstance;
	}

	public List getRememberedContextObjects() {
		return rememberedContextObject;
	}

	/**
	 * Two requests are equal when their request names are; with a null requestName here the
	 * exception is caught and printed, and the result is false.
	 */
	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof EdgeRequest) {
			try {
				EdgeRequest other = (EdgeRequest) o;
				bReturn = requestName.equals(other.requestName);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bReturn;
	}

	public int hashCode() {
		// A null name hashes to 0.
		return requestName != null ? requestName.hashCode() : 0;
	}

	public boolean methodNameMatches(String methodName) {
		boolean bReturn = false;
		if (methodNameStringMask == null) {
			// The parameter shadows the field, so this.methodName is the configured mask, compiled
			// once, while the argument is the candidate being tested.
			methodNameStringMask = new StringMask(this.methodName, true);
		}
		bReturn = methodNameStringMask.matches(methodName);
		return bReturn;
	}

	public String getClassType() {
		return type;
	}

	/**
	 * Synchronized so concurrent first calls build the array only once and all callers get the
	 * same array.
	 */
	public synchronized String[] getMatchingClasses() {
		if (matchingClassesAndInterfaces == null) {
			ArrayList listOfClasses = new ArrayList();

			// Order is fixed: interface names, then superclass names, then Matches patterns; for
			// example one Implements and two Matches entries give a three-element array with the
			// interface first.
			for (int i = 0; i < Implements.size(); i++) {
				SelectByInterface next = (SelectByInterface) Implements.get(i);
				listOfClasses.add(next.Implements);
			}

			for (int i = 0; i < Extends.size(); i++) {
				SelectBySuperClass next = (SelectBySuperClass) Extends.get(i);
				listOfClasses.add(next.Extends);
			}

			for (int i = 0; i < Matches.size(); i++) {
				SelectByNameMatchForAspectj next = (SelectByNameMatchForAspectj) Matches
						.get(i);
				listOfClasses.add(next.Matches);
			}

			// With no selections this yields a zero-length array, which is non-null and so is
			// cached too.
			matchingClassesAndInterfaces = new String[listOfClasses.size()];
			listOfClasses.toArray(matchingClassesAndInterfaces);
		}
		return matchingClassesAndInterfaces;
	}

	public String getRequestMapperName() {
		return this.requestMapper;
	}

	/**
	 * Example: provideArguments unset and requestMapper set gives true, while provideArguments
	 * FALSE gives false even with a mapper.
	 */
	public boolean shouldProvideMethodArgumentsToCallback() {
		// If we have a provide arguments always use it
		if (this.provideArguments != null) {
			return this.provideArguments.equalsIgnoreCase("true");
		}

		// If we do not have a provideArguments
		// If we have requestMapper then lets use it else we will not by default
		return this.requestMapper != null;
	}

	/**
	 * Only an explicit true, in any case, enables it; unset means false.
	 */
	public boolean shouldProvideContextStringToConsumers() {
		if (this.provideContextString != null) {
			return this.provideContextString.equalsIgnoreCase("true");
		}
		return false;
	}
}
