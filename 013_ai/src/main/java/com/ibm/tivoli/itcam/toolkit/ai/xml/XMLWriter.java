package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.Utilities;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

/**
 * XMLWriter writes XML information from objects which extend
 * com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser.ParsableObject.
 * 
 * The caller passes in an object, a writer and an indent, and the XMLWriter recursively
 * walks the public fields of the object to create the formatted XML output.
 */
public class XMLWriter {
	private static final ITraceLogger traceLogger = 
	       ProxyLogger.getTraceLogger(XMLWriter.TRACE_LOGGER);

     /**
     * write takes a XMLParser.ParsableObject and writes the XML output for the object.
     * 
     * @param parsedObject
     * @param w
     * @param indent
     * @throws IOException
     */
    public void write(XMLParser.ParsableObject parsedObject, Writer w, String indent) 
       throws IOException {
    	final String METHOD = "write(XMLParser.ParsableObject parsedObject, Writer w, String indent)";
    	if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
		    traceLogger.entry(LogLevel.DEBUG_MID,  this, METHOD,
                              new Object[] {parsedObject, w, indent});
    	}
    	
    	try {
    	    Class objectClass = parsedObject.getClass();
    	    // getFields returns public fields, including inherited ones, in no guaranteed order,
    	    // so the order of the output elements may vary.
    	    Field[] fields = objectClass.getFields();

	        for (int i = 0; i < fields.length; i++) {
	        	// get those that are not statics 
	        	if ((fields[i].getModifiers() & Modifier.STATIC) == 0) {
        	    	String fieldName = fields[i].getName();
	        		// Only fields declared exactly as String are written as text elements. Null
	        		// values are skipped entirely, with no empty tag.
	        		if (fields[i].getType().getName().equals("java.lang.String")) {
	        			String fieldValue = (String)fields[i].get(parsedObject);
	        			if (fieldValue != null) {
	        				w.write(indent+"<"+fieldName+">"+escapeText(fieldValue)+"</"+fieldName+">\n");
			        	}
	        		}
	        		else if (Vector.class.isAssignableFrom(fields[i].getType())) {
	        			Vector fieldValue = (Vector)fields[i].get(parsedObject);
	        			if (fieldValue != null) {	        				
	        				String subIndent = indent+"  ";
		        			for (int vectorIdx=0; vectorIdx < fieldValue.size(); vectorIdx++) {
		        				// Every element must be a ParsableObject. Otherwise the cast
		        				// throws, the catch below ends the output with an IOException, and
		        				// lines already written stay in the output.
		        				XMLParser.ParsableObject nextObject = (XMLParser.ParsableObject)fieldValue.get(vectorIdx);
		        				// single string field tags are written without an enclosing element
		        				if (Utilities.doesClassImplement(nextObject.getClass(), 
		        				                                 ISingleStringFieldTag.class.getName())) {
		        					// Single-string tags write their own element at the current
		        					// indent. With indent "  ", other elements open at "  " and
		        					// their children use "    ".
		        					write(nextObject, w, indent);
		        				}
		        				else {
				        			w.write(indent+"<"+fieldName+">\n");
		        					write(nextObject, w, subIndent);
				        			w.write(indent+"</"+fieldName+">\n");		        				
		        				}
		        			}
			        	}
	        		}
	        		else { // not strings or vectors
			        	// Every remaining non-static public field must hold a ParsableObject, or
			        	// the cast fails and ends the output with an IOException.
			        	XMLParser.ParsableObject nextObject = (XMLParser.ParsableObject)fields[i].get(parsedObject);       		
			        	if (nextObject != null) {
			        		nextObject.getClass();
		        			w.write(indent+"<"+fieldName+">\n");
	        				String subIndent = indent+"  ";
	        				write(nextObject, w, subIndent);
		        			w.write(indent+"</"+fieldName+">\n");		        				
			        	}
	        		}
    	        }
	        		        	
        	} // End for loop
        } // End try
        catch (Throwable e) {
            if (traceLogger.isLogging(LogLevel.ERROR)) { 
               traceLogger.exception(LogLevel.ERROR, this,
            		                 METHOD, e); }
            // The output is incomplete, so the caller is told.
            if (e instanceof IOException) {
                throw (IOException)e;
            }
            IOException ioe = new IOException(e.toString());
            ioe.initCause(e);
            throw ioe;
        } // End catch
        
    	if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
		    traceLogger.exit(LogLevel.DEBUG_MID,  this, METHOD);}
    }
    
    /**
     * Escapes the characters that are not allowed literally in XML text content.
     */
    private static String escapeText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
	
	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.XMLWriter";
	public static final String ID = "@(#)42 1.4.1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XMLWriter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:37";
	public static final String MAINT = "@(#) 150689,151044,158408,189922,203350";			
	@SuppressWarnings("unused")
	public final static String COPYRIGHT =
	    "Licensed Materials - Property of Acme Software\n\n"+
	    "5724-L62\n\n"+
	    "(C) Copyright Acme Software 2006 All Rights Reserved.\n\n"+
	    "US Government Users Restricted Rights - Use, duplication or\n"+
	    "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
}
