/*
 * Describes one change to a line of a file: where it applies and what to do to it. parse walks the
 * element children of a change-line node, setting position from a position element and setting the
 * action and content from whichever action element it meets; set-value also supplies type, name,
 * separator and quoting. If several action elements appear, the last one wins, because each
 * overwrites action and content.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChangeLine extends LineAction {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * Values of type, chosen from the type attribute of set-value; a ChangeLine with no set-value
     * keeps the int default 0, which is TYPE_REPLACE.
     */
    public static final int TYPE_REPLACE = 0;

    public static final int TYPE_APPEND = 1;

    public static final int TYPE_PREPOSE = 2;

    /**
     * Values of action; with no action element the field keeps 0, which reads as
     * ACTION_APPENDTOEND.
     */
    public static final int ACTION_APPENDTOEND = 0;

    public static final int ACTION_SETVALUE = 1;

    public static final int ACTION_REMOVEVALUE = 2;

    private Position position;

    private String content;

    private boolean needQuote;

    private int type;

    private int action;

    private String name;

    private String separator;

    public String getContent() {
        return content;
    }

    public Position getPosition() {
        return position;
    }

    public int getAction() {
        return action;
    }

    public boolean isNeedQuote() {
        return needQuote;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getSeparator() {
        return separator;
    }

    /**
     * Parses the element children of a change-line node: position,
     * append-to-end, remove-value or set-value. Any other element is rejected.
     * 
     * @param n
     *            node
     */
    void parse(Node n) {
        NodeList nodes = n.getChildNodes();

        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only element children are checked, so whitespace text and comments between elements
            // never reach the unknown-node error below.
            if (node instanceof Element) {
                if (node.getNodeName().equals("position")) {
                    this.position = new Position();
                    this.position.parse(node);
                } else if (node.getNodeName().equals("append-to-end")) {
                    this.action = ChangeLine.ACTION_APPENDTOEND;

                    // content takes the text of the first child only; append-to-end and
                    // remove-value leave type, name, separator and needQuote at whatever they
                    // already held.
                    this.content = getText(node.getFirstChild());
                } else if (node.getNodeName().equals("remove-value")) {
                    this.action = ChangeLine.ACTION_REMOVEVALUE;

                    this.content = getText(node.getFirstChild());
                } else if (node.getNodeName().equals("set-value")) {

                    this.action = ChangeLine.ACTION_SETVALUE;
                    this.content = getText(node.getFirstChild());

                    Map atrs = ParserUtil.getNodeAttributes(node);

                    // needQuote is true only for the exact string "true", and an absent or
                    // different value gives false; separator stays null when its attribute is
                    // absent.
                    this.needQuote = "true".equals((String) atrs
                            .get("needQuote"));
                    this.separator = (String) atrs.get("separator");

                    // attr type
                    String type = (String) atrs.get("type");
                    // The type attribute must be one of three exact strings; a missing attribute
                    // reaches the else branch and throws with "Unknown type:null".
                    if ("append".equals(type)) {
                        this.type = ChangeLine.TYPE_APPEND;

                    } else if ("prepose".equals(type)) {
                        this.type = ChangeLine.TYPE_PREPOSE;

                    } else if ("replace".equals(type)) {
                        this.type = ChangeLine.TYPE_REPLACE;

                    } else {
                        // runtime exception
                        throw new RuntimeException("Unknown type:" + type);
                    }

                    // attr name
                    this.name = (String) atrs.get("name");
                } else {
                    // runtime exception
                    throw new RuntimeException("Unknown node:"
                            + node.getNodeName());
                }
            }
        }
    }
}
