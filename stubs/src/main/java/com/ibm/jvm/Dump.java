// Stand-in for the dump API of the IBM JVM (com.ibm.jvm.Dump), which this JVM does not have.
package com.ibm.jvm;

/**
 * This JVM has no such dump agent: HeapDump writes no dump, so a caller waiting for the dump
 * file finds none.
 */
public class Dump {

	public static void HeapDump() {
	}
}
