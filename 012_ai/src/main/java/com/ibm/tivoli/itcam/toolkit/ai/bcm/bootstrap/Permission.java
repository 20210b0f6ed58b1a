/*
 * Defines a named java.security.Permission whose only action is "inject". The constructor builds a
 * policy-style string once, and equals, hashCode and toString all derive from that string, while
 * implies always returns false.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

public class Permission extends java.security.Permission {
	public static final String ID = "@(#)56 1.2 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/Permission.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:17:14"; //$NON-NLS-1$
	public static final String MAINT = "@(#) 180800,203350"; //$NON-NLS-1$
	public final static String COPYRIGHT =
		"Licensed Materials - Property of IBM\n\n" //$NON-NLS-1$
			+ "5724-L62\n\n" //$NON-NLS-1$
			+ "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or\n" //$NON-NLS-1$
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"; //$NON-NLS-1$

	private static final long serialVersionUID = 1L;
	
	public static final String ACTIONS = "inject"; //$NON-NLS-1$

	private String toStringValue;
	private int hashVal;

	public Permission(String nameParm) {
		super(nameParm);

		// For the name foo this gives '("<this class name>" "foo" "inject") ', so two instances
		// built with the same name compare equal.
		toStringValue = "'(\"" + Permission.class.getName() + "\" \"" + nameParm //$NON-NLS-1$ //$NON-NLS-2$
				+ "\" \"" + ACTIONS + "\") '"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// The hash is cached from the same string that equals compares, which keeps hashCode
		// consistent with equals.
		hashVal = toStringValue.hashCode();
	}

	/* (non-Javadoc)
	 * @see java.security.Permission#getActions()
	 */
	public String getActions() {
		return ACTIONS;
	}
	
	/* (non-Javadoc)
	 * @see java.security.Permission#hashCode()
	 */
	public int hashCode() {
		return hashVal;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return toStringValue;
	}

	/* (non-Javadoc)
	 * @see java.security.Permission#equals(java.lang.Object)
	 */
	public boolean equals(Object other) {
		boolean bReturn = false;
		
		// Only instances of this class or its subclasses can be equal, so another Permission type
		// with the same name never is.
		if (other instanceof Permission) {
			bReturn = toStringValue.equals(((Permission)other).toStringValue);
		}

		return bReturn;
	}

	/* (non-Javadoc)
	 * @see java.security.Permission#implies(java.security.Permission)
	 */
	public boolean implies(java.security.Permission permission) {
		// Returns false even for an equal permission, so this permission implies nothing through
		// implication.
		return false;
	}
}
