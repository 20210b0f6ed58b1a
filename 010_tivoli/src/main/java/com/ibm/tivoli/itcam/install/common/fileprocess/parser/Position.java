package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;

import org.w3c.dom.Node;

/**
 * Where a line action applies: &lt;position match="text"/&gt;, the lines that hold the text.
 */
public class Position {

    private String match;

    public String getMatch() {
        return match;
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);
        match = (String) atrs.get("match");
    }
}
