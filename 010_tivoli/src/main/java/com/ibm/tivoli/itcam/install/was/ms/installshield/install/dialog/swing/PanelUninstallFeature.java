/*
 * Builds and drives the wizard panel where the user picks which installed features to uninstall,
 * then turns those picks into product-bean settings. initializeUIUninstallFeature reads the flags
 * recorded by an earlier uninstall from a properties file. It then builds a JTree whose leaves
 * pair each feature with one of three shared check boxes, and stores those check boxes in
 * SwingComponentRegistry. queryExitUninstallFeature must run after that, because it fetches the
 * same check boxes from the registry, asks the user for confirmations, and marks each chosen
 * feature and its installed children for uninstall. Static fields carry the server settings and
 * the force flag from the panel build to the exit step.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.FixMessageFormat;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.WasServer;
import com.ibm.tivoli.itcam.install.framework.component.was.discovery.topology.WasTopology;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.itcam.install.was.common.validation.Validate;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.database.designtime.ISDatabaseDef;
import com.installshield.event.ISOptionsContext;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.SoftwareObject;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBean;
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
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

public class PanelUninstallFeature implements KeyListener {

	public static final String COPYRIGHT = "OCO Source Materials\n"
			+ "\n"
			+ "Licensed Materials - Property of IBM\n"
			+ "\n"
			+ "5724-C02\n"
			+ "\n"
			+ "(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n"
			+ "\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

	/**
	 * Separator placed between the install location and the properties file name.
	 */
	private final static String FS = System.getProperty("file.separator");

	/**
	 * The three userChooseTo flags start false and are set true only in queryExitUninstallFeature,
	 * one for each selected check box whose feature is not already recorded as uninstalled; they
	 * are then stored as properties on the current wizard bean.
	 */
	private boolean userChooseToUninstDB = false;

	private boolean userChooseToUninstVE = false;

	private boolean userChooseToUninstMS = false;

	/**
	 * The three lastRecord flags are loaded from the properties file by
	 * getUninstallFeatureProperty; a true value disables the matching check box on the first build
	 * and keeps that feature out of the new selection at exit.
	 */
	private boolean lastRecordChooseToUninstDB = false;

	private boolean lastRecordChooseToUninstVE = false;

	private boolean lastRecordChooseToUninstMS = false;

	/**
	 * Shared check boxes, one per feature; the same objects are drawn by the renderer, clicked
	 * through the editor, stored in SwingComponentRegistry and read again at exit.
	 */
	private JCheckBox msCheckBox = null;

	private JCheckBox veCheckBox = null;

	private JCheckBox dbCheckBox = null;

	/**
	 * Last node toggled with the space key, reused when the tree has no current selection.
	 */
	private DefaultMutableTreeNode selectedNode = null;

	/**
	 * Bundle name inserted into the $L(...) expression for the no-feature error message.
	 */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";

	/**
	 * Supplies the message patterns looked up by key in queryExitUninstallFeature.
	 */
	ResourceBundle rBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	ResourceBundle rTTBundle = ResourceBundle
			.getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

	/**
	 * File in the install location whose settings provide the lastRecord flags.
	 */
	private static final String propertyFileName = ".ITCAM61_MS_CONTEXT.properties";

	/**
	 * Product descriptor path passed to every ProductService call in this class.
	 */
	private final String productURL = "/product.xml";

	/**
	 * True when the VE feature was checked during the build and no application server on the
	 * configured SOAP port matched the recorded server, cell and node names; being static, it
	 * outlives the panel instance that set it.
	 */
	private static boolean needForceUninstall = false;

	/**
	 * Top panel holding the description and the feature tree; rebuilt on each initialization.
	 */
	private JPanel pane = new JPanel();

	/**
	 * Static server settings loaded from InstallContext while the tree is built;
	 * queryExitUninstallFeature reuses the server name and profile home for the force-uninstall
	 * message.
	 */
	private static String wasBaseDir;

	private static String wasProfileHome;

	private static String wasServerName;

	private static String wasSoapPort;

	private static String wasCellName;

	private static String wasNodeName;

	private JTextArea jtaExplain = null;

	/**
	 * Static so the static editor class can read its selection; reassigned each time listFeature
	 * runs.
	 */
	private static JTree tree = null;

	/**
	 * Horizontal weight given to the description row and the tree row in the grid bag layout.
	 */
	private static final int FIELD_WEIGHT_OF_X = 100;

	private GridBagUtil gbu = new GridBagUtil();

	/**
	 * Cleared once the check boxes are found in the registry, meaning the panel is shown again;
	 * listFeature then keeps the earlier DB and VE states instead of resetting them.
	 */
	private boolean firstTime = true;

	/**
	 * Cached tree for queryExitUninstallFeature and its helpers, filled lazily by getProductTree.
	 */
	private ProductTree productTree = null;

	/**
	 * Obtained by getProductTree and used later by isBeanInstalled and getInstallSequence, so
	 * those need getProductTree to have run first.
	 */
	private ProductService productservice = null;


	/**
	 * Builds the panel's Swing content when the dialog is shown: refreshes the navigator, loads
	 * the last-record flags, obtains or creates the check boxes, adds the description and feature
	 * tree, then registers the check boxes and wires the shared listener.
	 */
	public void initializeUIUninstallFeature(ISDialogContext context) {
		final String METHOD = "initializeUIUninstallFeature";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		int row = 0;

		ISFrame isFrame = context.getISFrame(); // Retrieves the
												// com.installshield.ui.controls.ISFrame
												// object encapsulated by the
												// ISDialog.

		// Access frame interior from context
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) isFrame
				.getFrameInterior();

		// Get the frame interior's native component
		Container c = (Container) panel.getNativeComponent();
		// A null layout is set first; the content is switched to BorderLayout further down, once
		// the check boxes are ready.
		if (c != null)
			// Set the layout manager to null
			c.setLayout(null);

		if (isFrame != null) {
			// Retrieves the com.installshield.ui.controls.ISControl object by
			// name from the ISFrame object encapsulated by the ISDialog.
			ISControl isControl = isFrame
					.getControl("InstallNavigator");

			if (isControl != null) {
				InstallNavigator navigator = (InstallNavigator) isControl;

				// Refreshes the navigator so it reflects the wizard's current bean.
				navigator.refreshWizardTree(context.getWizard().getCurrentBean());
			} else {
				WASlog.writeTrace(LogLevel.ERROR, this, METHOD,"isControl is null");
			}// if control is not null
		}// if frame is not null
		else {
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD,"isFrame is null");
		}// if frame is null

		// Get uninstall properties then set appropriate value to the component.
		getUninstallFeatureProperty(context);
		// The property load just above must come before listFeature, which reads the lastRecord
		// flags. A registry that already holds the MS check box means the panel was built before,
		// so the earlier check boxes, with the states the user gave them, are reused and firstTime
		// is cleared.
		if (SwingComponentRegistry.getInstance().isComponentExists("msCheckBox")) {
			firstTime = false;
			msCheckBox = (JCheckBox) SwingComponentRegistry.getInstance()
					.getComponent("msCheckBox");
			veCheckBox = (JCheckBox) SwingComponentRegistry.getInstance()
					.getComponent("veCheckBox");
			dbCheckBox = (JCheckBox) SwingComponentRegistry.getInstance()
					.getComponent("dbCheckBox");

		} else {
			msCheckBox = new JCheckBox();
			veCheckBox = new JCheckBox();
			dbCheckBox = new JCheckBox();
		}// if component exist

		// The interior gets BorderLayout and the panel is placed at North, so it keeps its
		// preferred height at the top of the frame.
		c.setLayout(new BorderLayout());
		gbu = new GridBagUtil();

		pane = new JPanel();
		pane.setBorder(new EmptyBorder(5, 5, 5, 5));
		pane.setLayout(new GridBagLayout());

		// The description is resolved from a localized resource with the product's displayName as
		// parameter; the text area is then made wrapping, read-only and transparent so it reads
		// like a multi-line label.
		pane.add(this.jtaExplain = new JTextArea(context
				.resolveString("$L(com.installshield.product.i18n.ProductResources,UninstallFeaturePanel.description,$P(displayName))")),
				gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2, 0, 1));
		this.jtaExplain.setLineWrap(true);
		this.jtaExplain.setWrapStyleWord(true);
		this.jtaExplain.setEditable(false);
		this.jtaExplain.setOpaque(false);
		row++;

		// add check box here.
		JPanel featurePanel = listFeature(context, isFrame);

		// The tree panel goes on the next grid row, below the description.
		pane.add(featurePanel, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0, 2,
				0, 1));
		c.add(pane, "North");

		// Created after listFeature so the listener holds the newly built tree; the check box
		// states were set in listFeature before any listener from this call is attached, so those
		// initial settings do not trigger the cascade rules.
		CheckboxChangeListener cbcl = new CheckboxChangeListener(isFrame, tree);
		// These names are the registry keys that queryExitUninstallFeature and later visits use to
		// look the check boxes up.
		msCheckBox.setName("msCheckBox");
		veCheckBox.setName("veCheckBox");
		dbCheckBox.setName("dbCheckBox");

		SwingComponentRegistry.getInstance().putSwingComponent(
				msCheckBox.getName(), msCheckBox);
		SwingComponentRegistry.getInstance().putSwingComponent(
				veCheckBox.getName(), veCheckBox);
		SwingComponentRegistry.getInstance().putSwingComponent(
				dbCheckBox.getName(), dbCheckBox);

		// add listener
		msCheckBox.addItemListener(cbcl);
		veCheckBox.addItemListener(cbcl);
		dbCheckBox.addItemListener(cbcl);

		WASlog.writeTraceExit(LogLevel.DEBUG_MID, this, "initialize");
	}// initializeUI

	/**
	 * Keeps the three check boxes consistent and gates the Next button. Deselecting VE or DB
	 * clears MS, and selecting MS also selects VE and DB where they are enabled. Example: with DB
	 * disabled on a non-root Unix run, checking MS checks VE, leaves DB clear, and Next stays
	 * enabled because at least one box is selected.
	 */
	class CheckboxChangeListener implements ItemListener {

		private ISFrame isFrame;

		private JTree tree;

		CheckboxChangeListener(ISFrame isFrame, JTree tree) {
			this.isFrame = isFrame;
			this.tree = tree;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			// The source is compared by identity against the shared check box fields.
			JCheckBox cb = (JCheckBox) e.getSource();
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				if (cb.equals(veCheckBox)) {
					// Removing this listener around setSelected stops the programmatic MS change
					// from re-entering itemStateChanged.
					msCheckBox.removeItemListener(this);
					msCheckBox.setSelected(false);
					msCheckBox.addItemListener(this);
				} else if (cb.equals(dbCheckBox)) {
					msCheckBox.removeItemListener(this);
					msCheckBox.setSelected(false);
					msCheckBox.addItemListener(this);
				}
			} else if (e.getStateChange() == ItemEvent.SELECTED) {
				if (cb.equals(msCheckBox)) {
					// A disabled box keeps its state, so a VE or DB feature that was locked off
					// stays off even when MS is chosen.
					if (veCheckBox.isEnabled()) {
						veCheckBox.removeItemListener(this);
						veCheckBox.setSelected(true);// if uninst MS , then must
														// uninst VE
						veCheckBox.addItemListener(this);
					}// if veCheckBox can be selected
					if (dbCheckBox.isEnabled()) {
						dbCheckBox.removeItemListener(this);
						dbCheckBox.setSelected(true);// if uninst MS ,then must
														// uninst DB at the same
														// time
						dbCheckBox.addItemListener(this);

					}// if dbCheckBox can be selected
				}
			}// selected state change

			// Repaints so the tree cells, which draw these same check boxes, show the new states.
			tree.repaint();

			// Next is enabled exactly when at least one of the three boxes is selected, so
			// clearing all of them blocks leaving the panel.
			ISButton nextButton = this.isFrame.getButton("next");
			boolean isSelected = false;
			if (msCheckBox.isSelected() || veCheckBox.isSelected()
					|| dbCheckBox.isSelected())
				isSelected = true;

			nextButton.setEnabled(isSelected);
		}// itemStateChanged
	}// inner class

	// Builds the panel holding the tree of features with their check boxes.
	private JPanel listFeature(ISDialogContext context, ISFrame isFrame) {
		// Each feature from the feature iterator becomes a leaf under an unnamed root; only the
		// msFilesInstall, dbInstall and veInstall beans get a check box, whose state and the
		// leaf's selected flag come from the feature properties, the lastRecord flags and
		// firstTime. Any exception while building is logged and the panel is returned without the
		// tree.
		final String METHOD = "listFeature(ISDialogContext context, ISFrame isFrame)";
		JPanel panel = new JPanel();
		ProductTree productTree = null;
		String beanId = null;
		try {
			ProductService service = (ProductService) context
					.getService("productService");

			// Requests the active, displayName, visible and activeForUninstall properties, which
			// the per-feature checks below read.
			productTree = service.getSoftwareObjectTree(this.productURL,
					new String[] { "active", "displayName", "visible",
							"activeForUninstall" });

			ProductTreeIterator iter = ProductTreeIteratorFactory
					.createFeatureIterator(productTree.getRoot());
			// tree hierarchy root
			DefaultMutableTreeNode root = new DefaultMutableTreeNode();
			// Iteration starts at the first bean after begin() and stops at the end() sentinel.
			ProductBean cur = iter.getNext(iter.begin());
			while (cur != iter.end()) {
				ProductFeature feature = (ProductFeature) cur;

				// The display name is resolved from the bean's displayName property expression.
				String displayName = context.resolveString("$P("
						+ feature.getBeanId() + ".displayName)");
				WASlog.writeTrace(LogLevel.INFO,this,METHOD,"feature="+ feature.getName());
				beanId = feature.getBeanId();
				WASlog.writeTrace(LogLevel.INFO, this, METHOD, "beanid="+beanId);
				Instance inst = new Instance(beanId, displayName, feature);

				// The server check runs only for the VE bean, matched ignoring case, and only when
				// VE was not recorded as uninstalled; otherwise needForceUninstall keeps its
				// previous value.
				if (beanId !=null && beanId.equalsIgnoreCase("veinstall") && !lastRecordChooseToUninstVE) {
					boolean visible = false;						
					wasBaseDir = InstallContext.getSettingValue("WAS_BASEDIR");
					wasProfileHome = InstallContext.getSettingValue("WAS_PROFILEHOME");
					wasServerName = InstallContext.getSettingValue("WAS_SERVER");
					wasSoapPort = InstallContext.getSettingValue("WAS_SOAP_PORT");
					wasCellName = InstallContext.getSettingValue("WAS_CELL");
					wasNodeName = InstallContext.getSettingValue("WAS_NODE");

					WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD, 
							"Load cell,node,server name during installation:wasBaseDir="+ wasBaseDir+ ",wasProfileName="+ wasProfileHome+ ",wasServerName="
							+ wasServerName+ ",wasSoapPort="+ wasSoapPort+ ",wasCellName="+ wasCellName+ ",wasNodeName="+ wasNodeName);
					// Lists the application servers under the profile that use the recorded SOAP
					// port; a match needs the same server, cell and node name.
					WasTopology wt = new WasTopology(wasProfileHome);
					Vector wsList = wt.getAppServersBySoapPort(wasSoapPort);
					if (wsList != null && wsList.size() > 0) {
						for (int i = 0; i < wsList.size(); i++) {
							WasServer ws = (WasServer) wsList.elementAt(i);
							if (ws != null && wasServerName.equals(ws.getName())&& wasCellName.equals(ws.getCellName())&& wasNodeName.equals(ws.getNodeName())) {
								WASlog.writeTrace(LogLevel.DEBUG_MID, this, METHOD,
										"Found match cell,node,server name:wasCellName="
												+ wasCellName + ",wasNodeName="
												+ wasNodeName + ",wasCellName="
												+ wasServerName);
								visible = true;
								break;
							}// end match
						}// end loop
					}
					// Example: no server on that port, or one whose node name differs, leaves
					// visible false, so needForceUninstall becomes true and the exit step asks
					// about forcing the VE uninstall.
					needForceUninstall = !visible;
					WASlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,
							"Set Force Uninstall to " + needForceUninstall);
				}// visible
				try {
					// The MS check box and leaf follow activeForUninstall on every build,
					// including repeat visits.
					if ("msFilesInstall".equals(feature.getBeanId())) {
						msCheckBox.setSelected(feature.isActiveForUninstall());
						inst.selected = feature.isActiveForUninstall();
						inst.setCheckBox(msCheckBox);
					} 
					else if("dbInstall".equals(feature.getBeanId())){
						// On the first build DB is enabled only for an active feature and starts
						// cleared; it is then disabled if lastRecordChooseToUninstDB is set, and
						// otherwise follows activeForUninstall, except that a Unix run without the
						// IS_ROOT setting gets it cleared and disabled. Example: active, not
						// recorded, activeForUninstall true on Windows gives an enabled, checked
						// box.
						if (firstTime) {
							dbCheckBox.setEnabled(feature.isActive());
							dbCheckBox.setSelected(false);
							inst.selected = false;
							if (dbCheckBox.isEnabled()){
								if (lastRecordChooseToUninstDB) {
									dbCheckBox.setEnabled(false);
								}else{
									dbCheckBox.setSelected(feature.isActiveForUninstall());
									inst.selected = feature.isActiveForUninstall();
									//If Unix, must be root user
									if (PlatformUtilities.IS_UNIX_OS()
											&& !InstallContext.getSetting(MSInstallConstants.IS_ROOT)) {
										dbCheckBox.setSelected(false);// not be
																		// default
										dbCheckBox.setEnabled(false);// disable
										inst.selected = false;
									}
								}
							}
						}else inst.selected = dbCheckBox.isSelected();// firsttime
						// The leaf is bound to the shared DB check box; on later builds its
						// selected flag was copied from that box, so the user's earlier choice is
						// kept.
						inst.setCheckBox(dbCheckBox);
					} else if ("veInstall".equals(feature.getBeanId())) {
						// Same rules as DB, without the root-user check.
						if (firstTime) {
							veCheckBox.setEnabled(feature.isActive());
							veCheckBox.setSelected(false);
							inst.selected = false;
							if (veCheckBox.isEnabled()) {
								if (lastRecordChooseToUninstVE) {
									veCheckBox.setEnabled(false);
								} else {
									veCheckBox.setSelected(feature.isActiveForUninstall());
									inst.selected = feature.isActiveForUninstall();
								}
							}
						} else
							inst.selected = veCheckBox.isSelected();// firsttime
						inst.setCheckBox(veCheckBox);
					}// veinstall

				} catch (Exception e) {
					
					// Any failure while reading the feature leaves the leaf marked selected.
					inst.selected = true;
				}

				DefaultMutableTreeNode node = new DefaultMutableTreeNode(inst);
				root.add(node);
				cur = iter.getNext(cur);
			}// while loop

			// The root node has no user object, so the renderer draws it with the default renderer
			// and the space key ignores it.
			tree = new JTree(root);
			// space key toggles the selected feature
			tree.addKeyListener(this);

			// Renders each feature leaf as its check box with a label.
			CheckBoxNodeRenderer renderer = new CheckBoxNodeRenderer();
			tree.setCellRenderer(renderer);

			// editor to support node selection
			tree.setCellEditor(new CheckBoxNodeEditor(this));
			// Editing is turned on so clicks reach the real check box that the editor returns for
			// a selected leaf.
			tree.setEditable(true);

			// Expands every node so all features show without user action.
			expandAllNodes(tree);
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.getViewport().add(tree);
			scrollPane.setPreferredSize(new Dimension(500, 300));

			panel.add(scrollPane);

		} catch (Exception e) {
			LogUtils.getLog().logEvent(this, "err", e);
		}

		return panel;
	}// listFeature
	
	/**
	 * Walks the model breadth first and expands the path of each node, parents before their
	 * children.
	 */
	private void expandAllNodes(JTree tree) {
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		Enumeration e = root.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			tree.expandPath(new TreePath(node.getPath()));
		}
	}// expandAllNodes
	

	/**
	 * Draws an Instance node as its shared check box beside a label with the display name,
	 * coloured from the look-and-feel tree colours for selected or unselected rows; any other node
	 * goes to a default renderer. The last Instance drawn is kept for getInstance.
	 */
	class CheckBoxNodeRenderer implements TreeCellRenderer {
		private Instance instance = null;

		private DefaultTreeCellRenderer nonLeafRenderer = new DefaultTreeCellRenderer();

		Color selectionBorderColor, selectionForeground, selectionBackground,
				textForeground, textBackground;

		protected Instance getInstance() {
			return instance;
		}

		/**
		 * Colours are read once from UIManager when the renderer is created.
		 */
		public CheckBoxNodeRenderer() {
			selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
			selectionForeground = UIManager.getColor("Tree.selectionForeground");
			selectionBackground = UIManager.getColor("Tree.selectionBackground");
			textForeground = UIManager.getColor("Tree.textForeground");
			textBackground = UIManager.getColor("Tree.textBackground");
		}

		public Component getTreeCellRendererComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row,
				boolean hasFocus) {

			Component returnValue;
			if (((DefaultMutableTreeNode) value).getUserObject() instanceof Instance) {
				tree.convertValueToText(value, selected, expanded, leaf, row, false);

				Object userObject = ((DefaultMutableTreeNode) value).getUserObject();
				Instance node = (Instance) userObject;
				instance = node;
				// Because the check box object is shared by the renderer, the editor and the
				// panel, these colour and font changes alter the real check box too.
				if (selected) {
					node.getCheckBox().setBackground(selectionBackground);
					node.getCheckBox().setForeground(selectionForeground);
				} else {
					node.getCheckBox().setBackground(textBackground);
					node.getCheckBox().setForeground(textForeground);
				}
				Font fontValue = UIManager.getFont("Tree.font");
				if (fontValue != null) {
					(node.getCheckBox()).setFont(fontValue);
				}
				// Focus painting follows the look-and-feel setting and is off when that setting is
				// absent.
				Boolean booleanValue = (Boolean) UIManager.get("Tree.drawsFocusBorderAroundIcon");
				(node.getCheckBox()).setFocusPainted((booleanValue != null) && (booleanValue.booleanValue()));

				// label showing the feature's display name next to the check box
				JLabel label = new JLabel(node.displayName);
				if (selected) {
					label.setBackground(selectionBackground);
				} else {
					label.setBackground(textBackground);
				}// label
				// Zero gaps keep the check box and the label tight inside the row.
				FlowLayout layout = new FlowLayout();
				layout.setHgap(0);
				layout.setVgap(0);
				JPanel p = new JPanel();
				p.setLayout(layout);
				p.add(node.getCheckBox());
				p.add(label);
				if (selected) {
					p.setBackground(selectionBackground);
				} else {
					p.setBackground(textBackground);
				}// panel.getbackground
				// Row height is the label font's line height plus its top and bottom insets, plus
				// 2; example: a font height of 16 with no insets gives rows of 18. It is set on
				// the whole tree each time a cell is drawn.
				Dimension d = label.getPreferredSize();
				FontMetrics fm = label.getFontMetrics(label.getFont());
				Insets insets = label.getInsets();
				d.height = fm.getHeight() + insets.top + insets.bottom;
				tree.setRowHeight(d.height + 2);// set the row height of tree,
												// label size is determined by
												// font
				returnValue = p;
			} else {
				// The root and any node without an Instance use the default look.
				returnValue = nonLeafRenderer.getTreeCellRendererComponent(
						tree, value, selected, expanded, leaf, row, hasFocus);
			}// if instance
			return returnValue;
		}// getTreeCellRendererComponent
	}// inner class

	/**
	 * Lets a selected leaf be edited by handing back the renderer's panel, so the real check box
	 * inside takes the click. Being static, it reaches the outer panel through owner and the tree
	 * through the static field.
	 */
	static class CheckBoxNodeEditor extends AbstractCellEditor implements
			TreeCellEditor {
		private final PanelUninstallFeature owner;

		Instance inst;

		CheckBoxNodeRenderer renderer;

		CheckBoxNodeEditor(PanelUninstallFeature feature) {
			this.owner = feature;
			inst = null;
			renderer = owner.new CheckBoxNodeRenderer();
		}// constructor

		/**
		 * Returns the check box of inst, or null while inst is unset.
		 */
		public Object getCellEditorValue() {
			if (inst == null) {
				return null;
			}
			return inst.getCheckBox();
		}// getCellEditorValue

		/**
		 * Uses the static tree's current selection rather than the event: editable only when the
		 * selected node is a leaf carrying an Instance; no selection gives false.
		 */
		public boolean isCellEditable(EventObject event) {
			boolean returnValue = false;
			TreePath path = tree.getSelectionPath();
			if (path != null) {
				Object node = path.getLastPathComponent();
				if (node != null && (node instanceof DefaultMutableTreeNode)) {
					DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) node;
					Object userObject = treeNode.getUserObject();
					returnValue = treeNode.isLeaf()
							&& (userObject instanceof Instance);
				}// if node
			}// path

			return returnValue;
		}// isCellEditable

		/**
		 * Only leaves get an editor component; the renderer is called with hasFocus true.
		 */
		public Component getTreeCellEditorComponent(JTree tree, Object value,
				boolean selected, boolean expanded, boolean leaf, int row) {
			Component editor = null;
			if (leaf) {
				editor = renderer.getTreeCellRendererComponent(tree, value,
						selected, expanded, leaf, row, true);
			}// leaf
			return editor;
		}// getTreeCellEditorComponent
	}// inner class

	/**
	 * Tree user object linking a feature's bean id and display name to its check box; selected is
	 * the flag the space key flips, and toString gives the display name that JTree uses as text.
	 */
	class Instance {
		String beanId;

		String displayName;

		ProductFeature feature;

		boolean selected = false;

		JCheckBox checkBox;

		Instance(String aBeanId, String aDisplayName, ProductFeature aFeature) {
			this.beanId = aBeanId;
			this.displayName = aDisplayName;
			this.feature = aFeature;
		}

		public String toString() {
			return displayName;
		}

		public JCheckBox getCheckBox() {
			return checkBox;
		}

		public void setCheckBox(JCheckBox aCheckBox) {
			checkBox = aCheckBox;
		}
	}// Instance

	/**
	 * Space toggles the chosen leaf: the Instance flag flips and the matching check box is set to
	 * it, which fires CheckboxChangeListener and so applies its cascade and Next rules. With no
	 * current selection the last toggled node is reused; a node without a user object is ignored.
	 * Bean ids are compared ignoring case here.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_SPACE) {
			TreePath tp = tree.getSelectionPath();
			DefaultMutableTreeNode node = null;
			if (tp != null)
				node = (DefaultMutableTreeNode) tp.getLastPathComponent();

			if (node == null) {
				node = selectedNode;
			}
			if (node == null) {
				return;
			}
			selectedNode = node;
			Object o = node.getUserObject();
			if (o == null) {
				return;
			}

			if (o instanceof Instance) {
				Instance i = (Instance) o;
				i.selected = !(i.selected);
				if ("msFilesInstall".equalsIgnoreCase(i.beanId)) {
					msCheckBox.setSelected(i.selected);
				} else if ("veInstall".equalsIgnoreCase(i.beanId)) {
					veCheckBox.setSelected(i.selected);
				} else if ("dbInstall".equalsIgnoreCase(i.beanId)) {
					dbCheckBox.setSelected(i.selected);
				}
				tree.repaint();
			}
		}// key stroke
	}// key pressed

	@Override
	public void keyReleased(KeyEvent e) {
		// Do nothing
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Do nothing
	}// interface keyListener

	/**
	 * Writes one options-template entry per feature: a localized title and doc plus an option
	 * string. Example: bean dbInstall, value type other than 1, active true gives -P
	 * dbInstall.activeForUninstall=true; value type 1 puts the wizard's localized value text after
	 * the equals sign. A ServiceException while reading the tree is logged and no entries are
	 * added.
	 */
	public void generateOptionsEntriesUninstallFeature(ISOptionsContext context) {

		ProductTree tree = null;
		try {
			ProductService service = (ProductService) context
					.getService("productService");
			tree = service.getSoftwareObjectTree(this.productURL, new String[]{"active", "displayName", "visible"});
		} catch (ServiceException e) {
			LogUtils.getLog().logEvent(this, "err", e);
			return;
		}

		Vector entries = context.getOptionEntries();
		ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());
		for (ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur)) {
			ProductFeature feature = (ProductFeature) cur;

			String displayName = context.resolveString("$P("
					+ feature.getBeanId() + ".displayName)");
			String title = LocalizedStringResolver.resolve(
					"com.installshield.product.i18n.ProductResources",
					"FeaturePanel.oteTitle", new String[]{displayName});
			String doc = LocalizedStringResolver.resolve(
					"com.installshield.product.i18n.ProductResources",
					"FeaturePanel.oteDoc", new String[]{
							displayName, feature.getBeanId()});
			String option = "-P " + feature.getBeanId() + ".activeForUninstall=";

			if (context.getValueType() == 1) {
				option += LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources",
						"WizardBean.valueStr");
			} else {
				option += feature.isActive();
			}

			entries.addElement(new OptionsTemplateEntry(title, doc, option));
		}

	}// generateOptionsEntriesUninstallFeature

	/**
	 * Runs on entering the panel and does nothing.
	 */
	public void queryEnterUninstallFeature(ISQueryContext context) {
		return;
	}// queryEnterUninstallFeature

	/**
	 * Builds the properties path from absoluteInstallLocation and the fixed file name, loads it
	 * into InstallContext and copies the three lastRecord flags. On any exception the failure is
	 * traced and the flags keep their previous values, false on a new instance. This overload
	 * serves the query context; the next one does the same for the dialog context.
	 */
	private void getUninstallFeatureProperty(ISDialogQueryContext context) {
		final String METHOD = "public void getUninstallFeatureProperty(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

		String propertyFilePath = context
				.resolveString("$P(absoluteInstallLocation)") + FS
				+ propertyFileName;
		WASlog.writeTrace(LogLevel.INFO,this, METHOD,"Try to load property from " + propertyFilePath);
		try {
			InstallContext.readInSettings(propertyFilePath);
			this.lastRecordChooseToUninstDB = InstallContext.getSetting("lastRecordChooseToUninstDB");

			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstDB="+ this.lastRecordChooseToUninstDB);
			this.lastRecordChooseToUninstVE = InstallContext
					.getSetting("lastRecordChooseToUninstVE");
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstVE="+ this.lastRecordChooseToUninstVE);
			this.lastRecordChooseToUninstMS = InstallContext.getSetting("lastRecordChooseToUninstMS");
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstMS="+ this.lastRecordChooseToUninstMS);
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,e.toString());
			e.printStackTrace();
		}

		WASlog.writeTraceExit(LogLevel.INFO, this,METHOD);
	}// getUninstallFeatureProperty

	/**
	 * Dialog-context twin of the method above, with the same path, flags and failure handling.
	 */
	private void getUninstallFeatureProperty(ISDialogContext context) {
		final String METHOD = "public void getUninstallFeatureProperty(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
		String propertyFilePath = context
				.resolveString("$P(absoluteInstallLocation)") + FS
				+ propertyFileName;
		WASlog.writeTrace(LogLevel.INFO,this, METHOD,"Try to load property from " + propertyFilePath);
		try {
			InstallContext.readInSettings(propertyFilePath);
			this.lastRecordChooseToUninstDB = InstallContext.getSetting("lastRecordChooseToUninstDB");

			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstDB="+ this.lastRecordChooseToUninstDB);
			
			this.lastRecordChooseToUninstVE = InstallContext.getSetting("lastRecordChooseToUninstVE");
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstVE="+ this.lastRecordChooseToUninstVE);
					
			this.lastRecordChooseToUninstMS = InstallContext.getSetting("lastRecordChooseToUninstMS");
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,"lastRecordChooseToUninstMS="+ this.lastRecordChooseToUninstMS);
		} catch (Exception e) {
			WASlog.writeTrace(LogLevel.INFO,this, METHOD,e.toString());
			e.printStackTrace();
		}

		WASlog.writeTraceExit(LogLevel.INFO, this,METHOD);
	}

	/**
	 * Set by getProductTree and used by updateUninstFeature, so the tree must be fetched before
	 * any feature is updated.
	 */
	private ISDatabaseDef databaseDef;

	/**
	 * Install sequence fetched once and reused by isBeanRequired.
	 */
	private SoftwareObject[] cachedInstallSequence;

	/**
	 * Context saved at exit so getProductTree and setProductBeanProperty can reach services
	 * through it.
	 */
	private ISDialogQueryContext context;

	/**
	 * Validates and records the selection when the user leaves the panel; calling
	 * setReturnValue(false) keeps the wizard on this panel.
	 */
	public void queryExitUninstallFeature(ISDialogQueryContext context) {

		final String METHOD = "public void queryExitUninstallFeature(ISDialogQueryContext context)";
		WASlog.writeTraceEntry(LogLevel.INFO, this,METHOD);
		// Must be stored before getProductTree, which reads services through it.
		this.context =context;

		WizardBean currentBean = context.getWizard().getCurrentBean(); // set
																		// property
																		// for
																		// MS
																		// uninst
																		
		// get uninstall properties for the last one,then set it disable
		getUninstallFeatureProperty(context);
		
		String beanId = null;
		// Fetched from the registry, so initializeUIUninstallFeature must have registered them
		// before this runs.
		msCheckBox = (JCheckBox) SwingComponentRegistry.getInstance().getComponent("msCheckBox");
		veCheckBox = (JCheckBox) SwingComponentRegistry.getInstance().getComponent("veCheckBox");
		dbCheckBox = (JCheckBox) SwingComponentRegistry.getInstance().getComponent("dbCheckBox");

		try {
			// A null tree ends the method with only an error trace.
			productTree = getProductTree();
			if (productTree == null)
				{
					WASlog.writeTrace(LogLevel.ERROR,this,METHOD,"Product tree is null!");
					return;
				}

			ProductTreeIterator iter = ProductTreeIteratorFactory
					.createFeatureIterator(productTree.getRoot());
			ProductBean cur = iter.getNext(iter.begin());
			while (cur != iter.end()) {
				ProductFeature feature = (ProductFeature) cur;
				WASlog.writeTrace(LogLevel.INFO,this,METHOD,"feature="+ feature.getName());
				beanId = feature.getBeanId();
				WASlog.writeTrace(LogLevel.INFO,this,METHOD,"beanid="+ beanId);

				// A feature counts only if it is not recorded as uninstalled and its box is
				// checked; within this method the flags are only set to true.
				if  (beanId !=null && beanId.equalsIgnoreCase("veinstall") && !lastRecordChooseToUninstVE) {
					if (veCheckBox.isSelected()) {
						this.userChooseToUninstVE = true;
					}
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"userChooseToUninstVE="+ this.userChooseToUninstVE);
				} // check VE to be uninst
				
				if  (beanId !=null && beanId.equalsIgnoreCase("dbinstall") && !lastRecordChooseToUninstDB) {
					if (dbCheckBox.isSelected()) {
						this.userChooseToUninstDB = true;
					}
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"userChooseToUninstDB="+ this.userChooseToUninstDB);
				} // check DB to be uninst
				
				if  (beanId !=null && beanId.equalsIgnoreCase("msFilesInstall") && !lastRecordChooseToUninstMS) {
					if (msCheckBox.isSelected()) {
						this.userChooseToUninstMS = true;
					}
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"userChooseToUninstMS="+ this.userChooseToUninstMS);
				} // check MS to be uninst
				cur = iter.getNext(cur);
			}// while loop

			// It is possible userChooseToUninstMS = false and userChooseToUninstDB = true, since
			// MS doesn't need to be completely uninstalled.  
			if (!userChooseToUninstVE && !userChooseToUninstDB && !userChooseToUninstMS) { // If no components to uninstall.
				// With nothing chosen, the silent and console settings are cleared before the
				// localized error is shown and the wizard is held on the panel.
				WASlog.writeTrace(LogLevel.INFO, this,METHOD,"No feature selected, can not continue uninstall!");
				InstallContext.addSetting("isSilent", false);
				InstallContext.addSetting("isConsole", false);
				InstallUtilities.showErrorMsg(context.resolveString("$L("+ messageBundle+ ", CYNCR8609E)"));
				context.setReturnValue(false);
				return;
			}

			// if uninstall MS feature,then validate MS status
			if (userChooseToUninstMS) {
				// For the MS feature, the host and port from KERNEL_HOST01 and
				// PORT_KERNEL_CODEBASE01 are checked; isSilent and isConsole are true only for the
				// duration of that check.
				Validate v = new Validate();
				String pksName = InstallContext
						.getSettingValue("KERNEL_HOST01");
				String portKernelCodebase01 = InstallContext
						.getSettingValue("PORT_KERNEL_CODEBASE01");

				WASlog.writeTrace(LogLevel.DEBUG_MAX,this,METHOD,"validate with KERNEL_HOST01:"+pksName+",PORT_KERNEL_CODEBASE01:"+portKernelCodebase01);
				InstallContext.addSetting("isSilent", true);
				InstallContext.addSetting("isConsole", true);
				boolean con = v.validateHostPort(pksName, portKernelCodebase01);
				InstallContext.addSetting("isSilent", false);
				InstallContext.addSetting("isConsole", false);
				// When the check returns true the user is asked yes or no: No stores
				// userChooseToStopMS false and holds the wizard, Yes stores true. When it returns
				// false, false is stored and the method continues.
				if (con) {
					String choiseMessage = rBundle.getString("CYNCR8635I");
					// A null message ends the method without storing the choices or setting a
					// return value.
					if (choiseMessage == null) {
						WASlog.writeTrace(LogLevel.ERROR,this,METHOD,"Choise message is null");
						return;
					}
					WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"Choise message: "+ choiseMessage);
					int choose = InstallUtilities.showYesNoMsg(choiseMessage);
					if (choose != JOptionPane.YES_OPTION) {
						WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"user choose not to stop MS now, so do not continue!");
						ISDBOper.setISproperty(currentBean,"userChooseToStopMS", false);
						context.setReturnValue(false); // do not continue
						return;

					} else {
						WASlog.writeTrace(LogLevel.DEBUG_MIN, this,METHOD,"user choose to stop MS now, so continue!");
						ISDBOper.setISproperty(currentBean,"userChooseToStopMS", true);
					}
				} else {
					WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"AM is not in running, continue without stopping.");
					ISDBOper.setISproperty(currentBean,"userChooseToStopMS", false);
				}
			}// if uninstall MS feature,then validate MS status

			// set value
			ISDBOper.setISproperty(currentBean, "userChooseToUninstVE",this.userChooseToUninstVE);
			ISDBOper.setISproperty(currentBean, "userChooseToUninstDB",this.userChooseToUninstDB);
			ISDBOper.setISproperty(currentBean, "userChooseToUninstMS",this.userChooseToUninstMS);
			
			WASlog.writeTrace(LogLevel.DEBUG_MIN,this, METHOD,"userChooseToUninstVE is "+ this.userChooseToUninstVE+",needForceUninstall is "+ needForceUninstall);
			// Server name and profile home fill the first two placeholders of the CYNCR8619E
			// pattern.
			Object[] objs = new Object[2];
			objs[0] = wasServerName;
			objs[1] = wasProfileHome;
			WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,wasProfileHome+wasServerName);
			MessageFormat form = new MessageFormat(FixMessageFormat.fixPattern(rBundle.getString("CYNCR8619E")));
			String choiseMessage = form.format(objs);

			if (choiseMessage == null)
				return;
			WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"Choise message: "+ choiseMessage);

			// The dialog appears only when VE is chosen and no matching server was found; Yes sets
			// FORCE_UNINSTALL and lets the wizard continue, No holds it on the panel.
			if (this.userChooseToUninstVE && needForceUninstall) {
				InstallContext.addSetting("isSilent", false);
				InstallContext.addSetting("isConsole", false);
				WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"pop-up a choise dialog");
				int choose = InstallUtilities.showYesNoMsg(choiseMessage);
				if (choose != JOptionPane.YES_OPTION) {
					WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"user choose not to force uninstall, so do not continue!");
					context.setReturnValue(false); // do not continue
				} else {
					WASlog.writeTrace(LogLevel.DEBUG_MIN,this,METHOD,"user choose to force uninstall, so do continue!");
					InstallContext.addSetting("FORCE_UNINSTALL", true);
					context.setReturnValue(true); // do continue
				}
			}

			// update uninst features
			ProductBean root = productTree.getRoot();
			// Walks the root's direct children; the VE, DB and MS beans follow their own choice
			// and the bean with id pre follows the MS choice, with ids matched ignoring case.
			ProductBean next = null;
			for (next = productTree.getFirstChild(root); next != null; next = productTree
					.getNextSibling(next)) {
				if (next.getBeanId().equalsIgnoreCase("veInstall")) {
					updateUninstFeature(next, this.userChooseToUninstVE);
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"update VE feature fot uninst: "+ this.userChooseToUninstVE);
				} else if (next.getBeanId().equalsIgnoreCase("dbInstall")) {
					updateUninstFeature(next, this.userChooseToUninstDB);
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"update DB feature for uninst: "+ this.userChooseToUninstDB);

				} else if (next.getBeanId().equalsIgnoreCase("msFilesInstall")) {
					updateUninstFeature(next, this.userChooseToUninstMS);
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"update MS feature for uninst: "+ this.userChooseToUninstMS);
				} else if (next.getBeanId().equalsIgnoreCase("pre")) {
					updateUninstFeature(next, this.userChooseToUninstMS);
					WASlog.writeTrace(LogLevel.INFO,this,METHOD,"update preInstall feature for uninst: "+ this.userChooseToUninstMS);
				}

			}

		} catch (Exception e) {
			// Any exception is traced and the return value is left as it was.
			WASlog.writeTrace(LogLevel.ERROR,this,METHOD,e.toString());
		}

		WASlog.writeTraceExit(LogLevel.INFO,this,METHOD);

	}// end queryExit

	/**
	 * Reports the VE choice gathered at exit.
	 */
	public boolean isUserChooseToUninstVE() {
		return userChooseToUninstVE;
	}

	public void setUserChooseToUninstVE(boolean userChooseToUninstVE) {
		this.userChooseToUninstVE = userChooseToUninstVE;
	}

	/**
	 * Stores the string value as the bean's retained activeForUninstall property.
	 */
	private void setProductBeanActiveForUninst(String productBeanId, String value) {
		final String METHOD = "setProductBeanActiveForUninst";
		String productBeanPropertyName = "activeForUninstall";
		setProductBeanProperty(productBeanId, productBeanPropertyName, value);
	}

	/**
	 * Marks a bean for uninstall when it is required or chosen, both in the database definition
	 * and in the retained activeForUninstall property, then repeats for each installed child.
	 * Example: chosen false and the bean active gives false; an inactive bean that appears in the
	 * install sequence gets true either way. Children receive the original choice and work out
	 * their own required flag.
	 */
	private void updateUninstFeature(ProductBean productbean,
			boolean activeForUninst) {
		final String METHOD = "updateUninstFeature(productbean, activeForUninst)";
		this.databaseDef.updatFeaturesForInstallType(productbean.getBeanId(),
				isBeanRequired(productbean.getBeanId()) || activeForUninst);
		this.setProductBeanActiveForUninst(productbean.getBeanId(), ""
				+ (isBeanRequired(productbean.getBeanId()) || activeForUninst));

		// uninst child item
		Object children[] = getVisibleChildren(productbean);
		if (children.length > 0) {
			for (int i = 0; i < children.length; i++) {
				updateUninstFeature((ProductBean) children[i], activeForUninst);
			}
		}// if length

		WASlog.writeTraceExit(LogLevel.DEBUG_MAX,this,METHOD,"product bean id: "+ productbean.getBeanId() + " uninst has been set to "+ activeForUninst);
	}// updateUninstFeature

	/**
	 * Fetches and caches the tree, the database definition and the product service on the first
	 * call; a ServiceException leaves the tree null, which queryExitUninstallFeature treats as a
	 * reason to stop.
	 */
	private ProductTree getProductTree() {
		final String METHOD = "getProductTree()";
		if (productTree == null) {
			try {
				databaseDef = context.getServices().getISDatabase()
						.getDatabaseDef();

				productservice = (ProductService) context
						.getService("productService");
				productTree = productservice
						.getSoftwareObjectTree(
								productURL,
								new String[] { "active", "visible",
										"activeForUninstall", "displayName" });

			} catch (ServiceException serviceexception) {
				WASlog.writeTrace(LogLevel.ERROR,this,METHOD,"could not get product tree");

			}
		}
		return productTree;
	}// getProductTree

	/**
	 * Collects the bean's direct children, other than the root, whose installed property is true.
	 */
	private Object[] getVisibleChildren(ProductBean productbean) {
		// collects the installed direct children of the bean
		Vector visibleChildren = new Vector();
		for (int i = 0; i < productTree.getChildCount(productbean); i++) {
			ProductBean child = productTree.getChild(productbean, i);
			if (child != productTree.getRoot())
				if (isBeanVisible(child.getBeanId()))
					visibleChildren.addElement(child);
		}

		Object children[] = new Object[visibleChildren.size()];
		visibleChildren.copyInto(children);
		return children;
	}// end getVisibleChildren

	/**
	 * False unless the bean exists in the cached tree and is a SoftwareObject.
	 */
	protected boolean isBeanActiveForUninstall(String beanId) {
		ProductBean productbean = productTree.getBean(beanId);
		boolean activeForUninstall = false;
		if (productbean instanceof SoftwareObject) {
			SoftwareObject softwareobject = (SoftwareObject) productbean;
			activeForUninstall = softwareobject.isActiveForUninstall();
		}
		return activeForUninstall;
	}

	/**
	 * Visibility here means the bean is installed.
	 */
	protected boolean isBeanVisible(String beanId) {
		return isBeanInstalled(beanId);
	}

	/**
	 * Reads the installed property through the cached product service; a ServiceException counts
	 * as not installed.
	 */
	protected boolean isBeanInstalled(String beanId) {
		Boolean ret = Boolean.FALSE;
		try {
			ret = (Boolean) productservice.getProductBeanProperty(productURL,
					beanId, "installed");
		} catch (ServiceException serviceexception) {
			ret = Boolean.FALSE;
		}
		return ret;
	}

	/**
	 * Required means the bean exists, is inactive, and appears in the current install sequence;
	 * anything else, including a ServiceException, gives false.
	 */
	boolean isBeanRequired(String beanId)

	{
		try {
			ProductBean productbean = productTree.getBean(beanId);
			if (productbean == null || productbean.isActive())
				return false;
			SoftwareObject[] installSequence = getInstallSequence();
			for (int i = 0; i < installSequence.length; i++)
				if (((ProductBean) installSequence[i]).getBeanId().equals(beanId))
					return true;

			return false;
		} catch (ServiceException _ex) {
			return false;
		}
	}// isBeanRequired

	/**
	 * Cached after the first successful fetch, so later calls reuse the same sequence.
	 */
	SoftwareObject[] getInstallSequence() throws ServiceException

	{
		if (cachedInstallSequence == null)
			cachedInstallSequence = productservice
					.getCurrentSoftwareObjectInstallSequence(productURL);
		return cachedInstallSequence;
	}

	/**
	 * Stores the string value as the bean's retained active property.
	 */
	private void setProductBeanActive(String productBeanId, String value) {
		final String METHOD = "setProductBeanActive";
		String productBeanPropertyName = "active";
		setProductBeanProperty(productBeanId, productBeanPropertyName, value);
	}

	/**
	 * Resolves the id, property name and value through the context, so property expressions inside
	 * them are expanded, then sets a retained bean property; a ServiceException is logged with the
	 * bean and property names.
	 */
	private void setProductBeanProperty(String productBeanId,
			String productBeanPropertyName, String value) {
		final String METHOD = "setProductBeanProperty";
		try {
			ProductService productservice = (ProductService) context
					.getService("productService");
			productservice.setRetainedProductBeanProperty(productURL,
					context.resolveString(productBeanId),
					context.resolveString(productBeanPropertyName),
					context.resolveString(value));
		} catch (ServiceException se) {
			WASlog.writeTraceException(LogLevel.ERROR,this,"setProductBeanProperty","Unable to set product bean property "+ context.resolveString(productBeanId) + "."+ context.resolveString(productBeanPropertyName),se);
		}
	}

}
