package com.ibm.tivoli.itcam.install.framework.component.ms.validate;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.common.util.installshield.ISDBOper;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.ExistingDB2LocalPanel;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.ExistingDB2RemotePanel;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.NewDB2InfoAOUnixPanel;
import com.ibm.tivoli.itcam.install.framework.component.db2.panel.NewDB2InfoAOWinPanel;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ConfigureValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ConnectionValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2DestinationValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DB2ImageValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.DasUserValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.FenceUserValidator;
import com.ibm.tivoli.itcam.install.framework.component.db2.validate.InstUserValidator;
import com.ibm.tivoli.itcam.install.framework.component.oracle.panel.ExistingOracleLocalPanel;
import com.ibm.tivoli.itcam.install.framework.component.oracle.panel.ExistingOracleRemotePanel;
import com.ibm.tivoli.itcam.install.framework.component.oracle.validate.OracleConnectionValidator;
import com.ibm.tivoli.itcam.install.framework.component.oracle.validate.OracleHomeValidator;
import com.ibm.tivoli.itcam.install.framework.component.oracle.validate.SqlplusUserValidator;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.wizard.WizardBean;

/**
 * Checks the database choice made in the wizard before install. Each call reads the wizard
 * properties again into these fields, so the fields only hold the values from the last call.
 */
public class ValidateDBInput {
	public static final String COPYRIGHT = "OCO Source Materials\n\n" +
			"Licensed Materials - Property of IBM\n\n" +
			"5724-C02\n\n" +
			"(C) Copyright IBM Corp. 2003, 2006  All Rights Reserved.\n\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";
	
	private String messageBundle = "com.ibm.tivoli.transperf." +
	"install.CynMessages";
	
	private boolean newDB = true;
	
	private String existingDB2Local = "true";
	
	private String existingDB2Remote = "true";
	
	private String existingOraLocal = "true";
	
	private String existingOraRemote = "true";
	
	private String db2installLocation = null;
	
	private String db2imgloc = null;
	
	private String createDasUsr = "true";
	
	private String dasuser = null;
	
	private String daspasswd = null;
	
	private String dasuid = null;
	
	private String db2admin_home = null;
	
	private String dasgrp = null;
	
	private String createinstanceUsr = "true";
	
	private String instName = null;
	
	private String instUser = null;
	
	private String instUserPasswd = null;
	
	private String instuid = null;
	
	private String instgrp = null;
	
	private String db2inst_homedir = null;
	
	private String createfenceUsr = "true";
	
	private String fenceUser = null;
	
	private String fencePasswd = null;
	
	private String fenceuid = null;
	
	private String fencegrp = null;
	
	private String fence_home = null;
	
	private String db2host = null;
	
	private String db2port = null;
	
	private String db2instanceusr = null;
	
	private String db2instancepasswd = null;
	
	private String db2schemausr = null;
	
	private String db2schemaPasswd = null;
	
	private String db2jdbc = null;
	
	private String jdbcType = null;
	
	private String msDbName = null;
	
	private String orahost = null; 
	
	private String oraport = null;
	
	private String orasid = null;
	
	private String orahome = null;
	
	private String orajdbc = null;
	
	private String oradasusr = null;
	
	private String orausrpasswd = null;
	
	private String oraschemausr = null;
	
	private String oraschemausrpasswd = null;
	
	private String orasqlplususr = null;
	
	
	public ValidateDBInput(WizardBean w) {
	}
	
	/**
	 * Validate user input for DB2/Oracle information.
	 */
	public boolean validateDBInput(WizardBean w) {
		//1. get db choice
		newDB = ISDBOper.isISPropertyTrue(w, "NEW_DB");
		// Only the first choice that is true is validated, in this order: new DB2, local DB2,
		// remote DB2, local Oracle, remote Oracle. NEW_DB wins over every existing-database flag.
		// If no choice is true, nothing is checked and the result stays true.
		existingDB2Local = ISDBOper.getISPropertyValue(w, "EXISTING_DB2_LOCAL");
		existingDB2Remote = ISDBOper.getISPropertyValue(w, "EXISTING_DB2_REMOTE");		
		existingOraLocal = ISDBOper.getISPropertyValue(w, "EXISTING_ORACLE_LOCAL");
		existingOraRemote = ISDBOper.getISPropertyValue(w, "EXISTING_ORACLE_REMOTE");
		boolean retval = true;
		//2. get JDBC type
		jdbcType = ISDBOper.getISPropertyValue(w, "JDBC_TYPE");
		// An empty or whitespace-only JDBC_TYPE falls back to "type4". This means jdbcType is
		// never null when the per-database checks read it.
		if(jdbcType==null||jdbcType.trim().length()==0){
			jdbcType="type4";
		}
		//3. validate the chosen database
		if(newDB){
			//validate install db2
			retval = validNewDB2(w);
			//mark first time show to false
			NewDB2InfoAOWinPanel.setIs_First_Time_Show(false);
			// Both the Windows and Unix new-DB2 panels lose their first-time flag, whatever the
			// platform. This happens even when validation failed.
			NewDB2InfoAOUnixPanel.setIs_First_Time_Show(false);
		}
		else if(existingDB2Local.equalsIgnoreCase("true")){
			//validate local db2
			retval = validLocalDB2(w);
			//mark first time show to false
			ExistingDB2LocalPanel.setIs_First_Time_Show(false);
		}
		else if(existingDB2Remote.equalsIgnoreCase("true")){
			//validate remote db2
			retval = validRemoteDB2(w);
			//mark first time show to false
			ExistingDB2RemotePanel.setIs_First_Time_Show(false);
		}
		else if(existingOraLocal.equalsIgnoreCase("true")){
			//validate local oracle
			retval = validLocalOracle(w);
			//mark first time show to false
			ExistingOracleLocalPanel.setIs_First_Time_Show(false);
		}
		else if(existingOraRemote.equalsIgnoreCase("true")){
			//validate remote oracle
			retval = validRemoteOracle(w);
			//mark first time show to false
			ExistingOracleRemotePanel.setIs_First_Time_Show(false);
		}
		return retval;
	}
	
	/**
	 * Validate new db2 install AO
	 */
	private boolean validNewDB2(WizardBean w){
		//get all needed info
		db2imgloc = ISDBOper.getISPropertyValue(w, "DB2_IMAGE_LOCATION");
		
		db2installLocation = ISDBOper.getISPropertyValue(w, "DB2_INSTALL_LOCATION");
		
		//DAS user info
		createDasUsr = ISDBOper.getISPropertyValue(w, "DB2_CREATE_DAS_USER");
		dasuser = ISDBOper.getISPropertyValue(w, "DB2_DAS_USER");
		daspasswd = ISDBOper.getISPropertyValue(w, "DB2_DAS_PASSWORD");
		dasuid = ISDBOper.getISPropertyValue(w, "DB2_DAS_UID");
		db2admin_home = ISDBOper.getISPropertyValue(w, "DB2_DAS_HOMEDIR");
		dasgrp = ISDBOper.getISPropertyValue(w, "DB2_DAS_GROUPNAME");
		
		//instance user info
		createinstanceUsr = ISDBOper.getISPropertyValue(w, "DB2_CREATE_INST_USER");
		instName = ISDBOper.getISPropertyValue(w, "DB2_INST_NAME");
		instUser = ISDBOper.getISPropertyValue(w, "DB2_INST_USER");
		instUserPasswd = ISDBOper.getISPropertyValue(w, "DB2_INST_PASSWORD");
		instuid = ISDBOper.getISPropertyValue(w, "DB2_INST_UID");
		instgrp = ISDBOper.getISPropertyValue(w, "DB2_INST_GROUPNAME");
		db2inst_homedir = ISDBOper.getISPropertyValue(w, "DB2_INST_HOMEDIR");
		//fenced user info
		createfenceUsr = ISDBOper.getISPropertyValue(w, "DB2_CREATE_FENCE_USER");
		fenceUser = ISDBOper.getISPropertyValue(w, "DB2_FENCE_USER");
		fencePasswd = ISDBOper.getISPropertyValue(w, "DB2_FENCE_PWD");
		fenceuid = ISDBOper.getISPropertyValue(w, "DB2_FENCE_UID");
		fencegrp = ISDBOper.getISPropertyValue(w, "DB2_FENCE_GROUPNAME");
		fence_home = ISDBOper.getISPropertyValue(w, "DB2_FENCE_HOMEDIR");
		
		//for CDROM installation,do NOT check DB2 img loc
		String cdromInstall = "false";
		// If the setting lookup throws, cdromInstall stays "false". The DB2 image is then still
		// validated.
		try{
			cdromInstall = InstallContext.getSettingValue("CDROM_INSTALL");
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		//1. check if db2 image can be used for install
		boolean ignoreimage = false;
		//skip the validation for CDROM
		if(!cdromInstall.equalsIgnoreCase("false")){
			// Any value other than "false" (case-insensitive) skips the image check. For example,
			// "true" and "yes" both skip it.
			ignoreimage = true;
		}
		boolean validdb2image = true;
		if(!ignoreimage){
			validdb2image = DB2ImageValidator.validateDB2Image(db2imgloc);
			if(!validdb2image){
				return false;
			}
		}
		
		//2. check if DAS user info can be used for install
		boolean createDasusrboolean = createDasUsr.equalsIgnoreCase("true");
		// The create flags are true only for the text "true" (any case). Every other value means
		// an existing account is to be validated.
		boolean createinstusrboolean = createinstanceUsr.equalsIgnoreCase("true");
		boolean createfenceusrboolean = createfenceUsr.equalsIgnoreCase("true");
		// The checks run in order: image, DAS user, instance user, fenced user, destination,
		// space. The method returns at the first one that fails, so later checks do not run.
		boolean validdasaccount = DasUserValidator.validateUser(
				/*boolean to validate das user account*/createDasusrboolean, 
				/*DAS user name*/dasuser, 
				/*passowrd*/daspasswd, 
				/*UID*/dasuid, 
				/*group name*/dasgrp, 
				/*home directory*/db2admin_home, 
				/*DB2 installation*/true);

		if(!validdasaccount){
			return false;
		}
		
		//3. check if instance user info can be used for install
		boolean validinstaccount = InstUserValidator.validateUser(
				/*boolean to validate instance user account*/createinstusrboolean, 
				/*Instance name*/instName, 
				/*instance user name*/instUser, 
				/*instance password*/instUserPasswd, 
				/*UID*/instuid, 
				/*group name*/instgrp, 
				/*home directory*/db2inst_homedir, 
				/*DB2 installation*/true);

		if(!validinstaccount){
			return false;
		}
		
		//4. check if fenced user info can be used for install
		boolean validfenceaccount = FenceUserValidator.validateUser(
				/*boolean to validate fenced user account*/createfenceusrboolean, 
				/*fenced user name*/fenceUser, 
				/*fenced user password*/fencePasswd, 
				/*UID*/fenceuid, 
				/*group name*/fencegrp, 
				/*home directory*/fence_home, 
				/*DB2 installation*/true);

		// The fenced user is always validated, but the result only counts off Windows. On Windows,
		// a failed fenced-user check does not stop the install.
		if(!(PlatformUtilities.IS_WINDOWS_OS())){
			if(!validfenceaccount){
				return false;
			}
		}
		
		//5. check if DB2 installation directory is valid
		String db2installDir = "";
		// Only Windows uses the DB2_INSTALL_LOCATION entered by the user. AIX and every other
		// platform get the same fixed directory.
		if(PlatformUtilities.IS_WINDOWS_OS()){
			//get install DB2 location
			db2installDir = db2installLocation;
		}
		else {
			if(PlatformUtilities.IS_AIX_OS()){
				//for AIX, use default value
				db2installDir = "/opt/ibm/db2/V9.5";
			}
			else{
				db2installDir = "/opt/ibm/db2/V9.5";
			}
		}		
		// The destination must pass before free space is checked. The result of the space check is
		// the result of the whole method.
		boolean validdb2installlocation = DB2DestinationValidator.validateDB2Destination(
				/*DB2 location*/db2installDir, 
				/*DB2 installation*/true);

		if(!validdb2installlocation){
			return false;
		}
		//check if there is enough space for DB2 install
		return DB2DestinationValidator.checkForSpace(
				/*check DB2 install space*/db2installDir, 
				/*DB2 installation*/true);
	}
	
	/**
	 * Validate local db2 existing AO
	 */
	private boolean validLocalDB2(WizardBean w){
		//get all parameter info
		db2host = ISDBOper.getISPropertyValue(w, "DB2_SERVER");
		db2port = ISDBOper.getISPropertyValue(w, "DB2_INST_PORTNUMBER");
		db2instanceusr = ISDBOper.getISPropertyValue(w, "DB2_INST_USER");
		db2instancepasswd = ISDBOper.getISPropertyValue(w, "DB2_INST_PASSWORD");
		db2schemausr = ISDBOper.getISPropertyValue(w, "DB2_SCHEMA_USER");
		db2schemaPasswd = ISDBOper.getISPropertyValue(w, "DB2_SCHEMA_PASSWORD");
		db2jdbc = ISDBOper.getISPropertyValue(w, "DB2_JDBC");
		msDbName = ISDBOper.getISPropertyValue(w, "MS_DB_NAME");
		
		
	//	1. Check if msDbName exists in db2
		//validate dbName if dbinstall was selected
		boolean dbTableSelected = false;	
		// If the dbInstall lookup throws, it is treated as not selected, and the database-name
		// check is skipped.
		try{
			dbTableSelected = InstallContext.getSetting("dbInstall");
		} catch(Exception e){}
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, "validLocalDB2", "dbTableSelected: "+dbTableSelected);
		
		if(dbTableSelected){
			// The name is checked in the case the user typed it. This happens before it is
			// lowercased below.
			boolean validDBName = DB2ConfigureValidator.validateDBName(
					/*database name*/msDbName,
					/*db2 existing AO?*/true);
			if(!validDBName){
				return false;
			}
		}
		
//	2. set msDbName to lowercase for non-Win platforms
		if((msDbName != null) && (msDbName.trim().length()>0) &&  (!(PlatformUtilities.IS_WINDOWS_OS()))){
			// Off Windows, the name is lowercased before the configuration and connection checks.
			// For example, "MSDB" becomes "msdb".
			msDbName = msDbName.toLowerCase();
			// The lowercased name is written back to MS_DB_NAME, so later wizard steps see the
			// same value that was validated.
			ISDBOper.setISproperty(w, "MS_DB_NAME", msDbName);
		}		
//	3. Check if DB2 configuration can be used for install
		boolean validdb2info = DB2ConfigureValidator.validateDB2Configure(
				/*host name*/db2host, 
				/*port number*/db2port, 
				/*database name*/msDbName, 
				/*jdbc driver location*/db2jdbc, 
				/*instance user name*/db2instanceusr, 
				/*instance password*/db2instancepasswd, 
				/*schema user name*/db2schemausr, 
				/*schema password*/db2schemaPasswd, 
				/*validate local db2*/true,
				/*jdbc type*/jdbcType);

		if(!validdb2info){
			return false;
		}
				
//	4. validate DB2 connection
		boolean validDB2Connection = DB2ConnectionValidator.validateDB2Connection(
				/*host name*/db2host, 
				/*user name*/db2instanceusr, 
				/*password*/db2instancepasswd,
				/*DB2 database name*/msDbName, 
				/*DB2 port number*/db2port, 
				/*jdbc driver location*/db2jdbc,
				/*DB2 installation / local db2?*/true,
				/*Is remote*/false,
				/*jdbc type*/jdbcType);
		
	
		return validDB2Connection;
	}
	
	/**
	 * Validate remote db2 existing AO
	 */
	private boolean validRemoteDB2(WizardBean w){
		//get all parameter info
		db2host = ISDBOper.getISPropertyValue(w, "DB2_SERVER");
		db2port = ISDBOper.getISPropertyValue(w, "DB2_INST_PORTNUMBER");
		db2instanceusr = ISDBOper.getISPropertyValue(w, "DB2_INST_USER");
		db2instancepasswd = ISDBOper.getISPropertyValue(w, "DB2_INST_PASSWORD");
		db2schemausr = ISDBOper.getISPropertyValue(w, "DB2_SCHEMA_USER");
		db2schemaPasswd = ISDBOper.getISPropertyValue(w, "DB2_SCHEMA_PASSWORD");
		db2jdbc = ISDBOper.getISPropertyValue(w, "DB2_JDBC");
		msDbName = ISDBOper.getISPropertyValue(w, "MS_DB_NAME");
		
		//1. Check if DB2 configuration can be used for install
		boolean validdb2info = DB2ConfigureValidator.validateRemoteDB2Configure(
				/*host name*/db2host, 
				/*port number*/db2port, 
				/*database name*/msDbName, 
				/*jdbc driver location*/db2jdbc,  
				/*schema user name*/db2schemausr, 
				/*schema password*/db2schemaPasswd, 
				/*validate local db2*/true,
				/*jdbc type*/jdbcType);

		if(!validdb2info){
			return false;
		}
		//2. Validate DB2 remote connection
		boolean validDB2Connection = DB2ConnectionValidator.validateDB2Connection(
				/*host name*/db2host, 
				/*user name*/db2schemausr, 
				/*password*/db2schemaPasswd,
				/*DB2 database name*/msDbName, 
				/*DB2 port number*/db2port, 
				/*jdbc driver location*/db2jdbc,
				/*DB2 installation / local db2?*/true,
				/*Is remote?*/true,
				/*jdbc type*/jdbcType);
		
	
		return validDB2Connection;
	}
	
	
	/**
	 * Validate local oracle existing AO
	 */
	private boolean validLocalOracle(WizardBean w){
		// This is the method name passed to the trace entries below.
		final String METHOD = "validLocalOracle";
		//get all parameter info
		orahost = ISDBOper.getISPropertyValue(w, "ORACLE_SERVER"); 
		oraport = ISDBOper.getISPropertyValue(w, "ORACLE_PORTNUMBER");
		orasid = ISDBOper.getISPropertyValue(w, "ORACLE_SID");
		orahome = ISDBOper.getISPropertyValue(w, "ORACLE_HOME");
		orajdbc = ISDBOper.getISPropertyValue(w, "ORACLE_JDBC");
		oradasusr = ISDBOper.getISPropertyValue(w, "ORACLE_DBA_USER");
		orausrpasswd = ISDBOper.getISPropertyValue(w, "ORACLE_DBA_PASSWORD");
		oraschemausr = ISDBOper.getISPropertyValue(w, "ORACLE_SCHEMA_USER");
		oraschemausrpasswd = ISDBOper.getISPropertyValue(w, "ORACLE_SCHEMA_PASSWORD");
		orasqlplususr = ISDBOper.getISPropertyValue(w, "ORACLE_SQLPLUS_USER");
		
		//1. check dba user and password
		if((oradasusr==null)||(oradasusr.length()==0)){
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "dba user was set to null");
			// The message is looked up by key in the CynMessages bundle through the wizard's
			// $L(bundle, key) string resolution.
			InstallUtilities.showErrorMsg(w.resolveString("$L("+messageBundle+", CYNCR9209I)"));
			return false;
		}
		
		if((orausrpasswd==null)||(orausrpasswd.length()==0)){
			WASlog.writeTrace(LogLevel.ERROR, this, METHOD, "dba user password was set to null");
			InstallUtilities.showErrorMsg(w.resolveString("$L("+messageBundle+", CYNCR9210I)"));
			return false;
		}
		
		
		//2. check sqlplus
		boolean validsqlplususr = SqlplusUserValidator.validateSqlplusUser(
				/*sqlplus user*/orasqlplususr, 
				/*local oracle*/true);
		// Each check returns at the first failure. The order is DBA credentials, sqlplus user,
		// Oracle home, schema parameters, then connection.
		if(!validsqlplususr){
			return false;
		}
		
		
		//3. check oracle home 
		boolean validorahome = OracleHomeValidator.validateOraHome(
				/*oracle home*/orahome, 
				/*local oracle installation*/true);
		if(!validorahome){
			return false;
		}
		
		//4. check oracle schema user info
		boolean validOrainfo = OracleConnectionValidator.validateOraParameter(
				/*hostname*/orahost, 
				/*port number*/oraport, 
				/*sid*/orasid, 
				/*schema user name*/oraschemausr, 
				/*schema password*/oraschemausrpasswd, 
				/*jdbc driver*/orajdbc,				
				/*local oracle?*/true);
		if(!validOrainfo){
			return false;
		}
		//5. check if connection can be established
		boolean validOraConnection = OracleConnectionValidator.validateOraConnection(
				/*hostname*/orahost, 
				/*port number*/oraport, 
				/*sid*/orasid, 
				/*dba user name*/oradasusr, 
				/*dba user password*/orausrpasswd, 
				/*jdbc driver*/orajdbc,				
				/*local oracle?*/true,
				/*jdbc type*/jdbcType);
		if(!validOraConnection){
			return false;
		}			
		
		return true;
		
	}
	
	/**
	 * Validate remote oracle existing AO
	 */
	private boolean validRemoteOracle(WizardBean w){
		//get all parameter info
		orahost = ISDBOper.getISPropertyValue(w, "ORACLE_SERVER");
		oraport = ISDBOper.getISPropertyValue(w, "ORACLE_PORTNUMBER");
		orasid = ISDBOper.getISPropertyValue(w, "ORACLE_SID");
		orahome = ISDBOper.getISPropertyValue(w, "ORACLE_HOME");
		orajdbc = ISDBOper.getISPropertyValue(w, "ORACLE_JDBC");
		
			//check oracle home for JDBC type 2
			if(jdbcType.equalsIgnoreCase("type2")){
				boolean validorahome = OracleHomeValidator.validateOraHome(
						/*oracle home*/orahome, 
						/*local oracle installation*/true);
				if(!validorahome){
					return false;
				}
			}
		oraschemausr = ISDBOper.getISPropertyValue(w, "ORACLE_SCHEMA_USER");
		oraschemausrpasswd = ISDBOper.getISPropertyValue(w, "ORACLE_SCHEMA_PASSWORD");
		
		//1. check oracle schema user info
		boolean validOrainfo = OracleConnectionValidator.validateOraParameter(
				/*hostname*/orahost, 
				/*port number*/oraport, 
				/*sid*/orasid, 
				/*schema user name*/oraschemausr, 
				/*schema password*/oraschemausrpasswd, 
				/*jdbc driver*/orajdbc,
				/*local oracle?*/true);
		if(!validOrainfo){
			return false;
		}
		//2. check if connection can be established
		boolean validOraConnection = OracleConnectionValidator.validateOraConnection(
				/*hostname*/orahost, 
				/*port number*/oraport, 
				/*sid*/orasid, 
				/*schema user name*/oraschemausr, 
				/*schema password*/oraschemausrpasswd, 
				/*jdbc driver*/orajdbc,
				/*local oracle?*/true,
				/*jdbc type*/jdbcType);
		if(!validOraConnection){
			return false;
		}			
		
		return true;
		
	}
	
	
		
}
