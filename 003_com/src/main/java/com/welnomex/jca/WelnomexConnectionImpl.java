/*
 * Wraps one vendor CCI Connection and the shared property table so that each interaction created
 * through it is a WelnomexInteractionImpl, which can time execute calls. Local transactions,
 * metadata, result set info and close go straight to the vendor connection.
 */
package com.welnomex.jca;

import com.welnomex.probe.log.ProbeLogger;

import java.util.Hashtable;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionMetaData;
import javax.resource.cci.Interaction;
import javax.resource.cci.LocalTransaction;
import javax.resource.cci.ResultSetInfo;

/**
 * Implementation of the WelnomexConnection interface which wraps
 * a vendor's JCA connection.
 */
public class WelnomexConnectionImpl implements WelnomexConnection
{
  /**
   * Vendor connection that all calls delegate to; only initialize sets it.
   */
  private Connection conn_;
  private Hashtable jcaProps_;
  private boolean debug_=false;

  
  public WelnomexConnectionImpl(Hashtable jcaProps,
                              Connection conn)
  {
    // Null arguments are logged, but initialize still stores them, so construction never fails
    // here.
    if ((jcaProps == null) || (conn == null))
    {
      log("## Error during init of WelnomexConnectionImpl: " +
                " JCAProps: " + jcaProps + 
                " Client Conn: " + conn);
    }
    logD("WelnomexConnectionImpl ctor");
    initialize(jcaProps, conn);
  }

  private void initialize(Hashtable jcaProps,
                          Connection conn)
  {
    jcaProps_ = jcaProps;
    conn_ = conn;
    
  }

  private void log(String msg)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexConnectionImpl: " + msg);
  }
  
  private void log(Exception exc)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexConnectionImpl: " + exc.getMessage());
  }

  /**
   * outputs debug message to the probe log
   * @param msg	Message
   */
  private void logD(String msg)
  {
    if (debug_)
    {
      ProbeLogger.getInstance().writeLog("## WelnomexConnectionImpl: " + msg);
    }
  }

  public Connection getClientConnection()
  {
    return conn_;
  }

  public Interaction createInteraction()
      throws ResourceException
  {

    logD("creating welnomex interaction");
    // The vendor interaction is created first, and any ResourceException it throws propagates
    // before a wrapper exists. The wrapper receives this connection rather than the vendor one, so
    // its execute reads EIS metadata through this wrapper.
    Interaction inter = conn_.createInteraction();

    return new WelnomexInteractionImpl(this,
                                     jcaProps_,
                                     inter);
  }
  
  public LocalTransaction getLocalTransaction()
      throws ResourceException
  {
    return conn_.getLocalTransaction();
  }
  
  public ConnectionMetaData getMetaData()
      throws ResourceException
  {
    return conn_.getMetaData();
  }

  public ResultSetInfo getResultSetInfo()
      throws ResourceException
  {
    return conn_.getResultSetInfo();
  }

  public void close()
      throws ResourceException
  {
    // Closes only the vendor connection; interactions created from it are not closed here.
    conn_.close();
  }

}
