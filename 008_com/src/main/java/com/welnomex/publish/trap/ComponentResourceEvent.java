package com.welnomex.publish.trap;

import com.welnomex.pmi.SRData;

/**
 * <H1>Description</H1>
 * <UL>
 * <LI>This class represents an extended "Server Resource Event" 
 *      with the added functionality of a mandatory Component name string.
 * </UL>
 */
public class ComponentResourceEvent extends ServerResourceEvent
{
    /**
     * May be replaced after construction through setComponentName.
     */
    private String mComponentName;

    /** Constructor requires component name and SRData */
    public ComponentResourceEvent(SRData srData, String componentName)
    {
        super (srData);
        mComponentName = componentName;
    }

    /** Accesses the name of the component relative to the event data. */
    public String getComponentName() { return (mComponentName); }

    /** Sets the component name relative to the event data. */
    public void setComponentName(String componentName) { mComponentName = componentName; }

}
