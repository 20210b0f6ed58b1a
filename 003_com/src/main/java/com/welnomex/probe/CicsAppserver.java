package com.welnomex.probe;

import com.ibm.tivoli.itcam.dc.AppServerBaseImpl;

/**
 * The application server of a CICS region on z/OS, created by ProbeSystem.setUpCics with the
 * names that the native z/OS code passes in. Everything else comes from AppServerBaseImpl.
 */
public class CicsAppserver extends AppServerBaseImpl
{
	private String appServerName;
	private String adminServerName;
	private String sysplexName;
	private String lparName;

	/**
	 * @param arg not used; ProbeSystem passes null
	 */
	public CicsAppserver(Object arg)
	{
		super();
	}

	public void setAppServerName(String appServerName)
	{
		this.appServerName = appServerName;
	}

	public void setAdminServerName(String adminServerName)
	{
		this.adminServerName = adminServerName;
	}

	public void setSysplexName(String sysplexName)
	{
		this.sysplexName = sysplexName;
	}

	public void setLparName(String lparName)
	{
		this.lparName = lparName;
	}

	public String getAppServerName()
	{
		return appServerName;
	}

	public String getAdminServerName()
	{
		return adminServerName;
	}
}
