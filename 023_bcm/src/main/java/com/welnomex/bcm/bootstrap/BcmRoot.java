package com.welnomex.bcm.bootstrap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The registry of the instrumented classes and their methods, by id, and the event writer that
 * class events go to.
 */
public class BcmRoot
{
    private static BcmRoot theOneAndOnly = new BcmRoot();

    private final HashMap classesById = new HashMap();
    private final HashMap methodsById = new HashMap();
    private int nextClassId = 1;
    private int nextMethodId = 1;
    private volatile BcmEventWriter eventWriter;

    private BcmRoot()
    {
    }

    public static BcmRoot getBcmRoot()
    {
        return theOneAndOnly;
    }

    public void registerBcmEventWriter(BcmEventWriter writer)
    {
        eventWriter = writer;
    }

    public BcmEventWriter getEventWriter()
    {
        return eventWriter;
    }

    /**
     * Gives the class and each of its methods an id and registers them.
     */
    public synchronized void defineClass(InstrumentedClass ic)
    {
        ic.setClassId(nextClassId++);
        classesById.put(new Integer(ic.getClassId()), ic);
        Iterator iter = ic.getListOfMethods().values().iterator();
        while (iter.hasNext())
        {
            InstrumentedMethod im = (InstrumentedMethod) iter.next();
            im.setMethodId(nextMethodId++);
            methodsById.put(new Integer(im.getMethodId()), im);
        }
    }

    private synchronized InstrumentedMethod getMethod(int methodId)
    {
        return (InstrumentedMethod) methodsById.get(new Integer(methodId));
    }

    /**
     * An unknown method counts as filtered out.
     */
    public boolean isMethodFilteredOut(int methodId)
    {
        InstrumentedMethod im = getMethod(methodId);
        return im == null || im.isFilteredOut();
    }

    public InstrumentedClass getInstrumentedClassForMethodId(int methodId)
    {
        InstrumentedMethod im = getMethod(methodId);
        return im != null ? im.getOwningClass() : null;
    }

    public String getClassNameForMethodId(int methodId)
    {
        InstrumentedClass ic = getInstrumentedClassForMethodId(methodId);
        return ic != null ? ic.getName() : null;
    }

    public String getMethodNameForMethodId(int methodId)
    {
        InstrumentedMethod im = getMethod(methodId);
        return im != null ? im.getName() : null;
    }

    public String getMethodSignatureForMethodId(int methodId)
    {
        InstrumentedMethod im = getMethod(methodId);
        return im != null ? im.getSignature() : null;
    }

    /**
     * Sends the load event of the method's class to the event writer, once.
     */
    public void writeClassEventForMethod(int methodId)
    {
        InstrumentedClass ic = getInstrumentedClassForMethodId(methodId);
        BcmEventWriter writer = eventWriter;
        if (ic != null && writer != null)
        {
            ic.sendClassEvent(writer);
        }
    }

    public synchronized void removeMethod(int methodId)
    {
        methodsById.remove(new Integer(methodId));
    }

    public synchronized void removeClass(int classId, InstrumentedClass ic)
    {
        if (classesById.get(new Integer(classId)) == ic)
        {
            classesById.remove(new Integer(classId));
        }
    }

    /**
     * Iterates over a copy, so classes may come and go meanwhile.
     */
    public synchronized Iterator getInstrumentedClassIterator()
    {
        return new ArrayList(classesById.values()).iterator();
    }
}
