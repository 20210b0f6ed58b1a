package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

/**
 * A one-time signal: one thread waits in waitForNotification until another
 * calls notifyDone.  A notifyDone that comes first is not lost.
 */
public class NotificationObject {

    private boolean done;

    /**
     * Blocks until notifyDone has been called.
     */
    public synchronized void waitForNotification() throws InterruptedException {
        while (!done) {
            wait();
        }
    }

    public synchronized void notifyDone() {
        done = true;
        notifyAll();
    }

    public synchronized boolean isDone() {
        return done;
    }
}
