package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISOptionsContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Installation Wizard Panel - select the feature(s) to install.
 */
public class PanelChooseFeature implements KeyListener{
	public final static String COPYRIGHT="OCO Source Materials\n\n"+
			"Licensed Materials - Property of Sample Vendor\n\n"+
			"5724-C02\n\n"+
			"(C) Copyright Sample Vendor 2003, 2006  All Rights Reserved.\n\n"+
			"US Government Users Restricted Rights - Use, duplication or\n"+
			"disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n";

	private JPanel pane = new JPanel();
	private JTextArea jtaExplain = null;
	/**
	 * Static, so queryExitChooseFeature and keyPressed always see the tree built by the most
	 * recent listFeature call, shared by every instance of this panel.
	 */
	private static JTree tree = null;

	private static final int FIELD_WEIGHT_OF_X = 100;
	private static final int TEXT_FIELD_WIDTH_HOSTNAME = 20;
	private static final int TEXT_FIELD_WIDTH = 4;

	private static final String FS = File.separator;

	private GridBagUtil gbu = new GridBagUtil();

	private final ResourceBundle rBundle = ResourceBundle.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	private final String productURL = "/product.xml";
	
	private DefaultMutableTreeNode selectedNode = null;

	/**
	 * Initialize UI
	 * @param context ISDialogContext
	 */
	public void initializeUIChooseFeature(ISDialogContext context) {

		ISFrame isFrame = context.getISFrame();

		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();

		c.setLayout(null);
		
		if (isFrame != null)
		{
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if (isControl != null)
			{
				InstallNavigator navigator = (InstallNavigator) isControl;
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
			}
		}

		// UI components initialize here
		int row = 0;

		// The content pane goes to NORTH, so it keeps its preferred height at the top of the frame
		// instead of stretching to fill it.
		c.setLayout(new BorderLayout());
		gbu = new GridBagUtil();
		pane = new JPanel();
		pane.setBorder(new EmptyBorder(5,5,5,5));
		pane.setLayout(new GridBagLayout());
		
		// The description text is resolved with the product's displayName property.
		pane.add(jtaExplain = new JTextArea(context.resolveString("$L(com.installshield.product.i18n.ProductResources,FeaturePanel.description,$P(displayName))")), gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
		jtaExplain.setLineWrap(true);
		jtaExplain.setWrapStyleWord(true);
		jtaExplain.setEditable(false);
		jtaExplain.setOpaque(false);
		row++;
		
		JPanel featurePanel = listFeature(context, isFrame);
		pane.add(featurePanel, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
		
		c.add(pane,BorderLayout.NORTH);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, "initialize");
	}

	public void queryEnterChooseFeature(ISQueryContext context) {

	}

	/**
	 * Finish UI
	 * @param context ISDialogQueryContext
	 */
	public void queryExitChooseFeature(ISDialogQueryContext context) {
		final String METHOD = "queryExitChooseFeature()";

		WASlog.writeTraceEntry(LogLevel.DEBUG_MAX, this, METHOD);

		ISFrame frame = context.getISFrame();
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) frame
		.getFrameInterior();
		Container c = (Container) panel.getNativeComponent();
		c.setLayout(null);

		// The breadth-first walk also visits the root, whose user object is not an Instance, so
		// only feature nodes are stored.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	    Enumeration e = root.breadthFirstEnumeration();

        // Store the selection state of each feature
	    while (e.hasMoreElements()) {
	      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();

	      if (node.getUserObject() instanceof Instance)
	      {
		      Instance inst = (Instance)node.getUserObject();
		      
		      // Each feature's choice is stored under its bean id; listFeature reads these
		      // settings back when the panel is shown again.
		      InstallContext.addSetting(inst.beanId, inst.selected);
		      WASlog.writeTrace(LogLevel.DEBUG_MAX, this, METHOD, inst.beanId+":"+inst.selected);
	      }
	    }
	}

	/**
	 * Generate Option entries to response file
	 *
	 * @param aContext ISOptionsContext
	 */
	public void generateOptionsEntriesChooseFeature(ISOptionsContext aContext) {
		ProductTree tree = null;

		try
		{
			ProductService service = (ProductService) aContext.getService("productService");
			// Requests the same bean properties as listFeature.
			tree = service.getSoftwareObjectTree(productURL, new String[] { "active", "displayName", "visible" });
		}
		catch (ServiceException se)
		{
			LogUtils.getLog().logEvent(this, "err", se);
			return;
		}

		Vector entries = aContext.getOptionEntries();

		ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());

		// The bean returned by begin() is not itself processed; the loop stops when the iterator
		// hands back the end() bean.
		for (ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur))
		{
			ProductFeature feature = (ProductFeature)cur;

			String displayName = aContext.resolveString("$P(" + feature.getBeanId() + ".displayName)");

			String title = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources","FeaturePanel.oteTitle",new String[]{displayName});
			String doc = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources","FeaturePanel.oteDoc",new String[]{displayName,feature.getBeanId()});

			// Builds an entry such as "-P dbInstall.active=true".
			String option = "-P " + feature.getBeanId() + ".active=";

			// For value type 1 the value text comes from the WizardBean.valueStr resource instead
			// of the feature's current active state.
			if (aContext.getValueType() == 1)
			{
				option += LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","WizardBean.valueStr");
			}
			else
			{
				option += feature.isActive();
			}

			entries.addElement(new OptionsTemplateEntry(title,doc,option));
		}
	}

	
	/**
	 * Builds the panel holding the feature tree with a checkbox for each feature.
	 * @param context dialog context
	 * @param isFrame main frame
	 * @return the feature panel
	 */
	private JPanel listFeature(ISDialogContext context, ISFrame isFrame) {
		JPanel panel = new JPanel();
		
		ProductTree productTree = null;

		try
		{

			ProductService service = (ProductService)context.getService("productService");

			productTree = service.getSoftwareObjectTree(productURL, new String[] { "active", "displayName", "visible" });

			ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(productTree.getRoot());
			
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();

			for (ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur))
			{
				ProductFeature feature = (ProductFeature)cur;

				String displayName = context.resolveString("$P(" + feature.getBeanId() + ".displayName)");

				Instance inst = new Instance(feature.getBeanId(),displayName, feature);
				// msFilesInstall is always selected; the renderer also disables its checkbox so it
				// cannot be cleared by clicking.
				if ("msFilesInstall".equals(feature.getBeanId()))
				{
					inst.selected = true;
				}
				else if (! InstallContext.getSetting("msFilesInstall"))
				{
					//if there is no msFilesInstall, we will install it, so all selected
					inst.selected = true;
				}
				else
				{
					// Restores the choice saved by queryExitChooseFeature on an earlier visit.
					inst.selected = InstallContext.getSetting(inst.beanId);
				}
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(inst);

				root.add(node);
			}
			
		    tree = new JTree(root);
		    // The space key toggles the selected feature (see keyPressed).
		    tree.addKeyListener(this);
		    
		    CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
		    tree.setCellRenderer(renderer);
		    // The editor builds its own renderer, so the checkbox being edited is not the one used
		    // for plain drawing.
		    tree.setCellEditor(new CheckBoxNodeEditor(this, tree, isFrame));
		    // Without editable set, clicks never reach the checkbox editor.
		    tree.setEditable(true);
		    
		    // The root holds all features as direct children; expanding it makes them visible.
		    this.expandAllNodes(tree);

			JScrollPane scrollPane = new JScrollPane();
			scrollPane.getViewport().add(tree);
		    scrollPane.setPreferredSize(new Dimension(500,300));
		    
		    panel.add(scrollPane);
		}
		catch (Exception cnf)
		{
			LogUtils.getLog().logEvent(this, "err", cnf);
		}
		
		return panel;
	}

	/**
	 * Expands every node of the tree.
	 * @param tree the tree to expand
	 */
	private void expandAllNodes(JTree tree) {
	    // Traverse nodes
	    DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
	    Enumeration e = root.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {
	      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	      // Every node on the walk is expanded, so deeper nodes would also be shown open.
	      tree.expandPath(new TreePath(node.getPath()));
	    }
	  }

	/**
	 * The CheckBoxNodeRenderer class associates a checkbox with each feature node
	 * and displays the feature's name next to it.
	 */
	class CheckBoxNodeRenderer implements TreeCellRenderer {


		/**
		 * Get the class checkboxLeafRenderer which contains the checkbox of the node.
		 * @return The checkbox
		 */
		protected JCheckBox getLeafRenderer() {
			return checkboxLeafRenderer;
		}

		/**
		 * Instance getter
		 * @return The Instance
		 */
		protected Instance getInstance() {
			return instance;
		}
		
		/**
		 * The checkbox for the node.
		 */
		private JCheckBox checkboxLeafRenderer;
		
		/**
		 * Current node's instance
		 */
		private Instance instance = null;
		

		/**
		 * The nonLeafRenderer is used for nodes that do not hold a feature.
		 */
		private DefaultTreeCellRenderer nonLeafRenderer;

		/**
		 * Settings for the node's checkbox.
		 */
		Color selectionBorderColor, selectionForeground, selectionBackground,	textForeground, textBackground;
		
		/**
		 * CheckBoxNodeRenderer default constructor.
		 */
		public CheckBoxNodeRenderer() {
			nonLeafRenderer = new DefaultTreeCellRenderer();
			checkboxLeafRenderer=new JCheckBox();

	        // Matches the look-and-feel tree font when one is defined.
	        Font beanFont = UIManager.getFont("Tree.font");
	        if(beanFont!=null)
	        	checkboxLeafRenderer.setFont(beanFont);

	        Boolean booleanValue = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
	        // A missing UIManager entry means no focus painting.
	        checkboxLeafRenderer.setFocusPainted((booleanValue != null) && (booleanValue.booleanValue()));

		    selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
		    selectionForeground = UIManager.getColor("Tree.selectionForeground");
		    selectionBackground = UIManager.getColor("Tree.selectionBackground");
		    textForeground = UIManager.getColor("Tree.textForeground");
		    textBackground = UIManager.getColor("Tree.textBackground");
		}


		/**
		 * Configures the renderer based on the passed in components. Feature nodes get a panel
		 * with a checkbox and a label; other nodes use the default renderer.
		 * @param tree->JTree.
		 * @param value->Object with the current checkbox state of the node.
		 * @param selected->boolean.
		 * @param expanded->boolean.
		 * @param leaf->boolean.
		 * @param row->int.
		 * @param hasFocus->boolean.
		 * @return a component that has been configured.
		 */
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,boolean expanded, boolean leaf, int row,boolean hasFocus) {

			//If the user object is not an Instance, then return the nonLeafRenderer.
			if (!(((DefaultMutableTreeNode)value).getUserObject() instanceof Instance))
			{
				Component returnValue = null;
				returnValue = nonLeafRenderer.getTreeCellRendererComponent(tree, value,selected, expanded, leaf, row,hasFocus);
				return (returnValue);
			}

			//Else configure the checkbox.
			tree.convertValueToText(value, selected,expanded, leaf, row, false);
			checkboxLeafRenderer.setSelected(false);
			if (selected) {
				checkboxLeafRenderer.setForeground(selectionForeground);
				checkboxLeafRenderer.setBackground(selectionBackground);
			} else {
				checkboxLeafRenderer.setForeground(textForeground);
				checkboxLeafRenderer.setBackground(textBackground);
			}
			
						
			Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
			Instance node = (Instance)userObject;
			// Checkbox state always mirrors Instance.selected, so changes made directly to the
			// Instance show on the next repaint.
			checkboxLeafRenderer.setSelected(node.selected);

			if ("msFilesInstall".equals(node.beanId))
			{
				checkboxLeafRenderer.setEnabled(false);
			}
			else
			{
				checkboxLeafRenderer.setEnabled(true);
			}
			// Must be set on every feature cell: getCellEditorValue writes into whatever Instance
			// was rendered last.
			instance = node;

			//Disable the db feature for non-root users on UNIX.
			if (PlatformUtilities.IS_UNIX_OS())
			{
				try
				{
					// Rendering has a side effect here: on UNIX without root, dbInstall is forced
					// off in the Instance too, so queryExitChooseFeature stores false for it.
					if( "dbInstall".equalsIgnoreCase(node.beanId)
							&& !InstallContext.getSetting(MSInstallConstants.IS_ROOT))
					{
						checkboxLeafRenderer.setEnabled(false);
						checkboxLeafRenderer.setSelected(false);
						instance.selected = false;
					}
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}

			JLabel label = new JLabel(node.displayName);
			if (selected) {
				label.setBackground(selectionBackground);
			} else {
				label.setBackground(textBackground);
			}
			FlowLayout layout = new FlowLayout();
			layout.setHgap(0);
			layout.setVgap(0);
			JPanel p = new JPanel();
			p.setLayout(layout);
			p.add(checkboxLeafRenderer);
			p.add(label);
			if (selected) {
				p.setBackground(selectionBackground);
			} else {
				p.setBackground(textBackground);
			}
			Dimension d = label.getPreferredSize();
			FontMetrics fm = label.getFontMetrics(label.getFont());
			Insets insets = label.getInsets();
			// Row height is the font height plus the label's top and bottom insets; e.g. font
			// height 15 with zero insets gives 15, and the tree row height becomes 17. This resets
			// the height for all rows on each call.
			d.height = fm.getHeight() + insets.top + insets.bottom;
			tree.setRowHeight(d.height+2);
			//Return the panel.
			return p;
		}
	}

	/**
	 * The class CheckBoxNodeEditor responds to cell editing on the JTree. Every time
	 * a checkbox is selected or deselected, it passes the call to the CheckBoxNodeRenderer
	 * and returns it as its Component. This component is used for rendering the
	 * JTree after editing.
	 */
	static class CheckBoxNodeEditor extends AbstractCellEditor implements TreeCellEditor {
		
		/**
		 * The checkboxRenderer responds to editing for a JTree.
		 */
		CheckBoxNodeRenderer renderer;

		/**
		 * The Change Event.
		 */
		ChangeEvent changeEvent;

		/**
		 * The JTree.
		 */
		JTree tree;
		
		
		//Main frame. For setting 'next' button state.
		ISFrame isFrame;
		
		private final PanelChooseFeature owner;

		/**
		 * CheckBoxNodeEditor constructor.
		 * @param tree->JTree.
		 */
		public CheckBoxNodeEditor(PanelChooseFeature owner, JTree tree, ISFrame isFrame) {
			this.owner = owner;
			// Inner-class renderer needs an enclosing PanelChooseFeature, hence owner.new.
			renderer = this.owner.new CheckBoxNodeRenderer();
			changeEvent = null;
			this.tree = tree;
			this.isFrame = isFrame;
		}

		/**
		 * Returns the Instance object stored in the node. 
		 * @return Object.
		 */
		public Object getCellEditorValue() {
			JCheckBox checkbox = renderer.getLeafRenderer();
			
			//Update the checkbox state stored in the instance object.
			Instance checkBoxNode = renderer.getInstance();
			// Copies the checkbox state into the Instance last rendered by this editor's renderer.
			checkBoxNode.selected = checkbox.isSelected();
			
			//Return an instance object with the updated checkbox.
			return checkBoxNode;
		}

		/**
		 * Test on the editable property of the node.
		 * @param event->EventObject
		 * @return boolean
		 */
		public boolean isCellEditable(EventObject event) {
			boolean returnValue = false;
			// Editability follows the current selection path, not the event location; only leaf
			// nodes holding an Instance can be edited.
			TreePath path = tree.getSelectionPath();
			Object node;
			if (path != null) {
				node = path.getLastPathComponent();
				if (node != null && node instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
					Object userObject = treeNode.getUserObject();
					returnValue = ((treeNode.isLeaf()) && (userObject
							instanceof Instance));
				}
			}
			return returnValue;
		}

		/**
		 * Obtain the component used editing the node. The component used for editing the node is same to
		 * the one that is used for rendering the node.
		 * @param tree->JTree.
		 * @param value->The current value of the node.
		 * @param selected->boolean.
		 * @param expanded->boolean.
		 * @param leaf->boolean.
		 * @param row->int.
		 * @return Component.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value,boolean selected, boolean expanded, boolean leaf, int row) {
		    // Passes selected and hasFocus as true so the editing cell is drawn with selection
		    // colors.
		    Component editor = renderer.getTreeCellRendererComponent(tree,value, true, expanded, leaf, row, true);
		    renderer.getInstance();
		    //Get the checkbox from the panel
		    if( editor instanceof JPanel )
		    {
		    	JCheckBox checkbox = getCheckBox( (JPanel)editor );
		    	if( null != checkbox )
		    	{
				    ItemListener[] listeners = checkbox.getItemListeners();
				    for (int i = 0; i < listeners.length; i++)
				    {
				    	if (listeners[i] instanceof CheckBoxItemListener)
				    		checkbox.removeItemListener(listeners[i]);
				    }
				    checkbox.addItemListener(new CheckBoxItemListener(checkbox));
		    	}
		    }

		    return editor;
		}	
		
		/**
		 * get checkbox from the JPanel
		 * @param p
		 */
		private JCheckBox getCheckBox( Container p )
		{
			Component[] chds = p.getComponents();
			if( null != chds )
			{
				for( int i=0; i<chds.length; i++ )
				{
					if( chds[i] instanceof JCheckBox )
					{
						return (JCheckBox)chds[i];
					}
				}
			}
			return null;
		}

		/**
		 * Item listener. When the checkbox state changes, current cell editing stops and fires the event via the listener.
		 */
		class CheckBoxItemListener implements ItemListener {
			JCheckBox checkbox;
			CheckBoxItemListener(JCheckBox checkbox)
			{
				this.checkbox = checkbox; 
			}
			public void itemStateChanged(ItemEvent itemEvent) {			
				// Stopping the edit makes the tree collect getCellEditorValue, which writes the
				// new state into the Instance before the scan below reads it.
				if (stopCellEditing()) {
					fireEditingStopped();
				}
				
				//The instances must have one seleced.
				ISButton nextButton = isFrame.getButton("next");
				
			    // Next is enabled only while at least one feature is selected.
			    boolean isSelected = false;
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
			    Enumeration e = root.breadthFirstEnumeration();
			    while (e.hasMoreElements()) {
			      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			      
			      if(node.getUserObject() instanceof Instance)
			      {
			    	  Instance inst = (Instance)node.getUserObject();
					  if (inst.selected)
					  {
						  isSelected = true;
					  }
			      }
			    }
				
				//if no one is selected, the next button is not active.
				nextButton.setEnabled(isSelected);
		    }
		}
	}

	/**
	 * toString returns displayName, so the default tree text for a node is the feature name.
	 */
	class Instance {
		/**
		 * bean id
		 */
		String beanId;

		/**
		 * Name
		 */
		String displayName;

		/**
		 * Product Feature
		 */
		ProductFeature feature;

		/**
		 * Selected or not
		 * default not selected
		 */
		boolean selected = false;

		/**
		 * Constructor
		 * @param aBeanId bean ID
		 */
		Instance(String aBeanId,String aDisplayName, ProductFeature aFeature) {
			beanId = aBeanId;
			displayName = aDisplayName;
			feature = aFeature;
		}

		/**
		 * toString
		 * @return display name
		 */
		public String toString() {
			return displayName;
		}
	}

	/**
	 * Key Pressed 
	 * @param e KeyEvent
	 */
	public void keyPressed(KeyEvent e) {
		// Space toggles the selected node; with no selection it falls back to the last node
		// toggled by key.
		if(e.getKeyCode()==KeyEvent.VK_SPACE)
		{
			TreePath tp = tree.getSelectionPath();
			DefaultMutableTreeNode node = null;
			if(tp!=null)
				node = (DefaultMutableTreeNode)tp.getLastPathComponent();
			if(node==null)
				node = selectedNode;
			if(node==null)
				return;
			selectedNode = node;
			
			Object o = node.getUserObject();
			
			if(o==null)
				return;
			if(o instanceof Instance)
			{
				Instance i = (Instance)o;
				if ("msFilesInstall".equals(i.beanId))
					return;
				i.selected = !i.selected;
				CheckBoxNodeEditor cbne = (CheckBoxNodeEditor)tree.getCellEditor();
				// Keeps the editor's checkbox in step with the Instance so a later
				// getCellEditorValue does not undo the toggle.
				cbne.renderer.getLeafRenderer().setSelected(i.selected);
				// Next is enabled only while at least one feature is selected.
				boolean anySelected = false;
				Enumeration en = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
				while (en.hasMoreElements()) {
					Object uo = ((DefaultMutableTreeNode) en.nextElement()).getUserObject();
					if (uo instanceof Instance && ((Instance) uo).selected)
						anySelected = true;
				}
				cbne.isFrame.getButton("next").setEnabled(anySelected);
			}
				
		}
	}

	public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}
}
