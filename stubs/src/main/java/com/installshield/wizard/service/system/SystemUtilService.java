// Stand-in for com.installshield.wizard.service.system.SystemUtilService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service.system;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.Properties;

/**
 * System operations of the wizard ("systemUtilService").
 */
public class SystemUtilService implements Service {

    /**
     * @return the JVM's system properties (os.name, os.arch, os.version, ...)
     */
    public Properties getOSProperties() throws ServiceException {
        return System.getProperties();
    }

    public String getEnvironmentVariable(String name) throws ServiceException {
        return System.getenv(name);
    }

    public void deleteFileOnExit(String name) throws ServiceException {
        new File(name).deleteOnExit();
    }

    /**
     * @param subdirectories whether the directory's content goes too
     */
    public void deleteDirectoryOnExit(String name, boolean subdirectories) throws ServiceException {
        File dir = new File(name);
        dir.deleteOnExit();
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    if (subdirectories) {
                        deleteDirectoryOnExit(files[i].getPath(), true);
                    }
                } else {
                    files[i].deleteOnExit();
                }
            }
        }
    }

    /**
     * Nothing this runtime does needs a reboot.
     */
    public boolean isRebootRequired() throws ServiceException {
        return false;
    }

    public boolean isLogoutRequired() throws ServiceException {
        return false;
    }
}
