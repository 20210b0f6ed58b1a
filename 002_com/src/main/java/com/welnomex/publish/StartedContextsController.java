package com.welnomex.publish;

import com.welnomex.model.ExecutionContext;

import java.util.HashSet;
import java.util.Set;

/**
 * Stores started ExecutionContexts.
 * To save memory it automatically removes all objects
 * once the time-out since creation (or the last clear) has elapsed.
 */
public class StartedContextsController {
    
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Example Vendor\n" + "5724-L62\n" + "\n" +
        "(C) Copyright Example Vendor Inc. 2004 All Rights Reserved.\n" + "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n" + "\n" +
        "@(#)40   1.1   itcam.ms/ppe.publish/java/com/welnomex/publish/StartedContextsController.java, itcam.build, itcam_wr_7103, 20120727FP3LA2 6/10/10 09:49:25\n";
    
    public static final String ID = 
        "@(#)40   1.1   itcam.ms/ppe.publish/java/com/welnomex/publish/StartedContextsController.java, itcam.build, itcam_wr_7103, 20120727FP3LA2 6/10/10 09:49:25\n";
    
    public static final String MAINT = "@(#)";

    
    /**
     * Number of milliseconds after which
     * the collection of started contexts is cleared.<br>
     * Type: long<br> 
     * Value: 300000<br>
     * 5 minutes 
     */
    private static final long TIMEOUT = 300000;
    
    /**
     * Raw set of ExecutionContext, held in memory until the timeout or clear() empties it.
     */
    private Set startedCtx;
    private long startTime;
    /**
     * Once true, add refuses every context and contains reports every context as present, until
     * clear() is called.
     */
    private boolean done;
    
    /**
     * Creates the set holding started ExecutionContexts.
     * The creation time is set to the current time.
     */
    public StartedContextsController() {
        this.startTime = System.currentTimeMillis();
        this.startedCtx = new HashSet();
        done = false;
    }
    
    /**
     * Adds given execution context to collection of already started ones.
     * @param ctx execution context of just handled EventSet
     * @return true if ctx was added successfully, false in other case (ctx
     * was already in collection or time-out has occurred)
     */
    public boolean add(ExecutionContext ctx) {
        // After the timeout the context is not stored, and false is returned just as for a
        // duplicate.
        if(checkTime()) {
            return false;
        }
        return startedCtx.add(ctx);
    }
    
    /**
     * Checks if the time elapsed since creation of the set is still valid.
     * If time expired then set is cleared and stays marked as expired
     * until clear() is called.
     * @return true if the time-out has expired and the set is cleared, false if it is OK to go.
     */
    private boolean checkTime() {
        if(done) {
            return true;
        }
        // Valid for 300000 ms, that is 5 minutes: created at t, the set still works at t+299999
        // and expires at t+300000.
        if(System.currentTimeMillis() < (startTime + TIMEOUT)) {
            return false;
        }
        startedCtx.clear();
        done = true;
        return true;
    }
    
    /**
     * Clear inner collection of contexts.
     * Reset date of creation to current value.
     */
    public void clear() {
        startedCtx.clear();
        done = false;
        // Restarts the 5-minute window from now.
        startTime = System.currentTimeMillis();
    }
    
    /**
     * Checks if this set of contexts contains the specified ExecutionContext.
     * 
     * @param ctx contexts to check
     * @return true if the time-out has expired or the set contains the specified context,
     * false if provided context is not in the set
     */
    public boolean contains(ExecutionContext ctx) {
        if(checkTime()) {
            // Once expired, every context counts as already started, so callers treat it as known.
            return true;
        }
        if(startedCtx != null) {
            return startedCtx.contains(ctx);
        }
        return false;
    }
    
}// StartedContextsController
