package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

/**
 * Representation of a Java primitive type (or void).
 * 
 * The type code is the index used by JavaType: 0 void, 1 boolean, 2 char,
 * 3 byte, 4 short, 5 int, 6 long, 7 float, 8 double.
 */
class PrimitiveJavaType extends JavaType {

	private static final String[] externalNames = {
			"void", "boolean", "char", "byte", "short", "int", "long", "float", "double" };

	private static final String[] signatureNames = {
			"V", "Z", "C", "B", "S", "I", "J", "F", "D" };

	/** Type code of this primitive type */
	private byte type;

	/**
	 * Constructor.
	 * 
	 * @param pType The type code (0 to 8).
	 */
	PrimitiveJavaType(byte pType) {
		type = pType;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isPrimitive() {
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getSignatureRepresentation() {
		return signatureNames[type];
	}

	/**
	 * {@inheritDoc}
	 */
	public String getExternalRepresentation() {
		return externalNames[type];
	}

	/**
	 * A primitive type is only assignable from the same primitive type.
	 */
	public boolean isAssignableFrom(JavaType otherType) {
		boolean bReturn = false;
		if (otherType instanceof PrimitiveJavaType) {
			bReturn = ((PrimitiveJavaType) otherType).type == type;
		}
		return bReturn;
	}

	/**
	 * long and double take two local variable slots, void none.
	 */
	public byte getLocalVariableSize() {
		if (type == 6 || type == 8) {
			return 2;
		}
		if (type == 0) {
			return 0;
		}
		return 1;
	}
}
