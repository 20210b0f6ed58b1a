package com.ibm.tivoli.itcam.dc.ttapi;

import java.sql.Connection;

public interface IJDBCHelper {
    /**
     * Property name under which the IJDBCHelper implementation class is named.
     */
    public final static String HELP_IMPLEMENTATION_CLASS = "com.ibm.tivoli.itcam.dc.ttapi.jdbc.helper";

    /**
     * retrieve the connection that caused the cleanup call. The Java Class of the Connection
     * can be one of
     *  <ul>
     *  <li> a java Connection implementation</li>
     *  <li> any ITCAM Wrapped Connection</li>
     *  <li> any JDBC statements that is associated with a connection. The implementation of IJDBCHelper is expected to get back the Connection of the statement</li>
     *  </ul>
     *  This helper class is needed because there is no uniform implementation for the Connection object even though the interface is uniform. Class casts need to be issued to these 
     *  classes in order to retrieve the real Connection java object.
     *  
     * @param conn a java JDBC connection or any JDBC objects associated with a connection (e.g Statements)
     * @return a java JDBC connection 
     */
    public Connection getJDBCImplObject(Object conn);
    
    /**
     * postprocess the accounting string
     */
    public String postProcessAccountingString(String s);
}
