package com.ibm.tivoli.itcam.dc.ttapi;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.jmqi.JMQIMQMDHelper;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import ttapi4j.Event;
import ttapi4j.Server;

/**
 * 
 * Utility class for any operation that might be commonly used for all different monitoring module. 
 * 
 */

public class TTAPIUtil extends DefaultTTAPIImpl 
{
	private static final IExtendedLogger TRC_LOGGER = 
		LogUtil.getTraceLogger("CYN.trc.shared.datacollector.ttapi.TTAPIUtil");
	private static boolean maxTracing = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);
	
	private Server ttasServer = null;
	private String serverShortName = null;
	private int processId = -1;
	private Map processCtxMap = new HashMap();
	private boolean ttasServerReady = false;
	private boolean bUniqueVLinkID = true;
	private String VLINK_ID_PREFIX = null;
	SimpleDateFormat sdf = null, stf = null, mstf = null;
	private boolean isZos = false;
	private String zSysPlexName = "";
	private String zSMFID = "";
	private String zASID = "";
	private boolean bMQIRequest = true;
	
	private boolean bCICSRequestTokenless = false;

	//TTAPI Support
		/**
		 * Generate MQ Start - MQConnect start
		 * @param qMgrName
		 * @param queueName
		 * @param type
		 * @return true - if the TTAPI server is ready for MQI requests
		 * @return false - TTAPI server not ready or MQI requests disabled
		 */
		public boolean generateMQIStart(String qMgrName, String queueName, int type) {
			final String methodName = "generateMQIStart()";
			if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);
			
			if (! ttasServerReady || !bMQIRequest) {
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}
			// Only the outermost MQI call creates and tracks a start event; a nested call just
			// raises the nesting level, so each start must be matched by one end that pops it.
			if (! isInTxn()) {
				Event event = ttasServer.createEvent();
				long ts = System.currentTimeMillis();
				
				// The event timestamp is seconds plus microseconds, e.g. 1234567 ms gives 1234
				// seconds and 567000 microseconds.
				event.setTimestamp(ts/1000, (int)(ts%1000)*1000);
				event.setType(0);
				pushNewRequest();
				
				int threadID = ProbeSystem.getCurrentThreadID();
				StringBuffer sbuf = new StringBuffer();

				Map vContextMap = event.getVerticalContext();
				//Add transaction context to vContext including MQI connection info
				vContextMap.putAll(processCtxMap);			
				vContextMap.put("ThreadID",sbuf.append("").append(threadID).toString());				
				
				event.getVerticalID().setCallerID(7);
				
				sbuf.setLength(0);
				
				sbuf.append(qMgrName.trim()).append(":").append(queueName.trim());

				//txn name
				vContextMap.put("TransactionName", sbuf.toString());
				setWRRequestTxnName(sbuf.toString());
				sbuf.setLength(0);

				//transID
				sbuf.append(threadID).append(":").append(Calendar.getInstance().getTimeInMillis());
				
				event.getInstanceID().setTransactionID(sbuf.toString());
				setWRRequestID(sbuf.toString());
				
				//vLinkID
				if(bUniqueVLinkID){
					// The request ID in sbuf is thread ID plus current millis, and it is reused as
					// the transaction ID, the stored request ID and the unique link ID suffix.
					event.getVerticalID().setLinkID(new StringBuffer().append(VLINK_ID_PREFIX).append(sbuf.toString()).toString());
				} else {
					event.getVerticalID().setLinkID(new StringBuffer().append(threadID).append("").toString());	
				}
				
				setVLinkID(event.getVerticalID().getLinkID());
				
				event.getHorizontalID().setCallerID(5);
				//Stitch info for horizontalID
				Map bStitchMap = event.getHorizontalID().getStitchIDs();
				bStitchMap.put("ConnHost", serverShortName);
				bStitchMap.put("ConnAppPID", new StringBuffer().append("").append(processId).toString());
				bStitchMap.put("QMgrName", qMgrName.trim());
				bStitchMap.put("ObjName", queueName.trim());
				
				if (maxTracing) {
					TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
				}

				//start the new transaction with empty nested aggregators
				resetNestedAggregators();
								
				trackEvent(event,"MQIStart");
			} else {
				//nested call: add it into our request context - increase the nested level
				pushNewRequest();
			}
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return true;
		}
		
		public boolean generateMQIEnd(String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason)
		{
			return generateMQEnd(true, qMgrName, queueName, type, mqmd, rc, reason);
		}
		
		/**
		 * Generate MQ End event
		 * @param isMQIEnd
		 * @param qMgrName
		 * @param queueName
		 * @param type
		 * @param mqmd
		 * @param rc
		 * @param reason
		 * @return result of tracking the event, true if no event needed to be tracked
		 * @return false - TTAPI server not ready or MQI requests disabled
		 */
		private boolean generateMQEnd(boolean isMQIEnd, String qMgrName, String queueName, int type, Object mqmd, Object rc, Object reason) {
			final String methodName = "generateMQIEnd()";
			if (maxTracing) TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, methodName);

			if (! ttasServerReady || !bMQIRequest) {
				if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
				return false;
			}

			Event event = ttasServer.createEvent();
			long ts = System.currentTimeMillis();
			event.setTimestamp(ts/1000, (int)(ts%1000)*1000);
			//vLinkID
			if(bUniqueVLinkID){
				// This must build the same link ID as the start event, which took the request ID
				// stored by setWRRequestID, so ends and starts join on the vertical link.
				event.getVerticalID().setLinkID(new StringBuffer().append(VLINK_ID_PREFIX).append(getWRRequestID()).toString());
			} else {
				event.getVerticalID().setLinkID(new StringBuffer().append(ProbeSystem.getCurrentThreadID()).append("").toString());
			}
			
			event.getVerticalID().setCallerID(7);
			boolean bMQIException = false;
			if (isMQIEnd){
				bMQIException = isExceptionReturn();
			} else {
				bMQIException = isJMQIFailedReturn(rc);
			}
			
			if (! bMQIException) {
				event.getHorizontalID().setCallerID(5);
				//Stitch info for horizontalID
				Map bStitchMap = event.getHorizontalID().getStitchIDs();
				if(!isZos){
					bStitchMap.put("ConnHost", serverShortName);
					bStitchMap.put("ConnAppPID", new StringBuffer().append("").append(processId).toString());
					bStitchMap.put("QMgrName", qMgrName.trim());
					bStitchMap.put("ObjName", queueName.trim());
				} else {
					bStitchMap.put("ConnHost", serverShortName);
					bStitchMap.put("ConnJobASID", new StringBuffer().append("").append(zASID).toString());
					bStitchMap.put("QMgrName", qMgrName.trim());
					bStitchMap.put("ObjName", queueName.trim());
					bStitchMap.put("ServerName", new StringBuffer().append(zSysPlexName).append("/").append(zSMFID).toString());
					
					bStitchMap.put("ConnSysplex", zSysPlexName);

					//for zos, add ConnJobTCB
					bStitchMap.put("ConnJobTCB", padString(Long.toHexString(ProbeSystem.getTCBID()).toUpperCase(), 8));
				}
				
				//Add MQMD Info in Stitch
				if (isMQIEnd){
					bStitchMap.putAll(retrieveMQIContext(mqmd));
				} else {
					bStitchMap.putAll(JMQIMQMDHelper.getInstance().retrieveJMQIContext(mqmd));
				}
			}
			//pop the current request, also for a nested call
			popRequest();
			
			boolean rtn = true;
			// A failed call sends a FINISHED event only when it ends the outermost transaction,
			// and it carries no horizontal stitch data because that block is skipped on failure.
			if (bMQIException) {
				if (! isInTxn()) {
					event.setType(4);

					if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));

					rtn = trackEvent(event,"MQIEnd");
				}
			} else {
				if (isInTxn()) {
					//in the nested event call
					if (type == 7) {
						event.setType(2);
					} else if (type == 10 || type == 11) {
						event.setType(3);
					}
				} else {
					if (type == 7) {
						event.setType(7);
					} else if (type == 10 || type == 11) {
						event.setType(6);
					}
					//do the aggregation for this txn
					generateAggregatedNestedEvents();
					
					//clear the transID and txn name
					setWRRequestID("");
					setWRRequestTxnName("");
				}
				if (maxTracing) TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, methodName, dumpTTAPIEventToString(event));
				
				rtn = trackEvent(event,"MQIEnd");
			}
			if (maxTracing) TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, methodName);
			return rtn;
		}

		/**
		 * 
		 * @param mqmdObj -- MQMD object from MQOpen, MQPut/MQGet
		 * @return Map object which includes the required MQMD fields data
		 */
		private Map retrieveMQIContext(Object mqmdObj) {
			// Fields are added one by one, so if reflection fails part way the map keeps whatever
			// was collected before the failure.
			Map tempMap = new HashMap();
			
			if(mqmdObj == null){
				//no MQMD, no context to retrieve
				return tempMap;
			}
			
			byte[] bMsgId = null; 
			byte[] bCorrId = null; 
			String sPutAppName = null;
			int iOrigLength = -1;
			//we need to convert this long value into date and time values
			long lPutTimeMillis = -1;
	        try {
	    		ClassLoader cl = mqmdObj.getClass().getClassLoader();
		        // The MQ classes are loaded through the message object's own class loader, so the
		        // checks below match the MQ classes the application actually uses.
		        Class baseMqmdClass = cl.loadClass("com.ibm.mq.MQMD");
		        Class baseMqMsg2Class = cl.loadClass("com.ibm.mq.MQMsg2");
	            if (baseMqmdClass.isInstance(mqmdObj)) {
	            	//MQMD: read the fields directly
	                Class mqmdClass = mqmdObj.getClass();
	                //putApplicationName
	                Field putApplicationNameField = ProbeUtils.getField(mqmdClass, "putApplicationName");
	                sPutAppName = (String)putApplicationNameField.get(mqmdObj);
	                if (isZos) {
						if (sPutAppName != null) {
		                	//send the entire put application name
		                	tempMap.put("ConnJob", sPutAppName.trim());
	                	}
	                } else {
		                //applicationName
		                tempMap.put("ConnApp", getMQIShortAppName(sPutAppName));
	                }
	                //originalLength
	                Field originalLengthField = ProbeUtils.getField(mqmdClass, "originalLength");
	                iOrigLength = originalLengthField.getInt(mqmdObj);
	                tempMap.put("MsgLength",new StringBuffer().append("").append(iOrigLength).toString());
	                //messageId
	                Field messageIdField = ProbeUtils.getField(mqmdClass, "messageId");
	                bMsgId = (byte[])messageIdField.get(mqmdObj);
	                tempMap.put("MsgId", bMsgId);
	                //correlationId
	                Field correlationIdField = ProbeUtils.getField(mqmdClass, "correlationId");
	                bCorrId = (byte[])correlationIdField.get(mqmdObj);
	                tempMap.put("CorrelId", bCorrId);
	                //putDateTime
	                Field putDateTimeField = ProbeUtils.getField(mqmdClass, "putDateTime");
	                GregorianCalendar gc = (java.util.GregorianCalendar)putDateTimeField.get(mqmdObj);
	                long lputDT = gc.getTimeInMillis();
	                Date tempDate = new java.util.Date(lputDT);
	                //PutDate
	                tempMap.put("PutDate", sdf.format(tempDate));
	                //PutTime
	                StringBuffer sbuf = new StringBuffer(stf.format(tempDate));
	                int mills = Integer.parseInt(mstf.format(tempDate));
	                // The formatted milliseconds (0 to 999) become hundredths (0 to 99) and are
	                // then padded to two digits, e.g. 7 ms gives "00", 57 ms gives "05" and 570 ms
	                // gives "57".
	                mills = mills/10; //want 2-digits only
	                if(mills == 0)
	                {
	                    sbuf.append("00");
	                } else if(mills <= 9){
	                    sbuf.append("0").append(mills);
	                } else {
	                    sbuf.append(mills);
	                }
	                tempMap.put("PutTime",sbuf.toString());
	                
	            } else if (baseMqMsg2Class.isInstance(mqmdObj)) {
	            	//MQMsg2: read the values through its getters
	            	Class mqMsg2Class = mqmdObj.getClass();
	            	//correlationId
	            	Method getCorrelationIdMethod = ProbeUtils.getMethod(mqMsg2Class, "getCorrelationId", null);	            	
	                bCorrId = (byte[])getCorrelationIdMethod.invoke(mqmdObj, null); 
	                tempMap.put("CorrelId", bCorrId);
	                //messageId
	            	Method getMessageIdMethod = ProbeUtils.getMethod(mqMsg2Class, "getMessageId", null);
	                bMsgId = (byte[])getMessageIdMethod.invoke(mqmdObj, null);
	                tempMap.put("MsgId", bMsgId);
	                //putApplicationNameStr
	            	Method getPutApplicationNameStrMethod = ProbeUtils.getMethod(mqMsg2Class, "getPutApplicationName", null);
	                sPutAppName =(String) getPutApplicationNameStrMethod.invoke(mqmdObj, null);
	                if (isZos) {
						if (sPutAppName != null) {
		                	//send the entire put application name
		                	tempMap.put("ConnJob", sPutAppName.trim());
	                	}
	                } else {
		                //applicationName
		                tempMap.put("ConnApp", getMQIShortAppName(sPutAppName));
	                }
	                //putTimeMillis - type long - put the time and date of the message! 
	                Method getPutTimeMillisMethod = ProbeUtils.getMethod(mqMsg2Class, "getPutTimeMillis", null);
	                // Unboxing the reflective result throws if the getter returns null; the catch
	                // below then returns the partial map.
	                lPutTimeMillis = (Long)getPutTimeMillisMethod.invoke(mqmdObj, null);
	                Date tempDate = new java.util.Date(lPutTimeMillis);
	                //PutDate
	                tempMap.put("PutDate", sdf.format(tempDate));
	                //PutTime
	                StringBuffer sbuf = new StringBuffer(stf.format(tempDate));
	                // The MQMsg2 branch must keep the same two-digit hundredths format as the MQMD
	                // branch so that PutTime stitches the same way for both message types.
	                int mills = Integer.parseInt(mstf.format(tempDate));
	                mills = mills/10; //want 2-digits only
	                if(mills == 0)
	                {
	                    sbuf.append("00");
	                } else if(mills <= 9){
	                    sbuf.append("0").append(mills);
	                } else {
	                    sbuf.append(mills);
	                }
	                tempMap.put("PutTime",sbuf.toString());
	            	//originalLength
	                Method getOriginalLengthMethod = ProbeUtils.getMethod(mqMsg2Class, "getOriginalLength", null);
	                iOrigLength = (Integer) getOriginalLengthMethod.invoke(mqmdObj, null);
	                tempMap.put("MsgLength",new StringBuffer().append("").append(iOrigLength).toString());
	            }
	        } catch (Throwable t) {
	        	//if exception, don't do anything
	        	//return what has been collected so far
	        }
	        return tempMap;
		}

		/**
		 * Keeps only the part after the last platform file separator; null or empty input is
		 * returned unchanged.
		 */
		private String getMQIShortAppName(String fullName) {
			if(fullName == null || fullName.length() == 0){
				return fullName;
			}
			int iSlashPos = fullName.lastIndexOf(File.separator);
			String retShortName = fullName;
			if(iSlashPos != -1){
				retShortName = fullName.substring(iSlashPos+1);
			}
			return retShortName;
		}
		
		//Give byte array , returns hex String of the character values. Why this is needed is to convert 
		//MsgId's byte array in correlation. If in application, we complete the Shifting then we need to know this.
		//Reason for this is , String to byte array conversion is many to one mapping. HI --> 4849 --> 00 48  00 49 //bigendian
		//                                                                              --> 48 00  49 00 //Littleendian
		//i.e even if the string is HI then when agent will create the byte array it can be interpreted 2 ways.
		public static String convertByteArrayToHexString(byte[] bytes)
		{
		    String[] HEX_ARRAY = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
		        "9", "a", "b", "c", "d", "e", "f" };
		    StringBuffer resultBuffer = new StringBuffer();
		    for (int i = 0; i < bytes.length; i++)
		    {     
		        // A negative byte is sign-extended to an int before the shift, so upperBits can be
		        // a large positive value; the % 16 keeps only the low four bits, e.g. byte 0xAB
		        // gives "ab".
		        int upperBits = bytes[i] >>> 4; //since bytes[i] is ONE byte (8 bits), Upper 4bits need to be shifted right logically to get its values 
		        resultBuffer.append(HEX_ARRAY[upperBits % 16]);
		        // Masking with 15 keeps the low nibble and drops the sign extension, so lowerBits
		        // is always 0 to 15.
		        int lowerBits = bytes[i] & 15;//Scary part that only needed to get the lowerBits with proper value and hence, 15 basically 00001111 
		        resultBuffer.append(HEX_ARRAY[lowerBits % 16]);      
		    }
		 String result = resultBuffer.toString();
		 return result;
		}
		

		private String dumpTTAPIEventToString(Event event) {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("Dump Event Data").append("\n");

			int type = event.getType();
			switch(type) {
				case 0: sbuf.append("STARTED");break; 
				case 1:sbuf.append("HERE");break; 
				case 2:sbuf.append("INBOUND");break; 
				case 3:sbuf.append("OUTBOUND");break; 
				case 4:sbuf.append("FINISHED");break; 
				case 5:sbuf.append("STARTED_INBOUND");break; 
				case 6:sbuf.append("OUTBOUND_FINISHED");break; 
				case 7:sbuf.append("INBOUND_FINISHED");break; 
				default: 
					sbuf.append("UNKNOWN");
			}
			
			sbuf.append("\n");
			sbuf.append("Timestamp").append("\n");
			sbuf.append(new StringBuffer().append("Second = ").append(event.getTimestamp().getSeconds()).toString());
			sbuf.append(new StringBuffer().append(", Micro Second = ").append(event.getTimestamp().getMicroseconds()).toString());
			
			sbuf.append("\n");
			sbuf.append("VERTICAL").append("\n");
			sbuf.append("LinkID = ").append(event.getVerticalID().getLinkID());
			sbuf.append(", vCallerID = ").append(event.getVerticalID().getCallerID());
			sbuf.append(", vContext = ").append(event.getVerticalContext());
			sbuf.append(", vStitch = ").append(event.getVerticalID().getStitchIDs());

			sbuf.append("\n");
			sbuf.append("HORIZONTAL").append("\n");
			sbuf.append("LinkID = ").append(event.getHorizontalID().getLinkID()); 
			
			//log the Hex version for hLinkId.
			try {
				byte[] hLinkID = event.getHorizontalID().getLinkIDBytes();
				if(hLinkID != null){
					String hLinkIDString = convertByteArrayToHexString(hLinkID);
					sbuf.append(", LinkID_TOKEN=").append(hLinkIDString);
				}
			} catch (Exception e) {
			}
			
			int callerID = event.getHorizontalID().getCallerID();
			sbuf.append(", CallerID = ").append(callerID); 
			sbuf.append(", hContext = ").append(event.getHorizontalContext());

			Map hStitchIDs = event.getHorizontalID().getStitchIDs();
			// MsgId and CorrelId are byte arrays, so hex copies named MsgIdinHex and CorrelIdinHex
			// are added to make them readable; note this writes into the event's own stitch map.
			hStitchIDs = addFieldInHex(hStitchIDs, "MsgId");
			hStitchIDs = addFieldInHex(hStitchIDs, "CorrelId");
			sbuf.append(", hStitch = ").append(hStitchIDs);
			
			sbuf.append("\n");
			sbuf.append("TRANSACTION").append("\n");
			sbuf.append("transaction id = ").append(event.getInstanceID().getTransactionID());
			sbuf.append(", transaction data = ").append(event.getInstanceID().getTransactionData());

			return sbuf.toString();
		}
		
		private Map addFieldInHex(Map map, String name){
			final String methodName = "addFieldInHex";
			
			if (map == null){
				return null;
			}
			StringBuffer sbuf1 = new StringBuffer();
			
			try {
				byte[] baField = null;
			
				if (map.containsKey(name)) {
					baField = (byte[])map.get(name);
					if ( baField != null ) {
						String cbaField = TTAPIUtil.convertByteArrayToHexString(baField);
						sbuf1.append("x\'").append(cbaField).append("\'");
						String stInHexField = sbuf1.toString();
						map.put(name+"in"+"Hex", stInHexField);
					}
				}
			} catch (Exception e) {
				if (TRC_LOGGER.isLogging(LogLevel.ERROR)) {
					TRC_LOGGER.exception(LogLevel.ERROR, this, methodName, e);
				}

			}
			return map;
		}
		
		public boolean isCICSTokenlessEnabled() {
			return bCICSRequestTokenless;
		}
		
		public String buildCTGInfoString(boolean bStitchWithCTG, long outboundTime, int ctgCorrelator, long callToServerTime){
			String ctgInfo = "";
			// An empty string is returned when no CTG stitching is requested, so callers can
			// append the result to trace text unconditionally.
			if(! bStitchWithCTG){
				return ""; //no need to stitch with ctg
			}
			
			Timestamp sts = new Timestamp(callToServerTime);
			Timestamp ots = new Timestamp(outboundTime);
			ctgInfo = new StringBuffer().append(", Stitch with CTG/TT: ").append(bStitchWithCTG)
									.append(", ctgCorrelator: ").append(ctgCorrelator)
									.append(", outboundTime: ").append(outboundTime).append(" =  ")
									.append(ots)
									.append(", callToServerTime: ").append(callToServerTime).append(" =  ")
									.append(sts).toString();
			
			return ctgInfo;
		}
		
		/**
		 * Builds the CTG correlation info string for tracing
		 * @param ctgCorrelator
		 * @param callToServerTime
		 * @return info string with the correlator and the call to server time
		 */
		public String buildCTGInfoString(int ctgCorrelator, long callToServerTime){
			String ctgInfo = "";
			
			Timestamp sts = new Timestamp(callToServerTime);
			
			ctgInfo = new StringBuffer().append(", ctgCorrelator: ").append(ctgCorrelator)
										.append(", callToServerTime: ").append(callToServerTime).append(" =  ")
										.append(sts).toString();
			return ctgInfo;
		}
}
