/*
 * Makes one file executable during product installation by asking the installer's file service to
 * set the executable flag on the ITCAMDCHOME property value joined to the path in fileToSet. The
 * path must be set through setFileToSet before install runs.
 */
package com.ibm.tivoli.itcam.install.was.common.installshield.install.action;

import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.dc.common.DcInputs;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

public class MakeFileExecutableProductAction extends ProductAction  {

    /**
     * Relative path that is appended directly to the ITCAMDCHOME value with no separator added, so
     * it needs its own leading separator unless that value ends with one; null until setFileToSet
     * is called.
     */
    String fileToSet=null;


    public void install(ProductActionSupport support) throws ProductException {

    	final String METHOD="protected boolean install()";

    	WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD );

        // A ServiceException from the service lookup or from setFileExecutable is only traced, so
        // installation goes on even if the file stays non-executable.
        try{
        	WASlog.writeTrace(LogLevel.DEBUG_MIN, this,  METHOD, DcInputs.getProperty("ITCAMDCHOME") + fileToSet );
            FileService fs = (FileService) getService("fileService");
            fs.setFileExecutable(DcInputs.getProperty("ITCAMDCHOME") + fileToSet);

        }catch(ServiceException ex){

    		WASlog.writeTraceException(LogLevel.DEBUG_MIN, this,  METHOD, ex.getMessage(), ex );

        }
		WASlog.writeTraceExit(LogLevel.INFO, this, METHOD, null);

    }


    public String getFileToSet() {
		return fileToSet;
	}


	public void setFileToSet(String file) {
		this.fileToSet = file;
	}

}
