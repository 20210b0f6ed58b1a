/*
 * Tracks whether this application server is usable as a cluster member and records the result in
 * the JVM-wide system property am.availability, "0" for unusable and "1" for usable. An instance
 * is built for one server and node name, then receives JMX notifications through
 * handleNotification. Only the two cluster member types are acted on, and only when the server and
 * node named in the notification's user data match this instance. Any exception raised while
 * reading the notification is logged at ERROR and swallowed, so the property is left as it was.
 */
package com.welnomex.ws6;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import javax.management.Notification;
import javax.management.NotificationListener;

public class DynamicNotificationListener implements NotificationListener{
    
   private String nodeName;
   private String appServerName;
   
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)80   1.3   itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/DynamicNotificationListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 9/2/09 21:26:29\n";
   public static final String ID           = "@(#)80 1.3 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/DynamicNotificationListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 9/2/09 21:26:29";
   public static final String MAINT        = "200178";
   public static final String TRACE_COMPONENT = "CYN.trc.datacollector.DynamicNotificationListener";
   public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
   
  
   /**
    * The server name comes first and the node name second, the reverse of the field order, so
    * callers must pass them in this order.
    */
   public DynamicNotificationListener(String appServername, String nodename){
       appServerName = appServername;
       nodeName = nodename;
   }
   
   public void handleNotification(Notification notif, Object handBack){
       final String METHOD="handleNotification(Notification notif, Object handBack)";
       String type = null;
       String tappName = null;
       String tnodeName = null;
	  
       if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
          TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD,notif, handBack);
       }
       try{
          // A notification with a null type throws NullPointerException here, which the catch
          // below logs.
          type = notif.getType().trim();
          if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
             TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Type is "+type +" for "+appServerName+"  "+nodeName);
          }
	  if (type.equals("cluster.member.unusable") || type.equals("cluster.member.usable")){
             String[]uData = null;
	     // User data must be a String array; anything else throws ClassCastException, and null
	     // fails at the length or index reads, and both are caught below.
	     uData = (String[]) notif.getUserData();
	     if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
	        for (int i = 0; i < uData.length; i++){
		   TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"User Data: "+ uData[i]);			
		}
	     }
	     // Index 0 is never read: slot 1 holds the node and slot 2 the server, so an array shorter
	     // than three elements throws and is caught below.
	     tnodeName = uData[1].trim(); //node name;
	     tappName = uData[2].trim();//application server name;
	     // Both names are trimmed but compared case-sensitively, so a notification for any other
	     // member of the cluster leaves the property alone.
	     if (tappName.equals(appServerName) && tnodeName.equals(nodeName)){
			if(type.equals("cluster.member.unusable")){
				// System.setProperty writes one value for the whole JVM, so the last matching
				// notification wins.
				System.setProperty("am.availability", "0"); 
			}else if((type).equals("cluster.member.usable")){
				System.setProperty("am.availability", "1");  
			}
		}else{
		   if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
		      TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"Notification not processed for "+appServerName+"  "+nodeName);
		   }
		}
	 }
      }catch(Exception e){
         if (TRC_LOGGER.isLogging(LogLevel.ERROR)){
            TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD, e);
         }
      }	
      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)){
         TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
      }
   }		
}
