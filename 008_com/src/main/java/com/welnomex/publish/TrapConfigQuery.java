/*
 * Wraps a TrapConfig and a caller-supplied query type as a serializable query header. The probe ID
 * comes from the wrapped config, the thread ID is the fixed "N/A", and the object, passport and
 * visa are always null.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.TrapConfig;

import java.io.Serializable;

class TrapConfigQuery implements QueryHeaderIntf, Serializable
{
    private static final String COPYRIGHT =
        "(c) 2002 Bluefin Labs Ltd.\n" + "All Rights Reserved\n";

    private int mQueryType;
    private TrapConfig mTrapConfig;

    public TrapConfigQuery(TrapConfig cfg, int queryType)
    {
	mTrapConfig = cfg;
	mQueryType = queryType;
    }

    public int getQueryType()
    {
	return mQueryType;
    }

    public TrapConfig getTrapConfig()
    {
	return mTrapConfig;
    }

    public String getOctigateId()
    {
	// Throws NullPointerException if the query was built with a null config.
	return mTrapConfig.getProbeComponentID();
    }

    public String getThreadId()
    {
	return "N/A";
    }

    public Object getObject()
    {
	return null;
    }
    
	public String getPassport() {
		return null;
	}
	
	public String getVisa() {
		return null;
	}
}
