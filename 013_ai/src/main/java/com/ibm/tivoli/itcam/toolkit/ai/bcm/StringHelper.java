package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers that need no regular expressions.
 */
class StringHelper
{
	/**
	 * Tests a file name against a pattern in which '*' stands for any run of
	 * characters and '?' for one character.
	 */
	static boolean patternAccept(String pattern, boolean caseSensitive, String name)
	{
		if (pattern == null || name == null) {
			return false;
		}
		if (!caseSensitive) {
			pattern = pattern.toLowerCase();
			name = name.toLowerCase();
		}
		return matches(pattern, 0, name, 0);
	}

	private static boolean matches(String pattern, int p, String name, int n)
	{
		while (p < pattern.length()) {
			char c = pattern.charAt(p);
			if (c == '*') {
				for (int i = n; i <= name.length(); i++) {
					if (matches(pattern, p + 1, name, i)) {
						return true;
					}
				}
				return false;
			}
			if (n >= name.length() || (c != '?' && c != name.charAt(n))) {
				return false;
			}
			p++;
			n++;
		}
		return n == name.length();
	}

	/**
	 * Splits at every occurrence of the separator; empty pieces are kept.
	 * An empty separator gives the whole string.
	 */
	static String[] String_split(String value, String separator)
	{
		List pieces = new ArrayList();
		if (separator.length() == 0) {
			pieces.add(value);
		} else {
			int start = 0;
			int index;
			while ((index = value.indexOf(separator, start)) >= 0) {
				pieces.add(value.substring(start, index));
				start = index + separator.length();
			}
			pieces.add(value.substring(start));
		}
		String[] returnObject = new String[pieces.size()];
		pieces.toArray(returnObject);
		return returnObject;
	}

	/**
	 * Replaces every occurrence of the literal text.
	 */
	static String String_replaceAll(String value, String text, String replacement)
	{
		if (text.length() == 0) {
			return value;
		}
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int index;
		while ((index = value.indexOf(text, start)) >= 0) {
			sb.append(value.substring(start, index)).append(replacement);
			start = index + text.length();
		}
		sb.append(value.substring(start));
		return sb.toString();
	}
}
