package com.welnomex.kernel.core;

import com.welnomex.common.database.ConnectionCache;
import com.welnomex.common.database.DbAccess;
import com.welnomex.common.database.DbPreparedStatement;
import com.welnomex.kernel.codebase.HTTPCodebaseServer;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rfs.RFSServer;
import com.welnomex.kernel.rmi.WelnomexRMIProxy;
import com.welnomex.kernel.rmi.CynExpThreadPool;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;

public class KernelRMIDelegate implements   Kernel , CynRMIDelegate,KernelLocalIntf,KernelConstant{
    Object pollingLock = new Object();
    private static String driver;
    private static String url;
    private static String dbUser;
    private static String dbPassword;

    private WelnomexRMIProxy proxy_;
	
    private ContractMonitor monitor_ = null; 
    private HTTPCodebaseServer cbsServer_ = null;
    private RFSServer rfsserver_=null;
    private GPSTokenModeManager gpsTokenMgr_;
 /**
  * Method highlights:
  * a) validate input parameters (the rmi param checks)
  * b) verify duplicate records
  * c) for a new web server, generate an unique server id
  * d) insert data into the web server table
  * e) inform polling agent through association wrapper
  */
   public void addWebServer(String hostName , int port) throws RemoteException {
      
                  final String METHOD = "addWebServer";
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, hostName, new Integer(port));

                  // A blank host or a port of zero or less is rejected before any lookup or
                  // database work is done.
                  if (hostName == null || hostName.equals("") || port <= 0)
                              throw new RemoteException(" Incorrect HostName: "+hostName+" or Port: "+port);

                  DbAccess dba=null;
                  Connection conn = null;
                  DbPreparedStatement pstmt=null;
					ConnectionCache cache=null;
					Statement gstmt=null;
					int serverID = 1;
					long dateAdded=System.currentTimeMillis();
                	ResultSet grs=null;
                      try{
                      	// Adding a server requires a live polling agent, so the call fails up
                      	// front rather than writing a row that no agent could take.
                      	ServiceProxy proxy = lookupPollingAgent();
                        if(proxy == null)
                                 throw new RemoteException("No Polling Agent available, retry later!!");
						Object pollingAgent = proxy.getService();
                       
                        dba=new DbAccess(driver, url, dbUser, dbPassword);
						cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
						conn=cache.getConnection();
						
                        /******** ensure below section single threaded */
                        synchronized(pollingLock){

                        /* ensure no duplicate data in database*/
						String checkServerSQL = "SELECT SERVERID, IP_HOST, PORT, DATEADDED FROM POLLINGWEBSERVER "+
								"WHERE IP_HOST=? AND PORT=?";
						PreparedStatement checkStmt=conn.prepareStatement(checkServerSQL);
						gstmt=checkStmt;
						checkStmt.setString(1,hostName);
						checkStmt.setInt(2,port);
						grs=checkStmt.executeQuery();
						boolean grsRes=grs.next();
						// false when no other polling agent can take an unmanaged web server
						boolean addToList=true;
						// No row for this host and port means a new server, so a fresh id is
						// generated and the row is inserted. Otherwise the stored id and date are
						// reused.
						if (!grsRes){
							int pWSMax = 0;
							int cWSMax = 0;
							boolean rsRes=false;
							boolean charRes=false;
							ResultSet rs=null;
							Statement stmt=null;
							try{
								String sql="SELECT MAX(SERVERID) FROM POLLINGWEBSERVER";
								stmt=conn.createStatement();
								rs=stmt.executeQuery(sql);
								rsRes=rs.next();
								if (rsRes){
									pWSMax=rs.getInt(1);
								}
							}catch (Exception el) {}
							finally{
								if (rs!=null){
									try{ rs.close(); }
									catch(Exception ers){ }
								}
								if (stmt!=null){
									try{ stmt.close(); }
									catch(Exception ers){ }
								}
							}
							// The chart data table is also checked, so a new id never reuses one
							// that still has chart rows. For example, if the largest id in
							// POLLINGWEBSERVER is 7 and in WEBSERVERCHARTDATA is 9, the new id is
							// 10.
							try{
								String sql="SELECT MAX(SERVERID) FROM WEBSERVERCHARTDATA";
								stmt=conn.createStatement();
								rs=stmt.executeQuery(sql);
								charRes=rs.next();
								if (charRes){
									cWSMax=rs.getInt(1);
								}
							}catch (Exception el) {
								TRC_LOGGER.exception(LogLevel.ERROR, this, "addWebServer", el);
							}
							finally{
								if (rs!=null){
									try{ rs.close(); }
									catch(Exception ers){ }
								}
								if (stmt!=null){
									try{ stmt.close(); }
									catch(Exception ers){ }
								}
							}
							if (!rsRes && !charRes){
								serverID=1;
							}
							// MAX over an empty table reads as 0 through getInt, so with both
							// tables empty the id becomes 1 here as well.
							if (pWSMax>=cWSMax){
								serverID=pWSMax+1;
							}else{
								serverID=cWSMax+1;
							}
							// The insert and the agent notification form one transaction. The row
							// is committed only if the reflective call to the agent returns
							// without an exception.
							conn.setAutoCommit(false);
							
							String sql="INSERT INTO POLLINGWEBSERVER (SERVERID, IP_HOST, PORT, DATEADDED) "+
									"VALUES (?,?,?,?)";
			
							pstmt=dba.prepareStatement(conn, sql);                          
							pstmt.setInt(1,serverID);
							pstmt.setString(2,hostName);
							pstmt.setInt(3, port);
							pstmt.setLong(4, dateAdded);
							pstmt.executeUpdate();
							// The agent is called by reflection, so its class must expose a public
							// addWebServer(String, int, int) method. A missing method or a thrown
							// exception rolls back the insert.
							Class c = pollingAgent.getClass();
							Method meth = c.getMethod("addWebServer",
								String.class, int.class, int.class);
							meth.invoke(pollingAgent, new Object[]{hostName, new Integer(port), new Integer(serverID)});
							conn.commit();

						}else{
							serverID=grs.getInt(1);
							dateAdded = grs.getLong(4);
							Object paObj = proxy.getService();
							Method meth = paObj.getClass().getMethod(
								"isWebServerManaged", 
								WebServerInfo.class);
							// For a server that is already stored, the first agent is asked
							// whether it manages it. If not, the first agent with a different
							// component id takes it instead.
							Boolean isManaged = (Boolean)meth.invoke(paObj, new Object[]{new WebServerInfo(hostName, port)});
							if (! isManaged.booleanValue() ){
								/* hand the web server to another polling agent */
								ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
								ServiceProxy otherProxy = null;
								while(proxyList != null && proxyList.hasNext()){
									ServiceProxy paPr = proxyList.next();
									if(!paPr.getServiceAttribute().getComponentID().equals(proxy.getServiceAttribute().getComponentID()) ){
										otherProxy = paPr;
										break;
									}
								} // end while
								// When no other agent exists, the server stays in the database but
								// is not added to any agent's managed list.
								if (otherProxy == null)
									addToList = false;
								else proxy = otherProxy;
							}
						} // else

						if (addToList){
							WebServerInfo lwinfo = new WebServerInfo(hostName, port);
							lwinfo.setServerId(serverID);
							lwinfo.setDateAdded(dateAdded);
							addToPAManagedList(proxy,lwinfo);
						}
                      }/* end synchronized */
                      }catch(Exception e){
                      	try{
                      		// conn can still be null if the failure happened before a connection
                      		// was taken. The rollback error is then swallowed and the original
                      		// exception is rethrown.
                      		conn.rollback();
                      	}catch(Exception dbae){}
                          TRC_LOGGER.exception(LogLevel.ERROR, this, "addWebServer", e);
                          throw new RemoteException("addWebServer Failed!!", e);
                      }finally{
                      	try{
							if (grs!=null){
								grs.close();
							}
						}catch(Exception gex){}
						try{
							if (gstmt!=null){
								gstmt.close();
							}
					}catch(Exception pstmte){}
					try{
						if (pstmt!=null){
							pstmt.close();
						}
				}catch(Exception pstmte){}
                      	// The connection goes back to the cache rather than being closed, and only
                      	// when one was obtained.
                      	try{
                      		if (conn!=null)
                      			cache.releaseConnection(conn);
                      	}catch(Exception dbae){} 
                      }

                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

   /**
     * Method Higlights:
     a) remove the web server entry from the database
     b) remove the web server entry from the list managed by pollingagent
     c) inform the polling agent through the association wrapper
    */
   public void removeWebServer(String hostName , int port) throws RemoteException {
                  final String METHOD = "removeWebServer";
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, hostName, new Integer(port));
                  
                  DbAccess dba=null;
                  Connection conn = null;
					ConnectionCache cache=null;
					DbPreparedStatement pstmt=null;
                  try {
					// The agent is looked up before the delete. When none is found, the row is
					// still removed and the change committed.
					ServiceProxy proxy  = getPollingAgent(hostName, port);
                    dba=new DbAccess(driver, url, dbUser, dbPassword);
					cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
					conn=cache.getConnection();
                    // Auto-commit is off, so the delete takes effect only at one of the commits
                    // below. When no row matched, nothing is committed.
                    conn.setAutoCommit(false);
				    synchronized(pollingLock){
				           	String sql = "DELETE FROM POLLINGWEBSERVER WHERE IP_HOST='"+
										  hostName+"' AND PORT="+port;
                          	String sqlPrep= "DELETE FROM POLLINGWEBSERVER WHERE IP_HOST = ? AND Port = ? ";
                          	int count=0;
                          	pstmt=dba.prepareStatement(conn, sqlPrep);
                          	pstmt.setString(1,hostName);
							pstmt.setInt(2, port);
							count=pstmt.executeUpdate(); 
                            // The agent is told only when a row was actually deleted. An exception
                            // from the agent rolls back the delete.
                            if(count > 0){
                            	if (proxy != null){
								Object pollingAgent = proxy.getService();
									Class c = pollingAgent.getClass();
									Method meth = c.getMethod("removeWebServer", 
					String.class, int.class);
									meth.invoke(pollingAgent, new Object[]{hostName, new Integer(port)});
								   	conn.commit();
                            	}else{
                            		conn.commit();
                            	}
                            }
                            // The managed-list removal runs even when no row matched, and it also
                            // runs with a null proxy.
                            removeFromPAManagedList(proxy,new WebServerInfo(hostName, port));
                    }    
                  }catch(Exception e){
                  	try{
                  		if (conn!=null)
							conn.rollback();
                  	}catch(Exception dbae){}
                    throw new RemoteException("removeWebServer Failed!!", e);
                  }finally{
						  try{
								   if(pstmt !=null) pstmt.close();
								}catch(Exception ex){}
                  	try{
                  		if (conn!=null)
                  			cache.releaseConnection(conn);
                  	}catch(Exception dbae){} 
                  }
                  if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
                           TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);

   }
/**
     * Method Higlights:
     a) remove the web server entry from the database
     b) remove the web server entry from the list managed by pollingagent
     c) inform the polling agent through the association wrapper
    */
   public void removeWebServer(final int serverId)throws RemoteException {
      final String METHOD = "removeWebServer";
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, new Integer(serverId));
      DbAccess dba=null;
      Connection conn = null;
	  ConnectionCache cache=null;
      try {
        ServiceProxy proxy  = getPollingAgent(serverId);
        dba=new DbAccess(driver, url, dbUser, dbPassword);
		cache=ConnectionCache.getInstance(driver, url, dbUser, dbPassword);
		conn=cache.getConnection();
		
		synchronized(pollingLock){
		     String sql = "DELETE FROM POLLINGWEBSERVER WHERE SERVERID="+serverId;
		     // This delete goes through dba rather than conn. Whether conn.commit or rollback
		     // covers it depends on DbAccess.
		     int count = dba.executeUpdate(sql);
			 /* now get the corresponding Polling Agent and inform*/
			 if(count > 0 ){
			 	if (proxy != null){
					Object pollingAgent = proxy.getService();
					Class c = pollingAgent.getClass();
					Method meth = c.getMethod("removeWebServer", 
											  new Class[]{int.class});
					meth.invoke(pollingAgent, new Object[]{new Integer(serverId)});
		 			/* commit only if all is OK*/
		 			conn.commit();
			 	}else{
			 		conn.commit();
			 	}
			 }/* end if */
			  removeFromPAManagedList(proxy,new WebServerInfo(serverId));
		} 
		  
      }catch(Exception e){
	      	try{
	      		conn.rollback();
	      	}catch(Exception dbae){}
          throw new RemoteException("removeWebServer Failed!!", e);
      }finally{
      	try{
      		// If getInstance failed, cache is null here. The resulting exception is swallowed.
      		cache.releaseConnection(conn);
      	}catch(Exception dbae){}
      }
      if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
               TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }

	public void setRFSCBSPoolProps(String params) throws RemoteException {
		 final String METHOD = "getRFSCBSPoolProps";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, params);
		try{
			String threadParams = null;
			// The first character selects the pool: A for the contract monitor, B for the codebase
			// server, C for the RFS server. The pool settings start at the third character, so the
			// second character is skipped, as in "A,...". An empty string fails in charAt and
			// surfaces as a RemoteException.
			char option = params.charAt(0);
			// An unstarted component or a missing pool makes the call do nothing, without
			// reporting an error.
			if (option == 'A'){
		if (monitor_!=null){
			CynExpThreadPool lpool = monitor_.getThreadPool();
				  if (lpool != null){
				lpool.setThreadPoolParams( params.substring(2) );
			}
		}
			}else if (option == 'B'){
		if (cbsServer_!=null){
			CynExpThreadPool lpool = cbsServer_.getThreadPool();
			if (lpool != null){
			   lpool.setThreadPoolParams( params.substring(2) );
			}
		}
			}else if (option == 'C'){
		if (rfsserver_!=null) {
			CynExpThreadPool lpool = rfsserver_.getThreadPool();
		if (lpool != null){
			lpool.setThreadPoolParams( params.substring(2) );
		}
		}

			}else throw new Exception("Please give an option ID <A|B|C>");
		}catch(Exception exc){
			throw new RemoteException("Exception occured when setting RFSCBSPool params",exc);
		 }
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
	}

		public String getRFSCBSPoolProps() throws RemoteException {
		final String METHOD = "getRFSCBSPoolProps";
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
				  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);
		// Each component reports its pool id letter, the same letter that setRFSCBSPoolProps
		// accepts, followed by its settings, or a "not started" line.
		String res = "";
		try{
			/* write pool params to string*/
			StringBuffer buff = new StringBuffer();
			if (monitor_ != null){
				buff.append("## Contract Monitor Pool ID: A \n");
				CynExpThreadPool pool = monitor_.getThreadPool();
				if (monitor_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## Contract Monitor not started \n");
			}
	
			if (cbsServer_ != null){
				buff.append("## CBS Pool ID: B \n");
				CynExpThreadPool pool = cbsServer_.getThreadPool();
				if (cbsServer_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## CBS server not started \n");
			}
	
			if (rfsserver_ != null){
				buff.append("## RFS Pool ID: C \n");
				CynExpThreadPool pool = rfsserver_.getThreadPool();
				if (rfsserver_ != null && pool != null){
					buff.append(pool.getThreadPoolParams());
				}
			}else{
				buff.append("## RFS server not started \n");
			}
			res = buff.toString();
		}catch(Exception exc){
			throw new RemoteException("Exception occured when getting RFSCBSPool params",exc);
		}
		if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					 TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, res);
		return res;
		}

	/* methods of CynRMIDelegate */
	public Date getStartTime() throws RemoteException{
	 return proxy_.getStartTime();
	}

	public String getPlatformDesc()  throws RemoteException{
		return proxy_.getPlatformDesc();
	}

	public String getIPAddress() throws RemoteException{
		return proxy_.getIPAddress();
	}

	public String getRMIPort() throws RemoteException{
		return proxy_.getRMIPort();		
	}

	public String ping() throws RemoteException{
		// Once a token mode manager is set, the plain ping result has the connection state of
		// older data collectors appended to it.
		if(gpsTokenMgr_ != null){
			String res = (""+proxy_.ping())+" , isOldDCConnected(<7.2): "+
							gpsTokenMgr_.isOldDCConnected();
	        return res;
		}
		else return proxy_.ping();
	}

	public void changeLogLevel(int level) throws RemoteException{
		TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, "changeLogLevel(int level)");
		 proxy_.changeLogLevel(level);
		TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, "changeLogLevel(int level)");
	}

	public void stop()throws RemoteException{
			final String METHOD = "stop";
			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					  TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD);

			// shut down the contract monitor, codebase server and RFS server
			try{ if (monitor_!=null) monitor_.shutDown(); } catch(Exception e){}
			// Each shutdown has its own try, so a failure in one component does not stop the
			// others from being shut down.
			try{ if (cbsServer_!=null) cbsServer_.shutDown(); } catch(Exception e){}
		  	try{ if (rfsserver_!=null) rfsserver_.shutDown(); } catch(Exception e){}

			if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID))
					  TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD);
   }
}
