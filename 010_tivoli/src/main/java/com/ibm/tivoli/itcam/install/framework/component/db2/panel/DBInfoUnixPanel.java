/*
 * Panel in which the user picks either installing a new DB2 or using an existing database server.
 * Two radio buttons sit in a titled box, with the sub-panel for the chosen option below them. The
 * initial choice comes from install settings and wizard properties. register stores the buttons in
 * the shared SwingComponentRegistry under NEW_DB and EXISTING_DB; registerChild and update read
 * them back and hand off to the selected sub-panel, and update also writes the NEW_DB and
 * EXISTING_DB wizard properties.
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

public class DBInfoUnixPanel extends JPanel implements ActionListener{
	
	private String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";
	  public   static final String COPYRIGHT = 
	        "OCO Source Materials\n" +
	        "\n" +
	        "Licensed Materials - Property of Example Vendor\n" +
	        "\n" +
	        "5724-C02\n" +
	        "\n" +
	        "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
	        "\n" +
	        "US Government Users Restricted Rights - Use, duplication or\n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";	
	
	  
	/**
	 * These literals equal the action commands set on the buttons. actionPerformed compares by
	 * identity, which matches because identical compile-time string literals are the same interned
	 * object.
	 */
	private static final String NDB = "Install new DB2";
	private static final String EDB = "Use the existing Database server";
	  
	private static final int FIELD_WEIGHT_OF_X = 100;
	  
	private NewDB2InfoUnixPanel panel1=null;
	private ExistingDBInfoPanel panel2=null;
	  
	private GridBagUtil gbu = new GridBagUtil();
	  
	/**
	 * pane holds RadioPane at grid row 0 and the current sub-panel at row 1.
	 */
	private JPanel pane=null, RadioPane=null;
	private JLabel lDBinfo=null;
	private JRadioButton  newDBButton=null,existingDBButton=null;
	private ButtonGroup group=null;  
	  
	private SwingComponentRegistry scReg =
	    SwingComponentRegistry.getInstance();
	  
	private EmptyBorder border2 = new   EmptyBorder(2,2,2,2);
	
    public DBInfoUnixPanel(WizardBean currentBean) {

        super(new BorderLayout());
        
        setBorder(new   EmptyBorder(5,5,5,5));
        //create the sub-panels
        RadioPane = new JPanel();
        
	    Border lb = LineBorder.createGrayLineBorder();
	    
	    TitledBorder tb = new TitledBorder(lb, 
	    		currentBean.resolveString(new StringBuffer().append("$L(")
		        .append(messageBundle).append(", DatabaseInformation").append(")").toString()), 
			    TitledBorder.LEFT, TitledBorder.TOP);
	    tb.setTitleFont(new Font("SansSerif", Font.BOLD, 12));

	    RadioPane.setBorder(new   CompoundBorder(tb, border2));
        RadioPane.setLayout(new GridBagLayout());  
        
        // Both sub-panels are built up front, and switching only swaps which one is inside pane,
        // so values typed into either are kept across switches.
        panel1 = new NewDB2InfoUnixPanel(currentBean);         
        panel2 = new ExistingDBInfoPanel(currentBean); 
     
        pane = new JPanel();        
        pane.setLayout(new GridBagLayout()); 
        
        // Both default to "false", and these defaults remain if reading the settings throws;
        // either value being "false" disables the new-DB2 option.
        String canInstallDB2 = "false";
        String dbTableSelected = "false";
        // Judge whether can install DB2 locally
        try{
        	canInstallDB2 =  InstallContext.getSettingValue("PREC_DB2_CAN_INSTALL");
        	dbTableSelected =  InstallContext.getSettingValue("dbInstall");
        }
        catch(Exception e){}

      lDBinfo=new JLabel(currentBean.resolveString(
  		new StringBuffer().append("$L(")
		        .append(messageBundle).append(", DatabaseInformation").append(")").toString()));

      boolean isNewDB2=ISDBOper.isISPropertyTrue(currentBean, "NEW_DB");
      
      boolean isBasic=ISDBOper.isISPropertyTrue(currentBean, "IS_BASIC_EDITION");
      
      
      
      newDBButton=new JRadioButton(currentBean.resolveString(
      		new StringBuffer().append("$L(")
            .append(messageBundle).append(", InstallNewDB2").append(")").toString()
      		));
      newDBButton.setMnemonic(KeyEvent.VK_B);
      newDBButton.setActionCommand("Install new DB2");
      
      // Example: not basic, PREC_DB2_CAN_INSTALL "true", dbInstall "true" and NEW_DB false leaves
      // new unselected and existing selected, so panel2 is drawn. In the basic edition new is
      // selected and existing is disabled.
      if(isBasic) newDBButton.setSelected(true);
      else if (canInstallDB2.equalsIgnoreCase("false") || dbTableSelected.equalsIgnoreCase("false") ) {
      	isNewDB2=false;
      	newDBButton.setEnabled(false);
      }
      else newDBButton.setSelected(isNewDB2);
      
      existingDBButton=new JRadioButton(currentBean.resolveString(
      		new StringBuffer().append("$L(")
            .append(messageBundle).append(", UseExistingDB").append(")").toString()
      		));
      existingDBButton.setMnemonic(KeyEvent.VK_C);
      existingDBButton.setActionCommand("Use the existing Database server");
      if(isBasic) existingDBButton.setEnabled(false);
      else existingDBButton.setSelected(!isNewDB2);
      
      group = new ButtonGroup();
      group.add(newDBButton);
      group.add(existingDBButton);
      
      newDBButton.addActionListener(this);
      existingDBButton.addActionListener(this);
      
      if(isBasic){
          drawComponents(panel1); 	  
      } else {
      	if(isNewDB2){
      		      drawComponents(panel1);
      	}
          else{
              drawComponents(panel2); 	  
          }
      }

    }
    
    /**
     * Places the buttons at rows 1 and 2 of RadioPane, then RadioPane and the given sub-panel into
     * pane. Adding a component that is already in a container moves it, so repeated calls do not
     * duplicate the buttons.
     */
    private void drawComponents(JPanel panel){    	
        int row = 0;
        
        row++;

	    RadioPane.add(newDBButton, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
        
        row++;

	    RadioPane.add(existingDBButton, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
	    
        row=0;

	    pane.add(RadioPane, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));

	    RadioPane.validate();
        
	    row++;
	    
	    pane.add(panel, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));	    
	    
	    add(pane, BorderLayout.NORTH);    	
    }
    
    /**
     * removeAll drops both RadioPane and the old sub-panel from pane; drawComponents re-adds them
     * with the other sub-panel, and revalidate redoes the layout.
     */
    public void actionPerformed(ActionEvent e) {
    	String cmdString = e.getActionCommand();
    	if (cmdString == EDB)
    	{
    		pane.removeAll();
    		System.out.println("change to Existing Database");

    		drawComponents(panel2);
    	}
        else {
        	pane.removeAll();
        	System.out.println("change to New DB2 Database");
        	
        	drawComponents(panel1);
        }
        
        pane.revalidate();
    }

    /**
	   * add swing component to swing component registry.
	   * 
	   */
	  public void register() {
	    // Registers this panel's buttons so that registerChild and update, which read these keys
	    // back, find them.
	    scReg.putSwingComponent("NEW_DB", newDBButton);
	    scReg.putSwingComponent("EXISTING_DB", existingDBButton);	 
	  }
	  
	  /**
	   * add sub compnent to swing component registry.
	   * 
	   */
	public void registerChild(){		 	
		// The buttons are re-read from the registry, so register must have run first; only the
		// selected option's sub-panel registers its own components.
		newDBButton=(JRadioButton) scReg.getComponent("NEW_DB");
	    existingDBButton=(JRadioButton) scReg.getComponent("EXISTING_DB");
	    
	    if(newDBButton.isSelected()) {
	      panel1.register();
	    }
	    else if(existingDBButton.isSelected()){
	      panel2.register();
	      panel2.registerChild();
	    }
	    
	  }
	  
	  /**
	   * update the swing component values to installshield.
	   * 
	   */
	  public boolean update(WizardBean w) {
	    // If neither button is selected, nothing is written and true is returned; otherwise the
	    // result is the selected sub-panel's update result.
	    newDBButton=(JRadioButton) scReg.getComponent("NEW_DB");
	    existingDBButton=(JRadioButton) scReg.getComponent("EXISTING_DB");
	    
	    if(newDBButton.isSelected()) {
	      ISDBOper.setISproperty(w, "NEW_DB", "true");
	      ISDBOper.setISproperty(w, "EXISTING_DB", "false");
	      return panel1.update(w);
	    }
	    else if(existingDBButton.isSelected()){
	      ISDBOper.setISproperty(w, "NEW_DB", "false");
	      ISDBOper.setISproperty(w, "EXISTING_DB", "true");
	      return panel2.update(w);
	    }
	    return true;
	  }
	  
	  /**
	   * Create and show an empty test frame.
	   */
	  static private void createAndShowGUI() {
	    //Create and set up the window.
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    JDialog.setDefaultLookAndFeelDecorated(true);
	    
	    JFrame frame = new JFrame("Install The Managing Server, Version6.1");
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	      
	    //Display the window.
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    // The frame still has zero size before pack, so this places its top-left corner at the
	    // screen center, e.g. (640, 512) on a 1280x1024 screen.
	    int x = (int)((d.getWidth() - frame.getWidth())/2);
	    int y = (int)((d.getHeight() - frame.getHeight())/2);
	    frame.setLocation(x, y);
	    frame.setVisible(true);
	    frame.pack();
	    frame.setVisible(true);
	  }
	  
	  /**
	   * Test entry point that builds the empty frame on the event-dispatch thread.
	   */
	  public static void main(String[] args) {
	    //Schedule a job for the event-dispatching thread:    
	  
	    SwingUtilities.invokeLater(new Runnable() {
	      public void run() {
	        createAndShowGUI();
	      }
	    });
	    

	  }
    

}
