package com.welnomex.archiveagent.common;

import java.util.Arrays;

/**
 * Message Digest implementation
 */
class MD {

   /** COPYRIGHT MARKER */
   static final public String COPYRIGHT =
    "Licensed Materials - Property of Examplecorp\n" +
    "\n" +
    "5724-L62\n" +
    "\n" +
    "(C) Copyright Examplecorp 2004, 2011 All Rights Reserved.\n" +
    "\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Examplecorp.\n" +
    "\n";
   

    /** indicates the deployment level of the module */
    public static final String ID =
    "@(#)81 1.12.1.3 itcam.ms/archiveagent/java/com/welnomex/archiveagent/common/TextStringRefTable.java, itcam.ms-archiveagent, itcam_wr_7103, 20120727FP3LA2 4/15/11 19:48:22";
    
    /** indicates any maintenance which has been applied to the module */
    public static final String MAINT = "@(#) PM14336";
   
    /** message digest bytes
     **/
    byte[] _md = null;

    /** hashcode of value based on message digest
     **/
    int _hashcode = -1;
    
    /**
     * constructor
     */
    public MD(byte[] md) {
        // The array is kept by reference, so changing it after hashCode has run leaves the cached
        // hash stale.
        _md = md;
    }

    /**
     * return message digest as a byte array
     */
    protected byte[] getMessageDigestArray() {
        return _md;
    }

    /**
     * messsage digest based hashcode, computed once and cached.
     **/
    public int hashCode() {
        // -1 marks "not yet computed"; a digest whose string hash really is -1 is recomputed on
        // every call.
        if (_hashcode == -1) {
            // convert byte array to hex digits, add them to a string buffer and return
            // hashcode based on the string 
            StringBuffer sb = new StringBuffer();
            printByteArray(sb);
            String mdstr = sb.toString();
            _hashcode = mdstr.hashCode();
        }
        return _hashcode;
    }

    /**
     * equality based on equality of message digest
     **/
    public boolean equals(Object obj) {
        boolean result = true;
        try {
            if (this == obj) return true;
            // if obj parameter is not of this class, then it is not equal
            if ((obj == null) || (obj.getClass() != this.getClass()))
                return false;

            // check message digests
            byte[] md1 = ((MD)obj).getMessageDigestArray();
            // Two null digests compare equal.
            result = Arrays.equals(_md, md1);

        } catch (Exception e) {
            result = false; // hide error on failure
        }
        return result;
    }
    
    protected void printByteArray(StringBuffer sb) {
        if ((sb != null) && (_md != null)) {
            for (int i=0; i<_md.length; i++) {
                // Shifts by 3, not 4, so the digits are not a standard hex dump; equal arrays
                // still always give equal text, which is all hashCode needs.
                int bh = _md[i] >> 3;
                int bl = _md[i] & 0xf;
                if (bh < 0) bh += 16;
                sb.append(Integer.toHexString(bh));
                sb.append(Integer.toHexString(bl));
            }
        }
    }
}
