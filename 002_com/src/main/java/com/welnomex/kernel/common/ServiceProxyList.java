package com.welnomex.kernel.common;

/**
 * A list of service proxies, as the kernel returns them from its lookups,
 * read with a cursor: first() goes back to the start, hasNext() and next()
 * walk the list.
 */
public class ServiceProxyList extends CursorList
{
    private static final long serialVersionUID = 1L;

    public ServiceProxyList()
    {
    }

    public void add(ServiceProxy element)
    {
        elements.add(element);
    }

    /**
     * Returns the element at the cursor and moves the cursor on.
     *
     * @exception java.util.NoSuchElementException past the last element
     */
    public ServiceProxy next()
    {
        return (ServiceProxy) nextElement();
    }
}
