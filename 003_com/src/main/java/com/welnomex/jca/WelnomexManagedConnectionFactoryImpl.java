/*
 * Wraps a JCA ManagedConnectionFactory so that what it produces is handed back inside Welnomex
 * wrappers. The constructor splits the jca key into a property table. That one Hashtable instance
 * is then passed by reference to every connection factory wrapper and managed connection wrapper
 * created here. Creation and matching calls go to the wrapped factory first, and their results are
 * wrapped afterwards. Log writer access, hashing and equality are delegated straight through, and
 * the remaining setters and getters reach optional methods of the wrapped factory by reflection.
 */
package com.welnomex.jca;

import com.welnomex.probe.log.ProbeLogger;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

import javax.resource.ResourceException;
import javax.resource.cci.ConnectionFactory;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.security.auth.Subject;

public class WelnomexManagedConnectionFactoryImpl implements WelnomexManagedConnectionFactory {

	/**
	 * The wrapped factory; every delegated call and every reflective invocation in this class
	 * targets it.
	 */
	ManagedConnectionFactory mfac_;
	/**
	 * Filled once in the constructor and never replaced, so all wrappers created later share this
	 * same table and its at most two entries.
	 */
	Hashtable jcaProps_ = new Hashtable();
	
	String jcaKey_;
	
	public WelnomexManagedConnectionFactoryImpl( ManagedConnectionFactory mfac , String jcaKey ) {
		// Bad arguments are only logged and construction continues; a null key then throws inside
		// populateProperties, where the exception is caught and logged.
		if ( mfac == null || jcaKey == null ||  jcaKey.equals("") ) {
			log("## Error: ManagedConnectionFactory is null, error during init of WelnomexManagedConnectionFactory for jca: "+jcaKey);
		}			
		mfac_ = mfac;
		jcaKey_ = jcaKey;
		populateProperties(jcaKey);
	}
	
	private void log( String msg ) {
		ProbeLogger.getInstance().writeLog("## WelnomexManagedConnectionFactory: "+msg);	
	}
	private void log( Exception exc ) {
		ProbeLogger.getInstance().writeLog("## WelnomexManagedConnectionFactory: "+exc.getMessage());	
	}
	
	// The jca key has the form "<ManagedConnectionFactoryClass>:<PoolManagerName>"
	private void populateProperties( String key ) {
		try {
			// StringTokenizer skips empty tokens and anything after the second token is ignored:
			// "com.x.MyMCF:PoolA" stores ManagedConnectionFactoryClass=com.x.MyMCF and
			// PoolManagerName=PoolA, while ":PoolA" stores PoolA as the class and then logs an
			// improper key.
			StringTokenizer tok = new StringTokenizer( key , ":");
			// An empty key yields no tokens, so the table stays empty.
			if ( !tok.hasMoreTokens() ) { log("Error, improper jca key: "+key ); return; }
			String temp = tok.nextToken();
			jcaProps_.put("ManagedConnectionFactoryClass",temp );
			
			if ( !tok.hasMoreTokens() ) { log("Error, improper jca key: "+key ); return; }
			temp = tok.nextToken();
			jcaProps_.put("PoolManagerName", temp );
			
		} catch( Exception exc) {
			ProbeLogger.getInstance().writeLog( -2, "ERROR", new Object[] {exc} );	
		}				
	}
	
	public ManagedConnectionFactory getClientManagedConnectionFactory() { return mfac_; }
	public String getJCAKey() { return jcaKey_; }
	
	public Object createConnectionFactory(ConnectionManager cm) throws ResourceException
	{
		// Only a CCI ConnectionFactory can be wrapped; any other result is returned exactly as the
		// wrapped factory created it.
		Object genConnFac = mfac_.createConnectionFactory(cm);
		if ( genConnFac instanceof ConnectionFactory ) {
				ConnectionFactory connFac = (ConnectionFactory)genConnFac;
				return new WelnomexConnectionFactoryImpl( jcaProps_ , connFac );
		} else {
			log("This connection factory is not an instance of javax.resource.spi.ConnectionFactory,  its no longer managed by Welnomex/One, JCA Key: "+jcaKey_);
			return genConnFac;
		}
	}
	
    public Object createConnectionFactory() throws ResourceException
	{
		// Makes the same wrap-or-pass-through choice as the variant taking a ConnectionManager.
		Object genConnFac = mfac_.createConnectionFactory();
		if ( genConnFac instanceof ConnectionFactory ) {
				ConnectionFactory connFac = (ConnectionFactory)genConnFac;
				return new WelnomexConnectionFactoryImpl( jcaProps_ , connFac );
		} else {
			log("This connection factory is not an instance of javax.resource.spi.ConnectionFactory,  its no longer managed by Welnomex/One, JCA Key: "+jcaKey_);
			return genConnFac;
		}
	}
	
	
	 public ManagedConnection createManagedConnection(Subject subject, javax.resource.spi.ConnectionRequestInfo connReqInfo)
		throws javax.resource.ResourceException
		{
			// Every newly created connection is wrapped with this wrapper as its factory, so
			// callers always receive a WelnomexManagedConnection here.
			ManagedConnection mConn = mfac_.createManagedConnection(subject,connReqInfo);
			return new WelnomexManagedConnectionImpl( this , jcaProps_ , mConn );
		}
		
	  public ManagedConnection matchManagedConnections(Set connectionSet, Subject subject, ConnectionRequestInfo connInfo)
		throws javax.resource.ResourceException 
		{
			ManagedConnection mConn = mfac_.matchManagedConnections(connectionSet,subject,connInfo);
			// A null result means nothing in the set matched. A result that is already a
			// WelnomexManagedConnection is returned as is, so it is not wrapped a second time.
			if ( mConn == null || mConn instanceof WelnomexManagedConnection ) {
				return mConn;
			} else {
				return new WelnomexManagedConnectionImpl( this , jcaProps_ , mConn );
			}
		}
		
	   public void setLogWriter(PrintWriter out)
		   throws ResourceException
	   {
			 mfac_.setLogWriter(out);		 
	   }
	   
	   public PrintWriter getLogWriter()
		  throws ResourceException
	  {
			return mfac_.getLogWriter();
	  }
	  
	   public int hashCode()
	   {
			// Hash code and equality are delegated so the wrapper compares as its wrapped factory;
			// equals unwraps another wrapper and compares other against the wrapped factory.
			return mfac_.hashCode();
	   }
	   
		public boolean equals(Object other)
		{
			if ( other instanceof WelnomexManagedConnectionFactoryImpl ) {
				other = ((WelnomexManagedConnectionFactoryImpl)other).mfac_;
			}
			return mfac_.equals(other); 
		}
		
	
	//PMI Support:
	//These methods forward to methods of the wrapped factory and of com.ibm.websphere.pmi.J2CPerf,
	//which are looked up by reflection at runtime.
	public void setPmiData( Object key , Object value ) throws ClassNotFoundException , java.lang.NoSuchMethodException , java.lang.reflect.InvocationTargetException , java.lang.IllegalAccessException 
	{
		// The lookup uses the exact runtime classes of key and value, and the found method is
		// invoked with the wrapped factory as its target. A null key or value throws
		// NullPointerException before any lookup.
		Class cl = Class.forName( "com.ibm.websphere.pmi.J2CPerf" );
		Method meth = cl.getMethod("setPmiData" , key.getClass() , value.getClass() );
		meth.invoke( mfac_ , key , value );
	}
	
	public void setDataSourceProperties( Object obj ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		// Each of these reflective setters and getters throws NoSuchMethodException when the
		// wrapped factory's class has no matching public method. Nothing is cached, so every call
		// repeats the lookup.
		invokeSetMeth( mfac_ , "setDataSourceProperties" , obj );
	}
	
	public void setDefaultResSharingScope( Object obj ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setDefaultResSharingScope" , obj );
	}
	
	public void setDefaultResIsolationLevel( Object obj ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setDefaultResIsolationLevel" , obj );
	}
	
	public void setDefaultResAuth( Object obj ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setDefaultResAuth" , obj );
	}
	
	public void setConnectionFactoryType( Object obj )  throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setConnectionFactoryType" , obj );
	}
	
	public void setTransactionResourceRegistration( Object obj ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setTransactionResourceRegistration" , obj );
	}
	
	public Object getTransactionResourceRegistration() throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		return invokeGetMeth( mfac_ , "getTransactionResourceRegistration");
	}
	
	public void setInactiveConnectionSupport( Object obj )  throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		invokeSetMeth( mfac_ , "setInactiveConnectionSupport" , obj );
	}
	
	public Object getInactiveConnectionSupport() throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		return invokeGetMeth( mfac_ , "getInactiveConnectionSupport");
	}
	
	private void invokeSetMeth( Object inst , String methName , Object param ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
			//will fail and throw an exception, if base method doesn't exist
			Class cl = inst.getClass();
			// getMethod matches parameter types exactly, so passing an Integer finds neither
			// setX(int) nor setX(Object); a null param throws NullPointerException here.
			Method meth = cl.getMethod( methName , param.getClass() );
			// An exception thrown by the target method arrives wrapped in
			// InvocationTargetException.
			meth.invoke( inst , param );
	}
	
	private Object invokeGetMeth( Object inst , String methName ) throws ClassNotFoundException , NoSuchMethodException , InvocationTargetException , IllegalAccessException
	{
		//will fail and throw an exception, if base method doesn't exist
		Class cl = inst.getClass();
		// A null parameter-type array is treated as empty, which selects the public no-argument
		// method.
		Method meth = cl.getMethod( methName , null );
		// A void method or a null return gives null, and primitive results come back boxed.
		Object result = meth.invoke( inst , null );
		return result;
	}
	
	
}
