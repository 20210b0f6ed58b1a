/*
 * Splits each registrykey.* definition at its first bar into a key path and a value name. It then
 * asks the wizard's registry service for that string value under HKEY_LOCAL_MACHINE. A missing or
 * empty value, or a service error, records a failure and the loop goes on.
 */
package com.ibm.tivoli.itcam.install.common.installshield.prereq;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;

import java.util.Iterator;

/**
 * On Windows, checks that each registrykey.&lt;n&gt; (key|value name under HKEY_LOCAL_MACHINE) of
 * the prerequisite file has a value. Other systems have no registry and pass.
 */
public class RegistryKeyPrereq extends PrereqActionComposite {

    private static final int HKEY_LOCAL_MACHINE = 4;

    private final InstallContext definitions;

    public RegistryKeyPrereq(InstallContext definitions) {
        this.definitions = definitions;
    }

    public void execute() {
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return;
        }
        for (Iterator keys = definitions.getDefinitionKeys("registrykey."); keys.hasNext();) {
            String definition = definitions.getDefinition((String) keys.next());
            // Without a bar, the whole definition is the key and the value name is "". For
            // example, "SOFTWARE\\X|Path" gives key SOFTWARE\\X and value name Path.
            int bar = definition.indexOf('|');
            String key = bar < 0 ? definition : definition.substring(0, bar);
            String value = bar < 0 ? "" : definition.substring(bar + 1);
            String found = null;
            try {
                found = InstallContext.getWinService().getStringValue(HKEY_LOCAL_MACHINE, key, value, false);
            } catch (ServiceException e) {
                TMTPlog.writeTraceException(LogLevel.DEBUG_MID, this, "execute()", definition, e);
            }
            if (found == null || found.length() == 0) {
                fail("Required registry entry not found: HKEY_LOCAL_MACHINE\\" + key + " " + value);
            }
        }
    }
}
