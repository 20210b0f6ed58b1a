// Stand-in for com.installshield.wizard.service.jvm.JVMService of the wizard runtime (InstallShield MultiPlatform 11), a host program that no package registry serves.
package com.installshield.wizard.service.jvm;

import com.installshield.wizard.service.Service;

/**
 * The wizard's knowledge of the installed JVMs ("jvmService").
 */
public interface JVMService extends Service {
}
