package com.ibm.tivoli.itcam.toolkit.ai.xml;

import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.BcmBootstrap;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ITraceLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.LogLevel;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.bootstrap.logging.ProxyLogger;
import com.ibm.tivoli.itcam.toolkit.ai.bcm.utility.DirectorySearcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilterReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class XMLParser 
{
	public static final String COPYRIGHT = """
Licensed Materials - Property of Example Vendor

5724-L62

(C) Copyright Example Vendor 2004, 2006 All Rights Reserved.

US Government Users Restricted Rights - Use, duplication or
disclosure restricted by GSA ADP Schedule Contract with Example Vendor.
""";
	public static final String ID = "@(#)40 1.16 itcam.toolkit/gpe/java/com/ibm/tivoli/itcam/toolkit/ai/xml/XMLParser.java, itcam.toolkit-gpe, itcam_wr_7103, 20120727FP3LA2 7/26/10 16:19:34";
	public static final String MAINT = "@(#) 150689,151044,154756,158408,F150694,159888,171452,179065,189922,195824,203350";
	
	private ITraceLogger msgLogger = null;

	/**
	 * Creates instance
	 * @param errorMessageId				messageId that indicates internal parsing error
	 * @param msgLogger
	 */
	public XMLParser(
			String errorMessageId, ITraceLogger msgLogger) {
		this.msgLogger = msgLogger;
		this.errorMessageId = errorMessageId;
	}
	
	public interface RequiresFinalPrep extends Serializable, ParsableObject {

		public void finalPrep(Object o);
	}
	
	public interface ParsableObject extends Serializable {
		
		/**
		 * Performs any initialization required on the instance.  Generally this would
		 * consist of assigning references between objects based on names
		 * @throws Exception
		 */
		public void prepare() throws Exception;
	}
	
	/**
	 * Searches the entire directory system in the root directories, looking for files that match
	 * the specified mask.  The files found are assumed to contain XML that contains serialized 
	 * ParsableObjects.  Each file is parsed into a new object of the same type as
	 * <code>originalObject</code>, and these objects are then merged into <code>originalObject</code>.
	 * In addition, system properties will be searched that contain additional file names.
	 * Relative file names are resolved against the BCM custom directory.  System properties
	 * are assumed to match the specified
	 * pattern if their names start with the fixed prefix specified by the <code>additionalConfigFilePropPrefix</code>
	 * @param originalObject					root object that XML objects will be merged into
	 * @param fileMaskList						list of file patterns that the names of the XML files must match
	 * @param rootDirectories					the root directories that will be searched
	 * @param additionalConfigFilePropPrefix	prefix that system properties must start with in order
	 * to be considered containers for additional file names. May be null.
	 * @return	the merged object
	 */
	public ParsableObject mergeSecondaryXMLFiles(ParsableObject originalObject, String fileMaskList, 
			String[] rootDirectories, String additionalConfigFilePropPrefix)
	{
		final String METHOD = "mergeSecondaryXMLFiles(ParsableObject originalObject, " +
			"String fileMaskList, String[] rootDirectories, String plaformProperty, " + 
			"String additionalConfigFilePropPrefix)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, new Object[] { originalObject, fileMaskList, rootDirectories,
					additionalConfigFilePropPrefix });
		}
	
		// The original object is changed in place and returned; no copy is made.
		ParsableObject returnObject = originalObject;
		Class rootObjectClass = originalObject.getClass();

		File[] arrayOfFiles = DirectorySearcher.getFilesMatchingPlatformAndMasks(
				rootDirectories, fileMaskList, DirectorySearcher.MOST_SPECIFIC_DIRECTORIES_LAST);

		//
		// Search the system properties for names of additional XML files to parse,
		// beyond the locations searched by the standard getFilesMatchingPlatformAndMasks
		// call above.  The additionalConfigFilePropPrefix will let us know what the
		// property names start with (if null, then we'll skip this step).  Relative
		// file names are resolved against the custom directory, if there is one.
		//
		if (additionalConfigFilePropPrefix != null &&
				additionalConfigFilePropPrefix.length() > 0) 
		{
			
			String customDirectoryName = BcmBootstrap.getBcmBootstrap().getCustomDirectoryName();
		
			try 
			{
				Properties systemProperties = System.getProperties();
	
				//
				// create list to put file candidates into
				//
				ArrayList additionalFileList = new ArrayList();
	
				// Locks the Properties object so that no other thread can change it while its
				// entry set is iterated.
				synchronized (systemProperties) 
				{
					Iterator propIter = systemProperties.entrySet().iterator();
					File customDirectory = null;
					if (customDirectoryName != null && customDirectoryName.length() > 0) {
						customDirectory = new File(customDirectoryName);
						// A custom directory that does not exist is dropped, so relative names are
						// then ignored instead of being resolved against it.
						if (!customDirectory.exists()) {
							customDirectory = null;
						}
					}
					while (propIter.hasNext()) 
					{
						Map.Entry mapEntry = (Map.Entry) propIter.next();
						String propKey = (String) mapEntry.getKey();
						String propValue = (String) mapEntry.getValue();
						if (propKey.startsWith(additionalConfigFilePropPrefix)) 
						{
							//
							// property starts with correct prefix
							//
							File testFile;

							testFile = new File(propValue);
							// Absolute names are used only if they exist; a missing absolute file
							// is still tried against the custom directory, and a missing relative
							// one is skipped without a log.
							if (testFile.isAbsolute() && testFile.exists()) 
							{
								additionalFileList.add(testFile);
								continue;
							}
							if (customDirectory != null) {
								File absoluteFile = new File(customDirectory, propValue);
								if (absoluteFile.exists()) {
									additionalFileList.add(absoluteFile);
								}
							}
						}
					}
				}
				// Files named by properties are appended after the searched files, so they are
				// merged last and win where a value is replaced.
				if (additionalFileList.size() > 0) 
				{
					// Assumes the searcher returned a non-null array; if it did not, the Throwable
					// catch logs the failure and the searched result is kept.
					File[] newArrayOfFiles = new File[arrayOfFiles.length + additionalFileList.size()];
					System.arraycopy(arrayOfFiles, 0, newArrayOfFiles, 0, arrayOfFiles.length);
					for (int i = 0; i < additionalFileList.size(); i++) {
						newArrayOfFiles[arrayOfFiles.length + i] = (File) additionalFileList.get(i);
					}
					arrayOfFiles = newArrayOfFiles;
				}
			} 
			catch (Throwable t) 
			{
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.exception(LogLevel.ERROR, this, METHOD, t);
				}
			}
		}
		
		if (arrayOfFiles != null) 
		{
			for (int i = 0; i < arrayOfFiles.length; i++) 
			{
				try 
				{
					// Each file is parsed into a fresh instance of the root class, built with its
					// public no-arg constructor, and then merged in; a failure on one file is
					// logged and the rest are still processed.
					ParsableObject nextObject = (ParsableObject) rootObjectClass.newInstance();
					nextObject = parseObjectFromFile(arrayOfFiles[i], nextObject);
					mergeObjects(returnObject, nextObject);
				} 
				catch (Exception e) 
				{
					if (traceLogger.isLogging(LogLevel.ERROR)) 
					{
						traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
					}
				}
			}
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}

		return returnObject;
	}

	/**
	 * Generates ParsableObject from the XML content of a file.  
	 * This file must contain the serialized
	 * form of the argument <code>xmlObject</code>.
	 * If there is a parsing error then an XML2ObjectException is
	 * thrown
	 * @return The de-serialized form of the XML instance, or
	 * null if an error occured.  Additional information about the  
	 * parsing error, if any, will be contained in the logging 
	 * that occurs with the error message id given to the constructor
	 */
	public ParsableObject parseObjectFromFile(File inputFile, ParsableObject xmlObject) throws XML2ObjectException
	{
		final String METHOD = "parseObjectFromFile(File inputFile, ParsableObject xmlObject)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, inputFile, xmlObject);
		}

		ParsableObject returnObject = xmlObject;
		try 
		{
			ClassLoader rememberContextClassLoader = Thread.currentThread().getContextClassLoader();
			// The thread's context class loader is switched to this class's loader for the
			// conversion and restored in finally, even when conversion throws.
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			
			try 
			{
				//  The reader substitutes values specified in {}'s with the
				//  corresponding system property values
				XML2Object.convert(new PropertySubstitutionReader(inputFile.getCanonicalPath()), returnObject);
			} 
			catch (XML2ObjectException xmlEx) 
			{
				if (traceLogger.isLogging(LogLevel.ERROR)) {
					traceLogger.log(LogLevel.ERROR, this, METHOD, "Error parsing XML file " + inputFile.getName());
				}
				// A parse error goes on to the outer handler, which also sends the message with
				// errorMessageId; any other failure only yields null.
				throw xmlEx;
			}
			catch (Exception e) 
			{
				if (traceLogger.isLogging(LogLevel.ERROR))
				{
					traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
				}
				returnObject = null;
			} 
			finally 
			{
				Thread.currentThread().setContextClassLoader(rememberContextClassLoader);
			}
			// prepare() runs only after a successful conversion, and outside the class-loader
			// switch.
			if (returnObject != null) returnObject.prepare();
		} 
		catch (XML2ObjectException xmlEx) 
		{
			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, xmlEx);
			}
			if (msgLogger.isLogging(LogLevel.ERROR))
			{
				msgLogger.message(LogLevel.ERROR, this, METHOD, errorMessageId,
						new String[] { xmlEx.getMessage(), inputFile.getAbsolutePath() });
			}
			throw xmlEx;
		} 
		catch (Exception e) 
		{
			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			}
			returnObject = null;
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, returnObject);
		}

		return returnObject;
	}

	/**
	 * Generates ParsableObject from the XML content of the 
	 * specified XML resource name used by getResourceAsStream in this
	 * parser's current class loader.  
	 * This resource must contain the serialized
	 * form of the argument <code>xmlObject</code>.
	 * @return The de-serialized form of the XML instance, or
	 * null if an error occured.  Additional information about the  
	 * parsing error, if any, will be contained in the logging 
	 * that occurs with the error message id given to the constructor
	 */
	public ParsableObject parseFromResource(String resourceName, ParsableObject xmlObject) 
	{
		final String METHOD = "parseFromResource(String resourceName, ParsableObject xmlObject)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.entry(LogLevel.DEBUG_MID, this, METHOD, resourceName, xmlObject);
		}
		
		ParsableObject parsedObject = xmlObject;
		try 
		{
			if (resourceName != null) 
			{
				ClassLoader cl = this.getClass().getClassLoader();
				// A missing resource is not an error: the xmlObject given is returned unparsed and
				// unprepared.
				InputStream is = cl.getResourceAsStream(resourceName);
				if (is != null) 
				{
					BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
					
					ClassLoader rememberContextClassLoader = Thread.currentThread().getContextClassLoader();
					Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			
					//
					// 	The reader substitutes values specified in {}'s with the
					// 	corresponding system property values
					//
					try 
					{
						XML2Object.convert(new PropertySubstitutionReader(br), parsedObject);
					}
					finally
					{
						Thread.currentThread().setContextClassLoader(rememberContextClassLoader);
					}
					// Exceptions from prepare() are caught below and make the method return null.
					parsedObject.prepare();
				}
			}
		} 
		catch (XML2ObjectException xmlEx) 
		{			
			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, xmlEx);
			}
			if (msgLogger.isLogging(LogLevel.ERROR))
			{
				msgLogger.message(LogLevel.ERROR, this, METHOD, errorMessageId,
						new String[] { xmlEx.getMessage(), resourceName });
			}
			parsedObject = null;
		} 
		catch (Exception e) 
		{
			if (traceLogger.isLogging(LogLevel.ERROR)) 
			{
				traceLogger.exception(LogLevel.ERROR, this, METHOD, e);
			}
			parsedObject = null;
		}
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) {
			traceLogger.exit(LogLevel.DEBUG_MID, this, METHOD, parsedObject);
		}

		return parsedObject;
	}

	
	/**
	 * Merges object2 into object1.  Where object1 has a null child,
	 * object2's child is used instead.  List children are merged element
	 * by element and parsable children are merged recursively.
	 * If object2 is not of object1's type, object1 is left unchanged.
	 * @param object1
	 * @param object2
	 * @return true if objects were merged, false if cannot merge
	 * object2 into object1 (mismatch of root classes)
	 */
	private static boolean mergeObjects(Object object1, Object object2) 
	{
		final String METHOD = "mergeObjects(Object object1, Object object2)";
		
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			// The class object is passed, because these static methods have no instance to pass
			// to the logger.
			traceLogger.entry(LogLevel.DEBUG_MID, XMLParser.class, METHOD, object1, object2);
		}
		
		boolean mergeSuccessful = false;
		// Merging needs object2 to be object1's class or a subclass; otherwise nothing changes and
		// false is returned, so callers can replace the value instead.
		if (object1.getClass().isAssignableFrom(object2.getClass()))
		{
			Class object1Class = object1.getClass();
			Class object2Class = object2.getClass();
			Field[] object1Fields = object1Class.getFields();
			for (int i = 0; i < object1Fields.length; i++) 
			{
				try 
				{
					int modifiers = object1Fields[i].getModifiers();
					// Static and final fields are skipped because they are not per-instance data,
					// or cannot be assigned by set().
					if ((modifiers & Modifier.STATIC) == Modifier.STATIC
							|| (modifiers & Modifier.FINAL) == Modifier.FINAL) 
					{
						continue;
					}
					
					Class field1Class = object1Fields[i].getType();
					Object object1FieldValue = object1Fields[i].get(object1);
					//
					// try to get field 2's value -- it should be in object 2's class
					//
					Field object2Field = object2Class.getField(object1Fields[i].getName());
					Class field2Class = object2Field.getType();
					Object object2FieldValue = object2Field.get(object2);
					
					if (field2Class.isPrimitive()) {
						if (object2FieldValue instanceof Number) {
							Number numberField = (Number)object2FieldValue;
							// A zero number in object2 is taken as "not set", so it never
							// overwrites object1; a false boolean or a zero char is still copied,
							// because only Number values are checked.
							if (numberField.longValue() != 0) {
								object1Fields[i].set(object1, object2FieldValue);
							}
						} else {
							object1Fields[i].set(object1, object2FieldValue);
						}
					}
					else if (object2FieldValue != null)
					{						
						if (object1FieldValue == null) 
						{
							object1Fields[i].set(object1, object2FieldValue);
						} 
						else 
						{
							if (object2FieldValue instanceof List) 
							{
								// Assumes object1's value is also a List when object2's is; if it
								// is not, the cast fails and this field is left unmerged.
								mergeLists((List) object1FieldValue, (List) object2FieldValue);
							} 
							else 
							{
								if (object1FieldValue instanceof ParsableObject) 
								{
									boolean mergeOK = mergeObjects(object1FieldValue, object2FieldValue);
									if (!mergeOK) 
									{
										//
										// not same class -- replace stuff with object2 value
										//
										object1Fields[i].set(object1, object2FieldValue);
									}
								} 
								else 
								{
									//
									// not a parsable object -- replace with object2 value
									//
									object1Fields[i].set(object1, object2FieldValue);
								}
							}
						} //  end 'if' not null unmerged value
					} //  end 'if' not null merge value
				} //  end try
				catch (Exception e) 
				{
					if (traceLogger.isLogging(LogLevel.ERROR)) 
					{
						traceLogger.exception(LogLevel.ERROR, XMLParser.class, METHOD, e);
					}
				}
			}
			// Hook runs after all the public fields are merged, so the special merge sees object1
			// already holding object2's values.
			if (object1 instanceof ISpecialMergeRequired) 
			{
				((ISpecialMergeRequired) object1).performSpecialMerge(object2);
			}
			mergeSuccessful = true;
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.exit(LogLevel.DEBUG_MID, XMLParser.class, METHOD, mergeSuccessful);
		}
		return mergeSuccessful;
	}

	/**
	 * Merge lists of objects.
	 * @param list1
	 * @param list2
	 */
	private static void mergeLists(List list1, List list2) 
	{
		final String METHOD = "mergeLists(List list1, List list2)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.entry(LogLevel.DEBUG_MID, XMLParser.class, METHOD, list1, list2);
		}

		
		//
		// for each object in list 2, see if equivalent object in list 1
		// If it is, then merge the two objects.
		// If not, then put the list2 object into list 1
		//
		Iterator list2Iter = list2.iterator();
		while (list2Iter.hasNext()) 
		{
			Object nextFromList2 = list2Iter.next();
			
			Iterator list1Iter = list1.iterator();
			boolean found = false;
			while (list1Iter.hasNext())
			{
				Object nextFromList1 = list1Iter.next();
				
				//
				// see if merging candidates -- i.e. the objects "equal" each other.
				// The definition of "equality" should be in terms of fields in the object
				// that are unique within the list.
				// 
				if (nextFromList1.equals(nextFromList2)) 
				{
					//
					// merge
					//
					found = true;
					boolean mergeOK = mergeObjects(nextFromList1, nextFromList2);
					if (!mergeOK) 
					{
						//
						// not same class -- replace object 1 with object2
						//
						list1Iter.remove();
						list1.add(nextFromList2);
					}
					break;
				}
			}
			if (!found) 
			{
				//
				// didn't find, so add it to list1
				//
				list1.add(nextFromList2);
			}
		}

		//
		// sort if list if instance of SortableList
		//
		if (list1 instanceof SortableList) 
		{
			((SortableList) list1).sort();
		}

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.exit(LogLevel.DEBUG_MID, XMLParser.class, METHOD);
		}

	}

	/**
	 * Performs final prep on all the objects in the instance of specified
	 * root class.  This would generally consist of object connection setups,
	 * or other setup items that cannot be perfomed when object is de-serialized.
	 * @param xmlObjectRoot instance of a subclass of ParsableObject
	 */
	public static void finalPrep(Object xmlObjectRoot) 
	{
		final String METHOD = "finalPrep(Object xmlObjectRoot)";

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.entry(LogLevel.DEBUG_MID, XMLParser.class, METHOD, xmlObjectRoot);
		}

		finalPrep(xmlObjectRoot, null);

		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.exit(LogLevel.DEBUG_MID, XMLParser.class, METHOD);
		}

	}

	/**
	 * Performs final prep on all the objects in the instance of specified
	 * root class, using recursion.
	 * @param currentObject
	 * @param parentObject
	 */
	private static void finalPrep(Object currentObject, Object parentObject) 
	{
		final String METHOD = "finalPrep(Object xmlObjectRoot, Object parentObject)";
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.entry(LogLevel.DEBUG_MID, XMLParser.class, METHOD, currentObject, parentObject);
		}

		//
		// do final prep on current object
		//
		if (currentObject instanceof RequiresFinalPrep) 
		{
			((RequiresFinalPrep) currentObject).finalPrep(parentObject);
		}

		//
		// perform final prep recursively on all objects that "go deeper"
		// in hierarchy
		//
		Class objectClass = currentObject.getClass();
		Field[] objectFields = objectClass.getFields();
		for (int i = 0; i < objectFields.length; i++) 
		{
			try 
			{
				int modifiers = objectFields[i].getModifiers();
				if ((modifiers & Modifier.STATIC) == Modifier.STATIC
						|| (modifiers & Modifier.FINAL) == Modifier.FINAL) 
				{
					continue;
				}
				// Always true here, since getFields returns only public fields.
				if ((modifiers & Modifier.PUBLIC) > 0) 
				{
					Class fieldClass = objectFields[i].getType();
					Object objectFieldValue = objectFields[i].get(currentObject);
					// Recurses through every reachable public field value, including Strings and
					// boxed values; a cycle among public fields would recurse until the stack
					// overflows, and the Throwable catch only logs that at the level where it is
					// caught.
					if (objectFieldValue != null && !fieldClass.isPrimitive())
					{

						if (objectFieldValue instanceof List) 
						{
							Iterator iter = ((List) objectFieldValue).iterator();
							while (iter.hasNext()) 
							{
								Object nextChild = iter.next();
								// Elements of a list get the object holding the list as their
								// parent, not the list itself.
								finalPrep(nextChild, currentObject);
							}
						} 
						else 
						{
							finalPrep(objectFieldValue, currentObject);
						}
					} //  end 'if' not null or not primitive field value
				} //  end 'if' public field
			} //  end try
			catch (Throwable t) 
			{
				if (traceLogger.isLogging(LogLevel.ERROR)) 
				{
					traceLogger.exception(LogLevel.ERROR, XMLParser.class, METHOD, t);
				}
			}
		}
		if (traceLogger.isLogging(LogLevel.DEBUG_MID)) 
		{
			traceLogger.exit(LogLevel.DEBUG_MID, XMLParser.class, METHOD);
		}

	}


	public static final String TRACE_LOGGER = "CYN.trc.toolkit.ai.xml.XMLParser";
	private static final ITraceLogger traceLogger = ProxyLogger.getTraceLogger("CYN.trc.toolkit.ai.xml.XMLParser");
	private String errorMessageId;
	
	private static class PropertySubstitutionReader extends FilterReader
	{
		private char[] curSubValue;
		private int curSubIndex;
		private boolean eofReached;
		
		PropertySubstitutionReader(Reader r) throws IOException
		{
			super(r);
		}
		
		PropertySubstitutionReader(String fileName) throws IOException
		{
			super(new BufferedReader(new FileReader(fileName)));
		}
		
		/**
		 * Bulk reads are built from single read() calls so that substitution applies to every
		 * path; -1 is returned only when no char was copied before end of input.
		 */
		public int read(char[] cbuf, int off, int len) throws IOException
		{
			int nextChar;
			int lenRead = 0;
			
			if (!eofReached)
			{
				while (len-- > 0)
				{
					nextChar = read();
					if (nextChar >= 0)
					{
						cbuf[off++] = (char)nextChar;
						lenRead++;
					}
					else
					{
						// Once set, every later bulk read returns -1 without touching the
						// underlying reader.
						eofReached = true;
						if (lenRead == 0)
						{
							lenRead = -1;
						}
						break;
					}
				}
			}
			else
			{
				lenRead = -1;
			}
			return lenRead;
		}
		
		public int read() throws IOException 
		{
			int iReturn = -2;
			
			while (iReturn == -2)
			{
				if (curSubValue != null)
				{
					// Substituted text is returned as is and is not scanned again for "{", so a
					// property value holding "{x}" is not expanded.
					iReturn = curSubValue[curSubIndex++];
					if (curSubIndex == curSubValue.length)
					{
						curSubValue = null;
					}
				}
				else
				{
					// Marks before every plain read so that an unclosed "{" can be undone by
					// reset() and the text read again as is; the 258 limit covers the brace,
					// up to 256 name chars and the char read after them.
					mark(258);
					iReturn = super.read();
					if (iReturn == '{')
					{
						char[] propNameBuf = new char[256];
						int propNameIndex = 0;
						iReturn = super.read();
						// A name longer than 256 chars, or end of input, stops the scan without a
						// closing "}", and the text is then re-read unchanged from the "{".
						while (iReturn >= 0 && iReturn != '}' && propNameIndex < 256)
						{
							propNameBuf[propNameIndex++] = (char)iReturn;
							iReturn = super.read();
						}
						if (iReturn == '}')
						{
							// found anticipated value inside {}
							String propName = new String(propNameBuf, 0, propNameIndex);
							String propValue = System.getProperty(propName);
							// A value of -2 is never a valid char or EOF, so the loop goes round
							// again: a set property is then emitted char by char, and an unset or
							// empty one makes "{name}" vanish from the output.
							iReturn = -2;			// clue to try again; an unset property is dropped
							if (propValue != null && propValue.length() > 0)
							{
								// found a match for the key
								curSubValue = propValue.toCharArray();
								curSubIndex = 0;
							}
						}
						else
						{
							// no closing } found -- read the text as is
							reset();
							// After reset() this re-reads the "{" itself, which is returned as an
							// ordinary char; the chars after it are then read one at a time on
							// later calls.
							iReturn = super.read();
						}
					}
				}
			}
			return iReturn;
		}
	}
}
