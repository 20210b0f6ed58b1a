package com.ibm.tivoli.itcam.install.framework.rollback;

/**
 * A rollback step or the rollback parameters failed.
 */
public class RollBackException extends Exception {

    public RollBackException(String message) {
        super(message);
    }

    /**
     * @return what failed
     */
    public String getDetailMessage() {
        return getMessage();
    }
}
