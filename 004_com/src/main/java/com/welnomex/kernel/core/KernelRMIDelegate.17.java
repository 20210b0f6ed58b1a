package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.common.database.DbRowSet;
import com.welnomex.kernel.common.AVMData;
import com.welnomex.kernel.common.AVMDataList;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.welnomex.model.ServerStat;
import com.welnomex.model.ServerStatsRecord;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Properties;

public class KernelRMIDelegate implements Kernel, CynRMIDelegate, KernelLocalIntf, KernelConstant {
 
    static int aa_start_count =0;


    private Properties properties;
    
    private static int duration;
    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;
    private static String kernelID;
    private static long availableCount;
    private static long unavailableCount;
    private static long disabledCount;
 
/*
 *AvailabilityReporter is a thread that collects the availability of every probe and,
 *while this kernel is the leader, enqueues it to the ArchiveAgent.
 */

   static class AvailabilityReporter extends Thread {

    private final KernelRMIDelegate owner;

    String aaID = null;
    Object producer = null;
    Object aaService = null;
    Method aaService_setComponentID = null;
    Method aaService_getProducer = null;
    Method producer_enqueue = null;
    boolean isLeader = true;
    String METHOD = "AvailabilityReporter()";

    AvailabilityReporter(KernelRMIDelegate owner) {

        this.owner = owner;
    }

    public void run() {
        while (true) {

            try {
                if (aaService == null) {

                    ServiceProxy aaProxy =
                            owner.lookup(new ServiceAttribute("ARCHIVEAGENT"));
                    if (aaProxy == null) {
                        aa_start_count++;

			
                        // The error is logged only after five failed lookups in a row; until then
                        // the thread retries quietly every duration ms.
                        if(aa_start_count>=5) {
                            MSG_LOGGER.message(LogLevel.ERROR,this,"run","CYNK0045E",String.valueOf(duration/1000));
                        }

                        Thread.sleep(duration);
                        continue;
                    }
                    // Setting the counter to 5 means that any later failed lookup (after an
                    // exception clears aaService) logs the error at once instead of waiting five
                    // more attempts.
                    aa_start_count=5 ;
                    aaID = aaProxy.getServiceAttribute().getComponentID();
                    aaService = aaProxy.getService();
                    
                    aaService_setComponentID = aaService.getClass().getMethod(
                                "setComponentID", new Class[] { String.class });
                    // The ArchiveAgent service is reached through reflection only, so the names
                    // and parameter types of setComponentID, getProducer and enqueue must match
                    // the service class at run time.
                    aaService_setComponentID.invoke(aaService, new Object[] { kernelID});

                }

                if (producer == null) {
                    aaService_getProducer = aaService.getClass().getMethod(
                            "getProducer", new Class[] { String.class });
                    producer = aaService_getProducer.invoke(aaService,
                            new Object[] { "availability" });
                    producer_enqueue = producer.getClass().getMethod(
                            "enqueue", new Class[] { Object.class });
                }


                // Each probe maps to one ServerStat with status -1 for disabled, 0 for unavailable
                // or 1 for available. Disabled takes precedence over alive data.
                ProbeConfigList list = owner.getAllProbeConfig("welnomex");
	 	AVMDataList avmdList = owner.getAllAliveProbe();
                /**
                 *  get disabled probes
                */

                ArrayList disabledList = owner.getAllDisabledProbeID("welnomex");
		HashMap sstat = new HashMap();

		while (list.hasNext()) {
		    ProbeConfig probeConfig = (ProbeConfig) list.next();

		    String probeGenericID = probeConfig.getProbeComponentID();

                    if( disabledList.contains(probeGenericID) ) {
                        ServerStat ss = new  ServerStat();
                        ss.setProbeId(probeGenericID);
                        ss.setAvailabilityStatus(-1);
                        ss.setCurrentTime(new Date());
                        sstat.put(probeGenericID,ss);
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.INFO,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "disabled", aaID});
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,"run",
                                                    new String[] {probeGenericID, "disabled", aaID});
                        }
                        // These counters are static and never reset, so they grow for the life of
                        // the process.
                        disabledCount++;
                    }else{
                    //check probe has AVM Data in it.
	            AVMDataList alive_list = avmdList.findAVMDataByProbeGenericID(probeGenericID);
                    if (alive_list.size() == 0) {
                        ServerStat ss = new  ServerStat();
                        ss.setProbeId(probeGenericID);
                        ss.setAvailabilityStatus(0);
                        ss.setCurrentTime(new Date());
                        sstat.put(probeGenericID,ss);
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.DEBUG_MIN,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "unavailable", aaID});
                            TRC_LOGGER.log(LogLevel.INFO,this,"run",
                                                    new String[] {probeGenericID, "unavailable", aaID});
                        }
                        unavailableCount++;
                    }else{
			while (alive_list.hasNext()) {
			      AVMData avmdata=(AVMData) alive_list.next();
                          	ServerStat ss = new  ServerStat();
                          	ss.setProbeId(avmdata.getProbeComponentID());
                          	ss.setAvailabilityStatus(1);
                          	ss.setCurrentTime(avmdata.getLastContractRenewalTime());
                          	// The map is keyed by the generic ID, so when several AVMData entries
                          	// exist for one probe only the last one is kept, although
                          	// availableCount grows once per entry.
                          	sstat.put(probeGenericID,ss);
			  
                        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            MSG_LOGGER.message(LogLevel.INFO,this,"run","CYNK0046I",
                                                    new String[] {probeGenericID, "available", aaID});
                            TRC_LOGGER.log(LogLevel.DEBUG_MIN,this,"run",
                                                    new String[] {probeGenericID, "available", aaID});
                        }
			availableCount++;
		      } //end of inner while
		    }
		   } //else ends
                  } //else ends
		     
                InetAddress ia = InetAddress.getLocalHost();
                String kernelHost =  ia.getHostName();
                // Throws if kernel.rfs.port is missing; the catch below then resets the service
                // and producer and retries after one cycle.
                int kernelPort =  Integer.parseInt(owner.properties.getProperty("kernel.rfs.port").toString());

                // The leader check runs every cycle, so leadership can move between kernels
                // between two reports.
                changeLeader(kernelHost, kernelPort);
		if (isLeader) {
	                ServerStatsRecord ssts = new ServerStatsRecord(sstat,System.currentTimeMillis());
        	        producer_enqueue.invoke(producer,new Object[] {ssts});
		}
                Thread.sleep(duration);

            } catch (Exception e) {
                TRC_LOGGER.exception(LogLevel.ERROR,this,"run",e);
                // Clearing both forces a fresh lookup and reflection setup on the next pass,
                // whatever the cause of the failure was.
                aaService = null;
                producer = null;
                try {
                    Thread.sleep(duration);
                }
                catch (InterruptedException e2) {
                }
            }
        }
    }
    /**
     * Returns the absolute difference in whole seconds, rounded down. Milliseconds times 1000000
     * overflows a long only for dates about 292 years from 1970.
     */
    public long getTimeDifference(Timestamp t1, Timestamp t2) {

       // Compare in nanoseconds, since the timestamps may carry more precision than milliseconds.
        long fTime = getTimeNoMillis(t1) * 1000000;

        fTime = fTime + t1.getNanos();

        long sTime = getTimeNoMillis(t2) * 1000000;
        sTime = sTime + t2.getNanos();


        long diff = Math.abs(fTime - sTime);
        diff = diff / 1000000000;
        return diff;
    }
    /**
     * Timestamp.getTime() already includes whole milliseconds of the nanos field. Subtracting them
     * leaves whole seconds, so that getNanos() can be added back without counting the milliseconds
     * twice. Example: getTime() = 1500 and nanos = 500000000 gives 1000.
     */
    public long getTimeNoMillis(Timestamp ts) {
        return ts.getTime() - (ts.getNanos() / 1000000);
    }

    public void changeLeader(String kernelHost, int kernelPort)
        throws RemoteException {

    
       String METHOD = "changeLeader";
        // Grace period in seconds: one reporting cycle plus 10. With duration = 60000 ms this
        // gives 70, so a missed single update does not cost the leader its role.
        long lInterval = (duration / 1000) + 10;
 
        DbAccess dba = null;
        Connection conn = null;
        DbPreparedStatement pstmt = null;
        ConnectionCache cache = null;

        Timestamp dCreated = null;
        Timestamp dUpdated = null;
        Timestamp curTimestamp = new Timestamp(System.currentTimeMillis());

        String insertSql =  "INSERT INTO LEADER ( KERNEL_HOST,KERNEL_PORT,DATE_CREATED,DATE_UPDATED ) VALUES (?,?,?,?)";
        String updateSql = " UPDATE LEADER SET  KERNEL_HOST=? ,KERNEL_PORT=? ,DATE_CREATED=? ,DATE_UPDATED=? ";
        String selectSql =  "SELECT * FROM LEADER";
        String dCreatedSql = "select to_char(DATE_CREATED, 'yyyy-mm-dd hh24:mi:ss') from leader";
        String dUpdatedSql = "select to_char(DATE_UPDATED, 'yyyy-mm-dd hh24:mi:ss') from leader";

        DbRowSet rs =null;
        try {

            dba = new DbAccess(driver, url, dbUser, dbPassword);
            cache = ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
            conn = cache.getConnection() ;

            // Manual commit, so each insert or update becomes durable only at its own commit() and
            // is rolled back if anything fails.
            conn.setAutoCommit(false);
            rs = dba.getRowSet(conn,selectSql);
            if (rs.getRowCount() == 0) {
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD,
                        "Leader table is empty. Insert the first record");
                }


                pstmt = dba.prepareStatement(conn, insertSql);
                pstmt.setString(1, kernelHost);
                pstmt.setInt(2, kernelPort);
                pstmt.setTimestamp(3, curTimestamp);
                pstmt.setTimestamp(4, curTimestamp);
                pstmt.executeUpdate();
                conn.commit();
                isLeader = true;

            } else {

                // Only the first row is read. The update paths below keep the table at one row as
                // long as the first insert happened only once.
                rs.next();


                String host = rs.getObject("KERNEL_HOST").toString();
                int port =  Integer.parseInt(rs.getObject("KERNEL_PORT").toString());
		String str1 = "";
	        String str2 = "";
		
                // On Oracle the dates are read back as text through to_char so that
                // Timestamp.valueOf can parse them. Each query returns the first row only, which
                // assumes the table holds a single row.
                if (dba.usingOracle()) {

                    rs = dba.getRowSet(conn, dCreatedSql);
                    rs.next();
                    str1 = rs.getObject(0).toString();

                    rs = dba.getRowSet(conn, dUpdatedSql);
                    rs.next();
                    str2 = rs.getObject(0).toString();

                    dCreated = Timestamp.valueOf(str1);
                    dUpdated = Timestamp.valueOf(str2);

                } else {
                    dCreated =
                    Timestamp.valueOf(rs.getObject("DATE_CREATED").toString());
                    dUpdated =
                    Timestamp.valueOf(rs.getObject("DATE_UPDATED").toString());
                }

                // Seconds between the leader row's last update and now; getTimeDifference
                // truncates, so 10.9 s counts as 10. A leader is taken as alive while this is at
                // most lInterval.
                long lDiff = getTimeDifference(dUpdated, curTimestamp);
                if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD, "host=" + host+ " port=" + port + " created=" + dCreated.toString() + 
                    " updated=" + dUpdated.toString() + " currentTime=" +curTimestamp.toString() + " Time difference=" + lDiff + " lInterval=" + lInterval +
                    " duration=" + duration);
                }

                if (lDiff <= lInterval) {
                    //This Kernel stays the leader only if host and port match and the interval has not expired.
                    if (kernelHost.equals(host) && kernelPort == port) {
                        //update leader with curTimestamp.
                        pstmt = dba.prepareStatement(conn, updateSql);
                        pstmt.setString(1, kernelHost);
                        pstmt.setInt(2, kernelPort);
                        // The renewal keeps the original DATE_CREATED and refreshes only
                        // DATE_UPDATED.
                        pstmt.setTimestamp(3, dCreated);
                        pstmt.setTimestamp(4, curTimestamp);
                        pstmt.executeUpdate();
                        conn.commit();
                        isLeader = true;
                    } else {
                        // Another kernel's row is still fresh, so this kernel stops enqueueing
                        // until that row expires.
                        isLeader = false;
                    }

                } else {
                    //Leader interval has expired. Try to become the leader.
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Leader is inactive. Update the Leader table and become the leader");
                    }

                    // The update has no WHERE clause, so it overwrites every row of LEADER.
                    // Several kernels that see an expired leader may all write here, and the last
                    // writer wins.
                    pstmt = dba.prepareStatement(conn, updateSql);
                    pstmt.setString(1, kernelHost);
                    pstmt.setInt(2, kernelPort);
                    pstmt.setTimestamp(3, curTimestamp);
                    pstmt.setTimestamp(4, curTimestamp);
                    pstmt.executeUpdate();
                    conn.commit();

                    //we need to check if this is the last one to insert. Sleep a few seconds ,then reread the leader table
                    //if we are really the leader.
                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Sleep for 5 seconds");
                    }
                    // This wait lets other kernels that saw the same expired row finish their own
                    // updates. The reread below then decides who actually holds the row, so the
                    // wait must not be removed or moved after the reread.
                    Thread.currentThread().sleep(5 * 1000);

                    if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                        TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                            "Wake up from sleep and read Leader table again.");
                    }
                    rs = dba.getRowSet(conn, selectSql);
                    // If the reread finds no rows, isLeader keeps its previous value.
                    if (rs.getRowCount() != 0) {
                        rs.next();
                        host = rs.getObject("KERNEL_HOST").toString();
                        port =
                        Integer.parseInt(rs.getObject("KERNEL_PORT").toString());
                         if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX)) {
                             TRC_LOGGER.log(LogLevel.DEBUG_MAX, this, METHOD,
                                            "Leader table kernel host="+host + " port="+port);
                        }

                        if (kernelHost.equals(host) && kernelPort == port) {
                            isLeader = true;
                        } else {
                            isLeader = false;
                        }


                    }

                }
            }

        } catch (Exception e) {
            // conn is null if opening the connection failed. The resulting exception is swallowed
            // here and in finally, so any database error leaves isLeader unchanged.
            try {
                conn.rollback();
            }catch ( Exception dbae1 ) {
            }
            TRC_LOGGER.exception(LogLevel.ERROR, this, "changeLeader", e);

        } finally {
              try{
                  pstmt.close();
              } catch(Exception e) {}
              try {
                  cache.releaseConnection(conn);
              }catch (Exception dbae) {
              }
        }


      if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
            TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
      }
    }

}// end of AvailabilityReporter.
    
}
