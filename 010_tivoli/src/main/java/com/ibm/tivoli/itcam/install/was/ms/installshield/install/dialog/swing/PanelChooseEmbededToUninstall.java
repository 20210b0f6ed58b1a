/*
 * Drives a wizard panel in an uninstall flow that offers checkboxes for removing an embedded DB2
 * and an embedded WAS. The query-enter handler runs first. It scans the product tree for the
 * veinstall and dbinstall features marked active and active for uninstall, reads the NEW_DB and
 * NEW_WAS install settings, and stores in static flags which checkboxes may appear, returning
 * false to skip the panel when neither can. The initialize handler then swaps the frame interior's
 * layout for a BorderLayout, builds checkboxes preselected from the current bean's UNINST_DB2 and
 * UNINST_WAS properties, and registers them in a shared component registry. Each toggle writes its
 * state back to the bean, and the query-exit handler restores the saved layout and writes both
 * states once more.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.swing.layout.GridBagUtil;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.was.common.SwingComponentRegistry;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Acts as the ItemListener of both checkboxes it creates, so a toggle is copied to the wizard bean
 * at once, not only when the panel is left.
 */
public class PanelChooseEmbededToUninstall implements ItemListener {

    public static final String COPYRIGHT = "OCO Source Materials\n\nLicensed Materials - Property of Example Corp.\n\n5724-C02\n\n(C) Copyright Example Corp. 2003, 2006  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n";

    private static final String FS = File.separator;
    private static final String LS = System.getProperty("line.separator");

    /**
     * Shared singleton; the exit handler looks the checkboxes up here under the same keys used
     * when they were built.
     */
    private SwingComponentRegistry scReg = SwingComponentRegistry.getInstance();
    ResourceBundle rBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.CynMessages");
    ResourceBundle rTTBundle = ResourceBundle
            .getBundle("com.ibm.tivoli.transperf.install.InstallMessages");

    /**
     * Set by the initialize handler; the item listener and the exit handler write checkbox states
     * to whichever bean it last held.
     */
    private static WizardBean currentBean = null;

    /**
     * Used both as the bean property name and as the registry key for the WAS checkbox.
     */
    public static final String UNINST_EMBEDED_WAS = "UNINST_WAS";

    public static final String UNINST_EMBEDED_DB2 = "UNINST_DB2";

    private JCheckBox jcbIsWAS = null;

    private JCheckBox jcbIsDB2 = null;

    private static final int FIELD_WEIGHT_OF_X = 100;

    private GridBagUtil gbu = null;

    private JPanel pane = null;

    private JTextArea jtaExplain = null;

    private static final String uninstEmbededDB2 = "uninstEmbededDB2";

    private static final String uninstEmbededWAS = "uninstEmbededWAS";

    /**
     * Set to true by initStatus when the matching feature is active and active for uninstall;
     * nothing here resets it to false, so once true on an instance it stays true.
     */
    private boolean userChooseToUninstVE = false;

    private boolean userChooseToUninstDB = false;

    private static boolean embededDB2Installed = false;

    private static boolean embededWASInstalled = false;

    /**
     * Computed by the query-enter handler and read by the initialize handler to show or hide the
     * DB2 checkbox, so the enter handler has to run first for the value to be current.
     */
    private static boolean DB2Available = false;

    private static boolean WASAvailable = false;

    /**
     * Layout the frame interior had before initialize replaced it; the exit handler puts it back.
     */
    private static LayoutManager	old_layout = null;
    
    public PanelChooseEmbededToUninstall() {
        super();
    }

    public void initializeUIChooseEmbededToUninstall(ISDialogContext context) {
        final String METHOD = "public void initializeUIChooseEmbededToUninstall"
            + "ISDialogContext context)";
        ISControl isControl = null;
        WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
        ISFrame isFrame = context.getISFrame();

        if (isFrame != null) {
            // Refreshing the navigator with the current bean keeps its wizard tree in step with
            // the panel being shown.
            isControl = isFrame.getControl("InstallNavigator");
            if (isControl != null) {
                InstallNavigator navigator = (InstallNavigator) isControl;
                navigator.refreshWizardTree(context.getWizard().getCurrentBean());
            } else {
                WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                    "isControl is null");
            }
        } else {
            WASlog.writeTrace(LogLevel.INFO, this, METHOD,
                "isFrame is null");
        }

        currentBean = context.getWizard().getCurrentBean();

        int row = 0;

        Container c = null;

	ISFrame frame = context.getISFrame();
	SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) 
	    frame.getFrameInterior();
	// The native container is the Swing component that receives the scroll pane below; its
	// existing layout is saved before being replaced.
	c = (Container) panel.getNativeComponent();
	if(c != null) {
	    System.out.println("Backup old layout!");
	    old_layout = c.getLayout();	
	} else {
	    System.out.println("container is null!");
	}
	
	// A BorderLayout lets the scroll pane be docked at the top of the frame interior.
	c.setLayout(new BorderLayout());

        gbu = new GridBagUtil();
        
        pane = new JPanel();
        pane.setLayout(new GridBagLayout());
        // Row 0 holds the explanatory message from the CynMessages bundle; later rows are counted
        // up by row++.
        jtaExplain = new JTextArea(rBundle.getString("UninstallEmbedDB2WAS"));
        pane.add(jtaExplain, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
                2, 0, 1)); //$NON-NLS-1$
        jtaExplain.setLineWrap(true);
        jtaExplain.setWrapStyleWord(true);
        jtaExplain.setEditable(false);
        jtaExplain.setOpaque(false);

        // Preselecting from the bean property means that coming back to this panel shows the
        // choice made earlier.
        boolean isDB2Selected = ISDBOper.isISPropertyTrue(currentBean,
                UNINST_EMBEDED_DB2);
        jcbIsDB2 = new JCheckBox(rBundle.getString("EmbededDB2Uninstall"),
                isDB2Selected);
        jcbIsDB2.getAccessibleContext().setAccessibleName("Embeded DB2 Uninstall");
	row++;
        pane.add(jcbIsDB2, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
                2, 0, 1)); //$NON-NLS-1$
        jcbIsDB2.addItemListener(this);
	// A hidden checkbox is still registered, so the exit handler reads and stores its state as
	// well.
	jcbIsDB2.setVisible(DB2Available);
	scReg.putSwingComponent(UNINST_EMBEDED_DB2, jcbIsDB2);


        boolean isWasSelected = ISDBOper.isISPropertyTrue(currentBean,
                UNINST_EMBEDED_WAS);
        jcbIsWAS = new JCheckBox(rBundle.getString("EmbededWASUninstall"),
                isWasSelected);
        jcbIsWAS.getAccessibleContext().setAccessibleName("Embeded WAS Uninstall");
	row++;
        pane.add(jcbIsWAS, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
                2, 0, 1)); //$NON-NLS-1$
        jcbIsWAS.addItemListener(this);
	jcbIsWAS.setVisible(WASAvailable);
	scReg.putSwingComponent(UNINST_EMBEDED_WAS, jcbIsWAS);

        row++;
        // A second, empty, non-editable text area takes row 3, below the two checkboxes.
        jtaExplain = new JTextArea("");
        pane.add(jtaExplain, gbu.constrainNW(0, row, FIELD_WEIGHT_OF_X, 0,
                2, 0, 1)); //$NON-NLS-1$
        jtaExplain.setLineWrap(true);
        jtaExplain.setWrapStyleWord(true);
        jtaExplain.setEditable(false);
        jtaExplain.setOpaque(false);

        pane.doLayout();
        pane.validate();

	JPanel panel_tmp = new JPanel();
	panel_tmp.setLayout(new BorderLayout());
	// Docking the grid pane at NORTH keeps it at its preferred height at the top instead of
	// stretched over the whole area.
	panel_tmp.add(pane, BorderLayout.NORTH);	
	panel_tmp.setBorder(new EmptyBorder(5,5,5,5));
	JScrollPane scrollPane = new JScrollPane(panel_tmp, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	scrollPane.setBorder( new EmptyBorder(0,0,0,0) );
	c.add(scrollPane, BorderLayout.NORTH);
	
	c.repaint();
        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
    }

    /**
     * Decides whether the panel is shown. Example: dbinstall chosen for uninstall and NEW_DB true,
     * veinstall not chosen, gives DB2Available true and WASAvailable false, so the panel appears
     * with only the DB2 checkbox.
     */
    public void queryEnterChooseEmbededToUninstall(ISQueryContext context) {
        final String METHOD = "public void queryEnterChooseEmbededToUninstall"
            + "(ISQueryContext context)";
        
        WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);


        boolean firstPass = true;

	// Must come before the checks below, which depend on the flags it sets.
	initStatus(context);

	if (userChooseToUninstDB && embededDB2Installed) {
	    DB2Available = true;
	}
	else {
	    DB2Available = false;
	}

	if (userChooseToUninstVE && embededWASInstalled) {
	    WASAvailable = true;
	}
	else {
	    WASAvailable = false;
	}

	// Returning false makes the wizard skip the panel; when either flag is true the return value
	// is left untouched.
	if (!WASAvailable && !DB2Available) {
	    System.out.println("ALL false, skip panel choose db2 or was uninstall");
	    // if all components are invisible, return false directly  
	    context.setReturnValue(false);
	}  
        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
    }

    /**
     * Fills the per-instance user-choice flags from the product tree and the static
     * embedded-install flags from the install settings; failures are only logged.
     */
    private void initStatus(ISQueryContext context) {
        final String METHOD = "public void initStatus(ISQueryContext context)";
        WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);
	ProductTree tree = null;
	String beanId = null;
	
	context.resolveString("$P(veInstall.active)");
	context.resolveString("$P(veInstall.activeForUninstall)");
        try {
	    final ProductService ps = (ProductService) context.getService("productService");
	    // Requesting the active, visible and activeForUninstall properties populates the feature
	    // flags checked in the loop.
	    tree = ps.getSoftwareObjectTree(
		"/product.xml", new String[] {
		    "active",
		    "visible",
		    "activeForUninstall" } );
            // Returning here also skips the NEW_DB and NEW_WAS read, so the embedded flags keep
            // their earlier values.
            if (tree == null) {
                WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "Product tree is null!");
                return ;
            }
            ProductTreeIterator iter = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());
	    // Walks every feature: starts after begin() and advances with getNext until the iterator's
	    // end marker.
	    for(ProductBean cur = iter.getNext(iter.begin()); cur != iter.end(); cur = iter.getNext(cur)) {
	        ProductFeature feature = (ProductFeature)cur;
                WASlog.writeTrace(LogLevel.INFO, this, METHOD, "feature="+feature.getName());
		beanId = feature.getBeanId();
                WASlog.writeTrace(LogLevel.INFO, this, METHOD, "beanId="+beanId);
		// The bean id match is case-insensitive and needs both active flags set, so an active
		// feature not marked for uninstall leaves the flag alone.
		if (beanId != null && beanId.equalsIgnoreCase("veinstall") &&
		    feature.isActive() && feature.isActiveForUninstall()) {
		    userChooseToUninstVE = true;
		}

		if (beanId != null && beanId.equalsIgnoreCase("dbinstall") &&
		    feature.isActive() && feature.isActiveForUninstall()) {
		    userChooseToUninstDB = true;
		}
            }
        } catch(Exception e) {
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD, e.toString());
        }

	// Runs even when the tree scan threw, since the earlier exception is caught above.
	try {
	    embededDB2Installed = InstallContext.getSetting("NEW_DB");
	    embededWASInstalled = InstallContext.getSetting("NEW_WAS");
	} catch (Exception e) {
	    WASlog.writeTrace(LogLevel.ERROR, this, METHOD, e.toString());
	}
		    
        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
    }

    /**
     * Restores the frame layout and saves both checkbox states to the bean before the wizard
     * leaves the panel.
     */
    public void queryExitChooseEmbededToUninstall(ISDialogQueryContext context) {
        final String METHOD = "public void queryExitChooseEmbededToUninstall"
            + "(ISDialogQueryContext context)";
        
        WASlog.writeTraceEntry(LogLevel.INFO, this, METHOD);

	ISFrame frame = context.getISFrame();
	SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel) frame.getFrameInterior();
	Container c = (Container) panel.getNativeComponent();
	// The layout is restored only when initialize recorded one, which means the BorderLayout
	// replacement is undone only after a build.
	if(old_layout != null && c != null) {
	    System.out.println("restore the old layout!");
	    c.setLayout(old_layout);
	}

        // Read back through the registry, so the states come from the checkboxes registered by the
        // latest initialize call.
        jcbIsDB2 = 
	    (JCheckBox) scReg.getComponent(UNINST_EMBEDED_DB2);
        ISDBOper.setISproperty(currentBean, UNINST_EMBEDED_DB2, jcbIsDB2
                .isSelected());

        jcbIsWAS = 
	    (JCheckBox) scReg.getComponent(UNINST_EMBEDED_WAS);
        ISDBOper.setISproperty(currentBean, UNINST_EMBEDED_WAS, jcbIsWAS
                .isSelected());

        WASlog.writeTraceExit(LogLevel.INFO, this, METHOD);
    }

    public void itemStateChanged(ItemEvent event) {
        Object oSource = event.getSource();
        // Identity comparison with the current fields; events from any other source are ignored.
        if (oSource == jcbIsWAS) {
            ISDBOper.setISproperty(currentBean, UNINST_EMBEDED_WAS, jcbIsWAS
                    .isSelected());
        } else if (oSource == jcbIsDB2) {
            ISDBOper.setISproperty(currentBean, UNINST_EMBEDED_DB2, jcbIsDB2
                    .isSelected());
        }
    }
}
