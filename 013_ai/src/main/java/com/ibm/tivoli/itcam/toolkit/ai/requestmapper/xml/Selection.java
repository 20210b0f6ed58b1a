/*
 * Represents one selection rule of a request mapper: a boolean match expression plus a list of
 * key-to-value mappings. After parsing, prepare checks that a match expression exists and prepares
 * each mapping, and finalPrep records the owning RequestMapper. At run time isSelected lazily
 * parses the expression with the mapper's token factory, caches it and evaluates it against a
 * symbol table, while getValueForKey and getAllContextData lazily index the mappings by key and
 * compute values from the same symbol table. One lock guards both lazy builds, and a parse failure
 * is remembered so later calls fail fast.
 */
package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.ExpressionParseException;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;
import com.ibm.tivoli.itcam.toolkit.ai.lockmanagement.Lock;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextData;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.ExceptionWrapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.InvalidRequestMapperExpression;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.PreviousException;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl.SelectionMatchCriteriaException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class Selection implements XMLParser.ParsableObject, XMLParser.RequiresFinalPrep, ISelection {
	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" +
		"5724-L62\n\n" +
		"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)44 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/xml/Selection.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:26";
    public static final String MAINT = "@(#)  181667,197126,203350";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.requestmapper.xml.Selection";
    static ITraceLogger traceLogger = null;
    
    static boolean debugMinEnabled = false;
    static boolean debugMidEnabled = false;
    static boolean debugMaxEnabled = false;
    
    private static final long serialVersionUID = 1L;

    static {
		// The callback refreshes the cached debug flags once the logger finishes initializing;
		// until then they stay false, so entry and exit tracing is skipped. If getting the logger
		// fails, the stack trace goes to standard error and traceLogger stays null.
		try {
			traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER, new ITraceLoggerInitNotifyRecipient() {
                public void notifyTraceLoggerInitialized(ITraceLogger traceLogger) {
                    // Writes all three flags while holding the class lock.
                    synchronized(Selection.class) {
                        debugMinEnabled = traceLogger.isLogging(LogLevel.DEBUG_MIN);
                        debugMidEnabled = traceLogger.isLogging(LogLevel.DEBUG_MID);
                        debugMaxEnabled = traceLogger.isLogging(LogLevel.DEBUG_MAX);
                    }
                }
            });
		}
		catch (Throwable t) {
			// Nested try so that even a failure while printing cannot escape the static
			// initializer and stop the class from loading.
			try {
		        t.printStackTrace(System.err);
			}
			catch (Throwable t2) {
				// Do nothing.
			}
		}
	}
	
    /**
     * Expression text that must evaluate to a Boolean; prepare rejects the element when it is
     * missing.
     */
    public String matchCriteria;
    /**
     * Holds SelectionMapTo entries; the constructor does not create it, so it must be set before
     * prepare or buildMapToHashMap runs, since both call size on it.
     */
    public Vector mapTo;

    private transient Lock lock;
    /**
     * Set after a failed parse so that later calls throw PreviousException instead of parsing the
     * same text again.
     */
    private transient boolean errorInMatchCriteria;
    /**
     * Set by finalPrep; while it is null no expression is parsed and isSelected returns false.
     */
    transient RequestMapper requestMapper;
    /**
     * Null until the first lookup; built once from mapTo and then reused.
     */
    private transient volatile HashMap mapToHashMap;
    /**
     * Null until the match expression parses successfully; volatile for the unlocked check in
     * preParseMatchCriteria.
     */
    private transient volatile PreParsedExpression preParsedExpression;
    
    public Selection() {
        lock = new Lock("Selection lock");
    }

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.ParsableObject#prepare()
	 */
	public void prepare() throws Exception {
		// A missing expression fails preparation; otherwise each mapping is prepared in list order
		// and the first failure propagates.
		if (matchCriteria == null) {
			throw new XML2ObjectException(MessageFormatter.getString("REQUEST_MAPPER_MISSING_MATCH_CRITERIA"));
		}
		for(int i=0; i < mapTo.size(); i++) {
			XMLParser.ParsableObject next = (XMLParser.ParsableObject)mapTo.get(i);
			next.prepare();
		}
	}

	/**
	 * Names the class of the entries held in mapTo, which buildMapToHashMap casts each entry to.
	 */
	public String getmapToClassName() {
		return "com.ibm.tivoli.itcam.toolkit.ai.requestmapper.xml.SelectionMapTo";
	}
	

    /* (non-Javadoc)
     * @see com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection#isSelected(com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable)
     */
    public boolean isSelected(ISymbolTable symbolTable) throws SelectionMatchCriteriaException {
        final String METHOD = "isSelected(ISymbolTable symbolTable)"; //$NON-NLS-1$
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, symbolTable);
        }
        
        // Stays false when no expression is available or when it evaluates to null or a
        // non-Boolean; for example, a String result gives false rather than an error.
        boolean bReturn = false;
        
        try {
            preParseMatchCriteria();
            if (preParsedExpression != null) {
                Object expressionValue = symbolTable.getValueForExpression(preParsedExpression);
                if ((expressionValue != null) && (expressionValue instanceof Boolean)) {
                    bReturn = ((Boolean) expressionValue).booleanValue();
                }
            }
        }
        catch (Throwable t) {
            // Every failure, including PreviousException from an earlier bad parse, reaches the
            // caller as SelectionMatchCriteriaException carrying the mapper and the expression
            // text.
            if (traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
            }
            throw new SelectionMatchCriteriaException(requestMapper, matchCriteria, t);
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, (bReturn ? Boolean.TRUE : Boolean.FALSE));
        }
        
        return bReturn;
    }
    
    private void preParseMatchCriteria() throws Exception {
        final String METHOD = "preParseMatchCriteria()"; //$NON-NLS-1$
        if (debugMaxEnabled) {
            traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
        }
        
        // Unlocked fast path: once the expression is parsed, later calls neither lock nor parse
        // again.
        if (preParsedExpression == null) {
            try {
                lock.obtainExclusive();
                try {
                    // Once an earlier parse has been recorded as failed, that error is reported
                    // instead of parsing again.
                    if (errorInMatchCriteria) {
                        throw new PreviousException(
                            MessageFormatter.getString(
                            "REQUEST_MAPPER_SELECTION_MATCH_CRITERIA_PREVIOUS_ERROR", //$NON-NLS-1$
                            new String[] { matchCriteria, requestMapper.getType() }));
                    }
                        
                    // Without an owning mapper there is no token factory, so parsing is skipped
                    // and preParsedExpression stays null.
                    if ((preParsedExpression == null) && (requestMapper != null)) {
                        try {
                        	preParsedExpression = new Parser().parse(matchCriteria,
                                requestMapper.getTokenFactory());
                        }
                        catch (ExpressionParseException e) {
                            // Logs the exit trace here because the throw below skips the normal
                            // exit trace at the end of the method.
                            if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
                                traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
                            }
                            throw new InvalidRequestMapperExpression(requestMapper, "<selection>", matchCriteria, e); //$NON-NLS-1$
                        }
                    }
                }
                finally {
                    lock.release();
                }
            } catch (PreviousException e) {
                // This already reflects a recorded failure, so it passes through without being
                // wrapped or setting the flag again.
                throw e; // allow these exceptions to go up
            } catch (InvalidRequestMapperExpression e) {
                // Recording the failure makes later calls throw PreviousException; the flag is set
                // here, after the finally block has released the lock.
                errorInMatchCriteria = true;
                throw e;
            } catch (Throwable t) {
                // Any other failure, such as one from the lock, is logged, also marks the criteria
                // as failed, and is wrapped in ExceptionWrapper.
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                errorInMatchCriteria = true;
                throw new ExceptionWrapper(t);
            }
        }
        
        if (debugMaxEnabled) {
            traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
        }
    }
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.xml.RequiresFinalPrep#finalPrep(java.lang.Object)
	 */
	public void finalPrep(Object parent) {
		// If we are contained within a requestMapper element, then save the RequestMapper instance. 
		if (parent instanceof RequestMapper) {
			// Any other parent type leaves requestMapper unchanged, so a selection outside a
			// mapper never parses its expression.
			requestMapper = (RequestMapper)parent;	
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection#getValueForKey(java.lang.String, com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable)
	 */
	public Object getValueForKey(String key, ISymbolTable symbolTable) throws Exception {
		final String METHOD = "getValueForKey(String key, ISymbolTable symbolTable)"; //$NON-NLS-1$
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, key, symbolTable);
		}
		
		// Null is returned when no mapping has this key.
		Object returnObject = null;

		buildMapToHashMap();

		if (mapToHashMap != null) {
			// Keys must match exactly; with duplicate keys, the entry listed last in mapTo wins
			// because it was put into the map last.
			SelectionMapTo mapTo = (SelectionMapTo)mapToHashMap.get(key);
			if (mapTo != null) {
				// The value is computed again from the given symbol table on every call, not
				// cached.
				returnObject = mapTo.determineValue(symbolTable);
			}
		}
		
		if (debugMaxEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnObject);
		}
		return returnObject;
	}

	private void buildMapToHashMap() throws ExceptionWrapper {
		final String METHOD = "buildMapToHashMap()"; //$NON-NLS-1$
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD);
		}

		// Double-checked like preParseMatchCriteria; the map is filled in a local variable and
		// assigned only when complete, so readers never see a partial map.
		if (mapToHashMap == null) {
			try {
				lock.obtainExclusive();
				try {
					if (mapToHashMap == null) {
						HashMap newMapToHashMap = new HashMap();
						
						for (int i=0; i < mapTo.size(); i++) {
							SelectionMapTo nextMapTo = (SelectionMapTo)mapTo.get(i);
							// put replaces an earlier entry with the same key: mapTo with keys a,
							// b, a gives a map of two entries, with a pointing to the third
							// element.
							newMapToHashMap.put(nextMapTo.key, nextMapTo);
						}
						
						mapToHashMap = newMapToHashMap;
					}
				}
				finally {
					lock.release();
				}
			} catch (Throwable t) {
				// On failure, such as an entry that is not a SelectionMapTo, the field stays null
				// and a later call tries again.
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
				}
				throw new ExceptionWrapper(t);
			}
		}
		
		if (debugMaxEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection#getAllContextData(com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable)
	 */
	public IContextData[] getAllContextData(ISymbolTable symbolTable) throws Exception {
		final String METHOD = "getAllContextData(ISymbolTable symbolTable)"; //$NON-NLS-1$
		if (debugMaxEnabled) {
			traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, symbolTable);			
		}
		
		IContextData[] returnArray = null;
		
        buildMapToHashMap();
        
        // buildMapToHashMap either sets the map or throws, so on a normal return the array is
        // non-null, and it is empty when mapTo is empty.
        if (mapToHashMap != null) {
            try {
                // Sized by distinct keys, so three mappings with two distinct keys give two
                // elements; their order follows HashMap iteration, not the order in mapTo.
                returnArray = new IContextData[mapToHashMap.values().size()];
                int index = 0;
                Iterator iter = mapToHashMap.values().iterator();
                while (iter.hasNext()) {
                    SelectionMapTo nextMapTo = (SelectionMapTo)iter.next();
                    // Each value is computed now from the symbol table; the first failing
                    // determineValue stops the loop and is wrapped in ExceptionWrapper.
                    returnArray[index++] = new ContextData(nextMapTo.key, nextMapTo.determineValue(symbolTable));
                }
            }
            catch (Throwable t) {
                if (traceLogger.isLogging(LogLevel.ERROR)) {
                    traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
                }
                throw new ExceptionWrapper(t);
            }
        }
		
		if (debugMaxEnabled) {
			traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, returnArray);			
		}
		
		return returnArray;
	}
    
    public String toString() {
        // Keeps the default class name and identity hash and adds the expression text.
        StringBuffer sb = new StringBuffer(super.toString());
        sb.append("  matchCriteria=").append(matchCriteria); //$NON-NLS-1$
        return sb.toString();
    }
    
	/**
	 * Key-value pair returned by getAllContextData, holding the value as it was computed during
	 * that call.
	 */
	private static class ContextData implements IContextData {
		private String key;
		private Object value;
		
		ContextData(String key, Object value) {
			this.key = key;
			this.value = value;
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextData#getKey()
		 */
		public String getKey() {
			return key;
		}
		/* (non-Javadoc)
		 * @see com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IContextData#getValue()
		 */
		public Object getValue() {
			return value;
		}
	}

}
