package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bci.engine.config.IDefineNewFieldGetSetMethod;

/**
 * The getter method generated for a defined or accessed field.
 */
public class DefinedFieldGetterMethod extends DefinedFieldMethod
{
    public byte getType()
    {
        return IDefineNewFieldGetSetMethod.GETTER_METHOD;
    }
}
