/*
 * Picks and remembers the database helper for an install. The static get sends an Oracle type to
 * the Oracle helper and every other type to the DB2 helper, and stores the result in a shared
 * static field that getCurrentInstances later returns. Call get first, since getCurrentInstances
 * otherwise yields null.
 */
package com.ibm.tivoli.itcam.install.framework.component.common.db;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.framework.component.db2.util.Db2JdbcUtil;
import com.ibm.tivoli.itcam.install.framework.component.oracle.util.OracleJdbcUtil;
import com.ibm.tivoli.logging.jflt.LogLevel;

public class DbUtilFactory {

	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp.\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * Every call to the static get overwrites this field, so it holds only the most recent helper.
	 */
	private static DbUtil dbInstance = null;

/**
 * DbUtilFactory constructor.
 */
public DbUtilFactory() {
	super();
}

//----------------------------------------------------------------------------
// Factory for retrieving database utility
//----------------------------------------------------------------------------
	public static DbUtil get(String DbType, String host, String user, String password, 
			String DbName, String sid, String port,
			String jdbcPath, boolean useType4) {

		final String METHOD = "DbUtilFactory get";
		TMTPlog.writeTraceEntry(LogLevel.INFO, DbUtilFactory.class.getName(), METHOD, "in factory, type4 = " + useType4);
    	// DbType must not be null. The match ignores case, so "ORACLE" also picks Oracle, which is
    	// passed the sid rather than DbName.
    	if (DbType.equalsIgnoreCase("Oracle")) {
			dbInstance = OracleJdbcUtil.get(host, user, password, sid, port, jdbcPath, useType4);
			return dbInstance;
		}
	    TMTPlog.writeTraceExit(LogLevel.INFO, DbUtilFactory.class.getName(), METHOD, "leaving get, type4 = " + useType4);
	   	// Any other type, including a misspelled one, falls through to DB2, which is passed DbName
	   	// instead of the sid.
	   	dbInstance = Db2JdbcUtil.get(host, user, password, DbName, port, jdbcPath, useType4);
		return dbInstance;
	}
	
	public DbUtil get() {
		return null;
	}

	/**
	 * @return DbUtil the instance created by the last call to get
	 */
	public static DbUtil getCurrentInstances() {
		return dbInstance;
	}
}
