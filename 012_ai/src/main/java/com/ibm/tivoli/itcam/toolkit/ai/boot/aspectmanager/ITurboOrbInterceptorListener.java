package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * <p>
 * A callback interface for ORB Interceptors.
 * </p>
 */
public interface ITurboOrbInterceptorListener extends ITurboAspectEventListener {
   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
   "\n" +
   "5724-L62\n" +
   "\n" +
   "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + 
   "\n" + 
   "US Government Users Restricted Rights - Use, duplication or\n" + 
   "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$
  
   public static final String ID = "@(#)89 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/ITurboOrbInterceptorListener.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/5/07 14:00:29"; //$NON-NLS-1$
   public static final String MAINT = "@(#) "; //$NON-NLS-1$
   
   /**
    * Values for the reason argument of orbInterceptRequestEnd; they are distinct byte codes and
    * are compared by value, so changing one changes what listeners see.
    */
   public static final byte END_REASON_EXCEPTION = 1;
   public static final byte END_REASON_REPLY = 2;
   public static final byte END_REASON_OTHER = 3;
   
   /**
    * This method is called by an ORB Interceptor for start-of-interval events, such as Transaction
    * and Transport Tags.
    * 
    * @param flags - Set to PerThread.FLAG_START_OF_INTERVAL
    */
   public void orbInterceptRequestStart(byte flags, short eventId, IPerThreadContext context, Object request, String[] names, Object[] values);

   /**
    * This method is called by an ORB Interceptor for end-of-interval events, such as Transaction, 
    * and Transport Tags.
    * 
    * @param flags - Set to PerThread.FLAG_END_OF_INTERVAL
    * @param reason - End reason (exception / reply / other)
    */
   public void orbInterceptRequestEnd(byte flags, short eventId, IPerThreadContext context, byte reason, Object reply, String[] names, Object[] values);
}
