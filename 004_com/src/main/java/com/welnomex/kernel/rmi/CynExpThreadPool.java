/*
 * Runs queued CynTask objects on a growable set of ThreadPoolExecutor worker threads and uses
 * helper threads to resize the set and reclaim hung workers. Callers hand tasks to addTask, which
 * appends them to queue_ and wakes one worker; workers take tasks from the head of that queue
 * under its monitor and keep activeThreads_ up to date. ThreadExpander adds workers, up to
 * maxPoolSize_, when it finds no idle worker. TaskTimerThread, started only through
 * startTaskTimerThread(true), marks tasks that run past threadTaskTimeOut_ as dirty, and
 * CleanupThread then releases their waiters and removes, interrupts or stops the worker. The
 * constructors call start, which creates minPoolSize_ workers and starts the cleaner and expander;
 * stop sets stop_ so that every loop and add method winds down.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.common.log.Log;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
  * A custom thread pool implementation.<BR>
  */
public class CynExpThreadPool
{
	public final static String COPYRIGHT =
		 "Licensed Materials - Property of IBM\n\n" +
         "5697-J18\n\n" +
    	 "(C) Copyright IBM Corp. 2004, 2008 All Rights Reserved.\n\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
    	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   	 public final static String ID = "@(#)66   1.12.1.2   itcam.ms/kernel.core/java/com/welnomex/kernel/rmi/CynExpThreadPool.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 12/30/08 08:11:28";
     public final static String MAINT = "@(#) 193475";

    /**
     * Constant int DEFAULT_MIN_POOL_SIZE.<BR>
     */
    protected final static int DEFAULT_MIN_POOL_SIZE = 5;

    /**
     * Constant int THREAD_TASK_TIMEOUT.<BR>
    */
	protected final static int THREAD_TASK_TIMEOUT = 180000;

    /**
     * Constant int IDLE_THREAD_TIMEOUT.<BR>
    */
	protected final static int IDLE_THREAD_TIMEOUT = 600000;
	
    /**
     * Constant int THREAD_EXPAND_INCREMENT.<BR>
     */
    protected final static int THREAD_EXPAND_INCREMENT = 5;

	/**
     * Maximum number of executor threads in the pool.<BR>
     */
	protected volatile int maxPoolSize_ = DEFAULT_MIN_POOL_SIZE ;

    /**
     * minPoolSize_ int.<BR>
     */
    protected volatile int minPoolSize_ = DEFAULT_MIN_POOL_SIZE;

    /**
     * poolSizeIncrement_ int.<BR>
     */
    protected volatile int poolSizeIncrement_ = THREAD_EXPAND_INCREMENT;

    /**
     * threadPriority_ priority of the pool threads.<BR>
     */
    protected volatile int threadPriority_ = Thread.NORM_PRIORITY;
    
    /**
     * threadTaskTimeOut_ ms to wait for a task in a thread to complete, otherwise the thread gets
     * marked dirty & removed.<BR>
     */
    protected volatile int threadTaskTimeOut_ = THREAD_TASK_TIMEOUT;

	/**
	 * idleThreadTimeOut_ ms to wait for the thread to be idle for no task to arrive, otherwise
	 * the thread exits.<BR>
	 */
    protected volatile int idleThreadTimeOut_ = IDLE_THREAD_TIMEOUT;
    
    /**
     * Boolean to imply whether the thread priority needs to be set or not
     */
    protected boolean setThreadPriority_ = true;
    
    
    /*
     * Number of consecutive checks without an idle executor before the pool expands.
     */
    protected int starvingThreshold_ = 2;

    /**
     * Write debug info to the outputstream.<BR>
     */
    protected boolean debug_ = false;

    /**
     * Queue stores all tasks.<BR>
     */
    protected LinkedList queue_ = null;

    /**
     * Executor threads of the pool.
     */
    protected List executorList_ = new LinkedList();

    /**
     * Guards every change to activeThreads_: the field is volatile for readers, but ++ and -- are
     * read-modify-write steps, so createExecutor, deleteExecutor and the worker's idle path all
     * change it while holding this monitor.
     */
    protected Object activeThreadLock_ = new Object();

    /**
     * Number of executor threads currently executing a task.<BR>
     */
    protected volatile int activeThreads_ = 0;

    /**
     * expLock_ Lock the expander thread waits on between checks.<BR>
     */
    protected Object expLock_ = new Object();

    /**
     * Thread that reclaims dirty executor threads.<BR>
     */
    protected CleanupThread dirtyThreadCleaner_ = null;

    protected LinkedList dirtyList_ = new LinkedList();

    /**
     * Monitor the queue tasks & start a new thread when needed.<BR>
     */
    protected ThreadExpander expanderThread_ = null;

	/**
	 * Monitor the task execution start time & if it expires, promote the
	 * task to be dirty.
	 */
	protected TaskTimerThread taskTimerThread_ = null;

	/**
	 * Flag to indicate whether the task timer needs to be started or not
	 */
	protected boolean startTaskTimerThread_ = false;

    /**
     * started_ boolean.<BR>
     */
    boolean started_ = false;

	/**
	 * Pool has been stopped, no more threads will be created.
	 */
	boolean stop_ = false;
	
	/**
	 * Pool name to be used in the logs.<BR>
	 */
	protected String pname_ ;

	/**
	 * Flag to indicate whether a hung executor thread is forcefully stopped with Thread.stop.
	 * Calling Thread.stop releases all the locks held by the thread, so shared data may be
	 * left partially updated.
	 */
	protected boolean stopThread_ = false;

	/**
	 * Flag to indicate whether a hung executor thread is interrupted.
	 */
	protected boolean interruptThread_ = true;

	/**
	 * Priority [1 - 10] given to a hung executor thread; -1 (the default) leaves the priority unchanged.
	 */
	protected int lowerPriorityWhenHung_ = -1 ;

	/**
	 * SimpleDateFormat keeps mutable internal state, so getFormatedDate formats only while holding
	 * this object's monitor; the pattern gives a 12-hour clock followed by an AM/PM marker.
	 */
	private SimpleDateFormat formatter_ = new SimpleDateFormat ("yyyy.MM.dd 'at' hh:mm:ss a");

    /**
     * Component names and message bundle used to build the two static loggers below; every trace
     * and error line written through TRC_LOGGER in this class goes to the trace component.
     */
    public final static String MSGS_COMPONENT = "CYN.msg.kernel";
    public final static String TRACE_COMPONENT = "CYN.trc.kernel";
    public final static String KERNEL_MSGS = "com.ibm.tivoli.kernel.resource.LogMessages";

	private final static IExtendedLogger MSG_LOGGER =
		LogUtil.getMessageLogger(CynExpThreadPool.MSGS_COMPONENT, CynExpThreadPool.KERNEL_MSGS);
	private final static IExtendedLogger TRC_LOGGER =
		LogUtil.getTraceLogger(CynExpThreadPool.TRACE_COMPONENT);

    /**
      * <pre>
      *  Constructor to create a pool.<BR>
      * </pre>
      * @param name String
      * @param log Log
      */
    public CynExpThreadPool(String name, Log log)
    {
        // Uses DEFAULT_MIN_POOL_SIZE as the requested size, so max and min both start at 5 and
        // start creates 5 workers.
        this(name, DEFAULT_MIN_POOL_SIZE, null);
    }

    /**
      *  Constructor to create a pool.<BR>
      * @param poolSize int
      * @param log Log
      */
    public CynExpThreadPool(String name, int poolSize, Log log)
    {
		// initCtor must run before start, because start creates workers that read queue_ and
		// registers each of them with taskTimerThread_, and initCtor is where both objects are
		// built.
		initCtor(name, poolSize, Thread.NORM_PRIORITY, null, false);
        start();
    }
    
    /**
     *  Constructor to create a pool.<BR>
     * @param poolSize int
     * @param log Log
     */
    public CynExpThreadPool(String name, int poolSize, int threadPriority, Log log) {
		// The priority is stored in threadPriority_ and applied in each ThreadPoolExecutor
		// constructor while setThreadPriority_ is true, which is its initial value.
		initCtor(name, poolSize, threadPriority, null, true);
		start();
    }

	/**
	 *  Constructor to create a pool.<BR>
	 * @param name String
	 * @param poolSize int
	 * @param log Log
	 * @param props Properties
	 */
	public CynExpThreadPool(String name, int poolSize, Log log, Properties props) {
		String METHOD = "public CynExpThreadPool(String name, int poolSize, Log log, Properties props)  ";
		// Unlike the other constructors, this one calls start only after the properties below have
		// been applied, so the first minPoolSize_ workers already use the configured size and
		// priority; props is read directly and must not be null.
		initCtor(name, poolSize, Thread.NORM_PRIORITY, null, false);

		// Hanging worker threads are stopped unless explicitly disabled.
		String strStopThread = props.getProperty((pname_ + ".threadpool.stopThread"));

		// Any value except "false" (case ignored), including a missing key, turns on the forced
		// Thread.stop of hung workers.
		if(strStopThread != null && strStopThread.equalsIgnoreCase("false")) {
			if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(
								LogLevel.INFO,
								this,
								METHOD,
								getLogMessage("Threads won't be forcefully stopped if hung"));
			}
			stopThread_ = false;
		} else
			stopThread_ = true;

		// The default here is "false", so unless the key is set to some other value, hung workers
		// are not interrupted; the field's initial true applies only to pools built by the other
		// constructors.
		String strIntrThread =
			props.getProperty(
				(pname_ + ".threadpool.interruptThread"),
				"false");
		if (strIntrThread != null
			&& strIntrThread.equalsIgnoreCase("false")) {
			interruptThread_ = false;
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(
					LogLevel.INFO,
					this,
					METHOD,
					getLogMessage("Threads will NOT be interrupted if hung"));
			}
		} else {
			interruptThread_ = true;
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(
					LogLevel.INFO,
					this,
					METHOD,
					getLogMessage("Threads will be interrupted if hung"));
			}
		}

		String lowerPriStr = props.getProperty(
			(pname_ + ".threadpool.lowerPriority"),
			"-1");
		// A missing key or "-1" leaves lowerPriorityWhenHung_ at -1. Any other value goes through
		// Integer.parseInt, so non-numeric text throws NumberFormatException out of the
		// constructor; "3" sets priority 3, while "0" or "11" fails the 1..10 check and is only
		// logged.
		if (lowerPriStr != null
			&& (!lowerPriStr.equals("-1"))) {
			int lower = Integer.parseInt(lowerPriStr);
			if (lower >= 1 && lower <= 10) {
				lowerPriorityWhenHung_ = lower;
				if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							"Threads Priority will be lowered if hung to: "
								+ lowerPriorityWhenHung_));
				}


			} else {
				if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							"Threads Priority will NOT be lowered if hung"));
				}

			}
		}else {
			if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							"Threads Priority will NOT be lowered if hung"));
				}
		}
		// Reads the six sizing and timeout keys, each prefixed with the pool name; missing or
		// invalid ones keep their current values.
		setThreadPoolParams(props);
		start();
	}

	/**
	 * Starts the task timer thread when flag is true; it is not started by default.
	 */
	public synchronized void startTaskTimerThread(boolean flag){
		String  METHOD = "startTaskTimerThread(boolean flag)" ;
		// A false flag does nothing. A true flag starts the thread built in initCtor, so this must
		// be called at most once per pool and before stop, which sets taskTimerThread_ to null;
		// Thread.start throws IllegalThreadStateException on a second call.
		if(flag){
			if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(
					LogLevel.INFO,
					this,
					METHOD,
					getLogMessage("Starting " + pname_ +" TaskTimer Thread "));
			}
			startTaskTimerThread_ = flag;
			// Start these threads :-
			taskTimerThread_.setPriority(8);
			taskTimerThread_.start() ;
		}
	}

	/**
	 * Each argument is a decimal string or null. Null leaves the field alone, and getIntValue
	 * turns unparsable text into -1, which then fails the range checks below. Sizes accept 0 and
	 * up, the priority accepts 1..10, and both timeouts accept only values above 0.
	 */
	private void setProps(String max, String min, String inc, String pri, String tout, String idout){
		String METHOD = "setProps(String max, String min, String inc, String pri, String tout, String idout)";
		if ((max) != null) {
					// max and min are set independently, and no ordering between them is enforced
					// at this point.
					int intVal = getIntValue(max);
					if (intVal >= 0)
						maxPoolSize_ = intVal;
				}

				if ((min) != null) {
					int intVal = getIntValue(min);
					if (intVal >= 0)
						minPoolSize_ = intVal;
				}

				if ((inc) != null) {
					int intVal = getIntValue(inc);
					if (intVal >= 0)
						poolSizeIncrement_ = intVal;
				}

				if ((pri) != null) {
					int intVal = getIntValue(pri);
					// A valid new priority is pushed to the running workers at once; workers
					// created later pick it up in their constructor.
					if (intVal >= 1 && intVal <= 10) {
						threadPriority_ = intVal;
						// Set to the current set of threads :-
						setAllExecutorThreadPriority();
					}
				}

				if ((tout) != null) {
					int intVal = getIntValue(tout);
					// Zero and negative values are rejected, so "0" keeps the current task
					// timeout.
					if (intVal > 0)
						threadTaskTimeOut_ = intVal;
				}

				if ((idout) != null) {
					int intVal = getIntValue(idout);
					if (intVal > 0)
						idleThreadTimeOut_ = intVal;
				}

				// Built in the same order as the input format of setThreadPoolParams(String), so
				// the logged values can be passed straight back.
				String input =
					""
						+ maxPoolSize_
						+ ","
						+ minPoolSize_
						+ ","
						+ poolSizeIncrement_
						+ ","
						+ threadPriority_
						+ ","
						+ threadTaskTimeOut_
						+ ","
						+ idleThreadTimeOut_;
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							new StringBuffer()
								.append("## New ThreadPool Properties: ")
								.append(
									"maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut")
								.append(" \n Values: ")
								.append(input)
								.toString()));
				}
	}

	public int getTaskTimeOut(){ return threadTaskTimeOut_; }

	/*
	 * This Method sets the pool threads from outside
	 * Format of input: maxPoolSize,minPoolSize,poolSizeIncrement,
	 * threadPriority,threadTaskTimeOut,idleThreadTimeOut
	 * Example: 50,10,10,5,180000,180000
	 */
	public void setThreadPoolParams(String input) throws Exception {

		String METHOD = "setThreadPoolParams(String input)";

		// A null input is treated as a no-op, not as an error.
		if (input == null)
			return;

		try {

			StringTokenizer tok = new StringTokenizer(input, ",");

			// Exactly six tokens are required. StringTokenizer skips empty fields, so
			// "50,,10,5,180000,180000" counts five tokens and is rejected.
			if (tok.countTokens() != 6) {
				if (TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							new StringBuffer()
								.append(
									"Improper params, use getThreadPoolParams for proper format: ")
								.append("input: ")
								.append(input)
								.toString()));
				}
				throw new Exception(
					(new StringBuffer()
						.append(
							"Improper params, use getThreadPoolParams for proper format: ")
						.append("input: ")
						.append(input))
						.toString());
			}

			// Tokens are consumed in the documented order: max, min, increment, priority, task
			// timeout, idle timeout. A token that is not a plain integer, such as " 10" with a
			// leading space, becomes -1 in getIntValue; it is logged and skipped instead of
			// failing the call.
			setProps(tok.nextToken(), tok.nextToken(), tok.nextToken(), tok.nextToken(), tok.nextToken(), tok.nextToken());
			// The timer's check interval is derived from threadTaskTimeOut_, so it is recomputed
			// after every successful parse.
			if(taskTimerThread_ != null)
				taskTimerThread_.setTaskThreadTimer();
		} catch (Exception exc) {
			// The format exception thrown above is logged here as well, and every caught exception
			// is then rethrown to the caller.
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				this.getExceptionLogMessage(exc));
			TRC_LOGGER.exception(
				LogLevel.ERROR,
				this,
				METHOD,
				exc);
			// throw it!!
			throw exc;
		}
	}

	/*
	 *  Sets the Thread pool param values from properties prefixed with the pool name
	 */
	public void setThreadPoolParams(Properties props) {
		// A null props is a no-op. Keys have the form "<pool name>.threadpool.<field>", so for a
		// pool named P the maximum size is read from "P.threadpool.maxPoolSize".
		if (props != null) {
		String max = props.getProperty((pname_ + ".threadpool.maxPoolSize"));
		String min = props.getProperty((pname_ + ".threadpool.minPoolSize"));
		String inc = props.getProperty((pname_ + ".threadpool.poolSizeIncrement"));
															String pri = props.getProperty((pname_ + ".threadpool.threadPriority"));
															String tout =
																props.getProperty(
																	(pname_ + ".threadpool.threadTaskTimeOut"));
															String idout =
																props.getProperty(
																	(pname_ + ".threadpool.idleThreadTimeOut"));
				setProps(max, min, inc, pri, tout, idout);
		}
	}

	/**
	 * Returns a string for the pool status
	 */
	public String getThreadPoolParams(){
		// The counts are read one after another without holding the pool's locks, so together they
		// form a snapshot, not an atomic view.
		StringBuffer str = new StringBuffer();
		// The helper thread references are copied to locals because stop can set the fields to
		// null between a null check and the isAlive call.
		CleanupThread cleaner = dirtyThreadCleaner_;
		ThreadExpander expander = expanderThread_;
		str.append(
			new StringBuffer()
				.append(" Total number of waiting tasks: ")
				.append(getTaskCount())
				.append(" Active Threads: ")
				.append(getActiveCount())
				.append(" Current Pool Size: ")
				.append(getCurrentPoolSize())
				.append(" \n")
				.toString());
		str.append(
			new StringBuffer("")
				.append(" Internal Thread isAliveStates:: ")
				.append(" CleanupThread: ")
				.append(cleaner != null && cleaner.isAlive())
				.append(" ThreadExpander: ")
				.append(expander != null && expander.isAlive())
				.toString());
		if(taskTimerThread_ != null)
			 str.append( new StringBuffer()
					.append(" TaskTimerThread: ")
					.append(taskTimerThread_.isAlive())
					.append(" \n")
					.toString());
		else
			str.append(" \n");
		// Values
		str.append(" maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut \n");
		// The values follow the same order as the input of setThreadPoolParams(String), so the
		// text after "Values: " can be passed back to it.
		str.append(
			new StringBuffer()
				.append(" Values: ")
				.append(maxPoolSize_)
				.append(",")
				.append(minPoolSize_)
				.append(",")
				.append(poolSizeIncrement_)
				.append(",")
				.append(threadPriority_)
				.append(",")
				.append(threadTaskTimeOut_)
				.append(",")
				.append(idleThreadTimeOut_)
				.append("\n")
				.toString());
		return str.toString();
	}

	/**
	 * Returns -1 for null and for unparsable text, and callers treat -1 as "no value". A literal
	 * "-1" cannot be told apart from these cases and is also rejected by the callers' range
	 * checks.
	 */
	private int getIntValue(String val) {
		String METHOD = "getIntValue(String val)";
		int result = -1;
		try {
			if (val != null) {
				result = Integer.parseInt(val);
			}

		}catch(Throwable e){
			TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				this.getExceptionLogMessage(e));
			TRC_LOGGER.exception(
				LogLevel.ERROR,
				this,
				METHOD,
				e);
			result = -1;
		}

		return result;
	}

	private void initCtor(String name, int poolSize, int threadPriority, Log log, boolean setPriority) {
		maxPoolSize_ = poolSize;
		pname_ = name;
		threadPriority_ = threadPriority;
		// maxPoolSize_ is never left below minPoolSize_: with the default minimum of 5, a poolSize
		// of 3 gives a maximum of 5, and a poolSize of 20 gives 20.
		if (maxPoolSize_ < minPoolSize_)
			maxPoolSize_ = minPoolSize_;
		queue_ = new LinkedList();
		// The timer thread is only created here; createExecutor registers every worker with it,
		// whether or not startTaskTimerThread(true) has started it.
		taskTimerThread_ = new TaskTimerThread(this);
	}

    /**
     * Writes to standard output instead of the trace logger; killThread falls back to the
     * Throwable overload when its own handling fails.
     */
    public void logMessage(String mesg)
    {
    	String lmesg = new StringBuffer().append("## Pool.").append(pname_).append(": ").append(mesg).toString();
        System.out.println(lmesg);
        System.out.flush();
    }

    public void logMessage(Throwable exc)
    {
        if(exc == null) return;

        // Tags the message with the calling thread's name instead of the pool name, unlike the
        // String overload.
        String tname = Thread.currentThread().getName();
        String lmesg = new StringBuffer().append("##  Exception: Pool.").append(tname).append(" : ").append(exc.getMessage()).toString();
        System.out.println(lmesg);
        System.out.flush();
    }

    public String getLogMessage(String str)
    {
    	// The "## Pool.<name>: " prefix is shared by most trace lines in this class, so one pool's
    	// entries can be filtered out of a shared log.
    	return new StringBuffer().append("## Pool.").append(pname_).append(": ").append(str).toString();
    }

    public String getExceptionLogMessage(Throwable exc)
    {
        // exc must not be null, because its message is read directly; the prefix carries the
        // current thread's name.
        return new StringBuffer().append("## Exception: Pool.").append(Thread.currentThread().getName()).append(" : ").append(exc.getMessage()).toString();
    }

    /**
     * Reflects only whether start has run: stop does not reset started_.
     */
    public boolean isActive(){ return started_; }

    /**
      * Get the current number of tasks on the CynExpThreadPool.<BR>
      * @return int count.<BR>
      */
    public int getTaskCount() { return queue_.size(); }

    /**
      * Get the current number of thread on the pool.<BR>
      *
      * @return int count.<BR>
      */
    public int getCurrentPoolSize() { return executorList_.size(); }

    /**
      * Get the max number of thread currently.<BR>
      *
      * @return int count.<BR>
      */
     public int getMaxPoolSize() { return maxPoolSize_; }


    /**
      * Get the current number of active threads on the CynExpThreadPool.<BR>
      *
      * @return int count.<BR>
      */
    public int getActiveCount() { return activeThreads_; }

    public String getName() { return pname_; }

    /**
      * Raise the max number of threads on the pool; smaller values are ignored.<BR>
      *
      * @param newPoolSize int.<BR>
      */
    public synchronized void setMaxPoolSize(int newPoolSize)
    {
        // Only ever raises the limit: from 10, a call with 8 leaves 10 and a call with 15 sets 15.
        // The expander reads the new value at its next expansion.
        if(newPoolSize > maxPoolSize_) maxPoolSize_ = newPoolSize;
    }
    
    private void setAllExecutorThreadPriority() {
    	String METHOD = "setAllExecutorThreadPriority()";
    	try {
    		int priority = threadPriority_;
    		// Thread.setPriority throws IllegalArgumentException outside 1..10, so an out-of-range
    		// value is only logged and no thread is touched.
    		if(priority < Thread.MIN_PRIORITY || priority > Thread.MAX_PRIORITY) {
    			if(TRC_LOGGER.isLogging(LogLevel.WARN)) {
									TRC_LOGGER.log(
										LogLevel.WARN,
										this,
										METHOD,
										getLogMessage(
											new StringBuffer()
												.append("Invalid thread priority, Thread Pool priority could not be set to : ")
												.append(priority)
												.toString()));
								}
    			return;
    		}
    		// Iterates while holding executorList_'s monitor, because createExecutor and
    		// deleteExecutor change the list from other threads.
    		synchronized(executorList_) {
    			Iterator iter = executorList_.iterator();
    			while(iter.hasNext()) {
    				ThreadPoolExecutor exec =(ThreadPoolExecutor) iter.next();
    				exec.setPriority(priority);
    			}
    		}
    	}catch(Throwable exc){
    		TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				this.getLogMessage(
		new StringBuffer()
			.append("Exception occured when setting thread Pool priority to : ")
			.append(threadPriority_)
			.append(" Exception: ")
			.append(exc)
			.toString()));
					TRC_LOGGER.exception(
						LogLevel.ERROR,
						this,
						METHOD,
						exc);
    	}
    }

    private void createExecutor()
    {
    	String METHOD = "createExecutor()";
        try
        {
            // The worker name is built from the pool name and the creation time in ms, for example
            // "<pool>-<ms>", and the worker constructor adds ".ExecutorThread" to it.
            long id = System.currentTimeMillis();
            ThreadPoolExecutor exec = new ThreadPoolExecutor(this, new StringBuffer().append(pname_).append("-").append(id).toString());
            // activeThreads_ is raised before start because the worker lowers it when it first
            // waits on an empty queue: a new worker with nothing to do takes the count up by one
            // here and back down when it sleeps, leaving it balanced.
            synchronized(activeThreadLock_) {
            	activeThreads_ ++;
            }
            exec.start();
            // The worker is added to the list only after it starts, so for a moment it can already
            // take tasks while getCurrentPoolSize and the expander do not yet count it.
            synchronized(executorList_) {
            	executorList_.add(exec);
            }
            if(taskTimerThread_ != null)
				taskTimerThread_.addExecutor(exec);
        }
        catch(Throwable exc)
        {
        	TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				this.getExceptionLogMessage(exc));
			TRC_LOGGER.exception(
				LogLevel.ERROR,
				this,
				METHOD,
				exc);

        }
    }

    private void deleteExecutor(ThreadPoolExecutor exec)
    {
    	String METHOD = "deleteExecutor(ThreadPoolExecutor exec)";
        try
        {        	
			// The stop flag is set before the interrupt so that a worker woken from queue_.wait
			// sees isStop at its next loop test and leaves.
			exec.setStopFlag(true);
			exec.interrupt();
			boolean isPresent = true;

            synchronized(executorList_) {
            	if(executorList_.contains(exec)) {
            		executorList_.remove(exec);
            	}else {
            		isPresent = false;
            	}
            }

            if(taskTimerThread_ != null)
				taskTimerThread_.removeExecutor(exec);
			
			// activeThreads_ is lowered only if this call actually removed the worker from the
			// list, so a repeated delete of the same worker does not lower the count twice.
			if(isPresent) {
				synchronized(activeThreadLock_) {
					activeThreads_ --;
				}
				if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
						LogLevel.INFO,
						this,
						METHOD,
						getLogMessage(
							new StringBuffer()
								.append("Removed a Executor Thread from Pool: ")
								.append(exec.getName())
								.toString()));
				}
			}

		}
       catch(Throwable exc)
        {
        	TRC_LOGGER.log(
				LogLevel.ERROR,
				this,
				METHOD,
				this.getExceptionLogMessage(exc));
			TRC_LOGGER.exception(
				LogLevel.ERROR,
				this,
				METHOD,
				exc);

		 }
    }

    private String getFormatedDate()
    {
        Date dt = new Date();
        // Formatting holds formatter_'s monitor because the cleaner, expander and timer threads
        // all call this method for their alive logs.
        synchronized(formatter_) {
        	return formatter_.format(dt);
        }
    }


	/**
	  * Call back when a task has timed out.<BR>
	  *
	  * @param task CynTask.<BR>
	  */
	public void setDirty(CynTask task)
	{
		// Reached from TaskTimerThread after it marks the task dirty. The worker is the one stored
		// by setExecutorThread just before task.run, and a null worker is ignored.
		ThreadPoolExecutor exec = (ThreadPoolExecutor)task.getExecutorThread();
		if(exec != null) exec.setDirty(true);
	}

    /**
      * Start the CynExpThreadPool. This needs to be the first call to get the pool rolling.<BR>
      *
      */
    public synchronized void start()
    {
    	String METHOD = "start()";
        // Populate the executors list first
        for(int i=0 ;i<minPoolSize_ ; i++) createExecutor();

		// minPoolSize_ workers are created before any helper thread starts; with the default of 5,
		// the pool holds 5 workers when start returns.
		if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(
				LogLevel.INFO,
				this,
				METHOD,
				getLogMessage("Starting " + pname_ +" DirtyTaskCleaner Thread "));
		}
        // Start these threads :-
        dirtyThreadCleaner_ = new CleanupThread(this);
        // The cleaner runs at priority 10, above workers running at threadPriority_.
        dirtyThreadCleaner_.setPriority(Thread.MAX_PRIORITY);
        dirtyThreadCleaner_.start() ;
		
		// Enable the Thread Size
		if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(
				LogLevel.INFO,
				this,
				METHOD,
				getLogMessage("Starting " + pname_ +" Expander Thread "));
		}
        expanderThread_ = new ThreadExpander(this);
        expanderThread_.start();
		// Set the locals
        started_ = true;
		// The flags are set last, after all threads are running. start does not check started_, so
		// every call creates another minPoolSize_ workers plus a new cleaner and expander.
		stop_ = false;
    }

    /**
     * Sets stop_ first, so every loop and add method that tests it stops taking work, then
     * interrupts the expander, the workers, the cleaner and the timer and drops the references.
     * Tasks still in queue_ are not run, and the threads are not joined.
     */
    public synchronized void stop()
    {
    	String METHOD = "stop()";
    	if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
    		TRC_LOGGER.log(
				LogLevel.INFO,
				this,
				METHOD,
				getLogMessage("Stopping Pool Executor threads..."));
    	}
    	stop_ = true;
        if(expanderThread_ != null) {
        	expanderThread_.interrupt();
	        expanderThread_ = null;
	    }
	    
	    // Each worker gets the stop flag and an interrupt, so one blocked in queue_.wait wakes at
	    // once instead of after idleThreadTimeOut_.
	    synchronized(executorList_) {
	    	Iterator iter = executorList_.iterator();
	    	while(iter.hasNext()) {
	    		ThreadPoolExecutor exec = (ThreadPoolExecutor)iter.next();
	    		exec.setStopFlag(true);
	    		exec.interrupt();
	    	}
	    }
	    
	    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
	    	TRC_LOGGER.log(
				LogLevel.INFO,
				this,
				METHOD,
				getLogMessage("Stopping ThreadCleaner..."));
	    }
	    
	    if(dirtyThreadCleaner_ != null) {
	    	dirtyThreadCleaner_.interrupt();
	        dirtyThreadCleaner_ = null;
	    }
		
		if(taskTimerThread_ != null) {
			if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
				TRC_LOGGER.log(
					LogLevel.INFO,
					this,
					METHOD,
					getLogMessage("Stopping TaskTimerThread..."));
			}
			taskTimerThread_.interrupt();
			taskTimerThread_ = null;
		}

	    // sleep is static, so this pauses the thread calling stop for 2000 ms to give the other
	    // threads time to see the flags before stop returns.
	    try { Thread.currentThread().sleep(2000); }catch(Exception exc){}
		
		if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
			TRC_LOGGER.log(
				LogLevel.INFO,
				this,
				METHOD,
				getLogMessage("Stopping Pool successful"));
		}
        
    }

    
    /**
      *  Schedule a task.<BR>
	  *  METHOD : addTask.
	  *  @param task CynTask.<BR>
      */
    public void addTask(CynTask task )
    {
        String METHOD = "addTask(CynTask task )";

        try
        {
            if(task == null) return;
            
            // Tasks offered after stop are dropped without an error or a return value.
            if(stop_) return;

            if(task != null)
            {
                synchronized(queue_)
                {
                    queue_.add(task);
                    // A single notify matches the single task just added: it wakes one waiting
                    // worker, and a worker that is not waiting finds the task at its next check of
                    // the queue.
                    queue_.notify();
                }
            }

        }
		catch(Throwable e)
		{
			TRC_LOGGER.log(
					   	LogLevel.ERROR,
					   	this,
					   	METHOD,
					  	getExceptionLogMessage(e));
			TRC_LOGGER.exception(LogLevel.ERROR,
						 this,
						 METHOD,
						 e);
		}
    }

    /***************************************************************
    ************ INNER CLASS THAT RUNS THE TASKS **************
    ***************************************************************/
    static class ThreadPoolExecutor extends Thread
    {
    
        /**
         * Reference to CynExpThreadPool.
         */
        private final CynExpThreadPool pool;

        /**
         * isStop boolean.
         */
        protected boolean isStop = false;

        /**
         * isSleep boolean.
         */
        protected boolean isSleep = false;

        /**
         * isDirty boolean.
         */
        protected boolean isDirty = false;

		/**
		 * Start time of the running task, or of the current idle wait
		 */
         protected long startTime = -1 ;

        /**
         * CynTask task.
         */
        protected CynTask task = null;

        /**
         * Set only in run, while holding executorList_'s monitor, when this worker decides to
         * retire after idling. Other idle workers leave such workers out of their count, and the
         * cleaner deletes them instead of treating them as hung.
         */
        protected boolean selfTimedOut = false ;

	/**
	  *  Constructor.<BR>
	  *  METHOD : ThreadPoolExecutor.
	  *  @param pool CynExpThreadPool.<BR> 
	  *  @param name String.<BR>
	  */
        public ThreadPoolExecutor(CynExpThreadPool pool, String name)
        {
            super(new StringBuffer().append(name).append(".ExecutorThread").toString());
            this.pool = pool;

            isStop = false;
            isSleep = false;
            isDirty = false;
            startTime = -1;
            task = null;
            selfTimedOut = false ;
            isStop = false;
             // setThreadPriority_ starts out true, so by default every worker starts at the pool
             // priority.
             if(pool.setThreadPriority_) setPriority(pool.threadPriority_);
        }

        /**
         * Stop the thread.<BR>
         *
         * @param b boolean.<BR>
         */
        public void setStopFlag(boolean b) { isStop = b ; }

		/**
		 * Get thread job start time
		 */
		public long getTaskStartTime(){ return startTime ; }

        /**
         * Get the current executing task by this executor thread.<BR>
         *
         * @return CynTask.<BR>
         */
        public CynTask getCurrentTask() { return task; }

        /**
         * Mark the thread dirty and hand it to the cleanup thread.<BR>
         *
         * @param flag boolean.<BR>
         */
        public void setDirty(boolean flag)
        {
            try
            {
                // Ignored during stop, because the cleaner is shutting down as well.
                if(pool.stop_) return;

                // The dirty flag only moves from false to true, so a worker is passed to the
                // cleaner through this method at most once; later calls, including the one in
                // run's finally block, return here.
                if(isDirty) return;

                if(flag != isDirty)
                {
                    isDirty = flag;
                    if(isDirty && pool.dirtyThreadCleaner_ != null) pool.dirtyThreadCleaner_.addDirtyThread(this);
                }
            }catch(Throwable e){}
        }

        /**
          * Get is a thread as timed out.<BR>
          *
          * @return boolean isDirty.<BR>
          */
        public boolean isDirty() { return isDirty; }

        public boolean getSelfTimedOut() { return selfTimedOut; }

	/**
	  *  Run the tasks.<BR>
      *  METHOD: run.
	  */
        public void run()
        {
        	// Each round takes the head of queue_ if there is one. Otherwise the worker counts
        	// itself idle, waits up to idleThreadTimeOut_, and either takes a task or retires if
        	// the wait ran out and more than minPoolSize_ live workers remain. A task runs with
        	// its start time recorded for the timer, and setDone plus notifyAll then release
        	// anyone waiting on it.
        	String METHOD = "run()";
            try
            {
                // isStop is set by deleteExecutor, stop and killThread; any one of the three
                // conditions ends the loop and leads to the finally block below.
                while(!this.isInterrupted() && !isStop && !pool.stop_) // Make an attempt to run & reuse the thread
                {
                    try
                    {                    	
                       boolean isEmpty = false;
           
                        // Check if there is a task pending
                        synchronized(pool.queue_)
                        {
                            isEmpty = pool.queue_.isEmpty();
                            if(!isEmpty){
                            	// startTime is stamped here when the task is taken and again just
                            	// before task.run, so the timer measures from the later of the
                            	// two.
                            	startTime = System.currentTimeMillis();
                            	task = (CynTask)pool.queue_.removeFirst();
                            }else{
                            	task = null;
                            }
                        }

						// Wait for a task when the queue is empty
                        if(task == null)
                        {
                        	if(isStop)
                        		return;
                        		
                            try
                            {
                                isSleep = true;
                                synchronized(pool.activeThreadLock_) {
                                	// While waiting, the worker is not counted as active. The
                                	// finally block adds it back, so every path through this block
                                	// leaves activeThreads_ where it was. The expander reads
                                	// executorList_.size() - activeThreads_ as the number of idle
                                	// workers.
                                	pool.activeThreads_ --;
                                }

                                // Keep a watch on the Interval to see if it timed out or not
                                startTime = System.currentTimeMillis();

					            boolean isQEmpty = false ;

                                synchronized(pool.queue_)
                                {
                                    // wait returns after a notify from addTask, an interrupt, the
                                    // timeout or a spurious wakeup, so emptiness is checked again
                                    // right after it.
                                    if(pool.queue_.isEmpty())
                                    	pool.queue_.wait(pool.idleThreadTimeOut_);
                                    isQEmpty = pool.queue_.isEmpty();
                                    if(!isQEmpty){
                                    	startTime = System.currentTimeMillis();
                                    	task = (CynTask)pool.queue_.removeFirst();
                                    }else{
                                    	task = null;
                                    }
                                }

                                // Exit when idle past the timeout while the pool is above its minimum size
                                if(isQEmpty && (System.currentTimeMillis() - startTime) > pool.idleThreadTimeOut_)
                                {
                                    int sz = 0 ;
					                // Counting and flagging happen under the list's lock so that
					                // two workers timing out together cannot both act on the same
					                // count: with a minimum of 5 and 6 live workers, the first
					                // sets selfTimedOut, and the second then counts 5 and stays.
					                synchronized(pool.executorList_) {
					                	// executors already leaving are not counted
					                	Iterator it = pool.executorList_.iterator();
					                	while(it.hasNext()) {
					                		if(!((ThreadPoolExecutor)it.next()).getSelfTimedOut())
					                			sz++;
					                	}
					                	if(sz > pool.minPoolSize_)
					                		selfTimedOut = true ;
					                }

                                    if(sz > pool.minPoolSize_)
									{
										if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                    			TRC_LOGGER.log(
                                    					LogLevel.INFO,
                                    					this,
                                    					METHOD,
                                    					pool.getLogMessage(
                                    						new StringBuffer().append("Thread Exiting as it is idle for this time: ").
                                    						append(pool.idleThreadTimeOut_).toString()));
                                    	}
                                    	// selfTimedOut, set above under the list's lock, makes the
                                    	// cleanup thread delete this executor without treating it
                                    	// as hung. isStop stops any further reuse, and setDirty
                                    	// hands the thread to the cleaner.
									    isStop = true ;
									    setDirty(true);
                                    }
                                }
                            }
                            catch(Exception slexc) { /*Suppress*/ }
                            finally
                            {
                            	synchronized(pool.activeThreadLock_) {
                                	pool.activeThreads_ ++;
                            	}
                                isSleep = false;
                            }

                            // A retiring worker leaves here; the outer finally calls setDirty
                            // again, which does nothing because isDirty is already true.
                            if(selfTimedOut) return;
                        }

                        if(task != null)
                        {
                        	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MID)) {
                        		TRC_LOGGER.log(
									LogLevel.DEBUG_MID,
									this,
									METHOD,
									pool.getLogMessage("Run the Task"));
                        	}

                            try
                            {
                                /*
                                 * We will see if the task is a dirty task or not
                                 * If it is a dirty task, dont process it, continue with the next in the Q
                                 */
                                if(task.isDirty())
                                {
                                	if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                                    TRC_LOGGER.log(
                                    				LogLevel.INFO,
                                    				this,
                                    				METHOD,
                                    				pool.getLogMessage(
                                    					new StringBuffer()
                                    						.append(" Dirty Task, timedout while in the Queue ").
                                    						append(task).
                                    						toString()));
                                    }
                                }else {

                                	// Recording this worker on the task lets pool.setDirty, called
                                	// by the timer, find the worker that is running it.
                                	task.setExecutorThread(this);								

                                	// Stamped again just before run, so the task timeout counts
                                	// from the start of execution, not from removal from the
                                	// queue.
                                	startTime = System.currentTimeMillis();

									try {
                                		task.run();
									}finally {
										// setDone is called even when run throws, so waiters never
										// block forever. notifyAll is called for a dirty thread too,
										// because killThread may no longer see the task.
										task.setDone(true);
	                                	synchronized(task) {
	                                		task.notifyAll();
	                                	}
									}
                                }
                            }
                            catch(Exception ignore)
                            {
                            	if(ignore instanceof InterruptedException){

                               	}
                            	// An Exception from task.run is logged and the worker moves on to
                            	// the next task; an Error is not caught here, so it ends the
                            	// worker through the outer finally.
                            	TRC_LOGGER.log(
                               				LogLevel.ERROR,
                               				this,
                               				METHOD,
                               				pool.getExceptionLogMessage(ignore));
                               	TRC_LOGGER.exception(
                               				LogLevel.ERROR,
                               				this,
                               				METHOD,
                               				ignore);
                            }
                            finally {
                            	// task is cleared after each run so that getCurrentTask returns
                            	// null while the worker is idle, and the timer and killThread
                            	// leave it alone.
                            	task = null;
                            }
                        }
                    }
                    catch(Exception wexc)
                    { 
                    	TRC_LOGGER.log(
                    			LogLevel.ERROR,
                    			this,
                    			METHOD,
                    			pool.getLogMessage(
                    				"Some exception occured in ThreadPoolExecutor, priniting and ignoring!!"));
                         TRC_LOGGER.exception(
                                LogLevel.ERROR,
                                this,
                                METHOD,
                                wexc);
                     }
                }
            }
            catch(Exception te)
            {
                if(te instanceof InterruptedException)
                {
                    // Suppress stack; Interruption is valid for this class.                
                }
                else
                {
                    TRC_LOGGER.log(
                    			LogLevel.ERROR,
                    			this,
                    			METHOD,
                    			pool.getExceptionLogMessage(te));
                	TRC_LOGGER.exception(
                                LogLevel.ERROR,
                                this,
                                METHOD,
                                te);
                }
            }		
            finally
            {
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            		TRC_LOGGER.log(
            					LogLevel.DEBUG_MIN,
            					this,
            					METHOD,
            					pool.getLogMessage("Executor Thread Exiting !!"));
            	}
                // Every exit from the loop marks the worker dirty so that the cleaner removes it
                // from executorList_. During stop, setDirty returns early and the worker stays in
                // the list.
                setDirty(true);
            }
        }
    }

    /***************************************************************
    ************ INNER CLASS THAT CLEANUPS DIRTY_THREADS **************
    ***************************************************************/
    static class CleanupThread extends Thread
    {
    	/**
         * Reference to CynExpThreadPool.
         */
        private final CynExpThreadPool pool;


        /**
         * Workers handed over by setDirty or processHangingThreads, processed in arrival order by
         * run; guarded by its own monitor.
         */
        private LinkedList threadList;

        /**
         * Read and pruned only by the cleaner's own thread, in processHangingThreads and the
         * status log, so it is used without a lock.
         */
        private LinkedList hangThreadList;

        /**
         * Time of the last processHangingThreads pass; run forces another pass once
         * HANGTHR_PEEK_THRESHOLD ms have passed since then.
         */
        private long lastHangPeekTime;

        public int HANGTHR_PEEK_THRESHOLD;


        /**
         * Time of the last alive log; run logs again once more than 600000 ms (10 minutes) have
         * passed.
         */
        private long lastlogTime ;

	/**
	  *  Constructor.<BR>
	  *  METHOD : CleanupThread.
	  *  @param pool CynExpThreadPool.<BR>
	  */
        public CleanupThread(CynExpThreadPool pool)
        {
            super(new StringBuffer().append(pool.pname_).append(".CleanupThread").toString());
            this.pool = pool;
            threadList = new LinkedList();
            hangThreadList = new LinkedList();

            lastHangPeekTime = System.currentTimeMillis();
					// Forces a hang pass at least once every 60000 ms, even while a steady stream
					// of dirty workers keeps the cleaner from going idle.
					HANGTHR_PEEK_THRESHOLD = 60000;


            lastlogTime = System.currentTimeMillis() ;
        }

	/**
	  *  Add a dirty thread into the pool.<BR>
      *  METHOD : addDirtyThread.
	  *  @param exec ThreadPoolExecutor.<BR>
	  */
        public void addDirtyThread(ThreadPoolExecutor exec)
        {
        	String METHOD = "addDirtyThread(ThreadPoolExecutor exec)";
            try
            {
                // Ignored during stop. The contains check keeps a worker from being queued twice,
                // and notify wakes run if it is waiting for work.
                if(pool.stop_) return;

                if(exec != null)
                {
                    synchronized(threadList)
                    {
                        if(!threadList.contains(exec))
                        {
                            threadList.add(exec);
                            threadList.notify();
                            if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                            	TRC_LOGGER.log(
                            				LogLevel.INFO,
                            				this,
                            				METHOD,
                            				pool.getLogMessage(
                            					new StringBuffer()
                            						.append("Task added to CleanupThread: ")
                            						.append(exec.getCurrentTask())
                            						.toString()));
                            }
                        }
                    }
                }
            }catch(Exception e){
            	TRC_LOGGER.log(
           				LogLevel.ERROR,
           				this,
           				METHOD,
           				pool.getExceptionLogMessage(e));
           		TRC_LOGGER.exception(
           				LogLevel.ERROR,
           				this,
           				METHOD,
           				e);
            }
        }

	/**
	  *  Monitor the dirty threads and kill them.<BR>
      *  METHOD : run.
	  */
        public void run()
        {
        	// Loops until stop_ is set. Each round takes the next dirty worker; if there is none,
        	// it makes a hang pass and waits up to 60 s on threadList. A taken worker that is
        	// alive and not dirty is skipped, a dead or self-retired one is deleted, and a live
        	// dirty one is killed. Interrupts during the wait are swallowed, so only stop_ ends
        	// the loop.
        	String METHOD = "run()";
            try
            {
                while(!pool.stop_)
                {
                    try
                    {
                        ThreadPoolExecutor exec = null;
                        boolean isEmpty = false;
                        synchronized(threadList)
                        {
                            isEmpty = threadList.isEmpty();
                            if(!isEmpty){
                            	exec = (ThreadPoolExecutor)threadList.removeFirst();
                            }else{
                            	exec = null;
                            }
                        }

                        // When the list is empty, the hang list is checked before sleeping; if a
                        // worker arrives between the first check and taking the lock, continue
                        // goes straight back to take it.
                        if(isEmpty)
                        {							
                            processHangingThreads();

                            // ready for the next Q
                            synchronized(threadList)
                            {
                                if(threadList.isEmpty()) {
                                   	try { threadList.wait(60000); }catch(InterruptedException exc){/* Suppress */}
                                }
                                else
                                	continue;
                            }
                        }

						long ctime = System.currentTimeMillis();
						
						// The alive log is written at most once every 10 minutes, and only at
						// DEBUG_MIN; threadList.size() is read without its lock, so the logged
						// count can be slightly out of date.
						if((ctime - lastlogTime) > 60 * 10 * 1000) {

                            String lmesg = new StringBuffer()
                                               .append("isAlive: ")
                                               .append(pool.getFormatedDate())
                            				   .append(" Number of Tasks: ")
                            				   .append(threadList.size())
                            				   .append(", waiting tasks: ")
                            				   .append(hangThreadList.size())
                            				   .toString();

                            if(threadList.size() > 0) {                            	
                            }

                            lmesg = new StringBuffer()
                                .append("## Pool.")
                                .append(pool.pname_)
                                .append(": ")
                                .append(lmesg)
                                .toString();
                                
                            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            	TRC_LOGGER.log(
                            				LogLevel.DEBUG_MIN,
                            				this,
                            				METHOD,
                            				lmesg);
                            }

                            lastlogTime = ctime;

                            
						}
						
                        // Each time the check needs to be done, for every HANGTHR_PEEK_THRESHOLD ms to take care of exceptional scenarios
                        if(exec == null || (ctime - lastHangPeekTime) >= HANGTHR_PEEK_THRESHOLD )
                        {
                            // Runs on every idle round, where exec is null, and at least every
                            // 60000 ms while dirty workers keep arriving; processHangingThreads
                            // resets lastHangPeekTime.
                            processHangingThreads();
                        }

                        if(exec != null)
                        {
                            // processHangingThreads can queue a worker that is not dirty; such a
                            // worker, if still alive, is left running.
                            if(exec.isAlive() && !exec.isDirty())
                            {
                            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            		TRC_LOGGER.log(
												LogLevel.DEBUG_MIN,
												this,
												METHOD,
												pool.getLogMessage(
										"## Executor thread was dirty, but no longer it is.."));
									}
                                continue;
                            }

                            // Dead or self timed out threads are just removed
                            if(!exec.isAlive())
                            {
                            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            		TRC_LOGGER.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
										pool.getLogMessage(
								new StringBuffer()
					.append(" Removing a dead executor thread: ")
					.append(exec.getName())
					.toString()));
                            	}
                                pool.deleteExecutor(exec);
                                continue;
                            }

                            // Tested before the hang case because a retiring worker is alive and
                            // dirty as well; without this order, it would be killed and logged as
                            // a hang.
                            if(exec.getSelfTimedOut()) {
                            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            		TRC_LOGGER.log(
										LogLevel.DEBUG_MIN,
										this,
										METHOD,
										pool.getLogMessage(
								new StringBuffer()
					.append(" Removing a Self TimedOut executor thread: ")
					.append(exec.getName())
					.toString()));
                            	}
                                pool.deleteExecutor(exec);
                                continue;
                            }


                            // Otherwise, check for hang - by timer or due to IDLE, if so, then kill the thread
                            if(exec.isAlive() && exec.isDirty())
                            {
                            	if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                            		TRC_LOGGER.log(
                            				LogLevel.INFO,
                            				this,
                            				METHOD,
                            				pool.getLogMessage(
                            					new StringBuffer()
                            						.append(" This task caused a thread hang!!, Task: ")
                            						.append(exec.getCurrentTask())
                            						.toString()));
                        		}

                               	killThread(exec);

                            }
                        }
                    }
                    catch(Throwable exc) {				
						TRC_LOGGER.log(
							LogLevel.ERROR,
							this,
							METHOD,
							pool.getLogMessage("Some exception occured in ThreadCleaner, ignoring the exception & continuing !!"));
						TRC_LOGGER.exception(
							LogLevel.ERROR,
							this,
							METHOD,
							exc);
					}
                }
            }
            catch(Throwable extExc) {
            } finally {
            	if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
            		TRC_LOGGER.log(
            						LogLevel.DEBUG_MIN,
            						this,
            						METHOD,
            						pool.getLogMessage("ThreadCleaner exiting !!!"));
            	}
            }
        }

	/** 
	  * Method to release the task of a dirty thread and remove the thread from the executors,
	  * interrupting or stopping it as configured.
	  */
        private void killThread(ThreadPoolExecutor exec) {
        	// The steps run in a fixed order. Waiters on the task are released first. isStop then
        	// makes the worker leave once task.run returns, optional priority lowering and an
        	// interrupt follow, and the worker is removed from executorList_ before any forced
        	// stop. That removal lowers the size the expander compares with maxPoolSize_, so a
        	// replacement can be added even if the thread keeps running.
        	String METHOD = "killThread(ThreadPoolExecutor exec)";
        	// Does nothing during stop, which interrupts the workers itself.
        	if(pool.stop_) return;
        	try {
				 // Release anyone waiting on the current task
				 try {
				 	CynTask tsk = exec.getCurrentTask();
				 	if(tsk != null) {
				 		// The done flag is set before notifyAll, so it is already true when
				 		// threads waiting on the task's monitor wake up.
				 		tsk.setDone(true);
				 		synchronized(tsk) {
				 			tsk.notifyAll();
				 		}
				 	}
				 }catch(Throwable te){}

				exec.setStopFlag(true);
				
				// -1 means keep the current priority; the properties constructor accepts only
				// values from 1 to 10.
				if(pool.lowerPriorityWhenHung_ != -1) {
					try {
						exec.setPriority(pool.lowerPriorityWhenHung_);
					}catch(Throwable lig){}
				}

				// True for pools built by constructors without properties; for the properties
				// constructor, it is true only if the interrupt key is set to something other than
				// "false".
				if (pool.interruptThread_) {
					if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                            TRC_LOGGER.log(
							LogLevel.INFO,
							this,
							METHOD,
							pool.getLogMessage(
							new StringBuffer()
								.append("Interrupting thread: ")
								.append(exec)
								.toString()));
                    }
					exec.interrupt();
				}
				
				pool.deleteExecutor(exec);

				if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
					TRC_LOGGER.log(
							LogLevel.INFO,
							this,
							METHOD,
							pool.getLogMessage(
							new StringBuffer()
								.append("Removed Executor thread from pool: ")
								.append(exec.getName())
								.toString()));
                }
				
				// Only a worker still alive at this point is stopped, and only when stopThread_ is
				// on; any Throwable from stop or resume is logged here so the cleaner keeps
				// running.
				if(exec.isAlive() && pool.stopThread_) {
					try {
						exec.stop();
						exec.resume();
					}catch(Throwable testp) {
						TRC_LOGGER.log(
							LogLevel.ERROR,
							this,
							METHOD,
							pool.getExceptionLogMessage(testp));
						TRC_LOGGER.exception(
						LogLevel.ERROR,
						this,
						METHOD,
						testp);
					}
				}
        	} catch (Throwable exc) {
				// Falls back to standard output through logMessage.
				pool.logMessage(exc);
			}
        }
        
	/**
	  * Method to monitoring the current Hanged jobs.<BR>
	  * METHOD: processHangingThreads.<BR>
	  */
        private void processHangingThreads()
        {
            // For each listed worker: alive, dirty and running longer than threadTaskTimeOut_
            // since startTime means killed; alive and dirty but not yet over the limit means kept
            // for a later pass; anything else goes back through addDirtyThread. Example with the
            // default 180000 ms: a task started 200 s ago gives 200000 > 180000 and is killed, and
            // one started 100 s ago is kept. lastHangPeekTime is reset after every call, even an
            // early return.
            String METHOD = "processHangingThreads()";
            try
            {
                if(pool.stop_) return;

                if(!hangThreadList.isEmpty())
                {
                    Iterator hiter = hangThreadList.iterator();
                    long hcurrTime = System.currentTimeMillis();
                    // Removals are collected and applied after the loop, because removing from the
                    // LinkedList while iterating over it would throw
                    // ConcurrentModificationException.
                    ArrayList aList = new ArrayList();
                    while(hiter.hasNext())
                    {
                        ThreadPoolExecutor hexec = (ThreadPoolExecutor)hiter.next();
                        if(hexec.isAlive() && hexec.isDirty())
                        {
                            if((hcurrTime - hexec.getTaskStartTime()) > pool.threadTaskTimeOut_)
                            {
                            	if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                            		TRC_LOGGER.log(
                            				LogLevel.INFO,
                            				this,
                            				METHOD,
                            				pool.getLogMessage(
                            					new StringBuffer()
                            						.append(" This task caused a thread hang!!, Task: ")
                            						.append(hexec.getCurrentTask())
                            						.toString()));
                        		}
                        		aList.add(hexec);
                        		// we need to kill thread too;
                        		killThread(hexec);
                            }

                        }
                        else
                        {
                            aList.add(hexec);
                            addDirtyThread(hexec);
                        }
                    }

                    Iterator iter = aList.iterator();
                    while(iter.hasNext())
                        hangThreadList.remove(iter.next());
                }
            }
            catch(Throwable exc)
            {
            	TRC_LOGGER.log(
            				LogLevel.ERROR,
            				this,
            				METHOD,
            				pool.getExceptionLogMessage(exc));
            	TRC_LOGGER.exception(
            				LogLevel.ERROR,
            				this,
            				METHOD,
            				exc);
            }

            // Set the last time release test
            lastHangPeekTime = System.currentTimeMillis();
        }


    }

    /***************************************************************
    ************ INNER CLASS THAT EXPANDS THE THREAD POOL **************
    ***************************************************************/
    static class ThreadExpander extends Thread
    {
        /**
         * Reference to CynExpThreadPool.
         */
        private final CynExpThreadPool pool;

        /*
         * Number of consecutive checks so far without an idle executor.
         */
        private int threshold;

		private long lastlogTime ;

	/**
	  *  Constructor.<BR>
	  *  METHOD: ThreadExpander.
	  *  @param pool CynExpThreadPool.<BR>
	  */
        public ThreadExpander(CynExpThreadPool pool)
        {
            super(new StringBuffer().append(pool.pname_).append(".ThreadExpander").toString());
            this.pool = pool;
            threshold = 0;

           lastlogTime = System.currentTimeMillis() ;
        }

	/**
	  *  Run the starvation check for the tasks.<BR>
      *  METHOD: run.
	  */
        public void run()
        {
        	// Every 5 s, checks whether any worker is idle. After starvingThreshold_ checks that
        	// found none, it calls expandPool and resets the count. A check that finds an idle
        	// worker does not reset the count, so with the default of 2, any two busy checks lead
        	// to growth, even if they are far apart.
        	String METHOD = "run()";
            try
            {
                while(!this.isInterrupted() && !pool.stop_)
                {
                    try
                    {

						// Check to see if there is a relog to be done
						long ctime = System.currentTimeMillis();
						
						// An alive trace is written every 600000 ms (10 minutes), and only when
						// DEBUG_MIN tracing is on; lastlogTime advances either way.
						if((ctime - lastlogTime ) > 60 * 10 * 1000) {
                            String lmesg = new StringBuffer()
                                               .append("isAlive: ")
                                               .append(pool.getFormatedDate())
                                               .toString();
                            lmesg = new StringBuffer()
                                       .append("## Pool.")
                                       .append(pool.pname_)
                                       .append(": ")
                                       .append(lmesg)
                                       .toString();
                            if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                            	TRC_LOGGER.log(
                            				LogLevel.DEBUG_MIN,
                            				this,
                            				METHOD,
                            				lmesg);
							}

                            lastlogTime = ctime;
                        }

                        // Example with 5 workers: activeThreads_ at 5 gives 5 - 5 = 0 idle, which
                        // counts as a starving check; 3 active gives 2 idle, and the check is not
                        // counted.
                        if(threshold < pool.starvingThreshold_)
                        {
                            synchronized(pool.expLock_)
                            {
                                // wait must hold expLock_'s monitor. An interrupt from stop lands
                                // in the catch below, and since the wait clears the interrupt
                                // flag, the loop then ends because stop set stop_ first.
                                pool.expLock_.wait(5 * 1000);
                            }
							
							// Count a starving round when no executor is idle
							if(pool.executorList_.size() - pool.activeThreads_ <= 0)
								threshold++;
                            continue;
                        }

                        // Grow the threadPool
                        expandPool();
                        // Reset after each expansion, so the next growth needs another
                        // starvingThreshold_ starving checks: with the default of 2, expansions
                        // are at least two 5 s waits apart.
                        threshold = 0;
                    }
                    catch(InterruptedException e1)
                    {
						TRC_LOGGER.log(
							LogLevel.DEBUG_MAX,
							this,
							METHOD,
							pool.getExceptionLogMessage(e1));
						TRC_LOGGER.exception(
							LogLevel.DEBUG_MAX,
							this,
							METHOD,
							e1);
                    }
                    catch(Throwable exc) {
						TRC_LOGGER.log(
							LogLevel.ERROR,
							this,
							METHOD,
							pool.getExceptionLogMessage(exc));
						TRC_LOGGER.exception(
							LogLevel.ERROR,
							this,
							METHOD,
							exc);

					}
				}
			}catch(Throwable exc) {
			} finally {
                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                	TRC_LOGGER.log(
                			LogLevel.DEBUG_MIN,
                			this,
                			METHOD,
                			pool.getLogMessage("Expander Thread Exiting !!!"));
                }
			}
        }

        /**
          * Method to expand more threads if needed.<BR>
          * METHOD: expandPool.<BR>
          */
        private void expandPool()
        {
            String METHOD = "expandPool()";
            try
            {
                if(pool.stop_) return;

                // Grows by the smaller of poolSizeIncrement_ and the room left below maxPoolSize_.
                // With a maximum of 20, 18 workers and an increment of 5, delta is 2, so 2 workers
                // are added. At 20 workers, it only logs the queue length, and an increment of 0
                // adds none.
                int excPoolSize = pool.executorList_.size();
                if(excPoolSize < pool.maxPoolSize_)
                {
                    int inc	= 0;
                    int delta	= pool.maxPoolSize_ - excPoolSize;
                    if(delta > pool.poolSizeIncrement_) inc = pool.poolSizeIncrement_;
                    else inc = delta;

                    for(int i=0 ; i<inc; i++)
                        pool.createExecutor() ;

                    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    	TRC_LOGGER.log(
                    				LogLevel.INFO,
                    				this,
                    				METHOD,
                    				pool.getLogMessage(
                    					new StringBuffer()
                    						.append("Expanded the pool by, these number of threads: ")
                    						.append(inc).append(" current Pool Size: ")
                    						.append(pool.executorList_.size())
                    						.toString()));
                    }
                }
                else
                {
                    // Max reached, log to best do with increasing the pool size
                    if(TRC_LOGGER.isLogging(LogLevel.INFO)) {
                    	TRC_LOGGER.log(
                    				LogLevel.INFO,
                    				this,
                    				METHOD,
                    				pool.getLogMessage(
                    					new StringBuffer()
                    						.append("Looks like the currentThreadPool size is not enough, ")
                    						.append(" you are better of increasing the threadpool size, total # of WAITING tasks in Queue: ")
                    						.append(pool.queue_.size()).append(" currentThreadPool MaxSize: ")
                    						.append(pool.maxPoolSize_)
                    						.toString()));
                    }
                }
            }
            catch(Throwable exc)
            {
            	TRC_LOGGER.log(
            				LogLevel.ERROR,
            				this,
            				METHOD,
            				pool.getExceptionLogMessage(exc));
            	TRC_LOGGER.exception(
            				LogLevel.ERROR,
            				this,
            				METHOD,
            				exc);

			}
        }

    }
    
    /**
     * Inner class that watches the start time of the task of each executor
     * thread and marks the task dirty once it exceeds the task timeout.
     */
	static class TaskTimerThread extends Thread {
		/**
		 * Reference to CynExpThreadPool.
		 */
		private final CynExpThreadPool pool;

		/**
		 * Queue stores the Executor threads on which this Timer can work on.
		 * Each executor created by the pool is added here.
		 */
		private LinkedList queue;

		private long lastlogTime;

		/**
		 * Interval in ms between checks of the executor threads
		 */
		private long  expiryTime_;

		/**
		  *  Constructor.<BR>
		  */
		public TaskTimerThread(CynExpThreadPool pool) {
			super(new StringBuffer().append(pool.pname_).append(".TaskTimerThread").toString());
			this.pool = pool;
			queue = new LinkedList();

			lastlogTime = System.currentTimeMillis() ;

			// Default check interval
			expiryTime_ = 30000 ;

			
		}

		/**
		  *  Add a Thread reference to this timer.<BR>
		  */
		public void addExecutor(ThreadPoolExecutor exec) {
			String METHOD = "addExecutor(ThreadPoolExecutor exec)";
			try {
				// Workers are registered whether or not the timer has been started; after stop,
				// registration is skipped.
				if(pool.stop_) return;

				if(exec != null) {
					synchronized (queue) {
						queue.add(exec);
					}
				}
			}catch(Throwable e) {
				TRC_LOGGER.log(
               		LogLevel.ERROR,
               		this,
               		METHOD,
               		pool.getExceptionLogMessage(e));
            	TRC_LOGGER.exception(
               		LogLevel.ERROR,
               		this,
               		METHOD,
               		e);
			}
		}
		
		/**
		 * Called from deleteExecutor so that removed workers are no longer checked for timeouts.
		 */
		public void removeExecutor(ThreadPoolExecutor exec) {
			String METHOD = "removeExecutor(ThreadPoolExecutor exec)";
			try {
				if(exec != null) {
					synchronized (queue) {
						queue.remove(exec);
					}
				}
			}catch(Throwable e) {
				TRC_LOGGER.log(
               		LogLevel.ERROR,
               		this,
               		METHOD,
               		pool.getExceptionLogMessage(e));
            	TRC_LOGGER.exception(
               		LogLevel.ERROR,
               		this,
               		METHOD,
               		e);
			}
		}

		/**
		 * Example: a task timeout of 180000 or 60000 gives a 30000 ms check interval, 45000 gives
		 * 45000, and 10000 gives 30000. A timeout under 20 s can therefore be detected up to 30 s
		 * after it expires.
		 */
		public void setTaskThreadTimer() {
			// Keep the check interval in line with the task timeout
			// Thread Task Timeouts >= 60000
			if (pool.threadTaskTimeOut_ >= 60000)
				expiryTime_ = 30000;
			else if (pool.threadTaskTimeOut_ < 20000)
				// Minimum 20000 or else, set to 30000 ms
				expiryTime_ = 30000;
			else
				expiryTime_ = pool.threadTaskTimeOut_;
		}

		/**
		  *  Run the task timer check for the tasks.<BR>
		  */
		public void run() {
			String METHOD = "run()";
			try {
				// Each round waits up to expiryTime_ on queue's monitor, then copies the worker
				// list while holding that lock and checks the copy without it, so addExecutor and
				// removeExecutor are not blocked during the checks.
				while(!this.isInterrupted() && !pool.stop_) {
					try {
						int size = 0 ;
						LinkedList cloneQueue = null;

						synchronized (queue) {
							queue.wait( expiryTime_ );
							size = queue.size();

							// Clone the current Thread Queue
							if(size > 0)
								cloneQueue = (LinkedList) queue.clone();
						}

						long ctime = System.currentTimeMillis();

						if((ctime - lastlogTime) > 60 * 10 * 1000) {
                            String lmesg = new StringBuffer()
                                               .append("isAlive: ")
                                               .append(pool.getFormatedDate())
                                               .append(" Number of ExecutorThreads: ")
                            				   .append(queue.size())
                                               .toString();

                            lmesg = new StringBuffer()
                                .append("## Pool.")
                                .append(pool.pname_)
                                .append(": ")
                                .append(lmesg)
                                .toString();
                                
                                if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                                		TRC_LOGGER.log(
                                					LogLevel.DEBUG_MIN,
                                					this,
                                					METHOD,
                                					lmesg);
                                }

                            lastlogTime = ctime;
						}

						if(cloneQueue != null) {
								Iterator iter = cloneQueue.iterator();
								while(iter.hasNext()){
									ThreadPoolExecutor exec = (ThreadPoolExecutor)iter.next();
									if(exec != null) {
										CynTask task = exec.getCurrentTask();
										if(task != null) {
											// Check if the task has been started
											long startTime = exec.getTaskStartTime();

											// delta is the time left before the timeout: with
											// 180000 ms and a task started 200000 ms ago, delta is
											// -20000, so the task is marked dirty and
											// pool.setDirty passes its worker to the cleaner.
											long delta = pool.threadTaskTimeOut_ - (ctime -
											startTime);

											// It expired or the time is over
											if(delta <=0 ){
												// A task that is already done is skipped, even if it
												// is still the worker's current task.
												if(task != null && !task.isDone()){
													task.setDirty(true);
													// Call back to the ThreadPool
													pool.setDirty(task);
												}
											}
										}
									}

								}
								cloneQueue.clear();

						} // End of the clone loop
					}catch(InterruptedException e1) {
						// An interrupt from stop ends up here; the wait clears the interrupt flag,
						// so the loop ends because stop_ is already true.
						TRC_LOGGER.log(
							LogLevel.DEBUG_MAX,
							this,
							METHOD,
							pool.getExceptionLogMessage(e1));
						TRC_LOGGER.exception(
							LogLevel.DEBUG_MAX,
							this,
							METHOD,
							e1);
					}
					catch(Throwable exc) {
						TRC_LOGGER.log(
							LogLevel.ERROR,
							this,
							METHOD,
							pool.getExceptionLogMessage(exc));
						TRC_LOGGER.exception(
							LogLevel.ERROR,
							this,
							METHOD,
							exc);
					}
				}
			}catch(Throwable exc){
				TRC_LOGGER.log(
							LogLevel.ERROR,
							this,
							METHOD,
							pool.getExceptionLogMessage(exc));
					TRC_LOGGER.exception(
						LogLevel.ERROR,
						this,
						METHOD,
						exc);
			}finally{
				if(TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
					TRC_LOGGER.log(
							LogLevel.DEBUG_MIN,
							this,
							METHOD,
							pool.getLogMessage("TaskTimerThread Exiting !!!"));
				}
			}


		}
	}

}
