package com.ibm.tivoli.itcam.toolkit.ai.xml;

import java.util.Vector;

/**
 * The deployUnits tag: a list of deployUnit tags.
 */
public class DeployUnits implements XMLParser.ParsableObject
{
    public Vector deployUnit = new Vector();

    public String getdeployUnitClassName()
    {
        return "com.ibm.tivoli.itcam.toolkit.ai.xml.DeployUnit"; //$NON-NLS-1$
    }

    public void prepare() throws Exception
    {
        for (int i = 0; i < deployUnit.size(); i++)
        {
            ((XMLParser.ParsableObject)deployUnit.get(i)).prepare();
        }
    }

    /**
     * Returns the live list of DeployUnit objects.
     */
    public Vector getDeployUnit()
    {
        return deployUnit;
    }

    public boolean equals(Object o)
    {
        return (o instanceof DeployUnits);
    }

    public int hashCode()
    {
        return 0;
    }
}
