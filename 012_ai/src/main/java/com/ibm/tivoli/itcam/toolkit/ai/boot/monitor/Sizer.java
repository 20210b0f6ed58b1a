package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.PrivilegedAction;

/*
 * Sizer:
 * get size of classes and objects
 */

public final class Sizer {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static final String ID =
        "@(#)10 1.6 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/Sizer.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:55";
    public static final String MAINT =
        "@(#) 189740, 189741, 189742, 189743,203350";

   

    /**
     * Allocation granularity used for rounding: 8 bytes on 32-bit and 16 bytes otherwise.
     */
    private static final int nearestBytes = (System.getProperty("sun.arch.data.model","32").equalsIgnoreCase("32") ? 8 : 16);

    /**
     * The argument is not stored. Sizes are computed per call.
     */
    public Sizer(Class clazz){}
    
    
/* get size for a class
*
* @param clazz the Class object to be analysed
*
* @return the size in bytes of a Class
*/
    public static long getSize(final Class clazz){
        if(clazz == null){
            return 0;
        }
        
        long result = 0L;
        // Reflection runs inside doPrivileged, so callers under a security manager only need this
        // code's permissions.
        Field[] fields = (Field[]) AccessController.doPrivileged(new
                                                                 PrivilegedAction()
                                                                 {
                                                                     public Object
                                                                         run()
                                                                     {
                                                                         return
                                                                             clazz.getDeclaredFields();
                                                                     }
                                                                 });
        for (int i= 0; i < fields.length; i++) {
            if(Modifier.isStatic(fields[i].getModifiers())){
                if ((fields[i].getType()).isPrimitive()) {
                    result += MemorySizes.getPrimitiveFieldSize(fields[i].getType());
                } else {
                    result += MemorySizes.getPointerSize();
                }
            }
        }


        result += getSize(clazz.getSuperclass());
        result += MemorySizes.getClassSize();
        result = roundUpToNearestBytes (result);
        
        return result;
    }
    


/* get object size
*
* @param obj the object to be analysed;
*
* @return the size in bytes of an object
*/
    public synchronized long getSize(Object obj){
        long result = _getSize(obj);
        result += MemorySizes.getClassSize();
        
        return roundUpToNearestBytes (result);
    }



    private boolean skipObject(Object obj){
        // A string that is itself the pooled copy is treated as shared and counts as 0. Null also
        // counts as 0. A copy is interned, so the measured string is not put into the pool.
        if(obj instanceof String && obj == new String((String)obj).intern())
            // interned strings are shared, so they are not counted
            return true;
        return obj == null;
    }

    
    private long _getSize(Object obj){
        if(skipObject(obj))
            return 0;

        long result= 0L;
        // Instance fields declared by superclasses are also part of the object
        for (Class c= obj.getClass (); c != null; c= c.getSuperclass()) {
		final Class clazz= c;

		Field[] fields= (Field[]) AccessController.doPrivileged(new PrivilegedAction()
		{
			public Object run()
			{ return clazz.getDeclaredFields(); }
		});
        for (int i= 0; i < fields.length; i++) {
            // Only instance fields occupy space in the object. Static fields are counted by
            // getSize(Class).
            if( ! Modifier.isStatic(fields[i].getModifiers())){
			    if ((fields[i].getType()).isPrimitive()) {
				    result += MemorySizes.getPrimitiveFieldSize (fields[i].getType ());
			    } else {
				    result += (MemorySizes.getPointerSize()); 
			    }
            }
        }
        }
        
        return result;
    }



    /**
     * Rounds a given number to nearest bytes. 
     * For example, rounds 241 to 244, if nearestByte is 4. &nbsp;&nbsp;
     *
     * @param result the original number
     *
     * @return the rounded number
     */
      private static long roundUpToNearestBytes(long result) {
        // Rounds up to the next multiple of nearestBytes. For example, with 8, 20 becomes 24 and
        // 24 stays 24. With 16, 20 becomes 32.
        if(result % nearestBytes != 0)
            result += nearestBytes - (result % nearestBytes);
        return result;
      }

   


   
}
