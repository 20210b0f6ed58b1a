package com.ibm.tivoli.itcam.install.framework.component.was.discovery.appserver;

//0 - cell; 1 - node; 2 - server
public class WasVariable  {
	static public final String COPYRIGHT = "OCO Source Materials\n\n" + 
					"Licensed Materials - Property of Acme Software\n\n" + "5724-C02\n\n" +
					"(C) Copyright Acme Software 2003, 2006  All Rights Reserved.\n\n" + 
					"US Government Users Restricted Rights - Use, duplication or\n" +
	  				"disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";	
	
	/**
	 * Scope records which variables.xml level an entry came from. setScope accepts any int, but
	 * only 0 to 2 match these constants.
	 */
	public static final int SCOPE_CELL = 0;
	public static final int SCOPE_NODE = 1;
	public static final int SCOPE_SERVER = 2;
	
	private int scope = SCOPE_CELL;
	/**
	 * Name and value start as empty strings rather than null, though the setters will still store
	 * null.
	 */
	private String name = "";
	private String value = "";

	public WasVariable() {
		super();
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return Returns the scope.
	 */
	public int getScope() {
		return scope;
	}
	/**
	 * @param scope The scope to set.
	 */
	public void setScope(int scope) {
		this.scope = scope;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Writes to standard output, not to the trace log.
	 */
	public void print(){
		System.out.println("scope = " + scope);
		System.out.println("name = " + name);
		System.out.println("value = " + value);
	}
}
