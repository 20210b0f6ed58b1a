package com.welnomex.publish;

/**
 * This is base class for all PMI modules. This class needs to be subclassed for a
 * specific implementation
 * 
 */
public abstract class IPmi {
    
	private static final String COPYRIGHT =
	  "(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	  
	 
	protected String pollingpropertyname ;                    //name of PMI polling property
	/**
	 * Starts at 0 and is changed only by subclasses, usually from updatePmiProperty.
	 */
	protected int sleepTime    		  = 0;			 //time interval between polls 
	PmiConfigCB configCB 			= null;
	IPmiServerInfo pmiServerInfo    = null;	//info about the PMI server

	public IPmi(IPmiServerInfo pmiServerInfo)
	{	
		this.pmiServerInfo  = pmiServerInfo;
	}
    
		/**
		* Mechanism to initiate Data collection from the 
		* pmi servers.
		*/
		public void start() { }
    
		/**
		* Mechanism to stop Data collection from the pmi
		* servers.
		*/
		public void stop() { }

		/**
		* Releases the server info and the config callback.
		*/
		public void clean() 
		{
			pmiServerInfo   = null;
			configCB		= null;
		}

		/**
		* return the given ServerInfo object
		*/
		public IPmiServerInfo getServerInfo()
		{
	    	return pmiServerInfo;
		}

		public String getPmiPollingPropName()
		{
			return pollingpropertyname;
		}
	
	/**
	 * sub classes should obtain the name of the polling property
	 * from the configParameters(perhaps), and set this
	 * @param name the name of polling property
	 */
	protected void setPmiPollingPropName(String name)
	{
		pollingpropertyname = name;
	}
	
	/**
	 * pollingpropertyname should be set first through setPmiPollingPropName, because the callback
	 * is registered under that name. Calling this again replaces configCB, and the earlier
	 * callback can then no longer be unregistered through this object.
	 */
	public void registerPropListener()
	{
		configCB = new PmiConfigCB();
		Configurator.getInstance().registerConfigCB(pollingpropertyname, configCB);
	}
	
	/**
	 * Does nothing unless registerPropListener was called; clean sets configCB to null, so calling
	 * this after clean does nothing too.
	 */
	public void unRegisterPropListener()
	{
		if (configCB != null)
			Configurator.getInstance().unRegisterConfigCB(pollingpropertyname, configCB);
	}
	
	/**
	 * updates the various polling intervals
	 * @param propName
	 * @param propValue
	 */
	public void updatePmiProperty(String propName, String propValue)
	{
		//nothing to do -
		//sub classes can override this and set the sleepTime property
	}
	
	
	//*************************************************************************
	//_______________________ inner classes ________________________________
	//*************************************************************************
	
	class PmiConfigCB implements IConfigCB
	{
		/**
		 * Passes the change to the outer IPmi so a subclass override can react to it.
		 */
		public void updateProperty(String propName, String propValue)
		{
			updatePmiProperty(propName, propValue);
		}
		
	}

}
