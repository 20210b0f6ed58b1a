/*
 * Runs a day-by-day partition data trim against a JDBC database. main reads its settings from
 * system properties, decrypts the password, opens a connection and picks a script ending in
 * -oracle.sql or -db2.sql from the database product name. It then asks checkNoTrimDays how many
 * calendar days have passed since the last run. executePartitionScript replays the script once per
 * such day, putting a rotating partition id in place of @PT@ and a yyyy-MM-dd cutoff date in place
 * of @P1@, and it closes the connection it was given. The static loglevel field, set once in main,
 * controls the debug output of all three methods.
 */
package com.welnomex.datatrim;

import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PartitionDataTrimManager {

	    public static final String COPYRIGHT =
	        "Licensed Materials - Property of Example Corp\n\n\n" +
	        "(C) Copyright Example Corp. 2012 All Rights Reserved.\n\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" +
	        "@(#)75   1.3   itcam.ms/datatrim/java/com/welnomex/datatrim/PartitionDataTrimManager.java, itcam.ms-datatrim, itcam_wr_7103, 20120828FP3IF3 10/4/12 01:47:21\n";

	    /**
	     * All three methods read this field, and any value equal to debug, ignoring case, turns on
	     * their extra trace lines; main replaces it from LOG_LEVEL and falls back to info when
	     * that property is absent.
	     */
	    public  static String loglevel = "info";
	    /**
	     * Holds the database product name from the connection metadata; main uses it to choose the
	     * script suffix and exits with 127 when it is null or empty.
	     */
	    public  static String dbname = "";

/**
 *
 *
 * @param conn	the database connection
 * @param partitionDatatrimScript	sql script file for datatrim 
 * @param noTrimPerformedDays how many day of datatrim not performed
 * @param newPartitionTime new partition day
 * @param partitionID partition id which containing the data
 * @return	the partition id following the last one processed
 */
	
    public static int executePartitionScript(Connection conn, String partitionDatatrimScript, long noTrimPerformedDays, long newPartitionTime, String partitionID)
    {
        System.out.println("Enter executePartitionScript"  );
        
        DataInputStream dis = null;
		// Stays 0 unless some pass parses partitionID as an integer, so a zero or negative day
		// count, or a non-numeric id, makes the method return 0.
		int pid = 0;
		Statement stmt = null;
    
		try {
			stmt = conn.createStatement();
	    	
			///Read the partition sql script into the list partStmts
		  	FileInputStream fis = new FileInputStream(partitionDatatrimScript);
		  	dis = new DataInputStream(fis);
		  	BufferedReader br = new BufferedReader(new InputStreamReader(dis));

		  	// Blank lines are dropped while loading, so the list holds the script's non-empty
		  	// lines in file order and is replayed unchanged for each day.
		  	ArrayList partStmts = new ArrayList();
		  	String sline = null;
		  	
		  	while((sline = br.readLine())!= null) { 
		  		if (sline.length() == 0) continue;
		  		
		  		partStmts.add(sline);
		  	}

		  	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		  	String partitionTS = null;
		  	// Collects lines that have no semicolon yet, so one statement can span several lines;
		  	// it runs only once a line with a semicolon completes it, and then this is reset to
		  	// empty.
		  	String prevSline = "";
		  	
		  	for (int i=0; i < noTrimPerformedDays; i++)
		  	{
		  		if (loglevel.equalsIgnoreCase("debug")) 
		  		{
		  			System.out.println("i = : " + i);
		  		}
		  		
			  	// Each pass after the first is one day later, so passes 0, 1, 2 and 3 land at
			  	// +0, +1, +2 and +3 days from the starting time.
			  	if (i > 0) newPartitionTime += 24L * 60 * 60 * 1000;
			  	
			  	for (int j=0; j < partStmts.size(); j++)
			  	{
			  		sline = (String)partStmts.get(j);
			  		if (sline.length() == 0) continue;

			  		if (loglevel.equalsIgnoreCase("debug")) 
			  		{
			  			System.out.println("Raw SQL statement: "  + sline);
			  		}
			  		
			  		// Text after the first semicolon on a line is discarded. For example, the
			  		// lines DELETE FROM t and WHERE p = @PT@; first make prevSline ' DELETE FROM
			  		// t' and then give the joined statement ' DELETE FROM t WHERE p = @PT@'.
			  		int sindex = sline.indexOf(";");
			  		if (sindex > -1)
			  		{
			  			sline = sline.substring(0, sindex);
			  			
			  			// A bare commit or exit terminator, or a lone semicolon, produces no
			  			// statement and leaves prevSline as it was.
			  			if ((sline.length() == 0) ||
			  				(sline.equalsIgnoreCase("commit"))||
			  				(sline.equalsIgnoreCase("exit")))
			  			{
			  				continue;
			  			}
			  			
			  			if ((prevSline != null) && (prevSline.length() > 0))
			  			{
			  				sline = prevSline + " " + sline;
			  			}
			  			
			  			prevSline = "";
			  		}
			  		else
			  		{
			  			if (sline.equalsIgnoreCase("exit"))
			  			{
			  				continue;
			  			}
			  			
			  			// The partial line is stored raw; the substitution below still runs on it,
			  			// but the result is dropped because nothing executes while prevSline is
			  			// non-empty.
			  			prevSline = prevSline + " " + sline;
			  		}
			  		
			  		///replace PT with partition id
		  			sindex = sline.indexOf("@PT@");
		  			if (sindex > -1)
		  				sline = sline.replaceAll("@PT@", partitionID);
		  			
		  			///replace P1 with partitionTS
		  			sindex = sline.indexOf("@P1@");
		  			if (sindex > -1)
		  			{
		  				//Format will need to be in the format YYYY-MM-DD
		  				partitionTS = sdf.format(new Date(newPartitionTime));
		  				if (loglevel.equalsIgnoreCase("debug")) 
		  				{
		  					System.out.println("partitionTS: " + partitionTS);
		  				}
		  				
		  				sline = sline.replaceAll("@P1@", partitionTS);
		  			}
		  			
		  			if (loglevel.equalsIgnoreCase("debug")) 
		  			{
		  				System.out.println("SQL statement after replacing paramenters: "  + sline);
		  			}
		  			
		  			try
		  			{
		  				// Only complete statements execute, and each successful update is followed
		  				// by a one-second pause. A failing statement is printed and skipped, so
		  				// the remaining statements and days still run.
		  				if (prevSline.length() == 0)
		  				{
		  					stmt.executeUpdate(sline);
		  					Thread.currentThread().sleep(1000);
		  				}
		  			}
		  			catch (Exception e)
		  			{
		  				System.out.println("In exception: "  + sline);		  				
				    	e.printStackTrace();
		  			}
			  	}
			  	
			  	//Rotate the partition id from 1 to 15
		  		try
		  		{
		  			// This runs once per day, after that day's statements, so the returned pid is
		  			// the id after the last pass: starting at 14 with three days, the passes use
		  			// 14, 15 and 1, and the method returns 2. A non-numeric id throws here, the
		  			// exception is ignored, and the id stays the same for every pass.
		  			pid = Integer.parseInt(partitionID);
		  			pid++;
		  			if (pid > 15) pid = 1;
		  			partitionID = String.valueOf(pid);
		  		}
		  		catch (Exception e) {}
		  	}
		} 
		catch (Exception e) { 
		    e.printStackTrace();
		    throw new RuntimeException(e);
		}
		finally {
			try {
				if (dis != null) {dis.close();dis = null;}
				if (stmt != null) {stmt.close();stmt = null;}
				// The caller's connection is closed here as well, on success and on failure alike.
				if (conn != null) {conn.close();conn = null;}
			}
			catch(Exception e1){}
		}

		System.out.println("Exit executePartitionScript: " + pid);
		return pid;
    }
	
    /**
     * Returns the whole number of calendar days from trimDateLastRun to trimDate, both read as
     * year-month-day text split at the first and last hyphen. Both are pinned to 23:59:59 on their
     * day before subtracting, so a trimdate three days after the last run gives 3, the same day
     * gives 0, and an earlier trimdate gives a negative count. A null trimDate, a missing hyphen
     * or a non-numeric part throws.
     */
    public static long checkNoTrimDays(String trimDate, String trimDateLastRun)
    {
        System.out.println("Enter checkNoTrimDays: trimDate -- " + trimDate + " trimDateLastRun -- " + trimDateLastRun);
    	
    	String yearStr = trimDate.substring(0, trimDate.indexOf("-"));
    	String monthStr = trimDate.substring(trimDate.indexOf("-") + 1, trimDate.lastIndexOf("-"));
    	String dayStr = trimDate.substring(trimDate.lastIndexOf("-") + 1);
    	
    	if (loglevel.equalsIgnoreCase("debug")) 
    	{
    		System.out.println("trimDate year: " + yearStr + ", month: " + monthStr + ", day: " + dayStr);
    	}
    	
    	// Calendar months are zero-based
    	Calendar trimDateCal= Calendar.getInstance();
        // set leaves the millisecond field as getInstance found it, so the two instants can differ
        // by a few milliseconds beyond whole days, and the rounding below absorbs that.
        trimDateCal.set(Integer.parseInt(yearStr), Integer.parseInt(monthStr) - 1, Integer.parseInt(dayStr), 23, 59, 59);
    	    	
    	yearStr = trimDateLastRun.substring(0, trimDateLastRun.indexOf("-"));
    	monthStr = trimDateLastRun.substring(trimDateLastRun.indexOf("-") +1, trimDateLastRun.lastIndexOf("-"));
    	dayStr = trimDateLastRun.substring(trimDateLastRun.lastIndexOf("-") +1);
    	
    	if (loglevel.equalsIgnoreCase("debug")) 
    	{
    		System.out.println("trimDateLastRun year: " + yearStr + ", month: " + monthStr + ", day: " + dayStr);
    	}
    	
    	Calendar trimDateLastRunCal= Calendar.getInstance();
        trimDateLastRunCal.set(Integer.parseInt(yearStr), Integer.parseInt(monthStr) - 1, Integer.parseInt(dayStr), 23, 59, 59);
    	
        if (loglevel.equalsIgnoreCase("debug")) 
        {
            System.out.println("trimDateCal.getTimeInMillis(): " + trimDateCal.getTimeInMillis());
            System.out.println("trimDateLastRunCal.getTimeInMillis(): " + trimDateLastRunCal.getTimeInMillis());
        }

    	long daysMs = trimDateCal.getTimeInMillis() - trimDateLastRunCal.getTimeInMillis();
    	daysMs = daysMs + 1;
    	if (loglevel.equalsIgnoreCase("debug")) 
    	{
    		System.out.println("days in milliseconds: " + daysMs);
    	}
    	
    	// Rounds to the nearest whole day, so a daylight-saving shift does not lose a day.
    	long days = Math.round(daysMs / (1000.0 * 60 * 60 * 24));
    	System.out.println("Exit checkNoTrimDays: days: " + days);

        return days;
    }
	
	    /**
	     * Exits with 127 on a password decryption error, an empty product name, a missing last-run
	     * date or any exception inside the connection block. It exits with 0 when no day needs
	     * trimming, and otherwise with the positive partition id from executePartitionScript. A
	     * zero pid lets main return without calling exit.
	     */
	    public static void main(String[] args) {

	        System.out.println("**** " + new Date() + ": Partition datatrim process starts.");
	        System.out.println();

	        //Set log level from the LOG_LEVEL system property
	        loglevel = System.getProperty("LOG_LEVEL");
	        if (loglevel == null) loglevel = "info";

	        String jdbcDriverName = System.getProperty("JDBC_DRIVERNAME");	
	        String dbUrl = System.getProperty("JDBC_URL");
	        String user = System.getProperty("JDBC_USER");
	        String password =  System.getProperty("JDBC_PASSWORD");
	        
	        if (loglevel.equalsIgnoreCase("debug")) 
	        {
	        	System.out.println("Database connection information: DriverName -- " + jdbcDriverName + "; dbUrl -- " + dbUrl + "; user -- " + user);
	        }
	        
	        System.getProperty("WELNOMEX_HOME_OS");
	        String partitionDatatrimScript  = System.getProperty("propertyfilename");
	        
	        if (loglevel.equalsIgnoreCase("debug")) 
	        {
	    	    System.out.println("partitionDatatrimScript: " + partitionDatatrimScript);
	        }

	        ///Decrypt the JDBC database connection password if needed.
	        try 
	        {
	            // Only a non-null password goes to AMCryptoManager for decryption; a
	            // RemoteException from it ends the process with status 127.
	            password = (password == null)?password:AMCryptoManager.getInstance().decrypt(password);
	        }
	        catch(RemoteException e) 
	        {
	    		System.out.println("Error in decoding password. Exiting ...");
	               	e.printStackTrace();
			    System.exit(127);
	        }
	        
	        ///Get the daysToKeep value from the DAYSTOKEEP system property.
	        String daysToKeepStr = System.getProperty("DAYSTOKEEP");
	        int daysToKeep = 7;
	        if ((daysToKeepStr != null) && (daysToKeepStr.length() > 0))
	        {
	        	// This parse sits outside the try block, so a non-numeric DAYSTOKEEP throws
	        	// NumberFormatException out of main instead of reaching the 127 exit.
	        	daysToKeep = Integer.parseInt(daysToKeepStr);
	        }
	        else
	        {
	        	System.out.println("No daysToKeep value supplied, will keep 7 days of data");
	        }
	        
	        if (loglevel.equalsIgnoreCase("debug")) 
	        {
	        	System.out.println("daysToKeep: " + daysToKeep);
	        }
	        
	        String trimDate  = System.getProperty("trimdate");
	        String trimDateLastRun  = System.getProperty("trimdtlastrun");
	        String partitionID  = System.getProperty("partitionID");

	        if (loglevel.equalsIgnoreCase("debug")) 
	        {
	        	System.out.println("trimdate: " + trimDate);
	        	System.out.println("trimdtlastrun: " + trimDateLastRun);
	        	System.out.println("partitionID: " + partitionID);
	        }
	        
	        Connection conn = null;
	        long noTrimPerformedDays = 1;   //Default is 1 day of datatrim needed
	        try
	        {

	    	    ///Load the Driver
	    	    Class.forName(jdbcDriverName).newInstance();

	    	    ///Connect to the DB
	    	    conn = DriverManager.getConnection(dbUrl, user, password);

	    	    dbname = conn.getMetaData().getDatabaseProductName();
	    	    if ((dbname == null) || (dbname.length() == 0))
	    	    {
	    	    	System.out.println("Unable to get database type from database connection information, exiting.");
	    		    System.exit(127);
	    	    }
	    	        	    
	    	    // Only a product name equal to oracle, ignoring case, selects the -oracle.sql
	    	    // script; every other database gets -db2.sql appended to the propertyfilename
	    	    // base.
	    	    if (dbname.equalsIgnoreCase("oracle"))
	    	    	partitionDatatrimScript = partitionDatatrimScript + "-oracle.sql";
	    	    else
	    	    	partitionDatatrimScript = partitionDatatrimScript + "-db2.sql";
	        	    
	        	if (loglevel.equalsIgnoreCase("debug")) 
	        	{
	        	    System.out.println("partitionDatatrimScript: " + partitionDatatrimScript);
	        	}
	    	    
	    	    if ((trimDateLastRun != null) && (trimDateLastRun.length() > 0))
	    	    {
	    	    	noTrimPerformedDays = checkNoTrimDays(trimDate, trimDateLastRun);
	        	}
	    	    else
	    	    {
	    	    	System.out.println("Missing data trimmer last run information. Exit from the data trimmer process.");
	    	    	System.exit(127);
	    	    }
	    	    
	    	    // A count of n means n-1 daily runs were missed, and the script is replayed n
	    	    // times; a count below 1, including a trimdate before the last run, stops with
	    	    // status 0.
	    	    if (noTrimPerformedDays > 1)
	    	    {
	        		System.out.println("Datatrim script execution was missed for last " + (noTrimPerformedDays -1) + " day(s).");
	    	    }
	    	    else if (noTrimPerformedDays < 1)
	    	    {
	        		System.out.println("Further datatrim is not required based on the last run.");
	        		System.exit(0);
	    	    }
	    	    
	    	    // 86,400,000 fits in an int, and the later products multiply this long value, so
	    	    // they do not overflow.
	    	    long oneDay = 1000 * 60 * 60 * 24;
	    	    
	    	    ///Calculate the time which is 15 days from now
	        	long newPartitionTime = System.currentTimeMillis();
	    	    // The first pass starts at now plus 15 - n - daysToKeep days, and each later pass
	    	    // adds one day, so the last pass always lands at now plus 14 - daysToKeep days;
	    	    // with n = 3 and daysToKeep = 7, the passes use now + 5, 6 and 7 days.
	    	    newPartitionTime = newPartitionTime + (15 * oneDay);
	    	    
	    	    ///Calculate the time to trim from	    	    
	    	    newPartitionTime = newPartitionTime - (noTrimPerformedDays * oneDay);
	 
	    	    //The data trimmer cut-off time needs to be subtracted by the value set in daysToKeep
	    	    newPartitionTime = newPartitionTime - (daysToKeep * oneDay);

	    	    int pid = 0;
	        	// executePartitionScript closes conn, so conn must not be used after this call.
	        	pid = executePartitionScript(conn, partitionDatatrimScript, noTrimPerformedDays, newPartitionTime, partitionID);
	        	
	        	if (pid > 0)
	    	    {
		            System.out.println("**** " + new Date() + ": Partition datatrim process ends.");
		            System.out.println();
	        		
		            // The next partition id, a value from 1 to 15 here, becomes the process exit
		            // status.
		            System.exit(pid);
	    	    }
	        }
	        catch (Exception e) 
	        {
				System.out.println("Got an exception");
			    e.printStackTrace();
	            System.out.println();
	            System.out.println("**** " + new Date() + ": Partition datatrim process ends.");
	            System.exit(127);
			}
	    }

}
