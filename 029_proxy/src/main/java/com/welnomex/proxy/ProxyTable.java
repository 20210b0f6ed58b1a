package com.welnomex.proxy;

import com.welnomex.common.log.Log;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;

import java.io.Serializable;
import java.rmi.MarshalledObject;
import java.util.HashMap;
import java.util.Set;

/** 
 * <b>Contains registered services information for the proxy sever.</b>
 *<P>
 *<b>Use</b>
 *<P>
 * This class should only be accessed via the proxy server.
 *</P> 
 */
public class ProxyTable implements Serializable
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Holdings\n\n\n(C) Copyright Northwind Holdings 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Holdings.\n\n@(#)85   1.2   ppe.proxy/src/java/com/welnomex/proxy/ProxyTable.java, am_ppe.proxy, claret, 20050427010014 1/11/05 13:01:26\n";

    /**
     * Services are keyed by component id in this table, the attribute table and the ping failure
     * table; putService and removeService keep all three in step.
     */
    private HashMap _serviceTable;
    private HashMap _attrTable;
    /**
     * Keyed by service name, not component id, so it is filled and cleared apart from the service
     * tables.
     */
    private HashMap _proxyTable;
    private HashMap _pingFailureCountTable;
    /**
     * Keyed by component id but never touched by putService, removeService or removeAllServices;
     * only clear() and removeAVMData() drop entries.
     */
    private HashMap _avmDataTable;

    private Log 	_logger;

    /**
     * Default constructor
     */
    public ProxyTable() {
	_serviceTable = new HashMap();
	_attrTable    = new HashMap();
	_proxyTable   = new HashMap();
	_pingFailureCountTable = new HashMap();
        _avmDataTable = new HashMap();
	_logger = new Log(this.getClass());
    }

    /**
     * Constructor which accepts initialCapacity parameter
     */
    public ProxyTable(int initialCapacity) {
	_serviceTable = new HashMap(initialCapacity);
	_attrTable    = new HashMap(initialCapacity);
	_proxyTable   = new HashMap(initialCapacity);
	_pingFailureCountTable = new HashMap(initialCapacity);
        _avmDataTable = new HashMap(initialCapacity);
	_logger = new Log(this.getClass());
    }

    /**
     * Adds a service to the proxy table.
     *
     * @param attr - the ServiceAttribute info
     * @param o - service
     */
    public synchronized void putService(ServiceAttribute attr, Object o) 
    {
	// A null or empty component id leaves every table unchanged, so the service is silently not
	// registered.
	String octigateId = attr.getComponentID() ;
	if (octigateId == null || octigateId.length() == 0) {
	    return ;
	}

	_serviceTable.put(octigateId, o) ;
	_attrTable.put(octigateId, attr) ;
	// Re-registering an id resets its failure count to 0, replacing any earlier count.
	_pingFailureCountTable.put(octigateId, new Integer(0)) ;
	_logger.debug("DEBUG", "Added the service " + octigateId);
    }

    /**
     * A null id is ignored; a null value is stored, so getAVMData returns null either way.
     */
    public synchronized void putAVMData(String componentID, Object AVMData) {
       if(componentID != null) {
        _avmDataTable.put(componentID, AVMData) ;
       }
    }

    /**
     * Adds a proxy to the proxy table.
     *
     * @param attr - the ServiceAttribute info
     * @param o - service
     *
     */
    public synchronized void putProxy(ServiceAttribute attr, Object o) 
    {
	String serviceName = attr.getServiceName() ;
	// Only null is rejected here; an empty name is stored as a key.
	if (serviceName == null) {
	    return ;
	}

	_proxyTable.put(serviceName, o);
    }

    /**
     * Retrieves a registered service by its component id
     *
     * @param octigateId - the component id specified in the ServiceAttributes.
     * @return A registered service, or null if service does not exist.
     */
    public synchronized Object getService(String octigateId)
    {
	if (octigateId != null) {	    
	    return _serviceTable.get(octigateId) ;
	}

	return null ;
    }

    /**
     * Retrieves all of the registered services
     *
     * @return The Registered Services, or null if services does not exist.
     */
    public synchronized ServiceProxyList getAllServices() {

	// Iterates a clone of the service table rather than walking the live key set; the attribute
	// table is read live.
	HashMap svcTable = (HashMap) _serviceTable.clone();

	Set keys = svcTable.keySet();
	// keySet() and toArray() on a HashMap never return null, so an empty table yields an empty
	// list, not null.
	if (keys == null) {
            return null;
	} 
        Object[] keysObj = keys.toArray();
	if (keysObj == null) {
            return null;
	} 

	ServiceProxyList list = new ServiceProxyList(); 
	ServiceProxy value = null;
        ServiceAttribute attr = null;
        for (int i = 0; i < keysObj.length; ++i) {
            attr = (ServiceAttribute) _attrTable.get(keysObj[i]);
            // Every stored service object must be a MarshalledObject or this cast throws
            // ClassCastException.
            value = new ServiceProxy((MarshalledObject)svcTable.get(keysObj[i]), attr, null);
            list.add(value); // add to list -not a list of keys
            _logger.debug("DEBUG",attr.toString());
        }

	return list;      
    }

    /**
     * Clear the service table and its related tables
     */
    public synchronized void removeAllServices() {
	// The proxy and AVM data tables are left intact; use clear() to empty those too.
	_serviceTable.clear();
	_attrTable.clear();

	_pingFailureCountTable.clear();
    }


    /**
     * Retrieves a registered proxy by service name
     *
     * @param serviceName - the service name
     * @return A registered proxy object, or null if it does not exist.
     */
    public synchronized Object getProxy(String serviceName)
    {
	if (serviceName != null) {
	    return _proxyTable.get(serviceName) ;
	}

	return null ;
    }

    /**
     * Retrieves the ServiceAttribute info associated with a registered service
     *
     * @param contextId - the component id specified in the ServiceAttributes
     * @return The wrapped ServiceAttribute info, or null if it does not exist.
     */
    public synchronized ServiceAttribute getServiceAttribute(String contextId) {
	if (contextId != null) {
	    return (ServiceAttribute)_attrTable.get(contextId) ;
	}

	return null ;
    }

    /**
     * Retrieves number of times the ping to the service returns failure.
     *
     * @param contextId - OCTIGATE_ID of service to get failure count for.
     * @return The failure count for this service
     */
    public synchronized int getPingFailureCount(String contextId)
    {
	// A null id, or one with no recorded count, both report 0 failures.
	if (contextId != null) {
	    Integer ii = (Integer)_pingFailureCountTable.get(contextId) ;
	    if (ii != null) {
		return ii.intValue() ;
	    } 
	    else {
		return 0 ;
	    }
	}

	return 0 ;
    }

    /**
     * Synchronized, like putAVMData and removeAVMData.
     */
    public synchronized Object getAVMData(String componentID) {
          if(componentID != null) {
            return  _avmDataTable.get(componentID) ;
          }
                return null ;
     }

   /**
    * Update number of times the ping to the service returns failure.
    *
    * @param contextId - OCTIGATE_ID of service to update failure count for.
    */
    public synchronized void updatePingFailureCount(String contextId, 
						    int failureCount) {
      // Stores a count even for an id with no registered service.
      if (contextId != null) 
      	_pingFailureCountTable.put(contextId, new Integer(failureCount));
    }

    /**
     * Removes a registered service and it's related data from the registered
     * service table, attribute table and ping failure table.
     *
     * @param contextId - the component id specified in the ServiceAttributes.
     */
    public synchronized void removeService(String contextId) {

	if (contextId != null) {
	    _serviceTable.remove(contextId) ;
	    _attrTable.remove(contextId) ;

	    // The proxy and AVM data entries for this service are not removed here.
	    _pingFailureCountTable.remove(contextId) ;
	    _logger.info("INFO","removed the service " + contextId) ;
	}
    }

    /**
     * Removes a registered proxy from the proxy table.
     *
     * @param serviceName - the service name
     */
    public synchronized void removeProxy(String serviceName) {
	if (serviceName != null) {
	   _proxyTable.remove(serviceName) ;
	}
    }
 
   public synchronized void removeAVMData(String compID) {
	if (compID != null) {
	   _avmDataTable.remove(compID) ;
	}
    }
        

    /**
     * Clears all tables and releases them
     */
    public synchronized void clear() {
	// The null checks let clear() be called twice; after the first call the fields are null and
	// every other method throws NullPointerException.
	if (_serviceTable != null) _serviceTable.clear();
	if (_attrTable != null)	_attrTable.clear();
	if (_proxyTable != null) _proxyTable.clear();
	if (_pingFailureCountTable != null) _pingFailureCountTable.clear();
        if (_avmDataTable != null) _avmDataTable.clear();

	_serviceTable = null;
	_attrTable    = null;
	_proxyTable   = null;
	_pingFailureCountTable = null;
        _avmDataTable = null;
    }

}
