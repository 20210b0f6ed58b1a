/*
 * Describes a session bean by adding its session type and transaction type to BeanDefinition and
 * exposing them through ISessionBean. The two getters return the raw strings, which are null when
 * unset. toString prints both values, with empty text for null, before the superclass text.
 */
package com.ibm.tivoli.itcam.toolkit.ai.ejb.descriptor;

import com.ibm.tivoli.itcam.toolkit.ai.boot.ejb.descriptor.ISessionBean;

public class SessionBeanDefinition extends BeanDefinition implements ISessionBean {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
			+ "5724-L62\n\n"
			+ "(C) Copyright IBM Corp. 2004, 2010 All Rights Reserved.\n\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
			+ "@(#)61 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/ejb/descriptor/SessionBeanDefinition.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 3/21/10 19:23:46\n\n";
	public static final String MAINT = "@(#) 206272";

	private static final long serialVersionUID = 1L;

	public String session_type;

	public String transaction_type;

	/**
	 * Returns a constant rather than a field, so every instance reports the same code whatever
	 * session_type holds.
	 */
	public byte getBeanType() {
		// bean type code for session beans
		return SESSION_BEAN;
	}

	public String getSessionType() {
		return session_type;
	}

	public String getTransactionType() {
		return transaction_type;
	}


	/**
	 * For example, session_type "Stateless" with transaction_type null gives "session:
	 * session-type: Stateless  transaction-type:   " followed by the superclass text.
	 */
	public String toString() {
		StringBuffer SB = new StringBuffer("session:");

		SB.append("  session-type: ").append(
				(session_type != null ? session_type : ""));
		SB.append("  transaction-type: ").append(
				(transaction_type != null ? transaction_type : ""));
		SB.append("  ").append(super.toString());
		return SB.toString();
	}
}
