// Stand-in for the application server's com.ibm.ws.pmi.stat.CountStatisticImpl (a count statistic).
package com.ibm.ws.pmi.stat;

import com.ibm.websphere.pmi.stat.WSCountStatistic;
import java.io.Serializable;

public class CountStatisticImpl implements WSCountStatistic, Serializable {

    private final int id;
    private final String name;
    private final long count;

    public CountStatisticImpl(int id, String name, long count) {
        this.id = id;
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public long getCount() {
        return count;
    }
}
