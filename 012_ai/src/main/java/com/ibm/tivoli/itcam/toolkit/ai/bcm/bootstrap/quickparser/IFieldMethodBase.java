package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * What a field and a method of a parsed class have in common.
 */
public interface IFieldMethodBase {

	public String getName() ;

	/** two bytes in the class file */
	public short getAccessFlags() ;

	public String getDescriptor() ;

	/** the attributes, or null when there are none */
	public IAttribute[] getAttributes() ;
}
