/*
 * Its only method, the validate override, ignores both arguments and always returns false.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.validate;

import com.ibm.tivoli.itcam.install.framework.component.AbstractValidator;

import java.util.Vector;

public class DB2SpaceValidator extends AbstractValidator {

    public boolean validate(Vector argv, boolean showmessage) {
        // Not implemented for this class.
       return false;
    }
}
