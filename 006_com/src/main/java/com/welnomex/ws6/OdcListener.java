/*
 * Watches the On Demand Configuration tree for maintenance-mode changes to the local node and
 * server, and writes am.availability as "0" while either is in maintenance and "1" when both leave
 * it. One shared instance is created by getInstance, whose constructor finds the cell, node and
 * server in the "target" tree using the names from AdminService. It then looks up the two
 * maintenance-mode property descriptors, keeps the ones that exist as the event types of interest,
 * and calls start. start registers the listener and records the current mode without writing the
 * property, so the property changes only when a later handleEvent sees a different mode.
 * isInMaintenanceMode is the single place where the mode is read, and both start and handleEvent
 * use it.
 */
package com.welnomex.ws6;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.wsspi.odc.ODCEvent;
import com.ibm.wsspi.odc.ODCEventType;
import com.ibm.wsspi.odc.ODCHelper;
import com.ibm.wsspi.odc.ODCListener;
import com.ibm.wsspi.odc.ODCManagerFactory;
import com.ibm.wsspi.odc.ODCNode;
import com.ibm.wsspi.odc.ODCPropertyDescriptor;
import com.ibm.wsspi.odc.ODCTree;

import java.util.ArrayList;

/**
 * 
 * Listener that will observe the changes to the properties of the local node/server.
 * This will look for changes to the maintenance mode properties.
 * 
 * After getting the changes to the properties of the local node/server it will 
 * either set am.availability property to "0" (in maintenance mode) or
 * set am.availability property to "1" (out of maintenance mode).
 * 
 *
 */
public class OdcListener implements ODCListener {

  public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright IBM Corp. 2012 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
        "@(#)91 1.2 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/OdcListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/1/12 15:36:21\n";
  public static final String ID =
        "@(#) " + "91 1.2 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/OdcListener.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 5/1/12 15:36:21";
  public static final String MAINT = "@(#) PM62657,212941";
  public static final String TRACE_COMPONENT =
    "CYN.trc.datacollector.JMXDelegate.OdcListener";
  public static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger(TRACE_COMPONENT);

  /**
   * Field initializers run before the constructor body, so odc is already set when the constructor
   * uses odc.cell, odc.node and odc.server.
   */
  private final ODCHelper odc = ODCHelper.getInstance();
  
  private final ODCTree tree;
  
  private final ODCNode odcCell;
  private final ODCNode odcNode;
  private final ODCNode odcServer;
  
  private final ODCPropertyDescriptor nodeMaintenanceMode; 
  private final ODCPropertyDescriptor serverMaintenanceMode;
  
  /**
   * Holds only the descriptors that were found; when it is empty, start and stop do nothing.
   */
  private final ODCEventType interestEvents[];
  
  /**
   * The last mode observed; handleEvent compares against it so that only transitions write the
   * property.
   */
  private boolean inMaintenanceMode; 
  
  private static OdcListener instance;
  
  /**
   * returns the singleton instance of OdcListener
   */
  public static synchronized OdcListener getInstance() throws Exception
  {
    // The method holds the class lock, so only one instance is built; if the constructor throws,
    // instance stays null and the next call tries again.
    if( instance == null )
      instance = new OdcListener();
    return instance;
  }
  
  /**
   * Private constructor to create an instance of OdcListener object
   * 
   * @throws Exception
   */
  private OdcListener() throws Exception
  {
    
    final String METHOD = "OdcListener()";

    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD);
    }
    
    tree = ODCManagerFactory.getManager().findTree("target");
    
    AdminService as = AdminServiceFactory.getAdminService();
    
    // Each lookup is scoped to its parent, cell then node then server, and a null at any level
    // stops construction with an exception naming the missing element.
    odcCell = tree.getRoot().getNode(odc.cell, as.getCellName());
    if( odcCell == null )
    {
      throw new Exception("ODCListener: Cell " + as.getCellName() + " not found in the ODC tree.");
    }
    
    odcNode = odcCell.getNode(odc.node,as.getNodeName());
    if( odcNode == null )
    {
      throw new Exception("ODCListener: Node " + as.getNodeName() + " not found in the ODC tree.");
    }
    
    odcServer = odcNode.getNode(odc.server, as.getProcessName());
    if( odcServer == null )
    {
      throw new Exception("ODCListener: Server " + as.getProcessName() + " not found in the ODC tree.");
    }
      
    // Either descriptor may be null, and the checks below and in isInMaintenanceMode allow for
    // that.
    nodeMaintenanceMode = odc.node.getPropertyDescriptor("cp.node.maintenancemode");
    serverMaintenanceMode = odc.server.getPropertyDescriptor("server.maintenancemode");
    
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    {
      TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, "cp.node.maintenancemode = "
        + nodeMaintenanceMode + ", server.maintenancemode = "
        + serverMaintenanceMode);
    }
    
    ArrayList events = new ArrayList();
    
    if( nodeMaintenanceMode != null )
      events.add(nodeMaintenanceMode);
    if( serverMaintenanceMode != null )
    	events.add(serverMaintenanceMode);
    
    // toArray with an ODCEventType array requires each stored descriptor to be an ODCEventType,
    // otherwise ArrayStoreException is thrown.
    interestEvents = (ODCEventType [])events.toArray(new ODCEventType[0]);
    
    // Registration happens inside the constructor, so the listener is already attached to the tree
    // before getInstance returns it.
    start();
    
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    }
     
  }

  /**
   * Method to start listening to the ODC tree
   * 
   * @throws Exception
   */
  public void start() throws Exception
  {
	if( interestEvents.length > 0 )
	  synchronized( tree ) {
		tree.addListener(this);
		inMaintenanceMode = isInMaintenanceMode();
	  }
  }
  
  /**
   * Method to stop listening to the ODC tree
   * 
   */
  public void stop() throws Exception
  {
    if( interestEvents.length > 0 )
      synchronized( tree ) {
        tree.removeListener(this);
      }
  }
  
  /**
   * Method to handle the ODC tree events
   */
  public void handleEvent(ODCEvent event) throws Exception
  {
    final String METHOD = "handleEvent(ODCEvent)";
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MIN, this, METHOD, event);
    }
   
    // The event's contents are not examined; the mode is re-read from both properties on every
    // event.
    boolean newMode = isInMaintenanceMode();
    // Repeated events that leave the mode unchanged write nothing, for example two node events
    // while the server stays in maintenance.
    if( newMode != inMaintenanceMode )
    {
      inMaintenanceMode = newMode;
      if( inMaintenanceMode )
      {
        System.setProperty("am.availability", "0");
        if ( TRC_LOGGER.isLogging(LogLevel.INFO) )
        {
          TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                         "Server is not available as it has entered maintenance mode.");
        }
      }
      else
      {
    	System.setProperty("am.availability", "1");
        if ( TRC_LOGGER.isLogging(LogLevel.INFO) )
        {
          TRC_LOGGER.log(LogLevel.INFO, this, METHOD,
                         "Server is now available as it is out of maintenance mode.");
        }
      }
    }
    
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN) )
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MIN, this, METHOD);
    } 
    
  }

  
  /**
   * Method to get the interesting ODC tree events
   */
  public ODCEventType[] interestEventTypes()
  {
    // Returns the shared array itself, not a copy.
    return interestEvents;
  }

  /**
   * returns true if the node or a server is in maintenance mode
   * 
   * @throws Exception
   */
  public boolean isInMaintenanceMode() throws Exception
  {
    final String METHOD = "isInMaintenanceMode()";
    boolean mMode = false;
    
    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    {
      TRC_LOGGER.entry(LogLevel.DEBUG_MAX, this, METHOD);
    }
    
    if( nodeMaintenanceMode != null ) 
    {
      // A property value that is not a String throws ClassCastException, which propagates to the
      // caller.
      String val = (String) odcNode.getProperty(nodeMaintenanceMode);
      // Any non-null value other than exactly "false" counts as maintenance, so "true" and also
      // "False" set the flag, while null counts as not in maintenance.
      if( val != null && !val.equals("false") )
        mMode = true;
    }
    
    // The server property is read only when the node is not already in maintenance.
    if( !mMode && serverMaintenanceMode != null )
    {
      String val = (String) odcServer.getProperty(serverMaintenanceMode);
      if( val != null && !val.equals("false") )
        mMode = true;
    }

    if ( TRC_LOGGER.isLogging(LogLevel.DEBUG_MAX) )
    {
      TRC_LOGGER.exit(LogLevel.DEBUG_MAX, this, METHOD, mMode);
    } 
    
    return mMode;
  }
  
}
