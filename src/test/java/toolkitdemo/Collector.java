/*
 * Runs as the demo's collector and reports what the toolkit's woven callbacks see. start registers
 * a consumer named toolkitdemo with the aspect manager, attaches an EventPrinter as its turbo
 * listener and enables the JNDI and CUSTOM families for that consumer. From then on each JNDI
 * lookup and each custom request is printed as one start line and one end line. initialize and
 * stop do nothing, and no state is kept between calls.
 */
package toolkitdemo;

import com.ibm.tivoli.itcam.toolkit.ai.aspectmanager.AspectManager;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboCustomRequestEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJNDIEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.management.IAppEnvironmentInitializer;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import java.util.HashMap;

/**
 * The demo's data collector: the runtime component toolkit_config.xml names, which Base starts
 * when the toolkit's start trigger fires.  Like the real collector it registers with the aspect
 * manager, listens to the JNDI and custom request events and prints them.
 */
public class Collector implements IAppEnvironmentInitializer
{
    /**
     * The arguments are ignored, so start depends on nothing set here.
     */
    public void initialize(HashMap args)
    {
    }

    public boolean start()
    {
        AspectManager aspectManager = AspectManager.getInstance();
        // The returned id names this consumer in the three calls that follow, which tie the
        // listener and both families to it.
        int consumer = aspectManager.registerListener("toolkitdemo");
        // One object implements both listener interfaces, so JNDI and custom events reach the same
        // printer.
        aspectManager.registerTurboListener(new EventPrinter(), consumer);
        aspectManager.enableForFamily(true, "JNDI", consumer);
        aspectManager.enableForFamily(true, "CUSTOM", consumer);
        // Printed once registration is done; returning true reports a successful start.
        System.out.println("Data collector started");
        return true;
    }

    public boolean stop()
    {
        // Nothing is undone here: no call removes the consumer, its listener or its enabled
        // families.
        return true;
    }

    /** Prints the events the toolkit's callbacks send. */
    static class EventPrinter implements ITurboJNDIEventListener, ITurboCustomRequestEventListener
    {
        /**
         * Both visibility answers are true for every transaction id and name, so this listener
         * filters none out.
         */
        public boolean edgeRequestsVisible(short transactionId, String transactionName)
        {
            return true;
        }

        public boolean nestedRequestsVisible(short transactionId, String transactionName)
        {
            return true;
        }

        public void jndiStartEvent(byte flags, short eventId, IPerThreadContext context, String connectionId,
                String location, String contextName, String operation, IRequestMapperContextEngine engine,
                String[] attributeNames, Object[] attributeValues)
        {
            // Prints, for example, "JNDI lookup started: <contextName>
            // (<connectionId>.<location>)"; flags, eventId, operation and the attributes are not
            // printed.
            System.out.println("JNDI lookup started: " + contextName + " (" + connectionId + "." + location + ")");
        }

        public void jndiEndEvent(byte flags, short eventId, IPerThreadContext context, String connectionId,
                String location, Object context2, int responseCode, String[] attributeNames, Object[] attributeValues)
        {
            // Only the connection id and the response code are shown; context2 and the attributes
            // go unprinted.
            System.out.println("JNDI lookup ended: " + connectionId + " status " + responseCode);
        }

        public void customRequestStartEvent(byte flags, short transactionID, IPerThreadContext turboContext,
                String customRequestSummary, String customRequestDetail, String customRequestCategory,
                String requestProcessor, String ctxCategory, String ctxItem, Object[] localApplicationSpecificData,
                IRequestMapperContextEngine engine, String[] parameterNames, Object[] parameterValues)
        {
            // Prints the context category, then customRequestCategory and requestProcessor joined
            // by a dot; the summary, detail and parameters are left out.
            System.out.println("Custom request started: " + ctxCategory + " (" + customRequestCategory + "."
                    + requestProcessor + ")");
        }

        public void customRequestEndEvent(byte flags, short transactionID, IPerThreadContext turboContext,
                String customRequestSummary, String customRequestDetail, String customRequestCategory,
                String requestProcessor, String ctxCategory, String ctxItem, Object[] localApplicationSpecificData,
                int rjStatus, String[] parameterNames, Object[] parameterValues)
        {
            // rjStatus is the end status the callback passes in, printed as a plain number after
            // the context category.
            System.out.println("Custom request ended: " + ctxCategory + " status " + rjStatus);
        }
    }
}
