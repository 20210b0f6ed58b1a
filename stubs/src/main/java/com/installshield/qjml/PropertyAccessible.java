// Stand-in for com.installshield.qjml.PropertyAccessible of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.qjml;

/**
 * Marks a bean whose get/set properties the wizard project may read and write.
 */
public interface PropertyAccessible {
}
