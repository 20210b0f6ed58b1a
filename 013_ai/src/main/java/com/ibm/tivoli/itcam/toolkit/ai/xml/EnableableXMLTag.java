package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;

/**
 * There are several types of aspects that can be enabled or disabled. This
 * class is a common base class for those types.
 */
public abstract class EnableableXMLTag implements XMLParser.ParsableObject,
		ISpecialMergeRequired {

	public static final String COPYRIGHT = "Licensed Materials - Property of Exampleco\n\n"
			+ "5724-L62\n\n"
			+ "\u00a9 Copyright Exampleco 2004, 2006 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Exampleco.\n";
	public static final String ID = "@(#)23 1.7.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/EnableableXMLTag.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 5/15/08 18:19:52";
	public static final String MAINT = "@(#) 150689,151044,163180,165343,169971,180473,185473";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.EnableableXMLTag";
	private static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);
	public String defaultEnabled;
	public String enabledProperty;

	private byte enabled = PropertyExpression.ENABLED_DONT_KNOW; // 1 (enabled) or 2 (disabled) when set
								// in configuration, 0 when unspecified

	boolean missingProperty;

	public void prepare() throws Exception {
		if (defaultEnabled != null) {
			if (defaultEnabled.equalsIgnoreCase("true"))
				enabled = PropertyExpression.ENABLED_TRUE;
			else if (defaultEnabled.equalsIgnoreCase("false"))
				enabled = PropertyExpression.ENABLED_FALSE;
			else
				throw new XML2ObjectException(MessageFormatter.getString(
						"ASPECT_NAME_IS_MISSING", new String[] { defaultEnabled }));
		}

		// Evaluated after defaultEnabled so that the property overrides the default.
		if (enabledProperty != null && enabledProperty.length() > 0) {
			byte propEnabled = PropertyExpression
					.getEnabledFromBooleanPropertyExpression(enabledProperty);
			if(propEnabled != PropertyExpression.ENABLED_DONT_KNOW) {
				enabled = propEnabled;
			}
		}
	}

	public boolean isEnabled() {
		return enabled != PropertyExpression.ENABLED_FALSE;
	}

	public void performSpecialMerge(Object other) {
		// Take over the other tag's state when it specifies one.
		if (other instanceof EnableableXMLTag) {
			EnableableXMLTag otherTag = (EnableableXMLTag) other;
			if(otherTag.enabled != PropertyExpression.ENABLED_DONT_KNOW)
			{
				this.enabled = otherTag.enabled;
			}
		}	
	}	

	
	// This method is used to specify if the config is enabled or not. 
	public  void setEnabled(boolean enabled){
		if (enabled){
			this.enabled = PropertyExpression.ENABLED_TRUE;
		}else {
			this.enabled = PropertyExpression.ENABLED_FALSE;
		}
	}
}
