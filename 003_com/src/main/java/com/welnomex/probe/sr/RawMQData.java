/*
 * Records one timed MQ call for SRDataParser.addMQData, which files it under its queue manager
 * when queueMgrName is set and under its queue when queueName is set, using reqType as the array
 * index.
 */
package com.welnomex.probe.sr;

public class RawMQData {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor Inc. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n@(#)62 1.3.1.5 itcam.dc/ppe.probe/java/com/welnomex/probe/sr/RawMQData.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/20/06 23:22:29\n\n";
	
	public byte reqType;
	public String queueName;
	public String queueMgrName;
	public long respTime;
	
	public RawMQData(byte reqType, String queueName, String queueMgrName, long respTime ) {
		// Stored raw first, so a code outside 0 to 13 survives the switch unchanged; addMQData
		// then needs it below 13 to index its arrays.
		this.reqType = reqType;
		this.queueName = queueName;
		this.queueMgrName = queueMgrName;
		this.respTime =respTime;
        
		switch(reqType){
            case 0:
                this.reqType = MQConstants.BACK; break;
            case 1:
                this.reqType = MQConstants.BEGIN; break; 
            case 2: 
                this.reqType = MQConstants.CLOSE; break;
            case 3: 
                this.reqType = MQConstants.CMIT; break;
            case 4: 
                this.reqType = MQConstants.CONN; break;
            case 5:
                this.reqType = MQConstants.CONNX; break;
            case 6: 
                this.reqType = MQConstants.DISC; break;
            case 7: 
            // Code 13 is folded into GET, so for example reqType 13 is stored as 7 and counted
            // with GET calls.
            case 13: 
                this.reqType = MQConstants.GET; break;
            case 8: 
                this.reqType = MQConstants.INQ; break;
            case 9: 
                this.reqType = MQConstants.OPEN; break;
            case 10: 
                this.reqType = MQConstants.PUT; break;
            case 11: 
                this.reqType = MQConstants.PUT1; break;
            case 12: 
                this.reqType = MQConstants.SET; break;
		    } 
	}
	
	/**
	 * Builds a queue-manager-only sample: with queueName null, addMQData skips the queue grouping,
	 * and reqType is kept as passed without the switch.
	 */
	public RawMQData(byte reqType, String queueMgrName, long respTime ) {
		this.reqType = reqType;
		this.queueMgrName = queueMgrName;
		this.respTime =respTime;
		this.queueName=null;
	}
}
