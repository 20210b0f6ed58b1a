package com.welnomex.common.util;

/**
 * String helpers.
 */
public class StringUtil {

	/**
	 * @return true if s is null or holds only white space
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Replaces every occurrence of from in s by to, left to right; replaced text is not searched
	 * again.
	 *
	 * @return the new text; s itself when s is null or from is null or empty
	 */
	public static String replace(String s, String from, String to) {
		if (s == null || from == null || from.length() == 0) {
			return s;
		}
		return replace(new StringBuffer(s), from, to).toString();
	}

	/**
	 * Same as replace(String, String, String), on a buffer; the given buffer is not changed.
	 */
	public static StringBuffer replace(StringBuffer s, String from, String to) {
		if (s == null || from == null || from.length() == 0) {
			return s;
		}
		String text = s.toString();
		String with = (to == null) ? "" : to;
		StringBuffer result = new StringBuffer(text.length());
		int start = 0;
		int found = text.indexOf(from, start);
		while (found != -1) {
			result.append(text.substring(start, found)).append(with);
			start = found + from.length();
			found = text.indexOf(from, start);
		}
		result.append(text.substring(start));
		return result;
	}
}
