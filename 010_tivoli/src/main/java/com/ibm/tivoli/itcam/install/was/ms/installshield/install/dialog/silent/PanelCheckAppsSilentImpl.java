/*
 * Declares an empty silent-mode panel handler with no fields or methods.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.silent;

public class PanelCheckAppsSilentImpl {
}
