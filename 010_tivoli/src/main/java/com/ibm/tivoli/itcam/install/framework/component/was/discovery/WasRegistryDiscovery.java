/*
 * Lists the application server install directories recorded in the Windows registry by running reg
 * query for every InstallLocation value under the key and its subkeys and reading them from the
 * command's output; other systems get an empty list, not null.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.util.Vector;

/**
 * Finds the application server installations that the Windows registry records (the
 * InstallLocation values under HKEY_LOCAL_MACHINE\SOFTWARE\IBM\WebSphere Application Server).
 * Other systems record none there.
 */
public class WasRegistryDiscovery {

    private static final String KEY = "HKLM\\SOFTWARE\\IBM\\WebSphere Application Server";
    private static final String VALUE = "InstallLocation";

    /**
     * @return the installation directories (String)
     */
    public Vector searchWasHomes() {
        Vector homes = new Vector();
        if (!PlatformUtilities.IS_WINDOWS_OS()) {
            return homes;
        }
        String[] cmd = {"reg", "query", KEY, "/s", "/v", VALUE};
        Vector lines = new ExecCmd(cmd, cmd, false, false).getStdout();
        for (int i = 0; i < lines.size(); i++) {
            // For an output line such as "InstallLocation    REG_SZ    C:\WAS", the text after
            // REG_SZ, trimmed, is the directory "C:\WAS"; lines of other values or types are
            // passed over.
            String line = ((String) lines.get(i)).trim();
            int type = line.indexOf("REG_SZ");
            if (line.startsWith(VALUE) && type > 0) {
                String home = line.substring(type + "REG_SZ".length()).trim();
                // Empty values and directories already found under another subkey are dropped, so
                // each directory appears once.
                if (home.length() > 0 && !homes.contains(home)) {
                    homes.add(home);
                }
            }
        }
        TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, "searchWasHomes()", homes.toString());
        return homes;
    }
}
