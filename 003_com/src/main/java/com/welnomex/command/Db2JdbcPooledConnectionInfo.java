/*
 * Read-only description of one pooled DB2 JDBC connection, giving its plan, database, user and
 * current SQL statement. The fields are package-private and start null, and nothing in this class
 * assigns them, so the getters return whatever state was set elsewhere.
 */
package com.welnomex.command;

public class Db2JdbcPooledConnectionInfo implements Db2JdbcPooledConnectionInfoIntf {
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
         + "\n(C) Copyright IBM Corp. 2005 All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
         + "@(#)08   1.2   ppe.zprobe/src/java/com/welnomex/command/Db2JdbcPooledConnectionInfo.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:04:58\n";
   
   String planName = null;
   String dbName = null;
   String userName = null;
   String sql = null;

    public String getPlanName() { 
        return planName;
    }

    public String getDatabaseName() {
        return dbName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * A connection counts as in use exactly when an SQL statement is recorded, so a null sql means
     * the connection is idle.
     */
    public boolean isConnectionInuse() {
        if (sql != null)
            return true;
        else 
            return false;
    }

    public String getSqlStatement() {
        return sql;
    }
}
