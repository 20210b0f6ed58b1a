package com.ibm.tivoli.transperf.install;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for an Italian locale by the "_it" suffix on the base
 * name com.ibm.tivoli.transperf.install.InstallMessages. It must keep that exact name and stay
 * public with a public no-argument constructor, or getBundle cannot create it. When a base-named
 * bundle is also loaded, it becomes the parent of this one, so keys absent here resolve there.
 */
public class InstallMessages_it extends ListResourceBundle
{
   /**
    * ListResourceBundle declares this method protected. Making it public here widens access, which
    * Java allows for overrides, so any code holding this class can read the whole table directly.
    */
   public Object[][] getContents()
   {
      // The array is handed back as is, not copied. ListResourceBundle reads it on the first
      // lookup and builds its own key table from it. Every entry must be a two-element {key,
      // value} pair, and a null key or null value throws NullPointerException at that first
      // lookup. If a key appears twice, the later pair replaces the earlier one without any
      // warning.
      return CONTENTS;
   }
   
	/**
	 * Each constant holds exactly its own name as its value. Callers pass the constant, not a
	 * literal, so the value must stay equal to the key used in the contents table. If the two
	 * drift apart, getString throws MissingResourceException for that key. Lookup is
	 * case-sensitive, so "configDCOK" and "ConfigDCOK" would be two different keys.
	 */
	public static final String configDCOK =  "configDCOK";
	public static final String configDCFail =  "configDCFail";
	public static final String configDCEnterDir =  "configDCEnterDir";
	 
	public static final String ttMAUpgrade =  "ttMAUpgrade";
    public static final String ttMAUpgradeRes = "ttMAUpgradeRes";
    public static final String replaceLink = "replaceLink";
    
	 public static final String existingInstall = "existingInstall";
		 
	 public static final String DbDown= "DbDown";
	 public static final String RemoteDB= "RemoteDB";
	 public static final String InvalidHostname= "InvalidHostname";
	 public static final String DB2AlreadyInstalled= "DB2AlreadyInstalled";

	 public static final String BWMCR8028I = "BWMCR8028I";
	 public static final String BWMCR8029I = "BWMCR8029I";
	 public static final String BWMCR8030I = "BWMCR8030I";
	 public static final String BWMCR8031I = "BWMCR8031I";
	
			
	 public static final String BWMCR8037I = "BWMCR8037I";

	 public static final String PasswordTypoError = "PasswordTypoError";
	 public static final String InvalidUser = "InvalidUser";
	 public static final String MAUserExists = "MAUserExists";

	 public static final String BWMCR8050I = "BWMCR8050I";
	 public static final String WebSphereDetectedMsg = "WebSphereDetectedMsg";
	 public static final String WebSphereNotDetectedMsg = "WebSphereNotDetectedMsg";
	
	 public static final String ihsMsg = "ihsMsg";
		
	 public static final String BWMCR8078I = "BWMCR8078I";
	 public static final String BWMCR8079I = "BWMCR8079I";
	 

	 public static final String BWMCR8084I = "BWMCR8084I";
	 public static final String BWMCR8085I = "BWMCR8085I";
	 public static final String BWMCR8086I = "BWMCR8086I";
	 public static final String BWMCR8087I = "BWMCR8087I";
	 public static final String BWMCR8088I = "BWMCR8088I";
		
	 public static final String BWMCR8094I = "BWMCR8094I";
	 public static final String BWMCR8101I = "BWMCR8101I";
	 public static final String BWMCR8109I = "BWMCR8109I";
	 public static final String BWMCR8110I = "BWMCR8110I";
	 public static final String BWMCR8111I = "BWMCR8111I";
	 public static final String BWMCR8112I = "BWMCR8112I";
	 public static final String BWMCR8113I = "BWMCR8113I";
	 public static final String BWMCR8114I = "BWMCR8114I";
	 public static final String BWMCR8115I = "BWMCR8115I";
	 public static final String BWMCR8116I = "BWMCR8116I";
	 
	 public static final String RebootPanelDesc  = "RebootPanelDesc";

	 public static final String KDBInfoMissing = "KDBInfoMissing"; 
	 public static final String KeyRingNotExist = "KeyRingNotExist"; 
	 public static final String PasswdStashedNotExist = "PasswdStashedNotExist";
    
	 public static final String BWMCR8145I = "BWMCR8145I";  

	 public static final String minVersionRelease = "minVersionRelease";
	 public static final String minServicePack = "minServicePack";
	 public static final String minMaintenanceLevel = "minMaintenanceLevel";
    
	 public static final String BWMCR8096I = "BWMCR8096I"; 
	 
	 public static final String wasfp1Msg = "wasfp1Msg";
	 public static final String InvalidMaskFormat = "InvalidMaskFormat";
	 public static final String LogOffLogIn = "LogOffLogIn";
	 public static final String BWMCR8155I = "BWMCR8155I";
	 public static final String BWMCR8157I = "BWMCR8157I";
	 public static final String BWMCR8158I = "BWMCR8158I";
	 public static final String BWMCR8159I = "BWMCR8159I";
	 public static final String BWMCR8160I = "BWMCR8160I";
	 public static final String BWMCR8161I = "BWMCR8161I";
	 public static final String BWMCR8162I = "BWMCR8162I";
	 public static final String BWMCR8164I = "BWMCR8164I";
	 public static final String BWMCR8165I = "BWMCR8165I";
	 public static final String BWMCR8166I = "BWMCR8166I";
	 public static final String BWMCR8167I = "BWMCR8167I";
	 public static final String BWMCR8168I = "BWMCR8168I";
	 public static final String BWMCR8169I = "BWMCR8169I";
	 public static final String BWMCR8170I = "BWMCR8170I";
	 public static final String BWMCR8171I = "BWMCR8171I";
	 public static final String MSUserInfo = "MSUserInfo";
	 public static final String BWMCR8173I = "BWMCR8173I";
	 public static final String was50MQMsg = "was50MQMsg";
	 public static final String wasfp12Msg = "wasfp12Msg";
	 public static final String msfp1Msg = "msfp1Msg";
	 /**
	  * BWMCR8177I and BWMCR8177E (declared further down) are separate keys that differ only in the
	  * last letter. Renaming or merging one of them moves callers to the other message.
	  */
	 public static final String BWMCR8177I = "BWMCR8177I";
	 public static final String   BWMCR8178I = "BWMCR8178I";
	 public static final String BWMCR8179I = "BWMCR8179I";
	 public static final String tmtpFixpack52 = "tmtpFixpack52";
	 public static final String tmtpFixpack53 = "tmtpFixpack53";
    
	 public static final String db2versionMessage = "db2versionMessage";
	
	 /**
	  * These are compile-time String constants, so javac copies their values into every class that
	  * uses them. Changing a value here only takes effect in callers after they are recompiled
	  * too; otherwise they keep looking up the old key.
	  */
	 public static final String BWMCR8250E = "BWMCR8250E";
	 public static final String BWMCR8251E = "BWMCR8251E";
	 public static final String BWMCR8252E = "BWMCR8252E";
	 public static final String BWMCR8253E = "BWMCR8253E";
	 public static final String BWMCR8254E = "BWMCR8254E";
	 public static final String BWMCR8255E = "BWMCR8255E";
	 public static final String BWMCR8256E = "BWMCR8256E";
	 public static final String BWMCR8257E = "BWMCR8257E";
	 public static final String BWMCR8258E = "BWMCR8258E";
	 public static final String BWMCR8259E = "BWMCR8259E";
	 public static final String BWMCR8260E = "BWMCR8260E";
	 public static final String BWMCR8261E = "BWMCR8261E";
	 public static final String BWMCR8262E = "BWMCR8262E";
	 public static final String BWMCR8263E = "BWMCR8263E";
	 public static final String BWMCR8264E = "BWMCR8264E";
	 public static final String BWMCR8265E = "BWMCR8265E";
	 public static final String BWMCR8266E = "BWMCR8266E";
	 public static final String BWMCR8267E = "BWMCR8267E";
	 public static final String BWMCR8268E = "BWMCR8268E";
	 public static final String BWMCR8269E = "BWMCR8269E";
	 public static final String BWMCR8270E = "BWMCR8270E";
	 public static final String BWMCR8271E = "BWMCR8271E";
	 public static final String BWMCR8272E = "BWMCR8272E";
	 public static final String BWMCR8273E = "BWMCR8273E";
	 public static final String BWMCR8274E = "BWMCR8274E";
	 public static final String BWMCR8275E = "BWMCR8275E";
	 public static final String BWMCR8276E = "BWMCR8276E";
	 public static final String BWMCR8277E = "BWMCR8277E";
	 public static final String BWMCR8278E = "BWMCR8278E";
	 public static final String BWMCR8279E = "BWMCR8279E";
	 public static final String BWMCR8280E = "BWMCR8280E";
	 public static final String BWMCR8281E = "BWMCR8281E";
	 public static final String BWMCR8282E = "BWMCR8282E";
	 public static final String BWMCR8283E = "BWMCR8283E";
	 public static final String BWMCR8284E = "BWMCR8284E";
	 public static final String BWMCR8285E = "BWMCR8285E";
	 public static final String BWMCR8286E = "BWMCR8286E";
	 public static final String BWMCR8287E = "BWMCR8287E";
	 public static final String BWMCR8288E = "BWMCR8288E";
	 public static final String BWMCR8289E = "BWMCR8289E";
	 public static final String BWMCR8290E = "BWMCR8290E";
	 public static final String BWMCR8291E = "BWMCR8291E";
	 public static final String BWMCR8292E = "BWMCR8292E";
	 public static final String BWMCR8293E = "BWMCR8293E";
	 public static final String BWMCR8294E = "BWMCR8294E";
	 public static final String BWMCR8295E = "BWMCR8295E";
	 public static final String BWMCR8296E = "BWMCR8296E";
	 public static final String BWMCR8297E = "BWMCR8297E";
	 public static final String BWMCR8298E = "BWMCR8298E";
	 public static final String BWMCR8299E = "BWMCR8299E";
	 public static final String BWMCR8300E = "BWMCR8300E";
	 public static final String BWMCR8301E = "BWMCR8301E";
	 public static final String BWMCR8302E = "BWMCR8302E";
	 public static final String BWMCR8303E = "BWMCR8303E";
	 public static final String BWMCR8304E = "BWMCR8304E";
	 public static final String BWMCR8305E = "BWMCR8305E";
	 public static final String BWMCR8306E = "BWMCR8306E";
	 public static final String BWMCR8307E = "BWMCR8307E";
	 public static final String BWMCR8308E = "BWMCR8308E";
	 public static final String BWMCR8309E = "BWMCR8309E";
	 public static final String BWMCR8310E = "BWMCR8310E";
	 public static final String BWMCR8311E = "BWMCR8311E";
	 public static final String BWMCR8312E = "BWMCR8312E";
	 public static final String BWMCR8313E = "BWMCR8313E";
	 public static final String BWMCR8314E = "BWMCR8314E";
	 public static final String BWMCR8315E = "BWMCR8315E";
	 public static final String BWMCR8316E = "BWMCR8316E";
	 public static final String BWMCR8317E = "BWMCR8317E";
	 public static final String BWMCR8319E = "BWMCR8319E";
	 public static final String BWMCR8321E = "BWMCR8321E";
	 public static final String BWMCR8322E = "BWMCR8322E";
	 public static final String BWMCR8323E = "BWMCR8323E";
	 public static final String BWMCR8324E = "BWMCR8324E";
	 public static final String BWMCR8325E = "BWMCR8325E";
	 public static final String BWMCR8326E = "BWMCR8326E";
	 public static final String BWMCR8327E = "BWMCR8327E";
	 public static final String BWMCR8328E = "BWMCR8328E";
	 public static final String BWMCR8329E = "BWMCR8329E";
	 public static final String BWMCR8330E = "BWMCR8330E";
	 public static final String BWMCR8331E = "BWMCR8331E";
	 public static final String BWMCR8332E = "BWMCR8332E";
	 public static final String BWMCR8333E = "BWMCR8333E";
	 public static final String BWMCR8334E = "BWMCR8334E";
	 public static final String BWMCR8335E = "BWMCR8335E";
	 public static final String BWMCR8336E = "BWMCR8336E";
     public static final String BWMCR8337E = "BWMCR8337E";
	 public static final String BWMCR8338E = "BWMCR8338E";
     public static final String BWMCR8339E = "BWMCR8339E";
	 public static final String BWMCR8340E = "BWMCR8340E";
	 public static final String BWMCR8341E = "BWMCR8341E";
	 public static final String BWMCR8342E = "BWMCR8342E";
	 public static final String BWMCR8343E = "BWMCR8343E";
	 public static final String BWMCR8344E = "BWMCR8344E";
	 public static final String BWMCR8345E = "BWMCR8345E";
	 public static final String BWMCR8346E = "BWMCR8346E";
	 public static final String BWMCR8347E = "BWMCR8347E";
	 public static final String BWMCR8348E = "BWMCR8348E";
	 public static final String BWMCR8349E = "BWMCR8349E";
	 public static final String BWMCR8350E = "BWMCR8350E";
	 public static final String BWMCR8351E = "BWMCR8351E";
	 public static final String BWMCR8352E = "BWMCR8352E";
	 public static final String BWMCR8353E = "BWMCR8353E";
	 public static final String BWMCR8354E = "BWMCR8354E";
	 public static final String BWMCR8355E = "BWMCR8355E";
	 public static final String BWMCR8356E = "BWMCR8356E";
	 public static final String BWMCR8357E = "BWMCR8357E";
	 public static final String BWMCR8358E = "BWMCR8358E";
	 public static final String BWMCR8359E = "BWMCR8359E";
	 public static final String BWMCR8360E = "BWMCR8360E";
	 public static final String BWMCR8361E = "BWMCR8361E";
	 public static final String BWMCR8362E = "BWMCR8362E";
	 public static final String BWMCR8363E = "BWMCR8363E";
	 public static final String BWMCR8364E = "BWMCR8364E"; 
	 public static final String BWMCR8365E = "BWMCR8365E";
	 public static final String BWMCR8366E = "BWMCR8366E";
	 public static final String BWMCR8367E = "BWMCR8367E";
	 public static final String BWMCR8369E = "BWMCR8369E";

	 public static final String BWMCR8370E = "BWMCR8370E";
	 public static final String BWMCR8371E = "BWMCR8371E";
	 public static final String BWMCR8372E = "BWMCR8372E";
	 public static final String BWMCR8373E = "BWMCR8373E";
	 public static final String BWMCR8374E = "BWMCR8374E";
	 public static final String BWMCR8375E = "BWMCR8375E";
	 public static final String BWMCR8376E = "BWMCR8376E";
	 public static final String BWMCR8377E = "BWMCR8377E";
	 public static final String BWMCR8378E = "BWMCR8378E";

	 public static final String BWMCR8390E = "BWMCR8390E";
	 public static final String BWMCR8391E = "BWMCR8391E";
	 public static final String BWMCR8392E = "BWMCR8392E";	 
	 public static final String BWMCR8393E = "BWMCR8393E";
	 public static final String BWMCR8394E = "BWMCR8394E";
	 public static final String BWMCR8395E = "BWMCR8395E";
	 public static final String BWMCR8396E = "BWMCR8396E";
	 public static final String BWMCR8397E = "BWMCR8397E";
	 public static final String BWMCR8398E = "BWMCR8398E";
	 public static final String BWMCR8399E = "BWMCR8399E";
	 public static final String BWMCR8400E = "BWMCR8400E";
	 public static final String BWMCR8401E = "BWMCR8401E";
	 public static final String BWMCR8402E = "BWMCR8402E";
	 
	 /**
	  * The keys from here on are plain strings to the bundle. The trailing letter is part of the
	  * key text, and nothing in this class treats it as a level or category.
	  */
	 public static final String BWMCR8500W = "BWMCR8500W";
	 
    public static final String BWMCR8501W = "BWMCR8501W";
	 public static final String BWMCR8502W = "BWMCR8502W";
    public static final String BWMCR8503W = "BWMCR8503W";
	 public static final String BWMCR8508W = "BWMCR8508W";
	 public static final String BWMCR8509W = "BWMCR8509W";
	 public static final String BWMCR8510W = "BWMCR8510W";
	 public static final String BWMCR8511W = "BWMCR8511W";
	 public static final String BWMCR8512W = "BWMCR8512W";
	 public static final String BWMCR8513W = "BWMCR8513W";
	 public static final String BWMCR8514W = "BWMCR8514W";
	 public static final String BWMCR8515W = "BWMCR8515W";
	 public static final String BWMCR8516W = "BWMCR8516W";
	 public static final String BWMCR8517W = "BWMCR8517W";
	 public static final String BWMCR8518W = "BWMCR8518W";	
	 public static final String BWMCR8519W = "BWMCR8519W";	
	 public static final String BWMCR8520W = "BWMCR8520W";	
	 public static final String BWMCR8521W = "BWMCR8521W";	
	 public static final String BWMCR8522W = "BWMCR8522W";
	 
	 /**
	  * BWMRT keys use a different prefix from the BWMCR keys but live in the same flat key space.
	  * A key must be unique across both prefixes, or the later contents entry replaces the earlier
	  * one.
	  */
	 public static final String BWMRT0001A = "BWMRT0001A";
	 public static final String BWMRT0002A = "BWMRT0002A";

	 /**
	  * BWMCR8518E is a separate key from BWMCR8518W, declared above, even though the digits match.
	  * Both must be present in the contents table if both are looked up.
	  */
	 public static final String BWMCR8518E = "BWMCR8518E";
	 
	  /**
	   * These *_KEY constants are resource keys whose values equal their names. They are looked up
	   * like any other key and carry no other meaning in this class.
	   */
	  public static final String WEBLOGIC_KEY = "WEBLOGIC_KEY";
	  public static final String JBOSS_KEY = "JBOSS_KEY";
	  public static final String NETWEAVER_KEY = "NETWEAVER_KEY";
	  public static final String TOMCAT_KEY = "TOMCAT_KEY";
	  public static final String wasdcName = "wasdcName";
	  public static final String BWMCR8175E = "BWMCR8175E";
	  public static final String BWMCR8193E = "BWMCR8193E";
	  public static final String J2SE_KEY = "J2SE_KEY";
	  
	  public static final String ORACLE_KEY= "ORACLE_KEY";
	  
	  public static final String WASCE_KEY = "WASCE_KEY";
	  
	  
	  /**
	   * INTEGER and STRING are ordinary bundle keys like the rest. Their values are the strings
	   * "INTEGER" and "STRING", not type markers, and they are looked up the same way as any
	   * message key.
	   */
	  public static final String INTEGER="INTEGER";
	  public static final String STRING="STRING";
	  
	  /**
	   * These E-suffixed keys share digits with I-suffixed keys declared earlier (8177, 8178,
	   * 8179). Each pair is two independent entries, and lookups never fall back from one letter
	   * to the other.
	   */
	  public static final String BWMCR8176E="BWMCR8176E";
	  public static final String BWMCR8177E="BWMCR8177E";
	  public static final String BWMCR8178E="BWMCR8178E";
	  public static final String BWMCR8179E="BWMCR8179E";
	  public static final String LicensePanel_title=  "LicensePanel_title";
	  
	  public static final String BWMCR8180E="BWMCR8180E";
	  public static final String BWMCR8181E="BWMCR8181E";
	  public static final String BWMCR8182E="BWMCR8182E";
	  public static final String BWMCR8183I="BWMCR8183I";
	  public static final String BWMCR8184I="BWMCR8184I";
	  public static final String BWMCR8185I="BWMCR8185I";
	  public static final String BWMCR8186E="BWMCR8186E";
	  
	 
	      public static final String MultiIPAddress = "MultiIPAddress";
	      
	      public static final String DCHost = "DCHost";
	      public static final String IsFirewall = "IsFirewall";
	      public static final String RMIPort = "RMIPort";
	      public static final String ControllerRMIPort =  "ControllerRMIPort";
	     
	      public static final String DCHostRequired = "DCHostRequired";
	      public static final String RMIPortRequired = "RMIPortRequired";
	      public static final String ControllerRMIPortRequired = "ControllerRMIPortRequired";
	      public static final String BWMCR8187E = "BWMCR8187E";
	      public static final String BWMCR8188E = "BWMCR8188E";
	      public static final String BWMCR8189E = "BWMCR8189E";
	      public static final String BWMCR8190W = "BWMCR8190W";
	      public static final String BWMCR8191W = "BWMCR8191W";
	     
	      public static final String DCHostTitle = "DCHostTitle";
	      public static final String DCHostExplain = "DCHostExplain";
	      public static final String DCHostVerify = "DCHostVerify";
	      public static final String LogDirCaptionText = "LogDirCaptionText";
	      public static final String BWMCR8192E = "BWMCR8192E";
	      
	      public static final String SelectLogPath = "SelectLogPath";
	      public static final String SelectDirectory = "SelectDirectory";
	      
	      public static final String configTitle = "configTitle";
	      public static final String installTitle = "installTitle";
	      
	      public static final String InvalidResponseFileName = "InvalidResponseFileName";
	      
	      /**
	       * The upper-case names here follow the same rule as the mixed-case ones: the value
	       * equals the name, and it must match the contents entry exactly.
	       */
	      public static final String RESPONSEFILE_CREATE_SUCCESSFULLY = "RESPONSEFILE_CREATE_SUCCESSFULLY";
	      public static final String RESPONSEFILE_CREATE_FAILED = "RESPONSEFILE_CREATE_FAILED";
	      public static final String SELECT_RESPONSEFILE_MS = "SELECT_RESPONSEFILE_MS";
	      public static final String RESPONSEFILE_CREATE_MESSAGE = "RESPONSEFILE_CREATE_MESSAGE";
	      public static final String responseFile = "responseFile";
	      
	      
	      
	      /**
	       * "final static" and "static final" mean the same in Java. This key behaves exactly like
	       * the ones declared around it.
	       */
	      public final static String DCInstallSelect =	"DCInstallSelect";
	      public static final String DCInstallRspFilePanelTitle = "DCInstallRspFilePanelTitle";
	      public static final String DCInstallRspFilePanelTip = "DCInstallRspFilePanelTip";
	      public static final String DCInstallOption = "DCInstallOption";
	      public static final String DCSaveRspOption = "DCSaveRspOption";
	      public static final String DCSaveRspFile = "DCSaveRspFile";
	      
	      public static final String DCConfigRspFilePanelTitle = "DCConfigRspFilePanelTitle";
	      public static final String DCConfigRspFilePanelTip = "DCConfigRspFilePanelTip";
	      public static final String DCConfigOption = "DCConfigOption";
	      public static final String SaveDCInsSetting = "SaveDCInsSetting";
	      
	      public final static String BWMCR8623E = "BWMCR8623E";
	      public final static String BWMCR8625E = "BWMCR8625E";
	      public final static String BWMCR8627I = "BWMCR8627I";
	      public final static String BWMCR8629E = "BWMCR8629E";
          public final static String BWMCR8631E = "BWMCR8631E";
	      public final static String BWMCR8633E = "BWMCR8633E";
	      
          public static final String BWMCR8634E = "BWMCR8634E";
          public static final String SJSAS_KEY = "SJSAS_KEY";
          
          public static final String BWMCR8635E = "BWMCR8635E";
          public static final String BWMCR8636E = "BWMCR8636E";

          public static final String CurrentServicePack = "CurrentServicePack";
          public static final String NoServicePack = "NoServicePack";
          
	      public static final String  BWMCR8637E = "BWMCR8637E";
	      public static final String BWMCR8638E = "BWMCR8638E";
}
