package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;

/**
 * Abstract TrapAction class for the specific Actions to derive from
 */

public abstract class TrapAction implements IAction {

	/** Logger, initialized with the Welnomex-Common Log class */
	public static final Log cLog = new Log(TrapAction.class);

	/** Logfile category for the Traps */
	public static final String TRAPS_CATEGORY = "TRAPS";

	/** Suppression Time */
	int mSuppressionTime;

	/** Suppression Time in Milli Seconds */
	long mSuppressionTimeInMS;

	/** Disable the Action **/
	boolean mDisableAction;

	/** The timestamp of the last invocation of this action.
	    Used to implement suppression */
	long mLastActionInvocationTime;

	/**
	 * Getter for Suppression Time
	 * @return the suppression Time
	 */
	public int getSuppressionTime() {

		return this.mSuppressionTime;

	}

	/**
	 * Setter for Suppression Time
	 * @param pSuppressionTime suppression time in minutes
	 */
	public void setSuppressionTime( int pSuppressionTime) {

		// Set the local variable
		this.mSuppressionTime = pSuppressionTime;

		// Store it in Millisecond
		this.mSuppressionTimeInMS = pSuppressionTime * 60L * 1000L;

	}

	/**
	 * Access the suppression Time
	 * @return true if suppression is enabled and false if suppression disabled.
	 */
	public boolean isSuppressionEnabled() {

		// Return true if the Suppression time is not zero
		if (mSuppressionTime != 0)
			{
				return true;
			}
		else
			{
				return false;
			}

	}


	/**
	 * Check if suppression is enabled. If enabled, check if the time is elapsed. If
	 * the parameter is disabled, always return false.
	 * If enabled, and the time is not yet elapsed since the last invocation, return true
	 * false otherwise.
	 */
	public boolean suppressionQualified()
	{
		// Zero suppression time means every invocation goes through and the last invocation time
		// is never updated.
		if (!isSuppressionEnabled())
		{
			if (cLog.isDebugEnabled())
			{
				cLog.debugMessage("Suppression is disabled for this Trap Action ");
			}
			return false;
		}

		if (cLog.isDebugEnabled())
		{
			cLog.debugMessage("Suppression is Enabled for this Trap Action with suppression time: "+
							  mSuppressionTime);
		}

		long currentTime = System.currentTimeMillis();

		if (cLog.isDebugEnabled())
		{
			cLog.debugMessage("Suppression Time: " + mSuppressionTimeInMS +
							  "Last Invocation Time: " + this.mLastActionInvocationTime +
							  " Current Time: " + currentTime );
		}


		// Inclusive window measured from the last unsuppressed invocation. On the first call the
		// stored time is 0, so the difference is the full clock value and the action is not
		// suppressed. For example, with 5 minutes (300000 ms), a call at t=1000000 after one at
		// t=800000 is suppressed (200000 <= 300000).
		if (currentTime - mLastActionInvocationTime <= mSuppressionTimeInMS)
		{
			if (cLog.isDebugEnabled())
			{
				cLog.debugMessage("This action is suppression qualified, returning true");
			}
			return true;
		}
		else
		{
			if (cLog.isDebugEnabled())
			{
				cLog.debugMessage("This action is NOT suppression qualified, returning false");
			}

			// Only unsuppressed calls move the timestamp, so a steady stream of suppressed calls
			// does not extend the window; the next call after it expires fires again.
			mLastActionInvocationTime = currentTime;
			return false;
		}

	}


	/**
	 * Return N/A for null input
	 * @param pParam
	 * @return "N/A", if the parameter is null, else, its toString()
	 */
	String na(Object pParam)
	{
		// Keeps the log message free of the text "null" for absent optional fields.
		if (pParam != null)
			{
				return pParam.toString();
			}
		return "N/A";
	}


	/**
	 * This method creates a log message from the passed in AlertLogEntry.
	 * @param pAlertLogEntry
	 */
	public String createLogMessage(AlertLogEntry pAlertLogEntry)
	{
		// One "Label = value" line per field, each ending in a newline; fields may be null and
		// print as N/A through na().
		StringBuffer sb = new StringBuffer();

		sb.append("Trap Name = ");
		sb.append(na(pAlertLogEntry.getTrapName()));
		sb.append("\n");

		sb.append("TrapDate = ");
		sb.append(pAlertLogEntry.getTrapDate());
		sb.append("\n");

		sb.append("AppServer = ");
		sb.append(na(pAlertLogEntry.getAppServer()));
		sb.append("\n");

		sb.append("Request = ");
		sb.append(na(pAlertLogEntry.getRequest()));
		sb.append("\n");

		sb.append("Method = ");
		sb.append(na(pAlertLogEntry.getMethod()));
		sb.append("\n");

		sb.append("SQL = ");
		sb.append(na(pAlertLogEntry.getSqlMatch()));
		sb.append("\n");

		sb.append("Resource = ");
		// The resource is localised before the null check, so na() applies to the result of
		// TrapUtil.i18n.
		sb.append(na(TrapUtil.i18n(pAlertLogEntry.getResource())));
		sb.append("\n");

		sb.append("TrapCondition = ");
		sb.append(na(pAlertLogEntry.getTrapCondition()));
		sb.append("\n");

		sb.append("OffendingContent = ");
		sb.append(na(pAlertLogEntry.getOffendingContent()));
		sb.append("\n");

		sb.append("Threshold = ");
		// Threshold is followed by the units of the entry's resource so the number reads with its
		// scale.
		sb.append(pAlertLogEntry.getThreshold());
		sb.append(" ");
		sb.append(TemplateEmailAction.GetUnitsForResource(pAlertLogEntry.getResource()));
		sb.append("\n");

		sb.append("MAX/MIN = ");
		sb.append(na(pAlertLogEntry.getMaxMin()));
		sb.append("\n");

		sb.append("Number Of Hits = ");
		sb.append(pAlertLogEntry.getNumberOfHits());
		sb.append("\n");

		sb.append("OffendingValue = ");
		sb.append(pAlertLogEntry.getOffendingValue());
		sb.append("\n");

		sb.append("Suppressed = ");
		sb.append(pAlertLogEntry.isSuppressed());
		sb.append("\n");

		return sb.toString();
	}


	/** Setter to access disable action */
	public void setDisableAction(boolean pDisableAction)
	{
		this.mDisableAction = pDisableAction;
	}

	/**
	 * Getter to access Disable Action
	 * @return boolean value for the Disable Action
	 */
	public boolean isDisableAction()
	{
		return this.mDisableAction;
	}

}
