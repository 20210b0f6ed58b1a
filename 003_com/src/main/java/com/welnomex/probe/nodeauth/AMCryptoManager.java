/*
 * Encrypts and decrypts single strings, text files and property files with a symmetric cipher
 * whose key and transformation settings come from a key properties file in the home directory's
 * etc folder. Two lazily created singletons read the primary and backup key files. The constructor
 * reads the settings, builds the "algorithm/mode/padding" transformation and only then loads the
 * secret key, and every encrypt and decrypt call relies on both. Ciphertext is written as a fixed
 * prefix followed by the cipher bytes as unsigned decimals joined by dashes; bytes2String and
 * string2Bytes convert between that text and raw bytes. Encrypted property files carry a plain
 * marker entry that the decoding methods check before decrypting each key and value.
 */
package com.welnomex.probe.nodeauth;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * All cipher state is set once by the private constructor and only read afterwards, so each
 * instance stays bound to the key file it was created from.
 */
public class AMCryptoManager {

  public static final String COPYRIGHT = "Licensed Materials - Property of Northwind Software\n5724-L62\n\n(C) Copyright Northwind Software 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Northwind Software.\n\n\n";

  public static final String ID = "@(#)28   1.1   ppe.zprobe/src/java/com/welnomex/probe/nodeauth/AMCryptoManager.java, am_ppe.zprobe, claret, 20051209150500 10/29/05 20:01:06";

  public static final String MAINT = "@(#) F141361";

  /**
   * Written inside the lock in getInstance; volatile lets threads that skip the lock see the
   * instance assigned there.
   */
  private static volatile AMCryptoManager instance_     = null;

  private static volatile AMCryptoManager backupInstance_     = null;

  /**
   * Key text in the same dash-separated decimal form that bytes2String produces; replaced by
   * am.encode.key when the key file has that entry.
   */
  private transient String pKey_               = "0-0-0-0-0-0-0-0";

  /**
   * Null means the default provider lookup; only generateSecretKey passes this to a factory.
   */
  private transient String provider_           = null;

  private transient String algorithm_          = null;

  private transient String mode_               = null;

  private transient String padding_            = null;

  /**
   * Built in the constructor from the three settings below and passed to Cipher.getInstance on
   * every encrypt and decrypt.
   */
  private transient String transformation_     = null;

  private transient SecretKey secKey_          = null;

  /**
   * encryptFile writes this text, encrypted, as the first output line, and decryptFile compares
   * the decrypted first line against it.
   */
  private final static String sanityKey_       = "# AM Props";

  /**
   * This key and the value below form a marker pair that encryptPropertyFile stores unencrypted;
   * the decoding methods look for it and remove it before decrypting.
   */
  private final static String sanityPropKey_   = "94-61-2";
  
  private final static String sanityPropVal_   = "9-45-38";  

  /**
   * Every encrypt result starts with this prefix; isEncrypted tests for it and decrypt strips it
   * before parsing the bytes.
   */
  private final static String encPrefix_       = "101-77-128-";
  
  /**
   * Last result of getDecodedProps; stays null until that method succeeds at least once.
   */
  private Properties decodedProps_ = null;

  /**
   * Either empty or ending in "/etc/", so file names are appended without a separator.
   */
  private transient String amhome_             = null;

  /**
   * The three defaults fill in settings the key file omits, and generateSecretKey writes only
   * settings that differ from them.
   */
  private transient String defAlgorithm_       = "DES";

  private transient String defMode_            = "ECB";

  private transient String defPadding_         = "PKCS5Padding";

  /**
   * Double-checked locking: the unlocked test keeps the common path lock-free, and the second test
   * inside the lock stops two threads from both constructing.
   */
  public static AMCryptoManager getInstance() {
    if (instance_ == null) {
      synchronized (AMCryptoManager.class) {
        if (instance_ == null) {//We are second time - may be too late.
        //If we are here, we indeed need to create the instance
          instance_ = new AMCryptoManager("am.key");
        }
        //don't lock any more, we are done.
      }
    }
    return instance_;
  }
  
  /**
   * Same pattern as getInstance but reads am.key.bak, so the two singletons can hold different
   * keys.
   */
  public static AMCryptoManager getBackupInstance() {
	  if (backupInstance_ == null) {
	      synchronized (AMCryptoManager.class) {
	        if (backupInstance_ == null) {//We are second time - may be too late.
	          backupInstance_ = new AMCryptoManager("am.key.bak");
	        }
	        //don't lock any more, we are done.
	      }
	    }
	    return backupInstance_;
  }

  /**
   * Every failure is printed and swallowed, so the instance is still created; if loadKey fails,
   * secKey_ stays null and later encrypt and decrypt calls throw RemoteException.
   */
  private AMCryptoManager(String keyFile) {

    FileInputStream is = null;
    try {

      // am.home wins; welnomex.home is used only when am.home is unset.
      amhome_ = System.getProperty("am.home", System.getProperty("welnomex.home"));
      // With am.home=/opt/am the primary key file becomes /opt/am/etc/am.key; with neither
      // property set, names resolve against the working directory.
      amhome_ = (amhome_ == null ? "" : amhome_ + "/etc/");

      Properties keyProps = new Properties();

      // A missing key file leaves keyProps empty, so every setting falls back to its default and
      // pKey_ keeps its initial value.
      if (new File(amhome_ + keyFile).exists()) {
        is = new FileInputStream(amhome_ + keyFile);
        keyProps.load(is);
      }
      String val = keyProps.getProperty("am.encode.key");
      if (val != null) {
        pKey_ = val;
      }
      provider_ = keyProps.getProperty("am.encode.provider");
      algorithm_ = keyProps.getProperty("am.encode.algorithm", defAlgorithm_);
      mode_ = keyProps.getProperty("am.encode.mode", defMode_);
      padding_ = keyProps.getProperty("am.encode.padding", defPadding_);

      //now that we have the encoding properties, create the transformation
      transformation_ = algorithm_ + "/" + mode_ + "/" + padding_;

      //now load the secret key
      loadKey();

    } catch (Throwable exc) {
      exc.printStackTrace();
    } finally {
      try { if (is != null) { is.close(); } } catch (Throwable exc) {
        //ignore
      }
    }
  }
  
  /**
   * Returns whatever the last successful getDecodedProps call cached, or null.
   */
  public Properties getDecodeProps(){
	  return decodedProps_;
  }

    /**
     * Looks the resource up on the system class path by name, decrypts each key and value when the
     * marker is present, and caches the result in decodedProps_; any failure, including a missing
     * resource, surfaces as RemoteException.
     */
    public Properties getDecodedProps(String filename) throws RemoteException {
        try {
          AMCryptoManager.class.
                  getClassLoader();

        URL propertiesURL = ClassLoader.getSystemResource(filename);
        Properties props = new Properties();
        Properties desProps = new Properties();

            InputStream in = propertiesURL.openStream();
            try { props.load(in); } finally { in.close(); }
            String sanProp = props.getProperty(sanityPropKey_);
            if (sanProp != null && sanProp.equals(sanityPropVal_)) {
              // The marker is removed first because its key lacks the prefix and decrypt would
              // reject it.
              props.remove(sanityPropKey_);
              Enumeration keyIter = props.keys();
              while (keyIter.hasMoreElements()) {
                String key = (String)keyIter.nextElement();
                String val = props.getProperty(key);

                // One key or value without the prefix makes decrypt throw, which aborts the whole
                // load and leaves decodedProps_ unchanged.
                String desKey = decrypt(key);
                String desVal = decrypt(val);

                desProps.put(desKey, desVal);
              }
              decodedProps_ = desProps;
            } else {
              // A file without the marker is cached and returned exactly as loaded.
              decodedProps_ = props;
            }
          } catch(Exception e) {
              throw new RemoteException(e.toString(), e);
          }
          return decodedProps_;
    }

    /**
     * Copies every entry, including those reachable only through the defaults chain, into the JVM
     * system properties, overwriting existing names.
     */
    public void loadIntoSystemProperties(Properties props) {
      Enumeration keyIter = props.propertyNames();
      while (keyIter.hasMoreElements()) {
        String name = (String)keyIter.nextElement();
        System.setProperty(name, props.getProperty(name));
      }
    }

  /**
   * Creates a fresh key and writes it to am.key under amhome_, whichever instance calls it; this
   * instance keeps its current secKey_, and the new key takes effect only for an instance
   * constructed afterwards.
   */
  public String generateSecretKey() throws RemoteException {

    try {
      KeyGenerator keyGen = null;

      if (provider_ != null) {
        keyGen = KeyGenerator.getInstance(algorithm_, provider_);
      } else {
        keyGen = KeyGenerator.getInstance(algorithm_);
      }

      //now genereate the secret key
      SecretKey secKey = keyGen.generateKey();

      // The key bytes become dash-joined unsigned decimals, so a byte -1 is stored as 255.
      byte[] encodedBytes = secKey.getEncoded();
      String encodedStr = bytes2String(encodedBytes);

      //store the key buffer into the am.key file
      FileOutputStream fos = null;
      Properties props = new Properties();

      props.setProperty("am.encode.key", encodedStr);
      if (provider_ != null) {
        props.setProperty("am.encode.provider", provider_);
      }

      // Only non-default settings are written, so the constructor's defaults supply the rest when
      // the file is read back.
      if (!algorithm_.equals(defAlgorithm_)) {
        props.setProperty("am.encode.algorithm", algorithm_);
      }

      if (!mode_.equals(defMode_)) {
        props.setProperty("am.encode.mode", mode_);
      }

      if (!padding_.equals(defPadding_)) {
        props.setProperty("am.encode.padding", padding_);
      }

      try {
        // Overwrites any existing am.key, so values encrypted under the old key can no longer be
        // decrypted with the new one.
        fos = new FileOutputStream(amhome_ + "am.key");
        props.store(fos, "Private key");

        //print the info back to the user
        System.out.println("Key file " + amhome_ +
                           "am.key has been created. " +
                           "It will be used to encode and decode.");
        System.out.println("You need to update all encrypted passwords.");

      } finally {
        try { if (fos != null) { fos.close(); } } catch (Throwable exc) {
          //ignore
        }
      }
      return encodedStr;
    } catch (Throwable exc) {
      throw new RemoteException("Error when generating private key", exc);
    }
  }

  /**
   * Null is treated as not encrypted.
   */
  public boolean isEncrypted(String value) {
    //an encrypted value string must have the prefix encPrefix_
    return (value != null && value.startsWith(encPrefix_));
  }

  /**
   * A failed decryption returns the prefixed input unchanged, so callers cannot tell a failure
   * from success by the return type alone.
   */
  public String getDecryptedValue(String value) {
    if (!isEncrypted(value)) {
      return value;
    } else {
      //try to decrypt
      try {
        String result = decrypt(value);
        return result;
      } catch (Throwable exc) {
        //ignore, return original value in this case
      }
    }
    return value;
  }

  /**
   * Values that already carry the prefix are returned as they are, so repeated calls never encrypt
   * twice; null and empty input come back unchanged from encrypt.
   */
  public String getEncryptedValue(String value) {
    if (isEncrypted(value)) {
      return value;
    } else {
      //try to encrypt
      try {
        String result = encrypt(value);
        return result;
      } catch (Throwable exc) {
        throw new RuntimeException("Error occured during encryption", exc);
      }
    }
  }

  /**
   * Null or empty input is returned without the prefix, so such values still read as not
   * encrypted.
   */
  public String encrypt(String clearStr) throws RemoteException {

    String result = null;
    if ( (clearStr == null) || (clearStr.length() == 0)) {
      return clearStr;
    }
    try {
      Cipher cipher = Cipher.getInstance(transformation_);
      cipher.init(Cipher.ENCRYPT_MODE, secKey_);
      // getBytes and the matching new String in decrypt both use the platform default charset, so
      // a round trip relies on both sides sharing that charset.
      byte [] clearBytes = clearStr.getBytes();
      //encrypt now
      byte [] enBytes = cipher.doFinal(clearBytes);
      // For cipher bytes {1, -56} this gives "1-200", and the method returns the prefix followed
      // by "1-200".
      result = bytes2String(enBytes);

    } catch (Throwable exc) {
      throw new RemoteException("Error occured during encryption", exc);
    }
    //return string with prefix
    return encPrefix_ + result;
  }

  /**
   * Null or unprefixed input is rejected before any cipher work; cipher and parsing errors are
   * wrapped in RemoteException.
   */
  public String decrypt(String enStr) throws RemoteException {

    String result = null;
    if (!isEncrypted(enStr)) {
      //not an encoded string
      throw new RemoteException("Value is not encrypted");
    } else {
      //remove the prefix now, otherwise it will fail
      enStr = enStr.substring(encPrefix_.length());
    }
    try {
      Cipher cipher = Cipher.getInstance(transformation_);
      cipher.init(Cipher.DECRYPT_MODE, secKey_);
      byte [] enBytes = string2Bytes(enStr);
      //decrypt now
      byte [] deBytes = cipher.doFinal(enBytes);
      result = new String(deBytes);

    } catch (Throwable exc) {
      throw new RemoteException("Error occured during decryption", exc);
    }
    return result;
  }
  
  /**
   * Writes filename + ".encoded", encrypting each line on its own; any error is printed and the
   * output written so far stays on disk.
   */
  public void encryptFile(String filename) {
	    BufferedReader reader = null;
	    BufferedWriter writer = null;
	    try {
	      String line = null;
	      reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
	      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename + ".encoded")));
	      //the encrypted sanity key is the first line
	      line = encrypt(sanityKey_);
	      writer.write(line);
	      writer.newLine();
	      while ( (line = reader.readLine()) != null) {
	        String tmpLine = encrypt(line);
	        writer.write(tmpLine);
	        writer.newLine();
	      }

	    } catch (Throwable exc) {
		      exc.printStackTrace();
	    } finally {
	      try { if (reader != null) { reader.close(); } } catch (Throwable exc) {
	      }
	      try { if (writer != null) { writer.close(); } } catch (Throwable exc) {
	      }
	    }
	  }

	  /**
	   * Writes filename + ".decoded"; because the output stream opens before any check, an empty
	   * file exists even when the method bails out.
	   */
	  public void decryptFile(String filename) {
		    BufferedReader reader = null;
		    BufferedWriter writer = null;
		    try {
		      String line = null;
		      reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
		      writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filename + ".decoded")));
		      
		      if ((line = reader.readLine()) == null) {
		    	  System.out.println("Empty file, nothing to decrypt: " + filename);
		    	  return;
		      }
		      // Encrypted lines are dash-joined numbers, so a first line with no dash cannot be
		      // this format and is rejected without decrypting.
		      if (line.indexOf("-") == -1) {
		    	  System.out.println("File: " + filename + 
		    			  	" was not encrypted using AM encypter or File was tampered after encyption, cannot decrypt, bailing out..");
		    	  return;
		      }
		      // A first line lacking the prefix makes decrypt throw; the catch below prints it,
		      // and the finally block closes both streams on every return.
		      String tmpLine = decrypt(line);
		      if (!tmpLine.equals(sanityKey_)) {
		    	  System.out.println("File: " + filename + " was tampered after encryption, bailing out..");
		    	  return;
		      }
		      
		      while ( (line = reader.readLine()) != null) {
		        tmpLine = decrypt(line);
		        
		        writer.write(tmpLine);
		        writer.newLine();
		      }
		    } catch (Throwable exc) {
		    	exc.printStackTrace();
		    } finally {
		      try { if (reader != null) { reader.close(); } } catch (Throwable exc) {
		      }
		      try { if (writer != null) { writer.close(); } } catch (Throwable exc) {
		      }
		    }

		  }
	  
	  
	  /**
	   * Encrypts each key and value and adds the plain marker pair; for "db.props" the output is
	   * "db.props.enc.props"; any failure is rethrown as RuntimeException.
	   */
	  public void encryptPropertyFile(String filename) {
		    FileOutputStream fos = null;
		    FileInputStream fis = null;
		    try {
		      String line = null;
		      Properties props = new Properties();
		      Properties encProps = new Properties();
		      fis = new FileInputStream(filename);
		      props.load(fis);
		      Enumeration keyIter = props.keys();
		      while (keyIter.hasMoreElements()) {
		        String key = (String)keyIter.nextElement();
		        String val = props.getProperty(key);

		        String encKey = encrypt(key);
		        String encVal = encrypt(val);

		        encProps.put(encKey, encVal);
		      }
		      //mark the props as encrypted
		      encProps.put(sanityPropKey_, sanityPropVal_);
		      fos = new FileOutputStream(filename + ".enc" + ".props");
		      encProps.store(fos, "# AM Encoded Props");
		      System.out.println("Encryption of property file: " + filename + " successful, output filename: " + filename + ".enc" + ".props");
		    } catch (Throwable exc) {
			      throw new RuntimeException("Error encrypting property file: " + filename, exc);
		    } finally {
		      try { if (fis != null) { fis.close(); } } catch (Throwable exc) {
		      }
		      try { if (fos != null) { fos.close(); } } catch (Throwable exc) {
		      }
		    }
		  }

		  /**
		   * Reverses encryptPropertyFile into filename + ".des" + ".props"; a file without the
		   * marker is reported and no output file is created.
		   */
		  public void decryptPropertyFile(String filename) {
			    FileOutputStream fos = null;
			    FileInputStream fis = null;
			    try {
			      String line = null;
			      Properties props = new Properties();
			      Properties desProps = new Properties();
			      fis = new FileInputStream(filename);
			      props.load(fis);
			      
			      String sanProp = props.getProperty(sanityPropKey_);
			      if (sanProp != null && sanProp.equals(sanityPropVal_)) {
			    	  props.remove(sanityPropKey_);
				      Enumeration keyIter = props.keys();
				      while (keyIter.hasMoreElements()) {
				        String key = (String)keyIter.nextElement();
				        String val = props.getProperty(key);
	
				        String desKey = decrypt(key);
				        String desVal = decrypt(val);
	
				        desProps.put(desKey, desVal);
				      }
				      //write the decoded props
				      fos = new FileOutputStream(filename + ".des" + ".props");
				      desProps.store(fos, "# AM Decoded Props");
				      System.out.println("Decryption of property file: " + filename + " successful, output filename: " + filename + ".des" + ".props");
			      } else {
			    	  System.out.println("File: " + filename 
			    			  + " was not encrypted using AM encypter or File was tampered after encyption, cannot decrypt, bailing out..");
			    	  return;
			      }
			    } catch (Throwable exc) {
				      throw new RuntimeException("Error decrypting property file: " + filename, exc);
			    } finally {
			      try { if (fis != null) { fis.close(); } } catch (Throwable exc) {
			      }
			      try { if (fos != null) { fos.close(); } } catch (Throwable exc) {
			      }
			    }

			  }

  /**
   * Masking with 0xFF gives unsigned values 0 to 255, so {-1, 16} becomes "255-16"; an empty array
   * gives an empty string.
   */
  private String bytes2String(byte [] encoded) {
    StringBuffer buff = new StringBuffer();
    for (int i = 0; i < encoded.length; i++) {
      int k = encoded[i];
      buff.append(0x00FF & k);
      if (i + 1 < encoded.length) {
        buff.append("-");
      }
    }
    return buff.toString();
  }

  /**
   * Each dash-separated token is parsed and narrowed to a byte, so "255" becomes -1 and values
   * above 255 wrap modulo 256; a non-numeric token throws NumberFormatException.
   */
  private byte [] string2Bytes(String encodedStr) throws IOException {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    //first decode the encoded string
    try {
      StringTokenizer tok = new StringTokenizer(encodedStr, "-");
      byte [] result = new byte[tok.countTokens()];
      while (tok.hasMoreTokens()) {
        String token = tok.nextToken();
        byte temp = (byte) Integer.parseInt(token);
        bos.write(temp);
      }
      result = bos.toByteArray();
      return result;
    } finally {
      try { if (bos != null) { bos.close();} } catch (Throwable exc) {
        //ignore
      }
    }
  }

  /**
   * The key bytes are wrapped in a DESKeySpec whatever algorithm_ names; the spec needs at least
   * eight bytes and uses the first eight, and fewer raise an exception wrapped in RemoteException.
   */
  private void loadKey() throws RemoteException {
    try {
      byte[] bytes = string2Bytes(pKey_);
      DESKeySpec keySpec = new DESKeySpec(bytes);
      SecretKeyFactory keyFac = SecretKeyFactory.getInstance(algorithm_);
      secKey_ = keyFac.generateSecret(keySpec);
    } catch (Throwable e) {
      throw new RemoteException("Error loading secret key", e);
    }
  }

  /**
   * args[0] only fills the usage text, so the command is args[1] and any operand is args[2]; exit
   * code 0 means success, 1 a usage error and 2 an exception.
   */
  public static void main(String[] args) {
    try {
      String usage = args[0] + " [-genkey] [-encrypt] [-encyptPropertyFile < file>]";

      // Fewer than two arguments means no command was given.
      if (args.length <= 1) {
        System.out.println(usage);
        System.exit(1);
      }
      // Every command works with the primary key file.
      AMCryptoManager inst = getInstance();
      String param1 = args[1];
      if (param1 != null && param1.equalsIgnoreCase("-genkey")) {
        //generate the key and store it in the right place.
        inst.generateSecretKey();
        //exit right away
        System.exit(0);
      } else
      if (param1 != null && param1.equalsIgnoreCase("-encrypt")) {
        System.out.println("Enter the password:");
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        // Reads one line from standard input; at end of input the line is null, encrypt returns it
        // unchanged, and "null" is printed.
        String param2 = reader.readLine();
        String res = inst.encrypt(param2);
        System.out.println("Your encrypted value is as follows:");
        System.out.println(res);
        //exit right away
        System.exit(0);
      }
      
      // The remaining commands all need exactly three arguments with a non-empty operand.
      if (args.length != 3 || args[2].length() == 0) {
        System.out.println(usage);
        System.exit(1);
      }
      if (param1 != null && param1.equalsIgnoreCase("-show")) {
        String param2 = args[2];
        // The operand must carry the encrypted prefix, or decrypt throws and the program exits
        // with code 2.
        String res = inst.decrypt(param2);
        System.out.println("Your decrypted value is as follows:");
        System.out.println(res);
        //exit right away
        System.exit(0);
      } else
      if (param1 != null && param1.equalsIgnoreCase("-encyptPropertyFile")) {
        String param2 = args[2];
        // Creates args[2] + ".enc.props" next to the input file; an encryption failure propagates
        // as RuntimeException and exits with code 2.
        inst.encryptPropertyFile(param2);
        System.out.println("Your file has been encrypted, check the current directory");
        //exit right away
        System.exit(0);
      } else
      if (param1 != null && param1.equalsIgnoreCase("-restorePropertyFile")) {
        String param2 = args[2];
    	// Creates args[2] + ".des.props" when the input carries the marker; an unmarked file is
    	// only reported by decryptPropertyFile.
    	inst.decryptPropertyFile(param2);
        System.out.println("Your file has been decrypted, check the current directory");
        //exit right away
        System.exit(0);
      } else {
        System.out.println(usage);
        System.exit(1);
      }
    } catch (Throwable exc) {
      exc.printStackTrace();
      System.exit(2);
    }
  }

}
