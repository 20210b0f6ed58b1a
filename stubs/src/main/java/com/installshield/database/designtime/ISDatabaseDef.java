// Stand-in for com.installshield.database.designtime.ISDatabaseDef of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database.designtime;

import java.util.Hashtable;

/**
 * The wizard project's definitions.
 */
public class ISDatabaseDef {

    private String selectedInstallationType;
    private final Hashtable features = new Hashtable();

    /**
     * @param type "typical" or "custom"
     */
    public void setSelectedInstallationType(String type) {
        selectedInstallationType = type;
    }

    /**
     * Records whether the feature is part of the selected installation type.
     */
    public void updatFeaturesForInstallType(String featureId, boolean selected) {
        features.put(selectedInstallationType + "." + featureId, Boolean.valueOf(selected));
    }
}
