/*
 * Covers two behaviours of the toolkit's logging. The first holds one thread inside a log call on
 * a shared trace logger while a second thread logs through the same logger, and checks that both
 * records reach System.out. The second creates ProxyLogger proxies before any factory exists, then
 * registers a factory that delegates to LoggerFactoryImpl except for components ending in .none.
 * Only the proxies whose component got a real logger report as initialized. Both tests set
 * LoggerFactoryImpl.bForceSyncInit before using the factory.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bcm;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ILoggerFactory;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLoggerInitNotifyRecipient;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * The toolkit's loggers, as its classes use them: one logger instance shared by every thread of
 * the class.
 */
class LoggerFactoryImplTest
{
    @Test
    void aRecordIsWrittenWhileAnotherThreadLogsThroughTheSameLogger() throws Exception
    {
        LoggerFactoryImpl.bForceSyncInit = true;
        // A single logger instance, used by both threads below.
        final ITraceLogger logger = LoggerFactoryImpl.getInstance().getTraceLogger("CYN.trc.test.shared", null);
        final CountDownLatch writing = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // Stands in for the message: when the logger turns it into text, it signals writing and
        // then blocks up to 10 seconds until release, keeping the other thread inside its log
        // call.
        final Object slowText = new Object() {
            public String toString() {
                writing.countDown();
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                }
                return "first record";
            }
        };
        // Captures System.out, where the records are expected; it is restored in finally.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Thread other = new Thread() {
                public void run() {
                    logger.log(LogLevel.ERROR, this, "run", slowText);
                }
            };
            other.start();
            // The main thread logs only once the other thread is inside its log call, so the two
            // records overlap.
            assertTrue(writing.await(10, TimeUnit.SECONDS));
            logger.log(LogLevel.ERROR, this, "main", "second record");
            // Lets the first record finish after the second log call has returned.
            release.countDown();
            // Bounded wait, so a stuck thread cannot hang the test.
            other.join(10000);
        } finally {
            System.setOut(saved);
        }
        assertTrue(out.toString().contains("first record"), out.toString());
        assertTrue(out.toString().contains("second record"), out.toString());
    }

    @Test
    void registeringAFactoryWrapsTheEarlyLoggersWhenItHasNoLoggerForOneComponent()
    {
        LoggerFactoryImpl.bForceSyncInit = true;
        final LoggerFactoryImpl real = LoggerFactoryImpl.getInstance();
        // Proxies created before any factory is registered; the two .none components will get null
        // from the factory below.
        ITraceLogger traceNone = ProxyLogger.getTraceLogger("CYN.trc.test.none");
        ITraceLogger trace = ProxyLogger.getTraceLogger("CYN.trc.test.early");
        ITraceLogger msgNone = ProxyLogger.getMessageLogger("CYN.msg.test.none", "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages");
        ITraceLogger msg = ProxyLogger.getMessageLogger("CYN.msg.test.early", "com.ibm.tivoli.itcam.toolkit.ai.common.GPEMessages");
        // Delegates to the real factory but returns null for components ending in .none.
        ProxyLogger.getInstance().registerFactory(new ILoggerFactory() {
            public ITraceLogger getTraceLogger(String component, ITraceLoggerInitNotifyRecipient toNotify) {
                return component.endsWith(".none") ? null : real.getTraceLogger(component, toNotify);
            }
            public ITraceLogger getMsgLogger(String component, String msgCatalog, ITraceLoggerInitNotifyRecipient toNotify) {
                return component.endsWith(".none") ? null : real.getMsgLogger(component, msgCatalog, toNotify);
            }
            public int resetLogLevel(String component, LogLevel level) { return 0; }
            public void setCallStackDisplay(int callStackDepth) { }
            public int getCallStackDisplay() { return 0; }
        });
        // Registering the factory initializes the early proxies whose component got a logger; the
        // .none proxies stay uninitialized.
        assertTrue(trace.isLoggerInitialized());
        assertTrue(msg.isLoggerInitialized());
        assertFalse(traceNone.isLoggerInitialized());
        assertFalse(msgNone.isLoggerInitialized());
    }
}
