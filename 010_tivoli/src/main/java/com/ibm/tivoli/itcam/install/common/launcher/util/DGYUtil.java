/*
 * Holds the installer's wizard service objects and a few run-wide flags in static fields, so any
 * launcher code can reach them once they are set, and builds helpers on top of them.
 * getTargetOSTag asks the system utility service for the OS name and falls back to getLocalOSTag,
 * which turns the local os.name into a short platform tag. getShortPath acts only when that tag is
 * WIN. It rewrites each path segment to its 8.3 short form by writing dir /x commands to a batch
 * file, running them through RunExec and parsing each listing with getShortSegment. The set
 * methods must run before getTargetOSTag or getAS400 can return more than their fallback values.
 */
package com.ibm.tivoli.itcam.install.common.launcher.util;

import com.ibm.as400.access.AS400;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.ibm.wizard.platform.as400.service.os400.OS400Service;
import com.installshield.product.service.desktop.DesktopService;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.platform.win32.Win32Service;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.jvm.JVMService;
import com.installshield.wizard.service.security.SecurityService;
import com.installshield.wizard.service.system.SystemUtilService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;

public class DGYUtil
{
   public static final String COPYRIGHT =
      "OCO Source Materials\n" +
      "\n" +
      "Licensed Materials - Property of Example Vendor\n" +
      "\n" +
      "5724-C02\n" +
      "\n" +
      "(C) Copyright Example Vendor 2003, 2006  All Rights Reserved.\n" +
      "\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";

   /**
    * Every service holder starts null and changes only through its set method; the get methods
    * return whatever was stored, so callers see null until setup has run.
    */
   private static Win32RegistryService m_win32RegistryService = null;
   private static Win32Service m_win32Service = null;
   private static SystemUtilService m_systemUtilService = null;
   private static OS400Service m_OS400Service = null;
   private static FileService m_FileService = null;
   private static WizardServices m_WizardService = null;
   private static JVMService m_JVMService = null;
   private static RegistryService m_registryService = null;
   private static DesktopService m_desktopService = null;
   private static SecurityService m_securityService = null;
   private static ProductService m_ProductService = null;

   public static void setWin32RegistryService(Win32RegistryService wrs)
   {
      m_win32RegistryService = wrs;
   }

   public static Win32RegistryService getWin32RegistryService()
   {
      return m_win32RegistryService;
   }

   public static void setWin32Service(Win32Service ws)
   {
      m_win32Service = ws;
   }

   public static Win32Service getWin32Service()
   {
      return m_win32Service;
   }

   public static void setSystemUtilService(SystemUtilService sus)
   {
      m_systemUtilService = sus;
   }

   public static SystemUtilService getSystemUtilServive()
   {
      return m_systemUtilService;
   }

   public static void setOS400Service(OS400Service osvc)
   {
      m_OS400Service = osvc;
   }

   public static OS400Service getOS400Service()
   {
      return m_OS400Service;
   }

   public static void setFileService(FileService fsvc)
   {
      m_FileService = fsvc;
   }
   public static FileService getFileService()
   {
      return m_FileService;
   }

   public static void setWizardService(WizardServices wsvc)
   {
      m_WizardService = wsvc;
   }

   public static WizardServices getWizardService()
   {
      return m_WizardService;
   }

   public static void setJVMService(JVMService jvmsvc)
   {
      m_JVMService = jvmsvc;
   }

   public static JVMService getJVMService()
   {
      return m_JVMService;
   }

   public static void setRegistryService(RegistryService rsvc)
   {
      m_registryService = rsvc;
   }

   public static RegistryService getRegistryService()
   {
      return m_registryService;
   }

   public static void setDesktopService(DesktopService dsvc)
   {
      m_desktopService = dsvc;
   }

   public static DesktopService getDesktopService()
   {
      return m_desktopService;
   }
   
   public static void setSecurityService(SecurityService ssvc)
   {
      m_securityService = ssvc;
   }

   public static SecurityService getSecurityService()
   {
      return m_securityService;
   }
   
   public static void setProductService(ProductService psvc)
   {
      m_ProductService = psvc;
   }

   public static ProductService getProductService()
   {
      return m_ProductService;
   }

   private static boolean os400 = false;

   /**
    * Helper method that records whether the target operating
    * system is OS400 as opposed to the OS the installer runs on.
    */
   public static void setOs400(boolean target_is_os400)
   {
      os400 = target_is_os400;
   }

   /**
    * Allow us to query the above attribute
    */
   public static boolean isOs400()
   {
      return os400;
   }

   private static boolean initialized = false;

   /**
    * Helper method that records whether the install toolkit has
    * been successfully initialized.
    */
   public static void setInitialized(boolean tk_initialized)
   {
   	  initialized = tk_initialized;
   }

   /**
    * Allow us to query the above attribute
    */
   public static boolean isInitialized()
   {
   	return initialized;
   }

   /*
    * Methods to manage the current installation/uninstallation mode.
    */
   public static final String GUI = new String("GUI");
   public static final String CONSOLE = new String("CONSOLE");
   public static final String SILENT = new String("SILENT");

   /**
    * Starts as GUI; setInstallMode stores any string it is given, with no check against GUI,
    * CONSOLE or SILENT.
    */
   private static String installMode = GUI;
   public static void setInstallMode(String instMode)
   {
      installMode =  instMode;
   }

   public static String getInstallMode()
   {
      return installMode;
   }

   /**
    * Gives the same result as getTargetOSTag, so callers such as getShortPath get "OS4" when the
    * service reports OS/400.
    */
   public static String getOSTag() {
   	  return getTargetOSTag();
   }

   public static String getTargetOSTag()
   {
      // Returned as the empty string when the system utility service was never set or any step
      // below throws, since the catch block ignores the exception.
      String TargetOS = "";
      // Use the OS properties reported by the system utility service;
      // OS/400 gets its own tag, anything else falls back to the local OS tag.
      Properties      SysProp = null;

      try
      {
        // The service's properties become the defaults of a new Properties object, and getProperty
        // still finds os.name through the default lookup.
        SysProp = new Properties(m_systemUtilService.getOSProperties());
        if (SysProp.getProperty("os.name").indexOf("OS/400") != -1)
           TargetOS = "OS4";
        else
        	TargetOS = getLocalOSTag();
      }
      catch (Exception e)
      {
      }
      return TargetOS;
   }

   public static String getLocalOSTag()
   {
      String osName = System.getProperty("os.name");  // Default, may override

      // Normal processing
      char[] letters = new char[3];
      int len = 0;
      
      // Under the Turkish locale letter case mapping differs, so match the OS names directly
      if (Locale.getDefault().getLanguage().equals("tr")) 
      {
      		if (System.getProperty("os.name").indexOf("Windows")  != -1)
      		    osName = "WIN";
      		else if (System.getProperty("os.name").indexOf("AIX") != - 1)
      		    osName = "AIX";
      		else if (System.getProperty("os.name").indexOf("Solaris") != - 1)
      		    osName = "SOL";
      		else if (System.getProperty("os.name").indexOf("Sun") != - 1)
      		    osName = "SOL";
      		else if (System.getProperty("os.name").indexOf("Linux") != - 1)
      		{
      		  osName = "LIN";
      		  if (PlatformUtilities.IS_LINUX_PPC_OS()) 
      		       osName = "LINPPC";
      		   else if (PlatformUtilities.IS_LINUX_S390_OS())
      		       osName = "LIN390";
      		}
      		else if (System.getProperty("os.name").indexOf("HP-UX") != - 1)
      		{
      		  osName = "HPU";
              if (PlatformUtilities.IS_HPUX_IA64_OS() || PlatformUtilities.IS_HPUX_IA64N_OS()) 
                      osName = "HPIA";     		          				
      		}
      		else
      		   osName = "BADOS";
            return osName;
   	  }
    
       // Collects at most three letters or digits, uppercased, and skips everything else. "Windows
       // 2000" gives "WIN", "HP-UX" gives "HPU" because the hyphen is skipped, and "Mac OS X"
       // gives "MAC". A name with fewer usable characters gives a shorter tag, and an empty name
       // gives the empty string.
       for (int i=0; (i < osName.length() && len<3); i++)
      {
         final char c = osName.charAt(i);
         if (Character.isLetterOrDigit(c))
            letters[len++] = Character.toUpperCase(c);
      }

      final String sOSName = new String(letters, 0, len);
      // "SunOS" yields "SUN", while "Solaris" already yields "SOL" from its first three letters.
      if (sOSName.equals("SUN"))
          return "SOL"; // SunOS is reported with the Solaris tag
      else if (sOSName.equals("LIN"))
      {
          String sOS = sOSName;
          // The PPC check takes precedence over S390, and plain "LIN" is kept when neither check
          // is true.
          if (PlatformUtilities.IS_LINUX_PPC_OS()) 
              sOS = "LINPPC";
          else if (PlatformUtilities.IS_LINUX_S390_OS())
              sOS = "LIN390";
          return sOS;
      }
      else if (sOSName.indexOf("HP") != -1)
      {
          String sOS = "HPU";
          if (PlatformUtilities.IS_HPUX_IA64_OS() || PlatformUtilities.IS_HPUX_IA64N_OS()) 
                  sOS = "HPIA";    		          	
          return sOS;
      	  }
   	  else
         return sOSName;
   }

   /**
    * sBatFile names a scratch batch file that is rewritten for every directory level and deleted
    * before returning. Each dir /x run lists one parent directory so that the short name of the
    * next segment can be read from it.
    */
   public static String getShortPath(String sLongPath, String sBatFile)
   {
      final String fsc = System.getProperty("file.separator");

      // Paths on any platform but WIN, and Windows paths that do not exist, come back unchanged.
      if (!getOSTag().equals("WIN"))
         return(sLongPath);

      final File fCheck = new File(sLongPath);

      if (!fCheck.exists())
         return(sLongPath);

      boolean  bEndsWithSlash = false;

      // The trailing separator is dropped before splitting and appended again at the end, so the
      // result ends the same way as the input.
      if (sLongPath.endsWith(fsc))
      {
         sLongPath = sLongPath.substring(0,sLongPath.length()-1);
         bEndsWithSlash = true;
      }

      final StringTokenizer st = new StringTokenizer(sLongPath, fsc);
      final String[] saLongTokens = new String[st.countTokens()];
      final String[] saShortTokens = new String[st.countTokens()];

      int index = 0;
      while (st.hasMoreElements())
      {
         saLongTokens[index] = st.nextToken();
         index++;
      }

      String sCmd = "dir /x \"";

      RunExec re = new RunExec();
      RunExecResult reResults;

      // The first segment, normally a drive such as "C:", is kept exactly as given.
      saShortTokens[0] = saLongTokens[0];
      if (saLongTokens.length > 1)
      {
         // Pass i lists the directory made of segments 0 to i and resolves segment i+1 from that
         // listing; sCmd grows by one segment on each pass.
         for (int i =0; i<saLongTokens.length-1; i++)
         {
            // The drive gets a separator so that dir lists the root rather than the drive's
            // current directory. For "C:\Program Files\Tools", the first pass runs dir /x "C:\" to
            // resolve "Program Files", and the second runs dir /x "C:\Program Files" to resolve
            // "Tools".
            if (i == 0)
               sCmd = sCmd + saLongTokens[i] + fsc;
            else if (i == 1)
               sCmd = sCmd + saLongTokens[i];
            else
               sCmd = sCmd + fsc + saLongTokens[i];

            // The closing quote goes only into the batch file, which leaves sCmd open for the next
            // segment to be appended.
            makeBat(sCmd + "\"", sBatFile);
            reResults = re.execGetResults(sBatFile);
            saShortTokens[i+1] = getShortSegment(reResults.stdOut, saLongTokens[i+1]);
         }
      }

      StringBuffer sbOut = new StringBuffer();
      // Rejoins the segments. Continuing the example, the result could be "C:\PROGRA~1\TOOLS",
      // because a segment without a short name comes back uppercased.
      for (int i =0; i<saShortTokens.length; i++)
      {
         sbOut.append(saShortTokens[i]);
         if (i != saShortTokens.length-1)
            sbOut.append(fsc);
      }
      if (bEndsWithSlash)
         sbOut.append(fsc);

      File fileTemp = new File(sBatFile);
      fileTemp.delete();

      return(sbOut.toString());
   }

   /**
    * Uppercases both strings, finds the first occurrence of the long name in the dir /x listing
    * and returns the whitespace-delimited word just before it, which is the short-name column when
    * one exists.
    */
   private static String getShortSegment(String sListing, String sTarget)
   {
      StringBuffer sbShort = new StringBuffer();
      int iTargetIndex = -99;

      sListing = sListing.toUpperCase();
      sTarget  = sTarget.toUpperCase();

      try
      {
         // If the name is absent, indexOf gives -1 and substring throws; the catch swallows that,
         // and the empty buffer makes the method return the uppercased target.
         iTargetIndex = sListing.indexOf(sTarget);
         sListing = sListing.substring(0, iTargetIndex).trim();

         // Walks back from the last character before the name until it reaches whitespace. Running
         // past the start throws, which is caught, and the characters gathered so far are kept.
         int  iShortStart = sListing.length()-1;
         while(!Character.isWhitespace(sListing.charAt(iShortStart)))
         {
            sbShort.insert(0, sListing.charAt(iShortStart));
            iShortStart--;
         }
      }
      catch (StringIndexOutOfBoundsException sie) {}

      String sOut = sbShort.toString();

      // A word without a tilde is not a short name (for example a size or time column when the
      // long name is already short), so the uppercased target is used instead.
      if (sOut.indexOf("~") == -1)
         return(sTarget);
      else
         return(sOut);
   }

   private static void makeBat(String sContents, String sFilename)
   {
      try
      {
         FileWriter outFile = new FileWriter(sFilename);
         outFile.write("@echo OFF" + System.getProperty("line.separator"));
         outFile.write(sContents);
         outFile.close();
      }
      catch (IOException e) {}
   }

   /**
    * This method will extract the AS400 object from the OS400Service.
    */
   public static AS400 getAS400()
   {
      // Returns null rather than throwing when the OS/400 service was never set or its getAS400
      // call fails.
      try
      {
         return(m_OS400Service.getAS400());
      }
      catch (Exception e)
      {
         return(null);
      }
   }

/**
    * Helper method to create OptionsTemplateEntry.
    */
   public static OptionsTemplateEntry createWizardOption(int valueType,
                                                         WizardBean wb,
                                                         String propertyName,
                                                         String propertyValue,
                                                         String optionTitle,
                                                         String optionDoc)
   {
      String doubleQuote = "\"";
      String optVal = "";
      // value type 1 takes the value from the wizard bean
      if (valueType == 1)
         optVal = wb.getOptionsFileTemplateValueStr();
      else
         optVal = propertyValue;
         
      // For bean id "dest", property "installLocation" and value "/opt/app", the option is -W
      // dest.installLocation="/opt/app", which is passed with the title and doc to
      // OptionsTemplateEntry.
      String option =  "-W " + wb.getBeanId() + "." +
                       propertyName + "=" +
                       doubleQuote + optVal + doubleQuote; 
      return(new OptionsTemplateEntry(optionTitle, optionDoc, option));
   }
}
