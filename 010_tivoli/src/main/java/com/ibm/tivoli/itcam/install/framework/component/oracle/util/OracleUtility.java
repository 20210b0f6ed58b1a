/*
 * Declares an Oracle component class that adds no members to AbstractComponentObj.
 */
package com.ibm.tivoli.itcam.install.framework.component.oracle.util;

import com.ibm.tivoli.itcam.install.framework.component.AbstractComponentObj;

public class OracleUtility extends AbstractComponentObj
{

}
