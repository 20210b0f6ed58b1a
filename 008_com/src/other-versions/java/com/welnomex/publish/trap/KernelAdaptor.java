package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigAgent;
import com.welnomex.kernel.common.TrapConfigList;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;

/**
 *******************************************************************************
 * <p>The <code>KernelAdaptor</code> class passes trap configuration changes
 * between the kernel trap configuration and the trap managers.
 *
 *******************************************************************************
 */

public class KernelAdaptor
{
   /*****************************************************************************
    * Constants
    *****************************************************************************
    */
   /**
    * <code>COPYRIGHT</code> is the copyright notice.
    *
    */
   public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n5724-L62\n\n" +
                                          "(C) Copyright Examplesoft Inc. 2004 All Rights Reserved.\n\n" +
                                          "US Government Users Restricted Rights - Use, duplication or\n" +
                                          "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc.\n\n" +
                                          "@(#)38  1.2  ppe.publish/src/java/com/welnomex/publish/trap/KernelAdaptor.java, am_ppe.publish, itcam6, 20070630_FP6 9/27/05 19:54:24\n";

   /**
    * <code>cLog</code> is the logger object used to print strings to the console.
    *
    * Usage:  cLog.info(msgName, dataAry);
    */
   private static Log cLog = new Log(KernelAdaptor.kernelAdaptorClass == null ? (KernelAdaptor.kernelAdaptorClass=loadClass("com.welnomex.publish.trap.KernelAdaptor")) : KernelAdaptor.kernelAdaptorClass);

         private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(
            "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages");
         private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(
            "CYN.trc.publishserver");

   /**
    * Each thread gets its own TrapConfigAgent, created lazily on first use and kept for the life
    * of the thread; agents are never shared across threads through this field.
    */
   private static ThreadLocal cThreadLocal = new ThreadLocal();
   
   /**
    * <code>CLASS</code> is the name of this class.
    */
   public static final String CLASS = "com.welnomex.publish.trap.KernelAdaptor";

   static Class kernelAdaptorClass;

   /*****************************************************************************
    * Methods
    *****************************************************************************
    */
   public static TrapConfigAgent getTrapConfigAgent() throws KernelException
   {
      // A thread that has never called this method gets null here, so the agent is created once
      // per thread and reused on later calls.
      TrapConfigAgent config = (TrapConfigAgent)cThreadLocal.get();
      
      if( config == null )
      {
         config = new TrapConfigAgent();
         cThreadLocal.set( config );
      }
      
      return config;
   }
   
   /********************************************************************* 
    * The trap configuration file has been updated; here we handle
    * the event by activating or inactivating the trap in all affected
    * trap managers.
    *
    * @param trapConfig  An update to a trap in the server context.
    */
   
   public static void updatedTrapConfig( TrapConfig trapConfig )
   {
      String METHOD = "updatedTrapConfig( TrapConfig trapConfig )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
      }
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
      {
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "updatedTrapConfig() " + trapConfig.getTrapID() + " ENABLED = "+ trapConfig.getTrapInfo().getProperty("trap.enabled") );
      }
      
      // Changes written by this class itself carry the internal marker; skipping them here keeps
      // an update made through updateInternalTrap or decrementTrapCounter from being applied again
      // to the trap managers.
      if( isMarkedAsInternal( trapConfig ) )
      {
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
         {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Trap is marked changed internally, ignore trap " + trapConfig.getTrapID() );
         }
            
         return;
      }

      // The descriptor mapped here carries the generic probe id from the configuration file, so it
      // is used to find managers and to read the enabled state, not to activate a trap directly.
      TrapDescriptor trapDesc = TrapApi.mapTrapConfig( trapConfig );
      //
      // At this point, the probe Id is generalized (e.g. TDW )
      // we need to determine the TrapManager that managed the 
      // specific trap ( e.g. TDW.VEODB ) 
      //
      String genProbeId = getGeneralizedProbeId( trapDesc.getProbeId() );
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )  )
      {
         TRC_LOGGER.log(  LogLevel.DEBUG_MIN, CLASS, METHOD, " Probe Id = " + trapDesc.getProbeId() + " ; Generalized probe id is " + genProbeId );
      }
      
      ArrayList allTrapMgrs = TrapManager.getInstancesForGenericProbe( genProbeId );
      
      for( int i = 0; i < allTrapMgrs.size(); i++ )
      {
         

         TrapManager trapManager = (TrapManager)allTrapMgrs.get( i );
                 
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )  )
         {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Activating trap for server " + trapManager.getProbeId() );
         }
         
         // The enabled check reads the descriptor remapped at the end of the previous pass, which
         // still reflects the same trapConfig, so every manager sees the same enabled state.
         if( trapDesc.isEnabled() )
         {
            // A fresh descriptor is mapped for each manager because the probe id is overwritten
            // below; sharing one instance would leave each manager holding the id of the last
            // server.
            trapDesc =  TrapApi.mapTrapConfig( trapConfig );
            trapDesc.setProbeId( trapManager.getProbeId() ); // probeId for this specific server.
            
            if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )  )
            {
               TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "TRAP is Enabled" );
            }
            
            // Checking for an active trap and activating it happen under the manager's lock so
            // that two updates cannot both see no active trap and activate it twice.
            synchronized( trapManager )
            {
               TrapDescriptor checkActive = trapManager.getActiveTrap( trapDesc.getTrapId() );
               
               // An already active trap is left as it is; an enabled update never replaces the
               // running descriptor.
               if( checkActive == null )
               {
                  trapManager.activateTrap( trapDesc );
               }
               else
                {
                  if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )  )
                  {
                     TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, " Trying to update an already activated trap " + trapDesc.getTrapName() + " ; ignoring ... "  );
                  }
               }
            }

            // This remaps so that the descriptor no longer carries this manager's probe id.
            trapDesc =  TrapApi.mapTrapConfig( trapConfig );
         }
         else
         {
             if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN )  )
             {
                TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Trap is Disabled" );
             }

             ConditionDesc cond = trapDesc.getCondition();
             
             // A disabled trap whose server resource is "UNAVAILABLE" is not stopped at once;
             // inactivation is scheduled 5000 ms later instead of running under the manager's
             // lock.
             if( cond.getServerResource() != null && cond.getServerResource().equals("UNAVAILABLE") )
             {
                trapManager.scheduleInactivateTrap( trapDesc.getTrapId(), 5000 );  // inactivate in 5 seconds.
             }
             else
             {
                synchronized( trapManager )
                {
                   //
                   // Deactivate Trap. This is an active trap.
                   //
                   trapManager.inactivateTrap( trapDesc.getTrapId() );       
                } 
             }          
         }
      }
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      } 
   }

   /********************************************************************* 
    * Remove from service the trap.
    *
    * @param trapConfig  trap entry to remove.
    */
   
   public static void removedTrapConfig( TrapConfig trapConfig )
   {
      String METHOD = "removedTrapConfig( TrapConfig trapConfig )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.entry( LogLevel.DEBUG_MID,  CLASS, METHOD );
      }
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
      {
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "removedTrapConfig() " + trapConfig.getTrapID() + " ENABLED = "+ trapConfig.getTrapInfo().getProperty("trap.enabled") );
      }
      
      if( isMarkedAsInternal( trapConfig ) )
      {
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
         {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "Trap is marked changed internally, ignore trap " + trapConfig.getTrapID() );
         }
         
         return;
      }
      
      // Removal reaches every manager of the generic probe whether or not the trap is active
      // there. Unlike updatedTrapConfig, the calls are not made under the manager's lock.
      TrapDescriptor desc =  TrapApi.mapTrapConfig( trapConfig );
      //
      // Inactivate the trap in every trap manager of the generic probe.
      //
      ArrayList allTrapMgrs = TrapManager.getInstancesForGenericProbe( getGeneralizedProbeId( desc.getProbeId() ) );
      
      for( int i = 0; i < allTrapMgrs.size(); i++ )
      {
         TrapManager trapManager = (TrapManager)allTrapMgrs.get( i );
         
         trapManager.inactivateTrap( desc.getTrapId() );
      }
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      }
   }

   /********************************************************************* 
    * Given a full probe id, return a generic probe id that can be used to
    * load all traps in the Trap Configuration File.
    *
    * @param probeId  probe id of the server.
    *
    * @return a generic probe Id that can be used to load traps for that server.
    */
   
   public static String getGeneralizedProbeId( String probeId )
   {
      // Only the part before the first dot is kept, so "A.B.C" becomes "A". An id without a dot is
      // returned as it is, and a null id throws NullPointerException.
      int index = probeId.indexOf( "." );
      
      if( index != -1 )
      {
          return probeId.substring( 0, index );
      }
      
      return probeId;
   }


   /********************************************************************* 
    * Load all configured traps for the specified server.
    *
    * @param probeId the probe id of the server.
    */


   public static void loadConfiguredTraps( String probeId )
   {
      String METHOD = "loadConfiguredTraps( String probeId )";
		   
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  {
	     TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
	  }

      try
      {
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
         {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, " LoadConfigured Trap for Probe " + probeId );
         }
         
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         
	     //
	     // We need to parse out a generic probeId first in order to load all traps 
	     // in the trapconfiguration file for this generic server probe Id.
	     //
	     String genProbeId = getGeneralizedProbeId( probeId );
         TrapConfigList configList;
         
	     // Reads of the configuration are made under the agent's lock, as are all writes in this
	     // class.
	     synchronized( trapAgent )
	     {
	        configList =  trapAgent.getTrapConfigByProbeID( genProbeId );
	     }
	     
	     // Traps are loaded by generic id but bound to this one server's manager, so other servers
	     // with the same generic id are not touched.
	     TrapManager trapManager = TrapManager.getInstanceForServer( probeId );
	     
	     TrapDescriptor trapDesc;
	     if( configList.size() > 0 )
	     {
	        // The list is rewound before iterating, because its cursor position may have been left
	        // elsewhere.
	        configList.first();
	        
	        
	        while( configList.hasNext() )
	        {
	           TrapConfig config = configList.next();
	           trapDesc = TrapApi.mapTrapConfig( config );
	           if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
	           {
	              TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, " loading trap " + trapDesc.getTrapId() + " " + trapDesc.getTrapName() + " ; enabled = " + trapDesc.getEnabled() );
	           }
	          
	           // The probe id must be replaced before activation so that the manager tracks the
	           // trap under the specific server id and not the generic one.
	           trapDesc.setProbeId( probeId ); // set probe id to specific server.
	                 
	           if( trapDesc.getEnabled() )
	           {
	              
	              trapManager.activateTrap( trapDesc );
	           }
	        }
	        
	     }
	     else
	     {
	        if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            {
               TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, " No Traps for probe " + probeId );
            }
         }
      } 
      catch( KernelException  kernelExc )
      {  
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {  
           TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
      }
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      }   
   }
   
   /********************************************************************* 
    * Check for and remove a trap descriptor.
    *
    * @param desc the trap in the trap configuration file for a server.
    */
   
   public static void removeTrap( TrapDescriptor desc )
   {
      String METHOD = "removeTrap( TrapDescriptor desc )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  {
	     TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
	  }
      
      try
      {
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         TrapConfig config= TrapApi.mapTrapDescriptor( desc );
                  
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, "removeTrapConfig() " + config.getTrapID() );
         }
         
         synchronized( trapAgent )
         {
            trapAgent.removeTrapConfig( config );   
         }
      }
      catch( KernelException kernelExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
         {
            TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
         }
      } 
   }

   public static void removeInternalTrap( TrapDescriptor desc )
   {
      String METHOD = "removeInternalTrap( TrapDescriptor desc )";
      
     
      try
      {
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         TrapConfig config= TrapApi.mapTrapDescriptor( desc );
         // The internal marker makes removedTrapConfig ignore the resulting configuration event,
         // so the removal is not passed back to the trap managers.
         markAsInternal( config );
         
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, "removeTrapConfig() " + config.getTrapID() );
         }
         
         synchronized( trapAgent )
         {
            trapAgent.removeTrapConfig( config );   
         }
      }
      catch( KernelException kernelExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
      } 
   }
   
   /********************************************************************* 
    * Decrement the deactivate counter for a trap and persist it.
    *
    * @param desc the trap in the trap configuration file for a server.
    */
   
   public static void decrementTrapCounter( TrapDescriptor desc )
   {
      String METHOD = "decrementTrapCounter( TrapDescriptor desc )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  {
	     TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
	  }
      
      try
      {
         // The count is changed on the caller's descriptor before it is persisted. The descriptor
         // stays decremented even if persisting fails, and nothing here stops it going below zero.
         int count = desc.getDeactivateCount();
         
         desc.setDeactivateCount( count - 1 );
         
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         TrapConfig config= TrapApi.mapTrapDescriptor( desc );
         // The marker keeps the persisted change from causing updatedTrapConfig to act on the trap
         // managers again.
         markAsInternal( config );
      
         synchronized( trapAgent )
         {
            trapAgent.updateTrapConfig( config );   
         }
      }
      catch( KernelException kernelExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
      } 
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      }
   }

   
   /**
    * Mutates the TrapConfig's info map in place; the flag is stored as the string "true".
    */
   public static void markAsInternal( TrapConfig config )
   {
      config.getTrapInfo().put( "trap.markInternal", "true" );
   }
   
   
   public static boolean isMarkedAsInternal( TrapConfig config )
   {
      // Only the exact string "true" counts as marked. A missing key or any other value, including
      // "TRUE", means the change is external.
      String internalFlag  = (String)config.getTrapInfo().get( "trap.markInternal" );

      if( internalFlag != null && internalFlag.equals("true") )
      {
         return true;
      }
      
      return false;
   }
   
   /********************************************************************* 
    * Mark a trap descriptor as internally changed and update it.
    *
    * @param desc the trap in the trap configuration file for a server.
    */


   public static void updateInternalTrap( TrapDescriptor desc )
   {
      String METHOD = "updateInternalTrap( TrapDescriptor desc )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  {
	     TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
	  }
	
      
      try
      {
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         TrapConfig config= TrapApi.mapTrapDescriptor( desc );
         
         // The descriptor is marked as an internal change so the configuration update it causes is
         // not applied back to the trap managers. If the kernel call fails, the exception is
         // logged as an error.
         markAsInternal( config );
                  
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, "updateTrapConfig() " + config.getTrapID() );
         }
         
         synchronized( trapAgent )
         {
            trapAgent.updateTrapConfig( config );
         }   
      }
      catch( KernelException kernelExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
      } 
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      }
   }
   
   /********************************************************************* 
    * Check for and update a trap descriptor.
    *
    * @param desc the trap in the trap configuration file for a server.
    */


   public static void updateTrap( TrapDescriptor desc )
   {
      String METHOD = "updateTrap( TrapDescriptor desc )";
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
	  {
	     TRC_LOGGER.entry( LogLevel.DEBUG_MID, CLASS, METHOD );
	  }
	
      
      try
      {
         TrapConfigAgent trapAgent = getTrapConfigAgent();
         // No internal marker is set here, so the resulting configuration event goes through
         // updatedTrapConfig and is applied to the trap managers.
         TrapConfig config= TrapApi.mapTrapDescriptor( desc );
         
         if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
         {
            TRC_LOGGER.log( LogLevel.DEBUG_MIN, CLASS, METHOD, "updateTrapConfig() " + config.getTrapID() );
         }
         
         synchronized( trapAgent )
         {
            trapAgent.updateTrapConfig( config );   
         }
      }
      catch( KernelException kernelExc )
      {
         if( TRC_LOGGER.isLogging( LogLevel.ERROR ) )
         {
            TRC_LOGGER.log( LogLevel.ERROR, CLASS, METHOD, kernelExc );
         }
      } 
      
      
      if( TRC_LOGGER.isLogging( LogLevel.DEBUG_MID ) )
      {
         TRC_LOGGER.exit( LogLevel.DEBUG_MID, CLASS, METHOD );
      }
   }
   
   /*****************************************************************************
    * Loads a class by name, turning a missing class into a NoClassDefFoundError.
    *
    */
   static Class loadClass(String className)
   {
     // Wraps ClassNotFoundException as an Error, so a failure during static initialization of cLog
     // surfaces as NoClassDefFoundError.
     try {
       return Class.forName(className);
     } catch (ClassNotFoundException e) {
       throw new NoClassDefFoundError(e.getMessage());
     }
   }

}; // End Class
