/*
 * Rolls back a registry entry on Windows by deleting one of two fixed key paths through the
 * install context's Windows service, and uses the shorter path on Windows 2003. Other platforms
 * need no work and report success. Failures are traced and turned into a false return rather than
 * an exception, so callers learn of them only through the boolean.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

public class DeleteDB2RegistryKey extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    /**
     * Fully qualified class name, used as the source tag in every trace call.
     */
    private static final String CLASSNAME = DeleteDB2RegistryKey.class
            .getName();

    public DeleteDB2RegistryKey() {
    }

    /**
     * Delete the DB2 registry key on Windows; other platforms succeed without action
     * 
     * @param inParameter
     *            Vector not used
     * @return boolean if the key was deleted or nothing had to be done
     * @throws RollBackException
     *             RollBackException
     */
    public boolean run(Vector inParameter) throws RollBackException {
        String METHOD = "DeleteDB2RegistryKey ::run(Vector inParameter)";
        WASlog.writeTraceEntry(LogLevel.INFO, CLASSNAME, METHOD);
        boolean ret = false;
        // Only Windows keeps this registry entry; on other platforms ret is set to true without
        // any call.
        if(PlatformUtilities.IS_WINDOWS_OS()){
            try {
                String key_name = "SOFTWARE\\IBM\\DB2\\CurrentVersion";
                // The Windows 2003 check narrows the Windows check above and replaces the default
                // path with the shorter key path that begins it.
                if(PlatformUtilities.IS_WIN2003_OS()) {
                    key_name = "SOFTWARE\\IBM\\DB2"; 
                }
                WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, new StringBuffer ("The key name for check if db2 is installed is: ").append(key_name).toString());
                InstallContext.getWinService().deleteKey(4, "", key_name, false);
                WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, new StringBuffer ().append(key_name).append(" was delete successfully").toString());
                // Reached only when deleteKey returned normally, so true means the service call
                // raised nothing.
                ret = true;
            } catch (ServiceException e) {
                WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, new StringBuffer ("Exception threw when delete RegistryKey ").append(e).toString());
            } catch (Exception e) {
                WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME, METHOD, new StringBuffer ("Exception threw ").append(e).toString());
            }
        }else{
            ret = true;
        }
        WASlog.writeTraceExit(LogLevel.INFO, CLASSNAME, METHOD, new StringBuffer (" return ").append(ret).toString());
        return ret;
    }
}
