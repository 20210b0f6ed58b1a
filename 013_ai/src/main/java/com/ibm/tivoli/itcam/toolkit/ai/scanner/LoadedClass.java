package com.ibm.tivoli.itcam.toolkit.ai.scanner;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IAttribute;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantPoolEntry;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IConstantValue;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IField;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.quickparser.IQuicklyParsedClass;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser.ConstantStringInfo;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.quickparser.FastClassParser;

import java.util.ArrayList;
import java.util.List;

// CLASS LoadedClass:
// This class is essentially a data structure.
// It holds the data on a loaded class that callers need.
public class LoadedClass
{
	public static final String COPYRIGHT    =  "Licensed Materials - Property of Example Vendor\n\n5724-L62\n\n(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n";
	public static final String ID         =   "@(#)06 1.2.1.1 "+
	          "itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/scanner/LoadedClass.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:18:30";
	public static final String MAINT        =    "@(#) 165187,203350";

	/**
	 * Null until a parse from an iterated class succeeds; constructing from a parsed class or by
	 * name alone leaves it null.
	 */
	private ClassLibraryAccessor.Entry entryLoadedFrom;
	private String className;
	/**
	 * Set once the fields have been scanned; later calls to defineClass are then ignored.
	 */
	boolean isDefined;
	/**
	 * Once set, defineClass never retries the parse for this object.
	 */
	boolean failedTryingToDefine;

	/**
	 * Filled only by defineClass; stays empty for a class built from its name until it is defined.
	 */
	private ArrayList listOfConstantStrings;

	static class NotAStringConstantException extends Exception {};

	// A class that implements the ConstantString interface, which is a
	// data object desribing a constant string within a class.
	private static class ConstantString implements IConstantString
	{
		private String fieldName;
		private String fieldValue;
		private short accessFlags;

		// This parses the field that has a constant value.
		// Fields that are not string constants are rejected with
		// NotAStringConstantException.
		ConstantString(IField field)
			throws NotAStringConstantException

		{
			fieldName = field.getName();
			accessFlags = field.getAccessFlags();
			String descriptor = field.getDescriptor();
			// We only want string fields
			if ((descriptor == null) ||
				(!descriptor.equals("Ljava/lang/String;")))
			{
				throw new NotAStringConstantException();
			}
			// Get the attributes
			IAttribute[] attributes = field.getAttributes();
			if (attributes == null)
			{
				// This is not a constant, so we're done.
				throw new NotAStringConstantException();
			}
			// Find the ConstantValue attribute, and use its data as the value
			for (int i=0; i<attributes.length; i++)
			{
				// Attributes that are not ConstantValue give null and are skipped.
				IConstantValue constValue =
					attributes[i].createConstantAttribute();
				// We only want constant value attributes
				if (constValue == null)
				{
					continue;
				}
				IConstantPoolEntry cpe = constValue.getConstantValue();
				// A ConstantValue attribute whose entry is not a string ends the search and
				// rejects the field.
				if (!(cpe instanceof ConstantStringInfo))
				{
					throw new NotAStringConstantException();
				}
				ConstantStringInfo csi = (ConstantStringInfo)cpe;
				fieldValue = csi.getStringValue();
				// Only the first ConstantValue attribute is used.
				break;		// We found the constant attribute
			}
			// If we didn't find a constant attribute, we're done.
			if (fieldValue == null)
			{
				throw new NotAStringConstantException();
			}
		}

		// Returns the name of the constant string
		public String getConstantName()
		{
			return fieldName;
		}

		// Returns the value of the constant field.
		public String getConstantValue()
		{
			return fieldValue;
		}

		// Returns the access flags
		public short getAccessFlags()
		{
			return accessFlags;
		}
	}

	// So the user cannot just instantiate it.
	LoadedClass(String className)
	{
		this.className = className;
		listOfConstantStrings = new ArrayList();
	}

	/**
	 * Parses the stream at once; on failure the object is kept but marked as failed.
	 */
	LoadedClass(ClassLibraryAccessor.ReturnedIteratedClass ric)
	{
		className = ric.getClassName();
		listOfConstantStrings = new ArrayList();
		defineClass(ric);
	}

	LoadedClass(IQuicklyParsedClass jc)
	{
		this(jc.getClassName());
		defineClass(jc);
	}

	public String getClassName()
	{
		return className;
	}

	boolean isInitialized()
	{
		return isDefined;
	}

	void defineClass(ClassLibraryAccessor.ReturnedIteratedClass ric)
	{
		// Guards against parsing twice and against retrying a class that already failed.
		if (!isDefined && !failedTryingToDefine)
		{
			FastClassParser parser = new FastClassParser();
			try
			{
				IQuicklyParsedClass jc = parser.parseClass(ric.inputStream);
				defineClass(jc);
				// Set only after the fields were scanned, so a failed parse leaves the entry null.
				entryLoadedFrom = ric.entry;
			}
			catch (Exception e)
			{
				System.err.println("Error trying to load class " +
					className + " from " + ric.getEntryLoadedFrom());
				e.printStackTrace();
				failedTryingToDefine = true;
			}
		}
	}

	// Defines this LoadedClass from a parsed class.
	// Only the constant strings are kept from the jc object.
	private void defineClass(IQuicklyParsedClass jc)
	{
		// Calculate and save the constant strings
		IField fields[] = jc.getFields();
		if (fields != null)
		{
			for (int i=0; i<fields.length; i++)
			{
				try
				{
					IConstantString ics = new ConstantString(fields[i]);
					listOfConstantStrings.add(ics);
				}
				catch (NotAStringConstantException ex)
				{
					// This just means that there is a field that is not a
					// string constant.  It is therefore ignored.
				}
			}
		}
		// Set even when the class has no fields, so a class with no constant strings still counts
		// as defined.
		isDefined = true;
	}

	public String getEntryLoadedFrom()
	{
		// Throws NullPointerException when the class was never loaded from an entry.
		return entryLoadedFrom.toString();
	}

	// Returns an ArrayList of ConstantString objects.
	public List getConstantStrings()
	{
		// The live internal list is returned, so callers' changes affect this object.
		return listOfConstantStrings;
	}
}
