package com.welnomex.publish.trap;

import com.welnomex.command.CaiExtended;
import com.welnomex.command.cai;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.model.TrapHeapDumpInfo;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Asks the probe's command agent to generate a heap dump, then queues the alert with the returned
 * file name.
 */
public class HeapDumpInfoAction extends TrapAction
{

  public static final String COPYRIGHT = 
      "Licensed Materials - Property of Contoso\n" +  
      "5724-L62\n\n" + 
      "(C) Copyright Contoso Group 2006 All Rights Reserved.\n\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Contoso Group\n\n" +
      "@(#)54  1.1.1.1  ppe.publish/src/java/com/welnomex/publish/trap/StackTraceAction.java, am_ppe.publish, itcam61 9/27/05 19:53:36\n";
 

    private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
        "CYN.msg.publishserver",
        "com.ibm.tivoli.publish.resource.LogMessages" );
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
        "CYN.trc.publishserver" );

    public static final String HEAP_DUMP_FILENAME = "heapDump.fileName";
    /**
     * Length of the key prefix, used to slice the value out of entries of the form key plus one
     * separator character.
     */
    public static final int HEAP_DUMP_FILENAME_LENGH = HEAP_DUMP_FILENAME.length();

    /**
     * Archive task code used when garbage collection is requested; 5 is used otherwise.
     */
    public static short HEAP_DUMP_INFO_ACTION_WITHGC = 6;
    
    // handle to communicate with the ArchiveQueue                       
    private ArchiveQueueHandle mQueueHandle;
    
    // flag to check whether to perform GC
    private boolean mPerformGC = false;
    
    public HeapDumpInfoAction()
    {        
        // Create the Archive queue handle here 
        mQueueHandle = new ArchiveQueueHandle(); 
        
    }
    
    /**
     * Returns the status of the "performGC" flag
     *
     * @return Returns the performGC.
     */
    public boolean isPerformGC()
    {
        return mPerformGC;
    }
    
    /**
     * Sets the status of the "performGC" flag
     *
     * @param performGC The performGC to set.
     */
    public void setPerformGC( boolean performGC )
    {
        this.mPerformGC = performGC;
    }
    
    
    /**
     * Returns null when no service is registered for the probe ID.
     */
    cai getCommandAgent( String probeId ) throws KernelException
    {
      cLog.debugMessage( "Getting CommandAgent for probe " + probeId );

      // Get the Lookup Agent
      LookupAgent lookup;
      lookup = LookupAgentFactory.getInstance().getLookupAgent();
      
      // Look up the service for this probe ID
      ServiceAttribute probeAttr     = new ServiceAttribute( 
                                         "PPEPROBE",
                                         probeId );
      ServiceProxy     probeProxy;
      probeProxy = lookup.lookup( probeAttr );
      cai cmdAgent = null;
      if( probeProxy != null )
      {
        // The service is assumed to implement cai; doAction further casts it to CaiExtended.
        cmdAgent = (cai) probeProxy.getService();
        return cmdAgent;
      }
      else
      {
        return null;
      }
    }
    
    public void doAction( AlertLogEntry logEntry )
    {
        
        //*************************************************************
        //*  This Method will process the heap dump info 
        //* 
        //*  Design Approach: 
        //* 1. get the DC reference for probe ID stored in the AlertLogEntry   
        //* 2. get the heap dump info from the DC 
        //* 3. Create the TrapHeapDumpInfo Object and put the values into it 
        //* 4. Queues the AlertLogEntry in the ArchiveQueue
        //*    By default it queues it using the heap dump without GC task (5);
        //*    if request for GC is made then it will
        //*    queue the entry using HEAP_DUMP_INFO_ACTION_WITHGC 
        //*************************************************************

        
        
        final String METHOD = "doAction( AlertLogEntry logEntry )";
        
        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.entry( LogLevel.DEBUG_MID, this, METHOD );
        }
        String probeId = null;
        try
        {                        
            
            probeId = logEntry.getProbeId();          
            if( probeId != null )
            {
                
                CaiExtended commandAgent = (CaiExtended) getCommandAgent( probeId );
                String fileName = null;
                
                if( commandAgent != null )
                {
                    HashMap h=new java.util.HashMap();
                    // The flag travels as the string "true" or "false".
                    h.put("performGC", isPerformGC() + "");                    
                    // get the returnData from the DC
                    Set dataSet = commandAgent.returnData( "GENERATE_HEAP_DUMP",h );                        
                    
                    if( TRC_LOGGER.isLogging( LogLevel.INFO ) )
                    {
                      TRC_LOGGER.log( LogLevel.INFO, 
                                      this,
                                      METHOD,
                                      "Got this result from DC: " + dataSet );
                    }
                    Iterator iterator = dataSet.iterator();
                    while( iterator.hasNext() )
                    {
                      String str = (String)iterator.next();                                
                                                
                      // Takes the first entry starting with the key; if none matches, fileName
                      // stays null and is still stored and queued.
                      if( str.startsWith( HEAP_DUMP_FILENAME ) )
                      {
                          // Skips the key and one separator, e.g. "heapDump.fileName=a.phd" gives
                          // "a.phd".
                          fileName = str.substring( HEAP_DUMP_FILENAME_LENGH+1 );                            
                          break;
                      }
                    }
                    
                    
                    // Create the TrapHeapDumpInfo Object 
                    TrapHeapDumpInfo info=new TrapHeapDumpInfo();
                    
                    // store the file name and GC flag into it 
                    info.setFileName( fileName );
                    info.setPerformGC(isPerformGC());
                    
                    // check whether to perform GC or not, set the HEAP_DUMP_INFO_ACTION_WITHGC 
                    // if GC is made
                    if ( isPerformGC() )
                    {
                        // enqueue the Alert Log Entry with the info 
                        mQueueHandle.enqueueAlertLog( logEntry,
                                              info, HEAP_DUMP_INFO_ACTION_WITHGC );
                        
                    }
                    else                    
                    {
                        // enqueue the Alert Log Entry with the info 
                        // with the heap dump without GC task 
                        mQueueHandle.enqueueAlertLog( logEntry,
                                              info, (short) 5 );    
                        
                    }
                    
                }
                else
                {
                  // Without a command agent nothing is queued for this alert.
                  if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
                  {
                    TRC_LOGGER.log( LogLevel.ERROR, 
                                    this,
                                    METHOD,
                                    "Unable to get command agent for the Probe: " + probeId );
                  }
                }                                
            }
            else
            {
                if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
                {
                  TRC_LOGGER.log( LogLevel.ERROR, 
                                  this,
                                  METHOD,
                                  "Received Null probeID : " + probeId );
                }                                
            }
            
        }
        catch( KernelException kernExc )
        {
          if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
          {
            TRC_LOGGER.log( LogLevel.ERROR, 
                            this,
                            METHOD,
                            "Kernel Exception while processing heap dump info for the probe:" + probeId );
            TRC_LOGGER.exception( LogLevel.ERROR, 
                                  this,
                                  METHOD,
                                  kernExc );
      
          }
        }        
        catch( RemoteException remExc )
        {
          if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
          {
            TRC_LOGGER.log( LogLevel.ERROR, 
                            this,
                            METHOD,
                            "Remote Exception while processing heap dump info" +
                            "for the probe:" + probeId );
            TRC_LOGGER.exception( LogLevel.ERROR, 
                                  this,
                                  METHOD,
                                  remExc );
      
          }
        }        

        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
        {
          TRC_LOGGER.exit( LogLevel.DEBUG_MID, this, METHOD );
        }
        
    }
    
          
}
