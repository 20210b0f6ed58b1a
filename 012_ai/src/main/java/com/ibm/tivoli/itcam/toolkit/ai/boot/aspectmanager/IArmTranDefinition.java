package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * The IArmTranDefinition interface represents the definition of an ARM
 * transaction.
 * 
 * It allows the caller to create an instance of a transaction to represent a
 * specific request.
 */
public interface IArmTranDefinition {

    public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

    /**
     * The Log file ID for this class.
     */
    public static final String ID = "@(#)98 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IArmTranDefinition.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 4/13/06 16:36:25";

    /**
     * MAINT holds a single comma-free entry; the other interfaces list several entries separated
     * by commas in this same field.
     */
    public static final String MAINT = "@(#) 151044";

    /**
     * Gets the name assigned to the family that this transaction is contained
     * within.
     * 
     * @return the family name.
     */
    public String getFamilyName();

    /**
     * Gets the name of the transaction.
     * 
     * @return the transaction name.
     */
    public String getTransactionName();

    /**
     * Gets an array of the names of the properties that uniquely identify the
     * transaction type.
     * 
     * For example, a web transaction may have identity properties of URL and
     * hostname.
     * 
     * @return the Identity property names.
     */
    public String[] getIdentityPropertyNames();

    /**
     * Gets an array of the values of the properties that uniquely identify the
     * transaction type.
     * 
     * For example, a web transaction may have identity property values of the
     * URL and hostname.
     * 
     * @return the Identity property values.
     */
    public String[] getIdentityPropertyValues();

    /**
     * Gets an array of the names of the properties that can be set to uniquely
     * identify this particular instance of the transaction.
     * 
     * @return the context property names.
     */
    public String[] getContextPropertyNames();

    /**
     * Returns the tran object to the caller so that it can be reused.
     * 
     * @param theWrapper
     */
    public void returnTran(IArmTranWrapper theWrapper);

    /**
     * Gets the wrapper in which to represent an instance of a transaction.
     * 
     * After retrieving the tran wrapper, use the setContextValue method in the
     * IArmTranWrapper class to set a value on the wrapper.
     * 
     * @return the IArmTranWrapper object that represents a pooled transaction
     *         object.
     */
    public IArmTranWrapper getTransaction(String[] identityPropertyValues);

    /**
     * Gets the ARM tran id for this transaction.
     * 
     * @return the ARM tran id.
     */
    public short getTranId();

}
