/*
 * Builds a wizard panel that lets the user choose between installing a new DB2 database and using
 * an existing database server, and shows the matching details sub-panel below the choice. The
 * constructor reads wizard properties and install settings to decide which radio button is
 * selected or disabled and which sub-panel appears first. The radio buttons' action events swap
 * the sub-panel in place. register must run before registerChild and update, because those two
 * read the radio buttons back from the shared component registry under the keys register stores
 * them with. update writes the choice to the NEW_DB and EXISTING_DB properties, then returns the
 * result of the visible sub-panel's own update.
 */
package com.ibm.tivoli.itcam.install.framework.component.db2.panel;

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

import javax.swing.ButtonGroup;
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

public class DBInfoWinPanel extends JPanel implements ActionListener {
    public static final String COPYRIGHT = 
		"OCO Source Materials\n\n" +
		"Licensed Materials - Property of Acme Systems\n\n" +
		"5724-C02\n\n" +
		"(C) Copyright Acme Systems 2003, 2006  All Rights Reserved.\n\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n";
    
    /**
     * Bundle name placed inside the "$L(bundle, key)" strings that the wizard bean resolves into
     * localized text.
     */
    private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	// Define your variables here
    private static final String NDB = "Install new DB2"; 
    private static final String EDB = "Use the existing Database server";
    private NewDB2InfoWinPanel panel1 = null;
    private ExistingDBInfoPanel panel2 = null;
    private GridBagUtil gbu = new GridBagUtil();
    private JPanel pane = null;
    private JPanel RadioPane = null;
    private JLabel lDBinfo = null;
    private JRadioButton newDBButton = null;
    private JRadioButton existingDBButton  = null;
    private ButtonGroup group = null;
    private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
	/**
	 * Two-pixel padding placed inside the titled border around the radio group.
	 */
	private EmptyBorder border2 = new EmptyBorder(2, 2, 2, 2);

    public DBInfoWinPanel (WizardBean currentBean) { 
		super(new BorderLayout());
		this.setBorder(new EmptyBorder(5, 5, 5, 5));		
		pane = new JPanel();
		pane.setLayout(new GridBagLayout());
		RadioPane = new JPanel();
        //radio
		Border lb = LineBorder.createGrayLineBorder();
		// The titled border's caption is the localized DatabaseInformation text.
		TitledBorder tb = new TitledBorder(lb, currentBean.resolveString("$L(" + messageBundle + ", DatabaseInformation)"), TitledBorder.LEFT, TitledBorder.TOP);
		tb.setTitleFont(new Font("SansSerif", Font.BOLD, 12));
		RadioPane.setBorder(new CompoundBorder(tb, border2));
		RadioPane.setLayout(new GridBagLayout());
		//create database information panels at the same time
		panel1 = new NewDB2InfoWinPanel(currentBean);
		panel2 = new ExistingDBInfoPanel(currentBean);
		
		lDBinfo = new JLabel(currentBean.resolveString("$L(" + messageBundle + ", DatabaseInformation)"));
		// Starting choice comes from the NEW_DB property; the settings checks below may override
		// it.
		boolean isNewDB2 = ISDBOper.isISPropertyTrue(currentBean, "NEW_DB");		
		boolean isBasic = ISDBOper.isISPropertyTrue(currentBean, "IS_BASIC_EDITION");
		// Both settings default to "false", so if they cannot be read the new-DB2 option ends up
		// disabled.
		String canInstallDB2 = "false";
		String dbTableSelected = "false";
		try{
			canInstallDB2 = InstallContext.getSettingValue("PREC_DB2_CAN_INSTALL");
			dbTableSelected = InstallContext.getSettingValue("dbInstall");
		}
		catch(Exception e){
			// settings unavailable: keep the "false" defaults
		}

		newDBButton = new JRadioButton(currentBean.resolveString("$L(" + messageBundle + ", InstallNewDB2)"));
		newDBButton.setMnemonic(KeyEvent.VK_B);
		newDBButton.setActionCommand(NDB);
		// Basic edition forces the new-DB2 choice; the existing-database button is disabled
		// further down.
		if(isBasic)
			newDBButton.setSelected(true);
		else{
			// Either setting equal to "false" in any letter case disables the new-DB2 option and
			// clears isNewDB2. For example, PREC_DB2_CAN_INSTALL "TRUE" with dbInstall "False"
			// leaves existing database selected.
			if(canInstallDB2.equalsIgnoreCase("false") || dbTableSelected.equalsIgnoreCase("false")){
				isNewDB2 = false;
				newDBButton.setEnabled(false);
			}
			else
				newDBButton.setSelected(isNewDB2);
		}
		
		existingDBButton  = new JRadioButton(currentBean.resolveString("$L(" + messageBundle + ", UseExistingDB)"));
		existingDBButton.setMnemonic(KeyEvent.VK_C);
		existingDBButton.setActionCommand(EDB);
		// Outside basic edition, exactly one of the two buttons is selected, because existing is
		// set to the opposite of isNewDB2.
		if(isBasic)
			existingDBButton.setEnabled(false);
		else
			existingDBButton.setSelected(!isNewDB2);
		
		//Group the radio buttons.
        group = new ButtonGroup();
        group.add(newDBButton);
        group.add(existingDBButton);
        //Register a listener for the radio buttons.
        newDBButton.addActionListener(this);
        existingDBButton .addActionListener(this);
		
		//add all the elements to the panel
		if(isBasic)
			drawComponents(panel1);
		else{
			if(isNewDB2)
				drawComponents(panel1);
			else
				drawComponents(panel2);
		}       
	}
	//	Create a method to draw required layout for panel
	private void drawComponents(JPanel panel){
		// Radio buttons go in rows 1 and 2 of the bordered group. The group goes in row 0 of pane
		// and the chosen sub-panel in row 1, so the sub-panel always sits below the choice.
		int row = 0;		
		row++;				
		RadioPane.add(newDBButton, gbu.constrain_Label(row));
		row++;				
		RadioPane.add(existingDBButton, gbu.constrain_Label(row));
		row = 0;		
		pane.add(RadioPane, gbu.constrain_Label(row));	
		row++;
		pane.add(panel, gbu.constrain_Label(row));		
		
		// BorderLayout keeps one component per region, so adding pane again on each redraw does
		// not stack copies.
		this.add(pane, BorderLayout.NORTH);		
	}
    /** Listens to the radio buttons. */
    public void actionPerformed(ActionEvent e) {
    	String cmdString = e.getActionCommand();    	
        if (cmdString == EDB){
        	//change to Existing Database panel
            pane.removeAll();
        	System.out.println("change to Existing Database");
            drawComponents(panel2);
        }else{
        	//change to New DB2 Database panel
            pane.removeAll();
            System.out.println("change to New DB2 Database");
            drawComponents(panel1);
        }
        // Revalidate is needed so the layout is recomputed after components were removed and
        // added.
        pane.revalidate();
    }

    /**
     * Publishes both radio buttons under NEW_DB and EXISTING_DB for registerChild and update to
     * look up later.
     */
    public void register() {
        //	Define any code you may want to run
        // 	when panel is first loaded.
    	scReg.putSwingComponent("NEW_DB", newDBButton);
    	scReg.putSwingComponent("EXISTING_DB", existingDBButton);        
    }
    public void registerChild(){
    	//register new/existing DB2 panel
    	newDBButton = (JRadioButton)scReg.getComponent("NEW_DB");
    	existingDBButton = (JRadioButton)scReg.getComponent("EXISTING_DB");
    	// Only the selected option's sub-panel is registered; the existing-database panel also
    	// registers its children.
    	if(newDBButton.isSelected()){
            panel1.register();
    	}else if(existingDBButton.isSelected()){
    		panel2.register();
    		panel2.registerChild();
    	}
    }
    
	//	 Implement update method
	public boolean update(WizardBean w) {
		//commit new/existing DB2 value here
		newDBButton = (JRadioButton)scReg.getComponent("NEW_DB");
    	existingDBButton = (JRadioButton)scReg.getComponent("EXISTING_DB");
    	// The two properties are always written as opposites, and the result is whatever the
    	// chosen sub-panel's update returns.
    	if(newDBButton.isSelected()){
            ISDBOper.setISproperty(w, "NEW_DB", "true");
            ISDBOper.setISproperty(w, "EXISTING_DB", "false");
            return panel1.update(w);
    	}else if(existingDBButton.isSelected()){
            ISDBOper.setISproperty(w, "NEW_DB", "false");
            ISDBOper.setISproperty(w, "EXISTING_DB", "true");
    		return panel2.update(w);
    	}
		// If neither button is selected, no property is written and update reports success.
		return true;
	}

	//******************************************************
	//	The following methods are for testing only.
	//	They can be deleted before panel is added to 
	//	component
	//******************************************************

    /**
     * Create the GUI and show it.  For thread safety,
     * this method should be invoked from the
     * event-dispatching thread.
     */
    private static void createAndShowGUI() {
        //Make sure we have nice window decorations.
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        
        //Create and set up the window.
        JFrame frame = new JFrame("Install The Managing Server, Version6.1");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize(); 
        // Centers the frame on screen; for example, a 1280-pixel-wide screen and a 400-pixel frame
        // give x = (1280 - 400) / 2 = 440.
        int x = (int)(( d.getWidth()-frame.getWidth())/2.0d);
        int y = (int)(( d.getHeight()-frame.getHeight())/2.0d);
        frame.setLocation(x,y);                
        
        //Display the window.
        frame.setVisible(true);
        frame.pack();
        frame.setVisible(true);
    }	
	public static void main(String args[]){
        // The window is built on the event-dispatch thread, as createAndShowGUI requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
        // Prints the OS version, or "unknown" when the property is absent.
        String OSARCH = System.getProperty("os.version", "unknown");
        System.out.println(OSARCH);
	}
}
