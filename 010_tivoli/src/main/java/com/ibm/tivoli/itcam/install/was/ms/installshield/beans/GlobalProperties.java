/*
 * Holds five string installation parameters as plain get/set pairs: the WebSphere base and Java
 * home directories, a version string, and a profile home and profile name. No setter checks or
 * copies its input, and each field reads null until its setter is called.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.beans;

import com.installshield.qjml.PropertyAccessible;

/**
 * 
 * This object contains the installation parameters specified through the
 * installation wizard panels.
 */
public class GlobalProperties implements PropertyAccessible {

	private String wasBaseDir = null;
	private String javaHomeDir = null;
	private String wasVer = null;
	private String profileHomeDir = null;
	private String profileName = null;


	public String getWasVer() {
		return wasVer;
	}
	public void setWasVer(String wasVer) {
		this.wasVer = wasVer;
	}
	public String getProfileHomeDir() {
		return profileHomeDir;
	}
	/**
	 * The argument is named profileHome but is stored in profileHomeDir, which getProfileHomeDir
	 * returns.
	 */
	public void setProfileHomeDir(String profileHome) {
		this.profileHomeDir = profileHome;
	}
	public String getProfileName() {
		return profileName;
	}
	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}
	public String getWasBaseDir() {
		return wasBaseDir;
	}
	public void setWasBaseDir(String wasBaseDir) {
		this.wasBaseDir = wasBaseDir;
	}
	public String getJavaHomeDir() {
		return javaHomeDir;
	}
	public void setJavaHomeDir(String javaHomeDir) {
		this.javaHomeDir = javaHomeDir;
	}
}
