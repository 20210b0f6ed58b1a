/*
 * Shows the installation summary. The summary is requested from the product service in HTML and
 * plain-text forms, and the text form is passed to isFailedorCanceled. The Next button is enabled
 * only when that check finds the summary equal to a localized installed-without-errors text. On
 * success, the service's summary is replaced by a localized success sentence naming the edition.
 * The text goes into the "summary" HTML control, and afterwards the frame layout is cleared and
 * the navigator tree refreshed, even if the summary step threw.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;

import java.awt.Container;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/*
* Shows the installation summary and enables the next button
* only when the installation neither failed nor was canceled.
*
*/
public class PanelInstallSummary {
	public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Sample Vendor\n\n5724-C02\n\n(C) Copyright Sample Vendor 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";
	/**
	 * Passed unchanged as the summary type to both getProductSummary calls.
	 */
	private int type = 2;
	private final String productURL = "/product.xml";
	private static final String HTML_CONTROL_ID = "summary";
	private static final String NEXT_BUTTON = "next";
	private static final String PRODUCT_RESOURCES_BUNDLE = "com.installshield.product.i18n.ProductResources";
	/**
	 * These constants are indexes into TEST_TAG; for example, TEST_TAG[CANCELED] is the
	 * installationCanceled key.
	 */
	protected static final int INSTALL_FAILED = 0;
	protected static final int CANCELED       = 1;
	protected static final int UNINSTALL_FAILED = 2;
	protected static final int INSTALLED_WITHOUTERRORS = 3;
	protected static final int INSTALLED_WITHOUTERRORS_CON = 4;
	
    String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";  
	
	/**
	 * Keys in the ProductResources bundle whose localized texts are compared with the service's
	 * text summary.
	 */
	private static final String TEST_TAG[] = { "PureJavaProductServiceImpl.installationFailed", "PureJavaProductServiceImpl.installationCanceled", 
		"PureJavaProductServiceImpl.uninstallationFailed", "PureJavaProductServiceImpl.installedWithoutErrors", "PureJavaProductServiceImpl.installedWithoutErrorsContinueWizard" };

 	private String message_text;
    ResourceBundle rBundle=ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages"); 
    
    /** Initializes the Dialog's graphical components.  On entry, the context object will
     * contain a valid InstallContext.
     * @param context Provides an interface to the execution context of this dialog. */  
    public void initializeUI(ISDialogContext context)
    {
	   final String METHOD="initializeUI";
   	   WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
  	   ISFrame isFrame=context.getISFrame();
       try{  		  
    	  ProductService service = (ProductService) context.getService( "productService" );
     	  // The HTML form is displayed only when the install failed. Detection uses the text form
     	  // because it is split on "\n" and compared as whole strings.
     	  Properties summary	  = service.getProductSummary( productURL, type, "html");

     	  String sumMessage = summary.getProperty("summary.msg");

     	  Properties summary_text = service.getProductSummary( productURL, type, "text");
     	  String sumMessage_text = summary_text.getProperty("summary.msg");	
      	  ISButton nextButton = isFrame != null ? isFrame.getButton(NEXT_BUTTON) : null;
      	  boolean failed = isFailedorCanceled(context,sumMessage_text);
      	  // Next is enabled only for a successful install. An exception earlier in this try leaves
      	  // the button as it was; without a frame there is no button.
      	  if (nextButton != null)
      	      nextButton.setEnabled(!failed);
    	  WASlog.writeTrace(LogLevel.INFO, this, METHOD, "sumMessage_text:"+sumMessage_text);
    	  if(!failed) 
    	  {    		  
    		  // On success, the displayed text is INSTALL_SUC, a space, the product title and a
    		  // period. The basic edition uses bmsProductName in place of msProductName.
    		  sumMessage = context.resolveString("$L(" + messageBundle + ", INSTALL_SUC)"); 
    		  String titleID = "msProductName";
    		  ISDBOper dbOper = null;
    		  if ((ISDBOper.isISPropertyTrue(context.getWizard().getCurrentBean(),
                      "IS_BASIC_EDITION")))
    		  {
    			  titleID = "bmsProductName";  //basic edition	  
            }  
    		  
              sumMessage += " " + context.resolveString("$L(" + messageBundle + ", " + titleID + ")") + ".";
    	  }

      	  //Show the summary in the HTML control
      	  ISPanel panel		  = context.getISPanel();
      	  ISHtmlControl html	  = panel.getISHtmlControl( HTML_CONTROL_ID );
      	  //HTML content
      	  html.setContentType( 2 );
      	  // An exception anywhere in this try skips setText, leaving the control unchanged, while
      	  // the layout and navigator steps below still run.
      	  html.setText( sumMessage );
       }catch ( ServiceException se ){
           se.printStackTrace();
           WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "ServiceException", se);
       }catch ( Exception e ){
    	   WASlog.writeTraceException(LogLevel.INFO, this, METHOD, "", e);
       }

  	   if (isFrame != null)
  	   {
  	     // As in the finish dialog, the frame interior is switched to a null layout and the
  	     // navigator is refreshed from the current bean.
  	     SwingFrameInteriorPanel panel= (SwingFrameInteriorPanel)(isFrame.getFrameInterior());
  	     Container c = (Container)panel.getNativeComponent();
  	     c.setLayout(null);
  	     ISControl isControl =isFrame.getControl("InstallNavigator");
  	     if (isControl != null)
  	     {
  	       InstallNavigator navigator=(InstallNavigator)isControl;
  	       navigator.refreshWizardTree(context.getWizard().getCurrentBean());
  	     } 
  	     else 
  	     {
  	       System.out.println("isControl is null");
  	     }
	   } else {
  		 System.out.println("isFrame is null");
  	   }

  }		
		
	/**
	 * Examines sumMessage, which is composed from the install messages, for the
	 * installation failed and canceled texts. Returns false only when sumMessage
	 * equals one of the installed-without-errors texts.
	 */
   private boolean isFailedorCanceled(ISDialogContext context, String sumMessage) 
   {
   	   final String METHOD="isFailedorCanceled";	 
	   WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
	   
	   // The result starts as true, so anything other than an exact match with a success text
	   // counts as failed. The failed and canceled scans only log and stop scanning early.
	   boolean res = true;
	   
	   if (null == sumMessage) {
		   WASlog.writeTrace(LogLevel.ERROR, this, METHOD, 
				             "Summary message is null!");
		   res = true;
		   return res;
	   }
	   
	   int summaryType = 2;
	   
	   String checkStr_installfailed = LocalizedStringResolver.resolve(PRODUCT_RESOURCES_BUNDLE,
			   														   TEST_TAG[INSTALL_FAILED]);
	   WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
	                     METHOD, "checkStr_installfailed message = " + checkStr_installfailed);
	   
	   String productName = context.resolveString("$L(" + messageBundle + ", msProductName)");
	   WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
	                     METHOD, "Localize Product Name = " + productName);	
	   // The placeholder is passed unresolved as the argument for the success texts. It is
	   // resolved here only for the trace line.
	   String[] args = {"$P(displayName)"};  
	   WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
   		                METHOD, "$P(displayName) = " + context.resolveString("$P(displayName)"));
	   String checkStr_installedwithouterrors = LocalizedStringResolver.resolve(PRODUCT_RESOURCES_BUNDLE,
                                                                               TEST_TAG[INSTALLED_WITHOUTERRORS],
				   														    	args);
       WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
            		     METHOD, "DEBUG_MAX:checkStr_installedwithouterrors = " + checkStr_installedwithouterrors);

       String checkStr_installedwithouterrors_con = LocalizedStringResolver.resolve(PRODUCT_RESOURCES_BUNDLE,
               TEST_TAG[INSTALLED_WITHOUTERRORS_CON], args);
       WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
              	  METHOD, "DEBUG_MAX:checkStr_installedwithouterrors_con = " + checkStr_installedwithouterrors_con);
       String checkStr_canceled = LocalizedStringResolver.resolve(PRODUCT_RESOURCES_BUNDLE,
    		                                                      TEST_TAG[CANCELED]);
  	   WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
      	                 METHOD, "DEBUG_MAX:checkStr_canceled message = " + checkStr_canceled);

  	   // Each line is tested at every start position with a case-sensitive regionMatches. For a
  	   // 20-character line and a 5-character check string, positions 0 to 15 are tried. A check
  	   // string longer than the line is never tried.
  	   StringTokenizer lineTokenizer = new StringTokenizer(sumMessage, "\n");
  	   
  	   outerLoop:
  	   while( lineTokenizer.hasMoreTokens() )
       {
  		   String line = lineTokenizer.nextToken();
  		   for (int startPos = 0; startPos <= (line.length() - checkStr_installfailed.length()); startPos++)
  	       {
  	            if (line.regionMatches(startPos, checkStr_installfailed, 0, checkStr_installfailed.length()))
  	            {
  	                // This line contains installation failed message
  	                res = true;
  	                WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
   		                          METHOD, "DEBUG_MAX:Install failed message: " + line);  	                
  	                // The first match in any line stops the scan of all remaining lines.
  	                break outerLoop;
  	            }
  	       }

  		   for (int startPos1 = 0; startPos1 <= (line.length() - checkStr_canceled.length()); startPos1++)
  	       {
  	            if (line.regionMatches(startPos1, checkStr_canceled, 0, checkStr_canceled.length()))
  	            {
  	                // This line contains installation canceled message
  	                res = true;
  	                WASlog.writeTrace(LogLevel.DEBUG_MAX, this,
  		                              METHOD, "DEBUG_MAX:Install canceled message: " + line);
  	                break outerLoop;
  	            }
  	       }
       }

	   // The whole text summary must equal a success text, ignoring case. A summary with any extra
	   // line stays failed, and either success variant gives false.
	   if(sumMessage != null && sumMessage.equalsIgnoreCase(checkStr_installedwithouterrors))
	   {
		   res = false;
		   WASlog.writeTrace(LogLevel.INFO, this,
  		                      METHOD, "Installed without errors message: " + sumMessage); 		   
	   }
	   if(sumMessage != null && sumMessage.equalsIgnoreCase(checkStr_installedwithouterrors_con))
	   {
		   res = false;
		   WASlog.writeTrace(LogLevel.INFO, this,
  		                      METHOD, "Installed without errors message continue: " + sumMessage); 		   
	   }
	   WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
	   return res;
	}   
}
