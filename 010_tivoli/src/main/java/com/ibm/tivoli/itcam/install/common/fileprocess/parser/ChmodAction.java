/*
 * Reads a chmod action element into lists of files and directories, plus an optional condition and
 * the interp attribute inherited from Action. Children named file and directory are parsed by
 * FileInfo and DirectoryInfo and collected in document order; after parse both arrays exist, empty
 * rather than null when no such child is present.
 */
package com.ibm.tivoli.itcam.install.common.fileprocess.parser;

import com.ibm.tivoli.itcam.install.common.util.ParserUtil;

import java.util.Map;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChmodAction extends Action {
    public static final String COPYRIGHT = "OCO Source Materials\n"
            + '\n' + "Licensed Materials - Property of IBM\n" + '\n'
            + "5724-C02\n" + '\n'
            + "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
            + '\n'
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    private FileInfo[] files;

    private DirectoryInfo[] dirs;

    public FileInfo[] getFiles() {
        return files;
    }

    public DirectoryInfo[] getDirs() {
        return dirs;
    }

    void parse(Node n) {
        Map atrs = ParserUtil.getNodeAttributes(n);

        this.interp = (String) atrs.get("interp");

        Vector fileInfos = new Vector();
        Vector dirInfos = new Vector();

        NodeList nodes = n.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);

            // A repeated condition element replaces the earlier one, so only the last counts;
            // children with other names are ignored without error.
            if (node.getNodeName().equals("condition")) {
                condition = new Condition();
                condition.parse(node);
            } else if (node.getNodeName().equals("file")) {
                FileInfo fi = new FileInfo();
                fi.parse(node);

                fileInfos.add(fi);
            } else if (node.getNodeName().equals("directory")) {
                DirectoryInfo di = new DirectoryInfo();
                di.parse(node);

                dirInfos.add(di);
            }
        }

        // Copying the vectors into typed arrays lets the getters return FileInfo[] and
        // DirectoryInfo[] directly.
        files = new FileInfo[fileInfos.size()];
        fileInfos.copyInto(files);

        dirs = new DirectoryInfo[dirInfos.size()];
        dirInfos.copyInto(dirs);
    }

}
