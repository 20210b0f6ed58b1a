/*
 * Supplies the size figures that Sizer sums: bytes per primitive type, plus an object header size
 * and a reference size picked from the sun.arch.data.model system property. All values are fixed
 * when the class loads.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import java.util.HashMap;
import java.util.Map;

/*
 * MemorySizes:
 * Size for primitive fields, architecture related constants
 */

public class MemorySizes {
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static final String ID =
        "@(#)11 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/MemorySizes.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/24/08 11:18:58";
    public static final String MAINT =
        "@(#) 189740, 189741, 189742, 189743";
	
    /* size of primitive fields in bytes */
    private static final Map primitiveSizes =
        new HashMap(){
            {
                // Keys are primitive Class objects such as boolean.class, not wrapper classes,
                // matching what Field.getType() returns for a primitive field.
                put(boolean.class,new Integer(1));
                put(byte.class,   new Integer(1));
                
                put(char.class,new Integer(2));
                put(short.class,new Integer(2));
                
                put(int.class,new Integer(4));
                put(float.class,new Integer(4));
                
                put(double.class,new Integer(8));
                put(long.class,new Integer(8));
            }
        };
        
    
    /* The space is taken for those fields which 
     * are common to all objects, regardless of their classes */
    private static final int classSize = (System.getProperty("sun.arch.data.model","32").equalsIgnoreCase("32") ? 8 : 16);                                                                                                           
    /**
     * A missing property defaults to "32"; any other value, such as "64", selects 8-byte
     * references here and the 16-byte header above.
     */
    private static final int pointerSize = (System.getProperty("sun.arch.data.model","32").equalsIgnoreCase("32") ? 4 : 8);

/* get size of primitive field */
    public static int getPrimitiveFieldSize(Class clazz){
        // A class that is not in the map, such as a wrapper or reference type, makes get return
        // null and the unboxing throw NullPointerException, so callers pass only primitive types.
        return ((Integer)primitiveSizes.get(clazz)).intValue();
    }
    
    /**
     * Array elements use the same widths as fields; for example, each int[] element counts 4
     * bytes.
     */
    public static int getPrimitiveArrayElementSize(Class clazz){
        return getPrimitiveFieldSize(clazz);
    }
    
    
    public static int getPointerSize(){
        return pointerSize;
    }

    /**
     * Example: on a 64-bit model, Sizer counts an object with two int fields as 8 field bytes plus
     * this 16-byte header, which is 24 bytes, rounded up to 32.
     */
    public static int getClassSize(){
        return classSize;
    }



}
