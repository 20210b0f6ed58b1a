/*
 * Builds the pre-install summary page of the installer wizard. It first runs the "INSTALL"
 * before-hook, then fills the frame's shared interior container with a description and a numbered
 * summary of the choices held in wizard bean properties and install-context settings. Each group
 * is opened by addSummary under an index that is incremented first, and addSummaryDetail lines
 * attach to whichever group's index is current, so the order of the steps is the order shown.
 * Groups cover setup type, selected features, destinations, disk space, database accounts, server
 * and user accounts, and notes. queryExit returns the container to a null layout when the page is
 * left.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

import com.ibm.tivoli.itcam.install.common.actionhook.ActionExecutor;
import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.common.util.ui.iscontrol.ui.controls.InstallNavigator;
import com.ibm.tivoli.itcam.install.framework.component.common.panel.summary.InstallSummaryPanel;
import com.ibm.tivoli.itcam.install.was.common.ActionHelper;
import com.ibm.tivoli.itcam.install.was.ms.MSInstallConstants;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISControl;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.swing.SwingFrameInteriorPanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.MnemonicString;
import com.installshield.wizard.WizardBean;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

public class PanelPreInstallSummary
{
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

	private int	type = 1;
	private final String productURL = "/product.xml";
	private static final String HTML_CONTROL_ID = "summary";
	private static final String FS = File.separator;
	private static final String LS = "\n";
	/**
	 * The unit label is resolved once from the wizard's resources and appended directly after each
	 * size number, as in "760" followed by the label.
	 */
	private static final String LABEL_MB =
		LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources", "MB" );

	private JTextArea jtaExplain = null;

	/**
	 * This field is declared before rBundle, so it already holds the bundle name when rBundle's
	 * initializer runs for each instance.
	 */
	private String messageBundle = "com.ibm.tivoli.transperf.install.CynMessages";
	
    ResourceBundle rBundle = ResourceBundle.getBundle(messageBundle);
    /**
	 *
	 *  display the Summary panel
	 */
	public void initializeUIPreInstallSummary(ISDialogContext context)
	{
		// handle the action-before hook
	    ActionExecutor actionExecutor = new ActionExecutor();
		// The hook receives an ActionHelper wrapping this context, and a false result asks the
		// wizard to exit with -1.
		boolean canContinue = actionExecutor.execBefore( "INSTALL", new ActionHelper(context));
		if( !canContinue ) { // hook vetoed us progressing...
		    context.getWizard().exit(-1);
		}

		ISFrame isFrame = context.getISFrame();
		SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
		Container container = (Container)panel.getNativeComponent();

		container.setLayout(null);

		if ( isFrame!=null){
			ISControl isControl = isFrame.getControl("InstallNavigator");
			if( isControl!=null ){
				InstallNavigator navigator = (InstallNavigator)isControl;
				// Rebuilds the navigator tree for the current bean. A missing frame or control is
				// only printed to standard output.
				navigator.refreshWizardTree( context.getWizard().getCurrentBean() );
			}else
				System.out.println("isControl is null");
		}else
			System.out.println("isFrame is null");
    

		// Clears what earlier panels left in the shared container and switches to BorderLayout for
		// the scroll pane added at the end.
		container.removeAll();
    container.setLayout( new BorderLayout() );

		//add the description text
    this.jtaExplain = new JTextArea(context.resolveString("$L(com.installshield.product.i18n.ProductResources,SummaryPanel.description)")+ LS);
    jtaExplain.setLineWrap(true);
    jtaExplain.setWrapStyleWord(true);
    jtaExplain.setEditable(false);

    jtaExplain.setOpaque(false);
    
		// Collects the numbered groups. Every call below sits inside the try, so an exception
		// stops further groups, but the partly filled panel is still validated and shown.
		InstallSummaryPanel isp = new InstallSummaryPanel();
    try{
    	WizardBean currentBean = context.getWizard().getCurrentBean();
    	
    	String installType = ISDBOper.getISPropertyValue(currentBean,"IS_SELECTED_INSTALLATION_TYPE");
    	boolean newDB = ISDBOper.isISPropertyTrue(currentBean,"NEW_DB");
    	// isDB2 counts as true when either the local or the remote existing-database flag is set.
    	boolean isDB2 = ISDBOper.isISPropertyTrue(currentBean,"EXISTING_DB2_LOCAL");
    	if( !isDB2)
    		isDB2 = ISDBOper.isISPropertyTrue(currentBean,"EXISTING_DB2_REMOTE");
    	
    	boolean newWAS = ISDBOper.isISPropertyTrue(currentBean,"NEW_WAS");
    	
    	//install type
	    	int index = 0;
	    	// index starts at 0 and is incremented before each new group, so the first group is
	    	// number 1.
	    	index++;
	    	isp.addSummary(index, context.resolveString("$L(com.installshield.product.i18n.ProductResources,SetupTypePanel.title)")+":" );
	    	// Any type other than "typical", compared ignoring case, is shown as the custom type.
	    	if (installType.equalsIgnoreCase("typical"))
	    	{
	    		MnemonicString mnemonicstring = new MnemonicString(currentBean.resolveString( "$L(com.installshield.product.i18n.ProductResources,SetupTypePanel.typicalDisplayName)" ));
	    		isp.addSummaryDetail(index,mnemonicstring.toString() );
	    	}
	    	else
	    	{
	    		MnemonicString mnemonicstring = new MnemonicString(currentBean.resolveString( "$L(com.installshield.product.i18n.ProductResources,SetupTypePanel.customDisplayName)" ));
	    		isp.addSummaryDetail( index , mnemonicstring.toString() );
	    	}
	    	
	    	// selected features
	    	index ++;
	      isp.addSummary( index, context.resolveString("$L(com.installshield.product.i18n.ProductResources,SummaryPanel.content.selectedFeatures)") );
	      
	      // the selected feature
	      String veActive = context.resolveString("$P(veInstall.active)");
	      String dbActive = context.resolveString("$P(dbInstall.active)");
	      
	      isp.addSummaryDetail(index, this.rBundle.getString("MSFiles"));
	      if( null != veActive && veActive.equalsIgnoreCase("true") )
	    	  isp.addSummaryDetail(index, this.rBundle.getString("VEName"));
	      if( null != dbActive && dbActive.equalsIgnoreCase("true") )
	    	  isp.addSummaryDetail(index, this.rBundle.getString("DBTables"));
	      
	    //destination folder
	    index ++;
	    isp.addSummary( index, context.resolveString("$L(com.installshield.product.i18n.ProductResources,SummaryPanel.content.destination)") );
	    
	    String installLocation;
	    // MS location
        installLocation = currentBean.resolveString("$P(absoluteInstallLocation)");
	    // The location is resolved from the bean. The same variable is reused below for the new
	    // database and server locations.
	    isp.addSummaryDetail(index,  this.rBundle.getString("IST_MS") + " " + installLocation);
	    
	    // DB2 location
		if( newDB ) {
          // Only on Windows does the location come from the DB2_INSTALL_LOCATION setting. The
          // other two branches use the same fixed path.
          if ( PlatformUtilities.IS_WINDOWS_OS() ) {
            installLocation = InstallContext.getSettingValue("DB2_INSTALL_LOCATION");
          } else if( PlatformUtilities.IS_AIX_OS() ) {
	          installLocation = "/opt/ibm/db2/V9.5";
          } else {
	          installLocation = "/opt/ibm/db2/V9.5";
          }
    	  isp.addSummaryDetail(index,  this.rBundle.getString("IST_DB2") + " " + installLocation);
		}
		    
		// WAS location
		if( newWAS ) {
            installLocation = InstallContext.getSettingValue("WAS_BASEDIR");
            isp.addSummaryDetail(index,  this.rBundle.getString("IST_WAS") + " " + installLocation);
		}
		    
		    
	    // space require
	    final String WAS_SIZE = "1100";
	    // Sizes are fixed strings. For example, with NEW_DB true and NEW_WAS false, the group
	    // lists 760 and then 600, each followed by the unit label.
	    final String MS_SIZE = "760";
	    final String DB2_SIZE = "600";
	    index ++;
	    isp.addSummary( index, this.rBundle.getString("spaceRequired") );
	    
	    isp.addSummaryDetail(index, this.rBundle.getString("IST_MS") + " " + MS_SIZE + LABEL_MB );
	    
	    if( newDB ) {
    	  isp.addSummaryDetail(index, this.rBundle.getString("IST_DB2") + " " + DB2_SIZE + LABEL_MB );
		}
	    
	    if( newWAS ) {
    	  isp.addSummaryDetail(index, this.rBundle.getString("IST_WAS") + " " + WAS_SIZE + LABEL_MB );
	    }
	    
	    // DB2 account info for the typical type
	    if (installType.equalsIgnoreCase("typical"))
    	{
	    	index ++;
	    	isp.addSummary(index, this.rBundle.getString("IST_DB2INFO") );
		    
		    // account name and password of db2 admin user
    	  String db2User = InstallContext.getSettingValue( "DB2_DAS_USER" );
      	String passwd = InstallContext.getPasswordSettingValue("DB2_DAS_PASSWORD");
    	  isp.addSummaryDetail( index,  
    	      this.rBundle.getString("DB2InstallAdminUserExp1") + ": " + db2User + 
    	      "   " + this.rBundle.getString("Password") + ": " + passwd);
    	  
    	  // account name and password of db2 instance user
    	  db2User = InstallContext.getSettingValue( "DB2_INST_USER" );
    	  passwd = InstallContext.getPasswordSettingValue("DB2_INST_PASSWORD");
    	  isp.addSummaryDetail( index,  
    	      this.rBundle.getString("DB2InstallInstanceUserExp1") + ": " + db2User + 
    	      "   " + this.rBundle.getString("Password") + ": " + passwd);
          // The fence-user line is added only outside Windows and reuses the instance-user label.
          if ( !PlatformUtilities.IS_WINDOWS_OS() ) {
            // account name and password of db2 fence user
            db2User = InstallContext.getSettingValue( "DB2_FENCE_USER" );
            passwd = InstallContext.getPasswordSettingValue("DB2_FENCE_PWD");
            isp.addSummaryDetail( index,  
                  this.rBundle.getString("DB2InstallInstanceUserExp1") + ": " + db2User + 
                  "   " + this.rBundle.getString("Password") + ": " + passwd);
          }

    	  String db2Host = InstallContext.getSettingValue("DB2_SERVER");
    	  isp.addSummaryDetail( index, this.rBundle.getString("DBHostname") + ": " + db2Host);
    	  
        String port = InstallContext.getSettingValue( "DB2_INST_PORTNUMBER" );
    	  isp.addSummaryDetail( index, 
    	      this.rBundle.getString("DBPort") + ": " + port);

    	  //add db name in account information panel
    	  isp.addSummaryDetail( index, 
    	      this.rBundle.getString("DBDatabaseName") + ": " + "octigate");
    	} 
    	else 
        { //custom type
    		// For the custom type, isDB2 chooses the IST_DB2INFO group; otherwise the IST_OraINFO
    		// group is built.
    		if( isDB2 )
            {
    			//db2 info
    			index ++;
    			isp.addSummary(index, this.rBundle.getString("IST_DB2INFO") );
            	if( newDB )
                {
    				String db2User = InstallContext.getSettingValue( "DB2_DAS_USER" );
    	    	  isp.addSummaryDetail( index,  
    	    	      this.rBundle.getString("DB2InstallAdminUserExp1") + ": " + db2User );
    	    	  
    	    	  // account name of db2 instance user
    	    	  db2User = InstallContext.getSettingValue( "DB2_INST_USER" );
    	    	  isp.addSummaryDetail( index,  
    	    	      this.rBundle.getString("DB2InstallInstanceUserExp1") + ": " + db2User);
                if ( !PlatformUtilities.IS_WINDOWS_OS() ) {
                  // account name of db2 fence user
                  db2User = InstallContext.getSettingValue( "DB2_FENCE_USER" );
                  isp.addSummaryDetail( index,  
                        this.rBundle.getString("DB2InstallInstanceUserExp1") + ": " + db2User);
                }
                }
        	  	else
                {
        	  		String localDB2 = InstallContext.getSettingValue( "EXISTING_DB2_LOCAL" );
        	  		// For an existing database, only the local case adds an instance user, while
        	  		// the schema user is added either way.
        	  		if( localDB2.equalsIgnoreCase("true") )
                    {
        	  			String db2User = InstallContext.getSettingValue( "DB2_INST_USER" );
        	  			isp.addSummaryDetail( index, 
        	      	      this.rBundle.getString("DB2InstallInstanceUserExp1") + ": " + db2User);
                    }
        	  		
        	  		String db2User;
        	  		db2User = InstallContext.getSettingValue("DB2_SCHEMA_USER");
        	  		isp.addSummaryDetail( index, this.rBundle.getString("DBSchemaUser") + ": " + db2User);
                }
        	  	
        	  	String db2Host = InstallContext.getSettingValue("DB2_SERVER");
    	    	  isp.addSummaryDetail( index, 
    	    	      this.rBundle.getString("DBHostname") + ": " + db2Host);
    	    	  
              /* 
               * jdbc-type2 does not need port configuration
               */
              String jdbctype = ISDBOper.getISPropertyValue(currentBean, "JDBC_TYPE");
              // A null JDBC_TYPE counts as not "type2", so the port line is still shown.
              if( null == jdbctype || !jdbctype.equalsIgnoreCase("type2") )
              {
                String port = InstallContext.getSettingValue( "DB2_INST_PORTNUMBER" );
                isp.addSummaryDetail( index, this.rBundle.getString("DBPort") + ": " + port);
              }
              
    	    	  // add db name
    	    	  String msDBName= InstallContext.getSettingValue("MS_DB_NAME");
    	    	  isp.addSummaryDetail( index, this.rBundle.getString("DBDatabaseName") + ": " + msDBName );

            } 
        	else 
            {
        		//oracle info
        		index ++;
        		isp.addSummary(index, this.rBundle.getString("IST_OraINFO") );
        		
        		String localOra = InstallContext.getSettingValue("EXISTING_ORACLE_LOCAL");
        		
        		String oraHost = InstallContext.getSettingValue("ORACLE_SERVER");
        		String oraPort = InstallContext.getSettingValue("ORACLE_PORTNUMBER");
        		String oraSid= InstallContext.getSettingValue("ORACLE_SID");

        		// The DBA user, the ORACLE_SQLPLUS_USER value and, later, ORACLE_HOME are shown
        		// only for a local existing database. Schema user, host, port and SID are shown in
        		// both cases.
        		if( localOra.equalsIgnoreCase("true") )
                {
        			String dbaUser= InstallContext.getSettingValue("ORACLE_DBA_USER");
        	    	  isp.addSummaryDetail( index, this.rBundle.getString("DBAUser") + ": " + dbaUser );
        	    	  
        	    	  String sqlplusUser= InstallContext.getSettingValue("ORACLE_SQLPLUS_USER");
        	    	  isp.addSummaryDetail( index, this.rBundle.getString("ORASqlplusUser") + ": " + sqlplusUser);
        	    	  
                }
        		
        		String scUser;
        		scUser = InstallContext.getSettingValue("ORACLE_SCHEMA_USER");
        	    isp.addSummaryDetail( index, this.rBundle.getString("DBSchemaUser") + ": " + scUser);
        	    
        	    isp.addSummaryDetail( index, this.rBundle.getString("DBHostname") + ": " + oraHost);
        	    isp.addSummaryDetail( index, this.rBundle.getString("DBPort") + ": " + oraPort);
        	    isp.addSummaryDetail( index, this.rBundle.getString("DBOracleSid") + ": " + oraSid);
        	    
        	      //add oracle home here
        	    if( localOra.equalsIgnoreCase("true") )
                {
        	    	String oraHome =InstallContext.getSettingValue("ORACLE_HOME");
        	    	isp.addSummaryDetail( index, this.rBundle.getString("ORAHome") + ": " + oraHome);
                }
            }
        }//end custom
	    
	    //was info
	    if( null != veActive && veActive.equalsIgnoreCase("true") ){
            	  index ++;
            	  isp.addSummary( index, this.rBundle.getString("IST_WASINFO") );
        
            	  String wasUser = InstallContext.getSettingValue( "WAS_USER" );
            	  isp.addSummaryDetail( index,  
                this.rBundle.getString("IST_WASAdmin") + " " + wasUser );
      }
	    
	  //ms info
	  if( null != veActive && veActive.equalsIgnoreCase("true") )
      {
    		index ++;
    	  isp.addSummary( index, this.rBundle.getString("IST_MSINFO") );
    
      	String amUser = InstallContext.getSettingValue( "AM_USER" );
      	isp.addSummaryDetail( index,  
      	    this.rBundle.getString("IST_MSUser") + " " + amUser );
      }
	    
	    //Note if neccessary
	    boolean hasNote = false;
	    
	    // hasNote lets the four note sources below share one note group: the first that applies
	    // opens it, and later ones only add details. For example, with a response file and a
	    // TEPS-based install but no IS_ND restart, one note group holds the response-file message,
	    // the file name and the TEPS message.
	    boolean isND = ISDBOper.isISPropertyTrue(currentBean,"IS_ND");
	    // The restart note appears only when no new server is installed and IS_ND is true.
	    if( !newWAS && isND )
	    {
	      index ++;
	      isp.addSummary(index,
	          this.rBundle.getString("IST_NOTE") );
	      isp.addSummaryDetail(index, this.rBundle.getString("ND_RESTART") );
	      hasNote = true;
	    }
	    
	    // note if create response file
	    boolean rsp = ISDBOper.isISPropertyTrue(currentBean, "REPONSE_FILE_SELECTED");
	    if( rsp ) {
	  	  if( !hasNote ) {
		    index ++;
		    isp.addSummary(index,
		        this.rBundle.getString("IST_NOTE") );
		    hasNote = true;
		  }
	      isp.addSummaryDetail(index,  this.rBundle.getString("RESPONSEFILE_CREATE_MESSAGE") );
	      // The file name follows the response-file message as its own detail line.
	      isp.addSummaryDetail(index, ISDBOper.getISPropertyValue(context.getWizard().getCurrentBean(),"REPONSE_FILE_NAME" ) );
	    }
	    
	    // Note if the TEPS-based install was selected
	    boolean tepsEwasSelected = ISDBOper.isISPropertyTrue(currentBean, MSInstallConstants.TEPS_BASED_INSTALL);
	    if( tepsEwasSelected ) {
		  if( !hasNote ) {
			    index ++;
			    isp.addSummary(index, this.rBundle.getString("IST_NOTE") );
			    hasNote = true;
		  }
		  isp.addSummaryDetail(index,  this.rBundle.getString("TEPS_EWAS_SELECT_MESSAGE") );
        }
	    // NOTES if select embedded DB2 (TEPS DB2)
	    boolean tepsDb2Selected = ISDBOper.isISPropertyTrue(currentBean, MSInstallConstants.TEPS_DB2_SELECTED);
	    if( tepsDb2Selected ) {
		  if( !hasNote ) {
			    index ++;
			    isp.addSummary(index, this.rBundle.getString("IST_NOTE") );
			    hasNote = true;
		  }
		  isp.addSummaryDetail(index,  this.rBundle.getString("TEPS_DB2_SELECT_MESSAGE") );
        }
      }catch(Exception e){
    	  // The exception is only printed, and the page continues with whatever groups were
    	  // already added.
    	  e.printStackTrace();
    	  }
      
      // validate runs after all groups are filled and before the panel is placed in the scroll
      // pane.
      isp.validate();

      // description above, summary below, both in a scroll pane
      JPanel panel_tmp = new JPanel();
      panel_tmp.setLayout(new BorderLayout());
      panel_tmp.add(jtaExplain, BorderLayout.NORTH);
      panel_tmp.add(isp, BorderLayout.CENTER);

      panel_tmp.setBorder(new EmptyBorder(5,5,5,5));
      // Scroll bars appear only when the content exceeds the viewport in that direction.
      JScrollPane scrollpane_tmp = new JScrollPane( panel_tmp ,
					    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
					    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
      scrollpane_tmp.setBorder(new EmptyBorder(0,0,0,0));
      // "Center" is the same string as BorderLayout.CENTER.
      container.add(scrollpane_tmp,"Center");
	  
	  // Repaints so the replaced contents of the container are drawn.
	  container.repaint();
  }

  /**
   * Entering the page performs no checks.
   */
  public void queryEnter(ISQueryContext context){

  }

  public void queryExit(ISDialogQueryContext context){
    ISFrame isFrame = context.getISFrame();
    SwingFrameInteriorPanel panel = (SwingFrameInteriorPanel)isFrame.getFrameInterior();
    Container container = (Container)panel.getNativeComponent();

    // Leaving resets to the same null layout that initializeUIPreInstallSummary sets before it
    // rebuilds the container.
    container.setLayout(null);
  }
}
