package com.welnomex.common.log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Logger of one class. Messages are given by id; the id is looked up in the bundle
 * com.welnomex.common.log.LogMessages and the arguments are put into its text. Lines go to
 * System.out with time, level, class name, id and text.
 * <p>
 * Levels: DEBUG 10000, INFO 20000, WARN 30000, ERROR 40000. A logger writes the lines at or above
 * its level; its level is the one set for the longest dotted prefix of its class name, INFO when
 * none is set. The file named by the system property welnomex.log.properties (a file or a class
 * path resource) may set levels as <i>name</i>=DEBUG|INFO|WARN|ERROR.
 */
public class Log {

	private static final int DEBUG = 10000;
	private static final int INFO = 20000;
	private static final int WARN = 30000;
	private static final int ERROR = 40000;

	private static final String BUNDLE_NAME = "com.welnomex.common.log.LogMessages";

	private static final String[] LEVEL_NAMES = { "DEBUG", "INFO", "WARN", "ERROR" };

	/**
	 * Levels set by name (Integer by String); "" stands for all names.
	 */
	private static Hashtable levels = null;

	private static ResourceBundle bundle = null;

	private static boolean bundleLoaded = false;

	private String name;

	public Log(Class c) {
		name = (c == null) ? "" : c.getName();
	}

	/**
	 * Sets the level of the loggers whose class name is name or starts with name + ".".
	 */
	public static void setLogLevel(String name, int level) {
		getLevels().put(name == null ? "" : name, Integer.valueOf(level));
	}

	public boolean isDebugEnabled() {
		return isEnabled(DEBUG);
	}

	public void debugMessage(String text) {
		if (isEnabled(DEBUG)) {
			write("DEBUG", null, text, null);
		}
	}

	public void debug(String msgId, String text) {
		if (isEnabled(DEBUG)) {
			write("DEBUG", msgId, format(msgId, new Object[] { text }), null);
		}
	}

	public void debug(String msgId, Throwable t) {
		if (isEnabled(DEBUG)) {
			write("DEBUG", msgId, format(msgId, new Object[] { t }), t);
		}
	}

	public void info(String msgId) {
		if (isEnabled(INFO)) {
			write("INFO", msgId, format(msgId, null), null);
		}
	}

	public void info(String msgId, String arg) {
		if (isEnabled(INFO)) {
			write("INFO", msgId, format(msgId, new Object[] { arg }), null);
		}
	}

	public void info(String msgId, Object[] args) {
		if (isEnabled(INFO)) {
			write("INFO", msgId, format(msgId, args), null);
		}
	}

	public void warn(String msgId) {
		if (isEnabled(WARN)) {
			write("WARN", msgId, format(msgId, null), null);
		}
	}

	public void warn(String msgId, String arg) {
		if (isEnabled(WARN)) {
			write("WARN", msgId, format(msgId, new Object[] { arg }), null);
		}
	}

	public void warn(String msgId, Object[] args) {
		if (isEnabled(WARN)) {
			write("WARN", msgId, format(msgId, args), null);
		}
	}

	public void warn(String msgId, Throwable t) {
		if (isEnabled(WARN)) {
			write("WARN", msgId, format(msgId, new Object[] { t }), t);
		}
	}

	public void error(String msgId, String arg) {
		if (isEnabled(ERROR)) {
			write("ERROR", msgId, format(msgId, new Object[] { arg }), null);
		}
	}

	public void error(String msgId, Throwable t) {
		if (isEnabled(ERROR)) {
			write("ERROR", msgId, format(msgId, new Object[] { t }), t);
		}
	}

	public void error(String msgId, String arg, Throwable t) {
		if (isEnabled(ERROR)) {
			write("ERROR", msgId, format(msgId, new Object[] { arg }), t);
		}
	}

	private boolean isEnabled(int level) {
		return level >= getLevel();
	}

	/**
	 * @return the level set for the longest prefix of this logger's name, INFO if none
	 */
	private int getLevel() {
		Hashtable table = getLevels();
		String n = name;
		while (true) {
			Integer level = (Integer) table.get(n);
			if (level != null) {
				return level.intValue();
			}
			if (n.length() == 0) {
				return INFO;
			}
			int dot = n.lastIndexOf('.');
			n = (dot < 0) ? "" : n.substring(0, dot);
		}
	}

	private static synchronized Hashtable getLevels() {
		if (levels == null) {
			levels = new Hashtable();
			loadLevels();
		}
		return levels;
	}

	/**
	 * Reads the levels from the file named by welnomex.log.properties, if there is one.
	 */
	private static void loadLevels() {
		String fileName = System.getProperty("welnomex.log.properties");
		if (fileName == null) {
			return;
		}
		Properties props = new Properties();
		InputStream in = null;
		try {
			if (new java.io.File(fileName).isFile()) {
				in = new FileInputStream(fileName);
			} else {
				in = Log.class.getClassLoader().getResourceAsStream(fileName);
			}
			if (in == null) {
				return;
			}
			props.load(in);
		} catch (Exception e) {
			System.err.println("Log: cannot read " + fileName + ": " + e);
			return;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception ignore) {
			}
		}
		Enumeration names = props.propertyNames();
		while (names.hasMoreElements()) {
			String key = (String) names.nextElement();
			String value = props.getProperty(key).trim();
			for (int i = 0; i < LEVEL_NAMES.length; i++) {
				if (LEVEL_NAMES[i].equalsIgnoreCase(value)) {
					levels.put(key, Integer.valueOf((i + 1) * 10000));
				}
			}
		}
	}

	/**
	 * @return the text of the message id with the arguments put in; without a text, the
	 *         arguments alone
	 */
	private static String format(String msgId, Object[] args) {
		String pattern = null;
		ResourceBundle b = getBundle();
		if (b != null && msgId != null) {
			try {
				pattern = b.getString(msgId);
			} catch (MissingResourceException e) {
				pattern = null;
			}
		}
		if (pattern != null) {
			return (args == null) ? pattern : MessageFormat.format(pattern, args);
		}
		StringBuffer sb = new StringBuffer();
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					sb.append(' ');
				}
				sb.append(args[i]);
			}
		}
		return sb.toString();
	}

	private static synchronized ResourceBundle getBundle() {
		if (!bundleLoaded) {
			bundleLoaded = true;
			try {
				bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			} catch (MissingResourceException e) {
				bundle = null;
			}
		}
		return bundle;
	}

	private void write(String level, String msgId, String text, Throwable t) {
		String time = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS").format(new Date());
		StringBuffer line = new StringBuffer(time);
		line.append(' ').append(level).append(' ').append(name);
		if (msgId != null) {
			line.append(' ').append(msgId);
		}
		line.append(' ').append(text);
		PrintStream out = System.out;
		synchronized (out) {
			out.println(line.toString());
			if (t != null) {
				t.printStackTrace(out);
			}
		}
	}
}
