package com.ibm.tivoli.itcam.dc.turbo;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;

/**
 * Marks a turbo listener that takes the IMS Connect interaction events of the instrumented code.
 */
public interface ITurboIMSListener extends ITurboAspectEventListener {
}
