/*
 * Client-side proxy for PollingAgentService. Each remote method packs its arguments into an Object
 * array and passes them, with a cached reflection Method and that method's hash, to the RemoteRef
 * given to the constructor. It then casts whatever comes back to the declared return type. Class
 * initialization resolves all eighteen Method objects once, caching the interface and parameter
 * Class objects in static fields along the way, so a failed lookup shows up when the stub class is
 * first initialized rather than on a call. After that the static fields are only read. Each method
 * passes runtime and remote exceptions through unchanged and wraps any other checked exception in
 * UnexpectedException.
 */
package com.welnomex.pollingagent;

import java.rmi.server.RemoteStub;

/** Stub implementation that will be used by the client to access the remote methods */
public final class PollingAgentServiceImpl_Stub
    extends RemoteStub
    implements PollingAgentService
{
    /**
     * Fixes the version of the stub's serialized form, since the stub itself is a serializable
     * object handed from the server side to clients; both sides must agree on this value, so
     * changing it breaks deserialization of stubs written by the other side.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * Each remote method is looked up once, here, and reused for every call; ref.invoke needs the
     * Method object to identify the operation. The server knows an operation by the hash of its
     * name and descriptor (the last argument of each ref.invoke), so the hashes of the methods
     * that name WebServerInfo are those of com.welnomex.kernel.common.WebServerInfo.
     */
    private static java.lang.reflect.Method  $method_addWebServer_0;
    private static java.lang.reflect.Method  $method_addWebServer_1;
    private static java.lang.reflect.Method  $method_changeLogLevel_2;
    private static java.lang.reflect.Method  $method_dumpState_3;
    private static java.lang.reflect.Method  $method_getManagedWebServers_4;
    private static java.lang.reflect.Method  $method_getMonitoredResources_5;
    /**
     * The three getWebServerStats overloads, like the two addWebServer and two removeWebServer
     * ones, need separate fields because getMethod resolves each one by its exact parameter list;
     * the numeric suffix only keeps the field names distinct.
     */
    private static java.lang.reflect.Method  $method_getWebServerStats_6;
    private static java.lang.reflect.Method  $method_getWebServerStats_7;
    private static java.lang.reflect.Method  $method_getWebServerStats_8;
    private static java.lang.reflect.Method  $method_isWebServerManaged_9;
    private static java.lang.reflect.Method  $method_manage_10;
    private static java.lang.reflect.Method  $method_ping_11;
    private static java.lang.reflect.Method  $method_removeWebServer_12;
    private static java.lang.reflect.Method  $method_removeWebServer_13;
    private static java.lang.reflect.Method  $method_restartService_14;
    private static java.lang.reflect.Method  $method_startService_15;
    private static java.lang.reflect.Method  $method_stopService_16;
    private static java.lang.reflect.Method  $method_unmanage_17;
    /**
     * Class objects cached by the static initializer: each starts null and the conditional
     * expressions load it on first use, so each class goes through loadClass at most once during
     * initialization. Nothing in this class reads them after initialization.
     */
    static java.lang.Class pollingAgentServiceClass;
    static java.lang.Class stringClass;
    static java.lang.Class welnomexServiceIntfClass;
    static java.lang.Class webServerInfoClass;
    static java.lang.Class arrayListClass;

    /**
     * Runs once when the stub class is initialized. Parameter types must match the interface
     * declarations exactly, so int and long parameters are given as Integer.TYPE and Long.TYPE;
     * passing Integer.class or Long.class instead would make getMethod throw
     * NoSuchMethodException.
     */
    static
    {
        try
        {
            // Each expression tests the cached Class field first and calls loadClass only while it
            // is still null, and the assignment inside the conditional stores the result. For
            // example, pollingAgentServiceClass and stringClass are both loaded by this statement
            // and reused by every later lookup.
            $method_addWebServer_0 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("addWebServer", new java.lang.Class[]{(stringClass != null ? stringClass: (stringClass = loadClass("java.lang.String"))), Integer.TYPE});
            $method_addWebServer_1 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("addWebServer", new java.lang.Class[]{(stringClass != null ? stringClass: (stringClass = loadClass("java.lang.String"))), Integer.TYPE, Integer.TYPE});
            // changeLogLevel, dumpState, getMonitoredResources, ping and the service lifecycle
            // methods are looked up on WelnomexServiceIntf rather than on PollingAgentService, since
            // they are declared there.
            $method_changeLogLevel_2 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("changeLogLevel", new java.lang.Class[]{Integer.TYPE});
            $method_dumpState_3 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("dumpState", new java.lang.Class[]{});
            $method_getManagedWebServers_4 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("getManagedWebServers", new java.lang.Class[]{});
            $method_getMonitoredResources_5 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("getMonitoredResources", new java.lang.Class[]{});
            $method_getWebServerStats_6 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("getWebServerStats", new java.lang.Class[]{Integer.TYPE});
            $method_getWebServerStats_7 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("getWebServerStats", new java.lang.Class[]{(stringClass != null ? stringClass: (stringClass = loadClass("java.lang.String"))), Integer.TYPE});
            $method_getWebServerStats_8 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("getWebServerStats", new java.lang.Class[]{(stringClass != null ? stringClass: (stringClass = loadClass("java.lang.String"))), Integer.TYPE, Long.TYPE});
            $method_isWebServerManaged_9 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("isWebServerManaged", new java.lang.Class[]{(webServerInfoClass != null ? webServerInfoClass: (webServerInfoClass = loadClass("com.welnomex.kernel.common.WebServerInfo")))});
            // manage and unmanage are resolved with java.util.ArrayList itself, not List or
            // Collection, so the interface methods must declare exactly that parameter type.
            $method_manage_10 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("manage", new java.lang.Class[]{(arrayListClass != null ? arrayListClass: (arrayListClass = loadClass("java.util.ArrayList")))});
            $method_ping_11 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("ping", new java.lang.Class[]{});
            $method_removeWebServer_12 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("removeWebServer", new java.lang.Class[]{Integer.TYPE});
            $method_removeWebServer_13 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("removeWebServer", new java.lang.Class[]{(stringClass != null ? stringClass: (stringClass = loadClass("java.lang.String"))), Integer.TYPE});
            $method_restartService_14 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("restartService", new java.lang.Class[]{});
            $method_startService_15 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("startService", new java.lang.Class[]{});
            $method_stopService_16 = (welnomexServiceIntfClass != null ? welnomexServiceIntfClass: (welnomexServiceIntfClass = loadClass("com.welnomex.kernel.common.WelnomexServiceIntf"))).getMethod
                ("stopService", new java.lang.Class[]{});
            $method_unmanage_17 = (pollingAgentServiceClass != null ? pollingAgentServiceClass: (pollingAgentServiceClass = loadClass("com.welnomex.pollingagent.PollingAgentService"))).getMethod
                ("unmanage", new java.lang.Class[]{(arrayListClass != null ? arrayListClass: (arrayListClass = loadClass("java.util.ArrayList")))});
        }
        catch (java.lang.NoSuchMethodException e)
        {
            // One failed lookup aborts the whole initializer; the Error propagates out of class
            // initialization, the stub class becomes unusable, and later attempts to use it fail
            // with NoClassDefFoundError. A class that cannot be found is reported through
            // loadClass instead.
            throw new java.lang.NoSuchMethodError
                ("stub class initialization failed");
        }
    }

    // constructors
    public PollingAgentServiceImpl_Stub(java.rmi.server.RemoteRef ref) 
    {
        // Stores the reference in the inherited ref field; every remote method below invokes
        // through it, so this reference decides which server object receives the calls.
        super(ref);
    }

    // methods from remote interfaces

    // implementation of addWebServer(String, int)
    public void addWebServer(java.lang.String host, int port)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The int port is boxed into an Integer because invoke takes an Object array, and the
            // array must follow the Method's parameter order, host then port. Each method's long
            // constant must stay paired with its own Method field, or the call reaches a different
            // server operation.
            ref.invoke(this, $method_addWebServer_0, new java.lang.Object[] {host, new Integer(port)}, 1244818912866147676L);
        }
        catch (java.lang.RuntimeException e)
        {
            // Unchecked exceptions need no declaration, so they are rethrown unchanged.
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            // The catch order matters in every method here: RemoteException is a checked
            // Exception, so it must be caught before the general Exception clause, otherwise it
            // would be wrapped and callers would lose the original remote failure type.
            throw e;
        }
        catch (java.lang.Exception e)
        {
            // invoke is declared to throw Exception; anything left is wrapped in
            // UnexpectedException, a RemoteException subclass carrying the original as its cause,
            // so the method still throws only what the interface declares.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of addWebServer(String, int, int)
    public void addWebServer(java.lang.String host, int port, int interval)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // Three values are sent, host, boxed port and boxed interval, in the parameter order
            // of addWebServer(String, int, int).
            ref.invoke(this, $method_addWebServer_1, new java.lang.Object[] {host, new Integer(port), new Integer(interval)}, 4594254926565111500L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of changeLogLevel(int)
    public void changeLogLevel(int level)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // Uses the Method resolved on WelnomexServiceIntf; the level is boxed like the other
            // int arguments.
            ref.invoke(this, $method_changeLogLevel_2, new java.lang.Object[] {new Integer(level)}, -4235254309192441053L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    //-------------------------------------------------------------------------
    // static helpers
    //-------------------------------------------------------------------------
    static java.lang.Class loadClass(java.lang.String className)
    {
        try
        {
            // The one-argument Class.forName uses the loader that defined this stub class, so the
            // named interfaces must be visible to that loader.
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // ClassNotFoundException is checked and cannot escape a static initializer, so it
            // becomes NoClassDefFoundError, which aborts class initialization; only the message is
            // kept, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // implementation of dumpState()
    public java.lang.Object dumpState()
        
        throws java.rmi.RemoteException

    {
        try
        {
            // Methods with no parameters pass null instead of an empty array. The cast to Object
            // checks nothing, so whatever object the server returned reaches the caller.
            return (java.lang.Object) ref.invoke(this, $method_dumpState_3, null, -3338776680229439084L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getManagedWebServers()
    public java.util.ArrayList getManagedWebServers()
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The cast expects an ArrayList or null; any other reply type raises
            // ClassCastException here, which leaves through the RuntimeException clause unchanged.
            return (java.util.ArrayList) ref.invoke(this, $method_getManagedWebServers_4, null, -8014293797430706793L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getMonitoredResources()
    public java.util.ArrayList getMonitoredResources()
        
        throws java.rmi.RemoteException

    {
        try
        {
            return (java.util.ArrayList) ref.invoke(this, $method_getMonitoredResources_5, null, -5344356567414434158L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getWebServerStats(int)
    public com.welnomex.kernel.common.WebServerInfo getWebServerStats(int id)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The server is asked by a single int; a null reply casts to null and is returned to
            // the caller as is.
            return (com.welnomex.kernel.common.WebServerInfo) ref.invoke(this, $method_getWebServerStats_6, new java.lang.Object[] {new Integer(id)}, 8859601494759562405L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getWebServerStats(String, int)
    public com.welnomex.kernel.common.WebServerInfo getWebServerStats(java.lang.String host, int port)
        
        throws java.rmi.RemoteException

    {
        try
        {
            return (com.welnomex.kernel.common.WebServerInfo) ref.invoke(this, $method_getWebServerStats_7, new java.lang.Object[] {host, new Integer(port)}, 3817233923773317335L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of getWebServerStats(String, int, long)
    public com.welnomex.kernel.common.WebServerInfo getWebServerStats(java.lang.String host, int port, long time)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The long time is boxed into a Long, matching the Long.TYPE used when this overload
            // was resolved.
            return (com.welnomex.kernel.common.WebServerInfo) ref.invoke(this, $method_getWebServerStats_8, new java.lang.Object[] {host, new Integer(port), new Long(time)}, -8281995038086048191L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of isWebServerManaged(WebServerInfo)
    public boolean isWebServerManaged(com.welnomex.kernel.common.WebServerInfo info)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The server's boolean comes back boxed, so it is cast to Boolean and unwrapped with
            // booleanValue; the outer (boolean) cast changes nothing.
            return (boolean) ((java.lang.Boolean) ref.invoke(this, $method_isWebServerManaged_9, new java.lang.Object[] {info}, 1739053016926492095L)).booleanValue();
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of manage(ArrayList)
    public void manage(java.util.ArrayList list)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // The list travels as one argument and is marshalled by serialization, so its elements
            // must be serializable or remote for the call to go through. Changes the server makes
            // to the list itself are not seen in the caller's list.
            ref.invoke(this, $method_manage_10, new java.lang.Object[] {list}, -1465984682850070344L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of ping()
    public java.lang.String ping()
        
        throws java.rmi.RemoteException

    {
        try
        {
            // No arguments are sent; the reply is cast to String.
            return (java.lang.String) ref.invoke(this, $method_ping_11, null, -5977121354941433790L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of removeWebServer(int)
    public void removeWebServer(int id)
        
        throws java.rmi.RemoteException

    {
        try
        {
            ref.invoke(this, $method_removeWebServer_12, new java.lang.Object[] {new Integer(id)}, 4064877152643397066L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of removeWebServer(String, int)
    public void removeWebServer(java.lang.String host, int port)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // This overload and removeWebServer(int) are told apart only by their Method fields
            // and hashes, so the two must not be swapped.
            ref.invoke(this, $method_removeWebServer_13, new java.lang.Object[] {host, new Integer(port)}, 257092486004402907L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of restartService()
    public void restartService()
        
        throws java.rmi.RemoteException

    {
        try
        {
            // restartService, startService and stopService all send no arguments and differ only
            // in Method and hash, so a cross-pairing would still compile but run the wrong
            // lifecycle operation on the server.
            ref.invoke(this, $method_restartService_14, null, -4409341616418588280L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of startService()
    public void startService()
        
        throws java.rmi.RemoteException

    {
        try
        {
            ref.invoke(this, $method_startService_15, null, -522319811864268586L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of stopService()
    public void stopService()
        
        throws java.rmi.RemoteException

    {
        try
        {
            ref.invoke(this, $method_stopService_16, null, 5971692918487801095L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    // implementation of unmanage(ArrayList)
    public void unmanage(java.util.ArrayList list)
        
        throws java.rmi.RemoteException

    {
        try
        {
            // Marshals its single ArrayList exactly as manage does, but with the unmanage Method
            // and hash.
            ref.invoke(this, $method_unmanage_17, new java.lang.Object[] {list}, -3629520284809125628L);
        }
        catch (java.lang.RuntimeException e)
        {
            throw e;
        }
        catch (java.rmi.RemoteException e)
        {
            throw e;
        }
        catch (java.lang.Exception e)
        {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

}
