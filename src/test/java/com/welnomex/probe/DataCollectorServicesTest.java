package com.welnomex.probe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.welnomex.command.cai;
import com.welnomex.command.monitoring.PerfSummary;
import com.welnomex.command.runtime.AppServerInfoImpl;
import com.welnomex.command.runtime.JREInfoImpl;
import com.welnomex.command.runtime.RemoteFile;
import com.welnomex.command.runtime.SystemInfoImpl;
import com.welnomex.command.runtime.ThreadGroupNode;
import com.welnomex.command.runtime.ThreadGroupNodeImpl;
import com.welnomex.command.runtime.ThreadNode;
import com.welnomex.command.runtime.ThreadNodeImpl;
import com.welnomex.kernel.common.ProbeConfig;
import com.welnomex.kernel.common.SystemConfig;
import com.welnomex.kernel.core.Kernel;

/**
 * The remote services of a started collector as the managing server calls them, found at
 * the kernel: the probe controller (monitoring level, a configuration change, JRE and application
 * server information, setMonitor, probeStop) and the command agent (threads and their stacks,
 * performance summary, runtime information, remote file browse, changeLogLevel).
 */
public class DataCollectorServicesTest {

	private static ThreadNodeImpl findThread(ThreadGroupNode group, String name) {
		ThreadGroupNodeImpl g = (ThreadGroupNodeImpl) group;
		ThreadNode[] threads = g.getActiveThreads();
		for (int i = 0; threads != null && i < threads.length; i++) {
			if (threads[i] != null && name.equals(((ThreadNodeImpl) threads[i]).getThreadName())) {
				return (ThreadNodeImpl) threads[i];
			}
		}
		ThreadGroupNode[] groups = g.getActiveThreadGroups();
		for (int i = 0; groups != null && i < groups.length; i++) {
			ThreadNodeImpl t = groups[i] == null ? null : findThread(groups[i], name);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static RemoteFile child(RemoteFile dir, String name) {
		RemoteFile[] files = dir.getFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (name.equals(files[i].getFileName())) {
				return files[i];
			}
		}
		return null;
	}

	@Test
	public void managingServerCallsTheControllerAndTheCommandAgent() throws Exception {
		DataCollectorTestSupport.KernelProcess kernel = DataCollectorTestSupport.startKernel();
		DataCollectorTestSupport.Collector c = DataCollectorTestSupport.startConfigured(kernel.rfsPort, 1002,
				"dchost.AppServerHost");
		try {
			ProbeControllerIntf controller = (ProbeControllerIntf) c.waitForService("PPECONTROLLER",
					c.controllerComponentId(), 90);
			assertNotNull(controller, c.output());
			cai agent = (cai) c.waitForService("PPEPROBE", c.probeComponentId(), 90);
			assertNotNull(agent, c.output());

			// probe controller: monitoring level
			assertEquals(1002, controller.getMonitoringLevel());
			controller.setMonitoringLevel(1001);
			assertEquals(1001, controller.getMonitoringLevel());
			assertEquals(c.probeComponentId(), controller.getProbeId());
			// the system default level the managing server sends (1..3) is kept as a monitoring level
			controller.updatedSystemConfig(new SystemConfig(DataCollectorTestSupport.props("MOD_LEVEL", "3")));
			assertEquals("1003", controller.getInfo("DCINFO").get("SYSTEM_DEFAULT_MOD_LEVEL"));
			// the system default level (1010) as the kernel's system configuration gives it (a
			// probe level); one that is no number counts as missing
			Kernel sk = kernel.kernel();
			SystemConfig savedSystem = sk.getSystemConfig(DataCollectorTestSupport.USER);
			try {
				sk.updateSystemConfig(new SystemConfig(DataCollectorTestSupport.props("MOD_LEVEL", "high")),
						DataCollectorTestSupport.USER);
				controller.setMonitoringLevel(1010);
				assertEquals(1002, controller.getMonitoringLevel());
				sk.updateSystemConfig(new SystemConfig(DataCollectorTestSupport.props("MOD_LEVEL", "3")),
						DataCollectorTestSupport.USER);
				controller.setMonitoringLevel(1010);
				assertEquals(1003, controller.getMonitoringLevel());
			} finally {
				sk.removeSystemConfig(new SystemConfig(DataCollectorTestSupport.props("MOD_LEVEL", "")),
						DataCollectorTestSupport.USER);
				if (savedSystem != null && savedSystem.getDetail().getProperty("MOD_LEVEL") != null) {
					sk.updateSystemConfig(savedSystem, DataCollectorTestSupport.USER);
				}
			}

			// JRE and application server information (the host's PlainServerLite)
			JREInfoImpl jre = (JREInfoImpl) controller.getJREInfo();
			assertTrue(jre.getJavaVersion().contains("Java Version=" + System.getProperty("java.version")),
					jre.getJavaVersion());
			assertTrue(jre.getMaximumHeapSize() > 0);
			assertTrue(jre.getClassPath().contains("target/classes"), jre.getClassPath());
			AppServerInfoImpl server = (AppServerInfoImpl) controller.getAppServerInfo();
			assertEquals("J2SE", server.getProductName());
			assertEquals(DataCollectorTestSupport.HOME.getAbsolutePath(), server.getStartupDirectory());

			// command agent: the thread tree and the stack of the host's main thread
			ThreadNodeImpl main = findThread(agent.getThreadGroupNode(), "main");
			assertNotNull(main);
			assertTrue(main.isAlive());
			ArrayList stack = agent.getStackTrace("main", "main");
			assertTrue(stack.toString().contains("dchost.AppServerHost.main"), String.valueOf(stack));
			// at most maxDepth frames: class and method of the top two, no empty places
			String[] top = agent.getStackTrace("main", "main", 2);
			assertEquals(6, top.length, String.valueOf(Arrays.asList(top)));

			// performance summary and snapshot; the runtime information of the JVM and system
			PerfSummary summary = agent.getPerfSummary(true);
			assertTrue(summary.getTotalMemory() > 0);
			assertTrue(summary.getFreeMemory() > 0 && summary.getFreeMemory() <= summary.getTotalMemory());
			assertTrue(summary.getCPUUtilization() >= 0);
			assertNotNull(agent.getPerfSnapshot());
			SystemInfoImpl system = (SystemInfoImpl) agent.getSystemInfo();
			assertEquals(System.getProperty("os.name"), system.getOSName());
			// this machine's processors, as its /proc/cpuinfo lists the online ones
			int online = 0;
			for (String line : Files.readAllLines(new File("/proc/cpuinfo").toPath())) {
				online += line.startsWith("processor") ? 1 : 0;
			}
			assertEquals(online, system.getNumberOfCPUsOnline());
			assertTrue(system.getNumberOfCPUs() >= online, system.toString());
			assertTrue(((JREInfoImpl) agent.getJREInfo()).getMaximumHeapSize() > 0);
			assertEquals("J2SE", ((AppServerInfoImpl) agent.getAppServerInfo()).getProductName());

			// remote file browse: the collector's folder, two levels deep
			RemoteFile dir = agent.getRemoteFile(c.dir.getAbsolutePath(), 2);
			assertTrue(dir.isDirectory());
			RemoteFile runtime = child(dir, c.dir.list((d, n) -> n.startsWith("j2se."))[0]);
			assertNotNull(runtime, dir.dump());
			RemoteFile settings = child(runtime, "datacollector.properties");
			assertNotNull(settings);
			assertEquals(new File(c.dir, runtime.getFileName() + "/datacollector.properties").length(), settings.getLength());

			// changeLogLevel: 10 + n sets the trace level n (1 = DEBUG_MAX)
			agent.changeLogLevel(11);
			assertTrue(c.waitForOutput("Change trace logLevel to DEBUG_MAX", 10), c.output());

			// setMonitor
			Map params = new HashMap();
			params.put(ProbeControllerIntfExtended.CLASS_MASK_KEY, "com.example.*");
			params.put(ProbeControllerIntfExtended.LEVEL_KEY, ProbeControllerIntfExtended.LOW_HEAP_LEVEL);
			ProbeControllerIntfExtended ext = (ProbeControllerIntfExtended) controller;
			ext.setMonitor(ProbeControllerIntfExtended.HEAP_FUNCTION, params);
			params.put(ProbeControllerIntfExtended.LEVEL_KEY, Integer.valueOf(7));
			assertThrows(RemoteException.class, () -> ext.setMonitor(ProbeControllerIntfExtended.HEAP_FUNCTION, params));

			// a stored configuration without the include and exclude lists still sets the level
			Kernel k = kernel.kernel();
			ProbeConfig config = k.getProbeConfigByControllerID(c.controllerId, DataCollectorTestSupport.USER);
			config.getDetail().remove("INCLUDED_LIST");
			config.getDetail().remove("EXCLUDED_LIST");
			k.updateProbeConfig(config, DataCollectorTestSupport.USER);
			DataCollectorTestSupport.reconfigure(c, 1002);
			long until = System.currentTimeMillis() + 30000;
			while (controller.getMonitoringLevel() != 1002 && System.currentTimeMillis() < until) {
				Thread.sleep(300);
			}
			assertEquals(1002, controller.getMonitoringLevel(), c.output());

			// probeStop: the controller leaves the kernel
			ext.probeStop();
			long end = System.currentTimeMillis() + 30000;
			while (DataCollectorTestSupport.findService(c.rfsPort, "PPECONTROLLER", c.controllerComponentId()) != null
					&& System.currentTimeMillis() < end) {
				Thread.sleep(300);
			}
			assertNull(DataCollectorTestSupport.findService(c.rfsPort, "PPECONTROLLER", c.controllerComponentId()),
					c.output());
		} finally {
			c.stop();
			kernel.stop();
		}
	}
}
