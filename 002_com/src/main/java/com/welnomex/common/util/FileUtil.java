package com.welnomex.common.util;

import java.util.ResourceBundle;

/**
 * Resource helpers.
 */
public class FileUtil {

	/**
	 * Name of the bundle of the managing server's texts (a class path resource, e.g.
	 * etc/com/welnomex/common/util/resources.properties).
	 */
	public static final String BUNDLE_NAME = "com.welnomex.common.util.resources";

	/**
	 * @return the bundle BUNDLE_NAME of the default locale
	 * @throws java.util.MissingResourceException if there is no such bundle
	 */
	public static ResourceBundle getResourceBundle() {
		return ResourceBundle.getBundle(BUNDLE_NAME);
	}
}
