package com.welnomex.sam.gps;

import java.io.Serializable;

/**
 * A GPS Token.
 */
public class GpsToken
	implements Comparable, Serializable {

	/** String token. */
	private String _token;
	
	/**
	 * Get the token ID.
	 * @return String token id.
	 */
	public String getToken() { return _token; }
	
	/**
	 * Set the token id.
	 * @param val String token id.
	 */
	public void setToken(final String val) { _token = val; }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int compareTo(final Object o) {
		// Tokens order by their string; a null token string throws NullPointerException here, even
		// though equals and hashCode allow null.
		GpsToken t = (GpsToken) o;
		return _token.compareTo(t.getToken());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean equals(final Object o) {
                if (this == o) {
                        return true;
                }
                if ((o == null) || (o.getClass() != this.getClass())) {
                        return false;
                }

                // object must be a GpsToken at this point
                GpsToken t = (GpsToken) o;
		
		// Two null tokens compare equal; matching hashCode values keep the class usable as a hash
		// key.
		return (_token == t.getToken())
			|| (_token != null && _token.equals(t.getToken()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int hashCode() {
		if (_token != null) {
			return _token.hashCode();
		} else {
			// Fixed hash for a null token so that every null-token instance hashes alike, in line
			// with equals.
			return 217;
		}
	}

	/**
	 * Constructor.
	 * @param val String token id.
	 */
	public GpsToken(final String val) {
		super();
		_token = val;
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		return _token;
	}

	

}

// End of file GpsToken.java
