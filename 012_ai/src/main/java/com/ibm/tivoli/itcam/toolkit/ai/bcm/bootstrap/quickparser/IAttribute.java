package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser;

/**
 * Interface that represents a class, field or method attribute.
 */
public interface IAttribute {

	public String getName() ;

	/** the bytes of the attribute, without its name index and length */
	public byte[] getValue() ;

	/**
	 * Returns the attribute as a ConstantValue attribute, or null when it is
	 * not one.
	 */
	public IConstantValue createConstantAttribute() ;

	/**
	 * Returns the attribute as an annotations attribute, or null when it is
	 * not one.
	 */
	public IAnnotationAttribute createAnnotationAttribute() ;
}
