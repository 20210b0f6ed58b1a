package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.config.IClassInfo;

import java.util.List;

/**
 * Interface of the information required to define what changes to make to
 * a class.
 */
public interface IClassesToModify {
	/**
	 * Describes one class modification: a new parent and interfaces, new and accessed fields,
	 * per-method instrumentation, forced class definitions, define-if-missing methods, and generic
	 * getters.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2009 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID = "@(#)98 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/IClassesToModify.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:46:47";
	/**
	 * getMethodModification takes an ordinal as well as name and signature.
	 * getAllMethodModifications returns a List whose entries are IMethodModification. The whole
	 * modification can be switched on and off with setEnabled.
	 */
	public static final String MAINT = "@(#) 179065,194021,205847,206272";
	
	/**
	 * Get the name of the class that the handled class (ie, the one being
	 * manipulated) should extend.
	 * 
	 * @return Name of the parent class.
	 */
	public String newParentClass();
	
	/**
	 * Get a string list of all new interfaces that the class being manipulated
	 * should implement.
	 * 
	 * @return string array of name of interfaces.
	 */
	public String[] newInterface();
	
	/**
	 * Get the new fields to be defined.
	 * 
	 * @return all new fields being defined.
	 */
	public IDefineNewField[] getNewFieldsToDefine();
	
	/**
	 * Get the existing fields to be accessed.
	 * 
	 * @return all existing fields being accessed.
	 */
	public IDefineFieldToAccess[] getExistingFieldAccess();
	
	/**
	 * Get the information for any field sets/uses.
	 * 
	 * @return Array of fields to set/use.
	 */
	public IFindSetField[] getFindSetFields();
	
    /**
     * Get the Method object for the method with the requested name / signature.
     * 
     * @param methodName Method. 
     * @param methodSignature Method signature. 
     * @param pOrdinal Method ordinal. 
     * @return Wrapped method object representing the requested method.
     */
    public IMethodModification getMethodModification(String methodName, String methodSignature, int pOrdinal);
    
    /**
     * Get a list of all instrumented method. Each entry in the list is an instance
     * of IMethodModification.
     * 
     * @return List of all instrumented methods.
     */
    public List getAllMethodModifications();
    
    /**
     * Get the class that defines the custom instrumentation used to instrument
     * this class.
     * 
     * @return Name of the custom instrumenter class.
     */
    public String getCustomInstrumenterClass();

    /**
     * Get any parameters to pass to the custom instrumenter class.
     * 
     * @return Array of parameters to pass as user parms.
     */
    public Object[] getCustomInstrumenterParms();

    /**
     * Get the object that selects which classes to instrument.
     * 
     * @return The class selection object.
     */
    public IClassSelection getClassSelectionObject();

	/**
	 * Get the class definitions to force.
	 * @return The class definitions to define
	 */
	public IForceClassDefinition[] getForcedClassDefinitions();
	
    /**
     * Flag denoting if the complex trace point is enabled
     *
     * @return True if the complex trace point is enabled
     */
    public boolean isEnabled();
    
    /**
     * Enable/disable the complex trace point
     * 
     * @param pEnabled enable flag
     */
    public void setEnabled(boolean pEnabled);

    /**
     * Get defintions of any methods that should be defined if missing in the
     * class.
     * 
     * @return The list of objects defining the information for the methods to
     * be defined if missing.
     */
    public IDefineIfMissingMethod[] getDefineIfMissing();

    /**
     * Get the names of the interfaces that match the given class.
     * 
     * @param pClassInfo Information for the class to be instrumented.
     * @param existingClassName Class name.
     * @return The names of the matching interfaces. 
     */
    public String[] getMatchingInterfacesForClass(IClassInfo pClassInfo,
            String existingClassName);
    
    /**
     * Get the definitions for all generic getter methods that should be defined
     * for the class.
     * 
     * @return The generic getter method definitions.
     */
    public IGenericGetterMethodDefinition[] getGenericGetterMethodDefinitions();
    
    /**
     * Get the ID for the class modification.
     * 
     * @return The ID of this class modification.
     */
    public String getId();

}
