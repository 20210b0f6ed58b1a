// Stand-in for the application server's configuration model class com.ibm.ejs.models.base.resources.ConnectionFactory (a resource factory with a connection pool, e.g. a data source).
package com.ibm.ejs.models.base.resources;

public class ConnectionFactory extends J2EEResourceFactory {

    private final ConnectionPool connectionPool;

    public ConnectionFactory(String name, String jndiName, ConnectionPool connectionPool) {
        super(name, jndiName);
        this.connectionPool = connectionPool;
    }

    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }
}
