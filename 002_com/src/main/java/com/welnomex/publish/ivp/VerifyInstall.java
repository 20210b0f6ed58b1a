package com.welnomex.publish.ivp;

import com.welnomex.command.cai;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.probe.nodeauth.AMCryptoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class provides Verification for the installation of the data
 * collector. The Data collector is registered with PS and loaded successfully
 * by AA.
 */
public class VerifyInstall 
{
	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-L62\n" +
		"\n" +
		"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n" +
		"\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n" +
		"@(#)06  1.5  "+
		"itcam.ms/ppe.publish/java/com/welnomex/publish/ivp/VerifyInstall.java, "+
		"itcam.ms-ppe.publish, itcam_wr_7103, 20120727FP3LA2 10/3/06 03:47:10\n";

	
	/**
	 * <br>Should ideally load the Trace logs and verify a trace however has
	 *  few assumptions.
	 * <ul>
	 * <li>The PS and AA traces are marked for Info</li>
	 * <li>The PS and AA are not Clustered nodes</li>
	 * <li>The DataBase specific parameters are already set correctly </li>
	 * </ul>
	 */
	static void invokeVerification(String[] args)
	{
		// Holds the remote data collector of the current proxy. When a remote call fails, the
		// method returns before later steps use it.
		cai tempCai = null;
		String id = null;
		int index = 0;
		ServiceProxy proxy = null;
		// Read once but never used by the checks below.
		long pid = System.currentTimeMillis();
		ServiceProxyList list = null;		
		boolean success = false;
		
		try
		{
			LookupAgent lookup = LookupAgentFactory.getInstance().getLookupAgent();
			list = lookup.getAllProxies("PPEPROBE");
		}
		catch(KernelException ke)
		{	
			System.out.println("Exception while communicating with Kernel");
			return;
		}
		
		// Each proxy registered under "PPEPROBE" is checked in turn. Any failed check returns from
		// the whole method, so the proxies after it are never verified.
		while(list.hasNext())
		{
			try
			{
				proxy = list.next();
				ServiceAttribute attr = proxy.getServiceAttribute();
				System.out.println(
				"-----------------------------------------------------------------------------");
				System.out.println(
				"Verifying the Installation for the following data collector ");
				System.out.println(
				"-----------------------------------------------------------------------------");
				
				System.out.println("Service type\t\t\t: "+attr.getServiceName());
 
				// The component ID is the key searched for in both trace files and in the database
				// record. If the remote calls fail, the method returns before it is used.
				id = attr.getComponentID();
				System.out.println("ComponentID\t\t\t: "+id);			
				
				System.out.println("Platform\t\t\t: "+attr.getPlatformDesc());
			
				System.out.println("IP address & port number\t: "+attr.getHost()+":"+attr.getPort());
				
				// The service is cast to cai, so any service under this name that is not a cai
				// fails with ClassCastException, which the RemoteException handler does not catch.
				tempCai = (cai) proxy.getService();		
				
				System.out.println(index +" " + tempCai.getAdminServerName()+":"+tempCai.getAppServerName());

				System.out.println("Invoking Data collector to issue Trace Record");
				// Asks the collector to emit a trace record. The steps below only read the first
				// line of each trace file and the database, expecting that record to have arrived
				// there.
				tempCai.issueTraceRequest();
				System.out.println("Data Collector issued Trace Record");
			}
			catch(RemoteException re)
			{
				// The check stops here, as for the other failures.
				System.out.println("Exception while communicating with the DC: " );
				return;
			}
			
			
		     String amHome = System.getProperty("AM_HOME");
		     if((amHome == null) || (amHome.length() == 0))
		     {
		    	System.out.println("Could not find AM_HOME to process IVP, please check the configuration");
		    	return;
		     }
		     System.out.println("");
			 System.out.println(
			 "-----------------------------------------------------------------------------");
			 System.out.println(
			 "Trying to Verify communication of the above data collector with Managing Server");
			 System.out.println(
			 "-----------------------------------------------------------------------------");
			 System.out.println("");
		     // Trace files are looked up under AM_HOME/etc, although the message below names
		     // AM_HOME/logs.
		     File traceLogDirectory =  new File(amHome, "etc");
		     if(traceLogDirectory == null || !traceLogDirectory.exists())
		     {
		    	 System.out.println("Could not find the directory of trace recods(AM_HOME/logs) to process IVP, please check the configuration");
		    	 return;
		     }
		     
		     //Now we need to wait till the Trace records are propagated by the
		     //data collector to PS and from PS to AA
		     //Lets wait for 5 seconds
		     try
		     {
		    	 // A fixed 5000 ms pause lets the record travel from the collector to PS. An
		    	 // interrupt only shortens the wait and is ignored.
		    	 Thread.currentThread().sleep(5000);
		     }
		     catch(InterruptedException ie)
		     { }
		 
			 BufferedReader buffReader;
			 String inputLine = null;
		     
		     System.out.println("");
			 System.out.println("");
			 System.out.println(
					 "-----------------------------------------------------------------------------");
			 System.out.println("Checking the PS logs for Trace Record : ");
			 System.out.println(
			 "-----------------------------------------------------------------------------");

		     //need to check the trace of PS first
		     try
		     {
				buffReader = new BufferedReader(new InputStreamReader(
				new FileInputStream(new File(traceLogDirectory, "ps.trace"))));
			 }
		     catch(FileNotFoundException fnfe)
		     {
		    	fnfe.printStackTrace();
		    	System.out.println("Did not find the file ps.trace in logs directory");
		    	return;
		     }
		     try
		     { 
		    	// Only the first line of ps.trace is inspected. The file is expected to hold just
		    	// the newest trace record, and the reader is closed once it is read.
		    	inputLine = buffReader.readLine();
		     }
		     catch(IOException ioe)
		     {
		    	System.out.println("Exception while reading from ps.trace");
		    	return;
		     }
		     finally
		     {
		    	try {buffReader.close();}catch(IOException ex){}
		     }
		     
		     if(inputLine == null || inputLine.length() == 0)
		     {
		    	System.out.println("Found trace file for PS, but there is no trace record"); 
		    	return;
		     }
		     
		     
		     System.out.println("");
			 System.out.println("Received the following Trace Record for PS: "+inputLine);
			 System.out.println("");
		     // The PS check passes only when that first line contains the collector's component
		     // ID.
		     if(inputLine.indexOf(id) == -1)
		     {
		    	 System.out.println("The trace of PS doesn't contain the id of the DC: "+id);
		    	 return;
		     }

			 System.out.println("Successfully validated PS logs ");
			 //need to check the trace.out of AA, now
			 try
			 {
			     //Now we need to wait till the Trace records are propagated by the
			     //data collector to PS and from PS to AA
			     //Lets wait for 5 seconds
			     try
			     {
			    	 // A second 5000 ms pause gives PS time to pass the record on to AA before
			    	 // aa.trace is read.
			    	 Thread.currentThread().sleep(5000);
			     }
			     catch(InterruptedException ie)
			     { }
			     
			     System.out.println("");
				 System.out.println("");
				 System.out.println(
				 "-----------------------------------------------------------------------------");
				 System.out.println("Checking the AA logs for Trace Record : ");
				 System.out.println(
				 "-----------------------------------------------------------------------------");
					 
				 
			     buffReader = new BufferedReader(new InputStreamReader(
			   	 new FileInputStream(new File(traceLogDirectory, "aa.trace"))));
			 }
			 catch(FileNotFoundException fnfe)
			 {
			    fnfe.printStackTrace();
			   	System.out.println("Did not find the file aa.trace in logs directory");
			   	return;
			 }
				 
			 try
			 { 
			   	inputLine = buffReader.readLine();
			 }
			 catch(IOException ioe)
			 {
			   	System.out.println("Exception while reading from aa.trace");
			   	return;
			 }
			 finally
			 {
			   	try {buffReader.close();}catch(IOException ex){}
			 }
				 
			 if(inputLine == null || inputLine.length() == 0)
			 {
			   	System.out.println("Found trace file for AA, but there is no trace record"); 
			   	return;
			 }
				 
			 System.out.println("");
			 System.out.println("Received the following Trace Record for AA: "+inputLine);
			 System.out.println("");
			 // Same rule as for PS: the first line of aa.trace must contain the component ID.
			 if(inputLine.indexOf(id) == -1)
			 {
			    System.out.println("The trace of AA doesn't contain the id of the DC: "+id);
			    return;
			 }
	     
		     System.out.println("Successfully validated AA logs ");
		     System.out.println("");
		     System.out.println("");
		     //Check the databases for trace records now
		     //Lets wait for 5 seconds 
		     try
		     {
		    	 Thread.currentThread().sleep(5000);
		     }
		     catch(InterruptedException ie)
		     { }
				     
		     String JDBC_DRIVER_NAME  = System.getProperty("jdbc.driver.name");
		     String DB_URL = System.getProperty("db.url");
		     String DB_USER = System.getProperty("db.user");
			 if(DB_USER == null)
				 DB_USER = "";
			 
		     String DB_PASSWORD  = System.getProperty("db.password");
		     try
		     {	
		    	 // An encrypted password property is decrypted before use; a plain one is refused by
		    	 // decrypt and used as given. If it is missing, an empty string is used. When an
		    	 // encrypted value cannot be decrypted, the check stops.
		    	 DB_PASSWORD = (DB_PASSWORD == null) ? "" : AMCryptoManager.getInstance().decrypt(DB_PASSWORD);
				}
				catch(RemoteException re)
				{
					if(AMCryptoManager.getInstance().isEncrypted(DB_PASSWORD))
					{
						System.out.println("Exception while decrypting the database password: " + re);
						return;
					}
				}
		     System.out.println(
		     "-----------------------------------------------------------------------------");
			 System.out.println("Checking the Database for the Trace Record : ");
			 System.out.println(
			 "-----------------------------------------------------------------------------");
			
		     System.out.println("");
			 System.out.println("using the following properties to access database connection...");
			 System.out.println(" JDBC DRIVER NAME ="+JDBC_DRIVER_NAME);
			 System.out.println(" DB URL ="+DB_URL);
			 System.out.println(" DB USER ="+DB_USER);
			 // The password is masked so it never appears in the console output.
			 System.out.println(" DB PASSWORD =XXXX");
			 System.out.println("");
			 
			 success = false;
			 String sql = null;
			 DbPreparedStatement pstmnt = null;
			 Connection conn = null;
			 try
			 {
				 DbAccess db =  new DbAccess(JDBC_DRIVER_NAME, DB_URL, DB_USER, DB_PASSWORD);	
				 System.out.println("Trying to establish connection to database");
				 conn = db.getDbConn();
				 System.out.println("Succesfully established connection");
		   
				 System.out.println("");
				 sql = "select * from TRACE_RECORD WHERE ID = ?";
				 pstmnt = db.prepareStatement(conn, sql);
				 // The archive agent keeps only the newest trace record, under ID 1; the component
				 // ID check below tells whether it is this collector's.
				 pstmnt.setInt(1, 1);
				 ResultSet rs = pstmnt.executeQuery();
				
				 while(rs.next())
				 {
					// Success means at least one row contains the component ID.
					String dbTrace = rs.getString("RECORD");
					System.out.println("Received the following Trace Record from Database: "+dbTrace);
					if(dbTrace.indexOf(id) != -1)
					{
						success = true;
						System.out.println("Trace Record from Database is successfull: ");
					}
					else
					    System.out.println("Trace Record from Database is unsuccessfull: ");				
				 }		
			}
			catch(SQLException se)
			{
				System.out.println("Exception while communicating with database: " + se);
				se.printStackTrace();
				return;
			}
			finally
			{
    	        // Close failures are swallowed, including NullPointerException when the connection
    	        // or the statement was never created.
    	        try {pstmnt.close();}catch(Exception ex){}
    	        try {conn.close();}catch(Exception ex){}	
			}
			          
			 
			System.out.println("");
			
			// Printed once per proxy, since this is still inside the loop.
			if(success)
				System.out.println("Installation Verification finished  successfully");
			else
				System.out.println("Installation Verification failed");
			
			System.out.println("");
		}
	}
	    
	/**
	 * Main method for the verification process
	 */
	public static void main(String[] args)
	{
		invokeVerification(args);
	}
}
