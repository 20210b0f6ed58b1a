package com.ibm.tivoli.itcam.dc.command;

import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.probe.ProbeConstants;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Writes the running probe configuration out as a properties file while the probe keeps running.
 */
public class ConfigOffline implements ProbeConstants {
  public static final String COPYRIGHT =
    "Licensed Materials - Property of IBM"+"\n\n"
    +"5724-L62"+"\n\n"
    +"(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved."+"\n\n"
    + "US Government Users Restricted Rights - Use, duplication or" + "\n"
    + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp."+ "\n\n"
    + "@(#)27 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/ConfigOffline.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/2/07 15:52:40"
    + "\n\n";

  public static final String ID =
    "@(#)27 1.1 itcam.dc/ppe.probe/java/com/ibm/tivoli/itcam/dc/command/ConfigOffline.java, itcam.dc-ppe.probe, itcam_wr_7102, 201102241319 10/2/07 15:52:40"
    + "\n";
  public static final String MAINT = 
    "@(#) ";

  private int bufferSize;

  
  /**
   * This constructor creates ConfigOffline class with buffersize of 1000 bytes.
   *
   */
  public ConfigOffline() {
	// Every single header or property line must fit in this many bytes, or buffer.put throws
	// BufferOverflowException.
	bufferSize = 1000;  
  }

  /**
   * This constructor creates ConfigOffline class with the buffersize parameter as specified.
   * 
   * @param buffersize the size of the buffer 
   * 
   */
  public ConfigOffline( int buffersize ) {
	bufferSize = buffersize;  
  }
  
  /**
   * This method writes a new configuration file with the configuration parameters of the current running ProbeConfig.  
   * @param configDir  the directory that contains the configuration file
   * @param pconfig  the running probe configuration  
   * @throws Exception
   */
  public void updateConfig( String configDir, ProbeConfig pconfig ) throws Exception {

	// One buffer is reused for every line. Each line is put, flipped, written and then cleared.
	ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
	buffer.clear();
	
	String propname, propvalue, prop;
	String header = "# New configuration   " 
		+ DateFormat.getDateInstance().format( new Date() ) 
		+ System.getProperty("line.separator");        	
	// The file is always named new_config.properties. Mode "rw" opens it without truncating, so it
	// is truncated right after opening to drop trailing bytes from an older and longer one.
	String configFileName = configDir + File.separator + "new_config.properties";
	RandomAccessFile configFile =  
	 	new RandomAccessFile( configFileName ,"rw");
	FileChannel configFileChannel = configFile.getChannel();
	try {
	configFileChannel.truncate(0);

	// write header to buffer and write to channel
	buffer.put(header.getBytes());
	// flip sets the limit to the bytes just put, so write sends only those bytes.
	buffer.flip();
	configFileChannel.write(buffer);
	buffer.clear();

	// write properties to buffer and write to channel
	Properties configProperties = pconfig.getDetail();
	// propertyNames also includes keys from defaults, but get reads only this table, so a
	// default-only key is written as "key=null".
	Enumeration enumeration = configProperties.propertyNames();
	while( enumeration.hasMoreElements() ) {
			 propname = (String)enumeration.nextElement(); 		
			 propvalue = (String)configProperties.get(propname); 
			 prop = propname + "=" + propvalue + System.getProperty("line.separator");
			 // getBytes uses the platform default charset. A 1000-byte buffer holds fewer than
			 // 1000 multi-byte characters.
			 buffer.put(prop.getBytes());
			 buffer.flip();
			 configFileChannel.write(buffer);
			 buffer.clear();
	}
	
	} finally {
	// Closing the channel also closes the RandomAccessFile, also when a write has thrown.
	configFileChannel.close();
	}

  }

}
