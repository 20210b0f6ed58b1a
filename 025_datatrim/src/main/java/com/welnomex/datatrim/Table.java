/*
 * Holds one table's settings as plain strings with no parsing or checks, and can nest further
 * Table objects through relatedtables, so a settings tree may reach any depth.
 */
package com.welnomex.datatrim;

public class Table
{

		public String name;
		public String daystokeep;
		public String columnname;
		public String startdate;
		public String enddate;
		public String adminserver;
		public String appserver;
		public String idcolumn;
		public String serverid;
		/**
		 * Kept as text like the other fields; turning it into a number is left to callers.
		 */
		public String delayinterval;
		/**
		 * May be null; each element is itself a full Table, so related tables can have their own
		 * related tables.
		 */
		public Table[] relatedtables;
		


		public String getDelayinterval()
		{
			return delayinterval;
		}
		public void setDelayinterval(String di)
		{
			delayinterval = di;
		}

		
		public String getName()
		{
			return name;
		}
		public void setName(String name)
		{
			this.name = name;
		}
		public String getDaystokeep()
		{
			return daystokeep;
		}

		public void setDaystokeep(String daystokeep)
		{
			this.daystokeep = daystokeep;
		}
		
		public String getColumnname()
		{
			return columnname;
		}

		public void setColumnname(String columnname)
		{
			this.columnname = columnname;
		}
		public String getStartdate()
		{
			return startdate;
		}
		public void setStartdate(String startdate)
		{
			this.startdate = startdate;
		}
		public String getEnddate()
		{
			return enddate;
		}
		public void setEnddate(String enddate)
		{
			this.enddate = enddate;
		}
		public String getAdminserver()
		{
			return adminserver;
		}
		public void setAdminserver(String adminserver)
		{
			this.adminserver = adminserver;
		}
		public String getAppserver()
		{
			return appserver;
		}
		public void setAppserver(String appserver)
		{
			this.appserver = appserver;
		}
		/**
		 * idcolumn, serverid and relatedtables have getters only, so they are written through the
		 * public fields directly.
		 */
		public String getIdColumn()
		{
			return idcolumn;
		}
		/**
		 * Returns the stored array itself, so changes to its elements show up in this Table.
		 */
		public Table[] getRelatedTables()
		{
			return relatedtables;
		}
		public String getServerid()
		{
			return serverid;
		}
		
		
}
