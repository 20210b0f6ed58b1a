// Stand-in for com.installshield.database.designtime.ISContainerDef of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database.designtime;

/**
 * The definition of a dialog or panel that holds controls.
 */
public class ISContainerDef {
}
