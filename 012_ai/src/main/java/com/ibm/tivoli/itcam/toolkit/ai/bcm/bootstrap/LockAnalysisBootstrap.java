package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

/**
 * Singleton class to hold bootstrap data about lock analysis
 * instrumentation.
 */	
public class LockAnalysisBootstrap {
  public static final String ID = "@(#)22 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/bcm/bootstrap/LockAnalysisBootstrap.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 10/20/06 14:00:50";
  public static final String MAINT = "@(#) 150689,165187";
  public final static String COPYRIGHT =
	"Licensed Materials - Property of IBM\n\n"  //$NON-NLS-1$
	+ "5724-L62\n\n"  //$NON-NLS-1$
	+ "(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"  //$NON-NLS-1$
	+ "US Government Users Restricted Rights - Use, duplication or\n"  //$NON-NLS-1$
	+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";  //$NON-NLS-1$
	
	/**
	 * Lazily created; the getter is synchronized so only one instance is ever built.
	 */
	private static LockAnalysisBootstrap theOneAndOnly;

	private boolean lockAnalysisInstrumentationPerformed;  // true --> we injected new code to do lock analysis

	/**
	 * Private constructor
	 */
	private LockAnalysisBootstrap() {
		// Starts false until instrumentation code reports that lock analysis code was injected.
		lockAnalysisInstrumentationPerformed = false;
	}
	
	public static synchronized LockAnalysisBootstrap getLockAnalysisBootstrap() {
		if (theOneAndOnly == null) {
			theOneAndOnly = new LockAnalysisBootstrap();
		}
		return theOneAndOnly;
	}

	public boolean wasLockAnalysisInstrumentationPerformed() {
		return lockAnalysisInstrumentationPerformed;
	}

	public void setLockAnalysisInstrumentationPerformed(boolean set) {
		lockAnalysisInstrumentationPerformed = set;
	}
	
	//-------------------------------------------------------
	// Register ourself
	//-------------------------------------------------------
	static {
		// Registration happens once, the first time this class is initialized, so loading the
		// class is enough to make it known to BcmBootstrap.
		BcmBootstrap.registerProductClass( LockAnalysisBootstrap.class);
	}
}
