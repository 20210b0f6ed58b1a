/*
 * Holds sampling rates as fractions for three levels plus a fallback, and resolves a level number
 * to one of them. Per-instance rates are set at construction. The three class-wide defaults are
 * static, start at 0.0, and are shared by every instance until set. getSamplingRate reads either
 * the instance rates or the defaults, depending on useDefault.
 */
package com.welnomex.publish;

import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

/**
 * Accepts value in percent form (i.e. 5.5%) and converts it to factored form (.055).
 *
 */


public class ProbeSamplingRate {

	 private static final IExtendedLogger MSG_LOGGER
 	   = LogUtil.getMessageLogger("CYN.msg.publishserver",
 	                              "com.ibm.tivoli.publish.resource.LogMessages");
	 private static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger("CYN.trc.publishserver");
	 
	 public double L1SamplingRate;
	 public double L2SampingRate;
	 public double L3SamplingRate;
	 public double defaultSamplingRate;
	 /**
	  * A setter call changes the value returned for every instance whose useDefault is true.
	  */
	 public static double L1DefaultSamplingRate;
	 public static double L2DefaultSamplingRate;
	 public static double L3DefaultSamplingRate;
	 public boolean useDefault;
	 
	/**
	 * Creates and initializes a ProbeSamplingRate Object from percent values.
	 */
	public ProbeSamplingRate(double l1, double l2, double l3, double ds, boolean used)
	{
		 final String METHOD = "ProbeSamplingRate(double l1, double l2, double l3, double ds, boolean used)";

		// For example, l1 = 2 gives 2 / 100 = 0.02.
		L1SamplingRate = l1 / 100;
		L2SampingRate = l2 / 100;
		L3SamplingRate = l3 / 100;
		defaultSamplingRate = ds / 100;
		useDefault = used;

		if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " L1: "+getL1SamplingRate()+ " L2: "+getL2SamplingRate()+ " L3: "+getL3SamplingRate());
	 }
	
	public ProbeSamplingRate()
	{
		 final String METHOD = "ProbeSamplingRate()";
		// 0.02 is 2 percent, the same value the other constructor stores for an argument of 2.
		L1SamplingRate = 0.02;
		L2SampingRate = 0.02;
		L3SamplingRate = 0.02;
		defaultSamplingRate = 0.02;
		useDefault = false;
		 if (TRC_LOGGER.isLogging(LogLevel.DEBUG_MIN))
			 TRC_LOGGER.log(LogLevel.DEBUG_MIN, this, METHOD, " L1: "+getL1SamplingRate()+ " L2: "+getL2SamplingRate()+ " L3: "+getL3SamplingRate());
	}

	public boolean useDefault()
	{
		return useDefault;
	}
	public double getL1SamplingRate()
	{
		return L1SamplingRate;
	}

	public double getL2SamplingRate()
	{
		return L2SampingRate;
	}

	public double getL3SamplingRate()
	{
		return L3SamplingRate;
	}
	
	public static double getL1DefaultSamplingRate()
	{
		return L1DefaultSamplingRate;
	}
	
	public static double getL2DefaultSamplingRate()
	{
		return L2DefaultSamplingRate;
	}

	public static double getL3DefaultSamplingRate()
	{
		return L3DefaultSamplingRate;
	}

	public static void setL1DefaultSamplingRate(double sampleRate)
	{
		L1DefaultSamplingRate = sampleRate;
	
	}
	
	public static void setL2DefaultSamplingRate(double sampleRate)
	{
		L2DefaultSamplingRate = sampleRate;
	
	}
	
	public static void setL3DefaultSamplingRate(double sampleRate)
	{
		L3DefaultSamplingRate = sampleRate;
	
	}
	
	public double getDefaultSamplingRate()
	{
		return defaultSamplingRate;
	}

	public double getSamplingRate(int level)
	{
		// levels 4..19 map onto 0..3
		if (level >= 4 && level <= 19)
			level = (level/4) -1;
		
		// Level 0, and any value outside 1..3 after mapping, such as 20 or a negative, falls to
		// defaultSamplingRate, which is the instance's own value even in the useDefault branch.
		if ( useDefault )
		{
			if (level == 1)
				return getL1DefaultSamplingRate();
			else if (level ==2) 
				return getL2DefaultSamplingRate();
			else if (level ==3)
				return getL3DefaultSamplingRate();
			else
				return getDefaultSamplingRate();
		}
		else
		{
			if (level == 1)
				return getL1SamplingRate();
			else if (level ==2) 
				return getL2SamplingRate();
			else if (level ==3)
				return getL3SamplingRate();
			else
				return getDefaultSamplingRate();
			 
		}
	}

}//ProbeSamplingRate
