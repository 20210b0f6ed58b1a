package com.welnomex.publish;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * This interface defines the methods required for the different protocols
 * Implementation classes. 
 */

public interface IProbeDataSource
{

	final String COPYRIGHT =
		"(c) 2002 Example Vendor Inc."
			+ "\nAll Rights Reserved\n";

	/**
	 * Sets the PsVisitor object for the DataSource Object.
	 * @param pVis IPsVisitor object to set.
	 */
	void setPsVisitor(IPsVisitor pVis);

	/**
	 * Gets the IPsVisitor object for the DataSource  object.
	 * @return IPsVisitor object for this Probe DataSource  object.
	 */
	IPsVisitor getPsVisitor();

	/**
	 * reads data from the InputStream related to the probe
	 * @param istream data source.
	 * 
	 */
	void processData(InputStream istream) throws IOException, SocketException;

	/**
	 * @return the Platform type.
	 */
	byte getPlatform();
	
	/**
	 * Stops this data source from reading further probe data.
	 */
	void stopDataSource();
	
	WasName getWasName();
	/**
	 * The socket this data source reads probe data from.
	 */
	Socket getSocket();
	
   void cleanup();

}
