package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * A lock consumer operates in much the same way that an entry consumer does,
 * except that it also receives notification of object lock and unlock events.
 */
public interface ILockConsumer extends IEntryExitConsumer
{

    static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "\n"
            + "5724-L62\n"
            + "\n"
            + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * This hides the parent's ID. The two values are currently identical, but they are separate
     * constants and can be changed independently.
     */
    static final String ID = "%Z%%M% %I% %W% %G% %U%";

    /**
     * This hides IEntryExitConsumer.MAINT and differs from it. The value you read therefore
     * depends on which interface type the reference names.
     */
    static final String MAINT = "@(#) 154203,PK43084";
    
    /**
     * called prior to an object's being locked
     * @param clazz
     * @param methodId
     * @param lockObject
     */
    public void objectPreLock(Class clazz, int methodId, Object lockObject);
    
    /**
     * called immediately after an object is locked
     * @param clazz
     * @param methodId
     * @param lockObject
     */
    public void objectPostLock(Class clazz, int methodId, Object lockObject);
    
    /**
     * called prior to an object's being unlocked
     * @param clazz
     * @param methodId
     * @param lockObject
     */
    public void objectPreUnlock(Class clazz, int methodId, Object lockObject);
    
    /**
     * called immediately after an object is unlocked
     * @param clazz
     * @param methodId
     * @param lockObject
     */
    public void objectPostUnlock(Class clazz, int methodId, Object lockObject);

}
