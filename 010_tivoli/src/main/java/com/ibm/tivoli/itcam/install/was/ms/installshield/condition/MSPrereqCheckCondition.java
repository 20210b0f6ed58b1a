/*
 * Runs the management-server prerequisite checks and reports whether installation may continue.
 * OS-level and registry-key prereqs run as one batch and file prereqs as a second, both against
 * the InstallContext loaded from the file named by the prereqFile setting. If they pass, a Windows
 * host must also have SFU or SUA, and then the host-name checks run. The resulting message goes
 * into the ISDatabase variable PREREQ_CHECK_INFO, and the kind of failure goes into the static
 * PRE_ERROR_CODE.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.condition;

import com.ibm.tivoli.itcam.install.common.installshield.InstallContext;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.FilePrereq;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.OsLevelPrereq;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.PrereqActionComposite;
import com.ibm.tivoli.itcam.install.common.installshield.prereq.RegistryKeyPrereq;
import com.ibm.tivoli.itcam.install.common.log.TMTPlog;
import com.ibm.tivoli.itcam.install.common.util.InetAddressUtil;
import com.ibm.tivoli.itcam.install.common.util.InstallUtilities;
import com.ibm.tivoli.itcam.install.was.common.log.WASlog;
import com.ibm.tivoli.logging.jflt.LogLevel;
import com.ibm.tivoli.transperf.core.util.platform.PlatformUtilities;
import com.installshield.database.ISDatabaseException;
import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;

import java.util.ResourceBundle;
import java.util.Vector;

public class MSPrereqCheckCondition extends WizardBeanCondition {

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

	private ResourceBundle rBundle = ResourceBundle
	.getBundle("com.ibm.tivoli.transperf.install.CynMessages");

	
	/**
	 * Static, so it is shared by all instances. evaluateTrueCondition writes one of the codes
	 * below on each failure path and does not write it when every check passes.
	 */
	public static int PRE_ERROR_CODE = 0;
	public static final int PRE_CHECK_PASSED = 0;
	public static final int PRE_OSCHECK_FAILED = 1;
	public static final int PRE_SFUCHECK_FAILED = 2;
	public static final int PRE_HOSTCHECK_FAILED = 3;
	
	
	public MSPrereqCheckCondition() {
	}

	public boolean evaluateTrueCondition() {

		final String METHOD = "public boolean evaluateTrueCondition()";
		TMTPlog.writeTraceEntry(LogLevel.DEBUG_MIN, this, METHOD);

		boolean isTrue = true;
		String userMsg = "";

		try {
			String prereqFile = InstallContext.getSettingValue("prereqFile");
			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,
					"prereqFile:" + prereqFile);

			InstallContext ic = InstallContext.get(prereqFile);
			PrereqActionComposite pac = new PrereqActionComposite();
			pac.addAction(new OsLevelPrereq(ic));
			pac.addAction(new RegistryKeyPrereq(ic));
			pac.execute();
			// Clears the OS-level and registry actions before FilePrereq is added. isSuccess and
			// getMessages are read only after this second execute.
			pac.removeAllActions();
			pac.addAction(new FilePrereq(ic));
			pac.execute();
			Vector messages = pac.getMessages();
			if (null != messages) {
				// Messages are joined with newlines, so ["A", "B"] becomes "A\nB"; a null vector
				// leaves userMsg empty.
				for (int i = 0; i < messages.size(); ++i) {
					if (i > 0) {
						userMsg += "\n";
					}
					userMsg += messages.get(i);
				}
			}

			TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD,
					"pac.isSuccess():" + pac.isSuccess());
			// isTrue is still true at this point, so the test rests on pac.isSuccess(). A failure
			// sets PRE_OSCHECK_FAILED and leaves userMsg holding the prereq messages.
			if (pac.isSuccess() && isTrue) {
				
				if (PlatformUtilities.IS_WINDOWS_OS()) {
					
					String sfu = InstallContext.getSettingValue("sfu_installed");
					String sfupath = InstallContext.getSettingValue("sfu_path");

					String sua = InstallContext.getSettingValue("sua_installed");
					String suapath = InstallContext.getSettingValue("sua_path");

					if (sfu == null)
						sfu = "";
					if (sfupath == null)
						sfupath = "";
					
					if (sua == null)
						sua = "";
					if (suapath == null)
						suapath = "";

					// Null settings were turned into empty strings so these comparisons cannot
					// throw. SFU counts only with sfu_installed "true" in any case and a non-empty
					// sfu_path; SUA needs only sua_installed "true".
					boolean con1 = sfu.equalsIgnoreCase("true") && !sfupath.equals("");
					boolean con2 = sua.equalsIgnoreCase("true");

					if (!con1 && !con2) {
						PRE_ERROR_CODE = PRE_SFUCHECK_FAILED;
						isTrue = false;
						userMsg = rBundle.getString("InstallSFU");
					}

					// Without SUA, a Windows product name exactly "Microsoft Windows Server 2003
					// R2" fails with InstallSUA even when SFU is present, replacing any InstallSFU
					// message. Example: SFU set up and sua absent on that edition gives con1 true
					// and con2 false, so only this check fails. A registry service error is only
					// traced.
					if (!con2) {
						try {
							Win32RegistryService winService = (Win32RegistryService) getWizardBean()
									.getServices().getService(
											"win32RegistryService");
							String winName = winService.getStringValue(
									4,
									"SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion",
									"ProductName", false);
							TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this,
									METHOD, "Windows product name is : "
											+ winName);
							if (winName != null && winName.trim().length() > 0 &&
								winName.equals("Microsoft Windows Server 2003 R2")) {
								TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this, METHOD, "Need tell user to install SUA.");
								PRE_ERROR_CODE = PRE_SFUCHECK_FAILED;
								isTrue = false; 
								userMsg = rBundle.getString("InstallSUA");
							}
						} catch (ServiceException e) {
							TMTPlog.writeTrace(LogLevel.DEBUG_MIN, this,
									METHOD, "Failed to get registry service: "
											+ e.toString());
						}
					}

				}

				// Runs only if nothing above failed. The address test runs only after the loopback
				// test passes, and both failures report PRE_HOSTCHECK_FAILED with different
				// messages.
				if (isTrue) {
					
				    //Check if the hostname is fully qualified or not
	                if (!this.isValidQulifyHostName()) {
						//not valid
	                	PRE_ERROR_CODE = PRE_HOSTCHECK_FAILED;
	                	isTrue = false;
	                	userMsg = rBundle.getString("CYNCR8333E");
	                }                
	                else {
	                    //Check if the user set the IP address or not
						if (!this.validateHostAddress()) {
							//not valid
			                PRE_ERROR_CODE = PRE_HOSTCHECK_FAILED;
							isTrue = false;
							userMsg = rBundle.getString("BWMCR8331E");
						}
					}
				}
			} else {
				isTrue = false;
				PRE_ERROR_CODE = PRE_OSCHECK_FAILED;
			}

			// Also written on success, when it holds the joined prereq messages or an empty
			// string.
			getWizardBean().getServices().getISDatabase().setVariableValue(
					"PREREQ_CHECK_INFO", userMsg);

		} catch (Exception e) {
			try {
				// Uses the exception's toString when its message is null or blank. A failure to
				// store the message is traced, and the condition is still false.
				String msg = e.getMessage();
				if (msg == null || msg.trim().length() == 0) {
					msg = e.toString();
				}
				getWizardBean().getServices().getISDatabase().setVariableValue(
						"PREREQ_CHECK_INFO", msg);
			} catch (ISDatabaseException e1) {
				TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, null,
						e1);
			} catch (ServiceException e1) {
				TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, null,
						e1);
			}

			TMTPlog.writeTraceException(LogLevel.ERROR, this, METHOD, null, e);
			isTrue = false;
		}

		return isTrue;
	}
	
	/**
	 * check if local host name is qualify host name
	 * @return True if local host name is qualify hostname, otherwise return False
	 *
	 */
	private boolean isValidQulifyHostName()
	{
        final String METHOD = "private boolean checkqulifyhostname()";
        boolean retval = true;

        java.net.InetAddress ip = null;

        int stat = 0;

        try
        { //code snippet to check if host name is fully qualify
          // determine if current hostname is valid
          java.net.InetAddress localHost = java.net.InetAddress.getLocalHost();
          ip = java.net.InetAddress.getByName(localHost.getHostAddress());
          String hostIP = ip.getHostAddress();
          if (hostIP.equals("127.0.0.1"))
          {
            WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
                              "installEndpoint: IP detected as 127.0.0.1");
            stat = -1;
          }
        }

        catch (java.net.UnknownHostException uhe)
        {
          WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
                            "UnknownHostException caught: " + uhe.getMessage());
          stat = -1;
        }

        if(stat != 0) retval = false;
       
        return retval;		
	}
	
	/**
	 * Check if user set the IP address. If it has then stop installation.
	 *
	 */
	private boolean validateHostAddress()
	{
	    final String METHOD = "private boolean validateHostAddress()";
	    boolean retval = true;
	    try
	    {
	        // The result is whatever isLocalHostName reports for the name returned by
	        // determineLocalHostName2; an exception from either call counts as a failed check.
	        String hostName = InstallUtilities.determineLocalHostName2();
	        retval = InetAddressUtil.isLocalHostName(hostName);
	    }catch(Exception e)
	    {
	        WASlog.writeTrace(LogLevel.ERROR, this, METHOD,
                    			        "Exception caught: " + e.getMessage());
	        retval = false;
	    }
		return retval;	    
	}
	
	/**
	 * describe the wizard
	 * 
	 * @return the default wizard name of same class
	 */
	public String defaultName() {
		return "MS PrereqCheck Condition";
	}

	/**
	 * give a brief description of what this wizard does
	 */
	public String describe() {
		return "check MS prereq";
	}
}
