/*
 * Holds the fields of a protocol initialization record; the constructor sets every field except
 * UTF_Time to -1, and UTF_Time stays 0.
 */
package com.welnomex.publish;

/**
 * Protocol initialization record.
 * 
 *
 */

public class ProtocolInitRecord {
   protected int     protocol_version;
   protected byte    record_type;
   protected byte    platform_id;
   protected byte  source_type;
   protected long  UTF_Time;   
   
   public ProtocolInitRecord() {
   	super();
   	protocol_version = -1;
   	record_type = -1;
   	platform_id = -1;
   	source_type = -1;
   }
}
