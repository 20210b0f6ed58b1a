// Stand-in for the client of the outside licence service that the managing server asks for its licence; that service cannot be had here, so this client refuses every request.
package lumclient;

/**
 * Client of the licence service. This stand-in grants nothing: every request is answered with
 * NO_LICENSE.
 */
public class LicenseClient {

	/**
	 * Status of a refused request: the service grants no licence.
	 */
	public static final int NO_LICENSE = 1;

	/**
	 * @return the licence status; always NO_LICENSE
	 */
	public int requestLicense() {
		return NO_LICENSE;
	}
}
