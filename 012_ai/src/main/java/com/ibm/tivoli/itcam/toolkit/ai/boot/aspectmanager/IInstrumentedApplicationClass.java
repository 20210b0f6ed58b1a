/*
 * Describes one instrumented application class: its name, its int id and its list of methods, with
 * a lookup from name plus descriptor to an IInstrumentedApplicationMethod. It also holds the
 * loaded Class through a weak reference, four int consumer masks, and a byte mask built from the
 * INSTRUMENTED_FOR flags, which setInstrumentationTypeMask replaces.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IInstrumentedApplicationClass
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + //$NON-NLS-1$
			"5724-L62\n\n" + //$NON-NLS-1$
			"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	public static final String ID = "@(#)08 1.7 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/aspectmanager/IInstrumentedApplicationClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 8/18/09 15:20:01"; //$NON-NLS-1$

	public static final String MAINT = "@(#) 151044,183075,186199,F188543,197223,200174"; //$NON-NLS-1$
	
	/**
	 * Each flag is a different single bit (1, 2, 4, 8), so flags combine with | and are tested as
	 * (mask & INSTRUMENTED_FOR_HEAP) != 0.
	 */
	public static final byte INSTRUMENTED_FOR_ENTRY_EXIT = 0x01;
	public static final byte INSTRUMENTED_FOR_HEAP = 0x02;
	public static final byte INSTRUMENTED_FOR_LOCK = 0x04;
	public static final byte INSTRUMENTED_FOR_CATCH = 0x08;
	
	/**
	 * 0x08 | 0x01 | 0x02 | 0x04 gives 0x0F, a constant that fits in a byte, so Java narrows it
	 * without a cast.
	 */
	public static final byte INSTRUMENTED_FOR_ALL = INSTRUMENTED_FOR_CATCH | INSTRUMENTED_FOR_ENTRY_EXIT | INSTRUMENTED_FOR_HEAP | INSTRUMENTED_FOR_LOCK;
	
	public String getClassName();
	
	public int getClassId();
	
	public List getMethods();
	
	public Class getReferencedClass();
	
	public Class getReferencedClassForReinstrumentation();
	
	public IInstrumentedApplicationMethod locateMethod(String methodName, String methodDescriptor);
	
	/**
	 * A WeakReference alone does not keep the Class from being garbage collected.
	 */
	public void setReferencedClass(WeakReference theReferencedClass);
	
	public int getMethodConsumerMask();
	public int getLockConsumerMask();
	public int getLeakConsumerMask();
	public int getCatchConsumerMask();
	
	public int getMethodId(int index, String methodName, String methodDescriptor);

	public int getSize(int backoutCount);

	public int getNumberObjects(int backoutCount);

	/**
	 * Get a mask of all the instrumentation types required by this class
	 * @return
	 */
	public byte getInstrumentationTypeMask();
	
	public void setInstrumentationTypeMask(byte instrumentationTypeMask);
}
