package com.welnomex.kernel.config;

import com.welnomex.common.util.StringUtil;
import com.welnomex.kernel.util.Logger;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Converts between Properties and the <properties> XML text stored in the PROPS column.
 */
public class PropertyUtil {

    /**
     * Converts the Properties object to a XML string
     * 
     * @param props Properties object to traverse
     * @return String XML rendition of the Properties object
     */
    public static String convertPropstoXML(Properties props) {
        // Names and values are escaped as in XML, so a quote or markup in them is read back by
        // convertXMLtoProps as written.
        StringBuffer result = new StringBuffer();

        // Initialize props tag
        result.append("<properties>");

        // If props is not null
        if (props != null) {
            // Get the props keys
            java.util.Enumeration iter = props.keys();
            // Hashtable order is not fixed, so the element order in the output can change from run
            // to run.
            while (iter.hasMoreElements()) {
                // Get the key value
                Object key = iter.nextElement();
                // Get the value
                Object val = props.get(key);

                // If something not null
                if (key != null && val != null) {
                    // Convert the prop to a XML tag
                    String tempXML =
                        " <property name=\"" +
                        escape(key.toString()) +
                        "\" value=\"" +
                        escape(val.toString()) +
                        "\"> </property> ";
                    // Append to the property string buffer
                    result.append(tempXML);
                }
            }
        }
        // Close the property tag
        result.append("</properties>");

        // A null or empty Properties gives "<properties></properties>".
        return result.toString();
    }

    /**
     * Converts the XML string to the Properties object.
     * 
     * @param xml String property XML string
     * @return Properties object corresponding to the XML string
     */
    public static Properties convertXMLtoProps(String xml) {

        // Check if null
        if (xml == null || xml == "") {
            // The == "" test matches only the literal empty string, so other empty strings go on
            // to the tokenizer and also give empty Properties.
            return new Properties();
        }

        // Use a string tokenizer to convert the xml into tokens
        StringTokenizer tok = new StringTokenizer(xml, "\"");

        // Name and value strings to use for prop name and value
        Properties props = new Properties();
        // Parsing splits the text on double quotes. Each token that ends with property name= marks
        // the next token as a name, and value= marks the next token as a value.
        String name = "";
        String val = "";

        // Next value is either a name or a value
        boolean isNextName = false;
        boolean isNextValue = false;

        // Enumerate through the tokens
        while (tok.hasMoreTokens()) {

            String str = tok.nextToken();
            // If there is a string
            if (str != null) {
                // If the next value is a name
                if (isNextName) {
                    // get and trim the name and reset as name
                    name = unescape(str.trim());
                    // the name is taken whole: no text in it is read as markup
                    str = "";
                    // reset the value
                    val = "";
                    // reset the next value setters
                    isNextName = false;
                    // A new name discards any value from before, so a name with no value= after it
                    // is dropped.
                    isNextValue = false;
                }
                // If the next value is a value
                else if (isNextValue) {
                    // get and trim the value
                    val = str.trim();
                    // if the valid name and value have been obtained
                    if (name.length() > 0) {
                        try {
                            // A value that is markup is stored as empty. This happens when the
                            // quoted value was empty, because the tokenizer skips empty tokens and
                            // the next token is markup, which begins with the end of the tag. For
                            // example, value="" followed by "></property> gives "".
                            if ((val.startsWith(">") || val.startsWith("/>")) &&
                                (val.indexOf("name=") != -1 ||
                                val.indexOf("/property") != -1 ||
                                val.indexOf("properties>") != -1 ||
                                val.indexOf("<properties") != -1)) {
                                val = "";
                            } else {
                                // the value is taken whole: no text in it is read as markup
                                str = "";
                            }
                            // Add prop to Properties object
                            props.put(name, unescape(val));
                            // reset the name and value
                            name = "";
                            // A name is used at most once; another value with no name in front of
                            // it is ignored.
                            val = "";

                            // Catch invalid string exception and log
                        } catch (Throwable exc) {
                            // Any failure while storing a pair is logged, and parsing goes on with
                            // the next token.
                            exc.printStackTrace();
                            Logger.log(exc);
                        }
                    }
                    isNextValue = false;
                    // A value arriving without a name is still consumed here, so it cannot be read
                    // as the next name.
                    isNextName = false;

                }
                // Check if the if the string indicates the next value will be a name
                if (str.indexOf("property name=") != -1) {
                    // A token taken whole as a name or value was emptied above, so its text does
                    // not change the parse.
                    isNextName = true;
                    isNextValue = false;
                }
                // Check if the if the string indicates the next value will be a value
                else if (str.indexOf("value=") != -1) {
                    isNextName = false;
                    isNextValue = true;
                }
            }
        }
        // Names and values are trimmed and unescaped.
        return props;
    }

    /**
     * Escapes the text of a name or value for a quoted XML attribute.
     */
    public static String escape(String text) {
        // & first, so that the & of the other entities is not escaped again
        text = StringUtil.replace(text, "&", "&amp;");
        text = StringUtil.replace(text, "<", "&lt;");
        text = StringUtil.replace(text, ">", "&gt;");
        return StringUtil.replace(text, "\"", "&quot;");
    }

    /**
     * Reverses escape; text written before names and values were escaped reads the same unless it
     * holds one of these entities.
     */
    public static String unescape(String text) {
        text = StringUtil.replace(text, "&quot;", "\"");
        text = StringUtil.replace(text, "&gt;", ">");
        text = StringUtil.replace(text, "&lt;", "<");
        // & last, so that an escaped entity such as &amp;lt; stays &lt;
        return StringUtil.replace(text, "&amp;", "&");
    }

    /**
     * Run the test case defined in the param
     * 
     * @param props Properties to run test
     */
    private static void runTest(Properties props) {
        // Prints a round trip through convertPropstoXML and back to the console.
        System.out.println("##### Test Case #####");

        // Convert the props to XML
        String xml = PropertyUtil.convertPropstoXML(props);
        System.out.println("Props to XML: " + xml);

        // Convert the XML back to props
        Properties newProps = PropertyUtil.convertXMLtoProps(xml);
        // Enumerate and print of output of conversion
        Enumeration iter = newProps.keys();
        while (iter.hasMoreElements()) {
            String key = (String) iter.nextElement();
            System.out.println("PropName: " +
                key +
                " PropVal: " +
                newProps.getProperty(key));

        }
    }

    /**
     * Run the test case defined in the param
     * 
     * @param xml The string of XML to run test
     */
    private static void runTest(String xml) {
        // Prints the result of parsing the given XML string.
        System.out.println("##### Test Case #####");

        System.out.println("Props to XML: " + xml);

        // Convert the XML back to props
        Properties newProps = PropertyUtil.convertXMLtoProps(xml);

        // Enumerate and print output
        Enumeration iter = newProps.keys();
        while (iter.hasMoreElements()) {
            String key = (String) iter.nextElement();
            System.out.println("PropName: " +
                key +
                " PropVal: " +
                newProps.getProperty(key));

        }
    }

    /**
     * Run the various tests
     * 
     * @param argv Dummy parameter
     */
    public static void main(String argv[]) {

        // A valid props list
        Properties props = new Properties();
        // The empty values check that Dummy1 and Dummy2 come back as empty strings, not as the
        // next markup token.
        props.put("FName", "Jane");
        props.put("LName", "Doe");
        props.put("Dummy1", "");
        props.put("Dummy2", "");
        props.put("Address", "100 Example Street");
        props.put("Code", "555-0100");
        // Run test on valid item
        PropertyUtil.runTest(props);

        // Empty props item
        Properties props1 = new Properties();
        // Run test on empty item
        PropertyUtil.runTest(props1);

        // Empty values props item
        Properties props2 = new Properties();
        props2.put("Dummy1", "");
        props2.put("Dummy2", "");
        // Run test on empty value item
        PropertyUtil.runTest(props2);

        // Valid and Empty values props item
        Properties props3 = new Properties();
        props3.put("Dummy1", "");
        props3.put("Etk", "123");
        // Run test on mixed item
        PropertyUtil.runTest(props3);

        // Valid and Empty values props item
        Properties props4 = new Properties();
        props4.put("Etk", "123");
        props4.put("FDummy1", "");
        // Run test on mixed item
        PropertyUtil.runTest(props4);

        // Test results of the file blob
        String xml =
            " <properties><property name=\"PMI_POLLING_FREQ\" value=\"60\"></property>"
                +
                "<property name=\"REQ_SAMPLING_RATE_L1\" value=\"2\"></property>"
                +
                "<property name=\"REQ_SAMPLING_RATE_L2\" value=\"2\"></property>"
                +
                "<property name=\"REQ_SAMPLING_RATE_L3\" value=\"2\"></property>"
                +
                "<property name=\"MOD_LEVEL\" value=\"1001\"></property>"
                +
                "<property name=\"MAX_METHOD_RECORDS\" value=\"10000\"></property>"
                +
                "<property name=\"SNMP_HOST\" value=\"\"></property>" +
                "<property name=\"SNMP_PORT\" value=\"162\"></property>" +
                "<property name=\"SNMP_COMMUNITY\" value=\"public\"></property>" +
                "</properties>";
        // This blob includes SNMP_HOST with an empty value, to exercise the markup check in the
        // parser.
        PropertyUtil.runTest(xml);
    }

}
