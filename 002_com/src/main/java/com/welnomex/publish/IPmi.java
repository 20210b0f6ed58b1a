package com.welnomex.publish;

/**
 * IPmi class which all Pmi classes must extend to get notices
 * for configuration changes.
 */
public abstract class IPmi {
	
    private static final String COPYRIGHT = 
						"(c) 2002 Welnomex Systems Corp.\nAll Rights Reserved\n";
	public static final String MAINT = "@(#) [PK79516]";	 						
    /**
     * Must be set through setPmiPollingPropName before registerPropListener, since that name is
     * the key the callback is registered under.
     */
    protected String pollingpropertyname;
    protected int sleepTime=0;
    private int mNumPmiDropLowMem= 0;
    //for property change listener
    PmiConfigCB configCB = null;
    
    //the pmiServerInfo has the information for that particular pmi polling
     IPmiServerInfo pmiServerInfo = null;


    public IPmi(IPmiServerInfo pmiServerInfo ){
        this.pmiServerInfo = pmiServerInfo;
    }
    
    public void start(){
        
    }
    public void stop(){
        
    }
    /**
     * The callback is dropped but not unregistered from the Configurator, so
     * unRegisterPropListener has to be called before this or the listener stays registered.
     */
    public void clean(){
      pmiServerInfo = null;
      configCB = null;
    }
    
     public IPmiServerInfo getServerInfo(){
        return pmiServerInfo;
     }

    //get function for the property name
    public String getPmiPollingPropName(){
        return pollingpropertyname;
    }

     //set function for the property name
    protected void setPmiPollingPropName(String propName){
         pollingpropertyname=propName;
    }


    //register configCB
    public void registerPropListener(){
        configCB = new PmiConfigCB();	
        Configurator.getInstance().registerConfigCB(pollingpropertyname, configCB );
    }
    
     //unregister configCB
    public void unRegisterPropListener(){
	    if (configCB!=null)
	 	    Configurator.getInstance().unRegisterConfigCB(pollingpropertyname, configCB );
	    
	}

     //inner class to listen for change in property
    class PmiConfigCB implements IConfigCB {
	    public void updateProperty( String propName, String propValue )
	    {
		    //parse the value if needed or set a value
		    updatePmiProperty(propName, propValue);
	    }
    }
    /**
     * Does nothing here; subclasses override this to handle a change to the polling property.
     */
    public void updatePmiProperty(String propName, String propValue) {
	}
	/**
	 * @return the number of PMI records dropped because of low memory
	 */
	public int getNumPmiDropLowMem() {
		return mNumPmiDropLowMem;
	}
	/**
	 * This is incremented when it has been identified in the PMI loop that
	 * the queue is low on memory and the PMI records are not expected to be queued. 
	 */
	public void incrementNumPmiDropLowMem() {
		this.mNumPmiDropLowMem++;
	}
}
