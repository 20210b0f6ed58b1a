package com.ibm.tivoli.itcam.toolkit.im;

import java.util.Map;

import javax.management.Notification;

/**
 * Told to the listeners of the toolkit's registry when an application changes it: which
 * application made the change, of which type, and the changed entries.
 */
public class RegistryChangeNotification extends Notification {

	private final String modifyingApplication;
	private final int modificationType;
	private final Map modificationMap;

	public RegistryChangeNotification(String type, Object source, long sequenceNumber,
			String modifyingApplication, int modificationType, Map modificationMap) {
		super(type, source, sequenceNumber);
		this.modifyingApplication = modifyingApplication;
		this.modificationType = modificationType;
		this.modificationMap = modificationMap;
	}

	public String getModifyingApplication() {
		return modifyingApplication;
	}

	public int getModificationType() {
		return modificationType;
	}

	public Map getModificationMap() {
		return modificationMap;
	}
}
