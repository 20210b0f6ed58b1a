/*
 * Holds one path string read from the configuration XML; prepare rejects an entry whose path was
 * never set, and equality and hashing go by that path alone.
 */
package com.ibm.tivoli.itcam.toolkit.ai.bci.engine.xml;

import com.ibm.tivoli.itcam.toolkit.ai.common.MessageFormatter;
import com.ibm.tivoli.itcam.toolkit.ai.xml.ISingleStringFieldTag;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XML2ObjectException;
import com.ibm.tivoli.itcam.toolkit.ai.xml.XMLParser;

/**
 * One directory of the dynamic class load class path; prepare requires it to
 * be set.
 */
public class DynamicClassLoadClassPathEntry implements XMLParser.ParsableObject, ISingleStringFieldTag {

	public String path;

	public void prepare() throws Exception {
		if (path == null) {
			// Raised when the parsed element gave no path, so the entry fails before it is used.
			throw new XML2ObjectException(MessageFormatter.getString("DYNAMICCLASSLOADCLASSPATHENTRY_PATH_MISSING")); //$NON-NLS-1$
		}
	}

	public boolean equals(Object o) {
		boolean bReturn = false;
		if (o instanceof DynamicClassLoadClassPathEntry) {
			DynamicClassLoadClassPathEntry other = (DynamicClassLoadClassPathEntry)o;
			bReturn = this.path.equals(other.path);
		}
		return bReturn;
	}

	public int hashCode() {
		// A null path hashes to 0, so every unprepared entry shares one bucket.
		return path != null ? path.hashCode() : 0;
	}

	public String toString() {
		// Starts from Object's text, which is the class name and this hashCode in hex, then
		// appends the path when set.
		StringBuffer SB = new StringBuffer(super.toString());
		if (path != null) SB.append("  path:").append(path); //$NON-NLS-1$
		return SB.toString();
	}
}
