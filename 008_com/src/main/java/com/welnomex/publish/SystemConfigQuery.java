/*
 * Wraps a SystemConfig and a query type as a serializable query header; only those two values are
 * carried, and both are set once in the constructor.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.SystemConfig;

import java.io.Serializable;

class SystemConfigQuery implements QueryHeaderIntf, Serializable{

    private static final String COPYRIGHT = "(c) 2002 Bluefield Ltd.\nAll Rights Reserved\n";
	private SystemConfig mSystemConfig;
	private int mQueryType;
    public SystemConfigQuery (SystemConfig systemConfig, int queryType)
    {
		mSystemConfig = systemConfig;
		mQueryType = queryType;
    }

    public int getQueryType() { return mQueryType; }
    public SystemConfig getSystemConfig() { return mSystemConfig; }


	/**
	 * Not tied to any thread or octigate id, so both report the fixed text N/A, while object,
	 * passport and visa are null.
	 */
	public String getOctigateId() { return "N/A";	}

	public String getThreadId() { return "N/A";	}
    public Object getObject() { return null; }
    public String getPassport() { return null; }
    public String getVisa() { return null; }

}
