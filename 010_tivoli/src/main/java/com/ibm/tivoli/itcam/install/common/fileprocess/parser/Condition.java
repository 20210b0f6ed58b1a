/*
 * Holds a list of name/value condition items and an op string taken verbatim from the op
 * attribute, null if absent; parse fills both from a condition element.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Condition {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    
    private ConditionItem[] items;

    private String op;

    public ConditionItem[] getItems() {
        return items;
    }

    public String getOp() {
        return op;
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);

        // op is not checked against any set of values here; callers decide how it combines the
        // items.
        op = (String) atrs.get("op");

        Vector condItems = new Vector();

        NodeList nodes = n.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            // Only children named condition-item are kept, in document order; any other child is
            // skipped, and with none the items array has length zero.
            if (node.getNodeName().equals("condition-item")) {
                ConditionItem item = new ConditionItem();
                item.parse(node);

                condItems.add(item);
            }
        }

        items = new ConditionItem[condItems.size()];
        condItems.copyInto(items);
    }
}
