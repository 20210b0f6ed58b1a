/*
 * Classifies one callback parm text into a byte type code, lazily on first query, and caches it
 * together with any numeric parameter index. Numeric text becomes a method parameter number, exact
 * $...$ tokens map to fixed codes, and any other text is a callback field name. prepare() requires
 * parm, and finalPrep() forces classification so that getCallbackFieldName and
 * getMethodParameterNumber, which read only the cached type, give real answers. All access to the
 * cached state is synchronized.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackParm;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class CallSpecificationParm implements ICallbackParm, XMLParser.ParsableObject, ISingleStringFieldTag, XMLParser.RequiresFinalPrep {
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
    public static final String ID = "@(#)30 1.1.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallSpecificationParm.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:28";
    public static final String MAINT = "@(#) 179065,179600,191238,203350";

    // Recognized parameter names
    private static final String RETURN_VALUE = "$returnValue$";
    private static final String EXCEPTION_CAUGHT = "$caughtException$";
    private static final String CLASSNAME = "$className$";
    private static final String METHODNAME = "$methodName$";
    private static final String NULL = "$null$";
    private static final String THIS = "$this$";
    private static final String BEFORE_RETURN = "$beforeReturn$";
    private static final String OBJECT_ARRAY = "$parmObjectArray$";
    private static final String CONSUMER_MASK = "$consumerMask$";
    private static final String METHODSIGNATURE = "$methodSignature$";

    // Recognized invocation parameter names
    private static final String INVOKE_OBJECT = "$invokeObject$";
    private static final String INVOKE_CLASS = "$invokeClass$";
    private static final String INVOKE_METHOD_NAME = "$invokeMethodName$";
    private static final String INVOKE_METHOD_SIGNATURE = "$invokeMethodSignature$";

    /**
     * Raw text from the tag; must be non-null before classification, which prepare() enforces.
     */
    public String parm;

    /**
     * Zero means not yet classified; set once by getCallbackParmType and never reset.
     */
    private byte parmType;
    /**
     * Meaningful only when parmType is 1.
     */
    private short methodParmNumber;

    /**
     * Worked cases: "2" parses to type 1 with parameter number 2; "$this$" gives 8; "myField"
     * gives 7. Text outside the short range, such as "40000", fails to parse, matches no token,
     * and so becomes 7.
     */
    public synchronized byte getCallbackParmType() {
        if (parmType == (byte) 0) {
            try {
                // Parsing is tried first, so numeric text never reaches the token checks. Token
                // comparisons are case-sensitive and need the exact $ delimiters.
                methodParmNumber = Short.parseShort(parm);
                parmType = 1;
            } catch (NumberFormatException e) {

                if (parm.equals(RETURN_VALUE)) {
                    parmType = 2;
                } else if (parm.equals(EXCEPTION_CAUGHT)) {
                    parmType = 3;
                } else if (parm.equals(CLASSNAME)) {
                    parmType = 4;
                } else if (parm.equals(METHODNAME)) {
                    parmType = 5;
                } else if (parm.equals(NULL)) {
                    parmType = 6;
                } else if (parm.equals(THIS)) {
                    parmType = 8;
                } else if (parm.equals(BEFORE_RETURN)) {
                    parmType = 9;
                } else if (parm.equals(OBJECT_ARRAY)) {
                    parmType = 11;
                } else if (parm.equals(CONSUMER_MASK)) {
                    parmType = 12;
                } else if (parm.equals(METHODSIGNATURE)) {
                    parmType = 13;
                } else if (parm.equals(INVOKE_OBJECT)) {
                    parmType = 14;
                } else if (parm.equals(INVOKE_CLASS)) {
                    parmType = 15;
                } else if (parm.equals(INVOKE_METHOD_NAME)) {
                    parmType = 16;
                } else if (parm.equals(INVOKE_METHOD_SIGNATURE)) {
                    parmType = 17;
                } else {
                    // Any other text is taken as a callback field name
                    parmType = 7;
                }
            }
        }
        return parmType;
    }

    /**
     * Returns parm only once it is classified as type 7; before classification or for any other
     * type it returns null.
     */
    public synchronized String getCallbackFieldName() {
        if (parmType == 7) {
            return parm;
        }
        return null;
    }

    /**
     * Returns -1 for non-numeric text or before classification has run.
     */
    public synchronized short getMethodParameterNumber() {
        if (parmType == 1) { return methodParmNumber; }
        return -1;
    }

    /**
     * A call-specification parm never carries a constant, so this is always null.
     */
    public String getConstantString() {
        return null;
    }

    public void prepare()
        throws Exception {
        if (parm == null) {
            throw new XML2ObjectException(MessageFormatter.getString("CALLSPECIFICATIONPARM_PARM_MISSING"));
        }
    }

    /**
     * Compares only the parm text; the cached type and number are not compared.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof CallSpecificationParm) {
            CallSpecificationParm other = (CallSpecificationParm)o;
            bReturn = parm.equals(other.parm);
        }
        return bReturn;
    }

    public int hashCode() {
        return (parm != null) ? parm.hashCode() : 0;
    }

    public String toString() {
        StringBuffer SB = new StringBuffer(super.toString());
        if (parm != null) {
            SB.append("  parm:").append(parm);
        }
        return SB.toString();
    }
    /**
     * The parent is not used; calling the classifier here fixes the type during setup rather than
     * on the first lookup.
     */
    public void finalPrep(Object parent) {
        getCallbackParmType();
    }
}
