/*
 * Checks the two MBeans the agent host registers, once from outside and once from inside the test
 * JVM. The first test starts AgentHostExample in a child JVM under the native agent and the
 * toolkit's java agent, with system properties pointing at the test profile. It captures
 * everything the child prints and matches each line against values built from the profile path.
 * The second test registers its own Perf MBean in this JVM's platform MBean server and reads PMI
 * statistics through Was6MBeanAccessor directly.
 */
package com.ibm.tivoli.itcam.tema.was6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Map;

import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

import com.ibm.tivoli.itcam.tema.was.WasStatsWrapper;
import com.ibm.websphere.pmi.stat.StatDescriptor;
import com.ibm.websphere.pmi.stat.WSStatistic;
import com.ibm.websphere.pmi.stat.WSStats;
import com.ibm.ws.pmi.server.Perf;
import com.ibm.ws.pmi.stat.CountStatisticImpl;
import com.ibm.ws.pmi.stat.StatsImpl;

/**
 * Runs the host's example in a server JVM under the toolkit's agent, as the README does: the
 * configuration MBean reads the shipped configuration tree, the PMI collector MBean answers from
 * the server's Perf MBean, and the log-file locations come from the configuration.
 */
class AgentHostExampleTest {

  @Test
  void registeredMBeansAnswerFromTheServer() throws Exception {
    // An absolute path, because the child JVM receives it as user.install.root and every expected
    // file name is built from it.
    String profile = new File("target/test-classes/wasprofile").getAbsolutePath();
    // The server's log folder, which the configuration must also report as SERVER_LOG_ROOT.
    String logs = profile + File.separator + "logs" + File.separator + "server1";

    String output = runUnderAgent(profile);

    // Each expected line ends in a newline, so a value that merely begins with the expected text,
    // such as a ProcessType of 70, does not match; the whole output is the failure message.
    assertTrue(output.contains("ProcessType: 7\n"), output);
    assertTrue(output.contains("JVStdoutFileName: " + logs + File.separator + "SystemOut.log\n"), output);
    assertTrue(output.contains("NativeStdoutFileName: " + logs + File.separator + "native_stdout.log\n"), output);
    assertTrue(output.contains("ClusterName: cluster1\nWeight: 3\n"), output);
    assertTrue(output.contains("ServerVariable SERVER_LOG_ROOT: " + logs + "\n"), output);
    // the node's pool size wins over the cell's
    assertTrue(output.contains("ConnectionPoolSize jdbc/orders: 20\n"), output);
    assertTrue(output.contains("ServerVersion BASE: 6.1.0.0\n"), output);
    // (?s) lets .* run across lines; the JvmRuntime map must start on a new line and end with the
    // module's Name entry.
    assertTrue(output.matches("(?s).*\nJvmRuntime: \\{0=\\{.*HeapSize=\\{.*UpperBound=.*Name=jvmRuntimeModule\\}\\}\n.*"), output);
    assertTrue(output.matches("(?s).*\nqueryStats: \\{0=\\{.*UsedMemory=\\{Count=.*Name=jvmRuntimeModule\\}\\}\n.*"), output);
    assertTrue(output.contains("queryPmiLevel: 10\n"), output);
    // SystemOut.log exists where the configuration says; SystemErr.log does not, so the default applies
    assertTrue(output.contains("log file so: " + logs + " SystemOut.log\n"), output);
    assertTrue(output.contains("log file se: " + profile + "/logs/server1 SystemErr\\.log\n"), output);
  }

  @Test
  void unnamedStatisticOfTheSecondModuleIsKnownByThatModule() throws Exception {
    // the server's Perf MBean, with a second module whose statistic has no name
    ManagementFactory.getPlatformMBeanServer().registerMBean(new Perf() {
      // Keeps what the real Perf MBean returns and replaces only its second entry, so the caller
      // must ask for at least two modules.
      public WSStats[] getStatsArray(StatDescriptor[] descriptors, Boolean recursive) {
        WSStats[] stats = super.getStatsArray(descriptors, recursive);
        stats[1] = new StatsImpl("threadPoolModule", "threadPoolModule",
          new WSStatistic[] { new CountStatisticImpl(7, null, 9) }, new WSStats[0]);
        return stats;
      }
    }, new ObjectName("WebSphere:type=Perf,name=PerfMBean,process=server1,node=localNode,cell=localCell"));

    // Two module names, so the result has a second wrapper built from the replaced entry.
    WasStatsWrapper[] stats = new Was6MBeanAccessor().getPmiStats(
      Arrays.asList(new String[] { Perf.JVM_MODULE, "threadPoolModule" }));

    assertEquals(2, stats.length);
    Map statistics = stats[1].getStatistics();
    // A statistic with no name is keyed by its module name and its id, here threadPoolModule.7.
    assertTrue(statistics.containsKey("threadPoolModule.7"), statistics.toString());
  }

  private static String runUnderAgent(String profile) throws Exception {
    // The java launcher of the running JVM, so the child uses the same runtime.
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    ProcessBuilder pb = new ProcessBuilder(java,
      "-agentpath:" + new File("target/libam_sun_17.so").getAbsolutePath(),
      "-javaagent:target/toolkit-agent.jar",
      "-cp", "target/classes" + File.pathSeparator + "target/lib/*" + File.pathSeparator + "etc"
        + File.pathSeparator + "target/test-classes",
      "-Ditcam61.home=.", "-Dappserver.platform=was61", "-Dam.appserver=server1",
      "-Duser.install.root=" + profile, "-Dwas.install.root=" + profile,
      AgentHostExample.class.getName());
    // Merges stderr into stdout, so agent messages and stack traces end up in the captured text
    // used as the failure message.
    pb.redirectErrorStream(true);
    Process process = pb.start();
    InputStream in = process.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int count;
    // Reads until the end of the stream, when read returns -1.
    while ((count = in.read(buffer)) > 0) {
      out.write(buffer, 0, count);
    }
    String output = out.toString();
    // Waits only after the output has been drained, so the child cannot stall on a full pipe; a
    // nonzero exit fails with the output shown.
    assertEquals(0, process.waitFor(), output);
    return output;
  }
}
