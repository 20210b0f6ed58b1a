package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;

import java.util.ArrayList;

/**
 * This represents a java type, either in its external representation or in
 * its signature representation.
 */
public abstract class JavaType {

	public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n\n5724-L62\n\n(C) Copyright Northwind Software 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n";

	public static final String ID = "@(#)08 1.4 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bci/engine/config/JavaType.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:16:16";

	public static final String MAINT = "@(#) 179065,183075,PM13883,203350";

	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.bci.engine.config.JavaType";

	static final ITraceLogger traceLogger = ProxyLogger
			.getTraceLogger(TRACE_LOGGER);

	JavaType() {
	}

	/**
	 * This returns the signature representation for this java type
	 * 
	 * @return The signature representation
	 */
	abstract public String getSignatureRepresentation();

	/**
	 * This returns the external representation for this java type
	 * 
	 * @return The external representation
	 */
	abstract public String getExternalRepresentation();

	/**
	 * Returns true, if this is a primitive type; false otherwise.
	 */
	abstract public boolean isPrimitive();
	
	/**
	 * Tells the number of array dimensions this type represents, if it 
	 * represents an array. Otherwise, 0 is returned.
	 * 
	 * @return The number 
	 */
	int getArrayDimensions(){
		return 0;
	}

	// Indexed by primitive type code: void, boolean, char, byte, short, int, long, float, double
	private static final JavaType[] primitiveTypes = {
			new PrimitiveJavaType((byte) 0),
			new PrimitiveJavaType((byte) 1),
			new PrimitiveJavaType((byte) 2),
			new PrimitiveJavaType((byte) 3),
			new PrimitiveJavaType((byte) 4),
			new PrimitiveJavaType((byte) 5),
			new PrimitiveJavaType((byte) 6),
			new PrimitiveJavaType((byte) 7),
			new PrimitiveJavaType((byte) 8) };

	/**
	 * Returns a JavaType for the external representation of a type.
	 */
	public static JavaType getTypeFor(String externalType) {
		final String METHOD = "getTypeFor(String externalType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					externalType);
		}
		JavaType returnObject = null;
		// Only a trailing ']' marks an array; the element type and dimension count come from
		// stripping "[]" pairs. Example: "int[][]" gives an int element with two dimensions.
		if (externalType.endsWith("]")) { // We have an array here
			returnObject = getArrayType(externalType);
		} else {
			returnObject = getNonArrayType(externalType);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					returnObject);
		}
		return returnObject;
	}

	private static JavaType getNonArrayType(String externalType) {
		final String METHOD = "getNonArrayType(String externalType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					externalType);
		}
		JavaType returnObject = null;
		returnObject = getPrimitiveType(externalType);
		// Any name that is not a primitive's external form becomes a class type, so this path
		// never returns null and an unknown name is never rejected.
		if (returnObject == null) {
			returnObject = getClassType(externalType);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					returnObject);
		}
		return returnObject;
	}

	private static JavaType getArrayType(String externalParmType) {
		final String METHOD = "getArrayType(String externalParmType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					externalParmType);
		}
		JavaType returnObject = null;
		int numDimensions = 0;
		// Only complete "[]" pairs are removed and counted; numDimensions is at least 1 here
		// because the caller saw a trailing ']'.
		while (externalParmType.endsWith("[]")) {
			numDimensions++;
			externalParmType = externalParmType.substring(0, externalParmType
					.length() - 2);
		}
		returnObject = getNonArrayType(externalParmType);
		if (returnObject != null) {
			returnObject = new ArrayJavaType(returnObject, numDimensions);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					returnObject);
		}
		return returnObject;
	}

	private static JavaType getPrimitiveType(String externalParmType) {
		final String METHOD = "getPrimitiveType(String externalParmType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					externalParmType);
		}
		JavaType returnObject = null;
		for (int i = 0; i < primitiveTypes.length; i++) {
			if (primitiveTypes[i].getExternalRepresentation().equals(
					externalParmType)) {
				returnObject = primitiveTypes[i];
				break;
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					returnObject);
		}
		return returnObject;
	}

	private static JavaType getClassType(String externalParmType) {
		return new ClassJavaType(externalParmType);
	}

	/**
	 * Given a series of java types, and a return type, we produce the method
	 * signature
	 */
	static public String getSignatureForMethod(JavaType[] parms,
			JavaType returnType) {
		final String METHOD = "getSignatureForMethod(JavaType[] parms, JavaType returnType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					parms, returnType);
		}
		StringBuffer returnObject = new StringBuffer();
		returnObject.append("(");
		for (int i = 0; i < parms.length; i++) {
			returnObject.append(parms[i].getSignatureRepresentation());
		}
		// Example: parameters int and java.lang.String with return void give
		// "(ILjava/lang/String;)V". Neither parms nor returnType may be null.
		returnObject.append(")").append(returnType.getSignatureRepresentation());
		String returnString = returnObject.toString();
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnString);
		}
		return returnString;
	}

	/**
	 * Parses one type from the front of the buffer and removes exactly the characters it consumed,
	 * so callers can loop over a run of types. The buffer must not be empty: charAt(0) throws on
	 * an empty buffer.
	 */
	private static JavaType getTypeFromStringBuffer(StringBuffer internalType)
			throws InvalidInternalType {
		final String METHOD = "getTypeFromStringBuffer(StringBuffer internalType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD, internalType);
		}
		JavaType returnObject = null;

		// A leading '[' run counts the dimensions; a string made only of '[' has no element type
		// and is rejected. Example: "[[I" gives i = 2, leaves "I", and builds a two-dimensional
		// int array.
		if (internalType.charAt(0) == '[') { // We have an array type here
			int i;
			for (i = 0; i < internalType.length(); i++) {
				if (internalType.charAt(i) != '[')
					break;
			}
			if (i >= internalType.length()) {
				throw new InvalidInternalType(internalType.toString());
			}
			internalType.delete(0, i); // Remove the brackets
			returnObject = new ArrayJavaType(getTypeFromStringBuffer(internalType),i);
		} else { // It's not an array
			// Only the first character is tried as a primitive code, so a class type starting with
			// 'L' reaches the branch below only when no primitive uses 'L' as its signature.
			returnObject = getPrimitiveTypeFromSignatureRepresentation(internalType.substring(0, 1));
			if (returnObject != null) { // It is a primitive!
				internalType.deleteCharAt(0); // Remove the primitive type,
												// it's been processed
			} else {
				if (internalType.charAt(0) != 'L') { // it has to be a class
														// beginning with L
					throw new InvalidInternalType(internalType.toString());
				}
				// Then move up until the ;
				int iSemiColon = internalType.indexOf(";");
				// A ';' at index 0 cannot occur here because index 0 holds 'L', so this rejects
				// only a missing ';'. Example: "Ljava/lang/String;I" yields java.lang.String and
				// leaves "I" in the buffer.
				if (iSemiColon <= 0) {
					throw new InvalidInternalType(internalType.toString());
				}
				String objectType = internalType.substring(1, iSemiColon);
				// Signature form uses '/' between package parts; the external form built by
				// getTypeFor uses '.', so names from both sources compare alike.
				objectType = objectType.replace('/', '.');
				returnObject = new ClassJavaType(objectType);
				internalType.delete(0, iSemiColon + 1);
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * Encapsulates what happens if we have an invalid internal type
	 */
	static public class InvalidInternalType extends Exception {

		private String type;

		/**
		 * @param type
		 *            The type string which is not valid.
		 */
		InvalidInternalType(String type) {
			super("Invalid internal type " + type);
			this.type = type;
		}

		/**
		 * @return Returns the type.
		 */
		public String getType() {
			return type;
		}
	}

	/**
	 * Given a string representing a type in the signature representation, this
	 * will create the JavaType.
	 * 
	 * @throws InvalidInternalType
	 */

	public static JavaType getTypeFromSignatureRepresentation(
			String internalType) throws InvalidInternalType {
		final String METHOD = "getTypeFromSignatureRepresentation(StringBuffer internalType)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD, internalType);
		}
		// The parser consumes its buffer, so it works on a copy of the argument.
		StringBuffer SB = new StringBuffer(internalType);
		JavaType returnObject = getTypeFromStringBuffer(SB);
		// Anything left after one full type means the string held more than one type or trailing
		// text, so the whole input is rejected. Example: "II" fails here.
		if (SB.length() > 0) {
			throw new InvalidInternalType(internalType);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * Checks to see if there is compatiblity between this java type and the
	 * specified java type
	 */
	public abstract boolean isAssignableFrom(JavaType otherType);

	/**
	 * Accepts a method signature and then splits it up into the parms
	 */
	public static JavaType[] getParmsFromMethodSignature(String signature)
			throws InvalidInternalType {
		final String METHOD = "getParmsFromMethodSignature(String signature)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD, signature);
		}
		JavaType[] returnObject = null;
		// Make sure it starts with a (
		if (!signature.startsWith("(")) {
			throw new InvalidInternalType(signature);
		}
		// Then find the last, right-most paren
		int rightParen = signature.lastIndexOf(')');
		// Index 0 already holds '(', so any value up to 0 means no closing paren.
		if (rightParen <= 0) { // We need a closing )
			throw new InvalidInternalType(signature);
		}
		String innerParms = signature.substring(1, rightParen);
		ArrayList listOfJavatypes = new ArrayList();
		StringBuffer SB = new StringBuffer(innerParms);
		// Each pass removes one type from the buffer, so the loop ends when all parameters are
		// consumed. An empty list "()" yields a zero-length array, never null.
		while (SB.length() > 0) {
			JavaType nextJavaType = getTypeFromStringBuffer(SB);
			listOfJavatypes.add(nextJavaType);
		}
		returnObject = new JavaType[listOfJavatypes.size()];
		listOfJavatypes.toArray(returnObject);
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * Returns the primitive type for a signature representation, or null if
	 * it is not a primitive.
	 */
	private static JavaType getPrimitiveTypeFromSignatureRepresentation(
			String signatureRepresentation) {
		final String METHOD = "getPrimitiveTypeFromSignatureRepresentation(String signatureRepresentation)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					signatureRepresentation);
		}
		JavaType returnObject = null;
		for (int i = 0; i < primitiveTypes.length; i++) {
			if (primitiveTypes[i].getSignatureRepresentation().equals(
					signatureRepresentation)) {
				returnObject = primitiveTypes[i];
				break;
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * Accepts a method signature and then retrieves the return type
	 */
	public static JavaType getReturnFromMethodSignature(String signature)
			throws InvalidInternalType {
		final String METHOD = "getReturnFromMethodSignature(String signature)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD, signature);
		}
		JavaType returnObject = null;
		// Make sure it starts with a (
		if (signature.startsWith("(")) {
			// Then find the last, right-most paren
			int rightParen = signature.lastIndexOf(')');
			// With no ')' the index is -1 and the whole signature after the '(' check is taken as
			// the return type, which the full-string parse below then rejects.
			String returnType = signature.substring(rightParen + 1);
			if (returnType.length() <= 0) {
				throw new InvalidInternalType(signature);
			}
			returnObject = getTypeFromSignatureRepresentation(returnType);
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD, returnObject);
		}
		return returnObject;
	}

	/**
	 * This returns the number of local variable slots this parm takes up.
	 */
	public byte getLocalVariableSize() {
		// One slot by default; any type needing two slots must override this.
		return 1;
	}

	/**
	 * Returns: the external representation (the non-native form) for this java
	 * type
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return getExternalRepresentation();
	}

	/**
	 * Method for retrieving a JavaType based on a class
	 */
	static public JavaType getJavaType(Class clazz) {
		final String METHOD = "getJavaType(Class clazz)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					clazz);
		}
		JavaType returnObject = null;
		// Void is checked before isPrimitive because Void.TYPE also reports itself as primitive.
		// Type codes below must match the order of primitiveTypes: void 0 through double 8.
		if (clazz == Void.TYPE) { // It's a void
			returnObject = new PrimitiveJavaType((byte) 0);
		} else if (clazz.isPrimitive()) {
			byte primitiveType = 0;
			if (clazz == Boolean.TYPE) {
				primitiveType = 1;
			} else if (clazz == Character.TYPE) {
				primitiveType = 2;
			} else if (clazz == Byte.TYPE) {
				primitiveType = 3;
			} else if (clazz == Short.TYPE) {
				primitiveType = 4;
			} else if (clazz == Integer.TYPE) {
				primitiveType = 5;
			} else if (clazz == Long.TYPE) {
				primitiveType = 6;
			} else if (clazz == Float.TYPE) {
				primitiveType = 7;
			} else if (clazz == Double.TYPE) {
				primitiveType = 8;
			}
			// Unlike the parsing paths, this builds a new instance instead of reusing the shared
			// entries in primitiveTypes.
			returnObject = new PrimitiveJavaType(primitiveType);

		} else if (clazz.isArray()) { // Array
			// The loop unwraps nested component types down to the element. Example: int[][].class
			// gives int with two dimensions.
			int numDimensions = 1;
			Class nextClass = clazz.getComponentType();
			while (nextClass.isArray()) { // It's an array
				numDimensions++;
				nextClass = nextClass.getComponentType();
			}
			returnObject = new ArrayJavaType(getJavaType(nextClass),
					numDimensions);
		} else {// Class
			// Class.getName uses '.' between package parts, matching the external form produced by
			// the signature parser.
			returnObject = new ClassJavaType(clazz.getName());
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class, METHOD,
					returnObject);
		}
		return returnObject;
	}

	/**
	 * This gets the parameter list of a method signature, but in a readable
	 * format (no L;'s anywhere). So, would look something like
	 * (java.lang.String,int)
	 * 
	 * @throws InvalidInternalType
	 */
	public static String getReadableMethodSignature(String internalSignature)
			throws InvalidInternalType {
		final String METHOD = "getReadableMethodSignature()";

		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.entry(LogLevel.DEBUG_MAX, JavaType.class.getName(),
					METHOD, internalSignature);
		}
		StringBuffer sb = new StringBuffer("(");
		JavaType[] parms = getParmsFromMethodSignature(internalSignature);
		// getParmsFromMethodSignature never returns null; it throws for a malformed signature.
		// Example: "(Ljava/lang/String;I)V" becomes "(java.lang.String,int)".
		if (parms != null) {
			for (int i = 0; i < parms.length; i++) {
				if (i > 0) {
					sb.append(",");
				}
				sb.append(parms[i].getExternalRepresentation());
			}
		}
		sb.append(")");
		if (traceLogger.isLogging(LogLevel.DEBUG_MAX)) {
			traceLogger.exit(LogLevel.DEBUG_MAX, JavaType.class.getName(),
					METHOD, sb);
		}
		return sb.toString();
	}

}
