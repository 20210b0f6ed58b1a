/*
 * Holds per-id request counts together with a timestamp in serializable form; only the delta map
 * and the time are written out, because the total map is transient.
 */
package com.welnomex.publish;

import com.welnomex.common.log.Log;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Set;

public class ProbeRequestCount  implements Serializable,Cloneable {
            
	private transient HashMap totalRequestCount = new HashMap();
    private HashMap deltaRequestCount = new HashMap(); 
    private long   time; // java time in ms
    
    static transient Log log = new Log(loadClass("com.welnomex.publish.ProbeRequestCount"));
    public int  getDeltaRequestCountById(String id) throws RemoteException
    {
        Integer count = (Integer)deltaRequestCount.get(id);
        // An id with no entry counts as 0.
        return  (count == null)? 0:count.intValue();
    }

    public Set getIdList() throws RemoteException {
        // Returns the map's key-set view, so it changes along with the map.
        return deltaRequestCount.keySet();
    }
    public HashMap getDeltaRequestCountMap() throws RemoteException {
    	return deltaRequestCount;
    }
    
    public long getTimeInMillis()throws RemoteException {
        return time;
    }
    
    /**
     * @return a shallow copy of this object, or null if cloning fails.
     */
    public Object getClone() {
        try {
        	// Because the class implements Cloneable, Object.clone copies the fields, and the copy
        	// shares the same map objects.
        	Object obj	= clone();
			return obj;
		} catch (Exception e) {
			return null;
		}
    }
    
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError, which fails the static
            // initialization of log and so the loading of this class.
            throw new NoClassDefFoundError(e.getMessage());
		}
	}
    

}
