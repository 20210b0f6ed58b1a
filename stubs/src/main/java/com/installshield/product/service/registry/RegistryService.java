// Stand-in for com.installshield.product.service.registry.RegistryService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.service.registry;

import com.installshield.product.SoftwareObject;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * The registry of the software installed by wizards of this kind ("registryService"). This
 * machine's registry holds none.
 */
public class RegistryService implements Service {

    /**
     * @param key the software's unique id
     * @return the installed software objects of that id
     */
    public SoftwareObject[] getSoftwareObjects(String key) throws ServiceException {
        return new SoftwareObject[0];
    }
}
