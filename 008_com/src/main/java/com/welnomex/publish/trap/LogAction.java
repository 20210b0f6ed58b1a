/*
 * LogAction handles a trap alert by setting the entry's suppressed flag from the inherited
 * suppressionQualified check, then writing the entry twice: an info record of eleven values under
 * the "INFO" key, and a multi-line debug text built by createLogMessage. Null text fields print as
 * "N/A" through na, and isSuppressionEnabled returns false unconditionally.
 */
package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;

/**
 *******************************************************************************
 * <p>The <code>LogAction</code> class defines a user action to log a 
 * TrapEvent.
 *
 *******************************************************************************
 */

public class LogAction extends TrapAction
{
	/*****************************************************************************
	 * Constants
	 *****************************************************************************
	 */
	/**
	 * <code>COPYRIGHT</code> is the copyright notice.
	 *
	 */
	private static final String COPYRIGHT = "(c) 2002 Sampleworks Ltd.\n" +
	"All Rights Reserved\n" ;

	public static final String TRAPS_CATEGORY = "TRAPS";

	/**
	 * <code>cLog</code> is the logger object used to print strings to the console.
	 *
	 * Usage:  cLog.info(msgName, dataAry);
	 */
	private static Log cLog = new Log(LogAction.class);


	/*****************************************************************************
	 * Methods
	 *****************************************************************************
	 */
	public void doAction( AlertLogEntry logEntry )
	{
		
		// Resetting to false first means the flag reflects only this call's check, so a reused
		// entry cannot keep a true from an earlier pass.
		logEntry.setSuppressed( false );

		if( suppressionQualified() )
		{
		   logEntry.setSuppressed( true );
		}
		// Built after the flag is settled so the text's suppressed line shows the value just
		// decided.
		String logMessage = createLogMessage( logEntry );
		

		// Threshold, hit count and offending value are primitives and are boxed to fit the Object
		// array; this record leaves out SQL, resource and the suppressed flag, which appear only
		// in the debug text.
		Object[] logArgs = {
		  na(logEntry.getTrapName()),
		  logEntry.getTrapDate(),
		  na( logEntry.getAppServer() ),
		  na( logEntry.getRequest() ),
		  na( logEntry.getMethod() ),
		  na( logEntry.getTrapCondition() ),
		  na( logEntry.getOffendingContent() ),
		  new Double( logEntry.getThreshold() ),
		  na( logEntry.getMaxMin() ),
		  new Integer( logEntry.getNumberOfHits() ),
		  new Double( logEntry.getOffendingValue() ) };

		cLog.info( "INFO", logArgs ); 
		cLog.debugMessage(logMessage);

		
		
		
	}; // End doAction
	
	/**
	 * Returns toString of the value, or "N/A" for null, so a missing request becomes "Request =
	 * N/A" rather than "null".
	 */
	String na( Object obj )
	{
		if( obj != null )
		{
			return obj.toString();
		}
		else
		{
			return "N/A";
		}
	}

   public String createLogMessage( AlertLogEntry logEntry )
   {
      StringBuffer buffer = new StringBuffer();
      
         buffer.append("Trap Name = ");
         buffer.append(na(logEntry.getTrapName()));
         buffer.append("\n");
         buffer.append("TrapDate = " );
         // The date skips na, so a null date prints as "null".
         buffer.append(  logEntry.getTrapDate() );
         buffer.append( "\n" );
      
         buffer.append("AppServer = ");
         buffer.append(na( logEntry.getAppServer()));
         buffer.append( "\n" );
      
         buffer.append("Request = ");
         buffer.append(na( logEntry.getRequest()) );
         buffer.append( "\n" );
      
         buffer.append("Method = ");
         buffer.append(na( logEntry.getMethod() ));
         buffer.append( "\n" );
      
         buffer.append("SQL = ");
         buffer.append(na( logEntry.getSqlMatch() ));
         buffer.append( "\n" );
      
         buffer.append("Resource = ");
         buffer.append(na( logEntry.getResource()));
         buffer.append( "\n" );
      
         buffer.append("TrapCondition = ");
         buffer.append(na( logEntry.getTrapCondition()));
         buffer.append( "\n" );
      
         buffer.append("OffendingContent = ");
         buffer.append(na( logEntry.getOffendingContent() ));
         buffer.append( "\n" );
      
         buffer.append("Threshold = ");
         buffer.append(logEntry.getThreshold() );
         buffer.append( " " );
         // Units come from the resource, giving a line such as "Threshold = 5.0 " followed by that
         // resource's units; a resource with no units still leaves the trailing space.
         buffer.append(TemplateEmailAction.GetUnitsForResource( logEntry.getResource() ));
         buffer.append( "\n" );
      
         buffer.append("MAX/MIN = ");
         buffer.append(na( logEntry.getMaxMin() ));
         buffer.append( "\n" );
      
         buffer.append("Number Of Hits = ");
         buffer.append( logEntry.getNumberOfHits());
         buffer.append( "\n" );

         buffer.append("OffendingValue = ");
         buffer.append(logEntry.getOffendingValue() );
         buffer.append( "\n" );

         buffer.append("Supprressed = ");
         buffer.append(logEntry.isSuppressed() );
         buffer.append( "\n" );
      
         return buffer.toString();
   }
	


	public boolean isSuppressionEnabled()
	{
		return false;
	}

};
