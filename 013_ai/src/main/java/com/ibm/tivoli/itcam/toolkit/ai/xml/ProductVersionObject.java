/*
 * Keeps a product-version configuration object in step with a checkpoint XML file on disk.
 * buildConfigObject loads the object from the checkpoint file when allowed and readable, otherwise
 * from a named resource. In both cases it merges secondary XML files from install directories
 * taken from properties. getInstallDirectories also records newly seen products in
 * installedProducts and sets rewriteNecessary, which writeXMLFile checks before writing the object
 * back to the checkpoint file with a CRC digest. Subclasses supply the root tag name, the parser
 * error message id and the message logger.
 */
package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Subclasses need a no-argument constructor usable by Class.newInstance, because buildConfigObject
 * recreates the concrete class that way after a malformed checkpoint file.
 */
public abstract class ProductVersionObject implements XMLParser.ParsableObject
{
    /**
     * IBM copyright notice: <br>
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //
            "\n" + //
            "5724-L62\n" + //
            "\n" + //
            "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n" + //$NON-NLS-1$ //$NON-NLS-2$
            "\n" + //
            "US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    public static final String      ID          = "@(#)27 1.10.1.5 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/ProductVersionObject.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:10"; //$NON-NLS-1$
    public static final String      MAINT       = "@(#) 150689,151612,154756,158827,171452,F188265,F188444,189922,203350"; //$NON-NLS-1$
    
    public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.ProductVersionObject";
    
    private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger(TRACE_LOGGER);
    
    /**
     * Comma-separated product names; prepare splits it into installedProducts, and writeXMLFile
     * replaces it with the joined, possibly extended list.
     */
    public String   productName;
    
    /**
     * Null until prepare runs on a non-null productName or getInstallDirectories adds a product;
     * entries keep the order in which they were split or appended.
     */
    private String[] installedProducts;
    
    protected transient File checkpointFile; // used to write the checkpoint information
    
    /**
     * Set by getInstallDirectories and buildConfigObject and never cleared in this class, so every
     * writeXMLFile call after it is set rewrites the file.
     */
    transient boolean rewriteNecessary; // used to indicate that the information
                                        // in the checkpoint
                                        // file is out-of-date with the product
                                        // information in the
                                        // resource file
    
    private byte[] digestValue;
    
    protected void setCheckpointFile(File checkpointFile)
    {
        this.checkpointFile = checkpointFile;
    }
    
    public void prepare() throws Exception
    {
        // A null productName leaves installedProducts as it was.
        if(productName != null)
        {
            // StringTokenizer drops empty tokens, so "A,,B" gives the two entries A and B, and an
            // empty productName gives a zero-length array.
            StringTokenizer tokenizer = new StringTokenizer(productName, ",");
            installedProducts = new String[tokenizer.countTokens()];
            int i = 0;
            while(tokenizer.hasMoreTokens())
                installedProducts[i++] = tokenizer.nextToken();
        }
    }
    
    public String[] getProducts()
    {
        return installedProducts;
    }
    
    /**
     * checkpointFile must already be set; parse failures surface as XML2ObjectException for
     * buildConfigObject to handle, and secondary files are merged with no extra property prefix.
     */
    protected void buildFromCheckpointFile(String fileMaskList, Properties installProductProperties) throws XML2ObjectException
    {
        XMLParser parser = new XMLParser(getErrorMessageId(),getMessageLogger ());
        
        parser.parseObjectFromFile(checkpointFile, this);
        
        // This call may also add products and set rewriteNecessary, so the checkpoint is rewritten
        // when a newly configured product appears.
        String[] installDirectories = getInstallDirectories (installProductProperties);
        
        if (installDirectories != null && installDirectories.length > 0)
        {
            parser.mergeSecondaryXMLFiles (this, fileMaskList, installDirectories, null);
        }
    }
    
    /**
     * Puts the toolkit config directory first, then the value of each property named
     * <product>.product.config whose product is not yet in installedProducts. For example, with
     * installedProducts [a] and properties a.product.config=/p1 and b.product.config=/p2, the
     * result is [toolkit dir, /p2], installedProducts becomes [a, b] and rewriteNecessary is set.
     * The result always holds at least the toolkit directory.
     */
    protected String[] getInstallDirectories(Properties installProductProperties)
    {
        String productConfigSuffix = ".product.config";
        String[] returnDirectories = null;        
        ArrayList listOfDirectories = new ArrayList();
        listOfDirectories.add (BcmBootstrap.getBcmBootstrap ().getToolkitConfigDirectoryName ());
        // always add the Toolkit directory

        Iterator propIter = installProductProperties.entrySet().iterator ();
        // Properties iterates in hash order, so appended products and directories follow that
        // order, not the order of the source file.
        while (propIter.hasNext())
        {
            Map.Entry nextEntry = (Map.Entry) propIter.next();
            // Keys and values are cast to String, so a non-string entry in the Properties throws
            // ClassCastException.
            String propName = (String) nextEntry.getKey();
            if (propName.endsWith(productConfigSuffix))
            {
                String productName = propName.substring(0, propName.length() - productConfigSuffix.length());
                boolean productRequired = true;
                if (installedProducts != null)
                {
                    // do we have an equivalent??
                    for (int i = 0; i < installedProducts.length; i++)
                    {
                        if (installedProducts[i].equals(productName))
                        {
                            productRequired = false;
                            break;
                        }
                    }
                }
                if (productRequired)
                {
                    // mark for custom XML rewrite
                    // do an array copy
                    String[] newInstalledProducts = null;
                    // Grows the array by one for each new product; a null array becomes a
                    // single-element one.
                    if (installedProducts != null)
                    {
                        newInstalledProducts = new String[installedProducts.length+1];
                        System.arraycopy(installedProducts, 0, newInstalledProducts, 0, installedProducts.length);
                    }
                    else
                        newInstalledProducts = new String[1]; 
                    installedProducts = newInstalledProducts;
                    installedProducts[installedProducts.length-1] = productName;
                    listOfDirectories.add (nextEntry.getValue ());
                    rewriteNecessary = true;
                }
            }
        }
        returnDirectories = new String[listOfDirectories.size()];
        for (int i = 0; i < returnDirectories.length; i++)
        {
            returnDirectories[i] = (String) listOfDirectories.get(i);
        }    
        
        return returnDirectories;
    }
    
    /**
     * Does nothing unless rewriteNecessary is set. Any exception, including one from opening the
     * file, is logged at ERROR and swallowed, so callers get no failure signal.
     */
    public void writeXMLFile()
    {
        final String METHOD="writeXMLFile()"; 
        if (rewriteNecessary)
        {
            try
            {
                StringBuffer sbProductName = new StringBuffer();
                // installedProducts may still be null when the object was rebuilt from the resource
                // with no products, in which case the joined list is empty.
                for (int i = 0; installedProducts != null && i < installedProducts.length; i++)
                {
                    sbProductName.append(installedProducts[i]);
                    if(i<installedProducts.length-1)
                      sbProductName.append(",");
                }
                    
                //
                // Calculate the CRC value for this object
                // and save it as its digest value.
                //
                long lCRCValue = DirectorySearcher.getCRCValueFor(this);
                // The digest is the decimal text of the CRC as default-charset bytes. It is
                // computed before productName is replaced below, so it reflects the object's state
                // at that moment.
                String strCrc32Value = Long.toString(lCRCValue);
                digestValue = strCrc32Value.getBytes();
                
                // Joined with commas, e.g. [a, b] becomes "a,b", so prepare splits it back into
                // the same list on the next read.
                productName = sbProductName.toString(); 
                
                // Open the output file...
                FileOutputStream fos = new FileOutputStream(checkpointFile.getCanonicalPath());
                // No charset is given, so the file is written in the platform default encoding.
                OutputStreamWriter osw = new OutputStreamWriter(fos);
                BufferedWriter br = new BufferedWriter(osw);
                try
                {
                    br.write ("<?xml version=\"1.0\"?>\n"); //$NON-NLS-1$
                    String tagName = getTagName(); 
                    br.write ("<" + tagName + ">\n");
                    XMLWriter writer = new XMLWriter();
                    // XMLWriter writes the object's content indented by two spaces inside the
                    // subclass-specific root element.
                    writer.write (this, br, "  "); //$NON-NLS-1$
                    br.write ("</" + tagName + ">\n");
                }
                finally
                {
                    // Closing the buffered writer flushes it and closes the wrapped writer and
                    // file stream.
                    br.close();
                }
            }
            catch (Exception e)
            {
                if(traceLogger.isLogging(LogLevel.ERROR))
                  traceLogger.exception(LogLevel.ERROR,this,METHOD,e);
            }
        }
    }
    /**
     * Root element name used for the checkpoint file.
     */
    protected abstract String getTagName();
    
    /**
     * originalObject must already have checkpointFile set. The result is originalObject filled
     * from its checkpoint file when readCheckpointFile is true and the file parses. Otherwise it
     * is an object parsed from resourceName, merged with secondary files and flagged for rewrite.
     * Any Throwable is logged and swallowed, and the current returnObject is returned:
     * originalObject, a new instance, or null if the parser returned null.
     */
    protected static ProductVersionObject buildConfigObject(ProductVersionObject originalObject,
                                                 String fileMaskList,
                                                 Properties installProductProperties,
                                                 String resourceName,
                                                 boolean readCheckpointFile,
                                                 String additionalConfigFilePropPrefix
                                                 )
    {
        final String METHOD="buildConfigObject(ProductVersionObject originalObject," +
            " String fileMaskList, Properties installProductProperties," +
            " String appServerPlatform," +
            " String resourceName," +
            " boolean readCheckpointFile," +
            " additionalConfigFilePropPrefix)"; 
        if(traceLogger.isLogging(LogLevel.DEBUG_MIN))
          traceLogger.entry(LogLevel.DEBUG_MIN,ProductVersionObject.class,METHOD,
            new Object[]{originalObject,fileMaskList,installProductProperties,
              resourceName,new Boolean(readCheckpointFile),
              additionalConfigFilePropPrefix});
        
        boolean returnObjectOK = false; 
        
        ProductVersionObject returnObject = originalObject;
        
        // Captured up front so that any replacement instance is of the same concrete subclass.
        Class originalObjectClass = originalObject.getClass (); 
        
        try
        {
		    if (readCheckpointFile && returnObject.checkpointFile.exists ()) 
		    { 
		        try
		        {
		            returnObject.buildFromCheckpointFile (fileMaskList, installProductProperties);
		            returnObjectOK = true; 
		        }
		        catch (XML2ObjectException e)
		        {
		            // we were unable to parse the configuration file - malformed
		            // XML
		            // therefore, we must rename the current checkpoint file to .backup
		            // (only if this hasn't been done before!!) and rebuild the object
		            // from the original resource file
		            returnObjectOK = false;
		            // The .backup file is only created once. If it already exists, the bad
		            // checkpoint is left in place, and returnObject, possibly partly filled by the
		            // failed parse, is reused for the resource parse.
		            File renameToFile = new File(returnObject.checkpointFile.getCanonicalPath() + ".backup"); //$NON-NLS-1$
		            if (!renameToFile.exists())
		            {
		                // it's OK to perform a rename
		                try
		                {
		                    String originalCheckpointFileName = returnObject.checkpointFile.getCanonicalPath ();
		                    if (!returnObject.checkpointFile.renameTo(renameToFile))
		                    {
		                        // we weren't able to rename the file
		                        if(traceLogger.isLogging(LogLevel.INFO))
		                          traceLogger.log(LogLevel.INFO,ProductVersionObject.class,METHOD,
		                            "Unable to rename configuration file " + originalCheckpointFileName +
		                            " to " + renameToFile.getCanonicalPath());
		                    }
		                    // we MUST re-establish the original ProductVersionObject and
		                    // manually reset the checkpoint file (below)
		                    returnObject = (ProductVersionObject) originalObjectClass.newInstance();
		                    // A new instance has no checkpointFile, so the original path is
		                    // restored; writeXMLFile later recreates the checkpoint there.
		                    returnObject.checkpointFile = new File(originalCheckpointFileName);
		                }
		                catch (Exception ex)
		                {
		                    if(traceLogger.isLogging(LogLevel.ERROR))
		                      traceLogger.exception(LogLevel.ERROR,ConfigInfoRoot.class,METHOD,ex);
		                }
		            }
		        }
		    }
		    if (!returnObjectOK)
		    {
		        // either there is no checkpoint file or the checkpoint file was invalid...
		        // build from the resource file and then the secondary files
		        XMLParser parser = new XMLParser(returnObject.getErrorMessageId(),returnObject.getMessageLogger());
		        // Parses the resource into returnObject; a null result skips both the merge and
		        // the rewrite flag.
		        returnObject = (ProductVersionObject) parser.parseFromResource(resourceName, returnObject); 
		        if (returnObject != null)
		        {
		            // The caller's additionalConfigFilePropPrefix is passed here, whereas the
		            // checkpoint path passes null.
		            returnObject = (ProductVersionObject) parser.mergeSecondaryXMLFiles (returnObject, fileMaskList, returnObject.getInstallDirectories(installProductProperties), additionalConfigFilePropPrefix);
		        }
		        if (returnObject != null)
		        {
		            // Forced to true even if getInstallDirectories added nothing, so a
		            // resource-built object is always written out by the next writeXMLFile.
		            returnObject.rewriteNecessary = true;
		            // the checkpoint file will be rewritten
		        }
		    }
	    }
	    catch(Throwable e)
	    {
	        if(traceLogger.isLogging(LogLevel.ERROR))
              traceLogger.exception(LogLevel.ERROR,ProductVersionObject.class,METHOD,e);
	    }
	    
	    if(traceLogger.isLogging(LogLevel.DEBUG_MIN))
          traceLogger.exit(LogLevel.DEBUG_MIN,ProductVersionObject.class,METHOD,returnObject);
        return returnObject;
    }
    protected abstract String getErrorMessageId ();
    
    protected abstract ITraceLogger getMessageLogger(); 
    
    /**
     * Null until writeXMLFile has run with rewriteNecessary set; after that, the decimal CRC text
     * as bytes.
     */
    public byte[] getDigestValue()
    {
        return digestValue;
    }

}
