/*
 * Turns an EJB descriptor stream into an EJBJar object tree. parse first passes the stream through
 * convertInputStream, which reads it fully as UTF-8 text and cuts out a DOCTYPE declaration. It
 * then hands the resulting StringReader to XML2Object.convert to fill a new EJBJar and calls
 * prepare on that object. During conversion the thread's context class loader is switched to the
 * loader of Parser and restored afterwards.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.IEJBJarXML;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2Object;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class Parser {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" +
            "5724-L62\n\n" +
            "(C) Copyright IBM Corp. 2004, 2012 All Rights Reserved.\n\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
            "@(#)56 1.1.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/Parser.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 1/22/12 12:52:30\n\n";
    public static final String MAINT = "@(#) 206272,210266,PM53920";
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.ejb.descriptor.Parser";
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    
    
    
    /**
     * Constructor
     *
     */
    public Parser() {
        final String METHOD = "Parser()";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD);
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD);
        }
    }
    
    /**
     * Parses an EJB descriptor into an <code>EJBJar</code>.
     * 
     * @param stream EJB descriptor's <code>InputStream</code>
     * @return the parsed descriptor
     * @throws XML2ObjectException
     */
    public IEJBJarXML parse(InputStream stream) throws XML2ObjectException {
    	
        final String METHOD = "parse(InputStream stream)";
        if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
            traceLogger.entry(LogLevel.DEBUG_MIN, this, METHOD, stream);    
        }
    	
        EJBJar returnObject = null;
        // The loader is read inside doPrivileged so the read works when a security manager
        // restricts it, and this saved value is put back in the finally block.
        final ClassLoader rememberContextClassLoader = (ClassLoader)
        	AccessController.doPrivileged(new PrivilegedAction()
        	{
        		public Object run() 
        		{ 
        			return	Thread.currentThread().getContextClassLoader();
        		}
        	});
        try {
            returnObject = new EJBJar();
    		// The loader of Parser stays installed for both the convert and prepare calls below.
    		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            XML2Object.convert(convertInputStream(stream), returnObject, false, true);
            // prepare runs only after convert returns normally, and any failure in it reaches the
            // Throwable handler.
            returnObject.prepare();

        } catch( XML2ObjectException xmlException ) {
        	// An XML2ObjectException passes through unchanged and without an ERROR trace.
        	throw xmlException;
        } catch( Throwable t ) {
            if ( traceLogger.isLogging(LogLevel.ERROR) ) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);    
            }
            // Any other failure, including an IOException from reading the stream, is logged at
            // ERROR and rethrown as an XML2ObjectException carrying only t.toString().
            XML2ObjectException xmlException = 
                new XML2ObjectException(t.toString());
            throw xmlException;
        }
        finally
        {
        	// Restores the saved loader whether parse succeeds or throws, so the calling thread
        	// does not keep Parser's loader.
        	AccessController.doPrivileged(new PrivilegedAction()
        	{
        		public Object run() 
        		{ 
        			Thread.currentThread().setContextClassLoader(rememberContextClassLoader);
        			return null;
        		}
        	});
        }
        
        if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
            traceLogger.exit(LogLevel.DEBUG_MIN, this, METHOD,
                             returnObject);    
        }
        
        return returnObject;
    }
    
    
    /**
     * converts an <code>InputStream</code> into a <code>StringReader</code>
     * for use by the <code>XML2Object</code>
     * 
     * @param is, EJB Descriptor's <code>InputStream</code> to be parsed
     * @return <code>Reader</code>
     * @throws IOException
     */
	private static Reader convertInputStream(InputStream is) throws IOException {
		final String METHOD = "convertInputStream(InputStream is)";
		if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
		    traceLogger.entry(LogLevel.DEBUG_MIN, Parser.class, METHOD, is);    
		}

        Reader returnObject = null;
        // The whole stream is buffered in memory before any parsing begins.
        StringWriter sw = new StringWriter();
        // Reads as UTF-8. Line endings are rewritten as a single newline,
        // and the stream is always closed, even when reading fails.
        BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        String nextLine=null;
        try {
            while ((nextLine = br.readLine()) != null) {
                sw.write(nextLine);
                // A newline follows every line, including the last, so non-empty input always ends
                // with one, while an empty stream yields empty text.
                sw.write('\n');
            }
        } finally {
            br.close();
        }
        
        sw.flush();

	if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
	    // At DEBUG_MIN the entire descriptor text is written to the trace log, both here and after
	    // the edit.
	    traceLogger.log(LogLevel.DEBUG_MIN, Parser.class, METHOD, "Initial contents of EJB descriptor: \n"+sw.getBuffer().toString());
	}

        // The following code modifies the initial contents of the EJB 
        // Descriptor by removing the DOCTYPE tag (if present).

	int startOfDocType = -1;
	int endOfDocType = 0;

	final String DOCTYPE_TAG = "!DOCTYPE";
	// Finds the first occurrence of the marker anywhere in the buffer, and -1 means no DOCTYPE, so
	// the text is left as read.
	startOfDocType = sw.getBuffer().indexOf(DOCTYPE_TAG);
	// Example: after a 21-character XML declaration and a newline, "<!DOCTYPE" puts the marker at
	// 23; the backward scan then stops at the '<' at 22, which becomes the start of the cut.
	if (startOfDocType > 0) {
	    // Find left-angle of DOCTYPE tag.
	    while (--startOfDocType >= 0 && sw.getBuffer().charAt(startOfDocType) != '<');
	    if (startOfDocType >= 0) {
		boolean withinQuote = false;
		endOfDocType = startOfDocType;
		int xmlLength = sw.getBuffer().length();
		// Find right-angle of DOCTYPE tag.
		while (++endOfDocType < xmlLength) {
		    if (sw.getBuffer().charAt(endOfDocType)=='\\') {
			endOfDocType++;
			continue;
		    } else if (sw.getBuffer().charAt(endOfDocType)=='\"') {
			withinQuote = !withinQuote;
			continue;
		    } else if (sw.getBuffer().charAt(endOfDocType)=='>' && !withinQuote) {
			break;
		    }
		}
	    }
	}
	// If no closing '>' was found, endOfDocType reaches the buffer length and the text is kept;
	// otherwise everything from '<' through '>' inclusive is deleted, leaving the newline that
	// followed it.
	if (startOfDocType >= 0 && endOfDocType < sw.getBuffer().length()) {
	    sw.getBuffer().delete(startOfDocType, endOfDocType+1);
	}

	if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
	    traceLogger.log(LogLevel.DEBUG_MIN, Parser.class, METHOD, "Modified contents of EJB descriptor: \n"+sw.getBuffer().toString());
	}

        // The input stream is already closed by this point, and the returned reader holds only the
        // edited text.
        returnObject = new StringReader(sw.getBuffer().toString());

        if ( traceLogger.isLogging(LogLevel.DEBUG_MIN) ) {
            traceLogger.exit(LogLevel.DEBUG_MIN, Parser.class, METHOD, returnObject);    
        }

        return returnObject;    
    }

}
