/*
 * Runs a list of command lines as one script during rollback. run joins the Vector's strings into
 * a single text, ending each line with the platform line separator. It passes that text to
 * ExecCmdEx.runScript and logs both the script and the returned string. The returned string is
 * only logged, so any non-empty input that reaches the call yields true.
 */
package com.ibm.tivoli.itcam.install.framework.rollback.common;

import com.ibm.tivoli.itcam.install.common.util.ExecCmdEx;
import com.ibm.tivoli.itcam.install.framework.rollback.AbstractRollBackAction;
import com.ibm.tivoli.itcam.install.framework.rollback.RollBackException;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Vector;

public class ExecCmdExAction extends AbstractRollBackAction {
    public static final String COPYRIGHT = "OCO Source Materials\n\n"
            + "Licensed Materials - Property of IBM\n\n" + "5724-C02\n\n"
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public ExecCmdExAction() {
    }

    /**
     * Run the multi lines command
     * 
     * @param inParameter
     *            Vector the string list need to run
     * @return boolean if run successfully
     * @throws RollBackException
     *             RollBackException
     */
    public boolean run(Vector inParameter) throws RollBackException {
        final String METHOD = "ExecCmdExAction::run()";
        boolean ret = false;
        String temp = null;
        if (null == inParameter)
            ret = false;
        else if (true == inParameter.isEmpty())
            ret = false;
        else {
            String lineSP = System.getProperty("line.separator");
            
            String getCmd = null;
            // The script starts with a separator, so ["cd /tmp", "ls"] on a system using \n
            // becomes "\ncd /tmp\nls\n".
            String cmd =  System.getProperty("line.separator");
            for(int i=0; i < inParameter.size(); i++){
                // Each element must be a String; any other type throws ClassCastException out of
                // run.
                getCmd = (String) inParameter.get(i) + lineSP;
                cmd = cmd + getCmd;
                // Each piece and the whole script are echoed to standard output as well as written
                // to the trace.
                System.out.println((new StringBuffer ("get sh getCmd:\t")).append(getCmd).toString());
            } 
            System.out.println((new StringBuffer ("sum cmd:\t")).append(cmd).toString());
            String sWait = (new StringBuffer ("wait\t")).append("ExecCmdEx.runScript\t").append(cmd).toString();
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, sWait);
            temp = ExecCmdEx.runScript(cmd);
            WASlog.writeTrace(LogLevel.INFO, this, METHOD, new StringBuffer ()
                .append("runScript(cmd):\t").append(cmd).append("\t")
                .append("ExecCmdEx return : ").append("[").append(temp)
                .append("]").toString());
            System.out.println((new StringBuffer ("runScript return string: [")).append(temp).append("]").toString());
            // true only records that runScript returned; temp is never examined.
            ret = true;
        }
        return ret;
    }
}
