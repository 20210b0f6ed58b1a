package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import org.apache.regexp.RE;

/**
 * Data structure holding HTTP entries for mapping.
 */
public class HttpRequestMapper implements XMLParser.ParsableObject {

    // *****************************
    // Constants
    // *****************************
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID = "@(#)31 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/HttpRequestMapper.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:22";
    public static final String MAINT = "@(#)  199650,203350";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.xml.HttpRequestMapper"; //$NON-NLS-1$

    // *****************************
    // Static Initializers
    // *****************************
    static ITraceLogger traceLogger = null;
    static boolean debugMinEnabled = false;
    static boolean debugMidEnabled = false;
    static boolean debugMaxEnabled = false;
    private static final long serialVersionUID = 1L;
    
    static {                                                              
        try {                                            
            traceLogger = ProxyLogger.getTraceLogger(
                HttpRequestMapper.TRACE_LOGGER,
                new ITraceLoggerInitNotifyRecipient() {
                    public void notifyTraceLoggerInitialized(ITraceLogger logger) {
                        synchronized(HttpRequestMapper.class) {
                            debugMinEnabled = logger.isLogging(LogLevel.DEBUG_MIN);
                            debugMidEnabled = logger.isLogging(LogLevel.DEBUG_MID);
                            debugMaxEnabled = logger.isLogging(LogLevel.DEBUG_MAX);
                        }                            
                    }
                }
            );
        } catch (Throwable ex) {
            try {
                final String METHOD = "static initializer"; //$NON-NLS-1$
                BcmBootstrap.exceptionOccurred(HttpRequestMapper.class,
                    METHOD, ex);

                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR,
                        HttpRequestMapper.class,
                        METHOD, ex);
                }
            } catch (Throwable a) {
            }
        }
    }

    // *****************************
    // Instance Fields
    // *****************************

	/** The configuration 'URI' tag of the XML file. */
	public Vector uri = new Vector();

    /** Regular expression build from uri */
    private transient RE m_re; 

	/** Error building regular expression */
	private transient boolean errorBuildingRE;

	// *****************************
	// Public Methods
	// *****************************

	/**
	 * Implements method of interface ParsableObject.
	 */
	public void prepare() throws Exception 
	{
		// Each element is assumed to be a ParsableObject; a different type fails here with
		// ClassCastException.
		for (int i=0; i < uri.size(); i++) 
		{
			((XMLParser.ParsableObject)uri.get(i)).prepare();
		}
	}
    /**
     * @return the name of the class instantiated for each entry of the
     * uri tag.
     */
    public String geturiClassName() {
    	// The parser uses this name to create one HttpRequestMapperEntry per uri tag, which is the
    	// type buildRE later casts to.
    	return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.HttpRequestMapperEntry"; //$NON-NLS-1$        
    }    

    /**
     * Maps incoming URI and page URL to the correct value, without any query parameters
     * Uses precompiled regular expression to determine which matching URI element
     * exists that can be converted to mapped value.  The mapped URI entries
     * form an alternation with the entries having the most slashes going first since
     * we need to try to find the most specific matches first. eg. 1st searched for in:
     * (aa/bb/cc|aa/bb|aa)  
     * 
     * @param mappedRequest - the request uri received
     * @param pageURI - the pageURI to be used for remapping, after the request uri is found
     * 
     * @return array of the remapped request uri and page url, or the originals if
     * nothing could be mapped.
     */
    synchronized String[] remapHttpRequest(String mappedRequest, String pageURI) {
        final String METHOD = "remapHttpRequest()";

		if (debugMidEnabled)
        {
			traceLogger.entry(LogLevel.DEBUG_MID, 
					this, METHOD, mappedRequest, pageURI);
        }

		String [] returnObject = new String[2];
		// Setup regular expression
        if (m_re == null) {
            // Built lazily on first use; after a failed build, errorBuildingRE keeps it null, and
            // an empty uri list also leaves it null, so every request passes through unchanged.
            buildRE();
        }

        if (m_re != null) {
            // RE.match searches anywhere in the string, so an entry can match in the middle of the
            // request, not just at its start.
            if (m_re.match(mappedRequest)) {
            	// contextRoot ends up in the mappedRequest paren(0) if matches
            	//  key in the incoming url -> mappedRequest
            	String mappedContextRoot = m_re.getParen(0);
            	int mappedStart = pageURI.indexOf(mappedContextRoot);
            	pageURI  = pageURI.substring(0, mappedStart)
            		+ mappedContextRoot;
            	
            	// The request shrinks to just the matched entry text, dropping everything around
            	// it.
            	mappedRequest = mappedContextRoot;
            }
        }
        returnObject[0] = mappedRequest;
        returnObject[1] = pageURI;
    
        if (debugMidEnabled)
        {
            traceLogger.exit(LogLevel.DEBUG_MID,
                     this, METHOD, returnObject);
        }
        
        return returnObject;
    }

    /**
     * Build the regular expression used for translation
     */
    private synchronized void buildRE() {
        final String METHOD = "buildRE()";

        if (debugMidEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MID, 
                    this, METHOD);
        }
        
        // Repeats the caller's null check inside the synchronized method, so two threads cannot
        // both compile, and a failed build is never retried.
        if (m_re == null && !errorBuildingRE) {
            // Make sure only one thread builds the RE
            try {
                StringBuffer sb = new StringBuffer();
                if (uri.size() > 0) {
                    //  sort by number of /
                    ArrayList sortList = new ArrayList(uri);
                    // Entries are sorted with the most slashes first, so the alternation tries the
                    // most specific paths first: "a/b/c", "a/b", "a" gives (a/b/c|a/b|a). Entries
                    // with equal counts keep their configured order because the sort is stable.
                    Collections.sort(sortList, new Comparator() {
                        public int compare(Object o1, Object o2) {
                            HttpRequestMapperEntry s1 = 
                                (HttpRequestMapperEntry)o1; 
                            HttpRequestMapperEntry s2 = 
                                (HttpRequestMapperEntry)o2; 
                            int c1 = countSlashes(s1.uri);
                            int c2 = countSlashes(s2.uri);
                            if (c1 >  c2)
                                return -1;
                            else if (c2 > c1)
                                return 1;
                            return 0;
                        }
                    });

                    sb.append('(');
                    for (Iterator it = sortList.iterator(); it.hasNext() ;) {
                        HttpRequestMapperEntry entry = 
                            (HttpRequestMapperEntry) it.next();
                        
                        // Entry text goes in unescaped, so characters such as '.' or '?' in a uri
                        // act as regex syntax.
                        sb.append(entry.uri); 
                        
                        if (it.hasNext())
                            sb.append('|');
                    }
                    sb.append(')');
                    // The lazy trailing ".*?" matches nothing extra, so paren 0 is the
                    // alternation's text alone.
                    sb.append(".*?"); //$NON-NLS-1$
                    
                    String str = sb.toString();
                    if (traceLogger.isLogging(LogLevel.DEBUG_MIN)) {
                        traceLogger.log(LogLevel.DEBUG_MIN, this, METHOD, 
                            "reString=" + str);
                    }

                    m_re = new RE(str);
                }
            } catch (Throwable ex) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this,
                        METHOD, ex);
                }
                
                errorBuildingRE = true;
            }
        }

        if (debugMidEnabled){
            traceLogger.exit(LogLevel.DEBUG_MID,
                     this, METHOD);
        }
    }
    


	// *****************************
	// Helper Methods
	// *****************************    

    private static int countSlashes(String s) {
       // Counts every '/' in s; a null uri throws here, but prepare() on each entry rejects null
       // first. For example, "/a/b/" gives 3.
       int ret = 0;
       for (int pos = s.indexOf('/', 0); pos >= 0 ;
            pos = s.indexOf('/', pos+1)) ret += 1;
       return ret;
    }

}
