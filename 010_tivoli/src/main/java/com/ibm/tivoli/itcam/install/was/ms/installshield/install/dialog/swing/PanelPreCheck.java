/*
 * Builds the prerequisite-check page of the installer wizard inside the frame's shared interior
 * container, showing the text stored in the installer variable PREREQ_CHECK_INFO. initializeUI
 * runs when the page opens. It refreshes the navigator tree, replaces the container's contents
 * with one read-only text area, hides Back, and enables Next only while
 * MSPrereqCheckCondition.PRE_ERROR_CODE is at most 1. queryExit returns the container to a null
 * layout on leaving.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.installshield.condition.MSPrereqCheckCondition;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.ui.controls.swing.SwingHtmlControl;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * This is the displayed panel for pre-checkup
 * 
 */
public class PanelPreCheck {

	static final String CTL_MESSAGES = "PreErrMsg";

	private static final String NEXT_BUTTON = "next";

	private static final String BACK_BUTTON = "back"; 

	/**
	 * Loaded once, when the class initializes, so a missing bundle makes loading the class itself
	 * fail.
	 */
	static ResourceBundle msgBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	private SwingHtmlControl shc = null;

	private SwingText text = null;

	private JTextArea jtaExplain = null;

	public void initializeUI(ISDialogContext context) {	
		final String METHOD = "initializeUI";
		ISFrame isFrame = context.getISFrame();
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
		Container container = (Container)panel.getNativeComponent();

		container.setLayout(null);

		if ( isFrame!=null){
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if( isControl!=null ){
				InstallNavigator navigator = (InstallNavigator)isControl;
				// The tree is rebuilt from the wizard's current bean, and the navigator is then
				// hidden and shown again.
				navigator.refreshWizardTree( context.getWizard().getCurrentBean() );
				navigator.setVisible(false);
				navigator.setVisible(true);
			}else
				System.out.println("isControl is null");
		}else
			System.out.println("isFrame is null");
		
		// Drops whatever earlier panels left in the shared container before this page's text area
		// is added.
		container.removeAll();
		container.setLayout( new BorderLayout() );

		//add the explanation text
		int type = 1;
		this.jtaExplain = new JTextArea("");
		jtaExplain.setBorder(new EmptyBorder(5,5,5,5));
		try {
		 // Any exception in this block, including a missing button, is logged below and skips the
		 // remaining steps, so the text area can keep its empty text.
		 String msg = context.getServices().getISDatabase().getVariableValue("PREREQ_CHECK_INFO");
		 context.getISPanel();
			ISButton b = null;
			b = isFrame.getButton(BACK_BUTTON);
			b.setVisible(false);
			b = isFrame.getButton(NEXT_BUTTON);
			// Codes above 1 block moving forward: 2 disables Next, while 0 or 1 enables it.
			if (MSPrereqCheckCondition.PRE_ERROR_CODE > 1) {
				b.setEnabled(false);
			} else {
				b.setEnabled(true);
			}
		 jtaExplain.setText(msg);
		} catch (ServiceException e) {
			WASlog.writeTraceException( LogLevel.INFO, this, METHOD, null, e );
		}catch(Exception e){
			WASlog.writeTraceException( LogLevel.INFO, this, METHOD, null, e );
		}
		jtaExplain.setLineWrap(true);
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);
		// The text area is added even when the lookup failed, so the page may show an empty area.
		container.add(jtaExplain,BorderLayout.NORTH);
	}

	public void queryExit(ISDialogQueryContext context) {
				
		ISFrame isFrame = context.getISFrame();
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
		Container container = (Container)panel.getNativeComponent();
		container.setLayout(null);
	}
}
