/*
 * Serializable value object holding a polling agent service's policy file path, kernel codebase,
 * connected kernel and an optional ArchiveAgentRelationshipBean. Setters store values without
 * checks, so any field may be null.
 */
package com.welnomex.pollingagent;

/** 
 *
 * Serializable settings of a polling agent service.
 */
public class PollingAgentServiceInfo implements java.io.Serializable
{
  private String secPolicy; //the policy file path.
  private String knlCodebase; //kernel codebase
  private String knlRfs; //connected kernel.
  private ArchiveAgentRelationshipBean aarb; //relationship to an archive agent.
    
    
  public void setPolicyFilePath(String pfp)
  {
    secPolicy = pfp;
  }
  public String getPolicyFilePath()
  {
    return secPolicy;
  }
    
  public void setKernelCodebase(String kc)
  {
    knlCodebase = kc;
  }
  public String getKernelCodebase()
  {
    return knlCodebase;
  }
    
  public void setConnectedKernel(String kr)
  {
    knlRfs = kr;
  }
  public String getConnectedKernel()
  {
    return knlRfs;
  }
    
  public void setArchiveAgentRelationshipBean(ArchiveAgentRelationshipBean b)
  {
    aarb = b;
  }
  public ArchiveAgentRelationshipBean getArchiveAgentRelationshipBean()
  {
    return aarb;
  }

  public String toString()
  {
    // A null check chooses the ending: with a bean, its own toString is appended, otherwise the
    // text ends in None; unset string fields print as null.
    if (aarb != null)    
      return "Kernel Code Base:"+knlCodebase+" Connected Kernel:"+knlRfs+" Policy File Path:"+secPolicy
        +" AA relationship" + aarb;   
    else
      return "Kernel Code Base:"+knlCodebase+" Connected Kernel:"+knlRfs+" Policy File Path:"+secPolicy
        +" AA relationship -  None";

  }
  
}
