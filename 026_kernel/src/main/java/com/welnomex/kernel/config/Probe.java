/*
 * Stores one probe's identifying IDs and its settings as an array of name/value Property pairs
 * built from a Properties object. The constructor and update both fill the array by listing
 * propertyNames and reading each value with getProperty, and update first merges in any existing
 * settings the caller left out. clone copies the array and each Property in it. toStringBuffer
 * writes the probe as a probe element with the IDs as attributes and each property's XML inside.
 */
package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

/**
* This class contains probe configurations within an octigate
**/
public class Probe implements Serializable, Cloneable {

    private static final String copyright =
    "(c) 2002 Northwind Software Ltd.\nAll Rights Reserved\n";

    /**
    * Component ID
    */
    public String componentid;

    /**
    * Probe ID
    */
    public String probeid;

    /**
    * Application ID
    */
    public String appid;

    /**
    * Configuration ID
    */
    public String configid;

    /**
    * Schedule ID
    */
    public String scheduleid;

    /**
    * Config property List
    */
    public Property[] property;

    /**
     * Every field stays null, so toStringBuffer then writes null for each attribute and no
     * property children.
     */
    public Probe() {
    }

    public Probe(String componentID,
                  String probeID,
                  String appID,
                  String configID,
                  String scheduleID,
                  Properties prop) {

        componentid = componentID;
        probeid = probeID;
        appid = appID;
        configid = configID;
        scheduleid = scheduleID;
        // The array is sized by the number of names propertyNames() lists, defaults included.
        property = new Property[Collections.list(prop.propertyNames()).size()];
        int i = 0;
        // Names come in whatever order propertyNames yields, which need not match the order they
        // were set, so the array and XML order can differ from the input.
        for(Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
            String key = (String)e.nextElement();
            // getProperty falls back to the defaults table, so a name held only there gets its
            // default value.
            String value = prop.getProperty(key);
            Property item = new Property(key, value);
            property[i++] = item;
        }
    }

    /**
    * clone this object
    */
    public Object clone() throws CloneNotSupportedException {
        // super.clone shares the ID strings, which cannot change. The array and each Property are
        // copied so the clone's settings can be edited without touching this probe.
        Probe config = (Probe)super.clone();
        if (property != null) {
            config.property = new Property[property.length];
            for(int i=0; i<property.length; i++){
                config.property[i] = (Property)property[i].clone();
            }
        }else{
            config.property = null;
        }
        return config;
    }

    /**
    * Convert to XML format
    */
    public StringBuffer toStringBuffer() {
        StringBuffer result = new StringBuffer();
        result.append("<probe componentid=\"");
        result.append(componentid);
        result.append("\" probeid=\"");
        result.append(probeid);
        result.append("\" appid=\"");
        result.append(appid);
        result.append("\" configid=\"");
        result.append(configid);
        result.append("\" scheduleid=\"");
        result.append(scheduleid);
        result.append("\">");
        if (property != null) {
            for(int i=0; i<property.length; i++) {
                result.append(property[i].toStringBuffer());
            }
        }
        result.append("</probe>");
        return result;
    }

    /**
    * Update probe configuration. Called when existing config updated.
    */
    public void update(String componentID,
                        String probeID,
                        String appID,
                        String configID,
                        String scheduleID,
                        Properties prop) {

        componentid = componentID;
        probeid = probeID;
        appid = appID;
        configid = configID;
        scheduleid = scheduleID;
        // With no settings yet, update acts like the constructor and takes prop as given.
        if (this.property == null) {
            this.property = new Property[Collections.list(prop.propertyNames()).size()];
            int index = 0;
            for(Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                String value = prop.getProperty(name);
                Property p = new Property(name, value);
                this.property[index++] = p;
            }
        }else {
            // Settings missing from prop are written into the caller's own Properties object.
            // Example: current a=1,b=2 and prop b=3,c=4 leave prop, and the new array, holding
            // a=1,b=3,c=4.
            for(int i=0; i< this.property.length; i++)
                if (prop.getProperty(this.property[i].name) == null) {
                    prop.setProperty(this.property[i].name,this.property[i].value);
                }
            Property[] p = new Property[Collections.list(prop.propertyNames()).size()];
            int index = 0;
            for(Enumeration e = prop.propertyNames(); e.hasMoreElements();) {
                String name = (String)e.nextElement();
                String value = prop.getProperty(name);
                Property temp = new Property(name, value);
                p[index++] = temp;
            }
            // The array is replaced as a whole, so update can change or add a setting but never
            // drop one.
            this.property = p;
        }
    }
}
