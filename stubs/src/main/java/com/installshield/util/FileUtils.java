// Stand-in for com.installshield.util.FileUtils of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

import java.io.File;

/**
 * File name helpers.
 */
public class FileUtils {

    public static String getName(String path) {
        return new File(path).getName();
    }

    public static String getParent(String path) {
        return new File(path).getParent();
    }

    /**
     * @return the path with "." and ".." steps taken out
     */
    public static String canonizePath(String path) {
        return new File(path).toPath().normalize().toString();
    }

    /**
     * @return the name with every '/' and '\' replaced by the separator
     */
    public static String normalizeFileName(String name, char separator) {
        return name.replace('/', separator).replace('\\', separator);
    }
}
