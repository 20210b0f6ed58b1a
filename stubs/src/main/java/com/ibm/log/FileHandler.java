// Stand-in for com.ibm.log.FileHandler of the JLog logging library, which no package registry serves.
package com.ibm.log;

/**
 * A log handler that writes its records to files in a directory.
 */
public class FileHandler {

    private final String fileDir;

    public FileHandler(String fileDir) {
        this.fileDir = fileDir;
    }

    /**
     * @return the directory of the log files
     */
    public String getFileDir() {
        return fileDir;
    }
}
