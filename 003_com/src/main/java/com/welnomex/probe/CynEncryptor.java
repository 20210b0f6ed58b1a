package com.welnomex.probe;

import com.welnomex.probe.log.ProbeLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class CynEncryptor {
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme\n"
			+ "\n"
			+ "\n"
			+ "(C) Copyright Acme Corp. 2005 All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n"
			+ "\n" + "@(#)62   1.2   ppe.zprobe/src/java/com/welnomex/probe/rmi/CynEncryptor.java, am_ppe.zprobe, claret, 20051209150500 12/31/04 10:07:09\n";

	
	private transient String magicKey_ = null;
	private transient String permit_ = null;
	// Maximum Length of the specified Password in characters. Can be changed.
	private static int MAX_LEN = 1000;

	private static void logError(Throwable e) {
		ProbeLogger.newInstance("PROBE_DEBUG").add("ERROR").writeLog(ProbeLogger.ERROR);
	}

	private static void logMessage(String mesg) {
		ProbeLogger.newInstance("PROBE_DEBUG").add(
				"CynEncryptor: " + mesg).writeLog(ProbeLogger.ERROR);
	}

	/**
	 * CynEncryptor constructor
	 * 
	 * @param String
	 *            magickey - The key to encrypt/decrypt the password
	 * @param String
	 *            permit - The permit number to tell that you are specifying
	 *            valid magic Key
	 */
	public CynEncryptor(String magickey, String permit) {
		magicKey_ = magickey;
		permit_ = permit;
	}

	/**
	 * encode method is for encryption
	 * 
	 * @param String
	 *            input - Input String needs to be encrypted
	 */
	public String encode(String input) {
		if (input == null)
			return null;

		int len = input.length();
		String halfs = makeHalves(input, len);
		int newLen = halfs.length();

		if (newLen != 2 * len) {
			logMessage("Error occured during encryption");
			return null;
		}
		String result = encrypt(halfs, newLen);
		halfs = null;
		return result;
	}

	/**
	 * decode method is for decryption
	 * 
	 * @param String
	 *            input - Input String needs to be decrypted
	 * @param String
	 *            pmt - The permit number to tell that you are specifying
	 *            valid magic Key
	 */
	public String decode(String input, String pmt) {
		if (input == null || pmt == null)
			return null;
		if ((pmt.equals(permit_)) == false)
			// Mainly this path means that
			// someone has not used his magicKey
			// or permit that was generated earlier
			return null;
		int len = input.length();
		String dec = decrypt(input, len);
		int newLen = dec.length();
		String result = joinHalves(dec, newLen);

		dec = null;
		return result;
	}

	/**
	 * generates the user name from the specified file
	 * 
	 * @param String
	 *            filename - file where the username is written
	 * @param String
	 *            pmt - permit number required to access the file
	 */
	public String getUidFromFile(String filename, String pmt) throws IOException {
		if ((pmt == null) || (pmt.equals(permit_) != true))
			// Mainly this path means that
			// someone has not used his magicKey
			// or permit that was generated earlier
			return null;

		if (filename == null) {
			logMessage("Invalid file name ");
			return null;
		}

		String ruid = readUserIdFromFile(filename, pmt);

		if (ruid != null) {

			return ruid;// finally we have got raw data.
		} else
			return null;
	}

	/**
	 * generates the password from the specified file
	 * 
	 * @param String
	 *            filename - file where the username is written
	 * @param String
	 *            pmt - permit number required to access the file
	 */
	public String getPasswdFromFile(String filename, String pmt)
			throws IOException {

		if ((pmt == null) || (pmt.equals(permit_) != true))

			return null;

		if (filename == null) {
			logMessage("Invalid file name ");
			return null;
		}

		String rpaswd = readPasswdFromFile(filename, pmt);
		if (rpaswd != null) {
			String tempPswd = decode(rpaswd, pmt);
			if (tempPswd != null)

				return tempPswd;
			else
				return null;
		} else
			return null;

	}

	/**
	 * readUserIdFromFile method returns the UserId from the encoded file
	 * 
	 * @param String
	 *            filename
	 */
	public String readUserIdFromFile(String filename, String pmt)
			throws IOException {
		if ((pmt == null) || (pmt.equals(permit_) != true))
			return null;

		if (filename == null) {
			logMessage("Invalid file name");
			return null;
		}
		File file = new File(filename);
		long length = file.length();
		if (length == 0) {
			logMessage("File doesn't contain anything.");
			return null;
		}
		byte byte_buffer[] = new byte[(int) length];
		FileInputStream file_is = null;
		try {
			file_is = new FileInputStream(file);
			int n = file_is.read(byte_buffer);
			if (n == -1)
				throw new IOException(filename + " is empty");
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (file_is != null)
					file_is.close();
			} catch (IOException ignore) {
			}
		}

		String buffer = new String(byte_buffer);

		int index = buffer.indexOf(':');
		if (index == -1) {
			logMessage("File doesn't contain a user id.");
			return null;
		}
		String user = buffer.substring(0, index);

		return user;
	}

	/**
	 * readPasswdFromFile method returns the still encoded password from the
	 * specified filename
	 * 
	 * @param String
	 *            filename
	 */
	public String readPasswdFromFile(String filename, String pmt)
			throws IOException {
		if ((pmt == null) || (pmt.equals(permit_) != true))
			return null;
		if (filename == null) {
			logMessage("Invalid file name");
			return null;
		}
		File file = new File(filename);
		long length = file.length();
		if (length == 0) {
			logMessage("File doesn't contain anything.");
			return null;
		}

		byte byte_buffer[] = new byte[(int) length];

		FileInputStream file_is = null;
		try {
			file_is = new FileInputStream(file);
			int n = file_is.read(byte_buffer);
			if (n == -1)
				throw new IOException(filename + " is empty");
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (file_is != null)
					file_is.close();
			} catch (IOException ignore) {
			}
		}

		String buffer = new String(byte_buffer);

		int index = buffer.indexOf(':');
		String pswd = buffer.substring(index + 1, buffer.length());

		return pswd;
	}

	/**
	 * writeToFile method writes the uid and the encoded password to the file.
	 * 
	 * @param String
	 *            filename
	 * @param String
	 *            admin
	 * @param String
	 *            pswd
	 * @param int paswdLen
	 */
	public void writeToFile(String filename, String admin, String pswd,
			int paswdLen) throws IOException {
		if (filename == null || admin == null || pswd == null) {
			logMessage("Invalid file name or user id or password");
			return;
		}

		File file = new File(filename);
		String buffer = new String(admin + ":" + pswd);
		byte byte_buffer[] = buffer.getBytes();

		FileOutputStream ots = null;
		try {
			ots = new FileOutputStream(file);
			ots.write(byte_buffer);
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				if (ots != null)
					ots.close();
			} catch (IOException ignore) {
			}

		}
	}

	/**
	 * generatePasswordFile method writes the encoded password to the file by
	 * invoking writeToFile() method
	 * 
	 * @param String
	 *            uid
	 * @param String
	 *            inputPswd
	 * @param String
	 *            filename
	 */
	public void generatePasswordFile(String uid, String inputPswd,
			String filename) throws IOException {
		if (uid == null || inputPswd == null || filename == null) {
			logMessage("UID or PASSWORD or filename is NULL");
			return;
		}

		// Check for Password length
		if (inputPswd.length() > MAX_LEN) {
			logMessage("Please enter a password less than %d char in length = "
					+ MAX_LEN);
			return;
		}

		String enpaswd = encode(inputPswd);
		String actpaswd = decode(enpaswd, permit_);
		// check if decoded paswd and actual passwdare matching
		if (inputPswd.compareTo(actpaswd) != 0) {
			logMessage("Your actual password and decrypted password don't match, Please enter a password that has no spaces");
			return;
		}
		writeToFile(filename, uid, enpaswd, enpaswd.length());

		String user = readUserIdFromFile(filename, permit_);
		String paswd = readPasswdFromFile(filename, permit_);
		String decodedPaswd = decode(paswd, permit_);
		// check if uid that is read is the same one entered.
		if (uid.compareTo(user) != 0) {
			logMessage("Internal Error: User id read from file is not same as uid entered");
			return;
		}

		if (inputPswd.compareTo(decodedPaswd) != 0) {
			logMessage("Internal Error: Password read from file is not same as Password entered\n");
			return;
		}
		logMessage("Verified user id & password by reading the created file, passwordfile:"
				+ filename + " was properly created");

	}

	/**
	 * makeHalves method splits the specified input string into two halves
	 * 
	 * @param String
	 *            input
	 * @param int len - length Usage : makeHalves("fggfrre", 7)
	 */
	private String makeHalves(String input, int len) {
		if (input == null)
			return null;

		int reslen = 2 * len;
		int k = 0;
		char[] result = new char[reslen];

		char[] inputchar = input.toCharArray();

		// split each character
		for (int i = 0; i < len; i++) {
			int fhalf = (inputchar[i] >> 4) & 0x0F;
			int shalf = inputchar[i] & 0x0F;

			result[k++] = (char) fhalf;
			result[k++] = (char) shalf;

		}
		String res = new String(result);

		return res;
	}

	/**
	 * joinHalves method joins the specified input two string halves
	 * 
	 * @param String
	 *            input
	 * @param int len - length
	 */
	private String joinHalves(String input, int len) {
		if (input == null)
			return null;

		int reslen = len / 2;
		char[] result = new char[reslen];
		int k = 0;

		char[] inputchar = input.toCharArray();

		// join two half chars to one
		for (int i = 0; i < len; i += 2) {
			int fhalf = inputchar[i] << 4 & 0xF0;
			int shalf = inputchar[i + 1] & 0x0F;

			result[k++] = (char) (fhalf | shalf);

		}

		return new String(result);
	}

	/**
	 * encrypt method encrypts the specified input
	 * 
	 * @param String
	 *            input
	 * @param int len - length Usage : encrypt("fggfrre", 7)
	 */
	private String encrypt(String input, int len) {
		if (input == null)
			return null;

		int magLen = magicKey_.length();
		int reslen = len * magLen;
		char[] result = new char[reslen];
		int k = 0;

		char[] inputchar = input.toCharArray();
		char[] magicKeychar = magicKey_.toCharArray();
		for (int i = 0; i < len; i++) {
			for (int j = 0; j < magLen; j++) {
				int enChar = inputchar[i] ^ magicKeychar[j];
				result[k++] = (char) enChar;
			}
		}

		String res = new String(result);
		return res;
	}

	/**
	 * decrypt method decrypts the specified input
	 * 
	 * @param String
	 *            input
	 * @param int len - length Usage : decrypt("fggfrre", 7)
	 */
	private String decrypt(String input, int len) {

		if (input == null)
			return null;

		int magLen = magicKey_.length();
		int reslen = len / magLen;
		int k = 0;
		char[] result = new char[reslen];

		for (int i = 0; i < len; i += magLen) {
			char prevChar = 0;
			for (int j = 0; j < magLen; j++) {
				if ((i + j) >= len) {
					logMessage("Encrypted password string is corrupt");
					return null;
				}
				char[] inputchar = input.toCharArray();
				char[] magicKeychar = magicKey_.toCharArray();
				int deChar = inputchar[i + j] ^ magicKeychar[j];

				if (j > 0) {
					if (prevChar != (char) deChar) {
						result = null;
						logMessage("Error occured during decryption");
						return null;
					}

				} else {
					prevChar = (char) deChar;
					result[k++] = (char) deChar;
				}

			}

		}
		String res = new String(result);

		return new String(res);
	}
}
