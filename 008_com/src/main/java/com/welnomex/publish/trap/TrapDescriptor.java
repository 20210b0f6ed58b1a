package com.welnomex.publish.trap;

import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

/**
 * A trap as the trap engine runs it: its identity, the probe it watches, its condition, its
 * actions (AlertDescriptor) and its life: the activation date, the duration in milliseconds
 * (0: no end), the number of actions after which it deactivates (0: no limit), the number of
 * recoveries after which a misbehaving-transaction trap deactivates, and the suppression time in
 * minutes. TrapApi maps it from and to the kernel's TrapConfig.
 */
public class TrapDescriptor
{
    private String        mTrapId;
    private String        mTrapDefnId;
    private String        mTrapName;
    private String        mProbeId;
    private int           mUserId;
    private boolean       mEnabled = true;
    private String        mGroupId;
    private Date          mActivationDate;
    private long          mDuration;
    private int           mDeactivateCount;
    private int           mRecovertTimes;
    private int           mSuppressionTime;
    private ConditionDesc mCondition;
    private ArrayList     mActionList = new ArrayList();

    /** the trap configuration properties this descriptor was mapped from */
    private Properties    mTrapInfo = new Properties();

    public String getTrapId()
    {
        return mTrapId;
    }

    public void setTrapId( String trapId )
    {
        mTrapId = trapId;
    }

    public String getTrapDefnId()
    {
        return mTrapDefnId;
    }

    public void setTrapDefnId( String trapDefnId )
    {
        mTrapDefnId = trapDefnId;
    }

    public String getTrapName()
    {
        return mTrapName;
    }

    public void setTrapName( String trapName )
    {
        mTrapName = trapName;
    }

    public String getProbeId()
    {
        return mProbeId;
    }

    public void setProbeId( String probeId )
    {
        mProbeId = probeId;
    }

    public int getUserId()
    {
        return mUserId;
    }

    public void setUserId( int userId )
    {
        mUserId = userId;
    }

    public boolean getEnabled()
    {
        return mEnabled;
    }

    public boolean isEnabled()
    {
        return mEnabled;
    }

    public void setEnabled( boolean enabled )
    {
        mEnabled = enabled;
    }

    public String getGroupId()
    {
        return mGroupId;
    }

    public void setGroupId( String groupId )
    {
        mGroupId = groupId;
    }

    public Date getActivationDate()
    {
        return mActivationDate;
    }

    public void setActivationDate( Date activationDate )
    {
        mActivationDate = activationDate;
    }

    public long getDuration()
    {
        return mDuration;
    }

    public void setDuration( long duration )
    {
        mDuration = duration;
    }

    public int getDeactivateCount()
    {
        return mDeactivateCount;
    }

    public void setDeactivateCount( int count )
    {
        mDeactivateCount = count;
    }

    public int getRecovertTimes()
    {
        return mRecovertTimes;
    }

    public void setRecovertTimes( int times )
    {
        mRecovertTimes = times;
    }

    public int getSuppressionTime()
    {
        return mSuppressionTime;
    }

    public void setSuppressionTime( int minutes )
    {
        mSuppressionTime = minutes;
    }

    public ConditionDesc getCondition()
    {
        return mCondition;
    }

    public void setCondition( ConditionDesc condition )
    {
        mCondition = condition;
    }

    /**
     * @return the AlertDescriptors of this trap
     */
    public ArrayList getActionList()
    {
        return mActionList;
    }

    public Properties getTrapInfo()
    {
        return mTrapInfo;
    }

    public void setTrapInfo( Properties trapInfo )
    {
        mTrapInfo = trapInfo;
    }
}
