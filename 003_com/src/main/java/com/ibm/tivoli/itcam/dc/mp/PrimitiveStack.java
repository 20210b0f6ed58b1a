package com.ibm.tivoli.itcam.dc.mp;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;

import java.lang.ref.WeakReference;

/**
 * Primitive Stack is a data structure to record method profile data.
 */
public class PrimitiveStack
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "\n" +
        "(C) Copyright IBM Corp. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

    public static final String ID = "@(#)70 1.8.1.2 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/mp/PrimitiveStack.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/21/10 18:39:00";
    public static final String MAINT = "@(#) PK43084,177867,198080,206216";

    //NLS support
    public static final String MSGS_COMPONENT =
        "CYN.msg.shared.datacollector.mp.PrimitiveStack";
    public static final String DATACOLLECTOR_MSGS =
        "com.ibm.tivoli.probe.resource.LogMessages";
    public static final IExtendedLogger MSG_LOGGER =
        LogUtil.getMessageLogger(MSGS_COMPONENT, DATACOLLECTOR_MSGS);

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private final static long IDLE_TIMEOUT = 5 * 60 * 1000;

    private int[] methodId;
    private long[] cpu;
    private long[] clock;
    private long[] accumulatedCpu;
    private long[] accumulatedClock;
    private int top;
    private int size;
    private int threadId;
    private long lastRefTime;
    /**
     * A weak reference lets the owning thread be garbage collected while the stack still exists.
     * It refers to the thread that constructs the stack, not the one named by threadId.
     */
    private WeakReference refToThread = new WeakReference(Thread.currentThread());

    /**
     * Constructor
     * 
     * @param size size of stack
     * @param threadId
     */
    PrimitiveStack(int size, int threadId)
    {
        // top is the index of the current element, and -1 means the stack is empty. All five
        // arrays are indexed in parallel by top.
        this.top = -1;
        this.size = size;
        this.threadId = threadId;
        this.methodId = new int[size];
        this.cpu = new long[size];
        this.clock = new long[size];
        this.accumulatedCpu = new long[size];
        this.accumulatedClock = new long[size];
        lastRefTime = System.currentTimeMillis();
    }

    /**
     * Push a method profile data into the stack, doubling its capacity when full
     * 
     * @param methodId method Id
     * @param cpuTime cpu time using
     * @param clockTime clock time using
     */
    void push(int methodId, long cpuTime, long clockTime)
    {
        // A full stack doubles its capacity, for example from 16 to 32 slots, so a push never
        // fails. A size of 0 would stay 0 after doubling and the push would then overflow.
        if (top + 1 == size)
            expandArrays();

        this.methodId[++top] = methodId;
        this.cpu[top] = cpuTime;
        this.clock[top] = clockTime;
        // Accumulated times start at zero
        accumulatedCpu[top] = 0;
        accumulatedClock[top] = 0;
        // Both push and pop refresh lastRefTime, which is what the idle timeout in shouldBeDeleted
        // measures from.
        lastRefTime = System.currentTimeMillis();
    }

    private void expandArrays()
    {
        final int newSize = size * 2;
        final int []             newMethodId           = new int  [newSize];
        final long[]             newCpu                = new long [newSize];
        final long[]             newClock              = new long [newSize];
        final long[]             newAccumulatedCpu     = new long [newSize];
        final long[]             newAccumulatedClock   = new long [newSize];

        // Only slots 0 to size-1 are copied, which holds every live entry because expansion
        // happens only when top equals size-1.
        System.arraycopy(methodId          , 0, newMethodId          , 0, size);
        System.arraycopy(cpu               , 0, newCpu               , 0, size);
        System.arraycopy(clock             , 0, newClock             , 0, size);
        System.arraycopy(accumulatedCpu    , 0, newAccumulatedCpu    , 0, size);
        System.arraycopy(accumulatedClock  , 0, newAccumulatedClock  , 0, size);

        this.size             = newSize;

        this.methodId         = newMethodId;
        this.cpu              = newCpu;
        this.clock            = newClock;
        this.accumulatedCpu   = newAccumulatedCpu;
        this.accumulatedClock = newAccumulatedClock;
    }

    /**
     * Pop out the element at top of stack, -1 means there is no more element
     * 
     * @return index of the popped element, or -1 if the stack was empty
     */
    int pop()
    {
        // pop returns the index of the popped slot. Its data stays in the arrays until the next
        // push overwrites it, so a caller can still read it by that index.
        lastRefTime = System.currentTimeMillis();
        if (top>=0)
            return top--;
        else return top;
    }

    /**
     * Get the method Id from stack top without poping out it
     * 
     * @return method Id
     */
    int getMethodId()
    {
        // Every top accessor returns 0 on an empty stack, so a result of 0 does not by itself show
        // whether the stack is empty.
        if (top>=0)
          return methodId[top];
        else return 0;
    }

    /**
     * Get the cpu from stack top without poping out it
     * 
     * @return cpu
     */
    long getCpu()
    {
        if (top>=0)
            return cpu[top];
        else return 0;
    }

    /**
     * Get the clock time from stack top without poping out it
     * 
     * @return clock time
     */
    long getClock()
    {
        if (top>=0)
            return clock[top];
        else return 0;
    }

    /**
     * Get the accumulated cpu from stack top without poping out it
     * 
     * @return accumulated cpu
     */
    long getAccumulatedCpu()
    {
        if (top>=0)
            return accumulatedCpu[top];
        else return 0;
    }

    /**
     * Get accumulated clock time from stack top without poping out it
     * 
     * @return accumulated clock time
     */
    long getAccumulatedClock()
    {
        if (top>=0)
            return accumulatedClock[top];
        else return 0;
    }
    
    /**
     * Get the actual cpu time of a method
     * 
     * @return cpu plus accumulated cpu
     */
    long getRealCpu()
    {
    	 // The real time of a method is its own recorded value plus whatever pushAccumulated has
    	 // added to its slot since it was pushed.
    	 if (top>=0)
             return cpu[top] + accumulatedCpu[top];
         else return 0;
    }

    /**
     * Get actual clock time of a method
     * @return clock plus accumulated clock time
     */
    long getRealClock()
    {
    	 if (top>=0)
             return clock[top]+accumulatedClock[top];
         else return 0; 
    }
    
    /**
     * Accumlating the cpu and clock to the stack top; does nothing if the stack is empty
     * 
     * @param cpuTime
     * @param clockTime
     */
    void pushAccumulated(long cpuTime, long clockTime)
    {
        if (top<0)
            return;
        
        accumulatedCpu[top] += cpuTime;
        accumulatedClock[top] += clockTime;
    }
    
    /**
     * Clear all elements in the stack
     */
    void clear()
    {
        // Resetting top is enough to clear the stack. Stale array contents are harmless because
        // push resets both accumulated slots.
        top = -1;
    }

    /**
     * Check the stack is empty or not
     * 
     * @return <code>true</code> if it's emtpy
     */
    boolean isEmpty()
    {
        return (top == -1);
    }

    /**
     * Get the threadId which the stack belong to
     * 
     * @return threadId
     */
    int getThreadId()
    {
        return threadId;
    }

    /**
     * Get the thread which the stack belong to
     * 
     * @return associated Thread
     */
    Thread getAssociatedThread()
    {
        return (Thread)refToThread.get();
    }

    /**
     * Whether the associated thread is gone or the stack has been idle longer than IDLE_TIMEOUT
     * 
     * @return <code>true</code> if it should be deleted
     */
    boolean shouldBeDeleted()
    {
        // The stack is due for deletion once its thread has been collected, or, if the thread
        // still exists, once it has been idle for more than IDLE_TIMEOUT.
        boolean bReturn = refToThread.get() == null;
        if (!bReturn) {
            bReturn = System.currentTimeMillis() - lastRefTime > IDLE_TIMEOUT;
        }
        return (bReturn);
    }
}
