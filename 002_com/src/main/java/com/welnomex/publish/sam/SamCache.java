package com.welnomex.publish.sam;

import com.welnomex.common.log.Log;
import com.welnomex.model.ExecutionContext;
import com.welnomex.model.GpsPsMessage;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.model.RequestRecord;
import com.welnomex.publish.AsyncPsVisitor;
import com.welnomex.publish.BasePsVisitor;
import com.welnomex.publish.Configurator;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
* Caches the request records of each execution context until they are
* released for GPS.
*/
public class SamCache{

   public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Ltd.\n5724-L62\n\n\n(C) Copyright Northwind Ltd. 2005,2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n@(#)05   1.9   ppe.publish/src/java/com/welnomex/publish/sam/SamCache.java, am_ppe.publish, itcam61_refresh, 20090122_FP4 12/19/05 03:59:50\n";
public static final String MAINT = "@(#)PK75977 202366";   public static final String ID = "@(#)05   1.9.1.2   itcam.ms/ppe.publish/java/com/welnomex/publish/sam/SamCache.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 10/10/09 17:31:45\n";
    // Publish Server's message logger
    private static final IExtendedLogger  MSG_LOGGER =
        LogUtil.getMessageLogger("CYN.msg.publishserver",
                                 "com.ibm.tivoli.publish.resource.LogMessages");

    // Trace logger
    private static final IExtendedLogger  TRC_LOGGER =
        LogUtil.getTraceLogger("CYN.trc.publishserver");


   //logging
   private static Log cLog = new Log( SamCache.class );



   private static volatile SamCache   instance           = null;
   private Hashtable samRequests  = new Hashtable( 50 ); //need to change the max rows in the hashtable
   //requestsFinishedTimes hashtable maintains the finished timestamp of requests,
   // so that any lengthy requests could be removed after a timeout
   private Hashtable requestsFinishedTimes = new Hashtable(50);
   // multipleConnectCalls hashtable maps a passport to a vector of visas that are skipped on release
   private Hashtable multipleConnectCalls = new Hashtable();

   // the tokenMap contains a map of ExecutionContext and the temporary tokens returned for each of 
   // request
   private Hashtable tokenMap = new Hashtable( 50 );
   public Object cleanUpLock = new Object();
   private long samRequestTimeout = 300000; //Initial 300000 ie 5 mins in milli sec
   private boolean gpsShutDown = false; //whether GPS is down or not
   private int releaseRequestCount = 0;


  /**
  * This is a private Constructor for singleton class
  */
   private SamCache() {
      final String METHOD = "SamCache()";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }
      // The property is in minutes and is converted to milliseconds. The default of 5 gives
      // 300000, and a setting of 2 gives 120000. The clean-up thread reads this value both as the
      // age limit and to derive its sleep interval.
      samRequestTimeout = Configurator.getInstance().getPropertyInt( "com.welnomex.publish.sam.requestTimeOut", 5 ) * 60 * 1000;

      // CleanUp thread creation code
      /* 
      * In case a GPS request is not received for a probeid/ThreadID, the request would stay in the hashtable perpetually growing the size
      * To avoid this, we have a clean up thread which cleans up unused requests beyond a timeout period
      * This timeout period is configurable and by default it's 5mins
      * The clean up thread does not clean up the request that are pending on GPS and it does not have a finished time associated with it.
      */
      cleanUpThread cleanUpActivity = new cleanUpThread(this);
      // As a daemon, this thread does not keep the JVM alive on shutdown.
      cleanUpActivity.setDaemon(true);
      cleanUpActivity.start();

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
          TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
   }

   /**
   * This method implements singleton pattern, and returns instance of
   * this class.
   *
   * @return instance of SamCache
   */
   public static SamCache getInstance() {
      // The unsynchronized check skips locking once the instance exists. createInstance checks
      // again under the lock.
      if (instance == null)
         createInstance();

      return instance;
   }


  /**
  * This method implements double-check idiom for singleton pattern
  */
   private static synchronized void createInstance() {
      if (instance == null)
         instance = new SamCache();
   }

   /**
   * Drops the cached request of a corrupted record and pushes the record.
   */
   public void requestCorrupted( RequestRecord record, String extThreadID ) {

      final String METHOD = "requestCorrupted(RequestRecord record)";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }

      // Return if there is no record that needs to publish
      if( null == record)
         return;
      

      record.getThreadID();
      ExecutionContext cont = new ExecutionContext(record.getProbeId(),extThreadID);
      // The request, its finished time and its tokens are cleared under the samRequests lock, so
      // nothing is left behind for the clean-up thread.
      synchronized( samRequests ) {
         samRequests.remove( cont );
         requestsFinishedTimes.remove(cont);
         tokenMap.remove(cont);
      }

      SamProxy.getInstance().sendPushRequestRecord( record );

      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }


   }


    // Caches a completed request and queues it for GPS.
    public void requestCompleted( ArrayList tokens, ArrayList request, boolean sampled) {

        final String METHOD = "requestCompleted(ArrayList tokens, ArrayList request, boolean sampled)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }

        if( request == null || request.size() == 0 ) {
            return;
        }

        // While GPS is down nothing is cached. The request goes straight to AA unsampled-flagged,
        // and failures are only logged.
        if( gpsShutDown ) {
            // If GPS is down, it will not do any stitching
            // hence there is no point in storing the request
            // so, sending all the request as GPS request to AA
            // and return
            RequestLevelRecord startRLR = (RequestLevelRecord)request.get(0);
            RequestRecord record = null;
            try {
                BasePsVisitor visitor = BasePsVisitor.getInstanceForServer( startRLR.getOctigateID());      
                visitor.sendGPSRequestToAA(request,sampled,false);
            }
            catch( Throwable t ) {
                if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,
                        "Error while sending GPS request to AA");
                    TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,t);
                }
            }
            return;
        }

        RequestLevelRecord record = (RequestLevelRecord)request.get( 0 );

        String octigateID = record.getOctigateID();


        String threadID = null;
        // A thread id of 0 is replaced by the IMS message id for IMS records, and by an empty
        // string otherwise. Such contexts differ only by octigate id and start time.
        if( record.getThreadID() == 0 ){
            if( record.isIMSRecord() ) {
                threadID = record.getMessageId();
            }else {
                threadID = new String();
            }
        }else {
            threadID = Integer.toString( record.getThreadID() );
        }
        long threadStartTimeMillis = record.getTimeMillis();

        // The key is the thread id, a colon, then only the low 32 bits of the start time. A thread
        // id "12" with start time 0x100000005 gives "12:5". A GPS release must build the same
        // string to find this entry.
        String extThreadID = new StringBuffer().append(threadID).append(':').append(java.lang.Long.toString(threadStartTimeMillis & 0xFFFFFFFFL)).toString();

        ExecutionContext context = new ExecutionContext(octigateID,extThreadID); 
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"In SamCache.requestCompleted(), sending record for  "+ octigateID +":"+threadID);
        }   
        
        // If a request for the same context is still cached, the new one replaces it. Only the
        // latest completed request per context is kept.
        ArrayList list = (ArrayList)samRequests.get( context );
        synchronized( samRequests ) {
            if( list != null ) {
                //remove the old request, though this should not happen 
                samRequests.remove( context );			
            }
            samRequests.put(context, request ); //put the new request

        }

        // queue the completed request for GPS
	SamObject samObject = new SamObject();
	samObject.threadID = threadID;
	samObject.serverID = octigateID;
	samObject.threadStartTimeMillis = threadStartTimeMillis;
	samObject.requestType = SamObject.PROCESS_THREAD_END;
	samObject.sampled = sampled;

    //finished time for this request, used by the clean up thread
    requestsFinishedTimes.put(context,new Date());
    
        // With no tokens, no tokenMap entry is made. A later release then logs a warning and sends
        // without permanent tokens.
        if (tokens == null || tokens.size() == 0 ) { // if no tokens found
            if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,"did not get any tokens for the request to retrieve permanent tokens");
            }
            SamProxy.getInstance().enqueue( samObject );
            return;
        }
        String[] tokenArray = (String[])tokens.toArray(new String[0]);
        tokenMap.put(context, tokenArray);
	SamProxy.getInstance().enqueue( samObject );
        

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
       TRC_LOGGER.exit(LogLevel.DEBUG_MID,this, METHOD);
    }
   }

   public void releaseRequest(ExecutionContext context, boolean sampled) {
       releaseRequest(context, sampled, false);
   }

   public void releaseRequest(ExecutionContext context, boolean sampled, boolean gpsDown) {
     final String METHOD = "releaseRequest(ExecutionContext context, boolean sampled)";

     if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
       TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD, context);
     }
    //Remove from the cache at the beginning only.
    ArrayList list = (ArrayList) samRequests.remove(  context );
    requestsFinishedTimes.remove(context);
    if(list == null) {
        // Either request has not come in, or is corrupted, or CDS has already sent the reqyest to GPS,
        // can't send PUSH though
           if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"There are no requests in SamCache() to release for the context " + context);
           }
           return;
    }

    String [] orgTokens = (String []) tokenMap.remove(context);
    String [] permTokens = null;
    Hashtable orgPermTokenMap = null;
    
    // When gpsDown is true, no permanent tokens are requested and no push is sent at the end. The
    // cached list is still sent to AA.
    if( !gpsDown) {
        if(orgTokens == null || orgTokens.length == 0 ) {
            if( TRC_LOGGER.isLogging(LogLevel.WARN)) {
                TRC_LOGGER.log(LogLevel.WARN,this,METHOD,
                    "There are no tokens found for : "+context);
            }
        }else {
            permTokens = SamProxy.getInstance().getPermanentTokens( orgTokens );
            if( permTokens == null || permTokens.length == 0 ) {
                if( TRC_LOGGER.isLogging(LogLevel.WARN)) {
                    TRC_LOGGER.log(LogLevel.WARN,this,METHOD,
                        "Did not receive any permanent tokens from GPS "+context);
                }
            }else {
                orgPermTokenMap = createPermanentTokenMap(orgTokens,permTokens);
            }
        }
    }
    RequestLevelRecord startRLR = (RequestLevelRecord)list.get(0);
    RequestRecord record = null;
    try {
        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer( startRLR.getOctigateID());
        // An async visitor receives the original-to-permanent token map and builds the record
        // itself. Other visitors instead have their records rewritten in place first, so the list
        // sent carries the permanent names.
        if ( visitor instanceof AsyncPsVisitor) {           
            record = ((AsyncPsVisitor)visitor).sendIMSGPSRequestToAA(list, startRLR.isSampled(),sampled, orgPermTokenMap); 	    
        }else {
            if( !gpsDown) {
                updateRLRWithPermanentToken(context,orgPermTokenMap,list);
                record = createGPSRequestRecord(list);
            }
            visitor.sendGPSRequestToAA(list,startRLR.isSampled(),sampled);
        }
    }
    catch( Throwable t ) {
        releaseRequestCount++;
        // Only the 1st failure and every 50th after it (50, 100, ...) are logged. This keeps a
        // failing AA link from flooding the trace.
        if( releaseRequestCount == 1 || (releaseRequestCount > 0 && (releaseRequestCount % 50 )== 0)) {
            if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {

            
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,
                "Error while sending GPS request to AA" +
                ": Turning this same messages for next 50");
            TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,t); 
            }
        }

    }
    
    // The record sent is whatever was built before any failure. If the send threw, or the async
    // visitor returned nothing, it stays null.
    if( ! gpsDown) {
        SamProxy.getInstance().sendPushRequestRecord(record);
    }

   if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
       TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
     }

  
   }

    void printRecordDetails(RequestRecord record) {
      if( record == null ) {
        return;
      }    
      if( record.getMethodList() != null ) {
        
      }
    }    


    
    /**
    * Updates the application name with permanent token coming from GPS. 
    * @param context execution context
    * @param permMap key value pair <orgToken, permtoken>
    * @param list list of RLR
    * 
    */
    public void updateRLRWithPermanentToken( ExecutionContext context, Hashtable permMap, ArrayList list ){
        
        final String METHOD = "updateRLRWithPermanentToken(ExecutionContext context, Hashtable permMap, ArrayList list)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }
    
        if( permMap == null || permMap.size() == 0 ) {
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"No permanent tokens found for: "+context);
            }
            return;
        }
        if( list == null || list.size() == 0 ) {
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"RLR list is empty for the Context: "+context);
            }
            return;
        }
        
        
        for( int i =0; i< list.size(); i++ ) {
            if( list.get(i) instanceof RequestLevelRecord ) {
                RequestLevelRecord record = (RequestLevelRecord) list.get(i);
                if( isGPSRequest(record)){
                    // The request name is the original token. A matching permanent token is
                    // written as the application name.
                    if(permMap.containsKey(record.getRequestName())) {
                        record.setApplicationName( (String) permMap.get((record.getRequestName())));
                    }
                }
            }
        }
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
         }
 
        
    }

    
  /**
  * Creates a Request Record for all the GPS request in the list. 
  * 
  */  
    public RequestRecord createGPSRequestRecord(ArrayList methodList) {

        final String METHOD = "createGPSRequestRecord(ArrayList methodList)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }
 
        RequestLevelRecord reqStart = (RequestLevelRecord)methodList.get(0);
        String octigateID = reqStart.getOctigateID();
        RequestLevelRecord reqEnd = (RequestLevelRecord)methodList.get(methodList.size()-1);
        // Resident time is the wall-clock difference in microseconds between the last and first
        // record. The idle time divides the CPU difference by 1000 first: resident 5000 with CPU
        // 2000000 gives idle 3000.
        long residentTime = reqEnd.getWallClockInMicroSecond() - reqStart.getWallClockInMicroSecond();
        long accumulatedCpuTime = reqEnd.getCpuClock() - reqStart.getCpuClock();
        
        RequestRecord record = new RequestRecord();
        record.setProbeId(octigateID);
        octigateID.indexOf( "." );
        
        record.setThreadID(reqStart.getThreadID()+"");
        record.setRequestType(reqStart.getRequestType());
        record.setStartTime(reqStart.getWallClockInMicroSecond());
        record.setResidentTime(residentTime);
        record.setAccumulatedCpuTime(accumulatedCpuTime);
        record.setIdleTime(residentTime - accumulatedCpuTime/1000);
        record.setUrl(reqStart.getURL());
        record.setRequestName(reqStart.getRequestName());
        record.setApplicationName(reqStart.getApplicationName());
        record.setStartTime(reqStart.getWallClockInMicroSecond());
        record.setEndTime(reqEnd.getWallClockInMicroSecond());
        record.setMethodTraceWrapped(reqStart.isMethodTraceWrapped());
        record.setMethodTraceCorrupted(reqStart.isMethodTraceCorrupted());
        record.setMonitorLevel(reqStart.getModLevel());
        record.setMultiServerRequestType(reqStart.getMultiServerRequestType());
        record.setMultiServer(reqStart.isMultiServerRequest());
        ArrayList reqlist = null;
        // A wrapped trace keeps only the first and last records. Otherwise only GPS-type records
        // are kept between them.
        if( reqStart.isMethodTraceWrapped()) {
            reqlist = new  ArrayList();
            reqlist.add(methodList.get(0));
            reqlist.add(methodList.get(methodList.size()-1));
            record.setMethodList(reqlist);
        }else {
            record.setMethodList(getGPSTrace(methodList));
        }
            
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }
        return record;

    }
    
   /**
   * Releases the request identified by a GPS message.
   * @param message  carries the probe id, thread id and sampled flag
   * for the request to be released.
   */
   public void releaseRequest(GpsPsMessage message) {
    final String METHOD = "releaseRequest(GpsPsMessage message)";

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
    }

    ExecutionContext context = new ExecutionContext( message.getProbeId(), message.getThreadId());
    releaseRequest(context, message.isSampled());
      

    if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
        TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
    }
   }

   /**
    * Removes the requests cached for a passport and, when archived,
    * looks up the visitor for each visa's request.
    */  
    public void releaseRequest(String passport, boolean archive) {
      final String METHOD = "releaseRequest(String passport, boolean archive)";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
      }

      // Here samRequests is keyed by passport, and the value is a Hashtable of visa to record
      // list.
      requestsFinishedTimes.remove(passport); //remove the finished time from cache 

      Hashtable list = (Hashtable)samRequests.remove ( passport );
      if( list == null ) {  //either request has already come thru GAD or no request has come)
         return;
      }


      // Without archive, the passport's requests are just dropped.
      if ( !archive ) {
         return;
      }
      
      Enumeration keys = list.keys();

      // Visas listed for this passport in multipleConnectCalls are skipped, and the list is
      // removed in the same step.
      Vector skippedVisas = (Vector)multipleConnectCalls.remove( passport );
      if(skippedVisas == null ) {
         skippedVisas = new Vector(); //assign w new obj
      }

      String visa = null;
         //the keys current VISA number
         while ( keys.hasMoreElements() ) {
            visa = (String)keys.nextElement(); 
            if ( skippedVisas.contains( visa ) ) { //if it contains transform later
                continue;
            }

      ArrayList request = (ArrayList)list.get( visa );
      
         try {
            BasePsVisitor.getInstanceForServer(getOctigateID( request ));
         }
         catch( Throwable t ) {
            if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD, "Error while sending GPS request to AA for passport "+passport+" and visa");
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,t); 
            }
         }
      }

    
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }

      return;
     
   
    }


 
  /**
  * This is called when the request coming from GPSTracker is corrupted 
  * and should be send directly through to user.
  */ 
   public void gpsTrackedConnectionCorrupted(String passport) {
      final String METHOD = "gpsTrackedConnectionCorrupted(String passport)";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.entry(LogLevel.DEBUG_MID,this, METHOD);
      }

      if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
            TRC_LOGGER.log(LogLevel.ERROR,this,METHOD," GPS request corrupted for passport " + 
         passport);
      }
      releaseRequest( passport, false );
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
         TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
   }


  /**
   * Get the OctigateID for the request to which this belongs to
   *
   * @param   request list of records of the request
   * @return  Return OctigateID  
   */
   private String getOctigateID( ArrayList request ) {

      String octigateID = null;

      // The first RequestLevelRecord found supplies the id. The result is null if the list has
      // none.
      for ( int i = 0; i < request.size(); i++ ) {
         Object obj = request.get( i );
         if ( obj instanceof RequestLevelRecord ) {
            octigateID = ((RequestLevelRecord)obj).getOctigateID();
            break;
         }
      }
      return octigateID;

   }


    /**
    * Creates a array list representing the GPS trace for all the request record in the recordList
    * ie all the request which have REQ_IDs 24-27 is considered a GPS trace
    * 
    */
    private ArrayList getGPSTrace(ArrayList recordList) {
        final String METHOD = "getGPSTrace(ArrayList recordList)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }  

        if( recordList == null || recordList.size() == 0) {
             return null;
        }
        RequestLevelRecord record = null;
        //since the list contains RLR start and end.   
        ArrayList gpsList = new ArrayList();
        gpsList.add(recordList.get(0)); //first record ie RLR start.
        int size = recordList.size();
        // The first and last records are always kept and only the inner ones are filtered. A
        // one-record list yields that record twice.
        for( int i =1; i<size-1 ; i++ ) {
            if( recordList.get(i) instanceof RequestLevelRecord ) {
                record = (RequestLevelRecord)recordList.get(i);
                if( isGPSRequest(record) ) {
                    gpsList.add(record);
                }
                    
            }
                
        }
        gpsList.add(recordList.get(size-1));//add the last record back in ie RLR end.        
        
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }
        return gpsList;

    }

   protected boolean isGPSRequest( RequestLevelRecord record) {
       
       if( record == null ) {
            return false;
       }           
       int type = record.getRequestType();
       // Only request types 24 to 27 count as GPS requests.
       if( type != 24 &&
           type != 25 &&
           type != 26 &&
           type != 27) {
            return false;
       }
       return true;
    }

    public void cleanGpsShutDown(){
        final String METHOD = "cleanGpsShutDown()";
        Hashtable samClone = null;
        // The flag and the snapshot are set under the same lock. Only the first call after a
        // restart drains the cache; later calls see gpsShutDown already true and do nothing.
        synchronized( samRequests ) {
            if( ! gpsShutDown ) {
                gpsShutDown = true;
                samClone = (Hashtable)samRequests.clone();
            }
        }
        ExecutionContext context = null;
        if( samClone != null && samClone.size() > 0 ) {
            Enumeration enumeration = samClone.keys();
            while (enumeration.hasMoreElements()) {
                context = (ExecutionContext)enumeration.nextElement();
                //since we are not worried much on the synchronization here
                //the idea is to clean up whatever is there in the cache assuming new one will come only
                //if there is something in the cache the earlier has to be cleaned.
                ArrayList list = (ArrayList)samRequests.remove( context );
                if( list != null && list.size() > 0 ) {
                    RequestLevelRecord startRlr = (RequestLevelRecord)list.get(0);
                    try {
                        BasePsVisitor visitor = BasePsVisitor.getInstanceForServer( startRlr.getOctigateID());
                        visitor.sendGPSRequestToAA(list,startRlr.isSampled(),false);
                    }catch( Exception ex ) {
                        if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID) ) {
                            TRC_LOGGER.exception(LogLevel.ERROR,this,METHOD,ex);
                        }
                    }
                    requestsFinishedTimes.remove(context);
                    tokenMap.remove(context);
                }
            }
        }
    }

    public void gpsRestarted() {
    synchronized( samRequests ) {
        gpsShutDown = false;
    }
  }

    /**
    * Creates a Hashtable with key value pair <originalToken, permanent Token>. 
    * 
    */    
    private Hashtable createPermanentTokenMap( String [] orgTokens, String [] permTokens ){

        final String METHOD = "createPermanentTokenMap(String[] orgTokens, String[] permTokens)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
        }  

        Hashtable permTokenMap = new Hashtable();
        // An empty map is returned only when both arrays are null.
        if( orgTokens == null && permTokens == null ) {
                  if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
                        TRC_LOGGER.log(LogLevel.WARN,this,METHOD,"orgTokens or permTokens is null" );
                  }
            return permTokenMap;
        }
        
        // Arrays of different length give an empty map, so no name is rewritten.
        if( orgTokens.length != permTokens.length ){
                  if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
            TRC_LOGGER.log(LogLevel.WARN,this,METHOD,"Lenght of orgTokens: "+orgTokens.length+" does not match" +
                " permanent Tokens: "+permTokens.length);
        }
            return permTokenMap;
        }
        
        for( int i=0; i< orgTokens.length; i++ ) {
            // Null original tokens are skipped, so their permanent counterparts are dropped.
            if( orgTokens[i] != null ) {
                permTokenMap.put(orgTokens[i], permTokens[i]);
            }
        }
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }  
    
        return permTokenMap;
    }

    
    /**
    * Returns an ArrayList containing all the request records for method trace for a context
    * @param context Execution context
    * @return ArrayList containing all the requestRecord for the given context, null if the context is null
    */
    public ArrayList getMethodTrace (ExecutionContext context){

        final String METHOD = "getMethodTrace(ExecutionContext context)";
        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD, context);
        } 
        
        if( context == null ) {
            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
            }  
            return null;
        } 

        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
        }  

        return (ArrayList)samRequests.get(context);

    }

  /**
   * 
   *This thread runs every 1/4th of the request timeout (at least 150000 ms)
   *and releases the requests whose finished time is older than the request
   *timeout, i.e. they are sent without permanent tokens
   */ 
   private static class cleanUpThread extends Thread {
       private final SamCache samCache;
       public cleanUpThread(SamCache samCache) {
         super("Sam Cache Request TimeOut Checker Thread");
         this.samCache = samCache;
         final String METHOD = "cleanUpThread()";
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
             TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
         }
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
              TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
          }
      }
        
      public void run() {
         final String METHOD = "run()";
         if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
         }    
         while ( true ) {
            Date date = null;
            ExecutionContext context = null;
            long currentTime = System.currentTimeMillis();
            //get a copy of the hashtable to get the keys     
            try {
                // The keys are iterated from a copy because releaseRequest removes entries from
                // the live table during the loop.
                Hashtable clone = (Hashtable)samCache.requestsFinishedTimes.clone();

                Enumeration enumeration = clone.keys();
         
                while (enumeration.hasMoreElements()) {
                    context = (ExecutionContext)enumeration.nextElement();
                    if( context == null ) {
                        continue;
                    }
                    date = (Date)samCache.requestsFinishedTimes.get(context);
                    if( date == null ) {
                      continue;
                    }
                    // A context is released once more than samRequestTimeout milliseconds have
                    // passed since its finished time.
                    if( currentTime - date.getTime() > samCache.samRequestTimeout ) {
                        // release this request without permanent tokens
                        if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)){
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,METHOD,"CleanUp of GPS long standing request "+context);
                        }
                        // This release is called with gpsDown set: no permanent tokens are fetched
                        // and no push is sent.
                        samCache.releaseRequest(context,false, true);
                    }
                }
            }catch( Exception e ) {
                if(TRC_LOGGER.isLogging(LogLevel.ERROR)) {
                    TRC_LOGGER.log(LogLevel.ERROR,this,METHOD,e);
                }
            }

            try {
               //sleep for one fourth of the timeout
               long threadTimeOut = samCache.samRequestTimeout / 4;
               // The thread sleeps a quarter of the timeout, but at least 150000 ms. The default
               // of 300000 gives 75000, raised to 150000. A 20-minute timeout gives 300000.
               if ( threadTimeOut < 150000 ) {//2.5 min minimum sleep
                  threadTimeOut = 150000; 
               }
               // Any throwable here is ignored so the loop keeps running for the life of the
               // process.
               currentThread().sleep( threadTimeOut );
            } catch ( Throwable t ) {
               //if any throwable at random just continue the while loop
            }
         }
      }
   }
   
}
