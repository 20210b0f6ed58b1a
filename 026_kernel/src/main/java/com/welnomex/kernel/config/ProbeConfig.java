/*
 * Keeps an octigate's probes in a plain array that each add or remove replaces with a new array of
 * the right size. Probes are found by appid, scanning from the start, and the first match wins. A
 * duplicate appID added by newProbeConfig is therefore hidden from update and remove while an
 * earlier entry with it remains. clone copies the array and each Probe, and toStringBuffer wraps
 * each probe's XML in a probeconfig element.
 */
package com.welnomex.kernel.config;

import java.io.Serializable;
import java.util.Properties;

/**
* This class contains probe configurations within an octigate system.
**/
public class ProbeConfig implements Serializable, Cloneable {
    private static final String copyright =
    "(c) 2002 Northwind Software Ltd.\nAll Rights Reserved\n";

    /**
    * Probe list
    */
    public Probe[] probe;

    /**
    * Clone method.
    */
    public Object clone() throws CloneNotSupportedException {
        ProbeConfig config = (ProbeConfig)super.clone();
        if (probe != null) {
            config.probe = new Probe[probe.length];
            for(int i=0; i<probe.length; i++){
                config.probe[i] = (Probe)probe[i].clone();
            }
        }else {
            config.probe = null;
        }
        return config;
    }

    /**
    * Convert to XML format.
    */
    public StringBuffer toStringBuffer() {
        StringBuffer result = new StringBuffer();
        result.append("<probeconfig>");
        if (probe != null) {
            for(int i=0; i<probe.length; i++) {
                result.append(probe[i].toStringBuffer());
            }
        }
        result.append("</probeconfig>");
        return result;
    }

    /**
    * Add new probe configuration.
    */
    public void newProbeConfig(String controllerID, String probeID, String appID, String configID, String scheduleID,
                                Properties detail) {
        if (this.probe != null) {
            Probe item = new Probe(controllerID, probeID, appID, configID, scheduleID, detail);
            // The new array is one longer, and the loop copies old entries by index and puts the
            // new probe in the last slot, so the existing order is kept.
            Probe newConfig[] = new Probe[this.probe.length + 1];
            for(int i=0; i<newConfig.length; i++) {
                if (i == (newConfig.length - 1)) {
                    newConfig[i] = item;
                }else {
                    newConfig[i] = this.probe[i];
                }
            }
            this.probe = newConfig;
        }else {
            // The first add starts the list with a single entry.
            Probe item = new Probe(controllerID, probeID, appID, configID, scheduleID, detail);
            this.probe = new Probe[1];
            this.probe[0] = item;
        }
    }

    /**
    * Update probe configuration.
    */
    public void updateProbeConfig(String controllerID, String probeID, String appID, String configID, String scheduleID,
                                Properties detail) {
        // Each appid must be non-null. Only the first match is updated; an unknown appID or an
        // empty config changes nothing.
        if (this.probe == null) {
            return;
        }
        for(int i=0; i<this.probe.length; i++) {
            if (probe[i].appid.equals(appID)) {
                probe[i].update(controllerID, probeID, appID, configID, scheduleID ,detail);
                break;
            }
        }
    }

    /**
    * Delete probe configuration. Determine which configuration to delete,
    * then reset variable with new list.
    */
    public void removeProbeConfig(String appID){
        if (this.probe == null) {
            return;
        }
        boolean found = false;
        int index = 0;
        for(int i=0; i<this.probe.length; i++) {
            if (probe[i].appid.equals(appID)) {
                index = i;
                found = true;
                break;
            }
        }
        if (found) {
            // The loop walks the old array with pointer and skips the found index once. Example:
            // for [A,B,C] with B at index 1, pointer 0 gives A, then jumps from 1 to 2 for C, so
            // the result is [A,C]. Removing the only probe leaves an empty array, not null.
            Probe[] newConfig = new Probe[this.probe.length - 1];
            int pointer = 0;
            for(int i=0; i<newConfig.length; i++) {
                if (pointer == index) {pointer++;}
                newConfig[i] = this.probe[pointer++];
            }
            this.probe = newConfig;
        }
    }
}
