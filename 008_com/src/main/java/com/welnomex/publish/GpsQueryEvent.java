/*
 * Carries a query's thread id, octigate id, passport, visa and query type as a serializable value
 * behind QueryHeaderIntf; constructors set the fields and getters read them.
 */
package com.welnomex.publish;

import java.io.Serializable;

	public class GpsQueryEvent implements  QueryHeaderIntf, Serializable
	{	
		String threadId= "";
		String octigateId 	= "";
		String passport  = "";
		String visa  =  "";
		int queryType;
	 	
	 	/**
	 	 * Leaves every string field empty and queryType at zero.
	 	 */
	 	public GpsQueryEvent() 
	 	{
	 		
	 	}
	 	
	 	public GpsQueryEvent(String threadId, String octigateId, String passport, String visa, int queryType)
	 	{
	 		this.threadId 	= threadId; 
			this.octigateId	= octigateId;
			this.queryType  = queryType;
			this.passport	= passport;
			this.visa  	  	= visa;
	 	}
	 	
	 	/**
	 	 * Passport and visa keep their empty-string defaults here, so their getters return ""
	 	 * rather than null.
	 	 */
	 	public GpsQueryEvent(String threadId, String octigateId, int queryType)
	 	{
	 		this.threadId 	= threadId; 
			this.octigateId	= octigateId;
			this.queryType  = queryType;
	 	}
	 	
	 	public String getPassport ()
		{
			return passport;
		}
	 	
	 	public String getVisa ()
		{
			return visa;
		}

		/**
		 * Returns null in every case.
		 */
		public Object getObject ()
		{
			return null;
		}
	
		public String getThreadId()
		{
			return threadId;
		}
		
		public String getOctigateId()
		{
			return octigateId;
		}
		
		public int getQueryType()
		{
			return queryType;
		}
}
