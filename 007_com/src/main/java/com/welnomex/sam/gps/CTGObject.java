/*
 * Holds one probe and gateway pair's running total time and request count; CTGStatsManager reads
 * and rewrites the public fields directly, putting in new Long and Integer values for each
 * request.
 */
package com.welnomex.sam.gps;

public class CTGObject   {

  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n" +
	  "5724-L62\n\n" +
	  "(C) Copyright Example Vendor 2004 All Rights Reserved.\n\n" +
	  "US Government Users Restricted Rights - Use, duplication or\n" +
	  "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   public String probeId;
   public String gatewayName;
   /**
    * Either total may be null, and the readers in CTGStatsManager treat null as zero.
    */
   public Long totalTime;
   public Integer totalCount;

  public CTGObject(String probe, String gateway, Long t, Integer count) {
    probeId = probe;
    gatewayName = gateway;
    totalTime = t;
    totalCount = count;
  }

  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append(" probeID: " + probeId);
    buf.append(" gatewayName: " + gatewayName);
    buf.append(" totalTime: " + totalTime);
    buf.append(" totalCount: " + totalCount);
    return buf.toString();
  }
}
