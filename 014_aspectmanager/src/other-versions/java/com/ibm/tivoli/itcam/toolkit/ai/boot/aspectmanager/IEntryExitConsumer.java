package com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager;

/**
 * An <code>IEntryExitConsumer</code> consumes entry and exit events from
 * bytecode-instrumented methods.
 */
public interface IEntryExitConsumer extends IAppInstrumentationConsumer
{

    /**
     * Interface fields are implicitly public, static and final. This string is a compile-time
     * constant, so classes that read it get a copy of the value at compile time. Changing it means
     * recompiling those classes.
     */
    static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "\n"
            + "5724-L62\n"
            + "\n"
            + "(C) Copyright IBM Corp. 2004, 2006 All Rights Reserved.\n"
            + "\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n";

    /**
     * The percent-letter tokens are kept exactly as written. Java gives them no meaning, and
     * nothing in these interfaces reads them.
     */
    static final String ID = "%Z%%M% %I% %W% %G% %U%";

    /**
     * The "@(#)" prefix marks this as a text string that can be found in the compiled class file.
     * Each interface keeps its own value here.
     */
    static final String MAINT = "@(#) 151044,PK43084";
    
    /**
     * Gives notice to the consumer that a class has been registered.
     * 
     * @param iiac
     *            the registered class
     */
    public void registerClass(IInstrumentedApplicationClass iiac);
    
    /**
     * Identifies that a previously registered class has been unloaded or
     * changed.
     * 
     * @param iiac
     *            the affected class
     */
    public void classUnload(IInstrumentedApplicationClass iiac);

    /**
     * records the entry to a particular method
     * 
     * @param clazz
     * @param methodId
     */
    public void methodEntry(Class clazz, int methodId);
    
    /**
     * records the exit of a particular method.
     * @param clazz
     * @param methodId
     */
    public void methodExit(Class clazz, int methodId);
 }
