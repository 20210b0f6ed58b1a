/*
 * Builds and sends an e-mail for a fired trap by filling the "Traps" template with display strings
 * taken from an alert log entry. doAction first marks the entry suppressed and asks
 * suppressionQualified(). Either way the entry is queued to the archive queue with no attachment
 * and code 0, but only an unsuppressed entry is e-mailed, through the email engine of the service
 * found under the "MESSAGEDISPATCHER" attribute. createResourceProps maps each <@...@> token to a
 * value, using i18n and GetUnitsForResource for bundle lookups and Configurator for the sender,
 * host, port and content type. Every failure inside doAction is logged and swallowed.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.FileUtil;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.publish.Configurator;
import com.welnomex.trapdispatcher.TrapDispatcherIntf;
import com.welnomex.trapdispatcher.emailengine.EmailEngineIntf;
import com.welnomex.trapdispatcher.emailengine.EmailMessage;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * E-mail template substitution action.
 */
public class TemplateEmailAction extends TrapAction
{
   /* copyright notice to be inserted into the class file */
   public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-L62\n\n(C) Copyright Acme Software 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n@(#)56   1.3   ppe.publish/src/java/com/welnomex/publish/trap/TemplateEmailAction.java, am_ppe.publish, claret 12/30/04 20:39:10\n";
   
   /* unique identification string inserted into the class file */
   public final static String ID = "@(#)56 1.4.3.1 itcam.ms/ppe.publish/java/com/welnomex/publish/trap/TemplateEmailAction.java, itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 11/9/10 21:27:42";
   /* maintenance record */
   public static final String MAINT = "@(#)PM24329";
   
   /**
    * Message logger for the operator-facing warnings and errors raised by doAction; message ids
    * are looked up in the named resource bundle.
    */
   private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger( "CYN.msg.publishserver", "com.ibm.tivoli.publish.resource.LogMessages" );
   /**
    * Trace logger for debug details, such as the rewritten application server name and exception
    * traces.
    */
   private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger( "CYN.trc.publishserver" );

   /* trace information for this class */
   public static final Log  cLog = new Log(TemplateEmailAction.class);

   /* decimal formatter */
   public static final NumberFormat cFormat = NumberFormat.getInstance();
   
   /* undefined string */
   public static final String NA = "N/A";

   /* units resource name prefix */
   public static final String UNITS_RESOURCE_PREFIX = "trap.units";
   
   /* i18n resource name prefix */
   public static final String RESOURCE_I18N_PREFIX = "trap.i18n";

   /* Name of the template */
   public static final String TEMPLATE_NAME = "Traps";
    
   /* Internal tokens */
   public static final String TRAP_NAME_TPT           = "<@TrapName@>";
   /**
    * Each token is a key in the Properties handed to the template engine, which substitutes the
    * mapped value wherever the token appears in the template.
    */
   public static final String TRAP_INST_ID_TPT        = "<@TrapInstanceId@>";
   public static final String TRAP_DEFN_ID_TPT        = "<@TrapDefnId@>";
   public static final String TRAP_DATE_TPT           = "<@TrapDate@>";
   public static final String APP_SERVER_TPT          = "<@AppServer@>";
   public static final String REQUEST_TPT             = "<@Request@>";
   public static final String METHOD_TPT              = "<@Method@>";
   public static final String SQL_TPT                 = "<@SQL@>";
   public static final String RESOURCE_TPT            = "<@Resource@>";
   public static final String RESOURCE_UNITS_TPT      = "<@Units@>";
   public static final String TRAP_CONDITION_TPT      = "<@TrapCondition@>";
   public static final String OFFENDING_CONTENT_TPT   = "<@OffendingContent@>";
   public static final String THRESHOLD_TPT           = "<@Threshold@>";
   public static final String MAX_MIN_TPT             = "<@MaxMin@>";
   public static final String HITS_TPT                = "<@Hits@>";
   public static final String OFFENDING_VALUE_TPT     = "<@OffendingValue@>";
   public static final String SEVERITY_TPT            = "<@Severity@>";
   public static final String VE_HOST_TPT             = "<@VeHost@>";
   public static final String VE_PORT_TPT             = "<@VePort@>";
   public static final String PROBE_ID                = "<@ProbeId@>";
   public static final String GROUP_ID                = "<@GroupId@>";

   /* User prop */
   public static final String USER_PROP = "user.name";

   /* VE prop */
   public static final String VE_HOST_PROP = "ve.host";
   /**
    * Read by getVePort, which falls back to "80" when this property is unset.
    */
   public static final String VE_PORT_PROP = "ve.port";   

   /**
    * Property controlling whether messages will be
    * sent as plain or HTML text.
    */
   public static final String EMAIL_CONTENT_PROP    = "welnomex.trap.email.content";
   /**
    * Used when EMAIL_CONTENT_PROP is unset; getContentType passes either value unchanged to
    * EmailMessage.setContentType.
    */
   public static final String EMAIL_CONTENT_DEFAULT = "text";
   
   /* recipient list to whom this action will go out  */
   private String []  mRecipients;   
   
   /** Helper to handle queuing of alert log entries */
   private ArchiveQueueHandle mQueueHandle = new ArchiveQueueHandle();

   /**
    * Feed in the list of recepients in the constructor
    */
   public TemplateEmailAction( final String [] recipientStrs )
   {
      // The caller's array is kept by reference, so later changes to it change who receives mail;
      // a null array fails at the recipient loop and is caught by the Throwable handler.
      mRecipients    = recipientStrs;  
   }

   /**
    * Perform the action represented by the object.
    */
   public void doAction( final AlertLogEntry logEntry )
   {
      // Method label passed to every logger call below so log records name their origin.
      final String METHOD = "doAction( AlertLogEntry logEntry )";

      try
      {
         // The entry is flagged suppressed before the check, so a suppressed entry reaches the
         // queue still flagged; the flag is cleared only on the path that sends mail.
         logEntry.setSuppressed( true );
         if ( !suppressionQualified() )
         {
            // The entry is queued before any lookup or send, so the alert view receives it even
            // when no dispatcher exists or sending throws.
            logEntry.setSuppressed( false );

            // queue the alert for inclusion in alert view
            mQueueHandle.enqueueAlertLog( logEntry, null, (short) 0 );

            // Look up the message dispatcher
            final LookupAgent lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();

            // When no dispatcher is registered, nothing is sent; the entry has already been
            // queued for the alert view.
            final ServiceProxy proxy = lookupAgent.lookup( new ServiceAttribute( "MESSAGEDISPATCHER" ) );
            // A missing dispatcher means nothing is sent and a warning is logged; the entry is
            // already queued.
            if ( ( proxy != null ) )
            {
               final TrapDispatcherIntf trapDispatcher = ( TrapDispatcherIntf ) proxy.getService();
               // All e-mail building and sending goes through this engine; a RemoteException from
               // it lands in the catch below.
               final EmailEngineIntf eEngine = trapDispatcher.getEmailEngine();

               // Build properties
               final Properties resourceProps = createResourceProps( logEntry );

               // Create from field
               final String emailFrom = getEmailFrom();

               // Create message with target recipients..
               final StringBuffer  emailTo = new StringBuffer();
               // Recipients are joined with ";" and no trailing separator, e.g. {"a@x", "b@y"}
               // gives "a@x;b@y", and an empty array gives "".
               for( int i = 0; i < mRecipients.length; i++ )
               {
                  emailTo.append( mRecipients[ i ] );
                  if( i < mRecipients.length-1 )
                  {
                     emailTo.append( ";" );
                  }
               }
               
               if( cLog.isDebugEnabled() ) {cLog.debugMessage( "Sending email to " + emailTo.toString() );}
               // Arguments for the SEND_EMAIL info message: the trap name and the joined recipient
               // list.
               final Object [] strArgs = { logEntry.getTrapName(), emailTo.toString() };
               cLog.info( "SEND_EMAIL", strArgs );

               // Only the To field is filled; null CC and BCC are passed to the template engine as
               // they are.
               String emailCC = null;
               String emailBcc = null;            

               // Created email message
               final EmailMessage message = eEngine.createEmailMessageFromTemplate( emailFrom, emailTo.toString(), emailCC, emailBcc, TEMPLATE_NAME, resourceProps, null );

               // Set content type, plain text or html
               message.setContentType( getContentType() );

               // Now send
               eEngine.send( message );
            }
            else
            {
               // Both loggers record that the email engine is unavailable; the method then returns
               // normally.
               if( MSG_LOGGER.isLogging( LogLevel.WARN ) )        MSG_LOGGER.message( LogLevel.WARN, this, METHOD, "CYNP0081W" );
               cLog.warn( "WARN", " Email Engine not available ." );
            }
         } 
         else
         {
            // A suppressed entry is still archived for the alert view, with its suppressed flag
            // left true, but no mail is sent.
            mQueueHandle.enqueueAlertLog( logEntry, null, (short) 0 );
         }
      }
      catch ( KernelException kernelExc )
      {
         // All three handlers log the same way and none rethrows, so a failure in lookup, property
         // building or sending never reaches the caller of doAction.
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending Email Trap" );         
         TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, kernelExc );
         MSG_LOGGER.message( LogLevel.FATAL, this, METHOD, "CYNP0082E" );
         cLog.error( "ERROR", kernelExc);         
      }
      catch ( RemoteException remoteExc )
      {
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending Email Trap" );         
         TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, remoteExc );
         MSG_LOGGER.message( LogLevel.FATAL, this, METHOD, "CYNP0082E" );
         cLog.error( "ERROR", remoteExc);         
      }
      catch ( Throwable unexpected )
      {
         TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "Excception while sending Email Trap" );         
         TRC_LOGGER.exception( LogLevel.ERROR, this, METHOD, unexpected );
         MSG_LOGGER.message( LogLevel.FATAL, this, METHOD, "CYNP0082E" );
         cLog.error( "ERROR", unexpected);         
      }          
   }

   /**
    * Returns whatever Configurator holds for "user.name" as the From address; no default is
    * supplied here.
    */
   protected String getEmailFrom()
   {
      final String emailFrom = Configurator.getInstance().getProperty( USER_PROP );
      return emailFrom;
   }

   protected String getContentType()
   {
      // The configured value is returned as is, e.g. "text" when the property is unset; no check
      // is made against known content types.
      final String contentType = Configurator.getInstance().getProperty( EMAIL_CONTENT_PROP, EMAIL_CONTENT_DEFAULT );
      if( cLog.isDebugEnabled() ) {cLog.debugMessage( " Email content type is " + contentType );}
      return contentType;
   }

   /**
    * Create resource properties.
    */
   protected Properties createResourceProps( final AlertLogEntry logEntry  )
   {
      final String METHOD = "createResourceProps( AlertLogEntry logEntry )";

      // Properties is a Hashtable and rejects null values, hence the null checks before every put.
      // Every token gets a value except units, VE host, VE port and trap instance id, which may be
      // left out.
      final Properties   resProps  = new Properties();
      // Add the Trap name
      if ( (logEntry.getTrapName() != null )  )
      {
         resProps.put( TRAP_NAME_TPT, logEntry.getTrapName() );
      }
      else
      {
         // Missing values use i18n("N/A"), which looks up "trap.i18n.N/A" and falls back to "N/A"
         // itself.
         resProps.put( TRAP_NAME_TPT, i18n( NA ) );
      }
      
      // Add the date
      if ( (logEntry.getTrapDate() != null )  )
      {
         // Concatenating with "" uses the date's toString form.
         resProps.put( TRAP_DATE_TPT, logEntry.getTrapDate()+"" );
      }
      else
      {
         resProps.put( TRAP_DATE_TPT, i18n( NA ) );
      }
      
      // Add the application server name
      if ( (logEntry.getAppServer() != null )  )
      {                     
         // For a non-zero platform type the server name is used as is; for type 0 the segment
         // after the last dot is read as a decimal process id and rewritten in hexadecimal.
         if ( logEntry.getPlatformType() != 0 )
         {
            resProps.put( APP_SERVER_TPT, logEntry.getAppServer() );
            if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
            {
               TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "EMAIL-APPSERVER DEC: " + logEntry.getAppServer() );   
            }  
         }
         else
         {
            // Show the process id after the last dot in hexadecimal
            final String app = logEntry.getAppServer();
            // With no dot, i is -1, so i+1 is 0 and the whole name is treated as the pid, e.g.
            // "255" becomes "ff".
            int i = app.lastIndexOf(".");
            final String pid = app.substring(i+1);
            
            // A pid of "--", or an empty pid from a name ending in a dot, is shown unchanged.
            if ( ( pid.equals("--") ) || ( pid.equals("") ) )
            {
               resProps.put( APP_SERVER_TPT, logEntry.getAppServer() );
            }
            else
            {
               try
               {
                  // Example: "host.server.4660" becomes "host.server.1234". A negative pid such as
                  // -5 prints as its two's-complement hex "fffffffb".
                  final String newapp = app.substring( 0, i+1 ) + (Integer.toHexString( Integer.parseInt( pid ) ) );
                  resProps.put( APP_SERVER_TPT, newapp );
                  if ( TRC_LOGGER.isLogging( LogLevel.DEBUG_MIN ) )
                  {
                     TRC_LOGGER.log( LogLevel.DEBUG_MIN, this, METHOD, "EMAIL-APPSERVER HEX: " + newapp );
                  }
               }
               catch ( NumberFormatException ne )
               {
                  // A non-numeric pid, or one outside the int range, leaves the original name in
                  // place and writes an error trace.
                  TRC_LOGGER.log( LogLevel.ERROR, this, METHOD, "Excception while parsing pid : " + app );
                  resProps.put( APP_SERVER_TPT, logEntry.getAppServer() );
               }               
            }
         }
      }
      else
      {
         resProps.put( APP_SERVER_TPT, i18n( NA ) );
      }       
      
      // Add the request name
      if ( (logEntry.getRequest() != null )  )
      {
         resProps.put( REQUEST_TPT, logEntry.getRequest() );
      }
      else
      {
         resProps.put( REQUEST_TPT, i18n( NA ) );
      }
      
      // Add the method name
      if ( (logEntry.getMethod() != null )  )
      {
         resProps.put( METHOD_TPT, logEntry.getMethod() );
      }
      else
      {
         resProps.put( METHOD_TPT, i18n( NA ) );
      }
      
      // Add the SQL
      if ( (logEntry.getSqlMatch() != null )  )
      {
         resProps.put( SQL_TPT, logEntry.getSqlMatch() );
      }
      else
      {
         resProps.put( SQL_TPT, i18n( NA ) );
      }
      
      // Add the resource
      if ( (logEntry.getResource() != null )  )
      {
         // Look up in resource bundle
         resProps.put( RESOURCE_TPT, i18n( logEntry.getResource() ) );
         // Add the units
         resProps.put( RESOURCE_UNITS_TPT, GetUnitsForResource( logEntry.getResource() ) );
      }
      else
      {
         // With no resource, the units token is not set at all.
         resProps.put( RESOURCE_TPT, i18n( NA ) );
      }    
      
      // Add the trap condition
      if ( (logEntry.getTrapCondition() != null )  )
      {
         resProps.put( TRAP_CONDITION_TPT, logEntry.getTrapCondition() );
      }
      else
      {
         // Trap condition and offending content fall back to the plain "N/A" constant, with no
         // bundle lookup.
         resProps.put( TRAP_CONDITION_TPT, NA );
      }   
      
      // Add the offending content
      if ( (logEntry.getOffendingContent() != null )  )
      {
         resProps.put( OFFENDING_CONTENT_TPT, logEntry.getOffendingContent() );
      }
      else
      {
         resProps.put( OFFENDING_CONTENT_TPT, NA );
      }        
      
      // Add the severity
      if (logEntry.getSeverity() == 5 )
      {
         // Only severities 5, 10 and 15 map to the translated LOW, MEDIUM and HIGH labels; any
         // other number shows the plain "N/A".
         resProps.put( SEVERITY_TPT, i18n( "LOW" ) );
      }
      else if (logEntry.getSeverity() == 10 )
      {
         resProps.put( SEVERITY_TPT, i18n( "MEDIUM" ) );
      }    
      else if (logEntry.getSeverity() == 15 )
      {
         resProps.put( SEVERITY_TPT, i18n( "HIGH" ) );
      }
      else
      {
         resProps.put( SEVERITY_TPT, NA );
      }   
      
      // Add the threshold
      if ( ( logEntry.getThreshold() != 0.0 )  )
      {
         // A threshold of exactly 0.0 is treated as unset and shows the translated N/A. A fresh
         // DecimalFormat keeps at most 3 fraction digits, so small thresholds need more.
         final NumberFormat threshFormat = new DecimalFormat();
         // For |threshold| < 1, raising the minimum fraction digits also raises the maximum, so
         // small values don't round to 0. With 8 digits, 0.00012345 shows as "0.00012345" instead
         // of "0".
         if( Math.abs( logEntry.getThreshold() ) < 1 )
         {
            if ( Math.abs( logEntry.getThreshold() ) > 0.0000001 )
            {
               threshFormat.setMinimumFractionDigits( 8 );
            }
            else
            {
               // Values at or below 0.0000001 get 15 digits, e.g. 1e-9 shows as
               // "0.000000001000000".
               threshFormat.setMinimumFractionDigits( 15 );
            }
         }         
         // Thresholds of 1 or more keep the default pattern, e.g. 1234.5678 becomes "1,234.568" in
         // an English locale.
         final String thresh = threshFormat.format( logEntry.getThreshold() );
         resProps.put( THRESHOLD_TPT, thresh );
      }
      else
      {
         resProps.put( THRESHOLD_TPT, i18n( NA ) );
      }       

      // Add the max min string
      if ( ( logEntry.getMaxMin() != null )  )
      {
         resProps.put( MAX_MIN_TPT, i18n( logEntry.getMaxMin() ) );
      }
      else
      {
         resProps.put( MAX_MIN_TPT, i18n( NA ) );
      }

      // Add the number of hits
      resProps.put( HITS_TPT, cFormat.format( logEntry.getNumberOfHits() ) );

      // Add the offending value
      if(logEntry.getTrapCondition() != null && logEntry.getTrapCondition().startsWith("Resource")) {
        // Conditions starting with "Resource" show the translated N/A rather than a number.
        resProps.put( OFFENDING_VALUE_TPT, i18n( NA ) );
      } else {
           // Formatted with the shared default-locale formatter, e.g. 2.34567 becomes "2.346" and
           // 12345 becomes "12,345".
           resProps.put( OFFENDING_VALUE_TPT, cFormat.format( logEntry.getOffendingValue() ) );
      }

      // Add the ve host
      final String veHost = getVeHost();
      // getVeHost returns null only when ve.host is unset and the local host name can't be found;
      // the token is then left out.
      if( veHost != null )
      {
         resProps.put( VE_HOST_TPT, veHost );  
      }      
      
      // Add the ve port
      final String vePort = getVePort();
      if( vePort != null )
      {
         resProps.put( VE_PORT_TPT, vePort );  
      } 
      
      // Add the guid of trap
      if ( logEntry.getTrapInstanceId() != null )
      {
         // Concatenating with "" turns the definition id into its string form, whatever its type.
         resProps.put( TRAP_INST_ID_TPT, logEntry.getTrapInstanceId() );
      }
      
      // Add the defn guid of trap
      resProps.put( TRAP_DEFN_ID_TPT, logEntry.getTrapDefnId() + "" );
      
      // Add the probe guid 
      if ( logEntry.getProbeId() != null )
      {
         // Probe and group ids fall back to an empty string, not N/A.
         resProps.put( PROBE_ID, logEntry.getProbeId() );
      }
      else
      {
         resProps.put( PROBE_ID, "" );
      }
      
      // Add the group guid 
      if ( logEntry.getGroupId() != null )
      {
         resProps.put( GROUP_ID, logEntry.getGroupId() );
      }
      else
      {
         resProps.put( GROUP_ID, "" );
      }
      
      return resProps; 
   }

   public String getVeHost()
   {
      // A configured ve.host wins; otherwise the local machine's host name is used.
      final String veHost = Configurator.getInstance().getProperty( VE_HOST_PROP );
      if( veHost == null )
      {
         // Fall back to the local host name
         try
         {
            final InetAddress local = InetAddress.getLocalHost();
            return local.getHostName();
         }
         catch( UnknownHostException unknown )
         {
            // Returns null when the local host name can't be resolved or a security manager denies
            // the lookup; the caller then leaves the VE host token out.
            return null;
         }
         catch( SecurityException insecure )
         {
            return null;
         }
      }
      else
      {
         return veHost;
      }
   }

   public String getVePort()
   {
      // Returned as a string, not checked as a number; "80" when ve.port is unset.
      final String vePort = Configurator.getInstance().getProperty( VE_PORT_PROP, "80" ); // nls ignored
      return vePort;
   }
   
   /**
    * Get the i18n string
    */
   public  String i18n( final String value )
   {
      try
      {
         // Null input maps to an empty string, not to N/A.
         if ( value == null )
         {
            return "";
         }
         final ResourceBundle bundle = FileUtil.getResourceBundle();
         // Key is "trap.i18n." plus the value, e.g. "LOW" looks up "trap.i18n.LOW".
         final String key = RESOURCE_I18N_PREFIX + "." + value;
         final String i18nVal = bundle.getString( key );
         if ( i18nVal == null  )
         {
            return value;
         }
         return i18nVal;
      }
      catch ( MissingResourceException missExc )
      {
         // A missing bundle or key is logged as a warning, and the untranslated value is returned,
         // so callers always get a displayable string.
         cLog.warn( "WARN", "MISSING_RESOURCE_BUNDLE" );
      }
      return value;
   }

   /**
    * Get the units for this resource
    */
   public static String GetUnitsForResource( final String resourceName )
   {
      try
      {
         if ( resourceName == null )
         {
            return "";
         }
         final ResourceBundle bundle = FileUtil.getResourceBundle();
         // Key is "trap.units." plus the raw resource name, not its translated form.
         final String unitKey = UNITS_RESOURCE_PREFIX + "." + resourceName;
         final String unit = bundle.getString( unitKey );
         if ( unit == null  )
         {
            return "";
         }
         return unit;
      }
      catch ( MissingResourceException missExc )
      {
         cLog.warn( "WARN", "MISSING_RESOURCE_BUNDLE" );
      }
      // Unlike i18n, a missing unit falls back to an empty string, so no units text appears in the
      // message.
      return "";
   }

}
