/*
 * Base for filters that compare a Long data value with a numeric input looked up by filterName.
 * apply handles the missing, null and wildcard cases and hands everything else to the subclass's
 * compare.
 */
package com.welnomex.command.http;

import java.util.Map;

abstract class DetailLongFilter implements DetailFilter {
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n\n"
		+"5724-L62\n\n"
		+"(C) Copyright IBM Corp. 2006 All Rights Reserved.\n\n"
		+"US Government Users Restricted Rights - Use, duplication or\n"
		+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"
		+"@(#)10 1.2 itcam.dc/ppe.probe/java/com/welnomex/command/http/DetailLongFilter.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 6/9/06 08:10:19\n\n";

  String filterName;

  DetailLongFilter(String filterName) {
    this.filterName = filterName;
  }

  public abstract boolean compare(Long data, Long filter);

  public boolean apply(Object data, Map inputs) {
    Object filter = inputs.get(filterName);
    if (filter == null) // no filter then show all
      return true;

    if (data == null) // filter the null values
      return false;

    // Only Long values are compared.
    Long filterLongValue = convertToLong(filter);
    // An empty string or "*" input converts to null, which shows all rows.
    if (filterLongValue == null)
      return true;

    // The data must itself be a Long, or this cast throws ClassCastException.
    return compare((Long) data, filterLongValue);
  }

  private Long convertToLong(Object obj) {
    if (obj instanceof Long) {
      return (Long) obj;
    } else if (obj instanceof Number) {
      // Other Number types are truncated, so a Double 2.9 becomes 2.
      return new Long(((Number) obj).longValue());
    } else if (obj instanceof String) {
      String text = (String) obj;
      if (text.length() == 0 || text.equals("*"))
        return null;
      // Non-numeric text makes new Long throw NumberFormatException to apply's caller.
      return new Long(text);
    }
    // Any other input type, such as a Boolean, is rejected with ClassCastException.
    throw new ClassCastException();
  }
}
