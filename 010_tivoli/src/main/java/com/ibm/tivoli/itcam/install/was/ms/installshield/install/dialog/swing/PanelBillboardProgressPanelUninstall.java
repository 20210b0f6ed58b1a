/*
 * Prepares the uninstall progress billboard the same way as the install billboard. initializeUI
 * turns off the frame interior's layout manager and, when an InstallNavigator control exists,
 * rebuilds its wizard tree from the current bean.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.Container;

public class PanelBillboardProgressPanelUninstall 
{

	public static final String COPYRIGHT =
	        "OCO Source Materials\n" +
	        "\n" +
	        "Licensed Materials - Property of IBM\n" +
	        "\n" +
	        "5724-C02\n" +
	        "\n" +
	        "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n" +
	        "\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	     
		public void initializeUI(ISDialogContext context)
	   	{
	   		ISFrame isFrame = context.getISFrame();
	   		
	   		// lay out the frame interior without a layout manager
		    SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
		    Container c = (Container)panel.getNativeComponent();
			c.setLayout(null);
			
	  		if (isFrame != null)
	   	    {
	    	    ISControl isControl = isFrame.getControl("InstallNavigator");
	        	// A missing navigator is passed over without any output, unlike the install
	        	// billboard.
	        	if (isControl != null)
	        	{
					InstallNavigator navigator = (InstallNavigator)isControl;
					navigator.refreshWizardTree(context.getWizard().getCurrentBean());
	    	    }
	    	    
	    	}   
	   	}	
}
