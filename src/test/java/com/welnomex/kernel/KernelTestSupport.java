package com.welnomex.kernel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import com.welnomex.kernel.core.Kernel;
import com.welnomex.kernel.core.KernelRMIImpl;
import com.welnomex.kernel.util.KernelManager;

/**
 * Kernels for the tests: the shipped etc/kl1.properties on free ports, the database of the
 * machine (PostgreSQL, database test), started as the program starts them.
 */
public class KernelTestSupport {

	public static final String DB_URL = "jdbc:postgresql://127.0.0.1:5432/test";
	public static final String DB_USER = "postgres";

	private static Properties inJvm;

	static {
		// the kernel clients of this JVM install an RMI security manager too
		System.setProperty("java.security.policy", new File("etc/kernel.policy").getAbsolutePath());
	}

	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		try {
			return s.getLocalPort();
		} finally {
			s.close();
		}
	}

	public static Connection db() throws Exception {
		return DriverManager.getConnection(DB_URL, DB_USER, "");
	}

	/**
	 * The shipped kernel settings with free ports, the given lease (seconds) and one missed
	 * renewal before a service is removed; the codebase server serves from codebaseDir.
	 */
	public static Properties kernelProperties(String id, int leaseSeconds, File codebaseDir) throws Exception {
		Properties p = new Properties();
		InputStream in = new FileInputStream("etc/kl1.properties");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		p.setProperty("component.id", id);
		p.setProperty("kernel.rmi.port", String.valueOf(freePort()));
		p.setProperty("kernel.rfs.port", String.valueOf(freePort()));
		p.setProperty("kernel.codebase.port", String.valueOf(freePort()));
		p.setProperty("kernel.codebase.libpath", codebaseDir.getAbsolutePath());
		p.setProperty("contract.duration", String.valueOf(leaseSeconds));
		p.setProperty("avm.max.renewal.failure", "1");
		p.setProperty("jlog.propertyFileDir", new File("etc").getAbsolutePath());
		return p;
	}

	public static void store(Properties p, File file) throws Exception {
		OutputStream out = new FileOutputStream(file);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}

	public static int rfsPort(Properties p) {
		return Integer.parseInt(p.getProperty("kernel.rfs.port"));
	}

	/**
	 * The kernel of this JVM, started once as KernelManager start starts it (KernelRMIImpl.main,
	 * properties.filename a class path resource, an RMI security manager with etc/kernel.policy).
	 * Its codebase server serves kernel-test.jar from a temporary directory; leases last 2 s.
	 */
	public static synchronized Properties startInJvm() throws Exception {
		if (inJvm != null) {
			return inJvm;
		}
		File codebase = Files.createTempDirectory("kernelcb").toFile();
		Files.write(new File(codebase, "kernel-test.jar").toPath(), "JAR BYTES".getBytes("UTF-8"));
		final Properties p = kernelProperties("kltest", 2, codebase);
		p.setProperty("codebase.security.file", "kernel-test.jar");
		// a class path resource, as the kernel reads its settings
		File classes = new File(KernelTestSupport.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		store(p, new File(classes, "kltest.properties"));
		System.setProperty("properties.filename", "kltest.properties");
		System.setProperty("am.home", new File(".").getAbsolutePath());
		System.setProperty("am.kernel.dynamicconfig", "false");
		System.setProperty("kernel.rfs.address", "127.0.0.1:" + rfsPort(p));

		Thread main = new Thread("kernel main") {
			public void run() {
				KernelRMIImpl.main(null);
			}
		};
		main.setDaemon(true);
		main.start();
		waitForKernel(rfsPort(p), 60);
		inJvm = p;
		return p;
	}

	public static Kernel waitForKernel(int rfsPort, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		Exception last = null;
		while (System.currentTimeMillis() < end) {
			try {
				Kernel kernel = KernelManager.getKernel("127.0.0.1", rfsPort);
				kernel.ping();
				return kernel;
			} catch (Exception e) {
				last = e;
				Thread.sleep(300);
			}
		}
		throw new IllegalStateException("kernel on RFS port " + rfsPort + " did not answer", last);
	}

	/**
	 * The class path of this JVM (classes, dependencies, etc/) with dir first.
	 */
	public static String classPath(File dir) {
		return dir.getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path")
				+ File.pathSeparator + new File("etc").getAbsolutePath();
	}

	/**
	 * Starts a program as the README starts it: java -cp ... -Dam.home=... settings main args.
	 * Its settings files (dir) come first on the class path; it runs in dir; output goes to
	 * dir/name.out.
	 */
	public static Process startProgram(File dir, String name, String[] settings, String mainClass, String[] args)
			throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(System.getProperty("java.home"), "bin/java").getAbsolutePath());
		cmd.add("-cp");
		cmd.add(classPath(dir));
		cmd.add("-Dam.home=" + dir.getAbsolutePath());
		cmd.add("-Djava.security.policy=" + new File("etc/kernel.policy").getAbsolutePath());
		for (String s : settings) {
			cmd.add(s);
		}
		cmd.add(mainClass);
		for (String a : args) {
			cmd.add(a);
		}
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, name + ".out"));
		return pb.start();
	}

	/**
	 * Runs a program to its end (at most 60 s) and returns its output and exit code.
	 */
	public static String run(File dir, String name, String[] settings, String mainClass, String[] args)
			throws Exception {
		return run(dir, name, settings, mainClass, args, null);
	}

	/**
	 * As run, with the given line on the program's standard input.
	 */
	public static String run(File dir, String name, String[] settings, String mainClass, String[] args,
			String input) throws Exception {
		Process p = startProgram(dir, name, settings, mainClass, args);
		if (input != null) {
			p.getOutputStream().write((input + "\n").getBytes("UTF-8"));
		}
		p.getOutputStream().close();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new IllegalStateException(name + " did not end");
		}
		return output(dir, name) + "\nexit " + p.exitValue();
	}

	public static String output(File dir, String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name + ".out").toPath()), "UTF-8");
	}

	/**
	 * Starts a kernel as its own process with the README command (KernelManager start) and the
	 * given settings, and waits until it answers.
	 */
	public static Process startKernelProcess(File dir, Properties p) throws Exception {
		store(p, new File(dir, "kltest.properties"));
		Process kernel = startProgram(dir, "kernel", new String[] { "-Dproperties.filename=kltest.properties" },
				"com.welnomex.kernel.util.KernelManager", new String[] { "start" });
		try {
			waitForKernel(rfsPort(p), 60);
		} catch (Exception e) {
			kernel.destroyForcibly();
			throw new IllegalStateException(output(dir, "kernel"), e);
		}
		return kernel;
	}
}
