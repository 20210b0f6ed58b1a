package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import org.w3c.dom.Node;

/**
 * An action on a line of a file.
 */
public class LineAction extends Action {

    /**
     * @return the text content of the node, or null
     */
    protected String getText(Node n) {
        return ParserUtil.getText(n);
    }
}
