// Stand-in for com.installshield.util.Progress of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.util;

/**
 * The progress of an operation: percent done, a description and a detail line.
 */
public class Progress {

    private int percentComplete = 0;
    private String statusDescription = "";
    private String statusDetail = "";

    public int getPercentComplete() {
        return percentComplete;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }

    public void setStatusDetail(String statusDetail) {
        this.statusDetail = statusDetail;
    }

    /**
     * Adds part of total to the work done, weighted by time.
     *
     * @param time the share of the whole operation this step takes, 0 to 100
     */
    public void updatePercentComplete(long time, long part, long total) {
        percentComplete = (int) Math.min(100, percentComplete + time * part / Math.max(1, total));
    }
}
