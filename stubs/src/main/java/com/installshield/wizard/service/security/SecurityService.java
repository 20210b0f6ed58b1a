// Stand-in for com.installshield.wizard.service.security.SecurityService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service.security;

import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Security checks of the wizard ("securityService").
 */
public class SecurityService implements Service {

    /**
     * @return whether the user is root (user.name "root"); on Windows whether the user is in
     *         the Administrators group cannot be told here, so false
     */
    public boolean isCurrentUserAdmin() throws ServiceException {
        return "root".equals(System.getProperty("user.name"));
    }
}
