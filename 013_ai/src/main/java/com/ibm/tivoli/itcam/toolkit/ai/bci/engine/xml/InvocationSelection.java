package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * <xs:element name="invocationSelection">
 *     <xs:complexType>
 *         <xs:attribute name="className" type="xs:string" use="required"/>
 *         <xs:attribute name="methodName" type="xs:string" use="required"/>
 *         <xs:attribute name="methodSignature" type="xs:string" use="required"/>
 *         <xs:attribute name="verifyTargetObject" type="xs:string" use="optional"/>
 *     </xs:complexType>
 * </xs:element>
 *
 * Selects the call sites (class, method name and signature masks) that a
 * call callback is woven around.
 */
public class InvocationSelection implements XMLParser.ParsableObject {

	public String className;
	public String methodName;
	public String methodSignature;
	/**
	 * Optional name of a class the target object of the call must be an
	 * instance of.
	 */
	public String verifyTargetObject;

	private transient StringMask classNameMask;
	private transient StringMask methodNameMask;
	private transient StringMask methodSignatureMask;

	public void prepare() throws Exception {
		if (className == null) {
			throw new XML2ObjectException(MessageFormatter.getString("INVOCATIONSELECTION_CLASSNAME_MISSING")); //$NON-NLS-1$
		}
		if (methodName == null) {
			throw new XML2ObjectException(MessageFormatter.getString("INVOCATIONSELECTION_METHODNAME_MISSING")); //$NON-NLS-1$
		}
		if (methodSignature == null) {
			throw new XML2ObjectException(MessageFormatter.getString("INVOCATIONSELECTION_METHODSIGNATURE_MISSING")); //$NON-NLS-1$
		}
	}

	/**
	 * The class name is given in dotted form; all three masks must match.
	 */
	synchronized boolean doesCallMatch(String calledClassName, String calledMethodName,
			String calledMethodSignature) {
		if (classNameMask == null) {
			classNameMask = new StringMask(className, true);
			methodNameMask = new StringMask(methodName, true);
			methodSignatureMask = new StringMask(methodSignature, true);
		}
		return classNameMask.matches(calledClassName)
			&& methodNameMask.matches(calledMethodName)
			&& methodSignatureMask.matches(calledMethodSignature);
	}

	String getVerifyTargetObject() {
		return verifyTargetObject;
	}

	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof InvocationSelection) {
			InvocationSelection other = (InvocationSelection)o;
			bReturn = className.equals(other.className)
				&& methodName.equals(other.methodName)
				&& methodSignature.equals(other.methodSignature);
		}
		return bReturn;
	}

	public int hashCode() {
		return className != null ? className.hashCode() : 0;
	}

	public String toString() {
		StringBuffer SB = new StringBuffer(super.toString());
		if (className != null) SB.append("  className:").append(className); //$NON-NLS-1$
		if (methodName != null) SB.append("  methodName:").append(methodName); //$NON-NLS-1$
		if (methodSignature != null) SB.append("  methodSignature:").append(methodSignature); //$NON-NLS-1$
		if (verifyTargetObject != null) SB.append("  verifyTargetObject:").append(verifyTargetObject); //$NON-NLS-1$
		return SB.toString();
	}
}
