// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.ConnectionPool (the settings of a connection pool).
package com.ibm.ejs.models.base.resources;

public class ConnectionPool {

    private final int maxConnections;

    public ConnectionPool(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public int getMaxConnections() {
        return maxConnections;
    }
}
