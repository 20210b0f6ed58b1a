// Stand-in for the application server's statistics interface com.ibm.websphere.management.statistics.CountStatistic (a count).
package com.ibm.websphere.management.statistics;

public interface CountStatistic {

    long getCount();
}
