/*
 * Trims rows from related table pairs. For each configured parent table it deletes parent rows
 * whose time column falls at or before a cutoff and that still have child rows, then deletes child
 * rows left without a parent. main reads the connection settings and the XML table list from
 * system properties, opens one JDBC connection and hands it to execute, which walks each parent
 * table and each of its related tables. getRelatedIdsAndUpdate builds the SQL text from the table
 * settings, counts the candidates, and chooses either one delete or commitCount-sized batches,
 * committing as it goes. Static state is shared: loglevel turns on SQL echo and useOracle picks
 * the row-limit syntax.
 */
package com.welnomex.datatrim;

import com.welnomex.common.xml.XML2Object;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Holds only static state and methods. The connection and the commit count are passed in as
 * arguments, while the logging switch and the database-dialect switch are static fields that main
 * sets before execute runs.
 */
public class MarkDeletingDataManager {

    public static final String COPYRIGHT="Licensed Materials - Property of Example Corp\n" +
    "\n" +
    "5697-J18\n" +
    "\n" +
    "(C) Copyright Example Corp. 2004, 2007 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
    "\n";

    /**
     * @(#) ID
     */
    public static final String ID="@(#)33 1.1.3.2 itcam.ms/datatrim/java/com/welnomex/datatrim/MarkDeletingDataManager.java, itcam.ms-datatrim, itcam_wr_7103, 20120727FP3LA2 11/23/10 14:56:22";

    /**
     * @(#) Maintenance Strings
     */
    public static final String MAINT="@(#) PK46238, PK52123, PM24035";

    private static final int RECORD_TO_BE_DELETED = 1;
    /**
     * Compared case-insensitively with "debug" to decide whether the generated SQL and per-batch
     * progress are printed. main overwrites it from the LOG_LEVEL property and restores "info"
     * when that property is unset.
     */
    public static String loglevel = "info";
    
    
    /**
     * Turns off auto-commit so the helper controls every commit and rollback itself. Then visits
     * each parent table and each of its related tables in configuration order. The parent carries
     * the date window and the server filter, and the related table is the child whose id column
     * points at the parent id. Each pair is finished before the next one starts.
     */
    public static void execute(Connection conn, TableInfo tableInfo) throws Exception
    {
    	conn.setAutoCommit(false);
    	
    	String maxRowCountStr = tableInfo.getCommitcount();
    	// The commit count bounds how many rows one delete is meant to touch. A missing or
    	// non-numeric value makes parseInt throw, and the empty catch keeps this default of 2000.
    	int maxRowCount = 2000;
    	
    	try {
    		maxRowCount = Integer.parseInt(maxRowCountStr);
    	} catch (Exception e) {
    	}
    	
    	
    	Table[] tables = tableInfo.getTable();

    	for (int i=0; i<tables.length; i++)
    	{
    		Table[] relatedTables = tables[i].getRelatedTables();
    		
    		for (int j=0; j < relatedTables.length; j++)
    			getRelatedIdsAndUpdate(conn, relatedTables[j], tables[i], maxRowCount);
    	}
    	
    }

	/**
	 * Handles one parent/child pair in two phases on the same connection. First it removes parent
	 * rows in the date window that still have child rows, then it removes child rows whose id no
	 * longer matches any parent id. Each phase counts its candidates first: zero skips the phase,
	 * a count up to commitCount runs one delete and commit, and a larger count switches to
	 * batches. Errors inside a phase are printed and the method carries on, so the child phase
	 * still runs after a failed parent phase.
	 */
	private static void getRelatedIdsAndUpdate(Connection conn, Table table, Table parentTable, int commitCount) 
	{
	        ArrayList<String> ids = new ArrayList<String>();

	        String tableName = table.getName();
	        String ridColumnName = table.getColumnname();

	        String columnName = parentTable.getColumnname();
	        String daystokeep = parentTable.getDaystokeep();
	        String startDateStr = parentTable.getStartdate();
	        String endDateStr = parentTable.getEnddate();
	        String idColumnName = parentTable.getIdColumn();
	        String parentTableName = parentTable.getName();	        
	        int  rowcount = 0;
	        int  i = 0;
	        int  maxid = 0;
	        int  minid = 0;
	        // Both configured dates must match this pattern, with the month first and a two-digit
	        // year. Any parse failure lands in the catch below, and the table is skipped.
	        String formatString = "MM/dd/yy HH:mm:ss";
	        DateFormat dateFormat = new SimpleDateFormat(formatString);
	        parentTable.getDelayinterval();
	        int delay = 0;
	        Calendar startDate = null;
	        // endDate starts as the current time and is then either replaced by the configured end
	        // date or moved back by daystokeep days. It becomes the cutoff bound as parameter 1 of
	        // the parent count, the parent time list and the single parent delete.
	        Calendar endDate            = Calendar.getInstance();
	        try{
	        	// daystokeep takes precedence. When it is set, the configured start and end dates
	        	// are not read at all and startDate stays null, so the window has no lower bound.
	        	if(daystokeep == null || daystokeep.equals(""))
	        	{
	        		// A missing start date only prints a warning. startDate stays null and the
	        		// window reaches back to the oldest rows.
	        		if(startDateStr != null && !startDateStr.equals(""))
	        		{
	        			startDate = Calendar.getInstance();
	        			startDate.setTime(dateFormat.parse(startDateStr));
	        			System.out.println("The start date for delete --> "+ startDate.getTime().toString());
	        		}
	        		else
                            System.err.println("Please either provide start date information or daystokeep for table " + 
                                tableName + " in deleterelatedtables.xml. Valid format is mm/dd/yy hh:mm:ss");
	        		if(endDateStr != null && !endDateStr.equals(""))
	        		{
	        			// Without an end date nothing is deleted for this table.
	        			endDate.setTime(dateFormat.parse(endDateStr));
	        			System.out.println("The end date for delete --> "+ endDate.getTime().toString());
	        		}
	        		else
	        		{
                            System.err.println("Please provide end date information in deleterelatedtables.xml. Valid format is mm/dd/yy hh:mm:ss");
                            return;
	        		}
	        	}
	        	else 
	        	{
	        		// The cutoff is moved back by daystokeep days. For example, daystokeep=30 run
	        		// on the 31st gives a cutoff on the 1st at the same time of day. A non-numeric
	        		// value lands in the catch below and nothing is deleted for this table.
	        		int days = Integer.parseInt(daystokeep);
	        		days = 0 - days;
	        		endDate.add(Calendar.DAY_OF_MONTH, days);
	        		System.out.println("The end date for delete --> "+ endDate.getTime().toString());
	        	}
	        }
	        catch(Exception ee)
	        {
                    // A parse failure of either date or of daystokeep ends the method here, before
                    // any SQL is built or run.
                    System.err.println("Please provide either daystokeep or startDate/endDate information for table " + tableName + " in deleterelatedtables.xml.");
	        	System.err.println(ee.getMessage());
	        	return;
	        }
	        int serverId = 0;
	        // A non-empty adminServer switches the parent-side statements and the child count to
	        // forms that join the servers table and filter on admin_server and app_server. This
	        // adds two string parameters after the date parameters.
	        String adminServer = parentTable.getAdminserver();
	        String appServer = parentTable.getAppserver();
	        if ( adminServer != null && !adminServer.equals("") ){
	        	System.out.println("Removing records from table: " + tableName + " by server (adminServerName---" + adminServer + "; appServerName---" + appServer + ")");
	        }
	        
	        
	        PreparedStatement pstmt = null;
	        PreparedStatement pstmtparent = null;
	        PreparedStatement tpstmt = null;
	        PreparedStatement tpstmtparent = null;
	        // The count and listing queries are begun here, and the delete statements are built
	        // after them. Later fragments refer to the aliases t for the child, pt and ptd for the
	        // parent, and s and p for servers and probes, so these aliases must stay as written.
	        String selectcountTSql = "select count(1) from " + tableName + " t ";
	        String selectcountPTSql = "select count(1) from " + parentTableName + " pt ";
	        // Yields one row per orphaned child id together with that id's row count. The orphan
	        // condition and the group by are appended further down.
	        String selecttimeTSql ="select distinct count(1), t." + ridColumnName + " from " + tableName + " t ";
	        // Lists the parent time column with the parent id. The batching loop reads column 1 as
	        // a timestamp, so the column order matters.
	        String selecttimePTSql= "select distinct pt." + columnName + ", pt." + idColumnName + " from " + parentTableName + " pt ";

	        
	        // Server-filtered forms. The link to the servers table differs by table: imsevents
	        // child rows carry probeid equal to servers.probeid, trap_history parents use
	        // probe_id, and smfdailystats parents use app_server_id. Any other pair goes from the
	        // child probeid through probes.id to probes.probeid.
	        if (adminServer != null && !adminServer.equals("")){
	        	// The time list joins the child and servers tables in its outer from-clause. A
	        	// parent row therefore appears once per matching child row, and distinct on time
	        	// and id collapses the repeats.
	        	selecttimePTSql = selecttimePTSql + ", " + tableName + " t, servers s \n";	        	
	        	if ( tableName.equalsIgnoreCase("imsevents"))
	        	{
	        		selectcountTSql = selectcountTSql + ", servers s \n";
	        		// For imsevents the orphan count leaves its not-exists subquery open. The
	        		// closing bracket and the server conditions are appended after the branches.
	        		selectcountTSql = selectcountTSql + "where t.probeid = s." + "probeid" +" \n" + 
	        			" " + " and not exists (select pt." + idColumnName + " from " + parentTableName + " pt where t." + ridColumnName + " = pt." + idColumnName ;	        						
	        		// The exists subquery is also left open here. The start-date and server
	        		// conditions added after the branches then fall inside it, and it is closed by
	        		// the bracket added below.
	        		selectcountPTSql = selectcountPTSql + " where pt." + columnName + " <= ? and exists( select t." + ridColumnName + " from " + tableName + " t, servers s where t." + "probeid" + " = s." + "probeid"+ " \n" + 
                    " " + " and t."+ ridColumnName +" = pt."+idColumnName + "\n";
	        		
	        		selecttimePTSql = selecttimePTSql + "where t.probeid = s.probeid" + " \n" 
	        		+ "  and t." + ridColumnName +" = pt." + idColumnName + "\n"
	        		+ "  and pt." + columnName + " <= ? \n";
	        	}
	        	else if (parentTableName.equalsIgnoreCase("trap_history")){
	        		// For trap_history the server join sits on the parent side. In the orphan
	        		// count it is inside the not-exists subquery, and in the parent count it is in
	        		// the outer query, whose exists subquery is closed right away.
	        		selectcountTSql = selectcountTSql + "where not exists (select pt." + idColumnName + " from " + 
	        			parentTableName + " pt, servers s where pt." + "probe_id" + " = s." + "probeid"+ " and t." 
	        				+ ridColumnName + " = pt." + idColumnName;
	        		
	        		selectcountPTSql = selectcountPTSql +   ", servers s "
	        			+ "where pt." + "probe_id" + " = s." + "probeid"+ " and pt." + columnName + " <= ? and exists( select t." + 
	        			ridColumnName + " from " + tableName + " t where t."+ ridColumnName +" = pt."+idColumnName +")\n";
	        		
	        		selecttimePTSql = selecttimePTSql + "where pt." + "probe_id" + " = s." + "probeid" 
            		+ " \n" + "  and t."  + ridColumnName + " = pt." + idColumnName +"\n"
                    + "  and pt." + columnName + " <= ? \n";
	        	}
	        	else if (parentTableName.equalsIgnoreCase("smfdailystats")){
	        		// Same shape as the trap_history branch, except that the parent reaches
	        		// servers through app_server_id.
	        		selectcountTSql = selectcountTSql + "where not exists (select pt." + idColumnName + " from " + 
	        		parentTableName + " pt, servers s where pt." + "app_server_id" + " = s." + "probeid"+ " and t." 
	        			+ ridColumnName + " = pt." + idColumnName;
	        		
	        		selectcountPTSql = selectcountPTSql +   ", servers s "
	        			+ "where pt." + "app_server_id" + " = s." + "probeid"+ " and pt." + columnName + " <= ? and exists( select t." + 
	        			ridColumnName + " from " + tableName + " t where t."+ ridColumnName +" = pt."+idColumnName +")\n";
	        						       
		  selecttimePTSql = selecttimePTSql + "where pt." + "app_server_id" + " = s." + "probeid" 
		      + " \n" + "  and t."  + ridColumnName + " = pt." + idColumnName +"\n"
		      + "  and pt." + columnName + " <= ? \n";
	        							        								        						
	        	}
				else{
					// Other pairs reach servers through probes: t.probeid matches probes.id, and
					// probes.probeid matches servers.probeid. Both subqueries are left open, as in
					// the imsevents branch.
					selectcountTSql = selectcountTSql + ", servers s \n";
					selectcountTSql = selectcountTSql + ", probes p where t.probeid = p.id and p.probeid = s." + "probeid" +" \n" + 
	        			" and not exists (select pt." + idColumnName + " from " + parentTableName + " pt where t." + ridColumnName + " = pt." + idColumnName ;	        						

					selectcountPTSql = selectcountPTSql + " where pt." + columnName + " <= ? and exists( select t." + ridColumnName + " from " + tableName + " t, servers s, probes p where t." + "probeid" + " = p." + "id" +" and p.probeid = s.probeid"+ " \n" + 
						" and t."+ ridColumnName +" = pt."+idColumnName + "\n";
					selecttimePTSql = selecttimePTSql + ", probes p \n" + "where t.probeid = p.id \n" + "  and p.probeid = s.probeid \n" +
						"  and t." + ridColumnName +" = pt." + idColumnName + "\n"
						+ "  and pt." + columnName + " <= ? \n";
				}
                        // Placeholder order in the parent count is end date, optional start date,
                        // admin server, app server. The binding code further down relies on
                        // exactly this order.
                        if ( startDate != null )
                            selectcountPTSql = selectcountPTSql + " and pt." + columnName + " > ? ";
                        selectcountPTSql = selectcountPTSql + " and s.admin_server = ? " 
                           +"and s.app_server = ? ";

	        // Closes the exists subquery left open by the imsevents and general branches. The
	        // trap_history and smfdailystats forms closed it already.
	        if (!parentTableName.equalsIgnoreCase("trap_history") && !parentTableName.equalsIgnoreCase("smfdailystats"))
        	{
        		selectcountPTSql = selectcountPTSql + " ) ";
        	}
	        // The start-date bound of the time query is added before its server filter text, as
	        // the binding code sets it as parameter 2. The placeholders must keep the order end
	        // date, start date, admin, app.
	        if ( startDate != null ) {
                    selecttimePTSql = selecttimePTSql + " and pt." + columnName + " > ? \n";
	        }

	        // In the orphan count the server placeholders go after the closing bracket for the
	        // open-subquery forms. For trap_history and smfdailystats they go before it, because
	        // there the servers join sits inside the subquery. Either way they are bound as
	        // parameters 1 and 2, since this query has no date placeholders.
	        if ( !parentTableName.equalsIgnoreCase("trap_history") && !parentTableName.equalsIgnoreCase("smfdailystats")) 
            {
                    selectcountTSql = selectcountTSql + ") ";
                    selectcountTSql = selectcountTSql + " and s.admin_server = ? "
                        +"and s.app_server = ? \n";
	        }
	        else 
		{
		    selectcountTSql = selectcountTSql + " and s.admin_server = ? "
			+"and s.app_server = ? \n";
                    selectcountTSql = selectcountTSql + ") ";
		}		
                // The server placeholders come last in the time list, after the optional
                // start-date bound.
                selecttimePTSql = selecttimePTSql + "and s.admin_server = ? \n"
                    +"and s.app_server = ?";
	        } else {
	            // Without a server filter there is no servers join. The orphan count then takes no
	            // parameters, while the parent count and the time list take the end date and, when
	            // set, the start date.
	            selectcountTSql = selectcountTSql + " where not exists (select pt." + idColumnName + " from " + parentTableName + " pt where t." + ridColumnName + " = pt." + idColumnName ;
	            selectcountPTSql = selectcountPTSql + " where exists( select t." + ridColumnName + " from " + tableName + " t where t."+ ridColumnName +" = pt."+idColumnName +")\n"
                    + "  and pt." + columnName + " < ? ";
	            selecttimePTSql = selecttimePTSql + ", " + tableName + " t \n" + "where t."  + ridColumnName + " = pt."
                    + idColumnName + "\n"
                    + "  and pt." + columnName + " <= ? \n";
                        
                    if ( startDate != null ) {
                        selectcountPTSql = selectcountPTSql + " and pt." + columnName + " > ?";
                        selecttimePTSql = selecttimePTSql + " and pt." + columnName + " > ?";
                    }
                        
                    // Closes the not-exists subquery opened above.
                    selectcountTSql = selectcountTSql + " )";
	        }
	        
	        
	        // deleteSql removes all orphaned child rows in one statement. parentdeleteSql removes
	        // parent rows up to a cutoff. deletetimeSql removes the child rows of a single id.
	        String deleteSql= "delete from  " + tableName + " t  ";
	        String parentdeleteSql = "delete from  " + parentTableName + " ptd " + " \n";
	        String deletetimeSql = "delete from  " + tableName + " t ";
	        
	        // With a server filter the parent delete becomes a correlated exists over a second
	        // copy pt of the parent table, joined to servers. The condition tying pt back to ptd,
	        // and the closing bracket, are appended further down.
	        if (adminServer != null && !adminServer.equals(""))
	        {
	        if (!parentTableName.equalsIgnoreCase("trap_history") && !parentTableName.equalsIgnoreCase("smfdailystats"))
	        {
		        parentdeleteSql = parentdeleteSql+ " where exists (select distinct pt." + idColumnName + " from " + parentTableName + " pt, servers s, probes p \n"					+ "where pt." + "probeid" + " = p." + "id"+ " \n"
				+ "  and p.probeid = s." + "probeid"+ "  and "
				+ "pt." + columnName + " <=? ";
	        }
	        else{
	        // trap_history and smfdailystats join pt straight to servers, through probe_id and
	        // app_server_id respectively. The general form instead goes through probes.
	        parentdeleteSql = parentdeleteSql+ " where exists (select distinct pt." + idColumnName + " from " + parentTableName + " pt, servers s where pt." + (parentTableName.equalsIgnoreCase("smfdailystats") ? "app_server_id" : "probe_id") + " = s." + "probeid"+ " and pt." + columnName + " <=? ";
	        		}
	        }
	        else{
                    // Without a server filter the cutoff is placed directly on ptd.
                    parentdeleteSql = parentdeleteSql+ " where ptd." + columnName + " <= ? \n";
	            }
                
                // The start-date bound is placed on ptd, and the server placeholders follow it.
                // This keeps the order cutoff, start, admin, app that every binding block uses.
                if ( startDate != null )
                    parentdeleteSql = parentdeleteSql+ " and ptd." + columnName + " > ? \n";
	        
	        if (adminServer != null && !adminServer.equals(""))
	        	       parentdeleteSql = parentdeleteSql +" and s.admin_server = ? \n" 
	        	         +" and s.app_server = ?";
	        	
	        	        
	        // Only parent rows that still have at least one child row are deleted. In the
	        // server-filtered form this clause sits inside the exists subquery, whose bracket is
	        // closed below.
	        parentdeleteSql = parentdeleteSql + " and exists (select t."
	        					+ ridColumnName + " from " + tableName + " t where t." 
	        					+ ridColumnName + " = ptd." + idColumnName + " )";

	        // Matches child rows whose id has no parent row at all. These child-side statements
	        // carry no date bound or server filter, so they act on any orphan in the child table,
	        // not only on those whose parents this run removed.
	        deleteSql = deleteSql + " where not exists (select t." + ridColumnName + " from " +  parentTableName +  " pt where pt." + idColumnName + " = t." + ridColumnName + ")";
            selecttimeTSql = selecttimeTSql + " where not exists (select t." + ridColumnName  + " from " +  parentTableName +  " pt where pt." + idColumnName + " = t." + ridColumnName + ") group by t." + ridColumnName;
                	 	        
	        // Ordering by the time column makes the batch boundaries chosen below ascend. Each
	        // batched delete with a later cutoff therefore reaches only rows beyond the previous
	        // one.
	        selecttimePTSql = selecttimePTSql + "\norder by pt." + columnName;
	        // Ties the inner parent copy to the row being deleted and closes the exists subquery.
	        if (adminServer != null && !adminServer.equals(""))
        		parentdeleteSql = parentdeleteSql + " and ptd." + idColumnName + " = pt." + idColumnName + " )";
	        
	        
	        // Takes one bound id. It is used for the child ids whose row count fits within
	        // commitCount.
	        deletetimeSql = deletetimeSql + " where t." + ridColumnName + " = ? ";

	        // In debug mode the generated statements are echoed before anything runs, which makes
	        // the bracket and placeholder layout easy to check.
	        if ( loglevel.equalsIgnoreCase("debug") )
	        {
	            System.out.println("selectcountPTSql:" + selectcountPTSql);
	            System.out.println("parentdeleteSql : "+parentdeleteSql);
	            System.out.println("selectcountTSql:" + selectcountTSql);
	            System.out.println("deleteSql : "+deleteSql);
	        }
	       
	       
	        
	        ResultSet rs = null;
	        
	        try {
	        	// Counts the parent rows that qualify. Parameter 1 is the cutoff. When a start
	        	// date exists it is bound as 2 and the server names move to 3 and 4; otherwise the
	        	// server names go to 2 and 3. The same three-way pattern recurs for the single
	        	// parent delete, the time list and each batch delete.
	        	pstmt = conn.prepareStatement(selectcountPTSql);
	        	pstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
	        	if ( startDate != null &&  adminServer != null && 
	        			!adminServer.equals(""))
	            {
	            pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	        		pstmt.setString(3, adminServer);
	        		pstmt.setString(4, appServer);	        	
	            }
	            else if(startDate != null){
	            pstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	            }
	            else if (adminServer != null && 
	        			!adminServer.equals(""))
	            {
	        		pstmt.setString(2, adminServer);
	        		pstmt.setString(3, appServer);	        	
	            }	        	
	        	rs = pstmt.executeQuery();
	        	if (rs.next())
	        	{
	        		rowcount = rs.getInt(1);
	        	}
	        	
	        }
	        
	        catch (Exception e)
	        {
	        	// A failed count is only printed. rowcount stays 0, so the parent phase does
	        	// nothing.
	        	e.printStackTrace();
	        }
	        finally {
	        	if ( rs != null ) {		
	                try {
	                    rs.close();
	                } catch (Exception e) {
	                }
	            }
	        	if ( pstmt != null ) {		
	                try {
	                    pstmt.close();
	                } catch (Exception e) {
	                }
	            }
	        	rs = null;
	        	pstmt = null;
	        }
	       

	        if ( rowcount <= 0 )
	        {
	        	System.out.println("\nNo rows found to be deleted from " + parentTableName + ".\n");
	        }
	        else
	        {
	        	System.out.println("\nNumber of Rows to be deleted from " + parentTableName+ ": " + rowcount + "\n");
	        }
	        
	        // Chooses the strategy from the count: zero does nothing, a count up to commitCount
	        // runs one delete with the real cutoff, and anything more goes through timestamp
	        // batches. With the default of 2000, a count of 1500 takes the single delete and 4500
	        // takes the batches.
	        if ( rowcount ==0 ) {
	        	if ( rs != null ) {		
	                try {
	                    rs.close();
	                } catch (Exception e) {
	                }
	            }
	        	if ( pstmt != null ) {		
	                try {
	                    pstmt.close();
	                } catch (Exception e) {
	                }
	            }
	        	rs = null;
	        	pstmt = null;	        	
	        }
	        else if ( rowcount <= commitCount )
	        {
	        	try {
	        	// The single delete binds the same values in the same positions as the count, so
	        	// it removes the rows that were just counted.
	        	pstmtparent = conn.prepareStatement(parentdeleteSql);
	        	pstmtparent.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
	        	if ( startDate != null &&  adminServer != null && 
	        			!adminServer.equals(""))
	            {
	            pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	        		pstmtparent.setString(3, adminServer);
	        		pstmtparent.setString(4, appServer);	        	
	            }
	            else if(startDate != null){
	            pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	            }
	            else if (adminServer != null && 
	            			!adminServer.equals(""))
	            {
	            pstmtparent.setString(2, adminServer);
	            	pstmtparent.setString(3, appServer);	        	
	            }	        
		  try{
	        	
	      
	        		
 	        	System.out.println((new java.util.Date()) + ": Start Deleting records in parent table " + parentTableName);
 	        	pstmtparent.executeUpdate();
    			// On failure the rollback undoes the partial delete, and the method still goes on
    			// to the child phase.
    			conn.commit();
    			System.out.println((new java.util.Date()) + ": end Deleting records in parent table " + parentTableName );    	
    		}             
	            catch (Exception ee)
	            {
	            	System.out.println((new java.util.Date()) + ": Error Deleting records in parent table " + 
	            			parentTableName + ee.getMessage());
	            	ee.printStackTrace();
	            	try {
	            		conn.rollback();
	            	}
	            	catch (Exception ee1) {
	            		System.out.println((new java.util.Date()) + ": Error Deleting records in parent table " + 
	            				parentTableName + ee1.getMessage());
	            	}
	            }
	        	}
	        	catch (Exception e)
	        	{
	        		e.printStackTrace();
	        	}
	        	finally {
		        	if ( pstmt != null ) {		
		                try {
		                    pstmt.close();
		                } catch (Exception e) {
		                }
		            }
		        	pstmt = null;
		        	if ( pstmtparent != null ) {		
		                try {
		                    pstmtparent.close();
		                } catch (Exception e) {
		                }
		            }
		        	pstmtparent = null;	        	
	        	}
	        	
	        }
	        else {
	        	
	            // Collects the cutoffs for the batched parent deletes in ascending time order.
	            ArrayList<Timestamp> timestamps = new ArrayList<Timestamp>(); 
	            try {
	                if ( loglevel.equalsIgnoreCase("debug") )
		            System.out.println("selecttimePTSql : "+selecttimePTSql);
	                
	                // Runs the ordered time list with the same bindings as the parent count.
	                tpstmt = conn.prepareStatement(selecttimePTSql);
	                tpstmt.setTimestamp(1, new Timestamp(endDate.getTime().getTime()));
	                if ( startDate != null &&  adminServer != null && 
	        			!adminServer.equals(""))
	            {
	            tpstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	            tpstmt.setString(3, adminServer);
	            tpstmt.setString(4, appServer);	
	            }
	            else if(startDate != null){
	            tpstmt.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
	            }
	            else if (adminServer != null && 
	        			!adminServer.equals(""))
	            {
	            tpstmt.setString(2, adminServer);
	            	tpstmt.setString(3, appServer);	
	            }

	                rs = tpstmt.executeQuery();
                        i=0; 
                        Timestamp etime = null;
                        Timestamp pts = null;
	
	                // keep every commitCount-th timestamp as a boundary for batched deletes
	                while (rs.next()) {
	                	etime = rs.getTimestamp(1);
	                	i++;
	                	// Worked example: with commitCount 2000 and 4500 rows, boundaries are
	                	// taken at rows 2000 and 4000, and i restarts after each. The leftover 500
	                	// rows make the check after the loop add the last row's time. With exactly
	                	// 4000 rows, i ends at 0 and no extra boundary is added.
	                	if ( (i%commitCount) == 0 )
	                	{
	                			if ( pts != etime )
	                			{
		                	timestamps.add(etime);
	                			pts = etime;
	                			}
	                	   i=0;
	                	}
	                	
	                }

	                // The final row's time closes the last, partial batch. Because rows are
	                // ordered by time, it is the largest time returned.
	                if ( i > 0 )	                	        
	                	timestamps.add(etime);
	                
                        // The cursor and statement are closed and nulled here, before the deletes
                        // start. The finally blocks further down only close what is still
                        // non-null.
                        try {
                            if ( rs != null ) {                                
                                rs.close();
                            }
                        } catch (Exception e) {
                        }
	                try {
	                    if ( tpstmt != null ) {                                
	                    	tpstmt.close();
	                    }
	                } catch (Exception e) {
	                }
	                rs = null;
	                tpstmt = null;
	                
	                try {
	                    boolean success = true;

		                if ( loglevel.equalsIgnoreCase("debug") )
		                    System.out.println("parentdeleteSql:" + parentdeleteSql);
		                    System.out.println((new java.util.Date()) +
		                        ": Start Deleting data for parent table " + parentTableName);
		                    // Each boundary runs one delete and one commit. The cutoff rises with
		                    // each step while the lower bound, if any, stays at startDate. Each
		                    // statement therefore deletes the rows up to its boundary that earlier
		                    // steps left, about commitCount of them.
		                    for ( int j=0; j<timestamps.size(); j++) {
		                        	            
                            // The statement is prepared again for each boundary and closed at the
                            // end of the iteration. Only the cutoff differs; the start date and
                            // server names go in the same positions as in the count.
                            pstmtparent = conn.prepareStatement(parentdeleteSql);
                            pstmtparent.setTimestamp(1, (Timestamp) timestamps.get(j));
                            if ( startDate != null &&  adminServer != null && 
                			!adminServer.equals(""))
                        {
                        pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
                        pstmtparent.setString(3, adminServer);
                        pstmtparent.setString(4, appServer);
                        }
                        else if(startDate != null){
                        pstmtparent.setTimestamp(2, new Timestamp(startDate.getTime().getTime()));
                        }
                        else if (adminServer != null && 
                                    !adminServer.equals(""))
                        {
                        pstmtparent.setString(2, adminServer);
                        pstmtparent.setString(3, appServer);
                        }
                        
                            try{
                                long  s = System.currentTimeMillis();
                                pstmtparent.executeUpdate();
                                conn.commit();
		                    if ( loglevel.equalsIgnoreCase("debug") )
		                        System.out.println((new java.util.Date()) + " --> Time steps deleted "+(j)+"/"+timestamps.size() +" for parent table " + tableName);

                                long e = System.currentTimeMillis();
                                // Only the first batch's duration is printed, together with advice
                                // to adjust commitCount so that one batch takes under 60 seconds.
                                if ( j == 0 )
                                    System.out.println("Time taken to delete records from parent table " + parentTableName +
                                        " with commitcount = " + commitCount +
						                " is " + (e-s) + " milliseconds " +
						                " If Managing server is processing requests , Please change commitcount such that time taken to delete records " +
						                "is less than 60 seconds ");
								
                                success = true;                                
                            }
                            catch (Exception e) {
                                // A failed batch is rolled back and the loop goes on to the next
                                // boundary. Its higher cutoff also covers the rows the failed
                                // batch left behind.
                                System.out.println("Unable to delete data from parent table " +
                                    tableName + e + " retrying... ");
                                success = false;
	                    		e.printStackTrace();
                                try {
                                    conn.rollback();
                                } catch (Exception ee) {
                                }
                            }         
                                		
                                try {
                                    if ( pstmt != null ) {
                                    pstmt.close();
                                }
	                    } catch (Exception e) {
	                    }
	                    pstmt = null;
	                    
                            try {
                                if ( pstmtparent != null ) {
                                    pstmtparent.close();
                                }
                            } catch (Exception e) {
                            }
                            pstmtparent = null;
                	        
                            if ( delay > 0 )
                                try {
                                    Thread.currentThread().sleep(delay * 1000);
                                }
                                catch (Exception ee){
                                }				
		                    }
                        System.out.println((new java.util.Date()) +
                            ": End Deleting data for parent table " + parentTableName);
	                }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        finally {
                            if ( pstmt != null ) {                                
                                try {
                                    pstmt.close();
                                } catch (Exception e) {
                                }
                            }
                            pstmt = null;
	                    
                            try {
                                if ( pstmtparent != null ) {                                
                                    pstmtparent.close();
                                }
                            } catch (Exception e) {
                            }
                                
                            pstmtparent = null;	        	
	                }
	            }
	            catch (Exception e) {
	            	System.out.println(e.getMessage());
	            	e.printStackTrace();
	    		}				
				finally {
					if ( rs != null ) {				
			            try {
			                rs.close();
			            } catch (Exception e) {
			            }
			        }
					rs = null;
			        if ( tpstmt != null ) {				
			            try {
			            	tpstmt.close();
			            } catch (Exception e) {
			            }
			        }
			        tpstmt = null;
				}
	        }
	        
	       
	        try {
	        	// Counts orphaned child rows. This query has no date placeholders. With a server
	        	// filter the two server names are bound as 1 and 2 whether or not a start date
	        	// exists; without one nothing is bound, which is why the start-date-only branch is
	        	// empty.
	        	pstmt = conn.prepareStatement(selectcountTSql);
	        	if ( startDate != null &&  adminServer != null && 
	        			!adminServer.equals(""))
	            {
	        		pstmt.setString(1, adminServer);
	        		pstmt.setString(2, appServer);	        	
	            }
	            else if(startDate != null){

	            }
	            else if (adminServer != null && 
	        			!adminServer.equals(""))
	            {
	            pstmt.setString(1, adminServer);
	            pstmt.setString(2, appServer);	        	
	            }	        	
           
	        	rs = pstmt.executeQuery();
	        	if (rs.next())
	        	{
	        		rowcount = rs.getInt(1);
	        	}
	        	
	        }
	        
	        catch (Exception e)
	        {
	        	e.printStackTrace();
	        }
	        finally {
	        	if ( rs != null ) {		
	                try {
	                    rs.close();
	                } catch (Exception e) {
	                }
	            }
	        	if ( pstmt != null ) {		
	                try {
	                    pstmt.close();
	                } catch (Exception e) {
	                }
	            }
	        	rs = null;
	        	pstmt = null;
	        }
	       

	        if ( rowcount <= 0 )
	        {
	        	System.out.println("No rows found to be deleted from " + tableName + ".\n");
	        }
	        else
	        {
	        	System.out.println("Number of Rows to be deleted from " + tableName+ ": " + rowcount + "\n");
	        }
	        
	        // Same three-way choice as in the parent phase, now applied to the orphan count.
	        if ( rowcount ==0 ) {
	        	if ( rs != null ) {		
	                try {
	                    rs.close();
	                } catch (Exception e) {
	                }
	            }
	        	if ( pstmt != null ) {		
	                try {
	                    pstmt.close();
	                } catch (Exception e) {
	                }
	            }
	        	rs = null;
	        	pstmt = null;	        	
	        }
	        else if ( rowcount <= commitCount )
	        {
	        	try {
	        		// One statement removes all orphaned child rows and is committed on its own.
	        		pstmt = conn.prepareStatement(deleteSql);
                        
    		try{
	      		System.out.println((new java.util.Date()) + ": Start Deleting records in  table " + tableName);
    			pstmt.executeUpdate();
    			conn.commit();
    			System.out.println((new java.util.Date()) + ": end Deleting records in  table " + tableName );    	
    		}             
	            catch (Exception ee)
	            {
	            	System.out.println((new java.util.Date()) + ": Error Deleting records in  table " + 
	            			tableName + ee.getMessage());
	            	ee.printStackTrace();
	            	try {
	            		conn.rollback();
	            	}
	            	catch (Exception ee1) {
	            		System.out.println((new java.util.Date()) + ": Error Deleting records in  table " + 
	            				tableName + ee1.getMessage());
	            	}
	            }
        		
	        	}
	        	catch (Exception e)
	        	{
	        		e.printStackTrace();
	        	}
	        	finally {
		        	if ( pstmt != null ) {		
		                try {
		                    pstmt.close();
		                } catch (Exception e) {
		                }
		            }
		        	pstmt = null;
		        	if ( pstmtparent != null ) {		
		                try {
		                    pstmtparent.close();
		                } catch (Exception e) {
		                }
		            }
		        	pstmtparent = null;	        	
	        	}	
	        }
	        else {
	        	
                    // Orphaned ids are split by how many rows each has. idsdel holds ids with at
                    // most commitCount rows, each deleted whole; idsdeep holds larger ids, deleted
                    // in limited passes.
                    ArrayList<String> idsdel = new ArrayList<String>(); 
                    ArrayList<String> idsdeep = new ArrayList<String>(); 
	            try {
                        if ( loglevel.equalsIgnoreCase("debug") )
                            System.out.println("selecttimeTSql : "+selecttimeTSql);
	                
	                tpstmt = conn.prepareStatement(selecttimeTSql);

                        rs = tpstmt.executeQuery();
                        i=0; 
                        String pts = null;

                        // ids with more rows than commitCount are deleted in chunks later
                        while (rs.next()) {
	                	// Column 1 is the per-id row count from the group by, and column 2 is the
	                	// id. The id is read as text and parsed back to an int when it is bound.
	                	i = rs.getInt(1);
	                	pts = rs.getString(2);
	                	if( i <= commitCount ){
	                	    idsdel.add(pts);
	                	    continue;
	                	}
	                	idsdeep.add(pts);
                        }
                        
                        try {
                            if ( rs != null ) {                                
                                rs.close();
                            }
                        } catch (Exception e) {
                        }
	                try {
	                    if ( tpstmt != null ) {                                
	                    	tpstmt.close();
	                    }
	                } catch (Exception e) {
	                }
	                rs = null;
	                tpstmt = null;
	                
	                try {
	                    boolean success = true;

		                if ( loglevel.equalsIgnoreCase("debug") )
		                    System.out.println("deletetimeSql:" + deletetimeSql);
		                    System.out.println((new java.util.Date()) +
		                        ": Start Deleting data for " + tableName);

                                int rowcnt=0;
	                    	    // Deletes the small ids one at a time but commits only once the
	                    	    // rows deleted since the last commit exceed commitCount, or after
	                    	    // the last id. With commitCount 2000 and ids of 800 rows each, the
	                    	    // first commit comes after the third id at 2400 rows. One
	                    	    // transaction can therefore hold up to twice commitCount rows.
	                    	    for ( int j=0; j<idsdel.size(); j++) {
		                        	            
                                pstmt = conn.prepareStatement(deletetimeSql);
                                // The id must be numeric text. A parseInt failure here is outside
                                // the inner try, so it ends the whole loop through the outer
                                // catch.
                                pstmt.setInt(1, Integer.parseInt(idsdel.get(j)));
                                try{
                                    long  s = System.currentTimeMillis();
                                    rowcnt+=pstmt.executeUpdate();
                                    if ( (rowcnt > commitCount) 
                                        || ( j == idsdel.size()-1 ) ) {
                                    conn.commit();
		                        if ( loglevel.equalsIgnoreCase("debug") )
		                            System.out.println((new java.util.Date()) + " --> Time steps deleted "+(j)+"/"+idsdel.size() +" for " + tableName);
                                    rowcnt=0;
                                    }

                                    long e = System.currentTimeMillis();
                                    if ( j == 0 )
                                        System.out.println("Time taken to delete records from " + tableName +
                                        " with commitcount = " + commitCount +
						                " is " + (e-s) + " milliseconds " +
						                " If Managing server is processing requests , Please change commitcount" +
                                        " such that time taken  to delete records " +
						                "is less than 60 seconds ");
								
                                    success = true;                                
                                }
                            catch (Exception e) {
                                // A failed delete is rolled back, and the rollback also undoes
                                // deletes of earlier ids not yet committed. The loop then
                                // continues with the next id.
                                System.out.println("Unable to delete data from  " +
                                    tableName + e + " retrying... ");
                                success = false;
	                        e.printStackTrace();
                                try {
                                    conn.rollback();
                                } catch (Exception ee) {
                                }
                            }
                                try {
                                    if ( pstmt != null ) {
                                    pstmt.close();
                                }
	                    } catch (Exception e) {
	                    }
	                    pstmt = null;
                	        
                            if ( delay > 0 )
                                try {
                                    Thread.currentThread().sleep(delay * 1000);
                                }
                                catch (Exception ee){
                                }				
		            }



                        // Each pass of the large-id delete is limited through a sequence-like
                        // column chosen by table name: entry_seq, seq or EVENTTYPE for the listed
                        // tables.
                        String field = "";
                        if ( tableName.equalsIgnoreCase("METHOD") ||  
                            tableName.equalsIgnoreCase("TRAP_METHOD_DETAIL") ) 
                            field = "entry_seq";
                        else if ( tableName.equalsIgnoreCase("TRAP_THREAD_DUMP") ||
                            tableName.equalsIgnoreCase("TRAP_STACK_TRACE") )
                            field = "seq";
			else if ( tableName.equalsIgnoreCase("IMSEVENTS") )
                            field = "EVENTTYPE";

		        // Deletes the rows of one id whose field value is among a limited set of that id's
		        // field values. The id is bound twice, once for the outer rows and once for the
		        // subquery. Because rows are matched by value, one pass can remove more rows than
		        // the limit when values repeat within the id.
		        String deletetimedeepSql = "delete from " + tableName + " t"+
                        		" where t." + ridColumnName + " = ?" +
                   	            " and t." + field + " in "+
                   	            "(select " + field + " from " +
                   	            tableName + " where " + ridColumnName +
                   	            " = ?";

                        // Non-Oracle databases get fetch first N rows only. Oracle gets rownum <
                        // N, which caps the subquery at N-1 rows: with commitCount 2000 that is
                        // 2000 versus 1999 values per pass.
                        if ( !useOracle ) {
                            deletetimedeepSql = deletetimedeepSql + 
                             " fetch first " + commitCount + " rows only)";
                        }
                        else
                            deletetimedeepSql = deletetimedeepSql + 
                             " and rownum < " + commitCount +")";

		                if ( loglevel.equalsIgnoreCase("debug") )
		                    System.out.println("deletetimedeepSql : "+deletetimedeepSql);

	                    	    // Each large id reuses one prepared statement with the same two
	                    	    // bindings and runs it repeatedly. A pass that removes rows is
	                    	    // committed, and the first pass that removes none ends the loop
	                    	    // for that id.
	                    	    for ( int j=0; j<idsdeep.size(); j++) {
                               rowcnt = 0;
		                       	            
      
                            pstmt = conn.prepareStatement(deletetimedeepSql);
                            pstmt.setInt(1, Integer.parseInt(idsdeep.get(j)));
                            pstmt.setInt(2, Integer.parseInt(idsdeep.get(j)));
                            try{
                                boolean moreRows = true; 
                                while ( moreRows ) {
                                rowcnt+=pstmt.executeUpdate();
                                if ( (rowcnt > 0 ) ) {
                                    conn.commit();
		                    if ( loglevel.equalsIgnoreCase("debug") )
                                System.out.println((new java.util.Date()) + " --> " + rowcnt +
                                    " records deleted "+(j)+"/"+idsdeep.size() +
                                    " for " + tableName + " with " + ridColumnName + " = "+idsdeep.get(j));
                                    rowcnt=0;
                                }
                                else
                                    moreRows = false;
                                    success = true;
                                }
                            }
                            catch (Exception e) {
                                // A failure rolls back only the current uncommitted pass. Passes
                                // already committed for this id stay deleted, and the loop moves
                                // on to the next id.
                                System.out.println("Unable to delete data from  " +
                                tableName + e + " retrying... ");
                            success = false;
	                    e.printStackTrace();
                            try {
                                conn.rollback();
                            } catch (Exception ee) {
                            }
                        }

                            try {
                                if ( pstmt != null ) {
                                pstmt.close();
                            }
	                } catch (Exception e) {
	                }

	                pstmt = null;
		        }

                        if ( rs != null ) {                                
                            try {
                                rs.close();
                            } catch (Exception e) {
                            }
                        }
                        rs = null;

                        if ( tpstmt != null ) {                                
                            try {
                                tpstmt.close();
                            } catch (Exception e) {
                            }
                        }
                        tpstmt = null;

                        System.out.println((new java.util.Date()) +
                            ": End Deleting data for " + tableName);
	                }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        finally {
                            if ( tpstmt != null ) {                                
                                try {
                                    tpstmt.close();
                                } catch (Exception e) {
                                }
                            }
                            tpstmt = null;
                        }
	            }
	            catch (Exception e) {
	            	System.out.println(e.getMessage());
	            	e.printStackTrace();
	    		}				
				finally {
					if ( rs != null ) {				
			            try {
			                rs.close();
			            } catch (Exception e) {
			            }
			        }
					rs = null;
			        if ( tpstmt != null ) {				
			            try {
			            	tpstmt.close();
			            } catch (Exception e) {
			            }
			        }
			        tpstmt = null;
				}
	        }

	    }

        /**
         * Selects the row-limit syntax of the large-id child delete. main sets it from the
         * database product name before execute runs; before that it defaults to the Oracle form.
         */
        static boolean useOracle = true;

	/**
	 * Takes all settings from system properties rather than from the arguments: driver, URL, user,
	 * password, log level and the table configuration file. It then runs one trim over a single
	 * connection. A failure while connecting or trimming is printed to standard error, and main
	 * returns once the finally block has closed the connection.
	 */
	public static void main(String[] args) 
	{
                String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");
                String dbUrl = System.getProperty("JDBC_URL");
		String user = System.getProperty("JDBC_USER");
                String password = System.getProperty("JDBC_PASSWORD");

		try {			
                    // A null password is passed through unchanged; any other value is decrypted.
                    // If decrypt throws RemoteException, the stored value is used as it is.
                    password = ( password == null ) ? password :
                        AMCryptoManager.getInstance().decrypt(password);
		} catch (RemoteException e) {
		}
                loglevel = System.getProperty("LOG_LEVEL");
		if ( loglevel == null )
                    loglevel = "info";

                String xmlFileName = System.getProperty("propertyfilename");

                

                // A parse failure is only printed, and execute still runs with whatever the
                // TableInfo holds.
                TableInfo tableInfo = new TableInfo();
                try {
                    XML2Object.convert(xmlFileName, tableInfo);
                } catch (Exception e) {
                    System.out.println("Got exception in xml parsing.");
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                }
	    	Connection conn = null;
			try {
				
			      // The class named in JDBC_DRIVERNAME is loaded and instantiated so that
			      // DriverManager can match it to the URL.
			      Class.forName(jdbcDriverName).newInstance();
			      conn = DriverManager.getConnection(dbUrl, user, password);
			      String dbname =
                              conn.getMetaData().getDatabaseProductName();
                              // Any product name other than oracle, ignoring case, counts as
                              // non-Oracle and selects the fetch-first syntax.
                              if ( dbname.equalsIgnoreCase("oracle") )
                                  useOracle = true;
                              else
                                  useOracle = false;

                              // Non-Oracle connections are set to read uncommitted data for all
                              // the counts and listings that follow.
                              if ( !useOracle )
                                   conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
                              System.out.println((new java.util.Date()) + ": Related Tables DataTrim process starts.");
					   execute(conn, tableInfo);
			           System.out.println((new java.util.Date()) + ": Related Tables DataTrim process is done.");
			}
			catch (Exception e) {
				System.err.println("SQL exception: " + e.getMessage());
				return;
			}
			finally {
				// conn is still null if loading the driver or connecting failed. The exception
				// that close then raises is swallowed by the empty catch.
				try {
					conn.close();
				} catch (Exception e) {
				}
			}

		
	}

}
