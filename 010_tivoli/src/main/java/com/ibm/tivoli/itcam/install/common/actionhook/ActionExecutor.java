package com.ibm.tivoli.itcam.install.common.actionhook;

import com.ibm.tivoli.itcam.install.common.actionhook.parser.Task;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.XmlDomParseUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs the action hooks of the wizard's steps. The hook file is the XML file the wizard variable
 * ACTION_HOOK_FILE names:
 *
 * <pre>
 * &lt;actionhook&gt;
 *   &lt;step name="INSTALL"&gt;
 *     &lt;before&gt; &lt;task ID="backup" label="..." command="/opt/tools/backup.sh ${WAS_BASEDIR}"/&gt; &lt;/before&gt;
 *     &lt;after&gt; ... &lt;/after&gt;
 *   &lt;/step&gt;
 * &lt;/actionhook&gt;
 * </pre>
 *
 * A hook that fails vetoes the step. Without a hook file, or a readable one, every step goes on.
 */
public class ActionExecutor {

    public static final String HOOK_FILE_VARIABLE = "ACTION_HOOK_FILE";

    /**
     * Runs the hooks before the step.
     *
     * @return whether the wizard may go on
     */
    public boolean execBefore(String step, AbstractActionHelper helper) {
        return exec(step, "before", helper);
    }

    /**
     * Runs the hooks after the step.
     *
     * @return whether the wizard may go on
     */
    public boolean execAfter(String step, AbstractActionHelper helper) {
        return exec(step, "after", helper);
    }

    private boolean exec(String step, String phase, AbstractActionHelper helper) {
        final String METHOD = "exec(String, String, AbstractActionHelper)";
        String hookFile = helper.getProperty(HOOK_FILE_VARIABLE);
        if (hookFile == null || hookFile.trim().length() == 0 || !new File(hookFile).isFile()) {
            return true;
        }
        NodeList steps;
        try {
            steps = new XmlDomParseUtil(hookFile).getDocument().getElementsByTagName("step");
        } catch (Exception e) {
            TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, hookFile, e);
            return true;
        }
        try {
            for (int i = 0; i < steps.getLength(); i++) {
                Element stepElement = (Element) steps.item(i);
                if (!step.equals(stepElement.getAttribute("name"))) {
                    continue;
                }
                NodeList phases = stepElement.getElementsByTagName(phase);
                for (int j = 0; j < phases.getLength(); j++) {
                    NodeList tasks = phases.item(j).getChildNodes();
                    for (int k = 0; k < tasks.getLength(); k++) {
                        Node node = tasks.item(k);
                        if ((node.getNodeName().equals("task") || node.getNodeName().equals("group"))
                                && !Task.createTask(node).run(helper)) {
                            TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, step + " " + phase + " hook vetoed");
                            return false;
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, hookFile, e);
            return false;
        }
    }
}
