package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackParm;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackToInstrument;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.config.IBCMConfigRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.PropertyExpression;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

/**
 * <xs:element name="callbackSpecification">
 *     <xs:complexType>
 *         <xs:sequence>
 *             <xs:element ref="invocationSelection"/>
 *             <xs:element ref="parms" minOccurs="0"/>
 *         </xs:sequence>
 *         <xs:attribute name="callbackName" type="xs:string" use="required"/>
 *         <xs:attribute name="type" type="xs:string" use="required"/>
 *         <xs:attribute name="catchClass" type="xs:string" use="optional"/>
 *         <xs:attribute name="unconditional" type="xs:string" use="optional" default="no"/>
 *     </xs:complexType>
 * </xs:element>
 */
public class CallbackSpecification implements XMLParser.ParsableObject, ICallbackToInstrument {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	public static final String ID = "@(#)28   1.1.1.4   itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackSpecification.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:37";
	public static final String MAINT = "@(#) 179065,179600,PK71604,191276,PK71604, PK71604.1,203350";
	private static final long serialVersionUID = 1L;

	/**
	 * Type of callback to be invoked. Supported values are 'before', 'after',
	 * 'exception', 'around', 'catch', 'beforeCall', 'afterCall' and
	 * 'callException'.
	 *
	 * XML-name: type
	 * XML-Required: Yes
	 * XML-Parms: none
	 */
	public String type;

	/**
	 * Logical name of the callback that is defined using the callback element.
	 *
	 * XML-name: callbackName
	 * XML-Required: Yes
	 * XML-Parms: none
	 */
	public String callbackName;

	/**
	 * Optional boolean property expression; when it evaluates to enabled, the
	 * callback is invoked unconditionally, otherwise it is conditional.
	 *
	 * XML-name: unconditional
	 * XML-Required: No
	 * XML-Parms: none
	 */
	public String unconditional;

	/**
	 * Allowed only if type="catch". It specifies the name or a name mask of
	 * the Exception class that the callback is in response to.
	 *
	 * XML-name: catchClass
	 * XML-Required: No
	 * XML-Parms: none
	 */
	public String catchClass;

	/**
	 * XML-name: invocationSelection
	 * XML-Required: Yes
	 * XML-Parms: PInvocationSelectionClassName
	 */
	public Vector invocationSelection = new Vector();

	/**
	 * XML-name: parms
	 * XML-Required: No
	 * XML-Parms: none
	 */
	public CallbackSpecificationParms callbackParms;

	/**
	 * Order matters: type is validated before the catchClass and around checks, which call methods
	 * on type and would fail on null.
	 */
	public void prepare() throws Exception {
		if (type != null) {
			// Type names match case-insensitively, so "BeforeCall" and "beforecall" are both
			// accepted.
			if (!(type.equalsIgnoreCase("before")
				|| type.equalsIgnoreCase("after")
				|| type.equalsIgnoreCase("exception")
				|| type.equalsIgnoreCase("around")
				|| type.equalsIgnoreCase("catch")
				|| type.equalsIgnoreCase("beforeCall")
				|| type.equalsIgnoreCase("afterCall")
			    || type.equalsIgnoreCase("callException")))
			{
			    throw new XML2ObjectException(
	                    MessageFormatter.getString("CALLBACKSPECIFICATION_CALLBACKTYPE_INVALID",
	                    		new String[]{type}));
			}
			// An empty catchClass is tolerated on non-catch types; only a non-empty value is
			// rejected.
			if (!(type.equalsIgnoreCase("catch")) &&
					catchClass != null && catchClass.length() > 0) {
			    throw new XML2ObjectException(
	                    MessageFormatter.getString("CALLBACKSPECIFICATION_CATCHCLASS_INVALID"));
			}
		} else {
			throw new XML2ObjectException(
					MessageFormatter.getString("CALLBACKSPECIFICATION_CALLBACKTYPE_MISSING"));
		}
		if (callbackName == null) {
			throw new XML2ObjectException(
					MessageFormatter.getString("CALLBACKSPECIFICATION_CALLBACKNAME_MISSING"));
		}
		// An around callback may not carry a parms element.
		if (type.equalsIgnoreCase("around") &&
				  callbackParms != null) {
			throw new XML2ObjectException(
				MessageFormatter.getString("CALLBACKSPECIFICATION_AROUND_INVALID"));
		}
		if (callbackParms != null) {
			callbackParms.prepare();
		}
		// Each invocation selection validates itself after the specification's own attributes
		// pass.
		for (int i=0; i < invocationSelection.size(); i++) {
			((XMLParser.ParsableObject) invocationSelection.get(i)).prepare();
		}
	}

	public String getinvocationSelectionClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.InvocationSelection";
	}

	/**
	 * Equality is by type, plus catchClass for catch types; callbackName, unconditional and parms
	 * are ignored. Compares type case-sensitively, unlike the checks in prepare().
	 */
	public boolean equals(Object o) {
    	boolean bReturn = false;
    	if (o instanceof CallbackSpecification) {
    		CallbackSpecification other = (CallbackSpecification) o;
    		bReturn = type.equals(other.type);
    		if (bReturn && type.equalsIgnoreCase("catch")) {
    			if (catchClass != null) {
    				if (other.catchClass != null) {
    					bReturn = catchClass.equals(other.catchClass);
    				} else {
    					bReturn = false;
    				}
    			} else {
    				if (other.catchClass != null ) {
    					bReturn = false;
    				}
    			}
    		}
		}
		return bReturn;
	}

	/**
	 * Consistent with equals, which always requires equal type strings.
	 */
	public int hashCode() {
		return (type != null ? type.hashCode() : 0);
	}

	/** Maps the type name to its numeric callback type code (0 if unknown). */
	public byte getCallbackType() {
		// Codes follow the order of the accepted types: before=1 through callException=8.
		byte bReturn = 0;
		if (type.equalsIgnoreCase("before")) {
			bReturn = 1;
		} else if (type.equalsIgnoreCase("after")) {
			bReturn = 2;
		} else if (type.equalsIgnoreCase("exception")) {
			bReturn = 3;
		} else if (type.equalsIgnoreCase("around")) {
			bReturn = 4;
		} else if (type.equalsIgnoreCase("catch")) {
			bReturn = 5;
		} else if (type.equalsIgnoreCase("beforeCall")) {
			bReturn = 6;
		} else if (type.equalsIgnoreCase("afterCall")) {
			bReturn = 7;
		} else if (type.equalsIgnoreCase("callException")) {
			bReturn = 8;
		}

		return bReturn;
	}

	/**
	 * Cached after the first lookup and not serialized; a later call with another config root
	 * still returns the first result.
	 */
	transient private ICallbackMethod callbackMethod;
	synchronized public ICallbackMethod getCallbackMethod(IBCMConfigRoot bcmConfigRoot) {
		if (callbackMethod == null) {
			callbackMethod = bcmConfigRoot.getCallbackMethod(callbackName);
		}
		return callbackMethod;
	}

	public ICallbackParm[] getCallbackParms() {
		if (callbackParms != null) {
			return callbackParms.getCallbackParms();
		}
		// Null, not an empty array, when no parms element was given.
		return null;
	}

	/** Returns 2 (unconditional) when the expression is enabled, else 1 (conditional). */
	public byte getCallbackConditionType() {
		// Any result from the expression other than 1 leaves the callback conditional.
		byte bReturn = 1;
		if (unconditional != null) {
			byte propValue = PropertyExpression.getEnabledFromBooleanPropertyExpression(unconditional);
			if (propValue == PropertyExpression.ENABLED_TRUE) {
				bReturn = 2;
			}
		}
		return bReturn;
	}

	public String getCallbackName() {
		return callbackName;
	}

	public String getCatchClassnameMask() {
		return catchClass;
	}

	public String toString() {
		StringBuffer SB = new StringBuffer(super.toString());
		if (type != null) {
			SB.append("  type:").append(type);
		}
		if (callbackName != null) {
			SB.append("  callbackName:").append(callbackName);
		}

		if (unconditional != null) {
			SB.append("  unconditional:").append(unconditional);
		}

		if (catchClass != null) {
			SB.append("  catchClass:").append(catchClass);
		}

		return SB.toString();
	}

	public boolean doesCallMatch(String calledClassName, String calledMethodName,
			String calledMethodSignature)
	{
		boolean bReturn = false;

		// Stops at the first selection that matches the call.
		for (int i=0; i < invocationSelection.size() && !bReturn; i++) {
			InvocationSelection nextInvocationSelection = (InvocationSelection) invocationSelection.get(i);
			bReturn = nextInvocationSelection.doesCallMatch(calledClassName, calledMethodName,
					calledMethodSignature);
		}

		return bReturn;
	}

	public String callMatchVerifyClassName(String calledClassName,
			String calledMethodName, String calledMethodSignature) {
		String returnString = null;
		// Returns the verify target of the first matching selection only; null when none matches.
		for (int i = 0; i < invocationSelection.size(); i++) {
			InvocationSelection nextInvocationSelection = (InvocationSelection) invocationSelection
					.get(i);
			if (nextInvocationSelection.doesCallMatch(calledClassName,
					calledMethodName, calledMethodSignature)) {
				returnString = nextInvocationSelection.getVerifyTargetObject();
				break;
			}
		}
		return returnString;
	}
}
