/*
 * Shows a wizard panel where the user picks between installing a new WebSphere Application Server
 * and using an existing one, with the matching detail panel (NewWASInfoPanel or the shared
 * WasDiscoveryPanel) below two radio buttons. The constructor reads install-context settings and
 * installer properties to decide which buttons are enabled and selected and which detail panel
 * appears first. actionPerformed swaps the detail panel when a button is clicked. register puts
 * both buttons in the shared SwingComponentRegistry, and registerChild, update and queryExit fetch
 * them back by key, so register must run first. update writes the choice to installer properties
 * and leaves the final answer to the chosen detail panel.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

public class WASInfoPanel  extends  JPanel
implements ActionListener {

	public static final String COPYRIGHT =
		"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 " +
		" All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	/**
	 * Bundle name placed inside the "$L(bundle, key)" expressions that the wizard bean resolves
	 * into localized text.
	 */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
	private static final int FIELD_WEIGHT_OF_X    = 100;	
	private static final int TEXT_FIELD_WIDTH      = 13;
	private static final int TEXT_FIELD_WIDTH_WIDE = 22;
	
	private static final String LS = "\n";
	private static final String FS = File.separator;
	private JPanel pane = null;   
	/**
	 * Action commands set on the two buttons; actionPerformed tells the buttons apart by these
	 * values.
	 */
	private static final String NWAS = "Install New WAS";
	private static final String EWAS = "Use the existing WAS or other Web Application Servers";
	
	private NewWASInfoPanel      panel1 = null;
	private    WasDiscoveryPanel panel2 = null;
	
	private GridBagUtil gbu = new GridBagUtil();         
	
	private JLabel      lWASInfo         = null;
	
	private JPanel      radioPane        = null;
	private JRadioButton jrbNewWAS       = null;
	private JRadioButton jrbExistingWAS  = null;
	private ButtonGroup group        = null;
	
	/**
	 * Defaults kept when reading the settings fails: "true" leaves the new-WAS button enabled and
	 * makes the existing-WAS option the preselected one.
	 */
	private String canInstallWAS = "true";
	private String preWASExisting = "true";
	
	private ResourceBundle rBundle= ResourceBundle.getBundle(
    		"com.ibm.tivoli.transperf.install.CynMessages");
	private       SwingComponentRegistry scReg   = SwingComponentRegistry.getInstance();
	private EmptyBorder     border2   = new EmptyBorder( 2, 2, 2, 2 );	
    public WASInfoPanel(WizardBean currentBean){
    	super( new BorderLayout() ); 

    	setBorder(new EmptyBorder( 5, 5, 5, 5 ) );
    	
    	// panel border
    	radioPane = new JPanel();
    	Border lb = LineBorder.createGrayLineBorder();
    	TitledBorder tb = new TitledBorder( lb, currentBean.resolveString("$L(" + messageBundle + ", WebSphereApplicationServerInformation)"), TitledBorder.LEFT, TitledBorder.TOP );
    	tb.setTitleFont(new Font( "SansSerif", Font.BOLD, 12 ) );
    	radioPane.setBorder(new CompoundBorder( tb, border2) );  
    	radioPane.setLayout(new GridBagLayout());
    	
    	// panel    	
    	pane = new JPanel();
    	pane.setLayout(new GridBagLayout()); 

    	panel1 = new NewWASInfoPanel(currentBean);
    	panel2 = WasDiscoveryPanel.getInstance(currentBean);
    	
    	try{
    		// If the first lookup throws, the second is skipped, so PRE_WAS_EXISTING keeps its
    		// "true" default.
    		canInstallWAS = InstallContext.getSettingValue("PREC_WAS_CAN_INSTALL");    	
    		preWASExisting = InstallContext.getSettingValue("PRE_WAS_EXISTING");
		}catch(Exception ee){
		}

    	// title
    	lWASInfo = new JLabel(currentBean.resolveString("$L(" + messageBundle + ", WebSphereApplicationServerInformation)"));
    	
    	// New WAS or Exist WAS
    	jrbNewWAS = new JRadioButton(currentBean.resolveString("$L(" + messageBundle + ", InstallNewWAS)"));
    	jrbNewWAS.setMnemonic(KeyEvent.VK_B);
    	jrbNewWAS.setActionCommand(NWAS);
    	
    	// NEW_WAS may have been written by update on an earlier pass, which lets the panel restore
    	// the previous choice.
    	boolean isNewWAS = com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper.isISPropertyTrue(currentBean, "NEW_WAS");
    	boolean hasWAS = preWASExisting.equals("true");
    	boolean isBasic = com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper.isISPropertyTrue(currentBean, "IS_BASIC_EDITION");
    	
    	// Basic edition allows only a new install: the new button is selected here, the existing
    	// button is disabled below, and panel1 is drawn.
    	if ( isBasic ) {
    		jrbNewWAS.setSelected(true);
    	} else {
    		// A case-insensitive "false" disables the new option and forces isNewWAS false, so the
    		// later steps select existing WAS and draw panel2.
    		if ( canInstallWAS.equalsIgnoreCase("false") )
    		{
    			isNewWAS = false;    			
    			jrbNewWAS.setEnabled(false);
    		} else {
    			jrbNewWAS.setEnabled(true);
    		}
    	
    		// A detected existing WAS overrides the stored choice: with hasWAS true and NEW_WAS
    		// true, existing is still selected.
    		if ( hasWAS ) {
    			jrbNewWAS.setSelected(false);
    		} else {
    			jrbNewWAS.setSelected( isNewWAS );
    		}
    	}
    	
    	
    	jrbExistingWAS = new JRadioButton(currentBean.resolveString("$L(" + messageBundle + ", UseExistingWAS)"));
    	jrbExistingWAS.setMnemonic(KeyEvent.VK_C);
    	jrbExistingWAS.setActionCommand(EWAS);
    	
    	if ( isBasic) {
    		jrbExistingWAS.setEnabled(false);
    	} else { 
    		if ( hasWAS ) {
    			jrbExistingWAS.setSelected( true );
    		} else {
    			// Selected as the complement of isNewWAS, so outside basic edition exactly one
    			// button starts selected. Example: canInstallWAS "false", hasWAS false gives new
    			// disabled and unselected, existing selected, panel2 shown.
    			jrbExistingWAS.setSelected( !isNewWAS );
    		}
    	}
    	
    	// group button
    	group = new ButtonGroup();
    	group.add(jrbNewWAS);
    	group.add(jrbExistingWAS);

    	jrbNewWAS.addActionListener(this);
    	jrbExistingWAS.addActionListener(this);
    	
    	
    	// The detail panel chosen here follows the same branches as the button selection above, so
    	// the view starts consistent with the buttons.
    	if ( isBasic ) {
    		drawComponents(panel1);
    	} else {
    		if ( hasWAS ) {
    			drawComponents(panel2);
    		} else {
    			if( isNewWAS) {    		
    				drawComponents(panel1);
    			}
    			else {
    				drawComponents(panel2);
    			}
    		}
    	}
    }
    
    /**
     * Lays out the buttons in rows 1 and 2 of radioPane, then radioPane at row 0 and the given
     * detail panel at row 1 of pane. Adding a component that already has a parent moves it, so
     * repeated calls do not duplicate the buttons.
     */
    private void drawComponents( JPanel panel){
    	int row = 0;    	
    	row = row + 1;
    	radioPane.add(jrbNewWAS, gbu.constrain_Label(row));
    	row = row + 1;
    	radioPane.add(jrbExistingWAS, gbu.constrain_Label(row));    	
    	
    	row = 0;
    	pane.add(radioPane, gbu.constrain_Label(row));
    	
    	row = row + 1;
    	pane.add(panel, gbu.constrain_Label(row));
    	
    	// pane sits in the NORTH region of this BorderLayout panel, so it keeps its preferred
    	// height.
    	add(pane, BorderLayout.NORTH);
    }
    /**
     * Any command other than EWAS is treated as the new-WAS choice. pane is emptied before the
     * rebuild so only one detail panel is shown, and revalidate makes Swing lay out the swapped
     * content again.
     */
    public void actionPerformed(ActionEvent e){
    	String cmdString = e.getActionCommand();
        
    	if (cmdString == EWAS){
    		System.out.println("change to EXisting WAS");    		
    		pane.removeAll();
    		drawComponents(panel2);            
    	}
    	else{
    		System.out.println("change to NEW WAS");
    		pane.removeAll();
    		drawComponents(panel1);            
    	}
    	pane.revalidate();
    }
    
    /**
     * Publishes the buttons under the keys NEW_WAS and EXISTING_WAS; the methods below read them
     * back under those keys.
     */
    public void register(){
    	scReg.putSwingComponent("NEW_WAS", jrbNewWAS);
    	scReg.putSwingComponent("EXISTING_WAS", jrbExistingWAS);
    }

    /**
     * Replaces the button fields with the registered instances. Only the new-WAS path registers
     * the child panel's components.
     */
    public void registerChild(){
    	jrbNewWAS      = (JRadioButton) scReg.getComponent("NEW_WAS");
    	jrbExistingWAS = (JRadioButton) scReg.getComponent("EXISTING_WAS");
    	
    	if( jrbNewWAS.isSelected() ){
    		System.out.println("Select : New WAS Option");
    		panel1.register();
    	}else if( jrbExistingWAS.isSelected() ){
    		System.out.println("Select : Existing WAS Option");
    	}

    }
    /**
     * Sets PRE_WAS_EXISTING, the setting the constructor reads into hasWAS, to "false" before the
     * choice is recorded.
     */
    public boolean update(WizardBean w){
    	InstallContext.addSetting("PRE_WAS_EXISTING", "false");
    	    	
    	jrbNewWAS      = (JRadioButton) scReg.getComponent("NEW_WAS");
    	jrbExistingWAS = (JRadioButton) scReg.getComponent("EXISTING_WAS");
       	if( jrbNewWAS.isSelected() ){
    		// NEW_WAS and EXISTING_WAS are always written as an opposite pair. The result comes
    		// from the chosen detail panel, and it is true when neither button is selected.
    		ISDBOper.setISproperty(w, "NEW_WAS", "true");
    		ISDBOper.setISproperty(w, "EXISTING_WAS", "false");
    		return panel1.update(w);
    	}else if( jrbExistingWAS.isSelected() ){
    		ISDBOper.setISproperty(w, "NEW_WAS", "false");
    		ISDBOper.setISproperty(w, "EXISTING_WAS", "true");
    		return panel2.queryExit();
    	}
    	return true;
    }
    
    /**
     * A new install always allows leaving the page; the existing-WAS path needs the discovery
     * panel's approval.
     */
    public boolean queryExit(){
    	jrbNewWAS      = (JRadioButton) scReg.getComponent("NEW_WAS");
    	jrbExistingWAS = (JRadioButton) scReg.getComponent("EXISTING_WAS");
    	if( jrbNewWAS.isSelected() ){
    		return true;
    	}else if( jrbExistingWAS.isSelected() ){
    		return panel2.queryExit();
    	}
    	return true;
    }
    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        // Look-and-feel decorations must be set before the frames and dialogs they apply to are
        // created.
        JDialog.setDefaultLookAndFeelDecorated(true);
 
        //Create and set up the window.
        JFrame frame = new JFrame("Install The Managing Server, Version" + "6.1");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
        //Create and set up the content pane.
        JComponent newContentPane = new WASInfoPanel(null);
        newContentPane.setOpaque(true); 				//content panes must be opaque
        frame.setContentPane(newContentPane);
 
 
		// Get the screen size
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Determine the new location of the window
		int x	= (int) ((d.getWidth() - frame.getWidth()) / 2);
		int y	= (int) ((d.getHeight() - frame.getHeight()) / 2);
		// Move the window
		frame.setLocation(x, y);
        //Display the window.
       
        frame.setVisible(true);
        // pack sizes the frame to its content pane's preferred size.
        frame.pack();
        frame.setVisible(true);
        
    }
 
 
    /**
     * Standalone entry point; invokeLater runs the GUI build on the event dispatch thread.
     */
    public static void main(String[] args) {
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
    	
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }
}
