package com.ibm.tivoli.itcam.install.common.installshield;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.InitInstallShieldServiceAction;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.awt.Frame;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Iterator;

/**
 * The settings of the install, shared by every bean of the wizard: what the panels and checks
 * found and what the user chose. persistSettings writes them to a properties file (msInputs.txt,
 * .ITCAM61_MS_CONTEXT.properties) and readInSettings adds a file's settings, so the uninstaller
 * finds what the install did. Passwords are kept apart: they are neither traced nor written.
 *
 * An instance holds the definitions of a prerequisite file (see get).
 */
public class InstallContext {

    private static final String CLASS_NAME = InstallContext.class.getName();

    private static final Properties settings = new Properties();
    private static final Hashtable passwords = new Hashtable();
    private static Frame parentComponent = null;

    private final Properties definitions;

    private InstallContext(Properties definitions) {
        this.definitions = definitions;
    }

    /**
     * Reads a prerequisite file (properties; see the prereq package for its keys).
     *
     * @throws IOException when the file cannot be read
     */
    public static InstallContext get(String prereqFile) throws IOException {
        Properties definitions = new Properties();
        FileInputStream in = new FileInputStream(prereqFile);
        try {
            definitions.load(in);
        } finally {
            in.close();
        }
        return new InstallContext(definitions);
    }

    /**
     * @return the definition of the prerequisite file, or null
     */
    public String getDefinition(String key) {
        return definitions.getProperty(key);
    }

    /**
     * @return the keys of the prerequisite file that start with the prefix, sorted
     */
    public Iterator getDefinitionKeys(String prefix) {
        TreeSet keys = new TreeSet();
        for (Enumeration e = definitions.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys.iterator();
    }

    /**
     * @param value the value; null removes the setting
     */
    public static void addSetting(String key, String value) {
        if (value == null) {
            settings.remove(key);
        } else {
            settings.setProperty(key, value);
        }
    }

    public static void addSetting(String key, boolean value) {
        settings.setProperty(key, String.valueOf(value));
    }

    /**
     * @return the value, or null when the setting was never added
     */
    public static String getSettingValue(String key) {
        return settings.getProperty(key);
    }

    /**
     * @return whether the setting is "true" (in any case)
     */
    public static boolean getSetting(String key) {
        return "true".equalsIgnoreCase(settings.getProperty(key));
    }

    public static void addPasswordSetting(String key, String password) {
        if (password == null) {
            passwords.remove(key);
        } else {
            passwords.put(key, password);
        }
    }

    /**
     * @return the password, or null
     */
    public static String getPasswordSettingValue(String key) {
        return (String) passwords.get(key);
    }

    /**
     * Writes every setting (not the passwords) to the properties file.
     */
    public static void persistSettings(String fileName) throws IOException {
        FileOutputStream out = new FileOutputStream(fileName);
        try {
            settings.store(out, null);
        } finally {
            out.close();
        }
    }

    /**
     * Adds the settings of the properties file; a key already set takes the file's value.
     */
    public static void readInSettings(String fileName) throws IOException {
        Properties read = new Properties();
        FileInputStream in = new FileInputStream(fileName);
        try {
            read.load(in);
        } finally {
            in.close();
        }
        settings.putAll(read);
    }

    /**
     * Writes every setting to the trace, sorted by key.
     */
    public static void traceSettings() {
        final String METHOD = "traceSettings()";
        Iterator keys = new TreeSet(settings.keySet()).iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            TMTPlog.writeTrace(LogLevel.DEBUG_MID, CLASS_NAME, METHOD, key + "=" + settings.getProperty(key));
        }
    }

    /**
     * @param frame the wizard's frame, parent of the message dialogs
     */
    public static void setParentComponent(Frame frame) {
        parentComponent = frame;
    }

    public static Frame getParentComponent() {
        return parentComponent;
    }

    /**
     * @return the wizard's Windows registry service
     */
    public static Win32RegistryService getWinService() throws ServiceException {
        Win32RegistryService service = (Win32RegistryService) InitInstallShieldServiceAction.ssGetService("win32RegistryService");
        if (service == null) {
            throw new ServiceException("the wizard services are not initialized");
        }
        return service;
    }

    /**
     * @return whether the wizard installs on a remote OS/400 system (setting IS_OS400_REMOTE_INSTALL)
     */
    public static boolean IS_OS400_REMOTE_INSTALL() {
        return getSetting("IS_OS400_REMOTE_INSTALL");
    }
}
