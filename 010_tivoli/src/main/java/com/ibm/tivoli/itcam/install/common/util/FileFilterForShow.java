package com.ibm.tivoli.itcam.install.common.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Lets a file chooser show the directories and the files of the given names.
 */
public class FileFilterForShow extends FileFilter {

    private final String[] names;

    /**
     * @param names the file names to show, e.g. "db2setup"
     */
    public FileFilterForShow(String[] names) {
        this.names = names;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        for (int i = 0; i < names.length; i++) {
            if (file.getName().equalsIgnoreCase(names[i])) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        StringBuffer description = new StringBuffer();
        for (int i = 0; i < names.length; i++) {
            description.append(i > 0 ? ", " : "").append(names[i]);
        }
        return description.toString();
    }
}
