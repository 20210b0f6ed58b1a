package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.ProbeConfigList;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.TrapConfig;
import com.welnomex.kernel.common.TrapConfigList;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.StringTokenizer;

/**
 * Probe configuration calls against the configured kernels. Every call passes the user given at
 * construction, and each method stops at the first kernel that answers without a RemoteException.
 */
public class ProbeConfigManager {

    private final static String copyright = "(c) 2002-2003 Example Software Inc.\n" +
                                            "All Rights Reserved\n" ;

    /**
     * The raw address string is kept so that a TrapConfigManager can be built on the same kernels
     * in removeProbeConfig.
     */
    String   kernelAddresses;
    String[] kernelHost;
    int[]    kernelRFSPort;


    String user=null;

    private static boolean useSecurityManager_ = true;
    static{
        try{
            String flag = System.getProperty("use.security.mgr");
            if ((flag != null) && flag.equalsIgnoreCase("false")) useSecurityManager_ = false;
        }catch(Throwable exc){
        }
    }
 /**
    * Constructor for this Utility class.
    *
    * @parameter addresses : a String that contains one or more kernel addresses
    * separated by a space. Each address is a string of the form HOST:RFSPORT.
    *
    * @exception IllegalArgumentException is thrown whenever an error in the
    * format of one of the addresses is found.
    */
   public ProbeConfigManager(String addresses, String user)
      throws IllegalArgumentException {

      if((System.getSecurityManager() == null) && useSecurityManager_)
        System.setSecurityManager(new RMISecurityManager());

      try {
          kernelAddresses = addresses;
          // Same address parsing as LookupManager: space-separated HOST:PORT tokens, and any
          // failure is rewrapped as IllegalArgumentException.
          StringTokenizer st = new StringTokenizer(addresses, " ");
          kernelHost =    new String[st.countTokens()];
          kernelRFSPort = new int   [st.countTokens()];
          for(int i=0; st.hasMoreTokens(); i++){
             String addr = st.nextToken();
             int index = addr.indexOf(':');
             if(index == -1){
                 throw new IllegalArgumentException("Kernel RFS port number not specified.");
             }
             kernelHost[i] = addr.substring(0, index);
             kernelRFSPort[i] = Integer.parseInt(addr.substring(index+1));
          }
          this.user = user;
      } catch (Exception e) {
         throw new IllegalArgumentException(e.toString());
      }
   }

   public int newProbeConfig(ProbeConfig probeConfig)
          throws java.rmi.RemoteException {
       int result = 0;
       for(int i = 0; i < kernelHost.length; i++){
            try {
                // Changes the caller's ProbeConfig in place, replacing both IDs with their generic
                // form before the call. This runs again on each retry, so getGenericID is assumed
                // to give the same result when applied to its own output.
                probeConfig.setControllerComponentID(ServiceAttribute.getGenericID(probeConfig.getControllerComponentID()));
                probeConfig.setProbeComponentID(ServiceAttribute.getGenericID(probeConfig.getProbeComponentID()));
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                // Only RemoteException is caught. Any other exception stops the loop and reaches
                // the caller, and if every kernel fails the method returns 0.
                result = kernel.newProbeConfig(probeConfig, user);
                // Kernels are notified only when the result is positive.
                if(result > 0 ){
                    try {
                        kernel.notifyProbeConfig(probeConfig.getControllerComponentID(), user);
                    } catch (java.rmi.RemoteException ne) {
                        System.err.println(ne.getMessage());
                    }
                }
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }

   public int updateProbeConfig(ProbeConfig probeConfig)
          throws java.rmi.RemoteException {
        int result = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                probeConfig.setControllerComponentID(ServiceAttribute.getGenericID(probeConfig.getControllerComponentID()));
                probeConfig.setProbeComponentID(ServiceAttribute.getGenericID(probeConfig.getProbeComponentID()));

                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.updateProbeConfig(probeConfig, user);
                // Unlike newProbeConfig, the kernel is notified whatever the update result is.
                kernel.notifyProbeConfig(probeConfig.getControllerComponentID(), user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }

    /**
    * Removes a probe configuration from an RFS, together with the trap
    * configurations of its probe.
    * @param probeConfig The probe configuration object that has the probeProxy
    * and the controllerID. Note: the probe does not hold configuration objects.
    *
    * @return int the result reported by the kernel.
    */
   public int removeProbeConfig(ProbeConfig probeConfig)
          throws java.rmi.RemoteException{
        int result = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                // The generic IDs are kept in locals because they are needed again after the
                // remove, for the notification and the trap cleanup.
                String gControllerID = ServiceAttribute.getGenericID(probeConfig.getControllerComponentID());
                String gProbeID = ServiceAttribute.getGenericID(probeConfig.getProbeComponentID());
                probeConfig.setControllerComponentID(gControllerID);
                probeConfig.setProbeComponentID(gProbeID);

                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.removeProbeConfig(probeConfig, user);
                if(result > 0 ){
                    try {
                        kernel.notifyProbeConfig(gControllerID, user);
                        // Trap cleanup goes through a new manager built on all configured kernels, not
                        // only the one that did the remove. A RemoteException during cleanup is logged
                        // here and does not repeat the remove on another kernel.
                        TrapConfigManager trapConfigManager = new TrapConfigManager(kernelAddresses, user);
                        TrapConfigList trapList = trapConfigManager.getTrapConfigByProbeID(gProbeID);
                        while(trapList.hasNext()){
                            TrapConfig tConfig = trapList.next();
                            trapConfigManager.removeTrapConfig(tConfig);
                        }
                    } catch (java.rmi.RemoteException e) {
                        System.err.println(e.getMessage());
                    }
                }
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }

   /**
    * Get all ProbeConfigs in this RFS that have the given scheduleID
    * @param scheduleID The schedule identifier.
    *
    * @return ProbeConfigList.
    */
   public ProbeConfigList getProbeConfigByScheduleID(String scheduleID)
          throws java.rmi.RemoteException{
       ProbeConfigList result = new ProbeConfigList();
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getProbeConfigByScheduleID(scheduleID, user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
       return result;
    }

    /**
    * Get the probe configs of this RFS that have configID.
    * @param configID The configuration id.
    *
    * @return   a ProbeConfigList holding the 'related' probe configurations in an RFS.
    */
   public ProbeConfigList getProbeConfigByConfigID(String configID)
          throws java.rmi.RemoteException{
       ProbeConfigList result = new ProbeConfigList();
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getProbeConfigByConfigID(configID, user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
       return result;
    }

    /**
    * Get the ProbeConfig object having the given GUID or genericID.
    * @param probeID The probeID could be the generic ID of the Probe
    *   or a fully qualified object ID of the Probe.
    *
    * @return ProbeConfig : a probe configuration.
    */
   public ProbeConfig getProbeConfigByProbeID(String probeID)
          throws java.rmi.RemoteException{
       ProbeConfig result = null;
       for(int i = 0; i < kernelHost.length; i++){
            try {
                // Converts the ID to generic form before the call, so a fully qualified ID and its
                // generic ID find the same configuration.
                probeID = ServiceAttribute.getGenericID(probeID);
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getProbeConfigByProbeID(probeID, user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }

    /**
    * Get the ProbeConfig object having the given probeControllerID.
    * The probeControllerID could be the generic id or it could be a fully
    * qualified object id.
    * @return ProbeConfig.
    */
    public ProbeConfig getProbeConfigByControllerID(String probeControllerID)
          throws java.rmi.RemoteException{
       ProbeConfig result = null;
       for(int i = 0; i < kernelHost.length; i++){
            try {
                probeControllerID = ServiceAttribute.getGenericID(probeControllerID);
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getProbeConfigByControllerID(probeControllerID, user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }
    /**
     * The appID is passed as given, with no conversion to generic form.
     */
    public ProbeConfig getProbeConfigByAppID(String appID)
          throws java.rmi.RemoteException{
       ProbeConfig result = null;
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getProbeConfigByAppID(appID, user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }

    /**
    * List the Probe configurations in this RFS.
    * @return ProbeConfigList: the list of available probeConfigs.
    */
   public ProbeConfigList getAllProbeConfig()
          throws java.rmi.RemoteException{
       ProbeConfigList result = new ProbeConfigList();
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllProbeConfig(user);
                break;
            } catch (java.rmi.RemoteException e) {
                System.err.println(e.getMessage());
            }
        }
       return result;
    }
}
