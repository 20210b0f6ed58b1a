package com.welnomex.kernel.core;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.WebServerInfo;
import com.welnomex.kernel.config.KernelConstant;
import com.welnomex.kernel.rmi.CynRMIDelegate;
import com.ibm.tivoli.logging.jflt.LogLevel;
import java.lang.reflect.Method;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class KernelRMIDelegate  implements Kernel, CynRMIDelegate,
	KernelLocalIntf, KernelConstant {

	
	
	/**
	 *  REGISTRY for all the services that register with the kernel.
	 *  The key is REGISTRATION_KEY which is a composition of
	 *  serviceAttribute and serviceContract and the value is the MarshalledObject
	 *  of the service.
	 */
	Hashtable regDB;
		
	/**
	 * Secondary Registry that would be used for traversing the regDB
	 * and which will help in reverse lookup of the regDB to retrieve various services.
	 */
	Hashtable indexByComponentID;

	/**
	 * Secondary Registry that will keep pollingAgent to Webservers mapping	 
	 */
	Hashtable indexByPAId = new Hashtable();

	/**
	 * Variable that holds the last polling agent returned by the lookupPollingAgent method.
	 * This is useful for round robin returning of polling agents
	 */
	ServiceProxy lastPollingAgent;
	
	/**
	 * lock for polling agent sync
	 */
	Object pollingLock = new Object();
	
	/**
	 * lock for polling agent first join sync
	 */
	Object firstJoinPALock = new Object();
	
	
	
	
	public ServiceProxy getPollingAgent(int serverId) throws RemoteException {
		String METHOD = "getPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,new Integer(serverId));
		}
			
		//first check if there is only one polling agent, if so return it
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		// With exactly one polling agent, it is returned without checking that it manages the
		// requested server, so the server-to-agent mapping is only consulted when there are two or
		// more agents.
		if ( proxyList != null && proxyList.size() == 1 ) {
			ServiceProxy proxy = (ServiceProxy) proxyList.next();
			
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
			}
				
			return proxy;
		}
				
		//more than one polling agent, get the one that is managing the webserver
		
		Hashtable clone = (Hashtable) indexByPAId.clone();
		
		// Iterates a clone of the PA index so that concurrent puts or removes on indexByPAId
		// cannot disturb this walk; the walk sees a snapshot taken at clone time.
		Enumeration iter = clone.keys();
		while ( iter.hasMoreElements() ) {
			String compID = (String) iter.nextElement();
						
			ArrayList wsList = (ArrayList) clone.get(compID);
			if ( wsList != null ) {
				// The per-agent list is cloned as well, since add and remove calls change these
				// lists while holding only the list's own monitor.
				wsList = (ArrayList) wsList.clone();
				Iterator wsIter = wsList.iterator();
				while ( wsIter.hasNext() ) {
					WebServerInfo wsInfo = (WebServerInfo) wsIter.next();
					// The first agent whose managed list holds this server id wins; if several
					// agents list the same server, which one is found depends on Hashtable key
					// order.
					if ( wsInfo != null && wsInfo.getServerId() == serverId ) {
						
						//found the polling agent which manages this webserver
						//return the agent
						RegistrationKey regKey = (RegistrationKey) indexByComponentID.get(compID);
						if ( regKey != null ) {
							MarshalledObject mOb = (MarshalledObject) regDB.get(regKey);
							if ( mOb != null ) {
								ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,sp);
								}
								
								return sp;
							}
							else {
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
								}
								
								return null;
							}
						}
						
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
				
						return null;
					}
				}
			}						
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
			
		return null;
	}



	public ServiceProxy getPollingAgent(String ip_host, int port) throws RemoteException {
		String METHOD = "getPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,ip_host, new Integer(port));
		}
			
		//first check if there is only one polling agent, if so return it
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		// With exactly one polling agent, it is returned without checking the host and port, so
		// the mapping below only matters when two or more agents are registered.
		if ( proxyList != null && proxyList.size() == 1 ) {
			ServiceProxy proxy = (ServiceProxy) proxyList.next();
			
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
			}
				
			return proxy;
		}
				
		//more than one polling agent, get the one that is managing the webserver
		
		Hashtable clone = (Hashtable) indexByPAId.clone();
		
		Enumeration iter = clone.keys();
		while ( iter.hasMoreElements() ) {
			String compID = (String) iter.nextElement();
						
			ArrayList wsList = (ArrayList) clone.get(compID);
			if ( wsList != null ) {
				wsList = (ArrayList) wsList.clone();
				Iterator wsIter = wsList.iterator();
				while ( wsIter.hasNext() ) {
					WebServerInfo wsInfo = (WebServerInfo) wsIter.next();
					// The host is compared with equals, so it must match the stored IP string
					// exactly; a host name will not match a stored numeric address. A
					// WebServerInfo with a null IP makes this line throw.
					if ( wsInfo != null &&
						 wsInfo.getIP().equals(ip_host) &&
						 wsInfo.getPort() == port ) {
						
						//found the polling agent which manages this webserver
						//return the agent
						RegistrationKey regKey = (RegistrationKey) indexByComponentID.get(compID);
						if ( regKey != null ) {
							MarshalledObject mOb = (MarshalledObject) regDB.get(regKey);
							if ( mOb != null ) {
								ServiceProxy sp = new ServiceProxy(mOb, regKey.getServiceAttribute(), regKey.getServiceContract());
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,sp);
								}
								
								return sp;
							}
							else {
								if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
									TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
								}
								
								return null;
							}
						}
						
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
				
						return null;
					}
				}
			}						
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
			
		return null;
	}

	

	/**
	 * method will return a polling agent ServiceProxy
	 * @return the only polling agent, the next one in round robin order, or null if none is registered
	 */
	private ServiceProxy lookupPollingAgent() throws RemoteException {
		String METHOD = "lookupPollingAgent";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD);
		}		
		
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
				
		if ( proxyList != null && proxyList.size() > 0 ) {
			//check if this is the only polling agent, if so return it
			if ( proxyList.size() == 1 ) {
				
				ServiceProxy proxy = (ServiceProxy) proxyList.next();
				if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
					TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,proxy);
				}
						
				return proxy;
			}
			else {
				//round robin and return the polling agent
				synchronized(pollingLock) {
					// On the first request after startup, the first proxy in the list is taken and
					// the trace exit is not written.
					if ( lastPollingAgent == null ) {
						lastPollingAgent = (ServiceProxy) proxyList.next();
						return lastPollingAgent;
					}
			
					//there are more than one polling agent, and not first time request
					//return the polling agent iterated by proxyList.next()
					ServiceProxy proxy = (ServiceProxy) proxyList.next();
					ServiceAttribute attr = proxy.getServiceAttribute();
					String componentID = attr.getComponentID();

					//check the componentId of the polling agent and see if this is the one returned in the last call
					//if so, the next was not found because last was the last on the list
					//re-iterate and get the first

					if ( lastPollingAgent.getServiceAttribute().getComponentID().equals(componentID) ) {
						lastPollingAgent = (ServiceProxy) proxyList.next();

						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,lastPollingAgent);
						}

						return lastPollingAgent;
					}

					//as such the polling agent is new and has not been iterated before
					//assign the polling agent to last agent
					lastPollingAgent = proxy;
			
					if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD,lastPollingAgent);
					}
				
					return lastPollingAgent;
				}
			}				
		}
		else {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			return null;
		}						
	}
	
	
	
	
	/**
	 * method will manage webservers if this is the first PA that is joining,
	 * or take over half of the webservers of the only other PA
	 */
	private void manageWebServerOnFirstJoin(MarshalledObject paServiceMar, ServiceAttribute attr) throws RemoteException {
		String METHOD = "manageWebServerOnFirstJoin";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,attr);
		}
		
		// Serialises joins so that two agents arriving together cannot both see the same existing
		// agent and each take half of its servers.
		synchronized(firstJoinPALock) {
	
			//get all the polling agents
			ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
			// The contract is null here, so this proxy is only good for its component ID when
			// indexing, not for a full lookup.
			ServiceProxy newProxy = new ServiceProxy(paServiceMar, attr, null);
			
			try {
				
				// Unmarshals the new agent's service before the existing agent is inspected, so a
				// bad marshalled object fails before any server is moved.
				Object paService = paServiceMar.get();
			
				//if any other polling agent exists, then we need to transfer the managed web server to this guy
				if ( proxyList != null && proxyList.size() > 0 ) {
					// The split only happens when exactly one agent already exists; with two or
					// more existing agents the new one starts with no servers.
					if ( proxyList.size() == 1 ) {
				
						//get agent service
						ServiceProxy proxy = (ServiceProxy) proxyList.next();
				
						Object pa1Service = proxy.getService();
						// The agent services are reached by reflection, so they must have public
						// no-argument getManagedWebServers and public manage and unmanage methods
						// that take an ArrayList.
						Method pa1Service_getWS = pa1Service.getClass().getMethod("getManagedWebServers",new Class[0]);
						ArrayList pa1List = (ArrayList) pa1Service_getWS.invoke(pa1Service,new Object[0]);
				
						// A lone agent with zero or one server keeps everything; for example, 5
						// servers give size 2 to the new agent.
						if ( pa1List != null && pa1List.size() > 1 ) {

							//remove half web servers from this and add to the other agent
							ArrayList wsList2 = new ArrayList();
							int size = pa1List.size()/2;

							//remove from pa1 list
							for ( int i = 0 ; i < size ; i++ ) {
								wsList2.add(pa1List.remove(i));
							}

							//call unmanage on pa1
							Method pa1Service_unmanage = pa1Service.getClass().
								getMethod("unmanage", new Class[] { ArrayList.class });
							// The old agent is unmanaged before the new one manages, so a server
							// is never polled by both agents at once; if manage then fails, the
							// moved servers are left with no agent.
							pa1Service_unmanage.invoke(pa1Service, new Object[] {wsList2});

							//call manage on pa2
							Method paService_manage = paService.getClass().
								getMethod("manage", new Class[] { ArrayList.class });
							paService_manage.invoke(paService,new Object[] {wsList2});

							//add pa2 to indexByPA
							addToPAManagedList(newProxy, wsList2);

							//remove pa1 from indexByPA
							removeFromPAManagedList(proxy, wsList2);
						}
					}
				}
				else {			
					//there is no previous polling agent
					//manage all web servers on it
					//get list of all ws
					ArrayList wsList = getWebServersList();
					if ( wsList != null && wsList.size() > 0 ) {
						Method paService_manage = paService.getClass().
							getMethod("manage", new Class[] { ArrayList.class });
						paService_manage.invoke(paService,new Object[] {wsList});

						addToPAManagedList(newProxy, wsList);
					} else {
						// Add to data structure with zero WebServers
						indexByPAId.put(newProxy.getServiceAttribute().getComponentID(), new ArrayList());
						if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
							TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
						}
						return;
					}
				}	
			}
			catch (Exception e) {
				TRC_LOGGER.exception(LogLevel.ERROR, this, "manageWebServerOnFirstJoin",e);
			}
	
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		}		
	}
	
	
	
	
	
	/**
	 * Method will add a WebServerInfo object to the PA managed list
	 */
	private void addToPAManagedList(ServiceProxy proxy, WebServerInfo winfo) {
		String METHOD = "addToPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,winfo);
		}		
		
		if (proxy == null || winfo == null) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		// The first check runs without a lock to keep the common case cheap; the second check
		// under pollingLock stops two threads from each creating a list and one overwriting the
		// other.
		if ( managedList == null ) {
			synchronized(pollingLock) {
				//check again to see if another thread put the list on the registry
				//between our 1st check and arriving here
				managedList = (ArrayList) indexByPAId.get(compID);
				if ( managedList == null ) {
					ArrayList list = new ArrayList(10);

					list.add(winfo);
					indexByPAId.put(compID, list);
								
					if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
						TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
					}
		
					return;
				}
			}
		}
		
		// Adds lock on the list itself, the same monitor the remove methods use, so contains and
		// add run as one step and no duplicate is stored.
		synchronized(managedList) {
			//check if the object already exists in the list
			boolean flag = managedList.contains(winfo);
			if ( !flag ) {
				managedList.add(winfo);
			}
		}
			
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	/**
	 * Method will add a list of webservers to the PA managed list
	 */
	private void addToPAManagedList(ServiceProxy proxy, ArrayList list) {
		String METHOD = "addToPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,list);
		}		
		
		if ( proxy == null || list == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		// Each entry goes through the single-item add, so duplicates are skipped and a missing
		// list is created on the first entry.
		Iterator iter = list.iterator();
		while ( iter.hasNext() ) {
			WebServerInfo obj = (WebServerInfo) iter.next();
			addToPAManagedList(proxy, obj);
		}
				
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	/**
	 * Method will remove the specified list from the webservers of the polling agent
	 */
	private void removeFromPAManagedList(ServiceProxy proxy, ArrayList list) {
		String METHOD = "removeFromPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,list);
		}		
		
		if ( proxy == null || list == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		// An agent with no entry in the PA index has nothing to remove, so this is a quiet no-op.
		if ( managedList == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		
			return;
		}
		
		synchronized(managedList) {
			// removeAll uses WebServerInfo.equals, so entries equal to the given ones are removed
			// even if they are different objects.
			managedList.removeAll(list);
		}
		
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	/**
	 * Method will remove the specified WebServerInfo object from the PA managed list
	 */
	private void removeFromPAManagedList(ServiceProxy proxy, WebServerInfo winfo) {
		String METHOD = "removeFromPAManagedList";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,proxy,winfo);
		}		
		
		if (proxy == null || winfo == null) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
			
			return;
		}
		
		String compID = proxy.getServiceAttribute().getComponentID();    		
		ArrayList managedList = (ArrayList) indexByPAId.get(compID);
		
		if ( managedList == null ) {
			if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
				TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
			}
		
			return;
		}
		
		synchronized(managedList) {
			managedList.remove(winfo);
		}
			
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
		
	}
	
	
	
	
	
	/**
	 * method will reassign webservers to a different agent
	 */
	private void reassignWSToPA(ServiceProxy fromPA, ArrayList wsList) throws RemoteException {
		String METHOD = "reassignWSToPA";
		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.entry(LogLevel.DEBUG_MID,this,METHOD,fromPA,wsList);
		}
				
		fromPA.getServiceAttribute().getComponentID();
		
		ServiceProxyList proxyList = getAllProxies("POLLINGAGENT");
		
		//manage the web server on the remaining polling agent, if it is the only one
		try {
			// The servers are only handed over when exactly one agent remains; with none or
			// several the list is left unassigned, and a null proxyList ends in the catch below.
			if ( proxyList.size() == 1 ) {
				ServiceProxy toPA = (ServiceProxy) proxyList.next();					
				toPA.getServiceAttribute().getComponentID();
				Object paService = toPA.getService();
				Method paService_manage = paService.getClass().
				getMethod("manage", new Class[] { ArrayList.class });
				paService_manage.invoke(paService,new Object[] { wsList});
					
				// The new agent is indexed only after its manage call returns, so a failed manage
				// leaves the PA index unchanged.
				addToPAManagedList(toPA, wsList);
			}

		} catch (Exception e) {
			TRC_LOGGER.exception(LogLevel.ERROR, this, "reassignWStoPA", e);
		}

		if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
			TRC_LOGGER.exit(LogLevel.DEBUG_MID,this,METHOD);
		}
	}
}
