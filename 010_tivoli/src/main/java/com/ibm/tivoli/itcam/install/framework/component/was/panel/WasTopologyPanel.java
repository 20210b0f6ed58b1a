/*
 * A singleton Swing wizard panel that lets the user pick one application server from a discovered
 * server topology. initializeUI first calls initialize, which reads install properties and keeps
 * the discovered servers on the configured SOAP port that are not already claimed. It then builds
 * a JTree whose node factory and tree listener are loaded by reflection, or shows an error text
 * and clears initSuccess when no server is left. Mouse clicks and the space key call changeState
 * on AppServerLeaf user objects, and remeberLastChoice preselects a leaf from a stored property.
 * queryExit takes the first selected leaf, joins its path with "/" and splits it into the cell,
 * node and server names that the getters expose, so it must run after initializeUI has built the
 * tree.
 */
package com.ibm.tivoli.itcam.install.framework.component.was.panel;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.ui.AppServerCellEditor;
import com.ibm.tivoli.itcam.install.was.ms.ui.AppServerCellRenderer;
import com.ibm.tivoli.itcam.install.was.ms.ui.AppServerLeaf;
import com.ibm.tivoli.itcam.install.was.ms.ui.DefaultTreeListener;
import com.ibm.tivoli.itcam.install.was.ms.ui.ICreateTreeNode;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Implements KeyListener so the tree can route space-key presses to keyPressed, where they change
 * the focused leaf's state.
 */
public class WasTopologyPanel extends javax.swing.JPanel implements KeyListener {
	public static final String COPYRIGHT = 
	  	 "OCO Source Materials\n" +
	  	 "\n" +
	  	 "Licensed Materials - Property of Example Corp\n" +
	  	 "\n" +
	  	 "5724-C02\n" +
	  	 "\n" +
	  	 "(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n" +
	  	 "\n" +
	  	 "US Government Users Restricted Rights - Use, duplication or\n" +
	  	 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";
    private static final String FS = java.io.File.separator;
    private static final String LS = "\n";
    
    /**
     * Loaded once per instance with the same base name as messageBundle; getString throws
     * MissingResourceException if a key is absent.
     */
    ResourceBundle rBundle = ResourceBundle
    .getBundle("com.ibm.tivoli.transperf.install.CynMessages"); 
    private String messageBundle="com.ibm.tivoli.transperf.install.CynMessages";
    private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
    /**
     * Horizontal weight passed to every constrainNW call, so both the text area and the scroll
     * pane stretch across the panel.
     */
    private final static int FIELD_WEIGHT_OF_X = 100;

    private javax.swing.JPanel pane = null;
	private javax.swing.JTextArea jtaExplain = null;
	private javax.swing.JTree jtTopology;
	private DefaultTreeListener dtl;
    private javax.swing.JScrollPane jspScroller;
    private GridBagUtil gbu = null;
    private int row = 0;

    /**
     * initialize sets this to null first and assigns it only when at least one server survives
     * filtering, so after initialize it is either null or non-empty.
     */
    private String[] servers = {""};
    private String wasHost = "";
    private String wasHome = "";
    private String wasSoapPort = "";
    /**
     * Unlike the other WAS settings these start as null and keep whatever ISDBOper returns.
     */
    private String wasUser = null; 
    private String wasPass = null;  
    private boolean gsEnabled = false;
    
    private String wasProfileName = "";
    private String wasProfileHome = "";
    private String veUser = "";
    /**
     * Set from WasTopology.isNdEnv on each initialize call.
     */
    private boolean nd = false;
    private String wasNodeName = "";
    private String wasCellName = "";
    private String wasServerName = "";
    /**
     * Slash-joined user-object path of the selected leaf, built by queryExit; it is null after a
     * queryExit that found no selected leaf.
     */
    private String longServerName = "";
    
    private WizardBean currentBean = null;
    /**
     * Defaults to true; initializeUI sets it to false when no server is available and back to true
     * after a successful build.
     */
    private boolean initSuccess = true;
    /**
     * Loaded by createNodes through Class.forName; the class needs a public no-argument
     * constructor and must implement ICreateTreeNode.
     */
    private String createTreeNodeClass = "com.ibm.tivoli.itcam.install.framework.component.common.panel.topology.CamTreeNode";
    /**
     * Loaded by getTreeListener; the class must extend DefaultTreeListener and have a public
     * constructor whose parameter types are exactly the runtime classes of the tree and panel
     * passed in.
     */
    private String treeListenerClass = "com.ibm.tivoli.itcam.install.framework.component.common.panel.topology.CamTreeListener";

    private static WasTopologyPanel instance = null;

    /**
     * Only the first call's WizardBean is stored; later calls return the same panel and ignore
     * their argument.
     */
    public static WasTopologyPanel getInstance(WizardBean w){
        if ( null==instance ){
            instance = new WasTopologyPanel(w);
        }
        return instance;
    }
    
    private WasTopologyPanel(WizardBean w) {
        this.currentBean = w;      
    }

    public void initializeUI() {
        // Clearing children lets initializeUI be called again when the panel is re-entered without
        // stacking a second pane.
        removeAll();
        // This local shadows the field; the explanation text goes in grid row 0 and the tree in
        // row 3.
        int row=0;
        setLayout(new BorderLayout());
        gbu = new GridBagUtil();
		pane = new javax.swing.JPanel();
		pane.setLayout(new java.awt.GridBagLayout());
        pane.removeAll();       

        // Must run before the check below, because it fills servers, which both the empty test and
        // createNodes use.
        this.initialize();
        
        // servers is null whenever discovery found nothing or every server was filtered out, which
        // is the case handled here.
        if ((this.servers==null)||(this.servers.length<=0)) {
            // Shows the message as a dialog and also places the same bundle text in the panel.
            InstallUtilities.showErrorMsg(currentBean.resolveString("$L("+messageBundle+", CYNCR9211E)"));
            String explainText = "NodeSelectionDCExplain";
			pane.add(jtaExplain = new javax.swing.JTextArea(rBundle
					.getString("CYNCR9211E")
					+ LS), gbu
					.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
							GridBagConstraints.HORIZONTAL, 0, 1));
			jtaExplain.setLineWrap(true);
			jtaExplain.setWrapStyleWord(true);
			jtaExplain.setEditable(false);
			jtaExplain.setOpaque(false);
			initSuccess = false;
        }
        else {
	        String explainText = "NodeSelectionDCExplain";
	        pane.add(jtaExplain = new javax.swing.JTextArea(rBundle
	                .getString("ServerDiscoveryInfoTitle")
	                + LS), gbu
	                .constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
	                        GridBagConstraints.HORIZONTAL, 0, 1));
	        jtaExplain.setLineWrap(true);
	        jtaExplain.setWrapStyleWord(true);
	        jtaExplain.setEditable(false);
	        jtaExplain.setOpaque(false);
	        // Moves the scroll pane down to grid row 3, leaving rows 1 and 2 empty.
	        row += 3;
	
	        DefaultMutableTreeNode top = createNodes();
	        jtTopology = new javax.swing.JTree(top);
	        
	        AppServerCellRenderer cellRend = new AppServerCellRenderer();
	    	// The editor shares the renderer instance, so edited and rendered cells draw the same
	    	// way.
	    	AppServerCellEditor cellEd = new AppServerCellEditor(jtTopology, cellRend);

	        jtTopology.setCellEditor(cellEd);
	        
	        jtTopology.addKeyListener(this);
	        jtTopology.addMouseListener(getMouseListener());
	        jtTopology.setCellRenderer(cellRend);
	        
	        // The listener receives the inner pane, not this panel; it is attached below for
	        // expansion, will-expand and selection events.
	        this.dtl = getTreeListener(jtTopology, pane);
	
	        jtTopology.addTreeExpansionListener(dtl);
	        jtTopology.addTreeWillExpandListener(dtl);
	        jtTopology.addTreeSelectionListener(dtl);
	        
	        jspScroller = new javax.swing.JScrollPane(jtTopology);

	        jspScroller.setOpaque(true);
	        pane.add(jspScroller, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, GridBagConstraints.HORIZONTAL, 0,1));
	        
	        // Must follow building the tree; it notifies expansion listeners, including dtl, for
	        // every leaf path.
	        expendedNode(top, jtTopology);
	        // Runs last so the preselection applies to the final tree model.
	        remeberLastChoice();
	        
	        initSuccess = true;
        }
        
        pane.validate();
        // Placed in the NORTH region of the BorderLayout so the pane keeps its preferred height.
        add(pane, "North");
    }
    
    /**
     * Reads connection and profile settings from install properties, discovers servers under the
     * profile home that use the configured SOAP port, and stores the full names of those not
     * already claimed.
     */
    private void initialize() {
        final String METHOD="initialize()";
        String result ="";
        this.servers=null;
        currentBean.getWizard().getUI().setBusy();
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        this.wasHome = ISDBOper.getISPropertyValue(this.currentBean, "WAS_BASEDIR");
        this.wasProfileHome = ISDBOper.getISPropertyValue(this.currentBean, "WAS_PROFILEHOME");
        this.wasProfileName = ISDBOper.getISPropertyValue(this.currentBean, "WAS_PROFILENAME");
        this.wasHost = ISDBOper.getISPropertyValue(this.currentBean, "WAS_HOSTNAME");
        this.wasSoapPort = ISDBOper.getISPropertyValue(this.currentBean, "WAS_SOAP_PORT");
        this.gsEnabled = ISDBOper.isISPropertyTrue(this.currentBean, "WAS_SECURITY_ENABLED");
        this.wasUser = ISDBOper.getISPropertyValue(this.currentBean, "WAS_USER");
        this.wasPass = ISDBOper.getISPropertyValue(this.currentBean, "WAS_USER_PWD");        
        this.veUser= ISDBOper.getISPropertyValue(this.currentBean, "ITCAM_SYS_USERS");
        WasTopology wt = new WasTopology(this.wasProfileHome);
        nd = wt.isNdEnv();
        
        Vector wsList = wt.getAppServersBySoapPort(this.wasSoapPort);
        Vector newList = new Vector();
        // A null or empty discovery result leaves servers null, which initializeUI treats as no
        // server found.
        if(wsList!=null&&wsList.size()>0) {
        	for (int i=0;i<wsList.size();i++) {
    	    	WasServer ws = (WasServer)wsList.elementAt(i);
    	    	String wsAmhome = ws.getAmhome();
    	    	String veActive="true";
    	    	// veActive falls back to "true" when the setting is missing or reading it throws;
    	    	// it is re-read for each server.
    	    	try {
    	    		veActive = InstallContext.getSettingValue("veInstall");
        			if(veActive==null) veActive="true";
        		 }
    	    	catch (Exception e) {
    	    		veActive="true";
    	    	 }
    	        
    			// A server is skipped only when its amhome is non-blank and veActive is not
    			// "false". Example: amhome "/opt/am" with veInstall unset is skipped and logged;
    			// the same server with veInstall "false" is kept.
    			if((wsAmhome != null && wsAmhome.trim().length() > 0 )&&
    					!("false".equals(veActive))) {    				
    				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "The Server has been configured by other DC or MS. "+ws.getFullServerName());
    			}
    			else {
    				newList.add(ws.getFullServerName());
    			}
    		}
        	
        	// servers is assigned only here, so an all-skipped list keeps it null.
        	if(!newList.isEmpty()) {
        		this.servers = new String[newList.size()];
        		for(int i=0;i<newList.size();i++) {
        			this.servers[i]= (String)newList.elementAt(i);
        		}
        		
        		// Joins the names with LS for the trace message and the trace-exit value.
        		for(int i=0;i<this.servers.length; i++) {
    	    		result+=this.servers[i]+LS;
    	    	}
        		WASlog.writeTrace(LogLevel.INFO, this, METHOD, "Found Server : " + LS + result);
        	}
        }
        
        currentBean.getWizard().getUI().clearBusy();
        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,result);
    }
    
    /**
     * Walks every AppServerLeaf leaf, rebuilds its slash-joined path and calls changeState on the
     * one that matches the stored WAS_FULL_SERVERNAME. When there is exactly one server, it also
     * calls changeState on each non-matching leaf, so that single server ends up with one
     * changeState call either way.
     */
    private void remeberLastChoice() {
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) jtTopology.getModel()
                .getRoot();
        DefaultMutableTreeNode leafNode = null;
        if(root==null) return;
        String lastName = ISDBOper.getISPropertyValue(this.currentBean, "WAS_FULL_SERVERNAME");
        // A missing property becomes "", so the equals test below never compares against null.
        if(lastName==null) lastName = "";
        String sName="";
        for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode temp = (DefaultMutableTreeNode) e.nextElement();
            if(temp.isLeaf() && temp.getUserObject() instanceof AppServerLeaf) {
            	AppServerLeaf tmpLeaf = (AppServerLeaf)temp.getUserObject();
            	leafNode = temp;
                Object[] path = leafNode.getUserObjectPath();
                for(int i=0;i<path.length;i++) {
                    // The path runs from root to leaf; for user objects "A", "B", "C" this yields
                    // "A/B/C". Index 0 resets sName for each leaf.
                    if(i==0) sName = path[i].toString();
                    else sName+="/"+path[i].toString();
                }
                if(sName!=null&&sName.equals(lastName)) {
                    tmpLeaf.changeState();
             	}
                else {
                	if(servers!=null&&servers.length==1 ) {
                        tmpLeaf.changeState();
                	}
                }
            }
        }
    }
    
    /**
     * Returns false with a warning when no leaf is selected, otherwise the result of
     * parseCellNodeServerName. It needs jtTopology from initializeUI's success branch.
     */
    public boolean queryExit() {
        final String METHOD="queryExit";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        // Reset to null so the check below can tell that no selected leaf was found.
        longServerName = null;
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) jtTopology.getModel()
                .getRoot();
        DefaultMutableTreeNode leafNode = null;
        // Depth-first order decides which leaf wins when more than one is selected: the first
        // selected leaf with a non-empty path ends the loop.
        for (Enumeration e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode temp = (DefaultMutableTreeNode) e.nextElement();
            if(temp.isLeaf() && temp.getUserObject() instanceof AppServerLeaf) {
            	AppServerLeaf tmpLeaf = (AppServerLeaf)temp.getUserObject();
            	if (tmpLeaf.isSelected()) {
                	leafNode = temp;
                    Object[] path = leafNode.getUserObjectPath();
                    for(int i=0;i<path.length;i++) {
                        if(i==0) this.longServerName = path[i].toString();
                        else this.longServerName+="/"+path[i].toString();
                    }
                    if(this.longServerName!=null&&this.longServerName.length()>0) {
                        break;
                    }
            	}
            }
        }

        // Null only when no selected leaf was met; a selected leaf always replaces the null at
        // index 0.
        if(this.longServerName==null) {
        	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD, "User should select one server.");
            InstallUtilities.showWarningMsg(currentBean.resolveString("$L("+messageBundle+", ServerSelectExplain)"));
            return false;
        }

        WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD,this.longServerName);
        // A false result keeps the wizard on this panel when the name does not split into six
        // parts.
        return parseCellNodeServerName();
    }
    
    // The full name has six parts; cell, node and server are the 2nd, 4th and 6th
    private boolean parseCellNodeServerName() {
        // StringTokenizer drops empty tokens, so leading or doubled slashes are ignored. Example:
        // "cells/c1/nodes/n1/servers/s1" gives cell c1, node n1 and server s1.
        final String METHOD="parseCellNodeServerName()";
        StringTokenizer st = new StringTokenizer(this.longServerName, "/");
        // Any token count other than exactly six returns false without touching the name fields.
        if(st!=null&&st.countTokens()==6) {
        	st.nextToken();
        	this.wasCellName = st.nextToken();
        	// A token can still be whitespace only, such as " ", which trims to empty and fails;
        	// fields assigned before a failing part keep their new values.
        	if(this.wasCellName!=null&&this.wasCellName.trim().length()!=0) {
            	WASlog.writeTrace(LogLevel.INFO, this, METHOD,"WAS Cell Name : "+this.wasCellName);
        	}
        	else {
        		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Invalid WAS Server Name : "+this.longServerName);
        		return false;
        	}
        	
        	st.nextToken();
        	this.wasNodeName = st.nextToken();
        	if(this.wasNodeName!=null&&this.wasNodeName.trim().length()!=0) {
            	WASlog.writeTrace(LogLevel.INFO, this, METHOD,"WAS Node Name : "+this.wasNodeName);
        	}
        	else {
        		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Invalid WAS Server Name : "+this.longServerName);
        		return false;
        	}
        	
        	st.nextToken();
        	this.wasServerName = st.nextToken();
        	if(this.wasServerName!=null&&this.wasServerName.trim().length()!=0) {
            	WASlog.writeTrace(LogLevel.INFO, this, METHOD,"WAS Server Name : "+this.wasServerName);
        	}
        	else {
        		WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Invalid WAS Server Name : "+this.longServerName);
        		return false;
        	}
        }
        else {
        	WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,"Invalid WAS Server Name : "+this.longServerName);
        	return false;
        }    	
    	return true;
    }
    
    /**
     * Instantiates createTreeNodeClass by reflection and asks it to build the root from servers.
     * Any reflection or build exception, or an empty class name, yields a single node labelled
     * "ERROR" instead of throwing.
     */
    public DefaultMutableTreeNode createNodes() {
        final String METHOD="createNodes()";
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        if(createTreeNodeClass!=null&&createTreeNodeClass!="") {
    		try {
    	    	Class treeNodeClass = Class.forName(createTreeNodeClass);
    	        Class[] params = new Class[] { };
    	        Constructor treeNodeConstructor = treeNodeClass.getConstructor(params);
    	        Object[] args = new Object[] {};
    	        ICreateTreeNode root = (ICreateTreeNode)treeNodeConstructor.newInstance(args);
    	    	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    	        return root.createTreeNode(this.servers);        		
    		}
    		catch (Exception e) {
                e.printStackTrace();
                WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
                return new DefaultMutableTreeNode("ERROR");
    		}
        }
    	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
        return new DefaultMutableTreeNode("ERROR");
    }

    /**
     * Looks up a constructor matching the exact runtime classes of the given tree and panel, so a
     * subclass argument needs a matching constructor. Any failure falls back to a plain
     * DefaultTreeListener over the same tree and panel.
     */
    public DefaultTreeListener getTreeListener(JTree jtTopology, JPanel pane1) {
        final String METHOD="getTreeListener()";
    	WASlog.writeTraceEntry(LogLevel.DEBUG_MID, this, METHOD);
        if(treeListenerClass!=null&&treeListenerClass!="") {
    		try {
    	    	Class treeListener = Class.forName(treeListenerClass);
    	        Class[] params = new Class[] { jtTopology.getClass(), pane1.getClass() };
    	        Constructor treeListenerConstructor = treeListener.getConstructor(params);
    	        Object[] args = new Object[] { jtTopology, pane1 };
    	        DefaultTreeListener listener = (DefaultTreeListener)treeListenerConstructor.newInstance(args);
    	    	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
    	        return listener;        		
    		}
    		catch (Exception e) {
                e.printStackTrace();
                WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
                return new DefaultTreeListener(jtTopology, pane1);
    		}
        }
    	WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, METHOD);
        return new DefaultTreeListener(jtTopology, pane1);
    }

    public MouseListener getMouseListener() {
        final String METHOD="getMouseListener()";
        WASlog.writeTraceEntry(LogLevel.DEBUG_MID, "WasNodeSelectionPanelSwingImpl", METHOD);
    	MouseListener ml = new WasNodeMouseAdapter(this);
        WASlog.writeTraceExit(LogLevel.DEBUG_MIN, "WasNodeSelectionPanelSwingImpl", METHOD);
        return ml;
    }
    
    /**
     * Reads the outer panel's jtTopology and pane directly, so it only works after initializeUI
     * has built them.
     */
    static class WasNodeMouseAdapter extends MouseAdapter {

        private final WasTopologyPanel panel;

        WasNodeMouseAdapter(WasTopologyPanel panel) {
            this.panel = panel;
        }

        /**
         * getRowForLocation returns -1 when the press is off any row. A double click first
         * delivers a press with click count 1, so the leaf's state still changes once.
         */
        public void mousePressed(MouseEvent e) {
                int selRow =  panel.jtTopology.getRowForLocation(e.getX(), e.getY());
                TreePath selPath= panel.jtTopology.getPathForLocation(e.getX(), e.getY());
                if (selRow != -1) {
                	if (e.getClickCount() == 1) {
                		updateSingleClick(selRow, selPath);
                	} else if (e.getClickCount() == 2) {
                		updateDoubleClick(selRow, selPath);
                	}
                }
        }
        public void updateSingleClick(int row, TreePath path) {
            final String METHOD="updateSingleClick()";
            WASlog.writeTraceEntry(LogLevel.DEBUG_MID, "WasNodeSelectionPanelSwingImpl", METHOD);
        	// path is non-null here because mousePressed only calls this when the row lookup
        	// succeeded.
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        	if (node.isLeaf() && node.getUserObject() instanceof AppServerLeaf) {
        		AppServerLeaf leaf = (AppServerLeaf) node.getUserObject();
        		leaf.changeState();
        	}
        	// Repaints so the renderer redraws the leaf in its changed state.
        	panel.pane.repaint(); // force update
            WASlog.writeTraceExit(LogLevel.DEBUG_MIN, "WasNodeSelectionPanelSwingImpl", METHOD);
        }
        
        public void updateDoubleClick(int row, TreePath path) {
        	final String METHOD="updateDoubleClick()";
            WASlog.writeTraceEntry(LogLevel.DEBUG_MID, "WasNodeSelectionPanelSwingImpl", METHOD);
        	WASlog.writeTraceExit(LogLevel.DEBUG_MIN, "WasNodeSelectionPanelSwingImpl", METHOD);
        }
    }

    /**
     * Recurses to the leaves and fires one tree-expanded event per leaf path; inner nodes get no
     * event of their own. Example: root, cell, node and one server leaf give a single event with a
     * four-element path.
     */
    private void expendedNode(DefaultMutableTreeNode pNode, JTree tree) {
    	if(pNode==null) return ;
		int tChildCount = pNode.getChildCount();
		if(tChildCount>0) {
			for(int i=0;i<tChildCount;i++) {
				expendedNode((DefaultMutableTreeNode)pNode.getChildAt(i),tree);
			}
		}
		else {
			tree.fireTreeExpanded(new TreePath(pNode.getPath()));
			 
		}

    }
    
	public String getWasNodeName() {
		return wasNodeName;
	}

	public void setWasNodeName(String wasNodeName) {
		this.wasNodeName = wasNodeName;
	}

	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void setInitSuccess(boolean initSuccess) {
		this.initSuccess = initSuccess;
	}

	/**
	 * Null after a queryExit that found no selection, otherwise the joined path parsed into the
	 * cell, node and server names.
	 */
	public String getLongServerName() {
		return longServerName;
	}

	public void setLongServerName(String longServerName) {
		this.longServerName = longServerName;
	}

	public String getWasCellName() {
		return wasCellName;
	}

	public void setWasCellName(String wasCellName) {
		this.wasCellName = wasCellName;
	}

	public String getWasServerName() {
		return wasServerName;
	}

	public void setWasServerName(String wasServerName) {
		this.wasServerName = wasServerName;
	}

	/**
	 * Reflects the WAS_SECURITY_ENABLED property as read in initialize.
	 */
	public boolean isGsEnabled() {
		return gsEnabled;
	}

	public void setGsEnabled(boolean gsEnabled) {
		this.gsEnabled = gsEnabled;
	}

	public String getVeUser() {
		return veUser;
	}

	public void setVeUser(String veUser) {
		this.veUser = veUser;
	}
	
	public String getWasHome() {
		return wasHome;
	}

	public void setWasHome(String wasHome) {
		this.wasHome = wasHome;
	}

	public String getWasHost() {
		return wasHost;
	}

	public void setWasHost(String wasHost) {
		this.wasHost = wasHost;
	}

	public String getWasPass() {
		return wasPass;
	}

	public void setWasPass(String wasPass) {
		this.wasPass = wasPass;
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

	public boolean isNd() {
		return nd;
	}

	public void setNd(boolean nd) {
		this.nd = nd;
	}
    
	/**
	 * Remembers the node last used by the space key, so a later press with no tree selection acts
	 * on the same node.
	 */
	private DefaultMutableTreeNode selectedNode = null;

	/**
	 * Only the space key acts. The selected node, or the remembered one, is stored even when it is
	 * not a leaf, but changeState is called only on leaves holding an AppServerLeaf.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE)	{
			TreePath tp = jtTopology.getSelectionPath();
			DefaultMutableTreeNode node = null;
			if (tp != null) {
				node = (DefaultMutableTreeNode)tp.getLastPathComponent();
			}
			if(node==null) node = selectedNode;
			if( node==null ) {
				return;
			}
			this.selectedNode = node;
			if (node.isLeaf()) {
				Object o = node.getUserObject();
				if (!(o instanceof AppServerLeaf)) return;
				((AppServerLeaf)o).changeState();
			}
		}

	}

	/**
	 * Empty bodies satisfy KeyListener; only keyPressed reacts.
	 */
	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

}
