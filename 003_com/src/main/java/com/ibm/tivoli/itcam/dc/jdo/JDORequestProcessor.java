/*
 * Static probe callbacks, entered before and after JDO connection, query, persistence manager and
 * transaction calls, forward begin and end events for each call. Every callback first checks the
 * same gate (probes enabled and ProbeSystem.mod_level at least 1002) and returns at once if it
 * fails. The connection-get pair reports through ProbeUtils JCA begin and end calls. Every other
 * pair reports to the event agent service provider, which getEventAgent looks up once and caches
 * in a shared static field. Before callbacks call beginJDORequest and after callbacks call
 * endJDORequest with the same category string and method name, and some before callbacks add a
 * detail string such as a query description or an object count.
 */
package com.ibm.tivoli.itcam.dc.jdo;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.itcam.dc.serviceprovider.IEventAgentServiceProvider;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.Collection;

/**
 * <p>
 * Probe callbacks that report JDO connection, persistence manager, query and
 * transaction calls to the event agent.
 */
public abstract class JDORequestProcessor
{
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
         + "\n"
         + "5724-L62\n"
         + "\n"
         + "(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n"
         + "\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   public static final String ID = "@(#)32 1.1.1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/jdo/JDORequestProcessor.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/27/09 16:07:22";

   public static final String MAINT = "@(#) F156862,195794";

/*------------------------------*\
| Variables
\*------------------------------*/

   private static final String TRACE_COMPONENT = "CYN.trc.shared.datacollector";
   /**
    * Trace logger for the shared data collector component, fetched once when the class loads.
    */
   private static final IExtendedLogger TRC_LOGGER = 
         LogUtil.getTraceLogger(TRACE_COMPONENT);
   /**
    * Computed once at class load from the logger's current level, so a later change to the trace
    * level does not change this flag.
    */
   private static boolean shouldTrace = TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX);

   /**
    * Shared by every callback. It stays null until getEventAgent obtains a provider, and a null
    * lookup result leaves it null, so the next callback asks again.
    */
   private static IEventAgentServiceProvider eventAgent = null;

/*------------------------------*\
| Class Methods
\*------------------------------*/

/*
 * Java JCA
 */

   public static void beforeJdoGetConnection(String className,String txType)
   {
     // This gate is repeated at the top of every callback. The && short-circuits, so mod_level is
     // not read when probes are disabled. Both values are read on each call, so a change takes
     // effect at the next callback.
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
         
     // Unlike the other callbacks, the connection pair reports through ProbeUtils as a JCA request
     // with a single-space name and type JDO, not through the event agent. Neither className nor
     // txType affects the call.
     ProbeUtils.beginJCARequest(" ",  "JDO");
   }

   public static void afterJdoGetConnection(String className,String txType)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // Closes the JCA request opened by beforeJdoGetConnection with the same arguments. If the
     // gate result changes between the two calls, only one half of the pair is sent.
     ProbeUtils.endJCARequest(" ",  "JDO");
   }

   public static void beforeJdoCloseConnection(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // The lookup result is used through the static field rather than the return value; after this
     // call both refer to the same provider.
     getEventAgent();
     
     // When no provider can be obtained, the event is dropped quietly and the intercepted JDO call
     // goes on without it.
     if (eventAgent != null) {
       // Closing a connection is reported in the PersistenceManager category with no detail
       // string.
       eventAgent.beginJDORequest(
             "PersistenceManager", methodName, null);
     }
   }

   public static void afterJdoCloseConnection(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     getEventAgent();
     
     if (eventAgent != null) {
       // Matches the begin sent by beforeJdoCloseConnection, with the same category and method
       // name.
       eventAgent.endJDORequest(
             "PersistenceManager", methodName, null);
     }
   }

   public static void beforeJdoNewQuery(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     getEventAgent();
     
     if (eventAgent != null) {
       // Creating a query is reported under the PersistenceManager category, while executing and
       // closing a query use the Query category.
       eventAgent.beginJDORequest(
             "PersistenceManager", methodName, null);
     }
   }

   public static void afterJdoNewQuery(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        eventAgent.endJDORequest(
              "PersistenceManager", methodName, null);
      }      
     
   }

   public static void beforeJdoExecuteQuery(String className,
         String methodName, String result, String filter,
         Class queryClass, Class extentClass, Collection candidates)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // Default projection used when no result expression is given.
     String querySpec = "[SELECT * FROM";
      
     if(result != null)
     {
       // A result expression replaces the star. For example, result "name" gives "[SELECT name
       // FROM".
       querySpec = new StringBuffer().append("[SELECT ")
                                     .append(result)
                                     .append(" FROM").toString();
     }
           
     // Query on a class
     if(queryClass != null)
     {
       // The candidate class's fully qualified name follows FROM, separated by one space.
       querySpec = new StringBuffer().append(querySpec)
                                     .append(" ")
                                     .append(queryClass.getName())
                                     .toString();
     }
     
     // Query on a JDOExtent
     if(extentClass != null)
     {
    	 // An extent is shown only by its class name in parentheses, appended after any candidate
    	 // class name, so both can appear together.
    	 querySpec = new StringBuffer().append(querySpec)
         .append(" (Extent: ")
         .append(extentClass.getName())
         .append(")")
         .toString();
     }

     // Query on a Collection
     if(candidates != null)
     {
    	 // Only the size of the candidate collection is recorded, never its elements. An empty
    	 // collection gives "(Collection: 0 instances)".
    	 querySpec = new StringBuffer().append(querySpec)
         .append(" (Collection: ")
         .append(candidates.size())
         .append(" instances)")
         .toString();
     }

     // with filter
     if (filter != null)
     {
       // The filter text is copied as given, with no quoting or trimming.
       querySpec = new StringBuffer().append(querySpec)
                                     .append(" WHERE ")
                                     .append(filter)
                                     .toString();
     }
     // Worked example: result null, queryClass com.x.Foo, extentClass null, three candidates and
     // filter "age > 3" give "[SELECT * FROM com.x.Foo (Collection: 3 instances) WHERE age >
     // 3]...". With every optional argument null the result is "[SELECT * FROM]...".
     querySpec = new StringBuffer().append(querySpec).append("]...").toString();
   
     getEventAgent();
     
     if (eventAgent != null) {
        // The built description is sent only with the begin event. afterJdoExecuteQuery sends null
        // as its detail.
        eventAgent.beginJDORequest(
              "Query", methodName, querySpec);
     }
               
   }
   
   public static void afterJdoExecuteQuery(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Ends the Query event begun by beforeJdoExecuteQuery, using the same category and method
        // name.
        eventAgent.endJDORequest(
              "Query", methodName, null);
      }    
   }
   
   

   public static void beforeJdoCloseQuery(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
      
     getEventAgent();
     
     if (eventAgent != null) {
        // Closing a query is reported under the Query category with no detail string.
        eventAgent.beginJDORequest(
              "Query", methodName, null);
      }  
   }
   
   public static void afterJdoCloseQuery(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Pairs with the begin in beforeJdoCloseQuery.
        eventAgent.endJDORequest(
              "Query", methodName, null);
      }    
   }

   public static void beforeJdoQueryDeletePersistent(String className,
         String methodName, String result, String filter,
         Class queryClass, Class extentClass, Collection candidates)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // Builds the description by the same steps as beforeJdoExecuteQuery, so a delete by query and
     // an execute with the same arguments produce equal strings.
     String querySpec = "[SELECT * FROM";
      
     if(result != null)
     {
       querySpec = new StringBuffer().append("[SELECT ")
                                     .append(result)
                                     .append(" FROM").toString();
     }
           
     // Query on a class
     if(queryClass != null)
     {
       querySpec = new StringBuffer().append(querySpec)
                                     .append(" ")
                                     .append(queryClass.getName())
                                     .toString();
     }
     
     // Query on a JDOExtent
     if(extentClass != null)
     {
    	 querySpec = new StringBuffer().append(querySpec)
         .append(" (Extent: ")
         .append(extentClass.getName())
         .append(")")
         .toString();
     }
     
     // Query on a Collection
     if(candidates != null)
     {
    	 querySpec = new StringBuffer().append(querySpec)
         .append(" (Collection: ")
         .append(candidates.size())
         .append(" instances)")
         .toString();
     }

     // with filter
     if (filter != null)
     {
       querySpec = new StringBuffer().append(querySpec)
                                     .append(" WHERE ")
                                     .append(filter)
                                     .toString();
     }
     querySpec = new StringBuffer().append(querySpec).append("]...").toString();
   
     getEventAgent();
     
     if (eventAgent != null) {
        // The delete by query is reported under the Query category, not PersistenceManager, and
        // carries the built description.
        eventAgent.beginJDORequest(
              "Query", methodName, querySpec);
     }           
   }

   public static void afterJdoQueryDeletePersistent(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Ends the delete by query event with no detail.
        eventAgent.endJDORequest(
              "Query", methodName, null);
     }   
   }

/*
 * PersistenceManager interface
 */

   public static void beforeJdoRetrieveData(String className, String methodName,
         Object persistables)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // The count is always set to a non-null string before it is sent.
     String count = null;
     if(persistables != null)
     {
       // Arrays are checked first. Object[] matches arrays of any reference type, so a String[3]
       // gives "3". An int[] is neither Object[] nor Collection and falls through to "1".
       if (persistables instanceof Object[])
       {
         Object[] arg = (Object[])persistables;
         // Appending the int to an empty buffer turns it into text. For example, a length of 5
         // gives "5".
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.length);
         count = buf.toString();
       }
       else if(persistables instanceof Collection)
       {
         // A Collection reports its size(), so an empty list gives "0".
         Collection arg = (Collection)persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.size());
         count = buf.toString();
       }
       else
       {
         // Any other non-null argument counts as one object.
         count = "1";
       }
     }
     else
     {
       // A null argument is sent as the four-letter text null, not as a null detail.
       count = "null";
     }

     getEventAgent();
     
     if (eventAgent != null) {
        // Retrieval is reported under PersistenceManager with the count as its detail.
        eventAgent.beginJDORequest(
              "PersistenceManager", methodName, count);
     }
   }

   public static void afterJdoRetrieveData(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Pairs with beforeJdoRetrieveData; the count is not sent again.
        eventAgent.endJDORequest(
              "PersistenceManager", methodName, null);
     }        
   }

   public static void beforeJdoMakeTransient(String className, String methodName, Object persistables)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // Same count rule as beforeJdoRetrieveData: array length, collection size, "1" for a single
     // object, or the text null.
     String count = null;
     if(persistables != null)
     {
       if (persistables instanceof Object[])
       {
         Object[] arg = (Object[])persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.length);
         count = buf.toString();
       }
       else if(persistables instanceof Collection)
       {
         Collection arg = (Collection)persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.size());
         count = buf.toString();
       }
       else
       {
         count = "1";
       }
     }
     else
     {
       count = "null";
     }

     
     getEventAgent();
     
     if (eventAgent != null) {
        // Making objects transient is reported under PersistenceManager with the computed count.
        eventAgent.beginJDORequest(
              "PersistenceManager", methodName, count);
     }           
   }   
   
   public static void afterJdoMakeTransient(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        eventAgent.endJDORequest(
              "PersistenceManager", methodName, null);
     }   
   }   

   public static void beforeJdoMakePersistent(String className, String methodName, Object persistables)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     
     // Same count rule as the other persistence manager callbacks that take a persistables
     // argument.
     String count = null;
     if(persistables != null)
     {
       if (persistables instanceof Object[])
       {
         Object[] arg = (Object[])persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.length);
         count = buf.toString();
       }
       else if(persistables instanceof Collection)
       {
         Collection arg = (Collection)persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.size());
         count = buf.toString();
       }
       else
       {
         count = "1";
       }
     }
     else
     {
       count = "null";
     }

     getEventAgent();
     
     if (eventAgent != null) {
        // Sends the count of objects being made persistent with the begin event only.
        eventAgent.beginJDORequest(
              "PersistenceManager", methodName, count);
     }           
   }   
   
   public static void afterJdoMakePersistent(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        eventAgent.endJDORequest(
              "PersistenceManager", methodName, null);
     }   
   }

   public static void beforeJdoDeletePersistent(String className, String methodName, Object persistables)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
     // Same count rule. For example, a Set of two objects gives "2".
     String count = null;
     if(persistables != null)
     {
       if (persistables instanceof Object[])
       {
         Object[] arg = (Object[])persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.length);
         count = buf.toString();
       }
       else if(persistables instanceof Collection)
       {
         Collection arg = (Collection)persistables;
         StringBuffer buf = new StringBuffer().append("")
                                              .append(arg.size());
         count = buf.toString();
       }
       else
       {
         count = "1";
       }
     }
     else
     {
       count = "null";
     }

     getEventAgent();
     
     if (eventAgent != null) {
        // Deleting objects directly is reported under PersistenceManager, whereas a delete by
        // query uses Query.
        eventAgent.beginJDORequest(
              "PersistenceManager", methodName, count);
     }           
   }
   
   public static void afterJdoDeletePersistent(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        eventAgent.endJDORequest(
              "PersistenceManager", methodName, null);
     }   
   }   



/*
 * Transaction interface
 */

   public static void beforeJdoBeginTransaction(String className, String methodName)
   {
     // Every transaction callback uses the same gate as the rest and sends no detail string.
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Beginning a transaction is reported under the Transaction category.
        eventAgent.beginJDORequest(
              "Transaction", methodName, null);
     }          
   }

   public static void afterJdoBeginTransaction(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Ends the event opened by beforeJdoBeginTransaction.
        eventAgent.endJDORequest(
              "Transaction", methodName, null);
     }   
   }

   public static void beforeJdoCommitTransaction(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
      
     getEventAgent();
     
     if (eventAgent != null) {
        // Commit is reported as its own Transaction event, separate from the begin event.
        eventAgent.beginJDORequest(
              "Transaction", methodName, null);
     }          
   }
   
   public static void afterJdoCommitTransaction(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Pairs with beforeJdoCommitTransaction.
        eventAgent.endJDORequest(
              "Transaction", methodName, null);
     }   
   }   

   public static void beforeJdoRollbackTransaction(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
      
     getEventAgent();
     
     if (eventAgent != null) {
        // Rollback is reported under Transaction in the same way as commit.
        eventAgent.beginJDORequest(
              "Transaction", methodName, null);
     }          
   }

   public static void afterJdoRollbackTransaction(String className, String methodName)
   {
     boolean isLoggable = isProbeEnabled() && ProbeSystem.mod_level >= 1002;
     if(!isLoggable)
         return;
           
     getEventAgent();
     
     if (eventAgent != null) {
        // Pairs with beforeJdoRollbackTransaction.
        eventAgent.endJDORequest(
              "Transaction", methodName, null);
     }   
   }   


/*------------------------------*\
| Accessor Methods
\*------------------------------*/

   public static boolean isProbeEnabled()
   {
     // Reads the shared enabled flag on every call; nothing here caches it.
     return ProbeUtils.probeEnabled;
   }

   // Looks up the event agent service provider once and caches it
   static IEventAgentServiceProvider getEventAgent(){
     // Lazy lookup: the bootstrap is asked for a provider by the interface's fully qualified name,
     // and the cast requires that whatever it returns implements that interface.
     if(eventAgent==null){
       eventAgent=(IEventAgentServiceProvider)
         BcmBootstrap.getBcmBootstrap()
            .obtainServiceProvider(IEventAgentServiceProvider.class
            .getName()); 
     }
   // Returns the cached provider, or null when the lookup found none.
   return eventAgent;
  }
  
}
