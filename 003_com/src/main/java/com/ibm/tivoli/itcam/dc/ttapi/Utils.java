package com.ibm.tivoli.itcam.dc.ttapi;

import com.ibm.tivoli.itcam.toolkit.util.logging.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedExceptionAction;

/**
 * Utils
 *
 * Utility methods for the TTAPI classes
 */
public class Utils
{
  private static final String TRACE_COMPONENT =
    "CYN.trc.shared.datacollector.ttapi.Utils";

  private static final IExtendedLogger TRC_LOGGER =
    LogUtil.getTraceLogger(TRACE_COMPONENT);

  // Hex characters are stored in an array for easy indexing
  private static final String[] HEX_ARRAY =
                                       {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};

  /**
   * Upper bound, in bytes of the TTAPI_CHARSET encoding, for IDs passed through processLinkID. It
   * starts at 255 and can only be raised by the system property read in the static block.
   */
  private static int iMaxTTAPI_ID_Byte_Length = 255;

  private static String TTAPI_CHARSET = "UTF-8";


  private static String PROP_MAX_TTAPI_ID_BYTE_LENGTH =
           "com.ibm.tivoli.itcam.dc.ttapi.max.id.length";

  // Check the System property specifying the maximum length of IDs
  // Do not allow IDs to be truncated to less than 255 bytes
  static {
    // Values at or below 255 are ignored, and so are values that fail to parse. The limit can
    // therefore never drop below 255.
    String sMaxIDSize = System.getProperty(PROP_MAX_TTAPI_ID_BYTE_LENGTH);
    if (sMaxIDSize != null)
    {
       try
       {
          int ttapiMaxIDLength = Integer.parseInt(sMaxIDSize);
		  if (ttapiMaxIDLength > iMaxTTAPI_ID_Byte_Length)
          {
             iMaxTTAPI_ID_Byte_Length = ttapiMaxIDLength;
          }
       }
       catch (Exception e)
       {
       }
    }
  }


  /**
   * byteArrayToHexString
   *
   * Convert an array of byte values into a String representation
   * of their hexadecimal values.
   *
   * @param bytes - array of byte values to convert
   * @return the hexadecimal string representation of the byte array
   */
  public static String byteArrayToHexString(byte[] bytes)
  {
    // Each byte always yields exactly two lowercase hex characters, e.g. {0x0A, 0xFF} gives
    // "0aff". An empty array gives "".
    StringBuffer resultBuffer = new StringBuffer();

    for (int i = 0; i < bytes.length ; i++)
    {
      // Get the top half of each byte
      int upperBits = bytes[i] >>> 4;
      // For a negative byte, >>> is applied after widening to int, so upperBits is large, e.g.
      // 0xF0 gives 0x0FFFFFFF. The % 16 brings it back to 0..15, so 0xF0 still yields "f".
      resultBuffer.append(HEX_ARRAY[upperBits % 16]);

      // Now get the bottom half
      int lowerBits = bytes[i] & 0x0f;
      // The mask keeps the value in 0..15, so the % 16 here has no effect. It only keeps this line
      // in step with the upper half.
      resultBuffer.append(HEX_ARRAY[lowerBits % 16]);
    }

    String result = resultBuffer.toString();
    return result;
  }

  /*
   * hexStringToByteArray
   *
   * Convert a string containing the hexadecimal values
   * into a byte array
   */
  public static byte[] hexStringToByteArray(String hex)
  {
    // Assume two hex chars per byte - integer division will drop the remainder.
    byte[] bytes = new byte[hex.length()/2];

    // An odd-length string ignores its last character. A non-hex pair throws
    // NumberFormatException, and a null string throws NullPointerException.
    for (int i = 0; i < bytes.length; i++)
    {
      // Pairs above 7f wrap when cast to byte, e.g. "ff" gives -1.
      bytes[i] = (byte)Integer.parseInt(hex.substring(2*i, 2*i+2), 16);
    }
    return bytes;

  }

  /*
  * byteToHex
  *
  * Convert a byte into a 2 character Hex String
  * suitable for appending to a StringBuffer
  */
  public static String byteToHex(byte oneByte)
  {
    StringBuffer sbuf = new StringBuffer();
    // Get the top half of each byte
    int upperBits = oneByte >>> 4;
    // Same sign handling as in byteArrayToHexString: % 16 undoes the sign extension of a negative
    // byte.
    sbuf.append(HEX_ARRAY[upperBits % 16]);

    // Now get the bottom half
    int lowerBits = oneByte & 0x0f;
    sbuf.append(HEX_ARRAY[lowerBits % 16]);

    return sbuf.toString();
  }


  /**
   * Returns the IP address of the given host, or 127.0.0.1 if it
   * cannot be resolved.
   */
  public static String getIPAddress(String hostName)
  {
     // Returned whenever the lookup throws, so the caller always gets a non-null address string.
     String ip = "127.0.0.1";

     try
     {
        InetAddress ia = InetAddress.getByName(hostName);
        ip = ia.getHostAddress();
     }
     catch (Exception e)
     {
     }

     return ip;
  }


  /**
   * Encapsulate the deep fetch of a public field value, searching the
   * class of the supplied object and then its superclasses.
   *
   * @param obj (Object) - Instance object
   * @param fieldName (String) - the field name searched for
   * @return the value of the field, or null if it is not found or
   *         cannot be read
   **/
   public static Object deepGetField(final Object obj, final String fieldName)
   {
      final String METHOD = "deepGetField()";

      Object returnValue = null;
      // A null obj throws NullPointerException here, before the try block, so it is not caught or
      // logged.
      final Class clazz = obj.getClass();

      try
      {
         // The lookup runs inside doPrivileged so that a security manager checks this code's
         // permissions rather than the caller's. Any exception, including one thrown by field.get,
         // is logged and turned into a null result.
         returnValue = AccessController.doPrivileged(new PrivilegedExceptionAction()
         {
            public Object run() throws Exception
            {
               Object returnValue = null;
               Class testClass = clazz;

               do
               {
                  try
                  {
                     // getField already finds public fields inherited from superclasses, so
                     // walking the superclass chain here only moves on when no public field of
                     // that name exists anywhere above.
                     Field field = testClass.getField(fieldName);
                     field.setAccessible(true);
                     returnValue = field.get(obj);
                     break;
                  }
                  catch (NoSuchFieldException nsfe)
                  {
                     testClass = testClass.getSuperclass();
                  }

               }while (returnValue == null && testClass != null);
               return returnValue;
            }
         });
      }
      catch (Throwable t)
      {
         TRC_LOGGER.exception(LogLevel.ERROR, Utils.class.getName(), METHOD, t);
         returnValue = null;
      }
      return returnValue;
   }

   /**
    * Encapsulate the deep fetch of a field value. Walks the class chain
    * and bridges retrieval of private and package fields. Will only
    * return fields declared in the class of the supplied object or a
    * superclass of it.
    *
    * @param obj (Object) - Instance object
    * @param fieldName (String) - the field name searched for
    * @return the value of the field, or null if it is not found or
    *         cannot be read
    **/
  public static Object deepGetField2(final Object obj, final String fieldName)
   {
      final String METHOD = "deepGetField2()";

      Object returnValue = null;
      final Class clazz = obj.getClass();

      try
      {

         returnValue = AccessController.doPrivileged(new PrivilegedExceptionAction()
         {
            public Object run() throws Exception
            {
               Object returnValue = null;
               Class testClass = clazz;

               do
               {
                  try
                  {
                     // getDeclaredField sees private and package fields, but only those declared
                     // on testClass itself. For that reason the search climbs to the superclass
                     // whenever the field is not found.
                     Field field = testClass.getDeclaredField(fieldName);
                     // This is needed before get can read a non-public field. It can throw
                     // SecurityException, which the outer catch turns into a null result.
                     field.setAccessible(true);
                     returnValue = field.get(obj);
                     break;
                  }
                  catch (NoSuchFieldException nsfe)
                  {
                     testClass = testClass.getSuperclass();
                  }

               }while (returnValue == null && testClass != null);
               return returnValue;
            }
         });
      }
      catch (Throwable t)
      {
         TRC_LOGGER.exception(LogLevel.ERROR, Utils.class.getName(), METHOD, t);
         returnValue = null;
      }
      return returnValue;
   }

  /**
   * Encapsulates the logic to right justify a number and left pad it with zeros
   *
   * @param i - number
   * @param width - length of output string
   * @return a string which is width long and has the number right
   *         justified and left padded with zeros
   */
  static public String padNumber (int i, int width)
  {
    String result = String.valueOf(i);

    // The pad is cut from a ten-zero literal. For example, i=42 and width=5 give "000" + "42" =
    // "00042". A width above 10 throws StringIndexOutOfBoundsException. When the number is already
    // width or longer, it is returned unpadded, and a negative number's "-" counts toward its
    // length.
    return new StringBuffer (result.length() < width ?
      "0000000000".substring(result.length(), width) : "").append(result).toString();
  }


  /**
   * processLinkID
   *
   * Check if we have a LinkID (GTID) and that it is within the
   * maximum byte length. If the string is larger than the constraint the
   * value will be replaced with the equivalent MD5 hash value stored
   * as a hex string, or truncated if MD5 is not available.
   *
   * @param inputID String : IRT resource or intra transacion context id
   * @return an updated String containing the appropriated constrained id value
   */
  public static String processLinkID(String inputID)
  {
    // Null and empty IDs are passed back unchanged.
    if (inputID == null || inputID.length() == 0)
      return inputID;

    byte[] idBytes = null;
    try
    {
      idBytes = inputID.getBytes(TTAPI_CHARSET);
    }
    catch (UnsupportedEncodingException uee)
    {
      // Fall back to the default platform charset.
      idBytes = inputID.getBytes();
    }

    // If the total bytes is less than our constraint
    // there is nothing to do
    if (idBytes.length <= iMaxTTAPI_ID_Byte_Length)
    {
      // The limit is inclusive: an ID of exactly iMaxTTAPI_ID_Byte_Length bytes is kept as is.
      return inputID;
    }

    // At this point, we know the value is too long..

    MessageDigest digest = null;

    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException noAlg)
    {
      // MD5 is not available; the ID is truncated below instead.
    }

    // Check if we should hash or truncate
    if (digest != null)
    {
      // A fresh instance is obtained for each call, so no state is shared between threads.
      digest.reset();

      // The hash input uses the TTAPI_CHARSET encoding, so the same ID hashes the same way on
      // every platform.
      digest.update(idBytes);
      byte[] digestBytes = digest.digest();

      // all we have to return is the hex value of this byte array
      // to give us a printable value.
      return byteArrayToHexString(digestBytes);
    }

    // Truncate the ID to the maximum byte length
    byte[] trancatedBytes = new byte[iMaxTTAPI_ID_Byte_Length];
    // The cut is made on bytes, so it can split a multi-byte UTF-8 character. The decoded string
    // may then end in a replacement character and need not re-encode to exactly this many bytes.
    System.arraycopy(idBytes, 0 , trancatedBytes, 0, iMaxTTAPI_ID_Byte_Length);
    String trancatedStr = "";
    try
    {
      trancatedStr = new String(trancatedBytes, TTAPI_CHARSET);
    }
    catch (UnsupportedEncodingException uee)
    {
      // Fall back to the default platform encoding.
      trancatedStr = new String(trancatedBytes);
    }

    return trancatedStr;
  }


  public static final String MAINT = "@(#) 207254, 207502,209661";
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n5724-L62\n\n(C) Copyright IBM Corp. 2008 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n@(#)78 1.6 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/ttapi/Utils.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/15/10 10:30:59\n\n";
}
