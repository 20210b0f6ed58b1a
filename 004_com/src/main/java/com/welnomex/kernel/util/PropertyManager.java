/*
 * Loads kernel connection settings once from a supplied Properties object into static state, then
 * publishes the derived addresses as system properties. initializePropertyManager stores the
 * properties and calls processMSProperties. That method reads feature flags, with system
 * properties overriding or replacing file values, and then calls populateKernelParams.
 * populateKernelParams parses the host lists into the three nested holder classes and sets
 * kernel.codebase and kernel.rfs.address. The holders parse colon-separated host entries, may
 * shuffle them, and lazily build space-separated address strings through constructRFSString and
 * constructCBSString. The flags must be read before the holders are built, because the holder
 * constructors consult the random-order flags.
 */
package com.welnomex.kernel.util;

import com.welnomex.kernel.common.log.KernelCommonLogger;

import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

public class PropertyManager
{
  /**
   * Read once at class load from system property ms.props.filename. Here it is used only in the
   * error message logged when no properties are passed in.
   */
  private static String msPropFileName_ = System.getProperty("ms.props.filename",
      "ms.properties");

  /**
   * Comma-separated jar names. populateKernelParams replaces this with kernel.client.jarfilelist
   * when that key is present, and getCBSJarFileList returns the current value.
   */
  private static String jarFileListStr_ = "kernel.core.jar,ppe.publish-intf.jar,ppe.publish.jar";

  /**
   * Jar names appended to each codebase host URL by constructCBSString. populateKernelParams
   * rebuilds this array from jarFileListStr_ before any codebase string is built there, so these
   * eight initial entries are replaced by the property's tokens or the three default names.
   */
  private static String[] jarFileList_ = { "kernel.core.jar", "ppe.publish-intf.jar",
      "ppe.publish.jar", "archiveagent.jar", "messagedispatcher.jar",
      "dataaccesslayer.jar", "pollingagent.jar",
      "sam.gps.jar" };

  /**
   * Non-null once initializePropertyManager has accepted a Properties object; that check stops any
   * second initialization.
   */
  private static Properties props_;

  private static PropertyManager instance_ = null;

  /**
   * Keys looked up in the properties object; some are also read as system properties in
   * processMSProperties.
   */
  private static String KERNEL_HOSTS = "kernel.hosts";

  private static String KERNEL_CBS_HOSTS = "kernel.codebase.hosts";

  private static String KERNEL_RFS_HOSTS = "kernel.rfs.hosts";

  private static String ENABLE_PRIMARY_KERNEL = "enable.primary.kernel";

  private static String ENABLE_SING_THR_JOIN = "enable.single.thr.heartbeat";

  private static final String ENABLE_RANDOM_PRIMARY_KERNEL = "enable.random.kernel.order";

  private static String ENABLE_RANDOM_CBS = "enable.random.cbs.order";

  private static String DISABLE_HEART_BEAT_OPTIM = "disable.heartbeat.optim";

  private static String ENABLE_PROBE_SECONDARY_JOIN = "enable.probe.secondary.join";

  /**
   * Set only when disable.heartbeat.optim is "true" in any case, in which case processMSProperties
   * stops before reading any other flag.
   */
  private static boolean disableHeartBeatEnhancements_ = false;

  private static boolean enablePrimaryKernel_ = false;

  /**
   * Effectively defaults to true through the lookup default. A system property of true or false in
   * any case then overrides the file value.
   */
  private static boolean enableSingleThreadedJoin_ = false;

  /**
   * Read by the KernelHostInfo and KernelRFSInfo constructors, so it must be set before
   * populateKernelParams builds them. It stays false unless isITCAMDC_ is true.
   */
  private static boolean enableRandomPrimaryKernelOrder_ = false;

  /**
   * Read by the KernelCBSInfo constructor, and likewise changed only when isITCAMDC_ is true.
   */
  private static boolean enableRandomCBSOrder_ = false;

  private static boolean enableDCSecondaryJoin_ = false;

  /**
   * Built from kernel.hosts. It is the fallback source for codebase and RFS addresses and ports
   * when the dedicated lists are absent or yield an empty string.
   */
  private static KernelHostInfo kernelHostInfo_;

  private static KernelCBSInfo cbsInfo_;

  private static KernelRFSInfo rfsInfo_;

  /**
   * Value published as system property kernel.codebase, taken from cbsInfo_ first and from
   * kernelHostInfo_ when that gives null or an empty string.
   */
  private static String cbsProperty_;

  private static String rfsProperty_;

  private static boolean useNewPropMgr_ = true;

  /**
   * Gates most of the log output in this class. It is turned off when the marker system property
   * already reads "true".
   */
  private static boolean shuffleAndLog_ = true;

  /**
   * System property set to "true" at the end of processMSProperties and checked on entry to
   * initializePropertyManager to silence logging.
   */
  private static final String PROP_MGR_INITIALIZED = "MS.Kernel.PropertyManager";
  
  private static final String ITCAMDC_IDENTIFIER_CLASS = "ITCAMDC.IDENTIFIER.CLASS";

  /**
   * Set by isITCAMDC(). While false, the random-order and secondary-join flags are never read, and
   * shuffleArrays leaves its arrays untouched.
   */
  private static  boolean isITCAMDC_ = false;

  /**
   * A null argument stores nothing, so a later call can still initialize; it logs an error unless
   * logging is silenced.
   */
  public synchronized static void initializePropertyManager(Properties props)
  {
    if (props_ != null)
    {
      return;
    }

    // Must run before processMSProperties, which checks isITCAMDC_ to decide whether the random
    // ordering and secondary join flags are read.
    isITCAMDC();

    String initProp = System.getProperty(PROP_MGR_INITIALIZED);
    // The comparison is case-sensitive: only the exact string "true" silences logging.
    if ((initProp != null ) && (initProp.equals("true")))
    {
      shuffleAndLog_ = false;
    }

    if (props != null)
    {
      props_ = props;
      processMSProperties();
    }
    else if ( shuffleAndLog_ )
    {
      KernelCommonLogger.getInstance().logstdout("ERROR: No properties loaded from MSHome/etc/" + msPropFileName_);
    }
  }

  /**
   * Tries to load the class named by system property ITCAMDC.IDENTIFIER.CLASS, or a built-in
   * default, and records whether it loaded. Any Throwable, such as class-not-found or a linkage
   * error, counts as false.
   */
  private static  boolean isITCAMDC()
  {
    try
    {
      String itcamDCClassName = System.getProperty(ITCAMDC_IDENTIFIER_CLASS,
          "com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap");
      Class.forName(itcamDCClassName);
      isITCAMDC_ = true;
    } catch (Throwable e) {
      isITCAMDC_ = false;
    }
    return isITCAMDC_;
  }


  /**
   * These getters read static fields without locking and reflect configuration only after
   * initializePropertyManager has run.
   */
  public static boolean disableHeatbeatEnhancements()
  {
    return disableHeartBeatEnhancements_;
  }

  public static boolean enablePrimaryKernel()
  {
    return false;
  }

  public static boolean enableSingleThreadedJoin()
  {
    return enableSingleThreadedJoin_;
  }

  public static boolean enableSecondaryDCJoin()
  {
    return enableDCSecondaryJoin_;
  }

  /**
   * The result reflects kernel.client.jarfilelist only after populateKernelParams has run; before
   * that it is the three-name default.
   */
  public static String getCBSJarFileList()
  {
    return jarFileListStr_;
  }

  public static KernelHostInfo getKernelHostInfo()
  {
    return kernelHostInfo_;
  }

  /**
   * Return the kernel rfs host info
   */
  public static KernelRFSInfo getRFSInfo()
  {
    return rfsInfo_;
  }


  /**
   * Prefers the dedicated RFS list and falls back to kernel.hosts; returns null when neither was
   * configured. The holder's own array is returned, so changes made by a caller alter it.
   */
  public static String[] getResultantKernelRFSHost()
  {
    if ( rfsInfo_ != null )
    {
      return rfsInfo_.kernelHosts_;
    }
    else if ( kernelHostInfo_ != null  )
    {
      return kernelHostInfo_.kernelHosts_;
    }

    return null;
  }

  /**
   * Uses the same precedence as getResultantKernelRFSHost, so the hosts and ports come from the
   * same holder and stay index-aligned.
   */
  public static int[] getResultantKernelRFSPort()
  {
    if ( rfsInfo_ != null )
    {
      return rfsInfo_.kernelRFSPorts_;
    }
    else if ( kernelHostInfo_ != null  )
    {
      return kernelHostInfo_.kernelRFSPorts_;
    }

    return null;
  }

  /**
   * Return the kernel cbs host info
   */
  public static KernelCBSInfo getCBSInfo()
  {
    return cbsInfo_;
  }

  /**
   * Codebase ports come only from kernel.hosts here, never from cbsInfo_.
   */
  public static int[] getCBSPorts()
  {
    return (kernelHostInfo_ == null ) ? null : kernelHostInfo_.kernelCBSPorts_;
  }

  private static synchronized void processMSProperties()
  {
    if (null == props_)
    {
      return;
    }

    // If this returns early, every later flag, populateKernelParams and the marker property are
    // skipped. kernel.codebase and kernel.rfs.address are then not derived, and the host holders
    // stay null.
    String kernelAssoc = props_.getProperty(DISABLE_HEART_BEAT_OPTIM);

    if (kernelAssoc != null)
    {
      if (kernelAssoc.equalsIgnoreCase("true"))
      {
        disableHeartBeatEnhancements_ = true;
        
        if (shuffleAndLog_)
        {
          KernelCommonLogger.getInstance().logstdout(
              "## User request disabling DC Kernel heart beat optimizations");
        }

        return;
      }
    }

    // Boolean.valueOf treats anything other than "true" in any case as false; for example, "yes"
    // gives false.
    String singThr = props_.getProperty(ENABLE_SING_THR_JOIN, "true");
    if (singThr != null)
    {
      enableSingleThreadedJoin_ = Boolean.valueOf(singThr).booleanValue();
    }

    // Random ordering flags are read from the file only when the identifier class loaded;
    // otherwise they keep their false default.
    if ( isITCAMDC_ )
    {
      String randOrd = props_.getProperty(ENABLE_RANDOM_PRIMARY_KERNEL, "true");
      if (randOrd != null)
      {
        enableRandomPrimaryKernelOrder_ = Boolean.valueOf(randOrd).booleanValue();
      }
    }

    if ( isITCAMDC_ )
    {
      String randOrd = props_.getProperty(ENABLE_RANDOM_CBS, "true");
      if (randOrd != null)
      {
        enableRandomCBSOrder_ = Boolean.valueOf(randOrd).booleanValue();
      }
    }


    if ( isITCAMDC_ )
    {
      // For this flag the system property wins outright. The file is consulted only when no system
      // property is set, and it defaults to false.
      String secJoin = System.getProperty(ENABLE_PROBE_SECONDARY_JOIN);
      if (secJoin == null )
      {
        secJoin = props_.getProperty(ENABLE_PROBE_SECONDARY_JOIN, "false");
      }

      if (secJoin != null)
      {
        enableDCSecondaryJoin_ = Boolean.valueOf(secJoin).booleanValue();
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger.getInstance().logstdout(
            "## Enabling combined heart beat of Probe and ProbeController: " + enableDCSecondaryJoin_);
        }
      }
    }



    // The file value is read first, and a system property of true or false then overrides it; any
    // other system value leaves the file value in place. Example: file says false and the system
    // property is TRUE, giving true.
    String sys = System.getProperty(ENABLE_SING_THR_JOIN);
    if (sys != null)
    {
      if (sys.equalsIgnoreCase("true"))
      {
        enableSingleThreadedJoin_ = true;
      }
      else if (sys.equalsIgnoreCase("false"))
      {
        enableSingleThreadedJoin_ = false;
      }
    }

    if ( shuffleAndLog_ )
    {
      KernelCommonLogger.getInstance().logstdout(
          "## Single thread heart beat enabled: " + enableSingleThreadedJoin_);
    }

    // Same override pattern for the kernel order, applied only when the identifier class loaded;
    // the outcome is logged.
    if ( isITCAMDC_ )
    {
      String sys1 = System.getProperty(ENABLE_RANDOM_PRIMARY_KERNEL);
      if (sys1 != null)
      {
        if (sys1.equalsIgnoreCase("true"))
        {
          enableRandomPrimaryKernelOrder_ = true;
        }
        else if (sys1.equalsIgnoreCase("false"))
        {
          enableRandomPrimaryKernelOrder_ = false;
        }
      }

      if ( shuffleAndLog_ )
      {
        KernelCommonLogger.getInstance().logstdout(
            "## Enabling Random Kernel Order for heart beat:  " + enableRandomPrimaryKernelOrder_);
      }
    }

    if ( isITCAMDC_ )
    {
      String sys1 = System.getProperty(ENABLE_RANDOM_CBS);
      if (sys1 != null)
      {
        if (sys1.equalsIgnoreCase("true"))
        {
          enableRandomCBSOrder_ = true;
        }
        else if (sys1.equalsIgnoreCase("false"))
        {
          enableRandomCBSOrder_ = false;
        }
      }

      if ( shuffleAndLog_ )
      {
        KernelCommonLogger.getInstance().logstdout(
          "## Enabling random CBS server selection: " + enableRandomCBSOrder_);
      }
    }

    // Must come after the flags above, since the holder constructors consult the random-order
    // flags.
    populateKernelParams();

    // Read at the start of initializePropertyManager to turn logging off.
    System.setProperty(PROP_MGR_INITIALIZED, "true");
  }

  /**
   * Builds the holders, derives the address strings and publishes them as system properties. Any
   * Throwable is caught and logged, and whatever was already set stays in place.
   */
  private static synchronized void populateKernelParams()
  {
    try
    {
      Properties props = props_;
      if (null != props)
      {
        // Without the key, the current list string is kept, so the jar array is rebuilt from the
        // default.
        jarFileListStr_ = props.getProperty("kernel.client.jarfilelist",
            jarFileListStr_);

        if (jarFileListStr_ != null)
        {
          // StringTokenizer skips empty tokens, so "a.jar,,b.jar" yields two names and a two-slot
          // array.
          StringTokenizer jarTok = new StringTokenizer(jarFileListStr_, ",");
          int jarTokens = jarTok.countTokens();
          jarFileList_ = new String[jarTokens];

          for ( int i = 0 ; i < jarTokens ; i++ )
          {
            jarFileList_[i] = jarTok.nextToken();
          }
        }


        // Each list is parsed only when its key is present; an absent key leaves the field
        // unchanged, which is null on first run.
        String kernelHostPrp = props.getProperty(KERNEL_HOSTS);
        if (kernelHostPrp != null)
        {
          kernelHostInfo_ = new KernelHostInfo(kernelHostPrp);
        }

        String kernelCBSInfo = props.getProperty(KERNEL_CBS_HOSTS);
        if (kernelCBSInfo != null)
        {
          cbsInfo_ = new KernelCBSInfo(kernelCBSInfo);
        }

        String kernelRFSInfo = props.getProperty(KERNEL_RFS_HOSTS);
        if (kernelRFSInfo != null)
        {
          rfsInfo_ = new KernelRFSInfo(kernelRFSInfo);
        }

        if (cbsInfo_ != null)
        {
          cbsProperty_ = cbsInfo_.getCBSString();
        }

        // Example: kernel.codebase.hosts is absent and kernel.hosts is "k1:80:81:82", so codebase
        // URLs are built for k1 on port 80.
        if ( (cbsProperty_ == null || cbsProperty_.length() == 0) &&
            ( kernelHostInfo_ != null ) )
        {
          cbsProperty_ = kernelHostInfo_.getCBSString();
        }

        if (cbsProperty_ != null && cbsProperty_.length() > 0)
        {
          // Comparing against the trimmed previous value avoids rewriting the property, and
          // logging, when it already holds the same string.
          String prevCBPath = System.getProperty("kernel.codebase", "");
          prevCBPath = prevCBPath.trim();
          if (!prevCBPath.equals(cbsProperty_))
          {
            System.setProperty("kernel.codebase", cbsProperty_);
            if ( shuffleAndLog_ )
            {
              KernelCommonLogger.getInstance().logstderr(
                  "## Resetting kernel.codebase to: " + cbsProperty_);
            }
          }
        }

        if ( rfsInfo_ != null )
        {
          rfsProperty_ = rfsInfo_.getRFSString();
        }

        // Same fallback for RFS: the dedicated list comes first, then kernel.hosts.
        if ( (rfsProperty_ == null || rfsProperty_.length() == 0) &&
            ( kernelHostInfo_ != null ) )
        {
          rfsProperty_ = kernelHostInfo_.getRFSString();
        }

        if (rfsProperty_ != null && rfsProperty_.length() > 0)
        {
          String oldRFSPath = System.getProperty("kernel.rfs.address", "");
          oldRFSPath = oldRFSPath.trim();
          if (!oldRFSPath.equals(rfsProperty_))
          {
            System.setProperty("kernel.rfs.address", rfsProperty_);
            if ( shuffleAndLog_ )
            {
              KernelCommonLogger.getInstance().logstdout(
                  "## Resetting kernel.rfs.address to: " + rfsProperty_);
            }
          }
        }
      }

      // Reports when kernel.rfs.address is still unset after derivation, for example when no host
      // list is in the file and none was given on the command line.
      String rfsProp = System.getProperty("kernel.rfs.address");
      if (rfsProp == null || rfsProp.length() < 0)
      {
        String str = "ERROR: An error occured while configuring kernel.rfs.address based on "
            + "ms.properties"
            + "; It's null, please check logs for exceptions ";
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger.getInstance().logstderr(str);
        }
      }

      String cbsProp = System.getProperty("kernel.codebase");

      if (cbsProp == null || cbsProp.length() < 0)
      {
        String str = "ERROR: An error occured while configuring kernel.codebase based on "
            + "ms.properties"
            + "; It's null, please check logs for exceptions ";
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger.getInstance().logstderr(str);
        }
      }
    }
    catch (Throwable exc)
    {
      // A Throwable from parsing or publishing lands here. Any system property set earlier in this
      // method stays; the rest keep the client's own values.
      KernelCommonLogger
          .getInstance()
          .logstdout(
              "ERROR: Exception occured when configuring Kernel parameters specified in "
                  + "ms.properties"
                  + "; Using kernel.rfs.address and kernel.codebase specified at the client; Please check the exception and fix the problem for the client to connect to Kernel");
      KernelCommonLogger.getInstance().logstderr(exc);
    }
  }

  /**
   * Example: hosts [k1,k2] with ports [81,91] give "k1:81 k2:91". The ports array needs at least
   * as many entries as hosts. Null or empty hosts yield "".
   */
  private static String constructRFSString(String[] kernelHosts_,
      int[] kernelRFSPorts_)
  {
    StringBuffer rfsStringBuff = new StringBuffer();

    String rfsPath = "";

    if (kernelHosts_ != null && kernelHosts_.length > 0)
    {
      for (int i = 0; i < kernelHosts_.length; i++)
      {
        int rfsPort = kernelRFSPorts_[i];
        String kerHost = kernelHosts_[i];
        String path = kerHost + ":" + rfsPort + " ";
        rfsStringBuff.append(path);
      }

      rfsPath = rfsStringBuff.toString();
      if (rfsPath.length() > 0)
      {
        // Trimming drops the trailing space left by the last entry.
        rfsPath = rfsPath.trim();
      }
      else
      {
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger.getInstance().logstdout(
            "WARN: kernel.rfs.address could not be set to the one in "
              + "ms.properties"
              + ", please check logs for exceptions");
        }
      }
    }
    return rfsPath;
  }

  private static String constructCBSString(String[] kernelHosts_,
      int[] kernelCBSPorts_)
  {
    String msCBSPath = "";
    String cbsPath_ = "";

    if (kernelHosts_ != null && kernelHosts_.length > 0)
    {
      for (int i = 0; i < kernelHosts_.length; i++)
      {
        int cbsPort = kernelCBSPorts_[i];
        String kerHost = kernelHosts_[i];

        for ( int j = 0 ; j < jarFileList_.length  ; j++ )
        {
          String cbsUrl = "http://" + kerHost + ":" + cbsPort + "/" + jarFileList_[j] + " ";
          msCBSPath = msCBSPath + cbsUrl;
        }
      }

      if (msCBSPath.length() > 0)
      {
        msCBSPath = msCBSPath.trim();
        cbsPath_ = msCBSPath;
      }
      else
      {
        KernelCommonLogger.getInstance().logstdout(
            "WARN: kernel.codebase could not be set based on kernel.rfs.hosts"
                + " in "
                + "ms.properties"
                + ", please check logs for exceptions");
      }
    }
    return cbsPath_;
  }

  /**
   * Holder for kernel.hosts, where each comma-separated entry has four fields,
   * host:cbsPort:rfsPort:rmiPort. The four arrays are index-aligned, one slot per entry.
   */
  static class KernelHostInfo
  {
    String[] kernelHosts_;

    int[] kernelCBSPorts_;

    int[] kernelRFSPorts_;

    int[] kernelRMIPorts_;

    /**
     * Cached results of getRFSString and getCBSString; null means the string is not built yet.
     */
    String rfsPath_;

    String cbsPath_;

    public KernelHostInfo(String kernelHostPrp)
    {
      if (kernelHostPrp != null)
      {
        StringTokenizer st = new StringTokenizer(kernelHostPrp, ",");

        if (st.countTokens() > 0)
        {
          // countTokens is called before any nextToken, so it gives the full entry count. An empty
          // string yields zero tokens and leaves all arrays null.
          kernelHosts_ = new String[st.countTokens()];

          kernelCBSPorts_ = new int[kernelHosts_.length];
          kernelRFSPorts_ = new int[kernelHosts_.length];
          kernelRMIPorts_ = new int[kernelHosts_.length];

          for (int i = 0; i < kernelHosts_.length; i++)
          {
            try
            {
              String tempStr = st.nextToken();
              String[] splitArr = tempStr.split(":");
              // Splitting "h:1:2" gives three parts, so that entry is rejected. A rejected or
              // unparsable entry leaves the host null and the ports 0 at that index, while later
              // entries are still parsed.
              if (splitArr != null && splitArr.length == 4)
              {
                kernelHosts_[i] = splitArr[0];
                kernelCBSPorts_[i] = Integer.parseInt(splitArr[1]);
                kernelRFSPorts_[i] = Integer.parseInt(splitArr[2]);
                kernelRMIPorts_[i] = Integer.parseInt(splitArr[3]);
              }
              else
              {
                KernelCommonLogger.getInstance().logstdout(
                    "WARN: kernel.hosts not defined properly in "
                        + "ms.properties" + ", " + tempStr);
              }
            }
            catch (Throwable hexp)
            {
              // A NumberFormatException from a non-numeric port lands here and is logged only
              // while logging is enabled.
              if ( shuffleAndLog_ )
              {
                KernelCommonLogger.getInstance().logstderr(hexp);
                KernelCommonLogger.getInstance().logstdout(
                    "WARN: kernel.hosts not defined properly in "
                        + "ms.properties" + ", " + hexp.getMessage());
              }
            }
          }

          // shuffle only if asked for
          if (enableRandomPrimaryKernelOrder_) {
            // Shuffles an identity index array alongside the hosts and RFS ports, then uses it to
            // permute the CBS and RMI ports. Example: hosts [a,b,c] shuffled to [c,a,b] leave
            // order [2,0,1], so the new cbsPorts[0] is the old cbsPorts[2], c's port.
            int[] order = new int[kernelHosts_.length];
            for (int k = 0; k < order.length; k++)
            {
              order[k] = k;
            }
            // When isITCAMDC_ is false this changes nothing, so order stays the identity and the
            // ports keep their positions.
            shuffleArrays(kernelHosts_, kernelRFSPorts_, order);
            int[] cbsPorts = new int[order.length];
            int[] rmiPorts = new int[order.length];
            for (int k = 0; k < order.length; k++)
            {
              cbsPorts[k] = kernelCBSPorts_[order[k]];
              rmiPorts[k] = kernelRMIPorts_[order[k]];
            }
            kernelCBSPorts_ = cbsPorts;
            kernelRMIPorts_ = rmiPorts;
          }
        }
      }
      else
      {
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger
            .getInstance()
            .logstdout(
              "ERROR: kernel.hosts not defined properly in "
                + "ms.properties"
                + ", please define it correctly on MS for client to properly connect to MS;"
                + " Client will use  kernel.codebase and kernel.rfs defined at the client side for now;"
                + " It may or maynot work");
        }
      }
    }

    /**
     * Built once and then cached, even when the result is "", so later changes to the arrays are
     * not reflected.
     */
    public synchronized String getRFSString()
    {
      if (rfsPath_ != null)
      {
        return rfsPath_;
      }

      rfsPath_ = constructRFSString(kernelHosts_, kernelRFSPorts_);
      return rfsPath_;
    }

    public synchronized String getCBSString()
    {
      if (cbsPath_ != null)
      {
        return cbsPath_;
      }

      cbsPath_ = constructCBSString(kernelHosts_, kernelCBSPorts_);

      return cbsPath_;
    }
  }

  /**
   * Holder for kernel.codebase.hosts, where each entry is host:port with the codebase port.
   */
  static class KernelCBSInfo
  {
    String[] kernelHosts_;

    int[] kernelCBSPorts_;

    String cbsPath_;

    public KernelCBSInfo(String cbsHosts)
    {
      if (cbsHosts != null)
      {
        StringTokenizer st = new StringTokenizer(cbsHosts, ",");

        if (st.countTokens() > 0)
        {
          kernelHosts_ = new String[st.countTokens()];

          kernelCBSPorts_ = new int[kernelHosts_.length];

          for (int i = 0; i < kernelHosts_.length; i++)
          {
            try
            {
              String tempStr = st.nextToken();
              String[] splitArr = tempStr.split(":");
              if (splitArr != null && splitArr.length == 2)
              {
                kernelHosts_[i] = splitArr[0];
                kernelCBSPorts_[i] = Integer.parseInt(splitArr[1]);
              }
              else
              {
                KernelCommonLogger
                    .getInstance()
                    .logstdout(
                        "WARN: kernel.codebase.hosts not defined properly in "
                            + "ms.properties" + ", " + tempStr);
              }
            }
            catch (Throwable hexp)
            {
              KernelCommonLogger.getInstance().logstderr(hexp);
              KernelCommonLogger
                  .getInstance()
                  .logstdout(
                      "WARN: kernel.codebase.hosts not defined properly in "
                          + "ms.properties" + ", " + hexp.getMessage());
            }
          }

          // shuffle only if asked for
          if (enableRandomCBSOrder_) {
            // The ports go in the third argument so they are swapped in step with the hosts.
            shuffleArrays(kernelHosts_, null, kernelCBSPorts_);
          }
        }
      }
      else
      {
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger
            .getInstance()
            .logstdout(
              "ERROR: kernel.hosts not defined properly in "
                + "ms.properties"
                + ", please define it correctly on MS for client to properly connect to MS;"
                + " Client will use  kernel.codebase and kernel.rfs defined at the client side for now;"
                + " It may or maynot work");
        }
      }
    }

    public synchronized String getCBSString()
    {
      if (cbsPath_ != null)
      {
        return cbsPath_;
      }

      cbsPath_ = constructCBSString(kernelHosts_, kernelCBSPorts_);
      return cbsPath_;
    }
  }

  /**
   * Holder for kernel.rfs.hosts, where each entry is host:port with the RFS port.
   */
  static class KernelRFSInfo
  {
    String[] kernelHosts_;

    int[] kernelRFSPorts_;

    String rfsPath_;

    public KernelRFSInfo(String rfsHosts)
    {
      if (rfsHosts != null)
      {
        StringTokenizer st = new StringTokenizer(rfsHosts, ",");

        if (st.countTokens() > 0)
        {
          kernelHosts_ = new String[st.countTokens()];

          kernelRFSPorts_ = new int[kernelHosts_.length];

          for (int i = 0; i < kernelHosts_.length; i++)
          {
            try
            {
              String tempStr = st.nextToken();
              String[] splitArr = tempStr.split(":");
              if (splitArr != null && splitArr.length == 2)
              {
                kernelHosts_[i] = splitArr[0];
                kernelRFSPorts_[i] = Integer.parseInt(splitArr[1]);
              }
              else
              {
                KernelCommonLogger
                    .getInstance()
                    .logstdout(
                        "WARN: kernel.rfs.hosts not defined properly in "
                            + "ms.properties" + ", " + tempStr);
              }
            }
            catch (Throwable hexp)
            {
              KernelCommonLogger.getInstance().logstderr(hexp);
              KernelCommonLogger
                  .getInstance()
                  .logstdout(
                      "WARN: kernel.rfs.hosts not defined properly in "
                          + "ms.properties" + ", " + hexp.getMessage());
            }
          }

          // shuffle only if asked for
          if (enableRandomPrimaryKernelOrder_) {
            // Controlled by the kernel order flag, not the CBS one.
            shuffleArrays(kernelHosts_, kernelRFSPorts_, null);
          }
        }
      }
      else
      {
        if ( shuffleAndLog_ )
        {
          KernelCommonLogger
            .getInstance()
            .logstdout(
              "ERROR: kernel.hosts not defined properly in "
                + "ms.properties"
                + ", please define it correctly on MS for client to properly connect to MS;"
                + " Client will use  kernel.codebase and kernel.rfs defined at the client side for now;"
                + " It may or maynot work");
        }
      }
    }

    public synchronized String getRFSString()
    {
      if (rfsPath_ != null)
      {
        return rfsPath_;
      }

      // Computed on first call and cached like KernelHostInfo.getRFSString.
      rfsPath_ = constructRFSString(kernelHosts_, kernelRFSPorts_);
      return rfsPath_;
    }
  }

  /**
   * Shuffles the hosts and, in step with them, the given port arrays.
   */
  private static void shuffleArrays(String[] hosts, int[] rfsPorts,
      int[] cbsPorts)
  {
    // Without the identifier class, every holder keeps its configured order.
    if (! isITCAMDC_)
    {
      return;
    }

    int n = hosts.length;

    // The seed combines the current time with a new object's hash code.
    long seed = System.currentTimeMillis();

    try
    {
      seed += (long) new Object().hashCode();
    }
    catch (Throwable e)
    {
    }

    Random rnd = new Random(seed);

    // Fisher-Yates walk: for n=3, i=2 picks from 0..2 and then i=1 picks from 0..1. Each swap is
    // applied at the same indices to every non-null port array, so hosts and ports stay aligned. n
    // of 0 or 1 runs no iteration.
    for (int i = n - 1; i >= 1; i--)
    {
      int rndSel = rnd.nextInt(i + 1);
      if (rndSel < n && rndSel < n && rndSel >= 0)
      {
        String t = hosts[i];
        hosts[i] = hosts[rndSel];
        hosts[rndSel] = t;

        if (rfsPorts != null)
        {
          int tmp = rfsPorts[i];
          rfsPorts[i] = rfsPorts[rndSel];
          rfsPorts[rndSel] = tmp;
        }

        if (cbsPorts != null)
        {
          int tmp = cbsPorts[i];
          cbsPorts[i] = cbsPorts[rndSel];
          cbsPorts[rndSel] = tmp;
        }
      }
    }
  }

}
