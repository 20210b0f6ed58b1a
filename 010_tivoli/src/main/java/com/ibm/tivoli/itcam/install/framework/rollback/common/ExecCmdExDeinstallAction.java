/*
 * Builds and runs a deinstall command for a script kept in the JVM temporary directory. run takes
 * the script name from the first Vector element, prefixes it with java.io.tmpdir and adjusts the
 * command for the current Unix flavour. It then passes the command to ExecCmdEx.runScript and logs
 * the returned string. Null or empty input returns false; otherwise the result is true once
 * runScript returns.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;

import java.io.File;
import java.util.Vector;

public class ExecCmdExDeinstallAction extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public ExecCmdExDeinstallAction() {
    }

    /**
     * Run the DB2 deinstall script located in the temporary directory
     * 
     * @param inParameter
     *            Vector with the script name first
     * @return boolean if run successfully
     * @throws RollBackException
     *             RollBackException
     */
    public boolean run(Vector inParameter) throws RollBackException {
        final String METHOD = "ExecCmdExDeinstallAction::run START()";
        String sInParameter = null;
        // Read on every call, even when the input is null or empty and the value goes unused.
        String tmpDir = System.getProperty("java.io.tmpdir");
        String db2_deinstall = null;
        boolean ret = false;
        if (null == inParameter)
            ret = false;
        else if (true == inParameter.isEmpty())
            ret = false;
        else {
            sInParameter = (String) inParameter.elementAt(0);
            // The default command is the tmpdir and the name joined with no separator, and it is
            // used unchanged on platforms other than Solaris, AIX and Linux.
            db2_deinstall = (new StringBuffer(tmpDir)).append(sInParameter).toString();
            // On all four Solaris variants and on AIX the command gains a trailing " -n" argument,
            // so a tmpdir of "/tmp/" and a name of "x.sh" give "/tmp/x.sh -n".
            if (PlatformUtilities.IS_SOL_OS() || PlatformUtilities.IS_SOL_64_OS()
                    || PlatformUtilities.IS_SOL_IX86_OS() || PlatformUtilities.IS_SOL_IX86_64_OS()){
                db2_deinstall = (new StringBuffer(db2_deinstall)).append(" -n").toString();
            } else if (PlatformUtilities.IS_AIX_OS()) {
                db2_deinstall = (new StringBuffer(db2_deinstall)).append(" -n").toString();
            } else if (PlatformUtilities.IS_LINUX_OS()) {
                // Linux rebuilds the command from scratch with File.separator between the parts
                // and no " -n", so "/tmp/" and "x.sh" give "/tmp//x.sh".
                db2_deinstall = (new StringBuffer(tmpDir)).append(File.separator).append(sInParameter).toString();
            }
            String sWait = (new StringBuffer ("wait\t")).append("ExecCmdEx.runScript\t").append(db2_deinstall).toString();
            System.out.println((new StringBuffer ("sum cmd:")).append(db2_deinstall).toString());
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, sWait);
            String temp = ExecCmdEx.runScript(db2_deinstall);
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, new StringBuffer ()
                    .append("runScript(cmd):\t").append(db2_deinstall).append("\t")
                    .append("ExecCmdEx return : ").append("[").append(temp).append("]").toString());
            System.out.println((new StringBuffer ("runScript return string: [")).append(temp).append("]").toString());
            ret = true;
        }
        return ret;
    }
}
