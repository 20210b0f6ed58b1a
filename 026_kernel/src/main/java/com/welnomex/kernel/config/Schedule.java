package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Properties;

/**
 * One schedule id with an array of escaped Property elements, written as a <schedule> element.
 */
public class Schedule implements Serializable, Cloneable {

    private static final String copyright =
        "(c) 2002 Northwind Labs Ltd.\nAll Rights Reserved\n";

    /**
     * A scheduleid for which this config is applicable
     */
    public String scheduleid;

    /**
     * The list of Property objects for the specified ScheduleID
     */
    public Property property[];

    /**
     * Constructor to initialize variables
     */
    public Schedule() {
        // The property array stays null until set; toStringBuffer and clone accept that, but
        // ScheduleConfig lookups do not.
        scheduleid = null;
    }

    /**
     * Constructor to initialize variables
     * @param scheduleID - Schedule ID associated with this config
     * @param prop - The properties for this config
     */
    public Schedule(String scheduleID, Properties prop) {
        // A null prop throws NullPointerException.
        scheduleid = scheduleID;

        // Obtain all the proeperties for the scheduleid
        this.property = new Property[countNames(prop)];
        // The array is sized from the names propertyNames lists, defaults included, so the fill
        // matches it exactly.
        int i = 0;
        // Property enumerator
        Enumeration e = prop.propertyNames();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String value = prop.getProperty(key);
            // Create the Property object and add to the property array
            Property item = new Property(key, value);
            // Each value is XML-escaped by the Property constructor.
            this.property[i++] = item;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // Deal with cloning the array elements.
        Schedule config = (Schedule) super.clone();
        // A deep copy: each Property is cloned, so the copy's array is independent.
        if (property != null) {
            config.property = new Property[property.length];
            for (int i = 0; i < property.length; i++) {
                // A null slot in the array throws NullPointerException here.
                config.property[i] = (Property) property[i].clone();
            }
            return config;
        } else {
            config.property = null;
            return config;
        }
    }


    /**
     * @return StringBuffer - This returns the content of the current object as a XML fragment
     */
    public StringBuffer toStringBuffer() {
        StringBuffer result = new StringBuffer();

        // Initialize XML tag
        result.append("<schedule scheduleid=\"");
        // The schedule id is written without escaping.
        result.append(scheduleid);
        result.append("\">");

        // Convert the properties into a string buffer
        if (property != null) {
            for (int i = 0; i < property.length; i++) {
                result.append(property[i].toStringBuffer());
            }
        }
        // Close the XML tag
        result.append("</schedule>");

        return result;
    }

    /**
     * This method replaces all the properties with the ones passed in.
     * @param prop - The properties for this config
     */
    public void update(Properties prop) {
        // Same sizing rule as the constructor. Any existing Property objects are replaced, not
        // merged.
        this.property = new Property[countNames(prop)];
        // Index into the property array
        int index = 0;

        // Property enumerator
        Enumeration e = prop.propertyNames();
        while (e.hasMoreElements()) {
            String name = (String) e.nextElement();
            String value = prop.getProperty(name);
            // Create the Property object and add to the property array
            Property p = new Property(name, value);
            this.property[index++] = p;
        }

    }

    private static int countNames(Properties prop) {
        int n = 0;
        for (Enumeration e = prop.propertyNames(); e.hasMoreElements(); e.nextElement()) {
            n++;
        }
        return n;
    }
}
