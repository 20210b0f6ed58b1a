package com.welnomex.bcm.bootstrap;

/**
 * Receives the load and unload events of instrumented classes; the data collector's runtime
 * registers one with BcmRoot.
 */
public interface BcmEventWriter
{
    /**
     * @param instrumentedMethods the InstrumentedMethod objects of the class
     * @return true when the event was written
     */
    boolean writeClassLoadEvent(InstrumentedClass ic, Object[] instrumentedMethods);

    boolean writeClassUnloadEvent(InstrumentedClass ic, Object[] instrumentedMethods);
}
