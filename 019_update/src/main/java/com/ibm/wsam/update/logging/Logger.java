package com.ibm.wsam.update.logging;

/**
 * Base class for loggers. Message keys are used directly as message patterns.
 */
public abstract class Logger {
	
	/**
	 * just a wrapper for LoggingManager.getInstance().getLogger( className);
	 */
	public static Logger get(String className) {
		// Every call may return a new instance, so loggers can be kept in a field rather than
		// fetched per message.
		return LoggingManager.getInstance().getLogger(className);
	}
	
	/**
	 * just a wrapper for get( clazz.getName());
	 */
	public static Logger get(Class clazz) {		
		return get(clazz.getName());
	}
	
	public abstract boolean isDebug();
	public abstract boolean isTrace();

	
	/** 
	 * @param key is NOT used as message bundle key.  
	 */
	public abstract void error(String key);
    public abstract void error(String key, Object[] paramValues);
    public abstract void error(String key, Throwable ex);
    public abstract void error(String key, Object[] paramValues, Throwable ex);
	 
	
	/**
	 * @param key is NOT used as message bundle key.  
	 */
    public abstract void warn(String key);
    public abstract void warn(String key, Object[] paramValues);
    public abstract void warn(String key, Throwable ex);
    public abstract void warn(String key, Object[] paramValues, Throwable ex);

	/**
	 * @param key is NOT used as message bundle key.  
	 */
    public abstract void info(String key);
    public abstract void info(String key, Object[] paramValues);
    public abstract void info(String key, Throwable ex);
    public abstract void info(String key, Object[] paramValues, Throwable ex);

	/**
	 * @param key is NOT used as message bundle key.  
	 */
    public abstract void trace(String key);
    public abstract void trace(String key, Object[] paramValues);
    public abstract void trace(String key, Throwable ex);
    public abstract void trace(String key, Object[] paramValues, Throwable ex);
    
	/**
	 * @param key is NOT used as message bundle key.  
	 */
    public abstract void debug(String key);
    public abstract void debug(String key, Object[] paramValues);
    public abstract void debug(String key, Throwable ex);
    public abstract void debug(String key, Object[] paramValues, Throwable ex);

   
	/**
	 * @param msg NOT used as message bundle key.  
	 * @param line single parameter value. Objects get converted by toString() call.
	 **/
    public void debug(String msg, Object line) {
    	// The single value is wrapped in an array so the key is always treated as a MessageFormat
    	// pattern, even when the value is null.
    	debug(msg, new Object[]{line});
    }
    
	/**
	 * @param msg NOT used as message bundle key.  
	 * @param param1 first parameter value. Objects get converted by toString() call.
	 * @param param2 second parameter value. Objects get converted by toString() call.
	 **/
    public void debug(String msg, Object param1, Object param2) {
    	debug(msg, new Object[]{param1, param2});
    }

	/**
	 * @param key NOT used as message bundle key.  
	 * @param param single parameter value. Objects get converted by toString() call.
	 **/
	public void info( String key, Object param) {
		info( key, new Object[]{param});
    }
	
	/**
	 * @param key NOT used as message bundle key.  
	 * three parameter values follow. Objects get converted by toString() call.
	 **/
	public void debug( String key, Object param1, Object param2, Object param3) {
		debug( key, new Object[]{param1, param2, param3});
    }
	
	/**
	 * @param key NOT used as message bundle key.
	 */
	public void info( String key, Object param1, Object param2) {
		info( key, new Object[]{param1, param2});
    }
	
	public void warn( String key, Object param1) {
		// Wraps one value so the key is run through MessageFormat; a plain warn(key) would print
		// the braces literally.
		warn( key, new Object[]{param1});
    }
	
	public void warn( String key, Object param1, Throwable ex) {
		warn( key, new Object[]{param1}, ex);
    }

	/**
	 * Unlike the other helpers this takes Strings, so a non-String argument resolves to a
	 * different overload.
	 */
	public void trace( String key, String param1, String param2) {
		trace( key, new Object[]{param1, param2});
    }

	public int getLogLevel() {
		// Reads the manager's level on each call; the level is never cached in the logger.
		return LoggingManager.getInstance().getLogLevel();
	}
}
