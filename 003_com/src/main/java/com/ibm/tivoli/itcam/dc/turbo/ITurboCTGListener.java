package com.ibm.tivoli.itcam.dc.turbo;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;

/**
 * Marks a turbo listener that takes the CICS gateway ECI request and JavaGateway events of the instrumented code.
 */
public interface ITurboCTGListener extends ITurboAspectEventListener {
}
