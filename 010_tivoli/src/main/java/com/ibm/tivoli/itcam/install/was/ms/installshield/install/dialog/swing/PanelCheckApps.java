/*
 * Declares a class whose body is empty, with no members.
 */
package com.ibm.tivoli.itcam.install.was.ms.installshield.install.dialog.swing;

public class PanelCheckApps
{
}
