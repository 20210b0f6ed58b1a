package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.eventbus.EventBus;
import com.welnomex.eventbus.EventBusFactory;
import com.welnomex.eventbus.EventPublisher;
import com.welnomex.model.MethodRecord;
import com.welnomex.model.RequestLevelRecord;
import com.welnomex.pmi.SRCollection;
import com.welnomex.pmi.SRData;
import com.welnomex.publish.Configurator;
import com.welnomex.publish.GCRecord;
import com.welnomex.publish.MethodDetail;
import com.welnomex.publish.MethodDetailRepository;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Gateway between Resource Data Sources And Publish Server. There is one PSGateway
 * per JVM Probe.
 *
 * @see com.welnomex.publish.Configurator
 * @see com.welnomex.publish.trap.TrapConstants
 */
public class PsGateway implements EventPublisher, TrapConstants
{
  private static final String COPYRIGHT
     = "(c) 2002 Acme Widgets Ltd.\nAll Rights Reserved\n";
     
  private static Log  cLog
     = new Log( PsGateway.class );
  
  /**
   * Maps a probe id to a WeakReference to its gateway, so this registry alone never keeps a
   * gateway from being garbage collected.
   */
  private static HashMap  cGlobalRep
     = new HashMap();
  
  private String          mProbeId;
  private ContextEvent    mGlobalContextEvent;
  private EventBus        mEventBus;
  private TrapManager     mTrapMgr;
  private int             mUnavailableCount  = 0;
  private int             mAvailableCount    = 0;
  private DependencyMgr   mDepMgr;
  private static final IExtendedLogger MSG_LOGGER
     = LogUtil.getMessageLogger("CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
  private static final IExtendedLogger TRC_LOGGER
     = LogUtil.getTraceLogger( "CYN.trc.publishserver" );
  
  public static final String ID = "@(#)44 1.3 itcam.ms/ppe.publish/java/com/welnomex/publish/trap/PsGateway.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 3/27/08 15:59:25";
  public static final String MAINT = "@(#)183812";
  
  
  //----------------------------------------------------------------------------
  //  PsGateway()
  /**
   * Default constructor for the gateway. 
   *
   * @param probeId provides a name for this gateway (Probe configuration key )
   *
   * @see #finalize()
   */
  //----------------------------------------------------------------------------
  public PsGateway( String probeId )
  {
    cLog.debugMessage( " Creating PSGateway for probe " + probeId );
    mProbeId        = probeId;
    // One event object is reused for every method and request record, and each send replaces its
    // context object, so a listener that holds on to the event sees only the latest record.
    mGlobalContextEvent = new ContextEvent( "METHOD" );    
    // Bus and TrapManager are looked up by probe id, so gateways built with the same id share
    // them.
    mEventBus       = TrapFactory.getInstance().getEventBusForProbe( mProbeId );
    mTrapMgr        = TrapManager.getInstanceForServer( probeId );
    mDepMgr         = new DependencyMgr( mEventBus );
  }
  
  //----------------------------------------------------------------------------
  //  finalize()
  /**
   * Called by the garbage collector on an object when garbage collection determines
   * that there are no more references to the object.
   *
   * @see PsGateway
   */
  //----------------------------------------------------------------------------
  public void finalize()
  {
    // Only drops the references; the event bus and TrapManager are released by stopPSGateWay, not
    // here.
    cLog.debugMessage( "garbage collecting up PSGateway for "+this.mProbeId );
    this.mTrapMgr        = null;
    this.mEventBus       = null;
  }
  

	public TrapManager getTrapManager()
	{
		return mTrapMgr;
	}
    
    
    
  
  //----------------------------------------------------------------------------
  //  stopPSGateWay()
  /**
   * Releases the event bus and the TrapManager held for this probe.
   */
  //----------------------------------------------------------------------------
  public void stopPSGateWay()
  {
    // Does not remove this gateway from the registry; releaseInstanceForServer does that before
    // calling here.
    cLog.debugMessage( "Cleaning up PSGateway for " + mProbeId );
    EventBusFactory.getInstance().releaseEventBusForSpace(mProbeId);
    TrapManager.releaseInstanceForServer( mProbeId );
    
  }

   /**
    * returns the value of the mProbeId variable.
    *
    * @returns the value of the mProbeId variable.
    */
  //----------------------------------------------------------------------------
  public String  getProbeId(){ return mProbeId; }
  
  
  public void activateTrap( TrapDescriptor trapDesc )
  {
    mTrapMgr.activateTrap( trapDesc );
  }
  
  public void loadConfiguredTraps()
  {
    final String  METHOD
      = "loadConfiguredTraps()";
      
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
    }

	// A failure while loading traps is logged and not rethrown, so the optional counter below is
	// still registered.
	try {		KernelAdaptor.loadConfiguredTraps( mProbeId ); }
	catch( Exception kernelExc )
    {
      TRC_LOGGER.log(LogLevel.ERROR, this, METHOD, 
         "Exception while loading configured traps" );
      TRC_LOGGER.exception(LogLevel.ERROR, this,METHOD,kernelExc);
    }
    
    // The counter is off unless "traps.enableCounter" is set, and it is registered for every call
    // made while the flag is on.
    if( Configurator.getInstance().getPropertyBoolean( "traps.enableCounter", false ) )
    {
		// Listens on the "METHOD" topic, the same name given to the shared context event.
		TrapCounter counter = new TrapCounter( "METHOD", 1000 ) ; 
      mEventBus.registerEventListener( counter );
    }
    
    
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    }
  }
  
  public void activateFormula( String resourceName )
  {
    mDepMgr.subscribe( resourceName );
  }

  public void deactivateFormula( String resourceName )
  {
    mDepMgr.unsubscribe( resourceName );
  }
  /**
   * Publishes a MethodRecord onto the event bus.
   *
   * @param record contains the method record to be sent into the PSGateway
   *  
   * @see com.welnomex.model.MethodRecord
   */
  //----------------------------------------------------------------------------
  public void  sendMethodRecord( MethodRecord record )
  {
		final String METHOD = "sendMethodRecord( MethodRecord record )" ;
		
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);

		try
    	{
      // The MethodDetail lookup and name building run only when debug logging is on, so they cost
      // nothing otherwise.
      if( cLog.isDebugEnabled() )
      {
			cLog.debugMessage( " METHOD GATEWAY  CLASS TYPE = "
                              + record.getMethodType() );
        cLog.debugMessage( " METHOD GATEWAY  RECORD = "+ record );
        cLog.debugMessage( " METHOD GATEWAY  RECORD = "+ record.getExecutionContext() );
        cLog.debugMessage( " METHOD GATEWAY  METHODID  = "+ record.getMethodID() );
        cLog.debugMessage( " METHOD GATEWAY  CPU TIME  = "+ record.getElapsedCpu() );
        cLog.debugMessage( " METHOD GATEWAY  RES TIME MILLIS  = "+ record.getTimeMillis() );
        MethodDetail md = MethodDetailRepository
                          .getInstanceForServer( mProbeId )
                          .getMethodDetail( record.getMethodID() );
        cLog.debugMessage( " METHOD GATEWAY  METHOD DETAIL  = "+ md );
        String fullName =MethodDetailRepository.GetFullName( md );
        cLog.debugMessage( " METHOD FULLNAME = \""+ fullName+"\" " );
      }
			// record is a method Record
	    synchronized( mGlobalContextEvent )
	    {
	      mGlobalContextEvent.setContextObject( record );
	      getEventBus().publishEvent( mGlobalContextEvent );
	    }
	    
    	}
    	catch( Throwable unexpected )
    	{
	    cLog.error( "ERROR", unexpected );
	    unexpected.printStackTrace( System.err );	    
    	}
	  if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
  }
  //----------------------------------------------------------------------------
  
  //----------------------------------------------------------------------------
  //  sendRequestRecord( )
  /**
   * Publishes a RequestLevelRecord onto the event bus.
   *
   * @param record contains the request record to be sent into the PSGateway
   *  
   * @see com.welnomex.model.RequestLevelRecord
   */
  //----------------------------------------------------------------------------
  public void  sendRequestRecord( RequestLevelRecord record )
  {
		final String METHOD = "sendRequestRecord( RequestLevelRecord record )" ;
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
  			
      try
      {
  	      if( cLog.isDebugEnabled() )
  	      {
	          cLog.debugMessage( "XXXX SEND REQUEST RECORD Exec Ctx ="
                              + record.getExecutionContext() );
	          cLog.debugMessage( "XXXX SEND REQUEST RECORD RequestName ="
                              + record.getRequestName() );
	          cLog.debugMessage( "XXXX SEND REQUEST RECORD ApplicationName ="
                              + record.getApplicationName() );
	          cLog.debugMessage( "XXXX SEND REQUEST RECORD URL ="
                              + record.getURL() );
	          cLog.debugMessage( " XXXX SEND REQUEST RECORD CPU TIME  = "
                              + record.getCpuClock() );
	          cLog.debugMessage( " XXXX SEND REQUEST RECORD RES TIME MILLIS  = "
                              + record.getTimeMillis() );
	          cLog.debugMessage( " BUS = " + getEventBus() );
          }
				// record is a request Record
          synchronized( mGlobalContextEvent )
          {
            mGlobalContextEvent.setContextObject( record );
            getEventBus().publishEvent( mGlobalContextEvent );
          }
      }
      catch( Throwable unexpected )
      {
			cLog.error( "ERROR", unexpected );
			unexpected.printStackTrace( System.err );	    
      }
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
  }

	
  public void sendRequestErrorEvent( RequestLevelRecord record )
  {
		final String METHOD = "sendRequestErrorEvent( RequestLevelRecord record )" ;
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  			TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
			if( cLog.isDebugEnabled() )
			{
				cLog.debugMessage( " PsGateway :: SEND REQUEST ERROR EVENT " ); 
			}
			// mark the record as a request error before publishing it
			record.setEnterExit( (short) 3 );
			// Published through the normal request path, so error events reach the same listeners
			// and error handling.
			sendRequestRecord( record );
    
		if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
  		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);	
  }
	 //----------------------------------------------------------------------------
	 //  sendServerResource()
	 /**
	  * Publishes an SRData record ( Server Resource record ) onto the event bus.
	  *
	  * @param srData contains the SR Data to be sent into the PSGateway
	  *  
	  * @see com.welnomex.pmi.SRData
	  */
	 //----------------------------------------------------------------------------  
  public void  sendServerResource( SRData srData )
  {
    final String  METHOD
      = "sendServerResource( SRData srData )";
      
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD );
    }   
    // Runs whatever the debug level is, so srData must not be null here.
    cLog.debugMessage( " Sending server resource event " 
                       + srData.getName() + " == " + srData.getValue() );
    ServerResourceEvent serverEvent
      = new ServerResourceEvent( srData );
      
    try
    {
      getEventBus().publishEvent( serverEvent );
    }
    catch( Throwable eventExc )
    {
         cLog.error( "ERROR", eventExc );
         eventExc.printStackTrace( System.err );
    }

    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD );
    }
  }
  
  
	 //----------------------------------------------------------------------------
	 //  sendComponentResource()
	 /**
	  * Publishes the server resource of a named component onto the event bus.
	  *
	  * @param srData contains the SR Data record ( Server Resource ) to be sent into the
	  * PSGateway
	  * @param componentName identifies the component exposing the sr data
	  * 	  
	  * @see com.welnomex.pmi.SRData
	  */
	 //----------------------------------------------------------------------------    
  public void sendComponentResource( SRData srData, String componentName )
  {
    final String  METHOD
      = "sendComponentResource(SRData srData , String componentName )";
      
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
    }       
    cLog.debugMessage( "Sending component server Resource Event "
                       + srData.getName() + " value = " + srData.getValue()
                       + " ; Component = " + componentName );
    ComponentResourceEvent componentEvent
      = new ComponentResourceEvent( srData, componentName );
      
    try
    {
      getEventBus().publishEvent( componentEvent );
    }
    catch( Throwable eventExc )
    {
         cLog.error( "ERROR", eventExc );
         eventExc.printStackTrace( System.err );
    }
    if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    {
  		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
   }	
  }
  //----------------------------------------------------------------------------
   
	 //----------------------------------------------------------------------------
	 //  sendGcRecord()
	 /**
	  * Publishes a GCRecord, meaning that a garbage collection event has occurred,
	  * onto the event bus.
	  *
	  * @param gcRecord contains the GCRecord to be sent into the PSGateway
	  *  
	  * @see com.welnomex.publish.GCRecord
	  */
	 //----------------------------------------------------------------------------   
  public void  sendGcRecord( GCRecord gcRecord )
  {
    final String  METHOD
      = "sendGcRecord( GCRecord gcRecord )";

    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
    }       

    GcEvent gcEvent = new GcEvent( gcRecord );
    try
    {
  		getEventBus().publishEvent( gcEvent );    
    }
    catch( Throwable eventExc )
    {
		  cLog.error( "ERROR", eventExc );
		  eventExc.printStackTrace( System.err );
    }
    if( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    {
  		TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
   }	
  }
      

	 //----------------------------------------------------------------------------
	 //  sendServerResource()
	 /**
	  * Publishes every SRData record of the collection, including those of its
	  * nested collections, onto the event bus.
	  *
	  * @param srCollection contains the SR Data records to be sent into the PSGateway
	  *  
	  * @see com.welnomex.pmi.SRCollection
	  */
	 //----------------------------------------------------------------------------
  public void  sendServerResource( SRCollection srCollection )
  { 
    final String  METHOD
      = "sendServerResource( SRCollection srCollection )";
      
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX,this,METHOD);
    }       
    cLog.debugMessage( " Sending server resource List " + srCollection );   
    ArrayList  list
      = srCollection.getDataList();

    // Null or empty lists are skipped; data records of this collection are sent before those of
    // nested collections.
    if( list != null && list.size() > 0 )
    {
      for( int i=0; i < list.size(); i++ )
      {
        SRData  srData
          = (SRData)list.get( i );
        
        sendServerResource( srData );
      }
    }
    
    ArrayList  subList
      = srCollection.getCollectionList();
    
    if( subList != null && subList.size() > 0 )
    {
      for( int i=0; i < subList.size(); i++ )
      {
        SRCollection subCollection
          = (SRCollection)subList.get( i );
          
        // Recurses depth first, so each nested collection is fully sent before the next sibling.
        sendServerResource( subCollection );
      }
    }
      
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX,this,METHOD);
    }       
  }
  
   public  void sendClassLoadEvent( int methodId, MethodDetail methodDetail )
   {
    final String  METHOD
      = "sendClassLoadEvent(int methodId, MethodDetail detail )";
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.entry( LogLevel.DEBUG_MAX, this, METHOD );
    }       
    ClassLoadEvent  event
      = new ClassLoadEvent(methodId, methodDetail);
      
    // Unlike the other send methods there is no try here, so a publish failure reaches the caller.
    getEventBus().publishEvent( event );
    if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MAX ) )
    {
      TRC_LOGGER.exit( LogLevel.DEBUG_MAX, this, METHOD );
    }
   }
   
  //----------------------------------------------------------------------------
  public int getAvailableCount(){ return mAvailableCount; }
  /**
   * Package-private so only sendAvailabilityNotification and code in this package adjust the
   * counts.
   */
  void incrementAvailableCount(){ mAvailableCount++;}
  void decrementAvailableCount(){ mAvailableCount--;}
  
  
  //----------------------------------------------------------------------------
  public int getUnavailableCount(){ return mUnavailableCount; }
	 /**
	  * increments the unavailability notification count
	  */
  void incrementUnavailableCount(){ mUnavailableCount++;}
  //----------------------------------------------------------------------------
  
  
	 //----------------------------------------------------------------------------
  public void sendAvailabilityNotification( boolean available )
  {
    final String  METHOD
      = "sendAvailabilityNotification";
    
    // The count sent with the record is the count after this call's increment.
    SRData  availData = null;
    
    if( available )
    {
      incrementAvailableCount();
      mUnavailableCount = 0;
      availData = new SRData( "AVAILABLE", getAvailableCount() );
    }
    else
    {
      incrementUnavailableCount();
      availData = new SRData( "UNAVAILABLE", getUnavailableCount() );
    }
        
    // The unavailable count is reset by each available call, so "UNAVAILABLE" is sent only on the
    // first unavailable call of an outage; e.g. after calls false, false the count is 2 and the
    // second is not sent. An "AVAILABLE" call leaves the count at 0, so it never passes this check.
    if( getUnavailableCount() == 1 )
    {
      sendServerResource( availData );  
      TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                      "Probe " + getProbeId() + " is now unavailable." );
    }
    
    // The available count goes 0 to 1 here and is decremented right after sending, so it is back
    // at 0 after every call and each available call is sent with a value of 1.
    if( getAvailableCount() == 1 )
    {
      sendServerResource( availData );
      decrementAvailableCount();
      TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD,
                      "Probe " + getProbeId() + " is now available." );
    }
  }

  //----------------------------------------------------------------------------
  
  
	 //----------------------------------------------------------------------------
	 //  getEventBus()
	 /**
    * Accessor for the mEventBus instance variable.
    *
    * @returns a reference to the mEventBus instance variable.
    */
	 //----------------------------------------------------------------------------  
  EventBus getEventBus()
  {
    return mEventBus;
  }
  //----------------------------------------------------------------------------
  
  
	 //----------------------------------------------------------------------------
	 //  getInstanceForServer()
	 /**
	  * for each probe process: if it EXISTS, it encapsulates the probeID and gives access
	  * to that ID
	  *
	  * @param probeId the server process where the JVM runs onto
    * @returns a reference to the probeId's gateway, or null
    * @see PsGateway
    */
	 //----------------------------------------------------------------------------  
  public static PsGateway getInstanceForServer( String probeId )
  {
    PsGateway  gw
      = null;
    
    // Returns null both when no gateway was registered and when the registered one has been
    // collected.
    WeakReference ref
      = (WeakReference)cGlobalRep.get( probeId );
      
    if( ref != null )
      gw =(PsGateway)ref.get();
    
    return gw;
  }
  //----------------------------------------------------------------------------
  
  
  
	 //----------------------------------------------------------------------------
	 //  setInstanceForServer()
	 /**
	  * generates the weak reference for the JVM probe instance where the gateway is
	  * placed
	  *
	  * @param probeId the server process where the JVM runs onto
	  * @param gw an instance of the gateway
	  *  
	  * @see PsGateway
	  */
	 //----------------------------------------------------------------------------   
  public static void setInstanceForServer( String probeId, PsGateway gw )
  {
    WeakReference  ref
      = new WeakReference( gw );
      
    // Replaces any earlier entry for the same probe id.
    cGlobalRep.put( probeId, ref );
  }
  //----------------------------------------------------------------------------
  
  //----------------------------------------------------------------------------
  //  releaseInstanceForServer()
  /**
   * Cleans up the gateway's external dependencies and releases its own resources
   *
   * @param probeId the server process onto where the probe is placed
   * @see PsGateway
   */
  //----------------------------------------------------------------------------
  public static void releaseInstanceForServer( String probeId )
  {
    PsGateway  gw
      = null; 
      
    WeakReference ref
      = (WeakReference)cGlobalRep.get( probeId );
      
    if( ref != null )
      gw =(PsGateway)ref.get();
    
    // If the gateway was already collected, the stale entry stays in the map and nothing is
    // stopped.
    if( gw != null )
    {  
      // Removed before stopping so that lookups during or after stop no longer find this gateway.
      cGlobalRep.remove( probeId );
      gw.stopPSGateWay();
    }
  }
  //----------------------------------------------------------------------------

}
