// Stand-in for the SNMP library's ibm.nways.jdm.common.OctetString (an SNMP OCTET STRING value); snmp4j does the encoding (see ibm.nways.jdm.snmp.SnmpTrapSession).
package ibm.nways.jdm.common;

import java.io.UnsupportedEncodingException;

/**
 * An OCTET STRING made from a text. A null text gives an empty string.
 */
public class OctetString {

    private final byte[] value;

    /**
     * @param text the text, sent as its UTF-8 bytes
     * @param displayable whether the text is printable; the bytes are the same either way
     */
    public OctetString(String text, boolean displayable) {
        byte[] bytes = new byte[0];
        if (text != null) {
            try {
                bytes = text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                bytes = text.getBytes();
            }
        }
        value = bytes;
    }

    public byte[] getBytes() {
        return value.clone();
    }
}
