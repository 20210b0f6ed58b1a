/*
 * Prepares the install progress billboard panel. initializeUI switches the frame interior to
 * absolute positioning and refreshes the install navigator tree from the wizard's current bean. It
 * prints a note to standard output when the frame or the navigator control is absent. queryEnter
 * performs no work.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;

import java.awt.Container;

public class PanelBillboardProgressPanel 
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
    	    // The navigator is found by the control name "InstallNavigator", the same name the
    	    // other panels here use.
    	    ISControl isControl = isFrame.getControl("InstallNavigator");
        	if (isControl != null)
        	{
				InstallNavigator navigator = (InstallNavigator)isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
    	    }
    	    else
    	    {
    	    	System.out.println("isControl is null");
    	    }
    	}   
    	else
    	{
    		System.out.println("isFrame is null");
    	}
   	}

   	/**
   	 * Entering the panel changes no state, so all setup happens in initializeUI.
   	 */
   	public void queryEnter(ISQueryContext context)
   	{
   			
   	}
}
