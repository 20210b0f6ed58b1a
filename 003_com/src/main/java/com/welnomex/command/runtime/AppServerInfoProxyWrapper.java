/*
 * Builds an AppServerInfo snapshot from an object of any class that has the same public
 * no-argument getters. The constructor finds those getters and calls them by reflection. Every
 * value is read once, during construction, and kept in fields. Later getter calls return the kept
 * values and never go back to the source object. The source's transport elements are wrapped one
 * by one in TransportProxyWrapper. toString writes the same report format as AppServerInfoImpl.
 */
package com.welnomex.command.runtime;

/**
 * Copies the information on the App Server from an object of
 * any class, read through reflection.
 */
public class AppServerInfoProxyWrapper implements AppServerInfo{
    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n" +
                                           "5724-L62\n\n" +
                                           "(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
                                           "@(#)42 1.6 itcam.dc/ppe.probe/java/com/welnomex/command/runtime/AppServerInfoProxyWrapper.java, " +
                                           "itcam.dc-ppe.probe, " +
                                           "itcam_wr_7102, 201102241319 3/20/06 23:21:23\n\n";

    private String productName;
    private String productEdition;
    private String productVersion;
    private String startupDirectory;
    private Transport [] transports;

    private int totalServlets;
    private int totalEJBs;
    private int totalEARs;
    private int totalDataPools;

    /**
     * A null source leaves every field at its default (null or 0) and raises no error. All nine
     * getters are looked up before any of them is invoked. So if one is missing,
     * NoSuchMethodException is raised before any value is read.
     */
    public AppServerInfoProxyWrapper(Object obj) {
        if (obj != null) {
            Class clazz = obj.getClass();
            try {
                // Passing null as the parameter-type array means the method takes no parameters.
                // getMethod finds only public methods, including inherited ones.
                java.lang.reflect.Method meth_getProductName = clazz.getMethod("getProductName", null);
                java.lang.reflect.Method meth_getProductEdition = clazz.getMethod("getProductEdition",null);
                java.lang.reflect.Method meth_getProductVersion = clazz.getMethod("getProductVersion", null);
                java.lang.reflect.Method meth_getStartupDirectory = clazz.getMethod("getStartupDirectory", null);
                java.lang.reflect.Method meth_getTransports = clazz.getMethod("getTransports", null);
                java.lang.reflect.Method meth_getNumberOfServlets = clazz.getMethod("getNumberOfServlets", null);
                java.lang.reflect.Method meth_getNumberOfEJBs = clazz.getMethod("getNumberOfEJBs", null);
                java.lang.reflect.Method meth_getNumberOfEARs = clazz.getMethod("getNumberOfEARs", null);
                java.lang.reflect.Method meth_getNumberOfConnectionPools = clazz.getMethod("getNumberOfConnectionPools", null);

                // If a getter returns some other type, the cast throws ClassCastException, which
                // is rethrown unchanged. A null return is accepted for the String fields.
                productName = (String)meth_getProductName.invoke(obj, null);
                productEdition = (String)meth_getProductEdition.invoke(obj, null);
                productVersion = (String)meth_getProductVersion.invoke(obj, null);
                startupDirectory = (String)meth_getStartupDirectory.invoke(obj, null);
                // The source may return an array of any object type. Its elements are wrapped
                // rather than cast to Transport.
                Object objs[] = (Object [])meth_getTransports.invoke(obj, null);
                transports = getTransportProxies(objs);

                // Method.invoke boxes an int return value into an Integer, which is why the cast
                // and intValue are needed. A null return here throws NullPointerException, and the
                // exception escapes the constructor.
                totalServlets = ((Integer)meth_getNumberOfServlets.invoke(obj, null)).intValue();
                totalEJBs = ((Integer)meth_getNumberOfEJBs.invoke(obj, null)).intValue();
                totalEARs = ((Integer)meth_getNumberOfEARs.invoke(obj, null)).intValue();
                totalDataPools = ((Integer)meth_getNumberOfConnectionPools.invoke(obj, null)).intValue();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Checked reflection failures are wrapped so that the constructor needs no throws
                // clause. These are NoSuchMethodException, IllegalAccessException and
                // InvocationTargetException. A source getter that throws, even an unchecked
                // exception, reaches this handler as an InvocationTargetException and is wrapped
                // as well.
                throw new java.lang.reflect.UndeclaredThrowableException(e, "Undeclared check exception");
            }
        }
    }

    /**
     * A null input returns null, so getTransports matches a source that had no transports.
     * Otherwise the result has one TransportProxyWrapper per element, with the same length and
     * order. For example, two source transports give a two-element array.
     */
    private Transport[] getTransportProxies(Object [] transports) {
        Transport[] transportProxies = null;
        if( transports!=null ) {
            transportProxies = new TransportProxyWrapper[transports.length];
            for(int i=0; i<transports.length; i++) {
                transportProxies[i] = new TransportProxyWrapper(transports[i]);
            }
        }
        return transportProxies;
    }

    public String getProductName() {
        return productName;
    }
    public String getProductVersion() {
        return productVersion;
    }
    public String getProductEdition() {
        return productEdition;
    }
    public String getStartupDirectory()  {
        return startupDirectory;
    }
    public  Transport [] getTransports() {
        return transports;
    }

    public  int getNumberOfEARs()  {
        return  totalEARs;
    }
    public  int getNumberOfServlets() {
        return  totalServlets;
    }
    public  int getNumberOfEJBs() {
        return  totalEJBs;
    }
    public  int getNumberOfConnectionPools() {
        return  totalDataPools;
    }

    /**
     * The report format matches AppServerInfoImpl.toString. Protocol codes come from each
     * TransportProxyWrapper: 2001 prints HTTP, 2002 prints HTTPS, and any other value prints
     * UNKNOWN.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("AppServerInfo\n");
        sb.append( " productName = " + productName + "\n");
        sb.append( " productEdition = " + productEdition + "\n");
        sb.append( " productVersion = " + productVersion + "\n");
        sb.append( " startupDirectory = " + startupDirectory + "\n");
        if( transports!=null) {
            sb.append( " Transports\n");
            for(int i=0; i < transports.length; i++) {
                sb.append( "   " + transports[i].getHostname() + ":" + transports[i].getPort() + " ");
                // protocol codes: 2001 plain, 2002 secure
                switch( transports[i].getProtocol()) {
                    case 2001 :
                            sb.append("HTTP");
                            break;
                    case 2002 :
                            sb.append("HTTPS");
                            break;
                    default :
                            sb.append("UNKNOWN");
                            break;
                }
                sb.append("\n");
            }
        }
        sb.append( " numberOfServlets: " + totalServlets + "\n");
        sb.append( " numberOfEJBs: " + totalEJBs + "\n");
        sb.append( " numberOfEARs: " + totalEARs + "\n");
        sb.append( " numberOfDataPools: " + totalDataPools + "\n");
        return sb.toString();
    }

}
