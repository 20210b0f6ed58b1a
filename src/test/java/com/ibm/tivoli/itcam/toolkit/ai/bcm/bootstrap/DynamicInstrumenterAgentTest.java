/*
 * Launches a separate JVM for each test through runUnderAgent, which loads a native agent library
 * plus one extra option, gathers the child's merged output and fails unless the child exits with
 * 0. The first test adds the Java agent, runs a demo main class and checks the printed start and
 * end lines of its callbacks, their order, and a file the run leaves behind. The second puts
 * BootClassRedefine on the boot class path with no Java agent. Its main registers itself, runs a
 * redefiner over two boot classes and prints what was redefined, and that printout is all the
 * parent sees.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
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
        // The Java agent is added next to the native agent that runUnderAgent loads on every run.
        String output = runUnderAgent("toolkitdemo.OrderDesk", "-javaagent:target/toolkit-agent.jar");

        assertTrue(output.contains("Data collector started"), output);
        assertTrue(output.contains("JNDI lookup started: jdbc/orders (toolkitdemo.OrderDesk$OrderContext.lookup)"), output);
        assertTrue(output.contains("JNDI lookup ended: jdbc/orders status 0"), output);
        assertTrue(output.contains("Custom request started: PlaceOrder (toolkitdemo.OrderDesk.placeOrder)"), output);
        assertTrue(output.contains("Custom request ended: PlaceOrder status 0"), output);
        // The collector's start line must come before the first lookup line; the contains checks
        // above rule out indexOf returning -1 here.
        assertTrue(output.indexOf("Data collector started") < output.indexOf("JNDI lookup started"), output);
        // The path is relative to the working directory, which the child inherits from this JVM,
        // so this is the file the child wrote.
        assertTrue(new File("target/agenttest/classinfo.text.data").isFile());
    }

    @Test
    void aBootClassThatFailsDoesNotStopTheOthersBeingRedefined() throws Exception
    {
        // Appending the toolkit jar and the test classes to the boot class path lets the boot
        // loader, which is asked first, load BootClassRedefine together with the bootstrap classes
        // it calls.
        String output = runUnderAgent(BootClassRedefine.class.getName(),
                "-Xbootclasspath/a:target/toolkit-agent.jar" + File.pathSeparator + "target/test-classes");

        // The call for Inflater throws, so only CRC32 can be recorded; the check passes only if
        // the redefiner went on to the second class after the first one failed.
        assertTrue(output.contains("redefined [java.util.zip.CRC32]"), output);
    }

    /**
     * Started in its own JVM, on the boot class path beside the toolkit's boot classes, without the
     * toolkit's Java agent: the instrumenter it registers cannot redefine the first of the two boot
     * classes it lists.
     */
    public static class BootClassRedefine implements IDynamicInstrumenter
    {
        /**
         * Names of classes whose redefinition returned true, in call order; main prints this list.
         */
        final List redefined = new ArrayList();

        public static void main(String[] args)
        {
            BootClassRedefine instrumenter = new BootClassRedefine();
            // The redefiner is never given the instrumenter, so registering on the bootstrap
            // singleton has to happen before run.
            BcmBootstrap.getBcmBootstrap().registerDynamicInstrumenter(instrumenter);
            BootClassRedefiner redefiner = new BootClassRedefiner(
                    new String[] {"java.util.zip.Inflater", "java.util.zip.CRC32"});
            redefiner.cancel();
            // run is called on the main thread, so every redefinition attempt has finished before
            // the list is printed.
            redefiner.run();
            System.out.println("redefined " + instrumenter.redefined);
            // Exits explicitly so the exit code runUnderAgent checks is 0 even if other threads
            // are left running.
            System.exit(0);
        }

        public boolean redefineClasses(ClassToRedefine[] classesToRedefine)
        {
            // Only the first entry of each array passed in is examined.
            String name = classesToRedefine[0].getOriginalClass().getName();
            if (name.equals("java.util.zip.Inflater"))
            {
                // Throwing for Inflater makes the first listed class fail.
                throw new UnsupportedOperationException("cannot redefine " + name);
            }
            redefined.add(name);
            return true;
        }

        public boolean isDynamicReinstrumentationSupported()
        {
            return true;
        }

        public void okToInitializeTrace()
        {
        }

        public boolean canCalculateObjectSize()
        {
            return false;
        }

        public long getObjectSize(Object object)
        {
            return 0;
        }
    }

    /**
     * Runs mainClass in a new JVM from the same installation, drains its output, waits for it and
     * returns what it printed; a non-zero exit fails the calling test with that output as the
     * message.
     */
    static String runUnderAgent(String mainClass, String agentOption) throws Exception
    {
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        ProcessBuilder pb = new ProcessBuilder(java,
                "-agentpath:" + new File("target/libam_sun_17.so").getAbsolutePath(),
                agentOption,
                "-cp", "target/classes" + File.pathSeparator + "target/lib/*" + File.pathSeparator + "etc"
                        + File.pathSeparator + "target/test-classes",
                "-Ditcam61.home=.", "-Dappserver.platform=agenttest", mainClass);
        // With stderr merged into stdout, one stream carries everything, so the child cannot block
        // on a full error pipe that nobody reads.
        pb.redirectErrorStream(true);
        Process process = pb.start();
        InputStream in = process.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // Loops until read returns -1 at end of stream; with a non-empty buffer, read does not
        // return 0.
        while ((count = in.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        String output = out.toString();
        // Waiting only after the stream is drained means the child never stalls on a full pipe
        // while this thread waits.
        assertEquals(0, process.waitFor(), output);
        return output;
    }
}
