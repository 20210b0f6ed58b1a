// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.jdbc.WAS40DataSource (a data source of the 4.0 kind, with its own pool).
package com.ibm.ejs.models.base.resources.jdbc;

import com.ibm.ejs.models.base.resources.J2EEResourceFactory;

public class WAS40DataSource extends J2EEResourceFactory {

    private final WAS40ConnectionPool connectionPool;

    public WAS40DataSource(String name, String jndiName, WAS40ConnectionPool connectionPool) {
        super(name, jndiName);
        this.connectionPool = connectionPool;
    }

    public WAS40ConnectionPool getConnectionPool() {
        return connectionPool;
    }
}
