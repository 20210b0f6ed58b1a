/*
 * Connects instrumented application code to a native method-level module and to the probe's
 * request tracking. Two static flags gate every native call: cProbeInit becomes true once
 * flushMethodIds finds the probe enabled and at a supported mod level, and cBcmFatal becomes true
 * after any UnsatisfiedLinkError, which switches the native calls off for good. Classes loaded
 * before the probe is ready are queued and registered together on the first flush that succeeds.
 * The user-defined request hooks turn calls to a few named methods into begin/end pairs on
 * ThreadManager or ProbeUtils.
 */
package com.welnomex.bcm;

import com.welnomex.command.MethodLevelModule;
import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.ThreadManager;
import com.welnomex.probe.log.ProbeLogger;
import com.welnomex.stdalone.MonitoringAdapter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class BcmUtil
{
    /**
     * Set to true by flushMethodIds and back to false by initializeClass when the native library
     * fails to link; isBcmEnabled requires it to be true.
     */
    static boolean cProbeInit     = false;
    /**
     * Once true it is never reset here, so isBcmEnabled stays false and flushMethodIds always
     * returns 1 from then on.
     */
    static boolean cBcmFatal      = false;
    /**
     * Names of classes seen by flushMethodIds before BCM was recognized as enabled, in load order;
     * they are initialized when the first flush succeeds.
     */
    static ArrayList cUnflushedClassQueue  = new ArrayList();
    
    public static void beforeHttpRequest(HttpServletRequest req)
    {
    }
    
    public static void afterHttpRequest(HttpServletRequest req)
    {
    } 
	
	public static void beforeEjbRequest(String className, String methodName, int ejbId)
	{
	}
	
	public static void afterEjbRequest(String className, String methodName, int ejbId)
	{	
	}
	
	
	/**
	 * Starts tracking for the three recognized method groups; any other method name only logs. Any
	 * Throwable, such as a NullPointerException when the verb or objectType entry is missing, is
	 * printed and swallowed, so the instrumented call still goes ahead.
	 */
	public static void beforeUserDefinedRequest(String className, String methodName, Map params)
	{
	    log("before user defined request " + className + " : " + methodName + " : " + params);
	    
		String requestName = null;
		String url = null;
		String appName = null;
		
	    try
	    {
		    if ( methodName.equals( "doVerbFor" ) )
		    {
		    	String verb_name = "verb";
		    	Object verb_value = params.get(verb_name);
		    	Object objType = params.get("objectType");
		    	
		    	// For example, verb "Create" and objectType "Order" give "Create.Order", which is
		    	// used as the request name, URL and application name alike.
		    	requestName = verb_value.toString()+"."+objType.toString();
				url = requestName ;
				appName = requestName;
				
				ThreadManager.beginDoVerbForReq( requestName, appName, url );
				
				MonitoringAdapter.getInstance().addDoVerbForCount();
		    }
		    else if ( methodName.equals( "pollForEvents" ) )
		    {
		    	requestName = "WBI Event Notification";
				url = requestName ;
				appName = requestName;
				
				ThreadManager.beginPollForEventsReq( requestName, appName, url );
				
				MonitoringAdapter.getInstance().addPollForEventsCount();
		    }
		    else if ( methodName.equals( "execPrepStmt" ) ||
		    			methodName.equals( "execPrepCUDStmt" ) ||
		    				methodName.equals( "execPrepDeleteStmt" ) ||
				    			methodName.equals( "execSP" ) ||
				    				methodName.equals( "setValuesOnPrepStmt" ) )
		    {
		    	String verb_name = "sqlString";
		    	String pool_name = "poolName";
		    	
		    	Object sqlStr = params.get(verb_name);
		    	Object poolName = params.get(pool_name);
		    	
		    	String poolVal = null;
		    	String sqlStrVal = null;
		    	String sqlStmtStr = null;
		    	String poolStr = null;
		    	
		    	// With no sqlString entry nothing is begun; afterUserDefinedRequest applies the
		    	// same check, so no end is sent either.
		    	if (sqlStr == null)
		    	{
					ProbeLogger.getInstance().writeLog(0, "DEFAULT",
											new String[]{"beforeUserDefinedRequest: sqlString for " + methodName + " is null"});
					return;
		    	}
		    	// The statement object is matched by class name, not by type, and its SQL is read
		    	// through reflection; if the reflective call fails, its toString() is used.
		    	if (sqlStr.getClass().getName().indexOf("OraclePreparedStatement") > 0)
		    	{
					Class clazz = sqlStr.getClass();
					try 
					{
						Method meth_getOriginalSql = clazz.getMethod("getOriginalSql", null);
						sqlStmtStr = (String)meth_getOriginalSql.invoke(sqlStr, null);
					} 
					catch (Exception e) {
						ProbeLogger.getInstance().writeLog(e);
						sqlStmtStr = sqlStr.toString();
				    }
		    	}
		    	else if (sqlStr instanceof Vector)
		    		sqlStmtStr = (String)(((Vector)sqlStr).get(0));
		    	else if (sqlStr.getClass().getName().indexOf("JDBCStoredProcedureInfo") > 0)
		    	{
		    		Class clazz = sqlStr.getClass();
					try 
					{
						Method meth_getName = clazz.getMethod("getName", null);
						sqlStmtStr = (String)meth_getName.invoke(sqlStr, null);
					} 
					catch (Exception e) {
						ProbeLogger.getInstance().writeLog(e);
						sqlStmtStr = sqlStr.toString();
				    }
			    }
		    	else
		    	{
		    		// Other objects are parsed from their toString() form: for "... SQL = SELECT
		    		// 1\n..." the six characters of "SQL = " are skipped and the text up to the
		    		// next newline, "SELECT 1", becomes the statement.
		    		sqlStrVal = sqlStr.toString ();
		    		if(!(sqlStrVal.equals("null")))
		    		{
		    			String temp = sqlStrVal;
		    			int index = temp.indexOf("SQL = ");
		    			if(index > 0)
		    			{
		    				String temp1 = temp.substring(index+6,temp.length());
		    				int x = temp1.indexOf("\n");
		    				sqlStmtStr = temp1.substring(0,x);
		    			}
		    		}
		    		
		    	}
			   	
		    	
		    	// A missing pool is mapped to an empty string so the checks below need no null
		    	// test; an empty string holds no "source = ", so poolStr stays null.
		    	if(poolName == null)
		    		poolVal = "";
		    	else poolVal = poolName.toString();	
		    	
		    	if(!(poolVal.equals("null")))
		    	{
		    		String tempPool = poolVal;
	    			// Same parsing as for the SQL: "source = " is nine characters, and the pool
	    			// name runs from there to the next newline.
	    			int index = tempPool.indexOf("source = ");
	    			if(index > 0)
	    			{
	    				String temp1 = tempPool.substring(index+9,tempPool.length());
	    				int x = temp1.indexOf("\n");
	    				poolStr = temp1.substring(0,x);
	    			}
		    	}
	    		
		    	if(ProbeLogger.getInstance().isDebug())
				{
					ProbeLogger.getInstance().writeLog(1, "DEFAULT",
												new String[]{methodName + ": poolName = " + poolStr + ", sqlString = " + sqlStmtStr});
				}
		    	
				// Either argument may still be null here when its text did not contain the
				// expected marker.
				ProbeUtils.beginSQLRequest( sqlStmtStr,poolStr );
		    }
		}
	    catch ( Throwable t )
	    {
			t.printStackTrace();	
    	}
	}
	
	/**
	 * Closes what beforeUserDefinedRequest opened for the same method name, using the same request
	 * name, so the begin and end calls pair up per thread.
	 */
	public static void afterUserDefinedRequest(String className, String methodName, Map params)
	{
		log("after user defined request " + className + " : " + methodName + " : " + params);
		
		String requestName = null;
		String url = null;
		String appName = null;
		
	    try
	    {
		    if ( methodName.equals( "doVerbFor" ) )
		    {
		    	String verb_name = "verb";
		    	Object verb_value = params.get(verb_name);
		    	Object objType = params.get("objectType");
		    	
		    	requestName = verb_value.toString()+"."+objType.toString();
				url = requestName ;
				appName = requestName;
				
				// Waits for the number of milliseconds in the thread.sleep system property
				// (default 0) before ending the request; a non-numeric value throws
				// NumberFormatException, which is caught below.
				String time = System.getProperty("thread.sleep","0");
				int sleepTime = Integer.parseInt(time);
				Thread.sleep(sleepTime);
				
				ThreadManager.endDoVerbForReq( requestName, appName, url );
		    }
		    else if ( methodName.equals( "pollForEvents" ) )
		    {
		    	requestName = "WBI Event Notification";
				url = requestName ;
				appName = requestName;
				
				// Same delay, read from the separate property thread.sleep1.
				String time = System.getProperty("thread.sleep1","0");
				int sleepTime = Integer.parseInt(time);
				Thread.sleep(sleepTime);
				
				ThreadManager.endPollForEventsReq( requestName, appName, url );
		    }
		    else if ( methodName.equals( "execPrepStmt" ) ||
	    			methodName.equals( "execPrepCUDStmt" ) ||
	    				methodName.equals( "execPrepDeleteStmt" ) ||
			    			methodName.equals( "execSP" ) ||
			    				methodName.equals( "setValuesOnPrepStmt" ) )
		    {
		    	String verb_name = "sqlString";
		    	String pool_name = "poolName";
		    	
		    	Object sqlStr = params.get(verb_name);
		    	params.get(pool_name);
		    	
		    	if (sqlStr == null)
		    	{
					ProbeLogger.getInstance().writeLog(0, "DEFAULT",
											new String[]{"afterUserDefinedRequest: sqlString for " + methodName + " is null"});
					return;
		    	}
				// The SQL request is ended with empty strings rather than the parsed statement and
				// pool.
				ProbeUtils.endSQLRequest( "","" );
		    }
	    }
    	catch ( Throwable t )
		{
			t.printStackTrace();
    	}
	}
    
    /**
     * All three conditions must hold: the probe has been initialized, no link error has occurred,
     * and the mod level is one of 1001, 1002 or 1003.
     */
    public static boolean isBcmEnabled()
    {
        if ( (cProbeInit == true) && (cBcmFatal == false) && 
        		((ProbeSystem.getModLevel() == 1003) || 
        				(ProbeSystem.getModLevel() == 1002) ||
        					(ProbeSystem.getModLevel() == 1001))){
        return true;
        }
        return false;
    }
    
    /**
     * Checks the same mod levels as isBcmEnabled, without the initialization flags, and logs the
     * outcome.
     */
    public static boolean doesProbeSupportBcm()
    {
        if ( (ProbeSystem.getModLevel() == 1003) || 
				(ProbeSystem.getModLevel() == 1002) ||
					(ProbeSystem.getModLevel() == 1001))
        {
            log( "Probe Supports BCM == Mod level = " + ProbeSystem.getModLevel() );
            return true;
        }
        else
        {
            log("Probe does NOT Support BCM == Mod level = " + ProbeSystem.getModLevel());
            return false;
        }
    }

    public static boolean isProbeEnabled()
    {
        if ( ProbeSystem.isProbeEnabled() )
            return true;
        
        return false;
    }
    
    /**
     * Does nothing until BCM is enabled; a link failure sets cBcmFatal, so every later call
     * returns without reaching the native module.
     */
    public static void  beforeMethod(int methodId)
    {
        if ( isBcmEnabled() )
        {
            try
            {
                MethodLevelModule.beforeMethod(methodId);
            }
            catch(UnsatisfiedLinkError unsatisfied)
            {
            	warnModulo("UnsatisfiedLink for MethodLevelModule.beforeMethod");
                cBcmFatal = true;
            }
        }
    }

    public static void afterMethod(int methodId)
    {
        if ( isBcmEnabled() )
        {
            try
            {
                MethodLevelModule.afterMethod(methodId);
            }
            catch(UnsatisfiedLinkError unsatisfied)
            {
            	warnModulo("UnsatisfiedLink for MethodLevelModule.afterMethod");
                cBcmFatal = true;
            }
        }
     }
    
    /**
     * Resolves a class, method and signature triple to the id held by MethodBindingFactory,
     * unboxing the Integer it returns.
     */
    public static int getMethodId(String className, String methodName, String methodSig)
    {
        MethodBinding detail = new MethodBinding(className, methodName, methodSig);
        Integer methIdInt = MethodBindingFactory.getInstance().getMethodId(detail);
        int methId = methIdInt.intValue();
        return methId;
    }

    /**
     * Passes the class's bindings to the native module as three parallel arrays, where index i in
     * each array describes the same method. Returns 0 on success and 1 when the native library
     * cannot be linked.
     */
    static int initializeClass(String className)
    {
        log("Initializing Class " + className);
        
        ArrayList mdList = MethodBindingFactory.getInstance().getMethodBindings(className);
        
        int[] methodIdArr = new int[mdList.size()];
        String[] methNameArr = new String[mdList.size()];
        String[] methSigArr = new String[mdList.size()];
        for ( int i = 0; i < mdList.size(); i++ )
        {
            MethodBinding md = (MethodBinding) mdList.get(i);
            methodIdArr[i] = md.getMethodId();
            methNameArr[i] = md.getMethodName();
            methSigArr[i] = md.getMethodSignature();
        }
        
        try
        {
            log("Initializing class " + className);
            MethodLevelModule.initializeClass(className, methodIdArr, methNameArr, methSigArr);
            
            return 0;
        }
        catch ( UnsatisfiedLinkError notSatisfied )
        {
            error("UnsatisfiedLinkError for MethodLevelModule.initializeClass(); Please make sure the libcyanea.so file is deployed properly.");
            
            // Clearing both flags makes isBcmEnabled false for good, so later flushes return 1
            // without trying again.
            cProbeInit = false; 
            cBcmFatal = true;
            
            return 1;
        }
    }

    /**
     * Returns 0 when the class (and any queued classes) was sent to the native module, and 1 when
     * it was queued or BCM cannot be used.
     */
    public static int flushMethodIds(String className)
    {
        log("Flushing Method ids for class " + className);

        if ( !isBcmEnabled() )
        {
            if ( cBcmFatal == false )
            {
                //probe may be enabled in particular at the time that the first class is loaded;
                //if probe is not enabled here, #beforeMethod and #afterMethod will have no
                //associated classes yet will not generate exceptions.
                //we might also learn for the first time that BCM is supported at this point
                //so the classes queued earlier are sent as well
                if ( isProbeEnabled() && doesProbeSupportBcm() )
                {
                    //flush out preceeding classes
                    cProbeInit = true;
                    // The result for the current class is not checked, but the first queued class
                    // that fails stops the loop and makes the method return 1.
                    initializeClass(className);
                    log(" Probe is recognized as enabled for BCM");
                    for ( int i = 0; i < cUnflushedClassQueue.size(); i++ )
                    {
                        String unflushed = (String)cUnflushedClassQueue.get(i);
                        log("Flushing out previously loaded class " + unflushed);
                        if ( initializeClass(unflushed) != 0 )
                            return 1;
                    }
                    
                    return 0;
                }
                
                // The probe is not ready yet, so the class is kept for a later flush.
                cUnflushedClassQueue.add(className);
                return 1;
            }
            
            return 1;
        }
        
        initializeClass(className);
        
        return 0;    
    }
    
    public static void classUnload( String className )
    {
        if ( isBcmEnabled() )
        {
            try
            {
                MethodLevelModule.unloadClass(className);
            }
            catch(UnsatisfiedLinkError unsatisfied)
            {
            	warnModulo("Unsatisfied link error while unloading " + className);
                cBcmFatal = true;
            }
        }
    }

    public static void log(String logMessage)
    {
        ProbeLogger.getInstance().writeLog(1, "[BCM] ", new Object[]{logMessage});
    }
    
    public static void error(String errorMessage)
    {
        ProbeLogger.getInstance().writeLog(-2, "ERROR", new Object[]{"[BCM] ERROR:: " + errorMessage});
    }
    
    static int cWarnCtr = 0;
    
    /**
     * Rate-limits repeated errors: counter values 0 through 1000 are logged, and after that only
     * 2000, 3000 and so on, so a link error hit on every method call does not flood the log.
     */
    public static void warnModulo(String errorMessage)
    {
    	if (( cWarnCtr < 1000) || (( cWarnCtr % 1000) == 0 ))
    	{
    		//if less than 1000, or if exactly divisible by 1000,
    		//then print it
    		
    		error(errorMessage);
    	}
    	// Incremented on every call, including suppressed ones, so the multiples of 1000 count all
    	// warnings.
    	cWarnCtr++;
    }
    
}
