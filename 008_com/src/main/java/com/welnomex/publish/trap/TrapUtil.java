package com.welnomex.publish.trap;

import com.welnomex.common.log.Log;
import com.welnomex.common.util.FileUtil;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
Internal utility class for trap handling.
*/
public class TrapUtil
{
	public static final String RESOURCE_I18N_PREFIX = "trap.i18n";
	static ResourceBundle sBundle = null;
	static 	Log cLog = new Log(TrapUtil.class);

	/**
	 * Any exception while building the bundle is swallowed, so this can return null; callers must
	 * handle that.
	 */
	static ResourceBundle getResourceBundle()
	{
		try
		{
			if (sBundle == null)
				createResourceBundle();
		}
		catch (Exception ex)
		{
		}
		return sBundle;
	}

	/**
	 * Synchronized with a second null check so concurrent first callers create the bundle only
	 * once.
	 */
	private static synchronized void createResourceBundle()
	{
		if (sBundle == null)
		{
			sBundle = FileUtil.getResourceBundle();
		}
	}

	/**
	 * Return the i18n version of the resource string.
	 * All properties are retrieved with trap.i18n. prefixed to the key
	 * that is passed in.  For example, a key of 'event' will be read
	 * as trap.i18n.event and returned.
	 *
	 * @return <code>String</code> The i18n version of args.
	 */
	public static String i18n(String value)
	{
		try
		{
			if (value == null)
				return "";
			ResourceBundle bundle = getResourceBundle();
			if (bundle ==null)
				return value;
			String key = RESOURCE_I18N_PREFIX + "." +value;
			String i18nVal = bundle.getString(key);
			// If no translation found -- return the same value passed in.
			if (i18nVal == null)
				return value;
			else
				return i18nVal;
		}
		catch (MissingResourceException missExc)
		{
			//
			//	Log a warning that the resource could not be found
			//
			cLog.warn("WARN", "MISSING_RESOURCE_BUNDLE");
			return value;
		}
	}
		
}
