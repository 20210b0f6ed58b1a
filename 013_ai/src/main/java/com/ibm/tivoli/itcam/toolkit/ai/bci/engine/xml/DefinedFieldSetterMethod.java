package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewFieldGetSetMethod;

/**
 * The setter method generated for a defined or accessed field.
 */
public class DefinedFieldSetterMethod extends DefinedFieldMethod
{
    public byte getType()
    {
        return IDefineNewFieldGetSetMethod.SETTER_METHOD;
    }
}
