package com.welnomex.archiveagent.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;

/**
 * Cache of text string to id for TextStringRefTable. The strings can be long (URLs, SQL), so the
 * cache keeps the message digest of each string as its key instead of the string itself.
 */
class TextStringProperties
{
	private static final String DIGEST_ALGORITHM = "MD5";

	/** MD of a text string -> id (as a String) */
	private Hashtable _table = new Hashtable();

	private MessageDigest _digest;

	TextStringProperties() throws TextStringException
	{
		try {
			_digest = MessageDigest.getInstance(DIGEST_ALGORITHM);
		} catch (NoSuchAlgorithmException e) {
			throw new TextStringException("No " + DIGEST_ALGORITHM + " message digest", e);
		}
	}

	/**
	 * @return the id cached for the text string, or null
	 */
	synchronized String getProperty(String textString)
	{
		try {
			return (String) _table.get(digest(textString));
		} catch (TextStringException e) {
			return null;
		}
	}

	synchronized void setProperty(String textString, String id) throws TextStringException
	{
		_table.put(digest(textString), id);
	}

	private MD digest(String textString) throws TextStringException
	{
		try {
			return new MD(_digest.digest(textString.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new TextStringException("Cannot digest " + textString, e);
		}
	}
}
