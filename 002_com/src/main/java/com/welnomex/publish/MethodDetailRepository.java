package com.welnomex.publish;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Two maps kept in step: full name to Integer id, and id to MethodDetail. The full name comes from
 * GetFullName.
 */
public class MethodDetailRepository {

	public static final String COPYRIGHT = "Licensed Materials - Property of Examplesoft\n" + "5724-L62\n" + "\n" + "(C) Copyright Examplesoft Ltd. 2004-2009 All Rights Reserved.\n"
			+ "\n" + "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n" + "\n" + "@(#)\n";
	
	 /** Logging Output **/
    private static Log cLog = new Log(AsyncPsVisitor.class);
    public static final String MAINT="@(#) [PK79516, PK78606] 202366";

    /** The Trace Logger **/
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(PSConstants.TRACE_COMPONENT);

	// Map of full method name to integer ID
	private HashMap mIdLookup = new HashMap(500);

	// Map of Integer to MethodDetail objects
	private HashMap mMethodDetailLookup = new HashMap(500);

	private String mProbeComponentId;

	private static HashMap cGlobalRepositorySet;

	// List of strings that logicly we will never get exit records
	private ArrayList mIgnoreList;

	/**
	 * Returns -1 when the full name is not registered.
	 */
	public int getMethodId(String fullName) {
		Integer methId = (Integer) mIdLookup.get(fullName);
		if (methId != null)
			return methId.intValue();
		return -1;
	}

	/**
	 * Get the method detail for a given methodId
	 *
	 * @param methodId
	 * @return MethodDetail object
	 */
	public MethodDetail getMethodDetail(int methodId) {
		Integer key = new Integer(methodId);
		MethodDetail md = (MethodDetail) mMethodDetailLookup.get(key);
		return md;
	}

	/**
	 * Set the method method detail for given method ID
	 *
	 * @param methodId
	 * @param md
	 */
	public void setMethodDetail(int methodId, MethodDetail md) {
		Integer key = new Integer(methodId);
		String oldName = GetFullName((MethodDetail) mMethodDetailLookup.put(key, md));
		if (key.equals(mIdLookup.get(oldName)))
			mIdLookup.remove(oldName);
		// Example: class "a/B", method "run", signature "()V" gives the key "a/B.run()V".
		String fullName = GetFullName(md);
		mIdLookup.put(fullName, key);
	}

	/**
	 * Remove the method detail for a given method ID
	 *
	 * @param methodId
	 */
	public void removeMethodDetail(int methodId) {

		removeMethodDetail(new Integer(methodId));
	}
	/**
	 * Remove the method detail for a given method ID
	 *
	 * @param methodId
	 */
	public void removeMethodDetail(Integer methodId) {

		// For an unknown id, md is null, and so is the name. The name entry is removed only while
		// it still maps to this id.
		MethodDetail md = (MethodDetail) mMethodDetailLookup.remove(methodId);
		String fullName=GetFullName(md);
		if (methodId.equals(mIdLookup.get(fullName)))
			mIdLookup.remove(fullName);
	}

	/**
	 * Find a method detail by the full name
	 *
	 * @param fullName
	 * @return MethodDetail object
	 */
	public MethodDetail getMethodDetailByFullName(String fullName) {
		Integer lookupKey = (Integer) mIdLookup.get(fullName);
		if (lookupKey != null) {
			MethodDetail md = (MethodDetail) mMethodDetailLookup.get(lookupKey);
			return md;
		}
		return null;
	}

	/**
	 * Performance note: this method will do a substring search on every
	 * ClassName.MethodName.Signature. This is expensive and is best confined
	 * for "one-off" searches or occassions where the entire list is needed,
	 * such as for export or listing
	 *
	 * @param methExpr -
	 *            substring that loosely matches a full method name.
	 *            Typical use would be a class prefix.
	 * @return an array of matching MethodDetail objects
	 */
	public ArrayList getMethodDetailsByExpression(String methExpr) {
		// Substring scan over every key. Result order follows HashMap iteration and is
		// unspecified.
		ArrayList methArray = new ArrayList();
		Iterator methNames = mIdLookup.keySet().iterator();
		while (methNames.hasNext()) {
			String methName = (String) methNames.next();
			if (methName.indexOf(methExpr) != -1) {
				MethodDetail md = (MethodDetail) mMethodDetailLookup.get(mIdLookup.get(methName));
				methArray.add(md);
			}
		}
		return methArray;
	}

	/**
	 *
	 * @param methExpr
	 * @return an array of matching integer method IDs
	 */
	public ArrayList getMethodIdsByExpression(String methExpr) {
		ArrayList methArray = new ArrayList();
		Iterator methNames = mIdLookup.keySet().iterator();
		while (methNames.hasNext()) {
			String methName = (String) methNames.next();
			if (methName.indexOf(methExpr) != -1) {
				Integer id = (Integer) mIdLookup.get(methName);
				methArray.add(id);
			}
		}
		return methArray;
	}

	/**
	 *
	 * @param methodName
	 *            the unqualified method name or the full qualified method name.
	 * @return an array of matching Integer method IDs
	 */
	public ArrayList getMethodIdsByMethodName(String methodName) {
		ArrayList methArray = new ArrayList();
		Iterator methodIds = mMethodDetailLookup.keySet().iterator();
		// go through each method ID, then get the method detail...
		while (methodIds.hasNext()) {
			Integer methodIdInt = (Integer) methodIds.next();
			MethodDetail md = (MethodDetail) mMethodDetailLookup.get(methodIdInt);
			if (matchesMethodName(methodName, md)) {
				methArray.add(methodIdInt);
			}
		}
		return methArray;
	}
    /**
     * Matches either the bare method name or the class with '/' turned to '.' plus the method,
     * without the signature. Example: "com/x/Foo" and "bar" match "bar" or "com.x.Foo.bar".
     */
    public static boolean matchesMethodName(String methodName, MethodDetail md) {
        // match on the unqualified method name
        if (md.getMethodName().equals(methodName)) {
            return true;
        }

        String newClass = md.getClassName();
        newClass = newClass.replace('/', '.');

        // match on the fully qualified method name
        String fullMethod = newClass + "." + md.getMethodName();
        if (fullMethod.equals(methodName)) {
            return true;
        }
        return false;
    }

	/**
	 * Determine if a method has been classified as a non-request method in this
	 * repository. Call this method with a valid method ID that has already been
	 * in the repository
	 *
	 * @param methodId
	 * @return true if the full method name in the method detail contains
	 *         an expression in the list of invalid method names
	 */
	public boolean isNonRequestMethod(int methodId) {
		MethodDetail md = getMethodDetail(methodId);
		if (md != null) {
			String fullName = GetFullName(md);
			ArrayList ignoreExprList = getIgnoreExpressions();

			for (int i = 0; i < ignoreExprList.size(); i++) {
				String ignoreExpr = (String) ignoreExprList.get(i);
				// Plain substring test, so "init" also matches names such as "<init>" or
				// "initialize".
				int checkInit = fullName.indexOf(ignoreExpr);
				if (checkInit != -1) {
					return (true);
				}
			}
			return (false); // no hits with any of the ignore expressions
		} else {
			return (false); // unknown method ID
		}
	}

	/**
	 * Get the list of strings that will exclude any request method from this
	 * list.
	 * <ul>
	 * <li>The default values are "init" and "EJSRemoteStateless"</li>.
	 * <li>More values are read from configuration property ps.unknown.ignore</li>
	 * <li>This can be set to a comma seperated list of strings, ex:
	 * ps.unknown.ignore=init,doGet,doPost</li>
	 * </ul>
	 *
	 * @return the list of ignore expressions
	 */
	ArrayList getIgnoreExpressions() {
		// Built once on first call and cached. Later changes to ps.unknown.ignore are not seen by
		// this repository.
		if (mIgnoreList == null) {
			mIgnoreList = new ArrayList();
			mIgnoreList.add("init");
			mIgnoreList.add("EJSRemoteStateless");
			String ignoreList = Configurator.getInstance().getProperty("ps.unknown.ignore");
			StringTokenizer ignoreTokens = new StringTokenizer(ignoreList, ",");
			while (ignoreTokens.hasMoreTokens()) {
				String toke = ignoreTokens.nextToken();
				mIgnoreList.add(toke);
			}
		}
		return (mIgnoreList);
	}

	/**
	 * Returns the repository for the given probe, creating it on first use.
	 *
	 * @param probeId
	 * @return the repository of the probe
	 */
	public static MethodDetailRepository getInstanceForServer(String probeId) {
		// The static map is created lazily on first lookup.
		if (cGlobalRepositorySet == null) {
			cGlobalRepositorySet = new HashMap(); // hookup instance variable
		}
		MethodDetailRepository mdr = (MethodDetailRepository) cGlobalRepositorySet.get(probeId);

		if (mdr == null) {
			mdr = new MethodDetailRepository();
			mdr.setProbeComponentId(probeId);
			cGlobalRepositorySet.put(probeId, mdr);
		}
		return mdr;
	}

	/**
	 * Empties both lookup maps together so they stay consistent.
	 */
	protected void clean() {
        String METHOD = "clean()";
		try {
            mMethodDetailLookup.clear();
            mIdLookup.clear();

        } catch (Exception e) {
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD,e);
            }
        }

	}

	public String getProbeComponentId() {
		return mProbeComponentId;
	}

	public void setProbeComponentId(String probeComponentId) {
		mProbeComponentId = probeComponentId;
	}

	/**
	 * Registers the repository for the given server.
	 *
	 * @param serverName
	 * @param mdr
	 */
	public static void setInstanceForServer(String serverName, MethodDetailRepository mdr) {
		if (cGlobalRepositorySet == null) {
			cGlobalRepositorySet = new HashMap(); // hookup instance variable
		}
		// Replaces any repository already registered under this name.
		mdr.setProbeComponentId(serverName); // idem potent assignment
		cGlobalRepositorySet.put(serverName, mdr);
	}

	/**
	 * Removes the repository of the given server.
	 *
	 * @param serverName
	 */
	public static void releaseInstanceForServer(String serverName) {
		if (cGlobalRepositorySet != null) {
			cGlobalRepositorySet.remove(serverName);
		}
	}

	/**
	 * Removes the repository of the given server if it is the given one.
	 *
	 * @param serverName
	 * @param mMethodTable
	 */
	public static void releaseInstanceForServer(String serverName, MethodDetailRepository mMethodTable) {
		if (cGlobalRepositorySet != null) {
			MethodDetailRepository repository = (MethodDetailRepository) cGlobalRepositorySet.get(serverName);
			// Identity check: removes the entry only if it is still this exact instance, so a
			// newer replacement stays registered.
			if (mMethodTable == repository) {
				cGlobalRepositorySet.remove(serverName);
			}
		}
	}

	/**
	 * Get the full string method name (class name, method name and signature)
	 * of a method detail
	 *
	 * @param md
	 * @return the full name, or null if md is null
	 */
	public static String GetFullName(MethodDetail md) {
		if (md != null) {
			StringBuffer full = new StringBuffer(md.getClassName());
			full.append(".");
			full.append(md.getMethodName());
			full.append(md.getMethodSignature());
			return full.toString();
		}
		return null;

	}

}
