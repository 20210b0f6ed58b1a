package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.StringMask;

import java.io.Serializable;

/**
 * A class name mask represents masked class names.
 * These contain a standard dotted name (a.b.c), optionally
 * combined with * and ? characters.
 */
public class LegacyClassNameMask 
    implements Serializable 
{
    /**
     * Copyright.
     */
    public static final String COPYRIGHT = 
         "Licensed Materials - Property of Northwind Software\n" +
         "\n" +
         "5724-L62\n" +
         "\n" +
         "(C) Copyright Northwind Software 2004, 2006 All Rights Reserved.\n" +
         "\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
         "disclosure restricted by GSA ADP Schedule Contract with Northwind Software\n";

    /**
     * Identity marker string.
     */
    public static final String ID = 
        "@(#)61 1.2.1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/LegacyClassNameMask.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:18";

    /**
     * Maintenace string.
     */
    public static final String MAINT = "@(#) 181312,181556,203350";
    
    /**
     * Trace logger class.
     */	    
    public static final String TRACE_LOGGER = 
    	 "CYN.trc.toolkit.ai.bci.engine.config.LegacyClassNameMask";

    /**
     * Initialize the trace logger.
     */	    	 
    private static final ITraceLogger traceLogger = 
    	ProxyLogger.getTraceLogger(TRACE_LOGGER); 
    
    /**
     * Serialized version ID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Internal mask string value.
     */
    private String mask;
    
    /**
     * The parsed version of the mask.
     */
    private volatile StringMask [] parsedMask;
    
    /**
     * Constructs a ClassNameMask from a String.
     * 
     * @param mask the mask
     */
    public LegacyClassNameMask(String mask) {
      // The mask string is kept as given; it is parsed into segments only on the first call to
      // matches(String[]), so a mask that is never used costs nothing beyond this assignment.
      final String METHOD = "LegacyClassNameMask(String mask)";
      if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, mask);
      }
      this.mask = mask;
      // This second trace call uses entry rather than exit, so the trace log shows two entry
      // records and no exit record for each construction.
      if(traceLogger.isLogging(LogLevel.DEBUG_MID)) {
        traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD);
      }
    }
    
    /**
     * Determines whether this class name mask matches a specific
     * class name.
     * 
     * @param className the class name to compare
     * 
     * @return true if the mask matches the specified name, and
     * fale otherwise.
     */
    public boolean matches(String className) {
      
      // Call our alternate match method...
      String [] parsedName = parseName(className);
      // A null class name fails inside parseName with a NullPointerException before any matching
      // is done.
      return matches(parsedName);
    }
    
    /**
     * Determines whether this class name mask matches a specific
     * class name.  The class name is passed in as an array of
     * string segments.
     * 
     * @param parsedClassName an array of class name segments
     * 
     * @return true if the mask matches the specified name, and
     * fale otherwise.
     */
    public boolean matches(String [] parsedClassName) {  

      // Trace...
      final String METHOD = "matches(String[] parsedClassName)";
      // The array is turned into a string only when DEBUG_MAX tracing is on, so matching does not
      // pay for that formatting on every call.
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, 
        		createStringFromArray(parsedClassName));
      }

      // Initialize...
      boolean bReturn = false;
      
      // Try to match...
      if(mask.equals("*")) {
        // Always match star mask...
        bReturn = true;
      } else {
        // Check necessity
        if(parsedMask==null) {
          
          // Parse the actual mask...
          String [] parsedMaskSegments = parseName(mask);
          
          // Convert to string masks...
          StringMask [] masks = new StringMask [parsedMaskSegments.length];
          // The mask is parsed once and cached in parsedMask; matches(String[]) writes this field
          // without synchronization, so two threads may both parse it, each producing the same
          // segments.
          for(int i=0; i<masks.length; i++) {
            // A segment that is empty after splitting, as in "a..b", has an empty mask, and
            // compareSegments treats an empty segment as a multi-segment wildcard. A single "*"
            // segment inside a longer mask goes to StringMask like any other segment.
            masks[i] = new StringMask(parsedMaskSegments[i], true);
          }
          parsedMask = masks;
        }
        
        // Try to compare...
        bReturn = compareSegments(parsedClassName, 0, 0);
      }
      
      // Trace...
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
    	// Only a mask that is exactly "*" skips parsing and matches every name, including one that
    	// splits into zero segments.
    	traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      }

      // Return...
      return bReturn;
    }
    
    /**
     * Parses a class name into string segments.
     */
    public static String [] parseName(String name) {
      
      // Debugging...
      final String METHOD = "parseName(String name)";
      // parseName is static and has no instance, so the class object is traced in its place.
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, 
          LegacyClassNameMask.class, 
        		METHOD, name);
      }

      // Split with '.' character as the pattern. The pattern has
      // to be written in a regular expression form. Therefore
      // dot (apparently a metacharacter in a regex pattern
      // matches any character) has to be escaped inside the "[]".
      String[] returnArray = name.split("[.]");

      // Debugging...
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        // This is the second entry record; it carries the split result, not the input.
        traceLogger.entry(LogLevel.DEBUG_MAX, 
          LegacyClassNameMask.class, 
        		METHOD, createStringFromArray(returnArray));
      }

      // Return...
      return returnArray;
    }
    
    /**
     * Internal recursive routine to compare mask segments to
     * source segments.
     */
    private boolean compareSegments(String [] parsedName, 
           int sourceIndex, int maskIndex) {
      
      // Debugging...
      final String METHOD = "compareSegments(String[] parsedName, " +
                      "int sourceIndex, int maskIndex)";
      // The whole parsedName array is passed as a trace argument, not a formatted string.
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.entry(LogLevel.DEBUG_MAX, this, METHOD, 
            new Object [] { parsedName, new Integer(sourceIndex), 
                            new Integer(maskIndex) });
      }
      
      // Initialize...
      boolean bReturn = false;
      
      // If source index equals length, return whether mask index equals length...
      if(sourceIndex==parsedName.length) {
        // The name has no segments left, so the result is a match only if the mask has no segments
        // left too. For example, name a.b against mask a.b reaches (2,2) and matches, while mask
        // a.b.c stops at (2,2) with one mask segment left and fails.
        if(maskIndex==parsedMask.length) {
          bReturn = true;
        }
        
      // Otherwise, only proceed if mask index < length... 
      } else if(maskIndex<parsedMask.length) {
        
        // Test for * mask segment...
        if(parsedMask[maskIndex].getMask().length()>0) {
        
          // Should be a normal mask segment.
          // Compare with current source segment, and recurse...
          bReturn = parsedMask[maskIndex].matches(parsedName[sourceIndex]);
          // Matching goes left to right and stops at the first segment that does not match.
          if(bReturn) {
            bReturn = compareSegments(parsedName, sourceIndex+1, maskIndex+1);
          }
          
        } else {
          // Must be star mask segment.  
          // Iterate through remainder of source and try to match to next
          // mask segment...
          
          for(int i=sourceIndex; i<parsedName.length && !bReturn; i++) {
            // An empty segment tries to let the following mask segments start at every remaining
            // name position. Because i starts at sourceIndex, it can match zero segments. Mask
            // "a..c" splits into [a, "", c] and matches a.c, a.x.c and a.x.y.c. Because the loop
            // only runs while i is less than the name length, a trailing empty segment never
            // reaches the end-of-name check and so never matches; split also drops trailing empty
            // strings.
            bReturn = compareSegments(parsedName, i, maskIndex+1);
          }
        }
      }
      
      // Debugging...
      if(traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
        traceLogger.exit(LogLevel.DEBUG_MAX, this, METHOD, bReturn);
      }

      // Return...
      return bReturn;
    }
    
    /**
     * Create a String representation of an Object array.
     * 
     * @param array the array
     */
    public static String createStringFromArray(Object [] array) {
        
        // Debugging...
        final String METHOD = "createStringFromArray(Object[] array)";
        // Null comes back if the array is null or holds a null element, because the
        // NullPointerException is caught below.
        String returnString = null;
        
        // Elements are joined with ", " and wrapped in braces; for example [a, b, c] gives "{a, b,
        // c}" and an empty array gives "{}".
        try {
            // Start with an empty StringBuffer...
            StringBuffer sb = new StringBuffer();

            // Loop through array of objects...
            for(int i=0; i<array.length; i++) {
                // If this is not the first entry, add a comma to the StringBuffer...
                if(sb.length()>0) {
                    // The test on the buffer length, not the index, adds the separator. If the
                    // first element's toString is empty, no comma comes before the second element.
                    sb.append(", ");
                }

                // Append the string representation of the object...
                sb.append(array[i].toString());
            }

            // Set the return string...
            returnString = "{" + sb.toString() + "}";
            
        } catch(Throwable t) {
        	// Any failure is traced against the class named here, not against LegacyClassNameMask;
        	// the helper class is loaded by name and cached on first use.
        	if(traceLogger.isLogging(LogLevel.ERROR)) {
                traceLogger.exception(LogLevel.ERROR, 
                bciHelperClass != null ? bciHelperClass : 
                  (bciHelperClass = loadClass("com.ibm.tivoli.itcam.toolkit.ai.bci.engine.BCIHelper")), 
            		  METHOD, t);
        	}
        }

        // Return...
        return(returnString);
    }
    
    // Resolved Classes...
    static Class bciHelperClass;
    static Class loadClass(String className) {
    	try {
    		// Loading uses the loader of this class. A missing class becomes an Error, so the
    		// tracing call sites need no checked-exception handling.
    		return Class.forName(className);
    	} catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
