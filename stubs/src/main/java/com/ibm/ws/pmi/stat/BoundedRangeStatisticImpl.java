// Stand-in for the application server's com.ibm.ws.pmi.stat.BoundedRangeStatisticImpl (one sample of a value with its bounds: water marks and current are the sample, the integral 0).
package com.ibm.ws.pmi.stat;

import com.ibm.websphere.pmi.stat.WSBoundedRangeStatistic;
import java.io.Serializable;

public class BoundedRangeStatisticImpl implements WSBoundedRangeStatistic, Serializable {

    private final int id;
    private final String name;
    private final long current;
    private final long sampleTime;
    private final long lowerBound;
    private final long upperBound;

    public BoundedRangeStatisticImpl(int id, String name, long current, long sampleTime, long lowerBound, long upperBound) {
        this.id = id;
        this.name = name;
        this.current = current;
        this.sampleTime = sampleTime;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    /**
     * The server's class keeps the highest and lowest values seen over many samples; this stub
     * holds one sample, so both water marks return it.
     */
    public long getHighWaterMark() {
        return current;
    }

    public long getLowWaterMark() {
        return current;
    }

    public long getCurrent() {
        return current;
    }

    public double getIntegral() {
        return 0;
    }

    public long getLastSampleTime() {
        return sampleTime;
    }

    public long getLowerBound() {
        return lowerBound;
    }

    public long getUpperBound() {
        return upperBound;
    }
}
