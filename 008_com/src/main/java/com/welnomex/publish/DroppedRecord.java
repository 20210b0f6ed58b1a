package com.welnomex.publish;

/**
 * Per-thread counts of records taken out of a queue; getThreadID lets the queue drop logic treat
 * it like the other record types.
 */
public class DroppedRecord {
    public int threadId;

    public int dropped_request_starts;
    public int dropped_request_ends;
    public int dropped_method_entries;
    public int dropped_method_exits ;
    
    /**
     * Total no. of database records dropped from the queue.
     */
    public int dropped_sql_starts;
    public int dropped_sql_ends;

    public int getThreadID(){
        return threadId ;
    }    
}
