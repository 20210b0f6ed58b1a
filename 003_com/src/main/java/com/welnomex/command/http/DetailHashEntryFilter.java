/*
 * Filters a HashMap of String keys to String values using two pattern inputs, one for keys and one
 * for values, looked up by the names given at construction.
 */
package com.welnomex.command.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class DetailHashEntryFilter implements DetailFilter {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
    	+"@(#)09 1.1 itcam.dc/ppe.probe/java/com/welnomex/command/http/DetailHashEntryFilter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 5/30/06 00:59:33\n\n";

  String keyFilterName, valueFilterName;

  DetailHashEntryFilter(String keyFilterName, String valueFilterName) {
    this.keyFilterName = keyFilterName;
    this.valueFilterName = valueFilterName;
  }

  public boolean apply(Object data, Map inputs) {
    String keyPattern = (String) inputs.get(keyFilterName);
    String valuePattern = (String) inputs.get(valueFilterName);
    // With neither pattern supplied the data is never inspected, so even null or non-map data
    // passes.
    if (keyPattern == null && valuePattern == null)
      return true;

    // Otherwise the data must be a HashMap, or this cast throws ClassCastException.
    HashMap map = (HashMap) data;
    Set mapKeys = map.keySet();
    Iterator mapKeysIter = mapKeys.iterator();
    while (mapKeysIter.hasNext()) {
      String key = (String) mapKeysIter.next();
      String value = (String) map.get(key);
      // The key and the value must match within the same entry, so an empty map never passes a
      // supplied pattern.
      if (DetailStringFilter.matches(key, keyPattern)
          && DetailStringFilter.matches(value, valuePattern))
        return true;
    }
    return false;
  }
}
