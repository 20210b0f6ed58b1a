/*
 * Builds a picture of one WAS installation from a home directory: parse asks WasProduct for the
 * installed products and keeps them. It then fills the profile list, either by building one
 * stand-alone profile from the product itself when the major version digit is 5 or below, or by
 * handing off to WasProfile.parse otherwise. Product lookups pick a preferred entry from the
 * shared product list by PID, and the profile methods find, remove and replace entries in the
 * profile list by name. Those profile methods expect a non-null profile list, which parse sets
 * only when profiles were found.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.discovery;

import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.framework.configurator.was.WasConfigException;
import com.ibm.tivoli.itcam.install.framework.configurator.was.util.WasUtils;
import com.ibm.tivoli.itcam.install.framework.error.FrameworkException;
import com.ibm.tivoli.itcam.install.framework.message.IFMessage;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.File;
import java.util.Observer;
import java.util.Vector;

public class WasSystem {
	public final static String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Acme Software\n\n5724-C02\n\n(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n"; 

	public final static String ID = "@(#)93   1.2   itcam.installer/ecam/src/itcamfwas/java/com/ibm/tivoli/itcam/install/framework/component/was/discovery/WasSystem.java, itcam.installer-ecam, itcam_wr_7103, 20120727FP3LA2 3/19/09 10:44:14"; 

	public final static String MAINT = "@(#) 191183"; 

	public final static String CLASSNAME = WasSystem.class.getName();
	
	
	private final static String FS = File.separator;

	private String wasHome = "";
	
	private Vector wasProductList = null;
	
	private Vector wasProfileList = null;
	
	/**
	 * Private so that instances come only from parse, which sets the home and product list before
	 * returning one.
	 */
	private WasSystem() {}
	
	/**
	 * Same as the three-argument parse with no observer, so a rejected old-version profile is
	 * reported only through the published message.
	 */
	public static WasSystem parse(String wasHome,int type){
		return parse(wasHome, type, null);
	}
	
	/**
	 * Discovers the products and profiles installed in the given WAS home.
	 * Returns null if no product is found or the home is invalid.
	 */
	public static WasSystem parse(String wasHome, int type, Observer profileObserver) {
		final String METHOD = "parse(String wasHome, int type, Observer profileObserver)";
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, CLASSNAME, METHOD, new Object[] { wasHome, new Integer(type), profileObserver });  
		
		WasSystem retVal = null;
		
		// A null or empty product list means no installation was found, and retVal stays null.
		Vector productList = WasProduct.parse(wasHome, type);
	
		if (null != productList && !productList.isEmpty()) {
			
			retVal = new WasSystem();
			retVal.setWasHome(wasHome);
			retVal.wasProductList = productList;
			
			// getWASProduct falls back to the first element, so this is null only when that
			// element is null.
			if (retVal.getWASProduct() == null) {
				WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"Invalid Was home.");
				return null;
			}
			
			String wasVersion = retVal.getWASProduct().getPVersion();
			
			int ver = 0;
			
			try {
				ver = Integer.parseInt(wasVersion.charAt(0)+"");
				
			} catch (NumberFormatException nfe) {
				WASlog.writeTraceException(LogLevel.DEBUG_MID, CLASSNAME, METHOD, wasVersion, nfe);
			} 
			
			Vector profiles = null;
			
			if (ver <= 5) {
					// Versions 5 and below have a single stand-alone profile built from the product
					WasProfile wp = new WasProfile();
					wp.setWSystem(retVal);
					
					WasProduct product = retVal.getWASProduct();
					wp.setWProduct(product);
					wp.setHome(product.getPHome());
					
					wp.setJavaHome(product.getPHome()+FS+"java");
					wp.setSearchType(type);
					wp.setType(1);
					
					// Host and connection type are read from the wsadmin settings under the
					// product home before support is decided, so they are set even on a profile
					// that is then rejected.
					wp.setWasHost(WasUtils.getWsadminHost(wp.getHome()));
					wp.setConnType(WasUtils.getWsadminConnectionType(wp.getHome()));
					boolean supported = true;
					String errCode = "EC_INVALID_TYPE";
					// Three checks can reject the profile, e.g. 4.0 with any type gives
					// EC_NOT_SUPPORT_VERSION, 5.1 with type 2 gives EC_INVALID_TYPE, and 5.0.2
					// with type 1 gives EC_NOT_SUPPORT_VERSION.
					if (ver < 5) {
						WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"Not supported version : " +wasVersion);
						supported = false;
						errCode = "EC_NOT_SUPPORT_VERSION";
					} else if ((type == 2) || (type == 4)) {
						WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"Not supported version : " +wasVersion +", user selected type : " +type);
						supported = false;
						errCode = "EC_INVALID_TYPE";
					}
					if (type == 1 && wasVersion.startsWith("5.0")) {
						WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"Not supported version : " +wasVersion +", user selected type : " +type);
						supported = false;
						errCode = "EC_NOT_SUPPORT_VERSION";
					}
					
					// the profile must contain servers of the selected type
					if (supported) {
						
						wp.setBaseVersion(product.getPVersion());
						wp.setVersion(product.getPVersion());
	
						// discoverServers fills the topology checked below; a missing topology or
						// no application server of the selected type rejects the profile with
						// EC_INVALID_TYPE.
						wp.discoverServers(type);
						
						WasTopology wt = wp.getWTopology();
						
						if (wt != null) {
							Vector servers = wt.getAppServersByType(type);
							if (servers == null || servers.isEmpty()) {
								WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"can not found server in same type, user selected type : " +type);
								supported = false;
								errCode = "EC_INVALID_TYPE";
							}
						} else {
							WASlog.writeTrace(LogLevel.DEBUG_MID, CLASSNAME,METHOD,"can not found server in same type, user selected type : " +type);
							supported = false;
							errCode = "EC_INVALID_TYPE";
						}
					}
					
					if (supported) {
						// Only an accepted profile gets its GS and J2S status checked and becomes
						// the single entry of the profile list.
						wp.checkGSStatus();
						wp.checkJ2SStatus();
						profiles = new Vector(1);
						profiles.add(wp);
						retVal.wasProfileList = profiles;
					} else {						
						// The caller's observer is attached only on rejection, so it hears of the
						// rejection through the WasConfigException before the message is
						// published.
						if (profileObserver != null) {
							wp.addObserver(profileObserver);
						}
						WasConfigException wce = new WasConfigException("WCEC_DIFFERENT_PROFILE_TYPE", "");
						wp.informObservers(wce);
						FrameworkException fe = null;
						// A version error quotes the version string, any other error quotes the
						// WAS home, e.g. EC_INVALID_TYPE with the home path.
						if (errCode.equals("EC_NOT_SUPPORT_VERSION")) {
							fe = new FrameworkException(errCode, wasVersion);
						} else {
							fe = new FrameworkException(errCode, wasHome);
						}
						IFMessage ifMsg = new IFMessage(wasHome, "IF_WASDISCOVERY", fe);
						ifMsg.publish();
					}
			} else {
				// From major version 6 upward, WasProfile.parse discovers the profiles and is
				// given this system and the observer.
				profiles = WasProfile.parse(wasHome, type, retVal, profileObserver);
			}
			
			
			// An empty or null result leaves wasProfileList null while retVal is still returned,
			// so callers get a system with products but no profiles.
			if (null != profiles && !profiles.isEmpty()) {
				retVal.wasProfileList = profiles;
				
			}
		}
		return retVal;
	}

	/**
	 * Returns the BASE or ND product, or the first product if there is none.
	 */
	public WasProduct getWASProduct(){
		// Scans in list order and takes the first BASE or ND entry, ignoring case; null entries
		// are skipped.
		WasProduct res = null;
		if (null != wasProductList && !wasProductList.isEmpty()) {
			for (int i=0;i<wasProductList.size();i++) {
				WasProduct wp = (WasProduct)wasProductList.elementAt(i);
				if (wp != null && (wp.getPID().equalsIgnoreCase("BASE") || wp.getPID().equalsIgnoreCase("ND"))) {
					res = wp;
					break;
				}				
			}
			if (res == null) {
				res = (WasProduct)wasProductList.elementAt(0);
			}
		}
		return res;
	}
	
	/**
	 * Same result as getPreferredProduct: the first ESB or WBI product, else the first product.
	 */
	public WasProduct getWBIProduct() {
	    return getPreferredProduct();
	}
	
	/**
	 * True when any non-null product has PID ESB or WBI in any case; false for a null or empty
	 * list.
	 */
	public boolean hasWBIProduct() {
	    boolean res = false;
		if (null != wasProductList && !wasProductList.isEmpty()) {
			for (int i=0;i<wasProductList.size();i++) {
				WasProduct wp = (WasProduct)wasProductList.elementAt(i);
				if (wp != null && (wp.getPID().equalsIgnoreCase("ESB") || 
					wp.getPID().equalsIgnoreCase("WBI"))) {
					res = true;
					break;
				}				
			}
		}
		return res;
	}
	
	/**
	 * If there is a ESB or WBI product, then that product is
	 * returned.  If there is no ESB or WBI the product returned
	 * is the first product in the list.  If the list is null or
	 * empty, null is returned.
	 */
	public WasProduct getPreferredProduct() {
		WasProduct res = null;
		boolean foundWBI = false;
		if (null != wasProductList && !wasProductList.isEmpty()) {
			for (int i=0;i<wasProductList.size();i++) {
				WasProduct wp = (WasProduct)wasProductList.elementAt(i);
				if (wp != null && (wp.getPID().equalsIgnoreCase("ESB") || wp.getPID().equalsIgnoreCase("WBI"))) {
				    foundWBI = true;
					res = wp;
					break;
				}				
			}
			
			if (!foundWBI) {
			    res = (WasProduct)wasProductList.elementAt(0);
			}
		}
		return res;
	}
	
	
	public String getWasHome() {
		return wasHome;
	}

	public void setWasHome(String wasHome) {
		this.wasHome = wasHome;
	}
	
	
	/**
	 * Returns the list held by this system itself, so changes made through it affect this system.
	 */
	public Vector getWasProductList() {
		return wasProductList;
	}
	
	
	
	/**
	 * Null when parse found no profiles.
	 */
	public Vector getWasProfileList() {
		return wasProfileList;
	}
	
	/**
	 * 
	 * @param name
	 * @return the profile with the given name, or null if there is none
	 */
	public WasProfile getProfile(String name){
		// Names are compared exactly and case-sensitively; null entries and unnamed profiles are
		// skipped, and the first match in list order wins.
		for(int i=0;i<wasProfileList.size();i++){
			if(null != wasProfileList.elementAt(i)){
				WasProfile profile = (WasProfile)wasProfileList.elementAt(i);
				if (null != profile.getName() 
						&& profile.getName().equals(name)){				
					return profile;
				}
			}
		}	
		return null;
	}
	
	/**
	 * Check the profile exists in the system
	 * 
	 * @param name profile  
	 * @return boolean return: true - it exists in the system; false - it doesn't exist.
	 */      
	public boolean isProfileExists(String name){ 
        
	    if (getProfile(name)==null) {
	        return false;
		} else {
		    
	    	return true; 
		}
	    
	}     
	
	/**
	 * Remove a profile with the given name.
	 * 
	 * @param name
	 * @return boolean True: the profile removed successfully; False: nothing happens.
	 */
	public boolean removeProfile(String name){
		// Only the first matching entry is removed, so a duplicate added directly to the list
		// stays.
		for(int i=0;i<wasProfileList.size();i++){
			if(null != wasProfileList.elementAt(i)){
				WasProfile profile = (WasProfile)wasProfileList.elementAt(i);
				if (null != profile.getName() 
						&& profile.getName().equals(name)){				
					wasProfileList.removeElementAt(i);
					return true;
				}
			}
		}	
		return false;
	}
	
	/**
	 * Add a profile, replacing any profile with the same name.
	 * 
	 * @param profile
	 */
	public void addProfile(WasProfile profile) {
		// Removing by name first keeps names unique within the list; the new profile goes to the
		// end, not to the old position.
		removeProfile(profile.getName());
		wasProfileList.add(profile);
	}
	
	/**
	 * Empties the list but keeps it non-null, so addProfile still works afterwards.
	 */
	public void removeAllProfiles() {
		wasProfileList.clear();
	}

}
