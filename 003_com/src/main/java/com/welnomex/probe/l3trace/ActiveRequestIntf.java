package com.welnomex.probe.l3trace;

import com.welnomex.probe.lock.LockWait;
import com.welnomex.probe.lock.ObjectLocked;

import java.util.Iterator;

/**
 * Active request for the L3 tracker.
 */
public interface ActiveRequestIntf {

   public final static String COPYRIGHT =
        "Licensed Materials - Property of Example\n" +
        "\n" +
        "\n" +
        "(C) Copyright Example Corp. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" +
        "\n" +
        "@(#)64   1.1   ppe.probe/src/java/com/welnomex/probe/l3trace/ActiveRequestIntf.java, am_ppe.probe, claret, 20050427010014 12/27/04 20:35:17\n";

   // Request types

   public final static short REQUESTTYPE_SERVERNAME = 0;
   /**
    * Request type codes are consecutive shorts from 0 to 29; a new type should take the next
    * unused value so that existing codes keep their meaning wherever they are stored or compared.
    */
   public final static short REQUESTTYPE_CLASS      = 1;
   public final static short REQUESTTYPE_REQUEST    = 2;
   public final static short REQUESTTYPE_METHOD     = 3;
   public final static short REQUESTTYPE_SERVLET    = 4;
   public final static short REQUESTTYPE_EJB        = 5;
   public final static short REQUESTTYPE_TRACE      = 6;
   public final static short REQUESTTYPE_SQL        = 7;
   public final static short REQUESTTYPE_GC         = 8;
   public final static short REQUESTTYPE_JMS        = 9;
   public final static short REQUESTTYPE_JCA        = 10;
   public final static short REQUESTTYPE_JNDI       = 11;
   public final static short REQUESTTYPE_MAIL       = 12;
   public final static short REQUESTTYPE_SAMPLING   = 13;
   public final static short REQUESTTYPE_GPS        = 14;
   public final static short REQUESTTYPE_DROPPED    = 15;

   /**
    * The numbering carries on without a gap after the value 15.
    */
   public final static short REQUESTTYPE_CTG        = 16;
   public final static short REQUESTTYPE_MQI        = 17;
   public final static short REQUESTTYPE_PORTAL_AUTH           = 18;
   public final static short REQUESTTYPE_PORTAL_AC             = 19;
   public final static short REQUESTTYPE_PORTAL_CREDENTIALVAULT = 20;
   public final static short REQUESTTYPE_PORTAL_CONTENTACCESS  = 21;
   public final static short REQUESTTYPE_PORTAL_PAGE           = 22;
   public final static short REQUESTTYPE_PORTAL_PORTLET        = 23;
   public final static short REQUESTTYPE_PSSTATUS              = 24;
   public final static short REQUESTTYPE_EXCEPTION             = 25;
   public final static short REQUESTTYPE_MQ                    = 26;
   public final static short REQUESTTYPE_GPSMQ                 = 27;
   public final static short REQUESTTYPE_DOVERBFOR             = 28;
   public final static short REQUESTTYPE_POLLFOREVENTS         = 29;


   /**
    * Return the type of the request.
    */
    public short getRequestType();


    /**
     * Return the name of the request.
     */
     public String getRequestName();


    /**
     * Return the name of the application within which the
     * request runs.
     */
     public String getApplicationName();


    /**
     * The thread is waiting for this lock.
     */
     public void setLockWait(LockWait lockWait);


    /**
     * The thread is no longer waiting
     */
     public void notWaitingForLock();


    /**
     * A new lock has been acquired
     */
     public void newLockAcquired(ObjectLocked objectLocked);


    /**
     * A lock has now been freed
     */
     public void lockNowFreed(ObjectLocked objectLocked);


    /**
     * Get an iterator for the the locks held by this thread
     */
     public Iterator getIteratorForHeldLocks();


    /**
     * Get the lock wait object for the thread
     */
     public LockWait getLockWait();


}
