package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * English resource bundle for the installer. The constants below only name keys; the texts come
 * from the array that getContents returns. The _en suffix is what makes ResourceBundle.getBundle
 * choose this class for English locales, so renaming the class changes which locale it serves.
 */
public class CynMessages_en extends ListResourceBundle
{

	/**
	 * Each constant's value equals its own name, and that string is the key used for lookup. The
	 * field name can be changed freely, but changing the string changes the key. These are
	 * compile-time constants, so classes that use them copy the string in when they are compiled
	 * and must be recompiled if a value changes.
	 */
	public static final String MSRspFilePanelTitle = "MSRspFilePanelTitle";
	public static final String MSSelectMSInstall   = "MSSelectMSInstall";
	public static final String MSSelectRspFile     = "MSSelectRspFile";


	/**
	 * Keys are plain strings with no shared prefix or namespace. A new key must not repeat any
	 * existing value in this class, or two messages would share one entry.
	 */
	public static final String RspFileName               = "RspFileName";
	public static final String InvalidResponseFileName   = "InvalidResponseFileName";
	public static final String DCInstallSelect           = "DCInstallSelect";
	public static final String DCInstallRspFilePanelTitle= "DCInstallRspFilePanelTitle";
	public static final String DCInstallRspFilePanelTip   = "DCInstallRspFilePanelTip";
	public static final String DCInstallOption           = "DCInstallOption";
	public static final String DCSaveRspOption           = "DCSaveRspOption";
	public static final String DCSaveRspFile             = "DCSaveRspFile";
	public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
	public static final String DCConfigRspFilePanelTip   = "DCConfigRspFilePanelTip";
	public static final String DCConfigOption            = "DCConfigOption";
	public static final String ApplyDCConfiguration      = "ApplyDCConfiguration";
	public static final String ConnectToWebSphere        = "ConnectToWebSphere";
	public static final String TypicalDescription        = "TypicalDescription";
	public static final String CustomDescription         = "CustomDescription";

	// system analysis
	public static final String MSSystemAnalysis        = "MSSystemAnalysis";
	public static final String taskInstalledWASChecking= "taskInstalledWASChecking";
	public static final String taskInstalledDB2Checking= "taskInstalledDB2Checking";
	public static final String taskSysParametersChecking= "taskSysParametersChecking";
	public static final String wasFound                = "wasFound";
	public static final String db2Found                = "db2Found";
	public static final String db2NotFound             = "db2NotFound";
	public static final String was6OrAboveNotFound     = "was6OrAboveNotFound";
	public static final String tempSpaceLessThanWasReq = "tempSpaceLessThanWasReq";
	public static final String currentUserIsNotWinAdmin= "currentUserIsNotWinAdmin";
	public static final String hpKernelFailFowWAS      = "hpKernelFailFowWAS";
	public static final String nisIsEnabled            = "nisIsEnabled";
	public static final String db2DefaultDirExists     = "db2DefaultDirExists";
	public static final String db2DefaultUserExists    = "db2DefaultUserExists";
	public static final String isValiddb2InstaceHomeDir= "isValiddb2InstaceHomeDir";
	public static final String db2DefaultPortExists    = "db2DefaultPortExists";
	public static final String kernelFailFowDB2        = "kernelFailFowDB2";
	public static final String MSSystemAnalysisFinished = "MSSystemAnalysisFinished";
	public static final String checkPassed             = "checkPassed";
	public static final String clickforDetailMsg       = "clickforDetailMsg";
	public static final String cannotUseTypicalInstall = "cannotUseTypicalInstall";
	public static final String userCanceled            = "userCanceled";

	// Dialog titles and prompts for when the installer discovers
	// something from which to continue after an installation failure.
	public static final String rollbackTitle        = "rollbackTitle";
	public static final String rollbackProgress     = "rollbackProgress";
	public static final String continueLastTitle    = "continueLastTitle";
	public static final String rollbackChoice       = "rollbackChoice";
	public static final String continueLastChoice   = "continueLastChoice";
	public static final String rollbackDB2CdromImageLocation = "rollbackDB2CdromImageLocation";
	public static final String rollbackWASImageLocation      = "rollbackWASImageLocation";

	// multiple-server GC log panel
	public static final String MultiServerGCLogNote = "MultiServerGCLogNote";

	// Private Codes for IST
	public static final String CYNCR8532E = "CYNCR8532E";
	public static final String CYNCR9100E = "CYNCR9100E";
	public static final String CYNCR9101E = "CYNCR9101E";
	public static final String CYNCR9102E = "CYNCR9102E";
	public static final String CYNCR9103E = "CYNCR9103E";
	public static final String CYNCR9104E = "CYNCR9104E";
	public static final String CYNCR9105E = "CYNCR9105E";
	public static final String CYNCR9106E = "CYNCR9106E";
	public static final String CYNCR9107E = "CYNCR9107E";
	public static final String CYNCR9109E = "CYNCR9109E";
	/**
	 * The order of the constants does not matter. Lookup is by string, so CYNCR9108E listed after
	 * CYNCR9109E behaves the same as numeric order.
	 */
	public static final String CYNCR9108E = "CYNCR9108E";
	public static final String CYNCR9110E = "CYNCR9110E";
	public static final String CYNCR9111E = "CYNCR9111E";
	public static final String CYNCR9112E = "CYNCR9112E";
	public static final String CYNCR9113E = "CYNCR9113E";
	/**
	 * The trailing letter is part of the key. CYNCR9200I and CYNCR9200W are two different entries,
	 * so the letter must be kept exactly when referring to either one.
	 */
	public static final String CYNCR9200I = "CYNCR9200I";
	public static final String CYNCR9201I = "CYNCR9201I";
	public static final String CYNCR9202I = "CYNCR9202I";
	public static final String CYNCR9203I = "CYNCR9203I";
	public static final String CYNCR9204I = "CYNCR9204I";
	public static final String CYNCR9205I = "CYNCR9205I";
	public static final String CYNCR9206I = "CYNCR9206I";
	public static final String CYNCR9207I = "CYNCR9207I";
	public static final String CYNCR9208I = "CYNCR9208I";
	public static final String CYNCR9209I = "CYNCR9209I";
	public static final String CYNCR9210I = "CYNCR9210I";
	public static final String CYNCR9211I = "CYNCR9211I";
	public static final String CYNCR9212I = "CYNCR9212I";
	public static final String DBIsRemote = "DBIsRemote";

//	 Existing Panel
	public static  final String EXISTING_DB2_LOCAL_PANEL  = "EXISTING_DB2_LOCAL_PANEL";
	public static  final String EXISTING_DB2_REMOTE_PANEL = "EXISTING_DB2_REMOTE_PANEL";
	public static  final String EXISTING_ORACLE_LOCAL_PANEL  = "EXISTING_ORACLE_LOCAL_PANEL";
	public static  final String EXISTING_ORACLE_REMOTE_PANEL = "EXISTING_ORACLE_REMOTE_PANEL";
	public static  final String EDITDAS    = "EDITDAS";
	public static  final String EDITDBI    = "EDITDBI";
	public static  final String EDITDBF    = "EDITDBF";
	public static  final String DBSelect   = "DBSelect";
	public static  final String SelectAgent = "SelectAgent";

	//Private codes for CYN
	public static  final String CYNCR9200W  = "CYNCR9200W";
	/**
	 * CYNCR9211E and CYNCR9212E share their digits with CYNCR9211I and CYNCR9212I above but are
	 * separate keys. Swapping the suffix letter picks up a different message.
	 */
	public static  final String CYNCR9211E  = "CYNCR9211E";
	public static  final String CYNCR9212E  = "CYNCR9212E";
	public static  final String CYNCR9213E  = "CYNCR9213E";
	public static  final String CYNCR9214E  = "CYNCR9214E";
	public static  final String CYNCR9215E  = "CYNCR9215E";
	public static  final String CYNCR9216E  = "CYNCR9216E";
	public static  final String CYNCR9511I  = "CYNCR9511I";
	public static  final String CYNCR9512I  = "CYNCR9512I";

	//Cancel embed DB2 if DB2 install failed
	public static  final String CancelDB2         = "CancelDB2";
	//Cancel embed WebSphere Application Server if WebSphere Application install failed
	public static  final String CancelWAS         = "CancelWAS";
	public static  final String UninstallEmbededWASorDB2Explain    = "UninstallEmbededWASorDB2Explain";
    public static  final String UninstallEmbededWAS               = "UninstallEmbededWAS";
	public static  final String UninstallEmbededDB2               = "UninstallEmbededDB2";
	public static  final String UninstallUnableLoadPtyFile         = "UninstallUnableLoadPtyFile";

	/**
	 * In this group and the next, the numbers step by two, and each key stands alone. No lookup
	 * derives one key from another by arithmetic on the digits.
	 */
	public static  final String CYNCR8601I  = "CYNCR8601I";
	public static  final String CYNCR8603I  = "CYNCR8603I";
	public static  final String CYNCR8605I  = "CYNCR8605I";
	public static  final String CYNCR8607I  = "CYNCR8607I";
	public static  final String CYNCR8609E  = "CYNCR8609E";

	public static  final String CYNCR8611I  = "CYNCR8611I";//for new ST install message action
	public static  final String CYNCR8613I  = "CYNCR8613I";//for start st
	public static  final String CYNCR8615I  = "CYNCR8615I";//for Launch the ST GUI
	public static  final String CYNCR8617I  = "CYNCR8617I";//for configure ST
	public static  final String CYNCR8619E  = "CYNCR8619E";//for when installer cannot find msg.properties
	public static  final String CYNCR8621E  = "CYNCR8621E";//for when st config fails, please check the log
	public static  final String CYNCR8623E  = "CYNCR8623E";//for when st installer fails, please check the log
	public static  final String CYNCR8625E  = "CYNCR8625E";//for when st could not set property, please check the log
	public static  final String CYNCR8627I  = "CYNCR8627I";//A pop-up window reported that this setting will only be applied when you reconfigure the server. To change the configuration, you must restart the installation.

	public static final String CYNCR8629E   = "CYNCR8629E";//A configuration error occurred. To determine the cause of the error, check this log file: {0}.
	public static final String CYNCR8631E   = "CYNCR8631E";//This wizard could not find any servers to configure.
	public static final String CYNCR8633E   = "CYNCR8633E";//InstallShield Messages.
	public static final String CYNCR8635I   = "CYNCR8635I";// This wizard has detected that Tivoli Performance Viewer (TPV) is active. Installing TPV causes the ports for performance monitoring to be set to a random port each time the server is restarted.
	public static final String CYNCR8194W   = "CYNCR8194W";// TPV Message
	public static final String NoUnconfigServers   = "NoUnconfigServers";// The discovered configurations are already configured or they do not meet the prerequisites. You must specify different directories.
	public static final String IST_MS         = "IST_MS"; //Panel Title
	public static final String IST_DB2        = "IST_DB2"; //Panel Title
	public static final String IST_DB2INFO    = "IST_DB2INFO"; // Panel Instruction
	public static final String IST_OraINFO    = "IST_OraINFO"; // Panel Instruction for Oracle express
	public static final String IST_WASINFO    = "IST_WASINFO"; // Panel Instruction
	public static final String IST_MSINFO     = "IST_MSINFO";  // Panel Instruction

	public static final String IST_MSUser     = "IST_MSUser";
	public static final String IST_WASAdmin   = "IST_WASAdmin";
	public static final String IST_WAS        = "IST_WAS";
	public static final String IST_NOTE       = "IST_NOTE";
	public static final String ND_RESTART     = "ND_RESTART";  
	public static final String MS_HowTo_NoVE  = "MS_HowTo_NoVE";  
	public static final String MS_HowTo_VE    = "MS_HowTo_VE";  
	public static final String DEFAULT_BROWSER = "DEFAULT_BROWSER";  
	public static final String INSTALL_SUC     = "INSTALL_SUC";  
	public static final String ConfigNow_Detail     = "ConfigNow_Detail";  
	public static final String ConfigLater_Detail    = "ConfigLater_Detail";  
	public static final String CYNCR8195E = "CYNCR8195E";   //create J2EE resource failed
	public static final String DB2DasInfoJDialog_Title = "DB2DasInfoJDialog_Title";   //DB2DAS Information
	public static final String DB2FenceInfoJDialog_Title = "DB2FenceInfoJDialog_Title";   //DB2 fence information
	public static final String DB2InstanceInfoJDialog_Title = "DB2InstanceInfoJDialog_Title";   //DB2 instance information
	public static final String CYNCR8196W = "CYNCR8196W";   //Summary info at end of install

	public static final String CYNCR8197E = "CYNCR8197E";   //BWMOSh.sh can not run

	public static final String CYNCR9114E = "CYNCR9114E";   //DB user or password is empty
	public static final String CYNCR9500E = "CYNCR9500E";   //database is remote but input database is local
	public static final String CYNCR9115E = "CYNCR9115E";   //jdbc driver does not exist

	public static final String UninstallEmbedDB2WAS = "UninstallEmbedDB2WAS";  //Uninstalling Embedded DB2 and/or Embedded WebSphere Application Server
	public static final String EmbededDB2Uninstall  = "EmbededDB2Uninstall";  //Uninstalling Embedded DB2.
	public static final String EmbededWASUninstall  = "EmbededWASUninstall";  //Uninstalling Embedded WebSphere Application Server.
	public static final String FoundExistJNDIName   = "FoundExistJNDIName";   //DC in the specified JNDI name already exists in the server. You must specify a different JNDI name.
	public static final String PleaseSpecifyDB2InstallLocationReq   = "PleaseSpecifyDB2InstallLocationReq";
	public static final String RspFileNameReq  = "RspFileNameReq";
	public static final String VEAdminUserReq  = "VEAdminUserReq";
	public static final String DatabaseAdministratorUserIDReq  = "DatabaseAdministratorUserIDReq";
	public static final String DatabaseAdministratorPasswordReq  = "DatabaseAdministratorPasswordReq";
	public static final String DBUserReq  = "DBUserReq";
	public static final String DBPasswordReq  = "DBPasswordReq";
	public static final String restartInstall  = "restartInstall";

	public static final String CYNCR9501E= "CYNCR9501E";   //Cannot get OS type when install BWM agent
	public static final String CYNCR9601E= "CYNCR9601E";   //FTI task scheduler error
	public static final String CYNCR9612E= "CYNCR9612E";   //can't get backup direcotry
	public static final String CYNCR9602E= "CYNCR9602E";   //can't find embedded WAS installation wizard
	public static final String CYNCR9603E= "CYNCR9603E";   //Could not save specified response file
	public static final String CYNCR9604E= "CYNCR9604E";   //registry entry
	public static final String DCTask_SyncNode="DCTask_SyncNode";//task description message
	public static final String DCTask_GetServerInfo="DCTask_GetServerInfo";//task description message
	public static final String DCTask_Unconfig="DCTask_Unconfig";//task description message
	public static final String DCTask_ApplyConfig="DCTask_ApplyConfig";//task description message
	public static final String Task_Failed="Task_Failed";//task failed message	

	//Configuration process panel
	// Displayed when WAS discovery to get server listing, complete in ... seconds
	public static final String WasDiscovery_Splash="WasDiscovery_Splash";
	public static final String WsadminValidate_Splash="WsadminValidate_Splash";
	public static final String Backup_WASConfig="Backup_WASConfig";
	public static final String CYNCR9605E="CYNCR9605E";//DC can not select one of selected servers

	public static final String Different_WAS_TYPE="Different_WAS_TYPE";// WAS_TYPE must be same for dc and bwm installing
	public static final String WasUseClientProp="WasUseClientProp";
	public static final String CYNCR9606E="CYNCR9606E";
	public static final String CYNCR9607E="CYNCR9607E";
	public static final String CYNCR9608E="CYNCR9608E";
	public static final String UserCanceledConfiguration="UserCanceledConfiguration";

	public static final String SyncNodeFailed="SyncNodeFailed";
	
	public static final String SyncNode_Splash="SyncNode_Splash";
	public static final String CYNCR9609E="CYNCR9609E";//This wizard is about to roll back. An error occurred during rollback
	public static final String CYNCR9610E="CYNCR9610E";

	public static final String CYNCR9611I="CYNCR9611I";
	public static final String CYNCR9613E = "CYNCR9613E";
		
	public static final String EC_FILE_READ_PERMISSION		  = "EC_FILE_READ_PERMISSION";
	public static final String EC_FILE_WRITE_PERMISSION		  = "EC_FILE_WRITE_PERMISSION";
	public static final String EC_FILE_NOT_FOUND			  = "EC_FILE_NOT_FOUND";
	public static final String EC_DIRECTORY_ACCESS_PERMISSION = "EC_DIRECTORY_ACCESS_PERMISSION";
	public static final String EC_DIRECTORY_WRITE_PERMISSION  = "EC_DIRECTORY_WRITE_PERMISSION";
	public static final String EC_DIRECTORY_CREATE_PERMISSION = "EC_DIRECTORY_CREATE_PERMISSION";
	public static final String EC_DIRECTORY_NOT_FOUND		  = "EC_DIRECTORY_NOT_FOUND";
	public static final String EC_INVALID_TYPE				  = "EC_INVALID_TYPE";
	public static final String EC_NOT_SUPPORT_VERSION		  = "EC_NOT_SUPPORT_VERSION";

	public static final String BackupWASFirst      = "BackupWASFirst";
	/**
	 * ConfigErrExplan and ConfigErrExplain two lines below are two separate keys. They are not
	 * spelling variants of one entry, and each resolves to its own text.
	 */
	public static final String ConfigErrExplan="ConfigErrExplan";
	public static final String ErrorLogChecking   = "ErrorLogChecking";
	public static final String ConfigErrExplain =  "ConfigErrExplain";
	public static final String BackWASConfigSummary = "BackWASConfigSummary";
	public static final String AppServerConfigSuccess_new="AppServerConfigSuccess_new";
	public static final String AppServerConfigFail_new="AppServerConfigFail_new";
	public static final String Lab_Explanation ="Lab_Explanation";
	public static final String Lab_OperatorResponse = "Lab_OperatorResponse";
	public static final String PluginsCopyFail="PluginsCopyFail";
	public static final String WebSpherePluginsNotWriteable = "WebSpherePluginsNotWriteable";
	public static final String CopyDCpluginsErrResponse = "CopyDCpluginsErrResponse";
	public static final String NodeAgentDown = "NodeAgentDown";
	public static final String SyncNodeErrResponse = "SyncNodeErrResponse";

	public static final String DCConfigRspFileAdvancedOptionsExplain = "DCConfigRspFileAdvancedOptionsExplain";
	public static final String JvmHeapSizeSettingCheckbox = "JvmHeapSizeSettingCheckbox";
	public static final String JvmHeapSizeSettingExplain = "JvmHeapSizeSettingExplain";
	public static final String JvmHeapSizeSettingWarning = "JvmHeapSizeSettingWarning";
	public static final String Redirect_GCLOG = "Redirect_GCLOG";
	public static final String Redirect_GCLOG_Explanation = "Redirect_GCLOG_Explanation";
	public static final String UnknownDiskSpace = "UnknownDiskSpace";

	public static final String RMIPortErrorExplain ="RMIPortErrorExplain";

	public static final String CYNCR9700E="CYNCR9700E";
	public static final String CYNCR9701I="CYNCR9701I";
	public static final String CYNCR9702I="CYNCR9702I";

	public static final String groupChecking="groupChecking";

	public static final String rootUser="rootUser";
	public static final String nonRootUser="nonRootUser";

	public static final String disableTypical="disableTypical";
	public static final String disableCreateTables = "disableCreateTables";
	public static final String CYNCR9703E="CYNCR9703E";
	/**
	 * This key uses a BWMCR prefix rather than CYNCR. The bundle treats it like any other string
	 * key, so the prefix has no effect on lookup.
	 */
	public static final String BWMCR8524E="BWMCR8524E";
	public static final String CYNCR9705E="CYNCR9705E";
	public static final String CYNCR9706E="CYNCR9706E";
	public static final String TYPE2DB2WARNING="TYPE2DB2WARNING";
	public static final String TYPE2ORAWARNING="TYPE2ORAWARNING";
	public static final String CYNCR9707W="CYNCR9707W";
	public static final String CYNCR9708W="CYNCR9708W";

	public static final String CYNCR9709E="CYNCR9709E";

	// for BWM TEPS
	public  final static String TaskTEPSChecking="TaskTEPSChecking";
	/**
	 * "public final static" is the same as "public static final" used elsewhere. Modifier order
	 * does not change behaviour.
	 */
	public  final static String TEPSChecking="TEPSChecking";
	public  final static String TEPSFound="TEPSFound";
	public  final static String TEPSNotFound="TEPSNotFound";
	public  final static String TEPSNotFoundUnix="TEPSNotFoundUnix";
	public  final static String TEPSeWASFound="TEPSeWASFound";
	public  final static String TEPSeWASNotFound="TEPSeWASNotFound";
	public  final static String TEPSDB2Found="TEPSDB2Found";
	public  final static String TEPSDB2NotFound="TEPSDB2NotFound";


	public  final static String MSTepsInfoPanelTitle="MSTepsInfoPanelTitle";
	public  final static String MSSelectTepsDb2="MSSelectTepsDb2";
	public  final static String MSSelectTepsEwas="MSSelectTepsEwas";
	public  final static String InputItmHome="InputItmHome";
	public  final static String TEPS_EWAS_SELECT_MESSAGE="TEPS_EWAS_SELECT_MESSAGE";
	public  final static String TEPS_DB2_SELECT_MESSAGE="TEPS_DB2_SELECT_MESSAGE";

	public  final static String TEPSInfo="TEPSInfo";
	public  final static String CYNCR9710E="CYNCR9710E";
	public  final static String CYNCR9711E="CYNCR9711E";
	public  final static String CYNCR9712E="CYNCR9712E";
	public  final static String CYNCR9713E="CYNCR9713E";
	public  final static String CYNCR9714E="CYNCR9714E";

	// PMI settings
	public  final static String PMISetting="PMISetting";
	public  final static String dcUnconfigPMISetting="dcUnconfigPMISetting";
	public  final static String PMI_ServerName="PMI_ServerName";
	public  final static String PMI_ITCAM_PMI="PMI_ITCAM_PMI";
	public  final static String PMINoteMsg="PMINoteMsg";
	public  final static String ApplyPMIToAllLabel="ApplyPMIToAllLabel";
	public  final static String ApplyPMIToEachLabel="ApplyPMIToEachLabel";
	public  final static String RESTORE_PMI="RESTORE_PMI";
	public  final static String PMIRestoreNoteMsg="PMIRestoreNoteMsg";
	/**
	 *
	 * The DirectoryName will substitute into the "Directory Name:" field
	 * of InstallShield Wizard panel.
	 *
	 */
	public static final String DirectoryName = "DirectoryName";
	/**
	 *
	 * The Brand Name will override the "InstalllShield Wizard".
	 *
	 */
	public static final String brandName="brandName";
	public static final String browseWithMn="browseWithMn";
	public static final String installTitleBar="installTitleBar";
	public static final String destinationDescription="destinationDescription";
	public static final String installSuccessfully="installSuccessfully";
	public static final String installClickFinish="installClickFinish";
	public static final String theWelcome="theWelcome";
	public static final String WasDiscoveryInfo="WasDiscoveryInfo";
	public static final String SpecifyAnotherWasDir="SpecifyAnotherWasDir";
	public static final String wasNodeDir="wasNodeDir";
	public static final String DCSaveCfgRspOption="DCSaveCfgRspOption";

	public static final String UncfgPMIToAllLabel="UncfgPMIToAllLabel";
	public static final String UncfgPMIToEachLabel="UncfgPMIToEachLabel";
	public static final String uninstWelcome="uninstWelcome";
	public static final String instWelcome="instWelcome";


	public static final String clickUnistall="clickUnistall";
	public static final String uninstFinish="uninstFinish";
	public static final String removeServers="removeServers";
	public static final String preinstallTile="preinstallTile";
	public static final String requiredDiskSpace="requiredDiskSpace";

	public static final String beginInstall="beginInstall";
	public static final String preInstExplain="preInstExplain";
	public static final String uninstWizard="uninstWizard";
	public static final String instWizard="instWizard";
	public static final String uninstTitle="uninstTitle";

	public static final String PMI_ITCAM_PMI_Heading="PMI_ITCAM_PMI_Heading";
    public static final String followingProduct="followingProduct";
    public static final String ChooseDiscoveredProfile="ChooseDiscoveredProfile";
    public static final String synchNodeManually="synchNodeManually";
    
    public static final String CYNCR9000I="CYNCR9000I";
	public static final String CYNCR9715E="CYNCR9715E";
    
	public static final String PasswordInfo="PasswordInfo";
	public static final String ChangeEWASPassword="ChangeEWASPassword";
	
	public static final String IncorrectDB2ESEVersion="IncorrectDB2ESEVersion";
	public static final String IncorrectDB2WSEVersion="IncorrectDB2WSEVersion";
	public static final String DB2ImageVersionNotFound="DB2ImageVersionNotFound";

	public static final String CYNCR9716E="CYNCR9716E";
	public static final String CYNCR9717I="CYNCR9717I";
	public static final String CYNCR9718E="CYNCR9718E";


	/**
	 * ListResourceBundle builds its lookup table from this array the first time a key is
	 * requested. Each row is a {key, value} pair, and a null key or value there raises
	 * NullPointerException. If a key appears twice, only one value is kept. The array is returned
	 * itself, not a copy.
	 */
	public Object[][] getContents()
	{
		return CONTENTS;
	}
}
