package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import org.junit.jupiter.api.Test;

/**
 * Runs the demo program under the toolkit's agent, as the README does: the toolkit starts,
 * weaves the classes toolkit_config.xml selects, their callbacks send their events, and the
 * start trigger starts the data collector through Base.initialize().
 */
class DynamicInstrumenterAgentTest
{
    @Test
    void selectedMethodsCallTheirCallbacksUnderTheAgent() throws Exception
    {
        String output = runUnderAgent("toolkitdemo.OrderDesk");

        assertTrue(output.contains("Data collector started"), output);
        assertTrue(output.contains("JNDI lookup started: jdbc/orders (toolkitdemo.OrderDesk$OrderContext.lookup)"), output);
        assertTrue(output.contains("JNDI lookup ended: jdbc/orders status 0"), output);
        assertTrue(output.contains("Custom request started: PlaceOrder (toolkitdemo.OrderDesk.placeOrder)"), output);
        assertTrue(output.contains("Custom request ended: PlaceOrder status 0"), output);
        assertTrue(output.indexOf("Data collector started") < output.indexOf("JNDI lookup started"), output);
        assertTrue(new File("target/agenttest/classinfo.text.data").isFile());
    }

    static String runUnderAgent(String mainClass) throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java,
                "-agentpath:" + new File("target/libam_sun_17.so").getAbsolutePath(),
                "-javaagent:target/toolkit-agent.jar",
                "-cp", "target/classes" + File.pathSeparator + "target/lib/*" + File.pathSeparator + "etc"
                        + File.pathSeparator + "target/test-classes",
                "-Ditcam61.home=.", "-Dappserver.platform=agenttest", mainClass);
        pb.redirectErrorStream(true);
        Process process = pb.start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        String output = out.toString();
        assertEquals(0, process.waitFor(), output);
        return output;
    }
}
