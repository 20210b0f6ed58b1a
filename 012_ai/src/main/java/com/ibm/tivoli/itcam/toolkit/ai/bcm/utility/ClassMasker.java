/*
 * Decides whether a class name matches a set of include and exclude masks held in an
 * ExcludableSortableMaskCollection, which does the actual matching. Masks can come from a
 * semicolon-separated string where a leading "!" marks an exclusion, from include and exclude
 * prefix arrays that are turned into wildcard masks, or from a prebuilt collection. The static
 * parse methods only build collections, while the constructors and setMasks install one, replacing
 * any earlier masks entirely.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.utility;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.StringTokenizer;

public class ClassMasker {

    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n"
            + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String ID = "@(#)43 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/utility/ClassMasker.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 1/10/08 12:25:07";

    public static final String MAINT = "@(#) 181388";

    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bcm.utility.ClassMasker";

    private static ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);

    /**
     * The collection consulted by matches; getMasks hands out this same reference, so changes made
     * through it affect later matches.
     */
    private ExcludableSortableMaskCollection classMasks;

    public ClassMasker() {
        super();
        classMasks = new ExcludableSortableMaskCollection();
    }

    public ClassMasker(String masks) {
        super();
        classMasks = parseClassMasks(masks);
    }

    public ClassMasker(ExcludableSortableMaskCollection masks) {
        super();
        classMasks = masks;
    }

    /**
     * The result is whatever findMatchingMask reports for the name with false as its second
     * argument; this class adds no logic of its own.
     */
    public boolean matches(String className) {

        boolean bReturn = classMasks.findMatchingMask(className, false);
        return bReturn;
    }

    public void setMasks(String masks) {
        classMasks = parseClassMasks(masks);
    }

    public void setMasks(ExcludableSortableMaskCollection masks) {
        classMasks = masks;
    }

    public ExcludableSortableMaskCollection getMasks() {
        return classMasks;
    }

    /**
     * Parse the specified class mask, which may consist of multiple, semi-colon
     * separated sub-masks, into an ExcludableSortableMaskCollection.
     * 
     * @param masks
     *            String of semicolon separated include and exclude masks
     * @return ExcludableSortableMaskCollection of the processed masks
     */
    public static ExcludableSortableMaskCollection parseClassMasks(String masks) {
        final String METHOD = "parseClassMasks(String masks)";

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, ClassMasker.class, METHOD, masks);
        }
        // Parse the input class masks
        StringTokenizer tokenizer = new StringTokenizer(masks, ";");

        // Create an empty collection from which to fill this object
        ExcludableSortableMaskCollection classMasks = new ExcludableSortableMaskCollection();

        while (tokenizer.hasMoreTokens()) {
            // Trimming lets "a.* ; !b.*" parse like "a.*;!b.*". A token of only spaces still
            // becomes an empty mask after trimming.
            String nextMask = tokenizer.nextToken().trim();

            boolean isNegativeMatch = false;
            // Determine if this is an excluded mask (preceded by !)
            if (nextMask.startsWith("!")) {
                // Only one "!" is stripped; for example "!com.foo.*" becomes the mask "com.foo.*"
                // with isNegativeMatch true, while "!!x" becomes the excluded mask "!x".
                nextMask = nextMask.substring(1);
                isNegativeMatch = true;
            }

            // Add the newly constructed mask object to the collection.
            classMasks.put(classMasks.createMask(nextMask, true, isNegativeMatch));
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, ClassMasker.class, METHOD, classMasks);
        }

        return classMasks;
    }

    /**
     * Builds a collection from plain prefixes, adding each include prefix and then each exclude
     * prefix. Both arrays must be non-null, because their length is read directly.
     */
    public static ExcludableSortableMaskCollection parseClassPrefixArrays(String[] includeClassPrefixes,
            String[] excludeClassPrefixes) {

        final String METHOD = "parseClassPrefixArrays(String[] includeClassPrefixes, String[] excludeClassPrefixes)";
        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.entry(LogLevel.DEBUG_MID, ClassMasker.class, METHOD, includeClassPrefixes,
                    excludeClassPrefixes);
        }

        ExcludableSortableMaskCollection classMasks = new ExcludableSortableMaskCollection();

        // Add inclusion mask list
        for (int i = 0; i < includeClassPrefixes.length; i++) {

            // Appending "*" turns a prefix into a wildcard mask; for example "com.ibm." becomes
            // "com.ibm.*", added as an include because the last argument is false.
            classMasks.put(classMasks.createMask(includeClassPrefixes[i] + "*", true, false));
        }

        // Add exclusion mask list
        for (int i = 0; i < excludeClassPrefixes.length; i++) {

            // The same wildcard form as the includes, but the final true marks each mask as an
            // exclusion.
            classMasks.put(classMasks.createMask(excludeClassPrefixes[i] + "*", true, true));
        }

        if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
            traceLogger.exit(LogLevel.DEBUG_MID, ClassMasker.class, METHOD, classMasks);
        }

        return classMasks;
    }

}
