/*
 * Copies a transport endpoint's host name, port and protocol out of any object that has
 * no-argument getHostname, getPort and getProtocol methods, reading them once by reflection in the
 * constructor. The copied public fields back the getters, and equals and hashCode compare those
 * three values.
 */
package com.welnomex.command.runtime;

import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;

/**
 * Transport endpoint read by reflection from an object that offers
 * getHostname, getPort and getProtocol.
 */
public class TransportProxyWrapper implements Transport {
	public static final String COPYRIGHT = "Licensed Materials - Property of ExampleCo\n\n\n(C) Copyright ExampleCo Inc. 2005 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with ExampleCo Inc.\n\n@(#)51   1.3   ppe.probe/src/java/com/welnomex/command/runtime/TransportProxyWrapper.java, am_ppe.probe, WSAM32_FP1_L3 12/30/04 12:24:31\n";
	
	public String  hostname;
	public int     port;
	public int     protocol;
	
	public static final int PROTOCOL_HTTP = 2001;
	public static final int PROTOCOL_HTTPS = 2002;
	public static final int PROTOCOL_UNKNOWN = 2003;

	
	/**
	 * A null argument leaves the defaults: null host name, port 0, protocol 0. Runtime exceptions,
	 * such as a ClassCastException when getPort does not return an int, pass through unchanged;
	 * checked ones from lookup or invocation are wrapped in UndeclaredThrowableException.
	 */
	public TransportProxyWrapper(Object obj) {
		if ( obj != null ) {
	        Class clazz = obj.getClass();

	        try {
	            Method meth_getHostname = clazz.getMethod( "getHostname", null );
	            Method meth_getPort = clazz.getMethod( "getPort", null );
	            Method meth_getProtocol = clazz.getMethod( "getProtocol", null );

	            hostname = (String)meth_getHostname.invoke( obj, null );
	            // invoke boxes a primitive int result as Integer, so the cast and intValue unwrap
	            // it.
	            port = ( (Integer)meth_getPort.invoke( obj, null ) ).intValue();
	            protocol = ( (Integer)meth_getProtocol.invoke( obj, null ) ).intValue();
	        }
	        catch ( java.lang.RuntimeException ex1 ) {
	            throw ex1;
	        }
	        catch ( java.lang.Exception ex2 ) {
	            throw new UndeclaredThrowableException( ex2, "Undeclared check exception" );
	        }
		}
	}

	public String getHostname() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

	public int getProtocol() {
		return protocol;
	}

	/**
	 * Equal to another TransportProxyWrapper with the same values; hashCode agrees.
	 */
	public boolean equals(Object other) {
		boolean result = false;	
		
		if ( other == null )
		{
			// result remains false
		}
		else if ( other instanceof TransportProxyWrapper )
		{
			TransportProxyWrapper oth = (TransportProxyWrapper)other;
			
			// Host names are compared only when both are set; if exactly one is null the objects
			// are unequal.
			if ( this.getHostname() != null && oth.getHostname() != null )
			{
				if ( this.getHostname().equals(oth.getHostname()) && this.getPort() == oth.getPort() && this.getProtocol() == oth.getProtocol() )
				{
					result = true;
				}
			}
			else if ( this.getHostname() == null && oth.getHostname() == null && this.getPort() == oth.getPort() && this.getProtocol() == oth.getProtocol() )
			{
				result = true;
			}
		}

		return result;
	}

	public int hashCode() {
		// Example: null host, port 80, protocol 2001 gives 0 ^ 80 ^ 2001 = 1921.
		return ( hostname == null ? 0 : hostname.hashCode() ) ^ port ^ protocol;
	}

}
