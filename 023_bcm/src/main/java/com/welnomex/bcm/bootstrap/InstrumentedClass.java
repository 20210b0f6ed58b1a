package com.welnomex.bcm.bootstrap;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents a class that is being instrumented for Profiling Agent.
 * 
 * A unique combination of the class name and the version of the class can restrict the classes
 * to a specific class loader.
 */
public class InstrumentedClass
{
    public static final String COPYRIGHT =
        "Licensed Materials - Property of Northwind\n\n" +
        "\n" +
        "(C) Copyright Northwind Ltd. 2004 All Rights Reserved.\n" +
        "\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Northwind Ltd.\n" +             
        "\n" + "@(#)20   1.3   bcm/src/java/com/welnomex/bcm/bootstrap/InstrumentedClass.java, am_bcm, claret 12/22/04 18:03:09\n";
    
    // Class name.
    private String className;

    // Unique value distinguishing class instances with the same name.
    private int classInstanceUniqueValue;

    // Bcm class ID.
    private int classId;

    // Whether this class is filtered out.
    private boolean isFiltered;

    // Whether the Bcm event for this class has been sent out.
    private boolean isClassEventSent;           

    /**
     * Holds the Class weakly. When the class is collected, this reference is put on the shared
     * queue and links back to its InstrumentedClass.
     */
    private static class ClassRef extends WeakReference
    {
        private final InstrumentedClass instrumentedClass;

        private ClassRef(InstrumentedClass instrumentedClass, Class theClass)
        {
            // Registering with the queue is what lets the monitor thread learn that a class has
            // been unloaded.
            super(theClass, classUnloadReferenceQueue);
            this.instrumentedClass = instrumentedClass;
        }

        private InstrumentedClass getInstrumentedClass()
        {
            return instrumentedClass;
        }
    }

    /**
     * One daemon thread per JVM, started from the static initializer, that drains the unload
     * queue.
     */
    private static class MonitorForClassUnload implements Runnable
    {
        private MonitorForClassUnload()
        {
            // A daemon thread so that it never keeps the JVM alive.
            Thread ClassUnloadThread =
            new Thread(
                this,
                "MonitorForClassUnload");
        // make this a daemon thread
        ClassUnloadThread.setDaemon( true );

        ClassUnloadThread.start();
        }

        public void run()
        {
            try {
                for (;;) {
                    ClassRef removedClassRef =
                        (ClassRef) classUnloadReferenceQueue.remove();
                    // Unload handling runs on this thread, not on the thread that loaded the
                    // class.
                    removedClassRef.getInstrumentedClass().remove();
                }
            }
            catch(InterruptedException e) {
                return;
            }
        }
    }

    private HashMap listOfMethods = new HashMap();

    //hash code for improved efficiency
    private int hashValue;

    private ClassRef refToClass;

    /**
     * Declared before the static block, so the queue already exists when the monitor thread
     * starts.
     */
    private static ReferenceQueue classUnloadReferenceQueue =
        new ReferenceQueue();

    //start the thread that monitors for class unload
    static
    {
        new MonitorForClassUnload();
    }

    /**
     *
     * @param className Name of the class.
     * @param classInstanceUniqueValue Unique value for a class, ensures uniqueness of a class.
     */
    public InstrumentedClass(String className, int classInstanceUniqueValue)
    {
        this.className = className;
        this.classInstanceUniqueValue = classInstanceUniqueValue;
        // The hash uses only the name. Versions of the same class fall in one bucket and are told
        // apart by equals.
        hashValue = this.className.hashCode();
    }

    /**
     * This method sets the classId for this class.  This is the one associated with the
     * <code>InstrumentedClass</code>.
     *
     * @param classId  The classId for this class.
     */
    public void setClassId(int classId)
    {
        this.classId = classId;

        return;
    }

    /**
     * This method returns the classId, as set by the client calling <code>setClassId</code>.
     *
     * @return The classId, or 0 if it has not been set.
     */
    public int getClassId()
    {
        return classId;
    }

    /**
     * Method to satisfy Hashtable interface.
     */
    public int hashCode()
    {
        return hashValue;
    }

    /**
   * If this class and the one passed in are equivalent, return true.
   * @param   obj   The object we're checking against.
   *
   * @return boolean  true if classes are equivalent, false if they're not.
   */
    public boolean equals(Object obj)
    {
        if (obj instanceof InstrumentedClass)
        {
            InstrumentedClass theOther = (InstrumentedClass) obj;
            return (className.equals(theOther.className))
                   && classInstanceUniqueValue
                       == theOther.classInstanceUniqueValue;
        }
        else
            return false;
    }

    /**
     * Call this method to define a new method in this class.
     * If the method already exists, this method returns the existing method.
     *
     * @param MethodName   Name of the method.
     * @param MethodSignature    Signature for the method, or null if not specified.
     *
     * @return InstrumentedMethod The method defined for this name and signature.
     */
    public InstrumentedMethod defineNewMethod(
        String MethodName,
        String MethodSignature)
    {
        // A temporary object is built only as the lookup key. It is thrown away if an equal method
        // already exists.
        InstrumentedMethod newIM =
            new InstrumentedMethod(MethodName, MethodSignature, this);
        InstrumentedMethod returnIM;
        synchronized (listOfMethods)
        {
            returnIM
                = (InstrumentedMethod) listOfMethods.get(newIM);
            if (returnIM == null)
            {
                listOfMethods.put(newIM, newIM);
                returnIM = newIM;
            }
        }

        return returnIM;
    }

    /**
     * This sends out notification that <tt>this</tt> class has been loaded.
     * @param w <tt>BcmEventWriter</tt> to write the event to.
     */
    public void sendClassEvent(BcmEventWriter w)
    {
        if (!isClassEventSent && !isFiltered)
        {
            // The flag is set only when the writer reports success, so a failed write is tried
            // again on the next call.
            Object[] methods;
            synchronized (listOfMethods)
            {
                methods = listOfMethods.values().toArray();
            }
            isClassEventSent = w.writeClassLoadEvent(this, methods);
        }
    }

    /**
     * This can be called to reset the isClassSent flag.
     *
     */
    public void resetClassEventSent()
    {
        isClassEventSent = false;
    }

    /**
     * This applies the filter, checking if this class is filtered in or out.
     * @param il   Filter of classes to include.
     * @param el   Filter of classes to exclude.
     */
    public void setFilter(String[] il, String[] el)
    {
        // Include prefixes win over exclude prefixes. A name that matches neither list is not
        // filtered out.
        isFiltered = false;

        if (il != null)
        {
            for (int i = 0; i < il.length; i++)
            {
                if (className.startsWith(il[i]))
                    return;
            }
        }
        if (el != null)
        {
            for (int i = 0; i < el.length; i++)
            {
                if (className.startsWith(el[i]))
                {
                    isFiltered = true;
                    return;
                }
            }
        }
    }

    /**
     * Returns the status of the class as filtered or not.
     * @return boolean where true is filtered out.
     */
    public boolean isFilteredOut()
    {
        return isFiltered;
    }

    /**
     * Returns the name of the Class.
     * @return String Name of the Class.
     */
    public String getName()
    {
        return className;
    }

    /**
     * Provide a way for the class loader to register this instance with the
     * class
     * @param theClass  The Class this methods belong to.
     */
    public void register(Class theClass)
    {
        // Without this call the unload monitor never sees the class, and remove is never triggered
        // for it.
        refToClass = new ClassRef(this, theClass);
    }

    public void remove()
    {
        // The unload event is written before the class is removed from the root, while the methods
        // can still be listed.
        BcmEventWriter theEventWriter = BcmRoot.getBcmRoot().getEventWriter();
        if (theEventWriter != null)
        {
            Object[] methods;
            synchronized (listOfMethods)
            {
                methods = listOfMethods.values().toArray();
            }
            theEventWriter.writeClassUnloadEvent(this, methods);
        }
        BcmRoot.getBcmRoot().removeClass(classId, this);
        synchronized (listOfMethods)
        {
            for (Iterator iter = listOfMethods.values().iterator();
                 iter.hasNext();
                )
            {
                InstrumentedMethod nextIM = (InstrumentedMethod) iter.next();
                nextIM.remove();
            }
        }
    }

    /**
     * Get the class event sent flag we have set for this <tt>InstrumentedClass</tt>.
     * @return boolean
     */
    public boolean getIsClassEventSent()
    {
        return isClassEventSent;
    }

    /**
     * Sets the class event sent flag.
     *
     * @param _classEventStatus true if class event was sent, else false.
     */
    public void setIsClassEventSent(boolean _classEventStatus)
    {
        isClassEventSent = _classEventStatus;
    }

    /**
     * Get the list of methods associated with this InstrumentedClass.
     * @return HashMap containing <InstrumentedMethod>
     */
    public HashMap getListOfMethods()
    {
        return listOfMethods;
    }

    /**
     * @return Class   The <tt>Class</tt> that this <tt>InstrumentedClass</tt> represents.
     */
    public Class getInstrumentedClass()
    {
        if (refToClass != null)
        {
            return (Class) refToClass.get();
        }
        return null;
    }
}
