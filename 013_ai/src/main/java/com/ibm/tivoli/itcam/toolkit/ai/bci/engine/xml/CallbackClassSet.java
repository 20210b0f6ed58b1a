/*
 * Models the container tag that holds all callback classes, plus set-wide defaults for defining
 * missing classes, the target class loader and best-class-loader search. prepare prepares each
 * child CallbackClass first and then validates the two boolean default strings. finalPrep records
 * the enclosing BCMXMLRoot, which supplies the dynamic load jar classpath, and builds the cached
 * class array. CallbackClass instances call the package-private default getters when their own
 * attributes are null. getCallbackMethod indexes every class's methods by id on first use.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackClass;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.ICallbackMethod;
import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDynamicLoadClasspathProvider;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.BCMXMLRoot;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

public class CallbackClassSet implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep,
        IDynamicLoadClasspathProvider {

// ----------------------------------------------------------------------
// Constant definitions
// ----------------------------------------------------------------------

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    public static final String ID = "@(#)23 1.2.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/CallbackClassSet.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/9/08 19:22:45";

    public static final String MAINT = "@(#) 179065,179600,183141,F188444,191238";

// ----------------------------------------------------------------------
// Instance variables
// ----------------------------------------------------------------------

    public Vector callbackClass;

    /**
     * Null, or "true"/"false" in any case, as prepare enforces. Null reads as false.
     */
    public String defaultDefineMissingClass;

    /**
     * Returned unchanged to child classes that set no defineToClassLoader; it may be null.
     */
    public String defaultDefineToClassLoader;

    public String defaultShouldSearchForBestClassLoader;

    /**
     * Snapshot of callbackClass taken on first access.
     */
    private ICallbackClass[] callbackClasses;

    /**
     * Maps each callback method id to its method. When two classes declare the same id, the class
     * later in Vector order overwrites the earlier one.
     */
    private HashMap allCallbackMethods;

    /**
     * Only set when finalPrep receives a BCMXMLRoot. While it is null, getDynamicLoadJarClassPath
     * returns null and child classes resolve no jars.
     */
    private BCMXMLRoot parent;

// ----------------------------------------------------------------------
// Constructors
// ----------------------------------------------------------------------

    public CallbackClassSet() {
        callbackClass = new Vector();
    }

// ----------------------------------------------------------------------
// Methods defined by the ParsableObject interface
// ----------------------------------------------------------------------

    public void prepare() throws Exception {
        for (int i = 0; i < callbackClass.size();) {
            XMLParser.ParsableObject nextClass = (XMLParser.ParsableObject) callbackClass.get(i);
            nextClass.prepare();
            i++;
        }

        // Verify that the defaultDefineMissingClass is either true or false
        // (if it is present).

        if (defaultDefineMissingClass != null && !defaultDefineMissingClass
                .equalsIgnoreCase("true") && !defaultDefineMissingClass
                        .equalsIgnoreCase("false")) {
            throw new XML2ObjectException(
                    MessageFormatter.getString("CALLBACKCLASSSET_DEFAULTDEFINEMISSINGCLASS_INVALID",
                            new String[] { defaultDefineMissingClass }));
        }

        // Verify that the defaultShouldSearchForBestClassLoader is either true
        // or false (if it is present).

        if (defaultShouldSearchForBestClassLoader != null && !defaultShouldSearchForBestClassLoader
                .equalsIgnoreCase("true") && !defaultShouldSearchForBestClassLoader
                        .equalsIgnoreCase("false")) {
            throw new XML2ObjectException(
                    MessageFormatter.getString("CALLBACKCLASSSET_DEFAULTDEFINEMISSINGCLASS_INVALID",
                            new String[] { defaultShouldSearchForBestClassLoader }));
        }
    }

// ----------------------------------------------------------------------
// Methods defined by the RequiresFinalPrep interface
// ----------------------------------------------------------------------

    public void finalPrep(Object parent) {
        if (parent instanceof BCMXMLRoot) {
            this.parent = (BCMXMLRoot) parent;
        }

        // Builds the class array now, so later callers share one cached instance.
        getCallbackClasses();
    }

    public String getcallbackClassClassName() {
        return "com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.CallbackClass";
    }

    /**
     * Every element must implement ICallbackClass, or toArray throws ArrayStoreException.
     */
    public synchronized ICallbackClass[] getCallbackClasses() {
        if (callbackClasses == null) {
            callbackClasses = new ICallbackClass[callbackClass.size()];
            callbackClass.toArray(callbackClasses);
        }
        return callbackClasses;
    }

    /**
     * The map holds the methods present at the first call. It returns null for an unknown id, and
     * also for a method that is disabled itself or through its owning class.
     */
    public synchronized ICallbackMethod getCallbackMethod(String name) {

        ICallbackMethod iReturnObject = null;

        if (allCallbackMethods == null) {
            allCallbackMethods = new HashMap();
            for (int i = 0; i < callbackClass.size(); i++) {
                CallbackClass nextCallbackClass = (CallbackClass) callbackClass
                        .get(i);
                CallbackMethod[] nextCallbackMethods = nextCallbackClass
                        .getCallbackMethods();
                if (nextCallbackMethods != null) {
                    for (int j = 0; j < nextCallbackMethods.length; j++) {
                        allCallbackMethods.put(nextCallbackMethods[j].id,
                                nextCallbackMethods[j]);
                    }
                }
            }
        }

        if (allCallbackMethods != null) {
            iReturnObject = (ICallbackMethod) allCallbackMethods.get(name);
            if (iReturnObject != null && !iReturnObject.isEnabled()) {
                iReturnObject = null;
            }
        }

        return iReturnObject;
    }

    /**
     * A set has no parent of its own, so a null default means false.
     */
    boolean shouldDefineClassIfMissing() {
        boolean bReturn = false;
        if (defaultDefineMissingClass != null) {
            bReturn = defaultDefineMissingClass.equalsIgnoreCase("true");
        }
        return bReturn;
    }

    String getDefineToClassLoaderName() {
        return defaultDefineToClassLoader;
    }

// ----------------------------------------------------------------------
// Methods defined by the IDynamicLoadClasspathProvider interface
// ----------------------------------------------------------------------

    public File[] getDynamicLoadJarClassPath() {
        if (parent != null) {
            return parent.getDynamicLoadJarClassPath();
        }
        return null;
    }

// ----------------------------------------------------------------------
// Other methods
// ----------------------------------------------------------------------

    public String toString() {
        StringBuffer SB = new StringBuffer(super.toString());

        if (defaultDefineMissingClass != null) {
            SB.append("  defaultDefineMissingClass:")
                    .append(defaultDefineMissingClass);
        }
        if (defaultDefineToClassLoader != null) {
            SB.append("  defaultDefineToClassLoader:")
                    .append(defaultDefineToClassLoader);
        }

        return SB.toString();
    }

    /**
     * Same rule as shouldDefineClassIfMissing, applied to defaultShouldSearchForBestClassLoader.
     */
    public boolean shouldSearchForBestClassLoader() {
        boolean bReturn = false;
        if (defaultShouldSearchForBestClassLoader != null) {
            bReturn = defaultShouldSearchForBestClassLoader
                    .equalsIgnoreCase("true");
        }
        return bReturn;
    }

    /**
     * Any two sets compare equal, and hashCode returns one constant to stay consistent with that.
     */
    public boolean equals(Object o) {
        return (o instanceof CallbackClassSet);
    }

    public int hashCode() {
        return CallbackClassSet.class.hashCode();
    }
}
