/*
 * Shows an explanation page when the wizard stops, with text chosen from the current wizard bean.
 * initializeUI refreshes the navigator, clears the frame interior, switches it to a BorderLayout
 * and places a read-only, word-wrapping text area at the top. When the user leaves, queryExit sets
 * the layout manager back to null, matching the absolute positioning the other panels expect.
 * Message text comes from the InstallMessages resource bundle, loaded when the object is
 * constructed.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.dialog.MessagePanel;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class PanelCancelDialog 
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


    /**
     * ResourceBundle.getBundle throws MissingResourceException if the bundle cannot be found, so
     * construction of this panel fails in that case.
     */
    private final ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");	 
                        
	/**
	 * Recreated on every initializeUI call and added as the only component of the interior.
	 */
	private JTextArea jtaExplain = null; 
	
	/**
	 *
	 *  Prepares the dialog before it is shown: refreshes the navigator and
	 *  replaces the panel contents with the explanation text.
	 *
	 *  @param  context  a <code>ISDialogContext</code> object you can use to interact with
	 *                   the bean's dialog instance
	 */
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
        	if (isControl != null)
        	{
				InstallNavigator navigator = (InstallNavigator)isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
    	    }
    	}   					            			
          
    	// Clears the earlier controls so the explanation text is the only content shown.
    	c.removeAll();
		c.setLayout(new BorderLayout());

		WizardBean wb = context.getWizard().getCurrentBean();
		
		jtaExplain = new JTextArea("");
		jtaExplain.setBorder(new EmptyBorder(5, 5, 5, 5));
		// Both w32Admin and unixAdmin show BWMCR8272E, and the w32Admin branch also prints
		// BWMCR8273E to standard output. Other beans show MessagePanel's remote text when it is
		// set, or else empty text.
		if (wb.getBeanId().equals("w32Admin"))
		{
			System.out.print("w32Admin" + msgBundle.getString("BWMCR8273E"));
			jtaExplain.setText(msgBundle.getString("BWMCR8272E"));
		}
		else if (wb.getBeanId().equals("unixAdmin"))
		{
			jtaExplain.setText(msgBundle.getString("BWMCR8272E"));			
		}
		else if (MessagePanel.getRemoteText() != null)
		{
			jtaExplain.setText(MessagePanel.getRemoteText());
		}
		else
		{
			jtaExplain.setText("");
		}

		jtaExplain.setLineWrap(true);
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);
		c.add(jtaExplain, BorderLayout.NORTH);
		// Lays out the interior again so the newly added text area is sized and displayed.
		c.validate();
	}
	
	public void queryExit(ISDialogQueryContext context)
	{
  		ISFrame isFrame = context.getISFrame();
	    SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
	    Container c = (Container)panel.getNativeComponent();
		c.setLayout(null);
	}
}
