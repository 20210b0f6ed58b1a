package com.ibm.tivoli.itcam.install.common.actionhook.parser;

import com.ibm.tivoli.itcam.install.common.actionhook.AbstractActionHelper;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.ExecCmd;
import com.ibm.tivoli.itcam.install.common.util.ParserUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * A task of an action hook: &lt;task ID="..." label="..." command="..."/&gt;. Running it runs the
 * command, each ${name} of it replaced by the wizard variable of that name; it succeeds when the
 * command returns 0.
 */
public class Task {

    protected String ID;
    protected String label;
    protected String command;

    public Task() {
    }

    /**
     * @param n a &lt;task&gt; or a &lt;group&gt; element
     * @return the task of the element
     */
    public static Task createTask(Node n) {
        Task task = n.getNodeName().equals("group") ? new TaskGroup() : new Task();
        task.parse(n);
        return task;
    }

    /**
     * Runs the task; a group runs its selected items (only the first of them when it is
     * single-select).
     *
     * @return whether every command run returned 0
     */
    public boolean run(AbstractActionHelper helper) {
        final String METHOD = "run(AbstractActionHelper)";
        if (this instanceof TaskGroup) {
            TaskGroup group = (TaskGroup) this;
            GroupItem[] items = group.getItems();
            for (int i = 0; i < items.length; i++) {
                if (items[i].isSelected() && items[i].getTask() != null) {
                    if (!items[i].getTask().run(helper)) {
                        return false;
                    }
                    if (group.isSingleSelect()) {
                        break;
                    }
                }
            }
            return true;
        }
        if (command == null || command.trim().length() == 0) {
            return true;
        }
        Vector words = new Vector();
        StringTokenizer st = new StringTokenizer(command);
        while (st.hasMoreTokens()) {
            words.add(substitute(st.nextToken(), helper));
        }
        String[] cmd = (String[]) words.toArray(new String[words.size()]);
        ExecCmd exec = new ExecCmd(cmd, new String[] {command});
        TMTPlog.writeTrace(LogLevel.INFO, this, METHOD, ID + ": " + command + " returned " + exec.getStatus());
        return exec.getStatus() == 0;
    }

    /**
     * Gives the task the new ID the map holds for its ID.
     */
    void replaceID(Map ids) {
        String newID = (String) ids.get(ID);
        if (newID != null) {
            ID = newID;
        }
    }

    /**
     * Replaces the label by the bundle's text of that key, when the bundle has one.
     */
    void replaceLabel(ResourceBundle bundle) {
        if (label == null || bundle == null) {
            return;
        }
        try {
            label = bundle.getString(label);
        } catch (MissingResourceException e) {
            // the label is its own text
        }
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);
        ID = (String) atrs.get("ID");
        label = (String) atrs.get("label");
        command = (String) atrs.get("command");
    }

    private static String substitute(String word, AbstractActionHelper helper) {
        StringBuffer s = new StringBuffer(word);
        int start;
        while ((start = s.indexOf("${")) > -1) {
            int end = s.indexOf("}", start);
            if (end < 0) {
                break;
            }
            s.replace(start, end + 1, helper.getProperty(s.substring(start + 2, end)));
        }
        return s.toString();
    }
}
