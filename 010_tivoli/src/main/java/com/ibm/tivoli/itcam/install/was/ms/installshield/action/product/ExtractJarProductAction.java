package com.ibm.tivoli.itcam.install.was.ms.installshield.action.product;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * Unpacks a jar next to itself, recreating its directory entries and copying each file entry.
 */
public class ExtractJarProductAction extends ProductAction
{
    private String jar;
    private String description;
    private String[] filesToExtract = new String[] {};
    private String jarLoc;
    
    /**
     * Extracts every entry of the jar archive into the directory that
     * contains the archive.
     * 
     * @param support the support for this action
     * 
     * @exception ProductException if errors occurred during install
     */
    public void install(ProductActionSupport support)
        throws ProductException
    {
	final String METHOD = "install()";
	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	
	InputStream is = null;
	FileOutputStream fos = null;
	JarFile jf = null;
	
	try
	{
	    String jarLoc = FileUtils.getParent(resolveString(jar));
	   	    
	    jf = new JarFile(resolveString(jar));
	    Enumeration e = jf.entries();
	    while (e.hasMoreElements()) 
	    {
		ZipEntry zentry = (ZipEntry) e.nextElement();
		if (!zentry.isDirectory())
		{
		    is = jf.getInputStream(zentry);
		    // Entry names keep their internal paths, so nested entries land in matching
		    // subdirectories under the jar's directory.
		    String eFile = jarLoc + File.separator + zentry.getName();
		    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "EEFILE: " + eFile);
		    File f = new File(eFile);
		    
		    // An existing file with the same name is overwritten.
		    fos = new FileOutputStream(f);
		    int copy;
		    // Copies one byte per read call, which is slow for large entries.
		    while((copy = is.read()) != -1)
			fos.write(copy);

		    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Extracting: " +  eFile + " from " + jarLoc);
    	    fos.close();
    	    is.close();

		}
		else
		{
		    String eFile = jarLoc + File.separator + zentry.getName();
		    WASlog.writeTrace(LogLevel.INFO, this, METHOD, "EEDIR: " + eFile);
		    File f = new File(eFile);
		    f.mkdirs();
		}
	    }		   	    		

		if(is != null && fos != null)
		{
		    is.close();
		    fos.close();
		}
				
	}
	catch (IOException e)
	{
	    WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Exception reading output stream: "
		    + e.getMessage());
	    throw new ProductException("Could not extract " + resolveString(jar) + ": " + e.getMessage());
	}
	finally
	{
	    try
	    {
		if (is != null)
		    is.close();
	    }
	    catch (IOException ignored)
	    {
	    }
	    try
	    {
		if (fos != null)
		    fos.close();
	    }
	    catch (IOException ignored)
	    {
	    }
	    try
	    {
		if (jf != null)
		    jf.close();
	    }
	    catch (IOException ignored)
	    {
	    }
	}
	
	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    }
  
    /**
     * Sets the jar archive that the files should be extracted from
     * 
     * @param jar The jar archive
     */
    public void setJar(String jar)
    {
        this.jar = jar;
    }
    
    public String getJar()
    {
	return jar;
    }
    
    /**
     * Sets the files that should be extracted from the jar archive.
     * 
     * @param filesToExtract The files to extract
     */
    public void setFilesToExtract(String[] filesToExtract)
    {
        this.filesToExtract = filesToExtract;
    }
    
    public String[] getFilesToExtract()
    {
	return filesToExtract;
    }
    
    
    /**
     * Sets the description of the files
     * 
     * @param description The description
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getDescription()
    {
	return description;
    }
}
