/*
 * Wraps one GCRecord in an event on the fixed "GARBAGE" topic, which the garbage publishers in
 * this package cast back to read the record.
 */
package com.welnomex.publish.trap;

import com.welnomex.eventbus.SystemEvent;
import com.welnomex.publish.GCRecord;

/**
 * Carries a garbage collection record on the "GARBAGE" topic.
 */
public class GcEvent extends SystemEvent {
    private GCRecord mGcRecord;

    public GcEvent(GCRecord gcRecord) {
        super("GARBAGE");
        this.mGcRecord = gcRecord;
    }


    public GCRecord getGcRecord() {
        return mGcRecord;
    }

    public void setGcRecord(GCRecord gcRecord) {
        this.mGcRecord = gcRecord;
    }

}
