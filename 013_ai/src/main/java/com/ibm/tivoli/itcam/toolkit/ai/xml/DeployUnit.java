package com.ibm.tivoli.itcam.toolkit.ai.xml;

/**
 * Configuration of a deploy unit.
 *
 */
public class DeployUnit extends EnableableXMLTag
{
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj)
	{
		boolean bReturn = false;
		if (obj instanceof DeployUnit)
		{
			DeployUnit secondUnit = (DeployUnit)obj;
			if (this.unitKeyClasses != null)
			{
				bReturn = this.unitKeyClasses.equals(secondUnit.unitKeyClasses);
			}
		}
		return bReturn;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// This matches equals by hashing the same field, with 0 used for null.
		return unitKeyClasses != null ? unitKeyClasses.hashCode() : 0;
	}


    /**
     * The directory to be used.
     */
    public String dir = ""; //$NON-NLS-1$
    /**
     * Filter used for the Deploy Unit.
     */
    public String unitFilters = ""; //$NON-NLS-1$

    /**
     * The id for the DeployUnit.
     */
    public String id;
    /**
     * Imports for the DeployUnit.
     */
	public String unitImports = ""; //$NON-NLS-1$

    /**
     * It defaults to empty, so two units with no key classes compare equal.
     */
    public String unitKeyClasses = ""; //$NON-NLS-1$

    public String getDir()
    {
        return dir;
    }

    public String getUnitFilters()
    {
        return unitFilters;
    }

    public String getUnitImports()
    {
        return unitImports;
    }

    public String getUnitKeyClasses()
    {
        return unitKeyClasses;
    }

    public String toString()
    {
        return "dir:" + dir + ",filters:" + unitFilters + ",imports:" + unitImports + ",keyClass:" + unitKeyClasses; //$NON-NLS-4$ //$NON-NLS-3$ //$NON-NLS-2$ //$NON-NLS-1$
    }

    public void prepare() throws Exception
    {
        super.prepare();
    }
}
