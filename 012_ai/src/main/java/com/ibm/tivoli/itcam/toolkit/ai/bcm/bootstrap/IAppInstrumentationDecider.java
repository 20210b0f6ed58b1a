package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * May be implemented by data retrieval product providers. 
 * When an application class is being considered by the standard logic
 * (to determine whether or not it should be instrumented) it 
 * will be given to the decider to give the product code one final say on this decision - 
 * and an opportunity to accept or reject the standard decision.
 */
public interface IAppInstrumentationDecider
{
	/**
	 * The source control "ID" field of this entity.
	 */
	public static final String ID = 
		"@(#)52 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/IAppInstrumentationDecider.java, itcam.toolkit, itcam_wr_7103, 20120727FP3LA2 4/27/09 18:53:17";

	/**
	 * The "MAINT" field of this entity, used for maintenance tracking.
	 */
	public static final String MAINT = "@(#) 195696";

	/**
	 * The copyright notice of this entity.
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example\n\n" + 
			"5724-L62\n\n" + 
			"(C) Copyright Example Corp. 2004, 2009 All Rights Reserved.\n\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

	/**
	 * The name of this specific "instrumentation family" to which the caller belongs.
	 * 
	 * @return The name of this specific "instrumentation family" to which the caller belongs.
	 */
	public String getFamilyName();
	
	/**
	 * Asked for a final decision on a class which would otherwise undergo instrumentation.
	 * 
	 * @param clazz	The class name. 
	 * @param standardDecision The decision reached by the standard logic.
	 * @return 	"true" to give this specific instance data retrieval provider this 
	 * 			class, "false" if the provider says we still don't want it - even though 
	 * 			by normal logic would should instrument it.
	 */
	public boolean shouldAppClassBeInstrumented(String clazz, boolean standardDecision);
}
