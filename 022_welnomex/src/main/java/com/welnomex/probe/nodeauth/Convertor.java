package com.welnomex.probe.nodeauth;

/**
 *
 * Welnomex node ID convertor:
 * turns a string into a printable disguised string and back.
 *
 * Each 16-bit value is written as 3 characters of a 41-character set
 * (41^3 = 68921 > FFFF), framed by a prefix and a suffix and followed
 * by a checksum.
 *
 */
public class Convertor {

public static final String COPYRIGHT =
 "Licensed Materials - Property of Examplesoft\n\n\n" +
 "(C) Copyright Examplesoft 2005 All Rights Reserved.\n\n" +
 "US Government Users Restricted Rights - Use, duplication or\n" +
 "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n"+
 "@(#)77   1.1   ppe.probe/src/java/com/welnomex/probe/nodeauth/Convertor.java, am_ppe.probe, WSAM3.1 6/9/05 09:12:29\n";
 /** return the disguised form of the string, or the string itself
  *  when it is empty or already disguised
  */
public static String getExternal(String str){
  if(str == null || str.length() == 0) return str;
  // Input that getOriginal hands back as a different object is returned unchanged rather than
  // encoded a second time.
  if(getOriginal(str)!=str) return str; 
  // The seed comes from the string's hash, advanced twice and cut to 16 bits. It is written as the
  // first symbol so decoding can rebuild the mask sequence.
  int init = getNext(getNext(str.hashCode()));
   init = (short)init & 0xffff;
  int mask = startVal+init;
  int sum = mask;
  StringBuffer sb = new StringBuffer();
  sb.append(prefix);
  put(sb,init);
  for(int i=0; i<str.length(); i++){
     mask = getNext(mask);
     // This is a 31-multiplier rolling sum; put keeps only its low 16 bits as the checksum.
     sum = sum * 31 + str.charAt(i);
     put(sb,mask ^ str.charAt(i));
  }
  put(sb,sum);
  sb.append(suffix);
  return sb.toString();
}
    
 /** return the string decoded from a disguised one;
  *  input that cannot be decoded is returned as is or lowercased
  */

public static String getOriginal(String estr){
  // The shortest valid form is prefix, suffix and three symbols: seed, one character and checksum.
  if(estr==null || estr.length()<prefix.length()+suffix.length()+charsPerSymbol*3) return estr;
  String str = estr.toLowerCase();
  if(!str.startsWith(prefix) || !str.substring(str.length()-suffix.length()).equals(suffix)) return str;
  str = str.substring(prefix.length(),str.length()-suffix.length());
  if(str.length()%charsPerSymbol != 0) return str;
  // num is the index of the checksum symbol; symbols 1 to num-1 hold the characters.
  int num = str.length()/charsPerSymbol-1;
  StringBuffer sb = new StringBuffer();
  int code,init = get(str,0);
  int mask = startVal + init;
  int sum = mask;
  for(int i=1; i<num; i++){
    code = get(str,i);
    if(code==-1) return estr;
    mask = getNext(mask);
    char ch = (char)((code ^ mask)&0xffff);
    sum  = 31 * sum + ch;
    sb.append(ch);
  }
  // A checksum mismatch returns the input untouched instead of a partial decode.
  if ((sum & 0xffff) != get(str,num)) return estr;
  return sb.toString();
}
/*****************************
 *  Private methods and data *
 *****************************/
// Pseudo-random generator (Park-Miller)
private static int getNext(int seed){
  // This computes seed*16807 mod (2^31-1), done in long so the product cannot overflow. For
  // example, seed 1 gives 16807.
  long temp = (seed * 16807L);
  seed = (int)(temp-2147483647L*(temp/2147483647L));
  return seed;
}

private static void put(StringBuffer sb, int code){
  code &= 0xffff;
  for(int i=0; i<charsPerSymbol; i++){
    // Digits are written least significant first. For example, 42 gives digit indexes 1, 1, 0.
    sb.append(charSet.charAt(code % base));
    code /= base;
  }
}

private static int get(String str, int pos){
  int n;
  int code = 0;
  // Reading runs backwards to undo the low-digit-first order of put.
  for(int i=charsPerSymbol-1; i>=0; i--){
    n = charSet.indexOf(str.charAt(pos*charsPerSymbol+i));
    if(n==-1) return -1;
    code = code*base + n;
  }
  // Three base-41 digits reach 68920, so values above 16 bits are rejected.
  if (code>0xffff) return -1;
  return code;
}

private static String charSet = "7q+mwn3ebr5vt.cy1xu8zil/ok20p4jah9s%g6df-";
private static String prefix  = new String("e")+"n"+"c"+":";
private static String suffix  = new String(":")+"e"+"n"+"d";
private static int charsPerSymbol = 3;
private static int base = charSet.length();
private static int startVal = 19740119;

}
