/*
 * Deletes aged rows from the database tables listed in an XML configuration, in batches of a
 * configured size, committing after each batch. main reads the JDBC settings and the config file
 * path from system properties, connects, and picks Oracle or non-Oracle row-limit syntax. It then
 * calls execute, which parses the commit count and runs getIdsAndDelete on each table in turn. For
 * each table, getIdsAndDelete works out an end date and an optional start date, builds count and
 * delete SQL, and deletes either in one statement or in pieces. Bind parameters come in the order
 * end date, then start date if set, then admin and app server names if set. The static fields
 * loglevel and useOracle are shared state that main sets before execute runs.
 */
package com.welnomex.datatrim;

import com.welnomex.common.xml.XML2Object;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DataTrimManager {
    private static final String copyright =
        "(c) 2002-2004 Acme Software Inc.\n" +
        "All Rights Reserved\n";
	public static final String ID = "@(#)32 1.1.4.3 itcam.ms/datatrim/java/com/welnomex/datatrim/DataTrimManager.java, itcam.ms-datatrim, itcam_wr_7103, 20120727FP3LA2 10/17/11 18:11:10"; //$NON-NLS-1$
	public static final String MAINT = "@(#)PM24035,PM49701";
	private static final int RECORD_TO_BE_DELETED = 1;
	
	/**
	 * Trace switch read throughout. Only the value "debug", in any case, prints SQL text and
	 * per-step progress. main replaces it with the LOG_LEVEL property, or "info" when that is
	 * absent.
	 */
	public static String loglevel = "info"; 
	/**
	 * Chooses the row-limit clause appended to the batched delete statements: "rownum <= N" when
	 * true, "fetch first N rows only" otherwise. main sets it from the connection's product name
	 * before any SQL is built.
	 */
	public static boolean useOracle = false;

	/**
	 * Runs the trim for every configured table on one connection. Auto-commit is turned off so
	 * each batch delete is committed explicitly and a failing batch can be rolled back. A table
	 * that fails during its database work is logged inside getIdsAndDelete, and the loop goes on
	 * to the next table.
	 */
	public static void execute(Connection conn, TableInfo tableInfo) throws Exception {
		conn.setAutoCommit(false);
		String maxRowCountStr = tableInfo.getCommitcount();
		// Batch size is the configured commit count, or 2000 when that value is null or not an
		// integer, because Integer.parseInt throws in both cases and the exception is ignored.
		int maxRowCount = 2000;
		try {
			maxRowCount = Integer.parseInt(maxRowCountStr);
		} catch (Exception e) {
		}
		Table[] tables = tableInfo.getTable();
		for (int i=0; i<tables.length; i++) {
			getIdsAndDelete(conn, tables[i], maxRowCount);
		}
	}
	
	/**
	 * Deletes rows of one table whose date column lies before the computed end date, and after the
	 * start date when one is given, optionally only for one admin server and app server pair. It
	 * counts matching rows first and returns on zero. Otherwise it deletes in one statement or in
	 * repeated pieces, committing after each. Exceptions from the database work are caught and
	 * logged, so the caller moves on to the next table.
	 */
	private static void getIdsAndDelete(Connection conn, Table table, int maxRowCount) {
		String tableName = table.getName();
		String columnName = table.getColumnname();
		String daystokeep = table.getDaystokeep();
		String startDateStr = table.getStartdate();
		String endDateStr = table.getEnddate();
		String serverid = table.getServerid();
		String delayinterval = table.getDelayinterval();
		String tmpsql;
		String tmpsqld;
		int delay = 0;

		table.getIdColumn();

		// Start and end dates in the config must match this pattern, with a two-digit year and a
		// 24-hour clock; anything else throws ParseException and the table is skipped.
		String formatString = "MM/dd/yy HH:mm:ss";
		DateFormat dateFormat = new SimpleDateFormat(formatString);
		Calendar startDate = null;
		// endDate starts as the current time. Whatever it ends up holding is bound to the first
		// placeholder, the upper bound, of every count and delete statement.
		Calendar endDate = Calendar.getInstance();
		Calendar endDateTemp = Calendar.getInstance();
		int days = 0;

		// A parse failure here, or a missing end date without daystokeep, is logged and the table
		// is skipped.
		try {
			if (delayinterval != null && !delayinterval.equals("")) {
				delay = Integer.parseInt(delayinterval);
			}
			// daystokeep takes precedence. When it is set, the start and end dates are ignored,
			// the cutoff is now minus that many days, and there is no lower bound.
			if (daystokeep == null || daystokeep.equals("")) {
				// With no start date the code only warns and carries on, so startDate stays null
				// and no lower-bound placeholder is added to any SQL.
				if (startDateStr != null && !startDateStr.equals("")) {
					startDate = Calendar.getInstance();
					startDate.setTime(dateFormat.parse(startDateStr));
				}
				else {
					System.err.println("Please either provide start date information or daystokeep for table " + tableName + " in datatrim.xml. Valid format is mm/dd/yy hh:mm:ss");
				}
				if (endDateStr != null && !endDateStr.equals("")) {
					endDate.setTime(dateFormat.parse(endDateStr));
				}
				else {
					System.err.println("Please provide end date information in datatrim.properties. Valid format is mm/dd/yy hh:mm:ss");
					return;
				}
			}
			else {
				// Negating lets Calendar.add move backwards: daystokeep "30" becomes -30, which
				// sets the cutoff 30 days before the current time.
				days = Integer.parseInt(daystokeep);
				days = 0 - days;
				endDate.add(Calendar.DATE, days);
				System.out.println("The end date for delete --> " + endDate.getTime().toString());
			}
		}
		catch (Exception e2) {
			System.err.println("Please provide either daystokeep or startDate/endDate information for table " + tableName + " in datatrim.xml.");
                        System.err.println(e2.getMessage());
			return;
		}

		int serverId = 0;
		String adminServer = table.getAdminserver();
		String appServer = table.getAppserver();
		// An empty or absent admin server means rows from every server qualify. When it is set,
		// the SQL joins the servers table and filters on both the admin and app server names.
		if (adminServer != null && !adminServer.equals("")) {
			System.out.println("Deleting records from table: " + tableName + " by server (adminServerName---" + adminServer + "; appServerName---" + appServer + ")");
		}

		PreparedStatement pstmt = null;
		PreparedStatement tpstmt = null;
		String selectSql = "";	
		String deleteSql = ""; 
		String selectcountSql = "";		
		String deletetimeSql = "";		
		tmpsql = "";
		tmpsqld = "";

		// Three SQL shapes follow: general tables, the request table, and method/imsevents. For
		// method and imsevents no SQL is built, and they return without deleting when the
		// statements would be run.
		if (!tableName.equalsIgnoreCase("request") && !tableName.equalsIgnoreCase("method") && !tableName.equalsIgnoreCase("imsevents")) {
			// trap_history rows that still have a thread dump, method detail, stack trace or heap
			// dump info row pointing at them are kept. tmpsql serves the t-aliased count and
			// select, and tmpsqld the td-aliased delete. tmpsqld opens an extra exists parenthesis
			// that is closed later, after the row limit.
			if (tableName.equalsIgnoreCase("trap_history")) {
				tmpsql = " and not ( exists (select t.id from trap_thread_dump ttd where ttd.th_id=t.id) or exists (select t.id from trap_method_detail tmd " +
						"where tmd.th_id=t.id) or exists (select t.id from trap_stack_trace tst where tst.th_id=t.id)" +
						" or exists (select t.id from trap_heap_dump_info thd where thd.th_id=t.id) ) ";
				tmpsqld = " and exists (select tmp.id from "+ tableName + " tmp where tmp.id=td.id and not ( exists (select td.id from trap_thread_dump ttd where ttd.th_id=td.id) or exists (select td.id from trap_method_detail tmd where tmd.th_id=td.id) or exists (select td.id from trap_stack_trace tst "+
						"where tst.th_id=td.id) or exists (select td.id from trap_heap_dump_info thd where thd.th_id=td.id) ) ";
			}

			// smfdailystats rows that have a matching smfdailyxml row are kept the same way, with
			// the same split between the t-aliased and td-aliased forms.
			if (tableName.equalsIgnoreCase("smfdailystats")) {
				tmpsql = " and not ( exists (select t.id from smfdailyxml smx where smx.id=t.id) ) ";
				tmpsqld = " and exists (select tmp.id from "+ tableName + " tmp where tmp.id=td.id and not ( " +
				"exists (select td.id from smfdailyxml smx where smx.id=td.id) )"; 
			}

			// The count query also returns the smallest date value. The sliced delete uses it as
			// its lower time bound when no start date is given.
			selectcountSql = "select count(1) ,min(t." + columnName + ")  from " + tableName + " t ";

			selectSql = "select distinct t." + columnName + " ct from " + tableName + " t ";

			// Without an admin server this stays a plain filtered delete with no row limit. The
			// admin-server form wraps the filters in a correlated exists subquery and appends the
			// row limit inside it.
			deleteSql = "delete from " + tableName + " td";
			if (adminServer != null && !adminServer.equals("")) {
				deleteSql += (" where exists (select td." + columnName + " from " + tableName + " t");
				// These four tables keep a servers.probeid value directly in their server column,
				// so they join servers alone. Every other table stores a probes id and goes
				// through probes to reach servers.
				if (tableName.equalsIgnoreCase("gc_data") || tableName.equalsIgnoreCase("memory_data")
					|| tableName.equalsIgnoreCase("trap_history") || tableName.equalsIgnoreCase("smfdailystats")) {
					selectSql += (", servers s ")
							  + ("where t." + serverid + " = s.probeid ")
							  + ("and t." + columnName + " < ? ");
					deleteSql += (", servers s ")
							  + ("where t." + serverid + " = s.probeid ")
					                  + ("and t." + columnName + " < ? ");
					selectcountSql += (", servers s ")
							  + ("where t." + serverid + " = s.probeid ")
							  + ("and t." + columnName + " < ? ");
				}
				else {
					selectSql += (", servers s, probes p ")
							  + ("where t." + serverid + " = p.id ")
							  + (" and p.probeid = s.probeid ")
                                                          + ("and t." + columnName + " < ? ");
					deleteSql += (", servers s, probes p ")
							  + ("where t." + serverid + " = p.id ")
							  + (" and p.probeid = s.probeid ")
					                  + ("and t." + columnName + " < ? ");
					selectcountSql += (", servers s, probes p ")
							  + ("where t." + serverid + " = p.id ")
							  + (" and p.probeid = s.probeid ")
                                                          + ("and t." + columnName + " < ? ");
				}

				// The lower-bound placeholder comes before the server names in all three
				// statements, which fixes the bind order used when they are run.
				if (startDate != null) {
					selectSql += (" and t." + columnName + " > ? ");
					deleteSql += (" and t." + columnName + " > ? ");
	    				selectcountSql += (" and t." + columnName + " > ? ");
				}
		
				selectSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");
				deleteSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");
				selectcountSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");
				// Correlates each deleted row with a qualifying subquery row by both the date
				// value and the server id column.
				deleteSql += ((" and td.") + columnName + "=t." + columnName + " and td." + serverid + "=t." + serverid);

				if (useOracle) {
					deleteSql += " and rownum <= " + maxRowCount;
				} else {
					deleteSql += " fetch first " + maxRowCount + " rows only";
				}
				deleteSql +=  " )";
			}
			else {
				selectSql += ((" where t." + columnName) + " < ? ");
				deleteSql += ((" where td." + columnName) + " < ? ");
				selectcountSql += ((" where t." + columnName) + " < ? ");
				if (startDate != null) {
					selectSql += (" and t." + columnName + " > ? ");
					deleteSql += (" and td." + columnName + " > ? ");
					selectcountSql += (" and t." + columnName + " > ? ");
				}
			}
			// For these two tables the exclusion filters go after the date and server filters.
			// They are followed by the row limit and the parenthesis that closes the exists opened
			// in tmpsqld.
			if (tableName.equalsIgnoreCase("trap_history") || tableName.equalsIgnoreCase("smfdailystats")) 
			{
				selectSql += tmpsql;
				selectcountSql += tmpsql;
				deleteSql += tmpsqld;
				if (useOracle) {
					deleteSql += " and rownum <= " + maxRowCount;
				} else {
					deleteSql += "fetch first " + maxRowCount + " rows only";
				}

				deleteSql += " )";
			}

			selectSql += " order by t." + columnName;
			if (loglevel.equalsIgnoreCase("debug")) {
				System.out.println("\ndeleteSql: " + deleteSql);
			}

		}
		else if (tableName.equalsIgnoreCase("request")) {

			// request rows still referenced by a method or imsevents row are excluded, so rows
			// that have such children survive the delete.
			tmpsql = " and not ( exists (select pt.request_id from method t where t.request_id=pt.request_id) or exists (select pt.request_id from imsevents i where i.requestid=pt.request_id) )";
			selectcountSql = "select count(1) from " + tableName + " pt";
			// A request row is deleted when a qualifying request row with the same request_id
			// exists in the subquery. The subquery applies the time, server and child filters, and
			// the correlation is added below.
			deletetimeSql = "delete from " + tableName + " ptd where exists ( select request_id from request pt";
			selectSql = "select distinct pt." + columnName + " ct from " + tableName + " pt";
				
			if (adminServer != null && !adminServer.equals("")) {
				selectSql += (", servers s, probes p ")
					  + ("where pt." + serverid + " = p.id ")
					  + (" and p.probeid = s.probeid ")
                                          + ("and pt." + columnName + " < ? ");

				deletetimeSql += (", servers s, probes p ")
					  + ("where pt." + serverid + " = p.id ")
					  + (" and p.probeid = s.probeid ")
					  + ("and pt." + columnName + " < ? ");

				selectcountSql += (", servers s, probes p ")
					  + ("where pt." + serverid + " = p.id ")
					  + (" and p.probeid = s.probeid ")
                                          + ("and pt." + columnName + " < ? ");

				if (startDate != null) {
					selectSql += (" and pt." + columnName + " > ? ");
					deletetimeSql += (" and pt." + columnName + " > ? ");
					selectcountSql += (" and pt." + columnName + " > ? ");
				}

				selectSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");

				deletetimeSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");

				selectcountSql += ("and s.admin_server = ? ")
					  + ("and s.app_server = ? ");
			}
			else {
				selectSql += ((" where pt." + columnName) + " < ? ");
				deletetimeSql += ((" where pt." + columnName) + " < ? ");
				selectcountSql += ((" where pt." + columnName) + " < ? ");

				if (startDate != null) {
					selectSql += (" and pt." + columnName + " > ? ");
					deletetimeSql += (" and pt." + columnName + " > ? ");
					selectcountSql += (" and pt." + columnName + " > ? ");
				}

			}

			selectSql += tmpsql;
			deletetimeSql += tmpsql;
			deletetimeSql += " and ptd.request_id=pt.request_id ";
			// On Oracle the rownum test sits outside the exists, on the delete itself, so each
			// execution removes at most maxRowCount rows. Otherwise fetch first goes inside the
			// subquery, just before its closing parenthesis.
			if (useOracle) {
				deletetimeSql += ") and rownum <= " + maxRowCount;
			} else {
				deletetimeSql += " fetch first " + maxRowCount + " rows only)";
			}
			selectcountSql += tmpsql;
			selectSql += " order by pt." + columnName;

			if (loglevel.equalsIgnoreCase("debug")) {
				System.out.println("\ndeletetimeSql: " + deletetimeSql);
				System.out.println("\nselectSql: " + selectSql);
				System.out.println("\nselectcountSql: " + selectcountSql); 
			}
		}

		ResultSet rs = null;

		try {
			// method and imsevents return here with nothing deleted. Only request takes the
			// boundary-based path below.
			if (tableName.equalsIgnoreCase("request") || tableName.equalsIgnoreCase("method") || tableName.equalsIgnoreCase("imsevents")) { 
				if (!tableName.equalsIgnoreCase("request")) 
					return;
				else {
					if (loglevel.equalsIgnoreCase("debug")) {
						System.out.println("****** Request Table START ***********");
						System.out.println("****** selectcountSql : " + selectcountSql);
					}
					// For request the count query returns only a count. Its parameters are bound
					// as end date, then start date, then admin and app server, matching the order
					// in which the SQL was built.
					pstmt = conn.prepareStatement(selectcountSql);
					pstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
					int i = 0;
					int rowcount = 0;
					int maxid = 0;
					int minid = 0;
					boolean retrydel = false;

					if (startDate != null) {
						pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
						if (adminServer != null && !adminServer.equals("")) {
							pstmt.setString(3, adminServer);
							pstmt.setString(4, appServer);
						}
					}
					else {
						if (adminServer != null && !adminServer.equals("")) {
							pstmt.setString(2, adminServer);
							pstmt.setString(3, appServer);
						}
					}

					try {
						if (loglevel.equalsIgnoreCase("debug")) {
							System.out.println("****** Executing sql to get row count...");
						}
						rs = pstmt.executeQuery();

						if (rs.next()){
							rowcount = rs.getInt(1);
							
							if (loglevel.equalsIgnoreCase("debug")) {
								System.out.println("****** rowcount : " + rowcount);
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally {
						if (rs != null) {
							rs.close();
						}
						rs = null;
						if (pstmt != null) {
							pstmt.close();
						}
						pstmt = null;
					}
					if (rowcount <= 0) {
						System.out.println("No rows found to be deleted from " + tableName + ".\n");
					}
					else {
						System.out.println(" Number of rows to be deleted from " + tableName + ": " + rowcount);
					}
					// A count is never negative, so this covers every empty case. rs and pstmt
					// were already closed and nulled in the finally above, so this cleanup finds
					// them null. A failed count also leaves rowcount at 0, so the table is
					// skipped.
					if (rowcount == 0) {
						try {
							if (rs != null) {
								rs.close();
							}
						} catch (Exception e){
							// ok to ignore error
						}
						rs = null;
						try {
							if (pstmt != null) {
								pstmt.close();
							}
						} catch (Exception se){
							// ok to ignore error
						}
						pstmt = null;
						return;
					}
					else { 
						System.out.println(new Date() + " Start Deleting " + rowcount + " rows from " + tableName);
						// There are more matching rows than one batch, so deletion proceeds up to
						// a series of increasing date boundaries, each bounding the range one
						// delete has to cover.
						if (rowcount > maxRowCount) {
							ArrayList<Timestamp> timestamps = new ArrayList<Timestamp>();
							// Fetches the distinct date values in ascending order, bound with the
							// same parameters as the count query.
							tpstmt = conn.prepareStatement(selectSql);
							tpstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
							if (startDate != null) {
								tpstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
								if (adminServer != null && !adminServer.equals("")) {
									tpstmt.setString(3, adminServer);
									tpstmt.setString(4, appServer);
								}
							}
							else {
								if (adminServer != null && !adminServer.equals("")) {
									tpstmt.setString(2, adminServer);
									tpstmt.setString(3, appServer);
								}
							}
							int k = 0;
							// retry the query up to 3 times, waiting on a DB2 deadlock (-911 / 40001)
							while (k < 3) {
								if (loglevel.equalsIgnoreCase("debug")) {
									System.out.println("**** START Getting Timestamp : " + k + " times");
								}
								// Any SQLException sets retrydel and leads to another try. Only
								// the DB2 deadlock code also waits 10 * 60000 ms first. If all
								// three tries fail, rs stays null.
								retrydel = false;
								try {
									if (loglevel.equalsIgnoreCase("debug")) {
										System.out.println("**** timestamp executeQuery is called...");
									}
									rs = tpstmt.executeQuery();
								}
								catch (SQLException e3) {
									if (loglevel.equalsIgnoreCase("debug")) {
										System.out.println("**** Exception Occureed..");
									}
									retrydel = true;
									if (e3.getErrorCode() == -911 && e3.getSQLState().equals("40001")) {
										try {
											if (loglevel.equalsIgnoreCase("debug")) {
												System.out.println("**** Deadlock Occured, Sleeping for 10 mins, then will try again....");
											}
											Thread.sleep(10 * 60000);
										}
										catch (InterruptedException ie) {
											System.out.println("**** Exception sleeping interrupted : " + ie.getMessage());
										}
									}
								}
								if (loglevel.equalsIgnoreCase("debug")) {
									System.out.println("**** END Getting Timestamp : " + k + " times");
								}
								if (retrydel == false) {
									break;
								}
								k++;
							}
							Timestamp cts = null;
							Timestamp pts = null;
							int rowsdeleted = 0;
							try {
								// collect one boundary timestamp per maxRowCount rows, ending with the end date
								i = 0;
								// With maxRowCount 2000 and 4500 distinct values, the boundaries
								// are the 2000th, 4000th and 4500th values, then the end date,
								// four in all. Deletes use "<", so rows equal to a boundary are
								// removed in the following pass.
								while (rs.next()) {
									cts = rs.getTimestamp(1);
									i++;
									if (i % maxRowCount == 0) {
										i = 0;
										if (pts != cts) {
											timestamps.add(cts);
											pts = cts;
										}
									}
								}
								// Adds the last value read when the number of values did not land
								// on a multiple of maxRowCount.
								if (i > 0) {
									timestamps.add(cts);
								}
								timestamps.add(new Timestamp(endDate.getTime().getTime()));
							}
							catch (Exception e) {
								e.printStackTrace();
								// If every query attempt failed, rs is null and rs.next() throws.
								// Only the end date is then added, so the whole range is deleted
								// in batches against that single bound.
								timestamps.add(new Timestamp(endDate.getTime().getTime()));
							}
							finally {
								if (rs != null) {
									try {
										rs.close();
									} catch (Exception e){};
								}
								rs = null;
								if (tpstmt != null) {
									try {
										tpstmt.close();
									} catch (Exception e){};
								}
								tpstmt = null;
							}
							if (loglevel.equalsIgnoreCase("debug")) {
								System.out.println("****** When GT timestamps.size : " + timestamps.size());
							}
							try {
								int j = 0;
								while (j < timestamps.size()) {
									if (loglevel.equalsIgnoreCase("debug")) {
										System.out.println("****** START GT deleting Timestamp  : " + j);
									}
									// The delete is prepared once and reused for every boundary,
									// with its parameters cleared and rebound each time.
									if (pstmt == null) {
										pstmt = conn.prepareStatement(deletetimeSql);
									}
									else {
										pstmt.clearParameters();
									}
									// Only the upper bound changes from one boundary to the next.
									// The start date and server names are rebound with the same
									// values.
									pstmt.setTimestamp(1, timestamps.get(j));
									if (startDate != null) {
										pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
										if (adminServer != null && !adminServer.equals("")) {
											pstmt.setString(3, adminServer);
											pstmt.setString(4, appServer);
										}
									}
									else {
										if (adminServer != null && !adminServer.equals("")) {
											pstmt.setString(2, adminServer);
											pstmt.setString(3, appServer);
										}
									}
									int rowsdelcnt = 0;
									// Repeats the delete at the same boundary, committing each
									// pass, until a pass removes fewer than maxRowCount rows.
									// Values were counted as distinct values, not rows, so one
									// boundary can cover more rows than one batch.
									while (true) {
										rowsdelcnt = 0;
										for (int m = 0; m < 3; m++) {
											if (loglevel.equalsIgnoreCase("debug")) {
												System.out.println("******** START GT Try deleting : " + m + j + " times");
											}
											retrydel = false;
											try {
												rowsdelcnt = pstmt.executeUpdate();
												conn.commit();
												if (loglevel.equalsIgnoreCase("debug")) {
													System.out.println("******** execute deletion, rowsdelcnt : " + rowsdelcnt);
												}
											}
											catch (SQLException e3) {
												if (loglevel.equalsIgnoreCase("debug")) {
													System.out.println("******** Exception occurred..");
												}
												retrydel = true;
												if (e3.getErrorCode() == -911 && e3.getSQLState().equals("40001")) {
													try {
														if (loglevel.equalsIgnoreCase("debug")) {
															System.out.println("******** Deadlock occured, Sleeping for 10 mins and then will try again....");
														}
														Thread.sleep(10 * 60000);
													}
													catch (InterruptedException ie) {
														System.out.println("******** Exception sleeping interrupted :" + ie.getMessage());
													}
												}
											}
											if (loglevel.equalsIgnoreCase("debug")) {
												System.out.println("******** End GT Try deleting : " + m + j + " times");
											}
											if (retrydel == false) {
												break;
											}
										}
										// If all three tries fail, rowsdelcnt stays 0, so the
										// loop moves on to the next boundary.
										rowsdeleted += rowsdelcnt;
										if (rowsdelcnt > 0 && loglevel.equalsIgnoreCase("debug")) {
											System.out.println(new Date() + " --> Rows deleted " + rowsdeleted + "/" + rowcount + " from " + tableName);
										}
										// A short batch means this boundary is done. The pause
										// before the next boundary is Thread.sleep(delay), so
										// delay counts milliseconds on this path.
										if (rowsdelcnt < maxRowCount) {
											if (delay > 0) {
												Thread.currentThread().sleep(delay);
											}
											if (loglevel.equalsIgnoreCase("debug")) {
												System.out.println("***** END When GT deleting Timestamp  : " + j);
											}
											j++;
											break;
										}
									}
								}
							}
							catch (Exception e) {
								// Any other failure rolls back the uncommitted batch and abandons
								// the remaining boundaries. Batches already committed stay
								// deleted.
								e.printStackTrace();
								try {
									conn.rollback();
								} catch (Exception e1){};
							}
							finally {
								if (pstmt != null) {
									try {
										pstmt.close();
									} catch (Exception e2){};
								}
								pstmt = null;
							}
							System.out.println(new Date() + " End Deleting " + rowsdeleted + " rows from " + tableName);
						}
						else {
							// At most maxRowCount rows matched, so one delete against the end date
							// is run. It is retried up to three times, with a 15 * 60000 ms wait
							// first when the error is a DB2 deadlock.
							try {
								if (pstmt != null) {
									pstmt.clearParameters();
								}
								pstmt = conn.prepareStatement(deletetimeSql);
								pstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
								if (startDate != null) {
									pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
									if (adminServer != null && !adminServer.equals("")) {
										pstmt.setString(3, adminServer);
										pstmt.setString(4, appServer);
									}
								}
								else {
									if (adminServer != null && !adminServer.equals("")) {
										pstmt.setString(2, adminServer);
										pstmt.setString(3, appServer);
									}
								}
								// If all three tries fail, rowsdeleted stays 0 and the summary
								// line reports 0 rows.
								int rowsdeleted = 0;
								for (int j = 0; j < 3; j++) {
									if (loglevel.equalsIgnoreCase("debug")) {
										System.out.println("***** START when rcount < mcount, Try deleting : " + j + " times");
									}
									retrydel = false;
									try {
										rowsdeleted = pstmt.executeUpdate();
										if (loglevel.equalsIgnoreCase("debug")) {
											System.out.println("***** No of rowsdeleted : " + rowsdeleted);
										}
										conn.commit();
									}
									catch (SQLException e3) {
										if (loglevel.equalsIgnoreCase("debug")) {
											System.out.println("***** Exception Occured..");
										}
										retrydel = true;
										if (e3.getErrorCode() == -911 && e3.getSQLState().equals("40001")) {
											try {
												if (loglevel.equalsIgnoreCase("debug")) {
													System.out.println("**** Deadlock occured, Sleeping for 15 min and then will try again....");
												}
												Thread.sleep(15 * 60000);
											}
											catch (InterruptedException ie) {
												System.out.println("***** Exception sleeping interrupted....." + ie.getMessage());
											}
										}
									}
									if (loglevel.equalsIgnoreCase("debug")) {
										System.out.println("***** END when rcount < mcount, Try deleting : " + j + " times");
									}
									if (retrydel == false) {
										break;
									}
								}
								System.out.println(new Date() + " End Deleting " + rowsdeleted + " rows from " + tableName);
							}
							catch (Exception e) {
								e.printStackTrace();
								try {
									conn.rollback();
								} catch (Exception e1){};
							}
							finally {
								if (pstmt != null) {
									try {
										pstmt.close();
									} catch (Exception e2){};
									pstmt = null;
								}
							}
						}
					}

					if (loglevel.equalsIgnoreCase("debug")) {
						System.out.println("****** Request Table END **********");
					}
				}
			}
			else {
				// For general tables, counts rows and reads the minimum date under the same
				// filters and the same parameter order as the delete.
				pstmt = conn.prepareStatement(selectcountSql);
				pstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
				if (startDate != null) {
					pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
					if (adminServer != null && !adminServer.equals("")) {
						pstmt.setString(3, adminServer);
						pstmt.setString(4, appServer);
					}
				}
				else {
					if (adminServer != null && !adminServer.equals("")) {
						pstmt.setString(2, adminServer);
						pstmt.setString(3, appServer);
					}
				}

				int rowcount = 0;
				java.sql.Timestamp mintime = null;

				try {
					rs = pstmt.executeQuery();
					
					if (rs.next()){
						rowcount = rs.getInt(1);
						mintime = rs.getTimestamp(2);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				finally {
					try {
						if (rs != null) {
							rs.close();
						}
					} catch (Exception e){
					// ok to ignore error
					}
					rs = null;
					try {
						if (pstmt != null) {
							pstmt.close();
						}
					} catch (Exception se){
						// ok to ignore error
					}
					pstmt = null;
				}

				if (rowcount <= 0) {
					System.out.println("No rows found to be deleted from " + tableName + ".\n");
				}
				else {
					System.out.println(" Number of rows to be deleted from " + tableName + ": " + rowcount);
				}
			
				if (rowcount == 0) {
					try {
						if (rs != null) {
							rs.close();
						}
					} catch (Exception e){
						// ok to ignore error
					}
					rs = null;
					try {
						if (pstmt != null) {
							pstmt.close();
						}
					} catch (Exception se){
						// ok to ignore error
					}
					pstmt = null;
					return;
				}
				else { // deal with valid rowcount
					// Few enough rows for a single delete and commit against the end date. A
					// failure rolls back, leaving the table as it was.
					if (rowcount <= maxRowCount) {	// rowcount within the max delete rows
						System.out.println(new Date() + " Start Deleting " + rowcount + " rows from " + tableName);
						try {
							if (pstmt != null) {
								pstmt.clearParameters();
							}
							pstmt = conn.prepareStatement(deleteSql);
							pstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
							if (startDate != null) {
								pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
								if (adminServer != null && !adminServer.equals("")) {
									pstmt.setString(3, adminServer);
									pstmt.setString(4, appServer);
								}
							}
							else {
								if (adminServer != null && !adminServer.equals("")) {
									pstmt.setString(2, adminServer);
									pstmt.setString(3, appServer);
								}
							}							
							int rowsdeleted = pstmt.executeUpdate();
							conn.commit();
							System.out.println(new Date() + " End Deleting " + rowsdeleted + " rows from " + tableName);
						}
						catch (Exception e) {
							e.printStackTrace();
							try {
								conn.rollback();
							} catch (Exception e1){};
						}
						finally {
							if (pstmt != null) {
								try {
									pstmt.close();
								} catch (Exception e2){};
								pstmt = null;
							}
						}
					}
					else { // rowcount greater than the max delete rows
						// Sliced delete: the span from the lower bound to the end date is cut into
						// rowcount / maxRowCount equal time slices, deleted in turn. For example,
						// 5000 rows with batch 2000 gives 2 slices, each 5 days long over a 10-day
						// span.
						int numdeletetimes = rowcount / maxRowCount;
						int mday = endDate.get(Calendar.DAY_OF_MONTH);
						int mhour = endDate.get(Calendar.HOUR_OF_DAY);
						long mint = 0;
						long maxt = endDate.getTime().getTime();
						// With no start date, the lower bound is the smallest date value returned
						// by the count query.
						if (startDate == null) {
							mint = mintime.getTime();
						}
						else {
							mint = startDate.getTime().getTime();
						}
						if (loglevel.equalsIgnoreCase("debug")) {
							System.out.println("Mintime =" + mint);
							System.out.println("Maxtime =" + maxt);
							System.out.println("Total Interval millis =" + (maxt-mint));
						}
						System.out.println(new Date() + " Start Deleting " + rowcount + " rows from " + tableName);
						// A quotient of 1, meaning more than one and less than two batches, is
						// raised to 2 so the span is still split. For example, 3000 rows with
						// batch 2000 gives 1, which becomes 2.
						if (numdeletetimes == 1) {
							numdeletetimes = 2;
						}
						// Integer division can leave a remainder, which adds a shorter final slice
						// capped at maxt. A span of 10 ms in 3 slices steps to 3, 6 and 9, then 12
						// is capped to 10.
						long timebreakup = (maxt - mint) / numdeletetimes;
						int rowsdeleted = 0;
						try {
							long currentt = mint;
							while (currentt < maxt) {	
								currentt = currentt+timebreakup;
								if (currentt > maxt) {
									currentt = maxt; // last time
								}
								if (pstmt != null) {
									pstmt.clearParameters();
								}
								// The statement is prepared again for each slice and closed after
								// it. Only the first parameter, the slice end, differs from the
								// binding used by the count query.
								pstmt = conn.prepareStatement(deleteSql);
								pstmt.setTimestamp(1, new Timestamp(currentt));
                        					if (startDate != null) {
									pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
									if (adminServer != null && !adminServer.equals("")) {
										pstmt.setString(3, adminServer);
										pstmt.setString(4, appServer);
									}
								}
								else {
									if (adminServer != null && !adminServer.equals("")) {
										pstmt.setString(2, adminServer);
										pstmt.setString(3, appServer);
									}
								}

								int rowsdelcnt = 0;
								// Deletes and commits repeatedly within the slice while a full
								// batch comes back. When the SQL has no row limit (no admin
								// server, and neither trap_history nor smfdailystats), one call
								// removes the whole slice and any repeat returns 0.
								do 
								{
									rowsdelcnt = pstmt.executeUpdate();
									conn.commit();
									rowsdeleted += rowsdelcnt;
									if (rowsdelcnt > 0 && loglevel.equalsIgnoreCase("debug"))
										System.out.println(new Date() + " --> Rows deleted " + rowsdeleted + "/" + rowcount + " from " + tableName);
								}while(rowsdelcnt >= maxRowCount);
								if (pstmt != null) {
									try {
										pstmt.close();
									} catch (Exception e2){};
									pstmt = null;
			                    					}
								// The pause between slices is delay * 1000 ms, so delay counts
								// seconds on this path, unlike the request path.
								if (delay > 0) {
									Thread.currentThread().sleep(delay*1000);
								}

							}
							System.out.println(new Date() + " End Deleting " + rowcount + " rows from " + tableName);
						} // end try
						catch (Exception e) {
							// A failure rolls back the current slice and stops slicing. Slices
							// already committed stay deleted.
							e.printStackTrace();
							try {
								conn.rollback();
							} catch (Exception e1){};
						}
						finally {
							if (pstmt != null) {
								try {
									pstmt.close();
								} catch (Exception e2){};
								pstmt = null;
							}
						}
					}
				} // else OF rowcount > 0
			}
		}
		catch (Exception e) {
			// Errors escaping the inner handlers, such as a failed prepare, end the work on this
			// table only. The finally block below closes whatever statements are still open.
			System.out.println("Exception happens in finding data in table: " + tableName + ".\nContinue with next table.");
			System.out.println(e.getMessage());
		    	e.printStackTrace();
		}
		finally {
			try {
                  		if (rs != null) {
					rs.close();
				}
			} catch (Exception e) {
			}
			rs = null;
			try {
                  		if (pstmt != null) {
					pstmt.close();
				}
			} catch (Exception e) {
			}
			pstmt = null;
			try {
				if (tpstmt != null) {
					tpstmt.close();
				}
			} catch (Exception e) {
			}
		}
	}

        /**
         * Entry point configured entirely through the system properties JDBC_DRIVERNAME, JDBC_URL,
         * JDBC_USER, JDBC_PASSWORD, LOG_LEVEL and propertyfilename, the last being the path of the
         * XML table list.
         */
        public static void main(String args[]) {
    		System.out.println();
		System.out.println("*************************************************************************");
		String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");
		String	dbUrl = System.getProperty("JDBC_URL");
		String	user = System.getProperty("JDBC_USER");
		String password = System.getProperty("JDBC_PASSWORD");
		loglevel = System.getProperty("LOG_LEVEL");
		if (loglevel == null) {
			loglevel = "info";
		}
		try {
			// When present, the password property is passed through AMCryptoManager decrypt. If
			// that call throws RemoteException, the value read from the property is used
			// unchanged.
			password = (password == null) ? password : AMCryptoManager.getInstance().decrypt(password);
		} catch (RemoteException re) {}

		String xmlFileName = System.getProperty("propertyfilename"); 
		TableInfo tableInfo = new TableInfo();
		try {
			// A parse failure is only logged, and execution continues with whatever TableInfo then
			// holds.
			XML2Object.convert(xmlFileName, tableInfo);
		} 
		catch (Exception e) {
			System.out.println("Got exception in xml parsing.");
			System.out.println(e.getMessage());
		}
		Connection conn = null;	
		
		try {
			// Loading the named driver class lets DriverManager find it for the URL in
			// getConnection.
			Class.forName(jdbcDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl,
			    user, password);
			String dbname = conn.getMetaData().getDatabaseProductName();
			// The product name decides the row-limit syntax. Any database not reporting "oracle"
			// gets the fetch first form.
			if (dbname.equalsIgnoreCase("oracle")) {
				useOracle = true;
			} else {
				useOracle = false;
			}
	
			// Non-Oracle connections use read-uncommitted isolation, so the count and select
			// queries may see rows that other transactions have not yet committed.
			if (!useOracle) {
				conn.setTransactionIsolation (Connection.TRANSACTION_READ_UNCOMMITTED);
			}
    			System.out.println("**** " + new Date() + ": Single Table Datatrim process STARTS."); 
			boolean retrydel = false;
			// retry up to 3 times, waiting on a DB2 deadlock (-911 / 40001)
			for(int i = 0; i < 3; i++)
			{
				if (loglevel.equalsIgnoreCase("debug")) {
					System.out.println("**** START Try deleting : " +  i + " times");
				}
				retrydel = false;
		
				try
				{	
					// getIdsAndDelete declares no checked exceptions, so a SQLException caught
					// here comes from execute's own calls, such as setAutoCommit. A retry starts
					// again from the first table.
					execute(conn, tableInfo);
				}
				catch (SQLException e)
				{
					if (loglevel.equalsIgnoreCase("debug")) {
						System.out.println("**** Exception Occured in main");
					}
					retrydel = true;
					// Only a DB2 deadlock waits 10 * 60000 ms before the next try. Other SQL
					// errors are retried immediately, up to three tries in all.
					if (e.getErrorCode() == -911 && e.getSQLState().equals("40001"))
					{
						try	
						{	
							if (loglevel.equalsIgnoreCase("debug")) {
								System.out.println("**** Deadlock Occured, Sleeping for 60 min and then will try again....");
							}
							Thread.sleep(10 * 60000);
						}
						catch (InterruptedException ie)
						{	
							System.out.println("**** Exception sleeping interrupted....." + ie.getMessage());		
						}
					}
				}
				if (loglevel.equalsIgnoreCase("debug")) {
					System.out.println("**** MSMS0 END Try deleting : " +  i + " times");
				}
				if (retrydel == false)
				{
					break;
				}
			}
    			System.out.println("**** " + new Date() + ": Single Table Datatrim process is DONE."); 
			System.out.println();
		}
		catch (Exception e) {
			System.err.println("SQL exception: " + e.getMessage());
		}
		finally {
			try {
				// conn is null when the driver load or the connection failed; the resulting
				// exception is swallowed here.
				conn.close();
			} catch (Exception e1){};
		}
		
		System.out.println("*************************************************************************");

    }	// end of method main()

}
