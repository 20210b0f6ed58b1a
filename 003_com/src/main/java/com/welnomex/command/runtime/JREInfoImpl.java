/*
 * Collects a description of the running Java runtime: version text, vendor, home, security policy,
 * class and library paths, heap sizes in bytes, and optionally stack, new-generation and heap-free
 * settings parsed from launch arguments. Heap sizes are resolved in layers: an explicit value
 * (native query on z/OS, or a parsed argument), then a filter that treats anything below 1 MiB as
 * unknown (-1), then ProbeSystem's reported initial and maximum sizes, and finally fixed fallback
 * constants chosen by vendor. The argument-taking constructor first runs the properties
 * constructor, so its parsed values override what that one resolved, and then repeats the filter
 * and fallback steps.
 */
package com.welnomex.command.runtime;

import com.welnomex.probe.ProbeSystem;
import com.welnomex.probe.ProbeUtils;
import com.ibm.tivoli.cyn.logging.util.LogUtil;
import com.ibm.tivoli.logging.jflt.IExtendedLogger;
import com.ibm.tivoli.logging.jflt.LogLevel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class JREInfoImpl implements JREInfo
{
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Acme\n\n" + "5724-L62\n\n" + "(C) Copyright Acme Corp. 2004, 2006 " + "All Rights Reserved.\n\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n" + "@(#)43 1.4.1.9 ppe.probe/src/java/com/welnomex/command/runtime/JREInfoImpl.java, am_ppe.probe, itcam61_refresh 12/19/06 10:53:03\n\n";

	public static final long serialVersionUID = -2246005689956972421L;
	public static final String TRACE_COMPONENT = "CYN.trc.datacollector";
	public static final IExtendedLogger TRC_LOGGER = LogUtil.getTraceLogger(TRACE_COMPONENT);
	public static final String MAINT = "@(#) 181240";

	/**
	 * Both natives are only reached on z/OS; if the library is not linked, the resulting error is
	 * caught as a Throwable in the constructor and the sizes stay -1.
	 */
	private static native long getMinheapsize();

	private static native long getMaxheapsize();

	private String javaVersion;
	private String javaVendor;
	private String javaHome;
	private String javaSecurity;
	private String classPath;
	private String libraryPath;
	/**
	 * Heap sizes are in bytes, and -1 means not yet known; the heap getters replace a -1 lazily.
	 */
	private long minimumHeapSize = -1;
	private long maximumHeapSize = -1;

	/**
	 * These stay -1 unless the argument-taking constructor finds the matching option or a setter
	 * assigns them, and their getters apply no fallback.
	 */
	private long javaStackSize = -1;
	private long nativeStackSize = -1;
	private long minNewGenerationHeapSize = -1;
	private long maxNewGenerationHeapSize = -1;
	private float heapGenerationRatio = -1;
	private float minHeapFreePercent = -1;
	private float maxHeapFreePercent = -1;

	public JREInfoImpl(Properties props)
	{
		// A missing property is rendered as the text null by the string concatenation rather than
		// failing.
		this.javaVersion = "Java VM Info=" + props.getProperty("java.vm.info") + " Java VM Name=" + props.getProperty("java.vm.name") + " Java Version=" + props.getProperty("java.version"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		this.javaVendor = props.getProperty("java.vendor"); //$NON-NLS-1$
		this.javaHome = props.getProperty("java.home"); //$NON-NLS-1$
		this.javaSecurity = props.getProperty("java.security.policy"); //$NON-NLS-1$
		this.classPath = props.getProperty("java.class.path"); //$NON-NLS-1$
		this.libraryPath = props.getProperty("java.library.path"); //$NON-NLS-1$
		if (ProbeSystem.isZos())
		{
			try
			{
				minimumHeapSize = getMinheapsize();
				maximumHeapSize = getMaxheapsize();
				// A zero from the native call is normalised to -1 so that the fallback steps below
				// treat it as unknown.
				if (maximumHeapSize == 0)
				{
					maximumHeapSize = -1;
				}
				if (minimumHeapSize == 0)
				{
					minimumHeapSize = -1;
				}
			}
			catch (Throwable ex)
			{
				// Any failure, including a link error, is logged and leaves the sizes at -1 for
				// the fallbacks.
				TRC_LOGGER.exception(LogLevel.ERROR, this, "JREInfoImpl", ex); //$NON-NLS-1$
			}
		}
		// Integer division by 1048576 sends anything under 1 MiB, and -1 itself, to 0; for example
		// 524288 / 1048576 = 0, so that size becomes -1.
		if ((minimumHeapSize / (1024 * 1024)) < 1)
		{
			minimumHeapSize = -1;
		}
		if ((maximumHeapSize / (1024 * 1024)) < 1)
		{
			maximumHeapSize = -1;
		}
		if (minimumHeapSize == -1)
		{
			minimumHeapSize = ProbeSystem.getJVMInitialHeapSize();
		}
		if (maximumHeapSize == -1)
		{
			maximumHeapSize = ProbeSystem.getJVMMaximumHeapSize();
		}
		// When the vendor string contains the matched substring, both sizes get constants; for any
		// other vendor only the minimum does, so the maximum can stay -1 until getMaximumHeapSize
		// retries ProbeSystem.
		if (minimumHeapSize == -1 || maximumHeapSize == -1)
		{
			if (this.javaVendor.indexOf("Sun") != -1)
			{
				if (minimumHeapSize == -1)
				{
					minimumHeapSize = 3604480L;
				}
				if (maximumHeapSize == -1)
				{
					maximumHeapSize = 66912256L;
				}
			}
			else if (minimumHeapSize == -1)
			{
				minimumHeapSize = 4323840L;
			}
		}
	}

	/**
	 * Takes the values that the z/OS CommandAgentHelper has gathered as they are.
	 */
	public JREInfoImpl(String javaVersion, String javaVendor, String javaHome, String javaSecurity, String classPath,
		String libraryPath, long maximumHeapSize, long minimumHeapSize)
	{
		// Stored as given, without the 1 MiB filter or fallback constants; only the two heap
		// getters still replace a -1.
		this.javaVersion = javaVersion;
		this.javaVendor = javaVendor;
		this.javaHome = javaHome;
		this.javaSecurity = javaSecurity;
		this.classPath = classPath;
		this.libraryPath = libraryPath;
		this.maximumHeapSize = maximumHeapSize;
		this.minimumHeapSize = minimumHeapSize;
	}

	/**
	 * Appends the tokens of a Windows service's CmdLine registry value to argv, returning argv
	 * unchanged if the query fails, finds nothing, or argv is null.
	 */
	private String[] getWinsvcArgv(String svcname, String[] argv)
	{
		final String METHOD = "getWinsvcArgv(String argv[])"; //$NON-NLS-1$
		if (ProbeUtils.isTraceLoggingEnabled_)
		{
			TRC_LOGGER.entry(LogLevel.DEBUG_MID, this, METHOD, argv);
		}
		String[] args = null;
		Process p = null;
		BufferedReader br = null;
		try
		{

			// SYSTEM\CurrentControlSet\Services\"servicename"\Parameters /v CmdLine"
			String cmdLine = "reg query HKEY_LOCAL_MACHINE\\SYSTEM\\CurrentControlSet\\Services\\" + svcname + "\\Parameters /v CmdLine"; //$NON-NLS-1$ //$NON-NLS-2$
			// Runs the reg tool as a child process and reads its standard output line by line.
			p = Runtime.getRuntime().exec(cmdLine);
			br = new BufferedReader(new InputStreamReader(p.getInputStream()));
			for (String line = br.readLine(); line != null; line = br.readLine())
			{
				if (line.trim().length() > 0)
				{
					// Only the first non-blank line containing CmdLine is used; the break below
					// stops the loop after it.
					if (line.indexOf("CmdLine") > -1) //$NON-NLS-1$
					{
						if (argv != null)
						{
							// Splitting on single spaces also yields the value name, the type
							// column and empty strings from runs of spaces; the parsing
							// constructor ignores tokens with no recognised prefix, so these are
							// harmless. For example, argv {a} with tokens {x, y} gives {a, x, y}.
							String[] winsvcArgv = line.split(" ");
							args = new String[argv.length + winsvcArgv.length];
							for (int i = 0; i < (argv.length + winsvcArgv.length); i++)
							{
								if (i < argv.length)
								{
									args[i] = argv[i];
								}
								else
								{
									args[i] = winsvcArgv[i - argv.length];
								}
							}
							break;
						}
					}
				}
			}
		}
		catch (IOException ioe)
		{
			TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioe);
		}
		finally
		{
			try
			{
				// The streams are closed and the process destroyed even after an IOException, so
				// no child process or pipe outlives the call.
				if (br != null)
				{
					br.close();
				}
				if (p != null)
				{
					p.getErrorStream().close();
					p.getOutputStream().close();
				}
			}
			catch (IOException ioe)
			{
				TRC_LOGGER.exception(LogLevel.ERROR, this, METHOD, ioe);
			}
			if (p != null)
			{
				p.destroy();
			}
		}
		// A null result means no CmdLine line was merged, so the caller's array comes back
		// unchanged.
		if (args == null)
		{
			args = argv;
		}
		if (ProbeUtils.isTraceLoggingEnabled_)
		{
			TRC_LOGGER.exit(LogLevel.DEBUG_MID, this, METHOD, args);
		}
		return args;
	}

	public JREInfoImpl(Properties props, String[] argv)
	{
		// The delegated constructor has already resolved both heap sizes, so an option found below
		// simply overrides that value; when the same option appears more than once, the last one
		// wins.
		this(props);
		if (System.getProperty("serviceProperty") != null)
		{
			// Service parameters are appended after the given arguments, so they take precedence
			// over earlier duplicates.
			argv = getWinsvcArgv(System.getProperty("serviceProperty"), argv);
		}
		if (argv != null)
		{
			for (int i = 0; i < argv.length; i++)
			{
				if (argv[i] != null)
				{
					try
					{
						// The colon forms must be tested before the plain -Xms and -Xmx forms,
						// otherwise -Xms:64m would pass ":64m" to atomi, which yields -1.
						if (argv[i].startsWith("-Xms:"))
						{
							minimumHeapSize = atomi(argv[i].substring(5));
						}
						else if (argv[i].startsWith("-Xmx:"))
						{
							maximumHeapSize = atomi(argv[i].substring(5));
						}
						else if (argv[i].startsWith("-Xms") && !argv[i].startsWith("-Xmso"))
						{
							minimumHeapSize = atomi(argv[i].substring(4));
						}
						else if (argv[i].startsWith("-Xmx"))
						{
							maximumHeapSize = atomi(argv[i].substring(4));
						}
						else if (argv[i].startsWith("-ms"))
						{
							minimumHeapSize = atomi(argv[i].substring(3));
						}
						else if (argv[i].startsWith("-mx"))
						{
							maximumHeapSize = atomi(argv[i].substring(3));
						}
						else if (argv[i].startsWith("-Xoss"))
						{
							javaStackSize = atomi(argv[i].substring(5));
						}
						else if (argv[i].startsWith("-Xss"))
						{
							nativeStackSize = atomi(argv[i].substring(4));
						}
						else if (argv[i].startsWith("-XX:NewSize="))
						{
							minNewGenerationHeapSize = atomi(argv[i].substring(12));
						}
						else if (argv[i].startsWith("-XX:MaxNewSize="))
						{
							maxNewGenerationHeapSize = atomi(argv[i].substring(15));
						}
						else if (argv[i].startsWith("-XX:NewRatio="))
						{
							// Float.parseFloat can throw NumberFormatException on bad text; atomi
							// never throws and returns -1 instead.
							heapGenerationRatio = Float.parseFloat(argv[i].substring(13));
						}
						else if (argv[i].startsWith("-Xminf="))
						{
							minHeapFreePercent = Float.parseFloat(argv[i].substring(7));
						}
						else if (argv[i].startsWith("-Xmaxf="))
						{
							maxHeapFreePercent = Float.parseFloat(argv[i].substring(7));
						}
					}
					catch (NumberFormatException e)
					{
					}
				}
			}
		}
		// A failed atomi parse gives -1 and tiny values such as -Xmx512k give 524288, both of
		// which fall below 1 MiB here and go through the fallbacks again.
		if ((minimumHeapSize / (1024 * 1024)) < 1)
		{
			minimumHeapSize = -1;
		}
		if ((maximumHeapSize / (1024 * 1024)) < 1)
		{
			maximumHeapSize = -1;
		}
		if (minimumHeapSize == -1)
		{
			minimumHeapSize = ProbeSystem.getJVMInitialHeapSize();
		}
		if (maximumHeapSize == -1)
		{
			maximumHeapSize = ProbeSystem.getJVMMaximumHeapSize();
		}
		if (minimumHeapSize == -1 || maximumHeapSize == -1)
		{
			if (this.javaVendor.indexOf("Sun") != -1)
			{
				if (minimumHeapSize == -1)
				{
					minimumHeapSize = 3604480L;
				}
				if (maximumHeapSize == -1)
				{
					maximumHeapSize = 66912256L;
				}
			}
			else
			{
				if (minimumHeapSize == -1)
				{
					minimumHeapSize = 4323840L;
				}
				if (maximumHeapSize == -1)
				{
					maximumHeapSize = 536738304L;
				}

			}
		}

		// The OS/400 classic VM reports its heap sizes in KB through system properties
		String osName = System.getProperty("os.name");
		if (osName != null && osName.equals("OS/400"))
		{
			String vmName = System.getProperty("java.vm.name");
			// In this branch both sizes come from KB-valued properties, e.g. 65536 KB * 1024 =
			// 67108864 bytes, replacing every earlier result.
			if ("Classic VM".equals(vmName))
			{
				try
				{
					// The vendor is overwritten before parsing, so it changes even if a property
					// is missing; Long.parseLong(null) throws NumberFormatException, and if only
					// the second parse fails, the minimum has already been replaced.
					this.javaVendor = "Sun";
					minimumHeapSize = Long.parseLong(System.getProperty("os400.gc.heap.size.init")) * 1024;
					maximumHeapSize = Long.parseLong(System.getProperty("os400.gc.heap.size.max")) * 1024;
				}
				catch (NumberFormatException e)
				{
					TRC_LOGGER.exception(LogLevel.ERROR, this, "JREInfoImpl(Properties props, String[] argv)", e);
				}
			}
		}
	}

	/**
	 * Parses leading decimal digits with an optional k/K or m/M multiplier; for example "64k"
	 * gives 65536, "512m" gives 536870912, and "2g" gives 2 because other suffixes are ignored.
	 */
	private long atomi(String arg)
	{
		int i;
		for (i = 0; i < arg.length(); i++)
		{
			if (!Character.isDigit(arg.charAt(i)))
			{
				break;
			}
		}
		try
		{
			// With no leading digit the substring is empty, parseLong throws, and the catch
			// returns -1.
			long result = Long.parseLong(arg.substring(0, i));
			if (i == arg.length())
			{
				return result;
			}
			switch (arg.charAt(i))
			{
				// kilobyte
				case 'k':
				case 'K':
				{
					result *= 1024;
					break;
				}
				// megabyte
				case 'm':
				case 'M':
				{
					result *= 1024;
					result *= 1024;
					break;
				}
			}
			return result;
		}
		catch (Exception e)
		{
			return -1;
		}
	}

	/**
	 * @return Returns the javaVersion.
	 */
	public String getJavaVersion()
	{
		return javaVersion;
	}

	/**
	 * @return Returns the javaVendor.
	 */
	public String getJavaVendor()
	{
		return javaVendor;
	}

	/**
	 * @return Returns the javaHome.
	 */
	public String getJavaHome()
	{
		return javaHome;
	}

	/**
	 * @return Returns the javaSecurity.
	 */
	public String getJavaSecurity()
	{
		return javaSecurity;
	}

	/**
	 * @return Returns the classPath.
	 */
	public String getClassPath()
	{
		return classPath;
	}

	/**
	 * @return Returns the libraryPath.
	 */
	public String getLibraryPath()
	{
		return libraryPath;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getMinimumHeapSize()
	 */
	public long getMinimumHeapSize()
	{

		// The getter caches the ProbeSystem value in the field, so a read can change state;
		// setting -1 through the setter makes the next read query again.
		if (this.minimumHeapSize == -1)
		{
			this.minimumHeapSize = ProbeSystem.getJVMInitialHeapSize();
		}
		return minimumHeapSize;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getMaximumHeapSize()
	 */
	public long getMaximumHeapSize()
	{

		if (this.maximumHeapSize == -1)
		{
			this.maximumHeapSize = ProbeSystem.getJVMMaximumHeapSize();
		}
		return maximumHeapSize;
	}

	/**
	 * Heap, stack and generation values are not included.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("JREInfo\n"); //$NON-NLS-1$
		sb.append(" javaVersion = " + this.javaVersion + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaVendor = " + this.javaVendor + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaHome = " + this.javaHome + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" javaSecurity = " + this.javaSecurity + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" classPath = " + this.classPath + "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		sb.append(" libraryPath = " + this.libraryPath + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

		return sb.toString();
	}

	/**
	 * @param maximumHeapSize
	 *        The maximumHeapSize to set.
	 */
	public void setMaximumHeapSize(long maximumHeapSize)
	{
		this.maximumHeapSize = maximumHeapSize;
	}

	/**
	 * @param minimumHeapSize
	 *        The minimumHeapSize to set.
	 */
	public void setMinimumHeapSize(long minimumHeapSize)
	{
		this.minimumHeapSize = minimumHeapSize;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getJavaStackSize()
	 */
	public long getJavaStackSize()
	{
		// -1 means no -Xoss option was parsed.
		return this.javaStackSize;
	}

	/*
	 * (non-Javadoc)
	 * @see com.welnomex.command.runtime.JREInfo#getNativeStackSize()
	 */
	public long getNativeStackSize()
	{
		// -1 means no -Xss option was parsed.
		return this.nativeStackSize;
	}

	/**
	 * @param classPath
	 *        The classPath to set.
	 */
	public void setClassPath(String classPath)
	{
		this.classPath = classPath;
	}

	/**
	 * @param javaHome
	 *        The javaHome to set.
	 */
	public void setJavaHome(String javaHome)
	{
		this.javaHome = javaHome;
	}

	/**
	 * @param javaSecurity
	 *        The javaSecurity to set.
	 */
	public void setJavaSecurity(String javaSecurity)
	{
		this.javaSecurity = javaSecurity;
	}

	/**
	 * @param javaStackSize
	 *        The javaStackSize to set.
	 */
	public void setJavaStackSize(long javaStackSize)
	{
		this.javaStackSize = javaStackSize;
	}

	/**
	 * @param javaVendor
	 *        The javaVendor to set.
	 */
	public void setJavaVendor(String javaVendor)
	{
		this.javaVendor = javaVendor;
	}

	/**
	 * @param javaVersion
	 *        The javaVersion to set.
	 */
	public void setJavaVersion(String javaVersion)
	{
		this.javaVersion = javaVersion;
	}

	/**
	 * @param libraryPath
	 *        The libraryPath to set.
	 */
	public void setLibraryPath(String libraryPath)
	{
		this.libraryPath = libraryPath;
	}

	/**
	 * @param nativeStackSize
	 *        The nativeStackSize to set.
	 */
	public void setNativeStackSize(long nativeStackSize)
	{
		this.nativeStackSize = nativeStackSize;
	}

	public float getHeapGenerationRatio()
	{
		// -1 means no -XX:NewRatio option was parsed or its number did not parse.
		return heapGenerationRatio;
	}

	public float getMaxHeapFreePercent()
	{
		return maxHeapFreePercent;
	}

	public long getMaxNewGenerationHeapSize()
	{
		return maxNewGenerationHeapSize;
	}

	public float getMinHeapFreePercent()
	{
		return minHeapFreePercent;
	}

	public long getMinNewGenerationHeapSize()
	{
		return minNewGenerationHeapSize;
	}

	public void setHeapGenerationRatio(float heapGenerationRatio)
	{
		this.heapGenerationRatio = heapGenerationRatio;
	}

	public void setMaxHeapFreePercent(float maxHeapFreePercent)
	{
		this.maxHeapFreePercent = maxHeapFreePercent;
	}

	public void setMaxNewGenerationHeapSize(long maxNewGenerationHeapSize)
	{
		this.maxNewGenerationHeapSize = maxNewGenerationHeapSize;
	}

	public void setMinHeapFreePercent(float minHeapFreePercent)
	{
		this.minHeapFreePercent = minHeapFreePercent;
	}

	public void setMinNewGenerationHeapSize(long minNewGenerationHeapSize)
	{
		this.minNewGenerationHeapSize = minNewGenerationHeapSize;
	}
}
