/*
 * Models one class-selection element of the instrumentation configuration. It holds a class-name
 * mask plus optional settings for trivial-method skipping, lock analysis and allocation timing. It
 * also holds nested selections for methods, object allocations and exception catch points, and a
 * list of method aliases. prepare validates every setting, recurses into the nested objects and
 * compiles mask into a SortableStringMask. The IAppClassSelection queries either read the string
 * flags or delegate to the nested objects, returning false when a nested object is absent. The
 * mask matching and sorting methods delegate to the compiled mask, so they depend on prepare
 * having run first.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IAppClassSelection;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableMaskInterface;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.SortableStringMask;
import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.EnableableXMLTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

import java.util.Vector;

public class AppClassSelection extends EnableableXMLTag 
                               implements XMLParser.ParsableObject, IAppClassSelection, SortableMaskInterface
{
    public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n\n"
                                          + "5724-L62\n\n"
                                          + "(C) Copyright Sample Vendor 2004, 2006 All Rights Reserved.\n\n"
                                          + "US Government Users Restricted Rights - Use, duplication or\n"
                                          + "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
    
   public static final String ID = "@(#)70 1.2 itcam.toolkit/src/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/xml/AppClassSelection.java, itcam.toolkit, itcam_wr_71 9/7/07 18:05:10"; //$NON-NLS-1$ 
 
    public static final String MAINT = "@(#) 179065,179600,F188444,203350"; //$NON-NLS-1$

    
    /**
     * Required and non-empty; compiled by prepare and the sole key for equals and hashCode.
     */
    public String mask;
    /**
     * These three flags are kept as text from XML; prepare accepts only absence or "true"/"false"
     * in any letter case.
     */
    public String ignoreTrivial;
    public String lockAnalysis;
    public String objectAllocationTimes;
    /**
     * Each nested selection is optional; its absence makes the related queries return false.
     */
    public AppClassMethodSelectionSet methods;
    public ObjectAllocationsSelectionSet objectAllocations;
    public AppClassTrapException trapExceptionCatch;

    /**
     * Holds AppMethodAlias entries; getMethodAliasName casts each element to that type.
     */
    public Vector methodAlias;

    /**
     * Built only in prepare and null until then.
     */
    private SortableStringMask stringMask;


    /////////////////////////////////////////////////////////////////////////
    // Constructor
    /////////////////////////////////////////////////////////////////////////
    public AppClassSelection()
    {
        super();
        methodAlias = new Vector();
    }
    
    
    /**
     * Order matters: the mask is checked and compiled before the flags are validated, so a bad
     * flag still leaves stringMask set. Nested objects and aliases are prepared last, and the
     * first failure aborts the rest. Example: ignoreTrivial="TRUE" passes, while "yes" throws.
     */
    public void prepare() throws Exception
    {
        super.prepare();
        if ((mask == null) || (mask.length() == 0))
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSSELECTION_MASK_MISSING")); //$NON-NLS-1$
        }
        stringMask = new SortableStringMask(this.mask, true);
        if ((ignoreTrivial != null)
           && !ignoreTrivial.equalsIgnoreCase("true") //$NON-NLS-1$
           && !ignoreTrivial.equalsIgnoreCase("false")) //$NON-NLS-1$
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSSELECTION_IGNORETRIVIAL_INVALID", new String[]{ignoreTrivial})); //$NON-NLS-1$
        }
        if ((lockAnalysis != null)
           && !lockAnalysis.equalsIgnoreCase("true") //$NON-NLS-1$
           && !lockAnalysis.equalsIgnoreCase("false")) //$NON-NLS-1$
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSSELECTION_LOCKANALYSIS_INVALID", new String[]{lockAnalysis})); //$NON-NLS-1$
        }
        if ((objectAllocationTimes != null)
           && !objectAllocationTimes.equalsIgnoreCase("true") //$NON-NLS-1$
           && !objectAllocationTimes.equalsIgnoreCase("false")) //$NON-NLS-1$
        {
            throw new XML2ObjectException(MessageFormatter.getString("APPCLASSSELECTION_OBJECTALLOCATIONTIMES_INVALID", new String[]{objectAllocationTimes})); //$NON-NLS-1$
        }
        if (methods != null)
        {
            methods.prepare();
        }
        if (objectAllocations != null)
        {
            objectAllocations.prepare();
        }

        if (trapExceptionCatch != null)
        {
            trapExceptionCatch.prepare();
        }

        for (int i=0; i < (methodAlias.size()); i++)
        {
            ((XMLParser.ParsableObject)methodAlias.get(i)).prepare();
        }

    }
    public String getmethodAliasClassName()
    {
        return("com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml.AppMethodAlias"); //$NON-NLS-1$
    }

    // if this class is traced, should this particular method be ignored?
    public boolean shouldIgnoreTrivial(String className, String methodName)
    {
        // Defaults to true when ignoreTrivial is absent, unlike the other two flags; className and
        // methodName do not affect the result. Example: absent gives true, and "False" gives
        // false.
        boolean bReturn = true;
        if (ignoreTrivial != null)
        {
            bReturn = ignoreTrivial.equalsIgnoreCase("true"); //$NON-NLS-1$ 
        }

        return bReturn;
    }

    // should we record locks information for this class?
    public boolean enableLockAnalysis(String className)
    {
        // Defaults to false when lockAnalysis is absent; className is not consulted.
        boolean bReturn = false;
        if (lockAnalysis != null)
        {
            bReturn = lockAnalysis.equalsIgnoreCase("true"); //$NON-NLS-1$ 
        }

        return bReturn;
    }

    public boolean measureAllocationTimes()
    {
        // Also defaults to false when the attribute is absent.
        boolean bReturn = false;
        if (objectAllocationTimes != null)
        {
            bReturn = objectAllocationTimes.equalsIgnoreCase("true"); //$NON-NLS-1$ 
        }

        return bReturn;
    }


    /**
     * Only methodName reaches the nested set; className and methodSignature stop here.
     */
    public boolean shouldInstrumentMethodEntryExit(String className, String methodName, String methodSignature)
    {
        if (methods != null)
        {
            return methods.shouldInstrumentMethodEntryExit(methodName, methodSignature);
        }
        return false;
    }

    /**
     * Decides from the allocated class alone; allocatingClassName is not passed on.
     */
    public boolean shouldInstrumentHeapAllocation(String allocatingClassName, String allocatedClassName)
    {
        if (objectAllocations != null)
        {
            return objectAllocations.shouldInstrumentHeapAllocation(allocatedClassName);
        }
        return false;
    }

    public String getNameForSorting()
    {
        return stringMask.getNameForSorting();
    }
    public boolean matches(Object _StringToTest)
    {
        return stringMask.matches(_StringToTest);
    }
    public boolean matchesExactly(Object _StringToTest)
    {
        return stringMask.matchesExactly(_StringToTest);
    }

    public String getMask()
    {
        return stringMask.getMask();
    }

    /**
     * Unlike the per-method check, this only asks whether some entry is a non-empty pattern
     * without the "!" prefix.
     */
    public boolean modifyClassForMethodEntryExit(String className)
    {
        if (methods != null)
        {
            return methods.modifyClassForMethodEntryExit();
        }
        else
        {
            return false;
        }
    }


    public boolean modifyClassForHeapAllocations(String className)
    {
        if (objectAllocations != null)
        {
            return objectAllocations.modifyClassForHeapAllocations();
        }
        else
        {
            return false;
        }
    }

    /**
     * Compares masks only, matching hashCode; flags, nested selections and aliases do not count.
     */
    public boolean equals(Object o) {
        boolean bReturn = false;
        if (o instanceof AppClassSelection) {
            AppClassSelection other = (AppClassSelection)o;
            bReturn = this.mask.equals(other.mask);
        }
        return bReturn;
    }

    public int hashCode() {
        return mask.hashCode();
    }

    /**
     * The presence of a trapExceptionCatch element is enough; which exceptions it covers is
     * decided per catch point by shouldInstrumentCatchPoint.
     */
    public boolean modifyClassForCatchPoints(String className)
    {
        return (trapExceptionCatch != null);
    }

    public boolean shouldInstrumentCatchPoint(String className, String exceptionClassName)
    {
        if (trapExceptionCatch != null)
        {
            return trapExceptionCatch.shouldInstrumentCatchPoint(className, exceptionClassName);
        }
        return false;
    }

    /**
     * Lists the mask and whichever of the three flags are set; nested selections and aliases are
     * not included.
     */
    public String toString()
    {
        StringBuffer SB = new StringBuffer(super.toString());
        if (mask != null)
        {
            SB.append("  mask:").append(mask); //$NON-NLS-1$
        }

        if (ignoreTrivial != null)
        {
            SB.append("  ignoreTrivial:").append(ignoreTrivial); //$NON-NLS-1$
        }

        if (lockAnalysis != null)
        {
            SB.append("  lockAnalysis:").append(lockAnalysis); //$NON-NLS-1$
        }

        if (objectAllocationTimes != null)
        {
            SB.append("  objectAllocationTimes:").append(objectAllocationTimes); //$NON-NLS-1$
        }

        return SB.toString();
    }


    /**
     * Returns the aliasName of the first entry whose methodName equals originalMethodName exactly,
     * or null when none does. With two entries for the same method, the earlier one wins.
     * originalMethodName must be non-null, since equals is called on it.
     */
    public String getMethodAliasName(String originalMethodName)
    {
        String aliasName = null;
        for (int i = 0; i < methodAlias.size(); i++)
        {
            AppMethodAlias nextAliasDef = (AppMethodAlias) methodAlias.get(i);
            if (originalMethodName.equals(nextAliasDef.methodName))
            {
                aliasName = nextAliasDef.aliasName;
                break;
            }
        }
        return aliasName;
    }
}
