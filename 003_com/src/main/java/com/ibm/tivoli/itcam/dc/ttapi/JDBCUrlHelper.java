package com.ibm.tivoli.itcam.dc.ttapi;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.LRUCache;
import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 *  Help functions which determine the DB server host name to which
 *  a connection is attached.
 * 
 *  The extraction of the data is based on regexp which have to match just one 
 *  element. Default ones are hardcoded below; they are used only when the user
 *  provides no regexps for the db type through system properties.
 */
public class JDBCUrlHelper {
    /**
     * Copyright.
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM"
        + "\n\n5724-L62"
        + "\n\n(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved."
        + "\n\nUS Government Users Restricted Rights - Use, duplication or"
        + "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)92 1.3 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/JDBCUrlHelper.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/14/10 15:10:08";
    public static final String MAINT = "@(#) 206377.1";

	/**
	 * Value for RegExp meaning that dbserver name is URI
	 */
	public static final String URI="URI";
    
    
    private final static String TRACE_COMPONENT = "CYN.trc.shared.datacollector.ttapi.JDBCUrlRegExpHelper";
    
    private final static IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
 
    private final static String REGEXP_INDEX = "_index_";
    private final static String REGEXP_DBTYPE = "_dbtype_";
    /**
     * Template for user properties, with dbtype and index filled in by getRegExps, e.g.
     * com.ibm.tivoli.itcam.dc.ttapi.jdbc.oracle.hostname.0.
     */
    private final static String REGEXP_PROPERTY = "com.ibm.tivoli.itcam.dc.ttapi.jdbc." + REGEXP_DBTYPE + ".hostname." + REGEXP_INDEX;
    
    // maximum number of regepxs which can be specified for a db type
    private final static int MAX_REGEXPS = 20;
    
    /**
     * Maps each db type to the user regexps read from properties; an empty list is stored too, so
     * properties are read only once per db type.
     */
    private final static Map regexpMap = new HashMap();
    private final static Map regexpMapDefault = new HashMap();
    
    /**
     * cache used to store calculated hostnames
     */
    private static LRUCache DBServerNameCache;
    
    static {
    	// Group 1 of each pattern must capture the host; getDBServerName takes matcher.group(1).
    	// Order matters, because the first pattern that finds a match wins.
    	addDefaultRegExp("oracle", "jdbc:oracle:.*?\\(\\s*host\\s*=\\s*(.*?)\\s*\\).*");
        addDefaultRegExp("oracle", "jdbc:oracle:.*?//(.*?)(:\\d+)?(:|$)");
        addDefaultRegExp("oracle", "jdbc:oracle:.*?@(.*?)(:\\d+)?(:|$)");
        addDefaultRegExp("db2", "jdbc:db2:.*?//(.*?)(:\\d+)?(/|$)");
        addDefaultRegExp("db2j", "jdbc:db2j:.*?//(.*?)(:\\d+)?(/|$)");
        addDefaultRegExp("derby", "jdbc:derby:.*?//(.*?)(:\\d+)?(/|$)");
        addDefaultRegExp("cloudscape", "jdbc:cloudscape:.*?//(.*?)(:\\d+)?(/|$)");

        // MAX_REGEXPS also sets the cache limit here; its unit depends on LRUCache.
        DBServerNameCache = new LRUCache(MAX_REGEXPS);
    }
    
    /**
     * Build regexps for specified db type from system properties. 
     * 
     * @param dbType - JDBC db type (for example 'oracle')
     * @return array of regexps as compiled Patterns or string "URI"
     */
    static synchronized Object[] getRegExps(String dbType) {
        String methodName = "getRegExps(String dbType)";
        // Once a db type is in regexpMap, system properties changed later are not read again.
        List result = (List)regexpMap.get(dbType);
        if (result == null) {
        	//no regexps found, read from user's properties 
        	result = new LinkedList();
        	for (int i=0; i<MAX_REGEXPS; i++) {
        		// Indexes 0 to 19 are read in order and gaps are allowed, so setting only index 3
        		// still works.
        		String property = REGEXP_PROPERTY.replaceAll(REGEXP_DBTYPE, dbType).replaceAll(REGEXP_INDEX, new Integer(i).toString());
        		String regexp = System.getProperty(property);
        		if (regexp != null) {
        			// The literal value URI means the host is taken by parsing the URL as a
        			// java.net.URI rather than by a regexp.
        			if (regexp.equals(URI)) {
        				result.add(URI);
        			} else try {
        				result.add(Pattern.compile(regexp, Pattern.CASE_INSENSITIVE));
        			} catch (PatternSyntaxException ex) {
        				TRC_LOGGER.log(LogLevel.WARN,
                                JDBCUrlHelper.class, methodName, "invalid regexp " + property + ": "+ regexp);
            			//consume 
        			}
        		}
        	}
            regexpMap.put(dbType, result);
        }
        // Defaults apply only if the user gave no valid regexp; one user regexp for a type
        // replaces all of its defaults.
        if (result.isEmpty() && regexpMapDefault.containsKey(dbType)) {
        	result = (List)regexpMapDefault.get(dbType);
        }
        // A copy is returned, so callers never see the shared lists, which are guarded by the
        // class lock.
        return result.toArray(new Object[result.size()]);
    }
    
    /**
     * Add default regexp
     * 
     * @param dbType
     * @param regexp
     */
    static synchronized void addDefaultRegExp(String dbType, String regexp) {
    	String methodName = "addDefaultRegExp(String dbType, String regexp)";
        List regexps = (List)regexpMapDefault.get(dbType);
        if (regexps == null) {
        	regexps = new LinkedList();
        	regexpMapDefault.put(dbType, regexps);
        }
        
        try {
        	regexps.add(Pattern.compile(regexp, Pattern.CASE_INSENSITIVE));
		} catch (PatternSyntaxException ex) {
			TRC_LOGGER.log(LogLevel.WARN,
		            JDBCUrlHelper.class, methodName, "invalid regexp : " + regexp);
			//consume 
		}
    }    
    
    /**
     * Extracts DB type from url (between "jdbc:" and first ":" after it). 
     * 
     * @param url
     * @return DB type in url
     */
    static String getDBType(String url) {
        final int start = "jdbc:".length(); //$NON-NLS-1$
        final int end = url.substring(start).indexOf(":"); //$NON-NLS-1$
        return url.substring(start, start + end);
    }
    
    /**
     * Retrive DB Server name by applying regexps to url. 
     * All regexps will be checked against url, and the first one that sets host name 
     * will be used; otherwise, result will be "".
     * 
     * @param url
     * @return dbserver name, if not found then ""
     */
    static String getDBServerName(String url) {
        String methodName = "getDBServerName(String url)";
        String result = null;
        
        //try to get name from cache
        DBServerNameKey key = new DBServerNameKey(url);
        // The cache is keyed by the full URL, so the same host reached by different URLs takes
        // separate entries.
        final DBServerNameEntry entry = (DBServerNameEntry)DBServerNameCache.getCachedObject(key);
        if (entry != null) {
        	result = entry.dbServerName;
            if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
             	// The check is at DEBUG_MIN but the message is logged at DEBUG_MAX.
             	TRC_LOGGER.log(LogLevel.DEBUG_MAX, JDBCUrlHelper.class, methodName, "Retrieved host name " + result + " from LRUCache for url " + url);
            }
        } else {
        	//try to get host from url, if there will be no result - return ""
        	Object[] regexps = getRegExps(getDBType(url));
        	if (regexps != null) for (int i=0; i<regexps.length; i++) {
        		Object re = regexps[i];
        		// Uses toString so the URI marker string is recognised; a Pattern whose text is
        		// exactly URI would be treated the same way.
        		if (re.toString().equals(URI))  {
        			result = parseUri(url);
        		} else if (re instanceof Pattern) {
        			Matcher matcher = ((Pattern)re).matcher(url);
                	try {
        				// find, not matches, so a pattern may match part of the URL; group(1) can
        				// be null if that group did not take part in the match.
        				if (matcher.find()) {
        					result = matcher.group(1);
        				} else {
        					TRC_LOGGER.log(LogLevel.DEBUG_MAX, JDBCUrlHelper.class, methodName, "url '" + url + "' do not match to " + re);
        				}
        			} catch (Exception ex) {
        				TRC_LOGGER.exception(LogLevel.WARN, JDBCUrlHelper.class,
        									 methodName,
        									 ex);
        			}
        		}
        		if (result != null) {
        			TRC_LOGGER.log(LogLevel.DEBUG_MAX, JDBCUrlHelper.class, methodName, result + " found by " + re);
        			break;
        		}
        	}
        	
            //if we did not get the result return empty string
            if (result == null) {
            	// Misses are not cached, so a URL with no host is parsed with the regexps again on
            	// every call.
            	return "";
            }
            
            //put created object to cache
        	DBServerNameCache.saveCachedObject(new DBServerNameEntry(result, url));
        }
        return result;
    }
    
    /**
     * @param url
     * @return host names from url if url is correct uri string (null otherwise)
     */
    static String parseUri(String url) {
    	String methodName = "parseUri(String url)";
		String result=null;
		java.net.URI uri = null;
	    
		try {
			//if URI contained backslashes, we need to change them to slashes
			url=url.replaceAll("\\\\+", "/");
	
			uri=new java.net.URI(url);
		
			//while uri is absolute and has no host name, decompose it
			//into its scheme specific part
			while (uri.isAbsolute() && uri.getHost()==null && uri!=(uri=new java.net.URI(uri.getSchemeSpecificPart()))) {
				
			}
			
		} catch (java.net.URISyntaxException ex) {

		}	
		// uri stays null only when the first parse fails; a failure inside the loop keeps the last
		// good URI, and its host may be null.
		if (uri==null)  {
            TRC_LOGGER.log(LogLevel.DEBUG_MAX, JDBCUrlHelper.class, methodName, "can create uri from url: " + url);           	
		}
		else {
			result = uri.getHost();
		}
				
		return result;
	}
    
    private static class DBServerNameEntry extends LRUCache.DefaultEntry {
    	String dbServerName;
    	
    	private DBServerNameKey key;
    	
    	DBServerNameEntry(String dbServerName, String url) {
            this.dbServerName = dbServerName;
            key = new DBServerNameKey(url);
        }
        
        public LRUCache.ISizeQueriableObject getKey() {
            return key;
        }

		public int getSize(int level) {
			// Estimated size for the cache: 16 plus the host length.
			return 16 + dbServerName.length();
		}    	
    }
    
	private static class DBServerNameKey implements LRUCache.ISizeQueriableObject {
    	String url;
    	
    	/**
    	 * The hash is computed once at construction, so each cache lookup does not rehash the URL.
    	 */
    	int hashValue;
    	
    	DBServerNameKey(String url) {
    		this.url=url;
    		this.hashValue = url.hashCode();
    	}    	
    	
		public int getSize(int level) {
			return 20 + url.length();
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			return this.hashValue;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object o) {
			boolean bReturn = false;
			
			if(o instanceof DBServerNameKey) {
				DBServerNameKey entryKey = (DBServerNameKey) o;
				// Comparing hashes first avoids a full string compare in most cases; equal URLs
				// always have equal hashes, so the result matches url.equals.
				bReturn = (this.hashValue == entryKey.hashValue) && (this.url.equals(entryKey.url));
			}
			
			return bReturn;
		}
    	
    }

}
