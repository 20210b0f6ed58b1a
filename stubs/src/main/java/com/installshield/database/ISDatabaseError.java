// Stand-in for com.installshield.database.ISDatabaseError of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.database;

/**
 * Reading the wizard project's definitions failed.
 */
public class ISDatabaseError extends Error {

    public ISDatabaseError(int code, Throwable cause, Object source) {
        super("error " + code + " in " + source, cause);
    }
}
