/*
 * Runs CynTask objects on a pool of worker threads that take them in FIFO order from a shared
 * queue, growing the pool under load and shrinking it when threads sit idle. Each constructor
 * calls initCtor and then start(), which creates minPoolSize_ executors, a cleanup thread and an
 * expander thread; the task timer thread is built in initCtor but only runs after
 * startTaskTimerThread(true). addTask appends to queue_ and wakes one waiting executor, and
 * executors remove tasks while holding the queue_ monitor. The timer marks an executor dirty when
 * its task outlives threadTaskTimeOut_, and idle executors above minPoolSize_ mark themselves
 * dirty; dirty executors go to the cleanup thread, which removes them from executorList_ and may
 * forcibly stop one that is still running. The expander adds executors when repeated checks find
 * no idle one, and every loop ends once stop() sets stop_.
 */
package com.welnomex.kernel.rmi;

import com.welnomex.common.log.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Expandable ThreadPool implementation.
 *
 */

public class CynExpThreadPool {

    /**
     * Passed as the max size by the two-argument constructor; initCtor raises any max below
     * minPoolSize_ up to it.
     */
    protected static final int DEFAULT_MIN_POOL_SIZE = 5;

    // 3 minutes
    protected static int THREAD_TASK_TIMEOUT = 3*60*1000;
    // 10 minutes
    protected static int IDLE_THREAD_TIMEOUT = 10*60*1000;
    /**
     * Default for poolSizeIncrement_, the largest number of executors one expansion adds.
     */
    protected static int THREAD_EXPAND_INCREMENT = 5;

    //user defined vars
    protected volatile int maxPoolSize_ =  5;
    /**
     * Number of executors start() creates, and the floor at or below which an idle executor will
     * not exit on its own.
     */
    protected volatile int minPoolSize_ =  5;
    /**
     * Upper bound on how many executors expandPool creates in one call; it adds fewer when it is
     * close to maxPoolSize_.
     */
    protected volatile int poolSizeIncrement_ = THREAD_EXPAND_INCREMENT;
    /**
     * Applied to an executor only when setThreadPriority_ was true at the moment that executor was
     * constructed.
     */
    protected volatile int threadPriority_ = Thread.NORM_PRIORITY;
    /**
     * Milliseconds a task may run before the timer marks its executor dirty; processHangingThreads
     * compares against the same value.
     */
    protected volatile int threadTaskTimeOut_ = THREAD_TASK_TIMEOUT;
    /**
     * Milliseconds an idle executor waits on queue_ before it considers exiting.
     */
    protected volatile int idleThreadTimeOut_ = IDLE_THREAD_TIMEOUT;
    /**
     * Set true only by the constructor that takes an explicit priority; the others leave executors
     * at their inherited priority.
     */
    protected boolean setThreadPriority_ = false;
    /**
     * Number of expander checks that must find no idle executor before the pool expands. The
     * counter resets only after an expansion, so those checks need not be consecutive.
     */
    protected int starvingThreshold_ = 2;

    // debug config vars
    protected boolean debug_ = false;

    /**
     * FIFO of pending tasks; its monitor is also what idle executors wait on and what addTask
     * notifies. It is created in initCtor.
     */
    protected LinkedList queue_ = null;
    /**
     * Executors the pool currently owns; its size is the current pool size. Adds, removals and
     * full iterations synchronize on the list itself.
     */
    protected List executorList_ = new LinkedList();
    /**
     * Guards every increment and decrement of activeThreads_.
     */
    protected Object activeThreadLock_ = new Object();
    /**
     * Executors not currently in an idle wait: +1 when created, -1 while waiting on queue_, +1
     * again when the wait ends, and -1 when deleteExecutor actually removes the executor.
     */
    protected volatile int activeThreads_ = 0;

    /**
     * The expander waits on this with a five-second timeout, which sets the pace of its checks.
     */
    protected Object expLock_ = new Object();

    /**
     * Null before start() and after stop().
     */
    protected CleanupThread dirtyThreadCleaner_ = null;
    protected LinkedList dirtyList_ = new LinkedList();

    protected ThreadExpander expanderThread_ = null;
    /**
     * Created in initCtor, started only by startTaskTimerThread(true), and set to null by stop().
     */
    protected TaskTimerThread taskTimerThread_ = null;
    protected boolean startTaskTimerThread_ = false;

    /**
     * When null, logMessage writes to standard output instead.
     */
    protected Log log_ = null;

    /**
     * Set by start(); stop() does not clear it, so isActive stays true after stopping.
     */
    boolean started_ = false;
    /**
     * Once set, addTask drops new tasks, every worker loop ends, and the dirty and registration
     * paths return early.
     */
    boolean stop_ = false;

    protected String pname_;
    /**
     * Decides whether killThread forcibly stops an executor that is still alive after being
     * interrupted; the properties constructor can turn it off.
     */
    protected boolean stopThread_ = true;

    /**
     * SimpleDateFormat is not thread-safe, so getFormatedDate locks on this instance while
     * formatting.
     */
    private SimpleDateFormat formatter_ = new SimpleDateFormat ("yyyy.MM.dd 'at' hh:mm:ss a");

    /**
     * Create a CynExpThreadPool with a Pool Size of 5 using the specified Log
     *
     * @param pname pool name
     */
    public CynExpThreadPool( String pname, Log log ) {
        // Uses DEFAULT_MIN_POOL_SIZE as the max size.
        this( pname, DEFAULT_MIN_POOL_SIZE, log );
    }

    /**
     * Create a CynExpThreadPool with a give Pool Size and the specified Log.
     * exec Thread priority used is 5 (default)
     *
     * @param pname pool instance name
     * @param maxSize max pool size
     */
    public CynExpThreadPool( String pname, int maxSize, Log log ) {

        // Priority 5 is passed, but the false flag means executors keep their inherited priority.
        initCtor( pname, maxSize, 5, log, false );
        start();
    }

    /**
     * Create a CynExpThreadPool with a give Pool Size. exec Thread priority
     * used is also supplied.
     *
     * @param pname Pool instance name
     * @param maxSize max pool size
     * @param threadPriority exec thread priority
     */
    public CynExpThreadPool( String pname, int maxSize, int threadPriority, Log log ) {

        // Passing true makes each executor call setPriority with threadPriority.
        initCtor( pname, maxSize, threadPriority, log, true );
        start();
    }

   /**
    *  Pass properties for creating threadPool Instance.
    *
    *  @param pname pool instance name
    *  @param maxSize max pool size
    *  @param props properties for instantiating threadPool params
    */
    public CynExpThreadPool( String pname, int maxSize, Log log, Properties props ) {

        // initCtor has to run first because the property keys below are built from pname_.
        initCtor( pname, maxSize, 5, log, false );

        // Hung threads are forcefully stopped unless this property is "false"
        String strStopThread = props.getProperty( pname_ + ".threadpool.stopThread" );
        // A missing key, or any value other than a case-insensitive "false", keeps forced stopping
        // on.
        if ( (strStopThread == null) || ( !strStopThread.equalsIgnoreCase("false") ) ) {
            stopThread_ = true;
        } else {
                logMessage( "Threads won't be forcefully stopped if hung" );
            stopThread_ = false;
        }

        // Properties are applied before start(), so a configured minPoolSize sets how many
        // executors start() creates, and a configured maxPoolSize replaces maxSize. initCtor's
        // max-versus-min check has already run against the default minimum of 5.
        setThreadPoolParams( props );
        start();
    }

    /**
    * Start the TaskTimer Thread
    */
    public synchronized void startTaskTimerThread( boolean b ) {

        // Only true has any effect. Call this at most once and before stop(): Thread.start cannot
        // run twice, and stop() sets taskTimerThread_ to null.
        if ( b ) {
            logMessage( "Starting " + pname_ + " TaskTimer Thread " );
            startTaskTimerThread_ = b;	
            // NORM_PRIORITY+3 gives priority 8, so the timer is favoured over the executors it
            // watches.
            taskTimerThread_.setPriority( Thread.NORM_PRIORITY+3 );	
            taskTimerThread_.start(); 
        }
    }

    /**
     * Each non-null string is parsed, and the value is kept only if it passes its range check.
     * Unparsable text comes back from getIntValue as -1 and fails every check, so the current
     * setting stays. For example, "abc" or "0" for the minimum leaves minPoolSize_ unchanged. No
     * check ties the minimum to the maximum.
     */
    private void setProps( String strMax, String strMin, String strInc, String strPr, String strToutTask, String strToutIdle  ) {

        if ( strMax != null) {
            int result = getIntValue( strMax );
            if ( result > 0 ) {
                maxPoolSize_ = result;	
            }
       }

        if ( strMin != null) {
            int result = getIntValue( strMin );
            if ( result > 0 ) {
                minPoolSize_ = result;	
            }
       }

        if ( strInc != null) {
            int result = getIntValue( strInc );
            if ( result > 0 ) {
                poolSizeIncrement_ = result;	
            }
       }

        if ( strPr != null) {
            int result = getIntValue( strPr );
            // Priority has to fall within Thread.MIN_PRIORITY..MAX_PRIORITY, which is 1..10.
            if ( result >= Thread.MIN_PRIORITY && result <= Thread.MAX_PRIORITY ) {
                threadPriority_ = result;	
            }
       }

        if ( strToutTask != null) {
            int result = getIntValue( strToutTask );
            if ( result > 0 ) {
                threadTaskTimeOut_ = result;	
            }
        }

        if ( strToutIdle != null) {
            int result = getIntValue( strToutIdle );
            if ( result > 0 ) {
                idleThreadTimeOut_ = result;	
            }
        }

        // Logs the effective values, including any that were rejected and therefore kept.
        String strProps = "" + maxPoolSize_  + "," + minPoolSize_ + "," + poolSizeIncrement_ + "," + 
                         threadPriority_ + "," + threadTaskTimeOut_ + "," + idleThreadTimeOut_;

        logMessage( "## New ThreadPool Properties: maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut \n Values: " + strProps );
    }

    /**
    *  Returns the Thread pool taskTimeout
    */
    public int getTaskTimeOut( ) {
        return threadTaskTimeOut_;	
    }

    /** 
     * Set threadPool Parameters
     *
     * @param strParam max,min,inc,priority,taskTimeOut in milliseconds,idleTimeout in milliseconds
     */
    public void setThreadPoolParams( String strParam ) throws Exception {

        // A null string is a silent no-op.
        if ( strParam == null ) {
            return;
        }

        try {

            StringTokenizer tok = new StringTokenizer( strParam, "," );
            // Exactly six tokens are needed, for example "20,5,5,5,180000,600000". StringTokenizer
            // skips empty fields, so "20,,5,5,180000,600000" counts as five and is rejected.
            if ( tok.countTokens() != 6 ) {
               // maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut
               logMessage( "Improper params, use getThreadPoolParams for proper format: input: " + strParam );
               throw new Exception( "Improper params, use getThreadPoolParams for proper format: input: " + strParam ); 
            }

            String strMax = tok.nextToken() ;
            String strMin = tok.nextToken() ;
            String strInc = tok.nextToken() ;
            String strPr = tok.nextToken() ;
            String strToutTask = tok.nextToken(); 
            String strToutIdle = tok.nextToken(); 

            // Tokens are not trimmed, and Integer.parseInt rejects " 5", so a value with spaces
            // around it is ignored.
            setProps( strMax, strMin, strInc, strPr, strToutTask, strToutIdle );

            // Recomputes how often the timer wakes so it follows the new task timeout; the
            // Properties overload does not do this.
            if ( taskTimerThread_ != null ) {
                taskTimerThread_.setTaskThreadTimer( ) ;
            }

        } catch( Exception exc ) {
            logMessage( exc );
            // The exception is logged here and then rethrown to the caller; the wrong-count case
            // was already logged once before being thrown.
            throw exc; 
        }
    }

    /**
     * Set threadPool Parameters
     *
     * @param props properties like max,min,inc,priority,taskTimeOut in milliseconds,idleTimeout in milliseconds
     */
    public void setThreadPoolParams( Properties props ) {

        // Null is ignored. Keys take the form "<pname>.threadpool.<setting>", and any key that is
        // missing leaves its setting unchanged.
        if ( props != null ) {
            // load property
            String strMax = props.getProperty( pname_ + ".threadpool.maxPoolSize" );
            String strMin = props.getProperty( pname_ + ".threadpool.minPoolSize" );
            String strInc = props.getProperty( pname_ + ".threadpool.poolSizeIncrement" );
            String strPr  = props.getProperty( pname_ + ".threadpool.threadPriority" );
            String strToutTask  = props.getProperty( pname_ + ".threadpool.threadTaskTimeOut" );
            String strToutIdle  = props.getProperty( pname_ + ".threadpool.idleThreadTimeOut" );

            setProps( strMax, strMin, strInc, strPr, strToutTask, strToutIdle );
        }
    }

    /** 
     * Returns threadPool Parameters
     */
    public String getThreadPoolParams() {

        // Builds a status report with queue length, active count, pool size, internal thread
        // liveness and current settings, in the format setThreadPoolParams(String) parses after
        // "Values:".
        StringBuffer str = new StringBuffer();

        str.append( " Total number of waiting tasks: " + getTaskCount() + " Active Threads: " +  getActiveCount() + " Current Pool Size: " + getCurrentPoolSize() + " \n" );

        // Before start() and after stop() the cleaner and expander are null.
        CleanupThread cleaner = dirtyThreadCleaner_;
        // Reading each field once means the null check and the isAlive call act on the same thread
        // object, even if stop() clears the field in between.
        ThreadExpander expander = expanderThread_;
        str.append( " Internal Thread isAliveStates:: CleanupThread: " + ( cleaner != null && cleaner.isAlive( ) ) + " ThreadExpander: " + ( expander != null && expander.isAlive( ) ) );
        if ( taskTimerThread_ != null ) {
            str.append( " TaskTimerThread: " + taskTimerThread_.isAlive( ) + " \n" );
        } else {
            str.append( " \n" );
        }

        str.append( " maxPoolSize,minPoolSize,poolSizeIncrement,threadPriority,threadTaskTimeOut,idleThreadTimeOut \n" );

            str.append( " Values: " + maxPoolSize_  + "," + minPoolSize_ + "," + poolSizeIncrement_ + "," + 
                         threadPriority_ + "," + threadTaskTimeOut_ + "," + idleThreadTimeOut_ + "\n" );

        return str.toString();
    }

    /**
     * Returns -1 for null or unparsable input. Callers treat any non-positive or out-of-range
     * result as "not given", so a literal "-1" looks the same as a missing value.
     */
    private int getIntValue( String val ) {

        int result = -1;

        try {

            if ( val != null ) {
                result = Integer.parseInt( val );
            }

        } catch ( Throwable t ) {
            // No need to handle, using default props
            logMessage( t );
            return -1;
        }

        return result;
    }

    /**
     * Records the settings and builds the queue and timer thread but starts no threads; start()
     * must follow.
     */
    private void initCtor( String pname, int maxSize, int threadPriority,Log log, boolean setThreadPriority ) {

        log_ = log;

        maxPoolSize_ = maxSize;	
        pname_ = pname;

        // minPoolSize_ still holds its default of 5 here, so a requested max of 3 becomes 5.
        if ( maxPoolSize_ < minPoolSize_ ) {
            maxPoolSize_ = minPoolSize_;	// size 5 by default
        }
           
        queue_  = new LinkedList();
        setThreadPriority_ = setThreadPriority;
        if ( setThreadPriority ) {
                threadPriority_ = threadPriority;
        }

        // Created unstarted; createExecutor registers executors with it even if it never runs.
        taskTimerThread_ = new TaskTimerThread( this );
    }

    public void logMessage( String mesg ) {

        String lmesg = "## Pool." + pname_ + ": " + mesg;
        if ( log_ == null ) {
            System.out.println( lmesg );
            System.out.flush();
        } else {
            log_.info( "CYNK0091I", lmesg );
        }
    }

    public void logMessage( Throwable exc ) {

        if ( exc == null ) {
            return;
        }

        String tname = Thread.currentThread( ).getName( );
        // Tags the message with the calling thread's name, not the pool name, so a logged
        // exception shows which worker or helper thread hit it.
        String lmesg = "##  Exception: Pool."  + tname + " : " + exc.getMessage( );
        if ( log_ == null ) {
            System.out.println( lmesg );
            exc.printStackTrace();
            System.out.flush();
        } else {
            log_.info( "CYNK0091I", lmesg );
            log_.error( "CYNK0001E", exc );
        }
    }

    /**
     * Reports started_ only, so it still returns true after stop().
     */
    public boolean isActive() { 
        return started_;
    }

    /**
     * Reads the queue size without holding the queue_ lock, so the value is only a snapshot.
     */
    public int getTaskCount() {
        return queue_.size();
    }
   
    public int getCurrentPoolSize() {
        return executorList_.size();
    }

    public int getMaxPoolSize() {
        return maxPoolSize_;
    }

    public int getActiveCount() {
        return activeThreads_;
    }

    public String getName() {
        return pname_;
    }

    /**
     * Set max pool size, should always be greater that the current max pool size
     */
    public synchronized void setMaxPoolSize( int newPoolSize ) {

        // The maximum can only grow; a smaller or equal value is logged and ignored, and idle
        // executors above minPoolSize_ exit over time instead.
        if ( newPoolSize > maxPoolSize_ ) { 
            maxPoolSize_ = newPoolSize;
        } else {
                logMessage( "The pool size that was given was less than the current" +
                        "MAXPool Size [" + maxPoolSize_ + "] , give PoolSize: " + newPoolSize + "\n , " +
                        " don't worry, if the load is less, the free threads are automatically deleted!!" );
        }
    } 

    private void createExecutor() {

        try {

            // The millisecond clock makes up the thread name, so executors created in the same
            // millisecond share a name.
            long id = System.currentTimeMillis( );
            ThreadPoolExecutor exec = new ThreadPoolExecutor( this, pname_ + "-" + id );
                // A new executor counts as active from the start; it decrements the count itself
                // when it first goes idle.
                synchronized( activeThreadLock_ ) {
                activeThreads_++; 
                }
            // The thread is started before it joins executorList_, so it may already be taking
            // tasks by then.
            exec.start( );

            synchronized( executorList_ ) {
                executorList_.add( exec );
            }

            // Registers the executor so the timer can check how long its tasks run.
            if ( taskTimerThread_ != null ) {
                taskTimerThread_.addExecutor( exec );
            }

        } catch ( Throwable exc ) {
            logMessage( exc );
        }
    }

    private void deleteExecutor( ThreadPoolExecutor exec ) {

        try {

            // Stop flag plus interrupt ask the executor to leave its wait or its loop; nothing
            // here waits for the thread to end.
            exec.setStopFlag( true );
            exec.interrupt( );
            boolean isPresent = true;
            synchronized( executorList_ ) {
                if ( executorList_.contains( exec ) ) {
                    executorList_.remove( exec );
                } else {
                        isPresent = false;
                }
            }

            if ( taskTimerThread_ != null ) {
                taskTimerThread_.removeExecutor( exec );
            }

            // The count drops only if this call actually removed the executor, so deleting the
            // same executor twice, as killThread can, lowers activeThreads_ just once.
            if ( isPresent ) {
                    synchronized( activeThreadLock_ ) {
                        activeThreads_--; 
                    }
                logMessage( "Removed a Executor Thread from Pool: " +  exec.getName( ) );
            }

        } catch ( Throwable exc ) {
            logMessage( exc );
        }
    }

    private String getFormatedDate() {

        Date dt = new Date( );
        // Formatting holds formatter_'s monitor because SimpleDateFormat keeps mutable state.
        synchronized( formatter_ ) {
            return formatter_.format( dt );
        }
    }

    /**
     * Set the dirty flag to true
     */
        public void setDirty( CynTask task ) {

            // The task holds the executor that task.setExecutorThread recorded; it is null if no
            // executor has started the task yet.
            ThreadPoolExecutor exec = (ThreadPoolExecutor) task.getExecutorThread( );
            if ( exec != null ) {
                exec.setDirty( true ); 
        }
    }

    /**
     * Start defined thread pool.
     */
    public synchronized void start() {

        logMessage( "Starting Pool: " + pname_ );

        // Creates minPoolSize_ executors before the helper threads exist, so setDirty calls made
        // that early find no cleaner to register with.
        for ( int i=0; i < minPoolSize_; i++ ) {
            createExecutor( );
        }

        logMessage( "Starting " + pname_ + " DirtyTaskCleaner Thread " );

        dirtyThreadCleaner_ = new CleanupThread( this );
        // Maximum priority lets the cleaner get CPU time even while executors are busy or stuck.
        dirtyThreadCleaner_.setPriority( Thread.MAX_PRIORITY );	
        dirtyThreadCleaner_.start(); 

        logMessage( "Starting " + pname_ + " Expander Thread " );

        expanderThread_ = new ThreadExpander( this );
        expanderThread_.start( );	

        started_ = true;
        stop_ = false;
    }

    /**
     * Stop thread pool.
     */
    public synchronized void stop() {

        logMessage("Stopping Pool Executor threads...");
        // Set first, so new tasks, dirty reports and registrations are refused while the threads
        // are being signalled.
        stop_ = true;

        logMessage("Stopping Expander Thread...");
        if ( expanderThread_ != null ) {
            expanderThread_.interrupt( );
            expanderThread_ = null;
        }

        // Each executor is flagged and interrupted but stays in executorList_; getCurrentPoolSize
        // still reports them afterwards.
        synchronized( executorList_ ) {

            Iterator iter = executorList_.iterator( );
           
            while ( iter.hasNext( ) ) {

                ThreadPoolExecutor exec = (ThreadPoolExecutor) iter.next( );
                exec.setStopFlag( true );
                exec.interrupt( );
            }
        }

        logMessage("Stopping ThreadCleaner...");
        if ( dirtyThreadCleaner_ != null ) {
            dirtyThreadCleaner_.interrupt( );
            dirtyThreadCleaner_ = null;
        }

        if ( taskTimerThread_ != null ) {
            logMessage( "Stopping TaskTimerThread..." );	
            taskTimerThread_.interrupt( ); 
            taskTimerThread_ = null;
        }
        
        try {

            // Gives the signalled threads two seconds to notice the flags before stop() returns;
            // Thread.sleep is static and pauses the caller.
            Thread.currentThread( ).sleep( 2000 );

        } catch( Exception exc ) { 
                // do nothing
        }

        logMessage("Stopping Pool successful");
    }

    /**
    * Adds a new Task to the task queue.
    * Refer: {@link CynTask} for the public API to
    * use on CynTask and implementation expectations. 
    */
    public void addTask( CynTask task ) {

        try {

            // Null tasks and tasks added after stop() are dropped without any error.
            if ( task == null ) {
                return;
            }

            if ( stop_ ) {
                return;
            }

            if ( task != null ) {
                // notify wakes one executor waiting on queue_; if none is waiting, the task waits
                // until an executor next polls the queue.
                synchronized( queue_ ) {
                    queue_.add( task );
                    queue_.notify();
                }
            }

        } catch ( Throwable e ) {
            logMessage( e );
        }
    }

    /**
     * One worker thread. It pulls tasks from pool.queue_, runs them, waits when the queue is
     * empty, and marks itself dirty when it quits or goes idle past the timeout so the cleaner can
     * remove it.
     */
    static class ThreadPoolExecutor extends Thread {

        protected boolean isStop;
        protected boolean isSleep;
        protected boolean isDirty;
        /**
         * Time the current task was taken or started, or the time the idle wait began; -1 before
         * anything happens. The timer and cleaner subtract it from the clock.
         */
        protected long startTime;
        protected CynTask task;
        /**
         * Set under the executorList_ lock when this executor decides to leave for being idle, so
         * other executors stop counting it.
         */
        protected boolean selfTimedOut;
        private final CynExpThreadPool pool;

        public ThreadPoolExecutor( CynExpThreadPool pool, String name ) {

            super( name + ".ExecutorThread" );
            this.pool = pool;
            isStop = false;
            isSleep = false;
            isDirty = false;
            startTime = -1L;
            task = null;
            selfTimedOut = false;

            isStop = false;
            // The priority is read once here; changing threadPriority_ later does not affect
            // running executors.
            if ( pool.setThreadPriority_ ) {
                setPriority( pool.threadPriority_ );
            }
        }

        public void setStopFlag( boolean b ) {
            isStop = b;
        }

        public long getTaskStartTime() {
            return startTime;
        }

        public CynTask getCurrentTask() {
            return task;
        }

        /**
         * Dirtiness only ever goes from false to true. Once set, later calls return at once, and
         * passing false never clears it. Setting it hands this executor to the cleaner, if one
         * exists.
         */
        public void setDirty( boolean val ) {

            try {

                if ( pool.stop_ ) {
                    return;
                }

                // The Thread is already dirty, cleaner will deal with it
                if ( isDirty ) {
                    return;
                }

                if ( val != isDirty ) {
                    isDirty = val;
                    if ( isDirty ) {
                        if ( pool.dirtyThreadCleaner_ != null ) {
                            pool.dirtyThreadCleaner_.addDirtyThread( this );
                        }
                    }
                }

            } catch( Throwable t ) {
                // ignore
            }
        }

        public boolean isDirty( ) {
            return isDirty;
        }

        // set when the thread exits after idling for pool.idleThreadTimeOut_
        public boolean getSelfTimedOut() {
            return selfTimedOut;
        }

        public void run() {

            try {

                // Ends on an interrupt, this executor's stop flag, or pool shutdown, each checked
                // only between tasks.
                while( !isInterrupted() && !isStop && !pool.stop_ ) {

                    try {

                        boolean isEmpty = false;

                        // Takes the head of the queue while holding its lock, so each task goes to
                        // exactly one executor.
                        synchronized( pool.queue_ ) {

                            isEmpty = pool.queue_.isEmpty();

                            if ( !isEmpty ) {
                                startTime = System.currentTimeMillis();
                                task = ( CynTask ) pool.queue_.removeFirst();
                            } else {
                                task = null;
                            }
                        }

                        if ( task == null ) {

                            if ( isStop ) {
                                break;
                            }

                            try {

                                isSleep = true;

                                // an idle thread doesn't count as active while it waits
                                synchronized( pool.activeThreadLock_ ) {
                                    // Stops counting this executor as active while it waits, which
                                    // is what lets the expander see an idle thread.
                                    pool.activeThreads_--; 
                                }

                                startTime = System.currentTimeMillis();

                                boolean isQEmpty = false;

                                // The queue is checked again under the lock because another thread
                                // may have added or taken a task since the first check. The wait
                                // ends on addTask's notify, the timeout, or an interrupt.
                                synchronized( pool.queue_ ) {

                                    // wait with a timeout, so the thread wakes up periodically
                                    if ( pool.queue_.isEmpty() )
                                        pool.queue_.wait( pool.idleThreadTimeOut_ );
                                    isQEmpty = pool.queue_.isEmpty();

                                    if ( !isQEmpty ) {
                                        startTime = System.currentTimeMillis();
                                        task = ( CynTask ) pool.queue_.removeFirst();
                                    } else {
                                        task = null;
                                    }
                                }

                                // time is up && noWaiting Tasks 
                                if ( isQEmpty && ( System.currentTimeMillis() - startTime > pool.idleThreadTimeOut_ ) ) {

                                    int sz = 0;

                                    synchronized( pool.executorList_ ) {
                                        // only executors that are not already leaving are counted
                                        Iterator it = pool.executorList_.iterator( );
                                        while ( it.hasNext( ) ) {
                                            if ( !( (ThreadPoolExecutor) it.next( ) ).getSelfTimedOut( ) ) {
                                                sz++;
                                            }
                                        }
                                        if ( sz > pool.minPoolSize_ ) {
                                            selfTimedOut = true;
                                        }
                                    }

                                    // Pool can delete idle threads if they exist beyond the minPool Size
                                    if ( sz > pool.minPoolSize_ ) {

                                        pool.logMessage( "Thread Exiting as it is idle for this time: " + pool.idleThreadTimeOut_ );

                                        // Ends this loop, and the dirty mark below lets the
                                        // cleaner delete the executor through its selfTimedOut
                                        // branch.
                                        isStop = true;

                                        // for the cleaner thread to clean me
                                        setDirty( true );
                                        break;
                                    }
                                }

                            } catch( Exception slexc ) {
                                // An interrupt during wait lands here. Object.wait clears the
                                // interrupt status, so the loop ends only if the stop flag or
                                // pool.stop_ has been set, which deleteExecutor and stop() do
                                // before interrupting.
                                continue;
                            } finally {
                                // Runs on every exit from the idle path, including break and
                                // exceptions, so activeThreads_ is lowered only for the time
                                // actually spent waiting.
                                synchronized( pool.activeThreadLock_ ) {
                                    pool.activeThreads_++; 
                                }
                                isSleep = false;
                            }
                        }

                        if ( task != null ) {

                            if ( pool.debug_ ) {
                                pool.logMessage( "Run the Task" );
                            }

                            try {

                                // a task that timed out while waiting in the queue is skipped
                                if ( task.isDirty() ) {
                                    pool.logMessage( " Dirty Task, timedout while in the Queue " + task );
                                } else {

                                    // Lets pool.setDirty(task) find this executor when the timer
                                    // sees the task running too long.
                                    task.setExecutorThread( this );
                                    // Restarts the clock at execution time, so time spent waiting
                                    // in the queue does not count toward the task timeout.
                                    startTime = System.currentTimeMillis();

                                    try {
                                        task.run();
                                    } finally {
                                        // The task is marked done and its waiters are woken even
                                        // when run() throws, so callers blocked on the task
                                        // monitor are released either way.
                                        task.setDone( true );
                                        // also for a dirty thread: the cleaner may no longer see the task
                                        synchronized( task ) {
                                            task.notifyAll();
                                        }
                                    }
                                }

                            } catch( Exception ignore ) {
                                if ( ignore instanceof InterruptedException ) {
                                }
                                // A task's Exception is logged and the executor carries on; an
                                // Error thrown by a task leaves the run loop and ends the thread.
                                pool.logMessage( ignore );
                            } finally {

                                // Clearing the task stops the timer from checking a task that has
                                // already finished.
                                task = null;

                                // If a thread hang is noticed on a Task, 
                                // Cleaner thread will interrupt() and stop() this
                                // thread after the task timeout has elapsed.
                            }
                        }

                    } catch( Exception wexc ) {
                        pool.logMessage( "Some exception occured in ThreadPoolExecutor, priniting and ignoring!!" );
                        pool.logMessage( wexc );
                    }
                }

            } catch ( Exception te ) {

                if ( te instanceof InterruptedException ) {
                    return;
                }
                pool.logMessage( te );

            } finally {
                    pool.logMessage( "Executor Thread Exiting !!" );
                // Every exit marks the executor dirty so the cleaner finds it dead and deletes it
                // from executorList_; after stop() this call returns early because stop_ is set.
                setDirty( true );
            }
        }
    }


    /**
    * Task to discard dirty executor threads and make room for new ones.
    * There can be only one of these threads running in a threadPool,
    * though implemented as multi-execution thread process
    *
    */
    static class CleanupThread extends Thread {

        /**
         * Dirty executors waiting for the cleaner; its monitor also wakes the cleaner when one is
         * added.
         */
        private LinkedList threadList;
        private LinkedList hangThreadList;
        /**
         * When hang scanning last ran; used to force a scan at least every HANGTHR_PEEK_THRESHOLD
         * ms while dirty executors keep arriving.
         */
        private long lastHangPeekTime;
        public int HANGTHR_PEEK_THRESHOLD;
        private long lastlogTime;
        private final CynExpThreadPool pool;

        public CleanupThread(CynExpThreadPool pool) {

            super(pool.pname_ + ".CleanupThread");
            this.pool = pool;
            threadList = new LinkedList( );
            hangThreadList = new LinkedList( );
            lastHangPeekTime = System.currentTimeMillis( );
            HANGTHR_PEEK_THRESHOLD = 60*1000; // 1 min
            lastlogTime = System.currentTimeMillis( );
        }

        public void addDirtyThread( ThreadPoolExecutor exec ) {

            try {

                if ( pool.stop_ ) {
                    return;
                }

                if ( exec != null ) {

                    synchronized( threadList ) {

                        // The same exec can be reported dirty more than once;
                        // add it only once so that it isn't stopped twice.
                        if ( !threadList.contains( exec ) ) {
                            threadList.add( exec );
                            // Wakes the cleaner if it is waiting for work.
                            threadList.notify( );
                            pool.logMessage( "Task added to CleanupThread: " + exec.getCurrentTask()  );
                        }
                    }
                }

            } catch ( Exception e ) {
                pool.logMessage( e );
            }
        }

        public void run() {

            try {

                while ( !pool.stop_ ) {

                    try {

                        ThreadPoolExecutor exec = null;
                        boolean isEmpty = false;

                        // Takes one dirty executor per loop pass, holding the list lock only for
                        // the removal.
                        synchronized( threadList ) {

                            isEmpty = threadList.isEmpty();

                            if ( !isEmpty ) {
                                exec = ( ThreadPoolExecutor) threadList.removeFirst();
                            } else {
                                exec = null;
                            }
                        }

                        if ( isEmpty ) {

                            // nothing in the queue, check the hanging threads
                            processHangingThreads();

                            synchronized( threadList ) {

                                // If some object was added meanwhile, continue on with it
                                if ( !threadList.isEmpty() ) {
                                    continue;
                                }

                                try {
                                    // The wait ends after 60 seconds, on an add, or on an
                                    // interrupt, which is swallowed here; the loop then ends only
                                    // through stop_, which stop() sets before interrupting.
                                    threadList.wait( 60*1000 );	
                                } catch ( InterruptedException exc ) {
                                }
                            }
                        }

                        long ctime = System.currentTimeMillis( );
                        // Every 10 minutes, logs a heartbeat at debug level and at info level only
                        // while dirty executors remain queued.
                        if ( ctime - lastlogTime > 600000 ) {

                            String lmesg = "isAlive: " +  pool.getFormatedDate() + " Number of Tasks: " +  threadList.size() + ", waiting tasks: " + hangThreadList.size();
                            if ( threadList.size() > 0 ) {
                                pool.logMessage( lmesg );
                            }

                            lmesg = "## Pool." + pool.pname_ + ": " + lmesg;
                            if ( pool.log_ != null ) {
                                pool.log_.debug( "CYNK0091I", lmesg );
                            }
                            lastlogTime = ctime;
                        }

                        // Also scans when the peek interval has passed, so a steady flow of dirty
                        // executors does not hold off hang checks.
                        if ( exec == null || ctime - lastHangPeekTime  >= HANGTHR_PEEK_THRESHOLD ) {
                            processHangingThreads();
                        }

                        if ( exec != null ) {

                            // Branch order matters. An executor that is alive but not dirty is
                            // skipped, a dead one is deleted, and one that is alive but timed
                            // itself out for idleness is deleted without being stopped. Only an
                            // executor that is alive, dirty and not leaving on its own is treated
                            // as hung and killed.
                            if ( exec.isAlive( ) && !exec.isDirty( ) ) {
                                pool.logMessage( "## Executor thread was dirty, but no longer it is.." );
                                continue;
                            } else if ( !exec.isAlive() ) {
                                pool.logMessage( " Removing a dead executor thread: " + exec.getName( ) );
                                pool.deleteExecutor( exec );
                                continue;
                            } else if ( exec.getSelfTimedOut()  ) {
                                pool.logMessage( " Removing a Self TimedOut executor thread: " + exec.getName( ) );
                                pool.deleteExecutor( exec );
                                continue;
                            } else if ( exec.isAlive( ) && exec.isDirty( )  ) {

                                pool.logMessage( " This task caused a thread hang!!, Task: " + exec.getCurrentTask() );
                                killThread( exec );
                            }
                        }

                    } catch ( Throwable exc ) {
                        pool.logMessage( "Some exception occured in ThreadCleaner, ignoring the exception & continuing !!" );
                        pool.logMessage( exc );
                    }
                }

            } catch( Throwable extExc ) {
                pool.logMessage( "ThreadCleaner exiting!!" );
                return;
            }

            pool.logMessage( "ThreadCleaner exiting!!" );
        }

        /**
         * Removes an executor seen as hung. It first marks its task done and wakes the task's
         * waiters, then interrupts it and deletes it from the pool, and only then forces a stop if
         * it is still running and stopThread_ allows it.
         */
        private void killThread( ThreadPoolExecutor exec ) {

            if ( pool.stop_ ) {
                return;
            }

            try {

                try {

                    CynTask tsk = ( CynTask ) exec.getCurrentTask();

                    if ( tsk != null ) {

                        // Waiters on the task are released before the executor is stopped, so
                        // their wait does not depend on the hung thread.
                        tsk.setDone( true );

                        synchronized( tsk ) { 
                            tsk.notifyAll();
                        }
                    }

                } catch ( Throwable te ) {
                }

                exec.setStopFlag( true );
                exec.interrupt();

                // deleteExecutor sets the same flag and interrupt again and lowers activeThreads_
                // if the executor was still listed.
                pool.deleteExecutor( exec );
                pool.logMessage( "Removed Executor thread from pool: " + exec.getName( ) );

                // Forced stopping runs only if the interrupt did not end the thread and
                // stopThread_ is on. Anything these calls throw is logged, and the log line
                // reports the remaining pool size and whether the thread is still alive.
                if ( exec.isAlive( ) && pool.stopThread_ ) {
                    try {
                         exec.stop( new Exception( "Welnomex RMI Thread Kill Exception" ) ); 
                         exec.resume(); 
                    } catch( Throwable testp ) {
                        pool.logMessage( testp );
                    }

                    pool.logMessage( "Stopped hanging thread: " + exec.getName( ) + ", currentPoolSize: " +  pool.executorList_.size( ) + " alv: " + exec.isAlive( ) );
                }

            } catch( Throwable exc ) {
                pool.logMessage( exc );
            }
        }

        /**
         * Goes through hangThreadList. An entry that is alive and dirty is killed once its task
         * has run longer than threadTaskTimeOut_; for example, with a 180000 ms timeout, a task
         * started 200000 ms ago is killed. Any other entry goes back to threadList. Handled
         * entries are removed after the loop, because removing while iterating would break the
         * iterator.
         */
        private void processHangingThreads() {

            try {

                if ( pool.stop_ ) {
                    return;
                }

                if ( !hangThreadList.isEmpty() ) {

                    Iterator hiter = hangThreadList.iterator();
                    long hcurrTime = System.currentTimeMillis();
                    ArrayList aList = new ArrayList();

                    while ( hiter.hasNext() ) {

                        ThreadPoolExecutor hexec = ( ThreadPoolExecutor) hiter.next( );

                        if ( hexec.isAlive( ) && hexec.isDirty( ) ) {

                            if ( hcurrTime - hexec.getTaskStartTime() > pool.threadTaskTimeOut_ ) {

                                pool.logMessage( " This task caused a thread hang!!, Task: " + hexec.getCurrentTask() );

                                aList.add( hexec );
                                killThread( hexec );
                            }
                    
                        } else {
                            // hand it back to the cleaner queue
                            aList.add( hexec );
                            addDirtyThread( hexec ) ;
                        }
                    }

                    Iterator iter = aList.iterator();
                    while ( iter.hasNext() ) {
                        hangThreadList.remove( iter.next() );
                    }
                }

            } catch( Throwable exc ) {
                pool.logMessage( exc );
            }

            lastHangPeekTime = System.currentTimeMillis();
        }
    }

    /**
    * Task to increase the number of Executor threads running
    * in a threadPool.
    */
    static class ThreadExpander extends Thread {

        /**
         * Number of expander checks that found no idle executor since the last expansion.
         */
        private int threshold;
        private long lastlogTime;
        private final CynExpThreadPool pool;

        public ThreadExpander(CynExpThreadPool pool) {

            super(pool.pname_ + ".ThreadExpander");
            this.pool = pool;
            threshold = 0;
            lastlogTime = System.currentTimeMillis( );
        }

        public void run() {

            try {

                while( !isInterrupted() && !pool.stop_ ) { 

                    try {

                        long ctime = System.currentTimeMillis( );
                        // Every 10 minutes, writes a debug-level heartbeat.
                        if ( ctime - lastlogTime > 600000 ) {

                            String lmesg = "isAlive: " + pool.getFormatedDate();

                            lmesg = "## Pool." + pool.pname_ + ": " + lmesg;
                            if ( pool.log_ != null ) {
                                pool.log_.debug( "CYNK0091I", lmesg );
                            }
                            lastlogTime = ctime;
                        }

                        if ( threshold < pool.starvingThreshold_ ) {

                             synchronized( pool.expLock_ ) {
                                // Waiting on expLock_ with a timeout makes each check happen about
                                // every five seconds.
                                pool.expLock_.wait( 5*1000 );
                             }

                             // Pool size minus active count is the number of idle executors. With
                             // 5 executors all active the result is 0, so the counter reaches 2
                             // after two such checks, and the next pass expands. The counts are
                             // read without locks.
                             if ( ( pool.executorList_.size() - pool.activeThreads_ ) <= 0 ) {
                                threshold++;
                             }
                        } else {
                            expandPool();
                            threshold = 0; //reset the counter
                        }

                    } catch( Throwable exc ) {
                        // Also catches the InterruptedException from stop(); the loop then exits
                        // because stop_ is already set.
                        pool.logMessage( exc );
                    }
                }

            } catch( Throwable exc ) {
                // for interruted on stop
            } finally {
                pool.logMessage( "Expander Thread Exiting!!" );
            }
        }

        // This method can expand only upto maxPool size.
        private void expandPool( ) {

            try {

                if ( pool.stop_ ) {
                    return;
                }

                int excPoolSize = pool.executorList_.size();

                if ( excPoolSize < pool.maxPoolSize_ ) {

                    int inc = 0;
                    int delta = pool.maxPoolSize_ - excPoolSize;

                    if ( delta > pool.poolSizeIncrement_ ) {
                        inc = pool.poolSizeIncrement_;
                    } else {
                        inc = delta;
                    }

                    for ( int i=0; i < inc; i++ ) {
                        pool.createExecutor( );
                    }

                    pool.logMessage( "Expanded the pool by, these number of threads: " + inc + " current Pool Size: " + pool.executorList_.size() );

                } else {
                    pool.logMessage( "Looks like the currentThreadPool size is not enough,  you are better of increasing the threadpool size, total # of WAITING tasks in Queue: " + pool.queue_.size()  + " currentThreadPool MaxSize: " + pool.maxPoolSize_ );
                }

            } catch( Throwable exc ) {
                pool.logMessage( exc );    
            }
        }
    }

    /**
    * Task to mark executor threads whose task ran beyond the
    * task timeout as dirty.
    */
    static class TaskTimerThread extends Thread {

        /**
         * Executors being watched for long-running tasks: createExecutor adds them and
         * deleteExecutor removes them. Its monitor is also what the timer waits on.
         */
        private LinkedList queue;
        private long lastlogTime;
        /**
         * How long the timer sleeps between scans, in milliseconds.
         */
        private long expiryTime_;
        private final CynExpThreadPool pool;

        public TaskTimerThread( CynExpThreadPool pool ) {

            super( pool.pname_ + ".TaskTimerThread" );
            this.pool = pool;
            queue  = new LinkedList();
            lastlogTime = System.currentTimeMillis( );
            expiryTime_ = 30*1000L;
        }

        public void addExecutor( ThreadPoolExecutor exec ) {

            try {

                if ( pool.stop_ ) {
                    return;
                }

                if ( exec != null ) {
                    synchronized( queue ) {
                        queue.add( exec );
                    }
                }

            } catch( Throwable e ) {
                pool.logMessage( e );
            }
        }

        public void removeExecutor( ThreadPoolExecutor exec ) {

            try {

                if ( exec != null ) {
                    synchronized( queue ) {
                        queue.remove( exec );
                    }
                }

            } catch( Throwable e ) {
                pool.logMessage( e );
            }
        }

        /**
         * A task timeout in the range [20000, 60000) ms becomes the scan interval, and anything
         * else uses 30 seconds. For example, 45000 gives 45000, while 180000 and 10000 both give
         * 30000, so a short timeout can be caught up to 30 seconds late.
         */
        public void setTaskThreadTimer( ) {

            if ( pool.threadTaskTimeOut_ >= 60000 ) {
                 expiryTime_ = 30*1000L;
            } else if ( pool.threadTaskTimeOut_ < 20000 ) {
                 expiryTime_ = 30*1000L;
            } else {
                 expiryTime_ = pool.threadTaskTimeOut_;
            }
        }

        public void run() {

            try {

                while( !isInterrupted() && !pool.stop_ ) {

                    try {

                        int size = 0;
                        LinkedList cloneQueue = null;

                        synchronized( queue ) {

                            // wake up every expiryTime_ to check the running tasks
                            queue.wait( expiryTime_ );
                            size = queue.size();

                            if ( size > 0 ) {
                                // A shallow copy is taken under the lock, so the scan below can
                                // call pool.setDirty, which takes the cleaner's lock, without
                                // holding this one.
                                cloneQueue = ( LinkedList ) queue.clone();
                            }
                        }

                        long ctime = System.currentTimeMillis( );
                        if ( ctime - lastlogTime > 600000 ) {

                            String lmesg = "isAlive: " + pool.getFormatedDate() + " Number of ExecutorThreads: " +  queue.size();

                            lmesg = "## Pool." + pool.pname_ + ": " + lmesg;
                            if ( pool.log_ != null ) {
                                pool.log_.debug( "CYNK0091I", lmesg );
                            }
                            lastlogTime = ctime;
                        }

                        if ( cloneQueue != null ) {

                            ThreadPoolExecutor exec = null;
                            Iterator iter = cloneQueue.iterator();

                            while ( iter.hasNext() ) {

                                exec = ( ThreadPoolExecutor ) iter.next();
                                if ( exec != null ) {

                                    CynTask task = exec.getCurrentTask();
                                    if ( task != null ) {

                                        // a task running longer than the task timeout marks its thread dirty
                                        long startTime = exec.getTaskStartTime();
                                        // Time left before the task timeout. With a 180000 ms
                                        // timeout and a task started 200000 ms ago, delta is
                                        // -20000, which counts as expired.
                                        long delta = pool.threadTaskTimeOut_ - ( ctime - startTime );

                                        if ( delta <= 0 && task != null && !task.isDone() ) {
                                            // The task is marked dirty before the executor so the
                                            // task shows as timed out by the time the cleaner
                                            // handles its executor; a task that has already
                                            // finished is never marked.
                                            task.setDirty( true ); 
                                            pool.setDirty( task ); 
                                        }
                                    }
                                }
                            }

                            // Only the snapshot is cleared; the watched list itself is unchanged.
                            cloneQueue.clear();
                        }

                    } catch( Throwable exc ) {
                        pool.logMessage( exc );    
                    }
                }

            } catch( Throwable exc ) {
                pool.logMessage( exc );    
            } finally {
                pool.logMessage( "TaskTimerThread Exiting!!" );
            }
        }
    }
}
