/*
 * Wraps one ManagedConnection and keeps the factory wrapper that created it together with that
 * factory's shared jca property table. Connection handles obtained through getConnection are
 * wrapped in WelnomexConnectionImpl with that table when they are CCI Connections. Every other
 * call, including cleanup, destroy, listener registration and transaction access, goes straight to
 * the wrapped connection and returns its result unchanged.
 */
package com.welnomex.jca;

import com.welnomex.probe.log.ProbeLogger;

import java.io.PrintWriter;
import java.util.Hashtable;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.spi.ConnectionEventListener;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.LocalTransaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionMetaData;
import javax.security.auth.Subject;
import javax.transaction.xa.XAResource;

public class WelnomexManagedConnectionImpl implements WelnomexManagedConnection
{
	
	private WelnomexManagedConnectionFactory cynMCFac_;
	private ManagedConnection mConn_;
	private Hashtable jcaProps_;
	
	private boolean debug_ = false;
	
	public WelnomexManagedConnectionImpl( WelnomexManagedConnectionFactory cynMCFac , Hashtable jcaProps , ManagedConnection mConn) {
		// Null arguments are only logged while the fields are still assigned, so a null connection
		// surfaces later as a NullPointerException in whichever delegating method runs first.
		if ( cynMCFac == null || jcaProps == null || mConn == null ) {
		 log("## Error during init of WelnomexManagedConnectionImpl: Fac: "+cynMCFac+" JCAProps: "+jcaProps+" Client MConn: "+mConn);	
		}	
		cynMCFac_ = cynMCFac;
		jcaProps_ = jcaProps;
		mConn_ = mConn;
	}
	
	private void log( String msg ) {
		ProbeLogger.getInstance().writeLog("## WelnomexManagedConnectionImpl: "+msg);	
	}
	private void logD( String msg ) {
		// Writes only while debug_ is true, and debug_ starts false.
		if ( debug_ ) {
			ProbeLogger.getInstance().writeLog("## WelnomexManagedConnectionImpl: "+msg);	
		}
	}
	private void log( Exception exc ) {
		ProbeLogger.getInstance().writeLog("## WelnomexManagedConnectionImpl: "+exc.getMessage());	
	}
	
	
	public ManagedConnection getClientManagedConnection() { return mConn_; }
	public WelnomexManagedConnectionFactory getCynManagedConnectionFactory() { return cynMCFac_; }
		
    public Object getConnection(Subject subject, ConnectionRequestInfo connInfo) throws ResourceException {
		Object genConn = mConn_.getConnection(subject,connInfo);
		// Each call wraps a fresh handle, so two calls give two distinct wrappers over the same
		// wrapped connection; handles that are not CCI Connections come back unwrapped.
		if ( genConn instanceof Connection ) {
				Connection conn = (Connection)genConn;
				return new WelnomexConnectionImpl( jcaProps_ , conn );
		} else {
			return genConn;
		}
	}
	
    public void destroy() throws ResourceException {
		// Only the wrapped connection is destroyed; this wrapper keeps its references to it, the
		// factory and the table.
		mConn_.destroy();
	}
	
    public void cleanup() throws ResourceException {
		mConn_.cleanup();
	}
	
    public void associateConnection(Object conn) throws ResourceException {	
		mConn_.associateConnection(conn);
	}
	
    public void addConnectionEventListener(ConnectionEventListener listener)
	{
		mConn_.addConnectionEventListener(listener);
	}
	
	
    public void removeConnectionEventListener(ConnectionEventListener listener)
	{
		mConn_.removeConnectionEventListener(listener);				
	}
	
	public XAResource getXAResource()
    throws ResourceException
	{
		return mConn_.getXAResource();
	}
	
	public LocalTransaction getLocalTransaction()
    throws ResourceException
	{
		return mConn_.getLocalTransaction();
	}
	
	public ManagedConnectionMetaData getMetaData()
		throws ResourceException {
		return mConn_.getMetaData();
	}
	
	public void setLogWriter(PrintWriter out) throws ResourceException {
		mConn_.setLogWriter(out);
	}
	
	public PrintWriter getLogWriter() throws ResourceException {
		return mConn_.getLogWriter();
	}
	

}
