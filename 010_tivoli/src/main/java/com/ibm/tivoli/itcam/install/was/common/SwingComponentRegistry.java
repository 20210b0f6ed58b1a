package com.ibm.tivoli.itcam.install.was.common;

import java.util.Hashtable;

/**
 * This is a global registry to keep track of Swing components that are used on the install wizard.  
 * This class must be a singleton and its implementation must be thread safe
 */
public class  SwingComponentRegistry  {
	
	public     static final String COPYRIGHT =
		      "OCO Source Materials\n\nLicensed Materials - Property of Example Vendor\n\n5724-C02\n\n(C) Copyright Example Vendor Inc. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n";

    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static SwingComponentRegistry _self = null;
    /**
     * Hashtable synchronizes each put and get on its own. A containment check followed by a put is
     * not atomic as a pair.
     */
    private Hashtable                     _componentTable = null;

     private  SwingComponentRegistry() {
         _componentTable = new Hashtable();
     }

      /**
       * Static method which provides a way for other parts of this package
       * to get a reference to the singleton instance of this class.  If the
       * class hasn't been instantiated yet, a new instance of this class is
       * created.
       * 
       * @return Instance The singleton instance of this class.
       */
     public static synchronized SwingComponentRegistry getInstance(){
         // getInstance is synchronized on the class, so two first calls at the same time cannot
         // create two registries.
         if  (_self == null) {
             _self = new SwingComponentRegistry();
         }
         return    _self;
     }

    /**
     * Puts a Swing component into the table for later
     * retrieval.
     *
     * @param name The name to associate the Swing component with.
     * @param component The Swing component to register.
     */	
	 public void putSwingComponent(String name, Object component) {
          // Hashtable rejects a null name or a null component with a NullPointerException. A
          // second put under the same name replaces the earlier component.
          _componentTable.put(name,component);
      }

    /**
     * Gets a Swing component from the table.
     *
     * @param name The name of the Swing component to retrieve.
     * @return The Swing component associated with the <code>name</code> argument;
     * otherwise, <code> null</code> if no Swing component exists for that name.
     */	 
	  public Object getComponent(String name) {
          // Hashtable cannot hold null values, so a null return always means the name was never
          // registered.
          return _componentTable.get(name);
      }

    /**
     * Indicates whether a Swing component already exists for 
     * a given Swing component name.
     *
     * @param name The Swing component name to check.
     * @return boolean <code>true</code> if the Swing component exists; otherwise,
     * <code>false</code> .
     */		  
	  public boolean isComponentExists(String name) {  
          return (_componentTable.containsKey(name));
      }
}
