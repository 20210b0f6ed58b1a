/*
 * Client-side proxy for KernelWDRMI: each method forwards its call through the inherited RemoteRef
 * to the remote watchdog and returns its result. The static block resolves each remote method
 * once, loading the interface classes by name and looking each method up by name and parameter
 * types. A failed lookup becomes NoSuchMethodError, so the class fails to initialize instead of
 * failing on a later call. All seven methods share one exception rule: runtime and remote
 * exceptions pass through unchanged, and any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.welnomex.kernel.watchdog;

import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Stub Class
 */
public final class KernelWDRMIImpl_Stub extends RemoteStub implements KernelWDRMI {

    /**
     * Fixed so that serialized stubs of this class keep a matching version identifier.
     */
    private static final long serialVersionUID = 2L;

    /**
     * Cache of the loaded interface classes; the conditional on each line below loads a class the
     * first time and reuses it afterwards.
     */
    static Class welnomexRMIIntfClass;
    static Class kernelWDRMIClass;

    static {
        // Stub Initializer
        try {
            // changeLogLevel is looked up with int.class, so the remote signature must take a
            // primitive int.
            changeLogLevelMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("changeLogLevel", new Class[]{int.class});
            getIPAddressMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("getIPAddress", new Class[]{});
            getPlatformDescMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("getPlatformDesc", new Class[]{});
            getRMIPortMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("getRMIPort", new Class[]{});
            // notifyChildProcessTermination is the only method declared on KernelWDRMI itself; the
            // other six come from WelnomexRMIIntf.
            notifyChildProcessTerminationMethod = ((kernelWDRMIClass != null) ? kernelWDRMIClass : (kernelWDRMIClass = loadClass("com.welnomex.kernel.watchdog.KernelWDRMI"))).getMethod("notifyChildProcessTermination", new Class[]{});
            pingMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("ping", new Class[]{});
            stopMethod = ((welnomexRMIIntfClass != null) ? welnomexRMIIntfClass : (welnomexRMIIntfClass = loadClass("com.welnomex.kernel.rmi.WelnomexRMIIntf"))).getMethod("stop", new Class[]{});
        } catch (NoSuchMethodException e) {
            // A missing method means the stub and interface do not match, so it is raised as an
            // Error during class initialization.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Each invocation below goes through this reference, which RemoteStub keeps as ref.
     */
    public KernelWDRMIImpl_Stub(RemoteRef ref) {
        super(ref);
    }

    public void changeLogLevel(int a0) throws java.rmi.RemoteException {
        try {
            // The int is boxed because invoke takes an Object array. The long argument is the
            // method hash RMI uses to pick the method on the server, so it must match the
            // server's.
            ref.invoke(this, changeLogLevelMethod, new Object[] { new Integer(a0) }, -4235254309192441053L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // Catch order matters: RuntimeException and RemoteException are caught first, so only
            // other checked exceptions get wrapped.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    /**
     * Declared after the static block but with no initializer, so the value the block assigned is
     * kept.
     */
    private static Method changeLogLevelMethod;
    /**
     * Turns a missing class into NoClassDefFoundError. The static block does not catch it, so stub
     * initialization fails.
     */
    static Class loadClass (String className){
        try {
            return (Class.forName(className));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    public String getIPAddress() throws java.rmi.RemoteException {
        try {
            // Methods with no parameters pass a null argument array. The result comes back as
            // Object and is cast to the declared String.
            Object result = ref.invoke(this, getIPAddressMethod, (Object[])null, -8180877467200576021L);
            return ((String)result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method getIPAddressMethod;
    public String getPlatformDesc() throws java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, getPlatformDescMethod, (Object[])null, -8131962522007902545L);
            return ((String)result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method getPlatformDescMethod;
    public String getRMIPort() throws java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, getRMIPortMethod, (Object[])null, -509682117429186365L);
            return ((String)result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method getRMIPortMethod;
    public void notifyChildProcessTermination() throws java.rmi.RemoteException {
        try {
            // No result is read, so the call returns once the server-side method has finished or
            // has thrown.
            ref.invoke(this, notifyChildProcessTerminationMethod, (Object[])null, -828669171140885950L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method notifyChildProcessTerminationMethod;
    public String ping() throws java.rmi.RemoteException {
        try {
            Object result = ref.invoke(this, pingMethod, (Object[])null, -5977121354941433790L);
            return ((String)result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method pingMethod;
    public void stop() throws java.rmi.RemoteException {
        try {
            ref.invoke(this, stopMethod, (Object[])null, -2856118408655404442L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    private static Method stopMethod;
}
