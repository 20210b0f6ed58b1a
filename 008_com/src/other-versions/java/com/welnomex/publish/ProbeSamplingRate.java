/*
 * Holds sampling rates as fractions for three levels plus a default. getSamplingRate picks one of
 * them based on the useDefault flag and the level passed in.
 */
package com.welnomex.publish;

/**
 * This is just a dumb container for the Sampling rates that should be used
 * for calculating events for a particular probe.
 */
public class ProbeSamplingRate {
	public double L1SamplingRate, L2SampingRate, L3SamplingRate;
	public double defaultSamplingRate;
	public boolean useDefault;
	/**
	 * Arguments are percentages and are stored divided by 100, so 5 becomes 0.05.
	 */
	public ProbeSamplingRate(double L1Rate, double L2Rate, double L3Rate, double defaultRate, boolean use) {
		L1SamplingRate = L1Rate/100;
		L2SampingRate = L2Rate/100;
		L3SamplingRate = L3Rate/100;
		defaultSamplingRate = defaultRate/100;
		useDefault = use;
	}

	/**
	 * Every rate defaults to 0.02, which is 2 percent, and level-specific rates are used.
	 */
	public ProbeSamplingRate() {
		L1SamplingRate = .02;
		L2SampingRate = .02;
		L3SamplingRate = .02;
		defaultSamplingRate = .02;
		useDefault = false;
	}

  public boolean useDefault() {
     return useDefault;
  }

	public double getL1SamplingRate() {
		return L1SamplingRate;
	}

	public double getL2SamplingRate() {
		return L2SampingRate;
	}

	public double getL3SamplingRate() {
		return L3SamplingRate;
	}

	public double getDefaultSamplingRate() {
		return defaultSamplingRate;
	}

	/**
	 * useDefault overrides the level. Levels 1 to 3 return their own rate, and any other level
	 * falls back to the default rate.
	 */
	public double getSamplingRate(int AutoExLevel) {
		if(useDefault) return getDefaultSamplingRate();
		if (AutoExLevel==1) return getL1SamplingRate();
		if (AutoExLevel==2) return getL2SamplingRate();
		if (AutoExLevel==3) return getL3SamplingRate();
		else return getDefaultSamplingRate();
	}
}
