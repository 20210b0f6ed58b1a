/*
 * Holds an application's name and its EJB and web component sets behind the Application interface.
 * The constructor merges both sets into a combined set for getComponents. The typed getters copy
 * the original sets into arrays on each call, and each returns an empty array when its set is
 * null.
 */
package com.welnomex.ws6.monitoring;

import com.welnomex.command.monitoring.Component;
import com.welnomex.command.monitoring.EJBComponent;
import com.welnomex.command.monitoring.WebAppComponent;
import com.welnomex.ws50.monitoring.Application;

import java.util.HashSet;
import java.util.Set;

public class ApplicationImpl implements Application {
  
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n\n"+ 
    "5724-L62\n\n" +
    "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n" +
    "@(#)78 1.1 itcam.dc/ppe.probe_ws/java/com/welnomex/ws6/monitoring/ApplicationImpl.java, am_ppe.probe_ws, itcam_wr_7103, 20120727FP3LA2 3/20/06 03:05:00\n\n";   
    
  private String name_;
  private Set webComponents_;
  private Set ejbComponents_;
  /**
   * The union is built once, in the constructor, so later changes to the passed sets show in the
   * typed getters but not in getComponents. An element present in both sets appears once.
   */
  private Set components_= new HashSet();

	/**
	 * Constructor
	 *
	 */
  public ApplicationImpl(String name, Set ejbComps, Set webComps) {
    name_ = name;
    ejbComponents_ = ejbComps;
    webComponents_ = webComps;
    if(ejbComponents_!=null) components_.addAll(ejbComponents_);
    if(webComponents_!=null) components_.addAll(webComponents_);
  }

	/**
	 * Get application name.
	 * 
	 */
  public String getName() {
    return name_;
  }
    
	/** 
	 * Get components in this application.
	 * 
	 */
  public Component[] getComponents() {
    Component[] comps= new Component[components_.size()];
    components_.toArray(comps);
    return comps;
  }
    
	/**
	 * Get WebApp components in this application.
	 * 
	 */
  public WebAppComponent[] getWebAppComponents() {
    if(webComponents_==null)
      return new com.welnomex.ws50.monitoring.WebAppComponent[0];
    
    // Every element must be a WebAppComponentImpl, or toArray throws ArrayStoreException.
    WebAppComponentImpl[] impls= new WebAppComponentImpl[webComponents_.size()];
    webComponents_.toArray(impls);
    
    return impls;
  }
    
	/**
	 * Get EJB components in this application.
	 * 
	 */
  public EJBComponent[] getEJBComponents() {
    if(ejbComponents_==null)
      return new com.welnomex.ws50.monitoring.EJBComponent[0];
    
    // Every element must be an EJBComponentImpl, or toArray throws ArrayStoreException.
    EJBComponentImpl[] impls= new EJBComponentImpl[ejbComponents_.size()];
    ejbComponents_.toArray(impls);
    
    return impls;    
  }
}
