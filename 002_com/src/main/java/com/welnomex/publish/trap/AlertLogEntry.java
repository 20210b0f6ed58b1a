/*
 * A serializable value holder for one alert raised by a trap. It records the trap's identity and
 * firing date, the probe and application server, the request, method, SQL and resource involved,
 * and the condition with its threshold and offending value. It also keeps timing, hit count,
 * severity, suppression flag, group id and a trigger action. Every member is a plain field with a
 * getter and setter, with no validation, no defaults beyond those declared here, and no
 * synchronization.
 */
package com.welnomex.publish.trap;

import com.welnomex.model.ExecutionContext;
import com.welnomex.model.RequestLevelRecord;

import java.io.Serializable;
import java.util.Date;

/**
 * When an entry is serialized, any ExecutionContext or RequestLevelRecord it holds is serialized
 * too, because neither field is transient. Those objects must therefore be Serializable, or
 * writing the entry fails with NotSerializableException.
 */
public class AlertLogEntry implements Serializable
{

	private static final String COPYRIGHT = "Licensed Materials - Property of Northwind Systems\n5724 L62\n\n(C) Copyright Northwind Systems 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n\n@(#)15   1.3   ppe.publish/src/java/com/welnomex/publish/trap/AlertLogEntry.java, am_ppe.publish, claret 12/30/04 20:39:23\n";

	private String mTrapName;
	private String mTrapInstanceId;
	private int mTrapDefnId;
	private Date mTrapDate;
	private String mProbeId;
	private String mAppServer;
	private ExecutionContext mExecCtxt;
	private String mRequest;
	private String mMethod;
	private String mSqlMatch;
	private String mResource;
	private String mTrapCondition;
	private String mOffendingContent;
	private double mThreshold;
	private long mRequestResidentTime;
	private long mRequestCpuTime;
	private String mMaxMin;
	private int mHits;
	private double mOffendingValue;
	private int mSeverity;
	private boolean mSuppressed;
	private String mGroupId;
	/**
	 * The default of -1 matches neither ACTIVATE_METHOD_TRACE (0) nor DEACTIVATE_METHOD_TRACE (1),
	 * so an entry whose action was never set requests neither.
	 */
	private int mTtriggerAction = - 1;

	/**
	 * These are the values meant for setMTtriggerAction; the setter accepts any int without
	 * checking it against them.
	 */
	final public static int ACTIVATE_METHOD_TRACE = 0;
	final public static int DEACTIVATE_METHOD_TRACE = 1;

	public String getTrapName()
	{
		return mTrapName;
	}

	public void setTrapName(String trapName)
	{
		mTrapName = trapName;
	}

	public String getTrapInstanceId()
	{
		return mTrapInstanceId;
	}

	public void setTrapInstanceId(String trapInstanceId)
	{
		mTrapInstanceId = trapInstanceId;
	}

	public int getTrapDefnId()
	{
		return mTrapDefnId;
	}

	public void setTrapDefnId(int trapDefnId)
	{
		mTrapDefnId = trapDefnId;
	}

	/**
	 * Returns the stored Date itself rather than a copy, so changing the returned object also
	 * changes this entry.
	 */
	public Date getTrapDate()
	{
		return mTrapDate;
	}

	/**
	 * Stores the caller's Date reference, so later changes to that object show through this entry.
	 */
	public void setTrapDate(Date trapDate)
	{
		mTrapDate = trapDate;
	}

	public String getAppServer()
	{
		return mAppServer;
	}

	public void setAppServer(String appServer)
	{
		mAppServer = appServer;
	}

	public String getProbeId()
	{
		return mProbeId;
	}

	public void setProbeId(String probeId)
	{
		mProbeId = probeId;
	}

	public String getRequest()
	{
		return mRequest;
	}

	public void setRequest(String request)
	{
		mRequest = request;
	}

	public String getMethod()
	{
		return mMethod;
	}

	public void setMethod(String method)
	{
		mMethod = method;
	}

	public String getSqlMatch()
	{
		return mSqlMatch;
	}

	public void setSqlMatch(String sqlMatch)
	{
		mSqlMatch = sqlMatch;
	}

	public String getResource()
	{
		return mResource;
	}

	public void setResource(String resource)
	{
		mResource = resource;
	}

	public String getTrapCondition()
	{
		return mTrapCondition;
	}

	public void setTrapCondition(String trapCondition)
	{
		mTrapCondition = trapCondition;
	}

	public String getOffendingContent()
	{
		return mOffendingContent;
	}

	public void setOffendingContent(String content)
	{
		mOffendingContent = content;
	}

	public double getThreshold()
	{
		return mThreshold;
	}

	public void setThreshold(double threshold)
	{
		mThreshold = threshold;
	}

	public long getRequestResidentTime()
	{
		return mRequestResidentTime;
	}

	public void setRequestResidentTime(long resTime)
	{
		mRequestResidentTime = resTime;
	}

	public long getRequestCpuTime()
	{
		return mRequestCpuTime;
	}

	public void setRequestCpuTime(long cpuTime)
	{
		mRequestCpuTime = cpuTime;
	}

	public String getMaxMin()
	{
		return mMaxMin;
	}

	public void setMaxMin(String maxMin)
	{
		mMaxMin = maxMin;
	}

	/**
	 * The hit count is kept in mHits; 0 until set.
	 */
	public int getNumberOfHits()
	{
		return mHits;
	}

	public void setNumberOfHits(int hits)
	{
		mHits = hits;
	}

	public double getOffendingValue()
	{
		return mOffendingValue;
	}

	public void setOffendingValue(double offendingValue)
	{
		mOffendingValue = offendingValue;
	}

	public int getSeverity()
	{
		return mSeverity;
	}

	public void setSeverity(int severity)
	{
		mSeverity = severity;
	}

	/**
	 * Declared here among the accessors rather than with the other fields; it defaults to 0 until
	 * set.
	 */
	private byte platformType;

	public byte getPlatformType()
	{
		return platformType;
	}

	public void setPlatformType(byte platformType)
	{
		this.platformType = platformType;
	}

	public ExecutionContext getExecutionContext()
	{
		return mExecCtxt;
	}

	public void setExecutionContext(ExecutionContext execCtxt)
	{
		mExecCtxt = execCtxt;
	}

	/**
	 * False unless setSuppressed(true) has been called.
	 */
	public boolean isSuppressed()
	{
		return mSuppressed;
	}

	public void setSuppressed(boolean pSuppressed)
	{
		mSuppressed = pSuppressed;
	}

	public String getGroupId()
	{
		return mGroupId;
	}

	public void setGroupId(String pGroupId)
	{
		mGroupId = pGroupId;
	}
	
	private RequestLevelRecord mRLR;
	
	/**
	 * Returns null until setRequestLevelRecord has been called.
	 */
	public RequestLevelRecord getRequestLevelRecord()
	{
		return mRLR;
	}
	
	public void setRequestLevelRecord(RequestLevelRecord rlr)
	{
		mRLR = rlr;
	}
	
	public int getMTtriggerAction()
	{
		return mTtriggerAction;
	}
	
	public void setMTtriggerAction(int ttriggerAction)
	{
		mTtriggerAction = ttriggerAction;
	}
	
	
}
