// Stand-in for com.installshield.wizard.platform.win32.Win32RegistryService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * The Windows registry ("win32RegistryService"); this runtime offers none.
 */
public interface Win32RegistryService extends Service {

    /**
     * @param root 4 for HKEY_LOCAL_MACHINE
     * @param expand whether environment references in the value are expanded
     */
    String getStringValue(int root, String key, String value, boolean expand) throws ServiceException;

    /**
     * @param recursive whether the subkeys go too
     */
    void deleteKey(int root, String parentKey, String key, boolean recursive) throws ServiceException;
}
