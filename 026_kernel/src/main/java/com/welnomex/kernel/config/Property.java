package com.welnomex.kernel.config;

import com.welnomex.common.util.StringUtil;

import java.io.Serializable;

/**
 * A name/value pair written as one <property> XML element. It is used inside Schedule.
 */
public class Property implements Serializable, Cloneable {

    private static final String copyright =
        "(c) 2002-2003 Northwind Labs Ltd.\nAll Rights Reserved\n";

    /**
     * The name of the property
     */
    public String name;

    /**
     * The value for the property
     */
    public String value;

    /**
     * Constructor to initialize variables
     */
    public Property() {
        // Both fields stay null until set; toStringBuffer then writes the text "null".
        name = null;
        value = null;
    }

    /**
     * Constructor with name and value of property. The value is XML-escaped.
     */
    public Property( String key, String value ) {
        name = key;

        // & must be replaced first. Otherwise the & in the &gt;, &lt; and &quot; added later would
        // be escaped again. For example, "<" becomes "&lt;", and with & last it would wrongly
        // become "&amp;lt;".
        value = StringUtil.replace( value, "&", "&amp;" );
        value = StringUtil.replace( value, ">", "&gt;" );
        value = StringUtil.replace( value, "<", "&lt;" );
        value = StringUtil.replace( value, "\"", "&quot;" );

        // Only the value is escaped; the name is stored as given.
        this.value = value;
    }

    public Object clone() throws CloneNotSupportedException {
        // A shallow copy is enough because both fields are immutable Strings.
        return super.clone();
    }

    /**
     * @return StringBuffer - This returns the content of the current object as a XML fragment
     */
    public StringBuffer toStringBuffer() {
        // Writes the already-escaped value as it is stored.
        StringBuffer result = new StringBuffer();

        result.append( "<property name=\"" );
        result.append( name );
        result.append( "\" value=\"" );
        result.append( value );
        result.append( "\"></property>" );

        return result;
    }

}
