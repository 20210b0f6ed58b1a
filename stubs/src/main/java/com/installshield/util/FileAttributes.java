// Stand-in for com.installshield.util.FileAttributes of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

import java.io.File;

/**
 * The attributes of a file (FileService.getFileAttributes).
 */
public class FileAttributes {

    public static final int EXECUTABLE = 32;

    private final File file;

    public FileAttributes(File file) {
        this.file = file;
    }

    /**
     * @param attribute EXECUTABLE (32)
     * @return whether the file has the attribute
     */
    public boolean getAttributeState(int attribute) {
        if (attribute == EXECUTABLE) {
            return file.canExecute();
        }
        return false;
    }
}
