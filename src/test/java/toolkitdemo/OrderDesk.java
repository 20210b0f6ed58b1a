package toolkitdemo;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.AspectManagerBoot;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.IPerThreadContext;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboCustomRequestEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboJNDIEventListener;
import com.ibm.tivoli.itcam.toolkit.ai.requestmapper.config.IRequestMapperContextEngine;
import java.util.Hashtable;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A small program run under the toolkit's agent.  toolkit_config.xml selects its JNDI context
 * (lookup calls CallbackJNDI) and its placeOrder method (a custom edge request, which calls
 * CustomRequestCallback).  It plays the data collector's part too: it listens to the toolkit's
 * JNDI and custom request events and prints them.
 */
public class OrderDesk
{
    /** A JNDI context of the application: its lookups are woven. */
    public static class OrderContext extends InitialContext
    {
        private final Hashtable bindings = new Hashtable();

        public OrderContext() throws NamingException
        {
            super(true);
            bindings.put("jdbc/orders", "the orders data source");
        }

        public Object lookup(String name) throws NamingException
        {
            Object value = bindings.get(name);
            if (value == null) {
                throw new NamingException(name + " is not bound");
            }
            return value;
        }
    }

    /** Prints the events the toolkit's callbacks send. */
    static class EventPrinter implements ITurboJNDIEventListener, ITurboCustomRequestEventListener
    {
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
            System.out.println("JNDI lookup started: " + contextName + " (" + connectionId + "." + location + ")");
        }

        public void jndiEndEvent(byte flags, short eventId, IPerThreadContext context, String connectionId,
                String location, Object context2, int responseCode, String[] attributeNames, Object[] attributeValues)
        {
            System.out.println("JNDI lookup ended: " + connectionId + " status " + responseCode);
        }

        public void customRequestStartEvent(byte flags, short transactionID, IPerThreadContext turboContext,
                String customRequestSummary, String customRequestDetail, String customRequestCategory,
                String requestProcessor, String ctxCategory, String ctxItem, Object[] localApplicationSpecificData,
                IRequestMapperContextEngine engine, String[] parameterNames, Object[] parameterValues)
        {
            System.out.println("Custom request started: " + ctxCategory + " (" + customRequestCategory + "."
                    + requestProcessor + ")");
        }

        public void customRequestEndEvent(byte flags, short transactionID, IPerThreadContext turboContext,
                String customRequestSummary, String customRequestDetail, String customRequestCategory,
                String requestProcessor, String ctxCategory, String ctxItem, Object[] localApplicationSpecificData,
                int rjStatus, String[] parameterNames, Object[] parameterValues)
        {
            System.out.println("Custom request ended: " + ctxCategory + " status " + rjStatus);
        }
    }

    public static void main(String[] args) throws Exception
    {
        AspectManagerBoot aspectManager = AspectManagerBoot.getInstance();
        aspectManager.registerTurboListener(new EventPrinter(), 1);
        aspectManager.enableForFamily(true, "JNDI", 1);
        aspectManager.enableForFamily(true, "CUSTOM", 1);

        Object dataSource = new OrderContext().lookup("jdbc/orders");
        System.out.println("looked up " + dataSource);
        System.out.println("placed " + new OrderDesk().placeOrder("book", 2));
    }

    public String placeOrder(String item, int count)
    {
        return count + " x " + item;
    }
}
