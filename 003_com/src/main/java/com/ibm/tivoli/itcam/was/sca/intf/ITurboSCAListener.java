package com.ibm.tivoli.itcam.was.sca.intf;

import com.ibm.tivoli.itcam.toolkit.ai.boot.aspectmanager.ITurboAspectEventListener;

/**
 * Marks a turbo listener that takes the SCA request events of the instrumented code.
 */
public interface ITurboSCAListener extends ITurboAspectEventListener {
}
