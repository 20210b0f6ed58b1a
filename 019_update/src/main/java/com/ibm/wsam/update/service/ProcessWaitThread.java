package com.ibm.wsam.update.service;

/**
 * Waits for a process on its own thread, so that the caller can bound the wait with join().
 */
class ProcessWaitThread extends Thread {
    private Process process;
    private int rc = -1;

    ProcessWaitThread(Process process) {
        this.process = process;
    }

    /**
     * Exit code of the process, -1 until it has ended.
     */
    int getRc() {
        return rc;
    }

    public void run() {
        try {
            rc = process.waitFor();
        } catch (InterruptedException e) {
            // the caller gave up waiting
        }
    }
}
