/*
 * Finds the PPEPUBLISH service through the lookup agent and reads its host name, port and send
 * buffer size by reflection into static fields that the getters return. initialize() resets the
 * ready flag and runs the lookup, catching every failure. When the file downloader is in use, it
 * swaps the thread's context class loader for a shared HTTPClassLoader built from the
 * kernel.codebase property during the lookup, then restores the previous loader.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.LookupAgentFactory;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

public class pe_lookup
{    
    private static final String copyright =
    "(c) 2002 Example Software Inc.  All Rights Reserved";
                                               
    public static String componentId;
    /**
     * Set to 1 only after all three proxy values are read; initialize() resets it to 0 first, so a
     * failed refresh reports 0 while the earlier host, port and buffer values stay in place.
     */
    public static int initialized_ = 0;
    public static String hostName_ = null;
    public static int port_ = -1;
    public static int sendBuffSize_ = 0;
    public static HTTPClassLoader httpClassLoader_ = null;
    private static final int MAX_LOG_PSPROXY_FAIL = 3;
    /**
     * Counts consecutive lookup failures on the downloader path, which limits how much those
     * failures print.
     */
    private static int nCntLog = 0;
    /**
     * Holds this class's Class object, used as the lock when creating the shared loader.
     */
    static Class cachedClass;

    public static Object lookup() throws IOException, RemoteException, KernelException
    {
        LookupAgent la = LookupAgentFactory.getInstance().getLookupAgent();

            ServiceAttribute attrib = new ServiceAttribute("PPEPUBLISH", null);
            ServiceProxy servProxy = la.lookup(attrib);
        if (servProxy == null) return null;
        Object proxyPSServer = servProxy.getService();

        // Set whenever a proxy is found, even if getService() returned null.
        componentId = servProxy.getServiceAttribute().getComponentID();

        if (proxyPSServer == null) return null;

        return proxyPSServer;
    }

    /**
     * Returns initialized_ unchanged if any value is missing, so a partial read never touches the
     * cached fields. Exceptions from reflection propagate to initialize().
     */
    private static int getPSProxy() throws Exception
    {
      Object obj = lookup();
                   
      if (obj == null) return initialized_;

      Class cls = obj.getClass();
      Method m = cls.getMethod("getHostName",null);
      if (m == null) return initialized_;

      String hstNm = (String)m.invoke(obj, null);
      if (hstNm == null) return initialized_;

      m = cls.getMethod("getPortNumber",null);
      if (m == null) return initialized_;

      Integer intProp = (Integer)m.invoke(obj, null);
      if (intProp == null) return initialized_;

      int portVal = intProp.intValue();
  
      m = cls.getMethod("getSendBufferSize",null);
      if (m == null) return initialized_;

      intProp = (Integer)m.invoke(obj,null);

      if (intProp == null) return initialized_;
     
      int buffSize = intProp.intValue();
  
      // The three fields are assigned together, just before the flag, once every value has been
      // read.
      hostName_ = hstNm;
      port_ = portVal;
      sendBuffSize_ = buffSize;
      initialized_ = 1;
  
      System.out.println(" PS Proxy Vals: "+hostName_+", Port: "+port_+" , Buff: "+sendBuffSize_);

      return initialized_;
    }
    
    public static int initialize()
    {
      initialized_ = 0;
      try
      {
        if (FileDownLoader.useFileDownLoader() == true)
        {
          Thread curThread= Thread.currentThread();
          ClassLoader prevCL=curThread.getContextClassLoader();

          if (httpClassLoader_ == null)
          {
            // The loader is checked again inside the lock, so threads racing here create only one.
            synchronized (cachedClass == null ? (cachedClass = classForName("com.welnomex.publish.pe_lookup")) : cachedClass)
            {
              if (httpClassLoader_ == null)
              {
                String code = System.getProperty("kernel.codebase");
                httpClassLoader_ = new HTTPClassLoader(code, prevCL);
              }
            }
          }

          // The lookup runs with this loader as the context class loader and the previous loader
          // is restored afterwards.
          curThread.setContextClassLoader(httpClassLoader_ );

          try
          {
            getPSProxy();
          }
          catch (Throwable exc)
          {
            // The first three failures print a stack trace and the fourth prints a notice.
            // nCntLog++ sits outside the if/else and runs on every failure, so later failures set
            // the count to 3 and raise it back to 4, printing nothing.
            if (nCntLog < MAX_LOG_PSPROXY_FAIL)
              exc.printStackTrace();
            else if (nCntLog == MAX_LOG_PSPROXY_FAIL)
              System.err.println("Could not obtain PS Proxy and log message is now off.");
            else
              nCntLog = MAX_LOG_PSPROXY_FAIL;     // if its > then we just set to max.
              nCntLog++;
          }
          curThread.setContextClassLoader(prevCL);
        }
        else
        {
          // This path keeps the current class loader, and failures reach only the outer catch,
          // which always prints them.
          getPSProxy();
        }
      }
      catch (Throwable exc)
      {
        exc.printStackTrace();
      }
      
      // A success clears the failure count, so the next run of failures is logged again.
      if (initialized_ != 0) nCntLog = 0;
      return initialized_;
    }
    
    public static String getComponentId()
    {
      return componentId;
    }
    
    public static String getHostName()
    {
      return hostName_;
    }

    public static int getPort()
    {
      return port_;
    }

    public static int getBufferSize()
    {
      return sendBuffSize_;
    }
    
    /**
     * A missing class is rethrown as NoClassDefFoundError, which initialize() still catches as a
     * Throwable.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } 
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
