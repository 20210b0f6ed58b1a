// Stand-in for com.installshield.archive.AllArchiveFilter of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.archive;

/**
 * Takes every entry of an archive into the install.
 */
public class AllArchiveFilter {
}
