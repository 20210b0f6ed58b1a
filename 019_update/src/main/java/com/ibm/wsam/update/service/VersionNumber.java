/*
 * Holds a version, release, modification and fix level as four integers, set once by the
 * constructor and never changed afterwards.
 */
package com.ibm.wsam.update.service;

/**
 * Four-part version number, e.g. of a JRE (1.8.0.0).
 */
public class VersionNumber {
    private int version;
    private int release;
    private int modification;
    private int fix;

    public VersionNumber(int version, int release, int modification, int fix) {
        this.version = version;
        this.release = release;
        this.modification = modification;
        this.fix = fix;
    }
}
