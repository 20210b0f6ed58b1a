/*
 * Gives subclasses access to WebSphere MBeans in two ways: through the WebSphere admin service,
 * and directly through an MBean server held by MBeanServerKeeper. The constructor calls init,
 * which looks up the admin service, finds the Perf MBean, reads whether security is enabled and
 * creates the PMI configuration map; later calls rely on these fields. Admin service queries and
 * Perf MBean calls are wrapped in privileged action objects. Their perform method runs the call as
 * the system identity when security is enabled, or directly otherwise, and turns a failure into a
 * logged null result. The direct JMX methods also return null when no server is installed or a
 * call fails.
 */
package com.ibm.tivoli.itcam.tema.was;

import com.ibm.tivoli.itcam.toolkit.twb.util.jmx.MBeanServerKeeper;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.ws.management.util.SecurityHelper;
import com.ibm.ws.security.core.SecurityContext;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectInstance;
import javax.management.ObjectName;

/**
 * Base code to interact with WebSphere MBeans, through the admin service
 * or directly through the MBean server.
 */

public abstract class WasMBeanAccessor
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Ltd.\n\n5724-L62\n\n(C) Copyright Acme Ltd. 2006, 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n@(#)67 1.5 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was/WasMBeanAccessor.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 3/26/10 05:44:37\n\n";
	public static final String ID ="@(#)67 1.5 itcam.dc/itm.probe/itm.kyn/java/com/ibm/tivoli/itcam/tema/was/WasMBeanAccessor.java, itcam.dc-itm.probe-itm.ws, itcam_wr_7103, 20120727FP3LA2 3/26/10 05:44:37\n";
	public static final String MAINT = "@(#) 206387";
	
	/**
	 * Set once by init and read by the inner action classes through the enclosing instance.
	 */
	private AdminService adminService;
	/**
	 * Holds the first Perf MBean found at init, or null if there is none; invokePerfMBean always
	 * targets it.
	 */
	private ObjectName perfOn;
    private boolean isSecurityEnabled;
    /**
     * Created empty in init and handed out by reference through getPmiConfigs; nothing in this
     * class adds entries to it.
     */
    private HashMap pmiConfigs;

    
    
	public WasMBeanAccessor()
    {
        // init is overridable and runs from the constructor, so a subclass override runs before
        // the subclass's own field initializers.
        init();
    }


	protected void init()
    {
		adminService = AdminServiceFactory.getAdminService();
		// This query runs before isSecurityEnabled is assigned, so it takes the direct, non-system
		// path of perform.
		perfOn = queryNameByType("Perf");		
        isSecurityEnabled = SecurityHelper.getHelper().isSecurityEnabled();
        pmiConfigs = new HashMap();
    }


    /*
     * Find the first WebSphere MBean of the given type, or null if there is none. 
     */
    public ObjectName queryNameByType( String type )
    {
        ObjectName[] result = queryNamesByType(type);
        // Null and empty results both give null; when there are several matches, the one returned
        // depends on the set's iteration order.
        if( (result == null) || (result.length == 0) ) return null;

        return result[0];
    }

    
    /*
     * Find all WebSphere MBeans of the given type. 
     */
    public ObjectName[] queryNamesByType( String type )
    {
        StringBuffer oNameQuery = new StringBuffer();
        // For type "Perf" the pattern is "WebSphere:*,type=Perf", which matches any MBean in the
        // WebSphere domain with that type key, whatever its other keys are.
        oNameQuery.append("WebSphere").append(":*");
        oNameQuery.append(",type=").append(type);
        
        Set oSet = queryNamesSecurelly(oNameQuery.toString());
        // perform returns null when the query fails, so a failure and no match both give an empty
        // array rather than null.
        if (oSet == null) return new ObjectName[0];
        
        ObjectName[] names = new ObjectName[oSet.size()];
        int i=0;
        for (Iterator it=oSet.iterator(); it.hasNext();) {
	        names[i++] = (ObjectName)it.next();
        }
        return names;
    }

    
    public abstract WasStatsWrapper[] getPmiStats (List agents);
    public abstract int getPmiLevel (String agent);
    public abstract void handlePmiLevelChanges();


	protected AdminService getAdminService()
	{
		return adminService;
	}
    

    /*
     * Invokes an operation on the Perf MBean through the admin service,
     * as the system identity when security is enabled.
     */
	protected Object invokePerfMBean( String method, Object[] params, String[] signature ) 
	{
		// A new action object is made for each call, because each object keeps its own result
		// field.
		PerfInvokePrivilegedAction act = new PerfInvokePrivilegedAction(method, params, signature);
		Object result = act.perform();
		return result;
	}
	
    protected class PerfInvokePrivilegedAction extends BasePrivilegedAction
    {
    	private String method;
    	private Object[] params;
    	private String[] signature;
        
        public PerfInvokePrivilegedAction(String method, Object[] params, String[] signature) {
        	this.method = method;
        	this.params = params;
        	this.signature = signature;
        }
        
        public Object act()
        {
            try
            {
                return adminService.invoke(perfOn, method, params , signature);
            }
            catch (Exception e)
            {
                // Wrapping the full stack trace text in an unchecked exception lets run or perform
                // log it and return null, instead of passing it on to the caller.
                throw new RuntimeException(getFullException(e));
            }
        }
    }

	
    protected Set queryNamesSecurelly( String query )
    {
        QueryNamesPrivilegedAction act = new QueryNamesPrivilegedAction(query);
        return (Set) act.perform();
    }

    protected class QueryNamesPrivilegedAction extends BasePrivilegedAction
    {
    	private String query;
        
        public QueryNamesPrivilegedAction(String query) {
        	super();
        	this.query = query;
        }
        
        public Object act()
        {
            try
            {
                return adminService.queryNames(new ObjectName(query), null);
            }
            catch (Exception e)
            {
                throw new RuntimeException(getFullException(e));
            }
        }
    }

    

    /**
     * Represents a privileged action which is either performed in the current security context,
     * or run as the "system" identity if security is enabled.
     * Subclasses override act().
     */
    protected class BasePrivilegedAction implements java.security.PrivilegedExceptionAction
    {
        /**
         * Holds the last value set by run; perform clears it first, so a failed run leaves null
         * rather than an earlier result.
         */
        public Object result = null;

        /**
         * This is the "action" that is supposed to be overriden by subclasses.
         */
        public Object act() throws Exception
        {
        	PmiLogUtil.TRC_LOGGER.log(LogLevel.WARN, this, "act()", "base act called");
            return null;
        }

        /**
         * perform ignores what runAsSystem returns and reads the result field, which this method
         * sets; an exception from act is logged here, so the result stays null.
         */
        public Object run()
        {
        	final String METHOD = "run";
            try
            {
                result = act();
            }
            catch (Exception e)
            {
            	PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            }
            return result;
        }

        public Object getResult()
        {
            return result;
        }

        /**
         * Perform the privileged action.
         * 
         * @return the result of act(), or null if it failed
         */
        public Object perform()
        {
        	final String METHOD = "perform()";
        	
        	result = null;
            // With security on, the value comes back through the result field; without it, act is
            // called directly and its return value is used.
            if (isSecurityEnabled)
            {
            	try {
            		SecurityContext.runAsSystem(this);
            	} catch (Exception e) {
            		PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
            	}
            } else {
                try {
                	return act();
                } catch (Exception e) {
                	PmiLogUtil.TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, e);
                }            	
            }
            
            return result;
        }
    }
    

	
	protected HashMap getPmiConfigs()
	{
		return pmiConfigs;
	}


    private String getFullException(Exception e)
    {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        PrintWriter pout = new PrintWriter(bout);
        e.printStackTrace(pout);
        pout.flush();
        // The trace text is followed by a newline and e.toString(); the trace's first line already
        // holds that text, so it appears twice.
        String result = bout.toString() + "\n" + (e.toString());
        return result;
    }

	
	//----------------------------
	//  Below is WasMBeanAccessor
	//     direct JMX stuff
	//----------------------------

	public void setMBeanServer(MBeanServer srv) {
		// The server is stored in the static MBeanServerKeeper rather than in this object, so the
		// direct JMX methods of every instance read the same server.
		MBeanServerKeeper.installMBeanServer(srv);
	}
	

	public MBeanServer getMBeanServer() {
		return MBeanServerKeeper.getMBeanServer();
	}
	
	
	
	public Set findMBeans( ObjectName tpl )
	{
        MBeanServer server = MBeanServerKeeper.getMBeanServer();
		
        // Returns a set of ObjectInstance rather than ObjectName, and null rather than an empty
        // set when no server is installed; findMBean unwraps the first element.
        if( server != null ) 
			return server.queryMBeans(tpl, null);
		else return null;
		
		
	}
	
	public Object getAttribure( ObjectName oName, String attribute )
	{
		final String method = "getAttribure(ObjectName oName, String attribute)";

        MBeanServer server = MBeanServerKeeper.getMBeanServer();
		
        if( server != null ) 
        	try {
				Object result = server.getAttribute(oName, attribute);
				return result;
			} catch (Exception e) {
				// Failures are logged only at debug level and reported as null, which callers
				// cannot tell apart from a null attribute value.
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, method, e);
				return null;
			}
		else return null;
	}

	
	public Object invokeMethod( ObjectName oName, String meth )
	{
		final String method = "invokeMethod(ObjectName oName, String meth)";

        MBeanServer server = MBeanServerKeeper.getMBeanServer();
		
        if( server != null ) 
        	try {
				// Passing null params and signature invokes an operation that takes no arguments.
				Object result = server.invoke(oName, meth, null, null);
				return result;
			} catch (Exception e) {
				PmiLogUtil.TRC_LOGGER.exception(LogLevel.DEBUG_MID, this, method, e);
				return null;
			}
		else return null;
	}
	
	
	public ObjectName findMBean( ObjectName tpl )
	{
		ObjectName result = null;
	
		Set res = findMBeans(tpl);
		
		// Both iterator calls start at the same element; when several MBeans match, the one picked
		// depends on the set's iteration order.
		if( res != null && res.iterator().hasNext() )
		{
			result = ((ObjectInstance)res.iterator().next()).getObjectName();
		}
		return result;
	}

	
}
