/*
 * Decides whether this machine's operating system is new enough. currentOsLevel picks the OsLevel
 * reader for the platform, and execute looks up oslevel.<that reader's OS name> and compares the
 * version first, then the release. Each failing case calls fail and returns, so a run adds at most
 * one message.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.AixOsLevel;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.HpOSLevel;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.LinuxOsLevelFactory;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.OS400OsLevel;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.OsLevel;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.SolarisOsLevel;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.oslevel.WindowsOsLevel;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.IOException;

/**
 * Checks the level of the operating system against the prerequisite file: when it has
 * oslevel.&lt;OS name&gt; entries, this system's OS name (OsLevel.getOSName) must have one and
 * its version.release must be at least the one given. A file without oslevel entries passes
 * every system.
 */
public class OsLevelPrereq extends PrereqActionComposite {

    private final InstallContext definitions;

    public OsLevelPrereq(InstallContext definitions) {
        this.definitions = definitions;
    }

    public void execute() {
        final String METHOD = "execute()";
        // Any oslevel key turns the check on; with none, no OsLevel is built and the check passes.
        if (!definitions.getDefinitionKeys("oslevel.").hasNext()) {
            return;
        }
        OsLevel level;
        try {
            // A platform with no reader is reported as a failure, with the os.name value as its
            // text, instead of throwing out of execute.
            level = currentOsLevel();
        } catch (IOException e) {
            fail("Unsupported operating system: " + e.getMessage());
            return;
        }
        String required = definitions.getDefinition("oslevel." + level.getOSName());
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, level.getOSName() + " " + level.getCurrentVersion() + "."
                + level.getCurrentRelease() + ", required: " + required);
        // The file names other systems but not this one, so this system counts as unsupported.
        if (required == null) {
            fail("Unsupported operating system: " + level.getOSName());
            return;
        }
        // Parses the required level: "5.3" gives version 5 and release 3, and "6" with no dot
        // gives version 6 and release 0. A part that is not a number throws NumberFormatException
        // out of execute.
        int dot = required.indexOf('.');
        int version = Integer.parseInt(dot < 0 ? required.trim() : required.substring(0, dot).trim());
        int release = dot < 0 ? 0 : Integer.parseInt(required.substring(dot + 1).trim());
        // Compares the two numbers as a pair. A required level of 5.3 fails 5.2 and 4.9 but passes
        // 5.3, 5.10 and 6.0, because a higher version wins whatever its release.
        if (level.getCurrentVersion() < version
                || (level.getCurrentVersion() == version && level.getCurrentRelease() < release)) {
            fail("The operating system level " + level.getOSName() + " " + level.getCurrentVersion() + "."
                    + level.getCurrentRelease() + " is lower than the required " + required);
        }
    }

    private static OsLevel currentOsLevel() throws IOException {
        if (PlatformUtilities.IS_WINDOWS_OS()) {
            return new WindowsOsLevel();
        } else if (PlatformUtilities.IS_AIX_OS()) {
            return new AixOsLevel();
        } else if (PlatformUtilities.IS_OS400_OS()) {
            return new OS400OsLevel();
        } else if (PlatformUtilities.IS_LINUX_OS()) {
            return LinuxOsLevelFactory.get();
        } else if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS() || PlatformUtilities.IS_SOL_IX86_OS()
                || PlatformUtilities.IS_SOL_IX86_64_OS()) {
            return new SolarisOsLevel() {
            };
        } else if (PlatformUtilities.IS_HPUX_OS() || PlatformUtilities.IS_HPUX_IA64_OS() || PlatformUtilities.IS_HPUX_IA64N_OS()) {
            return new HpOSLevel();
        }
        // Reached when no platform test matches; the os.name system property becomes the text of
        // the failure in execute.
        throw new IOException(System.getProperty("os.name"));
    }
}
