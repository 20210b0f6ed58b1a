/*
 * Describes one callback method of a callback class: its id, target method name, return type
 * string and optional parameter list, as read from XML. prepare requires id and methodName and
 * prepares the parameter list. finalPrep stores the owning CallbackClass, which getClassName,
 * getCallbackClass and isEnabled depend on. The signature string and the parameter JavaType array
 * are derived through JavaType on first request and cached.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.JavaType;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

public class CallbackMethod extends EnableableXMLTag implements XMLParser.RequiresFinalPrep,
        ICallbackMethod {

// ----------------------------------------------------------------------
// Constant definitions
// ----------------------------------------------------------------------

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public static final String ID = "@(#)24 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackMethod.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:32";

    public static final String MAINT = "@(#) 179065,179600,184117,191192,203350";

// ----------------------------------------------------------------------
// Instance variables
// ----------------------------------------------------------------------

    public String id;

    public String methodName;

    /**
     * Type name string. Null is treated as "void" when the signature is built.
     */
    public String returns;

    /**
     * Optional; null means the method takes no parameters.
     */
    public CallbackMethodParms parms;

    /**
     * Owning class. It is null until finalPrep runs, so getClassName returns null and isEnabled
     * checks only this method's own flag.
     */
    private CallbackClass theClass;

    private String methodSignature;

    private JavaType[] callbackParmTypes;

// ----------------------------------------------------------------------
// Constructors
// ----------------------------------------------------------------------

    public CallbackMethod() {
    }

    public void prepare() throws Exception {
        // Verify that the id is present.

        if (id == null) {
            throw new XML2ObjectException(MessageFormatter
                    .getString("CALLBACKMETHOD_ID_MISSING"));
        }

        // Verify that the methodName is present.

        if (methodName == null) {
            throw new XML2ObjectException(MessageFormatter
                    .getString("CALLBACKMETHOD_METHODNAME_MISSING"));
        }

        if (parms != null) {
            parms.prepare();
        }
        super.prepare();
    }

// ----------------------------------------------------------------------
// Methods defined by RequiresFinalPrep interface
// ----------------------------------------------------------------------

    public void finalPrep(Object parent) {
        // The cast is unconditional: a parent that is not a CallbackClass throws
        // ClassCastException, and a null parent leaves theClass null.
        theClass = (CallbackClass) parent;
    }

// ----------------------------------------------------------------------
// Other methods
// ----------------------------------------------------------------------

    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof CallbackMethod) {
            CallbackMethod other = (CallbackMethod) o;
            bReturn = id.equals(other.id);
        }
        return bReturn;
    }

    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public String getClassName() {
        if (theClass != null) {
            return theClass.name;
        }
        return null;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Writes "void" into returns when it is null, so getReturnType returns null only until this
     * method has run once. With no parms and no returns, the signature is built from an empty type
     * array and a void return type.
     */
    public synchronized String getMethodSignature() {
        if (methodSignature == null) {
            // get the signature for this method.

            if (returns == null) {
                returns = "void";
            }

            JavaType returnsType = JavaType.getTypeFor(returns);

            JavaType[] types = null;

            if (parms != null) {
                types = parms.getParmTypes();
            } else {
                types = new JavaType[0];
            }

            methodSignature = JavaType.getSignatureForMethod(types,
                    returnsType);
        }

        return methodSignature;
    }

    public ICallbackClass getCallbackClass() {
        return theClass;
    }

    /**
     * Converts each CallbackMethodParm string through JavaType.getTypeFor, in list order. The
     * result is cached, and a null parms gives an empty array.
     */
    public synchronized JavaType[] getParms() {
        if (callbackParmTypes == null) {
            if (parms != null) {
                // Figure out what the parm types are.
                callbackParmTypes = new JavaType[parms.parm.size()];

                for (int i = 0; i < parms.parm.size(); i++) {
                    String nextParm = ((CallbackMethodParm) parms.parm
                            .get(i)).parm;
                    callbackParmTypes[i] = JavaType.getTypeFor(nextParm);
                }
            } else {
                callbackParmTypes = new JavaType[0];
            }
        }
        return callbackParmTypes;
    }

    /**
     * Not cached: each call performs a fresh JavaType lookup.
     */
    public JavaType getReturnType() {
        if (returns != null) {
            return JavaType.getTypeFor(returns);
        }
        return null;
    }

    public String getCallbackId() {
        return id;
    }

    public String toString() {
        StringBuffer SB = new StringBuffer(super.toString());

        if (id != null) {
            SB.append("  id:").append(id);
        }
        if (methodName != null) {
            SB.append("  methodName:").append(methodName);
        }
        if (returns != null) {
            SB.append("  returns:").append(returns);
        }

        return SB.toString();
    }

    /**
     * A disabled owning class disables all of its methods, whatever their own flag says.
     */
    public boolean isEnabled() {
        if (theClass != null) {
            if (!theClass.isEnabled()) {
                return false;
            }
        }
        return super.isEnabled();
    }

    public boolean doesCallbackClassHaveRuntimeEnabledMethod() {
        return false;
    }
}
