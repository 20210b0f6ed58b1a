/*
 * Collects the symbol and external class symbol definitions parsed from XML, checks each one
 * through prepare, and hands them out as arrays. The two Vectors are filled during parsing. The
 * first call to either getter copies the matching Vector into an array under a shared exclusive
 * lock and caches it in a volatile field, so later calls return the cached array without locking.
 * Changes made to a Vector after its array is built are not seen by that getter.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.ExceptionWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class RequestMapperSymbolDefinitions implements XMLParser.ParsableObject {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)43 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/RequestMapperSymbolDefinitions.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:25";
    public static final String MAINT = "@(#)  181667,203350";
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.xml.RequestMapperSymbolDefinitions";
    /**
     * Fetched once at class load and shared by all instances.
     */
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    private static final long serialVersionUID = 1L;

    /**
     * Holds SelectionDefinition-typed entries named by getsymbolClassName; getSymbolDefinitions
     * copies it into a SymbolDefinition array, so an element of any other type makes that copy
     * fail.
     */
    public Vector symbol;
    /**
     * Holds entries of the class named by getexternalClassSymbolClassName;
     * getExternalClassSymbolDefinitions copies it into an array of that type.
     */
    public Vector externalClassSymbol;

    /**
     * Shared by both getters, so building one array waits while the other is being built.
     */
    private transient Lock lock;
    /**
     * Null until first requested; volatile so a thread that sees a non-null value also sees the
     * filled array without taking the lock.
     */
    private transient volatile SymbolDefinition[] symbolDefinitionArray;
    private transient volatile ExternalClassSymbolDefinition[] externalClassSymbolArray;

    public RequestMapperSymbolDefinitions() {
    	symbol = new Vector();
    	externalClassSymbol = new Vector();
        lock = new Lock("RequestMapperSymbolDefinitions Lock");
    }
    
    SymbolDefinition[] getSymbolDefinitions() throws ExceptionWrapper {
        final String METHOD = "getSymbolDefinitions()"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        
        // Double-checked: the unlocked test skips the lock once the array is built, and the second
        // test inside the lock stops two racing threads from both building it.
        if (symbolDefinitionArray == null) {
                try {
                lock.obtainExclusive();
                try {
                    if (symbolDefinitionArray == null) {
                        // Sizing to symbol.size() makes toArray fill this exact array; an empty
                        // Vector yields a zero-length array, never null.
                        SymbolDefinition [] newSymbolDefinitionArray = new SymbolDefinition[symbol.size()];
                        symbol.toArray(newSymbolDefinitionArray);
                        // Assigned only after it is filled, so no reader sees a partly copied
                        // array.
                        symbolDefinitionArray = newSymbolDefinitionArray;
                    }
                }
                finally {
                    lock.release();
                }
            } catch (Throwable t) {
                // Any failure, including an element of the wrong type rejected by toArray, is
                // logged and rethrown as ExceptionWrapper; the field stays null, so a later call
                // tries again.
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                throw new ExceptionWrapper(t);
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, symbolDefinitionArray);
        }

        return symbolDefinitionArray;
    }

    ExternalClassSymbolDefinition[] getExternalClassSymbolDefinitions() throws ExceptionWrapper {
        final String METHOD = "getExternalClassSymbolDefinitions()"; //$NON-NLS-1$
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        
        // Same double-checked build as getSymbolDefinitions, applied to the external class symbol
        // list.
        if (externalClassSymbolArray == null) {
            try {
                lock.obtainExclusive();
                try {
                    if (externalClassSymbolArray == null) {
                        ExternalClassSymbolDefinition [] newExternalClassSymbolArray = new ExternalClassSymbolDefinition[externalClassSymbol.size()];
                        externalClassSymbol.toArray(newExternalClassSymbolArray);
                        externalClassSymbolArray = newExternalClassSymbolArray;
                    }
                }
                finally {
                    lock.release();
                }
            } catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                throw new ExceptionWrapper(t);
            }
        }
        
        if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, externalClassSymbolArray);
        }

        return externalClassSymbolArray;
    }

	/**
	 * Prepares each child, all symbols before all external class symbols; every element must
	 * implement ParsableObject, and the first child that throws stops the loop and the exception
	 * propagates unchanged.
	 */
	public void prepare() throws Exception {
		XMLParser.ParsableObject next;
		for (int i=0; i < symbol.size(); i++) {
			next = (XMLParser.ParsableObject)symbol.get(i);
			next.prepare();
		}
		for (int i=0; i < externalClassSymbol.size(); i++) {
			next = (XMLParser.ParsableObject)externalClassSymbol.get(i);
			next.prepare();
		}
	}

	/**
	 * Names the class of the entries held in symbol, matching the array type built by
	 * getSymbolDefinitions.
	 */
	public String getsymbolClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.SymbolDefinition";
	}

	public String getexternalClassSymbolClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.ExternalClassSymbolDefinition";
	}

	/**
	 * Any two instances compare equal whatever their content, which agrees with the constant
	 * hashCode below.
	 */
	public boolean equals(Object o) {
        boolean bReturn = o instanceof RequestMapperSymbolDefinitions;
        return bReturn;
    }

	/**
	 * Constant, so all instances, which equals treats as equal, share one hash as the equals
	 * contract requires.
	 */
	public int hashCode() {
        return 0;
    }
}
