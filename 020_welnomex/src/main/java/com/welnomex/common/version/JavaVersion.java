/*
 * Reads the running JVM's version strings from the standard system properties once, when the class
 * is initialized, and exposes them as public static fields for other code to read.
 */
package com.welnomex.common.version;

public class JavaVersion {
	public static final String COPYRIGHT =	"Licensed Materials - Property of Example Vendor\n\n" +
											"5724-L62\n\n" +
											"(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\n" +
											"US Government Users Restricted Rights - Use, duplication or\n" +
											"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" +
											"@(#) @(#)21   1.1   itcam.dc/ppe.samprobe/java/com/welnomex/common/version/JavaVersion.java, itcam.dc-ppe.samprobe, itcam_wr_7103, 20120727FP3LA2 5/14/06 19:39:33 \n\n";

    public static final String JAVA_VERSION_KEY = "java.version";
    private static final String JAVA_VM_VERSION_KEY = "java.vm.version";

	/**
	 * System.getProperty yields null if the key is not set, so these fields may be null.
	 */
	public static String java_version    = System.getProperty(JAVA_VERSION_KEY);
	public static String java_vm_version = System.getProperty(JAVA_VM_VERSION_KEY);

}
