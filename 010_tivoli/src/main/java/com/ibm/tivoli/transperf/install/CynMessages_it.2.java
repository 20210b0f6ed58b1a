package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by its "_it" suffix for the Italian locale, including
 * it_IT when no more specific bundle exists. Any key not found here is looked up next in the
 * parent bundle named CynMessages, if one is on the class path.
 */
public class CynMessages_it extends ListResourceBundle
{
	/**
	 * Each constant's value is the same as its name. That value has to match a key in CONTENTS
	 * exactly, case included. If neither this bundle nor a parent holds it, getString throws
	 * MissingResourceException. Renaming the Java field is harmless; changing the string breaks
	 * the lookup.
	 */
	public static final     String  		MSRspFilePanelTitle      = "MSRspFilePanelTitle";
	public static final String MSSelectMSInstall = "MSSelectMSInstall";
	public static final String MSSelectRspFile = "MSSelectRspFile";

	public static final 	String			RspFileName  			= "RspFileName";
	public static final 	String			InvalidResponseFileName	= "InvalidResponseFileName";

    public static final String DCInstallSelect = "DCInstallSelect";
    public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle";
    public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip";
    public static final String DCInstallOption = "DCInstallOption";
    public static final String DCSaveRspOption = "DCSaveRspOption";
    public static final String DCSaveRspFile = "DCSaveRspFile";
    public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
    public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip";
    public static final String DCConfigOption = "DCConfigOption";
    public static final String ApplyDCConfiguration = "ApplyDCConfiguration";
    public static final String ConnectToWebSphere = "ConnectToWebSphere";

    public static final String TypicalDescription = "TypicalDescription";
    public static final String CustomDescription = "CustomDescription";

    public static final String MSSystemAnalysis = "MSSystemAnalysis";
    public static final String taskInstalledWASChecking = "taskInstalledWASChecking";
    public static final String taskInstalledDB2Checking = "taskInstalledDB2Checking";
    public static final String taskSysParametersChecking = "taskSysParametersChecking";

    public static final String wasFound = "wasFound";
    public static final String db2Found = "db2Found";
    public static final String db2NotFound = "db2NotFound";
    /**
     * Upper and lower case in these keys must be kept as written, because a key such as
     * "was6OrAboveNotFound" does not match a capitalised form.
     */
    public static final String was6OrAboveNotFound = "was6OrAboveNotFound";
    public static final String tempSpaceLessThanWasReq = "tempSpaceLessThanWasReq";
    public static final String currentUserIsNotWinAdmin = "currentUserIsNotWinAdmin";
    public static final String hpKernelFailFowWAS  = "hpKernelFailFowWAS";
    public static final String nisIsEnabled  = "nisIsEnabled";

    public static final String db2DefaultDirExists = "db2DefaultDirExists";
    public static final String db2DefaultUserExists = "db2DefaultUserExists";
    public static final String isValiddb2InstaceHomeDir = "isValiddb2InstaceHomeDir";
    public static final String db2DefaultPortExists = "db2DefaultPortExists";
    public static final String kernelFailFowDB2  = "kernelFailFowDB2";

    public static final String MSSystemAnalysisFinished = "MSSystemAnalysisFinished";
    public static final String checkPassed = "checkPassed";
    public static final String clickforDetailMsg = "clickforDetailMsg";

    public static final String cannotUseTypicalInstall = "cannotUseTypicalInstall";

    //rollback panel
    public static final String userCanceled  = "userCanceled";
    public static final String rollbackTitle  = "rollbackTitle";
  	public static final String rollbackProgress  = "rollbackProgress";
	public static final String continueLastTitle  = "continueLastTitle";
	public static final String rollbackChoice  = "rollbackChoice";
	public static final String continueLastChoice  = "continueLastChoice";
	public static final String rollbackDB2CdromImageLocation  = "rollbackDB2CdromImageLocation";
	public static final String rollbackWASImageLocation  = "rollbackWASImageLocation";
    public static final String MultiServerGCLogNote = "MultiServerGCLogNote";
	//Common messages
    public static final String CYNCR8532E  = "CYNCR8532E";
	public static final	String CYNCR9100E      	  		= "CYNCR9100E";
    public static final String CYNCR9101E               = "CYNCR9101E";
	public static final	String CYNCR9102E				= "CYNCR9102E";
	public static final	String CYNCR9103E				= "CYNCR9103E";
	public static final	String CYNCR9104E				= "CYNCR9104E";
	public static final	String CYNCR9105E				= "CYNCR9105E";
	public static final	String CYNCR9106E				= "CYNCR9106E";
	public static final	String CYNCR9107E				= "CYNCR9107E";
    /**
     * CYNCR9109E is declared ahead of CYNCR9108E. Declaration order has no effect on lookup, which
     * goes by key only.
     */
    public static final String CYNCR9109E               = "CYNCR9109E";
	public static final	String CYNCR9108E				= "CYNCR9108E";
	public static final	String CYNCR9110E				= "CYNCR9110E";
	public static final	String CYNCR9111E				= "CYNCR9111E";
	public static final String CYNCR9112E              = "CYNCR9112E";
	public static final String CYNCR9113E              = "CYNCR9113E";

	public static final	String CYNCR9200I				= "CYNCR9200I";
	public static final	String CYNCR9201I				= "CYNCR9201I";
	public static final	String CYNCR9202I				= "CYNCR9202I";
	public static final	String CYNCR9203I				= "CYNCR9203I";
	public static final	String CYNCR9204I				= "CYNCR9204I";
	public static final	String CYNCR9205I				= "CYNCR9205I";
	public static final	String CYNCR9206I 				= "CYNCR9206I";
	public static final	String CYNCR9207I				= "CYNCR9207I";
	public static final	String CYNCR9208I				= "CYNCR9208I";
	public static final	String CYNCR9209I				= "CYNCR9209I";
	public static final	String CYNCR9210I				= "CYNCR9210I";
	public static final	String CYNCR9211I 		 		= "CYNCR9211I";
	public static final	String CYNCR9212I 		 		= "CYNCR9212I";

	// Key for DBPanel
	public static final		String DBIsRemote						= "DBIsRemote";
	/**
	 * This key and the three panel keys after it differ by database and by LOCAL or REMOTE. Each
	 * needs a matching entry in CONTENTS.
	 */
	public static final		String EXISTING_DB2_LOCAL_PANEL			= "EXISTING_DB2_LOCAL_PANEL";
	public static final 	String EXISTING_DB2_REMOTE_PANEL		= "EXISTING_DB2_REMOTE_PANEL";
	public static final 	String EXISTING_ORACLE_LOCAL_PANEL		= "EXISTING_ORACLE_LOCAL_PANEL";
	public static final 	String EXISTING_ORACLE_REMOTE_PANEL		= "EXISTING_ORACLE_REMOTE_PANEL";
	public static final 	String EDITDAS						= "EDITDAS";
	public static final 	String EDITDBI							= "EDITDBI";
	public static final 	String EDITDBF							= "EDITDBF";
	public static final 	String DBSelect							= "DBSelect";
	public static final 	String SelectAgent						= "SelectAgent";

	/**
	 * This key and CYNCR9200I differ only in the last letter. Each needs its own pair in CONTENTS.
	 */
	public static final		String CYNCR9200W						= "CYNCR9200W";

	public static final		String CYNCR9211E						= "CYNCR9211E";
	/**
	 * CYNCR9212E and CYNCR9212I are likewise two distinct keys that share the numeric part.
	 */
	public static final		String CYNCR9212E						= "CYNCR9212E";
	public static final		String CYNCR9213E						= "CYNCR9213E";
	public static final		String CYNCR9214E						= "CYNCR9214E";
	public static final		String CYNCR9215E						= "CYNCR9215E";
	public static final		String CYNCR9216E						= "CYNCR9216E";
	public static final		String CYNCR9511I						= "CYNCR9511I";
	public static final		String CYNCR9512I						= "CYNCR9512I";

	public static final		String CancelDB2						= "CancelDB2";
	public static final		String CancelWAS						= "CancelWAS";
	public static final		String UninstallEmbededWASorDB2Explain	= "UninstallEmbededWASorDB2Explain";
	public static final		String UninstallEmbededWAS				= "UninstallEmbededWAS";
	public static final		String UninstallEmbededDB2				= "UninstallEmbededDB2";
	public static final		String UninstallUnableLoadPtyFile		= "UninstallUnableLoadPtyFile";

	public static final 	String CYNCR8601I	     	  			= "CYNCR8601I";
	public static final 	String CYNCR8603I	     	  			= "CYNCR8603I";
	public static final 	String CYNCR8605I	     	  			= "CYNCR8605I";
	public static final 	String CYNCR8607I	     	  			= "CYNCR8607I";
	public static final 	String CYNCR8609E	     	  			= "CYNCR8609E";
	public static final 	String CYNCR8611I	     	  			= "CYNCR8611I";
	public static final 	String CYNCR8613I	     	  			= "CYNCR8613I";
	public static final 	String CYNCR8615I	     	  			= "CYNCR8615I";
	public static final 	String CYNCR8617I	     	  			= "CYNCR8617I";
	public static final 	String CYNCR8619E	     	  			= "CYNCR8619E";
	public static final 	String CYNCR8621E	     	  			= "CYNCR8621E";
	public static final 	String CYNCR8623E	     	  			= "CYNCR8623E";
	public static final 	String CYNCR8625E	     	  			= "CYNCR8625E";
	public static final 	String CYNCR8627I	     	  			= "CYNCR8627I";
	public static final 	String CYNCR8629E	     	  			= "CYNCR8629E";
	public static final 	String CYNCR8631E	     	  			= "CYNCR8631E";
	public static final 	String CYNCR8633E	     	  			= "CYNCR8633E";
    public static final     String CYNCR8635I                       = "CYNCR8635I";
    public static final		String CYNCR8194W						= "CYNCR8194W";
    public static final		String NoUnconfigServers			  = "NoUnconfigServers";

	// Keys for Finish Panel
	public static final     String IST_MS                   		= "IST_MS";
    public static final     String IST_DB2      					= "IST_DB2";
	public static final 	String IST_DB2INFO						= "IST_DB2INFO";
	public static final 	String IST_OraINFO						= "IST_OraINFO";
    public static final 	String IST_WASINFO						= "IST_WASINFO";
    public static final 	String IST_MSINFO						= "IST_MSINFO";
    public static final 	String IST_MSUser						= "IST_MSUser";
    public static final 	String IST_WASAdmin						= "IST_WASAdmin";
	public static final 	String IST_WAS							= "IST_WAS";
    public static final 	String IST_NOTE							= "IST_NOTE";
	public static final		String ND_RESTART						= "ND_RESTART";
	public static final 	String MS_HowTo_NoVE					= "MS_HowTo_NoVE";
	public static final 	String MS_HowTo_VE						= "MS_HowTo_VE";
	public static final 	String DEFAULT_BROWSER 					= "DEFAULT_BROWSER";
	public static final		String INSTALL_SUC						= "INSTALL_SUC";
	public static final		String	ConfigNow_Detail				= "ConfigNow_Detail";
	public static final		String	ConfigLater_Detail			    = "ConfigLater_Detail";

	//DB2 info JDialog
	public static final		String CYNCR8195E					    = "CYNCR8195E";
	public static final	    String DB2DasInfoJDialog_Title	        = "DB2DasInfoJDialog_Title";
	public static final		String DB2FenceInfoJDialog_Title	        = "DB2FenceInfoJDialog_Title";
	public static final		String DB2InstanceInfoJDialog_Title	    = "DB2InstanceInfoJDialog_Title";

	public static final		String CYNCR8196W			            = "CYNCR8196W";
	public static final		String CYNCR8197E			            = "CYNCR8197E";
	public static final		String CYNCR9114E			            = "CYNCR9114E";
	public static final		String CYNCR9500E			            = "CYNCR9500E";
	public static final		String CYNCR9115E			            = "CYNCR9115E";
	public static final		String UninstallEmbedDB2WAS          =     "UninstallEmbedDB2WAS";
	public static final		String EmbededDB2Uninstall        =     "EmbededDB2Uninstall";
	public static final		String EmbededWASUninstall        =     "EmbededWASUninstall";
	public static final		String FoundExistJNDIName         =     "FoundExistJNDIName";
	public static final		String PleaseSpecifyDB2InstallLocationReq =       "PleaseSpecifyDB2InstallLocationReq";
	/**
	 * RspFileNameReq is its own key, separate from RspFileName. Lookup matches whole strings,
	 * never prefixes.
	 */
	public static final		String RspFileNameReq        =    "RspFileNameReq";

	public static final 	String VEAdminUserReq 			= 	"VEAdminUserReq";
	public static final 	String DatabaseAdministratorUserIDReq 			= 	"DatabaseAdministratorUserIDReq";
	public static final 	String DatabaseAdministratorPasswordReq 			= 	"DatabaseAdministratorPasswordReq";
	public static final 	String DBUserReq 			= 	"DBUserReq";
	public static final 	String DBPasswordReq 			= 	"DBPasswordReq";
	
	public static final 	String restartInstall 			= 	"restartInstall";
    public static final 	String CYNCR9501E 			= 	"CYNCR9501E";

      public static final 	String CYNCR9601E 	= 	"CYNCR9601E";
	public static final 	String CYNCR9612E 	= 	"CYNCR9612E";
	public static final 	String CYNCR9602E 	= 	"CYNCR9602E";
	public static final 	String CYNCR9603E 	= 	"CYNCR9603E";
	public static final 	String CYNCR9604E 	= 	"CYNCR9604E";


    //DCConfigTask
    public static final String DCTask_SyncNode = "DCTask_SyncNode";
    public static final String DCTask_GetServerInfo = "DCTask_GetServerInfo";
    public static final String DCTask_Unconfig = "DCTask_Unconfig";
    public static final String DCTask_ApplyConfig = "DCTask_ApplyConfig";

   public static final String Task_Failed = "Task_Failed";

public static final String WasDiscovery_Splash = "WasDiscovery_Splash";
public static final String WsadminValidate_Splash = "WsadminValidate_Splash";
public static final String Backup_WASConfig = "Backup_WASConfig";
	public static final	String CYNCR9605E			            = "CYNCR9605E";
public static final String Different_WAS_TYPE = "Different_WAS_TYPE";
public static final String WasUseClientProp = "WasUseClientProp";

    public static final 	String CYNCR9606E 	= 	"CYNCR9606E";
    public static final 	String CYNCR9607E 	= 	"CYNCR9607E";
	public static final 	String CYNCR9608E 			= 	"CYNCR9608E";
	public static final		String UserCanceledConfiguration = "UserCanceledConfiguration";
	public static final		String SyncNodeFailed = "SyncNodeFailed";
	public static final		String SyncNode_Splash = "SyncNode_Splash";

	public static final 	String CYNCR9609E 	= 	"CYNCR9609E";
	public static final 	String CYNCR9610E 	= 	"CYNCR9610E";
	public static final		String CYNCR9611I = 	"CYNCR9611I";
	public static final		String CYNCR9613E = "CYNCR9613E";

	/**
	 * These EC_ keys are plain strings like the rest. Nothing here links one to a file or
	 * directory check; that link exists only in the code that passes them to getString.
	 */
	public static final String EC_FILE_READ_PERMISSION = "EC_FILE_READ_PERMISSION";
	public static final String EC_FILE_WRITE_PERMISSION = "EC_FILE_WRITE_PERMISSION";
	public static final String EC_FILE_NOT_FOUND = "EC_FILE_NOT_FOUND";
	public static final String EC_DIRECTORY_ACCESS_PERMISSION = "EC_DIRECTORY_ACCESS_PERMISSION";
	public static final String EC_DIRECTORY_WRITE_PERMISSION = "EC_DIRECTORY_WRITE_PERMISSION";
	public static final String EC_DIRECTORY_CREATE_PERMISSION = "EC_DIRECTORY_CREATE_PERMISSION";
	public static final String EC_DIRECTORY_NOT_FOUND = "EC_DIRECTORY_NOT_FOUND";
	public static final String EC_INVALID_TYPE = "EC_INVALID_TYPE";
	public static final String EC_NOT_SUPPORT_VERSION = "EC_NOT_SUPPORT_VERSION";

	public static final String BackupWASFirst = "BackupWASFirst";
	public static final String ConfigErrExplan = "ConfigErrExplan";
	public static final String ErrorLogChecking = "ErrorLogChecking";
	/**
	 * ConfigErrExplain and ConfigErrExplan are two separate keys, not aliases. Each one resolves
	 * only to its own entry, and a caller gets whichever one it names.
	 */
	public static final String ConfigErrExplain = "ConfigErrExplain";


	public static final String BackWASConfigSummary = "BackWASConfigSummary";
	public static final String AppServerConfigSuccess_new = "AppServerConfigSuccess_new";
	/**
	 * The "_new" suffix is part of the key. A caller asking for the name without it gets a
	 * different entry, or a MissingResourceException if no such entry exists.
	 */
	public static final String AppServerConfigFail_new = "AppServerConfigFail_new";
	public static final String Lab_Explanation = "Lab_Explanation";
	public static final String Lab_OperatorResponse = "Lab_OperatorResponse";
	public static final String PluginsCopyFail = "PluginsCopyFail";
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
	public static final String RMIPortErrorExplain = "RMIPortErrorExplain";
    public static final String CYNCR9700E = "CYNCR9700E";
    public static final String CYNCR9701I = "CYNCR9701I";
    public static final String CYNCR9702I = "CYNCR9702I";
	public static final String groupChecking = "groupChecking";
	public static final String rootUser = "rootUser";
	public static final String nonRootUser = "nonRootUser";
	public static final String disableTypical = "disableTypical";
	public static final String disableCreateTables = "disableCreateTables";
	public static final String CYNCR9703E = "CYNCR9703E";
    /**
     * The different prefix on this key has no meaning to the bundle. Any string is a valid key as
     * long as CONTENTS holds it.
     */
    public static final String BWMCR8524E = "BWMCR8524E";
	public static final String CYNCR9705E = "CYNCR9705E";
	public static final String CYNCR9706E = "CYNCR9706E";
	public static final String TYPE2DB2WARNING = "TYPE2DB2WARNING";
	public static final String TYPE2ORAWARNING = "TYPE2ORAWARNING";
	public static final String CYNCR9707W = "CYNCR9707W";
	public static final String CYNCR9708W = "CYNCR9708W";

    // Warnings regarding TEPS
    public static final String TaskTEPSChecking = "TaskTEPSChecking";
	public static final String TEPSChecking = "TEPSChecking";
	public static final String TEPSFound = "TEPSFound";
	public static final String TEPSNotFound = "TEPSNotFound";
	public static final String TEPSNotFoundUnix = "TEPSNotFoundUnix";
	public static final String TEPSeWASFound = "TEPSeWASFound";
	public static final String TEPSeWASNotFound = "TEPSeWASNotFound";
	public static final String TEPSDB2Found = "TEPSDB2Found";
	public static final String TEPSDB2NotFound = "TEPSDB2NotFound";

	public static final String MSTepsInfoPanelTitle = "MSTepsInfoPanelTitle";
	public static final String MSSelectTepsDb2 = "MSSelectTepsDb2";
	public static final String MSSelectTepsEwas = "MSSelectTepsEwas";
	public static final String InputItmHome = "InputItmHome";
    public static final String TEPS_EWAS_SELECT_MESSAGE = "TEPS_EWAS_SELECT_MESSAGE";
    public static final String TEPS_DB2_SELECT_MESSAGE = "TEPS_DB2_SELECT_MESSAGE";

	public static final String TEPSInfo = "TEPSInfo";
    public static final String CYNCR9709E = "CYNCR9709E";
    public static final String CYNCR9710E = "CYNCR9710E";
    public static final String CYNCR9711E = "CYNCR9711E";
    public static final String CYNCR9712E = "CYNCR9712E";
    public static final String CYNCR9713E = "CYNCR9713E";
    public static final String CYNCR9714E = "CYNCR9714E";

    // PMI
    public static final String PMISetting = "PMISetting";
    public static final String dcUnconfigPMISetting = "dcUnconfigPMISetting";
    public static final String PMI_ServerName = "PMI_ServerName";
    /**
     * PMI_ITCAM_PMI and PMI_ITCAM_PMI_Heading are two entries. Adding the suffix gives a different
     * key rather than a variant of the same text.
     */
    public static final String PMI_ITCAM_PMI = "PMI_ITCAM_PMI";
    public static final String PMINoteMsg = "PMINoteMsg";
    public static final String ApplyPMIToAllLabel = "ApplyPMIToAllLabel";
    public static final String ApplyPMIToEachLabel = "ApplyPMIToEachLabel";
    public static final String RESTORE_PMI = "RESTORE_PMI";
    public static final String PMIRestoreNoteMsg = "PMIRestoreNoteMsg";

	public static final String DirectoryName = "DirectoryName";
	public static final String brandName = "brandName";
	public static final String browseWithMn = "browseWithMn";
	public static final String installTitleBar = "installTitleBar";
	public static final String destinationDescription = "destinationDescription";
	public static final String installSuccessfully = "installSuccessfully";
	public static final String installClickFinish = "installClickFinish";
	public static final String theWelcome = "theWelcome";
	public static final String WasDiscoveryInfo = "WasDiscoveryInfo";
	public static final String SpecifyAnotherWasDir = "SpecifyAnotherWasDir";
	public static final String wasNodeDir = "wasNodeDir";
	public static final String DCSaveCfgRspOption = "DCSaveCfgRspOption";
	public static final String UncfgPMIToAllLabel = "UncfgPMIToAllLabel";
    public static final String UncfgPMIToEachLabel = "UncfgPMIToEachLabel";
    public static final String uninstWelcome = "uninstWelcome";
    public static final String clickUnistall = "clickUnistall";
    public static final String uninstFinish = "uninstFinish";
    public static final String removeServers = "removeServers";
    public static final String preinstallTile = "preinstallTile";
    public static final String requiredDiskSpace = "requiredDiskSpace";
    public static final String beginInstall = "beginInstall";
    public static final String preInstExplain = "preInstExplain";
    public static final String uninstWizard = "uninstWizard";
	public static final String uninstTitle = "uninstTitle";
	public static final String PMI_ITCAM_PMI_Heading = "PMI_ITCAM_PMI_Heading";
	public static final String followingProduct = "followingProduct";
	public static final String ChooseDiscoveredProfile = "ChooseDiscoveredProfile";
	public static final String synchNodeManually = "synchNodeManually";
	public static final String CYNCR9000I = "CYNCR9000I";
    public static final String CYNCR9715E = "CYNCR9715E";
    public static final String PasswordInfo = "PasswordInfo";
    public static final String ChangeEWASPassword = "ChangeEWASPassword";

	public static final String IncorrectDB2ESEVersion = "IncorrectDB2ESEVersion";
	public static final String IncorrectDB2WSEVersion = "IncorrectDB2WSEVersion";
	public static final String DB2ImageVersionNotFound = "DB2ImageVersionNotFound";
	public static final String CYNCR9716E = "CYNCR9716E";
	public static final String CYNCR9717I = "CYNCR9717I";
	public static final String CYNCR9718E = "CYNCR9718E";

	/**
	 * ListResourceBundle calls this once, on the first lookup, and builds its key map from the
	 * {key, value} pairs. A null key or value then throws NullPointerException. If a key appears
	 * twice, the later pair wins.
	 */
	public Object[][] getContents() {
		// The field itself is handed out, so whoever calls this gets the same array object each
		// time.
		return CONTENTS;
	}
}
