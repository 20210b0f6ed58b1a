/*
 * Lists the application servers found on a WebSphere node and records the one the user picks.
 * getInstance keeps one shared panel, and initializeUI builds its UI by running discovery. That
 * step takes WAS home and profile from WasDiscoveryPanel, host, SOAP port, credentials and
 * security flag from WasHostPortInfoPanel, and node name from WasTopologyPanel, then asks
 * WasDiscovery for server names. The names fill a single-selection list, and valueChanged copies
 * the selection into wasServerName, which other code reads through the getters. A null or empty
 * result shows an error and clears initSuccess instead of building the list.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasDiscovery;
import com.ibm.tivoli.itcam.install.framework.component.was.util.WasUtility;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class WasServerPanel extends JPanel
       implements ListSelectionListener 
       {

	public static final String COPYRIGHT =
			"OCO Source Materials\n\nLicensed Materials - Property of IBM\n\n5724-C02\n\n(C) Copyright IBM Corp. 2003, 2006 " +
			" All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
		
    private static final String FS = File.separator;
    private static final String LS = "\n";
		   
    ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
    
    private static final int FIELD_WEIGHT_OF_X    = 100;	
	private static final int TEXT_FIELD_WIDTH      = 15;
	private static final int TEXT_FIELD_WIDTH_WIDE = 28;
	
	private JPanel      pane             = new JPanel();
	private JTextArea   jtaExplain       = null;
	private JList       jlListBox        = null;  
    private JLabel      lDummy           = null; 
	
    private JScrollPane scrollPaneW      = null;
    
	private GridBagUtil gbu = new GridBagUtil();
	
	private static WasDiscovery wasDiscovery = WasDiscovery.getInstance();
	
	private String wasHost = "";
	private String wasHome = "";
	private String wasSoapPort = "";
	private String wasUser = null;
	private String wasPass = null;
	private boolean gsEnabled = false;
	
	private String wasProfileName = "";
	private String wasProfileHome = "";
	private String wasNodeName = "";
	private String wasServerName = "";
	private String veUser = "";
	
	/**
	 * Starts as one empty name; initialize replaces it with the discovery result.
	 */
	private String[] servers = {""};
	private WizardBean currentBean = null;
	/**
	 * Starts true; only a null or empty discovery result in initializeUI sets it false.
	 */
	private boolean initSuccess = true;
	private static WasServerPanel instance = null;
	/**
	 * Lazily created singleton: the wizard bean from the first call is kept, and beans passed in
	 * later calls are ignored.
	 */
	public static WasServerPanel getInstance(WizardBean w){
		if(null == instance){
				instance = new WasServerPanel(w);
		}
		return instance;
	}
	
	private WasServerPanel(WizardBean w){
		currentBean = w;
	}
	
	/**
	 * Runs server discovery through getDisplayInfo, so building the UI waits until the server
	 * query returns.
	 */
	public void initializeUI(){
		int row = 0;
		
		setLayout(new BorderLayout());
		pane.setLayout(new GridBagLayout());

		pane.add(jtaExplain  = new JTextArea(rBundle.getString("ServerDiscoveryInfoTitle") + LS),                gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X,       0, 2, 0, 1));
    	// Wrapped, read-only and transparent so the text area reads like a multi-line label.
    	jtaExplain.setLineWrap(true);
    	jtaExplain.setWrapStyleWord(true);
    	jtaExplain.setEditable(false);
    	jtaExplain.setOpaque(false);
 		// Row is advanced twice, so the list goes in row 2 and row 1 stays empty.
 		row = row + 1;
 		
		row = row + 1;
		String[] displayInfo = getDisplayInfo();
		if (displayInfo != null && displayInfo.length > 0){
			jlListBox  = new JList(displayInfo);
	   		jlListBox.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	   		// Fixed cell width of 15 * 10 = 150 pixels, with 12 rows visible before scrolling.
	   		jlListBox.setFixedCellWidth(TEXT_FIELD_WIDTH * 10);
	   		jlListBox.setVisibleRowCount(12);
	   		
	   		scrollPaneW = new JScrollPane(jlListBox);
	   	   	pane.add(scrollPaneW, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
	   		
	   	   	jlListBox.addListSelectionListener(this);
	   		// The listener is already attached, so preselecting index 0 fires valueChanged and
	   		// wasServerName holds the first server even if the user never clicks.
	   		jlListBox.setSelectedIndex(0);
		}else{
			// Without servers no list is built; pane is still added with only the explanation
			// text.
			InstallUtilities.showErrorMsg(currentBean.resolveString("$L(" + messageBundle + ", CYNCR8398E)"));
			initSuccess = false;
		}
	   	pane.doLayout();
	   	pane.validate();
		add(pane, BorderLayout.NORTH);	
	}
 	
	/**
	 * Gathers the connection values from other panels, then queries the servers, marking the
	 * wizard busy meanwhile. The full node name is passed to discovery, and only afterwards is the
	 * stored value shortened with getShortName, so getWasNodeName returns the short form.
	 */
	private void initialize(){
		final String METHOD = "initialize()";
		String result = "";
		currentBean.getWizard().getUI().setBusy();
		WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
		WasDiscoveryPanel wdp = WasDiscoveryPanel.getInstance(currentBean);
		wasHome = wdp.getWasHome();
		wasProfileHome = wdp.getProfileHome();
		wasProfileName = wdp.getProfileName();
		
		WasHostPortInfoPanel whpip = WasHostPortInfoPanel.getInstance(currentBean);
		wasHost = whpip.getWasHost();
		wasSoapPort = whpip.getWasSoapPort();
		wasUser = null;
		wasPass = null;
		gsEnabled = whpip.isGsEnabled();
		wasUser = whpip.getWasUser();
		wasPass = whpip.getWasPass();
		veUser = whpip.getVeUser();
		
		WasTopologyPanel wtp = WasTopologyPanel.getInstance(null);
		wasNodeName = wtp.getWasNodeName();
		
		servers = WasDiscovery.discoveryWasServers(wasHome, wasHost, wasSoapPort, wasUser, wasPass, wasNodeName);
		wasNodeName = WasUtility.getShortName(wasNodeName);

		// Joins the names with newlines for the console output and the trace exit record.
		for(int i = 0; i < servers.length; i++){
			result = result + servers[i] + LS;
		}
		System.out.println(result);
		currentBean.getWizard().getUI().clearBusy();
		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, result);
	}
	
	/**
	 * Runs discovery on each call; the result may be null or empty, which initializeUI checks.
	 */
	private String[] getDisplayInfo(){
		initialize();
		return servers;
	}
	
	/**
	 * No check on the selection is made here; leaving the page is always allowed.
	 */
	public boolean queryExit() {
		return true;
	}
	
	/**
	 * Only events from the server list are handled; the selected name is stored as is.
	 */
	public void valueChanged(ListSelectionEvent e){
		Object oSource = e.getSource();
		if(oSource == jlListBox){
			String value = (String)jlListBox.getSelectedValue();
			
			wasServerName = value;
			TMTPlog.writeTrace(LogLevel.DEBUG_MID, this, "valueChanged", "selected server name: " + value);
		}
	}
	
	/**
	 * The setters overwrite values that initialize gathered, and a later initialize call replaces
	 * them again.
	 */
	public boolean isGsEnabled() {
		return gsEnabled;
	}

	public void setGsEnabled(boolean gsEnabled) {
		this.gsEnabled = gsEnabled;
	}

	public String getWasHost() {
		return wasHost;
	}

	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	public String getWasNodeName() {
		return wasNodeName;
	}

	public void setWasNodeName(String wasNodeName) {
		this.wasNodeName = wasNodeName;
	}

	public String getWasPass() {
		return wasPass;
	}

	public void setWasPass(String wasPass) {
		this.wasPass = wasPass;
	}

	public String getWasServerName() {
		return wasServerName;
	}

	public void setWasServerName(String wasServerName) {
		this.wasServerName = wasServerName;
	}

	public String getWasSoapPort() {
		return wasSoapPort;
	}

	public void setWasSoapPort(String wasSoapPort) {
		this.wasSoapPort = wasSoapPort;
	}

	public String getWasUser() {
		return wasUser;
	}

	public void setWasUser(String wasUser) {
		this.wasUser = wasUser;
	}

	public String getWasHome() {
		return wasHome;
	}

	public void setWasHome(String wasHome) {
		this.wasHome = wasHome;
	}

	public String getWasProfileHome() {
		return wasProfileHome;
	}

	public void setWasProfileHome(String wasProfileHome) {
		this.wasProfileHome = wasProfileHome;
	}

	public String getWasProfileName() {
		return wasProfileName;
	}

	public void setWasProfileName(String wasProfileName) {
		this.wasProfileName = wasProfileName;
	}

	public String getVeUser() {
		return veUser;
	}

	public void setVeUser(String veUser) {
		this.veUser = veUser;
	}

	/**
	 * False after discovery returned no servers, so callers can tell that the list was never
	 * built.
	 */
	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void setInitSuccess(boolean initSuccess) {
		this.initSuccess = initSuccess;
	}

}
