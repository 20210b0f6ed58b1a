package com.welnomex.probe;

import java.io.Serializable;

/**
 * The release, PTF and patch level of the probe; travels with the probe information that the
 * probe controller returns to its remote callers.
 */
public interface VersionInfo extends Serializable {

	public String getReleaseVersion();

	public String getPTFVersion();

	public String getPatchLevel();
}
