/*
 * Copies three values out of an arbitrary object, looked up by method name, into plain fields that
 * travel when this wrapper is serialized. The constructor finds each no-argument method, invokes
 * it and unboxes the result. Any failure in that lookup or invocation is rethrown as a
 * RemoteException. The Method handles are not serialized, so a deserialized copy holds only the
 * three copied values, which the getters return.
 */
package com.welnomex.proxy;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

// Wraps a controller AVM data object, reading its values through
// reflection so that its class is not needed at compile time.
public class ControllerAVMDataWrapper implements Serializable, Cloneable {

    public static final String COPYRIGHT = 
	"Licensed Materials - Property of Northwind Systems\n" +
	"\n" +
	"\n" +
	"(C) Copyright Northwind Systems 2005 All Rights Reserved.\n" +
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
	"\n" +
	"@(#)76   1.2   ppe.proxy/src/java/com/welnomex/proxy/ControllerAVMDataWrapper.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:03\n";	
	
    private String _probeId;
    private boolean _probeEnabled;
    private int _modLevel;
    
    /**
     * These handles must be transient because Method is not Serializable. They are used only
     * inside the constructor and are null in any deserialized copy.
     */
    private transient Method _meth_getComponentID;
    private transient Method _meth_isProbeEnabled;
    private transient Method _meth_getModLevel;
    
    public ControllerAVMDataWrapper(Object avmData) throws RemoteException {
        // This runs outside the try, so a null avmData throws NullPointerException here rather
        // than the RemoteException used for the other failures.
        Class clazz = avmData.getClass();
        try {
            // A null argument list asks getMethod for a public method that takes no parameters. A
            // missing method raises NoSuchMethodException, which ends in the RemoteException
            // below.
            _meth_getComponentID = clazz.getMethod("getComponentID", null);
            _meth_isProbeEnabled = clazz.getMethod("isProbeEnabled", null);
            _meth_getModLevel = clazz.getMethod("getModLevel", null);
            
            _probeId = (String)_meth_getComponentID.invoke(avmData, null);
            // If the target returns null, the unboxing throws NullPointerException. A wrong result
            // type throws ClassCastException. Both are caught and become RemoteException.
            _probeEnabled = ((Boolean)_meth_isProbeEnabled.invoke(avmData, null)).booleanValue();
            _modLevel = ((Integer)_meth_getModLevel.invoke(avmData, null)).intValue();
        } catch (Exception e) {
            // The original exception is kept as the cause, so the underlying reflection failure
            // stays visible to the remote caller.
            throw new RemoteException("Failed to get ControllerAVMData", e);
        }
    }
    
    public final String getProbeId() {
        return _probeId;
    }

    public final boolean isProbeEnabled() {
        return _probeEnabled;
    }
    
    public final int getModLevel() {
        return _modLevel;
    }

    public String toString() {
        return "ProbeId=" + _probeId + ", mod level=" + _modLevel + ", enabled =" + _probeEnabled;
    }
}
