/*
 * Maps text strings to integer ids kept in a reference table, with TextStringProperties acting as
 * a lookup cache in front of the database. The constructor builds the insert and select statements
 * and a SequenceGen for new keys. `getId` first checks the cache; on a miss it inserts the string
 * under the next sequence key, and if that insert raises an SQLException it selects the existing
 * id instead. Each lookup result is written back to the cache. When neither path yields an id, the
 * error is logged and 0 is returned.
 */
package com.welnomex.archiveagent.common;

import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.SequenceGen;
import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class TextStringRefTable implements RefTable {

  private static final String copyright = "(c) 2004 Samplesoft\n" + "All Rights Reserved\n";

  private static Log _log = new Log(TextStringRefTable.class);

  private String _tableName;

  private String _idField;

  private String _nameField;

  private int _seqBlock;

  private TextStringProperties _properties;

  private String _insertSql;

  private String _selectSql;

  private SequenceGen _sequenceGen;

  private DbAccess _dba;
  
  private Configuration _config;
  
  private int batch_size = 50000;
  
  final public static String MSGS_COMPONENT = "CYN.msg.archiveagent";
  /** Component Name used for Tracing (trace level config) */
  final public static String TRACE_COMPONENT = "CYN.trc.archiveagent";

  final public static String ARCHIVEAGENT_MSGS = "com.ibm.tivoli.archiveagent.resource.LogMessages";

  private static final IExtendedLogger MSG_LOGGER = LogUtil.getMessageLogger(MSGS_COMPONENT,ARCHIVEAGENT_MSGS);
  private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);

  /**
   * A TextStringException from setting up the cache is rethrown as an SQLException, so callers
   * handle a single exception type.
   */
  public TextStringRefTable(Configuration config, String tableName, String idField, String nameField,
      int seqBlock) throws SQLException {

    _config = config;
    _tableName = tableName;
    _idField = idField;
    _nameField = nameField;
    _seqBlock = seqBlock;
    try {
    	_properties = new TextStringProperties();
    } catch (TextStringException e) {
    	throw new SQLException("Fail setting up TextStringProperties " + e.toString());
    }
    _dba = _config.getDbAccess();

    _insertSql = new StringBuffer().append("insert into ").append(_tableName).append(" (")
        .append(_idField).append(", ").append(_nameField).append(") values (?, ?)").toString();

    _selectSql = new StringBuffer().append("select ").append(_idField).append(" from ").append(
        _tableName).append(" where ").append(_nameField).append(" = ?").toString();

    _sequenceGen = new SequenceGen(_dba, _tableName, _seqBlock);

  }

  /**
   * Synchronized so that, within this instance, the cache check, insert and cache update for one
   * string finish before another call starts, and two calls cannot insert the same new string
   * under two keys.
   */
  public synchronized int getId(String textStringArg) {

    DbPreparedStatement selectPstmt = null;
    DbPreparedStatement insertPstmt = null;
    
    Connection insertConn = null;
    Connection selectConn = null;
    
    ResultSet rs = null;

    final String METHOD = "getId";
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, textStringArg);
    
    // Null or empty input is stored as a single space, and longer text is cut to the configured
    // column length, so all such inputs share one id.
    String textString = (textStringArg == null || textStringArg.equals("")) ? " " : textStringArg;
    if(textString.length() > _config.SQL_TEXTSTRING_LENGTH) {
    	textString = textString.substring(0, _config.SQL_TEXTSTRING_LENGTH);
    }
    String id = _properties.getProperty(textString);

    if (id == null) {
      try {
        // The key is taken before the insert, so a failed insert leaves that sequence value
        // unused.
        int pk = _sequenceGen.getNextKey();
        
        insertConn = _dba.getDbConn();
        
        insertPstmt = _dba.prepareStatement(insertConn, _insertSql);
        insertPstmt.setInt(1, pk);
        insertPstmt.setString(2, textString);
        insertPstmt.executeUpdate();
        insertPstmt.close();
        // Nulling the statement after closing it keeps the outer finally from closing it a second
        // time.
        insertPstmt = null;
        id = String.valueOf(pk);
        try {
        	// A cache write failure is ignored; the row already exists, so a later call can still
        	// find the id through the insert-fails-then-select path.
        	_properties.setProperty(textString, id);
        } catch (TextStringException tse) {
        	// Do Nothing...
        }
      } catch (SQLException e) {
        // Exception, assume duplicate key, select from reference table
        try {
        	// The select uses its own connection, which the inner finally closes separately from
        	// the insert connection.
        	selectConn = _dba.getDbConn();
          
          	selectPstmt = _dba.prepareStatement(selectConn, _selectSql);
          	selectPstmt.setString(1, textString);
          	rs = selectPstmt.executeQuery();
          	if (rs.next()) {
              id = rs.getString(1);
              try {
            	  _properties.setProperty(textString, id);
              } catch (TextStringException tse){
              }
          	} else {
              Object[] unknownStringArgs = {_tableName, textString};
              TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
              MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", e, unknownStringArgs[0] + ": " + unknownStringArgs[1]);
              // No row for the text means the insert failed for some reason other than a
              // duplicate; "0" is returned as the fallback id.
              id = "0";
          	}
          	rs.close();
          	rs = null;
          	selectPstmt.close();
          	selectPstmt = null;
        } catch (SQLException e2) {
        	Object[] selectErrorArgs = {_tableName, textString};
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
        	TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e2);
        	MSG_LOGGER.message(LogLevel.ERROR, this, METHOD, "CYNAA0029E", e, selectErrorArgs[0] + ": " + selectErrorArgs[1]);
        	id = "0";
      } finally {
    	  try {
    		  if (rs != null) {rs.close();} 
    	  } catch (Throwable t) {}
    	  try {
    		 if (selectPstmt != null) {selectPstmt.close();} 
    	  } catch (Throwable t) {}
    	  try {
    		  if (selectConn != null) {selectConn.close();}
    	  } catch (Throwable t) {}
      }
      
      } finally {
    	  try {
    		  if (insertPstmt != null) {insertPstmt.close();}
    	  } catch (Exception f) {}
    	  try {
    		  if (insertConn != null) {insertConn.close();}
    	  } catch (Exception f) {}
      }
    } 
    
    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
        TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, id);

    // Cached values and selected ids are decimal text, so they are parsed here; for example a
    // cached "42" returns 42.
    return Integer.parseInt(id);

  }

}
