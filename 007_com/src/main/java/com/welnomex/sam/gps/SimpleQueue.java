package com.welnomex.sam.gps;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.util.LinkedList;
import java.util.Properties;

public class SimpleQueue 
{
    public static final String COPYRIGHT="Licensed Materials - Property of Examplesoft\n" +
                                         "5724-L62\n" +
                                         "\n" +
                                         "(C) Copyright Examplesoft Corp. 2004 All Rights Reserved.\n" +
                                         "\n" +
                                         "US Government Users Restricted Rights - Use, duplication or\n" +
                                         "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" +
                                         "\n" +
                                         "@(#)14  1.1  sam.gps/src/java/com/welnomex/sam/gps/SimpleQueue.java, am_sam.gps, itcam61_fp5 1/11/06 14:54:17\n" +
                                         "";

    public static final String MAINT="@(#)207829";

	private LinkedList queue = null; //the queue
	private String name = null; //name for debugging purpose
	private Object waitObject = new Object();
	private static int idCount = 0;
	private long maxSize = 0; //the maximum number of elements in the queue 
	private int maxAllowableSize = -1; //max number of elements that can be stored
	private int enqueued = 0; //total number of enqueue calls made
	private int dequeued = 0; //total number of dequeue calls made
	private int dropped = 0; //total number of elements dropped from the queue

    //logging facility
    private static final String GPS_TRACE_LOGGER = "CYN.trc.gps"; //$NON-NLS-1$
    private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(GPS_TRACE_LOGGER);	

	/**
	 * Constructor that creates a queue with an optional name.
	 *
	 * @param name optional name used to help in debugging.
	 */
	public SimpleQueue(String name)
    {
		super();
		queue =  new LinkedList();
		this.name = name;
	}
		
	/**
	 * Adds the passed Object to the end of the queue.
	 *
	 * @param  element <code>Object</code> to add to the queue.
	 */
	public synchronized void enqueue(Object element) {		
		
		int size = queue.size();
		enqueued++;
		if (maxAllowableSize != -1 && size >= maxAllowableSize)
		{
			if (dropped % 1000 == 0)
			{
                if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    TRC_LOGGER.log(LogLevel.INFO, this, "enqueue", "Dropping the data from GPS to PS : Total dropped: "+dropped+" Total enqueued: "+enqueued+"Total dequeued: "+dequeued); 
                }
			}
			dropped++;
			return; //drop the element
		}
		else
		{
			queue.addLast(element);
			updateMaxSize(queue.size());
		}
		//call notifyAll() only if the size of the list is 1
		if(queue.size() == 1)
			notifyAll(); //to wake a dequeue waiting on the empty queue
		
		return;
	}

	private void updateMaxSize(int size){
		
		//do not synchronize this function, since it is internal to the class
		//and is never called from outside the class
		if (maxSize < size)
			maxSize = size;
		
	}

	/**
	 * Returns the first object from the queue and removes it.
	 * If no object is available then it will block till it gets
	 * some element.
	 * 
	 * @return First <code>Object</code> from the queue
	 */
	public synchronized Object dequeue() throws InterruptedException
    {
		//return the object right at the top
		while (queue.size() == 0)
		{
			wait();
		}	
		
		dequeued++;
		return queue.removeFirst();
	}

	/**
	 * Returns the no of elements present in the Queue 
	 * 
	 * @return No of elements in the Queue
	 */
	public synchronized int getSize()
    {
		return queue.size();
	}

	/**
	 * Returns Name of the Queue 
	 * 
	 * @return Name of the Queue
	 */
	public String getName()
    {
		return name;
	}	

	/**
	 * Returns the current state of the Queue 
	 * 
	 * @return  properties object containing Queue Name , 
	 * 			number of elements, max size etc.
	 */
	public synchronized Properties getState()
    {
		Properties state = new java.util.Properties();
		state.put("Name of Queue ",this.name);
		state.put("size of Queue",""+queue.size());
		state.put("max size",""+maxSize);
		state.put("elements enqueued ",""+enqueued);
		state.put("element dequeued",""+dequeued);

		return state;
	}

	/**
	 * Returns the current state of the Queue 
	 * 
	 * @return  string containing a string in a formated manner, which
	 * 		contains Queue Name , number of elements, max size etc.
	 */
	public synchronized String getStateInStringFormat() 
	{
		StringBuffer buff = new StringBuffer(140);
		buff.append("Name of Queue =" + this.name);
		buff.append("\n");
		buff.append("size of Queue=" + queue.size());
		buff.append("\n");
		buff.append("max size=" + maxSize);
		buff.append("\n");
		buff.append("elements enqueued =" + enqueued);
		buff.append("\n");
		buff.append("element dequeued=" + dequeued);
		buff.append("\n");
		
		return buff.toString();		
	}	
	/**
	 * Empties the Queue
	 */
	public synchronized void emptyQueue()
    {
		if(queue != null)
			queue.clear();
	}

	/**
	 * Sets the maximum number of allowable elements in the Queue
	 */
	public void setMaxAllowableSize(int size)
	{
		maxAllowableSize = size; 
	}
	
	/**
	 * Gets the maximum number of allowable elements in the Queue
	 */
	public int getMaxAllowableSize()
	{
		return maxAllowableSize; 
	}
	public void testEnqueue(int num)
    {
		for(int i = 0; i < num;i++)
			enqueue(new Object());
		
	}
	
	public void testDequeue(int num) throws InterruptedException 
    {		
		for(int i = 0; i < num;i++)
			dequeue();		
	}
	
	public void test() 
    {
		//runnable use an inner class
		Runnable enqueue = new Runnable() {
			public void run(){
				testEnqueue(55000);
			}
		};
		
		Runnable dequeue = new Runnable(){
			public void run(){		
				try
                {
                    testDequeue(55000);
                }
                catch(Exception exc)
                {
                    exc.printStackTrace(System.err);
                }			
			}
		};
		new Thread(enqueue).start();
		new Thread(dequeue).start();
	}

	public static void main(String[] args) 
    {		
		SimpleQueue queue = new SimpleQueue("testQueue");
		queue.test();

		do
        {
			System.out.println(queue.getState());
			try
            {
                Thread.currentThread().sleep(100);
            }
            catch (Exception e)
            {
            }
			System.out.println(queue.getState());
		}
        while(queue.getSize() > 0);
	}
}
