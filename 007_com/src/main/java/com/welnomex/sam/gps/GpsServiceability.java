package com.welnomex.sam.gps;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implemetation of the Gps Serviceability Interface.
 */
public class GpsServiceability implements GpsServiceabilityIntf, Serializable {

	/** _connectedKernel. */
	private String _connectedKernel;
	
	/** _kernelCodebase. */
	private String _kernelCodebase;
	
	/** _policyFile. */
	private String _policyFile;
	
	/** _tokens. */
	private TreeMap _tokens;
	
	/** _uoes. */
	private TreeMap _uoes;
	
	/** _psIds. */
	private Set _psIds;
	
	/** _startTime. */
	private Date _startTime;
	
	/** noOfTokens. */
	public int noOfTokens;
	
	/** noOfUoEs. */
	public int noOfUoEs;
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getContactedKernel() {
		return _connectedKernel;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getKernelCodebase() {
		return _kernelCodebase;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getPolicyFile() {
		return _policyFile;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TreeMap getTokenMap() {
		return _tokens;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TreeMap getUoEMap() {
                return _uoes;
        }


	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set getPsIds() {
		return _psIds;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getStartTime() {
		return _startTime;
	}

	/**
	 * Set the connected Kernel
	 * @param val Kernel ID.
	 */
	public void setConnectedKernel(final String val) {
		_connectedKernel = val;
	}

	/**
	 * Set the Kernel codebase.
	 * @param val codebase.
	 */
	public void setKernelCodebase(final String val) {
		_kernelCodebase = val;
	}
	
	/**
	 * Set the policy file.
	 * @param val Policy File.
	 */
	public void setPolicyFile(final String val) {
		_policyFile = val;
	}

	/**
	 * Set the tokens.
	 * @param val Tokens.
	 */
	public void setTokenMap(final TreeMap val) {
		_tokens = val;
	}
	
	/**
	 * Set the UoEs.
	 * @param val UoEs.
	 */
	public void setUoEMap(final TreeMap val) {
                _uoes = val;
        }

	/**
	 * Set the Policy stores.
	 * @param val Policy Stores.
	 */
	public void setPsIds(final Set val) {
		_psIds = val;
	}

	/**
         * {@inheritDoc}
         */
	public int getNoOfTokens() {
		return noOfTokens;
	}
	
	public int getNoOfUoes() {
                return noOfUoEs;
        }


	/**
	 * Set the Start Time.
	 * @param val Start Time.
	 */
	public void setStartTime(final Date val) {
		_startTime = val;
	}

	/**
	 * Dump the token map with its events as text.
	 */
	public String dumpTokenMap() {
		
		StringBuffer sb = new StringBuffer();
		Iterator it = _tokens.keySet().iterator();
		while (it.hasNext()) {
			GpsToken token = (GpsToken) it.next();
			sb.append("Token " + token.toString());
			sb.append("\n");
			GpsTokenInfo gti = (GpsTokenInfo) _tokens.get(token);
			ArrayList arr = gti.getEvents();
			
			for (int i=0; i < arr.size(); i++) {
				GpsEvent event = (GpsEvent) arr.get(i);
				sb.append(event.toString() + "\n");				
			}
			sb.append("Resolved? " + gti.isTokenResolved() + "\n");
			sb.append("-----\n");
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
	/**
	 * Writes each UoE key with its info object, blocks separated by a dashed line; keys must be
	 * GpsUoE and values GpsUoEInfo.
	 */
	public String dumpUoEMap() {
		
		StringBuffer sb = new StringBuffer();
		Iterator it = _uoes.keySet().iterator();
		while (it.hasNext()) {
			GpsUoE uoe = (GpsUoE) it.next();
			sb.append(uoe.toString());
			sb.append("\n");
			GpsUoEInfo info = (GpsUoEInfo)_uoes.get(uoe);
			sb.append(info.toString());
			sb.append("-----\n");
			sb.append("\n");
		}
		
		return sb.toString();
	}
	
}

// End of file GpsServiceability.java
