package com.ibm.tivoli.itcam.install.framework.configurator.was;

/**
 * Reading or changing the application server's configuration failed.
 */
public class WasConfigException extends Exception {

    private final String errorID;

    /**
     * @param errorID the kind of failure, e.g. "EC_FILE_READ_ERROR"
     */
    public WasConfigException(String errorID, String message) {
        super(message);
        this.errorID = errorID;
    }

    public String getErrorID() {
        return errorID;
    }
}
