// Stand-in for the application server's configuration model class com.ibm.websphere.models.config.process.StreamRedirect (the file a JVM stream is written to).
package com.ibm.websphere.models.config.process;

public class StreamRedirect {

    private final String fileName;

    public StreamRedirect(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
