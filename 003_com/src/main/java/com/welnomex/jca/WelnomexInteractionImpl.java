/*
 * Wraps a vendor CCI Interaction and brackets both execute forms with probe begin and end calls,
 * keyed by pool name and EIS name. The probe state is checked once per call. The names are built
 * from the owning connection's metadata and the shared property table. Any failure in the probe
 * steps is written to the probe log and swallowed, so only the vendor execute can throw to the
 * caller; the remaining methods delegate directly.
 */
package com.welnomex.jca;

import com.welnomex.probe.ProbeUtils;
import com.welnomex.probe.log.ProbeLogger;

import java.util.Hashtable;

import javax.resource.ResourceException;
import javax.resource.cci.Connection;
import javax.resource.cci.Interaction;
import javax.resource.cci.InteractionSpec;
import javax.resource.cci.Record;
import javax.resource.cci.ResourceWarning;

/**
 * Implementation of the WelnomexInteraction interface which wraps
 * a vendor's JCA Interaction.
 */
public class WelnomexInteractionImpl implements WelnomexInteraction
{
  /**
   * Owning connection wrapper, returned by both getConnection and getCynConnection.
   */
  private WelnomexConnection cynConn_;
  private Interaction inter_;
  private Hashtable jcaProps_;
  private boolean debug_=false;

  public WelnomexInteractionImpl(WelnomexConnection cynConn,
                               Hashtable jcaProps,
                               Interaction inter)
  {
    if ((cynConn == null) || (jcaProps == null) || (inter == null))
    {
      log("## Error during init of WelnomexInteractionImpl: "
          + "cynConn: " + cynConn
          + " JCAProps: " + jcaProps
          + " Client Interaction: " + inter);
    }
    logD("WelnomexInteractionImpl ctor");
    cynConn_ = cynConn;
    jcaProps_ = jcaProps;
    inter_ = inter;
  }
  
  private void log(String msg)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexInteractionImpl: " + msg);
  }

  /**
   * outputs debug message to the probe log
   * @param msg	Message
   */
  private void logD(String msg)
  {
    if (debug_)
    {
      ProbeLogger.getInstance().writeLog("## WelnomexInteractionImpl: " + msg);
    }
  }
  
  private void log(Exception exc)
  {
    ProbeLogger.getInstance().writeLog("## WelnomexInteractionImpl: " + exc.getMessage());
  }

  public Interaction getClientInteraction()
  {
    return inter_;
  }
  
  public WelnomexConnection getCynConnection()
  {
    return cynConn_;
  }
  
  public void close() throws ResourceException
  {
    inter_.close();
  }

  public Connection getConnection()
  {
    return cynConn_;
  }

  public boolean execute(InteractionSpec ispec,
                         Record irec,
                         Record orec) throws ResourceException
  {
    logD("In welnomexInteraction execute");

    // These empty defaults are what the probe receives when the metadata or property lookup fails.
    String eisName="";
    String poolName="";
    boolean probeEnabled=false;
    boolean result=false;

    try
    {
      probeEnabled = ProbeUtils.isProbeEnabled();
      if (probeEnabled)
      {
        try
        {
          // Built in one expression, so if either metadata call throws, eisName stays empty; for
          // example, product name "X" and version "2" give "X 2".
          eisName =
            cynConn_.getMetaData().getEISProductName() + 
            " " + cynConn_.getMetaData().getEISProductVersion();
          // A missing key yields null. A non-String value throws ClassCastException, which the
          // catch below logs, leaving poolName empty.
          poolName = (String)jcaProps_.get(WelnomexManagedConnectionFactory.POOLMANAGER_NAME);
        } catch (Exception exc)
        {
          log(exc);
        }
      
        // Called even when the name lookups failed. If it throws, the outer catch logs it and
        // probeEnabled stays true, so the end call still runs.
        ProbeUtils.beginJCARequest(poolName,
                                   eisName);
      }
    } catch (Exception exc)
    {
      log(exc);
    }
    
    try
    {
      result = inter_.execute(ispec,
                              irec,
                              orec);
    } finally
    {
      // Runs in finally, so the end call happens whether the vendor execute returns or throws. A
      // failure here is only logged and never replaces the vendor's exception or result.
      try
      {
        if (probeEnabled)
        {
          ProbeUtils.endJCARequest(poolName,
                                   eisName);
        }
      } catch (Exception exc)
      {
        log(exc);
      }
    }
    return result;
  }
  
  /**
   * Same probe bracketing as the three-argument form; it returns the vendor's output record
   * unchanged.
   */
  public Record execute(InteractionSpec ispec,
                        Record irec) throws ResourceException
  {
    logD("In welnomexInteraction execute");

    String eisName="";
    String poolName="";
    boolean probeEnabled=false;
    Record result = null;

    try
    {
      probeEnabled = ProbeUtils.isProbeEnabled();
      if (probeEnabled)
      {
        try
        {
          eisName =
            cynConn_.getMetaData().getEISProductName() + 
            " " + cynConn_.getMetaData().getEISProductVersion();
          poolName = (String)jcaProps_.get(WelnomexManagedConnectionFactory.POOLMANAGER_NAME);
        } catch (Exception exc)
        {
          log(exc);
        }
        ProbeUtils.beginJCARequest(poolName,
                                   eisName);
      }
    } catch (Exception exc)
    {
      log(exc);
    }
    
    try
    {
      result = inter_.execute(ispec, irec);
    } finally
    {
      try
      {
        if (probeEnabled)
        {
          ProbeUtils.endJCARequest(poolName,
                                   eisName);
        }
      } catch (Exception exc)
      {
        log(exc);
      }
    }
    return result;
  }

  public ResourceWarning getWarnings()
      throws ResourceException
  {
    return inter_.getWarnings();
  }
  public void clearWarnings()
      throws ResourceException
  {
    inter_.clearWarnings();
  }
}
