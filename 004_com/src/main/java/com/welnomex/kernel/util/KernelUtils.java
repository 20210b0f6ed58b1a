/*
 * Works out where the kernel's codebase and RFS endpoints are, starting from the client-side
 * system properties and then, when possible, from an ms.properties file fetched over HTTP. The
 * static initializer reads kernel.codebase into a list of codebase servers and kernel.rfs.address
 * into client-side host and port arrays, then calls populateKernelParams. populateKernelParams
 * either takes values from PropertyManager or parses kernel.hosts from the fetched file, and
 * finally rewrites the kernel.codebase and kernel.rfs.address system properties to match. The
 * public getters give PropertyManager's values first, then the ms.properties values, then the
 * client-side ones, and lazily retry configuration while no hosts are known.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.log.KernelCommonLogger;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;

public class KernelUtils
{


  public static final String ID = "@(#)39 1.7.2.2 itcam.ms/kernel.core/java/com/welnomex/kernel/util/KernelUtils.java, itcam.ms-kernel.core, itcam_wr_7103, 20120727FP3LA2 3/16/12 19:48:21";

  /** The copyright string. */
  private static final String copyright =
          "(c) 2002-2003 Bluefin Labs\n"
         +"All Rights Reserved\n";

  public static final String COPYRIGHT = 
          "Licensed Materials - Property of Northwind Software\n"
         +"5724-L62\n"
         +"\n"
         +"(C) Copyright Northwind Software 2004 All Rights Reserved.\n"
         +"\n"
         +"US Government Users Restricted Rights - Use, duplication or\n"
         +"disclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n"
         +"\n"
         +"@(#)80  1.1.1.1  kernel.core/src/java/com/welnomex/kernel/util/KernelUtils.java, itcam_kernel.core, claret, 20050427010014 3/21/05 14:13:37\n";
  
 	public static final String MAINT = "@(#)PM50392";


  /**
   * Client-side RFS endpoints parsed from kernel.rfs.address; parallel arrays trimmed to the same
   * length, used only as the last fallback.
   */
  private static String [] kl1RFSIPs_ = null;
  private static int [] kl1RFSPorts_ = null;

  /**
   * Codebase servers (CBSContainer) from kernel.codebase, without duplicates; insertion order is
   * the order getMSProperties tries them.
   */
  private static LinkedList cbsContainers_ = null;
  static
  {
    cbsContainers_ = new LinkedList();
  }

  /**
   * Parallel arrays filled from kernel.hosts, one slot per host. These null initializers sit above
   * the static block at 75, so they run first and cannot wipe out what that block sets.
   */
  private static String[] kernelHosts_ = null;
  private static int[] kernelRFSPorts_ = null;
  private static int[] kernelCBSPorts_ = null;
  private static int[] kernelRMIPorts_ = null;

  private static HTTPClassLoader httpClassLoader_ = null;

  /**
   * Resolved once at class load, so changing ms.props.filename later has no effect.
   */
  private static String msPropFileName_;
  static{
    //Get the Ms Properties filename, overridable through ms.props.filename
    msPropFileName_ = 
    System.getProperty( "ms.props.filename", "ms.properties" );
  }

  /**
   * Default jar names; both this string and jarFileList_ are replaced when ms.properties defines
   * kernel.hosts and kernel.client.jarfilelist.
   */
  private static String jarFileListStr_ = "kernel.core.jar," + 
                                          "ppe.publish-intf.jar," + 
                                          "ppe.publish.jar"; 

  private static String[] jarFileList_ = new String[]{"kernel.core.jar",
                                                      "ppe.publish-intf.jar",
                                                      "ppe.publish.jar"};

  /**
   * populateURLIfNotPreset returns at once while this is null.
   */
  private static Method httpClsLoaderAddURLMethod_ = null;

  private static boolean useDynamicConfig_ = true;
  /**
   * Static blocks run in source order, so this one relies on cbsContainers_, msPropFileName_ and
   * jarFileList_ being set above it. Moving it earlier would make the lookups see null.
   */
  static 
  {
    try
    {
      String cfg = System.getProperty("am.kernel.dynamicconfig","true");
      // Only the exact, case-sensitive value "false" turns dynamic configuration off; then neither
      // setup step runs here and the server list stays empty.
      if(cfg.equals("false"))	useDynamicConfig_ = false;
      else
      {
        useDynamicConfig_ = true;
        initializeKernelParamsFromProperties();
        populateKernelParams();
      }
    }
    catch(Throwable exc)
    {
      KernelCommonLogger.getInstance().logstderr(exc);
    }
  }

  public static boolean useDynamicConfig()
  {
    return useDynamicConfig_;
  }

  /**
   * If no hosts are known yet, configuration runs first under the class lock. A failed attempt
   * leaves kernelHosts_ null, so each later call tries again, including the HTTP fetch.
   */
  public static String [] getKernelHosts(Object callingObj)
  {
    if(kernelHosts_ == null){
      synchronized (KernelUtils.class)
      {
        if(kernelHosts_ == null)	populateKernelParams();
      }
    }

    String [] hosts = PropertyManager.getResultantKernelRFSHost();
    if( hosts != null ){
      return hosts;
    }else if(kernelHosts_ == null)
      return kl1RFSIPs_;
    else return kernelHosts_;
  }




  /**
   * Uses kernelHosts_, not kernelRFSPorts_, as the "already configured" test, so it stays in step
   * with getKernelHosts.
   */
  public static int [] getKernelRFSPorts()
  {
    if(kernelHosts_ == null){
      synchronized (KernelUtils.class)
      {
        if(kernelHosts_ == null)	populateKernelParams();
      }
    }

    int [] ports = PropertyManager.getResultantKernelRFSPort();
    if( ports != null ) {
      return ports;
    } else if(kernelRFSPorts_ == null)
      return kl1RFSPorts_;
    else return kernelRFSPorts_;
  }





  /**
   * Once PropertyManager gives both hosts and ports, this returns early and the system properties
   * are not rewritten. Otherwise kernel.hosts is parsed. Any exception, such as a non-numeric
   * port, clears the host and RFS arrays and skips resetKernelSystemProperties.
   */
  private static synchronized void populateKernelParams()
  {
    try
    {
        Properties props = getMSProperties();

        // PropertyManager is consulted first unless its heartbeat enhancements are disabled; props
        // may be null here when no server answered.
        if( !PropertyManager.disableHeatbeatEnhancements() ){
          PropertyManager.initializePropertyManager( props );
          kernelHosts_ = PropertyManager.getResultantKernelRFSHost();
          kernelRFSPorts_ = PropertyManager.getResultantKernelRFSPort();
          if( kernelHosts_ != null && kernelRFSPorts_ != null )
            return;
        }

        if(props != null)
        {
          String kernelHosts = props.getProperty("kernel.hosts");
          if(kernelHosts != null)
          {
            // The jar list is only overridden when kernel.hosts is present; otherwise the previous
            // list stays.
            jarFileListStr_ = props.getProperty("kernel.client.jarfilelist", 
                                                jarFileListStr_);

            StringTokenizer jarTok = new StringTokenizer(jarFileListStr_, 
                                                         ",");

            int jarTokens = jarTok.countTokens();
            jarFileList_ = new String[jarTokens];
            for(int i = 0; i<jarTokens; i++)
              jarFileList_[i] = jarTok.nextToken();

            // kernel.hosts is comma-separated entries of host:cbsPort:rfsPort:rmiPort, e.g.
            // "hA:9080:1200:1300,hB:9081:1201:1301" gives two slots. StringTokenizer drops empty
            // entries, so "a,,b" counts as two.
            StringTokenizer st = new StringTokenizer(kernelHosts,",");
            if(st.countTokens() > 0)
            {
              kernelHosts_ = new String[st.countTokens()];
              kernelCBSPorts_ = new int[kernelHosts_.length];
              kernelRFSPorts_ = new int[kernelHosts_.length];
              kernelRMIPorts_ = new int[kernelHosts_.length];

              int i = 0;

              while(i < kernelHosts_.length)
              {
                String tempStr = st.nextToken();

                String splitArr [] = splitKernelString(tempStr);

                // One bad entry discards every host, including ones already parsed, so the client
                // falls back to its own settings rather than using a partial list.
                if(splitArr != null  && splitArr.length == 4){
                  kernelHosts_[i] = splitArr[0];
                  kernelCBSPorts_[i] = Integer.parseInt(splitArr[1]);
                  kernelRFSPorts_[i] = Integer.parseInt(splitArr[2]);
                  kernelRMIPorts_[i] = Integer.parseInt(splitArr[3]);

                  i++;
                }else
                {

                  KernelCommonLogger.getInstance()
                    .logstdout("ERROR: kernel.hosts not defined properly in ms.properties, "+tempStr);

                  KernelCommonLogger.getInstance()
                    .logstdout("ERROR: kernel.hosts not defined properly in ms.properties, please define it correctly on MS for client to properly connect to MS; Client will use  kernel.codebase and kernel.rfs defined at the client side for now; It may or maynot work");
                  kernelHosts_ = null;
                  kernelCBSPorts_ = null;
                  kernelRMIPorts_ = null;
                  kernelRFSPorts_ = null;
                  break;
                }
              }    
            }

          }else{
            KernelCommonLogger.getInstance().logstdout("ERROR: kernel.hosts not defined properly in ms.properties, please define it correctly on MS for client to properly connect to MS; Client will use  kernel.codebase and kernel.rfs defined at the client side for now; It may or maynot work");

          }
        }
        resetKernelSystemProperties();
    }
    catch(Throwable exc)
    {

      KernelCommonLogger.getInstance().logstdout("ERROR: Exception occured when configuring Kernel parameters specified in ms.properties; Using kernel.rfs.address and kernel.codebase specified at the client; Please check the exception and fix the problem for the client to connect to Kernel");
      KernelCommonLogger.getInstance().logstderr(exc);
      kernelHosts_ = null; kernelRFSPorts_ = null;
    }
  }


  /**
   * Splits on ':' into exactly four fields. "h:1:2:3" stops at i=3 with no colon left and passes.
   * "h:1:2" stops at i=2 and fails. "h:1:2:3:4" runs the loop out to i=4 and fails. A trailing
   * colon, as in "h:1:2:", fails at once.
   */
  private static String[] splitKernelString(String kStr){
    if(kStr == null) return null;
    String[] temp = new String[4];

    int i = 0;
    int prevIndx = 0 ; int indx = -1;

    for(i = 0; i < 4; i++){
      indx = -1;
      if ((indx = kStr.indexOf(":", prevIndx)) == -1){
        temp[i] = kStr.substring(prevIndx);
        break;
      }
      else{
        temp[i] = kStr.substring(prevIndx, indx);
        prevIndx = indx + 1;
        if(prevIndx >= kStr.length()) {
          KernelCommonLogger.getInstance()
            .logstdout( "ERROR: kernel.hosts in ms.properties is not proper: "+kStr);
          return null;
        }
      }
    }
    if(i !=3) {
      KernelCommonLogger.getInstance()
        .logstdout( "ERROR: kernel.hosts in ms.properties is not proper, error occured during parsing: "+kStr);
      return null;
    }
    return temp;

  }

  private static Properties getMSProperties()
  {
    try
    {
      Properties prop = new Properties();


      InputStream inpStr = null;

      Iterator iter = cbsContainers_.iterator();

      int i = 0;
      while(iter.hasNext())
      {
        CBSContainer mem = (CBSContainer)iter.next();
        String urlStr = "http://"+mem.hostName_+":"+mem.portNum_+"/../etc/"+msPropFileName_;
        try
        {
          URL url = new URL(urlStr);
          inpStr = InvokeMethods.getInputStream(url);
          prop.load(inpStr);

          return prop;
        }
        catch(Throwable urlEx)
        {
          // try the next codebase server
        }
        finally
        {
          try
          {
            if(inpStr != null)
            {
              inpStr.close();
              inpStr = null;
            }
          }
          catch(Throwable ig)
          {
            //ignore
          }
        }
        i++;
      }
    }
    catch(Throwable exc)
    {
      KernelCommonLogger.getInstance().logstderr(exc);
    }
    return null;
  }


  /**
   * Reads both client-side settings. Any kernel.codebase token not starting with "http" (any case)
   * throws, and the outer catch then aborts the whole method. In that case kernel.rfs.address is
   * never parsed either.
   */
  private static void initializeKernelParamsFromProperties()
  {
    try
    { 
      String codeBase = System.getProperty("kernel.codebase");
      if(codeBase == null)	
      {
        KernelCommonLogger.getInstance().logstdout("## ERROR: kernel.codebase is NULL, " +
                                                   "atleast one KernelHost and codebase port is required");
        return;
      }
      StringTokenizer st = new StringTokenizer(codeBase, " ");
      String [] result = new String[st.countTokens()];

      for(int i = 0; i<result.length; i++)
      {
        String str = st.nextToken();
        if(str.toLowerCase().startsWith("http"))
          result[i] = str;
        else	throw new MalformedURLException("Invalid protocol for HTTPClassLoader - "+str);
      }

      for(int i = 0; i< result.length; i++)
      {
        String hostname = null;
        String cbsPort = null;

        String url = result[i];

        try
        {
          int ind = url.indexOf("http://");

          if(ind != -1)
          {
            int colInd = url.indexOf(":",ind+"http://".length());
            if(colInd != -1)
            {
              hostname = url.substring(ind+"http://".length(),colInd);
              int slsInd = url.indexOf("/",colInd);
              if(slsInd == -1) slsInd = url.length();
              cbsPort = url.substring(colInd+1,slsInd);
              if(hostname != null && cbsPort != null)
              {
                // A non-numeric port throws from the constructor; the per-URL catch logs it and
                // the remaining URLs are still processed.
                CBSContainer cnt = new CBSContainer(hostname, cbsPort);
                if(!cbsContainers_.contains(cnt)){
                  cbsContainers_.add(cnt);
                }
              }else{
                KernelCommonLogger.getInstance().logstdout("ERROR: "+
                                                           "kernel.codebase is not properly populated: "+codeBase+
                                                           " Please set it correctly in datacollector.properties");
              }
            }
          } 
        }
        catch(Throwable exc)
        {
          KernelCommonLogger.getInstance().logstderr(exc);
        }
      }

      Iterator iter = cbsContainers_.iterator();
      int i = 0;
      while(iter.hasNext())
      {
        CBSContainer cnt = (CBSContainer)iter.next();
        i++;
      }

      String kernelRFSAddr = System.getProperty("kernel.rfs.address");

      if(kernelRFSAddr == null) {
        KernelCommonLogger.getInstance().logstderr("INFO: "+
                                                   "Kernel RFS Address is not specified at client, using configuration specified at MS in ms.properties");
        return;
      }

      // Space-separated host:port pairs. Entries with no colon or a bad port are skipped. For
      // "h1:100 h2 h3:x" the arrays start at length 3, only h1 is kept, and both are trimmed to
      // length 1.
      StringTokenizer rfsAddrTokens = new StringTokenizer(kernelRFSAddr," ");
      kl1RFSIPs_ = new String[rfsAddrTokens.countTokens()];
      kl1RFSPorts_ = new int[rfsAddrTokens.countTokens()];

      int addrCount = 0;
      while(rfsAddrTokens.hasMoreTokens())
      {
        String addr = rfsAddrTokens.nextToken();
        int index = addr.indexOf(':');
        if(index == -1){
          KernelCommonLogger.getInstance().logstderr("INFO: Kernel RFS port number not specified in kernel.rfs.address in datacollector.properties. Will be using the one in ms.properties ");
          continue;
        }

        try{
          // The port is parsed before the host is stored, so a rejected entry leaves nothing
          // counted and its slot is reused by the next entry.
          kl1RFSPorts_[addrCount] = Integer.parseInt(addr.substring(index + 1));
        }catch(NumberFormatException err){
          KernelCommonLogger.getInstance().logstderr("WARN: Kernel RFS port number illegal format is specified in kernel.rfs.address in datacollector.properties. Will be using the one in ms.properties ");	
          continue;
        }

        kl1RFSIPs_[addrCount] = addr.substring(0,index);
        addrCount++;
      }

      if(addrCount < kl1RFSIPs_.length) {
        String  [] kl1RFSIPs2  = new String[addrCount];
        int [] kl1RFSPorts2 = new int[addrCount];
        System.arraycopy(kl1RFSIPs_,0,kl1RFSIPs2, 0, addrCount);
        System.arraycopy(kl1RFSPorts_,0,kl1RFSPorts2, 0, addrCount);
        kl1RFSIPs_ = kl1RFSIPs2;
        kl1RFSPorts_ = kl1RFSPorts2;
      }

    }
    catch(Throwable thr)
    {
      KernelCommonLogger.getInstance().logstderr(thr);
    }
  }


  /**
   * Only acts when the object was loaded by an HTTPClassLoader. It expects kernelHosts_ and
   * kernelCBSPorts_ to be populated; a null array throws and is logged.
   */
  private static void addURLsToHttpClassLoader(Object obj)
  {
    try
    {
      ClassLoader ldr = obj.getClass().getClassLoader();

      if(ldr instanceof HTTPClassLoader)
      {
        HTTPClassLoader httpClsLdr = (HTTPClassLoader)ldr;
        URL [] urls = httpClsLdr.getURLs();
        for(int i = 0; i<kernelHosts_.length; i++)
          populateURLIfNotPreset(urls, kernelHosts_[i], 
                                 ""+kernelCBSPorts_[i], 
                                 httpClsLdr);
      }
    }
    catch(Throwable exc)
    {
      KernelCommonLogger.getInstance().logstderr(exc);
    }
  }

  /**
   * Leaves the loader alone if any existing URL's getFile() text contains both the host and the
   * port strings. Otherwise it builds one URL per jar in jarFileList_.
   */
  private static void populateURLIfNotPreset(URL [] urls, 
                                             String kernelHost, 
                                             String kernelPort, 
                                             HTTPClassLoader httpClsLdr) 
                                               throws Exception
  {
    if(httpClsLoaderAddURLMethod_ == null) return;

    for(int i = 0; i<urls.length; i++)
    {
      String filename = urls[i].getFile();
      if(filename != null && 
         filename.indexOf(kernelHost) != -1 && 
         filename.indexOf(kernelPort) != -1)
      {
        return;
      }
    }

    URL [] newURLs = new URL[jarFileList_.length];
    for(int j = 0; j<jarFileList_.length; j++)
      newURLs[j] = new URL("http://"+kernelHost+":"+
                           kernelPort+"/"+jarFileList_[j]);

    httpClsLoaderAddURLMethod_.setAccessible(true);

    // newURLs is itself passed as the argument array, so the reflected method receives one
    // argument per jar URL.
    httpClsLoaderAddURLMethod_.invoke(httpClsLdr, newURLs);
  }


  /**
   * Builds the codebase from every host × jar pair, e.g. 2 hosts and 3 jars give 6 space-separated
   * URLs. The RFS address gets one host:port per host, e.g. "hA:1200 hB:1201". Each system
   * property is written only when its trimmed value differs.
   */
  private static void resetKernelSystemProperties(){

    String msCBSPath = "";
    if(kernelHosts_!=null && kernelHosts_.length > 0){
      for(int i = 0; i<kernelHosts_.length; i++){
        int cbsPort = kernelCBSPorts_[i];
        String kerHost = kernelHosts_[i];
        for(int j = 0; j<jarFileList_.length; j++){
          String cbsUrl = "http://"+kerHost+":"+cbsPort+"/"+jarFileList_[j]+" ";
          msCBSPath += cbsUrl;
        }
      }		

      // Can only be empty when jarFileList_ has no entries, since the host array is non-empty
      // here.
      if(msCBSPath.length() > 0){
        msCBSPath = msCBSPath.trim();
        String prevCBPath = System.getProperty("kernel.codebase", "");
        prevCBPath = prevCBPath.trim();
        if(!prevCBPath.equals(msCBSPath)) 
          System.setProperty("kernel.codebase", msCBSPath);
      }else{
        KernelCommonLogger.getInstance().logstdout("ERROR: kernel.codebase could not be set to the one in ms.properties, please check logs for exceptions");
      }
    }

    if(kernelHosts_!=null && kernelHosts_.length > 0){
      String rfsPath = "";
      for(int i = 0; i<kernelHosts_.length; i++){
        int rfsPort = kernelRFSPorts_[i];
        String kerHost = kernelHosts_[i];

        String path = kerHost+":"+rfsPort+" ";
        rfsPath += path;
      }		

      if(rfsPath.length() > 0){
        rfsPath = rfsPath.trim();
        String oldRFSPath = System.getProperty("kernel.rfs.address", "");
        oldRFSPath = oldRFSPath.trim();
        if(!oldRFSPath.equals(rfsPath)) 
          System.setProperty("kernel.rfs.address", rfsPath);
      }else{
        KernelCommonLogger.getInstance().logstdout("ERROR: kernel.rfs.address could not be set to the one in ms.properties, please check logs for exceptions");
      }
    }

    // Reports when ms.properties yielded no usable hosts and, if client-side RFS endpoints exist,
    // notes that those will be used.
    if(kernelHosts_ == null || kernelHosts_.length < 0 || kernelRFSPorts_ == null || kernelRFSPorts_.length < 0 ){
      String str = "ERROR: An error occured while configuring the client based on ms.properties; Please check logs for exceptions ";
      KernelCommonLogger.getInstance().logstdout(str);

      if(kl1RFSIPs_ != null && kl1RFSPorts_ != null && kl1RFSIPs_.length > 0 && kl1RFSPorts_.length > 0){
        str = " WARNING: Using kernel.codebase and kernel.rfs.address defined at the client to join kernel instead of ms.properties";
        KernelCommonLogger.getInstance().logstderr(str);
      }
    }
  }

  /**
   * Host and numeric port of one codebase server, compared by value so that kernel.codebase
   * entries are deduplicated.
   */
  static class CBSContainer
  {
    public String hostName_;
    public int portNum_;

    public CBSContainer(String host, String port)
    {
      hostName_ = host;
      // Throws NumberFormatException for a non-numeric port, so the caller must catch it.
      portNum_ = Integer.parseInt(port);
    }

    /**
     * Equal only when both host names are non-null and match and the ports are equal; two
     * containers with null hosts are never equal.
     */
    public boolean equals(Object other)
    {
      if(other == null) return false;

      if(other instanceof CBSContainer)
      {
        CBSContainer otherObj = (CBSContainer) other;

        if(hostName_ != null && 
           otherObj.hostName_ != null &&
           hostName_.equals(otherObj.hostName_) && 
           this.portNum_ == otherObj.portNum_)	
          return true;
      }

      return false;
    }

    /**
     * Host hash plus port, consistent with equals because equal containers share both.
     */
    public int hashCode()
    {
      int result = 0;
      if(hostName_ != null)	result += hostName_.hashCode();

      result += portNum_;

      return result;
    }

  }

}
