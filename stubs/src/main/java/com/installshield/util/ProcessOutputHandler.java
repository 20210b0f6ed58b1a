// Stand-in for com.installshield.util.ProcessOutputHandler of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

import java.io.InputStream;

/**
 * Reads what a started process writes.
 */
public interface ProcessOutputHandler {

    void processOutputData(InputStream stream);

    void processErrorData(InputStream stream);
}
