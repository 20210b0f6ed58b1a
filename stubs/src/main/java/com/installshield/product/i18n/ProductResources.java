// Stand-in for com.installshield.product.i18n.ProductResources of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.product.i18n;

import java.util.ListResourceBundle;

/**
 * The texts of the runtime's product panels that the installer shows.
 */
public class ProductResources extends ListResourceBundle {

    private static final Object[][] CONTENTS = {
        {"DestinationPanel.destinationDirectory", "Destination directory"},
        {"DestinationPanel.specifyDirectory", "Specify a directory to install to."},
        {"notWritable", "The directory {0} is not writable."},
        {"FeaturePanel.description", "Select the features of {0} to install."},
        {"FeaturePanel.oteTitle", "Features"},
        {"FeaturePanel.oteDoc", "Whether each feature is installed."},
        {"SetupTypePanel.title", "Setup type"},
        {"SetupTypePanel.typicalDisplayName", "&Typical"},
        {"SetupTypePanel.customDisplayName", "&Custom"},
        {"SummaryPanel.description", "Review the settings of the install."},
        {"SummaryPanel.content.selectedFeatures", "Features:"},
        {"SummaryPanel.content.destination", "Destination:"},
        {"UninstallFeaturePanel.description", "Select the features of {0} to uninstall."}};

    public Object[][] getContents() {
        return CONTENTS;
    }
}
