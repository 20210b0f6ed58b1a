/*
 * Groups a commit count and an Oracle flag, both kept as strings, with the array of Table
 * settings; getTable and setTable pass that array reference through unchanged.
 */
package com.welnomex.datatrim;

public class TableInfo
{
	

	public String commitcount;
	public String useoracle;
	public Table[] table;
	
	public String getCommitcount()
	{
		return commitcount;
	}

	public void setCommitcount(String commitcount)
	{
		this.commitcount = commitcount;
	}
	
	public String getUseoracle()
	{
		return useoracle;
	}

	public void setUseoracle(String useoracle)
	{
		this.useoracle = useoracle;
	}
	
	public Table[] getTable()
	{
		return table;
	}

	public void setTable(Table[] table)
	{
		this.table = table;
	}
}
