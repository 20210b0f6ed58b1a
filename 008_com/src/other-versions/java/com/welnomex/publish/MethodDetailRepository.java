package com.welnomex.publish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Holds method details for one probe, keyed two ways: by integer id, and by full name (class + "."
 * + method + signature). setMethodDetail and removeMethodDetail keep the two maps in step.
 */
public class MethodDetailRepository {
	private HashMap      mIdLookup;
	private HashMap      mMethodDetailLookup;
	private String       mProbeComponentId;
	private ArrayList    mIgnoreList;
	
	private static       HashMap cGlobalRepositorySet;
	
	private static  final String COPYRIGHT = "(c) 2002 Sample Software Ltd.\nAll Rights Reserved\n";	
	
	public MethodDetailRepository() {
		super();
		
		this.mIdLookup           = new HashMap(500);
		this.mMethodDetailLookup = new HashMap(500);
	}


	/**
	 * Getting method id from full name
	 * 
	 * @param fullName
	 * @return
	 */
	public int getMethodId(String fullName) {
		// Returns -1 when the full name has never been registered.
		Integer methId = null;
		methId = (Integer)mIdLookup.get(fullName);
		if (methId != null) {
			return methId.intValue();
		} else {
			return -1;
		}
	}
	
	public MethodDetail getMethodDetail(int methodId) {
		Integer key = null; 
		
		key = new Integer(methodId);
		MethodDetail md = (MethodDetail)mMethodDetailLookup.get(key);
		
		return md;
	}
	
	
	/**
	 * Stores the detail under its id and maps the detail's full name back to that id. A second id
	 * with the same full name replaces the earlier name-to-id mapping, while both ids stay in the
	 * detail map.
	 */
	public void setMethodDetail(int methodId, MethodDetail md) {
		Integer key = null; 
		
		key = new Integer(methodId);
		MethodDetail oldMd = (MethodDetail)mMethodDetailLookup.put(key, md);
		String oldName = GetFullName(oldMd);
		if (key.equals(mIdLookup.get(oldName))) {
			mIdLookup.remove(oldName);
		}
		
		// A null detail gives a null name key, which HashMap accepts.
		String fullName = GetFullName(md);
		mIdLookup.put(fullName, key);
	}
	
	
	public void removeMethodDetail(int methodId) {
		removeMethodDetail(new Integer(methodId));
	}
	
	/**
	 * Removes the entry from both maps. When the id is absent, the removed detail is null, so its
	 * full name is null. The name entry is removed only while it still maps to this id.
	 */
	public void removeMethodDetail(Integer methodId) {
		MethodDetail md = null;
		String fullName = null;
		
		md = (MethodDetail)mMethodDetailLookup.remove(methodId);		
		fullName = GetFullName(md);
		Integer mappedId = (Integer)mIdLookup.get(fullName);
		if (mappedId != null && mappedId.equals(methodId)) {
			mIdLookup.remove(fullName);
		}
	}
	
	/**
	 * Gets the method details by full name
	 */
	public MethodDetail getMethodDetailByFullName(String fullName) {
		Integer lookupKey = null;
		
		lookupKey = (Integer)mIdLookup.get(fullName);
		if (lookupKey != null) {
			MethodDetail md = null;
			md = (MethodDetail)mMethodDetailLookup.get(lookupKey);
			return md;
		}
		return null;
	}
	
	/**
	 * Gets the method details for 
	 * all methods matching the expression
	 */
	public ArrayList getMethodDetailsByExpression(String methExpr) {
		/*
		 * go over mIdLookup
		 * 		if expr matches
		 * 			get value for the method from mMethodDetailLookup
		 */
		ArrayList methArray = new ArrayList();
		// Matching is a plain substring test on the full name, not a pattern, so an empty
		// expression matches every method. Result order follows HashMap iteration and is not
		// defined.
		Iterator methNames = mIdLookup.keySet().iterator();
		while (methNames.hasNext()) {
			String methName = (String)methNames.next();
			if (methName != null && methName.indexOf(methExpr) != -1) {
				Integer id = (Integer)mIdLookup.get(methName);
				MethodDetail md = (MethodDetail)mMethodDetailLookup.get(id);
				methArray.add(md);
			}
		}
		return methArray;
	}
	
	/**
	 * Gets the ids of all methods whose full name
	 * contains the expression
	 */
	public ArrayList getMethodIdsByExpression(String methExpr) {
		/*
		 * go over mIdLookup
		 * 		if expr matches
		 * 			get the id for the method from mIdLookup
		 */
		ArrayList methArray = new ArrayList();
		// Uses the same substring match as above but returns the Integer ids.
		Iterator methNames = mIdLookup.keySet().iterator();
		while (methNames.hasNext()) {
			String methName = (String)methNames.next();
			if (methName != null && methName.indexOf(methExpr) != -1) {
				Integer id = (Integer)mIdLookup.get(methName);
				methArray.add(id);
			}
		}
		return methArray;
	}
    
    /**
     * Getting method ids by method name
     * 
     * @param methodName
     * @return
     */
    public ArrayList getMethodIdsByMethodName(String methodName) {
        ArrayList methArray = new ArrayList();
        // Scans every stored detail, so the cost grows with the size of the repository.
        Iterator methodIds = mMethodDetailLookup.keySet().iterator();

        while (methodIds.hasNext()) {
            Integer methodIdInt = (Integer)methodIds.next();
            MethodDetail md = (MethodDetail)mMethodDetailLookup.get(methodIdInt);
            if (matchesMethodName(methodName, md)) {
                methArray.add(methodIdInt);
            }
        }

        return methArray;
    }

    /**
     * Check method name
     * 
     * @param methodName
     * @param md
     * @return
     */
    public static boolean matchesMethodName(String methodName, MethodDetail md) {
        // Accepts either the bare method name or the dotted class name plus method. For example,
        // class "com/x/Foo" with method "run" matches both "run" and "com.x.Foo.run". The
        // signature is part of neither form.
        if (md.getMethodName().equals(methodName))
            return true;

        String newClass = md.getClassName().replace('/', '.');
        String fullMethod = newClass + "." + md.getMethodName();
        if (fullMethod.equals(methodName))
            return true;

        return false;
    }
	/*
	 * This method returns true if the full name of the method
	 * contains one of the ignore expressions
	 */
	public boolean isNonRequestMethod(int methodId) {
		// A method with no stored detail is never treated as a non-request method.
		MethodDetail md = null;
		boolean isNonRequestMethod = false;
		
		md = getMethodDetail(methodId);
		if (md != null) {
			String fullName = GetFullName(md);
			ArrayList ignoreExprList = getIgnoreExpressions();
			for (int i=0;i<ignoreExprList.size();i++) {
				String ignoreExpr = (String)ignoreExprList.get(i);
				// This is a substring match, so "init" also matches any name containing it, such
				// as "<init>" or "initialize".
				int checkInit = fullName.indexOf(ignoreExpr);
				if (checkInit != -1) {
					isNonRequestMethod = true;
					break;
				}
			}
		}
		return isNonRequestMethod;
	}

	/**
	 * Built once on first call and cached, so later changes to the property are not read. The
	 * default expressions come first, then the comma-separated tokens from the property.
	 */
	ArrayList getIgnoreExpressions() {
		// parse the ps.unknown.ignore property in addition to the default expressions
		if (mIgnoreList == null) {
			mIgnoreList = new ArrayList();
			mIgnoreList.add("init");
			mIgnoreList.add("EJSRemoteStateless");
			Configurator config = Configurator.getInstance();
			String ignoreList = config.getProperty("ps.unknown.ignore");
			StringTokenizer ignoreTokens = new StringTokenizer(ignoreList,",");
			while (ignoreTokens.hasMoreTokens()) {
				String toke = ignoreTokens.nextToken();
				mIgnoreList.add(toke);
			}			
		}
		return mIgnoreList;
	}
	
	/**
	 * One repository per probe id, created on first request and shared afterwards. The static map
	 * is not synchronized.
	 */
	public static MethodDetailRepository getInstanceForServer(String probeId) {
		if (cGlobalRepositorySet == null) {
			cGlobalRepositorySet = new HashMap();
		}
		
		MethodDetailRepository mdr = (MethodDetailRepository)(cGlobalRepositorySet.get(probeId));
		if (mdr == null) {
			mdr = new MethodDetailRepository();
			mdr.setProbeComponentId(probeId);
			cGlobalRepositorySet.put(probeId, mdr);
		}

		return(mdr);
	}

	
	/**
	 * Clears both maps; any exception is swallowed.
	 */
	protected void clean() {
		try {
			mMethodDetailLookup.clear();
			mIdLookup.clear();
		} catch (Exception npe) {
			// catch exception an move on
		}

	}

	public String getProbeComponentId() {
		return mProbeComponentId;
	}
	
	
	public void setProbeComponentId(String probeComponentId) {
		this.mProbeComponentId = probeComponentId;
	}
	
	
	/**
	 * Replaces any repository already registered under the name and stamps the name as its probe
	 * component id.
	 */
	public static void setInstanceForServer(String serverName, MethodDetailRepository mdr) {
		if (cGlobalRepositorySet == null) {
			cGlobalRepositorySet = new HashMap();
		}
		mdr.setProbeComponentId(serverName);
		cGlobalRepositorySet.put(serverName, mdr);
	}
	
	
	public static void releaseInstanceForServer(String serverName) {
		if (cGlobalRepositorySet != null)
			cGlobalRepositorySet.remove(serverName);
	}
	
	
	/**
	 * Removes the entry only when the registered repository is this very instance, so a stale
	 * caller cannot drop a replacement.
	 */
	public static void releaseInstanceForServer(String serverName, MethodDetailRepository mMethodTable) {
		if (cGlobalRepositorySet != null) {
			MethodDetailRepository repository = (MethodDetailRepository)(cGlobalRepositorySet.get(serverName));
			if (mMethodTable == repository) {
				cGlobalRepositorySet.remove(serverName);
			}
		}
	}

	
	/**
	 * Returns null for a null detail. Otherwise, for example, "com/x/Foo", "run" and "()V" give
	 * "com/x/Foo.run()V".
	 */
	public static String GetFullName(MethodDetail md) {
		String full = null;
		
		if (md != null) {
			full = new StringBuffer(md.getClassName()).append(".").
										append(md.getMethodName()).
										append(md.getMethodSignature()).toString();
		}
		
		return full;
	}
}
