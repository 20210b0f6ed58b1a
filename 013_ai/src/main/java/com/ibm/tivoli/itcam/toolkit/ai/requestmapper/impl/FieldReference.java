package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionToken;

import java.util.Stack;

/**
 * Represents a reference to a Field of an Object.  The field itself is
 * resolved by the DotOperator using the name held by this token.
 */
public class FieldReference
    implements IExpressionToken
{
    // Identification Strings
    public static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n"
        + "\n"
        + "5724-L62\n"
        + "\n"
        + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
        + "\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
    public static final String ID =
        "@(#)26 1.1 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/requestmapper/impl/FieldReference.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 2/22/08 10:03:10";
    public static final String MAINT = "@(#)  181667";


    /**
     * Field name held by this token.
     */
    private String fieldName;


    /**
     * Only constructor, used by the token factory to store the name of
     * the field being referenced for later resolution.
     */
    FieldReference( String fieldName )
    {
        this.fieldName = fieldName;
    }

    
    /**
     * Return this token's binding priority (0)
     *
     * @return Binding priority of this token.
     */
    public int getPriority()
    {
        // A priority of 0 marks an operand rather than an operator.
        return 0;
    }

    
    /**
     * Return this token's type (5).
     *
     * @return The token type.
     */
    public byte getType()
    {
        return TOKEN_TYPE_SYMBOL;
    }


    /**
     * Evaluate this token.  Does nothing.
     *
     * @param stack Evaluation stack (unused).
     */
    public void evaluate( Stack stack )
    {
        // There's nothing to do now - the field is resolved later by the
        // DotOperator.
    }


    /**
     * Return the value of this token.  Always null; the field value is
     * obtained by the DotOperator.
     *
     * @param evalHelper SymbolTable in which the reference would be
     *             evaluated.
     */
    public Object getValue( Object evalHelper )
    {
        // A FieldReference has no value of its own. DotOperator reads only its name, via
        // getFieldName, and fetches the field from the left operand.
        return null;
    }


    /**
     * Return a text string representing the field name specified for the 
     * FieldReference token.
     *
     * @return The text string representing this FieldReference
     */
    public String toString()
    {
        return fieldName;
    }


    /**
     * Return the field name referenced by this token.
     *
     * @return The name of the referenced field.
     */
    public String getFieldName()
    {
        return fieldName;
    }


    /**
     * Answer a boolean indication of whether or not this token is a synthetic
     * one.  FieldReferences are real tokens and so this indication is false.
     */
    public boolean isSynthetic()
    {
        return false;
    }
}
