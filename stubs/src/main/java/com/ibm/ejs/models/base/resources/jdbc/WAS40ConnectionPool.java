// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.jdbc.WAS40ConnectionPool (the pool settings of a 4.0 data source).
package com.ibm.ejs.models.base.resources.jdbc;

public class WAS40ConnectionPool {

    private final int maximumPoolSize;

    public WAS40ConnectionPool(int maximumPoolSize) {
        this.maximumPoolSize = maximumPoolSize;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }
}
