/*
 * Reads a task group element into a task whose children are selectable items, then lets later
 * passes rewrite IDs and labels across the group. parse must run before replaceID or replaceLabel,
 * because both walk the items array that parse builds.
 */
package com.ibm.tivoli.itcam.install.common.actionhook.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TaskGroup extends Task {
  public static final String COPYRIGHT = "OCO Source Materials\n"
      + '\n' + "Licensed Materials - Property of IBM\n" + '\n' + "5724-C02\n"
      + '\n'
      + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" + '\n'
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
  
  private boolean singleSelect;
  private GroupItem[] items;

  public TaskGroup() {
    super();
  }

  public GroupItem[] getItems() {
    return items;
  }

  public boolean isSingleSelect() {
    return singleSelect;
  }

  /**
   * Passes the ID map to each item in turn; unlike replaceLabel it does not call the superclass
   * version, so only the items are rewritten here.
   */
  void replaceID(Map ids) {
    final String METHOD = "replaceID()";

    for (int i = 0; i < items.length; i++) {
      GroupItem groupItem = items[i];

      groupItem.replaceID(ids);
    }
  }

  void replaceLabel(ResourceBundle bundle) {
    super.replaceLabel(bundle);

    for (int i = 0; i < items.length; i++) {
      GroupItem groupItem = items[i];

      groupItem.getTask().replaceLabel(bundle);
    }
  }

  void parse(Node n) {
    Map atrs = ParserUtil.getNodeAttributes(n);

    ID = (String) atrs.get("ID");
    label = (String) atrs.get("label");
    // A missing single-select attribute gives true; otherwise only the exact, case-sensitive
    // "true" does, so "TRUE" or "no" give false.
    singleSelect = atrs.get("single-select") == null
        || "true".equals((String) atrs.get("single-select"));

    Vector itemsToConfig = new Vector();

    NodeList nodes = n.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);

      // Only children named "item" become entries, kept in document order; text and other nodes
      // between them are skipped.
      if (node.getNodeName().equals("item")) {
        GroupItem groupItem = new GroupItem();
        groupItem.parse(node);

        itemsToConfig.add(groupItem);
      }
    }

    items = new GroupItem[itemsToConfig.size()];
    itemsToConfig.copyInto(items);
  }
}
