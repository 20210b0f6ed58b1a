/*
 * Deletes rows whose timestamp column falls before a cutoff from the tables named in an XML
 * configuration, committing in batches. main reads the JDBC settings, log level and configuration
 * file name from system properties, fills a TableInfo, opens a connection and calls execute.
 * execute turns off autocommit and hands each table, with the per-batch row limit, to
 * getIdsAndDelete. That method works out a time window, builds count, select and delete SQL with
 * an optional admin/app server filter, and deletes the counted rows either in one statement or in
 * several committed steps. The static loglevel, set by main, turns debug printing on or off for
 * every table.
 */
package com.welnomex.datatrim;

import com.welnomex.common.xml.XML2Object;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DataTrimManager
{
	
	private static final String copyright =
		"(c) 2002-2004 Sample Vendor Inc.\n"
			+ "All Rights Reserved\n";
      private static final int RECORD_TO_BE_DELETED = 1; 
      
      /**
       * Shared by every call; when it equals "debug" ignoring case, the generated SQL and
       * per-batch progress are printed. main sets it from the LOG_LEVEL property and falls back to
       * "info".
       */
      public static String loglevel = "info";

      /**
       * Autocommit is switched off first, so the commit and rollback calls in getIdsAndDelete mark
       * out each batch. Tables are handled one after another on the same connection, and a failure
       * in one table is printed inside getIdsAndDelete rather than stopping the loop.
       */
      public static void execute(Connection conn, TableInfo tableInfo) throws Exception
      {
              conn.setAutoCommit(false);
          
            String maxRowCountStr = tableInfo.getCommitcount();
          
            // Default rows per batch, used when commitcount is null, empty or not a number.
            int maxRowCount = 2000;
          
            try {
		            // Integer.parseInt throws on null or non-numeric text, so the catch below
		            // keeps the default of 2000.
		            maxRowCount = Integer.parseInt(maxRowCountStr);
          }catch (Exception e) {
            }
            Table[] tables = tableInfo.getTable();
          
          for (int i = 0; i < tables.length; i++) {        
                  getIdsAndDelete(conn, tables[i], maxRowCount);
          }
      }

      /**
       * Builds and runs the SQL for one table. The window's upper bound is always endDate; a lower
       * bound exists only when a start date was given. Placeholders are bound in the fixed order
       * end, start, admin server, app server. Every exception ends here, so the caller moves on to
       * the next table.
       */
      private static void  getIdsAndDelete(Connection conn, Table table, int maxRowCount) {
          
            String tableName = table.getName();
            String columnName = table.getColumnname();
            String daystokeep = table.getDaystokeep();
            String startDateStr = table.getStartdate();
            String endDateStr = table.getEnddate();
            String serverid = table.getServerid();
            String delayinterval = table.getDelayinterval();
            int delay = 0;
            String idColumn = table.getIdColumn();
            String formatString = "MM/dd/yy HH:mm:ss";
            DateFormat dateFormat = new SimpleDateFormat(formatString);
            Calendar startDate = null;
            Calendar endDate = null;
            int days = 0;
          
	            // endDate starts as the current time. daystokeep moves it back, and an explicit
	            // end date replaces it.
	            endDate = Calendar.getInstance();
          
            try {
                  if (delayinterval != null && !delayinterval.equals(""))
                      delay = Integer.parseInt(delayinterval);
              
                  if (daystokeep != null && !daystokeep.equals("")) {
                        days = Integer.parseInt(daystokeep);
                        // For example, daystokeep "30" gives days -30, so endDate becomes now
                        // minus 30 days. startDate stays null, so every row older than that cutoff
                        // is eligible.
                        days = 0 - days;
                        endDate.add(Calendar.DATE, days);
                  } else {
	                    if (startDateStr != null && !startDateStr.equals("")) {
	                      startDate = Calendar.getInstance(); 
                        // Dates use the two-digit year pattern MM/dd/yy HH:mm:ss. A parse failure
                        // is caught below and the table is skipped.
                        startDate.setTime(dateFormat.parse(startDateStr));
	                    }
                      else {
                        // A missing start date is only reported. Processing goes on with no lower
                        // bound on the window.
                        System.err.println("Please either provide start date information or daystokeep for table " + tableName + " in datatrim.xml." + " Valid format is " + "mm/dd/yy hh:mm:ss");
	                    } 
                          
	                    if (endDateStr != null && !endDateStr.equals("")) {
	                      endDate.setTime(dateFormat.parse(endDateStr));
	                    }
                      else {
                        System.err.println("Please provide end date information in datatrim.properties. " + "Valid format is " + "mm/dd/yy hh:mm:ss");
                        // Without daystokeep, an end date is required, and the table is skipped
                        // when it is absent.
                        return;
                  }
                }
          }catch (Exception e2) {
                  // Reached when delayinterval, daystokeep or a date string fails to parse; the
                  // table is skipped.
                  System.err.println("Please provide either daystokeep or startDate/endDate information for table " + tableName + " in datatrim.xml.");
                  System.err.println(e2.getMessage());
                  return;
          }
          
          int serverId = 0;
          String adminServer = table.getAdminserver();
          String appServer = table.getAppserver();

          // A non-empty admin server switches every query to the server-filtered form. appServer
          // is bound alongside it without its own emptiness check.
          if (adminServer != null && !adminServer.equals("")) {
              System.out.println("Deleting records from table: " + tableName +
                                 " by server (adminServerName---" + adminServer +
                                 "; appServerName---" + appServer + ")");
          }
          PreparedStatement pstmt = null;
          PreparedStatement tpstmt = null;
          String selectSql = "";
          String deleteSql = "";
          String selectcountSql = ""; 
          String deletetimeSql = "";
          
          // Tables named method or imsevents match neither this branch nor the request branch,
          // here or in the execution part below, so no statement is run for them.
          if (!tableName.equalsIgnoreCase("request") && !tableName.equalsIgnoreCase("method") && !tableName.equalsIgnoreCase("imsevents")) {
            
            // Keeps trap_history rows that trap_thread_dump, trap_method_detail or
            // trap_stack_trace rows still point at through th_id. The second copy is the same
            // filter written against the delete's alias td.
            String tmpsql = " and not ( exists (select t.id from trap_thread_dump ttd where ttd.th_id=t.id) or exists (select t.id from trap_method_detail tmd where tmd.th_id=t.id) or exists (select t.id from trap_stack_trace tst where tst.th_id=t.id) ) ";
            String tmpsqld = " and not ( exists (select td.id from trap_thread_dump ttd where ttd.th_id=td.id) or exists (select td.id from trap_method_detail tmd where tmd.th_id=td.id) or exists (select td.id from trap_stack_trace tst where tst.th_id=td.id) ) ";
            // Besides the count, the query returns the oldest timestamp in the window. The sliced
            // delete uses it as its starting point when no start date was given.
            selectcountSql = "select count(1) " + ",min(t." + columnName + ") " + " from " + tableName + " t ";  
            selectSql = "select distinct t." + columnName + " ct" + " from " + tableName + " t ";  
            // The alias td lets the server-filtered form tie the deleted row to a matching row t
            // in the exists subquery.
            deleteSql = "delete from " + tableName + " td";
              
            if (adminServer != null && !adminServer.equals("")) {
		            // With a server filter, the delete cannot join servers directly. It deletes
		            // each td row for which a correlated subquery on the same table finds a
		            // matching server-qualified row. The closing parenthesis is added once all
		            // conditions are in.
		            deleteSql = deleteSql + " where exists (select td." + columnName + " from " + tableName + " t";
                
                // For these three tables the serverid column is compared with servers.probeid
                // directly. Other tables reach servers through probes, matching their serverid
                // column to probes.id.
                if (tableName.equalsIgnoreCase("gc_data") || 
                      tableName.equalsIgnoreCase("memory_data") || 
                  tableName.equalsIgnoreCase("trap_history")) {
                  selectSql = selectSql + ", servers s " +
                              "where t." + serverid + " = s.probeid " +
                              "and t." + columnName + " < ? " ;
                  deleteSql = deleteSql + ", servers s " +
                              "where t." + serverid + " = s.probeid " +
                              "and t." + columnName + " < ? " ;
                  selectcountSql = selectcountSql + ", servers s " +
                  "where t." + serverid + " = s.probeid " +
                  "and t." + columnName + " < ? " ;

                }else {
                  selectSql = selectSql + ", servers s, probes p " +
                      "where t." + serverid + " = p.id " +
                      " and p.probeid = s.probeid " +
                      "and t." + columnName + " < ? " ;
	                deleteSql = deleteSql + ", servers s, probes p " +
	                    "where t." + serverid + " = p.id " +
		                  " and p.probeid = s.probeid " +
		                  "and t." + columnName + " < ? " ;
                  selectcountSql = selectcountSql + ", servers s, probes p " +
                  "where t." + serverid + " = p.id " +
                  " and p.probeid = s.probeid " +
                  "and t." + columnName + " < ? " ;
                }

                // The start bound comes after the end bound, which fixes placeholder 2 as the
                // start timestamp in every binding below.
                if (startDate != null) {
                    selectSql = selectSql + " and t."  + columnName + " > ? ";
                    deleteSql = deleteSql + " and t."  + columnName + " > ? ";
                    selectcountSql = selectcountSql + " and t."  + columnName + " > ? ";
                } 
                          
                selectSql = selectSql + "and s.admin_server = ? " +
                            "and s.app_server = ? ";
                  deleteSql = deleteSql + "and s.admin_server = ? " +
                              "and s.app_server = ? ";
                  selectcountSql = selectcountSql + "and s.admin_server = ? " +
                  "and s.app_server = ? ";
                  // Ties the subquery row to the deleted row by both the timestamp column and the
                  // server column, then closes the exists.
                  deleteSql = deleteSql + " and td."  + columnName +  "=t." + columnName+ " and td."+ serverid +"=t." + serverid + ")";
                  
            }else {
	                // Without a server filter, the delete tests td's own timestamp column
	                // directly.
	                selectSql = selectSql + " where t." + columnName + " < ? ";
	                deleteSql = deleteSql + " where td." + columnName + " < ? ";
                  selectcountSql = selectcountSql + " where t." + columnName + " < ? ";

                if (startDate != null) {
                    selectSql = selectSql + " and t."  + columnName + " > ? ";
                    deleteSql = deleteSql + " and td."  + columnName + " > ? ";
                    selectcountSql = selectcountSql + " and t."  + columnName + " > ? ";
                }                    
            }
            
            
            // In the server-filtered delete this is appended after the exists has closed, so
            // tmpsqld's td refers to the outer delete's row.
            if (tableName.equalsIgnoreCase("trap_history")) {
              selectSql = selectSql + tmpsql;
              selectcountSql = selectcountSql + tmpsql;
              deleteSql = deleteSql + tmpsqld;
            }

            selectSql = selectSql + " order by " + "t." + columnName;
            if(loglevel.equalsIgnoreCase("debug"))
             System.out.println( "\ndeleteSql: " + deleteSql);  
          
          }else if (tableName.equalsIgnoreCase("request")) {
            
            // Requests still referenced by a method row or an imsevents row are excluded from the
            // count, the batching select and the delete.
            String tmpsql = " and not ( exists (select pt.request_id from method t where t.request_id=pt.request_id) or exists (select pt.request_id from imsevents i where i.requestid=pt.request_id) )";
            // Unlike the generic count, this one returns no minimum timestamp; request batching
            // gets its bounds from selectSql instead.
            selectcountSql = "select count(1) from " + tableName + " pt";
            // The delete removes each ptd row that the correlated subquery on pt, with all filters
            // applied, finds by request_id. The subquery is closed after the exclusion filter is
            // added.
            deletetimeSql = "delete from " + tableName+ " ptd where exists ( select request_id from request pt" ; 
            // Lists the distinct timestamps in the window in ascending order. The batched request
            // delete reads them to choose batch boundaries.
            selectSql = "select distinct pt." + columnName + " ct" + " from " + tableName + " pt";  
            
            if (adminServer != null && !adminServer.equals("")) {           
              selectSql = selectSql + ", servers s, probes p " +
                              "where pt." + serverid + " = p.id " +
                              " and p.probeid = s.probeid " +
                              "and pt." + columnName + " < ? " ;
              
              deletetimeSql = deletetimeSql + ", servers s, probes p " +
                              "where pt." + serverid + " = p.id " +
                              " and p.probeid = s.probeid " +
                              "and pt." + columnName + " < ? " ;
              
              selectcountSql = selectcountSql + ", servers s, probes p " +
                              "where pt." + serverid + " = p.id " +
                              " and p.probeid = s.probeid " +
                              "and pt." + columnName + " < ? " ;
        
              if (startDate != null) {
                selectSql = selectSql + " and pt."  + columnName + " > ? ";
                deletetimeSql = deletetimeSql + " and pt."  + columnName + " > ? ";
                selectcountSql = selectcountSql + " and pt."  + columnName + " > ? ";
              } 
                        
              selectSql = selectSql + "and s.admin_server = ? " +
                          "and s.app_server = ? ";
              deletetimeSql = deletetimeSql+ "and s.admin_server = ? " +
                            "and s.app_server = ? ";
              selectcountSql = selectcountSql+ "and s.admin_server = ? " +
                               "and s.app_server = ? ";
            }else {
                selectSql = selectSql + " where pt." + columnName + " < ? ";
                deletetimeSql = deletetimeSql + " where pt." + columnName + " < ? ";
                selectcountSql = selectcountSql + " where pt." + columnName + " < ? ";

              if (startDate != null) {
                selectSql = selectSql + " and pt."  + columnName + " > ? ";
                deletetimeSql = deletetimeSql + " and pt."  + columnName + " > ? ";
                selectcountSql = selectcountSql + " and pt."  + columnName + " > ? ";
              }

            }

            selectSql = selectSql + tmpsql;
            // Adds the exclusion, then links the subquery's row to the deleted row by request_id
            // and closes the exists.
            deletetimeSql = deletetimeSql + tmpsql + " and ptd.request_id=pt.request_id )";
            selectcountSql = selectcountSql + tmpsql;
            selectSql = selectSql + " order by " + "pt." + columnName;

            if(loglevel.equalsIgnoreCase("debug")) 
              System.out.println( "\ndeletetimeSql: " +deletetimeSql);  
            
        }
          
        if(loglevel.equalsIgnoreCase("debug")) {
          System.out.println( "\nselectSql: " +selectSql);
          System.out.println( "\nselectcountSql: " + selectcountSql);
        }
          
        ResultSet rs = null;
          try {
            if (!tableName.equalsIgnoreCase("request") && !tableName.equalsIgnoreCase("method") && !tableName.equalsIgnoreCase("imsevents")) {
                pstmt = conn.prepareStatement( selectcountSql );
                // Placeholder 1 is always the end bound. The start bound, when present, takes 2
                // and shifts the server names to 3 and 4; otherwise they sit at 2 and 3.
                pstmt.setTimestamp( 1, new Timestamp( endDate.getTime().getTime() ) );
                if( startDate != null ) {
                  pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                  if( adminServer != null && !adminServer.equals( "" )) { 
                      pstmt.setString( 3, adminServer);
                      pstmt.setString( 4, appServer);
                  }
                }else if( adminServer != null && !adminServer.equals( "" )) { 
                    pstmt.setString( 2, adminServer);
                    pstmt.setString( 3, appServer);
                }
        
                int rowcount = 0;
                Timestamp mintime = null;
                // If the count query fails, the trace is printed and rowcount stays 0, so the
                // table is skipped just below.
                try { 
                      rs = pstmt.executeQuery();  
                      if (rs.next()) {
                        rowcount  = rs.getInt(1);
                        mintime   = rs.getTimestamp(2);
                      }
          
                }catch (Exception e) {
                        e.printStackTrace();
                }finally {
                  try { if (rs != null) rs.close(); }catch (Exception ex) {}
                  rs = null;
                  try { if (pstmt != null) pstmt.close(); }catch (Exception ex) {}
                  pstmt = null;
                }
  
                System.out.println( " Number of rows to be deleted from " + tableName + ": " + rowcount );
        
                // No matching rows, so there is nothing to delete.
                if (rowcount == 0) { 
                  try { if (rs != null) rs.close(); }catch (Exception ex) {}
                  rs = null;
                  try { if (pstmt != null) pstmt.close(); }catch (Exception ex) {}
                  pstmt = null;
                  return;
                }
        
                // A count within the batch size is removed with one delete and one commit.
                if (rowcount <= maxRowCount) { 
                  System.out.println( new java.util.Date() + " Start Deleting " + rowcount + " rows from " + tableName  );
                  try {
                          if (pstmt != null ) pstmt.clearParameters();
            
                          pstmt = conn.prepareStatement(deleteSql); 
                          pstmt.setTimestamp( 1, new Timestamp( endDate.getTime().getTime() ) );
                          if( startDate != null ) {
                            pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                            if( adminServer != null && !adminServer.equals( "" )) { 
                                pstmt.setString( 3, adminServer);
                                pstmt.setString( 4, appServer);
                            }
                          }else if( adminServer != null && !adminServer.equals( "" )) { 
                              pstmt.setString( 2, adminServer);
                              pstmt.setString( 3, appServer);
                          }
                      // The number printed comes from the delete itself and can differ from the
                      // earlier count.
                      int rowsdeleted = pstmt.executeUpdate();
                    conn.commit();
                    System.out.println( new java.util.Date() + " End Deleting " + rowsdeleted + " rows from " + tableName  );
                   } catch (Exception e) {
                        e.printStackTrace();
                        // On failure the uncommitted delete is undone and the method moves on to
                        // its cleanup.
                        try {conn.rollback();} catch (Exception ex) {}
                   } finally {
                        if (pstmt != null) {
                                try {pstmt.close();} catch (Exception ex) {}
                                pstmt = null;
                        } 
                   }
                } else {
                      // The window is cut into time slices, the count split by batch size with
                      // integer division. For example, 9000 rows with batch size 2000 gives 4
                      // slices; 3000 rows gives 1, which is raised to 2 below.
                      int numdeletetimes = rowcount/maxRowCount;
                      int highget = endDate.get(Calendar.DATE);
                      int hour = endDate.get(Calendar.HOUR_OF_DAY);
                      
                      // The slices span from the start date, or from the oldest matching timestamp
                      // when there is none, up to endDate.
                      long mint = 0;
                      long maxt = endDate.getTime().getTime();
                      if( startDate != null )
                        mint = startDate.getTime().getTime();
                      else
                        mint = mintime.getTime();
                        
                        if(loglevel.equalsIgnoreCase("debug")) {
			                      System.out.println( "Mintime =" + mint );
			                      System.out.println( "Maxtime =" + maxt );
                            System.out.println( "Total Interval millis =" + (maxt - mint) );
                        }
                      System.out.println( new java.util.Date() + " Start Deleting " + rowcount + " rows from " + tableName  );

                      // always split the time range into at least two slices
                      if (numdeletetimes ==1 ) 
                          numdeletetimes = 2;
                      
                      // For example, a 10-day span with 4 slices gives steps of 2.5 days in
                      // milliseconds. Integer division drops the remainder, which the clamp to
                      // maxt in the loop absorbs.
                      long timebreakup = (maxt - mint)/numdeletetimes;
                      int rowsdeleted = 0;
                      
                      try {
                            long currentt = mint;
                            // Each pass raises the upper bound by one step and deletes everything
                            // below it. The lower bound stays fixed, so each delete also covers
                            // earlier slices, whose rows are already gone. The last step is
                            // clamped to endDate so the full window is covered.
                            while( currentt < maxt  ) {
                                currentt = currentt + timebreakup;
                                if ( currentt > maxt)
                                  currentt = maxt;
        
                                if (pstmt != null ) pstmt.clearParameters();
                                // The statement is prepared fresh for each slice and closed at the
                                // end of the pass.
                                pstmt = conn.prepareStatement(deleteSql);
                                pstmt.setTimestamp( 1, new Timestamp( currentt ) );
                                if( startDate != null ) {
                                  pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                                  if( adminServer != null && !adminServer.equals( "" )) { 
                                      pstmt.setString( 3, adminServer);
                                      pstmt.setString( 4, appServer);
                                  }
                                }else if( adminServer != null && !adminServer.equals( "" )) { 
                                    pstmt.setString( 2, adminServer);
                                    pstmt.setString( 3, appServer);
                                }

                                rowsdeleted = rowsdeleted + pstmt.executeUpdate();
                                // Committing each slice keeps transactions short; a later failure
                                // rolls back only the slice in progress.
                                conn.commit();
                                if(loglevel.equalsIgnoreCase("debug"))
                                  System.out.println( new java.util.Date() + " --> Rows deleted " + rowsdeleted + "/" +rowcount+ " from " + tableName  );
                                if (pstmt != null) {
                                        try {pstmt.close();} catch (Exception ex) {}
                                        pstmt = null;
                                } 
                                // delayinterval is in seconds; this pause between slices is
                                // skipped when it is 0 or unset.
                                if (delay > 0)
                                  Thread.sleep(delay*1000);
                            }
                              // The figure printed is the earlier count, not the rows actually
                              // deleted.
                              System.out.println( new java.util.Date() + " End Deleting " + rowcount + " rows from " + tableName  );
                          } catch (Exception e) {
                                e.printStackTrace();
                                // Slices committed before the failure stay deleted.
                                try {conn.rollback();} catch (Exception ex) {}
                          } finally {
                                if (pstmt != null) {
                                        try {pstmt.close();} catch (Exception ex) {}
                                        pstmt = null;
                                } 
                          }
                }  
            }else if (tableName.equalsIgnoreCase("request")) {      
              // The count is bound in the same placeholder order as every other request statement.
              pstmt = conn.prepareStatement( selectcountSql );
              pstmt.setTimestamp( 1, new Timestamp( endDate.getTime().getTime() ) );
              
              int i = 0, rowcount = 0, maxid =0, minid=0;
              
              if( startDate != null ) {
                  pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                  if( adminServer != null && !adminServer.equals( "" )) { 
                    pstmt.setString( 3, adminServer);
                    pstmt.setString( 4, appServer);
                  }
              }else if( adminServer != null && !adminServer.equals( "" )) { 
                pstmt.setString( 2, adminServer);
                pstmt.setString( 3, appServer);
              }
              
              // A failed count is printed and leaves rowcount 0. This branch has no early return,
              // so the single delete still runs.
              try {
                rs = pstmt.executeQuery();
                if (rs.next())
                  rowcount  = rs.getInt(1);
              } catch (Exception e) {
                e.printStackTrace();
              } finally {
                  if (rs != null) rs.close();
                    rs = null;
                  if (pstmt != null) pstmt.close();
                    pstmt = null;
              }
              
              // Unlike the generic branch, the start message is printed before the batch-size
              // decision, even for a count of 0.
              System.out.println(new java.util.Date() + " Start Deleting " + rowcount + " rows from " + tableName );
              
              // Within the batch size, one delete with one commit removes every eligible request.
              if (rowcount <= maxRowCount) {
                              
                try {
                    if (pstmt != null) 
                            pstmt.clearParameters();

                      pstmt = conn.prepareStatement(deletetimeSql);
                      pstmt.setTimestamp( 1, new Timestamp( endDate.getTime().getTime() ) );
                      if( startDate != null ) {
                          pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                          if( adminServer != null && !adminServer.equals( "" )) { 
                              pstmt.setString( 3, adminServer);
                              pstmt.setString( 4, appServer);
                          }
                      }else if( adminServer != null && !adminServer.equals( "" )) { 
                          pstmt.setString( 2, adminServer);
                          pstmt.setString( 3, appServer);
                      }
                       
                      int rowsdeleted = pstmt.executeUpdate();
                      
                      conn.commit();
                      System.out.println( new java.util.Date() + " End Deleting " + rowsdeleted + " rows from " + tableName  );
                        
                } catch (Exception e) {
                      e.printStackTrace();
                      try {conn.rollback();} catch (Exception ex) {}
                }finally {
                        if (pstmt != null) {
                                try {pstmt.close();} catch (Exception ex) {}
                              pstmt = null;
                        } 
                }
              }else {  // split the delete into batches bounded by timestamps
                  ArrayList timestamps = new ArrayList();
                  // tpstmt runs the distinct-timestamp select, which was bound the same way as the
                  // count.
                  tpstmt = conn.prepareStatement( selectSql );
                  tpstmt.setTimestamp( 1, new Timestamp( endDate.getTime().getTime() ) );
                  if( startDate != null ) {
                      tpstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                      if( adminServer != null && !adminServer.equals( "" )) { 
                        tpstmt.setString( 3, adminServer);
                        tpstmt.setString( 4, appServer);
                      }
                  }else if( adminServer != null && !adminServer.equals( "" )) { 
                      tpstmt.setString( 2, adminServer);
                      tpstmt.setString( 3, appServer);
                  }
                    
                  // Executed outside the inner try; a failure here goes to the outer catch, which
                  // skips the table.
                  rs = tpstmt.executeQuery();
                  
                  Timestamp cts = null;
                  Timestamp pts = null;
                  int rowsdeleted = 0;
                  
                  try {
                        i = 0;
                        // Every maxRowCount-th distinct timestamp becomes a boundary. For example,
                        // with a batch size of 2000 and 4500 distinct timestamps, the boundaries
                        // are the 2000th and the 4000th. The count is of distinct timestamps, not
                        // rows, so a batch can hold more than maxRowCount rows when timestamps
                        // repeat.
                        while( rs.next() ) {
                          
                          cts = rs.getTimestamp(1);
                          i++;
                          if ( (i%maxRowCount)== 0 ) {
                              i=0;
                              if ( pts == cts)
                                continue;
                              else {
                                timestamps.add(cts);
                                pts = cts;
                              }
                              
                          } 
                        }
                        // A remainder after the last full group adds the final timestamp read. In
                        // the 4500 example, i is 500, so the 4500th timestamp is added.
                        if ( i > 0)
                          timestamps.add(cts);
                        // endDate is always the last boundary, so the final delete reaches the
                        // whole window.
                        timestamps.add(new Timestamp( endDate.getTime().getTime() ) );
                  
                  }catch (Exception e) {
                    e.printStackTrace();
                    // If reading fails part way, the boundaries found so far are kept and endDate
                    // is still appended, so the deletes still run up to the end bound.
                    timestamps.add(new Timestamp( endDate.getTime().getTime() ) );
                  }finally {
                    if (rs != null) try {rs.close();} catch (Exception ex) {}
                      rs = null;
                    if (tpstmt != null) try {tpstmt.close();} catch (Exception ex) {}
                    tpstmt = null;
                  }
                  
                  try {
                    
                    // Each boundary bounds a cumulative delete of all eligible rows older than it.
                    // Earlier batches' rows are already gone, so each pass removes only the next
                    // group.
                    for(int j=0; j<timestamps.size(); j++) {
                      // Prepared once on the first pass; later passes clear and rebind the same
                      // statement.
                      if( pstmt == null)
                          pstmt = conn.prepareStatement(deletetimeSql); 
                      else
                          pstmt.clearParameters();
                          
                      pstmt.setTimestamp( 1, (Timestamp)timestamps.get(j) );
                      if( startDate != null ) {
                        pstmt.setTimestamp( 2, new Timestamp( startDate.getTime().getTime() ) );
                        if( adminServer != null && !adminServer.equals( "" )) { 
                            pstmt.setString( 3, adminServer);
                            pstmt.setString( 4, appServer);
                        }
                      }else if( adminServer != null && !adminServer.equals( "" )) { 
                          pstmt.setString( 2, adminServer);
                          pstmt.setString( 3, appServer);
                      }
                      
                      // rowsdeleted adds up the update counts of all batches for the final
                      // message.
                      rowsdeleted = rowsdeleted + pstmt.executeUpdate();
                      conn.commit();
                      
                      if(loglevel.equalsIgnoreCase("debug"))
                        System.out.println( new java.util.Date() + " --> Rows deleted " + rowsdeleted + "/" +rowcount+ " from " + tableName  );
                        
                      // Pauses delayinterval seconds after every batch, including the last.
                      if (delay>0)
                          Thread.sleep(delay*1000);
                    }
                  
                  }catch (Exception e) {
                      // Failures here are printed; batches already committed stay deleted and
                      // only the current one is rolled back.
                      e.printStackTrace();
                      try { conn.rollback();} catch (Exception ex) {}     
                  }finally {
                    if (pstmt != null) {
                            try {pstmt.close();} catch (Exception ex) {}
                    } 
                    pstmt = null;
                  }
                  System.out.println( new java.util.Date() + " End Deleting " + rowsdeleted + " rows from " + tableName  );
                  
              }
            }
            
          } catch (Exception e) {
                // Any exception not caught further in is reported here, and control returns to
                // execute, which goes on with the next table.
                System.out.println("Exception happens in finding data in table: " + tableName + ".\nContinue with next table." );
          System.out.println(e.getMessage());
          e.printStackTrace();
          } finally {
                // Closes whatever the branches above left open, so every exit path releases the
                // result set and both statements.
                if (rs != null)
                      try { rs.close(); } catch (Exception ex) {}
           
                rs = null;
          
                if (pstmt != null)
                      try { pstmt.close(); } catch (Exception ex) {}

                if (tpstmt != null)
                      try { tpstmt.close(); } catch (Exception ex) {}
           
                  pstmt = null;
          }
                
	    } 
    
    
      /** Stand-alone entry point; connection settings come from system properties. */
      public static void main(String[] args) {
        // All connection settings are read from JVM system properties, not from the command-line
        // arguments.
        String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");
        String dbUrl = System.getProperty("JDBC_URL");
        String user = System.getProperty("JDBC_USER");
        String password = System.getProperty("JDBC_PASSWORD");
        loglevel = System.getProperty("LOG_LEVEL");
        
        if (loglevel == null) loglevel = "info";
          
        // Names the XML file whose contents XML2Object.convert maps onto TableInfo.
        String xmlFileName = System.getProperty("propertyfilename");
        TableInfo tableInfo = new TableInfo();
        
        try {
          // A parse failure is printed but does not stop the run; execute still receives whatever
          // TableInfo holds.
          XML2Object.convert(xmlFileName, tableInfo);
        }catch (Exception e) {
          System.out.println("Got exception in xml parsing.");
          System.out.println(e.getMessage());
        }
                
        boolean useOracle = true;
    
        Connection conn = null;
        try {
            // Loads the JDBC driver class by name before DriverManager is asked for a connection.
            Class.forName(jdbcDriverName).newInstance();
            conn = DriverManager.getConnection(dbUrl, user, password);
          
            DatabaseMetaData dmd = conn.getMetaData();
            // The database product name, compared with "oracle" ignoring case, decides the
            // isolation setting.
            String dbname = dmd.getDatabaseProductName();
          
            if (dbname.equalsIgnoreCase("oracle"))
	              useOracle = true;
	            else
	              useOracle = false;
	              
            // For databases other than Oracle the connection reads uncommitted data.
            if (!useOracle)
	              conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
          
            System.out.println( new java.util.Date() +
                      ": Single Table Datatrim process starts." );
          
            // Runs the trim for every configured table on this single connection.
            DataTrimManager.execute(conn, tableInfo);
          
            System.out.println( new java.util.Date() +
	                  ": Single Table Datatrim process is done." );
	                  
        } catch (Exception e) {
                  // Any failure in loading the driver, connecting or executing is reported here as
                  // a SQL exception.
                  System.err.println("SQL exception: " + e.getMessage());
        } finally {
            // If no connection was opened, conn is null and the exception from close is swallowed.
            try { conn.close(); } catch (Exception e) {}
        }
    }
}
