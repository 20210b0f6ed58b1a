package toolkitdemo;

import java.util.Hashtable;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A small program run under the toolkit's agent.  toolkit_config.xml selects its JNDI context
 * (lookup calls CallbackJNDI) and its placeOrder method (a custom edge request, which calls
 * CustomRequestCallback).  Loading it is the toolkit's start trigger, which starts the demo's
 * Collector before main runs.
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

    public static void main(String[] args) throws Exception
    {
        Object dataSource = new OrderContext().lookup("jdbc/orders");
        System.out.println("looked up " + dataSource);
        System.out.println("placed " + new OrderDesk().placeOrder("book", 2));
    }

    public String placeOrder(String item, int count)
    {
        return count + " x " + item;
    }
}
