package com.welnomex.kernel.util;

import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;
import com.welnomex.kernel.common.ServiceProxyList;
import com.welnomex.kernel.common.log.KernelCommonLogger;
import com.welnomex.kernel.core.Kernel;

import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Client-side facade over one or more kernels listed at construction. Most read methods ask each
 * kernel in turn and return the first answer; writes are sent to every kernel.
 */
public class LookupManager {

    private final static String copyright = "(c) 2002 Example Software Inc.\n" +
                                            "All Rights Reserved\n" ;

    /**
     * Parallel arrays: kernelHost[i] and kernelRFSPort[i] describe the same kernel, in the order
     * given to the constructor, which is also the order kernels are tried in.
     */
    String[] kernelHost;
    int[]    kernelRFSPort;

    /**
     * Defaults to true; only the system property value "false", in any letter case, turns it off.
     * The flag is read once, when the class loads.
     */
    private static boolean useSecurityManager_ = true;
    static{
        try{
            // A security manager may refuse property access; the empty catch then leaves the
            // default of true in place.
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
   public LookupManager(String addresses)
      throws IllegalArgumentException {

      // Installs a process-wide RMI security manager only if none is set yet. This changes
      // security for the whole JVM, not just this object.
      if((System.getSecurityManager() == null) && useSecurityManager_)
        System.setSecurityManager(new RMISecurityManager());

      try {
          // Splits on single spaces only, so tabs or newlines stay inside a token. Runs of spaces
          // are skipped, and an empty string yields zero kernels: every first-match method then
          // returns its default, and the methods that count failures throw.
          StringTokenizer st = new StringTokenizer(addresses, " ");
          kernelHost =    new String[st.countTokens()];
          kernelRFSPort = new int   [st.countTokens()];
          for(int i=0; st.hasMoreTokens(); i++){
             String addr = st.nextToken();
             // Splits at the first colon. For "hostA:1099" the host is "hostA" and the port is
             // 1099; for "h:1:2" the port text "1:2" fails to parse.
             int index = addr.indexOf(':');
             if(index == -1){
                 throw new IllegalArgumentException("Kernel RFS port number not specified.");
             }
             kernelHost[i] = addr.substring(0, index);
             // A missing or non-numeric port makes parseInt throw NumberFormatException; the catch
             // below turns it into IllegalArgumentException.
             kernelRFSPort[i] = Integer.parseInt(addr.substring(index+1));
          }

      } catch (Exception e) {
         // Every failure, including the explicit one above, is rewrapped. The message is the inner
         // exception's toString, so it starts with that exception's class name.
         throw new IllegalArgumentException(e.toString());
      }
   }

  /**
    * Get all proxies in this kernel.
    *
    * @return ServiceProxyList : the service proxy iterator.
    */
   public ServiceProxyList getAllProxies()
          throws java.rmi.RemoteException {
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       ServiceProxyList result=new ServiceProxyList();
       int failed = 0;
       // Tries kernels in order and stops at the first one that answers. A failure is printed,
       // and if every configured kernel fails, a RemoteException is thrown.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllProxies();
                break;
            } catch (Exception e) {
                failed++;
                System.err.println(e.getMessage());
            }
       }
       if(failed > 0 && failed == kernelHost.length)
           throw new java.rmi.RemoteException("No Kernel answered");

       return result;
    }


    /**
    * Get all proxies in this kernel having the given service name
    *
    * @param serviceName : the service name.
    * @return ServiceProxyList : the service proxy iterator.
    */
   public ServiceProxyList  getAllProxies(String serviceName)
          throws java.rmi.RemoteException {
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       ServiceProxyList result=new ServiceProxyList();
       // Same first-answer fallback as getAllProxies(): if every kernel fails, the result is an
       // empty list, not an exception.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllProxies(serviceName);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
    }

   /**
    * Get all clone proxies in this kernel that have the given genericID
    *
    * @param genericID
    * @return ServiceProxyList : the service proxy iterator.
    */
   public ServiceProxyList getAllClones(String genericID)
          throws java.rmi.RemoteException {
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       ServiceProxyList result = new ServiceProxyList();
       // Same first-answer fallback: if every kernel fails, the result is an empty list.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllClones(genericID);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
    }

   /**
    * Get the IDs of all clone proxies in this kernel that have the given genericID
    *
    * @param genericID
    * @return ArrayList : componentID list.
    */
   public ArrayList getAllClonesID(String genericID)
          throws java.rmi.RemoteException {
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       ArrayList result= new ArrayList();
       // Same first-answer fallback: if every kernel fails, the result is an empty ArrayList.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllClonesID(genericID);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
    }

   /**
    * Get the SMF providers for the given requester whose
    * callback info key is different from the given key
    *
    * @param requesterID
    * @param key
    * @return ArrayList : service proxy list.
    */
   public ArrayList getAllSMFProviders(String requesterID, String key)
          throws java.rmi.RemoteException {
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       ArrayList result = new ArrayList();;
       // Same first-answer fallback: if every kernel fails, the result is an empty ArrayList.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getAllSMFProviders(requesterID, key);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
    }

   /**
    *  Returns the mod level of a component, or -1 if no kernel answered.
    * @param controllerID
    * @return MOD Level.
    */
   public int getMODLevelByControllerID(String controllerID)
          throws java.rmi.RemoteException{
     // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       int result = -1;
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getMODLevelByControllerID(controllerID);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
   }

    /**
    *  Returns the mod level of a component, or -1 if no kernel answered.
    * @param genericID
    * @return MOD Level.
    */
   public int getMODLevelByGenericID(String genericID)
          throws java.rmi.RemoteException{
        // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       int result = -1;
       // Same -1 sentinel and first-answer fallback as getMODLevelByControllerID(String).
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getMODLevelByGenericID(genericID);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
   }

   /**
    * Get the mod level of each controller ID on the given list
    *
    * @param controllerIDList
    * @return Hashtable: contains the controllerID and his corresponding mod level
    *                    if controller does not exists if not included.
    */
   public  Hashtable getMODLevelByControllerID(ArrayList controllerIDList)
          throws java.rmi.RemoteException{
      // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       Hashtable result = new Hashtable();
       int failed = 0;
       // If every configured kernel fails, a RemoteException is thrown.
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getMODLevelByControllerID(controllerIDList);
                break;
            } catch (Exception e) {
                failed++;
                System.err.println(e.getMessage());
            }
       }
       if(failed > 0 && failed == kernelHost.length)
           throw new java.rmi.RemoteException("No Kernel answered");

       return result;
   }

    /**
    * Get the mod level of each generic ID on the given list
    *
    * @param genericIDList
    * @return Hashtable: contains the genericID and his corresponding mod level
    *                    if controller does not exists if not included.
    */
   public  Hashtable getMODLevelByGenericID(ArrayList genericIDList)
          throws java.rmi.RemoteException{
       // For aggregation, it is assume that a service proxy will only be
       // present in one of the kernels, in case there are more than one kernel
       // running, so a first match will be ok.
       Hashtable result = new Hashtable();
       // If every kernel fails, the result is an empty Hashtable, which looks the same as "no
       // listed ID exists".
       for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result = kernel.getMODLevelByGenericID(genericIDList);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
       }

       return result;
   }


     /**
    * set a relationship between serverComponentID and clientComponentID
    *
    * @param serverComponentID
    * @param clientComponentID
    */

    public void setRelationship(String serverComponentID, String clientComponentID)throws java.rmi.RemoteException{
        // There is no break: the relationship is written to every kernel, and a kernel that fails
        // is skipped after printing, so kernels can end up holding different data.
        int failed = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                kernel.setRelationship(serverComponentID,clientComponentID);
            } catch (Exception e) {
                failed++;
                System.err.println(e.getMessage());
            }
        }
        if(failed > 0 && failed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel stored the relationship");
    }


    /*
    * Returns a related componentID associated with the clientComponentID
    * @param clientComponentID
    * @return the serverComponentID associated with a clientComponentID
    */
    public String getRelationshipByClientID(String clientComponentID)throws java.rmi.RemoteException{
        // A null return means either that no relationship exists or that no kernel answered.
        String result=null;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                Kernel kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
                result=kernel.getRelationshipByClientID(clientComponentID);
                break;
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
        }
        return result;
    }
    /* This method looks up a proxy that matches the given service attribute.
    *
    *  @param attr - the service proxy attribute
    *
    *  @return ServiceProxy
    */
    public ServiceProxy lookup(ServiceAttribute attr) throws java.rmi.RemoteException{
        // Unlike the methods above, this one throws only when no kernel can be reached at all. If
        // kernels are reachable but every lookup call fails, it returns null.
        ServiceProxy result = null;
        Kernel kernel = null;
        int kernelFailed = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                // Counts only failures to get a kernel. A failed lookup on a reachable kernel is
                // logged and the loop moves to the next kernel without counting it.
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                result = kernel.lookup(attr);
                break;
            }catch (Exception e) {
                KernelCommonLogger.getInstance().logstderr(e.getMessage());
            }

        }
        // With zero kernels configured, 0 == 0, so this always throws.
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");
        return result;

    }

    /*
     * Returns the Web Controllers list
     * @return An ArrayList containing the Web Controllers info
     */
    public ArrayList getWebServersList()throws java.rmi.RemoteException{
         // Returns null, not an empty list, when kernels are reachable but every call fails.
         ArrayList result = null;
         Kernel kernel = null;
         int kernelFailed = 0;
         for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                result = kernel.getWebServersList();
                break;
            }catch (Exception e) {
                System.err.println(e.getMessage());
            }

        }
        // Throws only when every kernel was unreachable; with zero kernels configured this always
        // throws.
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");
        return result;

    }

    /**
    * Gets the polling agent serving the Web Controller that is identified with the given
    * SystemID
    *
    * @param serverId The Web Controller's SystemID
    * @return The polling agent serving the Web Controller
    */
    public ServiceProxy getPollingAgent(int serverId)throws java.rmi.RemoteException{
        // Returns null when no kernel has an agent or every reachable kernel's call failed.
        ServiceProxy result = null;
        Kernel kernel = null;
        int kernelFailed = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                result = kernel.getPollingAgent(serverId);
                break;
            }catch (Exception e) {
                System.err.println(e.getMessage());
            }

        }
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");
        return result;
    }

    /**
    * Gets the polling agent for the Web Controller that runs on the host and listen
    * to the port given.
    *
    * @param ip_host The Web Controller's host name
    * @param port The port number
    * @return The polling agent serving the Web Controller
    */
    public ServiceProxy getPollingAgent(String ip_host, int port)throws java.rmi.RemoteException{
        // Returns null when no kernel has an agent or every reachable kernel's call failed.
        ServiceProxy result = null;
        Kernel kernel = null;
        int kernelFailed = 0;
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                result = kernel.getPollingAgent(ip_host, port);
                break;
            }catch (Exception e) {
                System.err.println(e.getMessage());
            }

        }
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");
        return result;
    }


    /**
    * To add a local web controller to the table data
    *
    * @param hostName The Web Controller's host name
    * @param port The port number
    */
    public void addWebServer(String hostName, int port)throws java.rmi.RemoteException{
        Kernel kernel = null;
        int kernelFailed = 0;
        // Sent to every kernel, with no break. A call that fails on a reachable kernel is printed
        // and counted, so the method throws when no kernel stored the entry.
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                kernel.addWebServer(hostName, port);

            }catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
            }

        }
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");

    }

    /**
    * To remove the local web controller entry from the table data
    *
    * @param hostName : host name
    * @param port the port number
    */
    public void removeWebServer(String hostName, int port)throws java.rmi.RemoteException{
        Kernel kernel = null;
        int kernelFailed = 0;
        // Sent to every kernel, with no break; a failed call on a reachable kernel is printed
        // and counted, so the method throws when no kernel removed the entry.
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                kernel.removeWebServer(hostName, port);

            }catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
            }

        }
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");

    }

    /**
    * To remove the polling agent from the web controller table
    *
    * @param serverId
    */
    public void removeWebServer(int serverId)throws java.rmi.RemoteException{
        Kernel kernel = null;
        int kernelFailed = 0;
        // Sent to every kernel, with no break; a failed call on a reachable kernel is printed
        // and counted, so the method throws when no kernel removed the entry.
        for(int i = 0; i < kernelHost.length; i++){
            try {
                kernel = KernelManager.getKernel(kernelHost[i],kernelRFSPort[i]);
            } catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
                continue;
            }
            try{
                kernel.removeWebServer(serverId);

            }catch (Exception e) {
                kernelFailed++;
                System.err.println(e.getMessage());
            }

        }
        if(kernelFailed == kernelHost.length)
            throw new java.rmi.RemoteException("No Kernel is availabile");
    }
 }
