package com.welnomex.kernel.common;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Describes a service to the kernel: its service name, its component ID, the
 * service ID of one registration, and where it runs (host, port, platform,
 * application server platform).
 * <p>
 * A component ID has the form <code>genericID[.dynamicID]</code>: the generic
 * ID names the component whatever process runs it, the dynamic ID (the part
 * after the first '.') tells apart the clones of that component, e.g. the
 * process ID of the application server a data collector runs in.
 * <p>
 * Two attributes are equal when they have the same service name, component ID
 * and service ID, so an attribute read back from the wire matches the one the
 * kernel holds.
 */
public class ServiceAttribute implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** Separates the generic ID from the dynamic ID in a component ID. */
    public static final char ID_SEPARATOR = '.';

    private String serviceName;
    private String componentID;
    private String serviceID;
    private String host;
    private int port;
    private String platform;
    private String platformDesc;
    private String appServerPlatform;
    private long localTimeStamp;

    /**
     * Attribute that looks up any service of the given name.
     */
    public ServiceAttribute(String serviceName)
    {
        this(serviceName, null);
    }

    /**
     * Attribute that looks up the service of the given name and component ID;
     * a null component ID looks up any service of the name.
     */
    public ServiceAttribute(String serviceName, String componentID)
    {
        this(serviceName, componentID, 0);
    }

    /**
     * Attribute of a service of this process that listens on the given port.
     */
    public ServiceAttribute(String serviceName, String componentID, int port)
    {
        this(serviceName, componentID, port, "");
    }

    /**
     * Attribute of a service of this process that listens on the given port and
     * runs in an application server of the given platform.
     */
    public ServiceAttribute(String serviceName, String componentID, int port, String appServerPlatform)
    {
        // A service name may carry the platform type after a colon ("PPECONTROLLER:3"); the
        // service is registered and looked up under the name before it.
        if (serviceName != null && serviceName.indexOf(':') != -1) {
            serviceName = serviceName.substring(0, serviceName.indexOf(':'));
        }
        this.serviceName = serviceName;
        this.componentID = componentID;
        this.port = port;
        this.appServerPlatform = (appServerPlatform == null) ? "" : appServerPlatform;
        this.host = getLocalHost();
        this.platform = getLocalPlatform();
        this.platformDesc = System.getProperty("os.name") + " " + System.getProperty("os.version");
        this.localTimeStamp = System.currentTimeMillis();
    }

    /**
     * Returns the generic ID of a component ID: the part before the first '.',
     * or the whole ID when it has no dynamic ID. A generic ID is its own generic
     * ID. Null stays null.
     */
    public static String getGenericID(String componentID)
    {
        if (componentID == null) {
            return null;
        }
        int index = componentID.indexOf(ID_SEPARATOR);
        if (index == -1) {
            return componentID;
        }
        return componentID.substring(0, index);
    }

    /**
     * Returns the dynamic ID of a component ID: the part after the first '.',
     * or null when the ID has none.
     */
    public static String getDynamicID(String componentID)
    {
        if (componentID == null) {
            return null;
        }
        int index = componentID.indexOf(ID_SEPARATOR);
        if (index == -1) {
            return null;
        }
        return componentID.substring(index + 1);
    }

    /**
     * The host name the service is reached by: java.rmi.server.hostname when set
     * (the name the service's stubs carry), else the local address.
     */
    private static String getLocalHost()
    {
        String name = null;
        try {
            name = System.getProperty("java.rmi.server.hostname");
        } catch (SecurityException e) {
        }
        if (name != null && name.trim().length() > 0) {
            return name.trim();
        }
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }
    }

    /**
     * The operating system name in upper case without separators, so z/OS
     * reads "ZOS" and OS/390 reads "OS390".
     */
    private static String getLocalPlatform()
    {
        String osName = null;
        try {
            osName = System.getProperty("os.name");
        } catch (SecurityException e) {
        }
        if (osName == null) {
            return "UNKNOWN";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < osName.length(); i++) {
            char c = osName.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                result.append(Character.toUpperCase(c));
            }
        }
        return result.toString();
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getComponentID()
    {
        return componentID;
    }

    public String getServiceID()
    {
        return serviceID;
    }

    /**
     * Set by the join that registers the service; the kernel keys the
     * registration and its lease on it.
     */
    public void setServiceID(String serviceID)
    {
        this.serviceID = serviceID;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public String getPlatform()
    {
        return platform;
    }

    /**
     * The operating system name and version, e.g. "Linux 5.15".
     */
    public String getPlatformDesc()
    {
        return platformDesc;
    }

    public String getAppServerPlatform()
    {
        return appServerPlatform;
    }

    /**
     * The local time at which this attribute was made; the kernel compares it
     * with its own clock on the first join.
     */
    public long getLocalTimeStamp()
    {
        return localTimeStamp;
    }

    /**
     * The service name, component ID, platform and "host:port", the arguments
     * of the kernel's service messages.
     */
    public String[] toStringArray()
    {
        return new String[] { serviceName, componentID, platform, host + ":" + port };
    }

    public boolean equals(Object obj)
    {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServiceAttribute)) {
            return false;
        }
        ServiceAttribute other = (ServiceAttribute) obj;
        return same(serviceName, other.serviceName)
            && same(componentID, other.componentID)
            && same(serviceID, other.serviceID);
    }

    public int hashCode()
    {
        int result = 17;
        result = 37 * result + ((serviceName == null) ? 0 : serviceName.hashCode());
        result = 37 * result + ((componentID == null) ? 0 : componentID.hashCode());
        result = 37 * result + ((serviceID == null) ? 0 : serviceID.hashCode());
        return result;
    }

    private static boolean same(String a, String b)
    {
        return (a == null) ? (b == null) : a.equals(b);
    }

    public String toString()
    {
        return "<" + serviceName + ", " + componentID + ", " + serviceID + ", "
            + host + ":" + port + ", " + platform + ", " + appServerPlatform + ">";
    }
}
