/*
 * Wraps a vendor ConnectionFactory so that the connections it hands out are WelnomexConnectionImpl
 * objects carrying the shared property table. The factory keeps the vendor factory and that table
 * for its whole life and passes the table into each new connection wrapper. Record factory,
 * metadata and JNDI reference calls are forwarded unchanged to the vendor factory.
 */
package com.welnomex.jca;

import com.welnomex.probe.log.ProbeLogger;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.ConnectionFactory;
import javax.resource.cci.ConnectionSpec;
import javax.resource.cci.RecordFactory;
import javax.resource.cci.ResourceAdapterMetaData;

/**
 * Implementation of the WelnomexConnectionFactory interface which wraps
 * a vendor's JCA connection factory.
 */
public class WelnomexConnectionFactoryImpl implements WelnomexConnectionFactory
{
  /**
   * Vendor factory that every call delegates to; it is set once, in the constructor.
   */
  private ConnectionFactory connFac_;
  /**
   * Property table handed to each connection wrapper; the interaction wrapper later reads the pool
   * manager name from it.
   */
  private Hashtable jcaProps_;
  /**
   * Gates logD; it starts false and this class never assigns it.
   */
  private boolean debug_=false;
  
  public WelnomexConnectionFactoryImpl(Hashtable jcaProps,
                                     ConnectionFactory connFac)
  {
    // Null arguments are only logged. Construction still completes and stores them, so a null
    // factory fails later, at the first delegating call.
    if ((jcaProps == null) || (connFac == null))
    {
      log("## Error during init of WelnomexConnectionFactoryImpl: " +
                " JCAProps: " + jcaProps + 
                " Client ConnFac: " + connFac);
    }
    logD("WelnomexConnectionFactoryImpl ctor");
    jcaProps_ = jcaProps;
    connFac_ = connFac;
  }


  private void log(String msg)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexConnectionFactoryImpl: " + msg);
  }

  /**
   * outputs debug message to the probe log
   * @param msg	The message string
   */
  private void logD(String msg)
  {
    if (debug_)
    {
      ProbeLogger.getInstance().writeLog("## WelnomexConnectionFactoryImpl: " + msg);
    }
  }
  
  private void log(Exception exc)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexConnectionFactoryImpl: " + exc.getMessage());
  }

  public ConnectionFactory getClientConnectionFactory()
  {
    return connFac_;
  }

  public Connection getConnection() throws ResourceException
  {
    Connection retVal = null;
    Connection genConn = connFac_.getConnection();
    // If the vendor factory already returns a WelnomexConnectionImpl, it is passed back as is, so
    // a connection is never wrapped twice. Any other connection, such as a plain vendor
    // connection, gets a new wrapper.
    if (genConn instanceof WelnomexConnectionImpl)
    {
      retVal = genConn;
    }
    else
    {
      retVal = new WelnomexConnectionImpl(jcaProps_,
                                        genConn);
    }
    return retVal;
  }

  public Connection getConnection(ConnectionSpec cSpec)
      throws ResourceException
  {
    Connection retVal = null;
    // Same wrapping rule as the no-argument form; the spec is passed to the vendor factory
    // untouched.
    Connection genConn = connFac_.getConnection(cSpec);
    if (genConn instanceof WelnomexConnectionImpl)
    {
      retVal = genConn;
    }
    else
    {
      retVal = new WelnomexConnectionImpl(jcaProps_,
                                        genConn);
    }
    return retVal;
  }
  
  public RecordFactory getRecordFactory() throws ResourceException
  {
    return connFac_.getRecordFactory();
  }

  public ResourceAdapterMetaData getMetaData()
      throws ResourceException
  {
    return connFac_.getMetaData();
  }

  public void setReference(Reference ref)
  {
    connFac_.setReference(ref);
  }

  public Reference getReference() throws NamingException
  {
    return connFac_.getReference();
  }

}
