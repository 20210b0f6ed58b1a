/*
 * Serves the kernel over RMI: nearly every remote method packs its arguments into a CynRMITask
 * aimed at delegate_, a KernelRMIDelegate, runs it through the inherited invoke, and casts
 * task.getResult() to the declared return type. Reflection Method objects are fetched from the
 * inherited methodTable_ by a string key and resolved with getMethod when the table has no entry,
 * while no-argument calls go through invokeNULLMethod instead. The three initialize* methods fill
 * the inherited fields rmiPort_, remoteObj_ and delegate_, and the dispatching methods below rely
 * on delegate_ being set. main optionally loads decoded properties, builds and exports the object,
 * then hands over to goToSleep.
 */
package com.welnomex.kernel.core;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ScheduleConfig;
import com.welnomex.kernel.common.ScheduleConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceContract;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.probe.nodeauth.AMCryptoManager;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;
import com.welnomex.kernel.rmi.CynRMIFrameWorkImpl;
import com.welnomex.kernel.rmi.CynRMITask;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * This class is the RMI class specific to Kernel support.
 *
 */
public class KernelRMIImpl extends CynRMIFrameWorkImpl implements KernelRMI
{

    /**
     * Assigns the static log_ field on WelnomexRMIProxy once, when this class is initialized;
     * every log call in this class and the logger handed to the delegate come from that field.
     */
    static
    {
        WelnomexRMIProxy.log_ = new Log(KernelRMIImpl.class);
    }


    /**
     * Adds nothing of its own; any RemoteException or IOException comes from the implicit
     * superclass constructor.
     */
    public KernelRMIImpl() throws RemoteException, IOException
    {
    }

    public void initialize() throws Exception
    {
    }


    /**
     * Reads kernel.rmi.port from properties_ and stores it as an int in rmiPort_. A missing key is
     * logged as CYNK0005E with the properties file name and ends setup with
     * KernelInitializationException; a non-integer value fails the same way, carrying the
     * NumberFormatException text. Example: " 2001 " trims to "2001" and sets rmiPort_ to 2001,
     * while "20o1" throws.
     */
    public void initializeRMIPort() throws Exception
    {
        String strRMIPort = properties_.getProperty("kernel.rmi.port");
        // The file name is read only so the error log can say which properties file lacked the
        // port key; it may be null if that system property is unset.
        String propFileName = System.getProperty("properties.filename");
        if (strRMIPort == null)
        {
            WelnomexRMIProxy.log_.error("CYNK0005E", propFileName);
            throw new KernelInitializationException();
        }
        try
        {
            // Trimming first means stray spaces around the value in the properties file do not
            // make parseInt fail.
            rmiPort_ = Integer.parseInt(strRMIPort.trim());
        }
        catch (NumberFormatException nfe)
        {
            throw new KernelInitializationException(nfe.toString());
        }
    }

    /**
     * This object itself serves as the remote object, since the class implements KernelRMI.
     */
    public void initializeRemoteObj() throws Exception
    {
        remoteObj_ = this;
    }


    /**
     * Creates the KernelRMIDelegate that every CynRMITask in this class targets, passing this
     * object, the shared logger and the properties; setProperties is then called again with the
     * same properties_.
     */
    protected void initializeDelegate() throws Exception
    {
        delegate_ = new KernelRMIDelegate(this, WelnomexRMIProxy.log_, properties_);
        delegate_.setProperties(properties_);
    }

    /**
     * No-argument getters pass only the method name to invokeNULLMethod; the Object it returns is
     * cast to String, so anything else from the delegate would raise ClassCastException here.
     */
    public String getTCPPort() throws RemoteException
    {
        final String methID = "getTCPPort";
        return (String) invokeNULLMethod(methID);
    }

    /**
     * Same no-argument path as getTCPPort; the value comes back as a String, not a number.
     */
    public String getCodebaseServerPortNumber() throws RemoteException
    {
        final String methID = "getCodebaseServerPortNumber";
        return (String) invokeNULLMethod(methID);
    }

    public String getCodebaseLibPath() throws RemoteException
    {
        final String methID = "getCodebaseLibPath";
        return (String) invokeNULLMethod(methID);
    }

    public String getContractRenewalInterval() throws RemoteException
    {
        final String methID = "getContractRenewalInterval";
        return (String) invokeNULLMethod(methID);
    }

    public String getSecurityPolicyFilePath() throws RemoteException
    {
        final String methID = "getSecurityPolicyFilePath";
        return (String) invokeNULLMethod(methID);
    }

    /**
     * The JDBC driver name and database URL are fetched through the same no-argument path and
     * returned as Strings.
     */
    public String getJDBCDriverName() throws RemoteException
    {
        final String methID = "getJDBCDriverName";
        return (String) invokeNULLMethod(methID);
    }

    public String getDbURL() throws RemoteException
    {
        final String methID = "getDbURL";
        return (String) invokeNULLMethod(methID);
    }


    /**
     * The count arrives boxed as a Long and is unboxed with longValue; a null result would throw
     * NullPointerException here rather than yield zero.
     */
    public long getAvailableCount() throws RemoteException
    {
        final String methID = "getAvailableCount";
        return ((Long) invokeNULLMethod(methID)).longValue();
    }

    /**
     * Same Long unboxing as getAvailableCount, so the delegate must return a Long for this name.
     */
    public long getUnavailableCount() throws RemoteException
    {
        final String methID = "getUnavailableCount";
        return ((Long) invokeNULLMethod(methID)).longValue();
    }


    /**
     * Third count in the set; a result of any type other than Long fails the cast.
     */
    public long getDisabledCount() throws RemoteException
    {
        final String methID = "getDisabledCount";
        return ((Long) invokeNULLMethod(methID)).longValue();
    }


    /**
     * Shows the full pattern used by the methods with parameters. The Method is taken from
     * methodTable_ under the key "join"; on a miss getMethod resolves it from the four parameter
     * types, which must match the delegate method exactly, including primitive boolean.class. The
     * argument array follows the same order as those types, invoke runs the task, and the
     * ServiceContract is read back from it.
     */
    public ServiceContract join(MarshalledObject proxy, ServiceAttribute attr,
            Object leaseExt, boolean first) throws RemoteException
    {
        final String methID = "join";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                MarshalledObject.class,
                ServiceAttribute.class,
                Object.class,
                boolean.class
            });
        }

        // The boolean is boxed because the argument array holds Objects; reflection unboxes it
        // again to fit the boolean.class parameter.
        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            proxy,
            attr,
            leaseExt,
            new Boolean(first)
        });
        // The result is read from the task only after invoke returns, so it belongs to this call.
        invoke(task);
        return (ServiceContract) task.getResult();
    }

    /**
     * Uses the same cached-Method path with a single ServiceAttribute parameter and returns one
     * ServiceProxy.
     */
    public ServiceProxy lookup(ServiceAttribute attr) throws RemoteException
    {
        final String methID = "lookup";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ServiceAttribute.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            attr
        });
        invoke(task);
        return (ServiceProxy) task.getResult();
    }

    /**
     * leave has no return value, so the task is invoked and its result is never read.
     */
    public void leave(String serviceID) throws RemoteException
    {
        final String methID = "leave";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            serviceID
        });
        invoke(task);
    }

    /**
     * The no-argument overload goes through invokeNULLMethod under the plain name.
     */
    public ServiceProxyList getAllProxies() throws RemoteException
    {
        final String methID = "getAllProxies";
        return (ServiceProxyList) invokeNULLMethod(methID);
    }


    /**
     * The key "getAllProxies1" keeps this overload apart in methodTable_ from the no-argument one,
     * while methName supplies the real method name so getMethod still finds getAllProxies(String).
     */
    public ServiceProxyList getAllProxies(String serviceName) throws RemoteException
    {
        final String methID = "getAllProxies1";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            final String methName = "getAllProxies";
            meth = getMethod(methID, methName, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            serviceName
        });
        invoke(task);
        return (ServiceProxyList) task.getResult();
    }

    /**
     * Takes a generic ID and returns the matching proxies as a ServiceProxyList; getAllClonesID
     * below takes the same argument but returns a plain ArrayList.
     */
    public ServiceProxyList getAllClones(String genericID) throws RemoteException
    {
        final String methID = "getAllClones";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            genericID
        });
        invoke(task);
        return (ServiceProxyList) task.getResult();
    }

    /**
     * The element type of the returned ArrayList is not fixed by this code; callers must cast each
     * element.
     */
    public ArrayList getAllClonesID(String genericID) throws RemoteException
    {
        final String methID = "getAllClonesID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            genericID
        });
        invoke(task);
        return (ArrayList) task.getResult();
    }


    /**
     * The level comes back as an Integer and is unboxed with intValue; a null result throws
     * NullPointerException.
     */
    public int getMODLevelByControllerID(String controllerID) throws RemoteException
    {
        final String methID = "getMODLevelByControllerID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            controllerID
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * The list overload is keyed "getMODLevelByControllerID1" with the real name given as
     * methName, and returns a Hashtable whose key and value types this code does not fix.
     */
    public Hashtable getMODLevelByControllerID(ArrayList controllerIDList) throws RemoteException
    {
        final String methID = "getMODLevelByControllerID1";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            final String methName = "getMODLevelByControllerID";
            meth = getMethod(methID, methName, new Class[]
            {
                ArrayList.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            controllerIDList
        });
        invoke(task);
        return (Hashtable) task.getResult();
    }

    /**
     * Same single-value form as the controller-ID lookup, keyed on a generic ID, with the same
     * Integer unboxing.
     */
    public int getMODLevelByGenericID(String genericID) throws RemoteException
    {
        final String methID = "getMODLevelByGenericID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            genericID
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * List form of the generic-ID lookup, distinguished in methodTable_ by the "1" suffix.
     */
    public Hashtable getMODLevelByGenericID(ArrayList genericIDList) throws RemoteException
    {
        final String methID = "getMODLevelByGenericID1";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            final String methName = "getMODLevelByGenericID";
            meth = getMethod(methID, methName, new Class[]
            {
                ArrayList.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            genericIDList
        });
        invoke(task);
        return (Hashtable) task.getResult();
    }

    /**
     * Both IDs go in client-then-server order; since both parameters are String, swapping them
     * would still resolve the Method but pass the values the wrong way round.
     */
    public void setRelationship(String clientComponentID, String serverComponentID)
            throws RemoteException
    {
        final String methID = "setRelationship";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            clientComponentID,
            serverComponentID});
        invoke(task);
    }

    /**
     * Returns whatever String the delegate gives for that client component ID, cast without
     * conversion.
     */
    public String getRelationshipByClientID(String clientComponentID) throws RemoteException
    {
        final String methID = "getRelationshipByClientID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            clientComponentID
        });
        invoke(task);
        return (String) task.getResult();
    }

    /**
     * requesterID and key are passed in that order to a two-String method, and the result is an
     * untyped ArrayList.
     */
    public ArrayList getAllSMFProviders(String requesterID, String key) throws RemoteException
    {
        final String methID = "getAllSMFProviders";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            requesterID,
            key});
        invoke(task);
        return (ArrayList) task.getResult();
    }


    /**
     * Configuration travels as a StringBuffer, so the reflected signature is built with
     * StringBuffer.class rather than String.class.
     */
    public StringBuffer exportConfig(String user) throws RemoteException
    {
        final String methID = "exportConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (StringBuffer) task.getResult();
    }

    /**
     * The StringBuffer comes first and the user second, matching the Class array order used to
     * resolve the Method.
     */
    public void updateConfig(StringBuffer xmlString, String user) throws RemoteException
    {
        final String methID = "updateConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                StringBuffer.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            xmlString,
            user
        });
        invoke(task);
    }

    /**
     * Takes only the user name and returns nothing.
     */
    public void removeConfig(String user) throws RemoteException
    {
        final String methID = "removeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
    }

    /**
     * The system, probe, trap and schedule config methods share one shape: a config object plus
     * the user name, with new, update and remove returning an int unboxed from the delegate's
     * Integer.
     */
    public int newSystemConfig(SystemConfig systemConfig, String user) throws RemoteException
    {
        final String methID = "newSystemConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                SystemConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            systemConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int updateSystemConfig(SystemConfig systemConfig, String user) throws RemoteException
    {
        final String methID = "updateSystemConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                SystemConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            systemConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * As with new and update, a null result from the delegate would throw NullPointerException at
     * intValue.
     */
    public int removeSystemConfig(SystemConfig systemConfig, String user) throws RemoteException
    {
        final String methID = "removeSystemConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                SystemConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            systemConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Fetches a single SystemConfig by user name alone, with no ID argument.
     */
    public SystemConfig getSystemConfig(String user) throws RemoteException
    {
        final String methID = "getSystemConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (SystemConfig) task.getResult();
    }

    /**
     * notifySystemConfig passes only the user and returns nothing, so the task's result is never
     * read.
     */
    public void notifySystemConfig(String user) throws RemoteException
    {
        final String methID = "notifySystemConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
    }

    public int newProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException
    {
        final String methID = "newProbeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ProbeConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int updateProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException
    {
        final String methID = "updateProbeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ProbeConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int removeProbeConfig(ProbeConfig probeConfig, String user) throws RemoteException
    {
        final String methID = "removeProbeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ProbeConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Lookups by controller, app and probe ID each yield one ProbeConfig, while lookups by
     * schedule ID and config ID yield a ProbeConfigList; all take the user as the second argument.
     */
    public ProbeConfig getProbeConfigByControllerID(String probeControllerID, String user)
            throws RemoteException
    {
        final String methID = "getProbeConfigByControllerID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeControllerID,
            user
        });
        invoke(task);
        return (ProbeConfig) task.getResult();
    }

    public ProbeConfig getProbeConfigByAppID(String appID, String user) throws RemoteException
    {
        final String methID = "getProbeConfigByAppID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            appID,
            user
        });
        invoke(task);
        return (ProbeConfig) task.getResult();
    }

    public ProbeConfig getProbeConfigByProbeID(String probeID, String user) throws RemoteException
    {
        final String methID = "getProbeConfigByProbeID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeID,
            user
        });
        invoke(task);
        return (ProbeConfig) task.getResult();
    }

    /**
     * One schedule can map to several probe configs, hence the list return type.
     */
    public ProbeConfigList getProbeConfigByScheduleID(String scheduleID, String user)
            throws RemoteException
    {
        final String methID = "getProbeConfigByScheduleID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            scheduleID,
            user
        });
        invoke(task);
        return (ProbeConfigList) task.getResult();
    }

    public ProbeConfigList getProbeConfigByConfigID(String configID, String user)
            throws RemoteException
    {
        final String methID = "getProbeConfigByConfigID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            configID,
            user
        });
        invoke(task);
        return (ProbeConfigList) task.getResult();
    }

    /**
     * Takes only the user and returns every probe config as a ProbeConfigList.
     */
    public ProbeConfigList getAllProbeConfig(String user) throws RemoteException
    {
        final String methID = "getAllProbeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (ProbeConfigList) task.getResult();
   }

    /**
     * The probe config to notify is named by its controller ID, unlike notifyTrapConfig, which
     * passes the whole TrapConfig.
     */
    public void notifyProbeConfig(String probeControllerID, String user) throws RemoteException
    {
        final String methID = "notifyProbeConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
                {
                    probeControllerID,
                    user
                });
        invoke(task);
    }

    public int newTrapConfig(TrapConfig trap, String user) throws RemoteException
    {
        final String methID = "newTrapConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                TrapConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            trap,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int updateTrapConfig(TrapConfig trap, String user) throws RemoteException
    {
        final String methID = "updateTrapConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                TrapConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            trap,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int removeTrapConfig(TrapConfig trap, String user) throws RemoteException
    {
        final String methID = "removeTrapConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                TrapConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            trap,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Returns a single TrapConfig for one trap ID; the probe-ID and user-ID lookups below return
     * TrapConfigList.
     */
    public TrapConfig getTrapConfigByTrapID(String trapID, String user) throws RemoteException
    {
        final String methID = "getTrapConfigByTrapID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            trapID,
            user
        });
        invoke(task);
        return (TrapConfig) task.getResult();
    }

    public TrapConfigList getTrapConfigByProbeID(String probeID, String user) throws RemoteException
    {
        final String methID = "getTrapConfigByProbeID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeID,
            user
        });
        invoke(task);
        return (TrapConfigList) task.getResult();
    }

    /**
     * The Method is resolved with int.class, so the delegate must declare a primitive int
     * parameter, not Integer.
     */
    public TrapConfigList getTrapConfigByUserID(int userID, String user) throws RemoteException
    {
        final String methID = "getTrapConfigByUserID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                int.class,
                String.class
            });
        }

        // The int user ID is boxed into an Integer only to fit the Object argument array.
        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            new Integer(userID),
            user
        });
        invoke(task);
        return (TrapConfigList) task.getResult();
    }

    /**
     * Takes only the user and returns every trap config as a TrapConfigList.
     */
    public TrapConfigList getAllTrapConfig(String user) throws RemoteException
    {
        final String methID = "getAllTrapConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (TrapConfigList) task.getResult();
   }

    /**
     * Unlike the other notify methods, this one passes the TrapConfig object itself plus the user.
     */
    public void notifyTrapConfig(TrapConfig trap, String user) throws RemoteException
    {
        final String methID = "notifyTrapConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                TrapConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
                {
                    trap,
                    user
                });
        invoke(task);
    }



    public int newScheduleConfig(ScheduleConfig scheduleConfig, String user) throws RemoteException
    {
        final String methID = "newScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ScheduleConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            scheduleConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Update follows the same ScheduleConfig, String signature as new and remove, returning an
     * unboxed int.
     */
    public int updateScheduleConfig(ScheduleConfig scheduleConfig, String user)
            throws RemoteException
    {
        final String methID = "updateScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ScheduleConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            scheduleConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    public int removeScheduleConfig(ScheduleConfig scheduleConfig, String user)
            throws RemoteException
    {
        final String methID = "removeScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                ScheduleConfig.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            scheduleConfig,
            user
        });
        invoke(task);
        return ((Integer) task.getResult()).intValue();
    }

    /**
     * Returns one ScheduleConfig for the given schedule ID.
     */
    public ScheduleConfig getScheduleConfigByScheduleID(String scheduleID, String user)
            throws RemoteException
    {
        final String methID = "getScheduleConfigByScheduleID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            scheduleID,
            user
        });
        invoke(task);
        return (ScheduleConfig) task.getResult();
    }

    /**
     * Takes only the user and returns every schedule config as a ScheduleConfigList.
     */
    public ScheduleConfigList getAllScheduleConfig(String user) throws RemoteException
    {
        final String methID = "getAllScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (ScheduleConfigList) task.getResult();
    }


    /**
     * notifyScheduleConfig names its target by schedule ID and returns nothing.
     */
    public void notifyScheduleConfig(String scheduleID, String user) throws RemoteException
    {
        final String methID = "notifyScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
                {
                    scheduleID,
                    user
                });
        invoke(task);
    }

    /**
     * Returns an untyped ArrayList for the given user; callers cast each element.
     */
    public ArrayList getAllDisabledProbeID(String user) throws RemoteException
    {
        final String methID = "getAllDisabledProbeID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            user
        });
        invoke(task);
        return (ArrayList) task.getResult();
    }

    /**
     * A no-argument call, so it uses invokeNULLMethod like the getters near the top.
     */
    public AVMDataList getAllAliveProbe() throws RemoteException
    {
        final String methID = "getAllAliveProbe";
        return (AVMDataList) invokeNULLMethod(methID);
    }

    /**
     * Returns the AVMData for one probe component ID through the single-String path.
     */
    public AVMData getAVMDataByProbeComponentID(String probeID) throws RemoteException
    {
        final String methID = "getAVMDataByProbeComponentID";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeID
        });
        invoke(task);
        return (AVMData) task.getResult();
    }

    /**
     * No-argument call returning an untyped ArrayList through invokeNULLMethod.
     */
    public ArrayList getWebServersList() throws RemoteException
    {
        final String methID = "getWebServersList";
        return (ArrayList) invokeNULLMethod(methID);
    }

    /**
     * This overload keeps the plain key, while the (String, int) overload uses "getPollingAgent1",
     * so each key maps to exactly one signature.
     */
    public ServiceProxy getPollingAgent(int serverId) throws RemoteException
    {
        final String methID = "getPollingAgent";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                int.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            new Integer(serverId)
        });
        invoke(task);
        return (ServiceProxy) task.getResult();
    }

    /**
     * Host and port go in that order to match the String.class, int.class lookup; the port is
     * boxed for the argument array.
     */
    public ServiceProxy getPollingAgent(String ip_host, int port) throws RemoteException
    {
        final String methID = "getPollingAgent1";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            final String methName = "getPollingAgent";
            meth = getMethod(methID, methName, new Class[]
            {
                String.class,
                int.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            ip_host,
            new Integer(port)
        });
        invoke(task);
        return (ServiceProxy) task.getResult();
    }

    /**
     * The host name comes first and the boxed port second, matching the Class array used to
     * resolve the Method.
     */
    public void addWebServer(String hostName, int port) throws RemoteException
    {
        final String methID = "addWebServer";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                int.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            hostName,
            new Integer(port)
        });
        invoke(task);
    }

    /**
     * Removal by host and port keeps the plain key; the server-ID form below uses the suffixed
     * one.
     */
    public void removeWebServer(String hostName, int port) throws RemoteException
    {
        final String methID = "removeWebServer";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                int.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            hostName,
            new Integer(port)
        });
        invoke(task);
    }

    /**
     * Removing by server ID is the overload, so it is keyed "removeWebServer1" with the real name
     * given as methName.
     */
    public void removeWebServer(int serverId) throws RemoteException
    {
        final String methID = "removeWebServer1";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            final String methName = "removeWebServer";
            meth = getMethod(methID, methName, new Class[]
            {
                int.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            new Integer(serverId)
        });
        invoke(task);
    }

    /**
     * Unlike the other remote methods, the pool-property setter and getter call the delegate
     * directly, without a CynRMITask or invoke; the cast holds because initializeDelegate creates
     * a KernelRMIDelegate.
     */
    public void setRFSCBSPoolProps(String params) throws RemoteException
    {
        ((KernelRMIDelegate) delegate_).setRFSCBSPoolProps(params);
    }

    public String getRFSCBSPoolProps() throws RemoteException
    {
        return ((KernelRMIDelegate) delegate_).getRFSCBSPoolProps();
    }

    /**
     * Passes a function name and a Map of parameters and returns an untyped Set.
     */
    public Set executeFunction(String functionRequired, Map parameters) throws RemoteException
    {
        final String methID = "executeFunction";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class,
                Map.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            functionRequired,
            parameters
        });
        invoke(task);
        return (Set) task.getResult();
    }

    /**
     * Takes a probe ID rather than a user and returns a ScheduleConfigList.
     */
    public ScheduleConfigList getHeapScheduleConfig(String probeId) throws RemoteException
    {
        final String methID = "getHeapScheduleConfig";
        Method meth = (Method) methodTable_.get(methID);
        if (meth == null)
        {
            meth = getMethod(methID, new Class[]
            {
                String.class
            });
        }

        CynRMITask task = new CynRMITask(delegate_, meth, new Object[]
        {
            probeId
        });
        invoke(task);
        return (ScheduleConfigList) task.getResult();
    }

    /**
     * This and the following overrides forward straight to the superclass versions without
     * building a task.
     */
    public Date getStartTime() throws RemoteException
    {
        return super.getStartTime();
    }

    public String getPlatformDesc() throws RemoteException
    {
        return super.getPlatformDesc();
    }

    public String getIPAddress() throws RemoteException
    {
        return super.getIPAddress();
    }

    public String getRMIPort() throws RemoteException
    {
        return super.getRMIPort();
    }

    public String ping() throws RemoteException
    {
        return super.ping();
    }

    public void changeLogLevel(int level) throws RemoteException
    {
        super.changeLogLevel(level);
    }

    /**
     * Shutdown stops the KernelRMIDelegate first and only then runs the superclass stop.
     */
    public void stop() throws RemoteException
    {
        ((KernelRMIDelegate) delegate_).stop();
        // Runs after the delegate has stopped, so the framework's own stop comes last.
        super.stop();
    }

    /**
     * Startup entry point: optionally loads decoded properties, then builds and exports the
     * kernel, and exits the JVM on any failure.
     */
    public static void main(String[] args)
    {
        KernelRMIImpl kernel = null;
        try
        {
            //check for obfuscated properties
            String disPropDec = System.getProperty("disable.prop.decrypter", "false");
            // Only when disable.prop.decrypter equals "true" in any letter case are the decoded
            // properties loaded; the default "false" skips the branch when the property is absent.
            if (disPropDec.equalsIgnoreCase("true"))
            {
                //read and decrypt properties file
                String propFileName = System.getProperty("properties.filename");
                // Without properties.filename the decoding step is skipped and nothing is logged.
                if (propFileName != null)
                {
                    // The decoded properties are placed in the system properties before the kernel
                    // object is constructed, so they are already set when it is built.
                    AMCryptoManager crypMgr = AMCryptoManager.getInstance();
                    java.util.Properties props = crypMgr.getDecodedProps(propFileName);
                    //load the properties in system properties
                    crypMgr.loadIntoSystemProperties(props);
                }
            }

            // Construction and export are the steps that can throw; each failure is logged as
            // CYNK0001E and the process exits with status -1.
            kernel = new KernelRMIImpl();
            kernel.export();
        }
        catch (RemoteException re)
        {
            WelnomexRMIProxy.log_.error("CYNK0001E", re);
            System.exit(-1);
        }
        catch (IOException ioe)
        {
            WelnomexRMIProxy.log_.error("CYNK0001E", ioe);
            System.exit(-1);
        }
        catch (Exception kie)
        {
            // Catches any other Exception raised while constructing or exporting the kernel.
            WelnomexRMIProxy.log_.error("CYNK0001E", kie);
            System.exit(-1);
        }

        // Every catch above calls System.exit, so this line is reached only with a constructed and
        // exported kernel, never with a null reference.
        kernel.goToSleep();
    }
}
