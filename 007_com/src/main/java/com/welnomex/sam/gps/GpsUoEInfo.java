/*
 * Holds serializable state for one unit: a list of GpsToken entries, a request record, a component
 * id string and sampled, complete and notified flags. Tokens are added, tested and removed through
 * equals, isEmpty reports when none remain, and toString prints one token per line.
 */
package com.welnomex.sam.gps;

import com.welnomex.model.RequestRecord;

import java.io.Serializable;
import java.util.ArrayList;

public class GpsUoEInfo implements Serializable
{
	/**
	 * Untyped list; removeToken and toString cast each element to GpsToken.
	 */
	private ArrayList _tokens;
	private RequestRecord _request;
	private boolean _sample;
	private boolean _complete;
	private String _psComponentId;
	private boolean _notified;
	
	public GpsUoEInfo()
	{
		_tokens = new ArrayList();
	}
	
	public boolean containsToken(GpsToken token)
	{
		return _tokens.contains(token);
	}
	
	public void addToken(GpsToken token)
	{
		_tokens.add(token);
	}
	
	/**
	 * Returns the live list, so caller changes alter this object's tokens.
	 */
	public ArrayList getTokenList()
	{
		return _tokens;
	}
	
	public void removeToken(GpsToken token)
	{
		GpsToken t;
		int size = _tokens.size() - 1;
		
		// Walks backwards so each removal leaves unchecked indices unshifted, and every equal
		// token goes: for [a,b,a], removing a drops index 2, then 0.
		for (int i = size; i >= 0; i--)
		{
			t = (GpsToken) _tokens.get(i);
			if ( token.equals(t) )
				_tokens.remove(i);
		}
	}
	
	public boolean isEmpty()
	{
		return ( _tokens.size() == 0 );
	}
	
	public void setRequestRecord(RequestRecord rec)
	{
		_request = rec;
	}
	
	public RequestRecord getRequestRecord()
	{
		return _request;
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		GpsToken token;
		for (int i = 0; i < _tokens.size(); i++)
		{
			token = (GpsToken) _tokens.get(i);
			sb.append(token.toString() + "\n");
		}
		
		return sb.toString();
	}
	
	public boolean isSampled()
	{
		return _sample;
	}
	
	public void setSample(boolean val)
	{
		_sample = val;
	}
	
	public boolean isComplete()
	{
		return _complete;
	}
	
	public void setComplete(boolean val)
	{
		_complete = val;
	}
	
	public String getPsComponentId()
	{
		return _psComponentId;
	}
	
	public void setPsComponentId(String val)
	{
		_psComponentId = val;
	}
	
	public void setNotified(boolean val)
	{
		_notified = val;
	}
	
	public boolean hasNotified()
	{
		return _notified;
	}
}
