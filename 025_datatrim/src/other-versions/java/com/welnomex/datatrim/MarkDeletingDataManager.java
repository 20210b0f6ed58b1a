/*
 * Removes aged rows from pairs of main and related tables described in a configuration file,
 * processing every related table of each main table in turn. For each pair, getRelatedIdsAndUpdate
 * derives a time window from days-to-keep or from start and end dates. It then builds count,
 * cutoff-listing and delete SQL, optionally limited to one admin/app server pair through the
 * servers and probes tables. It deletes main-table rows in the window that have related rows, then
 * deletes related rows left without a main-table row, either in one transaction or in passes
 * bounded by successive time cutoffs. main opens the JDBC connection from system properties, and
 * execute turns off auto-commit, which the explicit commits and rollbacks rely on.
 */
package com.welnomex.datatrim;

import com.welnomex.common.xml.XML2Object;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * This class is to be used for deleting data from Related Tables that contain
 * foreign keys from other main tables.
 * From table - contains foreign keys
 * To Table(Main table) - contains primary keys
 */
public class MarkDeletingDataManager {

    private static final String copyright = "(c) 2004 Example Software Inc.\n"
                                            + "All Rights Reserved\n";

    /**
     * Its value 1 serves both as the index of the first statement parameter, which is the upper
     * time bound, and as the index of the first result column, which is the count.
     */
    private static final int RECORD_TO_BE_DELETED = 1;

    //valid values : "debug", "info"
    public static String loglevel = "info";


    /**
     * Runs the trim for every related table of every main table in configuration order and passes
     * the batch size on; database errors are caught and printed inside getRelatedIdsAndUpdate, so
     * the loop continues with the next pair.
     */
    public static void execute(Connection conn, TableInfo tableInfo)
        throws Exception {

        // Auto-commit must be off because the delete code commits and rolls back explicitly; with
        // it on, the main-table and orphan deletes of the single-transaction path could not be
        // rolled back together.
        conn.setAutoCommit(false);

        String maxRowCountStr = tableInfo.getCommitcount();
        // Default batch size; it stays 2000 when commitcount is missing or not a number, because
        // the parse exception is ignored.
        int maxRowCount = 2000;

        //this controls the number of rows delete in each batch
        try {
            maxRowCount = Integer.parseInt(maxRowCountStr);
        } catch (Exception e) {
            //do nothing
        }

        Table[] tables = tableInfo.getTable();

        //loop main table
        Table[] relatedTables;

        for (int i = 0; i < tables.length; i++) {

            relatedTables = tables[i].getRelatedTables();

            //loop related table
            for (int j = 0; j < relatedTables.length; j++) {
                // The main table supplies the time column, id column, window and server filter;
                // the related table supplies only its name and the column that refers to the main
                // table's id.
                getRelatedIdsAndUpdate(conn, relatedTables[j], tables[i],
                                       maxRowCount);
            }
        }

    }

    /**
     * Trims one pair, with table as the related table and parentTable as the main table: compute
     * the window, build the SQL, count rows, then delete either in one transaction or in
     * time-bounded passes. Nothing is returned; errors are printed rather than thrown.
     */
    private static void getRelatedIdsAndUpdate(Connection conn, Table table,
                                               Table parentTable,
                                               int commitCount) {

        ArrayList relatedIds = new ArrayList();

        //related table parameters
        String tableName = table.getName();
        String ridColumnName = table.getColumnname();

        //parent table parameters
        String columnName = parentTable.getColumnname();
        String daystokeep = parentTable.getDaystokeep();
        String startDateStr = parentTable.getStartdate();
        String endDateStr = parentTable.getEnddate();
        String idColumnName = parentTable.getIdColumn();
        String parentTableName = parentTable.getName();


        int rowcount = 0;
        int i = 0;
        int maxid = 0;
        int minid = 0;

        // Configured start and end dates must match this pattern, month/day/two-digit year then
        // 24-hour time; a string that does not match throws ParseException, and the catch below
        // then ends the method.
        String formatString = "MM/dd/yy HH:mm:ss";
        DateFormat dateFormat = new SimpleDateFormat(formatString);
        parentTable.getDelayinterval();
        int delay = 0; //seconds

        //cutoff time
        Calendar startDate = null;

        //today
        Calendar endDate = Calendar.getInstance();

        //configure required parameters before moving on
        try {

            //daystokeep takes precedence over startDate and endDate
            if ((daystokeep != null) && (!daystokeep.equals(""))) {

                // A non-numeric daystokeep throws NumberFormatException here, and the catch below
                // ends the method without deleting anything.
                int days = Integer.parseInt(daystokeep);

                days = 0 - days; //move backward

                // With daystokeep 30, endDate becomes the current time minus 30 days and startDate
                // stays null, so the window is everything up to that cutoff with no lower bound.
                endDate.add(Calendar.DAY_OF_MONTH, days);
            }
            else { //use startDate and endDate

                if ((startDateStr != null) && (!startDateStr.equals(""))) {
                    // Without a start date, only a warning is printed and processing continues
                    // with startDate null, so the window has no lower bound.
                    startDate = Calendar.getInstance();
                    startDate.setTime(dateFormat.parse(startDateStr));
                }
                else {
                    System.err.println("Please either provide start date " + 
                                       "information or daystokeep for table " + 
                                       tableName + 
                                       " in datatrim.xml. Valid format is mm/dd/yy hh:mm:ss");
                }

                // If no end date is given, nothing is deleted for this table.
                if ((endDateStr != null) && (!endDateStr.equals(""))) {
                    endDate.setTime(dateFormat.parse(endDateStr));
                }
                else {
                    System.err.println("Please provide end date " + 
                                       "information in datatrim.properties. Valid format is mm/dd/yy hh:mm:ss");
                    return;
                }
            }
        } catch (Exception e) {
            System.err.println("Please provide either daystokeep or startDate/" + 
                               "endDate information for table " + tableName + 
                               " in datatrim.xml.");
            System.err.println(e.getMessage());
            return;
        }

        int serverId = 0;
        String adminServer = parentTable.getAdminserver();
        String appServer = parentTable.getAppserver();

        // The server filter is active only when adminserver is non-empty; appserver gets no check
        // of its own and is bound exactly as read.
        if (adminServer != null && (!adminServer.equals(""))) {
            System.out.println("Archiving records from table: " + tableName + 
                               " by server (adminServerName---" + adminServer + 
                               "; appServerName---" + appServer + ")");
        }

        PreparedStatement pstmt = null;
        PreparedStatement pstmtparent = null;
        PreparedStatement tpstmt = null;
        PreparedStatement tpstmtparent = null;
        // selectcountTSql counts related rows, selectcountPTSql counts main rows, and
        // selecttimeSql lists distinct main-table time and id pairs used to pick batch cutoffs.
        // Each places its placeholders in the same order: upper time bound, optional lower bound,
        // then admin and app server, matching the binding code further down.
        String selectcountTSql =
            "select count(1) from " + tableName + " t ";
        String selectcountPTSql =
            "select count(1) from " +
            parentTableName + " pt ";

        // Both branches below join the related table into this query, so it lists only main rows
        // that have related rows; distinct removes the duplicates produced when several related
        // rows share one main row.
        String selecttimeSql =
            "select distinct pt." + columnName + ", pt." + idColumnName +
            " from " + parentTableName + " pt ";
        // With a server filter, rows are tied to a servers row through one of three join paths
        // chosen by table name.
        if (adminServer != null && !adminServer.equals("")) {
          selecttimeSql = selecttimeSql + ", " + tableName + " t, " + 
                          "servers s \n";

          // When the related table is imsevents, its probeid column matches servers.probeid
          // directly.
          if (tableName.equalsIgnoreCase("imsevents")) {
            selectcountTSql =
                selectcountTSql + ", " + "servers" + " s \n";
      
            selectcountTSql =
                selectcountTSql + "where t.probeid = s.probeid \n" +
                "  and exists " + "(select pt." + idColumnName + " from " +
                parentTableName + " pt where t." + ridColumnName + " = pt." +
                idColumnName;

            selectcountPTSql =
                selectcountPTSql + " where pt." + columnName +
                " <= ? and exists( " + "select t." + ridColumnName +
                " from " + tableName + " t, servers s where t.probeid = s.probeid \n"+
                "  and t." + ridColumnName + " = pt." + idColumnName +
                "\n";

            selecttimeSql = selecttimeSql + "where t.probeid = s.probeid \n" +
                            "  and t." + ridColumnName + " = pt." +
                            idColumnName +
                            "\n" +   "" +
                            "  and pt." + columnName + " <= ? \n";

          }
          else if (parentTableName.equalsIgnoreCase("trap_history")) {
            // When the main table is trap_history, its probe_id column is matched against
            // servers.probeid, so the servers join moves to the main-table side of each query.
            selectcountTSql = selectcountTSql + "where exists " + "(select pt." +
                idColumnName + " from " + parentTableName + " pt, " + "servers s where pt.probe_id = s.probeid and t." +
                ridColumnName + " = pt." + idColumnName;
            selectcountPTSql = selectcountPTSql + ", " + "servers s where pt.probe_id = s.probeid and pt." + columnName +
                " <= ? and exists( " + "select t." +
                ridColumnName + " from " + tableName + " t where t." +
                ridColumnName + " = pt." + idColumnName + ")\n";

            selecttimeSql = selecttimeSql + "where pt.probe_id = s.probeid \n" +
                            "  and t." + ridColumnName + " = pt." + idColumnName + 
                            "\n" + "" +
                            "  and pt." + columnName + " <= ? \n";
          } else {
            // In every other case the related table's probeid refers to probes.id, and
            // probes.probeid refers to servers.probeid.
            selectcountTSql = selectcountTSql + ", " + "servers" + " s \n";
            //we need to count how many rows to be deleted before the actual delete process starts

            selectcountTSql =
                selectcountTSql + ", probes p where t.probeid = p.id and p.probeid = " +
                "s.probeid \n" + " and exists " + "(select pt." +
                idColumnName + " from " +
                parentTableName + " pt where t." + ridColumnName + " = pt." +
                idColumnName;

            selectcountPTSql =
                selectcountPTSql + " where pt." + columnName +
                " <= ? and exists( " + "select t." + ridColumnName +
                " from " + tableName + " t, servers s, probes p where t.probeid = p.id and p.probeid = " +
                "s.probeid \n" + " and t." + ridColumnName + " = pt." +
                idColumnName + "\n";

            selecttimeSql = selecttimeSql + ", probes p \n" +
                            "where t.probeid = p.id \n"   +
                            "  and p.probeid = s.probeid \n"   +
                            "  and t." + ridColumnName +
                            " = pt." +
                            idColumnName +
                            "\n" +   "" +
                            "  and pt." + columnName + " <= ? \n";
          }

          // The lower-bound placeholder is inserted before the server placeholders, keeping the
          // order the binding code expects.
          if (startDate != null) {
              selectcountPTSql = selectcountPTSql + " and pt." + columnName +
                                 " > ? ";
          }
          selectcountPTSql = selectcountPTSql + " and s.admin_server = ? " +
                             "and s.app_server = ? ";

          // For trap_history, the exists subquery in the main-table count was already closed when
          // the string was built above, so no parenthesis is added.
          if (!parentTableName.equalsIgnoreCase("trap_history")) {
              selectcountPTSql = selectcountPTSql + " ) ";
          }

          selectcountTSql = selectcountTSql + " and pt." + columnName +
              " <= ? ";
          if (startDate != null) {
              selectcountTSql =
                      selectcountTSql + " and pt." + columnName + " > ? ";
              selecttimeSql = selecttimeSql + " and pt." + columnName +
                              " > ? \n";
          }

          // The parenthesis closes at different places: for trap_history the server conditions sit
          // inside the exists subquery, otherwise they apply to the outer related-table row.
          if (!parentTableName.equalsIgnoreCase("trap_history")) {
              selectcountTSql = selectcountTSql + ") ";
              selectcountTSql = selectcountTSql + " and s.admin_server = ? " +
                                "and s.app_server = ? \n";

          } else {
              selectcountTSql = selectcountTSql + " and s.admin_server = ? " +
                                "and s.app_server = ? \n";
              selectcountTSql = selectcountTSql + ") ";
          }




          selecttimeSql = selecttimeSql + "and s.admin_server = ? \n" +
                          "and s.app_server = ?";

        } else {
          // Without a server filter, no servers or probes join is used; the queries relate the two
          // tables only through the id columns and bound the main-table time column.
          selectcountTSql =
                  selectcountTSql + " where exists " + "(select pt." +
                  idColumnName + " from " +
                  parentTableName + " pt where t." + ridColumnName +
                  " = pt." +
                  idColumnName + "\n" +   "" +
                  "  and pt." + columnName + " < ? ";

          selectcountPTSql =
              selectcountPTSql + " where exists( " + "select t." +
              ridColumnName + " from " +
              tableName + " t where t." + ridColumnName +
              " = pt." + idColumnName + ")\n" +   "";
          selectcountPTSql = selectcountPTSql + "  and pt." + columnName +
                             " < ? ";

          selecttimeSql = selecttimeSql + ", " + tableName + " t \n" +
                          "where t." + ridColumnName +
                          " = pt." +
                          idColumnName +
                          "\n" +   "" +
                          "  and pt." + columnName + " <= ? \n";

          if (startDate != null) {
              selectcountTSql =
                      selectcountTSql + " and pt." + columnName + " > ?";
              selectcountPTSql = selectcountPTSql + " and pt." + columnName + 
                                 " > ?";
              selecttimeSql = selecttimeSql + " and pt." + columnName +
                              " > ?";
          }

          selectcountTSql = selectcountTSql + " ) \n";
        }
        String deleteSql =
          "delete from  " + tableName + " t " + " ";

        String parentdeleteSql =
          "delete from  " + parentTableName + " ptd " + " \n";

        // The main-table delete keeps only rows in the window that still have related rows; with a
        // server filter it does this through an exists subquery over a second copy of the main
        // table joined to servers, linked back by id at the end.
        if (adminServer != null && (!adminServer.equals(""))) {
            if (parentTableName.equalsIgnoreCase("trap_history")) {
                parentdeleteSql =
                        parentdeleteSql + " where exists (select distinct pt." +
                        idColumnName +
                        " from " + parentTableName + " pt, " + "servers s where pt.probe_id = s.probeid and pt." +
                        columnName + " <=? ";
            } else {
                parentdeleteSql =
                        parentdeleteSql + "where exists (select distinct pt." +
                        idColumnName +
                        " from " + parentTableName + " pt, " + "servers s, probes p \n" +
                        "where pt.probeid = p.id \n"   +
                        "  and p.probeid = s.probeid " + " and " +
                        "pt." + columnName + " <=? ";
            }
        }
        else {
            parentdeleteSql = parentdeleteSql + " where ptd." + columnName +
                              " <= ? \n";
        }

        // The lower bound is written against the outer alias ptd, while in the server branch the
        // upper bound sits inside the subquery.
        if (startDate != null) {
            parentdeleteSql = parentdeleteSql + " and ptd." + columnName +
                              " > ? \n";
        }


        if (adminServer != null && (!adminServer.equals(""))) {
          parentdeleteSql = parentdeleteSql + " and s.admin_server = ? \n" +
                          " and s.app_server = ?";

        parentdeleteSql = parentdeleteSql + " and exists (select t." + ridColumnName + 
                         " from " + tableName + " t where " + "t." + ridColumnName + 
                         " = ptd." + idColumnName + " )";

        } else {

          parentdeleteSql = parentdeleteSql + " and exists (select t." + ridColumnName + 
                            " from " + tableName + " t where " + "t." + ridColumnName + " = ptd." + 
                            idColumnName + " )";

        }


        // The related-table delete takes no parameters and removes every related row whose
        // reference matches no main-table id, whatever its time or server. It must run after the
        // main-table delete, which is what creates these orphans.
        deleteSql =
            deleteSql + " where not exists (" + "select t." + ridColumnName +
            " from " + parentTableName + " pt where pt." +
            idColumnName + " = t." + ridColumnName + ")";

        // Ascending time order is what lets every commitCount-th row serve as an increasing cutoff
        // in the batched path.
        selecttimeSql = selecttimeSql + "\norder by pt." + columnName;
        if (adminServer != null && (!adminServer.equals(""))) {
          // Closes the exists subquery opened for the server filter and correlates its main-table
          // row with the row being deleted.
          parentdeleteSql = parentdeleteSql + " and ptd." + idColumnName + " = pt." + idColumnName + " )";
        }

        if (loglevel.equalsIgnoreCase("debug")) {
            System.out.println("selectcountTSql:" + selectcountTSql);
            System.out.println("selectcountPTSql:" + selectcountPTSql);
            System.out.println("parentdeleteSql : " +parentdeleteSql + "\n");
            System.out.println("deleteSql : " +deleteSql + "\n");
        }

        ResultSet rs = null;

        //rowcount from parent table
        try {

            // Bind order is the same for all four parameterized statements: end cutoff at 1, start
            // at 2 when present, then admin and app server at the next two indexes.
            pstmt = conn.prepareStatement(selectcountPTSql);
			pstmt.setTimestamp(RECORD_TO_BE_DELETED, new Timestamp(endDate.getTime().getTime()));
			
            if (startDate != null) {
                pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()) );

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmt.setString(3, adminServer);
                  pstmt.setString(4, appServer);
           		}
            } else {

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmt.setString(2, adminServer);
                  pstmt.setString(3, appServer);
           		}
          	}
            rs = pstmt.executeQuery();

            if (rs.next()) {
                rowcount = rs.getInt(RECORD_TO_BE_DELETED);
            }
        } catch (Exception e) {
            // A failed count is only printed; rowcount keeps its previous value, zero here, and
            // the method goes on.
            e.printStackTrace();
        } finally {

            if (rs != null) { try { rs.close(); } catch (Exception e) {} }

            if (pstmt != null) { try { pstmt.close(); } catch (Exception e) { } }

            rs = null;
            pstmt = null;
        }

				System.out.println("Number of Rows to be deleted from " + parentTableName + ": " +rowcount + "\n");

        //rowcount from related table
        try {

            // Counting the related table overwrites rowcount, so this count alone decides below
            // whether anything is deleted and which path is taken; if this query fails, the
            // main-table count from above is used instead.
            pstmt = conn.prepareStatement(selectcountTSql);
      	    pstmt.setTimestamp(RECORD_TO_BE_DELETED, new Timestamp(endDate.getTime().getTime()) );

            if (startDate != null) {
                pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()) );

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmt.setString(3, adminServer);
                  pstmt.setString(4, appServer);
           		}
            } else {

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmt.setString(2, adminServer);
                  pstmt.setString(3, appServer);
           		}
          	}
            rs = pstmt.executeQuery();

            if (rs.next()) {
                rowcount = rs.getInt(RECORD_TO_BE_DELETED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (rs != null) { try { rs.close(); } catch (Exception e) { } }

            if (pstmt != null) { try { pstmt.close(); } catch (Exception e) {} }

            rs = null;
            pstmt = null;
        }

				System.out.println("Number of Rows to be deleted from " + tableName + ": " +rowcount + "\n");




        // No related rows in the window means there is nothing to delete for this pair.
        if (rowcount == 0) {

             if (rs != null) { try { rs.close(); } catch (Exception e) {} }

             if (pstmt != null) { try { pstmt.close(); } catch (Exception e) {} }

             rs = null;
             pstmt = null;
             return;
        }




        // Few enough rows for one transaction: the main-table delete and the orphan delete are
        // committed together, and a failure in either rolls both back.
        if (rowcount <= commitCount) {

          //directly delete all the data

          try {
            pstmt = conn.prepareStatement(deleteSql);

            pstmtparent = conn.prepareStatement(parentdeleteSql);
      	    pstmtparent.setTimestamp(RECORD_TO_BE_DELETED, new Timestamp(endDate.getTime().getTime()) );

            if (startDate != null) {
                pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()) );

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmtparent.setString(3, adminServer);
                  pstmtparent.setString(4, appServer);
           		}
            } else {

      		    if (adminServer != null && (!adminServer.equals(""))) {
      		      pstmtparent.setString(2, adminServer);
                  pstmtparent.setString(3, appServer);
           		}
          	}
            try {
                System.out.println(new Date() + "Start Deleting records in  table" + tableName );
                // The main-table delete runs first, so the orphan delete that follows also removes
                // the related rows of the main rows just deleted.
                pstmtparent.executeUpdate();
                pstmt.executeUpdate();
                conn.commit();
                System.out.println(new Date() + "end Deleting records in  table" + tableName );

            } catch (Exception e) {
                try {
                    conn.rollback();
                } catch (Exception ee) {
                     System.out.println(new Date() + "Error Deleting records in  table " + tableName + ee.getMessage());
                }
                // The failure is printed after the rollback, and the method then returns with this
                // pair unchanged.
                System.out.println(new Date() + "Error Deleting records in  table " + tableName + e.getMessage());
            }
          }catch (Exception e) {
              e.printStackTrace();
          } finally {
                 if (pstmt != null) { try { pstmt.close(); } catch (Exception e) {}}

                 pstmt = null;

                 if (pstmtparent != null) { try { pstmtparent.close(); } catch (Exception e) {} }

                 pstmtparent = null;
          }
          return;
        }
        else {


          //delete by commit count
          ArrayList timestamps = new ArrayList();
          Timestamp etime = null;
          Timestamp pts = null;

          //time list
          try {

             if (loglevel.equalsIgnoreCase("debug")) {
                System.out.println("selecttimeSql : " +selecttimeSql + "\n");
             }

             tpstmt = conn.prepareStatement(selecttimeSql);
             tpstmt.setTimestamp(RECORD_TO_BE_DELETED, new Timestamp(endDate.getTime().getTime()) );


             if (startDate != null) {
                 tpstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()) );

                if (adminServer != null && (!adminServer.equals(""))) {
                  tpstmt.setString(3, adminServer);
                  tpstmt.setString(4, appServer);
                }
             } else {

                if (adminServer != null && (!adminServer.equals(""))) {
                  tpstmt.setString(2, adminServer);
                  tpstmt.setString(3, appServer);
                }
            }
             rs = tpstmt.executeQuery();
             i = 0;

             // Every commitCount-th listed row records its time as a cutoff. Example: with
             // commitCount 2000 and 4500 rows, the cutoffs are the times of rows 2000 and 4000,
             // and the loop ends with i at 500.
             while (rs.next()) {
                 etime = rs.getTimestamp(1);
                 i = i + 1;

                  // A commitCount of zero makes this modulo throw ArithmeticException as soon as a
                  // row is read; the outer handler below prints it, and nothing is deleted for the
                  // pair.
                  if ((i % commitCount) == 0) {

                      //skip if equal to the last one
                      if ((pts != etime)) {
                          timestamps.add(etime);
                          pts = etime;
                      }
                      i = 0;
                  }
             }

             //has records not added due to < commitCount
             if (i > 0) {
                 // The leftover rows add the last row's time as a final cutoff, row 4500 in the
                 // example, so the last pass reaches the end of the window.
                 timestamps.add(etime);
             }

            try {
                if (rs != null) {
                    rs.close();
                }
            } catch(Exception e) {
                //do nothing
            }

            try {
                if (tpstmt != null) {
                    tpstmt.close();
                }
            } catch(Exception e) {
                //do nothing
            }
             rs = null;
             tpstmt = null;

             //timestamps are put into arraylist

             try {
                 boolean success = true;

                 if (loglevel.equalsIgnoreCase("debug")) {
                     System.out.println("deleteSql:" + deleteSql);
                     System.out.println("parentdeleteSql:" + parentdeleteSql);
                 }

                 System.out.println(new Date() + "Start Deleting data for "  + tableName);
                 // Each pass deletes main rows up to its cutoff, and above startDate if set; since
                 // cutoffs ascend, rows removed by earlier passes are already gone, so each pass
                 // takes about commitCount main rows, more when several rows share the cutoff
                 // time.
                 for (int j = 0; j < timestamps.size(); j++) {
                     // Both statements are closed at the end of every pass, so they are prepared
                     // again here on each iteration.
                     if (pstmt == null) {
                       pstmt = conn.prepareStatement(deleteSql);
                     } else {
                         pstmt.clearParameters();
                     }
                     if (pstmtparent == null) {
                       pstmtparent = conn.prepareStatement(parentdeleteSql);
                     } else {
                         pstmtparent.clearParameters();
                     }
                     //parent table
                     pstmtparent.setTimestamp(RECORD_TO_BE_DELETED, (Timestamp) timestamps.get(j));
                     if (startDate != null) {
                         pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()) );

                       if (adminServer != null && (!adminServer.equals(""))) {
                         pstmtparent.setString(3, adminServer);
                         pstmtparent.setString(4, appServer);
                       }
                     } else {

                       if (adminServer != null && (!adminServer.equals(""))) {
                         pstmtparent.setString(2, adminServer);
                         pstmtparent.setString(3, appServer);
                       }
                     } //end of else
                     try {
                         long start = System.currentTimeMillis();
                         // The two deletes are committed separately, so a failure in the orphan
                         // delete does not undo the main-table delete already committed for this
                         // pass.
                         pstmtparent.executeUpdate();
                         conn.commit();

                         pstmt.executeUpdate();
                         conn.commit();
                         if (loglevel.equalsIgnoreCase("debug")) {
                             System.out.println(new Date() + " --> Time steps deleted " + j + "/" +timestamps.size() + " for " + tableName);
                         }
                         long end = System.currentTimeMillis();
                         success = true;

                     } catch (Exception e) {
                         // A failed pass is rolled back and the loop moves on to the next cutoff;
                         // because that cutoff is later and a pass has no lower bound of its own,
                         // the main rows left behind fall under it again.
                         System.out.println("Unable to delete data from  " + tableName + e + " retrying... ");
                         success = false;
                         e.printStackTrace();
                         try {
                             conn.rollback();
                         } catch (Exception ee) {
                            //do nothing
                         }
                     }

                     try {
                         if (pstmt != null) {
                             pstmt.close();
                         }
                     } catch(Exception e) {
                         //do nothing
                     }

                     pstmt = null;

                     try {
                         if (pstmtparent != null) {
                             pstmtparent.close();
                         }

                     } catch (Exception e) {
                         //do nothing
                     }
                     pstmtparent = null;

                     // Pauses for delay seconds between passes when delay is positive.
                     if (delay > 0 ) { //wait for a few seconds between each update

                       try {

                           Thread.currentThread().sleep(delay * 1000);
                       }catch (Exception e) {
                           //do nothing
                       }
                     }

                 } //for j
                 System.out.println(new Date() + "End Deleting data for "  + tableName);

             }catch (Exception e) {
                 e.printStackTrace();
             } finally {

                if (pstmt != null) { try { pstmt.close(); } catch (Exception e) {} }

                pstmt = null;

                try {
                    if (pstmtparent != null) { pstmtparent.close(); }
                } catch (Exception e) {
                    //do nothing;
                }

                pstmtparent = null;

             }

          } catch (Exception e) {
            // Errors while listing cutoffs, including the modulo above, end up here; the finally
            // block releases the listing statement and result set if they are still open.
            System.out.println(e.getMessage());
            e.printStackTrace();
          } finally {

             if (rs != null) { try { rs.close(); } catch (Exception e) {} }

             rs = null;
             if (tpstmt != null) { try { tpstmt.close(); } catch (Exception e) {} }

             tpstmt = null;
          }
        }



    }

    /**
     * Sends one parameterized update per id, parsing each String element as an int for the first
     * placeholder. The batch is executed and committed whenever the index is a multiple of
     * commitCount, and once more after the loop: with commitCount 3 and 7 ids, flushes follow
     * indexes 0, 3 and 6, then the final call. Any failure rolls back the uncommitted part and is
     * printed.
     */
    private static void updateStatus(Connection conn, ArrayList ids,
                                     String tableName, String idColumn,
                                     int commitCount) {

        String updateSql =
            "update " + tableName + " \n" +
            "where " + idColumn + " = ?";

        PreparedStatement pstmt = null;

        try {

            pstmt = conn.prepareStatement(updateSql);

            for (int i = 0; i < ids.size(); i++) {

                pstmt.setInt(RECORD_TO_BE_DELETED, Integer.parseInt( (String) ids.get(i)));
                pstmt.addBatch();

                if ( (i % commitCount) == 0) {

                    pstmt.executeBatch();
                    conn.commit();

                    pstmt.clearBatch();
                }
            }

            pstmt.executeBatch();
            conn.commit();


        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (Exception ee) {
                //do nothing
            }
            System.out.println(
                "Exception happens in finding data in table: " + tableName +
                ".\nContinue with next table.");
            System.out.println(e.getMessage());
        } finally {

            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
                pstmt = null;
            }

        }

    }

    /**
     * Uses the same batching and commit points as updateStatus, but binds each list element as a
     * Timestamp instead of a parsed int.
     */
    private static void updateRelatedStatus(Connection conn, ArrayList ids,
                                            String tableName, String idColumn,
                                            int commitCount) {

        String updateSql =
            "update " + tableName + " \n" +
            "where " + idColumn + " = ?";

        PreparedStatement pstmt = null;

        try {

            pstmt = conn.prepareStatement(updateSql);

            for (int i = 0; i < ids.size(); i++) {

                pstmt.setTimestamp(RECORD_TO_BE_DELETED, (Timestamp) ids.get(i));
                pstmt.addBatch();

                if ( (i % commitCount) == 0) {

                    pstmt.executeBatch();
                    conn.commit();

                    pstmt.clearBatch();
                }
            }

            pstmt.executeBatch();
            conn.commit();


        } catch (Exception e) {
            try {
                conn.rollback();
            } catch (Exception ee) {
                //do nothing
            }
            System.out.println(
                "Exception happens in finding data in table: " + tableName +
                ".\nContinue with next table.");
            System.out.println(e.getMessage());
        } finally {

            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (Exception e) {
                }
                pstmt = null;
            }

        }

    }

    /**
     * Reads the JDBC settings, log level and table configuration file name
     * from system properties and runs the trim on the related tables.
     *
     * @param args String[]
     */
    public static void main(String[] args) {

        // All settings come from system properties: driver class, URL, user, password, LOG_LEVEL
        // (info when absent) and propertyfilename, the configuration file mapped into TableInfo.
        String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");
        String dbUrl = System.getProperty("JDBC_URL");
        String user = System.getProperty("JDBC_USER");
        String password = System.getProperty("JDBC_PASSWORD");
        loglevel = System.getProperty("LOG_LEVEL");
        if (loglevel == null) { loglevel = "info";}
        String xmlFileName = System.getProperty("propertyfilename");

        TableInfo tableInfo = new TableInfo();

        try {
            // A parsing failure is only printed; processing continues with whatever TableInfo
            // holds.
            XML2Object.convert(xmlFileName, tableInfo);
        }catch (Exception e) {
            System.out.println("Got exception in xml parsing.");
            System.out.println(e.getMessage());
            e.printStackTrace();
        }

        boolean useOracle = true;

        Connection conn = null;

        try {
            try {
                // Loading the driver class by name lets DriverManager find the driver before the
                // connection is requested.
                Class.forName(jdbcDriverName).newInstance();

                conn = DriverManager.getConnection(dbUrl, user,
                                                   password);

                String dbname = conn.getMetaData().getDatabaseProductName();
                // For any database whose product name is not Oracle, the connection is switched to
                // read-uncommitted isolation; Oracle connections keep their default.
                if (dbname.equalsIgnoreCase("oracle")) {
                    useOracle = true;
                } else {
                    useOracle = false;
                }

                if (!useOracle) {
                    conn.setTransactionIsolation(Connection.
                                                 TRANSACTION_READ_UNCOMMITTED);
                }

                System.out.println(new Date() + ": Related Tables DataTrim process starts.");

                execute(conn, tableInfo);

                System.out.println(new Date() + ": Related Tables DataTrim process is done.");

            } catch (Exception e) {
                // A failure while connecting or trimming is printed to standard error with its
                // message only.
                System.err.println("SQL exception: " + e.getMessage());
            }

        } finally {
            //done, close the connection
            try {
                // If no connection was made, conn is null here and the resulting exception is
                // ignored.
                conn.close();
            } catch (Exception ee) {
            }
        }

    }

}
