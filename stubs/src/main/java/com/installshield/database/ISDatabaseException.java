// Stand-in for com.installshield.database.ISDatabaseException of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database;

/**
 * Reading or writing a wizard variable failed.
 */
public class ISDatabaseException extends Exception {

    public ISDatabaseException(String message) {
        super(message);
    }
}
