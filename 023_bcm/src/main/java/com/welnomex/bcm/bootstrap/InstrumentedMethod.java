/*
 * Represents one method of an InstrumentedClass, identified by its name plus an optional
 * signature. InstrumentedClass.defineNewMethod builds one and uses it as both key and value in its
 * method map, so equals and hashCode decide whether an existing definition is reused. The method
 * id is set later through setMethodId, and remove hands that id to BcmRoot when the owning class
 * is unloaded.
 */
package com.welnomex.bcm.bootstrap;

public class InstrumentedMethod
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +
        "\n" + "@(#)21   1.2   bcm/src/java/com/welnomex/bcm/bootstrap/InstrumentedMethod.java, am_bcm, claret, 20050427010014 12/10/04 18:30:27\n";

    private String methodName;

    private String methodSignature;

    /**
     * Stays -1 until setMethodId is called, so a remove before that passes -1 to
     * BcmRoot.removeMethod.
     */
    private int methodId = -1;

    private int hashCode;

    private InstrumentedClass owningClass;

    protected InstrumentedMethod(
        String methodName,
        String methodSignature,
        InstrumentedClass owningClass)
    {
        this.methodName = methodName;
        this.methodSignature = methodSignature;
        this.owningClass = owningClass;

        // The name's hash is XORed with the signature's hash only when a signature exists. A null
        // signature hashes on the name alone, which keeps it consistent with equals treating two
        // null signatures as equal.
        hashCode = this.methodName.hashCode();
        if (methodSignature != null)
        {
            hashCode ^= this.methodSignature.hashCode();
        }
    }

    public void setMethodId(int methodId)
    {
        this.methodId = methodId;
    }

    public int getMethodId()
    {
        return methodId;
    }

    /**
     * Hash code consistent with equals, built from the name and signature.
     */
    public int hashCode()
    {
        return hashCode;
    }

    /**
     * If this class and the one passed in are equivalent, return true.
     * @param obj the object we're checking against.
     * @return boolean true if classes are equivalent, false if they're not.
     */
    public boolean equals(Object obj)
    {
        boolean bReturn = false;
        if (obj instanceof InstrumentedMethod)
        {
            InstrumentedMethod theOther = (InstrumentedMethod) obj;
            if (methodName.equals(theOther.methodName))
            {
                // A null signature matches only another null signature; a null compared with a
                // non-null signature leaves the result false.
                if (methodSignature == null
                    && theOther.methodSignature == null)
                    bReturn = true;
                else if (methodSignature != null &&
                         theOther.methodSignature != null)
                    bReturn =
                        methodSignature.equals(theOther.methodSignature);
            }
        }

        return bReturn;
    }

    /**
     * Filtering is decided per class by InstrumentedClass.setFilter, so every method shares its
     * owner's status.
     */
    public boolean isFilteredOut()
    {
        return owningClass.isFilteredOut();
    }

    /**
     * @return InstrumentedClass
     */
    public InstrumentedClass getOwningClass()
    {
        return owningClass;
    }

    public String getName()
    {
        return methodName;
    }

    public String getSignature()
    {
        return methodSignature;
    }

    protected void remove()
    {
        BcmRoot.getBcmRoot().removeMethod(methodId);
    }
}
