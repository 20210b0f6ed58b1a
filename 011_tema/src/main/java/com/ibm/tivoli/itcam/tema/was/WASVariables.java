package com.ibm.tivoli.itcam.tema.was;

import java.util.HashMap;
import java.util.Map;

/**
 * WebSphere variables (symbolic name to value) and the substitution of ${NAME} references
 * with them.
 */
public class WASVariables
{
    private Map m_variables;

    public WASVariables(Map variables)
    {
        m_variables = (variables != null) ? variables : new HashMap();
    }

    /**
     * Replaces each ${NAME} in value by the variable's value, references in that value
     * included; a name that is no variable is looked up as a system property (e.g.
     * ${user.install.root}), else it stays as written.
     * 
     * @return the substituted value, or null for null
     */
    public String resolveVariable(String value)
    {
        return resolve(value, 0);
    }

    /**
     * The resolved value of the variable with the given name; a value that names no variable
     * (a path with references, for example) is resolved itself.
     */
    public String getAbsoluteVariable(String nameOrValue)
    {
        if (nameOrValue == null)
        {
            return null;
        }
        String value = (String) m_variables.get(nameOrValue);
        if (value == null)
        {
            value = nameOrValue;
        }
        return resolveVariable(value);
    }

    private String resolve(String value, int depth)
    {
        if (value == null)
        {
            return null;
        }
        StringBuffer result = new StringBuffer();
        int index = 0;
        int start;
        while ((start = value.indexOf("${", index)) != -1)
        {
            int end = value.indexOf('}', start + 2);
            if (end == -1)
            {
                break;
            }
            result.append(value.substring(index, start));
            String name = value.substring(start + 2, end);
            String varValue = (String) m_variables.get(name);
            if (varValue == null)
            {
                varValue = System.getProperty(name);
            }
            // a variable that refers to itself, directly or not, is left as written
            if (varValue == null || depth > m_variables.size())
            {
                result.append(value.substring(start, end + 1));
            }
            else
            {
                result.append(resolve(varValue, depth + 1));
            }
            index = end + 1;
        }
        result.append(value.substring(index));
        return result.toString();
    }

    public String toString()
    {
        return m_variables.toString();
    }
}
