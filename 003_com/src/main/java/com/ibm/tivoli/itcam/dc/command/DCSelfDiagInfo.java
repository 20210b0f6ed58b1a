/*
 * Holds a self-diagnosis snapshot of the running data collector: identity strings, server names,
 * start time, heap use, CPU figures and a few method-profiling and availability properties.
 * initialize() must run first, because it creates the props table that update() writes into; it
 * also fixes the identity fields and zeroes the counters. Each update() moves every current memory
 * and CPU-time value into its last field before sampling again, so the differential getters report
 * the change between the two most recent updates. writeExternal and readExternal move the whole
 * state in a fixed field order headed by a version number.
 */
package com.ibm.tivoli.itcam.dc.command;

import com.welnomex.probe.ProbeSystem;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;
import java.util.Properties;

public class DCSelfDiagInfo implements Externalizable, Cloneable
{
   /**
    * Written as the first int of the external form; readExternal stops reading any stream whose
    * number is below this value.
    */
   private static final int VERSION = 0x47;

   private static final long serialVersionUID = 1L;

   public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n" + "5724-L62\n\n" + "(C) Copyright IBM Corp. 2004, 2009 All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" + "\n@(#)28 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/DCSelfDiagInfo.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/13/09 18:00:36\n\n";

   public static final String ID = "@(#)28 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/DCSelfDiagInfo.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 4/13/09 18:00:36\n";

   public static final String MAINT = "@(#)" + " F195104 F195587";
   
   private int versionNumber;
   private boolean probeEnabled;
   private int modLevel;
   private long lastMemoryUsage;
   private long currentMemoryUsage;
   private long lastAppServerCPUTime;
   private long currentAppServerCPUTime;
   private long lastPlatformCPUTime;
   private long currentPlatformCPUTime;
   private double platformCPU;
   private double appServerCPU;
   private String componentId;
   private String appServerName;
   private String adminServerName;
   private String octigateId;
   private String controllerOctigateId;
   private String platformIP;
   private Date lastTime;
   private Date startTime;
   private Date currentTime;
   private Properties props;

   public void initialize()
   {
      // These names are cleared here and fetched lazily by update, which fills each one only while
      // it is still null, so later updates keep the first value obtained.
      startTime = null;
      appServerName = null;
      adminServerName = null;
      props = new Properties();
      // componentId and octigateId both come from getCommandAgentId, so the two identifiers start
      // out equal.
      componentId = ProbeSystem.getCommandAgentId();
      probeEnabled = ProbeSystem.isProbeEnabled();
      modLevel = ProbeSystem.getModLevel();
      props.setProperty("METHOD_PROFILING_ENABLED",
            ProbeSystem.getMPEnabled() ? "yes" : "no");
      props.setProperty("METHOD_PROFILING_INTERVAL", ""+ProbeSystem.getMPSamplingInterval());

      String dprop = System.getProperty("am.availability");
      if (dprop!=null)
    	  props.setProperty("am.availability",dprop);

      octigateId = ProbeSystem.getCommandAgentId();
      controllerOctigateId = ProbeSystem.getProbeControllerId();
      // Seeding currentTime makes the first update's lastTime the moment of initialization rather
      // than null.
      currentTime = new java.util.Date();
      // With every last and current counter at zero, the first update's differentials equal the
      // full sampled values; for example, a heap use of 200 MB gives a differential of 200 MB.
      lastMemoryUsage = 0L;
      currentMemoryUsage = 0L;
      platformCPU = 0.0D;
      appServerCPU = 0.0D;
      lastAppServerCPUTime = 0L;
      currentAppServerCPUTime = 0L;
      lastPlatformCPUTime = 0L;
      currentPlatformCPUTime = 0L;
      versionNumber = VERSION;
      try {
        platformIP = java.net.InetAddress.getLocalHost().getHostAddress();
      } catch (Exception e) {
        platformIP = "0.0.0.0";
      }
   }

   public void update()
   {
      if(startTime == null)
         startTime = ProbeSystem.getStartTime();
      if(appServerName == null)
         appServerName = ProbeSystem.getAppServerName();
      if(adminServerName == null)
         adminServerName = ProbeSystem.getAdminServerName();

      // Each last field takes the previous current value before the new sample is taken; assigning
      // the sample first would make every difference zero.
      lastTime = currentTime;
      currentTime = new java.util.Date();

      java.lang.Runtime rt = java.lang.Runtime.getRuntime();
      lastMemoryUsage = currentMemoryUsage;
      // Heap in use is total minus free JVM memory; for example, 512 MB total with 312 MB free
      // gives 200 MB, and after a garbage collection the differential can go negative.
      currentMemoryUsage = rt.totalMemory() - rt.freeMemory();

      // The two utilization figures are overwritten, not rolled, so they have no previous-value
      // counterpart.
      platformCPU = ProbeSystem.getPlatformCPU();
      lastAppServerCPUTime = currentAppServerCPUTime;
      currentAppServerCPUTime = ProbeSystem.getAppServerCPUTime();
      lastPlatformCPUTime = currentPlatformCPUTime;
      currentPlatformCPUTime = ProbeSystem.getPlatformCPUTime();
      appServerCPU = ProbeSystem.getAppServerCPU();

      // The profiling properties are refreshed on every update; am.availability is set only when
      // the system property exists and is never removed once present.
      props.setProperty("METHOD_PROFILING_ENABLED",
              ProbeSystem.getMPEnabled() ? "yes" : "no");
        props.setProperty("METHOD_PROFILING_INTERVAL", ""+ProbeSystem.getMPSamplingInterval());
        String dprop = System.getProperty("am.availability");
        if (dprop!=null)
      	  props.setProperty("am.availability",dprop);      
   }

   public final String getComponentID()
   {
      return componentId;
   }

   public final boolean isProbeEnabled()
   {
      return probeEnabled;
   }
   
   public final int getModLevel()
   {
	  return modLevel;
   }
   
   public final Properties getProperties()
   {
      return props;
   }

   public String getControllerComponentID()
   {
      return controllerOctigateId;
   }

   public String getServerName()
   {
      return appServerName;
   }

   public String getClusterName()
   {
      String clusterName = null;
      // Returns the second '^'-separated token of the server name; for example, "srv1^clusterA"
      // gives "clusterA" and "srv1" gives null. The name must be set and non-empty, because a null
      // name makes the tokenizer throw NullPointerException and an empty one makes the first
      // nextToken throw NoSuchElementException.
      java.util.StringTokenizer token = new java.util.StringTokenizer(
            appServerName, "^");
      token.nextToken();
      if (token.hasMoreTokens())
         clusterName = token.nextToken();
      return clusterName;
   }

   public String getAdminServerName()
   {
      return adminServerName;
   }

   public String getPlatformIP()
   {
      return platformIP;
   }

   public Date getApplicationServerStartTime()
   {
      return startTime;
   }
   public long getApplicationServerUpTime()
   {
      // Uptime is current time minus start time in milliseconds, measured at the last update or
      // initialization rather than at the call, and 0 while either date is unset.
      if ((startTime != null) && (currentTime != null)) {
         long tmpTime = currentTime.getTime() - startTime.getTime();
         return tmpTime;
      } else
         return 0L;
   }

   public long getApplicationServerIncrementalCPUTime()
   {
      // Each incremental CPU value is the difference between the two latest samples; for example,
      // 5000 then 5600 gives 600.
      return (currentAppServerCPUTime - lastAppServerCPUTime);
   }

   public long getPlatformIncrementalCPUTime()
   {
      return (currentPlatformCPUTime - lastPlatformCPUTime);
   }

   public double getPlatformTotalCPUUtilization()
   {
      return platformCPU;
   }

   public double getApplicationServerCPUUtilization()
   {
      return appServerCPU;
   }

   public long getApplicationServerMemoryUsage()
   {
      return currentMemoryUsage;
   }

   public long getApplicationServerDifferentialMemoryUsage()
   {
      return currentMemoryUsage - lastMemoryUsage;
   }

   // cics purpose
   public long getCicsDsaMemoryUsage()
   {
      return 0L;
   }

   // cics purpose
   public long getCicsEdsaMemoryUsage()
   {
      return 0L;
   }

   // zapp purpose
   public boolean isZAPPSupported()
   {
      return false;
   }

   public long getIncrementalTimeIFAOnCP()
   {
      return 0L;
   }

   public long getIncrementalTimeOnIFA()
   {
      return 0L;
   }

   public long getIncrementalTimeOnCP()
   {
      return 0L;
   }

   public Object getClone()
   {
      try
      {
        // Object.clone makes a shallow copy, so the clone shares the props table and Date objects
        // with this instance; null is returned if cloning throws.
        return this.clone();
      }catch(Exception e){return null;}
   }

   public void writeExternal(ObjectOutput out) throws IOException {
      // The write order must match readExternal field for field, since neither side records names
      // or lengths.
      out.writeInt(versionNumber);
      out.writeBoolean(probeEnabled);
      out.writeInt(modLevel);
      out.writeLong(lastMemoryUsage);
      out.writeLong(currentMemoryUsage);
      out.writeLong(lastAppServerCPUTime);
      out.writeLong(currentAppServerCPUTime);
      out.writeLong(lastPlatformCPUTime);
      out.writeLong(currentPlatformCPUTime);
      out.writeDouble(platformCPU);
      out.writeDouble(appServerCPU);
      out.writeObject(componentId);
      out.writeObject(appServerName);
      out.writeObject(adminServerName);
      out.writeObject(octigateId);
      out.writeObject(controllerOctigateId);
      out.writeObject(platformIP);
      out.writeObject(lastTime);
      out.writeObject(startTime);
      out.writeObject(currentTime);
      // props is flattened into three strings with the defaults no, 0 and -1, where -1 marks an
      // absent am.availability.
      String mpEnabled = props.getProperty("METHOD_PROFILING_ENABLED","no");
      String mpInterval = props.getProperty("METHOD_PROFILING_INTERVAL","0");
      out.writeObject(mpEnabled);
      out.writeObject(mpInterval);
      
      String aprop = props.getProperty("am.availability","-1");
      out.writeObject(aprop);
   }
   
   public void readExternal(ObjectInput in) throws IOException,  ClassNotFoundException
   {
      versionNumber = in.readInt();
      
      // A stream with a lower version stops here after the version int: the other fields keep
      // their prior values and the rest of that object's data is left unread. Higher versions pass
      // and are read with this layout.
      if (versionNumber < VERSION)
      {
         System.err.println("com.ibm.tivoli.itcam.dc.command.CDSelfDiagInfo"+
               " Version number is not valid - "+versionNumber+ " .  "+
               "Current class version is: "+VERSION);
         return;
      }

      probeEnabled = in.readBoolean();
      modLevel = in.readInt();
      lastMemoryUsage = in.readLong();
      currentMemoryUsage = in.readLong();
      lastAppServerCPUTime = in.readLong();
      currentAppServerCPUTime = in.readLong();
      lastPlatformCPUTime = in.readLong();
      currentPlatformCPUTime = in.readLong();
      platformCPU = in.readDouble();
      appServerCPU = in.readDouble();
      componentId = (String)in.readObject();
      appServerName = (String)in.readObject();
      adminServerName = (String)in.readObject();
      octigateId = (String)in.readObject();
      controllerOctigateId = (String)in.readObject();
      platformIP = (String)in.readObject();
      lastTime = (Date) in.readObject();
      startTime = (Date) in.readObject();
      currentTime = (Date) in.readObject();
      // props is rebuilt rather than reused, and am.availability is restored only when the
      // received value is not the -1 marker, so an absent property stays absent after the round
      // trip.
      props = new Properties();
      String mpEnabled = (String)in.readObject();
      String mpInterval = (String)in.readObject();
      
      String avail = (String)in.readObject();
      
      props.setProperty("METHOD_PROFILING_ENABLED",mpEnabled);
      props.setProperty("METHOD_PROFILING_INTERVAL",mpInterval);
      if (!avail.equals("-1"))
    	  props.setProperty("am.availability",avail);
   }
}
