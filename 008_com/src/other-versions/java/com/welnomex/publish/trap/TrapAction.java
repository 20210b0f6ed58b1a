package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;

/**
 * This class defines an Action to be taken when a trap
 * occurs.
 *
 */
public abstract class TrapAction implements IAction {
    
    // the log to use for this class
    public static final Log cLog = new Log( TrapAction.class );
	
    /* Trap Events Category constant */
    public static final String TRAPS_CATEGORY = "TRAPS";
    
    // number of minutes to wait until another trap action will occur
    int mSuppressionTime;
    
    // suppression time in millisectonds
    long mSuppressionTimeInMS;
    
    // Last time this action was called
    long mLastActionInvocationTime;
    
    /**
     * @return the suppressionTime, in minutes
     */
    public int getSuppressionTime() {
        return mSuppressionTime;
    }
    
    /**
     * @param suppressionTime The suppressionTime to set, in minutes
     */
    public void setSuppressionTime(int suppressionTime) {
        this.mSuppressionTime = suppressionTime;
        // Long arithmetic to avoid overflow; e.g. 5 minutes gives 300000 ms.
        mSuppressionTimeInMS = suppressionTime * 60L * 1000L;
    }
    
    /**
     * returns status on if this action has suppression enabled
     * @return boolean value indicating if this action has suppression
     * enabled
     */
    public boolean isSuppressionEnabled() {
        
        // Any non-zero minute count, even a negative one, enables suppression.
        if (mSuppressionTime != 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Determines if this action is to be suppressed, based on its suppression
     * time and its previous invocation.
     * @return boolean value indicating if the action is to be suppressed
     */
    public boolean suppressionQualified() {
        
        // If suppression is not enabled, this action is not suppressed
        if (!isSuppressionEnabled()) {
            
            if (cLog.isDebugEnabled()) {
                cLog.debugMessage("Suppression is disabled for this Trap Action ");
            }
            return false;
        } else {
            
            if (cLog.isDebugEnabled()) {
                cLog.debugMessage("Suppression is Enabled for this Trap Action with suppression time: " + mSuppressionTime);
            }
        }
        
        // Suppression is enabled.
        long currentTime = System.currentTimeMillis();
        
        if (cLog.isDebugEnabled()) {
            cLog.debugMessage("Suppression Time: " + mSuppressionTimeInMS + "Last Invocation Time: " + mLastActionInvocationTime + " Current Time: " + currentTime);
        }
        
        // Check to see if enough time has elapsed.
        if (currentTime - mLastActionInvocationTime <= mSuppressionTimeInMS) {
            
            // It has not been enough time, action is qulified
            
            if (cLog.isDebugEnabled()) {
                cLog.debugMessage("This action is suppression qualified, returning true");
            }
            return true;
        } else {
            
            // It has been enough time, action is not qualified. Set the last actionInvocationTime to current time.
            if (cLog.isDebugEnabled()) {
                cLog.debugMessage("This action is NOT suppression qualified, returning false");
            }
            // Only an unsuppressed call restarts the window; the first call always passes since
            // the initial time is 0.
            mLastActionInvocationTime = currentTime;
            return false;
       }
    }
    
    /**
     * Maps null to "N/A" so the log text never shows "null".
     */
    String na(Object n) {
	 if(n != null) return n.toString();
	 return "N/A";
	}    
    
    public String createLogMessage(AlertLogEntry logEntry)
    {
        StringBuffer bufMessage = new StringBuffer();
        bufMessage.append("Trap Name = "); bufMessage.append(na(logEntry.getTrapName()));bufMessage.append("\n");
        // The date goes on its own line and is not passed through na, so a null date prints as
        // "null".
        bufMessage.append("TrapDate = "); bufMessage.append("\n");bufMessage.append(logEntry.getTrapDate());bufMessage.append("\n");
        bufMessage.append("AppServer = "); bufMessage.append(na(logEntry.getAppServer()));bufMessage.append("\n");
        bufMessage.append("Request = "); bufMessage.append(na(logEntry.getRequest()));bufMessage.append("\n");
        bufMessage.append("Method = "); bufMessage.append(na(logEntry.getMethod()));bufMessage.append("\n");
        bufMessage.append("SQL = "); bufMessage.append(na(logEntry.getSqlMatch()));bufMessage.append("\n");
        bufMessage.append("Resource = "); bufMessage.append(na(TrapUtil.i18n(logEntry.getResource()))); bufMessage.append("\n");
        bufMessage.append("TrapCondition = "); bufMessage.append(na(logEntry.getTrapCondition()));bufMessage.append("\n");
        bufMessage.append("OffendingContent = ");bufMessage.append(na(logEntry.getOffendingContent()));bufMessage.append("\n");
        bufMessage.append("Threshold = "); bufMessage.append(logEntry.getThreshold());bufMessage.append(" ");
        bufMessage.append(TemplateEmailAction.GetUnitsForResource(logEntry.getResource()));bufMessage.append("\n");
        bufMessage.append("MAX/MIN = ");bufMessage.append(na(logEntry.getMaxMin())); bufMessage.append("\n");
        bufMessage.append("Number Of Hits = "); bufMessage.append(logEntry.getNumberOfHits()); bufMessage.append("\n");
        bufMessage.append("OffendingValue = "); bufMessage.append(logEntry.getOffendingValue());bufMessage.append(" ");
        // The resource units are appended after the offending value as well as after the
        // threshold.
        bufMessage.append(TemplateEmailAction.GetUnitsForResource(logEntry.getResource()));bufMessage.append("\n");
        bufMessage.append("Suppressed = ");bufMessage.append(logEntry.isSuppressed());
        bufMessage.append("\n");

        return bufMessage.toString();
    }
    


}
