// Stand-in for com.installshield.wizard.platform.win32.Win32Service of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.platform.win32;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Windows operations of the wizard ("win32Service"); this runtime offers none.
 */
public interface Win32Service extends Service {

    /**
     * @return the 8.3 form of the path
     */
    String getShortPath(String path) throws ServiceException;
}
