// Stand-in for com.installshield.wizard.i18n.WizardResources of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.i18n;

import java.util.ListResourceBundle;

/**
 * The texts of the runtime's buttons and units that the installer shows.
 */
public class WizardResources extends ListResourceBundle {

    private static final Object[][] CONTENTS = {
        {"ok", "OK"}, {"okWithMn", "&OK"}, {"cancel", "Cancel"}, {"cancelWithMn", "&Cancel"},
        {"browse", "Browse..."}, {"browseWithMn", "B&rowse..."}, {"MB", "MB"},
        {"WizardBean.valueStr", "<value>"}};

    public Object[][] getContents() {
        return CONTENTS;
    }
}
