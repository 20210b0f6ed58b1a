/*
 * Holds a method's identity as three names plus a mutable id. Equality and hashing use the names
 * only, so a fresh binding with the same names finds a stored one in a hash map, whatever its id.
 */
package com.welnomex.bcm;

/**
 * A method of an instrumented class, by class name, method name and signature, with the id the
 * factory gave it.
 */
public class MethodBinding {

	private final String className;
	private final String methodName;
	private final String methodSignature;
	private int methodId;

	public MethodBinding(String className, String methodName, String methodSignature) {
		this.className = className;
		this.methodName = methodName;
		this.methodSignature = methodSignature;
	}

	public String getClassName() {
		return className;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getMethodSignature() {
		return methodSignature;
	}

	public int getMethodId() {
		return methodId;
	}

	/**
	 * Package-private, so only same-package code such as MethodBindingFactory sets the id; until
	 * then it is 0.
	 */
	void setMethodId(int methodId) {
		this.methodId = methodId;
	}

	public boolean equals(Object o) {
		if (!(o instanceof MethodBinding)) {
			return false;
		}
		MethodBinding other = (MethodBinding) o;
		return className.equals(other.className) && methodName.equals(other.methodName)
				&& methodSignature.equals(other.methodSignature);
	}

	public int hashCode() {
		return (className + '.' + methodName + methodSignature).hashCode();
	}
}
