package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

// String key constants for installer panels, prompts, and messages.
public class CynMessages_ru extends ListResourceBundle{

	/*
	 * User selected to install on a machine where the GUI was
	 * not launched from
	 */
	   public static final String offlineInstall = "offlineInstall";
	   /**
	    * The _ru suffix makes ResourceBundle.getBundle pick this class for the Russian locale
	    * under the base name CynMessages. A key missing here falls back to the parent bundles in
	    * the lookup chain. A key found in none of them throws MissingResourceException.
	    */
	   public static final String MSAMHomeVerify = "MSAMHomeVerify";
	   /**
	    * Each constant holds its own name as its value. Because these are compile-time constants,
	    * the value is copied into every class that references it when that class is compiled.
	    * Changing a value here without recompiling those classes leaves them looking up the old
	    * key.
	    */
	   public static final String MSDirExpl = "MSDirExpl";
	   /**
	    * Two different constant names with the same value would silently share one entry, so keep
	    * every value unique. A repeated constant name is rejected by the compiler, but a repeated
	    * value is not.
	    */
	   public static final String MSDirExpl2 = "MSDirExpl2";
	   public static final String MSAMHome = "MSAMHome";
	   public static final String MSAMHomeReq = "MSAMHomeReq";
	   public static final String installDCDestDirText = "installDCDestDirText";
	   public static final String ConfigOptionExpl = "ConfigOptionExpl";
	   public static final String ConfigNow = "ConfigNow";
	   public static final String ConfigLater = "ConfigLater";
	   public static final String RemoteDB = "RemoteDB";
	   public static final String InvalidHostname = "InvalidHostname";
	   public static final String DB2AlreadyInstalled = "DB2AlreadyInstalled";
	   public static final String WASAlreadyInstalled = "WASAlreadyInstalled";

	   // DB2 Configuration Panel
	       public static final String DatabaseInformation = "DatabaseInformation";
	       /**
	        * Keys are matched as exact, case-sensitive strings. Keep this value spelled character
	        * for character as its entry, and make any change in both places together. The same
	        * applies to every other constant here.
	        */
	       public static final String DB2Configration = "DB2Configration";
	       public static final String DatabaseSelection = "DatabaseSelection";
	       public static final String DatabaseAdministratorUserID = "DatabaseAdministratorUserID";
	       public static final String DatabaseAdministratorPassword = "DatabaseAdministratorPassword";
	       public static final String PleaseSpecifyDB2InstallLocation = "PleaseSpecifyDB2InstallLocation";
	       public static final String InstallNewDB2 = "InstallNewDB2";
	       public static final String UseExistingDB = "UseExistingDB";
	       public static final String InstallNewWAS = "InstallNewWAS";
	       public static final String UseExistingWAS = "UseExistingWAS";
	       public static final String DB28_2InstallationImageLocation  = "DB28_2InstallationImageLocation";
	       public static final String DB2_82_ImagesESE_WIN_32_NLV = "DB2_82_ImagesESE_WIN_32_NLV";
	       public static final String ITCAMforWebSphereinfomation  = "ITCAMforWebSphereinfomation";
	       public static final String ITCAMinfomation  = "ITCAMinfomation";
	       public static final String PrimaryKenel  = "PrimaryKenel";
	       public static final String SecondaryKenel  = "SecondaryKenel";
	       public static final String OracleConfigration = "OracleConfigration";


	    // WebSphere Configuration Panel
	       public static final String InstallNewWebSphereApplicationServer  = "InstallNewWebSphereApplicationServer";
	       public static final String EntertheuserIdandpasswordtorunWAS = "EntertheuserIdandpasswordtorunWAS";
	       public static final String WAS6_1InstallationImageLocation  = "WAS6_1InstallationImageLocation";
	       public static final String WAS_61_images_DIR  = "WAS_61_images_DIR";
	       public static final String VEAdminUser ="VEAdminUser";
	       public static final String WebSphereApplicationServerInformation = "WebSphereApplicationServerInformation";

	   	// Installation-related messages

	   	public static final String RESPONSEFILE_CREATE_SUCCESSFULLY = "RESPONSEFILE_CREATE_SUCCESSFULLY";
	   	public static final String RESPONSEFILE_CREATE_FAILED = "RESPONSEFILE_CREATE_FAILED";
	   	public static final String SELECT_RESPONSEFILE_MS = "SELECT_RESPONSEFILE_MS";
	   	public static final String RESPONSEFILE_CREATE_MESSAGE = "RESPONSEFILE_CREATE_MESSAGE";
	   	public static final String INSTALLATION_FINISHED = "INSTALLATION_FINISHED";
	   	public static final String INSTALLATION_FINISHED_RELAUNCH = "INSTALLATION_FINISHED_RELAUNCH";;
	   	public static final String LAUNCH_MS = "LAUNCH_MS";
	   	public static final String LAUNCH_VE = "LAUNCH_VE";
	   	public static final String GC_LOG_PATH = "GC_LOG_PATH";

	// Actions panel messages
	   	public static final String CYNCR8200I = "CYNCR8200I";
	   	public static final String CYNCR8201I = "CYNCR8201I";
	   	public static final String CYNCR8202I = "CYNCR8202I";
	   	public static final String CYNCR8203I = "CYNCR8203I";
	   	public static final String CYNCR8204I = "CYNCR8204I";
	   	public static final String CYNCR8205I = "CYNCR8205I";
	   	public static final String CYNCR8206I = "CYNCR8206I";
	   	public static final String CYNCR8207I = "CYNCR8207I";
	   	public static final String CYNCR8208I = "CYNCR8208I";
	   	public static final String CYNCR8209I = "CYNCR8209I";

	   	// Panel Tree Displayable Names
	   	public static final String precheck = "precheck";
	   	public static final String winAdminCheck = "winAdminCheck";
	   	public static final String UnixRootSpaceCheck = "UnixRootSpaceCheck";
	   	public static final String installModeCheck = "installModeCheck";
	   	public static final String installedProductCheck = "installedProductCheck";
	   	public static final String Welcome = "Welcome";
	   	public static final String LAPanel = "LAPanel";
	   	public static final String basicSetup = "basicSetup";
	   	public static final String rollbackSequence = "rollbackSequence";
	   	public static final String rollbackInformation = "rollbackInformation";
	   	public static final String continueWithLastInstallation = "continueWithLastInstallation";
	   	public static final String updateCheck = "updateCheck";
	   	public static final String tempBrowse = "tempBrowse";
	   	public static final String panelAnalysis = "panelAnalysis";
	   	public static final String installuserlogoff = "installuserlogoff";
	   	public static final String chooseSetupType = "chooseSetupType";
	   	public static final String typical = "typical";
	   	public static final String typicalDestination = "typicalDestination";
	   	public static final String typicalUser = "typicalUser";
	   	public static final String typicallogoff = "typicallogoff";
	   	public static final String db2_image = "db2_image";
	   	public static final String was_image = "was_image";
	   	public static final String customize = "customize";
	   	public static final String installCheck = "installCheck";
	   	public static final String responseFile = "responseFile";
	   	public static final String PreInstallSummary = "PreInstallSummary";
	   	public static final String unixperms = "unixperms";
	   	public static final String linhp = "linhp";
	   	public static final String solaix2 = "solaix2";
	   	public static final String ReviewInstallationSummary = "ReviewInstallationSummary";
	   	public static final String installFinished = "installFinished";
	   	public static final String uninstReadInSettingErrWiz = "uninstReadInSettingErrWiz";
	   	public static final String uninstReadInSettingErr = "uninstReadInSettingErr";
	   	public static final String UninstallWelcome = "UninstallWelcome";
	   	public static final String UninstallFeature = "UninstallFeature";
	   	public static final String StopAmService = "StopAmService";
	   	public static final String wasUnconfig = "wasUnconfig";
	   	public static final String wasUserPanelUninst = "wasUserPanelUninst";
	   	public static final String wasError = "wasError";
	   	public static final String validateError = "validateError";
	   	public static final String ChooseEmbededToUninstall = "ChooseEmbededToUninstall";
	   	public static final String PreUninstallSummary = "PreUninstallSummary";
	   	public static final String PostUninstallSummary = "PostUninstallSummary";
	   	public static final String Logout = "Logout";
	   	public static final String Reboot = "Reboot";
	   	public static final String Feature = "Feature";
	   	public static final String Destination = "Destination";
	   	public static final String customUser = "customUser";
	   	public static final String databaseWin = "databaseWin";
	   	public static final String databaseUnix = "databaseUnix";
	   	public static final String wasBasicInfo = "wasBasicInfo";
	   	public static final String existingWas = "existingWas";
	   	public static final String ManagingServerInfo = "ManagingServerInfo";
	   	public static final String chooseWasNode = "chooseWasNode";
	   	public static final String prereq = "prereq";
	   	public static final String UxTemp = "UxTemp";
	   	public static final String w32Admin = "w32Admin";
	   	public static final String unixAdmin = "unixAdmin";
	   	public static final String chkDestinationFail = "chkDestinationFail";
	   	public static final String SaveDCInsSetting = "SaveDCInsSetting";
	   	public static final String launchConfigurator = "launchConfigurator";
	   	public static final String DCInstallFinish = "DCInstallFinish";

	   	public static final String unconfig = "unconfig";
	   	public static final String CheckApps = "CheckApps";
	   	public static final String unconfigFail = "unconfigFail";

	   	public static final String InstalledProductCheckFailed = "InstalledProductCheckFailed";
	   	public static final String InitializeDCPropertiesFailed = "InitializeDCPropertiesFailed";
	   	public static final String ChooseConfigorUnconfig = "ChooseConfigorUnconfig";
	   	public static final String DCConfiguration = "DCConfiguration";
	   	public static final String ChooseDCComponents = "ChooseDCComponents";

	   	public static final String MSInfo = "MSInfo";
	   	public static final String MSInfoSummary = "MSInfoSummary";
	   	public static final String recollectSequenceOne = "recollectSequenceOne";
	   	public static final String InputManagingServerInformation = "InputManagingServerInformation";
	   	public static final String InputSecondaryKernelServerInformation = "InputSecondaryKernelServerInformation";
	   	public static final String InputManagingServerHome = "InputManagingServerHome";

	   	public static final String TEMAInfo = "TEMAInfo";
	   	public static final String TTASnav  = "TTASnav";
	   	public static final String TEMAInfoSummary = "TEMAInfoSummary";
	   	public static final String recollectSequenceTwo = "recollectSequenceTwo";
	   	public static final String InputTEMAInfo = "InputTEMAInfo";
	   	public static final String InputTTASInfo = "InputTTASInfo";
	   	public static final String chooseAppServerType = "chooseAppServerType";
	   	public static final String chooseWASHome = "chooseWASHome";
	   	public static final String reviewWASInfo = "reviewWASInfo";
	   	public static final String TestWASConn = "TestWASConn";
	   	public static final String chooseServers = "chooseServers";
	   	public static final String WebSphereConfig = "WebSphereConfig";

	   	public static final String dcReconfig = "dcReconfig";
	   	public static final String unconfigerrorTwo = "unconfigerrorTwo";
	   	public static final String dcUnconfig = "dcUnconfig";
	   	public static final String dcUnconfigSelect = "dcUnconfigSelect";
	   	public static final String Install = "Install";
	   	public static final String wasValUninst = "wasValUninst";
	   	public static final String Uninstall = "Uninstall";

	   	public static final String DCHostTitle = "DCHostTitle";
	   	public static final String ApplyDataCollectorConfig = "ApplyDataCollectorConfig";
	   	public static final String RemoveConfigWizAction = "RemoveConfigWizAction";

	// Common messages
	   	public static final String CYNCR8026I = "CYNCR8026I";
	   	public static final String CYNCR8028I = "CYNCR8028I";
	   	public static final String CYNCR8029I = "CYNCR8029I";
	   	public static final String CYNCR8030I = "CYNCR8030I";
	   	public static final String CYNCR8037I = "CYNCR8037I";
	   	public static final String CYNCR8038I = "CYNCR8038I";
	   	public static final String InvalidUser = "InvalidUser";
	   	public static final String MAUserExists = "MAUserExists";
	   	public static final String WebSphereNotDetectedMsg = "WebSphereNotDetectedMsg";
	   	public static final String WebSphereDetectedMsg = "WebSphereDetectedMsg";

	// MS install messages
	   	public static final String CYNCR8084I = "CYNCR8084I";
	   	public static final String CYNCR8085I = "CYNCR8085I";
	   	public static final String CYNCR8086I = "CYNCR8086I";
		/**
		 * The comments on this line and the next describe what the entry is used for. The
		 * constant's value is still only the key.
		 */
		public static final String CYNCR8087I = "CYNCR8087I"; // MS Verification summary headings
		public static final String CYNCR8088I = "CYNCR8088I"; // DS Verification summary headings
		
		public static final String CYNCR8094I = "CYNCR8094I";
	   	public static final String wasfp1Msg = "wasfp1Msg";
	   	public static final String CYNCR8101I = "CYNCR8101I";

	   	// Channel messages
	       public static final String CYNCR8109I  = "CYNCR8109I";
	       public static final String CYNCR8110I  = "CYNCR8110I";
	       public static final String CYNCR8111I  = "CYNCR8111I";
	       public static final String CYNCR8112I  = "CYNCR8112I";
	       public static final String CYNCR8113I  = "CYNCR8113I";
	       public static final String CYNCR8114I  = "CYNCR8114I";
	       public static final String CYNCR8115I  = "CYNCR8115I";
	       public static final String CYNCR8116I  = "CYNCR8116I";

	   	// DC unconfig messages
	       public static final String CYNCR8145I  = "CYNCR8145I";

	   	// minimum versions supported in DC config
	       public static final String minVersionRelease = "minVersionRelease";
	       /**
	        * Like every other constant here, these three hold key names, not the minimum version
	        * values themselves.
	        */
	       public static final String minServicePack = "minServicePack";
	       public static final String minMaintenanceLevel = "minMaintenanceLevel";

	   	// app server info messages
	       public static final String LogOffLogIn = "LogOffLogIn";
	       public static final String CYNCR8155I = "CYNCR8155I";
	       public static final String CYNCR8157I  = "CYNCR8157I";
	       public static final String CYNCR8158I  = "CYNCR8158I";
	       public static final String CYNCR8159I  = "CYNCR8159I";
	       public static final String CYNCR8160I  = "CYNCR8160I";
	       public static final String CYNCR8161I  = "CYNCR8161I";
	       public static final String CYNCR8162I  = "CYNCR8162I";
	       /**
	        * This is a plain-word key among numbered ones. Lookup treats both kinds alike, so the
	        * name style carries no meaning beyond the exact string.
	        */
	       public static final String RMIConnectorPort  = "RMIConnectorPort";
	       public static final String CYNCR8164I  = "CYNCR8164I";
	       public static final String CYNCR8165I  = "CYNCR8165I";

	   	// db config messages
	       public static final String CYNCR8177I = "CYNCR8177I";
	       public static final String InvalidUserAdmin = "InvalidUserAdmin";
	       public static final String InvalidUserDB = "InvalidUserDB";
	       public static final String InvalidUserSchema = "InvalidUserSchema";
	       // Error messages
	       public static final String CYNCR8250E = "CYNCR8250E";
	       public static final String CYNCR8251E = "CYNCR8251E";
	       public static final String CYNCR8253E = "CYNCR8253E";
	       /**
	        * The BWMCR prefix on this and the other BWMCR constants is part of the key. Changing
	        * it to the surrounding CYNCR form would change which entry is looked up.
	        */
	       public static final String BWMCR8254E = "BWMCR8254E";
	       public static final String CYNCR8255E = "CYNCR8255E";
	       public static final String CYNCR8256E = "CYNCR8256E";
	       public static final String CYNCR8257E = "CYNCR8257E";
	       public static final String CYNCR8258E = "CYNCR8258E";
	       public static final String CYNCR8259E = "CYNCR8259E";
	       public static final String CYNCR8260E = "CYNCR8260E";
	       public static final String CYNCR8261E = "CYNCR8261E";
	       public static final String CYNCR8262E = "CYNCR8262E";
	       public static final String CYNCR8263E = "CYNCR8263E";
	       public static final String CYNCR8264E = "CYNCR8264E";
	       public static final String CYNCR8265E = "CYNCR8265E";
	       public static final String CYNCR8266E = "CYNCR8266E";
	       public static final String CYNCR8267E = "CYNCR8267E";
	       public static final String CYNCR8268E = "CYNCR8268E";
	       public static final String CYNCR8269E = "CYNCR8269E";
	       public static final String CYNCR8270E = "CYNCR8270E";
	       public static final String CYNCR8271E = "CYNCR8271E";
	       public static final String CYNCR8272E = "CYNCR8272E";
	       public static final String CYNCR8273E = "CYNCR8273E";
	       public static final String BWMCR8274E = "BWMCR8274E";
	       public static final String BWMCR8275E = "BWMCR8275E";
	       public static final String CYNCR8276E = "CYNCR8276E";
	       public static final String CYNCR8277E = "CYNCR8277E";
	       public static final String CYNCR8278E = "CYNCR8278E";
	       public static final String CYNCR8279E = "CYNCR8279E";
	       /**
	        * Gaps in the numbering, such as 8279 to 8282, do not affect lookup. Keys need not be
	        * consecutive, and a new key can take any unused number.
	        */
	       public static final String CYNCR8282E = "CYNCR8282E";
	       public static final String CYNCR8283E = "CYNCR8283E";
	       public static final String BWMCR8284E = "BWMCR8284E";
	       public static final String BWMCR8285E = "BWMCR8285E";
	       public static final String BWMCR8286E = "BWMCR8286E";
	       public static final String BWMCR8287E = "BWMCR8287E";
	       public static final String BWMCR8288E = "BWMCR8288E";
	       public static final String CYNCR8289E = "CYNCR8289E";
	       public static final String CYNCR8290E = "CYNCR8290E";

	   	public static final String CYNCR8291E = "CYNCR8291E";

	   	public static final String CYNCR8292E = "CYNCR8292E";
	       public static final String CYNCR8293E = "CYNCR8293E";
	       public static final String CYNCR8294E = "CYNCR8294E";
	       public static final String CYNCR8295E = "CYNCR8295E";
	       public static final String CYNCR8296E = "CYNCR8296E";
	       public static final String CYNCR8300E = "CYNCR8300E";
	       public static final String CYNCR8301E = "CYNCR8301E";
	       public static final String CYNCR8302E = "CYNCR8302E";
	       public static final String CYNCR8303E = "CYNCR8303E";
	       public static final String CYNCR8304E = "CYNCR8304E";
	       public static final String CYNCR8305E = "CYNCR8305E";
	       public static final String CYNCR8306E = "CYNCR8306E";
	       public static final String CYNCR8307E = "CYNCR8307E";
	       public static final String CYNCR8308E = "CYNCR8308E";
	       public static final String CYNCR8309E = "CYNCR8309E";
	       public static final String CYNCR8310E = "CYNCR8310E";
	       public static final String CYNCR8311E = "CYNCR8311E";
	       public static final String CYNCR8312E = "CYNCR8312E";
	       public static final String CYNCR8313E = "CYNCR8313E";
	       public static final String CYNCR8314E = "CYNCR8314E";
	       public static final String CYNCR8315E = "CYNCR8315E";
	       public static final String CYNCR8316E = "CYNCR8316E";
	       public static final String CYNCR8317E = "CYNCR8317E";
	       public static final String CYNCR8321E = "CYNCR8321E";
	       public static final String CYNCR8323E = "CYNCR8323E";
	       public static final String CYNCR8324E = "CYNCR8324E";
	       public static final String CYNCR8325E = "CYNCR8325E";
	       public static final String BWMCR8327E = "BWMCR8327E";
	       public static final String BWMCR8328E = "BWMCR8328E";
	       public static final String BWMCR8329E = "BWMCR8329E";
	       public static final String BWMCR8330E = "BWMCR8330E";
	       public static final String BWMCR8331E = "BWMCR8331E";
	       public static final String CYNCR8332E = "CYNCR8332E";
	       public static final String CYNCR8333E = "CYNCR8333E";
	       public static final String CYNCR8334E = "CYNCR8334E";
	       public static final String CYNCR8335E = "CYNCR8335E";
	       public static final String CYNCR8336E = "CYNCR8336E";
	       public static final String CYNCR8338E = "CYNCR8338E";
	       public static final String CYNCR8339E = "CYNCR8339E";
	       public static final String CYNCR8340E = "CYNCR8340E";
	       public static final String CYNCR8341E = "CYNCR8341E";
	       public static final String CYNCR8342E = "CYNCR8342E";
	       public static final String CYNCR8343E = "CYNCR8343E";
	       public static final String CYNCR8344E = "CYNCR8344E";
	       public static final String CYNCR8345E = "CYNCR8345E";
	       public static final String BWMCR8346E = "BWMCR8346E";

	   	// db installer error messages
	       public static final String CYNCR8357E = "CYNCR8357E";
	       public static final String CYNCR8358E = "CYNCR8358E";
	       public static final String CYNCR8359E = "CYNCR8359E";
	       public static final String CYNCR8360E = "CYNCR8360E";
	       public static final String CYNCR8361E = "CYNCR8361E";
	       public static final String CYNCR8362E = "CYNCR8362E";
	       public static final String CYNCR8363E = "CYNCR8363E";
	       public static final String CYNCR8366E = "CYNCR8366E";

	   	//User Installer Panel
	   	public static final String CYNCR8374E = "CYNCR8374E";
	   	public static final String CYNCR8375E = "CYNCR8375E";
	   	public static final String CYNCR8376E = "CYNCR8376E";
	   	public static final String CYNCR8377E = "CYNCR8377E";
	   	public static final String CYNCR8378E = "CYNCR8378E";

	   	// admin user messages
	   	public static final String CYNCR8390E = "CYNCR8390E";
	   	public static final String CYNCR8391E = "CYNCR8391E";
	   	public static final String CYNCR8396E = "CYNCR8396E";
	   	
	   	public static final String CYNCR8398E = "CYNCR8398E";
	       public static final String CYNCR8399E = "CYNCR8399E";
	       public static final String CYNCR8400E = "CYNCR8400E";
	       public static final String CYNCR8401E = "CYNCR8401E";
	       public static final String CYNCR8402E = "CYNCR8402E";
	       public static final String BWMCR8403E = "BWMCR8403E";
	       public static final String BWMCR8404E = "BWMCR8404E";
	       public static final String BWMCR8405E = "BWMCR8405E";
	       public static final String BWMCR8406E = "BWMCR8406E";
	       public static final String BWMCR8407E = "BWMCR8407E";

	   	// Warning Messages
	       public static final String CYNCR8500W = "CYNCR8500W";
	       public static final String CYNCR8502W = "CYNCR8502W";
	       public static final String CYNCR8503W = "CYNCR8503W";
	       public static final String CYNCR8508W = "CYNCR8508W";
	       public static final String CYNCR8509W = "CYNCR8509W";
	       public static final String CYNCR8515W = "CYNCR8515W";
	       public static final String CYNCR8516W = "CYNCR8516W";
	       public static final String CYNCR8517W = "CYNCR8517W";

	   	// Error Messages
	       public static final String CYNCR8518E = "CYNCR8518E";
	       public static final String CYNCR8519E = "CYNCR8519E";
	       public static final String CYNCR8520E = "CYNCR8520E";
	       public static final String CYNCR8521E = "CYNCR8521E";
	       public static final String CYNCR8522E = "CYNCR8522E";
	   	
	   	//password
	       public static final String CYNCR8523I = "CYNCR8523I";
	       public static final String CYNCR8524I = "CYNCR8524I";

	   	
	   	public static final String CYNCR8525E = "CYNCR8525E";
	       public static final String CYNCR8526E = "CYNCR8526E";
	       public static final String CYNCR8527I = "CYNCR8527I";
	       public static final String CYNCR8528E = "CYNCR8528E";
	       public static final String CYNCR8529E = "CYNCR8529E";
	       public static final String CYNCR8530E = "CYNCR8530E";
	       public static final String CYNCR8531W = "CYNCR8531W";

	   	public static final String MSServerSummary = "MSServerSummary";
	       public static final String ReCollectMSInfo = "ReCollectMSInfo";
	       public static final String TEMASummary = "TEMASummary";
	       public static final String TTASSummary = "TTASSummary";
	       public static final String ReCollectTEMAInfo = "ReCollectTEMAInfo";
	       public static final String ReCollectTTASInfo = "ReCollectTTASInfo";
	       /**
	        * BWMCR8516W is a separate key from CYNCR8516W above. The prefix is part of the key
	        * string, so the two must keep their own values and must not be merged into one entry.
	        */
	       public static final String BWMCR8516W = "BWMCR8516W";
	       /**
	        * This key shares its number with CYNCR8522E, but both its prefix and its suffix letter
	        * differ, so lookups treat them as two unrelated keys.
	        */
	       public static final String BWMCR8522W  = "BWMCR8522W";
				
}
