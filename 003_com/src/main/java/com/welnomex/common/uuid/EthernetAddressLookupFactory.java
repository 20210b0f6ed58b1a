package com.welnomex.common.uuid;

import java.util.Hashtable;

/**
 * This is factory maintains a link between installed EthernetAddressLookup objects
 * and OS names.  The system property "os.name" should be used to create the lookup
 * keys.
 */
public class EthernetAddressLookupFactory {

// Constants

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme\n" +
        "\n5724-L62\n" +
        "\n(C) Copyright Acme Inc. " +
        "2004, 2006 All Rights Reserved.\n" +
        "\nUS Government Users Restricted Rights - Use, duplication or" +
        "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Inc.\n" +
        "\n@(#)62 1.6 itcam.dc/ppe.probe/java/com/welnomex/common/uuid/EthernetAddressLookupFactory.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:21:42\n\n";

    private static final String COPYRIGHT_WELNOMEX =
        "(c) 2002 Example Widgets Ltd.";


// Other Methods

    /**
     * This method returns an ethernet address lookup object for the
     * platform or <b>null</b> if no lookup object exists
     * for the passed-in key.
     *
     * @param osName An operating system key for this lookup
     *
     * @return A lookup object for the OS type being looked up.
     */
    public EthernetAddressLookup getAddressLookup(String osName) {

        // Sanity

        String snifferClassName =
            (String)mLookupMap.get(osName);
        // An unknown key falls back to the "default" entry. Callers get null only when neither the
        // key nor the default is registered.
        if (snifferClassName == null) {
            snifferClassName =
                (String)mLookupMap.get(DEFAULT_KEY);
            if (snifferClassName == null) {
                return null;
            }
        }

        // Create the object

        EthernetAddressLookup   sniffer    = null;
        Class                   snifferClass;
        Object                  sniffObj;

        try {
            // A new instance is created on every call. The class needs a public no-argument
            // constructor.
            snifferClass = Class.forName(snifferClassName);
            sniffObj     = snifferClass.newInstance();
            sniffer      = (EthernetAddressLookup)sniffObj;
        } catch (ClassCastException classCast) {
            classCast.printStackTrace(System.err);
            return null;
        } catch (Exception exc) {
            exc.printStackTrace(System.err);
            return null;
        }

        return sniffer;
    }

    /**
     * Registers a lookup class name for the passed-in lookup key.
     *
     * @param osName A key that identifies the interface lookup
     *               class to be registered.  The key is the "os.name"
     *               system property, optionally followed by ":" and
     *               "os.arch", and by ":" and "os.version".
     *
     * @param snifferClassName The lookup class name to be mapped to the key.
     */
    public void registerLookup(String osName, String snifferClassName) {
        mLookupMap.put(osName, snifferClassName);}

    /**
     * This method un-maps a lookup object for the passed-in key.
     *
     * @param osName The key.
     */
    public void unRegisterLookup(String osName) {
        mLookupMap.remove(osName);}

    /**
     * This method registers a variety of common OS lookup objects.
     */
    public void registerStandardLookups() {
        // The keys must equal the "os.name" property exactly. The Solaris class reports "SunOs"
        // from getOsName, but it is registered here under "SunOS".
        registerLookup(
            "Linux",
            "com.welnomex.common.uuid.LinuxEthernetLookup");
        registerLookup(
            "SunOS",
            "com.welnomex.common.uuid.SolarisEthernetLookup");
        registerLookup(
            "Windows 2000",
            "com.welnomex.common.uuid.WindowsEthernetLookup");
        registerLookup(
            "AIX",
            "com.welnomex.common.uuid.AixEthernetLookup");
    }


// Static Variables

    /**
     * The singleton instance of this class
     */
    private static EthernetAddressLookupFactory  cInstance;


// Instance Variables

    /**
     * Maps OS keys to lookup class names.
     */
    private Hashtable     mLookupMap;

    /**
     * This constant is used to define the key for the "default" entry
     * in the lookup map
     */
    private static final String DEFAULT_KEY = "default";


//
// Constructors
//

    /**
     * Constructor
     */
    public EthernetAddressLookupFactory() {

        // Create the lookup map

        mLookupMap =
            new Hashtable();
    }


//
// Static Methods
//


    /**
     * Returns the singleton instance of this class.  The system property "os.name"
     * should be used as the lookup key.
     */
    public static synchronized EthernetAddressLookupFactory getInstance() {

        // The instance is created lazily under the class lock, so concurrent first calls
        // share one fully registered factory.
        if (cInstance == null) {
            cInstance =
                new EthernetAddressLookupFactory();
            cInstance.registerStandardLookups();
        }
        return cInstance;
    }

}
