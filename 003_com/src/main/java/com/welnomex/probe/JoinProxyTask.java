/*
 * A background thread that keeps this component registered with a kernel proxy service whose
 * registered host and port equal the configured ones. Each round, run looks that service up and
 * compares its component ID with the one from the last round to detect a restarted proxy. While
 * success is false, it calls join_proxy_kernel, then sleeps for _sleepInterval ms.
 * join_proxy_kernel first joins the kernel proxy with the marshalled proxy object, then rejoins
 * the kernel through a wrapper; its finally block undoes a proxy join when the kernel join throws.
 * The loop ends after stop(true) or when the sleep is interrupted.
 */
package com.welnomex.probe;

import com.welnomex.command.CommandAgentProxyWrapper;
import com.welnomex.kernel.common.JoinAgent;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.proxy.KernelProxy;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.IOException;
import java.rmi.MarshalledObject;
import java.rmi.RemoteException;

public class JoinProxyTask extends Thread implements ProbeConstants {

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n\n" + 
                                         "5724-L62\n\n" + 
                                         "(C) Copyright Example Corp. 2004, 2006 All Rights Reserved.\n\n" + 
                                         "US Government Users Restricted Rights - Use, duplication or\n" + 
                                         "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" + 
                                         "@(#)43 1.9.2.1 itcam.dc/ppe.probe/java/com/welnomex/probe/JoinProxyTask.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 3/16/10 18:07:58\n\n";

  /**
   * Class name passed to every trace and message log call.
   */
  private static final String CLASS = JoinProxyTask.class.getName();
        
  /**
   * Joins and leaves the kernel by service ID; its join returns the new ID.
   */
  private JoinAgent       _joinAgent;
  private LookupAgent     _lookupAgent;
  private KernelProxy     _kernelProxy;
  /**
   * A kernel proxy service is chosen only when its attribute's host and port equal these two
   * values.
   */
  private String          _proxyHost;
  private int             _proxyPort;
  /**
   * This component's attribute: the service name picks the wrapper type, the component ID names it
   * to the kernel proxy, and the service ID is used to leave the kernel.
   */
  private ServiceAttribute  _attr;
  /**
   * Passed unchanged to joinProxy, setProbeHeartBeatInfo and join.
   */
  private Object            _leaseExt;
  /**
   * Marshalled at each join attempt and handed to the kernel proxy.
   */
  private Object            _proxyObject;
  private int _sleepInterval;
  /**
   * True once join_proxy_kernel returned normally for the current kernel proxy component ID; any
   * failure or ID change resets it so the next round joins again.
   */
  private boolean success;
  /**
   * Volatile so run sees a value written by stop from another thread.
   */
  private volatile boolean stop;
  /**
   * Component ID of the kernel proxy seen in the last round; null until a service with an
   * attribute is found.
   */
  private String _kernelProxyComponentID;

  public JoinProxyTask(Object proxy,
            ServiceAttribute attr,
            Object leaseExt) throws KernelException,
                        RemoteException {
        String METHOD = "JoinProxyTask(Object proxy, ServiceAttribute attr, Object leaseExt)";
    _proxyObject = proxy;
        _attr = attr;
    _leaseExt = leaseExt;
    _joinAgent = new JoinAgent();
    _lookupAgent = LookupAgentFactory.getInstance().getLookupAgent();
    _proxyHost = ProbeSystem.getProxyHostIP();
        _proxyPort = ProbeSystem.getProxyPort();
        _kernelProxy = null;
        // Milliseconds between rounds, 60000 when the property is not set.
        _sleepInterval = ProbeSystem.getIntegerProperty("join.task.sleep", 60000);
        if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
          TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, 
              "Join Proxy Task sleep interval is " + _sleepInterval);
        }
    // Starts false so the first round that finds the kernel proxy attempts a join.
    success = false;
    // Starts false so that only a stop(true) call, before or after start(), ends the loop.
    stop = false;
    }


  /**
   * Walks every proxy registered under serviceName and returns the first whose attribute's port
   * and host equal _proxyPort and _proxyHost. Null entries and entries without an attribute are
   * skipped; a null list or no match gives null. Example: with port 8800 configured on host A, an
   * entry for A:8801 is skipped and an entry for A:8800 is returned.
   */
  private ServiceProxy getProxyService(String serviceName)
  throws KernelException, RemoteException {
    ServiceProxyList list = _lookupAgent.getAllProxies(serviceName);
    if (list == null)
      return null;

    ServiceProxy proxy = null;
    ServiceAttribute attr = null;

    while (list.hasNext()) {
      proxy = list.next();
      if (proxy == null)
        continue;

      attr = proxy.getServiceAttribute();
      if (attr != null) {
        // only a proxy service on the configured host and port matches
        if ((_proxyPort == attr.getPort()) &&
          _proxyHost.equals(attr.getHost()))
          return proxy;
      }
    }
    return null;
  }



  /**
   * Lookup, join and sleep repeat until stop is true or the sleep is interrupted; every failure is
   * logged and answered with a retry in a later round.
   */
  public void run()  {
    final String METHOD = "run()";
    ServiceProxy serviceProxy = null;
    ServiceAttribute serviceAttribute = null;
    String componentID = null;
    
    // A stop(true) call made before the thread starts is kept, so the loop does not run.
    while (stop != true) {
      try {
              serviceProxy = null;
              String serviceName = "KERNELPROXY";
              serviceProxy = getProxyService(serviceName);
            
              if (serviceProxy != null) {

                serviceAttribute = serviceProxy.getServiceAttribute();         
                if (serviceAttribute != null) {
                  componentID = serviceAttribute.getComponentID();
                  
                  if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN)) {
                    TRC_LOGGER.log(LogLevel.DEBUG_MIN, CLASS, METHOD, 
                        "Prior Kernel Proxy ComponentID:" + _kernelProxyComponentID +
                        ", Current componentID:" + componentID);
                  }
                  
                  // Example: prior null and current X records X and forces a join; prior X and
                  // current Y means the proxy restarted, so Y is recorded and success is reset. A
                  // null attribute skips this check, and success keeps its value.
                  if (_kernelProxyComponentID == null ||
                          !_kernelProxyComponentID.equals(componentID)) {
                    // kernel proxy restarted
                    _kernelProxyComponentID = componentID;
                    success = false;
                  }
                }
                
                _kernelProxy = (KernelProxy)
                  serviceProxy.getService();

                if (_kernelProxy != null) {
                  // try to join 
                  if (!success) {
                    try {
                      join_proxy_kernel();
                      success = true;
                                
                    } catch (KernelException kernelExc) {
                      TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, kernelExc);
                      TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, "Akernel exception occurred during joining process");
                      success = false;
                    } catch (RemoteException remoteExc) {
                      TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, remoteExc);
                      TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, "A remote exception occurred during joining process");
                      success = false;
                    }
                  }
                } else {
                  // The service was found, but it yields no proxy object, so the kernel
                  // registration is dropped and the next round rejoins.
                  success = false;
                  _joinAgent.leave(_attr.getServiceID());
                  MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYND4048E");
                  TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, "Failed to deserialize KernelProxy object");
                }
              } else {
                // No matching kernel proxy service is registered, so the component leaves the
                // kernel and the next round joins again once the service is back.
                success = false;
                _joinAgent.leave(_attr.getServiceID());
                MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYND4049E");
                TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD, "Failed to get the port consolidator KernelProxy service proxy");
              }
            } catch (Exception e) {
              // Any other exception, including an IOException from marshalling, forces a fresh
              // join attempt next round.
              success = false;
                  TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,
                                 "An error occurred during the start of the proxy task thread");
                  TRC_LOGGER.exception(LogLevel.ERROR, CLASS, METHOD, e);
                  MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD, "CYND4050E");
            }
            try {
              // Sleeps after every round, whatever its outcome.
              Thread.sleep(_sleepInterval);
            } catch (InterruptedException interrupt) {
                TRC_LOGGER.exception(LogLevel.WARN, CLASS, METHOD, interrupt);
                TRC_LOGGER.log(LogLevel.WARN, CLASS, METHOD, "Join Proxy Task is down due to interruptedexception");
                // Ends the thread even if stop was never set.
                break;
            }
    }
  }
  
  /**
   * Validates _attr, then joins the kernel proxy, then the kernel; each missing precondition
   * throws a RemoteException before either join is attempted.
   */
  private void join_proxy_kernel() throws KernelException, RemoteException, IOException {
        String METHOD = "join_proxy_kernel()";
        boolean joinedProxy = false;
        boolean joinedKernel = false;

        if (_attr == null) {
          throw new RemoteException("ServiceAttribute is null");
        }
        
        String serviceId = _attr.getServiceID();
        String serviceName = _attr.getServiceName();
        
        if (serviceName == null) {
          throw new RemoteException("Service name is null");
        }
                
        String octigateId = _attr.getComponentID();
        if (octigateId == null) {
          throw new RemoteException("Component ID is null");
        } 
        
        // Without a kernel proxy, any existing kernel registration is dropped before failing.
        if (_kernelProxy == null) {
          if (serviceId != null) {
            _joinAgent.leave(serviceId);
          }
          throw new RemoteException("Failed to get the proxy server");  
        }
        
        // Serializes _proxyObject now; an IOException propagates to run's generic handler.
        MarshalledObject mobject  = new MarshalledObject( _proxyObject );
        
        Object proxyWrapper = null;
        
        try {
          // The service name picks the wrapper for the matching proxy service; for any other name
          // proxyWrapper stays null and is passed to join as null.
          if (serviceName.equals("PPECONTROLLER")) {
            ServiceProxy serviceProxy  = getProxyService("PROBECONTROLLERPROXY");    
            if (serviceProxy == null) {
              throw new RemoteException("Failed to get probecontroller proxy service");
            }

            proxyWrapper = new ProbeControllerProxyWrapper(serviceProxy, octigateId);
          } else if (serviceName.equals("PPEPROBE")) {   
            ServiceProxy serviceProxy  = getProxyService("COMMANDAGENTPROXY");    
            if (serviceProxy == null) {
              throw new RemoteException("Failed to get commandagent proxy service");
            }

            proxyWrapper = new CommandAgentProxyWrapper(serviceProxy, octigateId);
          }
          
          try {
            // Proxy join comes first; if it throws, both flags are false and the finally block has
            // nothing to undo.
            _kernelProxy.joinProxy(mobject, _attr, _leaseExt);
            joinedProxy = true;
          } catch (RemoteException remoteExc) {
            joinedProxy = false;
            TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,serviceName +
                    " failed to join port consolidator");
            throw remoteExc;
          }
          
          // Leaves the kernel under the old service ID before rejoining; serviceId is then
          // replaced by the ID that join returns.
          if (serviceId != null) {
            _joinAgent.leave(serviceId);
          }
          // the command agent's join rides on the controller's heartbeat: its information is
          // in place before the join asks the controller's join worker for a round
          if (serviceName.equals("PPEPROBE")) {
            ControllerAVMData.setProbeHeartBeatInfo(proxyWrapper, _attr, _leaseExt);
          }
          serviceId = _joinAgent.join(proxyWrapper, _attr, _leaseExt);
          joinedKernel = true;
            
          } catch (KernelException kernelExc) {
            joinedKernel = false;
            throw kernelExc;
          } catch (RemoteException remoteExc) {
            joinedKernel = false;
            throw remoteExc;
          } finally {
          // fail to join kernel or proxy server
          // act as if nothing happened
          if (joinedProxy && !joinedKernel) {
            if (_kernelProxy != null) {
              _kernelProxy.leaveProxy(octigateId); 
              joinedProxy = false;
              TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,serviceName +
                      " leaving proxy server due to fail to join kernel");
            }
          }
          if (!joinedProxy && joinedKernel) {
            if (serviceId != null) {
              _joinAgent.leave(serviceId);
            }
            joinedKernel = false;
            TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,serviceName +
                    " leaving kernel due to failure in joining proxy server");
          }
        }
      
        if (joinedProxy && joinedKernel) {
            // Both joins held: reports the new service ID and the component ID.
            MSG_LOGGER.message(LogLevel.INFO, CLASS, METHOD,
                "CYND4051I",
                serviceId,
                octigateId);
            TRC_LOGGER.log(LogLevel.INFO, CLASS, METHOD,serviceName +
                    " join port consolidator and kernel successfully." +
                    " Service ID: " + serviceId + ", probe ID: " +
                    octigateId);
          } else {
            MSG_LOGGER.message(LogLevel.ERROR, CLASS, METHOD,
                "CYND4052E");
            TRC_LOGGER.log(LogLevel.ERROR, CLASS, METHOD,serviceName +
                    " failed to join port consolidator and kernel");
          }
      }

  /**
   * Leaves the kernel first; a missing kernel proxy then throws after the kernel leave has already
   * happened.
   */
  public void leave(String serviceID, String octigateId)
  throws KernelException, RemoteException {
    _joinAgent.leave(serviceID);

    if (_kernelProxy == null) {
      throw new RemoteException("Failed to get kernel proxy service");   	
    }
    
    _kernelProxy.leaveProxy(octigateId);
  }

  /**
   * Takes effect at the next loop check, so a running thread stops only after its current sleep
   * ends; setting it before start keeps the loop from running.
   */
  public synchronized void stop(boolean flag) {
    stop = flag;
  }

}
