/*
 * Parses one item of a task group: its selected flag, and its task from a child task or group
 * element, a group giving a nested TaskGroup. replaceID forwards the ID map to that task.
 */
package com.ibm.tivoli.itcam.install.common.actionhook.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An item of a task group: &lt;item selected="true"&gt;&lt;task .../&gt;&lt;/item&gt;.
 */
public class GroupItem {

    private Task task;
    private boolean selected;

    public Task getTask() {
        return task;
    }

    /**
     * @return whether the item is chosen (attribute selected="true")
     */
    public boolean isSelected() {
        return selected;
    }

    void replaceID(Map ids) {
        if (task != null) {
            task.replaceID(ids);
        }
    }

    void parse(Node n) {
        // Only the exact lowercase "true" selects; an absent attribute or "TRUE" leaves the item
        // unselected.
        selected = "true".equals(ParserUtil.getNodeAttributes(n).get("selected"));
        NodeList nodes = n.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Each task or group child overwrites task, so the last one wins.
            if (node.getNodeName().equals("task")) {
                task = new Task();
                task.parse(node);
            } else if (node.getNodeName().equals("group")) {
                task = new TaskGroup();
                task.parse(node);
            }
        }
    }
}
