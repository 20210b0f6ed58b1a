/*
 * Accumulates an object count and a byte total as objects report into it. Each IMemoryCounted
 * handed over receives this counter through countMemoryUsed and calls add(int, long) back. The
 * severity must be set before collections are added, since it chooses between sampling one element
 * and measuring each counted element.
 */
package com.ibm.tivoli.itcam.toolkit.ai.boot.monitor;

import java.util.Collection;
import java.util.Iterator;

/*
 * MemoryCounter:
 * Implement a set of add() methods
 */
public class MemoryCounter {

    public static final String COPYRIGHT =
        "Licensed Materials - Property of Acme Software\n\n" +
        "5724-L62\n\n" +
        "(C) Copyright Acme Software 2004, 2006 All Rights Reserved.\n\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n";
    public static final String ID =
        "@(#)12 1.3 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/boot/monitor/MemoryCounter.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 9/24/08 11:19:00";
    public static final String MAINT =
        "@(#) 189740, 189741, 189742, 189743";
    
    /**
     * No method resets these totals; they only grow, so each new measurement needs a fresh
     * counter.
     */
    private int numOfObjects= 0;
    
    private long totalBytesConsumed= 0;
    
    /**
     * Defaults to 0, which is at or below SEVERITY_MEDIUM, so an unset counter takes the sampling
     * path in add(Collection).
     */
    private int severity;
    
    public int getNumberOfObjects(){
        return this.numOfObjects;
    }
    
    public long getTotalBytesConsumed(){
        return this.totalBytesConsumed;
    }
    
    public int getSeverity(){
    	return this.severity;
    }
    
    public void setSeverity(int Severity){
    	this.severity = Severity;
    }
    
    public void add(int objects, long bytes){
        this.numOfObjects += objects;
        this.totalBytesConsumed += bytes;
    }
    
    /**
     * Null is ignored; otherwise control passes to the object, which adds its own figures and may
     * pass the counter on to objects it holds.
     */
    public void add(IMemoryCounted imc){
        if(imc != null)
            imc.countMemoryUsed(this);
    }
    
    /* Get size of collection objects.
     * Up to medium severity only the first counted element is measured
     * and its size is extrapolated to the remaining elements. */
    public void add(Collection c){
        if(c == null)
            return;
 
        if (severity <= IMemoryModule.SEVERITY_MEDIUM){
			
			// Snapshot of the totals before sampling; bt lets the bytes added by the sampled
			// element be isolated afterwards.
			int num = numOfObjects;
			long bt = totalBytesConsumed;
			  
            for (Iterator i= c.iterator (); i.hasNext ();) {
            	Object obj= i.next ();
            	if (obj instanceof IMemoryCounted) {
					add((IMemoryCounted)obj);
					break;
				}
			}
					
			// Example: with 5 elements, if the first counted one adds 40 bytes, this adds 4
			// objects and 160 bytes. If no element is IMemoryCounted, the byte delta is 0, but
			// c.size()-1 objects are still added.
			if (!c.isEmpty())
				add(c.size()-1, (totalBytesConsumed - bt) * (c.size()-1));
		} else {
			// Above SEVERITY_MEDIUM every IMemoryCounted element is measured, and other elements
			// are skipped.
			for (Iterator i= c.iterator (); i.hasNext ();) {
				Object obj= i.next ();
				if (obj instanceof IMemoryCounted) {
					add((IMemoryCounted)obj);
				}
			}
		}
        	
    }


}
