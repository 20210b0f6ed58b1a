// Stand-in for com.installshield.util.db.ConnectionDef of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util.db;

/**
 * The connection to the wizard project's database of definitions.
 */
public class ConnectionDef {
}
