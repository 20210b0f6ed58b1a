package com.ibm.tivoli.itcam.toolkit.ai.requestmapper.impl;

import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.IExpressionTokenFactory;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.Parser;
import com.ibm.tivoli.itcam.toolkit.ai.expressionparser.PreParsedExpression;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapper;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISelection;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.ISymbolTable;
import java.util.HashMap;

/**
 * The symbol table of one request: the values defined for the request ($this, $0, ...) and the
 * values of the base table's symbols, each computed once when first asked for.  Expression symbols
 * are evaluated against this table; external class symbols are loaded through the request's class
 * loader.
 */
class SymbolTableInstance extends HashMap implements ISymbolTable
{
    private final BaseSymbolTable baseTable;
    private final ClassLoader externalClassLoader;

    SymbolTableInstance(BaseSymbolTable baseTable, ClassLoader externalClassLoader)
    {
        this.baseTable = baseTable;
        this.externalClassLoader = externalClassLoader;
    }

    public Object getValue(String symbol) throws Exception
    {
        if (containsKey(symbol))
        {
            return get(symbol);
        }
        Object entry = baseTable.get(symbol);
        Object value;
        if (entry instanceof BaseSymbolTable.Entry)
        {
            value = getValueForExpression(((BaseSymbolTable.Entry) entry).getParsedExpressions());
        }
        else if (entry instanceof IExternalClassEntry)
        {
            value = Class.forName(((IExternalClassEntry) entry).getClassName(), false, externalClassLoader);
        }
        else
        {
            throw new MissingSymbolException(baseTable.getRequestMapper(), symbol);
        }
        put(symbol, value);
        return value;
    }

    /**
     * A symbol defined for one request only.
     */
    public void defineSymbol(String symbolName, String symbolValue) throws Exception
    {
        put(symbolName, getValueForExpression(new Parser().parse(symbolValue, getTokenFactory())));
    }

    /**
     * The first selection of the request mapper whose condition holds for this request, or null.
     */
    public ISelection getMatchingSelection() throws Throwable
    {
        ISelection[] selections = baseTable.getRequestMapper().getSelections();
        if (selections != null)
        {
            for (int i = 0; i < selections.length; i++)
            {
                if (selections[i].isSelected(this))
                {
                    return selections[i];
                }
            }
        }
        return null;
    }

    public IRequestMapper getRequestMapper()
    {
        return baseTable.getRequestMapper();
    }

    public Object getValueForExpression(PreParsedExpression expression) throws Exception
    {
        if (expression == null)
        {
            return null;
        }
        return Parser.evaluateExpressionTokenStreamUsing(expression, this);
    }

    public IExpressionTokenFactory getTokenFactory()
    {
        return baseTable.getTokenFactory();
    }

    public void defineSymbolValue(String symbolName, Object value) throws Exception
    {
        put(symbolName, value);
    }
}
